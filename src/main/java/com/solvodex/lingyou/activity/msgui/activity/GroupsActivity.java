/*
 * Loads the current user's chat groups from the server when the screen is created and shows them
 * in a list, or a default image when there are none. onCreate builds the HTTP helper, progress
 * dialog and a GroupAdapter backed by groupList, then calls initData. initData's GET response
 * arrives in onSuccess, which forwards the raw text to the Handler. The Handler parses it, appends
 * to groupList, and chooses between the list and the empty image. A tap on a row opens
 * ChatActivity for that group. The static instance is set in onCreate and cleared in onDestroy.
 */
package com.solvodex.lingyou.activity.msgui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.hux.ui.ChatActivity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.msgui.adapter.GroupAdapter;
import com.solvodex.lingyou.activity.msgui.bean.Group;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupsActivity extends BaseActivity {
	/**
	 * The adapter holds this same list object, so the Handler only appends to it and calls
	 * notifyDataSetChanged, and row clicks index it by position. Entries are added and never
	 * replaced.
	 */
	protected List<Group> groupList = new ArrayList<Group>();
	private static final String TAG = "GroupsActivity";
	private GroupAdapter groupAdapter;
	private ListView groupListView;
	private Context context;
	private Dialog dialog;

	private AbHttpUtil mAbHttpUtil;
	private AbImageLoader loader;
	
	private ImageButton clearSearch;
	private EditText query;
	private InputMethodManager inputMethodManager;
	/**
	 * Points to the live screen from onCreate until onDestroy sets it back to null.
	 */
	public static GroupsActivity instance;
	
	/**
	 * Created with no Looper argument during activity construction, so handleMessage runs on the
	 * main thread and may touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Only what=1 is handled, and it is sent by onSuccess with the response string in obj.
			case 1:
				try {
					String json = (String) msg.obj;
					JSONObject obj = new JSONObject(json);
					// getJSONArray and each getString throw if a key is missing. Groups parsed
					// before a bad entry stay in the list, and the exception goes to the catch
					// below.
					JSONArray arry = obj.getJSONArray("result");

					for (int i = 0; i < arry.length(); i++) {
						Group group = new Group();
						JSONObject o = (JSONObject) arry.get(i);
						group.setChatGroupId(o.getString("chatGroupId"));
						group.setGroupName(o.getString("groupName"));
						group.setGroupImgUrl(o.getString("groupImgUrl"));
						group.setNum(o.getString("num"));
						group.setActiId(o.getString("actiId"));
						groupList.add(group);
					}

					// An empty "result" array leaves the list empty, which hides the ListView and
					// shows R.id.img_default_act.
					if (groupList.size() > 0) {
						groupListView.setVisibility(View.VISIBLE);
						findViewById(R.id.img_default_act).setVisibility(View.GONE);
						groupAdapter.notifyDataSetChanged();
					} else {
						groupListView.setVisibility(View.GONE);
						findViewById(R.id.img_default_act).setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					Log.e(TAG, "parse group list failed", e);
					AbToastUtil.showToast(context, e.getMessage());
				}
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_groups);
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		instance = this;
		context = this;

		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// The request timeout is 30000 ms, which is 30 seconds.
		mAbHttpUtil.setTimeout(30000);

		dialog = ProgressBarUtil.getProgressBar(context);

		loader = AbImageLoader.newInstance(context);
		loader.setMaxWidth(150);
		loader.setMaxHeight(150);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		groupListView = (ListView) findViewById(R.id.list);
		// GroupAdapter inflates its own row layout in getView, so the resource argument 1 is not
		// used to build rows.
		groupAdapter = new GroupAdapter(this, 1, groupList);
		groupListView.setAdapter(groupAdapter);
		groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(GroupsActivity.this,
						ChatActivity.class);
				// ChatActivity receives chatType 2, plus the group id and name of the tapped row
				// read from groupList.
				intent.putExtra("chatType", 2);
				intent.putExtra("groupId",
						groupList.get(position).getChatGroupId());
				intent.putExtra("title", groupList.get(position).getGroupName());
				startActivityForResult(intent, 0);
			}
		});

		// Runs after the adapter is attached, so the Handler's notifyDataSetChanged reaches an
		// adapter that is already bound.
		initData();
		groupListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the list hides the keyboard when the soft input mode is not hidden and
				// a view has focus. Returning false lets scrolling and item clicks carry on as
				// usual.
				if (((GroupsActivity.this).getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)) {
					if (GroupsActivity.this.getCurrentFocus() != null)
						inputMethodManager.hideSoftInputFromWindow(
								GroupsActivity.this.getCurrentFocus()
										.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
				}
				return false;
			}
		});
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Sends cmd=GET_GROUPLIST with the user id. The dialog is shown in onStart and dismissed in
	 * onFinish, a failure shows the error message as a toast, and success hands the body to the
	 * Handler.
	 */
	private void initData() {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_GROUPLIST");
		params.put("userId", MyApplication.userid);
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onFinish() {
				dialog.dismiss();
			}

			@Override
			public void onFailure(int arg0, String content, Throwable error) {
				AbToastUtil.showToast(context, error.getMessage());
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.i(TAG, "返回的json： " + content);
				// Message.obtain takes a message from the system pool instead of allocating a new
				// one.
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = content;
				handler.sendMessage(msg);
			}
		});
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a dialog that is still showing so it is not left attached to a destroyed window.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		instance = null;
	}
	
	@Override
	public void back(View view) {
		finish();
	}
	@Override
    public void onSaveInstanceState(Bundle outState) {
       super.onSaveInstanceState(outState);
       // Pairs with restoreInstanceState in onCreate, which runs only when a saved Bundle is
       // passed in.
       SaveInstanceStateUtil.saveInstanceState(outState);
    }
}
