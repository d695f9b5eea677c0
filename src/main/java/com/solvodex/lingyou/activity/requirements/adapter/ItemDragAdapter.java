/*
 * Binds draggable trip-day rows showing a D-prefixed day number, the city, the display date, an
 * optional description and a divider. Taps on the delete control go to the child-click listener.
 */
package com.solvodex.lingyou.activity.requirements.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.other.TripSecBean;

import java.util.List;

public class ItemDragAdapter extends BaseItemDraggableAdapter<TripSecBean> {

    public ItemDragAdapter(List data) {
        super(R.layout.item_draggable_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TripSecBean item) {

        helper.setText(R.id.tv_provide_travel_day_header,"D"+item.getDayNo())
                .setText(R.id.tv_travel_city_name,item.getCity())
                .setText(R.id.tv_travel_play_date,item.getShowDate())
                .addOnClickListener(R.id.tv_travel_item_delete)
        ;
        final TextView tvRemark = helper.getView(R.id.tv_travel_city_simple_intro);
        String content = item.getContent();
        // Reset first because rows are recycled; without it, an empty content would leave the
        // previous row's text showing.
        tvRemark.setText("");
        tvRemark.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(content)) {
            tvRemark.setText(content);
            tvRemark.setVisibility(View.VISIBLE);
        }

        // The divider is hidden only on the row whose layout position equals the data size, for
        // example position 5 when there are five items.
        boolean hasDiver = helper.getLayoutPosition() == mData.size() ? false : true;

        helper.setVisible(R.id.tv_provide_travel_day_bottom_diver, hasDiver);
    }

}
