/*
 * Shows community categories as a RecyclerView row of names and colours one of them as selected.
 * bindData sets the list. changeCheckedItemColor records the selected index and redraws, and
 * onBindViewHolder compares each position with that index to pick the text colour. A click on any
 * row goes through the view holder to the listener registered with setOnItemClickLitener.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.CommunityBean;

import java.util.List;

public class CommunityTypeAdapter extends RecyclerView.Adapter<CommunityTypeAdapter.MyViewHolder>{
    private Context mContext;
    /**
     * Defaults to 0, so the first category is drawn as selected until changeCheckedItemColor is
     * called.
     */
    private int mPosition;
    private List<CommunityBean.DBean> datas;
    private OnItemClickLitener mOnItemClickLitener;

    public CommunityTypeAdapter(Context context) {
        this.mContext = context;
    }

    public void changeCheckedItemColor(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    /**
     * This only swaps the list and does not notify. Rows refresh on the next notify call, for
     * example through changeCheckedItemColor.
     */
    public void bindData(List<CommunityBean.DBean> data) {
        datas = data;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int position) {
        CommunityBean.DBean item = datas.get(position);
        viewHolder.tv_category.setText(item.getName());
        // Both branches set a colour, so a recycled row that was selected before is reset to
        // black.
        if(mPosition == position) {
            viewHolder.tv_category.setTextColor(mContext.getResources().getColor(R.color.logo_color));
        } else {
            viewHolder.tv_category.setTextColor(mContext.getResources().getColor(R.color.black));
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.
                from(mContext).inflate(R.layout.item_community_fragment_head, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_category;

        public MyViewHolder(View view) {
            super(view);
            tv_category = view.findViewById(R.id.tv_category);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the holder's position to the listener. Clicks are ignored while no listener
            // is set.
            if (mOnItemClickLitener != null)
                mOnItemClickLitener.onItemClick(v, getPosition());
        }

    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
