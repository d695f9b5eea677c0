/*
 * Lists the sort options with one selected row, chosen by layout position. That row gets orange
 * text and its check icon is shown, while every other row stays gray with the icon hidden. The
 * default index 0 selects the first row. setSelectItem stores a new index without refreshing the
 * list.
 */
package com.solvodex.lingyou.fragment.main;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;

import java.util.List;

public class FindTalentSortListAdapter extends BaseQuickAdapter<String> {

    private int mDefaultSelect = 0;

    int selectedColor = Color.parseColor("#FF6432");
    int defaultColor = Color.parseColor("#666666");

    public FindTalentSortListAdapter(List<String> data, int selectItem) {
        super(R.layout.adapter_find_talent_sort_list
                , data);
        this.mDefaultSelect = selectItem;
    }

    public void setSelectItem(int selectItem) {
        this.mDefaultSelect = selectItem;
    }

    @Override
    protected void convert(BaseViewHolder holder, String bean) {
        holder.setText(R.id.tv_find_talent_sort_name, bean)
                .setTextColor(R.id.tv_find_talent_sort_name
                        , mDefaultSelect == holder.getLayoutPosition() ? selectedColor : defaultColor)
                .setVisible(R.id.iv_find_talent_auto_sort_selected, mDefaultSelect == holder.getLayoutPosition());
    }
}
