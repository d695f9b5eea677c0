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
 * 功    能：我的接单
 */
public class New_MyJieDanAdapter extends BaseAdapter{
	
	private Context context;
	private List<Map<String, String>>list;
	private AbImageLoader loader;
	private Dialog dialog;
	private AbHttpUtil mAbHttpUtil;
	private SimpleDateFormat mat;

	public New_MyJieDanAdapter(Context context, List<Map<String, String>> list) {
		super();
		this.context = context;
		this.list = list;
		this.loader = AbImageLoader.newInstance(context);
		this.loader.setMaxWidth(150);
		this.loader.setMaxHeight(150);
		dialog = ProgressBarUtil.getProgressBar(context);
		mAbHttpUtil = AbHttpUtil.getInstance(context);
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
		Map<String, String> map = list.get(position);
		final ViewHolder findHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate
					(R.layout.yuedan_listview_item, null);
			findHolder = new ViewHolder();
			findHolder.guidelayout = (LinearLayout) convertView.findViewById(R.id.yuedan_listview_item_guide_layout);
			findHolder.headimg = (CircleImageView) convertView.findViewById(R.id.yuedan_headimg);
			findHolder.name = (TextView) convertView.findViewById(R.id.yuedan_listview_item_name);
			findHolder.orderstate = (TextView) convertView.findViewById(R.id.yuedan_listview_item_orderstate);
			findHolder.title = (TextView) convertView.findViewById(R.id.yuedan_listview_item_title);
			findHolder.servicetime = (TextView) convertView.findViewById(R.id.yuedan_listview_item_servicetime);
			findHolder.days = (TextView) convertView.findViewById(R.id.yuedan_listview_item_days);
			findHolder.address = (TextView) convertView.findViewById(R.id.yuedan_listview_item_address);
			findHolder.totalprice = (TextView) convertView.findViewById(R.id.yuedan_listview_item_money);
			findHolder.image = (ImageView) convertView.findViewById(R.id.yuedan_listview_item_img);
			findHolder.phonebtn = (TextView) convertView.findViewById(R.id.yuedan_listview_item_callphonebtn);
			findHolder.sendmsgbtn = (TextView) convertView.findViewById(R.id.yuedan_listview_item_sendmsgbtn);
			findHolder.refusebtn = (TextView) convertView.findViewById(R.id.yuedan_listview_item_refusebtn);
			findHolder.acceptbtn = (TextView) convertView.findViewById(R.id.yuedan_listview_item_orderbtn);
			findHolder.outtime = (TextView) convertView.findViewById(R.id.yuedan_listview_item_order_outtime);
			convertView.setTag(findHolder);
			// The map for this row is stored on refusebtn on every bind, so a recycled row acts on
			// the order it now shows. Both the refuse and accept listeners read the map from this
			// tag.
			findHolder.refusebtn.setTag(map);
		} else {
			findHolder = (ViewHolder) convertView.getTag();
			findHolder.refusebtn.setTag(map);
		}
		findHolder.name.setText(map.get("userName"));
		findHolder.address.setText(map.get("assemPlace"));
		
		String orderType = map.get("orderType");
		String totalAmountstr = map.get("totalAmount");
		if (android.text.TextUtils.isEmpty(totalAmountstr)) {
			totalAmountstr = "0";
		}
		String amountstr = map.get("amount");
		if (android.text.TextUtils.isEmpty(amountstr)) {
			amountstr = "0";
		}
		String carAmountstr = map.get("carAmount");
		if (android.text.TextUtils.isEmpty(carAmountstr)) {
			carAmountstr = "0";
		}
		
		// A missing or empty amount is treated as "0". Values are parsed as double and truncated
		// to int, so "299.9" becomes 299.
		int totalAmount = (int) Double.parseDouble(totalAmountstr);
		int amount = (int) Double.parseDouble(amountstr);
		int carAmount = (int) Double.parseDouble(carAmountstr);
		
		// The amount is in cents, so a total of 12345 shows as "￥123.45" and 12300 as "￥123".
		findHolder.totalprice.setText("￥"+BigDecimal.valueOf(totalAmount, 2).stripTrailingZeros().toPlainString());
		String url;
		findHolder.days.setText("");
		//orderType: 1 服务, 2 线路
		if ("1".equals(orderType)) {
			findHolder.title.setText(map.get("serviceName"));
			url = map.get("userImg");
			//天数: 总价 / (amount + carAmount)
			if (amount + carAmount != 0) {
				// Day count for a service order. With a total of 60000, amount 25000 and carAmount
				// 5000, it shows "2天". The guard avoids division by zero.
				findHolder.days.setText(totalAmount/(amount + carAmount)+"天");
			}
		} else {
			findHolder.title.setText(map.get("title"));
			url = map.get("imgUrl");
			//人数: 总价 / amount
			if (amount != 0) {
				// Head count for a line order. With a total of 30000 and amount 10000, it shows
				// "3人".
				findHolder.days.setText(totalAmount/amount+"人");
			}
		}
		
