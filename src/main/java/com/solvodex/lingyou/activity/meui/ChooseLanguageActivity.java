/*
 * Lets the user pick languages from a list fetched from the server, in one of two modes chosen by
 * the intent's "type" extra. onCreate reads the mode and any names chosen earlier, initView labels
 * the title bar for that mode, and initDate requests the language list. The reply goes through the
 * shared handler, which fills the list and ticks the earlier names. Taps toggle names in
 * selectList, capped at one in filter mode (type 1) and three otherwise. The confirm button either
 * hands the single pick back to the caller as a result intent, or sends the joined picks to the
 * server with commit and, on success, stores them and posts the updated profile on EventBus.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.adapter.LanguageListAdapter;
import com.solvodex.lingyou.bean.MyInformation;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：选择语种 (选择服务语种和选择筛选语言)
 */
public class ChooseLanguageActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private Context context;
	private ListView listView;
	private LanguageListAdapter adapter;
	private LinearLayout backbtn ;
	private AbHttpUtil mAbHttpUtil;
	private Dialog dialog;
	private MyApplication app;
	/**
	 * Language rows from the server, each a map read by its "id" and "lanName" keys; the adapter
	 * holds the same list, so it is filled in place rather than replaced.
	 */
	private List<Map<String, String>> list;
	/**
	 * Names currently ticked; the adapter also holds this list and reads it when
	 * notifyDataSetChanged redraws the rows.
	 */
	private List<String> selectList;
	private String areaid;
	private String lanName;
    private SharedPreferences share;
    /**
     * Joined selection built by commit and read back by the handler when the save succeeds, so it
     * must not change between the request and its reply.
     */
    private String lan;
    private int type ; //1为筛选语言
    /**
     * Names already chosen before this screen opened, taken from the "list" extra; may be null.
     */
    private List<String> lanList;


	/* (非 Javadoc: 函数名称)
	 * 重写函数 为： onCreate()
	 * @param savedInstanceState
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_choose_language);
		app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);
		mAbHttpUtil=AbHttpUtil.getInstance(getApplicationContext());
		mAbHttpUtil.setTimeout(30000);
		mAbHttpUtil.setEncode("UTF-8");
		dialog = ProgressBarUtil.getProgressBar(context);
		list = new ArrayList<Map<String,String>>();
		selectList = new ArrayList<String>();
		share = getSharedPreferences("USER_MESSAGE", MODE_PRIVATE);

        // Restores the shared app state kept by SaveInstanceStateUtil; the "type" read here is
        // then replaced by the intent extra below.
        if (savedInstanceState != null){
            SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
            type = savedInstanceState.getInt("type");
        }
		lanList = (List<String>) getIntent().getSerializableExtra("list");
        // Defaults to 0, which selects the save mode; only 1 selects filter mode.
        type = getIntent().getIntExtra("type",0);
		initView();
		initDate();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {

		TextView title = (TextView) findViewById(R.id.title);

		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		LinearLayout rightbtn = (LinearLayout) findViewById(R.id.rightbtn);
		rightbtn.setOnClickListener(this);
        rightbtn.setPadding(20,0,20,0);
        // The right button gets its label from a TextView built in code and added to that layout.
        TextView text = new TextView(context);
        text.setTextColor(context.getResources().getColor(R.color.white));
        text.setTextSize(16);
        rightbtn.addView(text);

        if (type == 1){
            title.setText("选择语种");
            text.setText("确定");
        }else{
            title.setText("擅长语种");
            text.setText("保存");
        }

		listView = (ListView) findViewById(R.id.choose_language_listview);
		adapter = new LanguageListAdapter(context, list,selectList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * 获取信息
	 */
	private void initDate() {

		// Runs before the request is built because the request reads BASE_URL.
		if(TextUtils.isEmpty(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(this);
		}

		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_LANGUAGE");
		mAbHttpUtil.get(MyApplication.BASE_URL, params,new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onFinish() {
				if(dialog.isShowing()){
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
					// The reply is handed to handler with what 1, so parsing and list updates run
					// in handleMessage rather than inside the listener.
					Message msg = Message.obtain();
					msg.obj = content;
					msg.what = 1;
					handler.sendMessage(msg);
			}
		});

	}

	/* (非 Javadoc: 函数名称)
	 * 重写函数 为： onClick()
	 * @param v
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.backbtn:
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		case R.id.rightbtn:

			// Guarantees at least one name, which commit relies on when it strips the trailing
			// separator.
			if(selectList.size()==0){
				AbToastUtil.showToast(context, "请选择一种语种");
				return;
			}

            if (type == 1){ //按语种筛选
                getLanguage();
            }else {
                commit();
            }

			break;

		default:
			break;
		}

	}

	/* (非 Javadoc: 函数名称)
	 * 重写函数 为： onItemClick()
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The id and name of the last tapped row are kept in fields.
		areaid = list.get(position).get("id");
		lanName =list.get(position).get("lanName");
		// Tapping a ticked name unticks it; an unticked one is added only while under the mode's
		// cap. Example: in save mode with three ticked, a fourth tap shows the toast and changes
		// nothing, while tapping one of the three frees a slot.
		if(selectList.contains(lanName)){
			selectList.remove(lanName);
		}else{
            if (type == 1){ //筛选
                if (selectList.size()==1){
                    AbToastUtil.showToast(context, "最多只能选择1个");
                    return;
                }
            }else {
                if (selectList.size()==3){
                    AbToastUtil.showToast(context, "最多只能选择3个");
                    return;
                }
            }

			selectList.add(lanName);
		}
		adapter.notifyDataSetChanged();
	}
    /**
     * 保存语言
     */
    private void commit() {
        if(TextUtils.isEmpty(MyApplication.BASE_URL)){
            SaveInstanceStateUtil.setData(this);
        }
        AbRequestParams params = new AbRequestParams();
        params.put("cmd", "USER_MODIFY");
        params.put("id", MyApplication.userid);
        // Joins the picks with "|" and drops the final separator: ["A","B"] gives "A|B|" and then
        // "A|B". An empty selectList would make substring get -1, so callers must ensure at least
        // one pick, as onClick does.
        lan = "";
        for (int i = 0; i < selectList.size(); i++) {
            lan = lan + selectList.get(i) + "|";
        }
        lan = lan.substring(0, lan.length()-1);
        params.put("language", lan);
        mAbHttpUtil.get(MyApplication.BASE_URL, params,new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onFinish() {
                if(dialog.isShowing()){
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
                // what 2 routes the reply to the save branch of handler.
                msg.what = 2;
                handler.sendMessage(msg);
            }
        });

    }
	/**
	 * 网络请求回调handler
	 */
	Handler handler = new Handler() {

		// Case 1 parses the language list with JSONparse; case 2 parses the save reply with
		// JSONObject. Parse errors are printed and otherwise ignored.
		public void handleMessage(Message msg) {
			String content = null;
			ResultBean result = null;

			switch (msg.what) {
			case 1:
				 content = (String)msg.obj;
				try {
					result = JSONparse.parseJSON(content);
					if (result!=null) {
						if ("0".equals(result.getResultcodeMap().get("retCode"))) {
							list.addAll(result.getResultlist());
							// Ticks each earlier name that appears among the fetched rows, and
							// earlier names not among those rows are dropped. Example: lanList
							// ["A","X"] with rows A and B ticks only A.
							if (lanList!=null) {
								for (int i = 0; i < lanList.size(); i++) {
									String temp = lanList.get(i);
									for (int j = 0; j < list.size(); j++) {
										if (temp.equals(list.get(j).get("lanName"))) {
											selectList.add(temp);
										}
									}
								}
							}

							adapter.notifyDataSetChanged();
						}else{
							AbToastUtil.showToast(context, result.getResultcodeMap().get("retMsg"));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 2:
                content = (String) msg.obj;
                try {
                    JSONObject json = new JSONObject(content);
                    // On success, result code 4 goes to the caller, and the joined string in lan
                    // becomes the app-wide and persisted language value.
                    if ("0".equals(json.getString("retCode"))) {
                        setResult(4);
                        MyApplication.language = lan;
                        SharedPreferences.Editor editor = share.edit();
                        editor.putString("language", MyApplication.language);
                        editor.commit();
                        finish();
                        // Subscribers get a MyInformation rebuilt from the static profile fields
                        // in MyApplication, of which only the language was changed here.
                        MyInformation infor = new MyInformation();
                        infor.setGoodlanguage(MyApplication.language);
                        infor.setSelfIntroduction(MyApplication.introduction);
                        infor.setSubscriptionPprice(MyApplication.price);
                        infor.setNickname(MyApplication.userName);
                        infor.setBookingInformation(MyApplication.notice);
                        infor.setServiceContent(MyApplication.serviceContent);
                        EventBus.getDefault().post(infor);
                        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
                    }
                    // The server's message is shown for success and failure alike.
                    AbToastUtil.showToast(context, json.getString("retMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

				break;
			default:
				break;
			}
		}
	};

    /**
     * 筛选语言
     */
    public void getLanguage() {

        if (selectList.size()==0){
            AbToastUtil.showToast(context, "请选择一个语种");
            return;
        }else {
            // Filter mode allows at most one pick, so the first entry is the whole selection; it
            // is returned with result code 2 under the "language" extra.
            String language = selectList.get(0);
            Intent intent = new Intent("com.solvodex.lingyou.filtrate_language");
            intent.putExtra("language", language);
            setResult(2, intent);
            app.removeActivity(this);
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SaveInstanceStateUtil.saveInstanceState(outState);
        // Saved so that a recreated activity can read the mode, alongside the state
        // SaveInstanceStateUtil writes.
        outState.putInt("type",type);
    }

    @Override
    public void onDestroy() {

        // Pairs with the addActivity in onCreate, so that call is matched however the screen
        // closes.
        app.removeActivity(this);
        super.onDestroy();
    }

}
