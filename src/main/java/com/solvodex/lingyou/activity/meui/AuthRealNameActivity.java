/*
 * Lets the user enter a real name and ID-card number, attach a photo of the card and submit them
 * for identity verification. On create, initdata fetches the existing record (GET_USER_AUTH), and
 * the handler fills or locks the form according to MyApplication.status. The photo comes from the
 * camera or gallery through a bottom popup; onActivityResult decodes it, rotates it if needed,
 * saves it as a JPEG under the zhengjian folder and uploads it, keeping the returned URL in
 * imgurl. save then sends USER_AUTH, adding imgurl when it is set. Network callbacks post messages
 * to the handler, which does all view updates: 1 and 2 for upload, 3 and 4 for the loaded record,
 * 5 for submission.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.meui.wyly.WylyAuth1Activity;
import com.solvodex.lingyou.activity.order.tools.ValidationCard;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.BitmapUtil;
import com.solvodex.lingyou.util.CustomerHttpClient;
import com.solvodex.lingyou.util.FileUtil;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.NoDataException;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证
 */
public class AuthRealNameActivity extends Activity implements OnClickListener {

	private MyApplication app;
	private Context context;
	/**
	 * Static handle to the live instance, set in onCreate. onDestroy clears it only while it still
	 * points at that instance.
	 */
	public static AuthRealNameActivity authRealNameActivity;
	private Dialog dialog;
	private LinearLayout backbtn;
	private Button laststepbtn, realcommitbtn;

	private LinearLayout parent;
	private PopupWindow popup;
	private Button btnpaizhao, btntuku, btncancel;
	private ImageView identityfront;
	private ProgressBar progressBar1;
	private EditText realnameEdit, identityEdit;
	private TextView requireText, tishitext, serviceText;
	private RelativeLayout serviceLayout;

