/*
 * Shows one user's photos in a grid grouped under date headers and, when the photos are the
 * signed-in user's own, lets the user add a new one. initData requests a page with the
 * GET_USER_IMGS command and turns each image of each returned record into a Personality2 item. It
 * sorts the items with YMComparator, gives each one the header id of its createDate, and refreshes
 * the shared newLists that StickyGridAdapter draws. Adding a photo runs selectPic, then
 * onActivityResult, then upload, which sends the file, and then uploadImage, which registers the
 * URL with ADD_USER_IMGS and reloads through initData. Whether the user-id extra is empty decides
 * ownership: upload controls, primary-photo marking and edit permission in the detail screen.
 */
package com.solvodex.lingyou.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.adapter.StickyGridAdapter;
import com.solvodex.lingyou.base.BaseActivity;
import com.solvodex.lingyou.bean.PersonalPhoto;
import com.solvodex.lingyou.bean.Personality2;
import com.solvodex.lingyou.bean.PersonalityBean;
import com.solvodex.lingyou.bean.PhotoShowParam;
import com.solvodex.lingyou.bean.UploadImageBean;
import com.solvodex.lingyou.bean.other.FileUploadResult;
import com.solvodex.lingyou.configuration.GlideImageLoader;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.UpLoadFile;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolPhone;
import com.solvodex.lingyou.util.YMComparator;
import com.solvodex.lingyou.view.stickygridheader.StickyGridHeadersGridView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 
 * 用户个性show
 * 
 *
 */
public class PersonalityShowActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		StickyGridHeadersGridView.OnHeaderClickListener, StickyGridHeadersGridView.OnHeaderLongClickListener {

	/**
	 * Intent extra key for the user whose photos are shown; when it is missing or empty, the
	 * photos are treated as the signed-in user's own.
	 */
	public static final String PERSONAL_PHOTO_PARAM_USER_ID = "personal_photo_param_user_id";

	private ImagePicker imagePicker;
	private RelativeLayout addLayout;
	private RelativeLayout tipLayout;
	private ImageButton btn_add;

	private GridView gridView;

	public static boolean isSceneAnim = false;
	public static int start = 1;
	public static int end = 0;
	private Context mContext;

	private StickyGridAdapter adapter;
	private TextView addNoteText;
	private int totlePages;

	/**
	 * Page sent by initData; onResume sets it back to 1, and each response overwrites it with the
	 * server's current page.
	 */
	private int pageNo = 1;

	private int pageSize = 20;
	/**
	 * Flat list shared by the grid adapter and handed whole to the detail screen; a page-1
	 * response clears it before refilling.
	 */
	private List<Personality2> newLists = new ArrayList<Personality2>();

	/**
	 * Static, so header ids keep growing across instances of this activity, while headerIdMap
	 * starts empty in each instance.
	 */
	private static int headerId = 1;
	private Dialog progressDialog;

	/**
	 * Maps a createDate value to its header id so that items with equal dates share one sticky
	 * header; entries are never removed, so a date keeps its id across reloads.
	 */
	private Map<String, Integer> headerIdMap = new HashMap<String, Integer>();
	private String mUserId ="";

	@Override
	public int bindLayout() {
		return R.layout.activity_personality_show;
	}

	@Override
	public void initParms(Bundle parms) {

	}

	@Override
	public void initView(View view) {
		mContext = this;
		initBackTitleBar("个性展示", getResources().getColor(R.color.black));
		setButtomLine(0);

		btn_add = (ImageButton) findViewById(R.id.btn_add);
		btn_add.setVisibility(View.VISIBLE);
		btn_add.setOnClickListener(this);
		
		addNoteText = (TextView) findViewById(R.id.tip_empty2);
		addLayout = (RelativeLayout) findViewById(R.id.addLayout);
		addLayout.setOnClickListener(this);

		gridView = (GridView) findViewById(R.id.stickyGridHeadersGridView);
		gridView.setOnItemClickListener(this);
		((StickyGridHeadersGridView) gridView).setOnHeaderClickListener(this);
		((StickyGridHeadersGridView) gridView)
				.setOnHeaderLongClickListener(this);

		// The adapter holds this same list instance, so later changes to newLists appear after
		// notifyDataSetChanged without setting a new adapter.
		adapter = new StickyGridAdapter(mContext, newLists);
		gridView.setAdapter(adapter);
		tipLayout = (RelativeLayout) findViewById(R.id.tipLayout);

		tipLayout.setVisibility(View.GONE);

		// Upload controls start hidden; setAddBtnVisible shows them only after initData has read
		// the user-id extra.
		btn_add.setVisibility(View.GONE);
		addLayout.setVisibility(View.GONE);
		addNoteText.setVisibility(View.GONE);

	}

