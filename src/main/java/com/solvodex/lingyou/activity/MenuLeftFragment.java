/*
 * Shows the side menu with the user's head image, name, mobile number and authentication state,
 * and opens other screens when its rows are tapped. When the view is built, it fills these from
 * static fields on MyApplication and then asks the server for the user's authentication records.
 * The response goes through the handler, which sets the badges, the state text and static state
 * fields on MyApplication. A broadcast with the auth action repeats the query so the state can be
 * refreshed from elsewhere. The receiver is registered in onCreateView and unregistered either by
 * MainActivity's exit callback or in onDestroyView, whichever runs first.
 */
package com.solvodex.lingyou.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.view.CircleImageView;

import java.util.List;
import java.util.Map;

public class MenuLeftFragment extends Fragment implements View.OnClickListener,
		MainActivity.OnExitListener {
	private Context context;
	private AbImageLoader loader;
	private AbHttpUtil mAbHttpUtil;
	private Dialog dialog;
	private RelativeLayout relative,xiangce;
	private CircleImageView headimg;
	private TextView nametext, mobiletext,rzstate,realnameauth,guideauth,isauthtext;
	private RelativeLayout renzheng, line, message, feedback, setting;
	private ImageView mobileicon;
	// 广播
	private MyBroadCastReceiver receiver;

	/**
	 * Runs on the main thread so the parsed response can update views; what 2 carries the raw
	 * response string from selectAuth. Each record's idType picks a group: 1 sets identitystate1,
	 * 2 sets identitystate2, and 3, 4, 5 or 0 set otherstate and the guide badge. Within each
	 * group, status 0, 1 and 2 map to passed, pending and failed.
	 */
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 2:
				String str=(String) msg.obj;
				ResultBean bean2=JSONparse.parseJSON(str);
				if(bean2!=null){
					Map<String, String> mapcode=bean2.getResultcodeMap();
					List<Map<String, String>> list=bean2.getResultlist();
					// Records are applied only when retCode is "0"; otherwise the views keep their
					// last values. The state fields are static and are not reset before the loop,
					// so a group missing from this response keeps its value from an earlier run.
					if("0".equals(mapcode.get("retCode"))){
						for(int i=0;i<list.size();i++){
							Map<String, String> map=list.get(i);
							String idType=map.get("idType");
							String status=map.get("status");
							String idName=map.get("idName");
							if("1".equals(idType)){
								isauthtext.setVisibility(View.GONE);
								if("0".equals(status)){
									realnameauth.setVisibility(View.VISIBLE);
									realnameauth.setText("实名");
									MyApplication.identitystate1="已通过";
									rzstate.setText("(已认证)");
								}else if("1".equals(status)){
									MyApplication.identitystate1="审核中";
									rzstate.setText("(审核中)");
								}else if("2".equals(status)){
									MyApplication.identitystate1="未通过";
								}
							}else if("2".equals(idType)){
								isauthtext.setVisibility(View.GONE);
								if("0".equals(status)){
									MyApplication.identitystate2="已通过";
								}else if("1".equals(status)){
									MyApplication.identitystate2="审核中";
								}else if("2".equals(status)){
									MyApplication.identitystate2="未通过";
								}
							}else if("3".equals(idType)||"4".equals(idType)||"5".equals(idType)||"0".equals(idType)){
								isauthtext.setVisibility(View.GONE);
								MyApplication.type=idType;
								if("0".equals(status)){
									if("3".equals(idType)){
										guideauth.setText("导游证");
									}else if("4".equals(idType)){
										guideauth.setText("领队证");
									}else if("5".equals(idType)){
										guideauth.setText("企业证");
									}else if("0".equals(idType)){
										// For idType 0 the badge shows the name sent in the record
										// instead of a fixed label, and that name is also kept in
										// MyApplication.idName.
										guideauth.setText(idName);
										MyApplication.idName=idName;
									}
									guideauth.setVisibility(View.VISIBLE);
									MyApplication.otherstate="已通过";
								}else if("1".equals(status)){
									MyApplication.otherstate="审核中";
								}else if("2".equals(status)){
									MyApplication.otherstate="未通过";
								}
							}
						}
						// The summary depends only on identitystate1 and otherstate;
						// identitystate2 does not affect it. For example, identity passed with
						// other pending gives the supplementary text, and neither passed gives the
						// unverified text and shows the prompt again.
						if("已通过".equals(MyApplication.identitystate1)&&"已通过".equals(MyApplication.otherstate)){
							isauthtext.setVisibility(View.GONE);
							rzstate.setText("(已认证)");
						}else if(!"已通过".equals(MyApplication.identitystate1)&&"已通过".equals(MyApplication.otherstate)){
							rzstate.setText("(补充认证)");
						}else if(!"已通过".equals(MyApplication.otherstate)&&"已通过".equals(MyApplication.identitystate1)){
							rzstate.setText("(补充认证)");
						}else{
							rzstate.setText("(未认证)");
							isauthtext.setVisibility(View.VISIBLE);
						}
					}
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// The timeout is in milliseconds, so requests give up after 30 seconds.
		mAbHttpUtil.setTimeout(30000);
		dialog = com.solvodex.lingyou.util.ProgressBarUtil.getProgressBar(context);
		loader = AbImageLoader.newInstance(context);
		loader.setMaxWidth(0); // 缩放宽度
		loader.setMaxHeight(0); // 缩放高度
		// Restores what onSaveInstanceState saved through SaveInstanceStateUtil, before
		// onCreateView reads the MyApplication fields.
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.menuleftfragment_view, null);
		renzheng = (RelativeLayout) view.findViewById(R.id.menu_left_renzheng_relative);
		rzstate = (TextView) view.findViewById(R.id.menu_left_renzheng_state);
		line = (RelativeLayout) view.findViewById(R.id.menu_left_line_relative);
		message = (RelativeLayout) view.findViewById(R.id.menu_left_message_relative);
		feedback = (RelativeLayout) view.findViewById(R.id.menu_left_feedback_relative);
		setting = (RelativeLayout) view.findViewById(R.id.menu_left_setting_relative);
		renzheng.setOnClickListener(this);
		line.setOnClickListener(this);
		message.setOnClickListener(this);
		feedback.setOnClickListener(this);
		setting.setOnClickListener(this);
		
		relative=(RelativeLayout)view.findViewById(R.id.menu_left_top_relatvie);
		// Only a device reporting exactly 800 by 1280 gets the top block forced to a fixed 620 by
		// 440 pixel size; every other size keeps the layout's own size.
		if(MyApplication.deviceWidth==800&&MyApplication.deviceHeight==1280){
			 LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(620,440);
			 relative.setLayoutParams(params);
		}
		headimg=(CircleImageView)view.findViewById(R.id.main_left_headimg);
		headimg.setOnClickListener(this);
		// The image is loaded only for a non-empty URL, and the default head icon is used both
		// while loading and on error.
		if (!"".equals(MyApplication.headimgurl) && MyApplication.headimgurl != null) {
			loader.setLoadingImage(R.drawable.user_head_icon);
			loader.setErrorImage(R.drawable.user_head_icon);
			loader.display(headimg, MyApplication.headimgurl);
		}
		nametext=(TextView) view.findViewById(R.id.main_left_username);
		// Names longer than 5 characters get 14sp text. onActivityResult sets 20sp only for names
		// shorter than 5, so a name of exactly 5 characters keeps whatever size it already had.
		if(MyApplication.userName.length()>5){
			nametext.setTextSize(14);
		}
		nametext.setText(MyApplication.userName);
		mobileicon=(ImageView)view.findViewById(R.id.menuleft_mobile_icon);
		mobiletext=(TextView)view.findViewById(R.id.main_left_usermobile);
		// An empty mobile number hides only the icon; the text is still set to the empty value.
		if("".equals(MyApplication.mobile)){
			mobileicon.setVisibility(View.GONE);
		}
		mobiletext.setText(MyApplication.mobile);
		isauthtext=(TextView) view.findViewById(R.id.main_left_isauthentication);
		realnameauth=(TextView) view.findViewById(R.id.main_left_realname_auth);
		guideauth=(TextView) view.findViewById(R.id.main_left_guide_auth);
		// The query is sent only after all views are found, because the handler writes to rzstate,
		// isauthtext, realnameauth and guideauth.
		selectAuth();
		// 注册广播
		receiver = new MyBroadCastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solvodex.lingyou.AUTH_ACTION");
		// Registered on the host activity, so it must be unregistered through the same activity
		// before the view goes away.
		getActivity().registerReceiver(receiver, filter);
		return view;
	}

	/**
	 * Every branch opens a screen sliding in from the right. The head image uses request code 1 so
	 * that onActivityResult refreshes the profile views on return.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_left_headimg:
			Intent it=new Intent(getActivity(),AlertMyMsgActivity.class);
			startActivityForResult(it, 1);
			getActivity().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.main_left_isauthentication:
			startActivity(new Intent(getActivity(),RenZhengActivity.class));
			getActivity().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.menu_left_renzheng_relative:
			// 认证
			Intent intent = new Intent(context, RenZhengActivity.class);
			intent.putExtra("which", 2);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.menu_left_line_relative:
			Intent lineitIntent = new Intent(context, LineLibraryActivity.class);
			lineitIntent.putExtra("which", 2);
			startActivity(lineitIntent);
			getActivity().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.menu_left_message_relative:
			//通知
			startActivity(new Intent(getActivity(), NotifyMessageActivity.class));
			getActivity().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.menu_left_feedback_relative:
			// 意见反馈
			startActivity(new Intent(getActivity(), FeedBackActivity.class));
			getActivity().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.menu_left_setting_relative:
			startActivity(new Intent(getActivity(), SettingActivity.class));
			getActivity().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		}
	}

	/**
	 * Sends a GET with the command and the current user id. On success the body is forwarded to
	 * the handler as what 2; on failure the error message is shown as a toast.
	 */
	private void selectAuth() {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_USER_AUTH");
		params.put("userId", MyApplication.userid);
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {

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
				msg.what = 2;
				msg.obj = content;
				handler.sendMessage(msg);
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the profile screen started with code 1 triggers a refresh. resultCode is not
		// checked, so the views are rebuilt from MyApplication even if the user backs out.
		if(requestCode==1){
			if (!"".equals(MyApplication.headimgurl) && MyApplication.headimgurl != null) {
				loader.display(headimg, MyApplication.headimgurl);
			}
			if(MyApplication.userName.length()<5){
				nametext.setTextSize(20);
			}
			nametext.setText(MyApplication.userName);
			if(!"".equals(MyApplication.mobile)){
				mobileicon.setVisibility(View.VISIBLE);
			}else{
				mobileicon.setVisibility(View.GONE);
			}
			mobiletext.setText(MyApplication.mobile);
		}
	}

	// 广播接收动态更新认证成功状态
	class MyBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			selectAuth();
		}
	}

	@Override
	public void edit() {
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
			receiver = null;
			Log.d("info", "注销广播");
		}
	}

	@Override
	public void onDestroyView() {
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onAttach(Activity activity) {
		// The cast requires the host to be MainActivity; any other host throws ClassCastException
		// here.
		super.onAttach(activity);
		((MainActivity) activity).setOnExitListener(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

}
