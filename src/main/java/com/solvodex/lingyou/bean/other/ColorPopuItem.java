/*
 * Bundles an int message, a click listener and a color for one clickable entry. color holds a
 * resource id, defaulting to R.color.blue2, not a resolved color value; listener stays null until
 * set.
 */
package com.solvodex.lingyou.bean.other;

import android.view.View;

import com.solvodex.lingyou.R;

public class ColorPopuItem {

    int itemMsg;

    int color =  R.color.blue2;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getItemMsg() {
        return itemMsg;
    }

    public void setItemMsg(int itemMsg) {
        this.itemMsg = itemMsg;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    View.OnClickListener listener ;
}
