/*
 * Shows a month calendar grid on Android, with day selection. init or setSelectMonthViewItem
 * inflates calendar_main, sizes the cells from the display width, and fills mLinearLayout with a
 * weekday header row and up to six rows of seven day cells. calStartDate is moved back to the
 * Sunday on or before the first of the shown month, and updateCalendar walks forward one day per
 * cell, flagging today, today-or-later dates, weekends, January 1 and a state string from
 * stateMap. Day-cell clicks and the arrow buttons change the shown month and rebuild the grid
 * through refreshCalendar, which also reports a single selection to the listener. One of the two
 * init methods must run first, because they set monthText and mLinearLayout.
 */
package com.ralrazo.library;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.library.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Listens to its own two arrow images; clicks from any other view are ignored.
 */
public class DateView extends LinearLayout implements View.OnClickListener{
    private Context   mContext;
    private TextView monthText;
    private ImageView leftBtn;
    private ImageView rightBtn;
    /**
     * Day cells in grid order, rebuilt on every redraw; updateCalendar gives cell i the date
     * calStartDate plus i days, so this order must match the row order.
     */
    private ArrayList<DateWidgetDayCell> days = new ArrayList<DateWidgetDayCell>();
    /**
     * First date drawn in the grid, which after updateStartDateForMonth is the first Sunday on or
     * before the first of the shown month.
     */
    private Calendar calStartDate          = Calendar.getInstance();
    private Calendar calToday              = Calendar.getInstance();
    /**
     * Cursor that updateCalendar moves forward one day per cell.
     */
    private Calendar calCalendar           = Calendar.getInstance();
    /**
     * The single selected date, or null for none; both init methods and refreshDateView reset it
     * to null, and the click listener recreates it.
     */
    private Calendar calSelected           = Calendar.getInstance();
    /**
     * Filled only when type is 3, with the Calendar objects of the clicked cells; getSelectedList
     * returns this same list object.
     */
    private ArrayList<Calendar> selectList = new ArrayList<Calendar>();
    LinearLayout layContent = null;
    /**
     * Both init paths set this to SUNDAY; updateStartDateForMonth can also start weeks on MONDAY.
     */
    private int iFirstDayOfWeek = Calendar.SUNDAY;
    LinearLayout mLinearLayout;
    // 日、月、年
    private int mDay;
    private int mMonth;
    private int mYear;
    /**
     * Month index (0 to 11) and year of the shown month; prev/next stepping works from these, not
     * from calStartDate.
     */
    private int iMonthViewCurrentMonth = 0;
    private int iMonthViewCurrentYear = 0;
    /**
     * Static, so every DateView shares it, and each init overwrites it; for example, a 1080 px
     * wide display gives 1080 / 7 + 1 = 155.
     */
    private static int iDayCellSize   = 28;
    private static int iDayHeaderHeight = 60;
    private int Calendar_Width = 0;

    /**
     * Keys are yyyy-MM-dd strings; the value is passed to the cell as its state, and dates that
     * are missing get "0".
     */
    private Map<String,String> stateMap;
    /**
     * Any other type value keeps one selection in calSelected and builds cells with type and price
     * 0.
     */
    private int type;				//1为不可选，3为多选
    private int price;
    private boolean isEnable=true;	//是否可选
    private SimpleDateFormat sdf;
    /**
     * Handles a cell tap. It stores the cell's date, updates selectList for type 3, sets
     * mYear/mMonth/mDay for updateControlsState, and then redraws.
     */
    private DateWidgetDayCell.OnItemClick mOnDayCellClick = new DateWidgetDayCell.OnItemClick() {
        @Override
        public void OnClick(DateWidgetDayCell item) {
            // 不可选
        	if(type==1)
        		return;
            if(calSelected==null){
            	calSelected=Calendar.getInstance();
            }
            calSelected.setTimeInMillis(item.getDate().getTimeInMillis());
            //选多个时间放List
            if(type==3){
            	// Dates are compared as yyyyMMdd text so the time of day is ignored; tapping
            	// today's date does nothing in multi-select mode.
            	SimpleDateFormat fat=new SimpleDateFormat("yyyyMMdd");
            	String selectNow=fat.format(calSelected.getTime());
            	String today=fat.format(new Date());
            	if(today.equals(selectNow)){
            		return;
            	}
            	// The loop keeps the last matching index, so one click removes at most one entry;
            	// no match means the date is added.
            	int index=-1;
            	for(int i=0;i<selectList.size();i++){
            		Calendar calendar=selectList.get(i);
            		String selectedDate=fat.format(calendar.getTime());
                    if(selectNow.equals(selectedDate)){
                    	index=i;
                    }
            	}
            	if(index!=-1){
            		selectList.remove(index);
            	}else{
            		selectList.add(item.getDate());
            	}
            }
            // The year is compared first, then the month. Tapping a leading or trailing cell from
            // a neighbouring month moves the view one month that way; a date in the shown month
            // only redraws.
            mYear = calSelected.get(Calendar.YEAR);
            mMonth = calSelected.get(Calendar.MONTH);
            mDay = calSelected.get(Calendar.DAY_OF_MONTH);
            // 本月内容
            if (mYear > iMonthViewCurrentYear) {
                setNextMonthViewItem();
            } else if (mYear < iMonthViewCurrentYear) {
                setPrevMonthViewItem();
            } else {
                if (mMonth > iMonthViewCurrentMonth) {
                    setNextMonthViewItem();
                } else if (mMonth < iMonthViewCurrentMonth) {
                    setPrevMonthViewItem();
                } else {
                    refreshCalendar();
                }
            }
        }
    };