	@Override
	public void doBusiness(Context mContext) {
		this.mContext = mContext;
		imagePicker = ImagePicker.getInstance();
		imagePicker.setImageLoader(new GlideImageLoader());
		// The dialog must exist before initData, which calls show on it unconditionally.
		progressDialog = ProgressBarUtil.showDialog(mContext,
				R.string.progressMessage);
		initData();
		
		if(adapter != null){
			// The primary-photo marking is turned on only when viewing one's own photos.
			adapter.setShowPrimaryPhoto(TextUtils.isEmpty(mUserId));
		}
	}

	/**
	 * 设置按钮是否可以显示上传
	 */
	private void setAddBtnVisible() {
		// An empty or missing user id means the viewer owns the photos, so all three upload entry
		// points are shown.
		if(TextUtils.isEmpty(mUserId)){
			btn_add.setVisibility(View.VISIBLE);
			addLayout.setVisibility(View.VISIBLE);
			addNoteText.setVisibility(View.VISIBLE);
		} else {
			btn_add.setVisibility(View.GONE);
			addLayout.setVisibility(View.GONE);
			addNoteText.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		
		mUserId = getIntent().getStringExtra(PERSONAL_PHOTO_PARAM_USER_ID);
		
		setAddBtnVisible();
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cmd", "GET_USER_IMGS");
		
		if(TextUtils.isEmpty(mUserId)){
			params.put("userId", MyApplication.userId);
		} else {
			params.put("userId", mUserId);	
		}
		
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		progressDialog.show();

		Call<PersonalityBean> call = DataEngine
				.getServiceApiByClass(UserNetWorkService.class)
				.getPersonalityShow(params);
		call.enqueue(new retrofit2.Callback<PersonalityBean>() {
			@Override
			public void onResponse(Call<PersonalityBean> call,
					Response<PersonalityBean> response) {
				// A null body, which Retrofit gives for an unsuccessful HTTP status, leaves the
				// list as it is and only closes the dialog.
				if (response.body() == null) {
					progressDialog.dismiss();
					return;
				}
				// Only a first-page response replaces the list; other pages append to it.
				if (pageNo == 1) {
					newLists.clear();
				}

				com.solvodex.lingyou.bean.PersonalityBean personalityBean = response
						.body();
				pageNo = personalityBean.getCurrentPageNo();
				totlePages = personalityBean.getTotalPageNo();

				List<PersonalityBean.Personality> lists = personalityBean
						.getResult();
				if (lists.size() > 0) {
					tipLayout.setVisibility(View.GONE);
					for (PersonalityBean.Personality person : lists) {
						String userId = person.getUserId();
						String date = person.getCreateDate();
						String dateTime = person.getCreateDateName();
						person.getImgs();
						List<PersonalPhoto> imgInfo = person.getImgInfo();
						// Every image becomes its own grid cell carrying the record's user id and
						// dates, so a record with three images gives three items under one header.
						for (int i = 0; i < imgInfo.size(); i++) {
							PersonalPhoto photo = imgInfo.get(i);
							Personality2 per = new Personality2(date,
									dateTime, userId, photo.getImgUrl(), photo.getIsPrimary());
							per.setId(photo.getId());
							newLists.add(per);
						}
					}
					ToolLog.e("生成的集合大小是:", newLists.size() + "");
 
					// Header ids are handed out in sorted order: with an empty map and a counter
					// of 1, dates A, A, B get ids 1, 1, 2, the map becomes {A:1, B:2} and the
					// counter becomes 3.
					Collections.sort(newLists, new YMComparator());
					ListIterator<Personality2> it = newLists.listIterator();
					while (it.hasNext()) {
						Personality2 item = it.next();
						String ym = item.getCreateDate();
						if (!headerIdMap.containsKey(ym)) {
							item.setHeaderId(headerId);
							headerIdMap.put(ym, headerId);
							headerId++;
						} else {
							item.setHeaderId(headerIdMap.get(ym));
						}
					}
					adapter.notifyDataSetChanged();
				} else {
					// An empty result shows the tip layout; notifying still redraws the grid in
					// case page 1 just cleared the list.
					tipLayout.setVisibility(View.VISIBLE);
					adapter.notifyDataSetChanged();
				}
				progressDialog.dismiss();

			}

			@Override
			public void onFailure(Call<PersonalityBean> call, Throwable t) {
				ToolLog.e("返回个性展示数据错误:", t.getMessage());
				progressDialog.dismiss();
			}
		});
	}

	/**
	 * 上传人照片
	 * 
	 * @param uploadImageUrl
	 */
	public void uploadImage(String uploadImageUrl) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cmd", "ADD_USER_IMGS");
		// New photos are always registered under the signed-in user, which matches the upload
		// controls being visible only for one's own photos.
		params.put("userId", MyApplication.userId);
		params.put("imgUrl", uploadImageUrl);

		Call<UploadImageBean> call = DataEngine
				.getServiceApiByClass(UserNetWorkService.class)
				.uploadImage(params);
		call.enqueue(new retrofit2.Callback<UploadImageBean>() {
			@Override
			public void onResponse(Call<UploadImageBean> call,
					Response<UploadImageBean> response) {
				// On retCode "0" the list is cleared and reloaded at the current pageNo so that
				// the new photo appears.
				if (response.body() != null && "0".equals(response.body().getRetCode())) {
					newLists.clear();
					initData();
				}
			}

			@Override
			public void onFailure(Call<UploadImageBean> call, Throwable t) {
				ToolLog.e("返回上传照片错误:", t.getMessage());
			}
		});
	}

