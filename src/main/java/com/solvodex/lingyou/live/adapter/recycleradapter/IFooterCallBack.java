/*
 * Callbacks a list footer implements to follow load-more states, report its height and toggle its
 * visibility.
 */
package com.solvodex.lingyou.live.adapter.recycleradapter;

public interface IFooterCallBack {

    void onStateReady();

    void onStateRefreshing();

    void onStateFinish(boolean hasMore);

    void onStateComplete();

    void onReleaseToLoadMore();

    /***
     * 获取底部控件高度
     *
     * @return
     */
    public int getFooterHeight();

    void show(boolean show);

    boolean isShowing();

}
