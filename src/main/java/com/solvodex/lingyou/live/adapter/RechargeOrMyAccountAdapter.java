/*
 * Lists recharge packages from HnCoinListBean entries. Each row shows the coin amount, the price
 * and, when non-zero, the bonus given. Tapping a row passes its money value to the onMoneyListener
 * set through setOnMoneyListener. Every row uses the single item_recharge layout, and view type is
 * not consulted.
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

public class RechargeOrMyAccountAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<HnCoinListBean> mListBeen;

    public RechargeOrMyAccountAdapter(Context context, List<HnCoinListBean> listBeen) {

        mInflater = LayoutInflater.from(context);
        mContext = context;
        mListBeen = listBeen;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Returns the same holder type that onCreateViewHolder builds.
        return new RechargeOrMyAccountAdapter.ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View rootView = mInflater.inflate(R.layout.item_recharge, parent, false);
        RechargeOrMyAccountAdapter.ViewHolder viewHolder = new RechargeOrMyAccountAdapter.ViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder oHolder, int position, boolean isItem) {
        // A NullPointerException during binding is caught and printed, leaving that row partly
        // bound rather than stopping the app.
        try {
            // The price is the money value with .00 appended, so 30 shows 30.00; the coin text is
            // the coin value followed by the audience_money string.
            final HnCoinListBean listBean = mListBeen.get(position);
            ((ViewHolder) oHolder).rechaDiamondTv.setText(listBean.getCoin() + HnUiUtils.getString(R.string.audience_money));
            ((ViewHolder) oHolder).rechaMoneyTv.setText(listBean.getMoney() + ".00");
            // A give of 0 hides the bonus view; any other value shows refill_give followed by the
            // number.
            if (listBean.getGive() != 0) {
                ((ViewHolder) oHolder).sendNum.setVisibility(View.VISIBLE);
                ((ViewHolder) oHolder).sendNum.setText(HnUiUtils.getString(R.string.refill_give) + listBean.getGive());
            } else {
                ((ViewHolder) oHolder).sendNum.setVisibility(View.GONE);
            }
            oHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read when the row is tapped, so it can be set after
                    // binding; the callback gets the package's money as an int.
                    mOnMoneyListener.setMoney(listBean.getMoney());
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows.
        return mListBeen != null ? mListBeen.size() : 0;
    }

    /**
     * Receives the money of a tapped row; it is set through setOnMoneyListener.
     */
    private onMoneyListener mOnMoneyListener;

    public void setOnMoneyListener(onMoneyListener moneyListener) {
        this.mOnMoneyListener = moneyListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView rechaDiamondTv;
        public TextView rechaMoneyTv;
        public TextView sendNum;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rechaDiamondTv = (TextView) itemView.findViewById(R.id.item_recha_diamond);
            this.rechaMoneyTv = (TextView) itemView.findViewById(R.id.item_recha_money);
            this.sendNum = (TextView) itemView.findViewById(R.id.sned_num);
        }
    }

    /**
     * Callback for a chosen package; money is the same int that is shown with .00 appended.
     */
    public interface onMoneyListener {
        void setMoney(int money);
    }
}
