/*
 * Shows a pageable month calendar for choosing trip dates and returns the chosen dates to the
 * caller. initView reads the selection limit and the preselected dates from the intent and creates
 * DatePagerViewAdapter. initData then fills the adapter with month pages that start at the current
 * month. Each page change updates the month title and pushes the adapter's selection to the
 * visible page. Confirming, or switching the toggle on after the added choices are cleared,
 * returns the dates joined by "|" under result code RequirementFragment.EIDT_GUIDE_DATE_REQ.
 */
package com.solvodex.lingyou.activity.requirements;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.requirements.adapter.DatePagerViewAdapter;
import com.solvodex.lingyou.activity.requirements.adapter.SelectDateAdapter;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.fragment.chat.RequirementFragment;
import com.solvodex.lingyou.bean.other.MonthEntity;
import com.solvodex.lingyou.util.ToolCalendar;
import com.solvodex.lingyou.view.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择行程的时间
 */

public class SelectGuideCalendar extends UmengBaseActivity {

    /**
     * Intent extra key used both for the incoming preselected dates and for the outgoing
     * "|"-joined result.
     */
    public static final String EDIT_GUIDE_DAY = "edit_guide_day";
    /**
     * Extra key for the selection limit, which is also sent back with the result.
     */
    public static final String EDIT_GUIDE_DAY_MAX_SELECT = "edit_guide_day_max_select";

    @BindView(R.id.title_content) TextView mTvTitle;
    @BindView(R.id.title_right) Button mHeaderRight;
    @BindView(R.id.vp_requirement_guide_date_select) ViewPager mCalendarPager;
    @BindView(R.id.tv_read_newspagers_select_date_month) TextView mTvShowYearMonth;
    @BindView(R.id.ll_requirement_detail_start_date_select) View mClearStartDate;
    @BindView(R.id.tv_requirement_detail_not_start_date) ToggleButton toggleBtn;
    DatePagerViewAdapter mAdapter;
    /**
     * Set from the toggle and true only after it has been switched on.
     */
    boolean hasStartDate = false;

