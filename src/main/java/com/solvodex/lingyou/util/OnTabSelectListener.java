/*
 * Callback for tab selection and for a repeat tap on the tab already selected.
 */
package com.solvodex.lingyou.util;

public interface OnTabSelectListener {
    /**
     * 切换Tab
     */
    void onTabSelect(int position);

    /**
     * 再次点击某个position
     */
    void onTabReselect(int position);
}
