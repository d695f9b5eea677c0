/*
 * Shows a bottom share sheet and routes its buttons to ShareUtil's WeChat and QQ methods or to the
 * clipboard. Construction copies the share_logo.png asset to a local file whose location is kept
 * in path for use as the QQ image, and builds a Handler that receives the QQ results. The dialog
 * is built on the first showDialog and reused afterwards. After a QQ result the Handler dismisses
 * it and clears shareDialog, so the next showDialog builds it anew; setUrl changes the link
 * between shows.
 */
package com.solvodex.lingyou.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ShareDialogUtil implements View.OnClickListener{
	private Activity activity;
	private ShareUtil shareUtil;
	private AlertDialog shareDialog;
	private String url, title, content,path;
	private ClipboardManager myClipboard;
	private ClipData myClip;
	/**
	 * Scene selector handed to sendToWX: 1 for a friend chat, 0 for the timeline.
	 */
	private int flag;
	private Context mContext;
	private Handler handler;

	/**
	 * context must be an Activity or the cast throws. The asset copy runs synchronously on the
	 * calling thread, and getHandler needs a Looper on that thread.
	 */
	public ShareDialogUtil(Context context, String url, String title, String content) {
		this.activity = (Activity) context;
		this.url = url;
		this.title = title;
		this.content = content;
		shareUtil = new ShareUtil();
		ReadFromAssetsToMobile("share_logo.png");
		myClipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		getHandler();
	}

	/**
	 * Chosen over the Context overload whenever the argument's static type is Activity; both do
	 * the same work.
	 */
	public ShareDialogUtil(Activity context, String url, String title, String content) {
		this.activity = context;
		this.url = url;
		this.title = title;
		this.content = content;
		shareUtil = new ShareUtil();
		ReadFromAssetsToMobile("share_logo.png");
		myClipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		getHandler();
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void showDialog() {
		if (shareDialog == null) {
			shareDialog = new AlertDialog.Builder(activity,R.style.Theme_Dialog)
					.create();
			shareDialog.setCanceledOnTouchOutside(true);
			// show() comes before setContentView because an AlertDialog installs its own layout
			// when first shown; content set afterwards replaces it.
			shareDialog.show();
			Window window = shareDialog.getWindow();
			window.setWindowAnimations(R.style.window_anim_style2);
			window.setContentView(R.layout.share_dialog);
			window.setGravity(Gravity.BOTTOM);
			WindowManager.LayoutParams param = window.getAttributes();
			// Widens the window to the screen width stored in MyApplication, so the sheet spans
			// the bottom edge.
			param.width = MyApplication.screenWidth;
			shareDialog.getWindow().setAttributes(param);
			Button wx_friend = (Button) window.findViewById(R.id.wx_friend);
			Button wx_circle = (Button) window.findViewById(R.id.wx_circle);
			Button qq_friend = (Button) window.findViewById(R.id.qq_friend);
			Button qq_zone = (Button) window.findViewById(R.id.qq_zone);
			Button copy_link = (Button) window.findViewById(R.id.copy_link);
			Button cancel_share = (Button) window.findViewById(R.id.cancel_share);
			wx_friend.setOnClickListener(this);
			wx_circle.setOnClickListener(this);
			qq_friend.setOnClickListener(this);
			qq_zone.setOnClickListener(this);
			copy_link.setOnClickListener(this);
			cancel_share.setOnClickListener(this);

		}else{
			// Reuse keeps the same buttons and listeners; values read at click time, such as url
			// from setUrl, are still current.
			shareDialog.show();
		}
	}
	
	@SuppressLint("NewApi") @Override
	public void onClick(View v) {
		if (shareDialog != null) {
			// Every button closes the dialog before its action runs.
			shareDialog.dismiss();
		}
		switch (v.getId()) {
			case R.id.wx_friend :
				// 1 makes sendToWX choose the chat scene; the 0 below chooses the timeline.
				flag=1;
				shareUtil.sendToWX(activity, url, title, content,flag);
				break;
			case R.id.wx_circle :
				flag=0;
				shareUtil.sendToWX(activity, url, title, content,flag);
				shareDialog.hide();
				break;
			case R.id.qq_friend :
				// The local file path from the asset copy is passed as the image, and the handler
				// receives the outcome.
				shareUtil.shareToQQ(activity, url, title, content,path,handler);
				shareDialog.hide();
				break;
			case R.id.qq_zone:
				shareUtil.shareToQzone(activity, url, title, content,path,handler);
				shareDialog.hide();
				break;
			case R.id.copy_link:
				// Copies the raw url as plain text under the label "text"; the dialog state does
				// not change.
				myClip = ClipData.newPlainText("text", url);
				myClipboard.setPrimaryClip(myClip);
				AbToastUtil.showToast(activity, activity.getResources().getString(R.string.zst_link_success));
				break;
			case R.id.cancel_share :
				shareDialog.hide();
				break;
		}
	}
	/**
	 * Builds a Handler bound to the calling thread's looper; the no-argument Handler constructor
	 * throws if that thread has no Looper.
	 */
	public void getHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (shareDialog!=null) {
					shareDialog.dismiss();
				}
				// Cleared for every message, so the next showDialog builds a fresh dialog.
				shareDialog=null;
				switch (msg.what) {
					// MIUiListener in ShareUtil sends 15, 16 and 17 on cancel, success and error;
					// for 17, obj holds the SDK's error text. Any other code only closes the
					// dialog.
					case 15:
						AbToastUtil.showToast(activity, "取消分享");
						break;
					case 16:
						AbToastUtil.showToast(activity, "分享成功");
						break;
					case 17:
						AbToastUtil.showToast(activity, msg.obj.toString());
						break;
				}
			}
		};
	}
	/**
	 * Copies asset desName in 1024-byte chunks to the fixed file share_logo.png under the download
	 * folder, overwriting any earlier copy; the destination name does not depend on desName.
	 * Failures print a stack trace and are not reported to the caller.
	 */
	public void ReadFromAssetsToMobile(String desName)
	{
		InputStream in = null;
		FileOutputStream os = null;
		try
		{
			AssetManager assetManager = activity.getResources().getAssets();
			in =assetManager.open(desName);
			File filefolder;
			File file;
			byte[] b = new byte[1024];
			int len;
			// path is assigned before any file is opened, so it holds the full file path even when
			// a later step fails; it stays null only if opening the asset throws.
			path="/download/share_logo";
			filefolder=new File(path);
			if(!filefolder.exists()){
				// mkdir makes only the last folder level; if the folder is still missing, opening
				// the file throws and the catch below handles it.
				filefolder.mkdir();
			}
			path = path+"/share_logo.png";
			file = new File(path);
			os = new FileOutputStream(file);
			while ((len = in.read(b)) != -1) {
				os.write(b, 0, len);
			}
			if (os != null) {
				os.flush();
				os.close();
			}
			if (in != null) {
				in.close();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally {
			// 出错时也关闭两个流
			try {
				if (os != null) {
					os.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
