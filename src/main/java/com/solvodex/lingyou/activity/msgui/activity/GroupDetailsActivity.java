/*
 * Shows a chat group's member grid and group avatar, which are fetched from the app backend by the
 * groupId passed in the intent. The member request's JSON reply is posted to the handler as
 * message 1, parsed into listGroups, which backs GridAdapter, and then a second request for the
 * group icon is made and handled as message 2. Tapping a member opens GuideDescActivity for that
 * member. showAct opens the route detail for the first member's activity id. Clearing history goes
 * through a confirmation activity and onActivityResult. The static instance points at the live
 * screen from onCreate until onDestroy.
 */
package com.solvodex.lingyou.activity.msgui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.ggui.activity.GuideDescActivity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.msgui.bean.GroupDetailResponse;
import com.solvodex.lingyou.activity.msgui.bean.GroupInfo;
import com.solvodex.lingyou.activity.msgui.view.ExpandGridView;
import com.solvodex.lingyou.activity.touristui.RouteDetailActivity;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组详情页面
 */
public class GroupDetailsActivity extends BaseActivity implements OnClickListener {
	private static final String TAG = "GroupDetailsActivity";
	private static final int REQUEST_CODE_CLEAR_ALL_HISTORY = 3;
	/**
	 * Set in onCreate and set back to null at the end of onDestroy, so it is null whenever no such
	 * screen is alive.
	 */
	public static GroupDetailsActivity instance;
	private ExpandGridView userGridview;
	private String groupId;
	private ProgressDialog progressDialog;
	private GridAdapter adapter;
	private EMGroup group;
	String longClickUsername = null;
	/**
	 * Filled with the "people" string resource in initUI.
	 */
	String st = "";
	private RelativeLayout clearAllHistory;

	private AbImageLoader loader;
	private AbHttpUtil mAbHttpUtil;
	private Context context;
	private MyApplication myApplication;
	

	private Dialog dialog;// 进度条

	/**
	 * Created empty in onCreate, so the grid shows no cells until the first reply; the handler
	 * clears and refills this same list so the adapter's reference stays valid.
	 */
	private List<GroupInfo> listGroups;
	
	private GroupDetailResponse detailResponse;
	
	private TextView tvPerTotal;
	
