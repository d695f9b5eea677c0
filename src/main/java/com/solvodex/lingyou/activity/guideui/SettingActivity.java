/*
 * Runs the settings screen: it routes taps to the password and feedback screens, turns
 * push-message receipt on or off through XGPushManager, starts an update check and logs the user
 * out. On creation it reads the stored push flag to draw the toggle. It then requests the server's
 * current version; the response goes through the handler to compareVersion, which sets an update
 * hint. One progress dialog is shared: request start, toggle taps and location lookups show it,
 * and whichever callback finishes dismisses it. Logout clears image folders, preference files,
 * static user fields and local tables, then opens WXEntryActivity.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.easemob.EMCallBack;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.ggui.adapter.GridViewAdapter;
import com.solvodex.lingyou.MainActivity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.meui.AlertPswActivity;
import com.solvodex.lingyou.activity.meui.FeedBackActivity;
import com.solvodex.lingyou.activity.meui.GuideServiceActivity;
import com.solvodex.lingyou.activity.msgui.db.UserDao;
import com.solvodex.lingyou.util.FileUtil;
import com.solvodex.lingyou.util.LocationAddress;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.util.UpdateAppUtil;
import com.solvodex.lingyou.util.versionupdate.UpdateAppUtils;
import com.solvodex.lingyou.wxapi.WXEntryActivity;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;

import org.json.JSONObject;

/**
 * Acts as its own click listener; onClick switches on the view id of the six views that initView
 * registers.
 */
public class SettingActivity extends Activity implements View.OnClickListener {
	private LinearLayout backbtn;// 返回按钮
	private RelativeLayout pswRelative, feedRelative, version;
	private TextView versiontext, vertishi;
	private Button exitloginbtn;// 退出登录
	private ImageView locationbtn;
	private Context context;
	private MyApplication app;
	private AbHttpUtil mAbHttpUtil = null;
	/**
	 * Progress dialog created once in onCreate; every dismiss is guarded by isShowing, so
	 * overlapping flows never dismiss it twice.
	 */
	private Dialog dialog;

