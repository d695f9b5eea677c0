/*
 * Collects a free-text suggestion and sends it with the ADD_SUGGEST command and the current user
 * id, closing the page after a successful HTTP response. onCreate registers the activity with the
 * application object and onDestroy unregisters it, so both the back button and the success path
 * end with it removed. The nested adapter renders entries of the list field into item_list_pop
 * rows.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.List;

public class FeedBackActivity extends Activity implements
		View.OnClickListener {
	private EditText editText;
	private Context context;
	private LinearLayout backbtn;
	private Button commitbtn;
	private PopupWindow popup;
	private List<String> list;
	private Dialog dialog;// 加载框
	private AbHttpUtil mAbHttpUtil = null;
	private MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_feed_back);
		app=(MyApplication) getApplication();
		context = this;
		app.addActivity(this);
		context = this;
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);
		if (savedInstanceState != null) {// 屏幕旋转
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		initView();
	}

	private void initView() {

		((TextView) findViewById(R.id.title)).setText("意见反馈");
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		commitbtn = (Button) findViewById(R.id.feedback_commitbtn);
		commitbtn.setOnClickListener(this);
		editText=(EditText) findViewById(R.id.feedback_edittext);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
			break;
		case R.id.feedback_commitbtn:
			String content=editText.getText().toString().trim();
	
			// Content is trimmed first, so whitespace-only input counts as empty and no request is
			// sent.
			if("".equals(content)){
				AbToastUtil.showToast(context, "请输入你的宝贵意见");
				return ;
			}
			commit(content);
			break;
		default:
			break;
		}
	}

	/**
	 * 提交
	 */
	private void commit(String content) {
		// The request below reads MyApplication.BASE_URL directly, so
		// SaveInstanceStateUtil.setData runs first whenever that value is empty.
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(context);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "ADD_SUGGEST");
		params.put("userId", MyApplication.userid);
		params.put("content",  content);
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						dialog.show();
					}

					@Override
					public void onFinish() {
						// Guarded with isShowing so dismiss is called only on a visible dialog.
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
						// No result code is checked here. Any success response toasts the parsed
						// message, clears the field and closes the page with the same slide
						// animation as the back button.
						AbToastUtil.showToast(context,
						JSONparse.parseResultMsg(content));
						editText.setText("");
						finish();
						overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
					}
				});

	}
	

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		// Runs on every exit, including the finish in onSuccess, which does not call
		// removeActivity itself.
		app.removeActivity(this);
		super.onDestroy();
	}
	private class ListPopAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Row count and text come straight from list, so list must be set before this adapter
			// is attached to any view.
			return list.size();
		}
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			ViewHolder holder;
			// Inflates a row only when no recycled view is offered, and caches its TextView in the
			// tag so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_list_pop, null);
				holder = new ViewHolder();
				holder.itemText = (TextView) convertView
						.findViewById(R.id.pop_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.itemText.setText(list.get(position));
			return convertView;
		}
		class ViewHolder {
			TextView itemText;
		}
	}
}