	private ImageView imgGroupHeader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_group_details);

		instance = this;
		context = this;
		myApplication = (MyApplication) getApplication();
		myApplication.addActivity(this);
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setTimeout(30000); // 设置超时时间 设置成30秒
		
		listGroups = new ArrayList<GroupInfo>();
		// Shown and dismissed around the member-list request only.
		dialog = ProgressBarUtil.getProgressBar(context);
		
		loader = AbImageLoader.newInstance(context);
		loader.setMaxWidth(150);
		loader.setMaxHeight(150);
		
		// Restored before initUI and initData run, so anything SaveInstanceStateUtil brings back
		// is already in place for them.
		if(savedInstanceState != null){
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		
		//显示群详情
		initUI();
		// Must come after initUI, which sets groupId and the adapter that the reply will refresh.
		initData();
	}
	
	private void initUI(){
		try {
			groupId = getIntent().getStringExtra("groupId");
			// This intent value is later overwritten by showAct with the first member's activity
			// id.
			actId = getIntent().getStringExtra("actId");
			
			// May return null when the SDK has no group with this id; the handler checks for null
			// before using the group name.
			group = EMGroupManager.getInstance().getGroup(groupId);
			
			st = getResources().getString(R.string.people);
			clearAllHistory = (RelativeLayout) findViewById(R.id.clear_all_history);
			
			userGridview = (ExpandGridView) findViewById(R.id.gridview);
			adapter = new GridAdapter();
			userGridview.setAdapter(adapter);
			
			clearAllHistory.setOnClickListener(this);
			
			tvPerTotal = (TextView) findViewById(R.id.tv_person_total);
			
			imgGroupHeader = (ImageView) findViewById(R.id.img_group_header);
		} catch (Exception e) {
		}

	}
	
	private void initData(){
		try {
			AbRequestParams params = new AbRequestParams();
			params.put("cmd", "GET_ACTI_USERLIST");
			params.put("chatGroupid", groupId);
			params.put("pageNo", "1");
			// Asks for page 1 with up to 100 members, so a larger group shows only its first 100.
			params.put("pageSize", "100");
			mAbHttpUtil.get(MyApplication.BASE_URL, params,
					new AbStringHttpResponseListener() {

						@Override
						public void onStart() {
							dialog.show();
						}

						@Override
						public void onFinish() {
							dialog.dismiss();
						}

						@Override
						public void onFailure(int arg0, String arg1,
								Throwable arg2) {
							// The failure's throwable message is shown as a toast.
							AbToastUtil.showToast(context, arg2.getMessage());
						}

						@Override
						public void onSuccess(int arg0, String arg1) {
							Log.i(TAG, "返回的json==》》" + arg1);
							// The raw JSON is handed to the handler, which the activity created on
							// the main thread, so parsing and view updates run in handleMessage.
							Message msg = Message.obtain();
							msg.what = 1;
							msg.obj = arg1;
							handler.sendMessage(msg);
						}
					});
		} catch (Exception e) {
		}
	}
	
	private void getGroupHeader(){
		AbRequestParams params = new AbRequestParams();
		// Same groupId as the member request; the reply is posted as what = 2.
		params.put("cmd", "GET_GROUPICON");
		params.put("chatGroupid", groupId);
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {

					// No progress dialog for the icon request; only failures are shown to the
					// user.
					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int arg0, String arg1,
							Throwable arg2) {
						AbToastUtil.showToast(context, arg2.getMessage());
					}

					@Override
					public void onSuccess(int arg0, String arg1) {
						Log.i(TAG, "返回的头像json==》》" + arg1);
						Message msg = Message.obtain();
						msg.what = 2;
						msg.obj = arg1;
						handler.sendMessage(msg);
					}
				});
	}

	/**
	 * Sorts the two server replies by msg.what: 1 is the member list, 2 is the group icon.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				//群详情返回结果
				try {
					String str = (String) msg.obj;
					// A parse failure, or a null detailResponse, throws inside this try and is
					// dropped by the empty catch, which leaves the list and headers unchanged.
					detailResponse = JSON.parseObject(str,
							GroupDetailResponse.class);
					List<GroupInfo> list = detailResponse
							.getResult();

					// When the result is null the list ends up empty, so the grid clears and the
					// count reads 0.
					listGroups.clear();
					if (list != null) {
						listGroups.addAll(list);
					}
					
					TextView tvGroupName = (TextView) findViewById(R.id.tv_change_group_name);
					if (group != null) {
						tvGroupName.setText("团组名称: "+group.getGroupName());
					}
					
					TextView tvGroupNum = (TextView) findViewById(R.id.group_name);
					// For example, 12 parsed members give the header "团组资料(12)".
					tvGroupNum.setText("团组资料(" + listGroups.size() + ")");
					
					// 刷新数据
					adapter.notifyDataSetChanged();

					// The icon request is made only after a successful member parse, 100 ms later
					// and through this same handler.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							getGroupHeader();
						}
					}, 100);

				} catch (Exception e) {
				}
				break;
			case 2:
				//头像返回结果
				String jsonObj = (String) msg.obj;
				try {
					JSONObject obj = new JSONObject(jsonObj);
					String retCode = obj.getString("retCode");
					// A retCode of "0" carries the icon URL in "result"; any other code shows the
					// server's retMsg as a toast.
					if ("0".equals(retCode)) {
						String imgPath = obj.getString("result");

						loader.display(imgGroupHeader, imgPath);

					} else {
						AbToastUtil.showToast(context,
								obj.getString("retMsg"));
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

	private class GridAdapter extends BaseAdapter {

		public GridAdapter() {

		}

		@Override
		public int getCount() {
			// The cell count follows listGroups, so notifyDataSetChanged after a refill redraws
			// the whole grid.
			return listGroups.size();
		}

		@Override
		public Object getItem(int position) {
			return listGroups.get(position);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a cell only when there is no recycled view, and caches its child views in a
			// ViewHolder stored as the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.grid,
						null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.iv_avatar);
				holder.textView = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			LinearLayout button = (LinearLayout) convertView.findViewById(R.id.button_avatar);
			final GroupInfo groupInfo = listGroups.get(position);
			holder.textView.setText(groupInfo.getNickName());
			
			// Resets to the placeholder first, so a recycled cell never shows the previous
			// member's avatar while loading or when the URL is empty.
			holder.imageView.setImageResource(R.drawable.phono_icon);
			try {
				// Only an empty string skips the loader. If display throws, the cell is returned
				// at once, before a click listener is attached.
				if(!"".equals(groupInfo.getHeadImgUrl())){
					loader.display(holder.imageView, groupInfo.getHeadImgUrl());
				}
			} catch (Exception e) {
				return convertView;
			}

			// Set again on every bind and capturing this position's final groupInfo, so a recycled
			// cell opens the member it now shows.
			button.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					String openid = groupInfo.getOpenId();
					Intent intent = new Intent(context, GuideDescActivity.class);
					intent.putExtra("id", openid);
					startActivity(intent);
				}
			});

			return convertView;
		}

	}
	
	/**
	 * Static, so holders keep no reference to the activity.
	 */
	private static class ViewHolder {
		ImageView imageView;
		TextView textView;
	}
	
	/**
	 * 清空群聊天记录
	 */
	public void clearGroupHistory() {
		// Dismisses the progress dialog that onActivityResult showed just before calling this
		// method.
		EMChatManager.getInstance().clearConversation(groupId);
		progressDialog.dismiss();
	}
	
	private String actId = "";
	
	public void showAct(View v){
		// 成员列表尚未加载时不做处理
		if (listGroups.isEmpty()) {
			return;
		}
		// The activity id comes from the first member's record; a null or empty value means
		// nothing happens.
		actId = listGroups.get(0).getActiId();
		if(!"".equals(actId) && actId != null){
			Intent intent = new Intent(context, RouteDetailActivity.class);
			intent.putExtra("actiId", actId);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.clear_all_history) {
			String st = getResources().getString(R.string.sure_to_empty_this);
			Intent intent = new Intent(GroupDetailsActivity.this, AlertDialog.class);
			intent.putExtra("cancel", true);
			intent.putExtra("titleIsCancel", true);
			intent.putExtra("msg", st);
			// The answer comes back through onActivityResult under REQUEST_CODE_CLEAR_ALL_HISTORY.
			startActivityForResult(intent, REQUEST_CODE_CLEAR_ALL_HISTORY);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String stmsg = getResources().getString(R.string.are_empty_group_of_news);
		if (resultCode == RESULT_OK) {
			// Created once, on the first confirmed result, and reused after that.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(GroupDetailsActivity.this);
				progressDialog.setCanceledOnTouchOutside(false);
			}

			switch (requestCode) {
			case REQUEST_CODE_CLEAR_ALL_HISTORY:
				// 清空群聊天记录
				progressDialog.setMessage(stmsg);
				progressDialog.show();
				clearGroupHistory();
				break;

			default:
				break;
			}

		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

	@Override
	public void back(View view) {
		// Both back paths only finish; deregistration from the application happens in onDestroy.
		finish();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onDestroy() {
		myApplication.removeActivity(this);
		super.onDestroy();
		// Cleared last, after the superclass has torn the activity down.
		instance = null;
	}

}