		if( !"".equals(url) && url != null ){
			loader.display(findHolder.image, url);
		}else {
			findHolder.image.setImageResource(R.drawable.phono_icon);
		}
		String starttime = map.get("startDate");
		if( !"".equals(starttime) && starttime != null ){
			// startDate is read as yyyyMMdd and needs at least 8 characters. It is shown as
			// yyyy.MM.dd.
			starttime = starttime.substring(0, 4) +"." +starttime.substring(4, 6) +"." +starttime.substring(6, 8);
		}
		findHolder.servicetime.setText("出游时间："+starttime);
		
		String usericon = map.get("userIcon");
		if( !"".equals(usericon) && usericon != null ){
			loader.display(findHolder.headimg, usericon);
		}else {
			findHolder.headimg.setImageResource(R.drawable.user_head_icon);
		}
		
		// Hide every action first so a recycled row does not keep buttons from another state.
		// setState shows only what the current state allows.
		findHolder.refusebtn.setVisibility(View.GONE);
		findHolder.acceptbtn.setVisibility(View.GONE);
		findHolder.outtime.setVisibility(View.GONE);
		String outtime = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// outTime is read as "yyyy-MM-dd HH:mm:ss" and shown as "yyyy.MM.dd HH:mm". If it is
			// null or unparsable, outtime stays an empty string.
			Date date2 = format.parse(map.get("outTime"));
			outtime = mat.format(date2);
		} catch (Exception e1) {
		}
		
		String state = map.get("state");
		setState( findHolder.orderstate, findHolder.refusebtn, findHolder.acceptbtn, state, findHolder.outtime, outtime );
		
		findHolder.refusebtn.setText("拒绝");
		findHolder.acceptbtn.setText("接单");
		//打电话
		final String userTel = map.get("userTel");
		findHolder.phonebtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if( !"".equals(userTel) && userTel != null ){
					Intent it = new Intent("android.intent.action.DIAL", Uri.parse("tel:"
							+ userTel));
					// NEW_TASK is needed when the adapter's context is not an Activity.
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(it);
				}else {
					AbToastUtil.showToast(context, "没有游客电话号码");
				}
			}
		});
		//发消息(聊天)
		final String userId = map.get("userId");
		findHolder.sendmsgbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if( !"".equals(userId) && userId != null ){
					Intent itn = new Intent(context, ChatActivity.class);
					itn.putExtra("userId", userId);
					itn.putExtra("chatType", 1);
					context.startActivity(itn);
				}
			}
		});
		//导游详情页
		findHolder.guidelayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					Intent it = new Intent(context, GuideDescActivity.class);
					it.putExtra("id", userId);
					context.startActivity(it);
			}
		});
		
		final String lineId = map.get("lineId");
		final String userIcon = map.get("userIcon");
		final String username = map.get("userName");
		//线路详情页
		findHolder.title.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only line orders ("2") open the line detail page. Service orders ignore the tap.
				if( "2".equals(orderType) ){
					Intent it = new Intent(context, LineInfoActivity.class);
					it.putExtra("lineId", lineId);
					it.putExtra("userIcon", userIcon);
					it.putExtra("username", username);
					it.putExtra("level", "0");
					context.startActivity(it);
				}
			}
		});
		
		findHolder.refusebtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, String> findMap = (Map<String, String>) findHolder.refusebtn.getTag();
				// "9" means refuse. The reason is entered in the dialog first.
				showDialog("9", findMap.get("orderNo"), findMap);
			}
		});
		findHolder.acceptbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, String> findMap = (Map<String, String>) findHolder.refusebtn.getTag();
				// "1" means accept. It is sent with an empty reason.
				showConfirmDialog("1",findMap.get("orderNo"), findMap);
			}
		});
		return convertView;
	}
	
	/**
	 * 功    能：通过状态位，设置显示哪些按钮和状态文字
	 * @param state
	 * 				"1": 等待接单
	 *              "2": 待支付
	 *              "3": 已支付(待确认)
	 *              "4": 已确认(完成)
	 *              "9": 拒绝(达人拒绝)
	 *              "0": 取消(游客取消)
	 *              "8": 取消(订单超时)
	 *              "5": 已评价(完成)
	 */
	private void setState(TextView orderstate, TextView refusebtn, TextView acceptbtn , String state, TextView outtime, String time){
		// Reset the deadline line for each call. Only states 1, 2 and 3 show it again, each with
		// the deadline in time. Any other state leaves the status text as it was.
		outtime.setVisibility(View.GONE);
		if( "1".equals(state) ){
			orderstate.setText("等待接单");
			refusebtn.setVisibility(View.VISIBLE);
			acceptbtn.setVisibility(View.VISIBLE);
			outtime.setVisibility(View.VISIBLE);
			outtime.setText("请在  "+time+"  前接单,否则将超时");
			outtime.setVisibility(View.VISIBLE);
		}else if( "2".equals(state) ){
			orderstate.setText("待支付");
			outtime.setText("订单将在  "+time+"  超时");
			outtime.setVisibility(View.VISIBLE);
		}else if( "3".equals(state) ){
			orderstate.setText("已支付(待确认)");
			outtime.setText("请在  "+time+"  前确认,否则将超时");
			outtime.setVisibility(View.VISIBLE);
		}else if( "4".equals(state) ){
			orderstate.setText("已确认(完成)");
		}else if( "0".equals(state) ){
			orderstate.setText("取消(游客取消)");
		}else if( "8".equals(state) ){
			orderstate.setText("取消(订单超时)");
		}else if( "9".equals(state) ){
			orderstate.setText("拒绝(达人拒绝)");
		}else if( "5".equals(state) ){
			orderstate.setText("已评价(完成)");
		}
	}
	
	
	/**
	 * 功    能：联网，请求确认订单时的网络请求
	 * @param type
	 * 				1 接单    9 拒绝
	 * @param orderNo
	 * 				订单号
	 */
	private void commit(final String type, String orderNo, final Map<String, String> map, String result){
		
		// If BASE_URL is empty, SaveInstanceStateUtil.setData runs before BASE_URL is read for the
		// request.
		if( TextUtils.isEmpty(MyApplication.BASE_URL) ){
			SaveInstanceStateUtil.setData(context);
		}
		
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "ORDER_CONFIRM");
		params.put("orderNo", orderNo);
		params.put("type", type);//1 接单  9 拒绝
		params.put("result", result);
		
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener(){
			@Override
			public void onStart() {
				dialog.show();
			}
			@Override
			public void onFinish() {
				// Guarded so that it only dismisses a dialog that is still showing.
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
				try {
					JSONObject json = new JSONObject(content);
					// retCode "0" means the server accepted the change. The row's map is updated
					// in place, so the list redraws without a reload.
					if ("0".equals(json.optString("retCode"))) {
						// Accepting moves the order to "2" (待支付). Refusing stores "9", which
						// setState shows as refused.
						if ("1".equals(type)) {//接单后状态改为待支付
							map.put("state", "2");
						}else {
							map.put("state", type);
						}
						New_MyJieDanAdapter.this.notifyDataSetChanged();
					}
					
					// retMsg is shown whether or not the change succeeded.
					AbToastUtil.showToast(context, json.optString("retMsg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 功    能：显示拒绝时填写原因的dialog
	 * @param type
	 */
	public void showDialog(final String type, final String orderNo, final Map<String, String> map){
		final CustomDialog plDialog = new CustomDialog(context);
		//居中显示
		plDialog.getWindow().setGravity(Gravity.CENTER);
		plDialog.getTvTitle().setText("请填写拒绝原因");
		plDialog.show();
		
		final EditText plEdit = plDialog.getEditText();
		
		final Button canclebtn = plDialog.getCancelbtn();
		final Button confirgbtn = plDialog.getCommitbtn();
		plDialog.getRatingBar().setVisibility(View.GONE);
		confirgbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String result = plEdit.getText().toString().trim();
				commit(type, orderNo, map, result);
				plDialog.dismiss();
				// The text is cleared after the reason has been read and sent.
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
	
	/**
	 * 功    能：显示接单前的dialog
	 * @param type
	 */
	public void showConfirmDialog(final String type, final String orderNo, final Map<String, String> map){
		// This local dialog hides the progress dialog field of the same name inside this method.
		final ConfirmDialog dialog = new ConfirmDialog(context, R.style.loading_dialog);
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
	
	class ViewHolder{
		
		TextView name;//游客姓名
		TextView orderstate;//接单:等待接单
		TextView title;//标题
		TextView servicetime, days;//出游时间 ;天数或人数
		TextView address;//集合地点
		TextView totalprice; //总价格
		ImageView image;
		LinearLayout guidelayout;//包含头像和姓名
		CircleImageView headimg;//用户头像
		
		TextView phonebtn;
		TextView sendmsgbtn;
		
		TextView confirmbtn;
		TextView refusebtn, acceptbtn;
		
		TextView outtime;
	}

}
