/*
 * Fills each row of a review list from one DiscussInfo: avatar, nickname, date, star rating and
 * review text. The row layout is passed to ItemBindAdapter in the constructor, and bindView writes
 * one item's fields into that row's views.
 */
package com.solvodex.lingyou.activity.ggui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.adapter.ItemBindAdapter;
import com.solvodex.lingyou.activity.ggui.bean.DiscussInfo;
import com.solvodex.lingyou.view.circle.CircularImageView;

import java.util.List;

/**
 * 导游或线路的最新评价：头像、昵称、日期、星级和内容
 */
public class DiscussAdapter extends ItemBindAdapter<DiscussInfo> {
	public DiscussAdapter(Context context, List<DiscussInfo> list) {
		// The row layout must contain every view id that bindView looks up, or a lookup returns
		// null and the call on it throws.
		super(context, list, R.layout.usercomment_list_item);
	}

	@Override
	protected void bindView(View convertView, DiscussInfo info) {
		// The avatar is loaded through the app's shared image loader into a circular view with the
		// application's option 0, and the float score goes unchanged into the RatingBar.
		MyApplication.getImageLoader().displayImage(info.getHeadImgUrl(),
				(CircularImageView) convertView.findViewById(R.id.userheadimg), MyApplication.getContext().option(0));
		((TextView) convertView.findViewById(R.id.username)).setText(info.getNickname());
		((TextView) convertView.findViewById(R.id.comment_date)).setText(info.getCreateTime());
		((RatingBar) convertView.findViewById(R.id.ratingBar)).setRating(info.getScore());
		((TextView) convertView.findViewById(R.id.comment_content)).setText(info.getCommentContent());
	}
}
