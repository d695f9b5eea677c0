/*
 * Lets the user type a message, optionally link an activity route, and share the message to WeChat
 * Moments, a WeChat friend, QQ or SMS. Each share button stores its target in flag and calls
 * getURLFromServer, which sends the text, activity ID and location fields as a GET_SHARE request.
 * The response is posted to handler, which parses it and, when retCode is "0", passes the returned
 * shareUrl and shareContent to the ShareUtil call for that target. onCreate also copies a logo
 * asset to storage, whose path becomes the QQ image URL, and shows a QR code image read from the
 * SD card.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.bean.ReturnBean;
import com.solvodex.lingyou.util.FileUtil;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.util.ShareUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;

/**
 * 分享给好友
 * 
 */
public class ShareToFriendActivity extends Activity implements View.OnClickListener {
	private Button shareWxMoments;// 微信朋友圈按钮
	private Button shareWX;// 微信好友按钮
	private Button shareQQ;// QQ按钮
	private Button shareMsg;// 短信分享
	private LinearLayout backbtn;// 返回按钮
	private ImageView imgewm;// 二维码
	private Button routebtn; // 关联路线按钮
	private EditText contentEdit;// 分享内容编辑框
	private String lat;// 发布分享时的位置纬度
	private String lon;// 发布分享时的位置经度
	private String addrName;// 地址名称
	/**
	 * Set by ReadFromAssetsToMobile to the full path of the copied logo file; shareToQQ sends it
	 * as imageUrl.
	 */
	private String path;// 图标
	private MyApplication app;
	/**
	 * Written on each share click but read only later, in handler, when the server response
	 * arrives, so a second click before then changes where the earlier response is shared.
	 */
	private int flag = 0;// 标记分享目标,0为朋友圈,1为微信，3为QQ，4为短信

	// Http工具类
	private AbHttpUtil mAbHttpUtil = null;
	private Dialog dialog;
	private Context context;
	private ShareUtil shareUtil;
	/**
	 * Null until a route is chosen in ChooseRouteActivity; it is sent as actiId in every GET_SHARE
	 * request.
	 */
	private String actiId;// 活动ID
	private String actiTitle = "";// 活动标题

