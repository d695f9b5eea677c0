/*
 * Binds each member into a card with name, age group, job, a photo of fixed aspect ratio, follow
 * and greet buttons, and a row of specialty tags. The constructor computes the photo height once
 * from the screen width, and every bind reuses it. convert sets the texts and click listeners,
 * sizes and loads the photo, and then sets button visibility and follow state. It finally rebuilds
 * the tag row through setFlowLayout, which fills one list kept as a field and shared by all rows.
 */
package com.solvodex.lingyou.volunteer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.util.DensityUtil;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.MemberBean;
import com.solvodex.lingyou.util.AdapterUtil;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.util.ToolUnit;
import com.solvodex.lingyou.view.DynamicTagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class EventCrewCardViewAdapter extends BaseQuickAdapter<MemberBean>{

    private Context mContext;
    /**
     * Photo height in pixels, computed once so that each bind only has to apply it.
     */
    private float mHeight;

    public EventCrewCardViewAdapter(Context context, List<MemberBean> data) {
        super(R.layout.item_event_crew_card,data);
        mContext = context;
        // The photo spans the screen width minus 35dp on each side, scaled by 158/295. On a 1080px
        // screen at 3x density that is (1080 - 210) * 158 / 295 ≈ 466 px.
        mHeight = (MyApplication.screenWidth-ToolUnit.dip2px(mContext,35)*2)*158f/295f;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MemberBean memberBean) {
        baseViewHolder
                .setText(R.id.tv_item_card_volunteer_name,memberBean.getLastName())//公益名字
                .setText(R.id.tv_item_card_volunteer_age,"年龄："+memberBean.getAgeGroup())//公益年龄
                .setText(R.id.tv_item_card_volunteer_job,"职业："+memberBean.getJob())//公益职业
                .addOnClickListener(R.id.tv_item_card_attention) //关注
                .addOnClickListener(R.id.tv_item_card_hi)  //打招呼
        ;

        //设置宽高比 295.0/158.0
        setImageViewHeight(baseViewHolder);

        //图片设置
        ToolImage.glideDisplayRoundedImage2(mContext,AdapterUtil.getHttpUrl(memberBean.getMainImg()),
                (ImageView) baseViewHolder.getView(R.id.iv_item_card_icon),R.mipmap.volunteer_card_icon,R.mipmap.volunteer_card_icon);
        DynamicTagFlowLayout mDynamicTagFlowLayout = (DynamicTagFlowLayout) baseViewHolder.getView(R.id.dtfl_item_card_tag);
        TextView mTvAttention = (TextView) baseViewHolder.getView(R.id.tv_item_card_attention);
        TextView mTvSayHi = (TextView) baseViewHolder.getView(R.id.tv_item_card_hi);

        // The buttons are hidden on the current user's own card and on unregistered members.
        // Otherwise they are shown and reset to enabled orange, so a reused row view does not keep
        // the previous member's state.
        if (MyApplication.userId.equals(memberBean.getUserId())){
            mTvAttention.setVisibility(View.GONE);
            mTvSayHi.setVisibility(View.GONE);
        }else{

            if(memberBean.getLingyouUserFlag()==0){//没有注册
                mTvAttention.setVisibility(View.GONE);
                mTvSayHi.setVisibility(View.GONE);
            }else{
                mTvAttention.setVisibility(View.VISIBLE);
                mTvSayHi.setVisibility(View.VISIBLE);

                mTvAttention.setEnabled(true);
                mTvSayHi.setEnabled(true);
                mTvAttention.setTextColor(0xFFFF6D00);
                mTvSayHi.setTextColor(0xFFFF6D00);

            }
            // This check runs for every card other than the user's own, including unregistered
            // members whose buttons are hidden. A followed member gets a grey, disabled "已关注"
            // button.
            if(memberBean.getIsFollow() == 0){//0未关注  1已关注
                mTvAttention.setText("+ 关注");
                mTvAttention.setTextColor(0xFFFF6D00);
                mTvAttention.setEnabled(true);
            }else {
                mTvAttention.setText("已关注");
                mTvAttention.setTextColor(0xFF666666);
                mTvAttention.setEnabled(false);
            }
        }
        // 设置流式标签
        setFlowLayout(memberBean, mDynamicTagFlowLayout);

    }

    /**
     * The cast requires the image's parent to be a LinearLayout. Adding 0.5 before truncating
     * rounds the height to the nearest pixel.
     */
    private void setImageViewHeight(BaseViewHolder baseViewHolder) {
        ImageView iv = baseViewHolder.getView(R.id.iv_item_card_icon);
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutParams;
        lp.height = (int) (mHeight+0.5);
        iv.setLayoutParams(lp);
    }

    /**
     * Shared across binds and cleared at the start of each setFlowLayout call, so its contents
     * hold only for the row being bound.
     */
    List<String> tags = new ArrayList<>();
    private void setFlowLayout(MemberBean memberBean, DynamicTagFlowLayout mDynamicTagFlowLayout) {
        tags.clear();
        if(memberBean.getSpecialtyItem() != null && memberBean.getSpecialtyItem().size() >0){
            for (int i = 0; i < memberBean.getSpecialtyItem().size(); i++) {
                tags.add(memberBean.getSpecialtyItem().get(i).getSpName());
            }
        }else {
            // A member whose specialty list is null or empty gets the single default tag "公益".
            tags.add(0,"公益");
        }
        // Both dp spacing values are converted to pixels for the current screen density before
        // they reach the tag layout.
        mDynamicTagFlowLayout.setTags(tags, DensityUtil.dip2px(mContext, 8),DensityUtil.dip2px(mContext, 10));
    }
}
