/*
 * Lists the user's bookings in a ListView, one row per map of string fields, and offers actions on
 * each row according to its state code. getView fills a recycled row, and setState picks the
 * status text, timeout line and buttons that show. Cancel and confirm go through commit. Comments
 * go through initPlDialog and then comment. When either request returns a zero retCode, the row's
 * map gets a new state in place and notifyDataSetChanged redraws it. Both requests share one HTTP
 * helper and one progress dialog, both built in the constructor.
 */
package com.solvodex.lingyou.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.ggui.activity.GuideDescActivity;
import com.solvodex.lingyou.activity.ggui.activity.LineInfoActivity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.meui.PayOrderActivity;
import com.solvodex.lingyou.hux.ui.ChatActivity;
import com.solvodex.lingyou.util.ConfirmDialog;
import com.solvodex.lingyou.util.CustomDialog;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.view.CircleImageView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的约单
 */
public class New_MyYueDanAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Backing rows, held by reference; commit and comment write the new state straight into these
	 * same maps.
	 */
	private List<Map<String, String>> list;
	private AbHttpUtil mAbHttpUtil;
	private AbImageLoader loader;
	/**
	 * Display format for the timeout moment shown under an order, filled from the outTime field in
	 * getView.
	 */
	private SimpleDateFormat mat;
	/**
	 * Progress dialog that the request callbacks in commit and comment show on start and close on
	 * finish.
	 */
	private Dialog dialog;

	public New_MyYueDanAdapter(Context context,
			List<Map<String, String>> orderlist) {
		this.context = context;
		this.list = orderlist;
		// Both the row picture and the guide avatar are loaded through this loader, capped at 150
		// by 150.
		loader = AbImageLoader.newInstance(context);
		loader.setMaxWidth(150);
		loader.setMaxHeight(150);
		dialog = ProgressBarUtil.getProgressBar(context);
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// 设置超时时间
		mAbHttpUtil.setTimeout(30000);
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
		// The refuse, pay, confirm and comment listeners are attached only when a view is
		// inflated, so they cannot capture this map; they read it back from refusebtn's tag
		// instead.
		Map<String, String> map = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.yuedan_listview_item, null);
			holder = new ViewHolder();
			holder.guidelayout = (LinearLayout) convertView
					.findViewById(R.id.yuedan_listview_item_guide_layout);
			holder.headimg = (CircleImageView) convertView
					.findViewById(R.id.yuedan_headimg);
			holder.name = (TextView) convertView
					.findViewById(R.id.yuedan_listview_item_name);
			holder.orderstate = (TextView) convertView
					.findViewById(R.id.yuedan_listview_item_orderstate);
			holder.title = (TextView) convertView
					.findViewById(R.id.yuedan_listview_item_title);
			holder.servicetime = (TextView) convertView
					.findViewById(R.id.yuedan_listview_item_servicetime);
			holder.days = (TextView) convertView
					.findViewById(R.id.yuedan_listview_item_days);
			holder.address = (TextView) convertView
					.findViewById(R.id.yuedan_listview_item_address);
			holder.totalprice = (TextView) convertView
					.findViewById(R.id.yuedan_listview_item_money);
			holder.image = (ImageView) convertView
					.findViewById(R.id.yuedan_listview_item_img);
			holder.phonebtn = (TextView) convertView
					.findViewById(R.id.yuedan_listview_item_callphonebtn);
			holder.sendmsgbtn = (TextView) convertView
					.findViewById(R.id.yuedan_listview_item_sendmsgbtn);
			holder.refusebtn = (TextView) convertView
					.findViewById(R.id.yuedan_listview_item_refusebtn);
			holder.acceptbtn = (TextView) convertView
					.findViewById(R.id.yuedan_listview_item_orderbtn);
			holder.confirmbtn = (TextView) convertView
					.findViewById(R.id.yuedan_listview_item_confirmbtn);
			holder.commentbtn = (TextView) convertView
					.findViewById(R.id.yuedan_listview_item_commentbtn);
			holder.outtime = (TextView) convertView
					.findViewById(R.id.yuedan_listview_item_order_outtime);
			final ViewHolder findHolder = holder;
			findHolder.refusebtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Map<String, String> findMap = (Map<String, String>) findHolder.refusebtn
							.getTag();
					// Type "0" goes to ORDER_CONFIRM as a cancel, sent only after the user presses
					// commit in the reason dialog.
					showDialog("0", findMap.get("orderNo"), findMap);
				}
			});
			findHolder.acceptbtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads the tag from refusebtn, the one view whose tag is kept current.
					// An empty totalAmount defaults to zero; any other value must be numeric,
					// and the raw value is passed to the pay screen without dividing by 100.
					Map<String, String> findMap = (Map<String, String>) findHolder.refusebtn
							.getTag();
					Intent it = new Intent(context, PayOrderActivity.class);
					it.putExtra("orderNo", findMap.get("orderNo"));
					it.putExtra("price",
							Double.parseDouble(TextUtils.isEmpty(findMap.get("totalAmount"))
									? "0" : findMap.get("totalAmount")));
					it.putExtra("guideId", findMap.get("guideId"));
					context.startActivity(it);
				}
			});
			findHolder.confirmbtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Map<String, String> findMap = (Map<String, String>) findHolder.refusebtn
							.getTag();
					// Type "2" confirms the service; on success commit stores state "4" in the row
					// rather than "2".
					showConfirmDialog("2", findMap.get("orderNo"), findMap);

				}
			});
			findHolder.commentbtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Map<String, String> findMap = (Map<String, String>) findHolder.refusebtn
							.getTag();
					String guideId = findMap.get("guideId");
					String orderNo = findMap.get("orderNo");
					// Both ids are passed, but initPlDialog uses guideId as the comment target
					// only when orderType is "1" and uses lineId otherwise.
					initPlDialog(guideId, orderNo, findMap);
				}
			});

			convertView.setTag(holder);
			holder.refusebtn.setTag(map);
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.refusebtn.setTag(map);
		}

		holder.name.setText(map.get("userName"));
		holder.address.setText(map.get("assemPlace"));
		final String orderType = map.get("orderType");
		String totalAmountstr = map.get("totalAmount");
		if (TextUtils.isEmpty(totalAmountstr)) {
			totalAmountstr = "0";
		}
		String amountstr = map.get("amount");
		if (TextUtils.isEmpty(amountstr)) {
			amountstr = "0";
		}
		String carAmountstr = map.get("carAmount");
		if (TextUtils.isEmpty(carAmountstr)) {
			carAmountstr = "0";
		}
		// Values are parsed as doubles and then truncated, so "12345.9" becomes 12345 before any
		// arithmetic or display.
		int totalAmount = (int) Double.parseDouble(totalAmountstr);
		int amount = (int) Double.parseDouble(amountstr);
		int carAmount = (int) Double.parseDouble(carAmountstr);
		// The amount is in cents, so a totalAmount of "12345" shows ￥123.45 and "12300" ￥123.
		holder.totalprice.setText("￥" + BigDecimal.valueOf(totalAmount, 2).stripTrailingZeros().toPlainString());
		String url;
		if ("1".equals(orderType)) {
			// 当定制的时候,这里是服务名
			holder.title.setText(map.get("serviceName"));
			url = map.get("userImg");// 定制的图像地址
			// For custom orders the day count is the total divided by the daily price plus car
			// fee, using integer division: 60000 / (20000 + 10000) shows "2天". A zero divisor
			// shows "0天" instead of dividing.
			if (amount + carAmount == 0) {
				holder.days.setText("0天");
			} else {
				holder.days.setText(totalAmount / (amount + carAmount) + "天");
			}
		} else {
			holder.title.setText(map.get("title"));
			url = map.get("imgUrl");
			// For line orders the figure is a head count: 30000 / 10000 shows "3人", and a zero
			// amount shows "0人".
			if (amount == 0) {
				holder.days.setText("0人");
			} else {
				holder.days.setText(totalAmount / amount + "人");
			}
		}
		// A recycled ImageView may still hold the last row's picture, so a null or empty URL must
		// set the placeholder explicitly.
		if (!"".equals(url) && url != null) {
			loader.display(holder.image, url);
		} else {
			holder.image.setImageResource(R.drawable.phono_icon);
		}

		String starttime = map.get("startDate");
		// startDate is cut into its first four, next two and next two characters and joined with
		// dots, giving yyyy.MM.dd; it must therefore have at least eight characters when it is not
		// empty.
		if (!"".equals(starttime) && starttime != null) {
			starttime = starttime.substring(0, 4) + "." + starttime.substring(4, 6) + "."
					+ starttime.substring(6, 8);
		}
		holder.servicetime.setText("出游日期："+starttime);
		
		String usericon = map.get("userIcon");
		if (!"".equals(usericon) && usericon != null) {
			loader.display(holder.headimg, usericon);
		} else {
			holder.headimg.setImageResource(R.drawable.user_head_icon);
		}

		// 处理订单状态,因为视图会被重用,所以每个都要重设
		// 1.等待接单 2. 待支付 3.已支付(待确认) 4.已确认(完成) 5.已评价(完成) 0.取消(游客取消)
		// 8取消(订单超时) 9.拒绝(达人拒绝)
		// 按钮的onclick根据tag找到对应的订单

		// 设置状态
		holder.refusebtn.setVisibility(View.GONE);
		// setState only turns buttons on, apart from commentbtn in state 5, so clearing all four
		// here keeps a recycled row from showing another order's buttons.
		holder.acceptbtn.setVisibility(View.GONE);
		holder.confirmbtn.setVisibility(View.GONE);
		holder.commentbtn.setVisibility(View.GONE);
		
		// outTime is read as yyyy-MM-dd HH:mm:ss and shown in the mat format. A missing or
		// unparsable value is caught and leaves the time as an empty string.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String outtime = "";
		try {
			Date date2 = format.parse(map.get("outTime"));
			outtime = mat.format(date2);
		} catch (Exception e) {
			
		}
		String state = map.get("state");
		setState(holder.orderstate, holder.commentbtn, holder.refusebtn,
				holder.acceptbtn, holder.confirmbtn, state, holder.outtime,
				outtime, holder.phonebtn);

		// The labels are reset on every bind, so the layout's own text for these two buttons never
		// shows.
		holder.refusebtn.setText("取消");
		holder.acceptbtn.setText("支付");

		final String phone = map.get("mobile");
		// This listener is replaced on every bind, so it always dials the current row's number.
		// ACTION_DIAL only opens the dialer with the number filled in. The new-task flag allows
		// starting from a context that may not be an Activity.
		holder.phonebtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 拨打电话
				if (!"".equals(phone) && phone != null) {
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + phone));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} else {
					AbToastUtil.showToast(context, "没有导游电话号码");
				}

			}
		});

		// guideId is captured per bind for the chat button and the guide panel. The chat button
		// does nothing when it is empty or null, but the guide panel passes it on unchecked.
		final String guideId = map.get("guideId");
		// 发送聊天消息
		holder.sendmsgbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 直接打开聊天界面
				if (!"".equals(guideId) && guideId != null) {
					
					Intent itn = new Intent(context, ChatActivity.class);
					itn.putExtra("userId", guideId);
					itn.putExtra("chatType",  1);
					context.startActivity(itn);
				}
			}
		});

		// 点击到导游信息,或者导游详情页面
		holder.guidelayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(context, GuideDescActivity.class);
				it.putExtra("id", guideId);
				context.startActivity(it);
			}
		});
		
		
		final String lineId = map.get("lineId");
		final String userIcon = map.get("userIcon");
		final String username = map.get("userName");
		
		holder.title.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Only line orders, type "2", open the line page; titles of custom orders ignore
				// the tap.
				if("2".equals(orderType)){//跳转到线路详情,非定制的可以
					Intent intent = new Intent(context,LineInfoActivity.class);
					intent.putExtra("lineId", lineId);
					intent.putExtra("userIcon", userIcon);
					intent.putExtra("username", username);
					intent.putExtra("level", "0");
					context.startActivity(intent);
				}
			}
		});

		return convertView;
	}

	/**
	 * Caches a row's views so that a recycled row skips findViewById; it is stored as the tag of
	 * convertView.
	 */
	class ViewHolder {
		public LinearLayout guidelayout;
		CircleImageView headimg;
		TextView name;
		TextView orderstate;
		TextView title;
		TextView phonebtn;
		TextView sendmsgbtn;
		TextView days;
		TextView servicetime;
		TextView address;
		TextView totalprice;
		ImageView image;
		TextView refusebtn;
		TextView acceptbtn;
		TextView commentbtn;
		TextView confirmbtn;
		TextView outtime;
	}

	// 1.等待接单 2. 待支付 3.已支付(待确认) 4.已确认(完成) 5.已评价(完成) 0.取消(游客取消)
	// 8取消(订单超时) 9.拒绝(达人拒绝)
	private void setState(TextView orderstate, TextView commentbtn,
			TextView refusebtn, TextView acceptbtn, TextView confirmbtn,
			String state, TextView outtime, String time, TextView phonebtn) {
		// The timeout line and phone button start hidden on each call, and each state branch then
		// shows what that state needs. An unknown state leaves both hidden and the status text
		// unchanged.
		outtime.setVisibility(View.GONE);
		phonebtn.setVisibility(View.GONE);
		if ("1".equals(state)) {
			orderstate.setText("等待接单");
			refusebtn.setVisibility(View.VISIBLE);
			// 显示订单超时时间
			outtime.setText("订单将在  " +time + "  超时");
			outtime.setVisibility(View.VISIBLE);
		} else if ("2".equals(state)) {
			// Awaiting payment shows both cancel and pay; the pay button opens PayOrderActivity
			// with this row's order.
			orderstate.setText("待支付");
			refusebtn.setVisibility(View.VISIBLE);
			acceptbtn.setVisibility(View.VISIBLE);
			outtime.setVisibility(View.VISIBLE);
			outtime.setText("请在  "+ time + "  前支付,否则将超时");
			outtime.setVisibility(View.VISIBLE);
		} else if ("3".equals(state)) {
			orderstate.setText("已支付(待确认)");
			// Once paid, the user can confirm the service or phone the guide, and the line gives
			// the auto-confirm time.
			confirmbtn.setVisibility(View.VISIBLE);
			outtime.setText("订单将在  "+time + "  自动确认");
			outtime.setVisibility(View.VISIBLE);
			phonebtn.setVisibility(View.VISIBLE);
		} else if ("4".equals(state)) {
			orderstate.setText("已确认(完成)");
			commentbtn.setVisibility(View.VISIBLE);
			phonebtn.setVisibility(View.VISIBLE);
		} else if ("0".equals(state)) {
			// The cancelled, timed-out and refused states show status text only, with every action
			// button hidden.
			orderstate.setText("取消(游客取消)");
		} else if ("8".equals(state)) {
			orderstate.setText("取消(订单超时)");
		} else if ("9".equals(state)) {
			orderstate.setText("拒绝(达人拒绝)");
		} else if ("5".equals(state)) {
			orderstate.setText("已评价(完成)");
			commentbtn.setVisibility(View.GONE);
			phonebtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sends ORDER_CONFIRM as a GET carrying the order number, the type and the reason text. result
	 * is the typed cancel reason, or "" for a confirm.
	 */
	private void commit(final String type, String orderNo, final Map<String, String> map,String result) {
		// When the shared base URL is empty, SaveInstanceStateUtil.setData runs before the URL is
		// read for the request.
		if (TextUtils.isEmpty(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(context);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "ORDER_CONFIRM");
		params.put("orderNo", orderNo);
		params.put("type", type);//0 取消,2确认
		params.put("result", result);
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						// 打开进度框
						dialog.show();
					}

					@Override
					public void onFinish() {
						// 关闭进度框
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// Failures only show a toast; the row keeps its old state and the progress
						// dialog closes in onFinish.
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject json = new JSONObject(content);
							if ("0".equals(json.optString("retCode"))) {
								// 确认后状态为4(已确认),其余直接使用type作为状态
								if ("2".equals(type)) {
									map.put("state", "4");
								} else {
									map.put("state", type);
								}
								// notifyDataSetChanged makes getView rerun setState for the
								// changed map, so the row's buttons follow the new state without
								// reloading the list.
								New_MyYueDanAdapter.this.notifyDataSetChanged();
							}
							// retMsg is shown whether or not retCode is "0", so the server's own
							// text also explains a rejected request.
							AbToastUtil.showToast(context, json.optString("retMsg"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Builds a fresh reason dialog on each tap, with the rating bar hidden. Pressing commit sends
	 * the trimmed text even when it is empty.
	 */
	public void showDialog(final String type, final String orderNo, final Map<String, String> map) {
		final CustomDialog plDialog = new CustomDialog(context);
		plDialog.getWindow().setGravity(Gravity.CENTER);
		plDialog.getTvTitle().setText("请填写取消原因");
		plDialog.show();
		final EditText plEdit = plDialog.getEditText();
		Button canclebtn = plDialog.getCancelbtn();
		Button confirgbtn = plDialog.getCommitbtn();
		plDialog.getRatingBar().setVisibility(View.GONE);
		confirgbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String result = plEdit.getText().toString().trim();
				// The request starts before the dialog closes; the result arrives later through
				// commit's listener.
				commit(type, orderNo, map,result);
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
	public void showConfirmDialog(final String type, final String orderNo, final Map<String, String> map) {
		// This local dialog hides the progress-dialog field within this method, but commit's
		// callbacks still use the field.
		final com.solvodex.lingyou.util.ConfirmDialog dialog= new ConfirmDialog(context, R.style.loading_dialog);
		dialog.show();
		TextView title = dialog.getTvTitle();
		title.setTextSize(16f);
		title.setText("确认服务后钱会直接转入达人账户中，是否确认？");
		Button cancel= dialog.getCancelbtn();
		Button confirm= dialog.getCommitbtn();
		confirm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Confirms carry no reason, so result is sent as an empty string.
				commit(type, orderNo, map,"");
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
	}


	/**
	 * These fields are shared by every comment dialog. currentrat is reset when a dialog
	 * opens, on cancel and on a successful comment.
	 */
	private RatingBar ratingBar;
	private float currentrat = 0;
	private EditText plEdit;
	private Button canclebtn;
	private Button confirgbtn;

	/**
	 * Each call opens a new comment dialog and points the shared fields at its widgets, so only
	 * the most recently opened dialog is tracked. The title names the guide for orderType "1" and
	 * the line otherwise.
	 */
	private void initPlDialog(final String guideId, final String orderNo, final Map<String, String> map) {
		final CustomDialog plDialog = new CustomDialog(context);
		plDialog.show();
		TextView title = plDialog.getTvTitle();
		final String ordertype = map.get("orderType");
		final String lineId = map.get("lineId");
		if("1".equals(ordertype)){
			title.setText("请对导游进行评价");
		}else {
			title.setText("请对线路进行评价");
		}
		plEdit = plDialog.getEditText();
		canclebtn = plDialog.getCancelbtn();
		confirgbtn = plDialog.getCommitbtn();
		ratingBar = plDialog.getRatingBar();
		// The rating is cleared here so that a score picked in an earlier dialog cannot carry over
		// to this one.
		currentrat = 0;
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			// 当评分条变化时callBack
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				currentrat = rating;
			}
		});
		confirgbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String content = plEdit.getText().toString().trim();
				// A rating below one star is rejected first, then blank text; only when both pass
				// is a request sent.
				if (currentrat < 1) {
					AbToastUtil.showToast(context, "请选择评分！");
				} else if ("".equals(content)) {
					AbToastUtil.showToast(context, "请说点什么吧！");
				} else {
					//订单类型为1的时候是提交到导游了,type为3
					if("1".equals(ordertype)){
						comment(content,guideId,orderNo,map);
					}else{
						comment(content,lineId,orderNo,map);
					}
					// The dialog closes as soon as the request is sent. The rating is reset only
					// if the request succeeds, or else when the next dialog opens.
					plDialog.dismiss();
					plEdit.setText("");
				}
			}
		});
		canclebtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				plDialog.dismiss();
				// Cancel clears both the bar and the stored score.
				ratingBar.setRating(0);
				currentrat = 0;
			}
		});

	}

	/**
	 * Posts ADD_COMMENT for the order. contentId is the guide or line id chosen in initPlDialog,
	 * and the score comes from the shared currentrat.
	 */
	private void comment(String content,String contentId,final String orderNo,final Map<String, String> map) {
		// 调用接口评论
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(context);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "ADD_COMMENT");
		String ordertype = map.get("orderType");
		if("1".equals(ordertype)){
			 params.put("type", "3");//定制,对导游评论
		}else {
			 params.put("type", "1");//对线路评论
		}
		params.put("contentId", contentId);
		// Half stars are dropped: a rating of 3.5 is sent as "3".
		params.put("score", (int) currentrat + "");
		params.put("commentContent", content);
		params.put("openId", MyApplication.userid);
		params.put("orderNo", orderNo);
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						// 打开进度框
						dialog.show();
					}

					@Override
					public void onFinish() {
						// 关闭进度框
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// The dialog is closed here and checked again in onFinish, where the
						// isShowing guard stops a second dismiss.
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject json = new JSONObject(content);
							if ("0".equals(json.optString("retCode"))) {
								ratingBar.setRating(0);
								currentrat = 0;
								// State "5" makes setState show "已评价(完成)" with the comment button
								// hidden once the list redraws.
								map.put("state", "5");//评价完成状态码为5
								New_MyYueDanAdapter.this.notifyDataSetChanged();
							}
							AbToastUtil.showToast(context, json.optString("retMsg"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

}
