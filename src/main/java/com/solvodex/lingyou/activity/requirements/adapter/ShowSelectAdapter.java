/*
 * Keeps an ordered list of cities, each with a number of play days, and shows them as rows with
 * plus and minus buttons. The list can be loaded from two pipe-separated strings or rebuilt from a
 * list of names, and getTripCityDate turns it back into the same two strings. Button edits keep
 * each city at one day or more and stop adding once the trip total reaches 30.
 */
package com.solvodex.lingyou.activity.requirements.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.other.CityInfo;
import com.solvodex.lingyou.util.ToolToast;

import java.util.ArrayList;

public class ShowSelectAdapter extends BaseAdapter {
    public static final  String SPLIT_STR = "\\|";
    public static final  String SHOW_SPLIT_STR = "\\/";

    private Context mContext ;

    private ArrayList<CityInfo> mData = new ArrayList<>() ;


    /**
     * Returns the live list, so callers see later edits.
     */
    public ArrayList<CityInfo> getCityDays() {
        return mData;
    }

    /**
     * Names come in display order; the result is empty when there are no cities.
     */
    public ArrayList<String> getCityNames(){
        ArrayList<String> cityNames = new ArrayList<>() ;
        if(getCount() != 0){
            for(int i = 0;i < mData.size();i++){
                CityInfo cityInfo = mData.get(i);
                String cityName = cityInfo.getCityName();
                cityNames.add(cityName);
            }
        }
        return  cityNames ;
    }

    /**
     * Rebuilds the list from names while keeping known day counts: with A:3 and B:2 loaded,
     * passing [B, C] gives B:2 and C:1. The lookups read the old mData, so tepList must be filled
     * before mData is replaced. If a name appears twice in the old list, the first entry's days
     * win.
     */
    public void setCityData(ArrayList<String> data){
        ArrayList<CityInfo> tepList = new ArrayList<>() ;
        CityInfo item ;
        for(int i = 0;i < data.size();i++){
            item = new CityInfo() ;
            String cityName = data.get(i);
            item.setCityName(cityName);
            int playDay = getPlayDayByCityName(cityName);
            item.setPlayDay(playDay);
            tepList.add(item) ;
        }
        this.mData.clear();
        // No notifyDataSetChanged is called here.
        this.mData = tepList ;
    }


    /**
     * Returns {cities, days} joined by pipes in the same order; for example, A:3 and B:2 give A|B
     * and 3|2. The trailing pipe is cut, and an empty list gives two empty strings.
     */
    public String[] getTripCityDate(){
        String resultTripDay = "" ;
        String resultTripCity = "" ;
        for(int i = 0; i < mData.size(); i++) {
            CityInfo item = mData.get(i);
            int playDay = item.getPlayDay();
            resultTripDay += playDay + "|" ;
            resultTripCity += item.getCityName() +"|" ;
        }
        if(!TextUtils.isEmpty(resultTripDay)) {
            resultTripDay = resultTripDay.substring(0, resultTripDay.length() - 1);
            resultTripCity = resultTripCity.substring(0, resultTripCity.length() - 1) ;
        }
        return  new String[]{resultTripCity ,resultTripDay} ;

    }



    /**
     * Linear search by exact name; unknown names default to one day.
     */
    private int getPlayDayByCityName(String cityName) {
        int playDay = 1 ;
        for(int i = 0;i < mData.size();i++){
            CityInfo info = mData.get(i);
            if(info.getCityName().equals(cityName)){
                return info.getPlayDay() ;
            }
        }
        return  playDay ;
    }

    public ShowSelectAdapter(Context context) {
        this.mContext = context ;
    }


    /**
     * The i-th day entry belongs to the i-th city, and a missing or non-numeric entry is logged
     * while that city keeps CityInfo's default play day. tripDays is read only when cityData is
     * non-empty, and then it must not be null. Split on the pipe regex drops trailing empty
     * entries.
     */
    public void setCityData(String cityData, String tripDays) {
        mData.clear();
        if(!TextUtils.isEmpty(cityData)){
            String[] citys = cityData.trim().split(SPLIT_STR);
            String[] tripDay = tripDays.trim().split(SPLIT_STR);
            for(int i = 0;i < citys.length;i++){
                String cityName = citys[i];
                CityInfo item = new CityInfo() ;
                item.setCityName(cityName);
                try {
                    String playDay = tripDay[i];
                    item.setPlayDay(Integer.valueOf(playDay));
                } catch (Exception e){
                    Log.e("err","not more day for city ,err msg:"+e.getMessage());
                }
                mData.add(item) ;
            }
        }

    }

    /**
     * Same sum as getTripCountDay, but null entries are skipped.
     */
    public int getPlayDays(){
        int total = 0 ;
        for(int i = 0;i < mData.size();i++){
            CityInfo info = mData.get(i);
            if(info != null){
                total += info.getPlayDay() ;
            }
        }
        return  total ;
    }

    @Override
    public int getCount() {
        return (mData != null && mData.size() != 0) ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (mData != null && mData.size() != 0) ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return (mData != null && mData.size() != 0) ? position : 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        Holder holder = null;
        if(view == null){
            // Rows are inflated once and their views cached in a Holder tag, so recycled rows skip
            // the lookups.
            view = View.inflate(mContext, R.layout.requirement_city_common,null);
            holder = new Holder() ;
            holder.cityName = (TextView) view.findViewById(R.id.tv_requirement_target_city_name);
            holder.playDay = (TextView) view.findViewById(R.id.tv_requirement_target_playDay);
            holder.playDayAdd = (TextView) view.findViewById(R.id.tv_requirement_target_add);
            holder.playDayReduce = (TextView) view.findViewById(R.id.tv_requirement_target_reduce);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
       final CityInfo item = mData.get(position);
        holder.cityName.setText(item.getCityName());
        holder.playDay.setText(""+item.getPlayDay());
        // Listeners are set again on every bind so a recycled row acts on its current position,
        // not the one it was built for.
        holder.playDayAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPlayDay(position,1);
            }
        });
        holder.playDayReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPlayDay(position,-1);
            }
        });
        return view;
    }


    /**
     * Trip-wide cap on the summed play days, checked by editPlayDay before any increase.
     */
    int max = 30 ;

    /**
     * Adding is blocked when the trip total is at or above max (30). A decrease that would reach 0 is
     * ignored, so every city keeps at least one day.
     */
    private void editPlayDay(final int position, int addDays) {
        if(addDays == 1 && getTripCountDay() >= max){
            ToolToast.showLong("最多30天");
        }else {
            CityInfo cityInfo = mData.get(position);
            int playDay = cityInfo.getPlayDay() ;
            playDay += addDays ;
            if(playDay > 0) {
                mData.get(position).setPlayDay(playDay);
                notifyDataSetChanged();
            }
        }

    }

    public int getTripCountDay(){
        int count = 0 ;
        for(int i = 0;i < mData.size();i++){
            CityInfo item = mData.get(i);
            int playDay = item.getPlayDay();
            count += playDay ;
        }
        return  count ;
    }

    /**
     * View cache for one row, stored in the row's tag.
     */
    class Holder{
        public TextView cityName;
        public TextView playDay;
        public TextView playDayAdd;
        public TextView playDayReduce;
    }
}
