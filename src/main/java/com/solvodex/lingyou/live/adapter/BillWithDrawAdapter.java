/*
 * Fills one row of the withdrawal history. The payout channel ("alipay" or "weixin") chooses a
 * leading icon and a localized name. The row also shows the request time, the deducted amount with
 * the anchor currency label and a minus sign, and the money paid out. The account-balance views
 * get their text but are always hidden.
 */
package com.solvodex.lingyou.live.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.adapter.holder.HnViewHolder;
import com.solvodex.lingyou.live.model.WithdrawLogModel;
import com.solvodex.lingyou.live.utils.HnUiUtils;

import java.util.List;

public class BillWithDrawAdapter extends HnBaseAdapter<WithdrawLogModel.DEntity.ItemsEntity> {
    public BillWithDrawAdapter(int layoutResId, List<WithdrawLogModel.DEntity.ItemsEntity> data, Context context) {
        super(layoutResId, data, context);
    }

    /**
     * Binds item into the row views looked up by id from the holder.
     */
    @Override
    public void setContent(HnViewHolder vh, WithdrawLogModel.DEntity.ItemsEntity item, int position) {
        TextView tv_bank_name = (TextView) vh.getViews(R.id.tv_bank_name);
        TextView tv_money = (TextView) vh.getViews(R.id.tv_money);
        TextView tv_apply_time = (TextView) vh.getViews(R.id.tv_apply_time);
        TextView tv_remains = (TextView) vh.getViews(R.id.tv_remains);
        TextView tv_account_remains = (TextView) vh.getViews(R.id.tv_account_bal);
        TextView tv_account_head = (TextView) vh.getViews(R.id.tv_account);
        TextView tv_account_end = (TextView) vh.getViews(R.id.tv_account_bal_end);

        // A null item leaves every view as it was, which on a recycled row means the previous
        // entry's content.
        if (item != null) {
            // Only "alipay" and "weixin" set the icon and name; any other type keeps the recycled
            // row's drawable and text.
            if ("alipay".equals(item.type)) {
                Drawable drawable = HnUiUtils.getResources().getDrawable(R.mipmap.cash_zhifubao);
                tv_bank_name.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tv_bank_name.setText(HnUiUtils.getString(R.string.alipay));
            } else if ("weixin".equals(item.type)) {
                Drawable drawable = HnUiUtils.getResources().getDrawable(R.mipmap.cash_weixin);
                tv_bank_name.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tv_bank_name.setText(HnUiUtils.getString(R.string.log_type_wechat));
            }
            tv_apply_time.setText(item.ctime);
            // The balance is written even though this view and its header and suffix are hidden
            // just below.
            tv_account_remains.setText(item.userdot);

            tv_account_head.setVisibility(View.GONE);
            tv_account_remains.setVisibility(View.GONE);
            tv_account_end.setVisibility(View.GONE);

            // Shows the deducted amount as the currency label, a full-width colon and a minus
            // sign, so dot "100" gives the label followed by "：-100".
            tv_remains.setText(HnUiUtils.getString(R.string.anchor_money) + "：-" + item.dot);
            tv_money.setText(item.money);
        }
    }
}