    /**
     * Row container that fills the parent's width and wraps its height.
     */
    private LinearLayout createLayout(int iOrientation) {
        LinearLayout lay = new LinearLayout(mContext);
        lay.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        lay.setOrientation(iOrientation);
        return lay;
    }

    /**
     * 初始化界面
     */
    private void generateContentView() {
        // A new content layout is created each time; refreshCalendar clears mLinearLayout first,
        // so only one grid is kept there.
        layContent = createLayout(LinearLayout.VERTICAL);
        layContent.setPadding(0, 0, 0, 0);
        generateCalendar(layContent);
        mLinearLayout.addView(layContent);
    }


    // 一行七天
    private View generateCalendarRow() {
        // Each cell is iDayCellSize wide and iDayCellSize minus 15dp (in px) high. Each cell is
        // also appended to days, so its index follows its grid position.
        LinearLayout layRow = createLayout(LinearLayout.HORIZONTAL);
        for (int iDay = 0; iDay < 7; iDay++) {
        	DateWidgetDayCell dayCell=null;
            if(type==1||type==3){
            	dayCell= new DateWidgetDayCell(
                        mContext, iDayCellSize, iDayCellSize-DensityUtil.dip2px(mContext, 15),isEnable,type,price);
            }else{
            	dayCell= new DateWidgetDayCell(
                        mContext, iDayCellSize, iDayCellSize-DensityUtil.dip2px(mContext, 15),isEnable,0,0);
            }
            dayCell.setItemClick(mOnDayCellClick);
            days.add(dayCell);
            layRow.addView(dayCell);
        }
        return layRow;
    }

    private View generateCalendarHeader() {
        LinearLayout layRow = createLayout(LinearLayout.HORIZONTAL);

        for (int iDay = 0; iDay < 7; iDay++) {
            // The column index and the first weekday go to DayStyle.getWeekDay, and the result
            // goes to the header cell.
            DateWidgetDayHeader day = new DateWidgetDayHeader(mContext,
                    iDayCellSize, iDayHeaderHeight);
            int iWeekDay = DayStyle.getWeekDay(iDay, iFirstDayOfWeek);
            day.setData(iWeekDay);
            layRow.addView(day);
        }

        return layRow;
    }

