/*
 * An immutable event holding one boolean flag, which LuckyControl posts on EventBus when its rob
 * check fails.
 */
package com.solvodex.lingyou.live.hongbao;

/**
 * Describe: 是否是点击过的事件
 */

public class LuckyClickEvent {
    private final boolean isClick;

    public LuckyClickEvent(boolean isClick) {
        this.isClick = isClick;
    }

    public boolean isClick() {
        return isClick;
    }
}
