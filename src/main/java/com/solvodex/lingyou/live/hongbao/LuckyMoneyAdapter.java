/*
 * ListView adapter for the people who took a lucky-money share. It uses the platform two-line
 * layout, with the user id on the first line and the amount on the second. Row views are reused
 * when the ListView passes one back.
 */
package com.solvodex.lingyou.live.hongbao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvodex.lingyou.live.model.LuckyMoneyDetail;

import java.util.List;

/**
 * 红包领取列表：每行一个领取人的 id 和金额
 */
public class LuckyMoneyAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Used as passed in, not copied; a null list shows zero rows.
     */
    private final List<LuckyMoneyDetail> list;

    public LuckyMoneyAdapter(Context context, List<LuckyMoneyDetail> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public LuckyMoneyDetail getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the details carry no id used here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the two-line layout, so only new rows are inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        LuckyMoneyDetail detail = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(detail.getUid());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(detail.getRob_money());
        return convertView;
    }
}
