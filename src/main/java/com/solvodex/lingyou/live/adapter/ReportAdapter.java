/*
 * Feeds a list of report-reason strings to a BaseAdapter, one item_report row per string. getView
 * reuses convertView when one is given, taking its ReportViewHolder from the view tag. It writes
 * the string both to the holder and to the holder's text view.
 */
package com.solvodex.lingyou.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvodex.lingyou.R;

import java.util.List;

/**
 * 用户举报适配器
 */

public class ReportAdapter extends BaseAdapter {
    private final List<String> reportList;
    private final Context context;

    public ReportAdapter(List<String> reportList, Context context) {
        this.reportList = reportList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero items.
        if (reportList != null && reportList.size() > 0) {
            return reportList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of reading when the list is null or empty.
        if (reportList != null && reportList.size() > 0) {
            return reportList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String data = reportList.get(position);
        ReportViewHolder holder;
        // The layout is inflated and the text view looked up only for a fresh row; a recycled row
        // already carries its holder as its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_report, null);
            holder = new ReportViewHolder();
            holder.content = (TextView) convertView.findViewById(R.id.report_content);
            convertView.setTag(holder);
        } else {
            holder = (ReportViewHolder) convertView.getTag();
        }
        // Storing the string on the holder makes getContent return the text of the row's current
        // item.
        holder.setContent(data);
        holder.content.setText(data);
        return convertView;

    }

    public class ReportViewHolder {
        TextView content;
        private String mContent;

        public void setContent(String content) {
            mContent = content;
        }

        public String getContent() {
            return mContent;
        }
    }
}
