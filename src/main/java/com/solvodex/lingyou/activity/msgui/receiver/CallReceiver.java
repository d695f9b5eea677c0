/*
 * Handles an incoming-call broadcast. It ignores the broadcast unless DemoHelper reports a
 * logged-in user, then reads the caller's username and call type from the intent extras, treats
 * type "video" as a video call and logs the arrival.
 */
package com.solvodex.lingyou.activity.msgui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.util.EMLog;
import com.solvodex.lingyou.hux.DemoHelper;

public class CallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if(!DemoHelper.getInstance().isLoggedIn()){
			return;
		}
		// 拨打方username
		String from = intent.getStringExtra("from");
		// call type
		String type = intent.getStringExtra("type");
		boolean isVideoCall = "video".equals(type);
		EMLog.d("CallReceiver", "app received a incoming call");
		
	}
}
