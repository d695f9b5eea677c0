/*
 * Runs one chat screen, either a one-to-one chat (isgroup 1) or a group chat tied to an activity
 * (isgroup 0). The peer id, name and image come from the launching intent, or from the custom JSON
 * of a tapped push notification read in onStart. The first onStart builds the views, registers a
 * broadcast receiver, loads messages from the local DataDBDao and sends a conf request to the
 * server. Sent messages go out by HTTP GET; a success reply reaches the main-thread handler, which
 * shows the message, stores it and updates the conversation list row. Pulling down loads older
 * 20-row pages from the database, and the broadcast appends newly stored messages.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MainActivity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.adapter.ChatRoomAdapter;
import com.solvodex.lingyou.bean.ChatContentBean;
import com.solvodex.lingyou.bean.GroupChatContentBean;
import com.solvodex.lingyou.bean.MessageListBean;
import com.solvodex.lingyou.db.DataDBDao;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊聊界面
 */
public class ChatRoomActivity extends Activity implements
		View.OnClickListener, AbPullToRefreshView.OnHeaderRefreshListener {
	private Context context;
	private MyApplication app;
	private DataDBDao dao;
	private AbHttpUtil mAbHttpUtil;
	private Dialog dialog;
	private LinearLayout backbtn;// 返回按钮
	private LinearLayout rightbtn;// 详情按钮
	private AbPullToRefreshView mAbPullToRefreshView;// 下拉刷新视图
	private ListView listView;// 消息列表listView
	private List<ChatContentBean> list;// 消息列表
	private ChatRoomAdapter adapter;
	private EditText msgEditText;// 输入框
	private Button sendbtn;// 发送按钮
	/**
	 * In group mode this holds the activity id, which is sent as actiId and passed on to
	 * GroupMemberActivity.
	 */
	private String openid;// 对方openid(聊聊好友)或者熊猫福利的openid(版主身份)
	private String name;// 好友名字或者熊猫福利名称
	private int isgroup;// 聊天类型 0：熊猫福利 ，1：聊聊
	private String headurl;// 好友头像
	/**
	 * Activity image, used only in group mode in place of headurl.
	 */
	private String actiImg;
	/**
	 * Trimmed text of the last send, kept so the success handler can echo it; it holds raw
	 * newlines, not the br form sent to the server.
	 */
	private String content;// 聊天内容
	/**
	 * Page paging state for pull-down loading, counted in pages of 20 rows as passed to the DAO.
	 */
	private int totalPage = 0;
	private int currentPage = 0;
	/**
	 * Guards onStart so views, receiver, data and the conf request are set up once per instance,
	 * although onStart runs on every return to the foreground.
	 */
	private boolean isfirst = true;
	/**
	 * Set to 1 when the chat was opened from a push click; both back paths then start MainActivity
	 * before finishing.
	 */
	private int xgcome = 0;// 是否是信鸽推送过来的

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chat_room);
		app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);
		mAbHttpUtil = AbHttpUtil.getInstance(getApplicationContext());
		mAbHttpUtil.setTimeout(30 * 1000);
		mAbHttpUtil.setEncode("UTF-8");
		dialog = ProgressBarUtil.getProgressBar(context);
		dao = new DataDBDao(context);
		openid = getIntent().getStringExtra("openid");
		name = getIntent().getStringExtra("name");
		isgroup = getIntent().getIntExtra("isgroup", 1);// 1为聊聊 0为熊猫福利
		// isgroup picks which field the headurl extra fills: actiImg for group mode, headurl for
		// private chat.
		if (isgroup == 0) {
			actiImg = getIntent().getStringExtra("headurl");// 活动图片
		} else {
			headurl = getIntent().getStringExtra("headurl");
		}
		// Only SaveInstanceStateUtil's own data is restored here; views are built later in
		// onStart.
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A non-null result carries the tapped push; its fields then replace the intent extras.
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		if (click != null) {
			String custom = click.getCustomContent();// json格式的消息内容
			if (custom != null && custom.length() != 0) {
				try {
					JSONObject obj = new JSONObject(custom);
					openid = obj.getString("fromUser");
					headurl = obj.getString("headImgUrl");
					// A custom JSON without actiId means a private message; with actiId it is a
					// group message, titled by the push title.
					if (!obj.has("actiId")) {
						isgroup = 1;
						name = obj.getString("nickName");
					} else {
						isgroup = 0;
						name = click.getTitle();
						actiImg = obj.getString("actiImg");
						// Only the part before the first pipe is the id, e.g. "A|B" gives "A".
						openid = obj.getString("actiId").split("\\|")[0];
					}
					// An exception is swallowed, so a missing key leaves the fields set before it
					// changed and xgcome still 0.
					xgcome = 1;
					SaveInstanceStateUtil.setData(context);
				} catch (Exception e) {
				}
			}
		}
		if (isfirst) {
			isfirst = false;
			initView();
			registerRece();
			initData();
			initConf(isgroup);
		}
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.title);
		// Titles longer than 9 characters, e.g. 10, are drawn at 16 so they fit.
		if (!"".equals(name) && name != null && name.length() > 9) {
			title.setTextSize(16.0f);
		}
		title.setText(name);
		backbtn = (LinearLayout) findViewById(R.id.chatroom_backbtn);
		backbtn.setOnClickListener(this);
		rightbtn = (LinearLayout) findViewById(R.id.chatroom_rightbtn);
		ImageView rightimg = (ImageView) findViewById(R.id.right_imageview);
		// The details button works only in group mode; in private chat it is disabled and its icon
		// hidden.
		if (isgroup == 0) {
			rightimg.setImageResource(R.drawable.txq_b);
			rightimg.setVisibility(View.VISIBLE);
			rightbtn.setOnClickListener(this);
		} else {
			rightbtn.setEnabled(false);
			rightimg.setVisibility(View.GONE);
		}
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.chatroom_mPullRefreshView);
		listView = (ListView) findViewById(R.id.chatroom_listview);
		list = new ArrayList<ChatContentBean>();
		adapter = new ChatRoomAdapter(context, list, isgroup);
		listView.setAdapter(adapter);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		// Only pull-down refresh is used; older pages load from the header.
		mAbPullToRefreshView.setLoadMoreEnable(false);
		msgEditText = (EditText) findViewById(R.id.chatroom_content_edittext);
		sendbtn = (Button) findViewById(R.id.chatroom_sendbtn);
		sendbtn.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		// Loads the rows the DAO returns for flag 0 for this peer and user.
		list.addAll(dao.selectChatMessage(isgroup, openid, MyApplication.userid,
				0));
		// With no such rows, the page count is fetched and page 1 is loaded through refreshData,
		// which also clears the list.
		if (list.size() == 0) {
			totalPage = dao.selectChatMsgCount(isgroup, 20, openid,
					MyApplication.userid);
			if (totalPage >= 1) {
				currentPage = 1;
				refreshData();
			}
		} else {
			// Times are compared as strings, which matches time order while they share a
			// fixed-width form such as yyyy-MM-dd HH:mm.
			Collections.sort(list, new Comparator<ChatContentBean>() {
				@Override
				public int compare(ChatContentBean lhs, ChatContentBean rhs) {
					return lhs.getTime().compareTo(rhs.getTime());
				}
			});
			adapter.notifyDataSetChanged();
			// Scrolls to the last row so the newest message is visible.
			listView.setSelection(adapter.getCount() - 1);
			// Called after the rows are shown, as the receiver does too.
			dao.updateChatMsg(isgroup, openid, MyApplication.userid);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chatroom_backbtn:
			// When the chat came from a push click, MainActivity is started before this screen
			// finishes.
			if (xgcome == 1) {
				startActivity(new Intent(context, MainActivity.class));
			}
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			break;
		case R.id.chatroom_rightbtn:
			Intent intent = new Intent(context, GroupMemberActivity.class);
			intent.putExtra("actiId", openid);
			intent.putExtra("actiImg", actiImg);
			intent.putExtra("actiName", name);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.chatroom_sendbtn:
			content = msgEditText.getText().toString().trim();
			if ("".equals(content)) {
				AbToastUtil.showToast(context, "请输入内容");
				break;
			}
			// Newlines are sent as br tags; the local echo keeps the plain text held in content.
			String str = content.replaceAll("\n", "<br>");
			sendMsg(isgroup, str);
			break;
		default:
			break;
		}
	}

	/**
	 * 开始聊天的时候发送请求记录
	 */
	private void initConf(int isgroup) {
		// Builds the conf request; group mode sends activity fields, private mode sends both
		// users' ids, names and head images.
		AbRequestParams params = new AbRequestParams();
		if (isgroup == 0) {
			params.put("cmd", "ADD_GROUP_CONF");
			params.put("actiId", openid);
			params.put("userId", MyApplication.userid);
			params.put("actiName", name);
			params.put("actiImgUrl", actiImg);
		} else {
			params.put("cmd", "ADD_PRIVATE_CONF");
			params.put("fromUser", MyApplication.userid);
			params.put("fromNickName", MyApplication.userName);
			params.put("fromHeadImgUrl", MyApplication.headimgurl);
			params.put("toUser", openid);
			params.put("toNickName", name);
			params.put("toHeadImgUrl", headurl);
		}
		// The progress dialog is shown at start and dismissed at finish whatever the outcome;
		// failures show the error message as a toast.
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						dialog.show();
					}

					@Override
					public void onFinish() {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// The reply goes to the handler with what 2, which handleMessage does not
						// match, so it falls to default.
						Message msg = Message.obtain();
						msg.obj = content;
						msg.what = 2;
						handler.sendMessage(msg);
					}

				});
	}

	/**
	 * 发送消息
	 */
	private void sendMsg(int isgroup, String content) {
		// Both modes send toUserType 1; the group command adds actiId and the private command adds
		// toUser.
		AbRequestParams params = new AbRequestParams();
		if (isgroup == 0) {
			params.put("cmd", "SEND_GROUP_MSG");
			params.put("actiId", openid);
			params.put("fromUser", MyApplication.userid);
			params.put("nickName", MyApplication.userName);
			params.put("headImgUrl", MyApplication.headimgurl);
			params.put("toUserType", "1");
			params.put("content", content);
		} else {
			params.put("cmd", "SEND_PRIVATE_MSG");
			params.put("fromUser", MyApplication.userid);
			params.put("nickName", MyApplication.userName);
			params.put("headImgUrl", MyApplication.headimgurl);
			params.put("content", content);
			params.put("toUser", openid);
			params.put("toUserType", "1");
		}
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						dialog.show();
					}

					@Override
					public void onFinish() {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Message msg = Message.obtain();
						msg.obj = content;
						// what 1 routes the reply to the handler branch that shows and stores the
						// sent message.
						msg.what = 1;
						handler.sendMessage(msg);
					}

				});
	}

	/**
	 * Created on the main thread, so handleMessage runs there and may touch the list and views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String result = (String) msg.obj;
				try {
					JSONObject obj = new JSONObject(result);
					// retCode "0" means success; any other value leaves the list and database
					// untouched and the input text in place.
					if ("0".equals(obj.getString("retCode"))) {
						String time = obj.getString("retMsg");
						ChatContentBean chatBean = new ChatContentBean();
						chatBean.setUserid(MyApplication.userid);
						chatBean.setContent(content);
						chatBean.setHeadimg(MyApplication.headimgurl);
						// Type 0 and isread 1 mark the message as the user's own and already read.
						chatBean.setType(0);
						chatBean.setIsread(1);
						chatBean.setTime(time);// 服务器当前时间
						if (isgroup == 0) {
							chatBean.setActiid(openid);
						} else if (isgroup == 1) {
							chatBean.setOpenid(openid);
						}
						list.add(chatBean);
						adapter.notifyDataSetChanged();
						msgEditText.setText("");
						listView.setSelection(adapter.getCount() - 1);
						// Group and private messages are stored in separate tables through
						// different DAO inserts.
						if (isgroup == 0) {
							GroupChatContentBean gc = new GroupChatContentBean();
							gc.setUserid(MyApplication.userid);
							gc.setContent(content);
							gc.setHeadimg(MyApplication.headimgurl);
							gc.setType(0);
							gc.setIsread(1);
							gc.setTime(time);// 服务器当前时间
							gc.setActiid(openid);
							dao.insertGroupChatMSG(gc);
						} else if (isgroup == 1) {
							ChatContentBean cc = new ChatContentBean();
							cc.setUserid(MyApplication.userid);
							cc.setContent(content);
							cc.setHeadimg(MyApplication.headimgurl);
							cc.setType(0);
							cc.setIsread(1);
							cc.setTime(time);// 服务器当前时间
							cc.setOpenid(openid);
							dao.insertChatMSG(cc);
						}

						// The conversation list row gets this message as its last content with an
						// unread count of "0".
						MessageListBean info = new MessageListBean();
						info.setLastcontent(content);
						info.setMsgcount("0");
						info.setTime(time);
						info.setOpenid(openid);
						info.setUserid(MyApplication.userid);
						info.setName(name);
						if (isgroup == 1) {
							info.setHeadimg(headurl);
							info.setIsgroup(1);
						} else if (isgroup == 0) {
							info.setIsgroup(0);
							info.setHeadimg(actiImg);
						}
						// 根据openid判断信息列表中是否有该记录，如果有则做更新处理，如果没有则做新增处理
						if (dao.selMsgList(openid, MyApplication.userid) == -1) {
							dao.insertMsgList(info);
						} else {
							dao.updateMsgList(info);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// The page count is fetched again on each pull, so rows stored since the last pull are
		// counted.
		totalPage = dao.selectChatMsgCount(isgroup, 20, openid,
				MyApplication.userid);
		// E.g. with currentPage 1 and totalPage 3, the pull loads page 2; once currentPage reaches
		// 4, the toast shows and the header is closed.
		currentPage++;
		if (currentPage <= totalPage) {
			refreshData();
		} else {
			// At the end of the history the adapter's last time is reset to 0.
			adapter.setLasttime(0);
			mAbPullToRefreshView.onHeaderRefreshFinish();
			AbToastUtil.showToast(context, "没有更多数据了");
		}
	}

	/**
	 * 下拉刷新更新数据
	 */
	private void refreshData() {
		// Fetches page currentPage of 20 rows, with totalPage passed along to the DAO.
		List<ChatContentBean> listChat = dao.selectChatMessage(isgroup, openid,
				MyApplication.userid, currentPage, 20, totalPage);
		// Page 1 replaces the whole list, so the rows initData added are not repeated.
		if (currentPage == 1) {
			list.clear();
		}
		// Older rows are put in front, then the sort below restores time order.
		list.addAll(0, listChat);
		Collections.sort(list, new Comparator<ChatContentBean>() {
			@Override
			public int compare(ChatContentBean lhs, ChatContentBean rhs) {
				return lhs.getTime().compareTo(rhs.getTime());
			}
		});
		adapter.notifyDataSetChanged();
		mAbPullToRefreshView.onHeaderRefreshFinish();
	}

	/**
	 * Handles the broadcast sent when a chat message arrives: clears this app's notifications,
	 * appends the new rows and scrolls to the end.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context paramContext, Intent paramIntent) {
			if (paramIntent.getAction() == "com.solvodex.lingyou.CHAT_RECEIVE_MSG") {
				NotificationManager notificationManager = (NotificationManager) getSystemService(Activity.NOTIFICATION_SERVICE);
				notificationManager.cancelAll();
				try {
					list.addAll(dao.selectChatMessage(isgroup, openid,
							MyApplication.userid, 0));
					// The adapter's last time is taken from the first list item, parsed as
					// yyyy-MM-dd HH:mm; a parse failure is ignored and the list still refreshes.
					adapter.setLasttime(new SimpleDateFormat("yyyy-MM-dd HH:mm")
							.parse(list.get(0).getTime()).getTime());
				} catch (ParseException e) {
				}
				adapter.notifyDataSetChanged();
				listView.setSelection(adapter.getCount() - 1);
				dao.updateChatMsg(isgroup, openid, MyApplication.userid);
			}
		}
	};

	/**
	 * 注册广播
	 */
	private void registerRece() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solvodex.lingyou.CHAT_RECEIVE_MSG");
		// Priority 500 places this receiver among other receivers of the same action when the
		// broadcast is sent in order.
		filter.setPriority(500);
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered by the first onStart and closes the DAO's database.
		app.removeActivity(this);
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		if (dao != null) {
			dao.colseDB();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only SaveInstanceStateUtil's data is saved, and onCreate restores it.
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key press follows the same path as the back button and consumes the event; other
		// keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (xgcome == 1) {
				startActivity(new Intent(context, MainActivity.class));
			}
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
