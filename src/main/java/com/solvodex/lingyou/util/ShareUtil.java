/*
 * Shares a web page to WeChat (timeline or chat), to QQ and Qzone through the Tencent SDK, or by
 * SMS through the system messaging app. The QQ and Qzone calls are posted to the SDK's main-thread
 * handler. Their outcome reaches the caller's Handler through MIUiListener as empty messages: 10
 * complete, 11 cancel, 12 error. The WeChat and SMS paths report nothing to a Handler.
 */
package com.solvodex.lingyou.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.solvodex.lingyou.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class ShareUtil {
	private static final int THUMB_SIZE 	= 150;
	private ShareUtil shareUtil;
	
	/**
	 * 分享到微信
	 * @param flag	0 : 朋友圈,其他:好友
	 */
	public void sendToWX(Context context,String webpageUrl,String title,String description,int flag){
		// The page link and description go into a WXWebpageObject, with the share_logo drawable as
		// the thumbnail bytes.
		IWXAPI api	= WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID",false);
		
		WXWebpageObject webpage	= new WXWebpageObject();
		webpage.extInfo			= description;
		webpage.webpageUrl		= webpageUrl;
		WXMediaMessage msg		= new WXMediaMessage(webpage);
	    Bitmap thumb= BitmapFactory.decodeResource(context.getResources(), R.drawable.share_logo);
	    msg.thumbData= Util.bmpToByteArray(thumb,true);
	    msg.title	= title;
	    msg.description= description;
	    
	    SendMessageToWX.Req req		= new SendMessageToWX.Req();
	    // The transaction id is "webpage" followed by the current millisecond time, so each
	    // request gets a distinct id.
	    req.transaction= buildTransaction("webpage");
	    req.message	= msg;
		// flag 0 sends to the timeline; any other value, e.g. 1, sends to a single chat.
		req.scene	= flag==0?SendMessageToWX.Req.WXSceneTimeline:SendMessageToWX.Req.WXSceneSession;
		
		api.sendReq(req);
	}
	
	private static String buildTransaction(final String type) {
		// A null type yields the millisecond time alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	
	/**
	 * 分享到QQ空间
	 * @param activity
	 * @param params 用户传的param
	 * @param handler 用户定义的接口回掉
	 */
	public void shareToQzone(final Activity activity,final Bundle params,final Handler handler){
		final Tencent mTencent		= Tencent.createInstance("YOUR_QQ_APP_ID", activity);
		// The share call runs on the main thread via the SDK's handler, whatever thread the caller
		// is on.
		ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (null != mTencent) {
                	mTencent.shareToQzone(activity, params, new MIUiListener(handler));
                }
            }
        });
	}
	
	/**
	 * 分享到QQ
	 * @param activity
	 * @param params 用户传的param
	 * @param handler 用户定义的接口回掉
	 */
	public void shareToQQ(final Activity activity,final Bundle params,final Handler handler){
		final Tencent mTencent		= Tencent.createInstance("YOUR_QQ_APP_ID", activity);
		ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (null != mTencent) {
                	mTencent.shareToQQ(activity, params, new MIUiListener(handler));
                }
            }
        });
	}
	
	/**
	 * 发短信分享
	 */
	public void sendSMS(Context context,String title,String mString,String webpageUrl){
		// Title and text are separated by a newline, but the text and URL are joined with no
		// separator.
		String mmsg	= title + "\n"+ mString + webpageUrl;
	    Uri smsToUri= Uri.parse("smsto:");   
	    Intent mIntent	= new Intent(android.content.Intent.ACTION_SENDTO);  
	    mIntent.putExtra("sms_body", mmsg);   
	    mIntent.setData(smsToUri);   
	    ((Activity) context).startActivityForResult(mIntent, 1002);
	}
	
	/**
	 * Maps Tencent share outcomes onto empty messages for the caller's Handler.
	 */
	private class MIUiListener implements IUiListener {
		private Handler handler;
		public MIUiListener(Handler handler){
			this.handler	= handler;
		}

		@Override
		public void onCancel() {
			handler.sendEmptyMessage(11);
		}

		@Override
		public void onComplete(Object response) {
			 handler.sendEmptyMessage(10);
		}

		@Override
		public void onError(UiError e) {
			handler.sendEmptyMessage(12);
		}
	}
}
