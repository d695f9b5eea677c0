/*
 * Pairs the clicked View with its danmu data bean and holds both read-only for whoever handles the
 * click.
 */
package com.solvodex.lingyou.live.utils;

import android.view.View;

import com.solvodex.lingyou.live.model.DanmuMessageInfo;

/**
 * Description: 弹幕点击Event
 */

public class DanmuClickEvent {
    private final DanmuMessageInfo.DataBean entity;
    private final View v;

    /**
     * The View comes first here, while OnlineHeaderEvent takes its position first.
     */
    public DanmuClickEvent(View v, DanmuMessageInfo.DataBean entity) {
        this.entity = entity;
        this.v = v;
    }

    public DanmuMessageInfo.DataBean getEntity() {
        return entity;
    }

    public View getV() {
        return v;
    }
}
