package com.solvodex.lingyou.live.widget;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * A thin line between the rows of a list, across the given orientation.
 */
public class HnRecyclerLine extends DividerItemDecoration {

    public HnRecyclerLine(Context context, int orientation) {
        super(context, orientation);
    }
}
