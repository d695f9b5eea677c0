/*
 * Shows the signed-in user's trips as a paged list, marks trip start dates on a calendar by state,
 * and offers a create-trip form that takes the list's place on screen. Every server call goes
 * through mAbHttpUtil, and each success posts the raw response to handler with its own what code
 * (1 refresh, 2 next page, 3 delete, 4 calendar, 5 create). handleMessage then parses the response
 * and updates list, stateList and stateMap and the views on the handler's thread. The form is
 * opened by the right button or by a calendar date (response), and closed by toBack or a
 * successful create. Both paths reset the shared form fields date, num, lineId, lineTitle, days
 * and isCreate.
 */
package com.solvodex.lingyou.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ralrazo.library.DateView;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.guideui.MyStrokeDetailActivity;
import com.solvodex.lingyou.activity.guideui.LineLibraryActivity;
import com.solvodex.lingyou.adapter.MyStrokeAdapter;
import com.solvodex.lingyou.bean.ComparatorDays;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的行程单
 */
public class MyStrokeActivity extends Activity implements View.OnClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener, DateView.OnDateReturnListener{
	private MyApplication app;
	private Context context;
	private AbHttpUtil mAbHttpUtil;
	private LinearLayout backbtn;//返回按钮
	private LinearLayout rightbtn;//右侧按钮
	private TextView title;//标题
	private RelativeLayout nostroke;//默认显示
	private AbPullToRefreshView mAbPullToRefreshView; //下拉刷新
	private ListView listView;//行程单
	private List<Map<String, String>> list;//行程单列表
	private MyStrokeAdapter adapter;//适配器
	private DateView dateView;
	/**
	 * Starts false, so the first calendar response calls dateView.init; a delete or a create sets
	 * it true, and later calendar responses call refreshDateView instead.
	 */
	private boolean isRefresh = false;
	/**
	 * Filled only by the calendar response (what 4) and sorted in setDateView; the free-day scans
	 * in onClick walk it in that sorted order.
	 */
	private ArrayList<Map<String,String>> stateList;
	private ComparatorDays comparator = new ComparatorDays();//待比较的对象
	/**
	 * Maps each startTime to its state; if two entries share a startTime, the later one in sorted
	 * order overwrites the earlier.
	 */
	private Map<String, String> stateMap;
	/**
	 * Picked start date; empty means none. It is compared as a string against startTime values and
	 * parsed with the pattern yyyy-MM-dd.
	 */
	private String date = "";
	private ScrollView createSv;
	private LinearLayout linelayout;//选择路线
	private TextView linetext;
	private EditText countEdit;//预估行程人数
	private Button createbtn;//创建行程
	private ImageView leftbtnnum;//左侧按钮
	private ImageView rightbtnnum;//右侧按钮
	/**
	 * Chooses what toBack does: true closes the form, false leaves the activity.
	 */
	private boolean isCreate;//是否点击了创建
	/**
	 * Kept in step with countEdit by the text watcher and the +/- buttons; a value of 0 blocks
	 * creation.
	 */
	private int num = 0;//创建行程单中填写的人数
	/**
	 * Length of the chosen line, from the line chooser's result (result code 1), compared against
	 * daySize before creating.
	 */
	private int days = 0;

	/**
	 * An empty string means no line has been chosen yet, which blocks the create button.
	 */
	private String lineId = "";
	private String lineTitle = "";
	
	/**
	 * totalPage and currentPage are copied from each list response. onFooterLoad advances
	 * currentPage before requesting that page, and a failed load steps it back.
	 */
	private int totalPage;//总页数
	private int currentPage;//当前页
	
