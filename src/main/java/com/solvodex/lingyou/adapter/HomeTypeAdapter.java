/*
 * Shows live category names in a list with one position highlighted. sendFlag stores the selected
 * index, and each convert compares it with the row's layout position to choose logo_color or
 * gray_font_color.
 */
package com.solvodex.lingyou.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.LiveClassItem;

import java.util.List;

public class HomeTypeAdapter extends BaseQuickAdapter<LiveClassItem> {
    private Context mContext;
    /**
     * Selected index; it starts at 0, so the first row is highlighted until sendFlag is called.
     */
    private int mPosition;

    public HomeTypeAdapter(Activity context, List<LiveClassItem> tags) {
        super(R.layout.type_item, tags);
        this.mContext = context;
    }

    /**
     * Only stores the index: colors change when rows are bound again, so the caller must trigger a
     * rebind, for example notifyDataSetChanged, for the highlight to move.
     */
    public void sendFlag(int position) {
        this.mPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LiveClassItem liveClassItem) {
        setCategoryTextAndColor(baseViewHolder, liveClassItem);
    }

    private void setCategoryTextAndColor(BaseViewHolder helper, LiveClassItem item) {
        TextView tvCategory = (TextView) helper.getView(R.id.tv_live_type);
        helper.setText(R.id.tv_live_type, item.getName());
        int adapterPosition = helper.getLayoutPosition();
        // Both branches set a color, so a recycled view never keeps the highlight of its previous
        // row.
        if (mPosition == adapterPosition) {
            tvCategory.setTextColor(mContext.getResources().getColor(R.color.logo_color));
        } else {
            tvCategory.setTextColor(mContext.getResources().getColor(R.color.gray_font_color));
        }
    }


}
