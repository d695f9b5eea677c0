/*
 * Shows a list of orders, each a map of strings, as rows with status text, price, service dates,
 * avatar and action buttons. getView binds one map per row and calls setState to reveal only the
 * buttons that fit the order's state code. The cancel and confirm buttons open a dialog, and the
 * dialog calls commit, which sends an ORDER_CONFIRM request. On success, commit writes the new
 * state into that same map and redraws the list. The row's map travels on the cancel button's tag,
 * so every per-row listener reads the tag that the latest bind set.
 */
package com.solvodex.lingyou.adapter;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.meui.PayOrderActivity;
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

/**
 * The list maps are shared with the caller and are changed in place by commit. The type field only
 * chooses how getView prints service time: 1 shows the start day, 2 shows start~end, and any other
 * value leaves that text untouched.
 */
public class MyYueDanAdapter extends BaseAdapter{
	private Context context;
	private List<Map<String, String>> list;
	private SimpleDateFormat mat;
	private AbImageLoader loader;
	private Dialog dialog;
	private AbHttpUtil mAbHttpUtil;
	private int type;
	public MyYueDanAdapter(Context context,List<Map<String, String>> list,int type){
		this.context=context;
		this.list=list;
		this.type=type;
		// Images are decoded at most 150 by 150 pixels, which suits the small round avatar.
		loader=AbImageLoader.newInstance(context);
		loader.setMaxWidth(150);
		loader.setMaxHeight(150);
		dialog=ProgressBarUtil.getProgressBar(context);
		mAbHttpUtil=AbHttpUtil.getInstance(context);
		// The timeout is in milliseconds, so requests give up after 30 seconds.
		mAbHttpUtil.setTimeout(30000);
		mAbHttpUtil.setEncode("UTF-8");
		// mat only reformats the payment deadline for display, for example from "yyyy-MM-dd
		// HH:mm:ss" to "yyyy.MM.dd HH:mm".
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
		// The position doubles as the id, so ids are only stable while the list order does not
		// change.
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final	Map<String, String> map = list.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.yuedan_listview_item, null);
			holder = new ViewHolder();
			holder.orderstate=(TextView) convertView.findViewById(R.id.yuedan_listview_item_orderstate);
			holder.title=(TextView) convertView.findViewById(R.id.yuedan_listview_item_title);//标题
			holder.servicetime=(TextView) convertView.findViewById(R.id.yuedan_listview_item_servicetime);//服务时间
			holder.totalprice=(TextView) convertView.findViewById(R.id.yuedan_listview_item_money);
			holder.image=(CircleImageView) convertView.findViewById(R.id.yuedan_listview_item_img);
			holder.phonebtn=(TextView) convertView.findViewById(R.id.yuedan_listview_item_callphonebtn);
			holder.sendmsgbtn=(TextView) convertView.findViewById(R.id.yuedan_listview_item_sendmsgbtn);
			holder.refusebtn=(TextView) convertView.findViewById(R.id.yuedan_listview_item_refusebtn);
			holder.acceptbtn=(TextView) convertView.findViewById(R.id.yuedan_listview_item_orderbtn);
			holder.confirmbtn=(TextView) convertView.findViewById(R.id.yuedan_listview_item_confirmbtn);
			holder.outtime=(TextView) convertView.findViewById(R.id.yuedan_listview_item_order_outtime);//超时时间  
			// These listeners are attached once per inflated view and outlive the row that first
			// used it. They must therefore fetch the current map from the tag at click time
			// instead of capturing the map variable.
			final ViewHolder findHolder = holder;
			