	private Dialog dialog;
	/**
	 * The adapter is bound to list before initView attaches it, and saved state is restored before
	 * the first requests go out.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_stroke);
		//实例化
    	app = (MyApplication) getApplication();
    	context = MyStrokeActivity.this;
    	// Paired with removeActivity in onDestroy and in toBack.
    	app.addActivity(this);//管理activity
    	
    	list = new ArrayList<Map<String,String>>();
    	adapter = new MyStrokeAdapter(context, list);
    	
    	//网络实例化
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// Thirty seconds, in milliseconds.
		mAbHttpUtil.setTimeout(30000);
		//进度条
		dialog = ProgressBarUtil.getProgressBar(context);
		
		if(savedInstanceState != null){ 
        	SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);//恢复保存的状态
    	}
		
		initView();//初始化控件
		// The list and calendar requests run independently; their responses can arrive in either
		// order because each is dispatched by its own what code.
		refreshData();//加载数据
		getDateList();//取得所有行程的日期，在日历中区分不同颜色
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	//初始化控件
	private void initView() {
		//标题
		title = (TextView) findViewById(R.id.title);
		title.setText("我的行程单");
		//返回
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		//右侧按钮
		rightbtn = (LinearLayout) findViewById(R.id.rightbtn);
		rightbtn.setOnClickListener(this);
		rightbtn.setPadding(20, 0, 20, 0);
		//日历控件
		dateView = (DateView) findViewById(R.id.date_view);
		dateView.setOnDateReturnListener(this);//传值回来的接口

		// The "创建" label is built in code and added inside rightbtn rather than coming from the
		// layout.
		TextView textView = new TextView(context);
		textView.setText("创建");
		textView.setTextSize(16);
		textView.setTextColor(getResources().getColor(R.color.white));
		rightbtn.addView(textView);
		//默认显示
		nostroke = (RelativeLayout) findViewById(R.id.mystroke_nostroke);
		//下拉刷新
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		//行程单
		listView = (ListView) findViewById(R.id.mystroke_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		
		//创建页面
		createSv = (ScrollView) findViewById(R.id.create_sv);//路线的那个布局
		//选择一个路线的时候,点击布局进入路线选择界面
		linelayout = (LinearLayout) findViewById(R.id.createline_linelayout);
		linetext = (TextView) findViewById(R.id.createroute_chooseline);
		linelayout.setOnClickListener(this);
        
		//创建行程people数量
		countEdit = (EditText) findViewById(R.id.createroute_personcount);
		countEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
                // Strings of up to three digits are parsed directly below. Longer ones are capped:
                // "1000" is kept, "1001" is replaced with "1000", and any other value such as
                // "1234" loses its last character to become "123". Each setText fires this watcher
                // again with the new text.
                String string = countEdit.getText().toString().trim();
                if (!string.equals("")) {
                	if (string.length() > 3) {
                		num = Integer.parseInt(string);
                		if(num==1000){
                			
                		}else if(num==1001){
                			countEdit.setText("1000");
                			AbToastUtil.showToast(context, "行程人数不能超过1000人");
                		}else{
                			AbToastUtil.showToast(context, "行程人数不能超过1000人");
                			String substring = countEdit.getText().toString().trim();
                			countEdit.setText(substring.substring(0, (s.length()-1)));
                		}
					     
                		// Moves the cursor back to the end after the text was replaced.
                		countEdit.setSelection(countEdit.length());
                	}
                	// Reads the final text, after any capping, into num; empty text sets num to 0
                	// below.
                	num = Integer.parseInt(countEdit.getText().toString().trim());
				}else{
					num = 0;
				}
			}
		});
		
		//创建按钮
		createbtn = (Button) findViewById(R.id.createroute_createbtn);
		createbtn.setOnClickListener(this);
		
		leftbtnnum = (ImageView) findViewById(R.id.leftBtn_personnum);
		rightbtnnum = (ImageView) findViewById(R.id.rightBtn_personnum);
		
		leftbtnnum.setOnClickListener(this);
		rightbtnnum.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backbtn://返回按钮
			toBack();//按了返回后的处理
			break;
		case R.id.rightbtn://右侧按钮
			// Opens the form with no date, so the create button refuses until response() supplies
			// one from the calendar.
			date = "";
			isCreate = true;
			// Hides the list, the empty view and the right button while the form is up; toBack and
			// a successful create restore them.
			createSv.setVisibility(View.VISIBLE);
			mAbPullToRefreshView.setVisibility(View.GONE);
			nostroke.setVisibility(View.GONE);
			title.setText("创建行程");
			rightbtn.setVisibility(View.GONE);
			break;
		case R.id.leftBtn_personnum:
			// Never goes below 0. setText triggers the watcher, which parses num again from the
			// text.
			if(num>0){
				num--;
				countEdit.setText(""+num);
				countEdit.setSelection(countEdit.length());
			}
			break;
		case R.id.rightBtn_personnum:
			// There is no bound here; the watcher caps it. For example, num 1000 becomes 1001, and
			// the watcher rewrites the text to "1000" and shows a toast.
			num++;
			countEdit.setText(""+num);
			countEdit.setSelection(countEdit.length());
			break;
			
		case R.id.createline_linelayout:
			// Free days are computed only when a date is picked. The scan stops at the first
			// startTime that is lexically greater than date, in stateList order.
			if(date!=null&&!"".equals(date)){
				// 每次重新计算空闲天数，不沿用上次选的日期算出的值
				daySize = 0;
				for (Map<String, String> map : stateList) {
					String startTime = map.get("startTime");
					if(startTime.compareTo(date)<=0){
						continue;
					}else{
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
						try {
							Date parse = format.parse(startTime);
							Date parse2 = format.parse(date);
							// Milliseconds divided by 86,400,000 gives whole days, e.g. a trip
							// starting three days after the picked date gives 3. If no later trip
							// exists, daySize stays 0.
							daySize = (int) ((parse.getTime()-parse2.getTime()) / (1000*3600*24));
						} catch (ParseException e) {
							e.printStackTrace();
						}
						break;
					}
				}
			}
			// which is 1 and the request code is 1. The chooser answers through onActivityResult
			// with result code 1, carrying lineTitle, lineId and days.
			Intent it = new Intent(context, LineLibraryActivity.class);
			it.putExtra("which", 1);
			it.putExtra("daySize", daySize);//空闲天数
			startActivityForResult(it, 1);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		case R.id.createroute_createbtn:
			// Checks run in order (date, then people count, then line), and the first one that
			// fails shows a toast and stops.
			if("".equals(date)){
				AbToastUtil.showToast(context, "请选择开始时间");
				return;
			}else if(num==0){
				AbToastUtil.showToast(context, "请选预计人数");
				return;
			}else if(lineId.equals("")){
				AbToastUtil.showToast(context, "请选择路线");
				return;
			}else{
				// Recomputes the gap to the next later trip, the same way the line-chooser branch
				// does, just before submitting.
				daySize = 0;
				for (Map<String, String> map : stateList) {
					String startTime = map.get("startTime");
					if(startTime.compareTo(date)<=0){
						continue;
					}else{
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
						try {
							Date parse = format.parse(startTime);
							Date parse2 = format.parse(date);
							daySize = (int) ((parse.getTime()-parse2.getTime()) / (1000*3600*24));
						} catch (ParseException e) {
							e.printStackTrace();
						}
						break;
					}
				}
				// Example: a trip starting 3 days after the picked date gives daySize 3, so a
				// 5-day line is refused and a 3-day line is allowed. A daySize of 0 (no later
				// trip) always allows creation.
				if(daySize>0&&daySize<days){//线路天数超过空闲天数
					AbToastUtil.showToast(context, "线路天数大于当前空闲天数");
				}else{
					createLine();
				}
			}
			break;
		default:
			break;
		}
	}

	//点击我的行程单某一个内容跳转到行程详情
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every value is read from the row's map at the clicked position of list.
		String actiId = list.get(position).get("id");//行程单Id
		String state = list.get(position).get("state");//状态
		String startTime = list.get(position).get("startTime");//开始时间
		String actiNum = list.get(position).get("actiNum");//number
		String actiTitle = list.get(position).get("actiTitle");//title
		Intent it = new Intent(context, MyStrokeDetailActivity.class);
		it.putExtra("actiId", actiId);
		it.putExtra("state", state);
		// onActivityResult reads a position extra back on result code 10 and removes that row.
		it.putExtra("position", position);
		it.putExtra("title", "电子行程单");
		it.putExtra("activity", 1);
		it.putExtra("startTime", startTime);
		it.putExtra("actiNum", actiNum);//行程人数
		it.putExtra("actiTitle", actiTitle);//行程标题
		// This shares request code 1 with the line chooser; onActivityResult branches only on
		// resultCode.
		startActivityForResult(it, 1);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	//行程单某一个内容长按出现是否删除的提示
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,final int position, long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("删除");
		builder.setMessage("确定删除？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Stored so that handler case 3 can remove this row once the server confirms the
				// delete.
				selectposition = position;
				String actiId = list.get(position).get("id");
				deleteStroke(actiId);//删除行程单
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		builder.show();
		// Returning true consumes the long press, so onItemClick does not also fire.
		return true;
	}
	
	/**
	 * 删除行程
	 * @param actiId
	 */
	private void deleteStroke(String actiId){
		// Sends a DEL_ACTI request; the success response goes to handler as what 3.
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "DEL_ACTI");
		params.put("actiId", actiId);
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