    private List<MonthEntity> mDateList = new ArrayList<MonthEntity>();
    /**
     * 0 when the extra is absent; a value of 1 switches the title to the travel-date wording and
     * shows the start-date row.
     */
    private int maxSelect = 0;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_guide_calendar);
        // Paired with removeActivity in onDestroy.
        app.addActivity(this);
        ButterKnife.bind(this);
        // initView runs first because initData gives its month list to mAdapter, which initView
        // creates.
        initView();
        initData();
    }

    private void initView() {
        mHeaderRight.setVisibility(View.VISIBLE);
        mHeaderRight.setText("确定");
        mHeaderRight.setTextColor(getResources().getColorStateList(R.color.system_main_color));
        maxSelect = getIntent().getIntExtra(EDIT_GUIDE_DAY_MAX_SELECT,0);
        mTvTitle.setText(maxSelect == 1 ? "选择出行日期" : "选择陪同日期");
        mClearStartDate.setVisibility(maxSelect == 1 ? View.VISIBLE : View.GONE);

        String select = getIntent().getStringExtra(EDIT_GUIDE_DAY);
        // Starts with the still-empty mDateList; initData swaps in the real months through
        // setNewData.
        mAdapter = new DatePagerViewAdapter(this,mDateList,null,select);
        mAdapter.setMaxSelect(maxSelect);
        mCalendarPager.setAdapter(mAdapter);
        mCalendarPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override public void onPageSelected(int position) {
                showCalendarTitle(position);
                refreshCurrentView();
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });

        toggleBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                hasStartDate = on;
                // Switching off only stores false. Switching on clears the added selections,
                // refreshes the visible page and returns whatever selection remains.
                if (mAdapter != null && hasStartDate) {
                    mAdapter.clearAddSelect();
                    refreshCurrentView();
                    setDateResult();
                    finish();
                }
            }
        });
    }

    private void showCalendarTitle(int position) {
        // onPageSelected can fire before any months are loaded; an empty list leaves the title
        // unchanged.
        if (mDateList == null || mDateList.size() == 0) {
            return;
        }
        MonthEntity item = mDateList.get(position);
        mTvShowYearMonth.setText(item.getShowYearMonth());
    }

    // 刷新当前页(更新日历表中的选择)
    private void refreshCurrentView() {
        // Each page view carries its SelectDateAdapter as its tag, and the pager's shared
        // selection list is pushed into it so the visible month shows the current picks. A missing
        // view or tag is skipped.
        if (mCalendarPager != null) {
            int index = mCalendarPager.getCurrentItem();
            View view = mAdapter.getViewByPosition(index);
            if (view != null) {
                Object tag = view.getTag();
                if (tag != null) {
                    SelectDateAdapter adapter = (SelectDateAdapter) view.getTag();
                    adapter.setSelect(mAdapter.getmSelectCalendar());
                }
            }
        }
    }

    private void initData() {
        // mDateList starts empty, so this runs on first creation.
        if (mDateList == null || mDateList.size() == 0) {
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            int week = c.get(Calendar.DAY_OF_WEEK);
            ToolCalendar.getCurrentMonthDay();

            // The range runs from the current month of this year to the same month two years
            // later, and getMonthList builds the pages between them; Calendar.MONTH is zero-based.
            MonthEntity endMonth = new MonthEntity(month, year + 2);
            MonthEntity begMonth = new MonthEntity(month, year);

            mDateList = ToolCalendar.getMonthList(begMonth, endMonth);
            mAdapter.setNewData(mDateList);
            // Page 0 is the current month, and its title is set directly here.
            mCalendarPager.setCurrentItem(0);
            showCalendarTitle(0);
        }
    }

    @OnClick({R.id.title_back, R.id.title_right, R.id.ll_left_btn_back, R.id.iv_select_date_pre, R.id.iv_select_date_next}) public void clickHandler(View view) {
        switch (view.getId()) {
            case R.id.title_back:
            case R.id.ll_left_btn_back:
                finish();
                break;
            case R.id.title_right:
                setDateResult();
                finish();
                break;
            case R.id.iv_select_date_pre:
                jumpToIndexPage(-1);
                break;
            case R.id.iv_select_date_next:
                jumpToIndexPage(1);
                break;
            default:
                break;
        }
    }

    /**
     * Moves by index pages only when the target stays within 0..size-1. For example, from page 0 a
     * step of -1 gives -1, so nothing happens.
     */
    private void jumpToIndexPage(int index) {
        int currentItem = mCalendarPager.getCurrentItem();
        currentItem += index;
        if (currentItem < mDateList.size() && currentItem > -1) {
            mCalendarPager.setCurrentItem(currentItem);
        }
    }

    private void setDateResult() {
        Intent intent = new Intent();
        intent.putExtra(EDIT_GUIDE_DAY,getSelectPreference());
        intent.putExtra(EDIT_GUIDE_DAY_MAX_SELECT,maxSelect);
        // Uses the request constant as the result code instead of RESULT_OK, so the caller has to
        // check for that value.
        setResult(RequirementFragment.EIDT_GUIDE_DATE_REQ, intent);
    }



    // 转换结果，选择的日期以"|"连接
    private String getSelectPreference() {
        // Example: ["a","b"] builds "a|b|", then the trailing "|" is cut to give "a|b"; a null or
        // empty list gives "".
        String result = "";
        List<String> selectList = mAdapter.getmSelectCalendar();

        if (selectList != null && selectList.size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < selectList.size(); i++) {
                String preference = selectList.get(i);
                sb.append(preference + "|");
            }
            result = sb.toString();
            if (!TextUtils.isEmpty(result)) {
                result = result.substring(0, result.length() - 1);
            }

        }
        return result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        app.removeActivity(this);
        // Calls DatePagerViewAdapter's static clearCache before the activity is destroyed.
        DatePagerViewAdapter.clearCache();
        super.onDestroy();
    }
}
