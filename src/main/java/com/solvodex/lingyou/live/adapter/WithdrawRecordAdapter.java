/*
 * Shows withdrawal records as RecyclerView rows with a time, an amount prefixed by "￥" and a
 * status label. onCreateViewHolder inflates item_record into this file's ViewHolder, and
 * onBindViewHolder casts the generic holder back to that type to fill it from mItemsBeen.
 */
package com.solvodex.lingyou.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.adapter.recycleradapter.BaseRecyclerAdapter;
import com.solvodex.lingyou.live.bean.HnRecordListBean;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnUiUtils;

import java.util.List;

public class WithdrawRecordAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<HnRecordListBean.ItemsBean> mItemsBeen;

    /**
     * The context is used only to build the inflater and is not kept.
     */
    public WithdrawRecordAdapter(Context context, List<HnRecordListBean.ItemsBean> List) {
        mInflater = LayoutInflater.from(context);
        this.mItemsBeen = List;
    }


    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new WithdrawRecordAdapter.ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = mInflater.inflate(R.layout.item_record, parent, false);
        WithdrawRecordAdapter.ViewHolder viewHolder = new WithdrawRecordAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        // Both holder factories create WithdrawRecordAdapter.ViewHolder, which is why the casts
        // below hold.
        HnRecordListBean.ItemsBean itemsBean = mItemsBeen.get(position);
        String ctime = itemsBean.getCtime();
        String money = itemsBean.getMoney();
        String status = itemsBean.getStatus();

        // Empty time or amount values skip the write, so a recycled row keeps its old text for
        // that field.
        if (HNUtil.isNotEmpty(ctime)) {
            ((ViewHolder) holder).logTimeTv.setText(ctime);
        }
        if (HNUtil.isNotEmpty(money)) {
            ((ViewHolder) holder).logMoneyTv.setText("￥" + money);
        }

        // A status of "0" shows the in-progress text and "1" shows the succeed string resource.
        // Any other non-empty value, for example "2", shows the failure text, and an empty status
        // leaves the label unchanged.
        if (HNUtil.isNotEmpty(status)) {
            if ("0".equals(status)) {
                ((ViewHolder) holder).logStateTv.setText("提现中");
            } else if ("1".equals(status)) {
                ((ViewHolder) holder).logStateTv.setText(HnUiUtils.getString(R.string.succeed));
            } else {
                ((ViewHolder) holder).logStateTv.setText("提现失败");
            }
        }

    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows.
        return mItemsBeen != null ? mItemsBeen.size() : 0;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView logTimeTv;
        public TextView logMoneyTv;
        public TextView logStateTv;

        public ViewHolder(View view) {
            super(view);
            logTimeTv = (TextView) view.findViewById(R.id.log_time_tv);
            logMoneyTv = (TextView) view.findViewById(R.id.log__money_tv);
            logStateTv = (TextView) view.findViewById(R.id.log_state_tv);
        }
    }
}
