/*
 * Holds only a listener interface: one callback for a chosen button by index, and one for
 * dismissal with a cancel flag.
 */
package com.solvodex.lingyou.view.dialog;

/**
 * 底部选项菜单; 使用者实现 ActionSheetListener 接收选中的选项和关闭。
 */
public class ActionSheet {

	public interface ActionSheetListener {
		void onDismiss(ActionSheet actionSheet, boolean isCancel);

		void onOtherButtonClick(ActionSheet actionSheet, int index);
	}
}
