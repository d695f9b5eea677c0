package com.solvodex.lingyou.live.view;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * A thin line between the rows of a list, across the given orientation.
 */
public class HnRecyclerLine1 extends DividerItemDecoration {

    public HnRecyclerLine1(Context context, int orientation) {
        super(context, orientation);
    }
}
