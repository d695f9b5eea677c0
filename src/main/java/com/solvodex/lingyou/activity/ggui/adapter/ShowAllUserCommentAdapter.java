/*
 * Lists user reviews, one per DiscussInfoWithType, with a circular avatar, nickname, a type or
 * title label, date, star rating and review text. Each row embeds a ShowGuideCommentAdapter2 that
 * shows that review's guide replies. When the adapter's guideId equals the logged-in
 * MyApplication.userid, a reply button opens UserCommentDialog for result. The host Activity then
 * receives that result under request code GET_COMMENT.
 */
package com.solvodex.lingyou.activity.ggui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import com.solvodex.lingyou.activity.ggui.bean.CommentGuideList;
import com.solvodex.lingyou.activity.ggui.bean.DiscussInfoWithType;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.view.circle.CircularImageView;

import java.util.List;

public class ShowAllUserCommentAdapter extends BaseAdapter {
	private List<DiscussInfoWithType> data;
	private LayoutInflater inflater;
	/**
	 * Request code passed to startActivityForResult. The hosting Activity's onActivityResult must
	 * check for this value, 1, to pick up the reply.
	 */
	private static final int GET_COMMENT = 1;
	private Activity mContext;
	private ImageLoader imageLoader;
	/**
	 * Compared with MyApplication.userid in getView. guideId must be non-null, because it is the
	 * receiver of that equals call.
	 */
	private String guideId;
	private String guideName;

	public ShowAllUserCommentAdapter(Activity context,
			List<DiscussInfoWithType> data, String guideId, String guideName) {
		mContext = context;
		this.data = data;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = MyApplication.getImageLoader();
		this.guideId = guideId;
		this.guideName = guideName;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.usercomment_list_all_item, null);
			vh = new ViewHolder();
			vh.userheadimg = (CircularImageView) convertView.findViewById(R.id.userheadimg);
			vh.username = (TextView) convertView.findViewById(R.id.username);
			vh.type = (TextView) convertView.findViewById(R.id.moudle_name);
			vh.comment_date = (TextView) convertView.findViewById(R.id.comment_date);
			vh.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
			vh.comment_content = (TextView) convertView.findViewById(R.id.comment_content);
			vh.returnButton  = (TextView) convertView.findViewById(R.id.returnButton);
			vh.guideCommentListView = (ListView) convertView.findViewById(R.id.guideCommentListView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final DiscussInfoWithType comment = data.get(position);
		// Loads the avatar through the application-wide image loader, using the display options
		// that MyApplication's option(0) returns.
		imageLoader.displayImage(comment.getHeadImgUrl(), vh.userheadimg, MyApplication.getContext().option(0));
		if (!"".equals(comment.getNickname())) {
			vh.username.setText(comment.getNickname());
		} else {
			vh.username.setText("");
		}
		
		// Maps type codes to labels: "1" to "向导伴游", "2" to "线路" and "3" to "向导服务". Any other
		// non-empty code sets an empty label.
		if (!"".equals(comment.getType())) {
			String type = "";
			if("1".equals(comment.getType())){
				type = "向导伴游";
			}else if("2".equals(comment.getType())){
				type = "线路";
			}
			else if("3".equals(comment.getType())){
				type = "向导服务";
			}
			vh.type.setText(type);
		}
		
		// A usable title (non-null, non-empty and not the literal "null") overwrites the type
		// label set just above. The title therefore takes priority over the type.
		if(!"null".equals(comment.getTitle()) && !"".equals(comment.getTitle()) && comment.getTitle()!=null){
			vh.type.setText(comment.getTitle());
		}
		
		if (!"".equals(comment.getCreateTime())) {
			vh.comment_date.setText(comment.getCreateTime());
		} else {
			vh.comment_date.setText("");
		}

		vh.ratingBar.setRating(comment.getScore());
		if (!"".equals(comment.getCommentContent())) {
			vh.comment_content.setText(comment.getCommentContent());
		} else {
			vh.comment_content.setText("");
		}
		
		// The reply button is shown and wired only when the viewer is the guide being reviewed.
		if(guideId.equals(MyApplication.userid)){
			vh.returnButton.setVisibility(View.VISIBLE);
			vh.returnButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					// Checked again at click time, so a userid that has since become empty stops
					// the dialog from opening.
					if (!"".equals(MyApplication.userid)) {
						Intent intent = new Intent(mContext, UserCommentDialog.class);
						// The dialog receives the review id and nickname so it can tell which
						// review the reply belongs to.
						intent.putExtra("comtId", comment.getId());
						intent.putExtra("username", comment.getNickname());
						mContext.startActivityForResult(intent, GET_COMMENT);
					}
				}
				
			});
		}
		
		List<CommentGuideList> commentGuideList = comment.getCommentGuideList();
		// A new nested adapter is built on every bind, so the inner list always reflects the
		// current review's replies. Its guideName is replaced inside that adapter before display.
		ShowGuideCommentAdapter2 guideAdapter = new ShowGuideCommentAdapter2(mContext,commentGuideList,guideName);
		vh.guideCommentListView.setAdapter(guideAdapter);
		
		return convertView;
	}

	static class ViewHolder {
		public CircularImageView userheadimg;
		public TextView username;
		public TextView type;
		public TextView comment_date;
		public RatingBar ratingBar;
		public TextView comment_content;
		public TextView returnButton;
		public ListView guideCommentListView;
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
		return arg0;
	}

}
