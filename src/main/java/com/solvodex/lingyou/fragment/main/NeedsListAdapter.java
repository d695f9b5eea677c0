/*
 * Feeds a list of custom trip requests: getView builds each row once per position, caches it, and
 * fills it from the CustomTripListBean at that index. The order button's text, look and enabled
 * state follow acceptState. Tapping it either refuses the user's own request with a toast or asks
 * for confirmation and passes the bean to the ClickReceiveOrder callback. Tapping the row opens
 * NeedsOrderDetailActivity with the bean's orderNo. setList swaps the backing list and empties the
 * row cache but does not notify the list itself.
 */
package com.solvodex.lingyou.fragment.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.NeedsOrderDetailActivity;
import com.solvodex.lingyou.bean.other.CustomTripListBean;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.util.ToolToast;

import java.util.HashMap;
import java.util.List;

/**
 * 需求列表适配器
 *
 */
class NeedsListAdapter extends BaseAdapter {
    /**
     * Keeps one inflated row per position for the adapter's lifetime. The convertView passed in by
     * the list is not used, and entries are removed only by setList.
     */
    private HashMap<Integer, View> lmaps = new HashMap<>();
    private Activity context;
    private List<CustomTripListBean> beanLists;
    private ClickReceiveOrder mDialogClickListener;

    public NeedsListAdapter(Activity context, List<CustomTripListBean> beanLists, ClickReceiveOrder dialogClickListener) {
        this.context = context;
        this.beanLists = beanLists;
        this.mDialogClickListener = dialogClickListener;
    }

    /**
     * Clearing lmaps makes rows for the new list be inflated fresh; without it, positions would
     * reuse rows still holding the previous list's texts.
     */
    public void setList(List<CustomTripListBean> beanLists) {
        this.beanLists = beanLists;
        lmaps.clear();
    }

    @Override
    public int getCount() {
        return beanLists.size();
    }

    @Override
    public Object getItem(int position) {
        return beanLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a bean across setList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Rows are reused by position until setList, so any field skipped below because its value
        // is empty keeps the text that row showed before.
        if (lmaps.get(position) == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.needs_list_item, null);
            holder = new ViewHolder(convertView);

            lmaps.put(position, convertView);
            convertView.setTag(holder);
        } else {
            convertView = lmaps.get(position);
            holder = (ViewHolder) convertView.getTag();
        }

        final CustomTripListBean bean = beanLists.get(position);

        if (!TextUtils.isEmpty(bean.getOrderTime())) {
            holder.timeTv.setText(bean.getOrderTime());
        }
        // The icon is loaded on every call, unlike the text fields, so an empty icon URL is still
        // passed to ToolImage.
        ToolImage.glideDisplayLogoImage(context, bean.getUserIcon(), holder.image);

        if (!TextUtils.isEmpty(bean.getUserName())) {
            holder.name.setText(bean.getUserName());
        }

        if (!TextUtils.isEmpty(bean.getEndCity())) {
            // '|' is escaped because replaceAll takes a regex; e.g. 'A|B' is shown as 'A、B'.
            holder.destination.setText(bean.getEndCity().replaceAll("\\|", "、"));
        }

        if (!TextUtils.isEmpty(bean.getTripDays())) {
            holder.days.setText(bean.getTripDays() + "天");
        }

        if (!TextUtils.isEmpty(bean.getConsAmount())) {
            // Amounts arrive as integer strings and are divided by 100 with integer division, so
            // '12345' shows 123 and '99' shows 0; a string that is not an integer throws
            // NumberFormatException.
            int result = Integer.valueOf(bean.getConsAmount()) / 100;
            holder.totalPrice.setText(String.valueOf(result));
        }

        if (!TextUtils.isEmpty(bean.getAmount())) {
            //原价
            int priceOld = Integer.valueOf(bean.getAmount()) / 100;
            String stringPriceOld = context.getResources().getString(R.string.main_server_price_and_days);
            // The format resource receives the whole original price, e.g. an amount of '50000' is
            // passed in as 500.
            String stringPriceOl2 = String.format(stringPriceOld, priceOld);
            holder.days2.setText(stringPriceOl2);
        }
        if (!TextUtils.isEmpty(bean.getTripDays())) {
            // Integer.valueOf drops leading zeros, so '05' is shown as '5天)'.
            holder.day2.setText(Integer.valueOf(bean.getTripDays()) + "天)");
        }


        // Values other than '1' and '0' leave the button as this cached row last set it.
        if (!TextUtils.isEmpty(bean.getAcceptState())) {//接单状态: 1可接单，0已接单
            if ("1".equals(bean.getAcceptState())) {
                holder.orderBtn.setEnabled(true);
                holder.orderBtn.setText(R.string.main_server_receive_order);
                holder.orderBtn.setBackgroundResource(R.drawable.bg_orangebtn2);
                holder.orderBtn.setTextColor(context.getResources().getColor(R.color.common_background));
            } else if ("0".equals(bean.getAcceptState())) {
                holder.orderBtn.setEnabled(false);
                holder.orderBtn.setText(R.string.main_server_receive_order_finish);
                holder.orderBtn.setBackgroundResource(R.drawable.bg_huibtn2);
                holder.orderBtn.setTextColor(context.getResources().getColor(R.color.text999));
            }

        }
        bean.getOrderNo();
        String userIdStr = bean.getUserId();
        // A new listener is set on each getView call, so it always closes over the current bean
        // and its userId.
        holder.orderBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the request's userId equals the logged-in id, neither the dialog nor the
                // callback is reached.
                if (userIdStr.equals(MyApplication.userId)) {
                    ToolToast.showLong("不能接自己的单");
                } else {
                    new AlertDialog.Builder(context)
                            .setTitle("确认")
                            .setMessage("确定接单吗？")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // With a null callback, confirming does nothing.
                                    if (mDialogClickListener != null) {
                                        mDialogClickListener.clickYes(bean);
                                    }

                                }
                            })
                            .setNegativeButton("否", null)
                            .show();
                }
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NeedsOrderDetailActivity.class);
                intent.putExtra("orderNo", bean.getOrderNo());
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        return convertView;
    }

    class ViewHolder {

        @BindView(R.id.needs_list_item_server_image)
        ImageView image;

        @BindView(R.id.needs_list_item_server_name)
        TextView name;

        @BindView(R.id.needs_list_item_destination)
        TextView destination;

        @BindView(R.id.needs_list_item_days)
        TextView days;

        @BindView(R.id.needs_list_item_totalPrice)
        TextView totalPrice;

        @BindView(R.id.needs_list_item_amount)
        TextView days2;

        @BindView(R.id.needs_list_item_take_order)
        TextView orderBtn;
        @BindView(R.id.needs_list_item_days2)
        TextView day2;
        @BindView(R.id.needs_list_item_time)
        TextView timeTv;//时间

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Implemented by the list's owner; clickYes receives the bean the user confirmed, and acting
     * on it is left to that owner.
     */
    public interface ClickReceiveOrder {
        void clickYes(CustomTripListBean bean);
    }
}
