/*
 * Integer and boolean settings for a banner's indicator: styles 0 to 4, positions 5 to 7,
 * auto-play on, a play interval of 2000, indicator size 20 and padding 5.
 */
package com.solvodex.lingyou.live.utils;

public class BannerConfig {

    /**
     * 指示器模式
     */
    public static final int CIRCLE_INDICATOR = 1;  //圆形指示器
    public static final int NUM_INDICATOR = 2;  //数字指示器
    public static final int NUM_INDICATOR_TITLE = 3; //数字指示器+标题
    public static final int CIRCLE_INDICATOR_TITLE = 4;  //圆形指示器+标题
    public static final int NOT_INDICATOR = 0;
    /**
     * 指示器位置
     */
    public static final int LEFT = 5;
    /**
     * Positions take values 5 to 7, so none of them is equal to an indicator-style value.
     */
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
    /**
     * 自动轮播
     */
    public static final boolean IS_AUTO_PLAY = true;
    /**
     * 自动轮播时间
     */
    public static final int TIME = 2000;

    public static final int INDICATOR_SIZE = 20;

    public static final int PADDING_SIZE = 5;

}
