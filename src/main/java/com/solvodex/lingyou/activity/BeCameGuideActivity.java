/*
 * Lets a user fill in and submit a service-provider profile: avatar, job, service cities, hobbies,
 * self-introduction, phone, real name and the status of ID and other certificate reviews.
 * doBusiness loads the current profile through a GET_USERINFO call, then row clicks open pickers,
 * dialogs or child screens, and onActivityResult writes their answers back into the row labels.
 * updateUserInfo reads those labels, checks them in a fixed order and sends USER_MODIFY. The
 * avatar is uploaded on its own first, and the upload returns its URL through MyHandler. A single
 * static progress dialog is shared by the loading call, the submit call and the upload.
 */
package com.solvodex.lingyou.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.requirements.PreferenceEditActivity;
import com.solvodex.lingyou.base.BaseActivity;
import com.solvodex.lingyou.bean.QueryMallPermissionEvent;
import com.solvodex.lingyou.bean.SpecialityBean;
import com.solvodex.lingyou.bean.UpdateUserInfo;
import com.solvodex.lingyou.bean.UserInfoBean;
import com.solvodex.lingyou.bean.other.FileUploadResult;
import com.solvodex.lingyou.configuration.GlideImageLoader;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.UpLoadFile;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.String2ArrayUtil;
import com.solvodex.lingyou.util.ToolHttp;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolPhone;
import com.solvodex.lingyou.util.ToolSnackbar;
import com.solvodex.lingyou.util.ToolToast;
import com.solvodex.lingyou.view.dialog.SelectDayDialog;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 成为服务者界面
 * 
 */
