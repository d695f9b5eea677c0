/*
 * Renders the guide replies attached to one review as single-line HTML text. Each reply shows a
 * teal "导游回复:" prefix followed by the reply content in grey. ShowAllUserCommentAdapter creates one
 * of these per review row, and it reads only each reply's content.
 */
package com.solvodex.lingyou.activity.ggui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.ggui.bean.CommentGuideList;

import java.util.List;

public class ShowGuideCommentAdapter2 extends BaseAdapter {
	private List<CommentGuideList> data;
	private LayoutInflater inflater;
	private Activity mContext;
	private String guideName;

	public ShowGuideCommentAdapter2(Activity context, List<CommentGuideList> data,String guideName) {
		this.mContext = context;
		this.guideName = guideName;
		this.data = data;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so row ids cannot tell replies apart.
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.guide_comment_listview_item, null);
			vh = new ViewHolder();
			vh.guideReturnContent = (TextView) convertView.findViewById(R.id.guideReturnContent);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		CommentGuideList guideComment = data.get(position);
		// Overwrites the field with a fixed label on every bind, so the guideName given to the
		// constructor never reaches the screen.
		guideName = "导游";
		
		// Clearing first means a recycled row whose reply content is empty shows nothing, rather
		// than the previous reply.
		vh.guideReturnContent.setText("");
		if (!"".equals(guideComment.getContent())) {
			// Inserts the reply content directly into the HTML string, so any markup it contains
			// is interpreted by Html.fromHtml along with the colour tags.
			String content = "<font color='#00C2D4'>"+guideName+"回复:</font><font color='#555555'>"+guideComment.getContent()+"</font>";
			vh.guideReturnContent.setText(Html.fromHtml(content));
		}

		return convertView;
	}

	static class ViewHolder {
		public TextView guideReturnContent;
	}
}