            // 开始执行前
            @Override
            public void onStart() {
            	// 显示进度框
                dialog.show();
            }

            // 完成后调用，失败，成功
            @Override
            public void onFinish() {
            	// 移除进度框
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
            	// Posting through handler moves parsing and view updates onto the looper the
            	// handler was created on, the activity's thread.
            	Message msg = Message.obtain();
				msg.what = 3;
				msg.obj = content;
				handler.sendMessage(msg);
            }

        });
	}
	
	/**
	 * 上拉加载
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Example: with totalPage 3 and currentPage 3, the next pull makes it 4, so no request is
		// sent. It then stays above totalPage until a list response resets it.
		currentPage = currentPage + 1;
		if(currentPage <= totalPage){
			loadMoreData();
		}else{
			mAbPullToRefreshView.onFooterLoadFinish();
			AbToastUtil.showToast(context, "已经到最后一条数据了");
		}

	}

	/**
	 * 下拉刷新数据
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		refreshData();
	}

	/**
	 * 刷新数据
	 */
	private void refreshData(){
		// Always asks for page 1 with 10 rows; the response (what 1) replaces the whole list.
		AbRequestParams params = new AbRequestParams();
		
		params.put("cmd", "GET_ACTILIST");
		params.put("pageNo", "1");
		params.put("pageSize", "10");
		params.put("userId", MyApplication.userid);
		
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

            // 开始执行前
            @Override
            public void onStart() {
            	// 显示进度框
                dialog.show();
            }

            // 完成后调用，失败，成功
            @Override
            public void onFinish() {
            	// 移除进度框
                if (dialog.isShowing()) {
					dialog.dismiss();
				}
                
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
            	AbToastUtil.showToast(context, error.getMessage());
            	// The header spinner has to be stopped on failure as well as on success.
            	mAbPullToRefreshView.onHeaderRefreshFinish();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
            	Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = content;
				handler.sendMessage(msg);
				 
				// 加载完后调用
				mAbPullToRefreshView.onHeaderRefreshFinish();

            }
            

        });
		

	}
	
	/**
	 * 加载更多
	 */
	private void loadMoreData(){
		// No progress dialog here, unlike refreshData; the response (what 2) is appended to list.
		AbRequestParams params = new AbRequestParams();
		
		params.put("cmd", "GET_ACTILIST");
		params.put("userId", MyApplication.userid);
		params.put("pageNo",currentPage+"");
		params.put("pageSize", "10");
		
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

            // 开始执行前
            @Override
            public void onStart() {
            }

            // 完成后调用，失败，成功
            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
            	AbToastUtil.showToast(context, error.getMessage());
            	// Steps back so the next pull asks for the same page again.
            	currentPage = currentPage - 1;
            	mAbPullToRefreshView.onFooterLoadFinish();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
            	Message msg = Message.obtain();
				msg.what = 2;
				msg.obj = content;
				handler.sendMessage(msg);
				 
				// 加载完后调用
				mAbPullToRefreshView.onFooterLoadFinish();

            }
            

        });
		

	}
	
	/**
	 * 取得日历，日历分颜色，不同行程单不同颜色
	 */
	private void getDateList(){
		// Fetches every trip's start date and state for the calendar; the response is handled as
		// what 4.
		AbRequestParams params = new AbRequestParams();
		
		params.put("cmd", "GET_ACTI_CALE");
		params.put("userId", MyApplication.userid);
		
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

            // 开始执行前
            @Override
            public void onStart() {
            }

            // 完成后调用，失败，成功
            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
            	AbToastUtil.showToast(context, error.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, String content) {
            	Message msg = Message.obtain();
				msg.what = 4;
				msg.obj = content;
				handler.sendMessage(msg);
            }
            

        });
	}
	
	/**
	 * 创建
	 */
	private void createLine(){
		// Sends an ADD_ACTI request; success is handled as what 5.
		AbRequestParams params = new AbRequestParams();
		
		params.put("cmd", "ADD_ACTI");
		params.put("userId", MyApplication.userid);
		params.put("lineTitle", lineTitle);
		params.put("actiNum", num+"");
		params.put("lineId", lineId);
		// date is split on its dashes (year from the first four characters, month between the
		// first and last dash, day after the last). Month and day each pass through
		// AbStrUtil.strFormat2, then the three are joined with no separator.
		String year = date.substring(0, 4);//开始日期的年份
		String month = AbStrUtil.strFormat2(date.substring(date.indexOf("-")+1, date.lastIndexOf("-")));
		String day = AbStrUtil.strFormat2(date.substring(date.lastIndexOf("-")+1, date.length()));
		params.put("startTime", year+""+month+""+day);
		
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

            // 开始执行前
            @Override
            public void onStart() {
            	// 显示进度框
            	dialog.show();
            }

            // 完成后调用，失败，成功
            @Override
            public void onFinish() {
            	// 移除进度框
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
            	Message msg = Message.obtain();
				msg.what = 5;
				msg.obj = content;
				handler.sendMessage(msg);
            }
            

        });
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The what codes are 1 refresh, 2 next page, 3 delete, 4 calendar and 5 create,
			// matching the request methods above.
			switch(msg.what){
			case 1:
				String jsonStr = (String) msg.obj;
				ResultBean beans = null;
				beans = JSONparse.parseJSON(jsonStr);
				
				if(beans!=null){
	        		Map<String, String> map = beans.getResultcodeMap();
	        		
	        		String retCode = map.get("retCode");
	        		// list is cleared only when retCode is "0". An empty result shows nostroke in
	        		// place of the list.
	        		if("0".equals(retCode)){
	        			list.clear();
	        			if(beans.getResultlist().size()==0){
	        				mAbPullToRefreshView.setVisibility(View.GONE);
	        				nostroke.setVisibility(View.VISIBLE);
	        			}else{
	        				mAbPullToRefreshView.setVisibility(View.VISIBLE);
	        				nostroke.setVisibility(View.GONE);
		        			list.addAll(beans.getResultlist());
		        			adapter.notifyDataSetChanged();
		        			try{
			        			// If the page numbers cannot be parsed, the server's retMsg is
			        			// shown instead.
			        			totalPage = Integer.parseInt(map.get("totalPageNo"));
			        			currentPage = Integer.parseInt(map.get("currentPageNo"));
		        			}catch(Exception e){
		        				AbToastUtil.showToast(context, map.get("retMsg"));
		        			}
	        			}
	        		}
	        	}
				break;
			case 2:
				String json = (String) msg.obj;
				ResultBean bean = JSONparse.parseJSON(json);
				
				if(bean!=null){
	        		Map<String, String> map = bean.getResultcodeMap();
	        		
	        		String retCode = map.get("retCode");
	        		if("0".equals(retCode)){
	        			// Appends the next page. Page-number parse errors are only printed, so
	        			// totalPage and currentPage keep their old values.
	        			list.addAll(bean.getResultlist());
	        			adapter.notifyDataSetChanged();
	        			try{
	        				totalPage = Integer.parseInt(map.get("totalPageNo"));
	        				currentPage = Integer.parseInt(map.get("currentPageNo"));
	        			}catch(Exception e){
	        				e.printStackTrace();
	        			}
	        		}
	        	}
				break;
			case 3:
				String jsons = (String) msg.obj;
				try {
					JSONObject jb = new JSONObject(jsons);
					if(jb.has("retCode")){
						String retCode = jb.getString("retCode");
						// The retMsg toast is shown whether or not the delete succeeded, but only
						// when the response contains a retCode.
						if("0".equals(retCode)){
							list.remove(selectposition);
	        				adapter.notifyDataSetChanged();
	        				// Setting isRefresh first makes setDateView call refreshDateView when
	        				// the calendar comes back.
	        				isRefresh = true;
	        				getDateList();//刷新日历
						}
						AbToastUtil.showToast(context, jb.getString("retMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 4:
				String str = (String) msg.obj;
				ResultBean result = JSONparse.parseJSON(str);
				if(result!=null){
					String retCode = result.getResultcodeMap().get("retCode");
					if("0".equals(retCode)){
						// Replaces the whole calendar list, then rebuilds stateMap and the
						// calendar from it.
						stateList = (ArrayList<Map<String, String>>) result.getResultlist();
						setDateView();//设置日期列表
						
					}
				}
				break;
			case 5:
				try {
					JSONObject obj = new JSONObject((String) msg.obj);
					if(obj.has("retCode")){
						String retCode = obj.getString("retCode");
						if("0".equals(retCode)){
							// After a create, the list reloads from page 1, the calendar is
							// fetched again, and the form is closed and reset.
							refreshData();
							isRefresh = true;
							getDateList();
							// This redraws with the stateMap held now; the refetched map arrives
							// later through case 4.
							dateView.refreshDateView(stateMap);
							createSv.setVisibility(View.GONE);
							// Reads list before refreshData's response has arrived, so the view
							// choice reflects the list as it was before the create.
							if(list.size()==0){
								mAbPullToRefreshView.setVisibility(View.GONE);
								nostroke.setVisibility(View.VISIBLE);
			    			}else{
			    				mAbPullToRefreshView.setVisibility(View.VISIBLE);
			    				nostroke.setVisibility(View.GONE);
			    			}
							date="";
							dateView.refreshDateView(stateMap);
							title.setText("我的行程单");
							isCreate = false;
							lineId = "";
							lineTitle = "";
							linetext.setText(lineTitle);
							days = 0;
							num = 0;
							countEdit.setText("");
							rightbtn.setVisibility(View.VISIBLE);
						}
						AbToastUtil.showToast(context, obj.getString("retMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};
	
	/**
	 * -1 until a delete confirmation or a result code 10 sets it.
	 */
	private int selectposition = -1;
	/**
	 * Whole days from the picked date to the next later trip start; 0 means no later trip was
	 * found.
	 */
	private int daySize;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==10){
			// Removes the reported row locally and refetches only the calendar, with no full list
			// reload.
			selectposition = data.getIntExtra("position", -1);
			list.remove(selectposition);
			adapter.notifyDataSetChanged();
			isRefresh = true;
			getDateList();
		}
		if(resultCode==5){
			// Result code 5 reloads both the list and the calendar.
			refreshData();
			isRefresh = true;
			getDateList();
		}
		if(resultCode==1){
			// Result code 1 comes from the line chooser and fills in the line fields used by the
			// create checks.
			if(data!=null){
				lineTitle = data.getStringExtra("lineTitle");
				lineId = data.getStringExtra("lineId");
				days = data.getIntExtra("days", 0);
				linetext.setText(lineTitle);
			}
		}
	}
	@Override
	public void response(String date) {
		this.date = date;
		isCreate = true;
		createSv.setVisibility(View.VISIBLE);
		mAbPullToRefreshView.setVisibility(View.GONE);
		nostroke.setVisibility(View.GONE);
		title.setText("创建行程");
		rightbtn.setVisibility(View.GONE);
	}
	
	/**
	 * Rebuilds stateMap from the sorted stateList. The first build initialises the calendar, and
	 * later builds (once isRefresh is set) only refresh it.
	 */
	public void setDateView(){
		stateMap = new HashMap<String, String>();
		//根据stateList排序
		Collections.sort(stateList, comparator);
		if(stateList!=null&&stateList.size()>0){
			for (Map<String, String> map : stateList) {
				stateMap.put(map.get("startTime"), map.get("state"));
			}
		}
		if(isRefresh){
			dateView.refreshDateView(stateMap);
		}else{
			dateView.init(true, stateMap, 0, 0);
		}
	}

	/* 
     * 保存Activity的状态
     */ 
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Paired with the restore call in onCreate.
		super.onSaveInstanceState(outState);
		//实现数据保存的功能
        SaveInstanceStateUtil.saveInstanceState(outState);     
	}
	
	/**
	 * 返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled here; auto-repeated events fall through to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			toBack();
			 return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * In the form, this closes it and resets the form fields while keeping the activity open.
	 * Otherwise it leaves with result code 10.
	 */
	public void toBack(){
		if(isCreate){
			dateView.refreshDateView(stateMap);
			lineId = "";
			lineTitle = "";
			linetext.setText(lineTitle);
			days = 0;
			createSv.setVisibility(View.GONE);
			if(list.size()==0){
				mAbPullToRefreshView.setVisibility(View.GONE);
				nostroke.setVisibility(View.VISIBLE);
			}else{
				mAbPullToRefreshView.setVisibility(View.VISIBLE);
				nostroke.setVisibility(View.GONE);
			}
			date="";
			dateView.refreshDateView(stateMap);
			title.setText("我的行程单");
			isCreate = false;
			num = 0;
			// Clearing the text fires the watcher, which sets num to 0 again.
			countEdit.setText("");
			rightbtn.setVisibility(View.VISIBLE);
		}else{
			app.removeActivity(this);
			// The caller receives result code 10 when this screen closes.
			setResult(10);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}
}