	/**
	 * Runs on the main thread. What 1 carries the raw response string from onSuccess, while 10, 11
	 * and 12 report a QQ share outcome, since this handler is passed to shareUtil.shareToQQ.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String json = (String) msg.obj;
				try {
					ReturnBean returnbean = JSONparse.parseJSON2(json);
					if (returnbean != null) {
						// Only retCode "0" leads to a share; any other code shows the server's
						// retMsg as a toast.
						if ("0".equals(returnbean.getMapCode().get("retCode"))) {
							Map<String, String> map = returnbean.getMapContent();
							String shareUrl = map.get("shareUrl");
							String shareContent = map.get("shareContent");
							String title = "";
							// With no route chosen, actiTitle stays "" and the fixed default title
							// is used instead.
							if("".equals(actiTitle)){
								title = "认识领游达人，达人带你去旅行";
							}else{
								title = actiTitle;
							}
							if (flag == 0 || flag == 1) {
								shareToWX(shareUrl, title, shareContent, flag);
							} else if (flag == 3) {
								shareToQQ(shareUrl, title, shareContent, flag);
							} else if (flag == 4) {
								shareUtil.sendSMS(context, title, shareContent, shareUrl);
							}
						} else {
							AbToastUtil.showToast(context, returnbean.getMapContent().get("retMsg"));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					AbToastUtil.showToast(context, "分享失败");
				}
				break;
			case 10://分享成功
				AbToastUtil.showToast(context, "分享成功");
				break;
			case 11://分享取消
				AbToastUtil.showToast(context, "取消分享");
				break;
			case 12://分享错误
				AbToastUtil.showToast(context, "分享失败");
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_share_to_friend);
		app = (MyApplication) this.getApplicationContext();
		app.addActivity(this);
		context = this;
		// 获取Http工具类
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// 30000 ms, so a request waits at most 30 seconds.
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);

		// 获得shareUtil实例
		shareUtil = new ShareUtil();

		// Restores the data that SaveInstanceStateUtil stored in onSaveInstanceState when the
		// activity is recreated.
		if (savedInstanceState != null) {
			// 取出数据
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		// initView must run before initewm, which writes into imgewm. The logo copy must run
		// before any QQ share so that path is set.
		initView();
		ReadFromAssetsToMobile("share_logo.png");
		// 加载二维码图片
		initewm();

	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 从SD卡加载二维码图片
	 * 
	 */
	private void initewm() {
		try {
			String url = FileUtil.getSDPath() + "/lingyou/twocode/twocode.png";
			// decodeFile returns null when the file is missing or cannot be decoded, which leaves
			// the image view empty instead of throwing.
			Bitmap bm = BitmapFactory.decodeFile(url);
			imgewm.setImageBitmap(bm);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("分享给好友");

		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);

		shareWxMoments = (Button) findViewById(R.id.sharetofriend_wxmoments);
		shareWX = (Button) findViewById(R.id.sharetofriend_wx);
		shareQQ = (Button) findViewById(R.id.sharetofriend_qq);
		shareMsg = (Button) findViewById(R.id.sharetofriend_message);

		shareWxMoments.setOnClickListener(this);
		shareWX.setOnClickListener(this);
		shareQQ.setOnClickListener(this);

		shareMsg.setOnClickListener(this);

		imgewm = (ImageView) findViewById(R.id.sharetofriend_ewm);

		routebtn = (Button) findViewById(R.id.sharetofriend_route);
		routebtn.setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.sharetofriend_content);
	}

	@Override
	public void onClick(View v) {
		// Share buttons only set flag and start the request; the share itself happens in handler
		// once the response arrives.
		switch (v.getId()) {
		case R.id.backbtn:
			app.removeActivity(this);
			this.finish();
			this.overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			break;
		case R.id.sharetofriend_route:// 关联路线
			Intent it2 = new Intent(context, ChooseRouteActivity.class);
			// Request code 1; onActivityResult takes the chosen activity when the result code is
			// 1.
			startActivityForResult(it2, 1);
			this.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.sharetofriend_wxmoments:
			flag = 0;
			getURLFromServer();
			break;
		case R.id.sharetofriend_wx:
			flag = 1;
			getURLFromServer();
			break;
		case R.id.sharetofriend_qq:
			flag = 3;
			getURLFromServer();
			break;
		case R.id.sharetofriend_message:
			flag = 4;
			getURLFromServer();
			break;
		}
	}

	/**
	 * 从服务器获取分享网址
	 * 
	 */
	public void getURLFromServer() {
		String shareContent = contentEdit.getText().toString().trim();//分享内容
		// The text is trimmed first, so input made only of spaces also shows the prompt and sends
		// no request.
		if("".equals(shareContent)){
			AbToastUtil.showToast(context, "请输入要分享的内容");
		}else{
			AbRequestParams params = new AbRequestParams();
			params.put("cmd", "GET_SHARE");
			params.put("userId", MyApplication.userid);
			params.put("shareContent", shareContent);
			// Sent as null when no route has been linked.
			params.put("actiId", actiId);
			params.put("addrName", addrName);
			params.put("lon", lon);
			params.put("lat", lat);
			mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
				// 开始执行前
				@Override
				public void onStart() {
					// The progress dialog is shown when the request starts and dismissed in
					// onFinish, but only if it is still showing.
					dialog.show();
				}

				// 执行完成后
				@Override
				public void onFinish() {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					AbToastUtil
							.showToast(context, error.getMessage());
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					// The response body is handed to handler as what 1 instead of being parsed
					// here.
					Message message = Message.obtain();
					message.obj = content;
					message.what = 1;
					handler.sendMessage(message);
				}
			});
		}
	}

	/**
	 * 微信分享
	 * 
	 * @param url
	 * @param title
	 * @param content
	 * @param flag
	 *            ：0为朋友圈，1为微信
	 */
	public void shareToWX(String url, String title, String content, int flag) {
		shareUtil.sendToWX(context, url, title, content, flag);
	}

	/**
	 * QQ分享
	 * 
	 * @param url
	 * @param title
	 * @param content
	 * @param flag
	 *            ：未使用
	 */
	public void shareToQQ(String url, String title, String content, int flag) {
		// These keys and req_type 1 are passed unchanged to shareUtil.shareToQQ; the flag
		// parameter is not read.
		final Bundle params = new Bundle();
		params.putString("imageUrl",
				path);
		params.putString("summary", content);
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("targetUrl", url);

		shareUtil.shareToQQ(this, params, handler);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked, so any result with code 1 and data updates both the linked
		// activity and the button label.
		if (resultCode == 1 && data != null) {
			actiTitle = data.getStringExtra("actiTitle");//活动标题
			actiId = data.getStringExtra("actiId");//活动ID
			routebtn.setText(actiTitle);
		}
	}

	/**
	 * 读取assets资源文件，并保存到指定路径
	 * 
	 * @param fileName
	 */
	public void ReadFromAssetsToMobile(String fileName) {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			is = getResources().getAssets().open(fileName);
			File file;
			// The output file is always PATH_STORAGE/share_logo/share_logo.png whatever fileName
			// is; fileName only selects the asset to read. mkdir creates just the last directory,
			// so PATH_STORAGE must already exist.
			path = MyApplication.PATH_STORAGE+"/share_logo";
			file = new File(path);
			if (!file.exists()) {
				file.mkdir();
			}
			path += "/share_logo.png";
			fos = new FileOutputStream(
					new File(path));
			// Copies in 1024-byte chunks. read returns -1 at end of stream, and only the temp
			// bytes actually read in each chunk are written.
			byte[] b = new byte[1024];
			int temp;
			while ((temp = is.read(b)) != -1) {
				fos.write(b, 0, temp); // 写入文件
			}
			if (fos != null) {
				fos.flush();
				fos.close();
			}
			if (is != null) {
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 保存退出时的状态
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores the state that onCreate later restores through SaveInstanceStateUtil.
		super.onSaveInstanceState(outState);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

}
