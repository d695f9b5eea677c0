/*
 * A RecyclerView adapter for a grid of video cards. Each card shows the nickname, a watch count
 * shortened with 万, an optional location, a bold "#class#" tag before the title, and cover and
 * avatar images. The list arrives through bindData. An optional item-click listener is attached to
 * each row while it is bound. The side of the square image area is computed once in the
 * constructor from the screen width and reused for every row.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.VideoListItem;
import com.solvodex.lingyou.configuration.Configuration;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.util.ToolUnit;

import java.util.List;

public class ActivityListAdapter extends RecyclerView.Adapter<ActivityListAdapter.MyViewHolder> {
    private Context mContext;
    private float mWidth;
    private List<VideoListItem> datas;

    public ActivityListAdapter(Context context) {
        this.mContext = context;
        // Side of each square image container in px: screen width minus three 12dp gaps, halved.
        // For example, a 1080 px screen at 3x density gives (1080 − 108) / 2 = 486.
        mWidth = (MyApplication.screenWidth - ToolUnit.dip2px(context, 12) * 3) / (float) 2;
    }

    public void bindData(List<VideoListItem> datas) {
        // Stores the list reference only and sends no change notification, so the caller must
        // notify the adapter for the new data to appear.
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid instead of a crash.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, final int position) {
        final VideoListItem videoListItem = datas.get(position);
        String watch_num = convertWatchNum(videoListItem);
        viewHolder.nickname.setText(videoListItem.getNick());
        viewHolder.num.setText(watch_num);
        // An empty or null address hides the location view. Both branches set visibility because
        // holders are reused.
        if (TextUtils.isEmpty(videoListItem.getVideoaddr())) {
            viewHolder.location.setVisibility(View.GONE);
        } else {
            viewHolder.location.setVisibility(View.VISIBLE);
            viewHolder.location.setText(videoListItem.getVideoaddr());
        }
        viewHolder.location.setText(videoListItem.getVideoaddr());
        RelativeLayout relativeLayout = viewHolder.container;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 486.6 becomes 487.
        params.width = (int) (mWidth + 0.5);
        params.height = (int) (mWidth + 0.5);
        relativeLayout.setLayoutParams(params);
        // For example, class "Food" and title "Lunch" give "#Food#Lunch", with "#Food#" bold.
        viewHolder.describe.setText(getSpanText("#" + videoListItem.getLiveclassname() + "#", videoListItem.getVideotitle()));


        // Both image paths go through getHttpUrl, so relative server paths resolve against the
        // live image server.
        ToolImage.glideDisplayLogoImage(
                mContext.getApplicationContext(), getHttpUrl(videoListItem.getVideoimg()), viewHolder.communityImage
        );
        ToolImage.glideDisplayLogoImage(
                mContext.getApplicationContext(), getHttpUrl(videoListItem.getAvatar()), viewHolder.headImage);

        // A listener is attached only if one was set before this bind. The position reported is
        // the one captured at bind time.
        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the view itself, while the parent still
        // supplies layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_community_fragment, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @NonNull
    private String convertWatchNum(VideoListItem videoListItem) {
        String watch_num = videoListItem.getWatch_num();
        // Counts of six or more digits drop their last four digits and get 万 appended, e.g.
        // "123456" becomes "12万". A five-digit count such as "98765" stays as is. A null count
        // throws.
        if (watch_num.length() >= 6) {
            watch_num = watch_num.substring(0, watch_num.length() - 4);
            watch_num += "万";
        }
        return watch_num;
    }

    /**
     * Loads the cover and avatar into a library BaseViewHolder's views, using the same URL rules
     * as onBindViewHolder.
     */
    private void setIconAndHeadPortrait(BaseViewHolder helper, VideoListItem videoListItem) {
        ToolImage.glideDisplayLogoImage(
                mContext.getApplicationContext(), getHttpUrl(videoListItem.getVideoimg()),
                (ImageView) helper.getView(R.id.iv_community_icon)
        );
        ToolImage.glideDisplayLogoImage(
                mContext.getApplicationContext(), getHttpUrl(videoListItem.getAvatar()),
                (ImageView) helper.getView(R.id.civ_community_head_portrait));
    }

    private void setItemIconWidthAndHeight(BaseViewHolder helper) {
        // Applies the same rounded square size as onBindViewHolder, but to a library
        // BaseViewHolder.
        RelativeLayout relativeLayout = helper.getView(R.id.rl_community_icon_container);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        params.width = (int) (mWidth + 0.5);
        params.height = (int) (mWidth + 0.5);
        relativeLayout.setLayoutParams(params);
    }

    /**
     * 获取前段加粗的文字
     */
    private SpannableString getSpanText(String first, String last) {
        // Both pairs of spans split at first.length(). The part before it is bold in black_tran
        // and the rest is normal in line_pup. EXCLUSIVE_EXCLUSIVE keeps the spans from growing
        // over text inserted at their edges.
        SpannableString spannableString = new SpannableString(first + last);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, first.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), first.length(), (first + last).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black_tran)), 0, first.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.line_pup)), first.length(), (first + last).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private String getHttpUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // replaceFirst takes a regex, and "." matches any character. Because the string starts
            // with ".", the first match is that leading dot, which is replaced by the server
            // prefix.
            if (url.startsWith(".")) {
                url = url.replaceFirst(".", Configuration.LIVE_IMG_SERVER);
            } else if (!url.startsWith("http")) {
                url = Configuration.LIVE_IMG_SERVER + url;
            }
        }
        return url;
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout container;
        private TextView describe;
        private TextView nickname;
        private TextView num;
        private TextView location;
        private ImageView headImage;
        private ImageView communityImage;

        public MyViewHolder(View view) {
            super(view);
            // Every child view is looked up once when the holder is created, so binding does no
            // findViewById.
            container = (RelativeLayout) view.findViewById(R.id.rl_community_icon_container);
            describe = (TextView) view.findViewById(R.id.tv_community_category_describe);
            nickname = (TextView) view.findViewById(R.id.tv_community_nickname);
            num = (TextView) view.findViewById(R.id.tv_community_attention_num);
            location = (TextView) view.findViewById(R.id.tv_community_location);
            headImage = (ImageView) view.findViewById(R.id.civ_community_head_portrait);
            communityImage = (ImageView) view.findViewById(R.id.iv_community_icon);
        }
    }

}
