/*
 * Edits and publishes the signed-in user's guide-service profile, with up to eight photos kept in
 * a local database and on the server. onCreate wires the views and adapters, then loadData takes
 * photos from the database or fetches them from the server, and always requests the profile.
 * Network listeners hand their raw responses to the Handler as Messages, where what 1, 2, 5 and 6
 * are parsed on the Handler's thread. The profile's status string, parsed in case 5, decides which
 * buttons are enabled and whether photos can change. Publishing sends the photo paths first
 * (ADD_USER_IMG) and submits the profile (USER_EXP_SUBMIT) only after that call returns retCode
 * "0".
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.ggui.activity.GuideInfoActivity;
import com.solvodex.lingyou.activity.ggui.utils.AlertDialogUtil;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.msgui.adapter.AddImageAdapter;
import com.solvodex.lingyou.activity.msgui.db.UserDao;
import com.solvodex.lingyou.adapter.InsuranceDayAdapter;
import com.solvodex.lingyou.bean.CarInfo;
import com.solvodex.lingyou.bean.GuideServiceInfo;
import com.solvodex.lingyou.bean.GuideServicePhoto;
import com.solvodex.lingyou.bean.InsuranceInfo;
import com.solvodex.lingyou.bean.LineImg;
import com.solvodex.lingyou.bean.SavePhotoInfo;
import com.solvodex.lingyou.localphoto.SelectPhotoActivity;
import com.solvodex.lingyou.localphoto.bean.PhotoInfo;
import com.solvodex.lingyou.util.BitmapUtil;
import com.solvodex.lingyou.util.CustomerHttpClient;
import com.solvodex.lingyou.util.FileUtil;
import com.solvodex.lingyou.util.NoDataException;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.util.StringUtils;
import com.solvodex.lingyou.view.MyGridView;
import com.solvodex.lingyou.view.MyListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向导服务
 */
public class GuideServiceActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		AddImageAdapter.UpLoadSuccessListener {

	private final String TAG = "GuideServiceActivity";
	private RelativeLayout rlServiceCity;
	private Context context;
	private MyGridView gridviewAddImage;
	private Button btnSave, btnRelease;
	private Button btnAddLow, btnRemoveLow, btnAddMax, btnRemoveMax;
	private RelativeLayout rlServiceCar, rlServiceFee, rlServiceContents,
			rlFeeExplanation, rlOtherExplanation, rlMaxNum, rlLowNum;
	private EditText btnTextLow, btnTextMax;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult;
	 * REQUEST_SERVICE_INFO is used for the service-contents screen and fills tvServiceContents.
	 */
	public static final int REQUEST_SERVICE_INFO = 0;
	public static final int REQUEST_SERVICE_FEE = 1;
	public static final int REQUEST_FEE_EXPLANATION = 2;
	public static final int REQUEST_OTHER_EXPLANATION = 3;
	public static final int REQUEST_SELECT_INSURANCE = 4;// 选择保险
	public static final int REQUEST_SERVICE_CITY = 5;// 服务区域
	public static final int REQUEST_LOW_NUM = 6;// 最低人数
	public static final int REQUEST_MAX_NUM = 7;// 最多人数
	public static final int REQUEST_CAR = 8;// 车辆信息
	/**
	 * Folder for the camera capture file and for every bitmap that disposeImage saves.
	 */
	public final static String IMAGE_PATH = MyApplication.PATH_STORAGE
			+ "/guideinfo/";
	/**
	 * Filled field by field from the profile response and replaced whole by GuideCarActivity's
	 * result; sent to that screen as a Serializable extra.
	 */
	private CarInfo carInfo;

