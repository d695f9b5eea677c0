/*
 * Lists the coin exchange options for the recharge page, one row per HnCoinListBean showing its
 * coin amount and its dot amount, each followed by a currency label. Tapping a row reports the
 * coin value and the dot value, parsed to an int, to the OnMoneyClickListener. The listener is
 * read while binding, so rows bound before it is set get no click handler until they are bound
 * again.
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
import com.solvodex.lingyou.live.bean.HnCoinListBean;
import com.solvodex.lingyou.live.utils.HnUiUtils;

import java.util.List;

/**
 * 充值页面快币兑换Adapter
 */
@SuppressWarnings("ALL")
public class ExchangeAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<HnCoinListBean> mListBeen;
    public ExchangeAdapter(Context context, List<HnCoinListBean> listBeen) {
        super();
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mListBeen = listBeen;
    }


    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View rootView = mInflater.inflate(R.layout.item_vrecharge, parent, false);
        ViewHolder viewHolder = new ViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position, boolean isItem) {
        // The click handler reports this bean's values; each bind installs a new handler holding
        // the bean for the new position.
        final HnCoinListBean listBean = mListBeen.get(position);
        ((ExchangeAdapter.ViewHolder) holder1).rechaDiamondTv.setText(listBean.getCoin() + HnUiUtils.getString(R.string.audience_money));
        ((ExchangeAdapter.ViewHolder) holder1).rechaMoneyTv.setText(listBean.getDot() + HnUiUtils.getString(R.string.anchor_money));

        // 如果设置了回调，则设置点击事件
        if (mOnMoneyClickListener != null) {
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder1.getLayoutPosition();
                    // Integer.parseInt throws NumberFormatException when getDot is not a plain
                    // integer string, for example "10.5" or empty; "100" gives 100.
                    mOnMoneyClickListener.onMoneyClick(listBean.getCoin(), Integer.parseInt(listBean.getDot()));
                }
            });
        }
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as empty.
        return mListBeen != null ? mListBeen.size() : 0;
    }

    /**
     * Holds a row's two text views, looked up once per inflated view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView rechaDiamondTv;
        public TextView rechaMoneyTv;
        public ViewHolder(View itemView) {
            super(itemView);
            rechaDiamondTv = (TextView) itemView.findViewById(R.id.item_recha_diamond);
            rechaMoneyTv = (TextView) itemView.findViewById(R.id.item_recha_money);
        }
    }

    /**************************
     * 以下是自定义点击回调
     **********************************/
    private OnMoneyClickListener mOnMoneyClickListener;
    public interface OnMoneyClickListener {
        /**
         * mCoin is the row's coin value, and mDot is its dot value parsed from text.
         */
        void onMoneyClick(int mCoin, int mDot);
    }
    public void setOnMoneyClickListener(OnMoneyClickListener onMoneyClickListener) {
        this.mOnMoneyClickListener = onMoneyClickListener;
    }
}
