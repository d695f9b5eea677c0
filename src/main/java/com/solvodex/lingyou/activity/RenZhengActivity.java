/*
 * Runs identity verification on two swipeable pages: a real-name page with ID card front and back
 * photos, name and ID number, and an other-certificate page with a type choice and one photo.
 * Tapping a photo slot opens a popup that starts the camera or gallery. The chosen image is
 * decoded, rotated, saved under the zhengjian folder and uploaded, and the result is posted to the
 * handler tagged with its slot. The handler stores the returned URLs in urlList or otherurl, which
 * save() later sends with USER_AUTHALL, so uploads must finish before a submit sees them.
 * initdata() fetches existing records, and the handler locks fields and writes each status into
 * MyApplication statics that the commit buttons read.
 */
package com.solvodex.lingyou.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.MainActivity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.adapter.MyPagerAdapter;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.BitmapUtil;
import com.solvodex.lingyou.util.CustomerHttpClient;
import com.solvodex.lingyou.util.FileUtil;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.NoDataException;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class RenZhengActivity extends Activity implements View.OnClickListener{
	private ArrayList<View> list;
	private ViewPager viewPager;
	private Button realnamebtn,workcardbtn;		//顶部标签按钮
	private ImageView imgline1,imgline2;		//标签下标划线
	private TextView realnametext,congyetext;	//实名认证、从业认证状态文字
	private TextView isuploading1,isuploading2,isuploading3;	//图片上传中提示框
	private ProgressBar progressBar1,progressBar2,progressBar3;	//图片上传中进度条
	private ImageView identityfront,identityreverse,guidecard;	//上传证件照的ImageView
	private EditText realnameEdit,identityEdit;	//实名认证输入的姓名与证件号码
	private EditText cardnameedit;				//其他证件输入框
	private RadioButton radio0,radio1,radio2,radio3;			//选择证件类型
	private Button realcommitbtn,othercommitbtn;	//提交认证按钮
	private Button btnpaizhao,btntuku,btncancel;	//拍照、图库、取消   按钮
	private LinearLayout linearLayout;	//父layout
	private PopupWindow popup;				//点击上传照片时弹出的  拍照、图库、取消 框
	private File tempFile;	//拍照保存的图片File
	private LinearLayout backbtn,rightbtn;	//返回按钮、跳过按钮
	private String realname;			// 真实姓名
	/**
	 * Starts as an empty string so the other-certificate submit check treats "nothing uploaded
	 * yet" the same as an empty server path; only a successful slot 3 upload sets it.
	 */
	private String otherurl="";			// 其他证件照上传后接口返回的路径
	/**
	 * Set when the popup is opened from a photo slot (1 front, 2 back, 3 other certificate) and
	 * read afterwards by onActivityResult to pick the preview and by uploadingimg to tag the
	 * upload.
	 */
	private int whichimg;				//点击身份证正面、反面、其他证件照的结果
	/**
	 * Holds at most one map for idType "1" and one for idType "2", because the handler removes the
	 * old entry for a side before adding the new one; each map carries data, idType and
	 * certificateImg.
	 */
	private List<Map<String,String>> urlList = new ArrayList<Map<String,String>>();	//身份证正、反面照上传后的返回路径
	private String idName;				//其他证件的名称
	/**
	 * Defaults to "3", the value radio0 selects; changed by the radio clicks and overwritten by
	 * the type in a server record.
	 */
	private String idType="3";				//要提交的证件类型
	private Context context;
	/**
	 * Read from the "which" extra with a default of 1: 1 opens MainActivity after a successful
	 * submit, 2 hides the skip button and loads existing records, and onStart sets 3 for a push
	 * launch.
	 */
	private int which;				//页面来源
	private AbImageLoader mAbImageLoader;
	private AbHttpUtil mAbHttpUtil;
	private Dialog dialog;
	private boolean flag=true;
	private MyApplication app;
	/**
	 * When 1, leaving by the back button or back key starts MainActivity first.
	 */
	private int xgcome=0;			//是否是信鸽推送过来，1代表是

	/**
	 * Created while the activity is being constructed, so its messages are handled on the main
	 * thread. Codes: 1 upload success, 2 upload failure, 3 existing auth records, 5 submit result.
	 * For codes 1 and 2, arg1 carries the slot.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// Takes the slot from the message rather than the field, so opening another slot's
			// popup while an upload is running does not redirect this result.
			int whichimg = msg.arg1;	//上传开始时的图片位置
			switch (msg.what) {
			case 1:	//图片上传成功
				// The progress bar is hidden before the body is parsed, so it disappears whatever
				// the server says.
				if (whichimg==1) {
					progressBar1.setVisibility(View.GONE);
				}else if (whichimg==2) {
					progressBar2.setVisibility(View.GONE);
				}else if (whichimg==3) {
					progressBar3.setVisibility(View.GONE);
				}
				String json = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(json);
					String mess = jsonObject.getString("reason");
					if ("success".equals(mess)) {
						String url = jsonObject.getString("result");	//返回路径
						// Only a non-empty path is stored; an empty result leaves the slot's
						// previous URL in place.
						if (!"".equals(url) && url!=null) {
							Map<String,String> map1 = new HashMap<String,String>();
							// Replaces the previous upload for this side. Example: uploading the
							// front twice removes the first idType "1" map before adding the new
							// one, so urlList keeps a single front entry.
							if (whichimg==1) {
								int size = urlList.size();
								for (int i = 0; i < size; i++) {
									Map<String, String> map = urlList.get(i);
									String idType = map.get("idType");
									if ("1".equals(idType)) {
										// Removing inside the loop works only because the loop
										// breaks straight after, before the shifted indexes are
										// read.
										urlList.remove(i);
										break;
									}
								}
								map1.put("data", "1");
								map1.put("idType", "1");
								map1.put("certificateImg", url);
								urlList.add(map1);
							}else if (whichimg==2) {
								int size = urlList.size();
								for (int i = 0; i < size; i++) {
									Map<String, String> map = urlList.get(i);
									String idType = map.get("idType");
									if ("2".equals(idType)) {
										urlList.remove(i);
										break;
									}
								}
								map1.put("data", "1");
								map1.put("idType", "2");
								map1.put("certificateImg", url);
								urlList.add(map1);
							}else if (whichimg==3) {
								otherurl=url;
							}
						}
					}else {
						// A reason other than "success" is sent back through case 2, so the
						// preview is cleared and the server's reason is shown.
						handler.obtainMessage(2, whichimg, 0, mess).sendToTarget();	//按上传失败处理：清掉预览并提示
					}
				} catch (Exception e) {
					// Unparseable JSON or missing keys get the same treatment as a failed upload.
					handler.obtainMessage(2, whichimg, 0, "图片上传失败，请重新上传").sendToTarget();
				}
				break;
			// Clearing the preview bitmap keeps a photo that failed to upload from looking as if
			// it was accepted.
			case 2:		//图片上传失败
				if (whichimg==1) {
					identityfront.setImageBitmap(null);
					progressBar1.setVisibility(View.GONE);
				}else if (whichimg==2) {
					identityreverse.setImageBitmap(null);
					progressBar2.setVisibility(View.GONE);
				}else if (whichimg==3) {
					guidecard.setImageBitmap(null);
					progressBar3.setVisibility(View.GONE);
				}
				String content = (String) msg.obj;
				AbToastUtil.showToast(context, content);
				break;
			case 3:	//获取用户的实名证件信息
				String content3 = (String) msg.obj;
				// A null bean or a retCode other than "0" leaves the screen unchanged.
				ResultBean bean = JSONparse.parseJSON(content3);
				if (bean!=null) {
					Map<String, String> mapcode = bean.getResultcodeMap();
					List<Map<String, String>> list = bean.getResultlist();
					if ("0".equals(mapcode.get("retCode"))) 
					{
						for (int i = 0; i < list.size(); i++) 
						{
							Map<String, String> map = list.get(i);
							String idType = map.get("idType");		//证件类型
							String imgurl = map.get("certificateImg2");		//证件图片路径
							String status=map.get("status");		//证件状态
							String idnum=map.get("idNum");		//证件号码
							String name=map.get("userName");	//证件姓名
							// idType "1" is the ID front, "2" the back, and "3", "4", "5" and "0"
							// are the other-certificate types selected by radio0, radio1, radio2
							// and radio3.
							if ("1".equals(idType)) 
							{
								// Existing records lock their inputs; they are unlocked only
								// through the "重新提交认证" button for failed items.
								identityfront.setEnabled(false);
								identityEdit.setText(idnum);
								realnameEdit.setText(name);
								identityEdit.setEnabled(false);
								realnameEdit.setEnabled(false);
								mAbImageLoader.display(identityfront, imgurl);
								// Status "0" is passed, "1" in review and "2" failed; the text
								// also goes into MyApplication.identitystate1, which the button
								// logic below and save() read.
								if ("0".equals(status)) 	//通过
								{
									isuploading1.setText("已通过");
									realnametext.setText("已认证");
									MyApplication.identitystate1 = "已通过";
								}else if ("1".equals(status)) {		//审核中
									isuploading1.setText("审核中");
									realnametext.setText("审核中");
									MyApplication.identitystate1 = "审核中";
								}else if ("2".equals(status)) {      //未通过
									realnametext.setText("未通过");
									isuploading1.setText("未通过");
									MyApplication.identitystate1 = "未通过";
								}
								isuploading1.setVisibility(View.VISIBLE);
								
							}else if ("2".equals(idType)) 
							{
								identityEdit.setEnabled(false);
								realnameEdit.setEnabled(false);
								identityreverse.setEnabled(false);
								mAbImageLoader.display(identityreverse, imgurl);
								if ("0".equals(status)) 	//通过
								{
									isuploading2.setText("已通过");
									MyApplication.identitystate2 = "已通过";
								}else if ("1".equals(status)) {		//审核中
									isuploading2.setText("审核中");
									MyApplication.identitystate2 = "审核中";
								}else if ("2".equals(status)) {      //未通过
									isuploading2.setText("未通过");
									MyApplication.identitystate2 = "未通过";
								}
								isuploading2.setVisibility(View.VISIBLE);
								
							}else if ("3".equals(idType) || "4".equals(idType) || "5".equals(idType) || "0".equals(idType))
							{
								cardnameedit.setEnabled(false);
								radio0.setEnabled(false);
								radio3.setEnabled(false);
								radio1.setEnabled(false);
								radio2.setEnabled(false);
								MyApplication.type = idType;		//证件类型
								// Copies the server's type into the activity field, so a later
								// resubmission sends the same type unless a radio is tapped.
								RenZhengActivity.this.idType = idType;
								guidecard.setEnabled(false);
								mAbImageLoader.display(guidecard, imgurl);
								if ("0".equals(status)) 	//通过
								{
									isuploading3.setText("已通过");
									congyetext.setText("已认证");
									MyApplication.otherstate = "已通过";
								}else if ("1".equals(status)) {		//审核中
									isuploading3.setText("审核中");
									congyetext.setText("审核中");
									MyApplication.otherstate = "审核中";
								}else if ("2".equals(status)) {      //未通过
									congyetext.setText("未通过");
									isuploading3.setText("未通过");
									MyApplication.otherstate = "未通过";
								}
								isuploading3.setVisibility(View.VISIBLE);
								if ("3".equals(idType)) 
								{
									radio0.setChecked(true);
									radio3.setChecked(false);
									radio1.setChecked(false);
									radio2.setChecked(false);
								}else if ("4".equals(idType)) 
								{
									radio1.setChecked(true);
									radio0.setChecked(false);
									radio3.setChecked(false);
									radio2.setChecked(false);
								}else if ("5".equals(idType)) 
								{
									radio2.setChecked(true);
									radio0.setChecked(false);
									radio3.setChecked(false);
									radio1.setChecked(false);
								}else if ("0".equals(idType))
								{
									radio3.setChecked(true);
									radio0.setChecked(false);
									radio1.setChecked(false);
									radio2.setChecked(false);
									// Only type "0" carries a custom certificate name, which is
									// shown and kept in MyApplication.idName.
									cardnameedit.setText(map.get("idName"));
									MyApplication.idName=map.get("idName");
								}
							}
						}
						
						// Runs after every record is applied. The other-certificate button is
						// hidden while passed or in review and becomes a resubmit button when
						// failed.
						if ("已通过".equals(MyApplication.otherstate)) {
							othercommitbtn.setVisibility(View.GONE);
						}
						if ("未通过".equals(MyApplication.otherstate)) {
							othercommitbtn.setText("重新提交认证");
							othercommitbtn.setVisibility(View.VISIBLE);
						}
						if ("审核中".equals(MyApplication.otherstate)) {
							othercommitbtn.setVisibility(View.GONE);
						}
						
						
						
						// The real-name button is hidden when both sides are passed or in review
						// in any mix. If either side failed, the last check makes it a resubmit
						// button. Example: front "已通过" and back "未通过" match none of the first four
						// checks and reach the last one.
						if ("已通过".equals(MyApplication.identitystate1) && "已通过".equals(MyApplication.identitystate2)) {
							realcommitbtn.setVisibility(View.GONE);
						}
						if ("审核中".equals(MyApplication.identitystate1) && "审核中".equals(MyApplication.identitystate2)) {
							realcommitbtn.setVisibility(View.GONE);
						}
						if ("审核中".equals(MyApplication.identitystate1) && "已通过".equals(MyApplication.identitystate2)) {
							realcommitbtn.setVisibility(View.GONE);
						}
						if ("已通过".equals(MyApplication.identitystate1) && "审核中".equals(MyApplication.identitystate2)) {
							realcommitbtn.setVisibility(View.GONE);
						}
						if ("未通过".equals(MyApplication.identitystate1) || "未通过".equals(MyApplication.identitystate2)) {
							realcommitbtn.setText("重新提交认证");
							realcommitbtn.setVisibility(View.VISIBLE);
						}
						
						// Both ID records disable the text fields, so they are re-enabled here
						// when the server gave no number or name, letting the user still type
						// them.
						if ("".equals(identityEdit.getText().toString().trim())) {
							identityEdit.setEnabled(true);
						}
						if ("".equals(realnameEdit.getText().toString().trim())) {
							realnameEdit.setEnabled(true);
						}
					}
				}
				
				
				break;
			case 5:
				String content5=(String) msg.obj;
				try {
					JSONObject jsons = new JSONObject(content5);
					// optString returns "" for a missing retCode, which leads to the else branch.
					// If retMsg is also missing, getString throws and the catch shows the generic
					// failure toast.
					if ("0".equals(jsons.optString("retCode"))) {
						if ("0".equals(jsons.getString("retCode"))) {
							// Keeps the submitted name both in memory and in the USER_MESSAGE
							// preferences.
							MyApplication.realName = realname;
							SharedPreferences share = getSharedPreferences("USER_MESSAGE", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = share.edit();
							editor.putString("realName", realname);
							editor.commit();
							
							// The activity is taken off the application's activity list before
							// finishing, as on every other exit path.
							app.removeActivity(RenZhengActivity.this);
							if (which==1) {
								startActivity(new Intent(context, MainActivity.class));
							}
							finish();
						} 
					}else {
						AbToastUtil.showToast(context, jsons.getString("retMsg"));
					}
				} catch (Exception e) {
					AbToastUtil.showToast(context, "提交失败，请重试");
				}
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the title bar setting is not applied.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ren_zheng);
		app = (MyApplication) getApplication();		//获取存储的全局变量
		context=this;
		app.addActivity(this);//加入退出的list
		// 通过AbHttpUtil的实例化创建请求连接对象
	     mAbHttpUtil = AbHttpUtil.getInstance(getApplicationContext());
	     // 设置超时时间
	     mAbHttpUtil.setTimeout(30000);
	     // A 30 second timeout and UTF-8 encoding apply to every request this screen makes through
	     // mAbHttpUtil.
	     mAbHttpUtil.setEncode("UTF-8");
		dialog = ProgressBarUtil.getProgressBar(context);
		mAbImageLoader = AbImageLoader.newInstance(RenZhengActivity.this);
		mAbImageLoader.setMaxWidth(0);
		mAbImageLoader.setMaxHeight(0);
		
		
		String path = MyApplication.PATH_STORAGE+"/zhengjian/";
		String cameraPath = "camera.jpg";
		// The camera writes its full-size photo to this fixed camera.jpg through EXTRA_OUTPUT, and
		// onActivityResult reads it back from the same path.
		tempFile = FileUtil.getExpectFile(cameraPath, path);
		
		which = getIntent().getIntExtra("which", 1);
		if (savedInstanceState != null)
		{
			// After recreation, the saved value replaces the intent value, and
			// SaveInstanceStateUtil restores what it stored in onSaveInstanceState.
			which = savedInstanceState.getInt("which");
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		
		// Views and the popup must exist before initdata runs, because the handler's case 3 writes
		// into them.
		initView();
		initpop();
		
		// A page source of 2 means the user is reviewing an earlier submission, so skipping is
		// hidden and the records are loaded. A source of 1 pre-fills the name passed in the
		// intent.
		if (which == 2) {
			rightbtn.setVisibility(View.GONE);
			initdata();
		}else if(which==1){
			realnameEdit.setText(getIntent().getStringExtra("userName"));
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		// A non-null result is treated as a launch from a push notification click.
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		if (click != null) {
			String customContent = click.getCustomContent();
			// Empty custom content leaves the page in whatever mode onCreate chose.
			if (customContent == null || customContent.length() == 0) 
			{
				return;
			}
			try {
				JSONObject object = new JSONObject(customContent);
				// The push payload's userId is written to both static user id fields before
				// initdata reads MyApplication.userid. Any parse error is swallowed, which leaves
				// the page unchanged.
				MyApplication.userId = MyApplication.userid = object.getString("userId");
				which = 3;
				rightbtn.setVisibility(View.GONE);
				xgcome=1;
				// SaveInstanceStateUtil.setData(context) runs before the records are fetched.
				SaveInstanceStateUtil.setData(context);
				initdata();
			} catch (Exception e) {
				
			}
		}
	}
	private void initView() {
		linearLayout = (LinearLayout) findViewById(R.id.renzheng_parent_linearlayout);
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		rightbtn = (LinearLayout) findViewById(R.id.rightbtn);
		rightbtn.setOnClickListener(this);
		
		realnamebtn = (Button) findViewById(R.id.renzhen_realname_btn);
		workcardbtn = (Button) findViewById(R.id.renzhen_workcard_btn);
		realnamebtn.setOnClickListener(new MyOnClickListener(0));
		workcardbtn.setOnClickListener(new MyOnClickListener(1));
		
		imgline1 = (ImageView) findViewById(R.id.renzhen_realname_imgline);
		imgline2 = (ImageView) findViewById(R.id.renzhen_workcard_imgline);
		
		viewPager = (ViewPager) findViewById(R.id.vPager);
		list = new ArrayList<>();
		// Both pages are inflated up front, so every field and button is reachable whichever page
		// is showing.
		View view1 = LayoutInflater.from(RenZhengActivity.this).inflate(R.layout.renzheng_realname_view, null);
		View view2 = LayoutInflater.from(RenZhengActivity.this).inflate(R.layout.renzheng_workcard_view, null);
		realcommitbtn = (Button) view1.findViewById(R.id.realname_renzheng_commit_btn);
		othercommitbtn = (Button) view2.findViewById(R.id.othercard_renzheng_commit_btn);
		realcommitbtn.setOnClickListener(this);
		othercommitbtn.setOnClickListener(this);
		
		progressBar1 = (ProgressBar) view1.findViewById(R.id.renzheng_identity_front_progressbar);
		progressBar2 = (ProgressBar) view1.findViewById(R.id.renzheng_identity_reverse_progressbar);
		progressBar3 = (ProgressBar) view2.findViewById(R.id.renzheng_guidecard_progressbar);
		
		isuploading1 = (TextView) view1.findViewById(R.id.renzheng_identity_front_tishi);
		isuploading2 = (TextView) view1.findViewById(R.id.renzheng_identity_reverse_tishi);
		isuploading3 = (TextView) view2.findViewById(R.id.renzheng_guidecard_tishi);
		
		
		realnametext = (TextView) view1.findViewById(R.id.renzheng_realname_text);
		congyetext = (TextView) view2.findViewById(R.id.renzheng_congye_text);
		
		identityfront = (ImageView) view1.findViewById(R.id.renzheng_identity_front_img);
		identityreverse = (ImageView) view1.findViewById(R.id.renzheng_identity_reverse_img);
		guidecard = (ImageView) view2.findViewById(R.id.renzheng_guidecard_img);
		
		realnameEdit = (EditText) view1.findViewById(R.id.renzheng_realname_edittext);
		identityEdit = (EditText) view1.findViewById(R.id.renzheng_realname_identitycard);
		cardnameedit = (EditText) view2.findViewById(R.id.renzheng_congye_othercard_edittext);
		
		identityfront.setOnClickListener(this);
		identityreverse.setOnClickListener(this);
		guidecard.setOnClickListener(this);
		
		radio0 = (RadioButton) view2.findViewById(R.id.radio0);
		radio1 = (RadioButton) view2.findViewById(R.id.radio1);
		radio2 = (RadioButton) view2.findViewById(R.id.radio2);
		radio3 = (RadioButton) view2.findViewById(R.id.radiobtn_other);
		radio0.setOnClickListener(this);
		radio1.setOnClickListener(this);
		radio2.setOnClickListener(this);
		radio3.setOnClickListener(this);
		
		
		list.add(view1);
		list.add(view2);
		
		// 设置适配器
		viewPager.setAdapter(new MyPagerAdapter(list));
		// 视图切换监听器
		viewPager.setOnPageChangeListener(new MyPagerChangeListener());
		// 初始化为第一页
		viewPager.setCurrentItem(0);
		
		// Starts the tab colours and underline in the page 0 state to match setCurrentItem(0).
		realnamebtn.setTextColor(getResources().getColor(R.color.bg_title));
		workcardbtn.setTextColor(getResources().getColor(R.color.hui_bg));
		
		imgline1.setBackgroundResource(R.color.bg_title);
		imgline2.setBackgroundResource(R.color.gray_line);
	}
	/**
	 * Sends a GET_USER_AUTH request for the current user. The dialog is shown for the request's
	 * duration, a failure toasts the error message, and a success hands the raw body to the
	 * handler as code 3.
	 */
	private void initdata() {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_USER_AUTH");
		params.put("userId", MyApplication.userid);
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onFinish() {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				
				AbToastUtil.showToast(context, error.getMessage());
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg = Message.obtain();
				msg.what = 3;
				msg.obj = content;
				handler.sendMessage(msg);
			}
		});
	}
	
	// 定义的一个页卡切换监听器
	private class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
		
		/**
		 * Keeps tab colours and underlines in step when the user swipes between the two pages.
		 */
		public void onPageSelected(int position) {
			if (position == 0) {
				realnamebtn.setTextColor(getResources().getColor(R.color.bg_title));
				workcardbtn.setTextColor(getResources().getColor(R.color.hui_bg));
				
				imgline1.setBackgroundResource(R.color.bg_title);
				imgline2.setBackgroundResource(R.color.gray_line);
			} else if (position == 1) {
				realnamebtn.setTextColor(getResources().getColor(R.color.hui_bg));
				workcardbtn.setTextColor(getResources().getColor(R.color.bg_title));
				
				imgline1.setBackgroundResource(R.color.gray_line);
				imgline2.setBackgroundResource(R.color.bg_title);
			}
		}
		
		public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
		}
		
		public void onPageScrollStateChanged(int state) {
		}
	}
	// 头标点击监听器
	public class MyOnClickListener implements View.OnClickListener
	{
		private int index = 0;
		/**
		 * index 0 selects the real-name page and 1 the certificate page; onClick also moves the
		 * pager to that index.
		 */
		public MyOnClickListener(int i) 
		{
			index = i;	
		}
		public void onClick(View v) 
		{
			if (index == 0) 
			{
				realnamebtn.setTextColor(getResources().getColor(R.color.bg_title));
				workcardbtn.setTextColor(getResources().getColor(R.color.hui_bg));
				
				imgline1.setBackgroundResource(R.color.bg_title);
				imgline2.setBackgroundResource(R.color.gray_line);
				
			} else if (index == 1) 
			{
				realnamebtn.setTextColor(getResources().getColor(R.color.hui_bg));
				workcardbtn.setTextColor(getResources().getColor(R.color.bg_title));
				
				imgline1.setBackgroundResource(R.color.gray_line);
				imgline2.setBackgroundResource(R.color.bg_title);
			}
			viewPager.setCurrentItem(index);
		}

	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
			case R.id.radio0:
				// Each radio click unchecks the other three in code and maps the choice to a type:
				// radio0 gives "3", radio1 "4", radio2 "5" and radio3 "0".
				if (radio0.isChecked()) 
				{
					radio0.setChecked(true);
					radio1.setChecked(false);
					radio2.setChecked(false);
					radio3.setChecked(false);
					idType="3";
				}
				break;
			case R.id.radio1:
				if (radio1.isChecked()) 
				{
					radio0.setChecked(false);
					radio1.setChecked(true);
					radio2.setChecked(false);
					radio3.setChecked(false);
					idType = "4";
				}
				break;
			case R.id.radio2:
				if (radio2.isChecked()) 
				{
					radio0.setChecked(false);
					radio1.setChecked(false);
					radio2.setChecked(true);
					radio3.setChecked(false);
					idType = "5";
				}
				break;
			case R.id.radiobtn_other:
				if (radio3.isChecked()) 
				{
					radio0.setChecked(false);
					radio1.setChecked(false);
					radio2.setChecked(false);
					radio3.setChecked(true);
					idType = "0";
				}
				break;
			case R.id.backbtn:	//返回按钮
				// After a push launch there may be nothing underneath this screen, so MainActivity
				// is started first.
				if (xgcome==1) {
					startActivity(new Intent(context, MainActivity.class));
				}
				app.removeActivity(RenZhengActivity.this);
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				break;
			case R.id.rightbtn:	//下次再说的按钮
				// "下次再说" always continues to MainActivity without submitting.
				app.removeActivity(RenZhengActivity.this);
				startActivity(new Intent(context, MainActivity.class));
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				break;
			case R.id.btn_paizhao:	//拍照按钮
				Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Request code 0 is the camera and 1 is the gallery; onActivityResult uses these
				// codes to choose where to read the image.
				captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(tempFile));
				startActivityForResult(captureIntent, 0);
				popup.dismiss();
				break;
			case R.id.btn_tuku:		//图库按钮
				Intent intent = new Intent();
				intent.setType("image/*");// 选择图片
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 1);
				popup.dismiss();
				break;
			case R.id.btn_cancel:	 // 取消按钮
				popup.dismiss();
				break;
			case R.id.renzheng_identity_front_img:	//身份证正面按钮
				// The popup only opens the picker. whichimg records which slot the next picked
				// photo belongs to. The slot is captured when the upload starts and sent with its
				// result, so the result goes to the slot that started that upload.
				if (!popup.isShowing()) {
					popup.showAtLocation(linearLayout, Gravity.BOTTOM, 0, 0);
					popup.update();
					whichimg=1;
				} else {
					popup.dismiss();
				}
				break;
			case R.id.renzheng_identity_reverse_img:	//身份证反面
				if (!popup.isShowing()) {
					popup.showAtLocation(linearLayout, Gravity.BOTTOM, 0, 0);
					popup.update();
					whichimg=2;
				} else {
					popup.dismiss();
				}
				break;
			case R.id.renzheng_guidecard_img:		//导游证
				if (!popup.isShowing()) {
					popup.showAtLocation(linearLayout, Gravity.BOTTOM, 0, 0);
					popup.update();
					whichimg=3;
				} else {
					popup.dismiss();
				}
				break;
			case R.id.realname_renzheng_commit_btn:		//提交实名认证信息按钮
				String realcommittext = realcommitbtn.getText().toString().trim();
				// The button text chooses the action: "提交认证" validates and submits, while "重新提交认证"
				// only unlocks failed items and resets the text, so the next tap submits.
				if ("提交认证".equals(realcommittext)) {
					realname = realnameEdit.getText().toString().trim();
					String identitycard = identityEdit.getText().toString().trim();
					if ("".equals(realname)) {
						AbToastUtil.showToast(RenZhengActivity.this, "请填写您的真实姓名");
					}else if ("".equals(identitycard)) {
						AbToastUtil.showToast(RenZhengActivity.this, "请填写您的身份证号码");
					}else {
						// Only the length is checked; 18 or 15 characters are accepted, and any
						// other length shows a toast.
						if (identitycard.length()==18 || identitycard.length()==15) {
							save(realname,identitycard);
						}else {
							AbToastUtil.showToast(RenZhengActivity.this, "您填写的身份证号码位数不正确");
						}
					}
				}else if ("重新提交认证".equals(realcommittext)) {
					
					// Only failed sides are reset to placeholder images and unlocked. A failed
					// other certificate is unlocked here too, even though this is the real-name
					// button.
					if ("未通过".equals(MyApplication.identitystate1)) {
						identityfront.setEnabled(true);
						identityfront.setImageResource(R.drawable.identity_front);
						isuploading1.setVisibility(View.GONE);
						identityEdit.setEnabled(true);
						realnameEdit.setEnabled(true);
					}
					if ("未通过".equals(MyApplication.identitystate2)) 
					{
						identityreverse.setEnabled(true);
						identityreverse.setImageResource(R.drawable.identity_fanmian);
						isuploading2.setVisibility(View.GONE);
						identityEdit.setEnabled(true);
						realnameEdit.setEnabled(true);
					}
					if ("未通过".equals(MyApplication.otherstate)) {
						guidecard.setEnabled(true);
						guidecard.setImageResource(R.drawable.othercord);
						isuploading3.setVisibility(View.GONE);
						cardnameedit.setEnabled(true);
						radio0.setEnabled(true);
						radio3.setEnabled(true);
						radio1.setEnabled(true);
						radio2.setEnabled(true);
					}
					realcommitbtn.setText("提交认证");
				}
				
				break;
			case R.id.othercard_renzheng_commit_btn:	//提交其他证件照按钮
				String othercommittext = othercommitbtn.getText().toString().trim();
				if ("提交认证".equals(othercommittext)) {
					// An uploaded certificate photo is required, and type "0" also needs a typed
					// name.
					if (!"".equals(otherurl) && otherurl!=null) {
						if (idType.equals("0")) {
							idName = cardnameedit.getText().toString().trim();
							if ("".equals(idName)) {
								AbToastUtil.showToast(context, "请填写其他证件名称");
							}else {
								// Passing two empty strings makes save() take the
								// other-certificate branch.
								save("","");
							}
						}else {
							save("","");
						}
					}else {
						AbToastUtil.showToast(context, "请上传其他证件照");
					}
				}else if ("重新提交认证".equals(othercommittext)) {
					if ("未通过".equals(MyApplication.otherstate)) {
						guidecard.setEnabled(true);
						guidecard.setImageResource(R.drawable.othercord);
						isuploading3.setVisibility(View.GONE);
						cardnameedit.setEnabled(true);
						radio0.setEnabled(true);
						radio3.setEnabled(true);
						radio1.setEnabled(true);
						radio2.setEnabled(true);
					}
					othercommitbtn.setText("提交认证");
				}
				
				break;
				
	
		}
	}
	public void initpop() {
		View popupView = getLayoutInflater().inflate(R.layout.popup_paizhao_view, null);
		btnpaizhao = (Button) popupView.findViewById(R.id.btn_paizhao);
		btntuku = (Button) popupView.findViewById(R.id.btn_tuku);
		btncancel = (Button) popupView.findViewById(R.id.btn_cancel);
		btnpaizhao.setOnClickListener(this);
		btntuku.setOnClickListener(this);
		btncancel.setOnClickListener(this);
		
		// Full width and content height. A background is required for outside touches to dismiss
		// the popup, and focusable lets back or an outside tap close it.
		popup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
		popup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
		// 设置点击窗口外边窗口消失
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		
		popup.setAnimationStyle(R.style.anim_menu_bottombar);
	}
	 /* 读取拍照或图库选择的图片，保存到本地后上传 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	// Holds the rotation in degrees read from the image; 0 means no rotation is applied.
    	int digress=0;
    	Bitmap bm = null;
        switch (requestCode) {
            case 0:
                if (resultCode != RESULT_OK) {
                    return;
                }
                // The camera photo's rotation is read from the file the camera wrote to.
                digress = BitmapUtil.readPictureDegree(tempFile.getAbsolutePath()); 
                Uri uri_camera = Uri.fromFile(tempFile);
    			try {
    				// Decoded through BitmapUtil with 1000 by 1000 as bounds; a
    				// FileNotFoundException leaves bm null.
    				bm = BitmapUtil.decodeUri(context, uri_camera, 1000, 1000);
    			} catch (FileNotFoundException e) {
    				e.printStackTrace();
    			}
                break;
            case 1:
                if (resultCode != RESULT_OK) {
                    return;
                }
                Uri uri_tuku = data.getData();
                Log.d("info", "SDK版本：  "+android.os.Build.VERSION.SDK);
				// For the gallery, the rotation is read only below SDK 19; on newer versions
				// digress stays 0 and the image is used as decoded.
				if (Integer.parseInt(android.os.Build.VERSION.SDK)<19) {
					digress = BitmapUtil.readPictureDegree(context,uri_tuku);
				}
    			try {
    				bm = BitmapUtil.decodeUri(context, uri_tuku, 1000, 1000);
    			} catch (FileNotFoundException e) {
    				e.printStackTrace();
    			}
                break;
        }
        // Without a bitmap nothing is saved, previewed or uploaded.
        if(bm==null){
        	AbToastUtil.showToast(context, "无法获取改图片路径，请换张试试");
        	return;
        }
        if (digress!=0) {
        	 bm = BitmapUtil.rotaingImageView(digress, bm);
		}
       
        DateFormat df=new DateFormat();
        // The file name is the current local time as yyyyMMddHHmmss followed by ".jpg".
        String name = df.format("yyyyMMddHHmmss", Calendar.getInstance(Locale.CHINA))+".jpg";
       
        FileOutputStream b = null;
        String path = MyApplication.PATH_STORAGE+"/zhengjian/";
		File file = new File(path);
		if (!file.exists()) {
			// mkdir creates only the last folder, so the PATH_STORAGE parent must already exist
			// for the save to succeed.
			file.mkdir();
		}
		path+=name;    //保存图片路径
		//---------- 保存图片到本地内存---------------
		File f = new File(path);
		try {
			if (!f.exists()) {
				f.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			b = new FileOutputStream(path);
			// Re-encodes as JPEG at quality 100, so the uploaded file is this rotated copy and not
			// the original picture.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, b); // 把数据写入文件
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (b != null) {
					b.flush();
					b.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		//---------- 保存图片到本地内存---------------
		if (whichimg==1) {
			identityfront.setImageBitmap(bm);
		}else if (whichimg==2) {
			identityreverse.setImageBitmap(bm);
		}else if (whichimg==3) {
			guidecard.setImageBitmap(bm);
		}
		uploadingimg(path);
    }
    /**
     * Shows the progress bar for the current slot and uploads the file. Both callbacks post to the
     * handler with the slot copied at call time.
     */
    public void uploadingimg(String path) 
    {
    	if (whichimg==1) {
			progressBar1.setVisibility(View.VISIBLE);
		}else if (whichimg==2) {
			progressBar2.setVisibility(View.VISIBLE);
		}else if (whichimg==3) {
			progressBar3.setVisibility(View.VISIBLE);
		}
		// Copied into a final local so a later change to whichimg cannot alter which slot this
		// upload's result goes to.
		final int slot = whichimg;
		File file = new File(path);
		CustomerHttpClient.saveimage(0, MyApplication.upload_url, null, context, file,
				new CustomerHttpClient.NetResponseListener() {
					@Override
					public void onException(Exception e,int tag) {
						Message msg = Message.obtain();
						// The exception is cast to NoDataException, and its message becomes the
						// toast text in case 2.
						msg.obj = ((NoDataException) e).getMessage();
						msg.what = 2;
						msg.arg1 = slot;
						handler.sendMessage(msg);
					}

					@Override
					public void onComplete(Object object,int tag) {
						Message msg = Message.obtain();
						msg.obj = object;
						msg.what = 1;
						msg.arg1 = slot;
						handler.sendMessage(msg);
					}
				});
    }
    //实名认证信息提交
    private void save(String realnameAuth,String identitycardAuth) 
	{
		// Sends USER_AUTHALL with the user id. Empty arguments mean the other certificate: type,
		// optional name and otherurl. Otherwise the ID name, number and the joined photo URLs are
		// sent, and the result goes to the handler as code 5.
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_AUTHALL");
		params.put("userId", MyApplication.userid);
		if ("".equals(realnameAuth) || "".equals(identitycardAuth))		//其他证件提交
		{
			if ("0".equals(idType)) 
			{
				params.put("idName", idName);	//证件名称
			}
			params.put("idType", idType);
			params.put("certificateImg", otherurl);		//证件照路径
		}else 																//身份证正反面提交
		{
			params.put("userName", realnameAuth);
			params.put("idNum", identitycardAuth);
			
			// No uploaded side stops the submit. One side is accepted only when a side previously
			// failed, which allows resubmitting just that side; otherwise both sides are required.
			if (urlList.size()<1) {
				AbToastUtil.showToast(context, "请上传身份证照");
				return;
			}else if (urlList.size()==1) {
				if ("未通过".equals(MyApplication.identitystate1) || "未通过".equals(MyApplication.identitystate2)) {
					
				}else {
					AbToastUtil.showToast(context, "身份证的正面和反面必须同时上传");
					return;
				}
			}
			String Type="";
			String certificateImg="";
			// Joins types and URLs with "|" in urlList order. Example: a front map with url a
			// followed by a back map with url b gives idType "1|2" and certificateImg "a|b", so
			// positions stay paired.
			for (int i = 0; i < urlList.size(); i++) {
				Map<String, String> map = urlList.get(i);
				
				String type = map.get("idType");
				String url = map.get("certificateImg");
				Type+=type+"|";
				certificateImg+=url+"|";
			}
			// Drops the trailing "|" from both strings; when the list is empty, neither parameter
			// is added.
			if (!"".equals(Type)) {
				Type = Type.substring(0, Type.length()-1);
				certificateImg = certificateImg.substring(0,certificateImg.length()-1);
				params.put("idType", Type);
				params.put("certificateImg", certificateImg);
			}
		}
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onFinish() {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(context, error.getMessage());
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg = Message.obtain();
				msg.obj = content;
				msg.what = 5;
				handler.sendMessage(msg);
			}
		});
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the page source so onCreate can restore it over the intent's value.
        outState.putInt("which", which); 
        SaveInstanceStateUtil.saveInstanceState(outState);
	}
	protected void onDestroy() 
	{
		// Deletes every file directly inside the zhengjian folder, including camera.jpg and the
		// saved copies, once the screen is gone.
		app.removeActivity(this);
		super.onDestroy();
		String path = MyApplication.PATH_STORAGE+"/zhengjian/";
		File file = new File(path);
		if (file.exists()) 
		{
			File[] files = file.listFiles();
			for (File file2 : files) 
			{
				file2.delete();
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag=true;
		// Back key down does the same as the back button and returns true to consume the event;
		// other keys go to the default handling.
		if (keyCode ==KeyEvent.KEYCODE_BACK && event.getAction() ==KeyEvent.ACTION_DOWN){ 
			if (xgcome==1) {
				startActivity(new Intent(context, MainActivity.class));
			}
			app.removeActivity(RenZhengActivity.this);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}else {
			flag=super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
}
