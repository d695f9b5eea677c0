/*
 * Fills one row of the recharge history with amount, coins, status, time and resulting balance.
 * The status TextView's original colours are saved in its own tag the first time it is bound.
 * Every bind restores those colours first, so a recycled row that showed a failure in blue does
 * not carry that colour into the next item.
 */
package com.solvodex.lingyou.live.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.adapter.holder.HnViewHolder;
import com.solvodex.lingyou.live.model.PayLogModel;
import com.solvodex.lingyou.live.utils.HnUiUtils;

import java.util.List;

public class BillRechargeAdapter extends HnBaseAdapter<PayLogModel.DEntity.ItemsEntity> {
    public BillRechargeAdapter(int layoutResId, List<PayLogModel.DEntity.ItemsEntity> data, Context context) {
        super(layoutResId, data, context);
    }

    /**
     * Binds item into the row views looked up by id from the holder.
     */
    @Override
    public void setContent(HnViewHolder vh, PayLogModel.DEntity.ItemsEntity item, int position) {
        // money
        TextView tv_money = (TextView) vh.getViews(R.id.tv_money);
        // coin
        TextView tv_coin = (TextView) vh.getViews(R.id.tv_coin);
        // status
        TextView tv_status = (TextView) vh.getViews(R.id.tv_status);
        // ctime
        TextView tv_ctime = (TextView) vh.getViews(R.id.tv_ctime);
        //account balance
        TextView tv_account_bal = (TextView) vh.getViews(R.id.tv_account_bal);

        tv_money.setText(item.money);
        tv_coin.setText(item.coin);
        // The tag is keyed by R.id.tv_status and stored only once, so it always keeps the layout's
        // colours, never the blue set for a failed recharge.
        if (tv_status.getTag(R.id.tv_status) == null) {
            tv_status.setTag(R.id.tv_status, tv_status.getTextColors());
        }
        tv_status.setTextColor((ColorStateList) tv_status.getTag(R.id.tv_status));
        // Status "0" is waiting for payment, "1" is success and "-1" is failure, shown in blue.
        // Any other value leaves the status text unchanged.
        switch (item.status) {
            case "0":
                tv_status.setText(HnUiUtils.getString(R.string.bill_wait_pay));
                break;
            case "1":
                tv_status.setText(HnUiUtils.getString(R.string.succeed));
                break;
            case "-1":
                tv_status.setText(HnUiUtils.getString(R.string.fail));
                tv_status.setTextColor(Color.parseColor("#5e8aef"));
                break;
        }

        tv_ctime.setText(item.ctime);
        // The user's coin balance after this recharge goes in the account-balance view.
        tv_account_bal.setText(item.usercoin);
    }
}