	/**
	 * Editor on the AUTO_RECEIVE_XG preferences, used by the push callbacks to save the flag only
	 * after the SDK reports success.
	 */
	private SharedPreferences.Editor editor;
	private SharedPreferences share, sharexg;
	/**
	 * Defaults to false when the key is absent, so a fresh install shows the toggle as off.
	 */
	private boolean isreceive;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);
		app = (MyApplication) getApplicationContext();
		// Registers with the application's activity list; onDestroy removes it again.
		app.addActivity(this);
		context = this;
		dialog = ProgressBarUtil.getProgressBar(context);

		// Read before initView, because initView picks the on or off image from isreceive.
		sharexg = getSharedPreferences(MyApplication.AUTO_RECEIVE_XG,
				Context.MODE_PRIVATE);
		isreceive = sharexg.getBoolean("isreceive", false);
		editor = sharexg.edit();

		// Restores the static application data saved by onSaveInstanceState when the activity is
		// recreated.
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		initView();
		// Runs after initView because the response path writes into vertishi, which initView looks
		// up.
		initVersion();
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	private void initView() {
		((TextView) findViewById(R.id.title)).setText("设置");
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		pswRelative = (RelativeLayout) findViewById(R.id.setting_alertpsw_relative);
		feedRelative = (RelativeLayout) findViewById(R.id.setting_feedback_relative);
		version = (RelativeLayout) findViewById(R.id.setting_version_relative);
		version.setOnClickListener(this);
		pswRelative.setOnClickListener(this);
		feedRelative.setOnClickListener(this);
		versiontext = (TextView) findViewById(R.id.setting_version);
		vertishi = (TextView) findViewById(R.id.setting_version_tishi);
		locationbtn = (ImageView) findViewById(R.id.setting_location_btn);
		locationbtn.setOnClickListener(this);
		if (isreceive) {
			locationbtn.setImageResource(R.drawable.on);
		} else {
			locationbtn.setImageResource(R.drawable.off);
		}
		
		exitloginbtn = (Button) findViewById(R.id.setting_exitloginbtn);
		exitloginbtn.setOnClickListener(this);
		// Shows the installed versionName with a "v" prefix, so "1.2" displays as "(v1.2)"; if the
		// package lookup fails, the label is left unchanged.
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(
					getPackageName(), PackageManager.GET_CONFIGURATIONS);
			versiontext.setText("(v" + pi.versionName + ")");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:// 返回
			app.removeActivity(this);
			finish();
			// Closing slides in from the left, the mirror of the slide used when opening the
			// password and feedback screens.
			this.overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);// activity的切换效果
			break;
		case R.id.setting_alertpsw_relative:// 修改密码
			startActivity(new Intent(context, AlertPswActivity.class));
			this.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);// activity的切换效果
			break;
		case R.id.setting_feedback_relative:// 反馈意见
			startActivity(new Intent(context, FeedBackActivity.class));
			this.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);// activity的切换效果
			break;

		case R.id.setting_location_btn:// 接受消息
			// Re-reads the committed flag instead of trusting the field, so the action matches
			// what was last saved.
			isreceive = sharexg.getBoolean("isreceive", false);
			dialog.show();
			if (isreceive) {
				// The image is flipped before the SDK answers; onFail flips it back, and the
				// preference changes only in onSuccess.
				locationbtn.setImageResource(R.drawable.off);
				XGPushManager.unregisterPush(getApplicationContext(),
						new XGIOperateCallback() {
							@Override
							public void onSuccess(Object arg0, int arg1) {
								editor.putBoolean("isreceive", false);
								editor.commit();
								AbToastUtil.showToast(context, "关闭接收消息成功");
								if (dialog.isShowing()) {
									dialog.dismiss();
								}
							}

							@Override
							public void onFail(Object arg0, int arg1,
									String arg2) {
								AbToastUtil.showToast(context, "关闭接收消息失败，请稍候重试");
								locationbtn.setImageResource(R.drawable.on);
								if (dialog.isShowing()) {
									dialog.dismiss();
								}
							}
						});
			} else {
				// 开启接收推送消息
				locationbtn.setImageResource(R.drawable.on);
				// Registers the device under MyApplication.userid as the push account.
				XGPushManager.registerPush(getApplicationContext(),
						MyApplication.userid, new XGIOperateCallback() {
							@Override
							public void onSuccess(Object arg0, int arg1) {
								editor.putBoolean("isreceive", true);
								editor.commit();
								AbToastUtil.showToast(context, "开启接收消息成功");
								if (dialog.isShowing()) {
									dialog.dismiss();
								}
							}

							@Override
							public void onFail(Object arg0, int arg1,
									String arg2) {
								AbToastUtil.showToast(context, "接收推送消息功能开启失败，请稍候重试");
								locationbtn.setImageResource(R.drawable.off);
								if (dialog.isShowing()) {
									dialog.dismiss();
								}
							}
						});
			}
			break;
		case R.id.setting_version_relative:// 检测版本更新
			// This manual check goes through UpdateAppUtil; the request made in onCreate only sets
			// the hint text.
			UpdateAppUtil updateAppUtil = new UpdateAppUtil(this, 1);
			updateAppUtil.checkUpdate();
			break;
		case R.id.setting_exitloginbtn:// 退出登录
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("退出登录");
			builder.setMessage("确定退出？");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Logout first removes both image cache folders, each only if it
							// exists.
							File file = new File(GuideServiceActivity.IMAGE_PATH);
							deleteFile(file);
							File files = new File(
									GridViewAdapter.IMGAGE_PATH);
							deleteFile(files);
							// Clears four preference files with commit, which writes synchronously
							// before the login screen starts.
							SharedPreferences sp = getSharedPreferences(
									"chat", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sp.edit();
							editor.clear();
							editor.commit();
							SharedPreferences share = getSharedPreferences("USER_MESSAGE",
									Context.MODE_PRIVATE);
							editor = share.edit();
							editor.clear();
							editor.commit();
							share = getSharedPreferences(
									MyApplication.BANK_ACCOUNT,
									Context.MODE_PRIVATE);
							editor = share.edit();
							editor.clear();
							editor.commit();
							SharedPreferences sharexg = getSharedPreferences(
									MyApplication.AUTO_RECEIVE_XG,
									Context.MODE_PRIVATE);
							// Clearing AUTO_RECEIVE_XG resets the push flag, so the next session's
							// toggle starts off.
							sharexg.edit().clear().commit();

							// Resets the static user fields; type goes back to "1" rather than to
							// an empty string.
							MyApplication.userid = MyApplication.userId = "";
							MyApplication.userName = "";
							MyApplication.wxname = MyApplication.wxName = "";
							MyApplication.mobile = "";
							MyApplication.type = "1";

							Intent it = new Intent(context,
									WXEntryActivity.class);
							startActivity(it);
							// This dialog is the listener's parameter, which hides the field, so
							// it closes the confirmation box, not the progress dialog.
							dialog.dismiss();

							// Finishes the main screen through its static reference so it does not
							// stay on the back stack behind the login screen.
							if (MainActivity.mainActivity != null) {
								MainActivity.mainActivity.finish();
							}
							exitHX();
							finish();
						}

						// Skips missing paths, so FileUtil.delete only receives files that exist.
						private void deleteFile(File file) {
							if (file.exists()) {
								FileUtil.delete(file);
							}
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.show();
			break;
		}
	}

	/**
	 * 退出环信
	 */
	protected void exitHX() {
		// Deletes the local tables before logging out of the chat session; the callbacks only log,
		// so logout never waits on them.
		UserDao userDao = new UserDao(context);
		userDao.deleteTable();
		userDao.deleteTable("insurance");
		MyApplication.getInstance().logout(new EMCallBack() {
			@Override
			public void onSuccess() {
				Log.i("SettingActivity", "退出环信成功");
			}

			@Override
			public void onProgress(int idx, String msg) {
			}

			@Override
			public void onError(int code, String message) {
				Log.i("SettingActivity", "退出环信失败 ===》" + message);
			}
		});
	}

	/**
	 * Both buttons end in a location lookup: "cancel" calls location() at once, and "confirm"
	 * opens the system location settings with request code 1, which onActivityResult turns into
	 * location().
	 */
	private void showDialogtext() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("打开GPS");
		builder.setMessage("打开GPS能更精确的定位您的位置，是否打开？");
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				location();
			}
		});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivityForResult(intent, 1);
			}
		});
		builder.show();
	}

	/**
	 * 开启定位
	 */
	private void location() {
		// Passes the shared handler, so whatever LocationAddress posts is handled by handleMessage
		// below.
		LocationAddress locationAddress = new LocationAddress(context, handler);
		locationAddress.getlocation();
		dialog.show();
	}

	/**
	 * Created on the main thread, so its messages run there and may touch views; what 1 carries
	 * the version JSON string from initVersion.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				String json = (String) msg.obj;
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				try {
					JSONObject jb = new JSONObject(json);
					// A body without "result" counts as up to date and shows a toast; "result"
					// without "verNo" does nothing; a parse error shows a failure toast.
					if (jb.has("result")) {
						JSONObject jObject = jb.getJSONObject("result");
						if (jObject.has("verNo")) {
							String serviceCode = jObject.getString("verNo");
							compareVersion(serviceCode);
						}
					} else {
						AbToastUtil.showToast(context, "已经是最新版本，无需再更新");
					}
				} catch (Exception e) {
					e.printStackTrace();
					AbToastUtil.showToast(context, "获取版本信息失败");
				}
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the location settings intent, so returning from it starts the
		// lookup.
		if (requestCode == 1) {
			location();
		}
	}
	private final String TAG = "SettingActivity";
	/**
	 * 保存当前页面的一些数据
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves static application data so that onCreate can restore it after recreation.
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

	/**
	 * 初始化版本信息
	 */
	public void initVersion() {
		// An empty BASE_URL means the static data is gone; setData fills it in again before the
		// request uses it.
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(context);
		}
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// Timeout is in milliseconds: 30000 is 30 seconds.
		mAbHttpUtil.setTimeout(30000);
		AbRequestParams params = new AbRequestParams();
		// Query is cmd=GET_CURRENTVERNO with type=1; the reply is expected to hold result.verNo.
		params.put("cmd", "GET_CURRENTVERNO");
		params.put("type", "1");
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						// 这里显示的进度框在处理应答或请求失败时关闭
						dialog.show();
					}

					@Override
					public void onFinish() {
					}

					// Failure only hides the progress dialog, with no toast, so the hint text
					// stays blank.
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}

					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {
						// Hands the body to the handler as what 1 rather than parsing here; the
						// handler dismisses the dialog.
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = content;
						handler.sendMessage(msg);
					}
				});
	}

	/**
	 * 判断版本信息
	 * 
	 * @param serviceCode 服务器上的版本号
	 */
	private void compareVersion(String serviceCode) {
		// Also dismisses the dialog, guarded, because the handler may already have done so.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			String versionname = pi.versionName;
			Log.e("得到清单文件中的版本号是:", versionname);
			// Identical strings skip the comparison entirely, so an equal version never shows the
			// hint.
			if (!versionname.equals(serviceCode)) {
				// 版本号按“.”分段比较，数字段按数值比较
				// For example, local "1.2" against server "1.3" gives a negative result and shows
				// the red update hint.
				if (UpdateAppUtils.compareVersionName(versionname, serviceCode) < 0) {
					vertishi.setText(Html.fromHtml("(<font color=#ff0000>有更新</font>)"));
				} else {
					versionname.compareTo(serviceCode);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

}
