/*
 * Shows a local guide's incoming orders as list rows and lets the guide accept or refuse each one.
 * getView binds an order map to a recycled row with formatted times, service dates, prices
 * converted from hundredths and a photo. It then calls setState, which sets the status text and
 * decides whether the accept and refuse buttons appear. Refuse opens showDialog to ask for a
 * reason and accept opens showConfirmDialog; both end in commit. commit sends an ORDER_CONFIRM
 * request and, when retCode is "0", rewrites the map's state and redraws the list.
 */
package com.solvodex.lingyou.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.hux.ui.ChatActivity;
import com.solvodex.lingyou.util.ConfirmDialog;
import com.solvodex.lingyou.util.CustomDialog;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.view.CircleImageView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJieDanAdapter extends BaseAdapter {

	private List<Map<String, String>> list;
	private Context context;
	/**
	 * 1 prices per person with a single service date, and 2 prices per day with a start-to-end
	 * range; other values set neither line.
	 */
	private int type;
	/**
	 * Progress dialog shared by every commit request; it is shown on start and dismissed on
	 * finish.
	 */
	private Dialog dialog;
	private AbHttpUtil mAbHttpUtil;
	/**
	 * Display format for the order time and the deadline: values parsed as "yyyy-MM-dd HH:mm:ss"
	 * are printed with dots and no seconds.
	 */
	private SimpleDateFormat mat;
	private AbImageLoader loader;

	public MyJieDanAdapter(Context context, List<Map<String, String>> list,
			int type) {
		this.context = context;
		this.list = list;
		this.type = type;
		loader = AbImageLoader.newInstance(context);
		loader.setMaxWidth(150);
		loader.setMaxHeight(150);
		dialog = ProgressBarUtil.getProgressBar(context);
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setTimeout(30 * 1000);
		mAbHttpUtil.setEncode("UTF-8");
		mat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> map = list.get(position);
		final ViewHolder findHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.yuedan_listview_item, null);
			findHolder = new ViewHolder();

			findHolder.orderstate = (TextView) convertView
					.findViewById(R.id.yuedan_listview_item_orderstate);
			findHolder.title = (TextView) convertView
					.findViewById(R.id.yuedan_listview_item_title);
			findHolder.servicetime = (TextView) convertView
					.findViewById(R.id.yuedan_listview_item_servicetime);
			findHolder.totalprice = (TextView) convertView
					.findViewById(R.id.yuedan_listview_item_money);
			findHolder.image = (CircleImageView) convertView
					.findViewById(R.id.yuedan_listview_item_img);
			findHolder.phonebtn = (TextView) convertView
					.findViewById(R.id.yuedan_listview_item_callphonebtn);
			findHolder.sendmsgbtn = (TextView) convertView
					.findViewById(R.id.yuedan_listview_item_sendmsgbtn);
			findHolder.refusebtn = (TextView) convertView
					.findViewById(R.id.yuedan_listview_item_refusebtn);
			findHolder.acceptbtn = (TextView) convertView
					.findViewById(R.id.yuedan_listview_item_orderbtn);
			findHolder.outtime = (TextView) convertView
					.findViewById(R.id.yuedan_listview_item_order_outtime);
			findHolder.ordernum = (TextView) convertView.findViewById(R.id.yuedan_listview_item_ordernum);
			findHolder.ordertime = (TextView) convertView.findViewById(R.id.yuedan_listview_item_ordertime);
			findHolder.oneprice = (TextView) convertView.findViewById(R.id.yuedan_listview_item_oneprice);
			// These click listeners are attached once per inflated row and look up the order from
			// refusebtn's tag at click time, so a recycled row acts on the order it currently
			// shows.
			findHolder.refusebtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Map<String, String> findMap = (Map<String, String>) findHolder.refusebtn.getTag();
					showDialog("9", findMap.get("orderNo"), findMap);
				}
			});
			findHolder.acceptbtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The accept button reads the same tag as the refuse button, because only
					// refusebtn holds the row's map.
					Map<String, String> findMap = (Map<String, String>) findHolder.refusebtn.getTag();
					showConfirmDialog("1", findMap.get("orderNo"), findMap);
				}
			});
			convertView.setTag(findHolder);
			// 给拒绝赋值
			findHolder.refusebtn.setTag(map);
		} else {
			// Both branches reset refusebtn's tag, so it always holds the map for this position.
			findHolder = (ViewHolder) convertView.getTag();
			// 给拒绝赋值
			findHolder.refusebtn.setTag(map);
		}
		// 订单号
		findHolder.ordernum.setText("订单号："+map.get("orderNo"));
		// 标题
		findHolder.title.setText(map.get("title"));
		
		String outtime = map.get("outTime");
		String ordertime = map.get("orderTime");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Both times are cleared first so a parse failure leaves them blank. If the order time
		// fails to parse, the deadline is not attempted, because both share one try.
		findHolder.ordertime.setText("");
		findHolder.outtime.setText("");
		try {
			Date date = format.parse(ordertime);
			findHolder.ordertime.setText("下单时间："+mat.format(date));
			Date date2 = format.parse(outtime);
			findHolder.outtime.setText("请在 "+mat.format(date2)+" 前接单");
		} catch (ParseException e1) {
			
		}
		
		// 服务时间
		String starttime = map.get("startDate");
		String endtime = map.get("endDate");
		if(!"".equals(starttime)&&starttime!=null){
			// Keeps characters 4–5 and 6–7 joined by a dot, so "ABCD1234" becomes "12.34"; empty
			// values are left as they are.
			starttime = starttime.substring(4,6)+"."+starttime.substring(6, 8);
		}
		if(!"".equals(endtime)&&endtime!=null){
			endtime = endtime.substring(4, 6)+"."+endtime.substring(6,8);
		}
		
		// 订单总额
		int totalAmount = Integer.parseInt(map.get("totalAmount"));
		int amount = Integer.parseInt(map.get("amount"));
		
		// Amounts are whole numbers in hundredths, and BigDecimal.valueOf(x, 2) restores the
		// decimal point. For example, 12050 gives 120.50, stripped to "120.5". 10000 gives 100.00,
		// which strips to 1E+2 and which toPlainString prints as "100".
		findHolder.totalprice.setText("￥" + BigDecimal.valueOf(totalAmount, 2).stripTrailingZeros().toPlainString());
		
		if (type == 1) {
			findHolder.servicetime.setText("服务时间：" + starttime);
			// For example, an amount of 15000 with nums "2" reads "￥150/人*2".
			findHolder.oneprice.setText("￥" + BigDecimal.valueOf(amount, 2).stripTrailingZeros().toPlainString()+"/人*"+map.get("nums"));
		} else if (type == 2) {
			findHolder.servicetime.setText("服务时间：" + starttime + "~" + endtime);
			// When amount is 0 the division throws. The catch then clears the per-day text.
			try {
				// The day count is the total divided by the daily amount using integer division,
				// so 60000 / 20000 shows "￥200/天*3".
				findHolder.oneprice.setText("￥" + BigDecimal.valueOf(amount, 2).stripTrailingZeros().toPlainString()+"/天*"+totalAmount / amount);
			} catch (Exception e) {
				findHolder.oneprice.setText("");
			}
		}
		// 图片
		String url = map.get("imgUrl");
		if(!"".equals(url)&&url!=null){
			loader.display(findHolder.image, url);
		}
		
		// All three are hidden before setState, which shows them again only for state "1"; without
		// this reset, a recycled row would keep the buttons of a waiting order.
		findHolder.refusebtn.setVisibility(View.GONE);
		findHolder.acceptbtn.setVisibility(View.GONE);
		findHolder.outtime.setVisibility(View.GONE);
		String state = map.get("state");
		setState(findHolder.orderstate, findHolder.refusebtn,
				findHolder.acceptbtn, state,findHolder.outtime);
		findHolder.refusebtn.setText("拒绝");
		findHolder.acceptbtn.setText("接单");
		
		// 拨打电话
		final String userTel = map.get("userTel");
		findHolder.phonebtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!"".equals(userTel) && userTel != null) {
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + userTel));
					// ACTION_DIAL only opens the dialer with the number filled in. The new-task
					// flag is needed to start an activity from a context that is not an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} else {
					AbToastUtil.showToast(context, "没有游客电话号码");
				}
			}
		});
		// 发消息
		final String userId = map.get("userId");
		findHolder.sendmsgbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty or missing userId makes the button do nothing.
				if (!"".equals(userId) && userId != null) {
					Intent itn = new Intent(context, ChatActivity.class);
					itn.putExtra("userId", userId);
					itn.putExtra("chatType", 1);
					context.startActivity(itn);
				}
			}
		});
		return convertView;
	}

	/**
	 * Maps a state code to its label; only "1", waiting for acceptance, makes the buttons and the
	 * deadline visible again.
	 */
	private void setState(TextView orderstate, TextView refusebtn,
			TextView acceptbtn, String state,TextView outtime) {
		if ("1".equals(state)) {
			orderstate.setText("等待接单");
			refusebtn.setVisibility(View.VISIBLE);
			acceptbtn.setVisibility(View.VISIBLE);
			outtime.setVisibility(View.VISIBLE);
		} else if ("2".equals(state)) {
			orderstate.setText("待支付");
		} else if ("3".equals(state)) {
			orderstate.setText("已支付(待确认)");
		} else if ("4".equals(state)) {
			orderstate.setText("已确认(完成)");
		} else if ("0".equals(state)) {
			orderstate.setText("取消(游客取消)");
		} else if ("8".equals(state)) {
			orderstate.setText("取消(订单超时)");
		} else if ("9".equals(state)) {
			orderstate.setText("拒绝(达人拒绝)");
		}
	}

	class ViewHolder {
		TextView orderstate, ordernum, ordertime, title, servicetime,
				totalprice, phonebtn, sendmsgbtn, acceptbtn, refusebtn, confirmbtn,outtime,oneprice;
		CircleImageView image;
	}

	// type接单状态 orderNo:订单号 map:对应订单数据 result拒绝时输入的理由
	private void commit(final String type, String orderNo,
			final Map<String, String> map, String result) {
		// Sends the decision as a GET to BASE_URL with cmd ORDER_CONFIRM. As the two dialogs use
		// it, type "1" accepts and type "9" refuses, with result carrying the reason.
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "ORDER_CONFIRM");
		params.put("orderNo", orderNo);
		params.put("type", type);
		params.put("result", result);
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {
					// 开始执行前
					@Override
					public void onStart() {
						dialog.show();
					}

					// 完成后调用，失败，成功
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
						try {
							JSONObject json = new JSONObject(content);
							// On success an accepted order moves to state "2" locally, and any
							// other type becomes the new state itself, so a refusal gives "9". The
							// redraw then relabels the row and leaves its buttons hidden. The
							// server's retMsg is shown as a toast whether or not retCode is "0".
							if ("0".equals(json.optString("retCode"))) {
								if("1".equals(type)){
									map.put("state", "2");
								}else{
									map.put("state", type);
								}
								notifyDataSetChanged();
							}
							AbToastUtil.showToast(context,
									json.optString("retMsg"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	// 拒绝订单弹窗
	public void showDialog(final String type, final String orderNo,
			final Map<String, String> map) {
		// Reuses the rating dialog as a reason prompt: the rating bar is hidden and the edit text
		// supplies the reason.
		final CustomDialog plDialog = new CustomDialog(context);
		plDialog.getWindow().setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
		plDialog.getTvTitle().setText("请填写拒绝原因");
		plDialog.show();
		final EditText plEdit = plDialog.getEditText();
		Button canclebtn = plDialog.getCancelbtn();
		final Button confirgbtn = plDialog.getCommitbtn();
		final RatingBar bar = plDialog.getRatingBar();
		bar.setVisibility(View.GONE);
		confirgbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The reason is trimmed and sent even when it is empty.
				String result = plEdit.getText().toString().trim();
				commit(type, orderNo, map, result);
				plDialog.dismiss();
				plEdit.setText("");
			}
		});
		canclebtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				plDialog.dismiss();
			}
		});
	}

	// 地陪确认订单-接单弹窗
	public void showConfirmDialog(final String type, final String orderNo, final Map<String, String> map) {
		// Accepting needs only a yes or no, so commit is called with an empty result.
		final ConfirmDialog dialog = new ConfirmDialog(context,R.style.loading_dialog);
		dialog.show(); 
		dialog.getTvTitle().setText("确定要接单吗？");
		final Button cancel = dialog.getCancelbtn();
		final Button confirm = dialog.getCommitbtn();
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				commit(type, orderNo, map, "");
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

}