	private UserDao userDao; // 数据库
	private Button photoBtn, cameraBtn, cancelBtn, delBtn;
	private Dialog dialog;
	private PopupWindow popup;
	/**
	 * Same list instance the grid adapter shows, so it is changed in place and then notified; the
	 * grid puts an add cell at position photoList.size(), after the photos.
	 */
	private List<SavePhotoInfo> photoList; // 图片列表
	private AddImageAdapter imageAdapter; // 添加图片适配器adapter
	/**
	 * Both adapters hold personList and childList directly, so setInsurnaceData refills those
	 * lists rather than replacing them.
	 */
	private InsuranceDayAdapter dayPersonAdapter, dayChildAdapter; // 选择天数
	private LinearLayout layoutAll, layoutDays, layoutCheck;
	private TextView tvLowNum, tvMaxNum, tvServiceCity, tvServiceFee,
			tvServiceContents, tvFeeExplanation, tvOtherExplanation,
			tvPersonText, tvChildText, tvCheckText, tvCheckState;
	/**
	 * status stays null until the profile response is parsed; "1" and "4" block adding and
	 * deleting photos. textLow and textMax hold the two stepper texts across onPause and onResume.
	 */
	private String status, textMax = "", textLow = "";
	private MyListView lvPerson, lvChild;
	/**
	 * commonList holds every insurance entry; setInsurnaceData splits it by age type into
	 * personList and childList.
	 */
	private List<InsuranceInfo> commonList = new ArrayList<InsuranceInfo>(),
			personList = new ArrayList<InsuranceInfo>(),
			childList = new ArrayList<InsuranceInfo>(); // 保险List
	private TextView tvSelectInsurance;
	/**
	 * Fixed capture target that every camera shot overwrites, read back in onActivityResult.
	 */
	private File tempFile;
	/**
	 * Largest width and height passed to BitmapUtil.decodeUri when a photo is scaled down.
	 */
	private static final int OUT_PUT_WIDTH = 1200;
	private static final int OUT_PUT_HEIGHT = 1200;
	/**
	 * Camera request code; the gallery picker uses the literal code 11.
	 */
	private static final int CARMERAPHOTO_RESULT = 10;
	private static final int MB_TO_B = 400;
	/**
	 * Grid position of the last context-menu delete, taken from the menu info.
	 */
	private int index;
	private InputMethodManager manager;
	private GuideServiceInfo serviceInfo;
	private AbHttpUtil mAbHttpUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.activity_guide_service);
		context = this;
		userDao = new UserDao(context);
		carInfo = new CarInfo();
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// Timeout in milliseconds: 30000 is 30 seconds for each request made through this utility.
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);
		manager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 始终隐藏软键盘
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		photoList = new ArrayList<SavePhotoInfo>();
		// Gets the fixed camera output file camera.jpg inside IMAGE_PATH.
		tempFile = FileUtil.getExpectFile("camera.jpg", IMAGE_PATH);
		if (savedInstanceState != null) {
			// Restores what onSaveInstanceState stored through the same utility.
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		// Order matters: views first, then listeners, then adapters, and loadData last, because
		// loadData and its callbacks call notifyDataSetChanged on imageAdapter.
		initUI();
		setListener();
		setAdapter();
		initpop();
		hideKeyboard();
		loadData();
		// Long-pressing a grid cell opens the context menu handled in onCreateContextMenu and
		// onContextItemSelected.
		registerForContextMenu(gridviewAddImage);
	}

	private void initUI() {
		rlServiceCity = (RelativeLayout) findViewById(R.id.rl_service_city);
		rlServiceCar = (RelativeLayout) findViewById(R.id.rl_service_car);
		rlServiceContents = (RelativeLayout) findViewById(R.id.rl_service_contents);
		rlServiceFee = (RelativeLayout) findViewById(R.id.rl_service_fee);
		rlFeeExplanation = (RelativeLayout) findViewById(R.id.rl_fee_explanation);
		rlOtherExplanation = (RelativeLayout) findViewById(R.id.rl_other_explanation);
		btnAddLow = (Button) findViewById(R.id.btn_person_add);
		btnRemoveLow = (Button) findViewById(R.id.btn_person_remove);
		btnTextLow = (EditText) findViewById(R.id.btn_person_num);
		btnAddMax = (Button) findViewById(R.id.btn_person_add2);
		btnRemoveMax = (Button) findViewById(R.id.btn_person_remove2);
		btnTextMax = (EditText) findViewById(R.id.btn_person_num2);
		gridviewAddImage = (MyGridView) findViewById(R.id.gridview_add_picture);
		layoutAll = (LinearLayout) findViewById(R.id.layout_all);
		btnSave = (Button) findViewById(R.id.btn_save);
		btnRelease = (Button) findViewById(R.id.btn_release);
		tvSelectInsurance = (TextView) findViewById(R.id.tv_select_insurance);
		tvServiceFee = (TextView) findViewById(R.id.tv_price_fee);
		tvServiceContents = (TextView) findViewById(R.id.tv_service_contents);
		tvServiceCity = (TextView) findViewById(R.id.tv_service_city);
		tvFeeExplanation = (TextView) findViewById(R.id.tv_fee_explanation);
		tvOtherExplanation = (TextView) findViewById(R.id.tv_other_explanation);
		layoutDays = (LinearLayout) findViewById(R.id.layout_insurances_day);
		layoutCheck = (LinearLayout) findViewById(R.id.layout_check);
		tvPersonText = (TextView) findViewById(R.id.tv_person_text);
		lvPerson = (MyListView) findViewById(R.id.lv_insurances_day_person);
		tvChildText = (TextView) findViewById(R.id.tv_child_text);
		lvChild = (MyListView) findViewById(R.id.lv_insurances_day_child);
		rlMaxNum = (RelativeLayout) findViewById(R.id.rl_max_num);
		rlLowNum = (RelativeLayout) findViewById(R.id.rl_low_num);
		tvLowNum = (TextView) findViewById(R.id.tv_low_num);
		tvMaxNum = (TextView) findViewById(R.id.tv_max_num);
		tvCheckText = (TextView) findViewById(R.id.tv_check_text);
		tvCheckState = (TextView) findViewById(R.id.tv_check_state);

	}

	// 加载上下文菜单
	@SuppressWarnings("deprecation")
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Inflates the delete_photo menu for the pressed grid cell.
		super.onCreateContextMenu(menu, v, menuInfo);
		// 映射菜单文件
		getMenuInflater().inflate(R.menu.delete_photo, menu);
	}

	// 进行菜单项的事件处理
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// position is the grid index, so it equals photoList.size() when the add cell was pressed;
		// that cell has no photo, so the method returns false.
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		index = menuInfo.position;
		switch (item.getItemId()) {
		case R.id.delete_message:
			if (index == photoList.size()) {
				return false;
			} else if ("1".equals(status) || "4".equals(status)) {
				AbToastUtil.showToast(context, "您的资料正在审核中，不能删除图片");
				return false;
			}
			// The database row, keyed by userName, and the local file are removed before the list
			// entry, because both lookups read that entry. Photos loaded from the server carry an
			// empty local path.
			userDao.deletePhoto(photoList.get(index).getUserName());
			FileUtil.deleteFile(photoList.get(index).getPath());
			photoList.remove(index);
			imageAdapter.notifyDataSetChanged();
			// After a deletion, release is always enabled; save is enabled only for statuses 0, 4,
			// 5 and 6.
			if ("0".equals(status) || "4".equals(status) || "5".equals(status)
					|| "6".equals(status)) {
				checkCommitState(true, true);
			} else {
				checkCommitState(false, true);
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Every view sends clicks to this activity's onClick, which switches on the view id; the popup
	 * buttons are wired in initpop.
	 */
	private void setListener() {
		rlServiceCity.setOnClickListener(this);
		rlServiceCar.setOnClickListener(this);
		rlServiceContents.setOnClickListener(this);
		rlServiceFee.setOnClickListener(this);
		rlFeeExplanation.setOnClickListener(this);
		rlOtherExplanation.setOnClickListener(this);
		rlMaxNum.setOnClickListener(this);
		rlLowNum.setOnClickListener(this);

		btnAddLow.setOnClickListener(this);
		btnRemoveLow.setOnClickListener(this);
		btnAddMax.setOnClickListener(this);
		btnRemoveMax.setOnClickListener(this);
		gridviewAddImage.setOnItemClickListener(this);
		btnSave.setOnClickListener(this);
		btnRelease.setOnClickListener(this);
		tvSelectInsurance.setOnClickListener(this);
	}

	private void setAdapter() {
		imageAdapter = new AddImageAdapter(context, photoList);
		// Registers this activity's callBackMsg to receive upload responses from the adapter.
		imageAdapter.setCallBackMsg(this);
		gridviewAddImage.setAdapter(imageAdapter);
		dayPersonAdapter = new InsuranceDayAdapter(context, personList);
		lvPerson.setAdapter(dayPersonAdapter);
		dayChildAdapter = new InsuranceDayAdapter(context, childList);
		lvChild.setAdapter(dayChildAdapter);
	}

	/**
	 * Builds the camera/gallery popup once; onItemClick shows or hides it when the add cell is
	 * tapped.
	 */
	public void initpop() {
		// 获取拍照/图库弹窗布局的视图
		View popuwindowView = getLayoutInflater().inflate(
				R.layout.popup_paizhao_view, null, false);
		cameraBtn = (Button) popuwindowView.findViewById(R.id.btn_paizhao);
		photoBtn = (Button) popuwindowView.findViewById(R.id.btn_tuku);
		cancelBtn = (Button) popuwindowView.findViewById(R.id.btn_cancel);
		delBtn = (Button) popuwindowView.findViewById(R.id.btn_del);
		// The popup's buttons go to the same onClick as the main form.
		cameraBtn.setOnClickListener(this);
		photoBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		delBtn.setOnClickListener(this);
		// 创建PopupWindow实例，宽度铺满，高度自适应
		popup = new PopupWindow(popuwindowView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置透明背景
		popup.setBackgroundDrawable(getResources()
				.getDrawable(R.color.transparent));
		// 使其聚集
		popup.setFocusable(true);
		// 设置允许在外点击消失
		popup.setOutsideTouchable(true);
		// 设置动画
		popup.setAnimationStyle(R.style.anim_menu_bottombar);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// tvTitle is inherited from BaseActivity; the title is set only after that view exists.
		if (tvTitle != null) {
			setTextName("向导服务");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Empty caches, as on the first resume, leave the text from the layout in place. The
		// cursor is then moved to the end of each field.
		if (!"".equals(textLow)) {
			btnTextLow.setText(textLow);
		}
		if (!"".equals(textMax)) {
			btnTextMax.setText(textMax);
		}
		btnTextLow.setSelection(btnTextLow.getText().toString().length());
		btnTextMax.setSelection(btnTextMax.getText().toString().length());
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Keeps the stepper texts so onResume can put them back.
		textLow = btnTextLow.getText().toString();
		textMax = btnTextMax.getText().toString();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Paired with restoreInstanceState in onCreate.
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

	private void hideKeyboard() {
		// Hides the keyboard only when the window's input mode is not already hidden and a view
		// has focus.
		if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Photos in the local database take precedence. Only when there are none is the server asked
	 * (what 1), and that path saves each URL into the database through savePhoto. The profile is
	 * always requested, and any exception here is discarded.
	 */
	private void loadData() {
		try {
			List<SavePhotoInfo> imglist = userDao.queryPhotoList();
			if (imglist.size() > 0) {
				photoList.addAll(imglist);
				imageAdapter.notifyDataSetChanged();
			} else {
				loadImageData();
			}
			loadNoamalData(); // 加载基本信息
		} catch (Exception e) {
		}
	}

	// 加载基本信息
	private void loadNoamalData() {
		// Each request in this class calls SaveInstanceStateUtil.setData when BASE_URL is empty,
		// before reading it.
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(context);
		}
		AbRequestParams params = new AbRequestParams();
		// Profile request keyed by user id. The response goes to the Handler as what 5, so views
		// are updated on the Handler's thread and not in the callback.
		params.put("cmd", "GET_USER_EXP");
		params.put("id", MyApplication.userid);
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Log.i(TAG, "返回的json==》》" + content);
						// Message.obtain reuses pooled Message objects rather than allocating a
						// new one each time.
						Message msg = Message.obtain();
						msg.what = 5;
						msg.obj = content;
						handler.sendMessage(msg);
					}
				});
	}

	// 查找图片请求地址
	private void loadImageData() {
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(context);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_USER_IMG");
		params.put("userId", MyApplication.userid);
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						// The progress dialog is shown here and in commitInsurance, but not during
						// the profile load or commit.
						dialog.show();
					}

					@Override
					public void onFinish() {
						dialog.dismiss();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Log.i(TAG, "返回的json==》》" + content);
						Message msg = Message.obtain();
						// what 1 makes the Handler parse the photo list.
						msg.what = 1;
						msg.obj = content;
						handler.sendMessage(msg);
					}
				});
	}

	// 获取请求地址
	private void getImageUrl(GuideServicePhoto photo) {
		String imgUrls1 = photo.getImgUrls1();
		String imgUrls2 = photo.getImgUrls2();
		String imgUrls3 = photo.getImgUrls3();
		String imgUrls4 = photo.getImgUrls4();
		String imgUrls5 = photo.getImgUrls5();
		String imgUrls6 = photo.getImgUrls6();
		String imgUrls7 = photo.getImgUrls7();
		String imgUrls8 = photo.getImgUrls8();
		if (!StringUtils.isNull(imgUrls1)) {
			savePhoto(imgUrls1);
		}
		if (!StringUtils.isNull(imgUrls2)) {
			savePhoto(imgUrls2);
		}
		if (!StringUtils.isNull(imgUrls3)) {
			savePhoto(imgUrls3);
		}
		if (!StringUtils.isNull(imgUrls4)) {
			savePhoto(imgUrls4);
		}
		if (!StringUtils.isNull(imgUrls5)) {
			savePhoto(imgUrls5);
		}
		if (!StringUtils.isNull(imgUrls6)) {
			savePhoto(imgUrls6);
		}
		if (!StringUtils.isNull(imgUrls7)) {
			savePhoto(imgUrls7);
		}
		if (!StringUtils.isNull(imgUrls8)) {
			savePhoto(imgUrls8);
		}
	}

	// 保存照片
	private void savePhoto(String urls) {
		SavePhotoInfo info = new SavePhotoInfo();
		info.setNetPath(urls);
		info.setPath("");
		info.setUserName(urls.substring(urls.lastIndexOf("/") + 1));
		info.setIsCommot("2");
		userDao.savePhoto(info);
		photoList.add(info);
	}

	// 判断提交状态
	private void checkCommitState(boolean enabledSave, boolean enabledRelease) {
		btnSave.setEnabled(enabledSave);
		if (enabledSave) {
			btnSave.getBackground().setAlpha(254);
		} else {
			btnSave.getBackground().setAlpha(100);
		}
		btnRelease.setEnabled(enabledRelease);
		if (enabledRelease) {
			btnRelease.getBackground().setAlpha(254);
		} else {
			btnRelease.getBackground().setAlpha(100);
		}

	}

	/**
	 * Second step of publishing, called only from Handler case 2 after the photo call returns
	 * retCode "0". Its response arrives as what 6.
	 */
	private void commitInsurance() {
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(context);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_EXP_SUBMIT");
		params.put("id", MyApplication.userid);

		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						dialog.show();
					}

					@Override
					public void onFinish() {
						dialog.dismiss();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Log.i(TAG, "返回的json==》》" + content);
						Message msg = Message.obtain();
						msg.what = 6;
						msg.obj = content;
						handler.sendMessage(msg);
					}
				});
	}

	/**
	 * Sends one imgUrl parameter per photo, numbered from 1, so two photos give imgUrl1 and
	 * imgUrl2. If any photo still lacks a network path, it shows a toast and returns, and no
	 * request is sent.
	 */
	private void commit(List<SavePhotoInfo> lists) {
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(context);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "ADD_USER_IMG");
		params.put("userId", MyApplication.userid);
		for (int i = 0; i < lists.size(); i++) {
			if (StringUtils.isNull(lists.get(i).getNetPath())) {
				AbToastUtil.showToast(context, "图片正在上传，请稍后再发布");
				return;
			}
			// getSubString cuts each network path down to its last folder and file name.
			params.put("imgUrl" + (i + 1),
					getSubString(lists.get(i).getNetPath()));
		}
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Log.i(TAG, "返回的json==》》" + content);
						Message msg = Message.obtain();
						msg.what = 2;
						msg.obj = content;
						handler.sendMessage(msg);
					}
				});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Both counts are parsed again on every click; empty or non-numeric text counts as 0.
		int numLow = parseCount(btnTextLow.getText().toString());
		int numMax = parseCount(btnTextMax.getText().toString());
		switch (v.getId()) {
		case R.id.rl_service_city:// 服务区域
			Intent serCityIntent = new Intent(context,
					ServiceCityActivity.class);
			serCityIntent.putExtra("text", tvServiceCity.getText().toString());
			serCityIntent.putExtra("status", status);
			startActivityForResult(serCityIntent, REQUEST_SERVICE_CITY);
			break;
		case R.id.rl_service_car:// 车辆信息
			Intent carIntent = new Intent(context, GuideCarActivity.class);
			Bundle trBundle = new Bundle();
			trBundle.putSerializable("car", carInfo);
			carIntent.putExtra("bundle", trBundle);
			carIntent.putExtra("status", status);
			startActivityForResult(carIntent, REQUEST_CAR);
			break;
		case R.id.rl_low_num:// 向导人数
			Intent numIntent = new Intent(context, CommonActivity.class);
			numIntent.putExtra("common", "最低人数");
			numIntent.putExtra("status", status);
			numIntent.putExtra("text", tvLowNum.getText().toString());
			startActivityForResult(numIntent, REQUEST_LOW_NUM);
			break;
		// The lower stepper has no upper bound. Removing stops at 1, so "1" stays "1", and an
		// empty field becomes "1" on the first add.
		case R.id.btn_person_add:
			numLow++;
			btnTextLow.setText(numLow + "");
			btnTextLow.setSelection(btnTextLow.getText().toString().length());
			break;
		case R.id.btn_person_remove:
			if (numLow <= 1) {
				break;
			} else {
				numLow--;
				btnTextLow.setText(numLow + "");
				btnTextLow.setSelection(btnTextLow.getText().toString()
						.length());
			}
			break;
		case R.id.rl_max_num:// 向导人数
			Intent maxNumIntent = new Intent(context, CommonActivity.class);
			maxNumIntent.putExtra("common", "最大人数");
			maxNumIntent.putExtra("status", status);
			maxNumIntent.putExtra("text", tvMaxNum.getText().toString());
			startActivityForResult(maxNumIntent, REQUEST_MAX_NUM);
			break;
		// The upper stepper stays within 1 to 30: add does nothing at 30, remove does nothing at
		// 1.
		case R.id.btn_person_add2:
			if (numMax < 30) {
				numMax++;
				btnTextMax.setText(numMax + "");
			}
			break;
		case R.id.btn_person_remove2:
			if (numMax > 1) {
				numMax--;
				btnTextMax.setText(numMax + "");
			}
			break;
		case R.id.rl_service_fee:
			Intent serFeeIntent = new Intent(context, CommonActivity.class);
			serFeeIntent.putExtra("common", "服务费用");
			serFeeIntent.putExtra("status", status);
			serFeeIntent.putExtra("text", tvServiceFee.getText().toString());
			startActivityForResult(serFeeIntent, REQUEST_SERVICE_FEE);
			break;
		case R.id.rl_service_contents:// 服务内容
			Intent serContentsIntent = new Intent(context,
					CommonActivity.class);
			serContentsIntent.putExtra("common", "服务内容");
			serContentsIntent.putExtra("status", status);
			serContentsIntent.putExtra("text", tvServiceContents.getText()
					.toString());
			startActivityForResult(serContentsIntent, REQUEST_SERVICE_INFO);
			break;
		case R.id.rl_fee_explanation:// 费用说明
			Intent feeExpIntent = new Intent(context,
					FeeExplanationActivity.class);
			feeExpIntent.putExtra("status", status);
			feeExpIntent.putExtra("text", tvFeeExplanation.getText().toString());
			// The tag holds the three fee-explanation parts, set either by Handler case 5 or by
			// FeeExplanationActivity's result; it is null if neither has set it.
			feeExpIntent.putExtra("parts", (String[]) tvFeeExplanation.getTag());
			startActivityForResult(feeExpIntent, REQUEST_FEE_EXPLANATION);
			break;
		case R.id.rl_other_explanation:// 其他说明
			Intent otherExpIntent = new Intent(context, CommonActivity.class);
			otherExpIntent.putExtra("status", status);
			otherExpIntent.putExtra("common", "其他说明");
			otherExpIntent.putExtra("text", tvOtherExplanation.getText()
					.toString());
			startActivityForResult(otherExpIntent, REQUEST_OTHER_EXPLANATION);
			break;
		case R.id.tv_select_insurance:// 选择保险
			Intent insuranceIntent = new Intent(context,
					SelectInsuranceActivity.class);
			insuranceIntent.putExtra("status", status);
			startActivityForResult(insuranceIntent, REQUEST_SELECT_INSURANCE);
			break;
		// Save only opens GuideInfoActivity for this user id and sends no request.
		case R.id.btn_save:// 保存
			Intent intent = new Intent(context, GuideInfoActivity.class);
			intent.putExtra("id", MyApplication.userid);
			startActivity(intent);
			break;
		// Checks run in order, and the first one that fails shows its toast and stops. All must
		// pass before the confirm dialog appears.
		case R.id.btn_release:
			if (photoList.size() == 0) {
				AbToastUtil.showToast(context, "请先上传导游照片");
			} else if (StringUtils.isNull(tvServiceCity.getText().toString())) {
				AbToastUtil.showToast(context, "请选择服务城市");
			} else if (StringUtils.isNull(tvServiceFee.getText().toString())) {
				AbToastUtil.showToast(context, "请选择服务费用");
			} else if ("0".equals(tvServiceFee.getText().toString())) {
				AbToastUtil.showToast(context, "服务费用不能为0");
			} else if (StringUtils.isNull(tvServiceContents.getText()
					.toString())) {
				AbToastUtil.showToast(context, "请选择服务内容");
			} else if (StringUtils.isNull(tvFeeExplanation.getText().toString())) {
				AbToastUtil.showToast(context, "请选择费用说明");
			} else if ("0".equals(tvLowNum.getText().toString())
					|| "0".equals(tvMaxNum.getText().toString())) {
				AbToastUtil.showToast(context, "服务人数不能为0");
			} else if (StringUtils.isComparisonSiz(tvLowNum.getText()
					.toString(), tvMaxNum.getText().toString())) {
				AbToastUtil.showToast(context, "最低服务人数不能大于最大服务人数");
			} else if (personList.size() == 0 || childList.size() == 0) {
				AbToastUtil.showToast(context, "请选择保险类型");
			} else {
				AlertDialogUtil.createDialog(context, "发布向导服务", "确定要发布吗？",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Posting runs commit after the dialog's click handler has
								// returned, on the Handler's thread.
								handler.post(new Runnable() {
									@Override
									public void run() {
										commit(photoList);
									}
								});
							}
						}, true);
			}
			break;
		case R.id.btn_cancel:// 取消
			popup.dismiss();
			break;
		case R.id.btn_paizhao:// 拍照
			// With EXTRA_OUTPUT set, the camera writes the full image to tempFile, and the
			// CARMERAPHOTO_RESULT branch reads it from there.
			Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			it.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(tempFile));
			startActivityForResult(it, CARMERAPHOTO_RESULT);
			popup.dismiss();
			break;
		case R.id.btn_tuku:// 图库
			// The picker receives the number of photos already present; request code 11 is handled
			// in onActivityResult.
			Intent intentHead = new Intent(context, SelectPhotoActivity.class);
			intentHead.putExtra("count", photoList.size());
			intentHead.putExtra("type", 3);
			startActivityForResult(intentHead, 11);
			popup.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.gridview_add_picture:
			// Tapping the add cell shows or hides the popup. The limit of 8 photos is checked
			// first, then the in-review statuses.
			if (position == photoList.size()) {// 点击的是末尾的添加按钮
				if (photoList.size() == 8) {
					AbToastUtil.showToast(context, "最多只能上传8张图片");
				} else if ("1".equals(status) || "4".equals(status)) {
					AbToastUtil.showToast(context, "您的资料正在审核中，不能上传图片");
				} else {
					if (!popup.isShowing()) {// 显示
						popup.showAtLocation(layoutAll, Gravity.BOTTOM, 0, 0);
						popup.update();
					} else {// 隐藏
						popup.dismiss();
					}
				}
			} else {
				// Passes every photo in grid order so that position opens the tapped one. Each
				// image uses the network URL if there is one, otherwise the path the database
				// holds for the local file. An entry with neither is still added, with no URL.
				Intent intents = new Intent(context, ImageShowActivity.class);
				ArrayList<LineImg> lists = new ArrayList<LineImg>();
				for (SavePhotoInfo info : photoList) {
					LineImg lineImg = new LineImg();
					String url = info.getNetPath();
					if (StringUtils.isNull(url)) {
						String path = userDao.queryPathByUserPath(info
								.getPath());
						if (!StringUtils.isNull(path)) {
							lineImg.setImgUrl2(path);
						}
					} else {
						lineImg.setImgUrl2(url);
					}
					lists.add(lineImg);
				}
				intents.putExtra("imgList", lists);
				intents.putExtra("position", position);
				context.startActivity(intents);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		switch (parent.getId()) {
		case R.id.gridview_add_picture:
			// The add cell cannot be deleted. position is final so the dialog listener can use it.
			if (position != photoList.size()) {// 不是末尾的添加按钮时进入
				if ("1".equals(status) || "4".equals(status)) {
					AbToastUtil.showToast(context, "您的资料正在审核中，不能删除图片");
				} else {
					AlertDialogUtil.createDialog(context, "删除图片", "确定要删除吗？",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									userDao.deletePhoto(photoList.get(position)
											.getUserName());
									FileUtil.deleteFile(photoList
											.get(position).getPath());
									photoList.remove(position);
									imageAdapter.notifyDataSetChanged();
									if ("0".equals(status) || "4".equals(status) || "5".equals(status)
											|| "6".equals(status)) {
										checkCommitState(true, true);
									} else {
										checkCommitState(false, true);
									}
								}
							}, true);
				}
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Uploads the file with CustomerHttpClient. The result is sent to the Handler as what 3 on
	 * completion, or as what 4 with the exception message on failure.
	 */
	public void uploadingimg(String path) {
		File file = new File(path);
		CustomerHttpClient.saveimage(0,
				MyApplication.upload_url, null, context, file,
				new CustomerHttpClient.NetResponseListener() {
					@Override
					public void onException(Exception e, int tag) {
						Message msg = Message.obtain();
						msg.obj = ((NoDataException) e).getMessage();
						msg.what = 4;
						handler.sendMessage(msg);
					}

					@Override
					public void onComplete(Object object, int tag) {
						Message msg = Message.obtain();
						msg.obj = object;
						msg.what = 3;
						handler.sendMessage(msg);
					}
				});
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case CARMERAPHOTO_RESULT:
		case 11:
			if(requestCode==CARMERAPHOTO_RESULT){
				if (resultCode != Activity.RESULT_OK) {
					return;
				}
				disposeImage(tempFile);
			}else if(requestCode==11){
				//选择图库的照片
				if (resultCode == 10&&data!=null) {
					List<PhotoInfo> list=(List<PhotoInfo>) data.getSerializableExtra("list");
					for(int i=0;i<list.size();i++){
						final File file=new File(list.get(i).getPath_absolute());	
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								disposeImage(file);							
							}
						});
					}
				}
			}
					
			break;
		default:
			break;
		}
		// CommonActivity's RECODE_RESULT_OK is shared by several screens, and the request code
		// chooses which text view gets the text. The fee-explanation result also brings back its
		// three parts for the tag.
		if (resultCode == CommonActivity.RECODE_RESULT_OK) {
			String text = data.getStringExtra("text");
			switch (requestCode) {
			case REQUEST_SERVICE_FEE:
				tvServiceFee.setText(text);
				break;
			case REQUEST_SERVICE_INFO:
				tvServiceContents.setText(text);
				break;
			case REQUEST_OTHER_EXPLANATION:
				tvOtherExplanation.setText(text);
				break;
			case REQUEST_FEE_EXPLANATION:
				tvFeeExplanation.setText(text);
				tvFeeExplanation.setTag(data.getStringArrayExtra("parts"));
				break;
			case REQUEST_LOW_NUM:
				tvLowNum.setText(text);
				break;
			case REQUEST_MAX_NUM:
				tvMaxNum.setText(text);
			default:
				break;
			}
		}
		// The city screen answers with result code 120. The names are joined with "、", so
		// ["A","B","C"] becomes "A、B、C"; an empty list leaves the text unchanged.
		if (requestCode == REQUEST_SERVICE_CITY && resultCode == 120) {
			ArrayList<String> list = data.getStringArrayListExtra("list");
			String buffer = "";
			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					if (i == list.size() - 1) {
						buffer += list.get(i);
					} else {
						buffer += list.get(i) + "、";
					}
				}
				tvServiceCity.setText(buffer);
			}
		}
		// Clears the local "insurance" table, replaces commonList with the chosen entries and
		// splits them again. An empty choice only hides the days section.
		if (requestCode == REQUEST_SELECT_INSURANCE && resultCode == SelectInsuranceActivity.RESULT_CODE_INSURANCE) {
			List<InsuranceInfo> list = (List<InsuranceInfo>) data
					.getSerializableExtra("list");
			new UserDao(context).deleteTable("insurance");
			if (list.size() > 0) {
				layoutDays.setVisibility(View.VISIBLE);
				commonList.clear();
				commonList.addAll(list);
				setInsurnaceData();
			} else {
				layoutDays.setVisibility(View.GONE);
			}
		}
		// Any result that carries data, with "ok" true or absent, enables release; save again
		// depends on status.
		if (data != null) {
			boolean ok = data.getBooleanExtra("ok", true);
			if (ok) {
				if ("0".equals(status) || "4".equals(status)
						|| "5".equals(status) || "6".equals(status)) {
					checkCommitState(true, true);
				} else {
					checkCommitState(false, true);
				}
			}
		}
		// The car screen returns a whole CarInfo, which replaces the current one.
		if (requestCode == REQUEST_CAR && resultCode == GuideCarActivity.RESULTCODE_CAR) {
			carInfo = (CarInfo) data.getBundleExtra("bundle").get("car");
		}
	}

	/**
	 * 处理图片
	 * 
	 * @param files
	 */
	public void disposeImage(File files) {
			// 照片的原始资源地址
			int angle = BitmapUtil.readPictureDegree(files
					.getAbsolutePath());
			// The rotation angle is read from the file before decoding. A nonzero angle rotates
			// the decoded bitmap before it is saved.
			Uri uri = Uri.fromFile(files);
			Bitmap bitmap = null;
			try {
				bitmap = BitmapUtil.decodeUri(context, uri,
						OUT_PUT_WIDTH, OUT_PUT_HEIGHT,
						MB_TO_B);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If decoding fails, a toast is shown and nothing is added to the list.
			if (bitmap == null) {
				AbToastUtil.showToast(context,
						"无法获取改图片路径，请换张试试");
				return;
			}
			if (angle != 0) {
				bitmap = BitmapUtil.rotaingImageView(angle, bitmap);
			}
			// Only the saved file is used from here on, so the bitmap can be recycled at once.
			File file = BitmapUtil.saveBitmap2(IMAGE_PATH, bitmap);
			if (bitmap != null && !bitmap.isRecycled()) { // 回收图片
				bitmap.recycle();
				System.gc(); // 提醒系统及时回收
			}
			
			// The new entry is marked "1" and has no network path, so commit refuses to publish
			// until callBackMsg stores the uploaded URL for this position.
			SavePhotoInfo info = new SavePhotoInfo();
			info.setPath(file.getAbsolutePath());
			info.setUserName(getSubString(file.getAbsolutePath()));
			info.setIsCommot("1");
			photoList.add(info);
			imageAdapter.notifyDataSetChanged();
		}

	/**
	 * Keeps the last folder and the file name: "/x/guideinfo/a.jpg" gives end "/a.jpg", temp
	 * "/x/guideinfo", start "guideinfo", so the result is "guideinfo/a.jpg". A string with no '/'
	 * makes substring(-1) throw.
	 */
	private String getSubString(String fileUpLoadPath) {
		String subStringEnd = fileUpLoadPath.substring(fileUpLoadPath
				.lastIndexOf("/"));
		String subTemp = fileUpLoadPath.substring(0, fileUpLoadPath
				.lastIndexOf("/"));
		String subStringStart = subTemp.substring(subTemp.lastIndexOf("/") + 1);
		String newFileUpLoadPath = subStringStart + subStringEnd;
		return newFileUpLoadPath;
	}

	/**
	 * Turns stepper text into a count: "12" gives 12, while "" or "abc" gives 0.
	 */
	private int parseCount(String text) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Age type "1" goes to the adult list and "2" to the child list; other values are dropped.
	 * Each list with no entries has its list view and heading hidden.
	 */
	private void setInsurnaceData() {
		personList.clear();
		childList.clear();
		for (int i = 0; i < commonList.size(); i++) {
			if ("1".equals(commonList.get(i).getAgeType())) {
				personList.add(commonList.get(i));
			} else if ("2".equals(commonList.get(i).getAgeType())) {
				childList.add(commonList.get(i));
			}
		}
		if (personList.size() > 0) {
			lvPerson.setVisibility(View.VISIBLE);
			tvPersonText.setVisibility(View.VISIBLE);
			dayPersonAdapter.notifyDataSetChanged();
		} else {
			lvPerson.setVisibility(View.GONE);
			tvPersonText.setVisibility(View.GONE);
		}
		if (childList.size() > 0) {
			lvChild.setVisibility(View.VISIBLE);
			tvChildText.setVisibility(View.VISIBLE);
			dayChildAdapter.notifyDataSetChanged();
		} else {
			lvChild.setVisibility(View.GONE);
			tvChildText.setVisibility(View.GONE);
		}
	}

	/**
	 * An upload counts as successful only when the JSON reason is "success". The stored URL is
	 * upload_url up to and including its last '/', plus result, so "a/b/upload" with "p.jpg" gives
	 * "a/b/p.jpg". The entry is then marked "2" and saved. A toast appears only when the last
	 * position finishes, and parse errors are ignored.
	 */
	@Override
	public void callBackMsg(String msg, int position) {
		if (!StringUtils.isNull(msg)) {
			try {
				JSONObject jsonObject = new JSONObject(msg);
				String mess = jsonObject.getString("reason");
				if ("success".equals(mess)) {
					String url = jsonObject.getString("result");
					String netPath = MyApplication.upload_url.substring(0,
							MyApplication.upload_url.lastIndexOf("/") + 1);
					photoList.get(position).setNetPath(netPath + url);
					photoList.get(position).setIsCommot("2");
					userDao.savePhoto(photoList.get(position));
					if (position == photoList.size() - 1) {
						AbToastUtil.showToast(context, "图片上传成功");
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Created during instance setup on the UI thread, so every response handled here runs on that
	 * thread: what 1 is photos, 2 is the photo commit, 5 is the profile, and 6 is the final
	 * submit.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1: // 获取数据成功，解析json
				String json = (String) msg.obj;
				try {
						// fastjson maps the response onto GuideServiceInfo, and each photo record
						// adds up to eight entries. The finally block still refreshes the grid
						// after a parse error when the list is not empty.
						serviceInfo = JSON
								.parseObject(json, GuideServiceInfo.class);
						if (serviceInfo != null) {
							List<GuideServicePhoto> result = serviceInfo
									.getResult();
							if(result.size()>0){
								for (GuideServicePhoto guideServicePhoto : result) {
									getImageUrl(guideServicePhoto);
								}
							}
						}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (photoList.size() > 0) {
						imageAdapter.notifyDataSetChanged();
					}
				}
				break;
			case 2:
				String jsonStr = (String) msg.obj;
				try {
					JSONObject jsons = new JSONObject(jsonStr);
					// retCode "0" starts the second publish step; any other value shows the
					// server's retMsg.
					if ("0".equals(jsons.getString("retCode"))) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								commitInsurance();
							}
						});
					} else {
						AbToastUtil.showToast(context, jsons.getString("retMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 5:
				String result = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(result);
					JSONObject obj = jsonObject.getJSONObject("result");
					// Button states by status, as (save, release): "0" and "4" give (on, off),
					// "1", "2" and "3" give (off, off), "5" gives (on, on), "6" gives (on, off).
					// Any other non-empty value shows the check layout and changes nothing else.
					status = obj.getString("status");
					if (!StringUtils.isNull(status)) {
						layoutCheck.setVisibility(View.VISIBLE);
						if ("0".equals(status)) {
							tvCheckState.setText("已发布");
							tvCheckText.setText("已通过审核，您可以接单了");
							checkCommitState(true, false);
						} else if ("1".equals(status)) {
							tvCheckState.setText("审核中");
							tvCheckText.setText("审核中，请等待");
							checkCommitState(false, false);
						} else if ("2".equals(status)) {
							tvCheckState.setText("审核未通过");
							tvCheckText.setText("审核未通过，请修改后再提交");
							checkCommitState(false, false);
						} else if ("3".equals(status)) {
							tvCheckState.setText("未发布");
							tvCheckText.setText("您还没有提交向导服务相关信息，暂时还不能被预约哦!");
							checkCommitState(false, false);
						}else if ("4".equals(status)) {
							tvCheckState.setText("已发布");
							tvCheckText.setText("审核中，请等待");
							checkCommitState(true, false);
						}else if ("5".equals(status)) {
							tvCheckState.setText("已发布");
							tvCheckText.setText("已修改，请提交审核");
							checkCommitState(true, true);
						}else if ("6".equals(status)) {
							tvCheckState.setText("已发布");
							tvCheckText.setText("新的资料审核未通过,请重新修改后提交");
							checkCommitState(true, false);
						}
					} else {
						layoutCheck.setVisibility(View.GONE);
					}
					// org.json getString throws when a key is missing, which jumps to the catch
					// below, so the fields after the missing key are not applied.
					String maxNum = obj.getString("maxNum");
					if (!StringUtils.isNull(maxNum)) {
						tvMaxNum.setText(maxNum);
					}
					String minNum = obj.getString("minNum");
					if (!StringUtils.isNull(minNum)) {
						tvLowNum.setText(minNum);
					}
					String serviceAdd = obj.getString("serviceAdd");
					if (!StringUtils.isNull(serviceAdd)) {
						// split takes a regular expression, so the pipe is escaped; "A|B" becomes
						// "A、B".
						String[] adds = serviceAdd.split("\\|");
						StringBuffer buffer = new StringBuffer();
						for (int i = 0; i < adds.length; i++) {
							if (i == adds.length - 1) {
								buffer.append(adds[i]);
							} else {
								buffer.append(adds[i] + "、");
							}
						}
						tvServiceCity.setText(buffer.toString());
					}
					String carSeatNum = obj.getString("carSeatNum");
					if (!StringUtils.isNull(carSeatNum)) {
						carInfo.setCarSeatNum(carSeatNum);
					}
					String carValue = obj.getString("carValue");
					if (!StringUtils.isNull(carValue)) {
						carInfo.setCarValue(carValue);
					}
					String carYear = obj.getString("carYear");
					if (!StringUtils.isNull(carYear)) {
						carInfo.setCarYear(carYear);
					}
					String carDriver = obj.getString("carDriver");
					if (!StringUtils.isNull(carDriver)) {
						carInfo.setCarDriver(carDriver);
					}
					String carInsurance = obj.getString("carInsurance");
					if (!StringUtils.isNull(carInsurance)) {
						carInfo.setCarInsurance(carInsurance);
					}
					String carPrice = obj.getString("carPrice");
					if (!StringUtils.isNull(carPrice)) {
						carInfo.setCarPrice(carPrice);
					}
					String carOvertime = obj.getString("carOvertime");
					if (!StringUtils.isNull(carOvertime)) {
						carInfo.setCarOvertime(carOvertime);
					}
					String carOverpath = obj.getString("carOverpath");
					if (!StringUtils.isNull(carOverpath)) {
						carInfo.setCarOverpath(carOverpath);
					}
					String carPriceDesc = obj.getString("carPriceDesc");
					if (!StringUtils.isNull(carPriceDesc)) {
						carInfo.setCarPriceDesc(carPriceDesc);
					}
					String carUserDesc = obj.getString("carUserDesc");
					if (!StringUtils.isNull(carUserDesc)) {
						carInfo.setCarUserDesc(carUserDesc);
					}
					String carOtherDesc = obj.getString("carOtherDesc");
					if (!StringUtils.isNull(carOtherDesc)) {
						carInfo.setCarOtherDesc(carOtherDesc);
					}
					// Integer division by 100, so 12345 becomes "123". String.valueOf never
					// returns an empty string, so the fee text is always set.
					String price = String.valueOf(obj.getInt("price") / 100);
					if (!StringUtils.isNull(price)) {
						tvServiceFee.setText(price);
					}
					String serviceContent = obj.getString("serviceContent");
					if (!StringUtils.isNull(serviceContent)) {
						tvServiceContents.setText(serviceContent);
					}
					String other = obj.getString("other");
					if (!StringUtils.isNull(other)) {
						tvOtherExplanation.setText(other);
					}
					String priceInclude = obj.getString("priceInclude");
					String priceExcept = obj.getString("priceExcept");
					String priceRefund = obj.getString("priceRefund");
					if (!(StringUtils.isNull(priceInclude))
							&& !(StringUtils.isNull(priceExcept))
							&& !(StringUtils.isNull(priceRefund))) {
						// Shown only when all three parts exist, joined with "/".
						tvFeeExplanation.setText(priceInclude + "/"
								+ priceExcept + "/" + priceRefund);
						//三段原文另存，再打开费用说明时按段填回
						tvFeeExplanation.setTag(new String[]{priceInclude, priceExcept, priceRefund});
					}
					// Entries are appended to commonList without clearing it first, and a missing
					// array throws into the catch.
					JSONArray array = obj.getJSONArray("insuAuditList");
					if (array != null && array.length() > 0) {
						layoutDays.setVisibility(View.VISIBLE);
						for (int i = 0; i < array.length(); i++) {
							InsuranceInfo info = new InsuranceInfo();
							JSONObject object = array.getJSONObject(i);
							info.setAgeType(object.getString("ageType"));
							info.setDays(object.getString("days"));
							info.setId(object.getString("id"));
							info.setName(object.getString("name"));
							info.setPrice(object.getInt("price"));
							commonList.add(info);
						}
						setInsurnaceData();
					} else {
						layoutDays.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					// Any parse failure hides both sections and disables both buttons.
					e.printStackTrace();
					layoutDays.setVisibility(View.GONE);
					layoutCheck.setVisibility(View.GONE);
					checkCommitState(false, false);
				}
				break;
			case 6:
				String jsonr = (String) msg.obj;
				try {
					JSONObject jsonobj = new JSONObject(jsonr);
					// On retCode "0", shows a success toast and leaves through BaseActivity's
					// back.
					if ("0".equals(jsonobj.getString("retCode"))) {
						AbToastUtil.showToast(context, "发布成功");
						back();
					} else {
						AbToastUtil.showToast(context, jsonobj.getString("retMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};
}
