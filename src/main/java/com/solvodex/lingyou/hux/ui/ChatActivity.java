package com.solvodex.lingyou.hux.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.requirements.ChatRequirementActivity;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.hux.DemoHelper;

import java.util.List;

/**
 * 聊天界面: extra "userId" 为对方用户id (群聊时为群id), "chatType" 1 单聊 2 群聊,
 * "orderNo" 为相关订单号 (有时可查看该订单的需求)。
 */
public class ChatActivity extends UmengBaseActivity implements View.OnClickListener {

	/** 当前聊天相关的订单号, 需求页面保存时使用 */
	public static String orderNo;

	protected String toChatUserId;
	protected int chatType;
	private List<String> mMessages;
	private ArrayAdapter<String> mAdapter;
	private EditText mInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		toChatUserId = getIntent().getStringExtra("userId");
		chatType = getIntent().getIntExtra("chatType", 1);
		orderNo = getIntent().getStringExtra("orderNo");

		((TextView) findViewById(R.id.chat_title)).setText(getChatTitle());
		View requirement = findViewById(R.id.chat_requirement);
		requirement.setVisibility(TextUtils.isEmpty(orderNo) ? View.GONE : View.VISIBLE);
		requirement.setOnClickListener(this);
		findViewById(R.id.chat_back).setOnClickListener(this);
		findViewById(R.id.chat_send).setOnClickListener(this);
		mInput = (EditText) findViewById(R.id.chat_input);

		mMessages = DemoHelper.getInstance().getConversation(String.valueOf(toChatUserId));
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mMessages);
		((ListView) findViewById(R.id.chat_message_list)).setAdapter(mAdapter);
	}

	/** 标题: 单聊为对方id, 群聊为 "群聊" */
	protected String getChatTitle() {
		return chatType == 2 ? "群聊" : String.valueOf(toChatUserId);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.chat_back) {
			finish();
		} else if (id == R.id.chat_send) {
			String text = mInput.getText().toString().trim();
			if (!TextUtils.isEmpty(text)) {
				mMessages.add(MyApplication.userName + ": " + text);
				mAdapter.notifyDataSetChanged();
				mInput.setText("");
			}
		} else if (id == R.id.chat_requirement) {
			Intent intent = new Intent(this, ChatRequirementActivity.class);
			intent.putExtra("orderNo", orderNo);
			startActivity(intent);
		}
	}
}
