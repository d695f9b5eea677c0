/*
 * Lists users for the interaction center in one of four modes set by which: mode 1 uses its own
 * layout with a greeting time and a chat button, while modes 2 to 4 share a layout that shows a
 * paid amount, a score, or nothing in the number field. getView picks the holder class by mode;
 * because which is fixed at construction, recycled views always carry the matching holder. Each
 * row shows a default head icon first and then loads the avatar URL through AbImageLoader. setList
 * swaps the data and redraws.
 */
package com.solvodex.lingyou.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.hux.ui.ChatActivity;
import com.solvodex.lingyou.view.RoundImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

/**
 * 互动中心用户信息列表适配器
 */
public class InteractInfoListAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> list;
	private int which;//1和我打招呼的人/2附近导游列表/3导游比打赏列表/4旅游排名列表
	/**
	 * Output format for mode-1 times, which arrive as fourteen digits in yyyyMMddHHmmss form and
	 * are shown as yyyy-MM-dd HH:mm.
	 */
	private SimpleDateFormat sdf;
	private AbImageLoader loader;
	
	public InteractInfoListAdapter(Context context, List<Map<String, String>> list, int which) {
		this.context = context;
		this.list = list;
		this.which = which;
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		loader = AbImageLoader.newInstance(context);
		loader.setMaxWidth(150);
		loader.setMaxHeight(150);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		ViewHolder1 holder1 = null;
		// Which layout is inflated depends only on the mode, so the holder read back from the tag
		// in the else branch has the same type.
		if (convertView==null) {
			if(which==1) {
				holder1 = new ViewHolder1();
				convertView = LayoutInflater.from(context).inflate(R.layout.interact_info_list_row2, null);
				holder1.userRiv = (RoundImageView) convertView.findViewById(R.id.user_riv2);
				holder1.nameTv = (TextView) convertView.findViewById(R.id.name_tv2);
				holder1.timeTv = (TextView) convertView.findViewById(R.id.time_tv2);
				holder1.btnTv = (TextView) convertView.findViewById(R.id.btn_tv2);
				convertView.setTag(holder1);
			} else {	
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.interact_info_list_row, null);
				holder.userRiv = (RoundImageView) convertView.findViewById(R.id.user_riv);
				holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
				holder.numTv = (TextView) convertView.findViewById(R.id.num_tv);
				holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
				convertView.setTag(holder);
			}
		} else {
			if(which==1) {
				holder1 = (ViewHolder1)convertView.getTag();
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
		}
		
		Map<String, String> map = list.get(position);
		String userIcon = "";
		if(which==1) {//收到的打招呼消息
			String openid = map.get("openId");
			// openId must be present in mode 1, since equals is called on it; the user's own
			// greeting row hides the chat button.
			if(openid.equals(MyApplication.userid)) {
				holder1.btnTv.setVisibility(View.GONE);
			} else {
				holder1.btnTv.setVisibility(View.VISIBLE);
			}
			
			holder1.userRiv.setImageResource(R.drawable.userhead_icon);
			holder1.nameTv.setText(map.get("nickName"));
			userIcon = map.get("headImgUrl");
			// The listener re-reads the map from the list when clicked, so it uses the data
			// current at click time.
			holder1.btnTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Map<String, String> map = list.get(position);
					String openid = map.get("openId");
					String nickname = map.get("nickName");
					String userIcon = map.get("headImgUrl");
					// An empty openId does nothing; the user's own id gives a toast instead of
					// opening a chat.
					if (!TextUtils.isEmpty(openid)) {
						if(openid.equals(MyApplication.userid)) {
							AbToastUtil.showToast(context, "不能和自己打招呼");
						} else {
							Intent itn = new Intent(context, ChatActivity.class);
							itn.putExtra("userId", openid);
							// Opens ChatActivity with the other user's id and chatType 1, then
							// applies the slide transition.
							itn.putExtra("chatType",1);
							context.startActivity(itn);
							((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						}
					}
				}
			});
			
			// Any exception from the loader is swallowed, leaving the default icon.
			if(userIcon!=null && !"".equals(userIcon)) {
				try {
					loader.display(holder1.userRiv, userIcon);
				} catch (Exception e) {
				}
			} else {
	        	// With no avatar URL the image is cleared, replacing the default icon set above.
	        	holder1.userRiv.setImageBitmap(null);
	        }
			
			String time = map.get("timeName");
			// An empty time or a parse failure leaves the recycled row's previous time text.
			if(!"".equals(time) && time!=null) {
				try {
					holder1.timeTv.setText(sdf.format(new SimpleDateFormat("yyyyMMddHHmmss").parse(time)));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		} else {
			holder.userRiv.setImageResource(R.drawable.userhead_icon);
			if(which==2) {//附近导游
				holder.nameTv.setText(map.get("nickname"));
				holder.numTv.setVisibility(View.VISIBLE);
				
				// payCash must be an integer string; it is divided by 100.00, so "1250" shows as
				// 12.5, in teal, followed by 元.
				double money = Integer.valueOf(map.get("payCash"))/100.00;
				holder.numTv.setText(Html.fromHtml("<font color='#00CACA'>"+money+"</font>元"));
				userIcon = map.get("headImgUrl");
			} else if(which==3) {//导游比打赏
				holder.nameTv.setText(map.get("nickname"));
				holder.numTv.setVisibility(View.VISIBLE);
				// The score is inserted as given, in teal, followed by 分.
				holder.numTv.setText(Html.fromHtml("<font color='#00CACA'>"+map.get("score")+"</font>分"));
				userIcon = map.get("headImgUrl");
			} else if(which==4) {//旅游排名
				holder.nameTv.setText(map.get("wxName"));
				// Mode 4 takes name and avatar from the wxName and wxIcon keys and hides the
				// number field.
				holder.numTv.setVisibility(View.GONE);
				userIcon = map.get("wxIcon");
			}
			
			if(userIcon!=null && !"".equals(userIcon)) {
				try {
					loader.display(holder.userRiv, userIcon);
				} catch (Exception e) {
				}
			} else {
	        	holder.userRiv.setImageBitmap(null);
	        }
			// Modes 2 to 4 show timeName as it arrives, without the reformatting done in mode 1.
			holder.timeTv.setText(map.get("timeName"));
		}
		
		return convertView;
	}
				
	class ViewHolder {
		public RoundImageView userRiv;
		public TextView nameTv;
		public TextView numTv;
		public TextView timeTv;
	}
	
	class ViewHolder1 {
		public RoundImageView userRiv;
		public TextView nameTv;
		public TextView timeTv;
		public TextView btnTv;
	}
	
	/**
	 * Replaces the backing list and redraws; the new list must not be null because getCount reads
	 * its size.
	 */
	public void setList(List<Map<String, String>> list){
		this.list = list;
		notifyDataSetChanged();
	}
	
}
