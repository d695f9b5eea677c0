/*
 * Renders a list of city names and shows the selection marker on the row whose text equals the
 * currently selected string.
 */
package com.solvodex.lingyou.activity.requirements.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;

import java.util.List;

public class CitySelectAdapter extends BaseQuickAdapter<String> {

    private String mSelectItem ;
    public CitySelectAdapter(List<String> data,String select) {
        super(R.layout.adapter_select_city_item, data);
        this.mSelectItem = select ;
    }

    public void setSelect(String select){
        this.mSelectItem = select ;
        // Rebinds every row so the marker moves from the old selection to the new one.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // No row is marked when the selection is null or matches no item.
        boolean isSelect = item.equals(mSelectItem);
        helper.setText(R.id.tv_adapter_select_city_item_city_name,item)
                .setVisible(R.id.ll_adapter_select_city_item_select_remark,isSelect);
    }
}