	private AbHttpUtil mAbHttpUtil;
	private AbImageLoader mAbImageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_auth_real_name);

		app = (MyApplication) getApplication();
		context = this;
		authRealNameActivity = this;
		app.addActivity(this);
		
		mAbHttpUtil = AbHttpUtil.getInstance(getApplicationContext());
		mAbHttpUtil.setTimeout(30 * 1000);
		mAbHttpUtil.setEncode("UTF-8");
		dialog = ProgressBarUtil.getProgressBar(context);
		mAbImageLoader = AbImageLoader.newInstance(context);
		mAbImageLoader.setMaxWidth(0);
		mAbImageLoader.setMaxHeight(0);
		
		// Fixed camera output target: the capture intent writes here and request code 0 reads it
		// back. onDestroy deletes it along with every other file in this folder.
		String path = MyApplication.PATH_STORAGE + "/zhengjian/";
		String fileName = "camera.jpg";
		tempFile = FileUtil.getExpectFile(fileName, path);

		// Counterpart of saveInstanceState in onSaveInstanceState; it restores shared static state
		// after the activity is recreated.
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}

		// Views must exist before initpop and initdata, because the popup buttons, click handling
		// and handler messages all touch these fields.
		initView();
		initpop();
		initdata();

		switch (MyApplication.status) {
		case 0:
			break;
		}
	}

	private void initView() {
		TextView titletext = (TextView) findViewById(R.id.title);
		titletext.setText("实名认证");

		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		LinearLayout rightBtn = (LinearLayout) findViewById(R.id.rightbtn);
		rightBtn.setEnabled(false);

		parent = (LinearLayout) findViewById(R.id.auth_realname_parent);
		realcommitbtn = (Button) findViewById(R.id.realname_renzheng_next_btn);
		realcommitbtn.setOnClickListener(this);
		laststepbtn = (Button) findViewById(R.id.realname_renzheng_laststep_btn);
		laststepbtn.setOnClickListener(this);
		progressBar1 = (ProgressBar) findViewById(R.id.renzheng_identity_front_progressbar);
		tishitext = (TextView) findViewById(R.id.renzheng_identity_front_tishi);
		identityfront = (ImageView) findViewById(R.id.renzheng_identity_front_img);
		realnameEdit = (EditText) findViewById(R.id.renzheng_realname_edittext);
		identityEdit = (EditText) findViewById(R.id.renzheng_realname_identitycard);

		identityfront.setOnClickListener(this);

		requireText = (TextView) findViewById(R.id.renzheng_reqyure);
		requireText.setOnClickListener(this);
		serviceLayout = (RelativeLayout) findViewById(R.id.renzheng_realname_serviceadlayout);
		serviceLayout.setOnClickListener(this);
		serviceText = (TextView) findViewById(R.id.renzheng_realname_service);
		// Refreshed again when the area picker (request 24) returns.
		serviceText.setText(MyApplication.serviceAddName);
	}

	@Override
	public void onClick(View v) {
		Intent it;
		// One listener serves both the activity views and the three popup buttons; the view id
		// picks the branch.
		switch (v.getId()) {
		case R.id.backbtn:
			app.removeActivity(this);
			// Also finishes WylyAuth1Activity if it is still alive, so both screens close
			// together.
			if (WylyAuth1Activity.wylyAuth1Activity != null) {
				WylyAuth1Activity.wylyAuth1Activity.finish();
			}
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			break;
		case R.id.renzheng_realname_serviceadlayout:
			it = new Intent(context, ChooseAreaActivity1.class);
			// Request 24 is handled in onActivityResult only by re-reading serviceAddName; the
			// result code is ignored.
			startActivityForResult(it, 24);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		case R.id.renzheng_reqyure:
			startActivity(new Intent(context, AuthRealNameRequireActivity.class));
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.renzheng_identity_front_img:
			if (!popup.isShowing()) {// 显示到底部
				popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
				popup.update();
			} else {// 消失
				popup.dismiss();
			}
			break;
		case R.id.btn_paizhao:// 拍照
			it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT the camera writes the full image into tempFile rather than
			// returning a thumbnail in the result intent.
			it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
			startActivityForResult(it, 0);
			popup.dismiss();
			break;
		case R.id.btn_tuku:// 从图库选择
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intent, 1);
			popup.dismiss();
			break;
		case R.id.btn_cancel:
			popup.dismiss();
			break;
		case R.id.realname_renzheng_laststep_btn:
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			break;
		case R.id.realname_renzheng_next_btn:
			realcommitbtn.getText().toString().trim();
			// Only status 2 or 3 allows editing and submitting. Any other status just moves on to
			// AuthGuideCardActivity.
			if (MyApplication.status == 2 || MyApplication.status == 3) {
				final String realname = realnameEdit.getText().toString().trim();
				final String identity = identityEdit.getText().toString().trim();
				if ("".equals(realname)) {
					AbToastUtil.showToast(context, "请填写您的真实姓名");
					return;
				}
				if ("".equals(identity)) {
					AbToastUtil.showToast(context, "请填写您的身份证号码");
					return;
				}
				// IDCardValidate returns an empty string for a valid number and an error message
				// otherwise. A ParseException is only logged, so submission still goes ahead.
				ValidationCard card = new ValidationCard();
				try {
					String str = card.IDCardValidate(identity);
					Log.e("是否返回空=====", str);
					if (!"".equals(str)) {
						AbToastUtil.showToast(context, str);
						return;
					}
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
				// Status 2 may resubmit without a new photo, while status 3 needs an uploaded URL.
				// For example, status 3 with imgurl "" shows a toast and stops.
				if (MyApplication.status != 2 && ("".equals(imgurl) || imgurl == null)) {
					AbToastUtil.showToast(context, "请上传身份证");
					return;
				}
				save(realname, identity);
			} else {
				Intent its = new Intent(context, AuthGuideCardActivity.class);
				startActivity(its);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 创建选择图片方式的pop
	 */
	public void initpop() {
		View view = getLayoutInflater().inflate(R.layout.popup_paizhao_view,
				null);
		btnpaizhao = (Button) view.findViewById(R.id.btn_paizhao);
		btntuku = (Button) view.findViewById(R.id.btn_tuku);
		btncancel = (Button) view.findViewById(R.id.btn_cancel);
		btnpaizhao.setOnClickListener(this);
		btntuku.setOnClickListener(this);
		btncancel.setOnClickListener(this);
		// Full width and content height. With the transparent background, focus and outside-touch
		// set, a tap outside or the back key closes it.
		popup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(getResources().getDrawable(
				R.color.transparent));
		popup.setFocusable(true);// 使popwindow获取焦点
		popup.setOutsideTouchable(true);
		popup.setAnimationStyle(R.style.anim_menu_bottombar);

	}

	/**
	 * Server URL of the last successful upload. It starts as "", is checked before submit and is
	 * sent as certificateImg.
	 */
	private File tempFile;
	private String imgurl = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		int degree = 0;
		Bitmap bitmap = null;
		// Returns before any resultCode check, so cancelling the area picker still refreshes the
		// text.
		if(requestCode == 24){
			serviceText.setText(MyApplication.serviceAddName);
			return;
		}
		
		if (requestCode == 0) {// 拍照
			if (resultCode != RESULT_OK) {
				return;
			}
			// The EXIF rotation is read from the saved file before decoding, so the bitmap can be
			// turned upright afterwards.
			degree = BitmapUtil.readPictureDegree(tempFile.getAbsolutePath());
			Uri uri;
			uri = Uri.fromFile(tempFile);
			try {
				bitmap = BitmapUtil.decodeUri(context, uri, 1200, 1200, 400);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} else if (requestCode == 1) {// 从图库选择
			if (resultCode != RESULT_OK) {
				return;
			}
			Uri uri;
			uri = data.getData();
			Log.d("info", "SDK版本：  " + android.os.Build.VERSION.SDK);
			// The SDK string is parsed to an int. For example, "18" is below KITKAT (19), so the
			// rotation is read; on 4.4 and later degree stays 0 and no rotation is applied.
			if (Integer.parseInt(android.os.Build.VERSION.SDK) < android.os.Build.VERSION_CODES.KITKAT) {// 4.4版本之前
				degree = BitmapUtil.readPictureDegree(context, uri);
			}
			try {
				bitmap = BitmapUtil.decodeUri(context, uri, 1200, 1200, 400);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		// A failed decode lands here, and so does any request code other than 0, 1 or 24, because
		// bitmap stays null.
		if (bitmap == null) {
			AbToastUtil.showToast(context, "无法获取改图片路径，请换张试试");
		} else {
			if (degree != 0) {
				bitmap = BitmapUtil.rotaingImageView(degree, bitmap);
			}
			DateFormat format = new DateFormat();
			// The file is named with a timestamp to the second plus ".jpg", so each pick gets its
			// own file; two picks in the same second reuse the name and overwrite it.
			String date = format.format("yyyyMMddHHmmss",
					Calendar.getInstance(Locale.CHINA)) + ".jpg";

			FileOutputStream out = null;
			String pathS = MyApplication.PATH_STORAGE + "/zhengjian/";
			File file = new File(pathS);
			// mkdir creates only the last directory level, so PATH_STORAGE must already exist.
			if (!file.exists()) {
				file.mkdir();
			}
			pathS += date;
			file = new File(pathS);
			try {
				if (!file.exists()) {
					file.createNewFile();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				out = new FileOutputStream(pathS);
				// What gets uploaded is this re-encoded, rotated JPEG at quality 100, not the
				// original image.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.flush();
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			// The preview is shown before the upload finishes; the handler swaps in the
			// placeholder icon if the upload fails.
			identityfront.setImageBitmap(bitmap);
			uploadingimg(pathS);
		}
	}

	/**
	 * 上传图片
	 */
	public void uploadingimg(String path) {
		// An empty BASE_URL triggers SaveInstanceStateUtil.setData before the request, the same
		// check that initdata and save perform.
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(context);
		}
		progressBar1.setVisibility(View.VISIBLE);
		File file;
		file = new File(path);
		CustomerHttpClient.saveimage(0,
				MyApplication.upload_url, null, context, file,
				new CustomerHttpClient.NetResponseListener() {
					@Override
					public void onException(Exception e, int tag) {
						Message msg = Message.obtain();
						// Expects a NoDataException; its message becomes the toast text in case 2.
						msg.obj = ((NoDataException) e).getMessage();
						msg.what = 2;
						handler.sendMessage(msg);
					}

					@Override
					public void onComplete(Object result, int tag) {
						Message msg = Message.obtain();
						msg.obj = result;
						msg.what = 1;
						handler.sendMessage(msg);
					}
				});
	}

	/**
	 * Created without a Looper argument while the activity is constructed, so it runs on that
	 * thread and can touch views. Message codes: 1 upload reply, 2 upload error, 3 record loaded,
	 * 4 record load failed, 5 submit reply.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				progressBar1.setVisibility(View.GONE);
				String str = (String) msg.obj;
				try {
					// The reply must contain "reason" (and "result" on success). If getString
					// finds a key missing it throws, and the catch below resets the preview.
					JSONObject jsonObject = new JSONObject(str);
					String mess = jsonObject.getString("reason");
					// imgurl is replaced only when reason is "success" and result is non-empty. A
					// failed or malformed reply resets the preview and leaves the earlier value.
					if ("success".equals(mess)) {
						String url = jsonObject.getString("result");
						if (!"".equals(url) && url != null) {
							imgurl = url;
						}
					} else {
						identityfront.setImageResource(R.drawable.renzheng_realname_icon4);
						AbToastUtil.showToast(context, mess);
					}
				} catch (Exception e) {
					e.printStackTrace();
					identityfront.setImageResource(R.drawable.renzheng_realname_icon4);
					AbToastUtil.showToast(context, "图片上传失败，请重试");
				}
				break;
			case 2:
				identityfront.setImageResource(R.drawable.renzheng_realname_icon4);
				progressBar1.setVisibility(View.GONE);
				String mess = (String) msg.obj;
				AbToastUtil.showToast(context, mess);
				break;
			case 3:
				String jsonstr = (String) msg.obj;
				// A retCode of "0" means the list holds the user's records. Only entries with
				// idType "1" fill the form, and when there are several the last one wins. The
				// local imgurl shadows the field, so the shown image URL is never stored for
				// resubmission.
				ResultBean result = JSONparse.parseJSON(jsonstr);
				if (result != null) {
					Map<String, String> mapcode = result.getResultcodeMap();
					List<Map<String, String>> list = result.getResultlist();
					String retCode = mapcode.get("retCode");
					if ("0".equals(retCode)) {
						for (int i = 0; i < list.size(); i++) {
							Map<String, String> map = list.get(i);
							String idType = map.get("idType");
							String imgurl = map.get("certificateImg2");
							String state = map.get("status");
							String identity = map.get("idNum");
							String realname = map.get("userName");

							if ("1".equals(idType)) {
								identityEdit.setText(identity);
								realnameEdit.setText(realname);
								// Passed (0) or under review (1) records lock the name, number and
								// photo fields.
								if (MyApplication.status == 0 || MyApplication.status == 1) {
									identityEdit.setEnabled(false);
									realnameEdit.setEnabled(false);
									identityfront.setEnabled(false);
								}
								mAbImageLoader.display(identityfront, imgurl);
								// The same status label is also written into the static
								// MyApplication.identitystate1.
								if (MyApplication.status == 0) {
									tishitext.setText("已通过");
									MyApplication.identitystate1 = "已认证";
								} else if (MyApplication.status == 1) {
									tishitext.setText("审核中");
									MyApplication.identitystate1 = "审核中";
								} else if (MyApplication.status == 2) {
									tishitext.setText("未通过");
									MyApplication.identitystate1 = "未通过";
								}
								tishitext.setVisibility(View.VISIBLE);
							}
						}

						// Status 3 hides the label even if a record made it visible.
						if (MyApplication.status == 3) {
							tishitext.setVisibility(View.GONE);
						}
					}
				}
				break;
			case 4:
				// If the record cannot be loaded, the whole form, including the submit button, is
				// locked.
				identityfront.setEnabled(false);
				identityEdit.setEnabled(false);
				realnameEdit.setEnabled(false);
				realcommitbtn.setEnabled(false);
				break;
			case 5:
				String jsonstr1 = (String) msg.obj;
				JSONObject jsons;
				try {
					jsons = new JSONObject(jsonstr1);
					// A retCode of "0" or "3" both advance to AuthGuideCardActivity; any other
					// code shows retMsg. A JSONException gives the user no feedback.
					if ("0".equals(jsons.getString("retCode")) 
							|| "3".equals(jsons.getString("retCode"))) {
						Intent it = new Intent(context,
								AuthGuideCardActivity.class);
						startActivity(it);
						overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_out_left);
					} else {
						String retMsg = jsons.getString("retMsg");
						AbToastUtil.showToast(context, retMsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	private void initdata() {
		if (TextUtils.isEmpty(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(this);
		}
		AbRequestParams params = new AbRequestParams();
		// GET request keyed by cmd and userId. The progress dialog opens in onStart and closes in
		// onFinish, whatever the outcome.
		params.put("cmd", "GET_USER_AUTH");
		params.put("userId", MyApplication.userid);
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {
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
					public void onFailure(int statusCode, String content,
							Throwable error) {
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

	private void save(String realname, String identity) {
		if (TextUtils.isEmpty(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(this);
		}
		AbRequestParams params = new AbRequestParams();
		// idType "1" matches the filter applied to loaded records in case 3. certificateImg is
		// left out when no photo has been uploaded in this session.
		params.put("cmd", "USER_AUTH");
		params.put("userId", MyApplication.userid);
		params.put("userName", realname);
		params.put("idNum", identity);
		params.put("idType", "1");
		if (!TextUtils.isEmpty(imgurl)) {
			params.put("certificateImg", imgurl);
		}
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {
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
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// Unlike initdata, a failed submit only shows a toast and leaves the form
						// editable.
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
	protected void onDestroy() {
		app.removeActivity(this);
		if (authRealNameActivity == this) {
			authRealNameActivity = null;
		}
		super.onDestroy();

		// Deletes every file in zhengjian, including tempFile and saved uploads; the directory
		// itself remains.
		String path = MyApplication.PATH_STORAGE + "/zhengjian/";
		File files = new File(path);
		if (files.exists()) {
			File[] filess = files.listFiles();
			int len = filess.length;
			for (int i = 0; i < len; i++) {
				File file = filess[i];
				file.delete();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the back button but skips removeActivity and the slide animation; the removal
		// happens later in onDestroy.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (WylyAuth1Activity.wylyAuth1Activity != null) {
				WylyAuth1Activity.wylyAuth1Activity.finish();
			}
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
