/*
 * Callback that passes on a scroll offset rate together with an arrived flag.
 */
package com.solvodex.lingyou.live.widget;

/**
 * Description : 外抛滚动偏移率事件
 */
public interface ScrollListener {

    void onScroll(float rate, boolean arrived);

}
