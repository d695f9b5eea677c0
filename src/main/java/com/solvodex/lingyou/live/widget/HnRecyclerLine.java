/*
 * DividerItemDecoration that passes the context and orientation through unchanged; the divider
 * drawing comes from the parent class.
 */
package com.solvodex.lingyou.live.widget;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * 列表行之间的细线，按给定方向
 */
public class HnRecyclerLine extends DividerItemDecoration {

    public HnRecyclerLine(Context context, int orientation) {
        super(context, orientation);
    }
}
