/*
 * Fills a grid with guard purchase options, one cell for each MonthsBean. Each cell shows an icon
 * loaded from the file server, a price and a months label. The cell whose position equals the
 * stored selected position gets the selected background. Views are reused through a ViewHolder
 * kept in the view's tag.
 */
package com.solvodex.lingyou.live.play.guard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.orhanobut.logger.Logger;

import java.util.List;

public class GuardGridAdapter extends BaseAdapter{
    private Context context;
    private List<GuardData.MonthsBean> list;
    /**
     * -1 means no cell is selected, because no position equals -1.
     */
    private int mSelectedPostion = -1;


    public GuardGridAdapter(Context context, List<GuardData.MonthsBean> list) {
        this.context = context;
        this.list = list;
    }

    public int getSelectedPostion() {
        return mSelectedPostion;
    }

    /**
     * Only stores the value. The highlight changes once the caller notifies the adapter and
     * getView runs again.
     */
    public void setSelectedPostion(int selectedPostion) {
        this.mSelectedPostion = selectedPostion;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position past the end instead of throwing.
        return (list != null && position < list.size()) ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new cell is inflated and its holder is stored in the tag, and a reused cell gets its
        // holder back from that tag.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.room_guard_view_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        GuardData.MonthsBean guard = list.get(position);
        // Both branches set a background, so a reused cell never keeps an earlier cell's
        // highlight.
        if (mSelectedPostion == position){
            holder.mLlGf.setBackground(context.getResources().getDrawable(R.drawable.gift_select_bg_shape));
        }else {
            holder.mLlGf.setBackground(context.getResources().getDrawable(R.drawable.gift_bg_shape));
        }
        Logger.d("--守护信息--" + guard.toString());
        // The icon path is appended to the file server prefix to make a full URI.
        String heardPath = HnUrl.FILE_SERVER + guard.getIcon();
        holder.mGuardItemIcon.setImageURI(Uri.parse(heardPath));
        // Joining with an empty string turns the price into text before it is shown.
        holder.mGuardItemCoin.setText("" + guard.getPrice());
        // Shows the month count followed by the localized months word.
        holder.mGuardItemMonth.setText(guard.getMonth() + HnUiUtils.getString(R.string.live_months));
        return convertView;
    }

    /**
     * Its fields are filled by the generated binding class in this package.
     */
    static class ViewHolder {
        @BindView(R.id.guard_item_icon)
        ImageView mGuardItemIcon;
        @BindView(R.id.guard_item_coin)
        TextView mGuardItemCoin;
        @BindView(R.id.guard_item_month)
        TextView mGuardItemMonth;
        @BindView(R.id.ll_gf)
        LinearLayout mLlGf;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
