/*
 * Declares two callbacks, one to show an error view and one to show the normal view.
 */
package com.solvodex.lingyou.util;

public interface OnErrorCallBack {
    public void showErrorView();
    public void showOkView();
}
