/*
 * Adapts a list of Contribu entries into a ranked list. The first two rows use their own layouts
 * and every later row shares a common layout. getAdapterItemViewType maps a position to an
 * ITEM_TYPE ordinal, onCreateViewHolder inflates the layout and holder for that ordinal, and
 * onBindViewHolder picks its branch by the holder's class, so the three must stay in step. Each
 * row gets avatar, nick and rich level from the entry at the same position. Only the first row
 * also shows the value, and only common rows show a rank label.
 */
package com.solvodex.lingyou.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.adapter.recycleradapter.BaseRecyclerAdapter;
import com.solvodex.lingyou.live.bean.Contribu;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.view.circle.CircularImageView;
import com.orhanobut.logger.Logger;

import java.util.List;

public class HnRankingAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * The caller's list itself is kept, so edits the caller makes to it change what the rows show.
     */
    private List<Contribu> mContribuBean;

    public HnRankingAdapter(Context context, List<Contribu> contribuBean) {

        mInflater = LayoutInflater.from(context);
        mContext = context;
        mContribuBean = contribuBean;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new HnRankingAdapter.ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_TYPE.ITEM_TYPE_ONE.ordinal()) {
            View oneView = mInflater.inflate(R.layout.item_contribute_one, parent, false);
            holder = new OneViewHolder(oneView);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_TWO.ordinal()) {
            View twoView = mInflater.inflate(R.layout.item_contribute_two, parent, false);
            holder = new TwoViewHolder(twoView);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_COMMON.ordinal()) {
            View common = mInflater.inflate(R.layout.item_contribute_common, parent, false);
            holder = new ViewHolder(common);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder oHolder, int position, boolean isItem) {
        // The entry is read before the holder check, so position must be a valid index into
        // mContribuBean.
        Contribu bean = mContribuBean.get(position);

        if (oHolder instanceof OneViewHolder) {
            
            // Each field is written only when its value is not empty, so an empty value leaves
            // whatever the recycled view last showed.
            if (HNUtil.isNotEmpty(bean.getValue())) {
                ((OneViewHolder) oHolder).conMoneyTv.setText(bean.getValue());
            }
            
            if (HNUtil.isNotEmpty(bean.getAvatar())) {
                String tepUserImg ;
                // An avatar containing http is used as a full URL; any other value is treated as a
                // path on HnUrl.FILE_SERVER, so an avatar of /a.png becomes FILE_SERVER followed
                // by /a.png.
                if (bean.getAvatar().contains("http")) {
                    tepUserImg = bean.getAvatar();
                } else {
                    tepUserImg = HnUrl.FILE_SERVER+bean.getAvatar();
                }
                ToolImage.glideDisplayLogoImage(mContext,tepUserImg, ((OneViewHolder) oHolder).conHeadImg);
            }
            
            if (HNUtil.isNotEmpty(bean.getNick())) {
                ((OneViewHolder) oHolder).conNameTv.setText(bean.getNick());
            }
            
            if (HNUtil.isNotEmpty(bean.getRichlvl())) {
                ((OneViewHolder) oHolder).conRankTv.setText(bean.getRichlvl());
            }
        } else if (oHolder instanceof TwoViewHolder) {
            
            if (HNUtil.isNotEmpty(bean.getAvatar())) {
                // The log always shows FILE_SERVER joined to the raw avatar, whichever URL the
                // branch below then picks.
                Logger.d("--头像路径--"+HnUrl.FILE_SERVER+bean.getAvatar());
                String tepUserImg ;
                if (bean.getAvatar().contains("http")) {
                    tepUserImg = bean.getAvatar();
                } else {
                    tepUserImg = HnUrl.FILE_SERVER+bean.getAvatar();
                }
                ToolImage.glideDisplayLogoImage(mContext,tepUserImg, ((TwoViewHolder) oHolder).conHeadImg);
            }
            
            if (HNUtil.isNotEmpty(bean.getNick())) {
                ((TwoViewHolder) oHolder).conNameTv.setText(bean.getNick());
            }
            
            if (HNUtil.isNotEmpty(bean.getRichlvl())) {
                ((TwoViewHolder) oHolder).conRankTv.setText(bean.getRichlvl());
            }
        } else if (oHolder instanceof ViewHolder) {
            
            // Common rows also get a 1-based rank label after these fields: position 2 shows NO.3.
            if (HNUtil.isNotEmpty(bean.getAvatar())) {
                String s ;

                if (bean.getAvatar().contains("http")) {
                    s = bean.getAvatar();
                } else {
                    s = HnUrl.FILE_SERVER+bean.getAvatar();
                }
                ToolImage.glideDisplayLogoImage(mContext,s, ((ViewHolder) oHolder).conHeadImg);
            }
            
            if (HNUtil.isNotEmpty(bean.getNick())) {
                ((ViewHolder) oHolder).conNameTv.setText(bean.getNick());
            }
            
            if (HNUtil.isNotEmpty(bean.getRichlvl())) {
                ((ViewHolder) oHolder).conRankTv.setText(bean.getRichlvl());
            }
            
                ((ViewHolder) oHolder).conPositionTv.setText("NO."+(position+1));
        }
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows.
        return mContribuBean != null ? mContribuBean.size() : 0;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Position 0 maps to ITEM_TYPE_ONE, 1 maps to ITEM_TYPE_TWO and every position from 2 up
        // maps to ITEM_TYPE_COMMON, so five entries give one, two, common, common, common.
        if (position == 0) {
            return ITEM_TYPE.ITEM_TYPE_ONE.ordinal();
        } else if (position == 1) {
            return ITEM_TYPE.ITEM_TYPE_TWO.ordinal();
        } else {
            return ITEM_TYPE.ITEM_TYPE_COMMON.ordinal();
        }
    }

    /**
     * Holder for the row at position 1, with avatar, name and rank views but no value or position
     * label.
     */
    public static class TwoViewHolder extends RecyclerView.ViewHolder {
        public CircularImageView conHeadImg;
        public TextView conNameTv;
        public TextView conRankTv;

        public TwoViewHolder(View itemView) {
            super(itemView);
            this.conHeadImg = (CircularImageView) itemView.findViewById(R.id.con_head_img);
            this.conNameTv = (TextView) itemView.findViewById(R.id.con_name_tv);
            this.conRankTv = (TextView) itemView.findViewById(R.id.con_rank_tv);
        }
    }

    /**
     * Holder for the row at position 0; it adds conMoneyTv, which shows the entry's value.
     */
    public static class OneViewHolder extends RecyclerView.ViewHolder {
        public TextView conMoneyTv;
        public CircularImageView conHeadImg;
        public TextView conNameTv;
        public TextView conRankTv;

        public OneViewHolder(View itemView) {
            super(itemView);
            this.conMoneyTv = (TextView) itemView.findViewById(R.id.con_money_tv);
            this.conHeadImg = (CircularImageView) itemView.findViewById(R.id.con_head_img);
            this.conNameTv = (TextView) itemView.findViewById(R.id.con_name_tv);
            this.conRankTv = (TextView) itemView.findViewById(R.id.con_rank_tv);
        }
    }

    /**
     * Holder for rows from position 2 on, and the type that getViewHolder returns; conPositionTv
     * holds the NO. label.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView conPositionTv;
        public CircularImageView conHeadImg;
        public TextView conNameTv;
        public TextView conRankTv;

        public ViewHolder(View itemView) {
            super(itemView);
            this.conPositionTv = (TextView) itemView.findViewById(R.id.con_position_tv);
            this.conHeadImg = (CircularImageView) itemView.findViewById(R.id.con_head_img);
            this.conNameTv = (TextView) itemView.findViewById(R.id.con_name_tv);
            this.conRankTv = (TextView) itemView.findViewById(R.id.con_rank_tv);
        }
    }

    /**
     * Only the ordinals are used, as view type ints, so reordering the constants changes which
     * layout each type number selects.
     */
    enum ITEM_TYPE {
        ITEM_TYPE_ONE,
        ITEM_TYPE_TWO,
        ITEM_TYPE_COMMON
    }

}
