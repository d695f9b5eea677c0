/*
 * Binds sign-in reward entries to sign_list_item rows with the same layout and the same binding
 * rules as SignAdapter. Coin amount, day label, reward icon and check mark are each set in
 * convert. The constructor stores the list it gives the base adapter in datas, so both refer to
 * one list.
 */
package com.solvodex.lingyou.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.SignBean;

import java.util.List;

public class SignAdapter2 extends BaseQuickAdapter<SignBean.ResultBean.DataBean> {
    public Context mContext;
    public List<SignBean.ResultBean.DataBean> datas;
    public Activity mActivity;


    public SignAdapter2(Context context, List<SignBean.ResultBean.DataBean> data) {
        super(R.layout.sign_list_item, data);
        mContext = context;
        datas = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, SignBean.ResultBean.DataBean item) {
        TextView coinCout = helper.getView(R.id.tv_coin_count);
        // Coin text is set only for a non-empty value, and a unit suffix is appended, so "10"
        // shows as "10游币".
        if (!TextUtils.isEmpty(item.getCoin())) {
            coinCout.setText(item.getCoin()+"游币");
        }
        TextView days = helper.getView(R.id.tv_days);
        if (!TextUtils.isEmpty(item.getDay())) {
            days.setText(item.getDay());
        }
        ImageView yuobiImg = helper.getView(R.id.iv_youbi);
        // The equals call is made on the literal, so a null day falls through to icon_youbi
        // without an exception.
        if ("7天及以上".equals(item.getDay())){
            yuobiImg.setImageResource(R.mipmap.icon_2youbi);
        }else{
            yuobiImg.setImageResource(R.mipmap.icon_youbi);
        }

        ImageView iv_gou = helper.getView(R.id.iv_gou);
        // Only the value 1 shows the check mark, and every other value hides it.
        if(item.getIsSign() == 1){
            //签到过
            iv_gou.setVisibility(View.VISIBLE);
        }else{
            //没签到过
            iv_gou.setVisibility(View.GONE);
        }
    }

}
