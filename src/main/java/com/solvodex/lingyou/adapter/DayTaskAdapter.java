/*
 * Binds daily-task entries into activity_item rows, showing an icon, a title, a description and a
 * status button. Empty titles or descriptions clear their views, so recycled rows keep no stale
 * text. The button's label, text colour and background come from the task's status code. Clicks on
 * the button are routed to the adapter's child-click listener.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.TaskInfoBean;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.view.circle.CircularImageView;

import java.util.List;

public class DayTaskAdapter extends BaseQuickAdapter<TaskInfoBean.ResultBean.DayTaskBean> {

    private Context mContext;
    public List<TaskInfoBean.ResultBean.DayTaskBean> datas;

    public DayTaskAdapter(Context context, List<TaskInfoBean.ResultBean.DayTaskBean> datas) {
        super(R.layout.activity_item, datas);
        mContext = context;
        this.datas = datas;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TaskInfoBean.ResultBean.DayTaskBean position) {
        CircularImageView image = baseViewHolder.getView(R.id.image);
        // The icon is loaded into a circular image view through the shared Glide helper.
        ToolImage.glideDisplayLogoImage(mContext, position.getIcon(), image);

        TextView tv_title = baseViewHolder.getView(R.id.tv_title);
        if (!TextUtils.isEmpty(position.getTitle())) {
            tv_title.setText(position.getTitle());
        } else {
            tv_title.setText("");
        }
        TextView tv_content = baseViewHolder.getView(R.id.tv_content);
        if (!TextUtils.isEmpty(position.getTaskDesc())) {
            tv_content.setText(position.getTaskDesc());
        } else {
            tv_content.setText("");
        }
        TextView tv_status = baseViewHolder.getView(R.id.tv_status);
        // Status 0 shows "领取" in white, 1 shows "已领取" and 2 shows "去完成", each with its own
        // background. Any other status leaves the button as it was last bound.
        if (position.getStatus() == 0) {
            tv_status.setText("领取");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_status.setBackgroundResource(R.drawable.btn_state_select_bg);
        } else if (position.getStatus() == 1) {
            tv_status.setText("已领取");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.gray_font_color));
            tv_status.setBackgroundResource(R.drawable.btn_state_select_bg3);
        } else if (position.getStatus() == 2) {
            tv_status.setText("去完成");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.gray_font_color));
            tv_status.setBackgroundResource(R.drawable.btn_state_select_bg2);
        }
        // Registering tv_status here makes the button's click go to the listener set with
        // setOnItemChildClickListener rather than to the whole row.
        baseViewHolder.addOnClickListener(R.id.tv_status);
    }
}
