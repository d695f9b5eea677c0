/*
 * Builds one row per push record for a list, with the row wording fixed by the push type passed in
 * at construction. getView reuses inflated rows through ViewHolder tags, then fills status, time,
 * trip and head-count from string keys in the record map. setList swaps the whole data list and
 * asks the list to redraw.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvodex.lingyou.R;

import java.util.List;
import java.util.Map;

public class InteractListAdapter extends BaseAdapter{

	private List<Map<String,String>> list;
	private Context context;
	/**
	 * Push type used for every row: 0 notice, 1 tip, 2 rating request and 3 product
	 * recommendation, matching the branches in getView.
	 */
	private int currIndex=0;
	
	public InteractListAdapter(Context context,List<Map<String,String>> list,int currIndex) {
		this.context = context;
		this.list = list;
		this.currIndex=currIndex;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is not called while it is null.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.interact_list_row, null);
			holder = new ViewHolder();
			holder.stateTv = (TextView) convertView.findViewById(R.id.state_tv);
			holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.lineTv = (TextView) convertView.findViewById(R.id.line_tv);
			holder.numTv = (TextView) convertView.findViewById(R.id.num_tv);
			holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Map<String, String> map = list.get(position);
		
		// Only the notice type shows the message text, and it makes that text selectable so it can
		// be copied; the other types hide that line.
		if(currIndex==0){//通告
			holder.stateTv.setText("发通告推送成功");
			holder.contentTv.setVisibility(View.VISIBLE);
			holder.contentTv.setText("推送内容："+map.get("msgContent"));
			holder.contentTv.setTextIsSelectable(true);
		}else if(currIndex==1){//打赏
			holder.stateTv.setText("微打赏推送成功");
			holder.contentTv.setVisibility(View.GONE);
		}else if(currIndex==2){//求评
			holder.stateTv.setText("求评分推送成功");
			holder.contentTv.setVisibility(View.GONE);
		}else if(currIndex==3){//推荐
			holder.stateTv.setText("推商品推送成功");
			holder.contentTv.setVisibility(View.GONE);
		}
		
		holder.timeTv.setText("推送时间："+map.get("createTime"));
		holder.lineTv.setText("出团行程："+map.get("actiTitle"));
		// For example, a pushNum of "12" reads "推送人数：12人".
		holder.numTv.setText("推送人数："+map.get("pushNum")+"人");

		return convertView;
	}

	class ViewHolder {
		TextView stateTv,timeTv,lineTv,numTv,contentTv;
	}
	
	/**
	 * Replaces the list reference, where null is shown as an empty list, and redraws.
	 */
	public void setList(List<Map<String, String>> list) {
		this.list = list;
		notifyDataSetChanged();
	}

}
