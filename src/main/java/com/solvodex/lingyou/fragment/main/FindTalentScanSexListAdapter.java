/*
 * Renders the sex options as chips with a single selection chosen by row position. The row whose
 * layout position equals mDefaultSelect gets orange text and the selected background. The default
 * -1 matches no row. setSelectItem only stores the index, so the caller must refresh the list.
 */
package com.solvodex.lingyou.fragment.main;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;

import java.util.List;

public class FindTalentScanSexListAdapter extends BaseQuickAdapter<String> {

    private final int selectedBg;
    private final int normalBg;
    private final int selectTextColor;
    private final int normalTextColor;


    private int mDefaultSelect = -1;

    public FindTalentScanSexListAdapter(List<String> data, int selectItem) {
        super(R.layout.adapter_find_talent_scan_sex_list
                , data);
        this.mDefaultSelect = selectItem;
        selectedBg = R.drawable.rect_organe_gray;
        normalBg = R.drawable.rect_black_gray;
        selectTextColor = Color.parseColor("#FF6432");
        normalTextColor = Color.parseColor("#666666");
    }

    public void setSelectItem(int selectItem) {
        this.mDefaultSelect = selectItem;
    }

    @Override
    protected void convert(BaseViewHolder holder, String bean) {
        // With an index of 1, only the second row is highlighted.
        holder.setText(R.id.tv_find_talent_sex_name, bean)
                .setTextColor(R.id.tv_find_talent_sex_name
                        , mDefaultSelect == holder.getLayoutPosition() ? selectTextColor : normalTextColor)
                .setBackgroundRes(R.id.tv_find_talent_sex_name
                        , mDefaultSelect == holder.getLayoutPosition() ? selectedBg : normalBg);
    }
}
