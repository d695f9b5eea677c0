/*
 * Builds and sends share requests through the WeChat and Tencent QQ SDKs, and opens the SMS
 * composer. The WeChat path wraps url, title and content in a webpage message with a thumbnail and
 * picks chat or timeline by flag; sendToWX2 downloads a thumbnail on a worker thread and hands it
 * to sendToWX3 on the UI thread. The QQ and Qzone paths fill a Bundle and post the SDK call to the
 * SDK's main Handler, where MIUiListener turns the result into message 15, 16 or 17 on the
 * caller's Handler. SDK clients are created anew on each share call; mContext is only stored.
 */
package com.solvodex.lingyou.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.network.FileDownLoad;
import com.solvodex.lingyou.util.Util;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class ShareUtil {
	private Context mContext;

	public ShareUtil() {
		super();
	}

	public ShareUtil(Context mContext) {
		super();
		this.mContext = mContext;
	}

	/**
	 * 分享到微信
	 * 
	 * @param context
	 * @param url
	 *            网页链接
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 */

	public void sendToWX(final Activity context, final String url,
			final String title, final String content, final int flag) {
		// A new API object is created on every call, with signature checking turned off by the
		// false argument.
		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);

		WXWebpageObject webpage = new WXWebpageObject();
		// content serves as both extInfo and the visible description.
		webpage.extInfo = content;
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		Bitmap thumb = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.share_logo);
		// The thumbnail comes from the bundled share_logo drawable, converted to bytes for
		// thumbData.
		msg.thumbData = Util.bmpToByteArray(thumb, true);
		msg.title = title;
		msg.description = content;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
		req.message = msg;
		// Only flag 0 selects the timeline; every other value, including ShareDialogUtil's 1,
		// sends to a chat.
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession; // 朋友圈/微信好友
		api.sendReq(req);
	}

	public void sendToWX2(final Activity context, final String url,
			final String title, final String content, final int flag,
			final String headUrl) {
		// The download runs on a new thread, which keeps it off the UI thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				final Bitmap bitmap = FileDownLoad.readBitmapFromUrl(headUrl);
				// runOnUiThread uses the Thread only as a Runnable: its run() executes on the UI
				// thread and the thread itself is never started.
				context.runOnUiThread(new Thread(new Runnable() {

					@Override
					public void run() {
						sendToWX3(context, url, title, content, flag, bitmap);
					}
				}));
			}
		}).start();

	}

	public void sendToWX3(final Activity context, final String url,
			final String title, final String content, final int flag,
			Bitmap bitmap) {
		// A null bitmap, such as a failed download in sendToWX2, falls back to the bundled
		// share_logo.
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.share_logo);
		}
		// Scaled to exactly 80 by 80 pixels with filtering and without keeping the aspect ratio,
		// so a 200 by 100 image also becomes 80 by 80.
		bitmap = Bitmap.createScaledBitmap(bitmap, 80, 80, true);
		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.extInfo = content;
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.thumbData = Util.bmpToByteArray(bitmap, true);
		msg.title = title;
		msg.description = content;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession; // 朋友圈/微信好友
		api.sendReq(req);
	}

	/**
	 * Appends the current millisecond count to type, giving "webpage" followed by the digits; a
	 * null type yields the digits alone. Two calls in the same millisecond produce equal ids.
	 */
	private static String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	public void shareToQQ (final Activity activity,final String url,final String title,final String content,final String path,final Handler handler){
		final Bundle params = new Bundle();
		// path is a local file path here; ShareDialogUtil passes its copied logo.
		params.putString("imageUrl", path);
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary",content);
		params.putString("targetUrl", url);
		// createInstance may return null, which the posted Runnable checks before sharing.
		final Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
		// Posting to the SDK's main Handler runs the share on the main thread whatever thread
		// calls this method; this method returns before the share starts.
		ThreadManager.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (mTencent != null)
					mTencent.shareToQQ(activity, params, new MIUiListener(handler));
			}
		});
	}

	public void shareToQzone(final Activity activity,final String url,final String title,final String content,final String path,final Handler handler){
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", content);
		params.putString("targetUrl", url);
		ArrayList<String> imageUrls = new ArrayList<String>();
		// Qzone gets the image as a one-element list under the key that QQ takes as a single
		// string; a null path adds a null entry.
		imageUrls.add(path);
		params.putStringArrayList("imageUrl", imageUrls);
		final Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",activity);
		ThreadManager.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (mTencent != null)
					mTencent.shareToQzone(activity, params, new MIUiListener(handler));
			}
		});
	}

	public void sendSMS(Context context, String title, String content,String webUrl){
		// content and webUrl are joined with no separator: title "A", content "B" and url "u" give
		// "A", a newline, then "Bu".
		String smsBody = title + "\n" + content + webUrl;
		Uri smsToUri = Uri.parse("smsto:");
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
		sendIntent.putExtra("sms_body", smsBody);
		sendIntent.setData(smsToUri);
		((Activity) context).startActivityForResult(sendIntent, 1002);
	}
	/**
	 * Forwards SDK callbacks to handler as empty messages 15 for cancel and 16 for completion, or
	 * as 17 with the error text in obj; handler must not be null.
	 */
	private class MIUiListener implements IUiListener{
		private Handler handler;

		public MIUiListener(Handler handler){
			this.handler = handler;
		}
		@Override
		public void onCancel() {
			handler.sendEmptyMessage(15);
		}

		@Override
		public void onComplete(Object response) {
			// response is ignored; only the fact of completion is reported.
			handler.sendEmptyMessage(16);
		}

		@Override
		public void onError(final UiError error) {
			Message msg = Message.obtain();
			msg.obj = error.errorMessage;
			msg.what = 17;
			handler.sendMessage(msg);
		}
	}
}