			//取消订单
			holder.refusebtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
						   Map<String, String> map=(Map<String, String>) findHolder.refusebtn.getTag();
					showDialog("0",map.get("orderNo"),map);
				}
			});
			//支付订单
			holder.acceptbtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
						// This reads the tag from refusebtn, not acceptbtn, because only
						// refusebtn's tag is set on each bind.
						Map<String, String> findMap=(Map<String, String>) findHolder.refusebtn.getTag();//获取指定item的map集合
						Intent it=new Intent(context,PayOrderActivity.class);
						it.putExtra("orderNo", findMap.get("orderNo"));
						// totalAmount must be a numeric string or parseDouble throws. It is passed
						// as it is stored, without dividing by 100.
						it.putExtra("price", Double.parseDouble(findMap.get("totalAmount")));
						it.putExtra("guideId",  findMap.get("guideId"));
						context.startActivity(it);
				}
			});
			//确认完成
			holder.confirmbtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Map<String, String> findMap=(Map<String, String>) findHolder.refusebtn.getTag();//获取指定item的map集合
					showConfirmDialog("2",findMap.get("orderNo"),findMap);
				}
			});
			convertView.setTag(holder);
			// The tag is set after the listeners but before any click can happen. It is set again
			// on reuse below so clicks act on the row now shown.
			holder.refusebtn.setTag(map);
		} else { 
			holder = (ViewHolder) convertView.getTag();
			holder.refusebtn.setTag(map);
		}
		holder.title.setText(map.get("title"));
		String ordertime = map.get("orderTime");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String outtime = map.get("outTime");
		// If parsing fails, outtime is cleared so a recycled view shows no stale deadline. It is
		// only shown for state 2.
		try {
			// The parsed order time is discarded. If orderTime does not match the pattern, the
			// whole block drops to the catch and the deadline text is cleared.
			format.parse(ordertime);
			Date date2 = format.parse(outtime);
			holder.outtime.setText("请在 "+mat.format(date2)+" 前支付");
		} catch (ParseException e) {
			holder.outtime.setText("");
		}
		String starttime = map.get("startDate");
		String endtime = map.get("endDate");
		if (!"".equals(starttime)&& starttime!=null) {
			// This needs at least eight characters. A yyyyMMdd value keeps characters 5 to 8 as
			// "MM.dd", so eight digits ending in 0503 show as 05.03.
			starttime = starttime.substring(4,6)+ "."+ starttime.substring(6,8);
		}
		if (!"".equals(endtime)&& endtime!=null) {
			endtime = endtime.substring(4,6)+ "."+ endtime.substring(6,8);
		}
		int totalAmount = Integer.parseInt(map.get("totalAmount"));
		Integer.parseInt(map.get("amount"));
		// The amount is in cents, so 12345 shows as ￥123.45 and 12300 as ￥123.
		holder.totalprice.setText("￥"+ BigDecimal.valueOf(totalAmount, 2).stripTrailingZeros().toPlainString());
		if (type==1) {//服务日期
			holder.servicetime.setText("服务时间："+starttime);
		}else if (type==2) {//日历选择
			holder.servicetime.setText("服务时间："+starttime+"~"+endtime);
		}
		String url = map.get("imgUrl");
		if (!"".equals(url)&&url!=null) {
			loader.display(holder.image, url);
		}
		/*
		 * 默认条目里面的按钮都是隐藏的
		 * 根据状态来显示对应的按钮
		 */
		holder.refusebtn.setVisibility(View.GONE);
		holder.acceptbtn.setVisibility(View.GONE);
		holder.confirmbtn.setVisibility(View.GONE);
		holder.outtime.setVisibility(View.GONE);
		String state = map.get("state");
		setState(holder.orderstate,holder.refusebtn,holder.acceptbtn,holder.confirmbtn,state,holder.outtime);
		holder.refusebtn.setText("取消");
		holder.acceptbtn.setText("支付");
		final String phone=map.get("mobile");
		// A new listener is set on every bind, so it captures this row's phone number instead of
		// reading a tag.
		holder.phonebtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!"".equals(phone)&&phone!=null) {
					Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + phone));
					// NEW_TASK lets the dial screen start even when context is not an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}else {
					AbToastUtil.showToast(context,"没有导游电话号码");
				}
			}
		});
		final String guideId=map.get("guideId");
		holder.sendmsgbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no guideId, the click silently does nothing, unlike the phone button, which
				// shows a toast.
				if (!"".equals(guideId)&&guideId!=null) {
					Intent itn = new Intent(context,ChatActivity.class);
					itn.putExtra("userId",guideId);
					itn.putExtra("chatType", 1);
					context.startActivity(itn);
				}
		}
		});
		return convertView;
	}
	class ViewHolder{
		TextView title,ordernum,oneprice,ordertime,servicetime,totalprice,orderstate,phonebtn,
		sendmsgbtn,refusebtn,confirmbtn,acceptbtn,outtime;
		CircleImageView image;
	}
	/**
	 * This maps the server's state code to a label and visible buttons. State 1 allows cancel.
	 * State 2 allows cancel, pay and the deadline. State 3 allows confirm. States 4, 0, 8 and 9
	 * only get a label. An unknown or null code changes neither the label nor the buttons.
	 */
	private void setState(TextView orderstate,TextView refusebtn, TextView acceptbtn,
			TextView confirmbtn, String state,TextView outtime) {
		if ("1".equals(state)) {//待接单
			orderstate.setText("等待接单");
			refusebtn.setVisibility(View.VISIBLE);
		}else if ("2".equals(state)) {//待支付
			orderstate.setText("待支付");
			refusebtn.setVisibility(View.VISIBLE);
			acceptbtn.setVisibility(View.VISIBLE);
			outtime.setVisibility(View.VISIBLE);
		}else if ("3".equals(state)) {//已支付(待确认)
			orderstate.setText("已支付(待确认)");
			confirmbtn.setVisibility(View.VISIBLE);//确认完成
		}else if ("4".equals(state)) {//已确认(完成)
			orderstate.setText("已确认(完成)");
		}else if ("0".equals(state)) {//取消(游客取消)
			orderstate.setText("取消(游客取消)");
		}else if ("8".equals(state)) {//取消(订单超时)
			orderstate.setText("取消(订单超时)");
		}else if ("9".equals(state)) {//拒绝(达人拒绝)
			orderstate.setText("拒绝(达人拒绝)");
		}
	}
	/**
	 * 提交订单操作(取消或确认完成)，成功后更新条目状态
	 * @param orderNo 
	 * @param map 
	 */
	private void commit(final String type,String orderNo, final Map<String, String> map,String result) {
		// The type parameter shadows the field of the same name. Here it is the action code, "0"
		// for cancel and "2" for confirm.
		AbRequestParams params = new AbRequestParams();
		params.put("cmd","ORDER_CONFIRM");
		params.put("orderNo",orderNo);
		params.put("type",type);
		params.put("result",result);
		// The progress dialog field is shared by all requests. onFinish dismisses it only if it is
		// still showing, so overlapping requests do not fail on an already closed dialog.
		mAbHttpUtil.get(MyApplication.BASE_URL,params,new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				dialog.show();
			}
			@Override
			public void onFinish() {
				if (dialog.isShowing()){
					dialog.dismiss();
				}
			}
			@Override
			public void onFailure(int statusCode, String content,Throwable error) {
				// This assumes the library always passes a non-null error here.
				AbToastUtil.showToast(context,error.getMessage());
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject json = new JSONObject(content);
					String retCode = json.optString("retCode");
					// retCode "0" marks success. Confirm ("2") moves the order to state 4, and any
					// other code becomes the state itself, so cancel sets state "0". The message
					// toast below shows whether or not the call succeeded.
					if ("0".equals(retCode)){
						if ("2".equals(type)) {
							map.put("state","4");
						}else{
							map.put("state",type);
						}
						notifyDataSetChanged();
					}
					AbToastUtil.showToast(context,json.optString("retMsg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Collects a free-text cancel reason and sends it as the result parameter. The rating bar that
	 * CustomDialog offers is hidden because a cancellation needs no rating.
	 */
	public void showDialog(final String type,final String orderNo, final Map<String, String> map) {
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
				// An empty reason is sent as well, since nothing checks the text before commit.
				String result = plEdit.getText().toString().trim();
				commit(type,orderNo,map,result);
				plDialog.dismiss();
				// Clearing the text after dismissing keeps this dialog instance from showing old
				// input if it is shown again.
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

	public void showConfirmDialog(final String type,final String orderNo, final Map<String, String> map) {
		// This local dialog hides the progress dialog field. commit still uses the field, because
		// its listener refers to the field and not this variable.
		final ConfirmDialog dialog = new ConfirmDialog(context, R.style.loading_dialog);
		 dialog.show();
		TextView title = dialog.getTvTitle();
		title.setTextSize(16);
		title.setText("确认服务后钱会直接转入达人账户中，是否确认？");
		Button cancel = dialog.getCancelbtn();
		Button confirm = dialog.getCommitbtn();
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming completion needs no reason, so the result is sent as an empty string.
				commit(type,orderNo,map,"");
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
