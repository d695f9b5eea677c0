/*
 * Collects activity filters and returns them as a map of request keys. onCreate binds the views,
 * wires the type grid and buttons, then fills the form from the caller's extras. The type
 * selection lives in mTypePosition and the chosen day in mSelectDate; notifyDataSetChanged and
 * setSelectDate redraw them, while sort and state come straight from the radio buttons. Reset and
 * cancel act locally; only submit builds the result and closes the screen with RESULT_OK.
 */
package com.solvodex.lingyou.volunteer.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.bean.CommonSearchParam;
import com.solvodex.lingyou.view.girdview.MyGridView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 活动筛选：关键字、排序（最新发布/最近开始）、活动类型、状态（全部/未开始）和时间（全部/某一天）。
 * 带着当前条件打开；“确定”把条件放在 SEARCH_PARAM_NAME 下的 CommonSearchParam 里返回。
 */
public class ActivityFilterActivity extends UmengBaseActivity {

    @BindView(R.id.et_searchBox)
    EditText etSearchBox;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.newest)
    RadioButton newest;
    @BindView(R.id.lately)
    RadioButton lately;
    @BindView(R.id.latelySearch)
    RadioGroup latelySearch;
    @BindView(R.id.gridview)
    MyGridView gridview;
    @BindView(R.id.all)
    RadioButton all;
    @BindView(R.id.noStart)
    RadioButton noStart;
    @BindView(R.id.activityState)
    RadioGroup activityState;
    @BindView(R.id.allTime)
    TextView allTime;
    @BindView(R.id.selectTime)
    TextView selectTime;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.reset_btn)
    Button resetBtn;

    /**
     * -1 表示没选类型，否则是 volunteer_activity_type_list 里的序号
     */
    private int mTypePosition = -1;
    /**
     * 选中日期 yyyy-MM-dd，全部时间为 null
     */
    private String mSelectDate;
    private ArrayAdapter<String> mTypeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_filter);
        ButterKnife.bind(this);
        // initView must run first, because initData calls reset, which uses mTypeAdapter.
        initView();
        initData();
    }

    private void initView() {
        String[] types = getResources().getStringArray(R.array.volunteer_activity_type_list);
        mTypeAdapter = new ArrayAdapter<String>(this, R.layout.item_activity_filter_type, R.id.tv_activity_filter_type, types) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // The chosen type is marked through the view's selected state, and every redraw
                // recomputes it from mTypePosition.
                view.setSelected(position == mTypePosition);
                return view;
            }
        };
        gridview.setAdapter(mTypeAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 再点一次已选的类型就取消
                mTypePosition = mTypePosition == position ? -1 : position;
                // Rebuilds the grid so the old and new type cells update their selected state.
                mTypeAdapter.notifyDataSetChanged();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearchBox.setText("");
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes with no result set, so the caller gets RESULT_CANCELED.
                finish();
            }
        });
        allTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectDate(null);
            }
        });
        selectTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
    }

    /**
     * 从列表传来的条件开始；没传的保持默认
     */
    private void initData() {
        Intent intent = getIntent();
        // Each extra is read as a Serializable Integer, so a missing key gives null and keeps the
        // default; an extra of another type would throw ClassCastException.
        Integer sort = (Integer) intent.getSerializableExtra("sort");
        Integer state = (Integer) intent.getSerializableExtra("state");
        Integer typePosition = (Integer) intent.getSerializableExtra("activityTypePositon");
        Integer timeFlag = (Integer) intent.getSerializableExtra("activityTimeFlag");
        // reset sets every default first, and the checks below overwrite only what the caller
        // sent.
        reset();
        // Here and below, only the value 1 selects the other option; any other number keeps the
        // default.
        if (sort != null && sort == 1) {
            lately.setChecked(true);
        }
        if (state != null && state == 1) {
            noStart.setChecked(true);
        }
        if (typePosition != null) {
            // The index is copied as is; -1 or a position outside the list leaves every type cell
            // unselected.
            mTypePosition = typePosition;
        }
        if (timeFlag != null && timeFlag == 1) {
            // A missing selectDate extra passes null, which shows all time.
            setSelectDate(intent.getStringExtra("selectDate"));
        }
    }

    private void reset() {
        etSearchBox.setText("");
        newest.setChecked(true);
        all.setChecked(true);
        mTypePosition = -1;
        mTypeAdapter.notifyDataSetChanged();
        setSelectDate(null);
    }

    private void setSelectDate(String date) {
        mSelectDate = date;
        // Exactly one of the two time buttons is marked selected, and the date button shows either
        // the date or its default label.
        allTime.setSelected(date == null);
        selectTime.setSelected(date != null);
        selectTime.setText(date == null ? getString(R.string.volunteer_filter_select_time) : date);
    }

    private void pickDate() {
        // The dialog opens on today's date.
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, hence the +1; month 0 and day 7 format as
                // -01-07 after the year.
                setSelectDate(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 键名与 VolunteerActivityListActivity 读回并随 GET_PROGRAMS_LIST 发送的一致
     */
    private void submit() {
        Map<String, Object> params = new HashMap<>();
        // The keyword is trimmed, and blank input leaves ProgramName out of the map.
        String keyword = etSearchBox.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            params.put("ProgramName", keyword);
        }
        // sort and TypeState are always sent as 0 or 1, taken from whichever radio button is
        // checked.
        params.put("sort", lately.isChecked() ? 1 : 0);
        params.put("TypeState", noStart.isChecked() ? 1 : 0);
        if (mTypePosition >= 0) {
            // The type index is sent under two keys, and both are left out when no type is chosen.
            params.put("ProgramType", mTypePosition);
            params.put("activityTypePositon", mTypePosition);
        }
        // The flag is always sent; StateCreateTime is added only when a day is chosen, formatted
        // as yyyy-MM-dd.
        params.put("activityTimeFlag", mSelectDate == null ? 0 : 1);
        if (mSelectDate != null) {
            params.put("StateCreateTime", mSelectDate);
        }
        CommonSearchParam param = new CommonSearchParam();
        param.setParams(params);
        Intent data = new Intent();
        // The CommonSearchParam is put as an Intent extra, so the caller reads it back under the
        // same key.
        data.putExtra(VolunteerActivityListActivity.SEARCH_PARAM_NAME, param);
        setResult(RESULT_OK, data);
        finish();
    }
}
