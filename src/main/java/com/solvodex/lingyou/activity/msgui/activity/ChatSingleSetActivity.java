/*
 * Shows the settings screen for a one-to-one chat. The peer id comes from the saved Bundle when
 * the activity is being recreated, and otherwise from the launching intent's "chatId" extra.
 * initData uses that id to fill in the name and avatar from the local UserDao record.
 * clearAllHistory and showBigImage are public and take a View, the form Android expects for click
 * handlers declared in a layout. Clearing history is a two-step round trip: a confirmation
 * activity is started for a result, and the conversation is cleared only when that activity
 * returns RESULT_OK.
 */
package com.solvodex.lingyou.activity.msgui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.easemob.chat.EMChatManager;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.msgui.bean.HeaderImageInfo;
import com.solvodex.lingyou.activity.msgui.db.UserDao;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

/**
 * 单聊设置界面
 */
public class ChatSingleSetActivity extends Activity implements OnClickListener{

	private String toChatUsername;
	private Context context;
	private MyApplication app;
	private UserDao dao;
	private AbImageLoader loader;

	private TextView tvUserName;
	private ImageView imgHeader;
	
	private String imgPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chat_single_set);
		// Restored state takes priority, so after recreation the id is read back from the key that
		// onSaveInstanceState writes.
		if (savedInstanceState != null) {
			toChatUsername = savedInstanceState.getString("chatId");
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		else{
			toChatUsername = getIntent().getStringExtra("chatId");
		}
		context = this;
		app = MyApplication.getInstance();
		app.addActivity(this);
		dao = new UserDao(this);
		loader = AbImageLoader.newInstance(context);
		// Caps the size the loader decodes avatars to, at 150 by 150.
		loader.setMaxWidth(150);
		loader.setMaxHeight(150);
		// initUI must run first, because initData writes into the views that initUI looks up.
		initUI();
		initData();
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}
	
	private void initUI(){
		findViewById(R.id.backbtn).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("聊天设置");
		
		imgHeader = (ImageView) findViewById(R.id.img_header_set);
		
		tvUserName = (TextView) findViewById(R.id.tv_user_name);
	}
	
	private void initData(){
		// Returns null when there is no local record for this id; the avatar then falls back to
		// the default icon and imgPath stays null.
		HeaderImageInfo user = dao.queryPathById(toChatUsername);
		if(user != null){
			tvUserName.setText(user.getUsername());
			
			imgPath = user.getImgPath();
			loader.display(imgHeader, imgPath);
		}
		else{
			imgHeader.setImageResource(R.drawable.phono_icon);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Same "chatId" key that onCreate reads on recreation.
		outState.putString("chatId", toChatUsername);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
	
	/**
	 * 清空此聊天记录
	 * @param view
	 */
	public void clearAllHistory(View view) {
		String st = getResources().getString(R.string.Whether_to_empty_all_chats);
		// AlertDialog has no import here, so it is a class in this package and is launched as an
		// activity; its answer comes back through onActivityResult under
		// REQUEST_CODE_EMPTY_HISTORY.
		startActivityForResult(new Intent(this, AlertDialog.class).putExtra("titleIsCancel", true).putExtra("msg", st).putExtra(
				"cancel", true), REQUEST_CODE_EMPTY_HISTORY);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		//清空聊天记录
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case REQUEST_CODE_EMPTY_HISTORY:
				//清空聊天记录
				EMChatManager.getInstance().clearConversation(toChatUsername);
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Links the confirmation launch to its branch in onActivityResult; it only has to differ from
	 * other request codes this activity uses.
	 */
	private static final int REQUEST_CODE_EMPTY_HISTORY = 2;
	
	public void showBigImage(View v){
		Intent intent = new Intent(this, ShowBigImageActivity.class);
		// Passes the path that initData stored; it is null when no user record was found.
		intent.putExtra("url", imgPath);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			app.removeActivity(this);
			finish();
			break;

		default:
			break;
		}
	}
}