	private void selectPic() {
		// Worked case: on a 1080-pixel-wide screen, width is 540, the crop frame is (int)(540 ×
		// 1.78) = 961 by 540, and the saved image is 1024 by (int)(1024 / 1.78) = 575.
		float ratio = 1.78f;
		int width = ToolPhone.getScreenWidth(mContext) / 2;
		int outPutX = 1024;
		imagePicker.setMultiMode(false);
		imagePicker.setShowCamera(true);
		imagePicker.setCrop(true);
		imagePicker.setSaveRectangle(true);
		imagePicker.setSelectLimit(1);
		imagePicker.setStyle(CropImageView.Style.RECTANGLE);
		imagePicker.setFocusWidth((int) (width * ratio));
		imagePicker.setFocusHeight(width);
		imagePicker.setOutPutX(outPutX);
		imagePicker.setOutPutY((int) (outPutX / ratio));

		Intent intent = new Intent(this, ImageGridActivity.class);
		// Request code 100 is matched again in onActivityResult.
		startActivityForResult(intent, 100);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add:
			selectPic();
			break;
		case R.id.addLayout:
			selectPic();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The detail screen gets the whole list, the tapped position and an edit flag that is true
		// only for one's own photos.
		boolean hasPermission = TextUtils.isEmpty(mUserId);
		Intent intent = new Intent(this, ShowPhotoDetailActivity.class);
		PhotoShowParam param = new PhotoShowParam(position, hasPermission, newLists);
		intent.putExtra("show_photo_detail_param", param);
		startActivity(intent);
	}

	@Override
	public void onHeaderClick(AdapterView<?> parent, View view, long id) {
		TextView headView = (TextView) view.findViewById(R.id.header);
		String headText = (String) headView.getText();

		String s = "头部 " + headText + "被点击了";
	}

	@Override
	public boolean onHeaderLongClick(AdapterView<?> parent, View view, long id) {
		TextView headView = (TextView) view.findViewById(R.id.header);
		String headText = (String) headView.getText();

		String s = "头部 " + headText + "被长按点击了";

		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (resultCode) {
		case 1004:
			// Result code 1004 is accepted only together with request code 100 from selectPic;
			// only the first item is used, since selectPic limits selection to one.
			if (data != null && requestCode == 100) {
				ArrayList<ImageItem> images = (ArrayList<ImageItem>) data
						.getSerializableExtra("extra_result_items");
				if (images != null && images.size() != 0) {
					String path = images.get(0).path;
					upload(path);
				}
			}
			break;
		default:
			break;
		}
	}

	public void upload(String path) {
		File file = new File(path);
		if (file != null && file.exists()) {
			UpLoadFile.upFile(file, new okhttp3.Callback() {
				@Override
				public void onResponse(okhttp3.Call call,
						okhttp3.Response response) throws IOException {

					// The upload reply is parsed with fastjson; only resultcode "1" passes its
					// result, the hosted image URL, on to uploadImage.
					String bodyStr = response.body().string();

					FileUploadResult resultBean = JSON.parseObject(bodyStr,
							FileUploadResult.class);

					if (resultBean == null || TextUtils.isEmpty(path)
							|| !"1".equals(resultBean.getResultcode()))
						return;
					String uploadImageUrl = resultBean.getResult();
					ToolLog.e("上传照片返回的网络地址是:", uploadImageUrl);
					uploadImage(uploadImageUrl); // 往自己的服务器上传图片
				}

				@Override
				public void onFailure(okhttp3.Call call, IOException e) {
					ToolLog.e("onFailure", "err msg :: " + e.getMessage());
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads page 1 on each resume, for example on returning from the picker or the detail
		// screen. It is skipped while the dialog is null, meaning doBusiness has not run, or while
		// it is showing, meaning a load is already in progress.
		if (null != progressDialog && !progressDialog.isShowing()) {
			pageNo = 1;
			initData();
		}
	}
}
