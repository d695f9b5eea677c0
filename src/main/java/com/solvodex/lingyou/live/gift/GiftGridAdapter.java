/*
 * Adapts a list of Gift objects to grid tiles. A red-packet gift shows a fixed icon and label. Any
 * other gift loads its icon from the file server and shows its cost followed by a currency word.
 * The selected position is stored here, but setSelectedPostion only records it and does not redraw
 * the tiles. The list is kept by reference, so caller edits appear on the next refresh.
 */
package com.solvodex.lingyou.live.gift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.widget.SquareLayout;
import com.solvodex.lingyou.util.ToolImage;

import java.util.List;

public class GiftGridAdapter extends BaseAdapter{

    private Context context;
    private List<Gift> list;
    /**
     * -1 means no tile is highlighted, because no real position is negative.
     */
    private int mSelectedPostion=-1;
    private String TAG = "GiftGridAdapter";

    public GiftGridAdapter(Context context, List<Gift> list) {
        this.context = context;
        this.list = list;
    }

    public int getSelectedPostion() {
        return mSelectedPostion;
    }

    public void setSelectedPostion(int selectedPostion) {
        mSelectedPostion = selectedPostion;
    }

    @Override
    public int getCount() {
        // Unlike getItem, this has no null check, so the list passed to the constructor must be
        // non-null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list or an out-of-range index. For example, position 5 in a
        // five-gift list gives null.
        return list != null && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list order is
        // unchanged.
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view carries its ViewHolder in the tag, so the findViewById lookups run only
        // when a tile is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.room_gift_view_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Gift gift = list.get(position);

        // 显示礼物内容
        if (gift.isRedBag()) {
            holder.llGift.setBackground(context.getResources().getDrawable(
                    R.drawable.gift_bg_shape));
            ToolImage.glideDisplayResourcesImage(context,R.drawable.redbag,holder.mGiftItemIcon);
            // A fixed label replaces the price text on red-packet tiles.
            holder.mGiftItemWorth.setText("\u53d1\u7ea2\u5305");
        } else {
            // Both branches set a background, because a recycled view may still show the highlight
            // from another position.
            if (mSelectedPostion == position) {//选中状态
                holder.llGift.setBackground(context.getResources().getDrawable(
                        R.drawable.gift_select_bg_shape));
            } else {
                holder.llGift.setBackground(context.getResources().getDrawable(
                        R.drawable.gift_bg_shape));
            }
            // getIcon returns a path relative to the file server, so it is prefixed before
            // loading.
            String uri = HnUrl.FILE_SERVER + gift.getIcon();
            ToolImage.glideDisplayImage(context, uri,holder.mGiftItemIcon);
            // For example, a consume value of 10 displays as 10 followed by the audience_money
            // string.
            holder.mGiftItemWorth.setText(gift.getConsume() + HnUiUtils.getString(R.string.audience_money));
        }
        return convertView;
    }

    static class ViewHolder {
        public final ImageView mGiftItemIcon;
        public final TextView mGiftItemWorth;
        public LinearLayout llGift;
        public SquareLayout giftItem;

        public ViewHolder(View convertView) {
            mGiftItemIcon = (ImageView) convertView.findViewById(R.id.gift_item_icon);
            mGiftItemWorth = (TextView) convertView.findViewById(R.id.gift_item_worth);
            llGift = (LinearLayout) convertView.findViewById(R.id.ll_gf);
            giftItem = (SquareLayout) convertView.findViewById(R.id.gift_item);
        }
    }

}
