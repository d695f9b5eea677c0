package com.solvodex.lingyou.live.view;

import com.solvodex.lingyou.view.wheelview.WheelView;

/**
 * One callback per change, receiving both the previous and new values.
 */
public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     * @param wheel the wheel view whose state has changed
     * @param oldValue 当前滚轮所显示的item值
     * @param newValue 滚轮最后停下时，中间item所显示的值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
