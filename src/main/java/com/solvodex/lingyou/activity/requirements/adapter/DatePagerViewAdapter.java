/*
 * Pages through months as a date picker. Each page is a seven-column grid of day cells built from
 * one MonthEntity, and all pages share a single list of selected date strings. Tapping a day
 * notifies the callback, toggles that date within the limit set by mMaxSelect, and pushes the list
 * back into that page's SelectDateAdapter.
 */
package com.solvodex.lingyou.activity.requirements.adapter;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.other.DateSection;
import com.solvodex.lingyou.bean.other.DayEntity;
import com.solvodex.lingyou.bean.other.MonthEntity;
import com.solvodex.lingyou.util.ToolCalendar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatePagerViewAdapter extends PagerAdapter{

    Context mContext ;
    DateSelectCallBack mCallBack ;
    List<MonthEntity> mDataList ;
    private View mCurrentView ;
    /**
     * Static, so every instance of this adapter shares it; a view cached at a position is reused
     * for that position whatever month list is current, until clearCache or setNewData empties it.
     */
    private static SparseArrayCompat<View> mCaches = new SparseArrayCompat<>() ;
    private static final String SPLIT_STR = "\\|";
    private View mSelectDate ;


    public static void clearCache(){
        mCaches.clear();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        mCurrentView = (View) object ;
    }

    public View getPrimaryItem(){
        return mCurrentView ;
    }
    public View getViewByPosition(int position){
        return mCaches.get(position) ;
    }


   public void setNewData(List<MonthEntity> dataList){
       // Cleared first, otherwise instantiateItem would hand back grids built from the old months.
       mCaches.clear();
       this.mDataList = dataList ;
       notifyDataSetChanged();
    }
    /**
     * 0 places no cap, 1 makes the picker single-choice, and a larger value caps how many dates
     * can be selected.
     */
    private int mMaxSelect = 0 ;
    public DatePagerViewAdapter(Context context, List<MonthEntity> dataList, DateSelectCallBack callBack, String selectCalendar) {
        this.mDataList = dataList ;
        this.mCallBack = callBack ;
        this.mContext = context ;
        // mSelectCalendar is declared further down, but its initializer runs before this
        // constructor body, so the list already exists here.
        initSelectDate(selectCalendar);
    }

    public int getMaxSelect() {
        return mMaxSelect;
    }

    public void setMaxSelect(int mMaxSelect) {
        this.mMaxSelect = mMaxSelect;
    }

    private void initSelectDate(String select) {
        if(!TextUtils.isEmpty(select)){
            // The selection arrives as one pipe-separated string, so a value like A|B becomes the
            // entries A and B; a null or empty value leaves the list unchanged.
            String[] split = select.split(SPLIT_STR);
            mSelectCalendar.clear();
            mSelectCalendar.addAll(Arrays.asList(split)) ;
        }
    }

    @Override
    public int getCount() {
        return (mDataList != null && mDataList.size() != 0) ? mDataList.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager rebuild every page on notifyDataSetChanged; rebuilt pages still come
        // from the cache unless it was cleared.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object ;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mCaches.get(position);
        if(view == null){
            view = getViewByPosition(mDataList.get(position));
            mCaches.put(position,view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays cached, so returning to this position reuses it.
        container.removeView((View) object);
    }

        private View getViewByPosition(MonthEntity  entity){
            View rootView = View.inflate(mContext, R.layout.fragment_readpagers_select_date,null);
            RecyclerView mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_readpager_fragment_select_date);
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(7,StaggeredGridLayoutManager.VERTICAL));
            final List<DayEntity> dateList = ToolCalendar.getDaysInMonth(entity);
            final List<DateSection> dayList = getDateList(dateList);
            final  SelectDateAdapter adapter = new SelectDateAdapter(R.layout.select_date_item, R.layout.select_date_item, dayList,mSelectCalendar);
            mRecyclerView.setAdapter(adapter);
             mSelectDate = adapter.getHasSelect();
            // Stores the page's grid adapter in the tag so code holding the page view can reach
            // it.
            rootView.setTag(adapter);
            mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                }

                @Override
                public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                    DateSection mySection = dayList.get(position);
                    if (mySection.isHeader == false) {
                        final DayEntity item = mySection.t;
                        if(mCallBack != null){
                            // Fires for every tapped day, before and regardless of any change to
                            // the selection.
                            mCallBack.dateItemClick(item);
                        }
                        String dateStr = item.getDateStr();
                        // A selected date is always removed, even outside the current month, but
                        // only type 1 days or today can be added. Example: with mMaxSelect 3 and
                        // two dates chosen, a third is added and a fourth new date is ignored;
                        // with mMaxSelect 1 the list is cleared first, so the new date replaces
                        // the old one.
                        boolean isAdd = mSelectCalendar.contains(dateStr);
                        if(isAdd){
                            mSelectCalendar.remove(dateStr);
                        } else {
                            //只能选择当前月
                            if(item.getDayType() == 1 || item.isToday()){
                                if(mMaxSelect == 1){
                                    //单选
                                    mSelectCalendar.clear();
                                }
                                if(mMaxSelect <= 1 || mSelectCalendar.size() < mMaxSelect){
                                    mSelectCalendar.add(dateStr);
                                }
                            }
                        }

                        SelectDateAdapter dateAdapter = (SelectDateAdapter) adapter;
                        dateAdapter.setSelect(mSelectCalendar);

                    }
                }
            });

            return rootView;
        }

    public  List<String> getmSelectCalendar() {
        // Returns the live shared list, so a caller's changes show on each page at its next
        // rebind.
        return mSelectCalendar;
    }

    public void clearAddSelect(){
        mSelectCalendar.clear();
    }

    public void setmSelectCalendar(List<String> mSelectCalendar) {
        this.mSelectCalendar = mSelectCalendar;
    }

    private  List<String> mSelectCalendar = new ArrayList<>() ;
    /**
     * Wraps each day in a DateSection in the same order, so a click position maps straight back to
     * its day.
     */
    public static  List<DateSection> getDateList(List<DayEntity> dateList) {
        List<DateSection> data = new ArrayList<>() ;
        for(DayEntity tep: dateList){
            data.add(new DateSection(tep)) ;
        }
        return data;
    }
}
