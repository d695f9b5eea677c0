/*
 * Binds a list of DiscussInfo comments to list rows and reuses row views through a ViewHolder
 * stored in each view's tag. Each row shows the avatar through the shared ImageLoader, plus the
 * nickname, date, star rating and text. It also fills a nested ListView of GuideComment replies
 * through a fresh ShowGuideCommentAdapter. When the guide id given to the constructor equals
 * MyApplication.userid, the row's reply button launches UserCommentDialog for a result, passing
 * the comment id and nickname. The hosting Activity then gets that result in its own
 * onActivityResult under GET_COMMENT.
 */
package com.solvodex.lingyou.activity.ggui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.ggui.activity.UserCommentDialog;
import com.solvodex.lingyou.activity.ggui.bean.DiscussInfo;
import com.solvodex.lingyou.activity.ggui.bean.GuideComment;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.view.circle.CircularImageView;

import java.util.List;

public class ShowUserCommentAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, so getCount and getView always read the caller's current list
	 * contents.
	 */
	private List<DiscussInfo> data;
	private ImageLoader imageLoader;
	private Activity mContext;
	private LayoutInflater inflater;
	private String mGuideId;
	private String guideName;
	/**
	 * Request code for startActivityForResult; the hosting Activity must check for this value to
	 * pick up the dialog's result.
	 */
	private static final int GET_COMMENT = 0x01;

	public ShowUserCommentAdapter(Activity context, List<DiscussInfo> data,
			String guideId, String guideName) {
		mContext = context;
		this.data = data;
		imageLoader = MyApplication.getImageLoader();
		inflater = LayoutInflater.from(context);
		mGuideId = guideId;
		this.guideName = guideName;
		// guideId must not be null, because getView calls equals on it for every row.
		Log.e("导游名字是:", guideName + ";导游id是:" + guideId);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int item) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the root layout parameters of the item XML are not
			// applied.
			convertView = inflater.inflate(R.layout.usercomment_list_item, null);
			holder = new ViewHolder();
			holder.userheadimg = (CircularImageView) convertView.findViewById(R.id.userheadimg);
			holder.username = (TextView) convertView.findViewById(R.id.username);
			holder.comment_date = (TextView) convertView.findViewById(R.id.comment_date);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
			holder.comment_content = (TextView) convertView.findViewById(R.id.comment_content);
			holder.returnButton = (TextView) convertView.findViewById(R.id.returnButton);
			holder.guideCommentListView = (ListView) convertView.findViewById(R.id.guideCommentListView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// final so the click listener below captures this row's comment, not whichever comment the
		// recycled view shows later.
		final DiscussInfo comment = data.get(position);
		imageLoader.displayImage(comment.getHeadImgUrl(),holder.userheadimg, MyApplication.getContext().option(0));
		if (!"".equals(comment.getNickname())) {
			holder.username.setText(comment.getNickname());
		} else {
			holder.username.setText("");
		}

		if (!"".equals(comment.getCreateTime())) {
			holder.comment_date.setText(comment.getCreateTime());
		} else {
			holder.comment_date.setText("");
		}
		holder.ratingBar.setRating(comment.getScore());
		if (!"".equals(comment.getCommentContent())) {
			holder.comment_content.setText(comment.getCommentContent());
		} else {
			holder.comment_content.setText("");
		}
		// The visibility is only ever set to VISIBLE here. If the guide is not the logged-in user,
		// the button keeps its layout default or the state left by an earlier binding of a
		// recycled view.
		if(mGuideId.equals(MyApplication.userid)){
			holder.returnButton.setVisibility(View.VISIBLE);
			holder.returnButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(mContext,UserCommentDialog.class);
					intent.putExtra("comtId", comment.getId());
					intent.putExtra("username", comment.getNickname());
					// Sent through the Activity so the result returns to it, since the adapter
					// itself cannot receive results.
					mContext.startActivityForResult(intent, GET_COMMENT);
				}
			});
		}
		List<GuideComment> commentGuideList=comment.getCommentGuideList();
		// A new nested adapter is built on each getView call, including for recycled views, so the
		// inner list always reflects this comment's own reply list.
		ShowGuideCommentAdapter gcAdapter=new ShowGuideCommentAdapter(mContext,commentGuideList,guideName);
		holder.guideCommentListView.setAdapter(gcAdapter);
		return convertView;
	}

	static class ViewHolder {
		public CircularImageView userheadimg;
		public TextView username;
		public TextView comment_date;
		public RatingBar ratingBar;
		public TextView comment_content;
		public TextView returnButton;
		public ListView guideCommentListView;
	}
}
