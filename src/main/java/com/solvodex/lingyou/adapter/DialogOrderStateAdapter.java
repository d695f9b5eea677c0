/*
 * Lists order-state choices in a dialog. For each row it shows the name, shows the mark view only
 * when the state is checked, and colours the name by the checked flag.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.OrderStateBean;

import java.util.ArrayList;

public class DialogOrderStateAdapter extends BaseQuickAdapter<OrderStateBean> {
    private ArrayList<OrderStateBean> mDatas = new ArrayList<>();
    private Context mContext;

    public DialogOrderStateAdapter(Context context, ArrayList<OrderStateBean> data) {
        super(R.layout.item_dialog_order_state, data);
        mContext = context;
        mDatas = data;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OrderStateBean item) {
        baseViewHolder.setText(R.id.tv_dialog_order_state_name, item.getName())
                .setVisible(R.id.v_dialog_order_state_icon, item.isCheck());

        TextView tvName = baseViewHolder.getView(R.id.tv_dialog_order_state_name);

        // Both branches set the colour, so a recycled row that was checked before does not keep
        // the highlight.
        if (item.isCheck()) {
            tvName.setTextColor(mContext.getResources().getColor(R.color.community_tab_selector_color));

        } else {
            tvName.setTextColor(mContext.getResources().getColor(R.color.wallet_end_text));
        }
    }

}
