/*
 * Binds distribution orders into item_distribution rows. Each row shows a state label, the order
 * type, title, user name, dates, total price and income. getState turns the order's state code
 * into a label. The income line reads as final income only for state "12" and as expected income
 * otherwise, each with its own colour. The count view is always hidden.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.DistributionModel;
import com.solvodex.lingyou.live.utils.HnUiUtils;

import java.util.ArrayList;

public class DistributionAdapter extends BaseQuickAdapter<DistributionModel> {
    private final ArrayList<DistributionModel> data;
    private Context mContext;

    public DistributionAdapter(Context context, ArrayList<DistributionModel> data) {
        super(R.layout.item_distribution, data);
        mContext = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DistributionModel distributionModel) {
        baseViewHolder.setText(R.id.tv_item_distribution_order_state, getState(distributionModel))
                .setText(R.id.tv_item_distribution_order_type, distributionModel.getOrderTypeName())
                .setText(R.id.tv_item_distribution_title, distributionModel.getTitle())
                .setText(R.id.tv_item_distribution_bourn, distributionModel.getUserName())
                .setText(R.id.tv_item_distribution_depart_date, distributionModel.getStartDate())
                .setText(R.id.tv_item_distribution_finish_date, distributionModel.getEndDate())
                .setText(R.id.tv_item_distribution_price, "订单价格：¥" + distributionModel.getTotalAmount())
                .setVisible(R.id.tv_item_distribution_num,false)
                .setText(R.id.tv_item_distribution_close_price, "收益：¥" + distributionModel.getIncome());

        // The income text set in the chain above is overwritten here according to state. A null
        // state falls to the else branch, because the comparison starts from the literal.
        TextView textView = baseViewHolder.getView(R.id.tv_item_distribution_close_price);
        //已完成
        if ("12".equals(distributionModel.getState())) {
            textView.setTextColor(HnUiUtils.getColor(R.color.community_tab_selector_color));
            textView.setText("收益：¥" + distributionModel.getIncome());
        } else {
            textView.setText("预计收益：¥" + distributionModel.getIncome());
            textView.setTextColor(HnUiUtils.getColor(R.color.seting_font_color));

        }
    }


    /**
     * Maps each known state code to its label, for example "12" to "已完成". An unknown code is shown
     * as it stands. The state must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    private String getState(DistributionModel distributionModel) {
        String state;
        switch (distributionModel.getState()) {
            case "22":
                state = "出游中";
                break;
            case "4":
                state = "预订成功";
                break;
            case "0":
                state = "取消";
                break;
            case "12":
                state = "已完成";
                break;
            case "99":
                state = "预订失败";
                break;
            case "2":
                state = "待支付";
                break;
            case "6":
                state = "待确认";
                break;
            case "8":
                state = "超时";
                break;
            case "5":
                state = "已评价";
                break;
            case "23":
                state = "退款中";
                break;
            case "24":
                state = "已退款";
                break;
            default:
                state = distributionModel.getState();
        }
        return state;
    }


}
