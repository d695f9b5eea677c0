/*
 * Pull directions for refresh and loading, each with an integer code.
 */
package com.solvodex.lingyou.live.widget;

/**
 * 下拉刷新和上拉加载方向的设置
 */

public enum SwipeRefreshLayoutDirection {
    TOP(0),
    BOTTOM(1),
    BOTH(2);

    private int mValue;

    private SwipeRefreshLayoutDirection(int value) {
        mValue = value;
    }

    /**
     * Linear search by code: 0 gives TOP, 1 BOTTOM and 2 BOTH; any unknown code, such as 5, also
     * returns BOTH.
     */
    public static SwipeRefreshLayoutDirection getFromInt(int value) {
        for (SwipeRefreshLayoutDirection mode : values()) {
            if (mode.mValue == value) {
                return mode;
            }
        }

        return BOTH;
    }
}
