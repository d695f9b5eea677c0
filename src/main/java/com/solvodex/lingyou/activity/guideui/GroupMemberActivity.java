/*
 * Group-members screen: it shows the group's name and image from intent extras and loads the
 * member list once in onCreate with a single request. The response is passed through the handler,
 * parsed by JSONparse and appended to the list that GroupMemberAdapter shares with the grid. The
 * title then shows the member count. Tapping a member opens a group-flagged ChatRoomActivity with
 * that member's fields.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.adapter.GroupMemberAdapter;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 此接口用于显示群成员信息
 *
 */
public class GroupMemberActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
    
    private LinearLayout rightbtn;
    private TextView groupname;
    private ImageView groupimg;
    private Context context;
    private GroupMemberAdapter adapter;
    private List<Map<String, String>> list;
    private LinearLayout backbtn;
    private TextView title;
    private MyApplication app;
    private GridView gridView;
    private AbHttpUtil mAbHttpUtil;
    private String actiId;
    private String actiName;
    private String actiImg;
    private Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_group_member);
        app=(MyApplication) getApplication();
        context=this;
        app.addActivity(this);
        // Uses the application context for the HTTP helper, while the dialog and adapter use the
        // activity context.
        mAbHttpUtil=AbHttpUtil.getInstance(getApplicationContext());
        mAbHttpUtil.setTimeout(30000);
        mAbHttpUtil.setEncode("UTF-8");
        dialog=ProgressBarUtil.getProgressBar(context);
        actiId=getIntent().getStringExtra("actiId");
        actiName=getIntent().getStringExtra("actiName");
        actiImg=getIntent().getStringExtra("actiImg");
        if (savedInstanceState != null) {
			//恢复保存的状态
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
        // The list and adapter must exist before initView, which attaches the adapter to the grid;
        // later the handler fills this same list instance.
        list=new ArrayList<Map<String,String>>();
        adapter=new GroupMemberAdapter(context, list);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        app.removeActivity(this);
        super.onDestroy();
    }

    private void initView() {
        
        title=(TextView) findViewById(R.id.title);
        title.setText("群资料");
        backbtn=(LinearLayout) findViewById(R.id.backbtn);
        backbtn.setOnClickListener(this);
        rightbtn=(LinearLayout) findViewById(R.id.rightbtn);
        rightbtn.setVisibility(View.GONE);
        gridView=(GridView) findViewById(R.id.groupmember_gridview);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        groupname=(TextView) findViewById(R.id.groupmember_groupname);
        groupimg=(ImageView) findViewById(R.id.groupmember_groupimage);
        groupname.setText(actiName);
        AbImageLoader loader=new AbImageLoader(context);
        loader.setMaxHeight(150);
        loader.setMaxWidth(150);
        // Loads the group image from the actiImg URL, capped at 150×150.
        loader.display(groupimg,actiImg);
    }

    @Override
    public void onClick(View v) {
        
        switch(v.getId()){
            case R.id.backbtn:
                app.removeActivity(this);
                finish();
                // Leaves with the slide-back animation after unregistering from the application's
                // activity list.
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
                break;
            default:
                break;
        }
    }
    private void initData() {
        
        AbRequestParams params = new AbRequestParams();
        params.put("cmd", "GET_ACTI_USERLIST");
        params.put("pageNo", "1");
        // Only page 1 with up to 200 members is requested, and no further pages are loaded.
        params.put("pageSize", "200");
        params.put("actiId", actiId);
        mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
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
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(context, error.getMessage());
            }
            @Override
            public void onSuccess(int statusCode, String content) {
                // The raw response goes to the handler with what 1, so parsing and view updates
                // happen in handleMessage.
                Message msg = Message.obtain();
                msg.obj = content;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });
    }
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                String string = (String) msg.obj;
                try {
                    ResultBean beans = JSONparse.parseJSON(string);
                    if (beans != null) {
                        Map<String, String> map = beans.getResultcodeMap();
                        if ("0".equals(map.get("retCode"))) {
                            // Appends rather than replaces; initData runs only from onCreate, so
                            // the list is filled once. For example, 12 parsed members make the
                            // title "群资料(12)".
                            list.addAll(beans.getResultlist());
                            adapter.notifyDataSetChanged();
                            title.setText("群资料("+list.size()+")");
                        }else {
                            // A non-"0" retCode shows the server's message and leaves the grid
                            // empty.
                            AbToastUtil.showToast(context, map.get("retMsg"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AbToastUtil.showToast(context, "获取群成员失败");
                }
                break;

            default:
                break;
            }
        };
    };
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		//保存UI状态变化
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        
        // position indexes the same list the adapter displays, so the tapped cell and this map
        // always match.
        Map<String, String> map = list.get(position);
        String openid = map.get("openId");
        String name = map.get("userName");
        String headurl = map.get("userIcon");
        Intent it=new Intent(context,ChatRoomActivity.class);
        it.putExtra("openid", openid);
        it.putExtra("name", name);
        // isgroup is sent as the int 1 together with the member's openId, name and icon URL.
        it.putExtra("isgroup", 1);
        it.putExtra("headurl", headurl);
        startActivity(it);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
    }
}
