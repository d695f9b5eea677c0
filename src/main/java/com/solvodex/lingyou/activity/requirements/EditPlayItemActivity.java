/*
 * Shows a form for creating or editing one play item (title, description, time range and up to
 * four photos) and returns the result to the caller. The caller passes a required
 * EditPlayItemParam and, when editing, an existing TravelDayItem; initData applies the first and
 * initView copies the second into the form. Photos live in mSelectImage as display paths, and
 * every change to that list is followed by updateShowSelectPic to rebuild the thumbnail row. On
 * save, local photos are uploaded on a background thread, and previously stored photos are mapped
 * back to their stored URLs. The finished TravelDayItem is then returned with result code 152.
 */
package com.solvodex.lingyou.activity.requirements;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.other.EditPlayItemParam;
import com.solvodex.lingyou.bean.other.ImageInfo;
import com.solvodex.lingyou.bean.other.TravelDayItem;
import com.solvodex.lingyou.configuration.GlideImageLoader;
import com.solvodex.lingyou.network.UpLoadFile;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.util.ToolToast;
import com.solvodex.lingyou.view.dialog.SelectPlayTimeDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself with MyApplication in onCreate and removes itself in onDestroy, so the two
 * calls must stay paired.
 */
public class EditPlayItemActivity extends Activity {

	public MyApplication app;
	public Activity mActivity;
	public static final String RESULT_PARAM_PAGE = "result_param_page";
	public static final String SELECT_PARAM_PAGE = "select_param_page";
	public static final String MUST_BASE_PARAM_PAGE = "must_base_param_page";
	/**
	 * Result code set in toShowItem; a caller checking the result must compare against this value.
	 */
	public static final int PLAY_ITEM_EDIT_RESULT_CODE = 152;

	@BindView(R.id.et_create_travel_item_input_city_name)
	EditText mEtCreateItemName;
	@BindView(R.id.et_create_travel_item_description)
	EditText mEtCreateItemDescription;
	@BindView(R.id.et_create_travel_item_input_time)
	EditText mEtCreateItemPlayTime;
	@BindView(R.id.ll_tv_select_travel_item_pics_root)
	LinearLayout mSelectedPhotos;
	@BindView(R.id.tv_play_item_detial_edit_recover)
	View mRecoverView;
	@BindView(R.id.tv_sure_select_create_play_item)
	TextView mBtnSave;
	
	
	/**
	 * Required input; toShowItem reads its item type, so a save without it cannot build a result.
	 */
	private EditPlayItemParam mBaseParam;
	/**
	 * Item being edited, or null when creating a new one; also the source for mapping display
	 * paths back to stored URLs.
	 */
	TravelDayItem mSelectParam;

	SelectPlayTimeDialog selectDayDialog;

