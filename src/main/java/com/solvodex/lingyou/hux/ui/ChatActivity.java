/*
 * Shows one conversation as a plain list of text lines and sends typed text to it. The target id,
 * chat type and order number come from the launch intent, and the order number is also kept in a
 * static field. Creation and each send rebuild the list from the conversation.
 */
package com.solvodex.lingyou.hux.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.requirements.ChatRequirementActivity;
import com.solvodex.lingyou.base.UmengBaseActivity;

import java.util.ArrayList;

/**
 * 聊天界面: extra "userId" 为对方用户id, "chatType" 1 单聊 2 群聊 (群聊时 "groupId" 为群id, "title" 为群名;
 * 活动群聊以 "userId" 传群id), "orderNo" 为相关订单号 (有时可查看该订单的需求)。
 * 消息经环信收发, 会话按对方或群保存。
 */
public class ChatActivity extends UmengBaseActivity implements View.OnClickListener {

	/** 当前聊天相关的订单号, 需求页面保存时使用 */
	public static String orderNo;

	protected String toChatUserId;
	protected int chatType;
	private EMConversation mConversation;
	private ArrayAdapter<String> mAdapter;
	private EditText mInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		// groupId wins when present; otherwise userId is the target. Every chat kind uses this
		// single id for the conversation lookup below.
		toChatUserId = getIntent().hasExtra("groupId") ? getIntent().getStringExtra("groupId") : getIntent().getStringExtra("userId");
		chatType = getIntent().getIntExtra("chatType", 1);
		// The field is static, so another chat screen opened later overwrites it; onResume
		// restores this screen's value.
		orderNo = getIntent().getStringExtra("orderNo");

		((TextView) findViewById(R.id.chat_title)).setText(getChatTitle());
		View requirement = findViewById(R.id.chat_requirement);
		// The requirement entry is shown only for a non-empty order number, and its click passes
		// that number on.
		requirement.setVisibility(TextUtils.isEmpty(orderNo) ? View.GONE : View.VISIBLE);
		requirement.setOnClickListener(this);
		findViewById(R.id.chat_back).setOnClickListener(this);
		findViewById(R.id.chat_send).setOnClickListener(this);
		mInput = (EditText) findViewById(R.id.chat_input);

		mConversation = EMChatManager.getInstance().getConversation(toChatUserId);
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		((ListView) findViewById(R.id.chat_message_list)).setAdapter(mAdapter);
		showMessages();
	}

	@Override
	protected void onResume() {
		super.onResume();
		orderNo = getIntent().getStringExtra("orderNo");
	}

	/** 标题: 单聊为对方id, 群聊为群名 (没有时为 "群聊") */
	protected String getChatTitle() {
		String title = getIntent().getStringExtra("title");
		// For a single chat, a missing userId makes the title the text "null".
		return chatType == 2 ? (title == null ? "群聊" : title) : String.valueOf(toChatUserId);
	}

	/** 显示会话中的消息: "昵称: 内容" */
	private void showMessages() {
		mAdapter.clear();
		for (EMMessage message : mConversation.getAllMessages()) {
			// Messages without a "nick" attribute show as ": text". Each body is read as a text
			// body.
			mAdapter.add(message.getStringAttribute("nick", "") + ": " + ((TextMessageBody) message.getBody()).getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.chat_back) {
			finish();
		} else if (id == R.id.chat_send) {
			String text = mInput.getText().toString().trim();
			if (!TextUtils.isEmpty(text)) {
				EMMessage message = EMMessage.createTxtSendMessage(text, toChatUserId);
				// Any chatType other than 2 is sent as a single chat.
				if (chatType == 2) {
					message.setChatType(EMMessage.ChatType.GroupChat);
				}
				// Other clients' lists show this nick before the text, in the same "nick: text"
				// form.
				message.setAttribute("nick", MyApplication.userName);
				EMChatManager.getInstance().sendMessage(message, null);
				showMessages();
				// The input is cleared only after a non-empty text was sent.
				mInput.setText("");
			}
		} else if (id == R.id.chat_requirement) {
			Intent intent = new Intent(this, ChatRequirementActivity.class);
			intent.putExtra("orderNo", orderNo);
			startActivity(intent);
		}
	}
}
