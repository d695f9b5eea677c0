/*
 * Shows the current user's photo posts as a paged list fetched from the server, with pull-down
 * refresh, pull-up paging, deletion and a button that opens the add screen. Each network reply is
 * wrapped in a Message and posted to the handler, which parses it and updates the shared list that
 * backs the adapter: what 1 replaces the list with page one, what 2 appends a page, and what 3
 * handles a delete result. totalPage and currentPage are set from server replies and advanced by
 * the footer listener. onCreate must build the list and adapter before initView attaches them, and
 * then it starts the first refresh.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.ab.view.pullview.AbPullToRefreshView;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.adapter.MyPhotoAdapter;
import com.solvodex.lingyou.bean.LineImg;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**我的相册
 */
public class MyPhotoActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,
												AbPullToRefreshView.OnHeaderRefreshListener,MyPhotoAdapter.OnDeleteClickListener,AbPullToRefreshView.OnFooterLoadListener {
	
	private Context context;
	private MyApplication app;
	private AbHttpUtil mAbHttpUtil = null;
	private Dialog dialog;
	private LinearLayout backbtn;
	
	private AbPullToRefreshView mAbPullToRefreshView;
	private ListView listView;
	/**
	 * Rows shown by the adapter, each a map of field names to string values from the parsed reply.
	 * This same instance is cleared and refilled rather than replaced, so the adapter always sees
	 * current data.
	 */
	private List<Map<String, String>> list;
	private MyPhotoAdapter adapter;
	/**
	 * Both start at 0 until the first successful reply. A pull-up before then makes currentPage 1,
	 * which is greater than totalPage 0, so the no-more-data toast appears.
	 */
	private int totalPage;
	private int currentPage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//去除系统默认标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_photo);
		
		app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);
		context = this;
		
		
		// The list must exist before the adapter is built, because the adapter is given this list.
		list = new ArrayList<Map<String,String>>();
		adapter = new MyPhotoAdapter(context, list);
		
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// The timeout is in milliseconds, so 30 * 1000 is 30 seconds.
		mAbHttpUtil.setTimeout(30 * 1000);
		dialog = ProgressBarUtil.getProgressBar(context);
		
		if (savedInstanceState != null) {
			//恢复保存的状态
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);	

		}
		
		initView();
		// Loads page one as soon as the view is wired.
		refreshData();
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("我的动态");
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		LinearLayout rightbtn = (LinearLayout) findViewById(R.id.rightbtn);
		rightbtn.setOnClickListener(this);
		// The right-hand button has no label in the layout, so a white text label is added here.
		TextView text = new TextView(context);
		text.setText("添加");
		text.setTextSize(16);
		text.setTextColor(getResources().getColor(R.color.white));
		rightbtn.addView(text);
		
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.myphoto_mPullRefreshView);
		listView = (ListView) findViewById(R.id.myphoto_listview);
		adapter.setOnDeleteClickListener(this);	//为adapter设置删除监听
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		//设置监听器
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		case R.id.rightbtn:
			Intent intent = new Intent(context,AddPhotoActivity.class);
			// Request code 1 is matched in onActivityResult, which reloads the list only for
			// result code 10.
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		Map<String, String> map = list.get(position);
		String desc = map.get("imgDesc");
		//将照片的描述跟地址代进去传到显示图片的Activity里进行显示
		Intent intent = new Intent(context,ImageShowActivity.class);
		intent.putExtra("desc", desc);
		intent.putExtra("type", 1);
		//传值
		ArrayList<LineImg> list  = new ArrayList<LineImg>();
		// Every key containing "imgUrls" becomes one LineImg, and empty or null URLs are skipped.
		// For example, imgUrls1="a.jpg" with imgUrls2="" gives a list of one image. The image
		// order follows the map's key iteration order.
		for (String key : map.keySet()) {
			if(key.contains("imgUrls")){
				LineImg lineImg = new LineImg();
				String url = map.get(key);
				// "".equals(null) is false, so a null URL still reaches the url==null test and is
				// skipped.
				if("".equals(url)||url==null)
					continue;
				lineImg.setImgUrl2(url);
				list.add(lineImg);
			}
		}
		intent.putExtra("imgList",list);//传入图片地址的集合
		// The viewer always opens on the first image.
		intent.putExtra("position", 0);
		startActivity(intent);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		
		// The page number is advanced before the check. For example, with currentPage 1 and
		// totalPage 3 it becomes 2, and loadMoreData asks for page 2.
		currentPage++;
		if(currentPage<=totalPage){
			loadMoreData();
		}else {
			mAbPullToRefreshView.onFooterLoadFinish();
			AbToastUtil.showToast(context, "没有更多数据了");
		}
		
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		
		refreshData();
	}
	
	/*
	 * 刷新数据
	 */
	private void refreshData(){
		if(TextUtils.isEmpty(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(this);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_USER_PHOTO");
		params.put("userId", MyApplication.userid);
		// A refresh always asks for page 1 with 20 rows, and the handler then resets paging from
		// the reply.
		params.put("pageNo", "1");	//第一页
		params.put("pageSize", "20");
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			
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
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(context, error.getMessage());
				// The header indicator is stopped on failure as well, so it does not stay
				// spinning.
				mAbPullToRefreshView.onHeaderRefreshFinish();
				if(dialog.isShowing()){
					dialog.dismiss();
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// Parsing is left to the handler, and what 1 tells it to replace the list.
				Message msg = Message.obtain();
				msg.what =1;
				msg.obj = content;
				handler.sendMessage(msg);
				//关闭加载
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

		});	
	}

	/*
	 * 加载更多数据
	 */
	private void loadMoreData() {
		if(TextUtils.isEmpty(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(this);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_USER_PHOTO");
		params.put("userId", MyApplication.userid);
		params.put("pageNo", currentPage+"");	//相应的页面数据
		params.put("pageSize", "20");
		// Paging shows no progress dialog; the footer indicator gives the feedback instead.
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onFinish() {
				
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// Undoes the increment from onFooterLoad, so the next pull-up asks for the same
				// page again.
				currentPage--;
				mAbPullToRefreshView.onFooterLoadFinish();
				AbToastUtil.showToast(context,error.getMessage());
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg = Message.obtain();
				msg.what = 2;
				msg.obj =content;
				handler.sendMessage(msg);
				mAbPullToRefreshView.onFooterLoadFinish();
			}
			
		});
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the activity, so all
	 * list and adapter changes run here on that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:	//刷新
				String jsonStr = (String) msg.obj;
				ResultBean beans = JSONparse.parseJSON(jsonStr);
				if(beans!=null){
					Map<String, String> map = beans.getResultcodeMap();
					// A retCode of "0" means success; any other code shows the server's retMsg. A
					// null parse result is ignored.
					if("0".equals(map.get("retCode"))){						
						list.clear();
						list.addAll(beans.getResultlist());
						adapter.notifyDataSetChanged();
						//记录总页数和当前页数
						try{
							// If either number fails to parse, the exception is caught and both
							// fields keep their previous values.
							totalPage = Integer.parseInt(map.get("totalPageNo"));
							currentPage= Integer.parseInt(map.get("currentPageNo"));
						}catch(Exception e){
							e.printStackTrace();
						}
					}else{
						AbToastUtil.showToast(context, map.get("retMsg"));
					}
				}
				break;
			case 2:	//加载更多
				String json = (String) msg.obj;
				ResultBean bean = JSONparse.parseJSON(json);
				if(bean!=null){
					Map<String, String> map = bean.getResultcodeMap();
					if("0".equals(map.get("retCode"))){						
						// The new page is appended without clearing, which extends the list below
						// the rows already shown.
						list.addAll(bean.getResultlist());
						adapter.notifyDataSetChanged();
						try{
							totalPage = Integer.parseInt(map.get("totalPageNo"));
							currentPage= Integer.parseInt(map.get("currentPageNo"));
						}catch(Exception e){
							e.printStackTrace();
						}
					}else{
						AbToastUtil.showToast(context, map.get("retMsg"));
					}
				}
				
				break;
			case 3://删除相册的返回消息
				String jsons = (String) msg.obj;
				try {
					JSONObject jb = new JSONObject(jsons);
					// On success the whole first page is fetched again rather than removing the
					// row locally. The server message is shown either way.
					if("0".equals(jb.optString("retCode"))){
						refreshData();
					}
					AbToastUtil.showToast(context, jb.optString("retMsg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
				
			default:
				break;
			}
		};
	};

	@Override
	public void clickOnBcak(int position) {	//点击删除的背景块时候的操作
		
		//弹出对话框提示是否删除该相册
		String id = list.get(position).get("id");
		dialogShow(id);
	}
	/**
	 * 对话框显示
	 * 
	 * @param id 要删除相册的id
	 */
	public void dialogShow(final String id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		//设置Dialog的相应参数
		//设置标题
		builder.setTitle("删除！");
		//设置内容
		builder.setMessage("确定删除该相册吗？");
		// With cancelling off, the dialog closes only through one of its two buttons.
		builder.setCancelable(false);	//禁止点击屏幕任意位置
		//设置按钮
		//给确定按钮添加监听器
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The delete request is sent only after the user confirms.
				delectPhoto(id);
			}
		});
		//给取消按钮添加监听器
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		builder.show();//show dialog
	}
	
	/**
	 * 删除相册
	 * 
	 * @param id 要删除相册的id
	 */
	public void delectPhoto(String id){
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "DEL_USER_PHOTO");
		params.put("id", id);//相册的id
		// The request carries only cmd and id. Success is routed to the handler as what 3, which
		// triggers a refresh.
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			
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
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(context, error.getMessage());
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				Message msg = Message.obtain();
				msg.what = 3;
				msg.obj = content;
				handler.sendMessage(msg);
				mAbPullToRefreshView.onFooterLoadFinish();
			}

		});
	}
	
	/**
	 * 保存当前Activity的状态
	 * 
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore in onCreate, so the shared state kept by SaveInstanceStateUtil
		// survives recreation.
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 10 from AddPhotoActivity reloads the list, so any other result leaves
		// it unchanged.
		if(requestCode == 1 && resultCode == 10)	//刷新数据有了改动的地方
			refreshData();
	}

	@Override
	public void onDestroy() {
		// Removes this activity from the application's activity registry before teardown.
		app.removeActivity(this);
		super.onDestroy();
	}
}
