/*
 * Binds the active task rows. Each row shows an icon, a title, a description and a status button.
 * The button's text, color and background depend on the task status: 0 shows 领取, 1 shows 已领取, and
 * 2 shows 去完成. Clicks on the status button are routed through the library's child-click listener.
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

public class ActivityTaskAdapter extends BaseQuickAdapter<TaskInfoBean.ResultBean.ActiveTaskBean> {

    private Context mContext;
    /**
     * Holds the same list reference given to the base class and exposes it publicly, so callers
     * can read items by position.
     */
    public List<TaskInfoBean.ResultBean.ActiveTaskBean> datas;
    public ActivityTaskAdapter(Context mContext, List<TaskInfoBean.ResultBean.ActiveTaskBean> data) {
        super(R.layout.activity_item, data);
        this.mContext = mContext;
        datas = data;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, TaskInfoBean.ResultBean.ActiveTaskBean data) {
        CircularImageView image = baseViewHolder.getView(R.id.image);
        ToolImage.glideDisplayLogoImage(mContext, data.getIcon(), image);

        TextView tv_title = baseViewHolder.getView(R.id.tv_title);
        // An empty title is cleared explicitly so a reused row does not keep an earlier task's
        // title. The description below follows the same rule.
        if (!TextUtils.isEmpty(data.getTitle())) {
            tv_title.setText(data.getTitle());
        } else {
            tv_title.setText("");
        }

        TextView tv_content = baseViewHolder.getView(R.id.tv_content);
        if (!TextUtils.isEmpty(data.getTaskDesc())) {
            tv_content.setText(data.getTaskDesc());
        } else {
            tv_content.setText("");
        }

        TextView tv_status = baseViewHolder.getView(R.id.tv_status);
        // Status values other than 0, 1 and 2 change nothing, so the button keeps whatever the row
        // last showed.
        if (data.getStatus() == 0) {
            tv_status.setText("领取");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_status.setBackgroundResource(R.drawable.btn_state_select_bg);
        } else if (data.getStatus() == 1) {
            tv_status.setText("已领取");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.gray_font_color));
            tv_status.setBackgroundResource(R.drawable.btn_state_select_bg3);
        } else if (data.getStatus() == 2) {
            tv_status.setText("去完成");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.gray_font_color));
            tv_status.setBackgroundResource(R.drawable.btn_state_select_bg2);
        }

        // Clicks on the status button go to the adapter's child-click callback rather than to the
        // row click.
        baseViewHolder.addOnClickListener(R.id.tv_status);

    }
}
