/*
 * Shows a short Snackbar, attached to a parent that Snackbar finds from the given view.
 */
package com.solvodex.lingyou.util;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Snackbar 提示
 */
public class ToolSnackbar {
	public static void showSnackbar(View view, String msg) {
		Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
	}
}
