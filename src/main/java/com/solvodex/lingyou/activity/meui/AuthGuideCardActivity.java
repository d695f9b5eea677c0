/*
 * Runs one step of an identity check: the user gives a certificate number, picks a certificate
 * type and attaches a photo of the card. onCreate builds the views and the photo popup, and loads
 * the saved record with GET_USER_AUTH only when the shared status is 0 or 1. A photo from the
 * camera or gallery comes back through onActivityResult, where it is decoded, turned upright,
 * written to disk as a JPEG and uploaded. The upload reply sets imgurl, and commit sends USER_AUTH
 * with the number, idType and imgurl. Every network callback posts a Message with a code from 1 to
 * 5 to handler, which makes all the view changes.
 */
package com.solvodex.lingyou.activity.meui;

import static com.solvodex.lingyou.MyApplication.status;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.meui.wyly.AuthStatusActivity;
import com.solvodex.lingyou.activity.meui.wyly.WylyAuth1Activity;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.BitmapUtil;
import com.solvodex.lingyou.util.CustomerHttpClient;
import com.solvodex.lingyou.util.CustomerHttpClient.NetResponseListener;
import com.solvodex.lingyou.util.FileUtil;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.NoDataException;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is its own click and radio listener, so one onClick switch handles the buttons in the
 * main layout and in the photo popup.
 */
public class AuthGuideCardActivity extends Activity implements
		OnClickListener, RadioGroup.OnCheckedChangeListener {

	private MyApplication app;
	private Context context;
	private Dialog dialog;
	private AbHttpUtil mAbHttpUtil;
	private ProgressBar progressBar1;
	private File tempFile;
	private RadioGroup group;
	private RadioButton radio, radio0, radio1;
	/**
	 * Starts at "3", the first type option. The radio group, the type popup and a loaded server
	 * record can change it, and save sends whatever value it holds last.
	 */
	private String idType="3";
	private PopupWindow popup;
	private Button btnpaizhao, btntuku, btncancel;
	private Button commitbtn, laststepbtn;
	private LinearLayout parent;
	private PopupWindow cardNamePop;
	private LinearLayout backbtn;
	private ImageView cardimage;
	private EditText cardnum;
	private TextView tishitext;
	/**
	 * Stays empty until an upload succeeds. Commit refuses to send while it is empty and status is
	 * 3, and save leaves certificateImg out whenever it is empty.
	 */
	private String   imgurl = "";
	private AbImageLoader mAbImageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_auth_guide_card);
		app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);
		mAbHttpUtil = AbHttpUtil.getInstance(getApplicationContext());
		// The timeout is in milliseconds, so 30000 gives each request 30 seconds.
		mAbHttpUtil.setTimeout(30000);
		mAbHttpUtil.setEncode("UTF-8");
		dialog = ProgressBarUtil.getProgressBar(context);
		mAbImageLoader = AbImageLoader.newInstance(context);
		mAbImageLoader.setMaxWidth(0);
		mAbImageLoader.setMaxHeight(0);
		// The camera writes its full-size result to tempFile in the zhengjian folder.
		// onActivityResult writes its timestamped copies to the same folder, and onDestroy empties
		// it.
		String path = MyApplication.PATH_STORAGE + "/zhengjian/";
		String fileName = "camera.jpg";
		tempFile = FileUtil.getExpectFile(fileName, path);
		// Shared globals are restored before initdata runs, because the request reads
		// MyApplication.BASE_URL and MyApplication.userid.
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		initView();
		initpop();
		// Only status 0 or 1 loads the existing record and locks the form. For any other status
		// the form starts blank and stays editable.
		if(status==0||status==1){
			initdata();
		}

	}
	
	private void initView() {
		TextView t = (TextView) findViewById(R.id.title);
		t.setText("导游认证");
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		LinearLayout r = (LinearLayout) findViewById(R.id.rightbtn);
		r.setEnabled(false);
		
		parent = (LinearLayout) findViewById(R.id.authguidecard_parent);
		commitbtn = (Button) findViewById(R.id.authguidecard_commitbtn);
		commitbtn.setOnClickListener(this);
		laststepbtn = (Button) findViewById(R.id.authguidecard_laststep_btn);
		laststepbtn.setOnClickListener(this);
		progressBar1 = (ProgressBar) findViewById(R.id.authguidecard_progress);
		tishitext = (TextView) findViewById(R.id.authguidecard_tishi);
		cardimage = (ImageView) findViewById(R.id.authguidecard_image);
		cardnum = (EditText) findViewById(R.id.authguidecard_num);
		
		cardimage.setOnClickListener(this);
		
		group = (RadioGroup)findViewById(R.id.radioGroup1);
		group.setOnCheckedChangeListener(this);
		radio0 = (RadioButton)findViewById(R.id.radio0);
		radio1 = (RadioButton)findViewById(R.id.radio1);
	}
	
