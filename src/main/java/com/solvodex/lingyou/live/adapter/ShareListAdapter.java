/*
 * Renders a ranked list of Share.ItemsBean entries, each row showing avatar, nick, rich level, and
 * a count followed by the second string. The first three positions show the jin, yin and tong
 * images, later positions hide that view, and the follow view is hidden on every row. When an
 * OnItemClickLitener is set before binding, row taps and long presses are forwarded to it with the
 * holder's current layout position.
 */
package com.solvodex.lingyou.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.adapter.recycleradapter.BaseRecyclerAdapter;
import com.solvodex.lingyou.live.bean.Share;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.view.circle.CircularImageView;

import java.util.List;

public class ShareListAdapter extends BaseRecyclerAdapter<ShareListAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<Share.ItemsBean> mData;

    public ShareListAdapter(Context context, List<Share.ItemsBean> data) {

        mInflater = LayoutInflater.from(context);
        mContext = context;
        mData = data;
    }
    
    @Override
    public ShareListAdapter.ViewHolder getViewHolder(View view) {
        return new ShareListAdapter.ViewHolder(view);
    }

    @Override
    public ShareListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = mInflater.inflate(R.layout.item_contri_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, boolean isItem) {

        // Positions 0, 1 and 2 each get their own image in the position view; from 3 on the view
        // is hidden, so a recycled top-three row does not keep its image.
        if (position == 0) {
            holder.position.setVisibility(View.VISIBLE);
            holder.position.setImageResource(R.mipmap.jin);
        } else if (position == 1) {
            holder.position.setVisibility(View.VISIBLE);
            holder.position.setImageResource(R.mipmap.yin);
        } else if (position == 2) {
            holder.position.setVisibility(View.VISIBLE);
            holder.position.setImageResource(R.mipmap.tong);
        }else {
            if (holder.position.getVisibility() == View.VISIBLE) {
                holder.position.setVisibility(View.GONE);
            }
        }

        // The listener does nothing, and the follow view is hidden just below.
        holder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        
        
        // Hidden on every bind; the check only skips the call when the view is already not
        // visible.
        if (holder.follow.getVisibility() == View.VISIBLE) {
            holder.follow.setVisibility(View.GONE);
        }

        // Text fields are set only for non-empty values, so an empty nick, level or count keeps
        // the view's previous text.
        if (!TextUtils.isEmpty(mData.get(position).getNick())) {
            holder.personName.setText(mData.get(position).getNick()+"");
        }
        
        if (!TextUtils.isEmpty(mData.get(position).getRichlvl())) {
            holder.personRank.setText(mData.get(position).getRichlvl()+"");
        }
        
        // The count is shown with the second string appended, so a num of 5 shows 5 followed by
        // that string.
        if (!TextUtils.isEmpty(mData.get(position).getNum())) {
            holder.coin.setText(mData.get(position).getNum() +HnUiUtils.getString(R.string.second));
        }
        
        String avatar = mData.get(position).getAvatar();
        // The avatar is passed as is, with no server prefix added.
        if (!TextUtils.isEmpty(avatar)) {
            ToolImage.glideDisplayLogoImage(mContext,avatar,holder.personImg);
        }
        
        // Listeners are attached only if one is set at bind time; rows bound earlier keep whatever
        // listeners they already had.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's layout position at tap time rather than the bind-time
                    // position, so the value reflects where the row is now.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
            
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows.
        return mData != null ? mData.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CircularImageView personImg;
        private TextView personName;
        private TextView personRank;
        private TextView coin;
        private TextView follow;
        private ImageView position;

        public ViewHolder(View itemView) {
            super(itemView);
            this.personImg = (CircularImageView) itemView.findViewById(R.id.black_title_img);
            this.personName = (TextView) itemView.findViewById(R.id.black_uesrname_tv);
            this.personRank = (TextView) itemView.findViewById(R.id.person_rank_tv);
            this.coin = (TextView) itemView.findViewById(R.id.contri_coin);
            this.follow = (TextView) itemView.findViewById(R.id.follow);
            this.position = (ImageView) itemView.findViewById(R.id.position);
        }
    }

    /**
     * Public and read during binding, so it must be set before rows bind for them to get
     * listeners.
     */
    public OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Both callbacks get the whole row view and its layout position.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