public class BeCameGuideActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Root layout, used as the anchor view for every snackbar shown on this screen.
	 */
	private RelativeLayout activity_became_guide;
	private RelativeLayout whatGuideLayout;
	private RelativeLayout jogLayout;
	private RelativeLayout serviceCityLayout;
	private RelativeLayout specialityLayout;
	private RelativeLayout introduceLayout;
	private RelativeLayout personalityLayout;
	private RelativeLayout telephoneLayout;
	private RelativeLayout realNameLayout;
	private RelativeLayout realNameAuthenticationLayout;
	private RelativeLayout otherLayout;
	/**
	 * Agreement toggle; its checked state lives in flag, not in the view.
	 */
	private TextView checkbox;

	private TextView tvJob;
	private TextView tvServiceCity;
	private TextView tvSpeciality;
	private TextView tvIntroduce;
	private TextView tvPersonality;
	private TextView tvTelephone;
	private TextView tvRealName;
	private TextView tvOther;
	private TextView tv_agreement;
	/**
	 * Request code for the service-city picker; onActivityResult only fills the city row when the
	 * request code is this value and the result code is serviceCity.
	 */
	private static final int SELECT_DESTINATION = 5;// 选择目的地

	/**
	 * Index of the job used when the dialog returns "请选择"; selectJob sets it to half the option
	 * count.
	 */
	int i = 0;

	private Button submit_btn;

	/**
	 * Static so that the static MyHandler can show and hide it; doBusiness must create it before
	 * initUserInfo, updateUserInfo or the avatar upload use it.
	 */
	private static Dialog progressDialog;

	private String userId;

	private String selectGood;// 选中的兴趣爱好
	private String selectJob;// 选中的职业

	/**
	 * onActivityResult branches on these as result codes, so each child screen must finish with
	 * the matching value for its answer to be read.
	 */
	public static final int realName = 0;
	public static final int serviceCity = 1;
	public static final int mobile = 2;
	public static final int speciality = 3;
	public static final int introduce = 4;
	/**
	 * Request and result code for the hobby editor. Its answer is shown with "/" separators, while
	 * selectGood keeps the "|" form.
	 */
	public static final int SELECT_PREFERENCE_REQ = 101;
	private String introduceStr;

	/**
	 * Set to 1 when a non-empty hobby map comes back and to 0 when an empty one does.
	 */
	private int state = 0;// 判断兴趣爱好是否修改过

	private String specialityStr;// 拼接的兴趣爱好转化的字符串
	/**
	 * Hobby map from the result-code-3 branch; its names are joined with "|" into specialityStr.
	 */
	private Map<Integer, SpecialityBean.Spiciality> selectSpecialityList;

	/**
	 * Mobile number from the server. The phone row opens the editor only when this is exactly an
	 * empty string.
	 */
	private String resultMobile;// 手机号

	/**
	 * Cities sent to and read back from the destination picker; replaced on each round trip.
	 */
	private ArrayList<String> selectCityList = new ArrayList<>();

	/**
	 * Agreement accepted. updateUserInfo refuses to send while this is false, even when every
	 * field is filled.
	 */
	private boolean flag;

	private Context mContext;

	private String idCardStatus;// 身份证审核 // 0-审核通过 1-审核中 2-未通过 3-未上传

	private String otherCardStatus;

	@Override
	public int bindLayout() {
		return R.layout.activity_became_guide;
	}

	@Override
	public void initParms(Bundle parms) {

	}

	@Override
	public void initView(View view) {
		// Builds the back title bar, binds every row and wires all clickable rows to the single
		// onClick below.
		initBackTitleBar("成为服务者", getResources().getColor(R.color.black));
		setButtomLine(0);
		activity_became_guide = ((RelativeLayout) findViewById(R.id.activity_became_guide));

		whatGuideLayout = ((RelativeLayout) findViewById(R.id.whatGuideLayout));// 什么是服务者

		jogLayout = ((RelativeLayout) findViewById(R.id.jogLayout));// 职业布局
		tvJob = ((TextView) findViewById(R.id.tv_jog));// 职业

		specialityLayout = ((RelativeLayout) findViewById(R.id.specialityLayout));// 兴趣爱好
		tvSpeciality = ((TextView) findViewById(R.id.tv_speciality));

		introduceLayout = ((RelativeLayout) findViewById(R.id.introduceLayout));// 自我介绍
		tvIntroduce = ((TextView) findViewById(R.id.tv_introduce));

		personalityLayout = ((RelativeLayout) findViewById(R.id.personalityLayout));
		tvPersonality = ((TextView) findViewById(R.id.tv_personality));// 个性秀场

		telephoneLayout = ((RelativeLayout) findViewById(R.id.telephoneLayout));
		tvTelephone = ((TextView) findViewById(R.id.tv_telephone));// 手机号

		serviceCityLayout = ((RelativeLayout) findViewById(R.id.serviceCityLayout));
		tvServiceCity = ((TextView) findViewById(R.id.tv_serviceCity));// 服务城市

		realNameLayout = ((RelativeLayout) findViewById(R.id.realNameLayout));
		tvRealName = ((TextView) findViewById(R.id.tv_realName));// 真实姓名

		realNameAuthenticationLayout = ((RelativeLayout) findViewById(R.id.realNameAuthenticationLayout));
		tvRealNameAuthentication = ((TextView) findViewById(R.id.tv_realNameAuthentication));
		otherLayout = ((RelativeLayout) findViewById(R.id.otherLayout));
		tvOther = ((TextView) findViewById(R.id.tv_other));
		checkbox = (TextView) findViewById(R.id.checkbox);
		tv_agreement = (TextView) findViewById(R.id.tv_agreement);// 协议
		tv_agreement.setOnClickListener(this);
		findViewById(R.id.tv_live_agreement).setOnClickListener(this);
		submit_btn = (Button) findViewById(R.id.submit_btn);

		mHeaderImg = (ImageView) findViewById(R.id.become_guide_user_head);
		mHeaderNote = (TextView) findViewById(R.id.become_guide_tv_header);
		findViewById(R.id.become_guide_headLayout).setOnClickListener(this);
		jogLayout.setOnClickListener(this);
		serviceCityLayout.setOnClickListener(this);
		specialityLayout.setOnClickListener(this);
		introduceLayout.setOnClickListener(this);
		personalityLayout.setOnClickListener(this);
		telephoneLayout.setOnClickListener(this);
		realNameLayout.setOnClickListener(this);
		realNameAuthenticationLayout.setOnClickListener(this);
		otherLayout.setOnClickListener(this);
		checkbox.setOnClickListener(this);
		submit_btn.setOnClickListener(this);
		whatGuideLayout.setOnClickListener(this);

		// Takes the shared picker instance and gives it a Glide loader; selectPic sets the rest of
		// its options before each use.
		imagePicker = ImagePicker.getInstance();
		imagePicker.setImageLoader(new GlideImageLoader());
	}

	private TextView tvRealNameAuthentication;// 实名认证

	@Override
	public void doBusiness(Context mContext) {
		this.mContext = mContext;
		// Builds the shared dialog without showing it; initUserInfo shows it for the profile load.
		progressDialog = ProgressBarUtil.showDialog(mContext, R.string.progressMessage);

		// Narrower screens get fewer ems per line: a 1080-pixel width falls in the second band
		// (14), and 1440 falls in the last (15).
		int screenWidth = ToolPhone.getScreenWidth(mContext);
		if (screenWidth <= 960) {
			tvSpeciality.setMaxEms(12);
			tvIntroduce.setMaxEms(12);
			tvServiceCity.setMaxEms(12);
		} else if (screenWidth <= 1080) {
			tvSpeciality.setMaxEms(14);
			tvIntroduce.setMaxEms(14);
			tvServiceCity.setMaxEms(14);
		} else {
			tvSpeciality.setMaxEms(15);
			tvIntroduce.setMaxEms(15);
			tvServiceCity.setMaxEms(15);
		}
		// Single-line with end ellipsis, so long hobby, introduction and city strings are cut
		// rather than wrapping the row.
		tvSpeciality.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		tvSpeciality.setSingleLine();

		tvIntroduce.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		tvIntroduce.setSingleLine();
		tvServiceCity.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		tvServiceCity.setSingleLine();
		// Without a network the profile load is skipped, but the receiver is still registered,
		// which onDestroy relies on.
		if (ToolHttp.checkNetwork()) {
			initUserInfo();
		}
		registBroadcast();

	}

	/**
	 * 获取用户信息
	 */
	public void initUserInfo() {
		// The command name travels as a plain parameter next to the user id taken from the
		// application object.
		Map<String, Object> params = new HashMap<>();
		params.put("cmd", "GET_USERINFO");
		params.put("id", MyApplication.userId);
		// The dialog is dismissed when the answer or the failure arrives.
		progressDialog.show();
		Call<UserInfoBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).getUserInfo(params);
		call.enqueue(new retrofit2.Callback<UserInfoBean>() {
			@Override
			public void onResponse(Call<UserInfoBean> call, Response<UserInfoBean> response) {
				// The body is null on an HTTP error, and a missing result is treated the same way,
				// so the dialog is closed and the rows keep their hints.
				UserInfoBean u = response.body();
				if (u == null || u.getResult() == null) { // 出错的 HTTP 应答或被拒绝：同 onFailure，关掉对话框
					progressDialog.dismiss();
					return;
				}
				UserInfoBean.UserInfo info = u.getResult();
				resultMobile = info.getMobile();
				String specialtyStr = info.getSpecialty();// 兴趣爱好
				String introduceStr = info.getIntroduction();// 自我介绍
				String realNameStr = info.getRealName();// 真实姓名
				String job = info.getJob();
				String serviceCity = info.getServiceAdd();// 服务城市

				// Both review statuses are kept in fields because the real-name row click reads
				// idCardStatus later.
				idCardStatus = info.getIdCardStatus();

				otherCardStatus = info.getOtherCardStatus();

				// The hint branch runs only for an exact empty string; a null value goes to
				// setText.
				if ("".equals(job) && TextUtils.isEmpty(job)) {
					tvJob.setText("");
					tvJob.setHint("请选择");
				} else {
					tvJob.setText(job);
				}
				if ("".equals(specialtyStr) && TextUtils.isEmpty(specialtyStr)) {
					tvSpeciality.setText("");
					tvSpeciality.setHint("选择您的兴趣爱好");
				} else {
					selectGood = specialtyStr;
					tvSpeciality.setText(selectGood);
				}
				if ("".equals(introduceStr) && TextUtils.isEmpty(introduceStr)) {
					tvIntroduce.setText("");
					tvIntroduce.setHint("介绍您的旅游经验");
				} else {
					tvIntroduce.setText(introduceStr);
				}
				if ("".equals(realNameStr) && TextUtils.isEmpty(realNameStr)) {
					tvRealName.setText("");
					tvRealName.setHint("请保证和证件一致");
				} else {
					tvRealName.setText(realNameStr);
				}

				if ("".equals(resultMobile) && TextUtils.isEmpty(resultMobile)) {
					tvTelephone.setText("");
					tvTelephone.setHint("未设置");
				} else {
					tvTelephone.setText(resultMobile);
				}
				if ("".equals(serviceCity) && TextUtils.isEmpty(serviceCity)) {
					tvServiceCity.setText("");
					tvServiceCity.setHint("请选择");
				} else {
					tvServiceCity.setText(serviceCity);
				}

				// A non-empty icon2 shows the image and hides the "upload avatar" note. mOldHeader
				// keeps it so that updateUserInfo accepts a profile whose avatar was not changed.
				String icon2 = info.getIcon2();
				boolean isEmpty = TextUtils.isEmpty(icon2);
				mHeaderImg.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
				mHeaderNote.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
				mOldHeader = icon2;
				if (!isEmpty)
					ToolImage.glideDisplayLogoImage(mContext, icon2, mHeaderImg);

				// 实名认证
				if ("0".equals(idCardStatus)) {
					// Status codes 0 to 3 map to passed, in review, rejected and not uploaded;
					// only "in review" also changes the text colour, and any other code leaves the
					// label as it was.
					tvRealNameAuthentication.setText("审核通过");
				} else if ("1".equals(idCardStatus)) {
					tvRealNameAuthentication.setText("审核中");
					tvRealNameAuthentication.setTextColor(getResources().getColor(R.color.logo_color));

				} else if ("2".equals(idCardStatus)) {
					tvRealNameAuthentication.setText("未通过");

				} else if ("3".equals(idCardStatus)) {
					tvRealNameAuthentication.setText("未上传");
				}
				// 其他证件
				if ("0".equals(otherCardStatus)) {
					tvOther.setText("审核通过");
				} else if ("1".equals(otherCardStatus)) {
					tvOther.setText("审核中");
					tvOther.setTextColor(getResources().getColor(R.color.logo_color));
				} else if ("2".equals(otherCardStatus)) {
					tvOther.setText("未通过");
				} else if ("3".equals(otherCardStatus)) {
					tvOther.setText("未上传");

				}
				// Dismissed only after every row is filled, so the dialog covers the whole update
				// of the UI.
				progressDialog.dismiss();
			}

			@Override
			public void onFailure(Call<UserInfoBean> call, Throwable t) {
				ToolLog.e("返回用户信息数据错误:", t.getMessage());
				progressDialog.dismiss();
			}
		});

	}

	/**
	 * Shows a single-choice dialog over a fixed "|"-separated job list, preselecting the current
	 * job label, and writes the choice into tvJob.
	 */
	public void selectJob() {
		String job = "学生|企事业单位|技术人员|专业导游|自由职业者|军人";
		String[] arrayJob = job.split("\\|");
		if (arrayJob != null) {
			if (arrayJob.length > 0) {
				// With six jobs, i = 6 / 2 = 3, so arrayJob[3] ("专业导游") is taken when the dialog
				// returns its placeholder value.
				i = arrayJob.length / 2;
			}
		}
		// selectJob is set by onClick from the label just before this call, so the dialog opens on
		// the job already shown.
		SelectDayDialog selection_dialog = new SelectDayDialog(this, job, selectJob);
		selection_dialog.setTitle("选择职业");
		android.view.WindowManager.LayoutParams p = selection_dialog.getWindow().getAttributes();
		// Dialog width is the screen width less 200 pixels; for a 1080-pixel screen that is 880.
		p.width = ToolPhone.getScreenWidth(mContext) - 200;
		selection_dialog.getWindow().setAttributes(p);
		selection_dialog.show();
		selection_dialog.setCallbackListener(new SelectDayDialog.DialogCallbackListener() {

			@Override
			public void callback(String value) {
				// The placeholder entry is mapped to the middle job rather than stored, so tvJob
				// never shows "请选择" as a choice.
				if ("请选择".equals(value)) {
					String defaults = arrayJob[i];
					selectJob = defaults;
				} else {
					selectJob = value;
				}

				if (!TextUtils.isEmpty(selectJob)) {
					tvJob.setText(selectJob);
					tvJob.setTextColor(getResources().getColor(R.color.seting_font_color));
				}
			}
		});
	}

	/**
	 * Opens a web page whose address is the app's web base URL plus hrefVal, with the given title
	 * and a right-to-left slide.
	 */
	private void jumpToAgreementWeb(String hrefVal, String title) {
		String url = MyApplication.BASE_WEBVIEW_URL + hrefVal;
		Intent intent = new Intent(mContext, WebViewActivity2.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right2, R.anim.slide_out_left2);
	}

	@Override
	public void onClick(View v) {
		// One listener for every row; each branch either toggles local state, opens a dialog or
		// starts a child screen.
		switch (v.getId()) {
			case R.id.checkbox:
				// Swaps the box image and flips flag; nothing is sent until submit.
				if (flag == false) {
					checkbox.setBackgroundResource(R.mipmap.icon_choose_yes);
					flag = true;
				} else {
					checkbox.setBackgroundResource(R.mipmap.icon_choose_uncheck);
					flag = false;
				}
				break;
			case R.id.submit_btn:
				updateUserInfo();
				break;
			case R.id.whatGuideLayout:
				String url = MyApplication.BASE_WEBVIEW_URL + "/text/beGuide.html";
				Intent intent = new Intent(mContext, WebViewActivity2.class);
				intent.putExtra("url", url);
				intent.putExtra("title", "什么是服务者");
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right2, R.anim.slide_out_left2);
				break;
			case R.id.become_guide_headLayout:// 头像
				selectPic();
				break;
			case R.id.telephoneLayout:// 电话
				// The phone can be set only while the server value is an empty string; otherwise
				// the row only shows a snackbar.
				if ("".equals(resultMobile) && TextUtils.isEmpty(resultMobile)) {
					Intent intent13 = new Intent(mContext, RealNameActivity.class);
					intent13.putExtra("paramType", "mobile");
					startActivityForResult(intent13, mobile);
					overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
				} else {
					ToolSnackbar.showSnackbar(activity_became_guide, "手机号已经注册不可更改");
				}
				break;
			case R.id.serviceCityLayout:// 服务城市
				Intent intent2 = new Intent(this, SelectDestinationActivity.class);
				// A label holding the placeholder is treated as no selection, so the picker then
				// starts empty and keeps its default title.
				String selectStr = tvServiceCity.getText().toString();
				if (!TextUtils.isEmpty(selectStr) && !selectStr.contains("请选择")) {
					// Example: "A|B" becomes the list [A, B] passed to the picker as preselected
					// cities.
					selectCityList = String2ArrayUtil.string2Array(selectStr, "\\|");
					intent2.putStringArrayListExtra("selectCity", selectCityList);
					intent2.putExtra("newTitle", "选择服务城市"); // 自定义标题
				}
				startActivityForResult(intent2, SELECT_DESTINATION);
				break;
			case R.id.specialityLayout:// 兴趣爱好布局
				Intent in = new Intent(mContext, PreferenceEditActivity.class);
				// Passes the "|" form kept in selectGood, not the "/" form shown in the row.
				in.putExtra("select_preference", selectGood);
				in.putExtra("title", "兴趣爱好");
				startActivityForResult(in, SELECT_PREFERENCE_REQ);
				overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
				break;
			case R.id.jogLayout:// 职业
				// Copies the current label into selectJob so the dialog can preselect it.
				selectJob = tvJob.getText().toString();
				selectJob();
				break;
			case R.id.introduceLayout:// 自我介绍
				Intent intent4 = new Intent(mContext, IntroduceActivity.class);
				intent4.putExtra("introduce", tvIntroduce.getText().toString().trim());
				startActivityForResult(intent4, introduce);
				overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
				break;
			case R.id.personalityLayout:// 个性秀场
				Intent intent6 = new Intent(mContext, PersonalityShowActivity.class);
				startActivity(intent6);
				overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
				break;
			case R.id.realNameLayout:// 真实姓名
				// Names already passed or under ID review are locked; any other status, including
				// none, opens the editor.
				if ("0".equals(idCardStatus)) {// 审核通过

					ToolSnackbar.showSnackbar(activity_became_guide, "审核通过的真实姓名不可更改");
				} else if ("1".equals(idCardStatus)) {// 审核中
					ToolSnackbar.showSnackbar(activity_became_guide, "审核中的真实姓名不可更改");
				} else {
					Intent intent8 = new Intent(mContext, RealNameActivity.class);
					intent8.putExtra("paramType", "realName");
					intent8.putExtra("nickName", tvRealName.getText().toString().trim());
					startActivityForResult(intent8, realName);
					overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
				}
				break;
			case R.id.realNameAuthenticationLayout:
				Intent intent9 = new Intent(mContext, CardUploadActivity.class);
				startActivity(intent9);
				overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
				break;
			case R.id.otherLayout:
				Intent intent10 = new Intent(mContext, OtherCertificateUploadActivity.class);
				startActivity(intent10);
				overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
				break;
			case R.id.tv_agreement:// 协议
				jumpToAgreementWeb("/text/serviceAgreement.html", "定制旅游服务协议");
				break;
			case R.id.tv_live_agreement:
				jumpToAgreementWeb("/text/liveAgreement.html", "主播行为规范");
				break;

			default:
				break;
		}
	}

	private ImagePicker imagePicker;

	/**
	 * Sets the shared picker to one cropped image with a camera option, then opens its grid with
	 * request code 100.
	 */
	private void selectPic() {
		// The crop frame is half the screen width and square, so a 1080-pixel screen gives a
		// 540-pixel circle; the saved file is always 256 by 256.
		int mWidth = ToolPhone.getScreenWidth(mContext) / 2;
		imagePicker.setMultiMode(false);
		imagePicker.setShowCamera(true); // 显示拍照按钮
		imagePicker.setCrop(true); // 允许裁剪
		imagePicker.setSaveRectangle(true); // 是否按矩形区域保存
		imagePicker.setSelectLimit(1); // 选中数量限制
		imagePicker.setStyle(CropImageView.Style.CIRCLE); // 裁剪框的形状
		imagePicker.setFocusWidth(mWidth); // 裁剪框的宽度。单位像素（圆形自动取宽高最小值）
		imagePicker.setFocusHeight(mWidth); // 裁剪框的高度。单位像素（圆形自动取宽高最小值）
		imagePicker.setOutPutX(256); // 保存文件的宽度。单位像素
		imagePicker.setOutPutY(256); // 保存文件的高度。单位像素
		Intent intent = new Intent(this, ImageGridActivity.class);
		startActivityForResult(intent, 100);
	}

	/**
	 * 修改用户信息
	 */
	public void updateUserInfo() {

		// Every value is read back from the row labels, so what the user sees is what gets sent.
		String introduce = tvIntroduce.getText().toString().trim();
		String telePhone = tvTelephone.getText().toString().trim();
		String serviceCity = tvServiceCity.getText().toString().trim();
		String speciality = tvSpeciality.getText().toString().trim();
		String realName = tvRealName.getText().toString().trim();
		String job = tvJob.getText().toString().trim();

		// The command goes in a separate map from the profile fields; the network interface
		// decides how each map is sent.
		Map<String, String> interParam = new HashMap<>();
		interParam.put("cmd", "USER_MODIFY");

		Map<String, Object> params = new HashMap<>();
		params.put("id", MyApplication.userId);
		// Only a newly uploaded avatar URL is sent; a profile keeping its old avatar omits "icon".
		if (!TextUtils.isEmpty(mNewHeaderPath))
			params.put("icon", mNewHeaderPath);

		// Checks run in a fixed order (avatar, phone, city, hobbies, job, introduction, real name,
		// ID photo, agreement), and the first failure shows a toast and returns before any
		// request.
		if (TextUtils.isEmpty(mOldHeader) && TextUtils.isEmpty(mNewHeaderPath)) {
			ToolToast.showLong("请上传头像");
			return;
		}

		// 手机号码
		if (!"".equals(telePhone) && !TextUtils.isEmpty(telePhone)) {
			// Put before the empty check, so the map is partly filled when a later check fails; it
			// is local and dropped on return.
			params.put("mobile", telePhone);
		}
		if (TextUtils.isEmpty(telePhone)) {
			ToolToast.showLong("请填写手机号");
			return;
		}

		// The city placeholders "请选择" and "请选择服务城市" both contain "请选择", so either counts as unset.
		if ("".equals(serviceCity) || TextUtils.isEmpty(serviceCity) || serviceCity.contains("请选择")) {
			ToolToast.showLong("请选择服务城市");
			return;
		}

		params.put("serviceAdd", serviceCity);
		if (!"".equals(speciality) && !TextUtils.isEmpty(speciality)) {
			// 将“/”和“\”分隔符统一替换为“|”
			speciality = speciality.replaceAll("\\/", "|").replaceAll("\\\\", "|");
			// Example: "hiking/food" becomes "hiking|food", the form the server supplied in
			// getSpecialty.
			params.put("specialty", speciality);
		}
		if (TextUtils.isEmpty(speciality)) {
			ToolToast.showLong("选择您的兴趣爱好");
			return;
		}
		if (!"".equals(job) && !TextUtils.isEmpty(job)) {
			params.put("job", job);
		}
		if (TextUtils.isEmpty(job)) {
			ToolToast.showLong("请选择职业");
			return;
		}

		if (!"".equals(introduce) && !TextUtils.isEmpty(introduce)) {
			params.put("introduction", introduce);
		}

		if (TextUtils.isEmpty(introduce)) {
			ToolToast.showLong("请填写自我介绍");
			return;
		}
		if (!"".equals(realName) && !TextUtils.isEmpty(realName)) {
			params.put("realName", realName);
		}
		if (TextUtils.isEmpty(realName)) {
			ToolToast.showLong("请填写真实姓名");
			return;
		}

		// Reads the label text, not idCardStatus, so a status changed by the receiver is also seen
		// here.
		if (tvRealNameAuthentication.getText().toString().trim().equals("未上传")) {
			ToolToast.showLong("请身份证照片");
			return;
		}

		// With the agreement unticked only a snackbar is shown and no request is made.
		if (flag == false) {
			ToolSnackbar.showSnackbar(activity_became_guide, "请同意服务者入驻协议");
		} else {
			progressDialog.show();
			// The dialog shown just before is dismissed in every outcome: null body, any return
			// code, or failure.
			Call<UpdateUserInfo> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).updateUserInfo(params, interParam);
			call.enqueue(new retrofit2.Callback<UpdateUserInfo>() {
				@Override
				public void onResponse(Call<UpdateUserInfo> call, Response<UpdateUserInfo> response) {
					UpdateUserInfo u = response.body();
					if (u == null) { // 出错的 HTTP 应答没有内容：同 onFailure，留在本页并提示
						progressDialog.dismiss();
						ToolSnackbar.showSnackbar(activity_became_guide, "提交失败，请稍后重试");
						return;
					}
					// Only return code "0" counts as success; any other code shows the server's
					// message and leaves the user on this screen.
					if ("0".equals(u.getRetCode())) {
						Toast.makeText(mContext, u.getRetMsg(), Toast.LENGTH_SHORT).show();

						// The "refreshData" broadcast goes out only when a new avatar URL is being
						// saved.
						if (!TextUtils.isEmpty(mNewHeaderPath)) {
							Intent intent = new Intent();
							intent.setAction("refreshData");
							sendBroadcast(intent);
						}
						// 发起查询权限
						EventBus.getDefault().post(new QueryMallPermissionEvent());
						// Finishes before the dialog is dismissed below; the dismiss still runs
						// because finish only schedules the close.
						BeCameGuideActivity.this.finish();

					} else {
						ToolSnackbar.showSnackbar(activity_became_guide, u.getRetMsg());
					}
					progressDialog.dismiss();
				}

				@Override
				public void onFailure(Call<UpdateUserInfo> call, Throwable t) {
					ToolLog.e("返回修改用户信息数据错误:", t.getMessage());
					progressDialog.dismiss();
					ToolSnackbar.showSnackbar(activity_became_guide, "提交失败，请稍后重试");
				}
			});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on resultCode, not requestCode; the avatar branch below also checks
		// requestCode.
		switch (resultCode) {
			case realName:// 真实姓名
				if (data != null) {
					String realName = data.getStringExtra("realName");
					tvRealName.setText(realName);
					tvRealName.setTextColor(getResources().getColor(R.color.seting_font_color));
				}
				return;
			case mobile:// 手机号
				if (data != null) {
					String mobile = data.getStringExtra("realName");
					tvTelephone.setText(mobile);
					tvTelephone.setTextColor(getResources().getColor(R.color.seting_font_color));
				}
				return;
			case SELECT_PREFERENCE_REQ:
				// This branch has no null check on data, unlike its neighbours.
				String selectPreference = data.getStringExtra("select_preference");
				// Shown with "/" and kept with "|": a result of "a|b" is displayed as "a/b" and
				// stored in selectGood as "a|b".
				selectPreference = selectPreference.replaceAll("\\|", "\\/");
				tvSpeciality.setText(selectPreference);
				selectGood = selectPreference.replaceAll("\\/", "|");
				tvSpeciality.setTextColor(getResources().getColor(R.color.seting_font_color));
				return;
			case serviceCity:
				if (requestCode == SELECT_DESTINATION) {
					selectCityList = data.getStringArrayListExtra("selectCity");
					// Example: [A, B] becomes "A|B|", and the trailing "|" is cut to give "A|B".
					if (selectCityList.size() > 0) {
						StringBuilder builder = new StringBuilder();
						for (int i = 0; i < selectCityList.size(); i++) {
							builder.append(selectCityList.get(i) + "|");
						}
						String result = builder.toString();
						result = result.substring(0, result.length() - 1);
						tvServiceCity.setText(result);
						tvServiceCity.setTextColor(getResources().getColor(R.color.seting_font_color));
					} else {
						// An empty pick writes a placeholder containing "请选择", which the row click
						// and updateUserInfo both treat as unset.
						tvServiceCity.setText("请选择服务城市");
						tvServiceCity.setTextColor(getResources().getColor(R.color.gray_font_color));
					}
				}
				break;
			case speciality:
				if (data != null) {
					String str = "";
					// The map's iteration order sets the order of the joined names; with two
					// entries named X and Y, "X|Y|" is cut to "X|Y".
					selectSpecialityList = (Map<Integer, SpecialityBean.Spiciality>) data.getSerializableExtra("selectSpeciality");
					if (selectSpecialityList.size() > 0) {
						Iterator<Map.Entry<Integer, SpecialityBean.Spiciality>> it = selectSpecialityList.entrySet().iterator();
						while (it.hasNext()) {
							Map.Entry<Integer, SpecialityBean.Spiciality> entry = it.next();
							SpecialityBean.Spiciality value = entry.getValue();
							str = str + value.getSpName() + "|";
						}
						// The label gets the "|" form here, unlike the "/" form written by the
						// SELECT_PREFERENCE_REQ branch.
						specialityStr = str.substring(0, str.length() - 1);
						ToolLog.e("选择的领域是=====", specialityStr);
						tvSpeciality.setText(specialityStr);
						tvSpeciality.setTextColor(getResources().getColor(R.color.seting_font_color));
						state = 1;

					} else {
						tvSpeciality.setText("未设置");
						tvSpeciality.setTextColor(getResources().getColor(R.color.gray_font_color));
						state = 0;
					}

				}
				// 无 break，继续执行自我介绍分支
			case introduce:// 自我介绍
				if (data != null) {
					introduceStr = data.getStringExtra("introduce");
					tvIntroduce.setText(introduceStr);
					tvIntroduce.setTextColor(getResources().getColor(R.color.seting_font_color));
				}
				return;
			case 1004:// 图片选择返回
				break;
			default:
				return;
		}
		// Reached only after the switch breaks, that is for result code 1 or 1004, and then only
		// for the picker's request code 100.
		if (data != null && requestCode == 100) {
			// The picker returns its chosen items under this key; a null or empty list ends the
			// method with the avatar unchanged.
			ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
			if (images == null || images.size() == 0)
				return;
			// The local file is shown at once as a preview, before the upload has produced a URL.
			final String path = images.get(0).path;
			ToolImage.glideDisplayLogoImage(mContext, path, mHeaderImg);
			mHeaderNote.setVisibility(View.GONE);
			mHeaderImg.setVisibility(View.VISIBLE);
			// Message 1 shows the shared dialog through the handler; the upload callback later
			// sends message 2 or 3 to hide it.
			Message msg = new Message();
			msg.what = 1;
			msg.obj = 1;
			handler.sendMessage(msg);
			// The upload starts only when the picked file exists; otherwise the dialog shown just
			// above stays open.
			File file = new File(path);
			if (file != null && file.exists()) {
				UpLoadFile.upFile(file, new okhttp3.Callback() {
					@Override
					public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
						// This callback reaches the UI only through handler messages, and the
						// handler is bound to the thread that created the activity.
						String bodyStr = response.body().string();
						// 出错的 HTTP 应答（错误页不是 JSON）不解析，算作上传失败
						FileUploadResult resultBean = response.isSuccessful() ? JSON.parseObject(bodyStr, FileUploadResult.class) : null;
						// Only result code "1" stores the URL; any other reply hides the dialog and
						// reports the failure.
						if (null != resultBean && !TextUtils.isEmpty(path) && "1".equals(resultBean.getResultcode())) {
							// The returned URL is read by updateUserInfo as the new "icon"; until
							// this runs, submit still depends on mOldHeader.
							mNewHeaderPath = resultBean.getResult();
							ToolLog.e("上传头像接口返回的网络头像地址是:", mNewHeaderPath);
							if (!"".equals(mNewHeaderPath)) {
								Message msg = new Message();
								msg.what = 2;
								msg.obj = 2;
								handler.sendMessage(msg);
							}
							// Message 0 has no case in MyHandler and does nothing.
							Message msg = new Message();
							msg.what = 0;
							msg.obj = 0;
							handler.sendMessage(msg);
						} else {
							// A missing body, a non-"1" code or a failed parse all take this path:
							// the dialog is hidden and a toast is shown.
							handler.sendEmptyMessage(3);
						}

					}

					@Override
					public void onFailure(okhttp3.Call call, IOException e) {
						Log.e("onFailure", "err msg :: " + e.getMessage());
						handler.sendEmptyMessage(3);
					}
				});
			}
		}
	}

	@Override
	protected void onDestroy() {
		// receiver is set at construction and registered in doBusiness, so this undoes that
		// registration.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	/**
	 * Built as a field, so it binds to the thread creating the activity; the static progressDialog
	 * it touches is shared across instances.
	 */
	public final MyHandler handler = new MyHandler(this);

	/**
	 * Holds the activity weakly so queued messages do not keep a closed screen alive; what 1 shows
	 * and what 2 hides the shared dialog, what 3 hides it and reports a failed avatar upload.
	 */
	private static class MyHandler extends Handler {
		/**
		 * Cleared once the activity is collected; every case checks for null before touching the
		 * dialog.
		 */
		private WeakReference<BeCameGuideActivity> mWeakReference;

		public MyHandler(BeCameGuideActivity activity) {
			mWeakReference = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// What 0 and any other unlisted value fall to default and are ignored.
			BeCameGuideActivity activity = mWeakReference.get();
			switch (msg.what) {
				case 1:// 显示
					if (activity != null)
						progressDialog.show();
					break;
				case 2:// 隐藏
					if (activity != null)
						progressDialog.dismiss();
					break;
				case 3:// 上传失败：隐藏并提示
					if (activity != null) {
						progressDialog.dismiss();
						ToolToast.showLong("图片上传失败，请重试");
					}
					break;
				default:
					break;
			}
		}
	}

	ImageView mHeaderImg;
	TextView mHeaderNote;
	private String mOldHeader;
	private String mNewHeaderPath;

	/**
	 * Listens for the two status-change actions; onDestroy unregisters the same receiver.
	 */
	public void registBroadcast() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("changeOtherState");
		mFilter.addAction("changeCardState");
		registerReceiver(receiver, mFilter);
	}

	/**
	 * Each action sets its row to "审核中" in the accent colour, matching how initUserInfo shows
	 * status "1".
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("changeOtherState".equals(intent.getAction())) {
				tvOther.setText("审核中");
				tvOther.setTextColor(getResources().getColor(R.color.logo_color));
			} else if ("changeCardState".equals(intent.getAction())) {
				tvRealNameAuthentication.setText("审核中");
				tvRealNameAuthentication.setTextColor(getResources().getColor(R.color.logo_color));
			}

		}

	};

}
