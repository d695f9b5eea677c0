/*
 * Shows each phone-number string from the list in the tv_phone view of an item_call_phone row.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;

import java.util.List;

public class CallPhoneAdapter extends BaseQuickAdapter<String> {

    private Context mContext;
    public List<String> datas;

    public CallPhoneAdapter(Context context, List<String> datas) {
        super(R.layout.item_call_phone, datas);
        mContext = context;
        this.datas = datas;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String position) {
        TextView tv_phone = baseViewHolder.getView(R.id.tv_phone);
        if (!TextUtils.isEmpty(position)) {
            tv_phone.setText(position);
        } else {
            tv_phone.setText("");
        }
    }
}
