/*
 * Listens for the received-order action that MessageReceiver broadcasts and opens the order
 * screen, copying over the guide id and order number.
 */
package com.solvodex.lingyou.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solvodex.lingyou.activity.BeenReceiveOrderActivity;
import com.solvodex.lingyou.util.ToolLog;

public class BeenReceivedOrderReceiver extends BroadcastReceiver {
    /**
     * The same constant builds MessageReceiver's broadcast intent, so the two stay matched.
     */
    public static final String RECEIVED_ORDER = "com.solvodex.lingyou.receivedorder";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(RECEIVED_ORDER)) {
            ToolLog.e(RECEIVED_ORDER + "main", intent.getStringExtra("id"));
            Intent i = new Intent(context, BeenReceiveOrderActivity.class); // 上下文context
            // A receiver's context is not an activity, so the new-task flag is needed for
            // startActivity to be allowed.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Extras are copied unchecked; MessageReceiver only sends when both values are
            // non-empty.
            i.putExtra("PARAM_GUIDE_ID", intent.getStringExtra("PARAM_GUIDE_ID"));
            i.putExtra("PARAM_ORDER_NO", intent.getStringExtra("PARAM_ORDER_NO"));
//            guideId 导游ID
//            orderNo 订单号
            context.startActivity(i);
        }
    }
}
