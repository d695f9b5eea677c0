/*
 * Renders kind labels as toggle chips: a label found in the selection list gets orange text and
 * the selected background, and any other label stays gray. The constructor keeps the caller's list
 * by reference, so setSelectItem changes that list as well. Toggling does not redraw anything; the
 * caller must refresh the adapter.
 */
package com.solvodex.lingyou.fragment.main;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;

import java.util.ArrayList;
import java.util.List;

public class FindTalentScanKindListAdapter extends BaseQuickAdapter<String> {

    private final int selectedBg;
    private final int normalBg;
    private final int selectTextColor;
    private final int normalTextColor;

    private ArrayList<String> mDefaultSelect = new ArrayList<>();

    public FindTalentScanKindListAdapter(List<String> data, ArrayList<String> selectItem) {
        super(R.layout.adapter_find_talent_scan_sex_list
                , data);
        this.mDefaultSelect = selectItem;
        selectedBg = R.drawable.rect_organe_gray;
        normalBg = R.drawable.rect_black_gray;
        selectTextColor = Color.parseColor("#FF6432");
        normalTextColor = Color.parseColor("#666666");
    }

    // 切换该项的选中状态
    public void setSelectItem(String selectItem) {
        if (mDefaultSelect == null) {
            mDefaultSelect = new ArrayList<>();
        }
        // A label already in the list is removed and a missing one is added, so repeated taps
        // alternate.
        if (mDefaultSelect.contains(selectItem)) {
            mDefaultSelect.remove(selectItem);
        } else {
            mDefaultSelect.add(selectItem);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, String bean) {
        // Selection is matched by label text, not by row position.
        boolean isSelect = mDefaultSelect.contains(bean);
        holder.setText(R.id.tv_find_talent_sex_name, bean)
                .setTextColor(R.id.tv_find_talent_sex_name
                        , isSelect ? selectTextColor : normalTextColor)
                .setBackgroundRes(R.id.tv_find_talent_sex_name
                        , isSelect ? selectedBg : normalBg);
    }
}
