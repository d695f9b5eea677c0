/*
 * Binds each service-time record into a row with the service time, a check-in to check-out date
 * range, the project name and the hours served. The hours are rendered as a spannable string: the
 * number is drawn at 22sp and the unit suffix at 12sp. Both sizes are converted to pixels with the
 * context stored by the constructor.
 */
package com.solvodex.lingyou.volunteer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.util.DensityUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.ServiceTimeBean;

import java.util.List;

public class ServiceTimeSubsidiaryAdapter extends BaseQuickAdapter<ServiceTimeBean> {

    private Context mContext;

    public ServiceTimeSubsidiaryAdapter(Context context, List<ServiceTimeBean> data) {
        super(R.layout.item_service_time_subsidiary,data);
        mContext  =context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ServiceTimeBean serviceTimeBean) {
        baseViewHolder
                .setText(R.id.tv_server_time,"服务时间："+serviceTimeBean.getServiceTime()) // 服务时间
                .setText(R.id.tv_server_date,"服务日期："+getSearverDate(serviceTimeBean)) // 服务日期
                .setText(R.id.tv_server_name,serviceTimeBean.getProgramName())//服务项目名称
                .setText(R.id.tv_server_hours,getSpanText(serviceTimeBean.getServiceHours(), "小时"))//服务时长
        ;
    }

    @NonNull
    private String getSearverDate(ServiceTimeBean serviceTimeBean) {
        return serviceTimeBean.getCheckInTime()+"-"+serviceTimeBean.getCheckOutTime();
    }

    /**
     * The spans split at the length of the number. For "3.5" followed by "小时", characters 0–3 get
     * 22sp and characters 3–5 get 12sp. SPAN_EXCLUSIVE_EXCLUSIVE keeps a span from growing when
     * text is inserted at its edges.
     */
    private SpannableString getSpanText(String serviceHours,String mU){
        String str = serviceHours+mU;
        SpannableString textSpan = new SpannableString(str);

        AbsoluteSizeSpan span = new AbsoluteSizeSpan(DensityUtil.sp2px(mContext,22));
        textSpan.setSpan(span, 0, (serviceHours).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置一个AbsoluteSizeSpan对象放进去
        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(DensityUtil.sp2px(mContext,12));
        textSpan.setSpan(span2, (serviceHours).length(), (serviceHours+mU).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置一个AbsoluteSizeSpan对象放进去
        return textSpan;
    }

}
