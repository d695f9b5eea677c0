/*
 * Provides rows for a list of report reasons, each inflated from item_report_small_video with a
 * text and a divider view. It uses the classic holder pattern: getView inflates once, stores a
 * ReportViewHolder in the view's tag and reuses it for recycled views. The last row hides its
 * divider.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvodex.lingyou.R;

import java.util.List;

public class SmallVideoReportAdapter extends BaseAdapter {

    private final List<String> reportList;
    private final Context context;

    public SmallVideoReportAdapter(List<String> reportList, Context context) {
        this.reportList = reportList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null or empty list yields a count of 0, so getView is never asked for a row in that
        // case.
        return reportList != null&&reportList.size()>0 ? reportList.size() : 0;

    }

    @Override
    public Object getItem(int position) {
        // Returns null when the list is null or empty, and otherwise reads the position directly.
        return reportList != null&&reportList.size()>0 ? reportList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String data = reportList.get(position);

        ReportViewHolder viewHolder = null;
        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // holder is attached via setTag. Reused rows read the holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_report_small_video, null);
            viewHolder = new ReportViewHolder();
            viewHolder.content = (TextView) convertView.findViewById(R.id.tv_dialog_report_content);
            viewHolder.view = convertView.findViewById(R.id.view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ReportViewHolder) convertView.getTag();
        }

        viewHolder.setContent(data);
        // For a list of 4 reasons, position 3 hides the divider, and positions 0 to 2 show it.
        if (position==reportList.size()-1){
            viewHolder.view.setVisibility(View.GONE);
        }else{
            viewHolder.view.setVisibility(View.VISIBLE);
        }
        viewHolder.content.setText(data);
        return convertView;
    }



    public class ReportViewHolder {
        private String mContent;
        TextView content;
        View view;

        /**
         * The stored string is kept on the holder separately from the TextView text.
         */
        public void setContent(String content) {
            mContent = content;
        }

        public String getContent() {
            return mContent;
        }
    }

}
