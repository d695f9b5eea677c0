/*
 * Binds each volunteer activity into a list row with a status badge, an instant-registration
 * marker, title, date range, organizing group, an optional address and a logo. The badge is chosen
 * by indexing the status array with the program state, so the state must be 0, 1 or 2.
 */
package com.solvodex.lingyou.volunteer.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.VolunteerActivityListItem;
import com.solvodex.lingyou.util.ToolImage;

import java.util.List;

/**
 * 公益 活动列表 适配器
 */

public class VolunteerActivityAdapter extends BaseQuickAdapter<VolunteerActivityListItem> {

    /**
     * Indexed directly by program state, so the order must stay 0 ended, 1 in progress, 2 not
     * started.
     */
    int[] mActivityStatus = new int[]{
            R.mipmap.activity_list_tag_grey, //已结束
            R.mipmap.activity_list_tag_red,  //进行中
            R.mipmap.activity_list_not_started,  //未开始
    };
    public VolunteerActivityAdapter(List<VolunteerActivityListItem> data) {
        super(R.layout.item_volunteer_activity_base_info,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VolunteerActivityListItem s) {
        // The registration marker shows only when the flag is 0, which allows instant
        // registration. The address row is hidden when the address is empty, and its label is
        // always hidden.
        holder
                .setImageResource(R.id.iv_activity_status,mActivityStatus[s.getProgramState()]) //状态：0 已结束,1 进行中，2未开始
                .setVisible(R.id.tv_activity_report_group,s.getAllowInstantReg() == 0)//是否允许即时提交注册 0 允许 1不允许
                .setVisible(R.id.tv_activity_detail_place,!TextUtils.isEmpty(s.getProgramAddress()))
                .setText(R.id.tv_activity_title,s.getProgramName())//服务项目名称
                .setText(R.id.tv_activity_time,s.getStartDate()+"-"+s.getEndDate())//开始时间 结束时间
                .setText(R.id.tv_activity_org_name,s.getGroupName()) //所属组织
                .setText(R.id.tv_activity_detail_place,s.getProgramAddress()) //详细地址
                .setVisible(R.id.tv_activity_place,false) //详细地址 标签

        ;

        ImageView mainIcon = holder.getView(R.id.iv_volunteer_activity_item_main_icon);
        // The logo path is passed to the loader exactly as received, with no server prefix added.
        ToolImage.glideDisplayImage(mContext,s.getProgramLogo(),mainIcon);

    }

}
