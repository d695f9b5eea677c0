/*
 * Lists a guide's replies under one review, each row reading the guide's name plus 回复: in one
 * colour, followed by the reply in grey. The guide name is fixed at construction and shared by all
 * rows, and the list given is kept as the same reference, not copied.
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
import com.solvodex.lingyou.activity.ggui.bean.GuideComment;

import java.util.List;

/**
 * 一条用户评价下导游的回复：导游名字着色放在回复前
 */
public class ShowGuideCommentAdapter extends BaseAdapter {
	private List<GuideComment> data;
	private LayoutInflater inflater;
	private String guideName;

	public ShowGuideCommentAdapter(Activity context, List<GuideComment> data, String guideName) {
		this.guideName = guideName;
		this.data = data;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty; getItem and getView index data directly and depend on
		// getCount having reported rows.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when the list offers no view to reuse; otherwise the old row's
		// text is overwritten.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.guide_comment_listview_item, null);
		}
		TextView content = (TextView) convertView.findViewById(R.id.guideReturnContent);
		GuideComment guideComment = data.get(position);
		// A null or empty reply leaves the row blank rather than showing the name label alone;
		// otherwise Html.fromHtml turns the two font tags into the two colours.
		if (guideComment.getContent() != null && !"".equals(guideComment.getContent())) {
			content.setText(Html.fromHtml("<font color='#00C2D4'>" + guideName + "回复:</font><font color='#555555'>"
					+ guideComment.getContent() + "</font>"));
		} else {
			content.setText("");
		}
		return convertView;
	}
}
