/*
 * Fills each row of the talent_detail_service_item layout from one ServiceItemBean. It picks a
 * placeholder by service id, loads the item image with that placeholder for both loading and
 * error, and sets the name, summary and city text.
 */
package com.solvodex.lingyou.fragment.main;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.TalentDetailBean;
import com.solvodex.lingyou.util.ToolImage;

import java.util.List;

public class TalentDetailServiceAdapter extends BaseQuickAdapter<TalentDetailBean.ResultBean.ServiceItemBean> {
    Activity mActivity;


    public TalentDetailServiceAdapter(List<TalentDetailBean.ResultBean.ServiceItemBean> data, Activity activity) {
        super(R.layout.talent_detail_service_item, data);
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, TalentDetailBean.ResultBean.ServiceItemBean item) {
        ImageView img = helper.getView(R.id.iv_talent_detail_service_item_pic);
        // Only an id of exactly "1" picks the first placeholder; "10" and "21" do not
        // match. A null id throws.
        int defaultPic = item.getServiceId().equals("1") ? R.mipmap.travel_trip_defeault
                : R.mipmap.guide_service_defeault;
        ToolImage.glideDisplayImage(mActivity, item.getImgUrl(),
                img, defaultPic, defaultPic);
        // Cities arrive separated by "|". replaceAll takes a regex, so the bar is escaped, and
        // "A|B|C" shows as "A、B、C". A null getServiceCitys throws here.
        helper.setText(R.id.tv_talent_detail_service_item_name, item.getServiceName())
                .setText(R.id.tv_talent_detail_service_item_tags, item.getSummary())
                .setText(R.id.tv_talent_detail_service_item_address, item.getServiceCitys().replaceAll("\\|", "、"));
    }


}
