/*
 * Binds one month's day cells for the date picker, styles each by its day type, and marks a cell
 * selected when its date string is in the list handed in. The list is shared with
 * DatePagerViewAdapter, which calls setSelect after each tap to rebind. Header sections get a
 * hidden index text.
 */
package com.solvodex.lingyou.activity.requirements.adapter;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.other.DateSection;
import com.solvodex.lingyou.bean.other.DayEntity;

import java.util.ArrayList;
import java.util.List;

public class SelectDateAdapter extends BaseSectionQuickAdapter<DateSection> {


    /**
     * Holds the last selected cell that was bound, so it reflects only the rows bound so far.
     */
    private View hasSelect;
    int mCalendarNormalBg = R.drawable.calendar_bg;
    int mCalendarTodayBg = R.drawable.calendar_today_bg;
    int mCalendarOffTodayBg = R.drawable.calendar_bg_offtoday;
    int mCalendarTextColor = R.color.calendar_text_color;

    public SelectDateAdapter(int layoutResId, int sectionHeadResId, List<DateSection> select_date_item,List<String> select) {
        super(layoutResId,sectionHeadResId, select_date_item);
        mSelect = select ;
    }
    /**
     * Replaces the list and rebinds every cell.
     */
    public void setSelect(List<String> select){
        this.mSelect = select ;
        notifyDataSetChanged();
    }
    List<String> mSelect = new ArrayList<>();

    public View getHasSelect() {
        return hasSelect;
    }

    public void setHasSelect(View hasSelect) {
        this.hasSelect = hasSelect;
    }

    @Override
    protected void convertHead(BaseViewHolder holder, DateSection item) {
        holder.setVisible(R.id.selecte_date_item_tv_index,false);

    }

    @Override
    protected void convert(BaseViewHolder holder, DateSection item) {
        DayEntity tep = item.t;
        holder.setText(R.id.selecte_date_item_tv_index, tep.getDayIndex() + "");
        holder.setVisible(R.id.selecte_date_item_tv_index,true);
        TextView tv = (TextView) holder.getView(R.id.selecte_date_item_tv_index);
        ColorStateList list = mContext.getResources().getColorStateList(mCalendarTextColor);

        // Type -1 cells are hidden. Type 0 cells get grey text and the off-day background,
        // switched to the today style when the day is today, and type 1 cells get the normal
        // style. Each visible branch sets the selected flag both ways, so a recycled cell never
        // keeps an earlier highlight.
        if(tep.getDayType() == -1) {
            holder.setVisible(R.id.selecte_date_item_tv_index,false);
        } else if(tep.getDayType() == 0){
            holder.setTextColor(R.id.selecte_date_item_tv_index, mContext.getResources().getColor(R.color.divider_list));
            tv.setBackgroundResource(mCalendarOffTodayBg);
            if (tep.isToday()) {
                tv.setTextColor(list);
                tv.setBackgroundResource(mCalendarTodayBg);
            }
            if(mSelect.contains(tep.getDateStr())){
                tv.setSelected(true);
                hasSelect = tv ;
            } else {
                tv.setSelected(false);
            }
        } else if(tep.getDayType() == 1){
            tv.setTextColor(list);
            tv.setBackgroundResource(mCalendarNormalBg);
            if(mSelect.contains(tep.getDateStr())){
                tv.setSelected(true);
                hasSelect = tv ;
            }else {
                tv.setSelected(false);
            }
        }


    }
}