	/**
	 * Upper limit on photos; updateShowSelectPic hides the add button and selectPic does nothing
	 * once the count equals this value.
	 */
	int maxPic = 4;
	/**
	 * Holds display paths only: either a local file path or a full URL produced by getShowPath for
	 * an image already stored.
	 */
	ArrayList<ImageItem> mSelectImage = new ArrayList<ImageItem>();
	/**
	 * Gap between thumbnails as a fraction of screen width; for example 1080 px gives 17 px.
	 */
	float mCreateImageMarginPercentage = 0.016f;
	private ImagePicker imagePicker;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_play_item_result_create);
		mActivity = this;
		if (app == null) {
			app = MyApplication.getInstance();
		}

		// Binding must happen before initData and initView, because both write to the bound views.
		ButterKnife.bind(this);
		app.addActivity(this);
		initData();
		initView();
		imagePicker = ImagePicker.getInstance();
		imagePicker.setImageLoader(new GlideImageLoader());
	}

	private void initData() {
		Intent intent = getIntent();
		mBaseParam = (EditPlayItemParam) intent
				.getSerializableExtra(MUST_BASE_PARAM_PAGE);
		mSelectParam = (TravelDayItem) intent
				.getSerializableExtra(SELECT_PARAM_PAGE);
		if (mBaseParam != null) {

			mEtCreateItemName.setHint(mBaseParam.getTitleHint());
			mEtCreateItemDescription.setHint(mBaseParam.getDescriptionHint());

			// 类型为2时隐藏图片区域
			mSelectedPhotos.setVisibility(mBaseParam.getItemType() == 2 ? View.GONE:View.VISIBLE);
			// initView runs after this, so an edited custom item can still replace this label.
			mBtnSave.setText("保存");
		}
	}

	private void initView() {
		if (mSelectParam != null) {
			// Custom items (flag "1") get a different save label.
			if (mSelectParam.getCustomFlag().equals("1")) {
				mBtnSave.setText("保存并返回");
			}

			mEtCreateItemName.setText(mSelectParam.getTitle());
			mEtCreateItemDescription.setText(mSelectParam.getContent());
			mEtCreateItemPlayTime.setText(mSelectParam.getDuration());

			List<ImageInfo> siteImg = mSelectParam.getSiteImg();
			for (int i = 0; siteImg != null && i < siteImg.size(); i++) {
				ImageItem item = new ImageItem();
				String path = siteImg.get(i).getImgUrl();
				// Stored URLs may be relative, so they are widened to a loadable path before
				// display.
				item.path = getShowPath(path);
				mSelectImage.add(item);
			}
			
			updateShowSelectPic();
		}
	}
	
	@OnClick({R.id.et_create_travel_item_input_time,R.id.tv_select_travel_item_add_pics,R.id.tv_sure_select_create_play_item})
	public void clickListener(View v){
		switch (v.getId()) {
		//选择时间段
		case R.id.et_create_travel_item_input_time:
			selectPlayNumber();
			break;
		//选择图片
		case R.id.tv_select_travel_item_add_pics:
			selectPic();
			break;
		//提交
		case R.id.tv_sure_select_create_play_item:
			toSaveCreateData();
			break;
		default:
			break;
		}
	}

	/**
	 * Name and description are required; when one is empty, its hint text is shown as the error
	 * and nothing is saved. Play time may be empty.
	 */
	private void toSaveCreateData() {

		final String playItemName = mEtCreateItemName.getText().toString();
		if (TextUtils.isEmpty(playItemName)) {
			ToastUtil.showToast(mActivity, mEtCreateItemName.getHint()
					.toString());
			return;
		}
		final String playItemDescription = mEtCreateItemDescription.getText()
				.toString();
		if (TextUtils.isEmpty(playItemDescription)) {
			ToastUtil.showToast(mActivity, mEtCreateItemDescription.getHint()
					.toString());
			return;
		}
		final String playTime = mEtCreateItemPlayTime.getText().toString()
				.trim();
		

		// Shown before the save starts and left visible, since the activity finishes at the end of
		// the save.
		mRecoverView.setVisibility(View.VISIBLE);

		final List<ImageInfo> imgs = new ArrayList<ImageInfo>();
		// With no photos there is nothing to upload, so the result is returned at once on the UI
		// thread.
		if (mSelectImage == null || mSelectImage.size() == 0) {
			imgs.clear();
			toShowItem(playItemName, playItemDescription, playTime, imgs);
			return;
		} else {
			// Uploads are synchronous network calls, so the loop runs off the UI thread and calls
			// toShowItem only after all images have been handled.
			new Thread() {
				public void run() {
					super.run();
					StringBuilder sb = new StringBuilder();
					// 需要上传的图片集合
					int size = mSelectImage.size();
					for (int i = 0; i < size; i++) {
						ImageItem imageItem = mSelectImage.get(i);
						String path = imageItem.path;
						File file = new File(path);
						// A path that is not an existing local file came from an already stored
						// image; getRealPath recovers its original URL, and an unmatched path is
						// dropped.
						if (file == null || !file.exists()) {
							// 获取原地址并添加
							String realPath = getRealPath(path);
							if (!TextUtils.isEmpty(realPath)) {
								ImageInfo imageInfo = new ImageInfo();
								// Seq keeps the position in the on-screen list, so a skipped image
								// leaves a gap, e.g. seq 0 and 2.
								imageInfo.setSeq(i);
								imageInfo.setImgUrl(realPath);
								imgs.add(imageInfo);
							}

							continue;
						}

						// 上传文件
						final String imageUrl = UpLoadFile
								.synchronizationUpFile(file);
						// A failed upload is skipped after a toast; the save still goes ahead with
						// the remaining images.
						if (TextUtils.isEmpty(imageUrl)) {

							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									ToolToast.showLong("图片上传上失败,请重新上传");
								}
							});
							continue;
						}
						sb.append(imageUrl + "|");

						ImageInfo item = new ImageInfo();
						item.setSeq(i);
						item.setImgUrl(imageUrl);

						imgs.add(item);
					}
					toShowItem(playItemName, playItemDescription, playTime,
							imgs);
				}
			}.start();

		}
	}

	/**
	 * Reverses getShowPath: finds the stored URL whose display form equals path. Returns "" when
	 * nothing is being edited, it has no images, or no entry matches.
	 */
	private String getRealPath(String path) {
		String realPath = "";
		if (mSelectParam != null) {
			List<ImageInfo> siteImg = mSelectParam.getSiteImg();
			if (siteImg == null || siteImg.size() == 0) {
				return realPath;
			}
			for (int i = 0; i < siteImg.size(); i++) {
				ImageInfo imageinfo = siteImg.get(i);
				String imgUrl = imageinfo.getImgUrl();
				String showPath = getShowPath(imgUrl);
				if (showPath.equals(path)) {
					realPath = imgUrl;
					break;
				}
			}
		}
		return realPath;
	}

	/**
	 * 在界面显示
	 * 
	 * @param playItemName
	 * @param playItemDescription
	 * @param playTime
	 * @param imgs
	 */
	private void toShowItem(String playItemName, String playItemDescription,
			String playTime, List<ImageInfo> imgs) {
		// Builds a fresh item instead of modifying mSelectParam; the custom flag and city carry
		// over from the edited item when there is one.
		TravelDayItem param = new TravelDayItem();
		param.setSiteType(mBaseParam.getItemType());
		param.setTitle(playItemName);
		param.setContent(playItemDescription);
		param.setDuration(playTime);
		if (mSelectParam != null) {
			param.setCustomFlag(mSelectParam.getCustomFlag());
			param.setCity(mSelectParam.getCity());
		}
		// An empty image list leaves siteImg unset rather than setting an empty list.
		if (!(imgs == null || imgs.size() == 0)) {
			param.setSiteImg(imgs);
		}
		Intent intent = new Intent();
		intent.putExtra(RESULT_PARAM_PAGE, param);
		// The base param is sent back too, so the caller gets back the context it passed in.
		intent.putExtra(MUST_BASE_PARAM_PAGE, mBaseParam);
		setResult(PLAY_ITEM_EDIT_RESULT_CODE, intent);
		finish();
	}

	private void selectPlayNumber() {
		String selectTime = mEtCreateItemPlayTime.getText().toString();
		String beginTime = "";
		String endTime = "";
		// Pre-fills the dialog from the current text; "9:00 - 11:00" splits on "-" into "9:00" and
		// "11:00" after trimming.
		if (!TextUtils.isEmpty(selectTime) && selectTime.contains("-")) {
			String[] timeS = selectTime.split("-");
			beginTime = timeS[0].trim();
			endTime = timeS[1].trim();
		}

		selectDayDialog = new SelectPlayTimeDialog(mActivity, beginTime,
				endTime);
		selectDayDialog.setTitle("时间段选择");
		WindowManager.LayoutParams attributes = selectDayDialog.getWindow()
				.getAttributes();
		// Dialog width is the screen width less 80 px, e.g. 1000 px on a 1080 px screen.
		attributes.width = MyApplication.screenWidth - 80;
		selectDayDialog.getWindow().setAttributes(attributes);
		selectDayDialog.show();
		selectDayDialog
				.setCallbackListener(new SelectPlayTimeDialog.DialogCallbackListener() {
					@Override
					public void callback(String[] msg) {
						String beginTime = msg[0].trim();
						String endTime = msg[1].trim();
						String showTime = "%s%s%s";
						// An empty begin time leaves the field unchanged; otherwise the field
						// becomes "begin-end" with no spaces, e.g. "9:00-11:00".
						if (!TextUtils.isEmpty(beginTime)) {
							showTime = String.format(showTime, beginTime, "-",
									endTime);
							mEtCreateItemPlayTime.setText(showTime);
						}
					}
				});

	}

	/**
	 * 显示选择的图片
	 */
	private void updateShowSelectPic() {
		// Rebuilds the row from scratch, so it must be called after every change to mSelectImage.
		mSelectedPhotos.removeAllViews();
		final int size = mSelectImage.size();
		View addPicView = null;
		if (size != 0) {
			for (int i = 0; i < size; i++) {
				ImageItem imageItem = mSelectImage.get(i);
				ImageView iv = initImageView(i);
				displayImage(iv, imageItem.path);
				addClickListener(iv, i);
				mSelectedPhotos.addView(iv);

			}
		}

		// 添加图片按钮
		if (size != maxPic) {
			addPicView = initAddPicView();
			mSelectedPhotos.addView(addPicView);
		}
	}

	private void addClickListener(View iv, final int position) {
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				preViewPics(position);
			}
		});
	}

	/**
	 * Opens the picker's preview-and-delete screen on the full list, starting at the tapped image;
	 * its result arrives in onActivityResult.
	 */
	private void preViewPics(int position) {
		Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
		intentPreview.putExtra("extra_image_items", mSelectImage);
		intentPreview.putExtra("selected_image_position",
				position);
		startActivityForResult(intentPreview,
				ImagePicker.REQUEST_CODE_PREVIEW);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}
		// A preview result replaces the whole list, so deletions made in the preview take effect
		// here.
		if (resultCode == ImagePicker.RESULT_CODE_BACK) {
			if (data != null
					&& requestCode == ImagePicker.REQUEST_CODE_PREVIEW) {
				ArrayList<ImageItem> images = (ArrayList<ImageItem>) data
						.getSerializableExtra("extra_image_items");
				mSelectImage.clear();
				mSelectImage.addAll(images);
				updateShowSelectPic();
			}
		} else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
			// 100 is the request code used by selectPic. Images are only added when the first
			// returned path is an existing file.
			if (data != null && requestCode == 100) {
				ArrayList<ImageItem> images = (ArrayList<ImageItem>) data
						.getSerializableExtra("extra_result_items");
				if (images == null || images.size() == 0) {
					return;
				}
				String path = images.get(0).path;
				File f = new File(path);
				if (f == null || !f.exists()) {
					return;
				}
				mSelectImage.addAll(images);
				updateShowSelectPic();
			} else {
				ToastUtil.showToast(mActivity, "没有数据");
			}
		}
	}

	@OnClick(R.id.tv_cancel_create_play_item)
	public void back() {
		onBackPressed();

	}

	@Override
	public void onBackPressed() {
		// Hides the keyboard before leaving, then plays the popup exit animation.
		InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
		manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);

		overridePendingTransition(R.anim.popup_anim_out, R.anim.popup_anim_in);
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		app.removeActivity(this);
	}

	private String getShowPath(String path) {
		String sChar = "/";
		String remark = "http://";
		String baseUrl = MyApplication.upload_url;
		// Keeps everything up to and including the last "/", dropping the final segment of the
		// upload address.
		baseUrl = baseUrl.substring(0, baseUrl.lastIndexOf(sChar) + 1);
		String myPath = path;
		File tep = new File(path);
		if (!path.contains(remark) && !path.contains("https://") && !tep.exists()) {
			// 图片不存在;需要加上地址
			myPath = baseUrl + path;
		}
		return myPath;
	}

	private void displayImage(ImageView iv, String path) {
		// Shows a placeholder while the image loads and a separate error image if loading fails.
		Glide.with(mActivity).load(path).centerCrop().placeholder(R.mipmap.icon_round_logo).error(R.mipmap.icon_upset_big).centerCrop().crossFade().into(iv);
	}

	/**
	 * 初始化图片展示的ImageView
	 * 
	 * @param position
	 * @return
	 */
	private ImageView initImageView(int position) {
		int width = MyApplication.screenWidth;

		ImageView imageView = new ImageView(mActivity);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// getLayoutParam casts the view's existing params, so WRAP_CONTENT params must be set
		// first or that cast would get null.
		imageView.setLayoutParams(lp);
		// 设置固定宽高
		LinearLayout.LayoutParams layoutParam = getLayoutParam(imageView);

		// The last of the maxPic slots (position 3) gets no right margin, so four thumbnails plus
		// three gaps fill the row.
		if (position + 1 != maxPic) {// 除了最后一个都设置右侧间距
			int marginRight = (int) (width * mCreateImageMarginPercentage);
			layoutParam.rightMargin = marginRight;
		}
		imageView.setLayoutParams(layoutParam);
		return imageView;
	}

	private View initAddPicView() {
		TextView tvAdd = new TextView(mActivity);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tvAdd.setLayoutParams(lp);
		tvAdd.setText("+");
		tvAdd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
		tvAdd.setBackgroundResource(R.drawable.edit_corners_bg);
		tvAdd.setGravity(Gravity.CENTER);
		tvAdd.setPadding(0, 0, 0, 0);

		// 设置固定宽高
		LinearLayout.LayoutParams layoutParam = getLayoutParam(tvAdd);
		tvAdd.setLayoutParams(layoutParam);

		tvAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 选择图片
				selectPic();
			}
		});
		return tvAdd;

	}

	/**
	 * Sizes a square cell so that maxPic cells and maxPic-1 gaps fit the row. Example: screenWidth
	 * 1080 and paddingLeft 10 give 1080-60=1020, then (1020-1020*0.016*3)/4 = 242 px for width and
	 * height.
	 */
	private LinearLayout.LayoutParams getLayoutParam(View tvAdd) {
		int width = MyApplication.screenWidth
				- mSelectedPhotos.getPaddingLeft() * 6;

		LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) tvAdd.getLayoutParams();
		width = (int) ((width - width * mCreateImageMarginPercentage
				* (maxPic - 1)) / maxPic);
		layoutParam.width = width;
		layoutParam.height = width;
		return layoutParam;
	}

	private void selectPic() {
		// Does nothing once maxPic photos are selected.
		if (maxPic != mSelectImage.size()) {// 不能超过最大选择图片上限
			int imageWidth = 1024;
			int imageHeight = 512;

			int width = MyApplication.screenWidth;

			// The crop box is twice as wide as it is tall (1080 px screen gives 1080x540),
			// matching the 2:1 output of 1024x512.
			width = width / 2;
			int height = width;

			imagePicker.setMultiMode(false);
			imagePicker.setShowCamera(true);
			imagePicker.setCrop(true);// 设置图片可裁剪。
			imagePicker.setSaveRectangle(true); // 设置裁剪后的图片是否是矩形，否者跟随裁剪框的形状
			// Picks one image per trip to the picker; onActivityResult appends it to the existing
			// list.
			imagePicker
					.setSelectLimit(1);// 可选图片的张数
			imagePicker.setStyle(CropImageView.Style.RECTANGLE);
			imagePicker.setFocusWidth(height * 2);
			imagePicker.setFocusHeight(height);
			imagePicker.setOutPutX(imageWidth);// 保存文件的宽度。单位像素
			imagePicker.setOutPutY(imageHeight);// 保存文件的高度。单位像素
			Intent intent = new Intent(this, ImageGridActivity.class);
			startActivityForResult(intent, 100);

		}
	}
}
