package com.solvodex.lingyou.live.view;

import com.solvodex.lingyou.view.wheelview.WheelView;

/**
 * Reports a tap on a wheel item, identified by its index.
 */
public interface OnWheelClickedListener {

    /**
     * Callback method to be invoked when wheel have be clicked
     * 点击item执行的方法。
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item,点击的item的位置
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
