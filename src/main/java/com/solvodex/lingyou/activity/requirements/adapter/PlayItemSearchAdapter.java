/*
 * Lists play-item search results by reusing the city selection row layout. Each row shows the
 * item's name with an add icon, and taps on the marker area go to the adapter's child-click
 * listener rather than a row click.
 */
package com.solvodex.lingyou.activity.requirements.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.other.SelectPlayItemResult;

import java.util.List;

public class PlayItemSearchAdapter extends BaseQuickAdapter<SelectPlayItemResult.ResultBean> {
    public PlayItemSearchAdapter(List<SelectPlayItemResult.ResultBean> data) {
        super(R.layout.adapter_select_city_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectPlayItemResult.ResultBean item) {
        helper.setText(R.id.tv_adapter_select_city_item_city_name,item.getName())
                .setImageResource(R.id.iv_adapter_select_city_item_add_icon,R.mipmap.icon_choose_add)
                .addOnClickListener(R.id.ll_adapter_select_city_item_select_remark);
    }
}
