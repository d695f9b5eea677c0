/*
 * Callbacks a WheelView listener gets when scrolling starts and when it stops.
 */
package com.solvodex.lingyou.live.view;

import com.solvodex.lingyou.view.wheelview.WheelView;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
