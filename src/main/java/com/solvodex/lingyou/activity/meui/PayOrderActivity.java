/*
 * Copies the extras sent by the order page into the names PayActivity reads, on the activity's own
 * intent, before handing on to PayActivity's initParms.
 */
package com.solvodex.lingyou.activity.meui;

import android.content.Intent;
import android.os.Bundle;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.PayActivity;

/**
 * 订单支付：订单页传来"orderNo"、"price"（总额，单位分，double）和"guideId"；
 * 支付页读的是"orderId"、"amount"和付款人"visitorId"
 */
public class PayOrderActivity extends PayActivity {

	@Override
	public void initParms(Bundle parms) {
		Intent it = getIntent();
		it.putExtra("orderId", it.getStringExtra("orderNo"));
		// The cast drops any fraction: a price of 1999.9 gives "1999", and a missing price gives
		// "0".
		it.putExtra("amount", String.valueOf((long) it.getDoubleExtra("price", 0)));
		it.putExtra("visitorId", MyApplication.userId);
		// Called last so PayActivity finds the copied extras already in the intent.
		super.initParms(parms);
	}
}