/**
 * The handler is created when the activity is built, so it is bound to that thread's looper and
 * handleMessage can touch the views. Codes: 1 is an upload reply, 2 an upload error, 3 the loaded
 * record, 4 a failed load, 5 the reply to save.
 */
Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				progressBar1.setVisibility(View.GONE);
				String json = (String) msg.obj;
				// A failed or malformed reply clears the preview and shows a message; imgurl keeps
				// its previous value, so commit still asks for a photo.
				try {
					JSONObject jsonObject = new JSONObject(json);
					String mess = jsonObject.getString("reason");
					if ("success".equals(mess)) {
						String url = jsonObject.getString("result");
						if(!"".equals(url)&&url!=null){
							imgurl = url;
							tishitext.setVisibility(View.GONE);
						}
					} else {
						cardimage.setImageBitmap(null);
						AbToastUtil.showToast(context, mess);
					}
				} catch (Exception e) {
					cardimage.setImageBitmap(null);
					AbToastUtil.showToast(context, "图片上传失败，请重试");
				}
				break;
			case 2:
				cardimage.setImageBitmap(null);
				progressBar1.setVisibility(View.GONE);
				tishitext.setVisibility(View.GONE);
				AbToastUtil.showToast(context, (String) msg.obj);
				break;
			case 3:
				String json2 = (String) msg.obj;
				// Each list entry with idType 3, 4 or 5 is written into the form. If several
				// match, the last one decides the fields. The locals idType and imgurl hide the
				// fields of the same name; only idType is copied back, so the imgurl field keeps
				// its earlier value.
				ResultBean bean2 = JSONparse.parseJSON(json2);
				if (bean2 != null) {
					Map<String, String> mapcode = bean2.getResultcodeMap();
					List<Map<String, String>> list = bean2.getResultlist();
					if ("0".equals(mapcode.get("retCode"))) {
						for (int i = 0; i < list.size(); i++) {
							Map<String, String> map = list.get(i);
							String idType = map.get("idType");
							String imgurl = map.get("certificateImg2");
							String s = map.get("status");
							String idnum = map.get("idNum");
							// Type "5" fills in the number and image but checks neither radio
							// button.
							if("3".equals(idType)||"4".equals(idType)||"5".equals(idType)){
								cardnum.setText(idnum);
								if("3".equals(idType)){
									radio0.setChecked(true);
								}if("4".equals(idType)){
									radio1.setChecked(true);
								}if(status ==0||status==1){
									commitbtn.setVisibility(View.GONE);
									cardimage.setEnabled(false);
									radio1.setEnabled(false);
									radio0.setEnabled(false);
									cardnum.setEnabled(false);
								}
								AuthGuideCardActivity.this.idType = idType;
								mAbImageLoader.display(cardimage, imgurl);
								// Maps status to the hint text and also stores a label in
								// MyApplication.guidecard. For example, status 1 shows 审核中 and
								// stores 审核中.
								if(status == 0){
									tishitext.setText("已通过");
									MyApplication.guidecard = "已认证";
								}else if(status ==1){
									tishitext.setText("审核中");
									MyApplication.guidecard = "审核中";
								}else if(status == 2){
									tishitext.setText("未通过");
									MyApplication.guidecard = "未通过";
								}
								tishitext.setVisibility(View.VISIBLE);
							}
						}
						// With status 3 the hint stays hidden even when a matching record was
						// found.
						if(status==3){
							tishitext.setVisibility(View.GONE);
						}
					}
				}
				break;
			case 4:
				// After a failed load the image, type radios and commit are disabled, but the
				// number field stays editable.
				cardimage.setEnabled(false);
				radio1.setEnabled(false);
				radio0.setEnabled(false);
				cardnum.setEnabled(true);
				commitbtn.setEnabled(false);
				break;
			case 5:
				String json5 = (String) msg.obj;
				try {
					JSONObject jsons = new JSONObject(json5);
					String regCode = jsons.getString("retCode");
					// A retCode of "0" sets the shared status to 1, opens the status screen and
					// closes both this and the real-name screen. retMsg is toasted on success and
					// on failure alike. A missing key throws JSONException, which is caught, so no
					// toast appears.
					if("0".equals(regCode)){
						status = 1;
						Intent it = new Intent(context, AuthStatusActivity.class);
						it.putExtra("status", 1);
						startActivity(it);
						if(AuthRealNameActivity.authRealNameActivity != null)
							AuthRealNameActivity.authRealNameActivity.finish();
						finish();
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					}
					AbToastUtil.showToast(context, jsons.getString("retMsg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				break;
			default:
				break;
			}
		}
	};
	
	private void initdata() {
		// An empty base URL means the globals were lost, so they are restored before the request
		// is built.
		if(TextUtils.isEmpty(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(AuthGuideCardActivity.this);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_USER_AUTH");
		params.put("userId", MyApplication.userid);
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						// The dialog shows for the length of the request and is dismissed in
						// onFinish only if it is still showing.
						dialog.show();
					}

					@Override
					public void onFinish() {
						if(dialog.isShowing()){
							dialog.dismiss();
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// The error text is toasted, then code 4 locks most of the form.
						AbToastUtil.showToast(context, error.getMessage());
						Message msg = Message.obtain();
						msg.what = 4;
						handler.sendMessage(msg);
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.authguidecard_namerelative:
			if (!cardNamePop.isShowing()) {
				cardNamePop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
				cardNamePop.update();
			} else {
				cardNamePop.dismiss();
			}
			break;
		case R.id.authguidecard_image:
			// Toggles the camera/gallery popup: a tap while it is open closes it, otherwise it
			// opens at the bottom of the screen.
			if (!popup.isShowing()) {
				popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
				popup.update();
			} else {
				popup.dismiss();
			}
			break;
		case R.id.authguidecard_laststep_btn:
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		case R.id.authguidecard_commitbtn:
			// Submitting is only possible with status 2 or 3, and the number is always required.
			// The photo is required only for status 3. For example, status 2 with number A123 and
			// an empty imgurl still calls save, without certificateImg. Any other status just
			// opens the status screen with status 1.
			String num = cardnum.getText().toString().trim();
			if ((status == 2||status==3)) {
				if("".equals(num)){
					AbToastUtil.showToast(context, "请填写证件号码");
				}else{
					if(status != 2&&("".equals(imgurl)||imgurl==null)){
						AbToastUtil.showToast(context, "请上传证件照片");
					}else{
						save(num);
					}
				}
			}else{
				Intent its = new Intent(context, AuthStatusActivity.class);
				its.putExtra("status", 1);
				startActivity(its);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
			break;
		case R.id.btn_cancel:
			popup.dismiss();
			break;
		case R.id.btn_paizhao:
			// 系统常量， 启动相机的关键
			Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// Because EXTRA_OUTPUT points at tempFile, request code 0 reads the picture from that
			// file rather than from the returned Intent.
			it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
			startActivityForResult(it, 0);
			popup.dismiss();
			break;
		case R.id.btn_tuku:
			// The gallery picker returns under request code 1, and onActivityResult reads the
			// chosen image from data.getData().
			Intent intent = new Intent();
			/* 开启Pictures画面Type设定为image */
			intent.setType("image/*");
			/* 使用Intent.ACTION_GET_CONTENT这个Action */
			intent.setAction(Intent.ACTION_GET_CONTENT);
			/* 取得相片后返回本画面 */
			startActivityForResult(intent, 1);
			popup.dismiss();
			break;
		case R.id.backbtn:
			app.removeActivity(this);
			// Closes this screen and, if their static references are set, the two earlier
			// authentication screens, so the whole flow ends at once.
			if(WylyAuth1Activity.wylyAuth1Activity != null)
				WylyAuth1Activity.wylyAuth1Activity.finish();
			if(AuthRealNameActivity.authRealNameActivity != null)
				AuthRealNameActivity.authRealNameActivity.finish();
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 初始化拍照和上传图片的popupWindow
	 */
	public void initpop() {
		// The popup is created once here and reused by every click on the image.
		View view = getLayoutInflater().inflate(R.layout.popup_paizhao_view,
				null);
		btnpaizhao = (Button) view.findViewById(R.id.btn_paizhao);
		btntuku = (Button) view.findViewById(R.id.btn_tuku);
		btncancel = (Button) view.findViewById(R.id.btn_cancel);
		btnpaizhao.setOnClickListener(this);
		btntuku.setOnClickListener(this);
		btncancel.setOnClickListener(this);
		popup = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// A background drawable is set together with focusable and outside-touchable, so a tap
		// outside the popup closes it.
		popup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setAnimationStyle(R.style.anim_menu_bottombar);
	}

	
	
	/**
	 * 初始化证件选择框
	 */
	public void initCardNamePop(){
		// Each of the three options sets idType to "3", "4" or "5" and then closes the popup.
		View view = getLayoutInflater().inflate(R.layout.authguidecard_pop_cardname, null);
		TextView dy = (TextView) view.findViewById(R.id.authguidecard_pop_cardname_dy);
		TextView ld = (TextView) view.findViewById(R.id.authguidecard_pop_cardname_ld);
		TextView jl = (TextView) view.findViewById(R.id.authguidecard_pop_cardname_jl);
		dy.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				idType = "3";
				cardNamePop.dismiss();
			}
		});
		ld.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				idType = "4";
				cardNamePop.dismiss();
			}
		});
		jl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				idType = "5";
				cardNamePop.dismiss();
			}
		});
		cardNamePop = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		cardNamePop.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
		cardNamePop.setFocusable(true);
		cardNamePop.setOutsideTouchable(true);
		cardNamePop.setAnimationStyle(R.style.anim_menu_bottombar);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// d holds the rotation in degrees read from the image. It stays 0 when nothing is read,
		// and no rotation is applied then.
		Bitmap bitmap = null;
		int d = 0;
		if (requestCode == 0) {
			// A cancelled camera or gallery result returns at once, so the preview and imgurl stay
			// as they were.
			if (resultCode != Activity.RESULT_OK) {
				return;
			}
			d = BitmapUtil.readPictureDegree(tempFile.getAbsolutePath());
			Uri uri = Uri.fromFile(tempFile);
			try {
				bitmap = BitmapUtil.decodeUri(context, uri, 1000, 1000, 400);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
		} else if (requestCode == 1) {
			if (resultCode != Activity.RESULT_OK) {
				return;
			}
			Uri uri = data.getData();
			Log.d("info", "SDK版本：  " + Build.VERSION.SDK);
			// Build.VERSION.SDK is a string and is parsed to an int. Orientation is read from
			// gallery images only below KitKat, API 19; otherwise d stays 0.
			int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
			if (sdkVersion < Build.VERSION_CODES.KITKAT) {
				d = BitmapUtil.readPictureDegree(context, uri);
			}
			try {
				bitmap = BitmapUtil.decodeUri(context, uri, 1000, 1000, 400);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
		}
		FileOutputStream b = null;
		if (bitmap == null) {
			AbToastUtil.showToast(context, "无法获取改图片路径，请换张试试");
		} else {
			if (d != 0) {
				// A photo reported at 90 degrees is rotated before it is saved, so the file that
				// gets uploaded is already upright.
				bitmap = BitmapUtil.rotaingImageView(d, bitmap);
			}
				// The file is named from the current time as yyyyMMddHHmmss plus .jpg in the
				// zhengjian folder.
				CharSequence fomt = DateFormat.format("yyyyMMddHHmmss",
						Calendar.getInstance(Locale.CHINA));
				String name = fomt+".jpg";
			String fileName = MyApplication.PATH_STORAGE + "/zhengjian/";
			File f1 = new File(fileName);
			// mkdir creates only the last folder, so MyApplication.PATH_STORAGE must already
			// exist.
			if (!f1.exists()) {
				f1.mkdir();
			}
			fileName += name;
			File f = new File(fileName);
			try {
				if (!f.exists()) {
					f.createNewFile();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			try {
					b = new FileOutputStream(fileName);
				// Quality 100 keeps the most detail when the bitmap is written as a JPEG.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				// The stream is flushed and closed in finally, even when compress does not finish.
				// If opening the file failed, b is null and nothing is closed.
				try {
					// 关闭流
					if (b != null) {
						b.flush();
						b.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The preview appears before the upload ends. Handler codes 1 and 2 clear it if the
			// upload fails.
			cardimage.setImageBitmap(bitmap);
			uploadingimg(fileName);
		}
	}

	/**
	 * 上传照片
	 * 
	 * @param path
	 */
	public void uploadingimg(String path) {
		// Restores the shared data when the base URL is empty before MyApplication.upload_url is
		// read.
		if("".equals(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(context);
		}
		// The progress bar stays visible until handler code 1 or 2 hides it.
		progressBar1.setVisibility(View.VISIBLE);
		File file = new File(path);
		// Uploads with tag 0. Success passes the raw reply as code 1, and an error passes the
		// exception message as code 2.
		CustomerHttpClient.saveimage(0, MyApplication.upload_url, null, context,
				file, new NetResponseListener() {

					@Override
					public void onException(Exception e, int tag) {
						Message msg = Message.obtain();
						String reString = ((NoDataException)e).getMessage();
						msg.obj = reString;
						msg.what = 2;
						handler.sendMessage(msg);
					}

					@Override
					public void onComplete(Object object, int tag) {
						Message msg = Message.obtain();
						msg.obj = object;
						msg.what = 1;
						handler.sendMessage(msg);

					}
				});
	}
	
	/**
	 * 保存证件认证信息
	 * @param num
	 */
	private void save(String num){
		if(TextUtils.isEmpty(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(AuthGuideCardActivity.this);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_AUTH");
		params.put("userId", MyApplication.userid);
		params.put("idNum", num);
		params.put("idType", idType);
		// An empty imgurl leaves certificateImg out of the request entirely, rather than sending
		// an empty value.
		if(!TextUtils.isEmpty(imgurl)){
			params.put("certificateImg", imgurl);
		}
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg = Message.obtain();
				msg.obj = content;
				msg.what = 5;
				handler.sendMessage(msg);
			}
			
			@Override
			public void onStart() {
				dialog.show();
			}
			
			@Override
			public void onFinish() {
				if(dialog.isShowing()){
					dialog.dismiss();
				}
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// A failure only shows a toast. Nothing is sent to the handler, so the form stays
				// as it was for another try.
				AbToastUtil.showToast(context, error.getMessage());
				
			}
		});
	}
	
	
	
	
	@Override
	protected void onDestroy() {
		// Deletes every file directly inside zhengjian, including tempFile and all timestamped
		// copies. Subfolders are not entered.
		app.removeActivity(this);
		super.onDestroy();
		String path = MyApplication.PATH_STORAGE + "/zhengjian/";
		File files = new File(path);
		if (files.exists()) {
			for (File file : files.listFiles()) {
				file.delete();
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		radio = (RadioButton) findViewById(checkedId);
		// The radio whose label is 导游证 sets idType "3". Any other checked radio sets "4".
		if (radio.getText().toString().equals("导游证")){
			idType = "3";
		}else{
			idType = "4";
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the shared globals so that onCreate can restore them when the activity is
		// recreated.
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the same screens as the back button and returns true, so the
		// system's default back handling does not run. Removal from the app list is left to
		// onDestroy.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if(WylyAuth1Activity.wylyAuth1Activity != null)
				WylyAuth1Activity.wylyAuth1Activity.finish();
			if(AuthRealNameActivity.authRealNameActivity != null)
				AuthRealNameActivity.authRealNameActivity.finish();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