    //一个月最多分6行
    private void generateCalendar(LinearLayout layContent) {
        // Rows 0 to 3 are always added (28 cells). Row 4 is added only if calStartDate plus 28
        // days is still in the shown month, and row 5 only if plus 35 days is. For example, a
        // 31-day month whose 1st is a Saturday starts 6 days early, so +28 lands on the 23rd and
        // +35 on the 30th, and all six rows are drawn.
        layContent.addView(generateCalendarHeader());
        // Cleared so the new cells take indices from 0; old cells would otherwise get dates from
        // the wrong offset.
        days.clear();
        for (int iRow = 0; iRow < 6; iRow++) {
            //被隐藏的内容是否是本月内容，特殊处理4,5周，月底溢出一周，调用第六周
            if (iRow == 4) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(calStartDate.getTimeInMillis());
                calendar.add(Calendar.DATE, 28);
                int month = calendar.get(Calendar.MONTH);
                //第四周属于下个月，特殊处理
                if (month != iMonthViewCurrentMonth) {
                    // Breaking here also skips row 5, which is correct because a later week cannot
                    // be back in the shown month.
                    break;
                }
                layContent.addView(generateCalendarRow());
            } else if (iRow == 5) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(calStartDate.getTimeInMillis());
                calendar.add(Calendar.DATE, 28 + 7);
                int month = calendar.get(Calendar.MONTH);
                //第六周如果天跑到下个月去了，特殊处理，不显示
                if (month != iMonthViewCurrentMonth) {
                    break;
                }
                layContent.addView(generateCalendarRow());
            } else {
                layContent.addView(generateCalendarRow());
            }
        }
    }

    /**
     * The constructors only keep the context; the view stays empty until init or
     * setSelectMonthViewItem runs.
     */
    public DateView(Context context) {
        super(context);
        mContext = context;
    }

    public DateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public ImageView getLeftBtn() {
        return leftBtn;
    }

    public ImageView getRightBtn() {
        return rightBtn;
    }

    public List<Calendar> getSelectedList(){
    	return selectList;
    }
    /**
     * Resets the single selection, stores the options, and creates the yyyy-MM-dd formatter that
     * the stateMap lookups need, then builds the view for the current month.
     */
    public void init(boolean isEnable, Map<String, String> stateMap, int type,int price) {
    	calSelected=null;
    	this.isEnable=isEnable;
    	this.stateMap=stateMap;
    	this.type=type;
    	this.price=price;
    	sdf=new SimpleDateFormat("yyyy-MM-dd");
        init();
    }

    /**
     * Casts the context to Activity to read the display width, so a non-Activity context throws
     * ClassCastException. The title comes from today, then the grid is built, filled and focused.
     */
    public void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.calendar_main, null);
        monthText = (TextView) view.findViewById(R.id.monthText);
        leftBtn = (ImageView) view.findViewById(R.id.leftBtn);
        rightBtn = (ImageView) view.findViewById(R.id.rightBtn);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.calendar_layout);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        addView(view);
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        Calendar_Width = display.getWidth();
        iDayCellSize = Calendar_Width / 7 + 1;
        iDayHeaderHeight = DensityUtil.dip2px(mContext, 25);
        iFirstDayOfWeek = Calendar.SUNDAY;
        mYear = calToday.get(Calendar.YEAR);
        mMonth = calToday.get(Calendar.MONTH);
        mDay = calToday.get(Calendar.DATE);
        // The month is shown 1-based and zero-padded; for example, mMonth 2 becomes "03".
        monthText.setText(mYear + "年" + format(mMonth+1) + "月");
        calStartDate = getCalendarStartDate(); // 初始化日历起始时间
        generateContentView(); //初始化日历布局、标题
        DateWidgetDayCell daySelected = updateCalendar(); //刷新日历面板
        updateControlsState(); //更新导航栏状态
        if (daySelected != null) {
            daySelected.requestFocus();
        }
    }

    /**
     * Returns the view to the current month with new states. Only calSelected is cleared; entries
     * in selectList stay.
     */
    public void refreshDateView(Map<String, String> stateMap){
    	calSelected=null;
    	this.stateMap=stateMap;
    	calStartDate =Calendar.getInstance();
    	updateDate();
        updateCenterTextView(iMonthViewCurrentMonth, iMonthViewCurrentYear);
    }
    
    /**
     * Refreshes calToday to now. The grid is based on calSelected when it is set and non-zero,
     * otherwise on the current time.
     */
    private Calendar getCalendarStartDate() {
        calToday.setTimeInMillis(System.currentTimeMillis());
        calToday.setFirstDayOfWeek(iFirstDayOfWeek);

        if (calSelected == null||calSelected.getTimeInMillis()==0) { 
            calStartDate.setTimeInMillis(Calendar.getInstance().getTimeInMillis());
            calStartDate.setFirstDayOfWeek(iFirstDayOfWeek);
        } else {
            calStartDate.setTimeInMillis(calSelected.getTimeInMillis());
            calStartDate.setFirstDayOfWeek(iFirstDayOfWeek);
        }
        updateStartDateForMonth();
        return calStartDate;
    }

    /**
     * 刷新日历控件显示
     */
    private DateWidgetDayCell updateCalendar() {
        // Fills each cell from consecutive dates. Type 3 checks every selectList entry and the
        // other types check only calSelected. Returns the selected cell to be focused, or null.
        DateWidgetDayCell daySelected = null;
        boolean bSelected = false;
        boolean bIsSelection = false;
        int iSelectedYear = 0;
        int iSelectedMonth = 0;
        int iSelectedDay = 0;
        if(type==3){
        	bIsSelection=false;
            iSelectedYear=0;
            iSelectedMonth=0;
            iSelectedDay=0;
            calCalendar.setTimeInMillis(calStartDate.getTimeInMillis());
            for (int i = 0; i < days.size(); i++) {
                final int iYear = calCalendar.get(Calendar.YEAR);
                final int iMonth = calCalendar.get(Calendar.MONTH);
                final int iDay = calCalendar.get(Calendar.DAY_OF_MONTH);
                final int iDayOfWeek = calCalendar.get(Calendar.DAY_OF_WEEK);
                DateWidgetDayCell dayCell = days.get(i);
                boolean bToday = false;
                boolean bFeature = false;
                boolean bHoliDay = false;
                // Today is matched field by field so the time of day does not matter; the checks
                // that follow set bFeature for today and every later date.
                if (calToday.get(Calendar.YEAR) == iYear
                        && calToday.get(Calendar.MONTH) == iMonth
                        && calToday.get(Calendar.DAY_OF_MONTH) == iDay) {
                    bToday = true;
                }
                // 今天及以后
                //条件判断的时候，先判断年，再判断月，再判断天
                if (iYear > calToday.get(Calendar.YEAR)) {
                    bFeature = true;
                } else if (iYear == calToday.get(Calendar.YEAR)) {
                    if (iMonth > calToday.get(Calendar.MONTH)) {
                        bFeature = true;
                    } else if (iMonth == calToday.get(Calendar.MONTH)) {
                        if (iDay >= calToday.get(Calendar.DAY_OF_MONTH)) {
                            bFeature = true;
                        }
                    }
                }
                // Calendar numbers SUNDAY as 1 and SATURDAY as 7, so weekends are flagged, as is
                // January 1 (month 0, day 1).
                if (iDayOfWeek == 7 || iDayOfWeek == 1) {
                    bHoliDay = true;
                }
                // 节日
                if (iMonth == 0 && iDay == 1) {
                    bHoliDay = true;
                }
                // The lookup needs sdf, which only init with arguments and setSelectMonthViewItem
                // create; after plain init every state stays "0".
                String state="0";
                if(stateMap!=null&&sdf!=null){
                	String dateStr=sdf.format(calCalendar.getTime());
                	if(stateMap.containsKey(dateStr)){
                		state=stateMap.get(dateStr);
                	}
                }
                dayCell.setData(iYear, iMonth, iDay, bToday, bFeature,
                        bHoliDay, iMonthViewCurrentMonth, iDayOfWeek,state);
                bSelected = false;
                
                // Stops at the first matching entry, so the cell ends up selected if any entry
                // matches. If selectList is empty, setSelected is never called for this cell.
                for(int j=0;j<selectList.size();j++){
                	Calendar calendar=selectList.get(j);
                	if(calendar!=null){
            			bIsSelection = calendar.getTimeInMillis() != 0;
            			iSelectedYear = calendar.get(Calendar.YEAR);
            			iSelectedMonth = calendar.get(Calendar.MONTH);
            			iSelectedDay = calendar.get(Calendar.DAY_OF_MONTH);
            		}else{
            			bIsSelection = false;
            		}
                	if (bIsSelection && iSelectedDay == iDay
                            && iSelectedMonth == iMonth
                            && iSelectedYear == iYear) {
                        bSelected = true;
                    }
                    dayCell.setSelected(bSelected);
                    if (bSelected) {
                        daySelected = dayCell;
                        break;
                    }
                }
                
                calCalendar.add(Calendar.DAY_OF_MONTH, 1);
                layContent.invalidate();
            }
        }else{
        	// A selection counts only when calSelected is non-null and its time is not zero.
        	if(calSelected!=null){
            	if (calSelected.getTimeInMillis()!=0) {
            		bIsSelection = true;
            		iSelectedYear = calSelected.get(Calendar.YEAR);
            		iSelectedMonth = calSelected.get(Calendar.MONTH);
            		iSelectedDay = calSelected.get(Calendar.DAY_OF_MONTH);
            	}
        	}
            calCalendar.setTimeInMillis(calStartDate.getTimeInMillis());
            for (int i = 0; i < days.size(); i++) {
                final int iYear = calCalendar.get(Calendar.YEAR);
                final int iMonth = calCalendar.get(Calendar.MONTH);
                final int iDay = calCalendar.get(Calendar.DAY_OF_MONTH);
                final int iDayOfWeek = calCalendar.get(Calendar.DAY_OF_WEEK);
                DateWidgetDayCell dayCell = days.get(i);
                boolean bToday = false;
                boolean bFeature = false;
                boolean bHoliDay = false;
                if (calToday.get(Calendar.YEAR) == iYear
                        && calToday.get(Calendar.MONTH) == iMonth
                        && calToday.get(Calendar.DAY_OF_MONTH) == iDay) {
                    bToday = true;
                }

                // 今天及以后
                if (iYear > calToday.get(Calendar.YEAR)) {
                    bFeature = true;
                } else if (iYear == calToday.get(Calendar.YEAR)) {
                    if (iMonth > calToday.get(Calendar.MONTH)) {
                        bFeature = true;
                    } else if (iMonth == calToday.get(Calendar.MONTH)) {
                        if (iDay >= calToday.get(Calendar.DAY_OF_MONTH)) {
                            bFeature = true;
                        }
                    }
                }
                if (iDayOfWeek == 7 || iDayOfWeek == 1) {
                    bHoliDay = true;
                }
                // 节日
                if (iMonth == 0 && iDay == 1) {
                    bHoliDay = true;
                }
                String state="0";
                if(stateMap!=null&&sdf!=null){
                	String dateStr=sdf.format(calCalendar.getTime());
                	if(stateMap.containsKey(dateStr)){
                		state=stateMap.get(dateStr);
                	}
                }
                dayCell.setData(iYear, iMonth, iDay, bToday, bFeature,
                        bHoliDay, iMonthViewCurrentMonth, iDayOfWeek,state);
                bSelected = false;
                if (bIsSelection && iSelectedDay == iDay
                        && iSelectedMonth == iMonth
                        && iSelectedYear == iYear) {
                    bSelected = true;
                }
                dayCell.setSelected(bSelected);
                if (bSelected) {
                    daySelected = dayCell;
                }
                calCalendar.add(Calendar.DAY_OF_MONTH, 1);
                layContent.invalidate();
            }
        }
        return daySelected;
    }

    /**
     * 刷新成当前月第一天
     */
    private void updateStartDateForMonth() {
        // The month and year are recorded first. The date then moves to the 1st and back to the
        // week start: a 1st with DAY_OF_WEEK 4 gives iDay 3, so the grid starts three days
        // earlier. With a MONDAY start, a 1st on Sunday gives -1, which becomes 6.
        iMonthViewCurrentMonth = calStartDate.get(Calendar.MONTH);
        iMonthViewCurrentYear = calStartDate.get(Calendar.YEAR);
        calStartDate.set(Calendar.DAY_OF_MONTH, 1);
        UpdateCurrentMonthDisplay();
        int iDay = 0;
        int iStartDay = iFirstDayOfWeek;
        if (iStartDay == Calendar.MONDAY) {
            iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
            if (iDay < 0) {
                iDay = 6;
            }
        }
        if (iStartDay == Calendar.SUNDAY) {
            iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            if (iDay < 0) {
                iDay = 6;
            }
        }
        // Adding to DAY_OF_WEEK acts as a plain day offset and can cross into the previous month
        // or year.
        calStartDate.add(Calendar.DAY_OF_WEEK, -iDay);
    }

    /**
     * When nothing is selected, sets mYear from calCalendar.
     */
    private void UpdateCurrentMonthDisplay() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M");
        sdf.format(calCalendar.getTime());
        if (calSelected == null) {
            mYear = calCalendar.get(Calendar.YEAR);
        }
    }

    /**
     * 更新日历为上月
     */
    private void setPrevMonthViewItem() {
        // Wraps January back to December of the previous year; for example, month 0 of year Y
        // becomes month 11 of Y - 1.
        iMonthViewCurrentMonth--;
        if (iMonthViewCurrentMonth == -1) {
            iMonthViewCurrentMonth = 11;
            iMonthViewCurrentYear--;
        }

        // The day is set to 1 before the month so that a day such as the 31st cannot roll into the
        // following month once the new month is set.
        calStartDate.set(Calendar.DAY_OF_MONTH, 1);
        calStartDate.set(Calendar.MONTH, iMonthViewCurrentMonth);
        calStartDate.set(Calendar.YEAR, iMonthViewCurrentYear);
        updateDate();
        updateCenterTextView(iMonthViewCurrentMonth,iMonthViewCurrentYear);
    }

    /**
     * 更新日历为下月
     */
    private void setNextMonthViewItem() {
        // Wraps December forward to January, adding one to the year.
        iMonthViewCurrentMonth++;
        if (iMonthViewCurrentMonth == 12) {
            iMonthViewCurrentMonth = 0;
            iMonthViewCurrentYear++;
        }

        calStartDate.set(Calendar.DAY_OF_MONTH, 1);
        calStartDate.set(Calendar.MONTH, iMonthViewCurrentMonth);
        calStartDate.set(Calendar.YEAR, iMonthViewCurrentYear);
        updateDate();
        updateCenterTextView(iMonthViewCurrentMonth,iMonthViewCurrentYear);
    }

    /**
     * Builds the view like init but opens the given month instead of today's. selectMonth is
     * 0-based because it goes into Calendar.MONTH and is shown as +1.
     */
    public void setSelectMonthViewItem(int selectMonth, int selectYear, boolean isEnable, Map<String, String> stateMap, int type,int price){
    	calSelected=null;
    	this.isEnable=isEnable;
    	this.stateMap=stateMap;
    	this.type=type;
    	this.price=price;
    	sdf=new SimpleDateFormat("yyyy-MM-dd");
        View view = LayoutInflater.from(mContext).inflate(R.layout.calendar_main, null);
        monthText = (TextView) view.findViewById(R.id.monthText);
        leftBtn = (ImageView) view.findViewById(R.id.leftBtn);
        rightBtn = (ImageView) view.findViewById(R.id.rightBtn);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.calendar_layout);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        addView(view);
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        Calendar_Width = display.getWidth();
        iDayCellSize = Calendar_Width / 7 + 1;
        iDayHeaderHeight = DensityUtil.dip2px(mContext, 25);
        iFirstDayOfWeek = Calendar.SUNDAY;
        mYear = selectYear;
        mMonth = selectMonth;
        calStartDate.set(Calendar.DAY_OF_MONTH, 1);
        calStartDate.set(Calendar.MONTH, selectMonth);
        calStartDate.set(Calendar.YEAR, selectYear);
        // updateDate recomputes the shown month and week start from calStartDate and builds the
        // grid.
        updateDate();
        updateCenterTextView(selectMonth,selectYear);
    }
    
    /**
     * The parameters hide the fields of the same names, so the arguments passed in are what is
     * shown.
     */
    private void updateCenterTextView(int iMonthViewCurrentMonth, int iMonthViewCurrentYear){
    	monthText.setText(iMonthViewCurrentYear+"年"+format(iMonthViewCurrentMonth + 1)+ "月");
    }
    /**
     * The start date must be set before the redraw, because both the row count and every cell date
     * are derived from it.
     */
    private void updateDate() {
        updateStartDateForMonth();
        refreshCalendar();
    }

    /**
     * 更新日历控制状态
     */
    private void updateControlsState() {
        // Sends mYear, mMonth + 1 and mDay as yyyy-MM-dd text, e.g. month 0 and day 5 give
        // "-01-05" at the end. Runs only when there is a selection, a listener and isEnable is
        // true.
        if (calSelected != null) {
        	String dateStr=(mYear+"-"+format(mMonth + 1)+"-"+format(mDay));
            if (dateReturnListener!=null && isEnable) {
            	dateReturnListener.response(dateStr);
            }
        }
    }

    /**
     * Pads one-digit numbers with a leading zero: 3 gives "03" and 12 stays "12".
     */
    private String format(int x) {
        String s = "" + x;
        if (s.length() == 1)
            s = "0" + s;
        return s;
    }

    /**
     * Rebuilds the whole grid with new cells, refills it, reports the selection and focuses the
     * selected cell.
     */
    public void refreshCalendar() {
    	
    	mLinearLayout.removeAllViews();
        generateContentView();
        DateWidgetDayCell daySelected = updateCalendar();
        updateControlsState();
        if (daySelected != null)
            daySelected.requestFocus();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leftBtn) {
            setPrevMonthViewItem();
        } else if (v.getId() == R.id.rightBtn){
            setNextMonthViewItem();
        }
    }

    /**
     * Null until setOnDateReturnListener is called; updateControlsState checks it before use.
     */
    OnDateReturnListener dateReturnListener;

    public void setOnDateReturnListener(OnDateReturnListener dateReturnListener) {
        this.dateReturnListener = dateReturnListener;
    }

    public void loadCalendar() {}

    public static final int SELECT_DATE_REQUEST = 111;

    /**
     * Receives the single selected date as yyyy-MM-dd text.
     */
    public interface OnDateReturnListener {
        void response(String date);
    }
}
