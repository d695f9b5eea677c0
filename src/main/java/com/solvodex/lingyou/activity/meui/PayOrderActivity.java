package com.solvodex.lingyou.activity.meui;

import android.content.Intent;
import android.os.Bundle;

import com.solvodex.lingyou.activity.PayActivity;

/**
 * Pays an order from the order screens. They send "orderNo", "price" (the total in cents, as a
 * double) and "guideId"; the payment page reads the order as "orderId" and the amount as "amount".
 */
public class PayOrderActivity extends PayActivity {

	@Override
	public void initParms(Bundle parms) {
		Intent it = getIntent();
		it.putExtra("orderId", it.getStringExtra("orderNo"));
		it.putExtra("amount", String.valueOf((long) it.getDoubleExtra("price", 0)));
		super.initParms(parms);
	}
}
