/*
 * Binds each event into a card of fixed width with name, organizing group, address, date range, a
 * state badge and a logo. convert first forces the card width and then sets the texts. It picks
 * the badge background from the program state through setProgromState. Last, it resolves the logo
 * path with AdapterUtil.getHttpUrl and loads the image with the application context, not the
 * context stored in the field.
 */
package com.solvodex.lingyou.volunteer.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.util.DensityUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.EventBean;
import com.solvodex.lingyou.util.AdapterUtil;
import com.solvodex.lingyou.util.ToolImage;

import java.util.List;

public class VolunteerCenterAdapter extends BaseQuickAdapter<EventBean> {
    private Context mContext;
    public VolunteerCenterAdapter(Context context,List<EventBean> data) {
        super(R.layout.item_volunteer_center,data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, EventBean eventBean) {
        //设置项目的宽度
        setCardViewWidth(baseViewHolder);
        baseViewHolder
                .setText(R.id.tv_item_volunteer_center_event_name,eventBean.getProgramName())
                .setText(R.id.tv_item_volunteer_center_volunteer_organization,eventBean.getGroupName())
                .setText(R.id.tv_item_volunteer_center_address,eventBean.getProgramAddress())
                .setText(R.id.tv_item_volunteer_center_event_time,eventBean.getStartDate()+"-"+eventBean.getEndDate())
        ;
        setProgromState(baseViewHolder.getView(R.id.rl_item_volunteer_center_program_state),eventBean);
        //图标设置
        ToolImage.glideDisplayLogoImage(mContext.getApplicationContext(),
                AdapterUtil.getHttpUrl(eventBean.getProgramLogo()),
                (ImageView) baseViewHolder.getView(R.id.iv_item_volunteer_center_event_icon));


    }

    // 设置活动的状态背景标识
    private void setProgromState(View view, EventBean eventBean) {
        // State 0 gives grey, 1 red and 2 purple. Any other value, such as 3 or -1, falls back to
        // red, so it looks the same as state 1.
        switch (eventBean.getProgramState()){
            case 0:
                view.setBackgroundResource(R.mipmap.tag_grey);
                break;
            case 1:
                view.setBackgroundResource(R.mipmap.tag_red);
                break;
            case 2:
                view.setBackgroundResource(R.mipmap.tag_purple);
                break;
            default:
                view.setBackgroundResource(R.mipmap.tag_red);
                break;

        }
    }

    /**
     * Sets the card width to 321dp on every bind, which overrides whatever width the item layout
     * declares. At 3x density this is 963 px.
     */
    private void setCardViewWidth(BaseViewHolder baseViewHolder) {
        CardView mCardView = baseViewHolder.getView(R.id.cv_item_volunteer_center_event);
        ViewGroup.LayoutParams layoutParams = mCardView.getLayoutParams();
        layoutParams.width = DensityUtil.dip2px(mContext,321);
        mCardView.setLayoutParams(layoutParams);
    }
}
