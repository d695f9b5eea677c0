package com.solvodex.lingyou.hux.ui;

/**
 * 活动群聊: extra "userId" 为群id, "programID" 为活动id。
 */
public class ChatActivity2 extends ChatActivity {

	@Override
	protected String getChatTitle() {
		String programID = getIntent().getStringExtra("programID");
		return programID == null ? "群聊" : "活动群聊 " + programID;
	}
}
