/*
 * Shows and edits the travel requirement attached to a chat order. A CHAT_ORDER request fetches a
 * ChatRequirement, whose ResultBean is kept in mResultBean and drawn into the bound views by
 * refreshUI. Clicks routed through rightClick either toggle flags on the bean directly or open
 * editor activities and dialogs. onActivityResult writes each returned value back into the bean
 * and redraws only the affected view. The destination list lives in a ShowSelectAdapter, so
 * getResult, getBillInfo and the city-picker result read end city and days from the adapter rather
 * than from the bean.
 */
package com.solvodex.lingyou.fragment.chat;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.InputNeedsActivity;
import com.solvodex.lingyou.activity.SelectDestinationActivity;
import com.solvodex.lingyou.activity.requirements.CommonEditActivity;
import com.solvodex.lingyou.activity.requirements.PreferenceEditActivity;
import com.solvodex.lingyou.activity.requirements.SelectCityActivity;
import com.solvodex.lingyou.activity.requirements.SelectGuideCalendar;
import com.solvodex.lingyou.activity.requirements.adapter.ShowSelectAdapter;
import com.solvodex.lingyou.bean.other.ChatRequirementBill;
import com.solvodex.lingyou.bean.protocal.response.ChatRequirement;
import com.solvodex.lingyou.network.NetworkUtil;
import com.solvodex.lingyou.util.DateUtil;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.util.ToolToast;
import com.solvodex.lingyou.view.dialog.SelectDayDialog;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class RequirementFragment extends BaseFragment {

    /**
     * Before returning, copies the adapter's current destinations into the bean: index 0 of
     * getTripCityDate becomes the end city and index 1 the trip days, so callers see edits made in
     * the list. Returns null while nothing has loaded yet.
     */
    public ChatRequirement.ResultBean getResult() {
        if (null != mResultBean) {
            String[] tripCityDate = mCityAdapter.getTripCityDate();
            mResultBean.setTripDays(tripCityDate[1]);
            mResultBean.setEndCity(tripCityDate[0]);
        }
        return mResultBean;
    }

    @Override
    protected View initView() {
        View inflate = View.inflate(mActivity, R.layout.fragment_chat_requirement_detail, null);
        // Binding happens right after inflation so the @BindView fields, including mCityList,
        // exist before the adapter is attached.
        mUnbinder = ButterKnife.bind(this, inflate);
        mCityAdapter = new ShowSelectAdapter(mActivity);
        mCityList.setAdapter(mCityAdapter);
        // The content under the root view stays hidden until the CHAT_ORDER response makes it
        // visible, so its edit controls are not reachable while mResultBean is still null.
        mRootView.setVisibility(View.GONE);
        return inflate;
    }

    /**
     * Holds the destination cities and their days; its data is copied into the bean only by
     * getResult and by the destination-picker result.
     */
    private ShowSelectAdapter mCityAdapter;
    @BindView(R.id.tv_requirement_detail_start_city_edit)
    TextView mStartCity;
    @BindView(R.id.tv_requirement_detail_start_date_edit)
    TextView mStartDate;
    @BindView(R.id.tv_requirement_detail_people_number)
    TextView mPlayNumber;
    @BindView(R.id.requirement_detail_take_children)
    ImageView mTakeChildren;
    @BindView(R.id.requirement_detail_take_old_man)
    ImageView mTakeOld;
    @BindView(R.id.tv_requirement_detail_preference_edit)
    TextView mPreference;
    @BindView(R.id.tv_requirement_detail_others_edit)
    TextView mOtherRequire;
    @BindView(R.id.tv_requirement_detail_budget_edit)
    TextView mBudget;
    @BindView(R.id.lv_requirement_city_list)
    ListView mCityList;

    // 是否需要导游
    @BindView(R.id.iv_requirement_detail_need_selector)
    ImageView mPengTongNeed;
    // 是否需要导游 的 蒙层
    @BindView(R.id.ll_iv_requirement_detail_need_disablie)
    View mCoverView;
    // 导游天数
    @BindView(R.id.tv_peitong_date_show)
    TextView mGuideDays;
    // 导游单价
    @BindView(R.id.et_requirement_detail_guide_price)
    TextView mGuidePrice;

    @BindView(R.id.ll_requirement_rootview)
    View mRootView;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that was never bound. After unbinding, the bound fields are
        // null, which the network callback detects through mRootView.
        if(null != mUnbinder) {
            mUnbinder.unbind();
        }
    }

    /**
     * 选择起点
     */
    private void selectStartCity() {
        // The picker is seeded with the app's current city; the choice comes back under
        // EIDT_START_CITY_REQ with RESULT_OK.
        Intent intent = new Intent(mActivity, SelectCityActivity.class);
        intent.putExtra("currentCity", MyApplication.currentCity);
        this.startActivityForResult(intent, EIDT_START_CITY_REQ);
        mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @OnClick({R.id.requirement_detail_budget_edit, R.id.requirement_detail_others_edit, R.id.ll_requirement_detail_need_selector, R.id.ll_requirement_detail_guide_calendar, R.id.et_requirement_detail_guide_price, R.id.requirement_detail_people_number_edit, R.id.ll_requirement_detail_take_old_man, R.id.ll_requirement_detail_take_children, R.id.requirement_detail_preference_edit, R.id.requirement_detail_start_city_edit, R.id.requirement_detail_start_date_edit, R.id.requirement_detail_target_edit})
    public void rightClick(View v) {

        // Every id listed in the @OnClick annotation has a case here; each case edits mResultBean
        // or opens an editor whose result lands in onActivityResult.
        switch (v.getId()) {
            case R.id.requirement_detail_budget_edit:
                // 编辑预算
                editBuget();
                break;
            case R.id.requirement_detail_others_edit:
                // 编辑其他需求
                editOtherRequire();
                break;
            case R.id.ll_requirement_detail_need_selector:
                // 是否需要导游
                if (mResultBean.getGuideService() == 0) {
                    ToolToast.showLong("您还没有设置陪同服务");
                    return;
                }
                String guideNeed = mResultBean.getGuideNeed();
                // GuideNeed is held as the string "0" or "1"; anything other than "0" flips to
                // "0". The cover shown for "0" masks the guide date and price rows, and the two
                // cases below repeat the same check.
                if (guideNeed.equals("0")) {
                    guideNeed = "1";
                } else {
                    guideNeed = "0";
                }
                mResultBean.setGuideNeed(guideNeed);
                mPengTongNeed.setImageResource(guideNeed.equals("0") ? mUnSelectBg : mSelectBg);
                mCoverView.setVisibility(guideNeed.equals("0") ? View.VISIBLE : View.GONE);
                break;
            case R.id.ll_requirement_detail_guide_calendar:
                // 编辑导游日期
                if (!mResultBean.getGuideNeed().equals("0"))
                    editGuideDay();
                break;
            case R.id.et_requirement_detail_guide_price:
                // 编辑导游单价
                if (!mResultBean.getGuideNeed().equals("0"))
                    editGuidePrice();
                break;
            case R.id.requirement_detail_target_edit:
                // 选择陪游目的地
                selectCity();
                break;
            case R.id.requirement_detail_start_date_edit:
                // 选择出发日期
                editStartDate();
                break;
            case R.id.requirement_detail_start_city_edit:
                // 选择出发城市
                selectStartCity();
                break;
            case R.id.requirement_detail_preference_edit:
                // 选择偏好
                editPreference();
                break;
            case R.id.ll_requirement_detail_take_children:
                // HasChildren and HasAged are int flags; any nonzero value counts as set and
                // toggles to 0, and setImageSelector redraws the icon from the stored value.
                int hasChildren = mResultBean.getHasChildren();
                if (hasChildren == 0) {
                    hasChildren = 1;
                } else {
                    hasChildren = 0;
                }
                mResultBean.setHasChildren(hasChildren);
                setImageSelector(mTakeChildren, mResultBean.getHasChildren());
                break;
            case R.id.ll_requirement_detail_take_old_man:
                int hasOld = mResultBean.getHasAged();
                if (hasOld == 0) {
                    hasOld = 1;
                } else {
                    hasOld = 0;
                }
                mResultBean.setHasAged(hasOld);
                setImageSelector(mTakeOld, mResultBean.getHasAged());
                break;

            case R.id.requirement_detail_people_number_edit:
                // 选择人数
                selectPlayNumber();
                break;
        }
    }

    private void editGuidePrice() {
        Intent intent = new Intent(mActivity, CommonEditActivity.class);
        // The guide amount is stored in hundredths of a yuan and divided by 100f for editing, e.g.
        // 12050 becomes "120.5". Zero is sent as an empty string so the editor shows its hint
        // instead of "0.0".
        String data = mResultBean.getGuideAmount() / 100f + "";
        if (mResultBean.getGuideAmount() == 0) {
            data = "";
        }
        intent.putExtra("edit_data_param", data);
        intent.putExtra("page_title", "陪同单价");
        intent.putExtra("edit_input_text_hint", "请输入陪同费(单位元)，最多保留2位小数");
        // Decimal numeric keyboard; the text returned under EDIT_PEITONG_REQ is converted back
        // into hundredths in onActivityResult.
        int inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        intent.putExtra("edit_data_type", inputType);
        startActivityForResult(intent, EDIT_PEITONG_REQ);
    }

    // 编辑预算
    private void editBuget() {
        Intent intent = new Intent(mActivity, CommonEditActivity.class);
        // Same hundredths-to-yuan conversion as the guide price, using the budget; the result
        // returns under EDIT_BUGET_REQ.
        String data = mResultBean.getPreAmountInt() / 100f + "";
        if (mResultBean.getPreAmountInt() == 0) {
            data = "";
        }
        intent.putExtra("edit_data_param", data);
        intent.putExtra("page_title", "预算");
        intent.putExtra("edit_input_text_hint", "请输入预算(单位元)，最多保留2位小数");
        int inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        intent.putExtra("edit_data_type", inputType);
        startActivityForResult(intent, EDIT_BUGET_REQ);
    }

    // 编辑出发日期
    private void editStartDate() {
        Intent intent = new Intent(mActivity, SelectGuideCalendar.class);
        intent.putExtra("edit_guide_day", mResultBean.getTripDate());
        // The start date reuses the guide calendar with a one-day limit and the same request code
        // as editGuideDay. onActivityResult tells the two apart by the max-select extra read back
        // from the result, where a nonzero value means the trip date.
        intent.putExtra("edit_guide_day_max_select", 1);
        startActivityForResult(intent, EIDT_GUIDE_DATE_REQ);
    }

    // 编辑导游日期
    private void editGuideDay() {
        Intent intent = new Intent(mActivity, SelectGuideCalendar.class);
        // No max-select extra is sent here, so a returned value of 0 routes the result to the
        // guide-date branch.
        intent.putExtra("edit_guide_day", mResultBean.getGuideDate());
        startActivityForResult(intent, EIDT_GUIDE_DATE_REQ);
    }

    // 编辑其他要求
    private void editOtherRequire() {
        Intent intent = new Intent(mActivity, InputNeedsActivity.class);
        String data = mResultBean.getTripNotes();
        // Existing notes are passed only when non-empty, so the editor otherwise starts blank.
        if (!TextUtils.isEmpty(data)) {
            intent.putExtra("data", data);
        }
        startActivityForResult(intent, EIDT_OTHER_REQ);
    }

    // 编辑偏好
    private void editPreference() {
        Intent intent = new Intent(mActivity, PreferenceEditActivity.class);
        String tags = mResultBean.getTags();
        // Tags are passed in their stored pipe-separated form; the edited string comes back under
        // SELECT_PREFERENCE_REQ.
        if (!TextUtils.isEmpty(tags)) {
            intent.putExtra("select_preference", tags);
        }
        startActivityForResult(intent, SELECT_PREFERENCE_REQ);
        mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Request code for the destination picker, whose result is accepted only with result code 1.
     */
    public static final int SELECT_CITY_REQ = 0x64;
    /**
     * 当前的需求数据，由网络数据获得
     */
    ChatRequirement.ResultBean mResultBean;

    /**
     * Icons for the checked and unchecked states, shared by the guide, children and elderly
     * toggles.
     */
    int mSelectBg = R.mipmap.icon1_selected;
    int mUnSelectBg = R.mipmap.icon_choose_uncheck;

    /**
     * 加载数据，只加载一次
     */
    @Override
    public void loadDataOnce() {
        Bundle arguments = this.getArguments();

        // The order number is re-read from the fragment arguments on every call, so the arguments
        // must carry it under ORDERNO_PARAM_STR.
        mOrderNo = arguments.getString(ORDERNO_PARAM_STR);

        // The request is only sent while no bean is held. After a successful load, repeated calls
        // from setUserVisibleHint do nothing; an error or a pending reply leaves the bean null, so
        // a later call sends again.
        if (null == mResultBean) {
            HashMap<String, String> map = new HashMap<>();
            map.put("cmd", "CHAT_ORDER");
            String guideId = MyApplication.userId;
            map.put("guideId", guideId);
            map.put("orderNo", mOrderNo);
            NetworkUtil.getInstance().send(map, new NetworkUtil.NetworkCallbackListener() {
                @Override
                public void response(String result) {
                    Log.e("resultData--", result);
                    // A null root view means onDestroyView unbound the views before the response
                    // arrived, so nothing is drawn.
                    if (null == mRootView) {
                        return;
                    }
                    mRootView.setVisibility(View.VISIBLE);
                    ChatRequirement resultData = JSON.parseObject(result, ChatRequirement.class);
                    if (null != resultData) {
                        mResultBean = resultData.getResult();
                        refreshUI();
                        // 设置信息给详情页面
                        ((DataCallBack) mActivity).setData(mResultBean);
                    }
                }

                @Override
                public void onError(String error) {
                    ToastUtil.showToast(mActivity, error);
                }
            });
        }


    }

    private void refreshUI() {
        // A response without a result bean hides the content again.
        if (mResultBean == null) {
            mRootView.setVisibility(View.GONE);
        } else {
            setCityList(mResultBean.getEndCity(), mResultBean.getTripDays());
            String startCity = mResultBean.getStartCity();
            mStartCity.setText(mResultBean.getStartCityStr());
            mStartDate.setText(mResultBean.getShowTripDate());
            int i = mResultBean.getAdult();
            // Zero adults shows 待定 (to be decided); otherwise the count gets the 人 suffix, e.g. 3
            // becomes "3人".
            if (i == 0) {
                mPlayNumber.setText("待定");
            } else {
                mPlayNumber.setText(i + "人");
            }

            setImageSelector(mTakeChildren, mResultBean.getHasChildren());
            setImageSelector(mTakeOld, mResultBean.getHasAged());
            showPreAmount();

            String tags = mResultBean.getTags();
            if (!TextUtils.isEmpty(tags)) {
                // Stored tags are pipe-separated and shown with slashes, e.g. "a|b" becomes "a/b";
                // the pipe is escaped because replaceAll takes a regular expression.
                tags = tags.replaceAll("\\|", "\\/");
            }
            mPreference.setText(tags);

            String tripNotes = mResultBean.getTripNotes();
            // The notes row is hidden entirely when there are no notes.
            if (TextUtils.isEmpty(tripNotes)) {
                mOtherRequire.setVisibility(View.GONE);
            } else {
                mOtherRequire.setText(tripNotes);
                mOtherRequire.setVisibility(View.VISIBLE);
            }

            setOfflineService();
        }

    }

    private void setOfflineService() {
        // Draws the guide block: the price in yuan from hundredths, the guide dates formatted by
        // DateUtil, and the need icon and cover. Runs after loading and after a guide-date edit.
        mGuidePrice.setText(mResultBean.getGuideAmount() / 100f + "");
        String showDay = DateUtil.getShowGuideDay(mResultBean.getGuideDate());
        mGuideDays.setText(showDay);

        // The icon tests for "1" and the cover for "0", so "1" gives the checked icon with no
        // cover and "0" gives the unchecked icon with the cover.
        mPengTongNeed.setImageResource(mResultBean.getGuideNeed().equals("1") ? mSelectBg : mUnSelectBg);
        mCoverView.setVisibility(mResultBean.getGuideNeed().equals("0") ? View.VISIBLE : View.GONE);
    }

    /**
     * Zero shows the unchecked icon; any other value shows the checked one.
     */
    private void setImageSelector(ImageView imageView, int i) {
        if (i == 0) {
            imageView.setImageResource(mUnSelectBg);
        } else {
            imageView.setImageResource(mSelectBg);
        }
    }

    /**
     * Choices for the people-count dialog, "1人" through "30人" joined by pipes; the dialog hands
     * back one such entry.
     */
    private final String serviceCity = "1人|2人|3人|4人|5人|6人|7人|8人|9人|10人|" + "11人|12人|13人|14人|15人|16人|17人|18人|19人|20人|" + "21人|22人|23人|24人|25人|26人|27人|28人|29人|30人";

    /**
     * 展示目的地
     *
     * @param destinations 城市列表
     */
    private void setCityList(String destinations, String days) {
        // Hands the stored end-city and trip-days strings to the adapter, then resizes the list to
        // fit its rows.
        mCityAdapter.setCityData(destinations, days);
        updateListView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible triggers loading, which is a no-op once a bean is held. Becoming hidden
        // snapshots the bill into the shared FragmentFactory.BILL_INFO. That step is skipped while
        // nothing has loaded, since getBillInfo reads the bean.
        if (isVisibleToUser) {
            // 当显示_信息的时候，更新数据
            loadDataOnce();
        } else {
            // 当隐藏_信息的时候，保存账单信息
            if (mResultBean != null)
                FragmentFactory.BILL_INFO = getBillInfo();
        }
    }

    private void selectStartDate() {
        // Starts the picker at the stored yyyyMMdd trip date, or at today when that string doesn't
        // parse.
        Date parse = null;
        try {
            String startDate = mResultBean.getTripDate();
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            parse = format.parse(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        if (null != parse) {
            c.setTime(parse);
        }
        DatePickerDialog dialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String showDate = "%s-%s-%s";
                int month = monthOfYear + 1;
                // DatePicker months are 0-based, hence the +1. Month and day are zero-padded, e.g.
                // month index 2 and day 5 give "03" and "05" in the stored yyyyMMdd string; the
                // label uses the same parts joined by dashes.
                String date = year + "" + (month <= 9 ? "0" + month : month) + "" + (dayOfMonth <= 9 ? "0" + dayOfMonth : dayOfMonth);
                // 保存到数据
                mResultBean.setTripDate(date);
                mStartDate.setText(String.format(showDate, year, month <= 9 ? "0" + month : month, dayOfMonth <= 9 ? "0" + dayOfMonth : dayOfMonth));

            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * 选择人数
     */
    private SelectDayDialog selectDayDialog;
    /**
     * Last chosen people entry. It is kept across dialog instances so a new dialog opens on the
     * previous choice.
     */
    private String selectResult;

    private void selectPlayNumber() {
        // A new dialog is built on each click, with the choice list and the previous selection.
        selectDayDialog = new SelectDayDialog(mActivity, serviceCity, selectResult);
        selectDayDialog.setTitle("选择人数");
        WindowManager.LayoutParams attributes = selectDayDialog.getWindow().getAttributes();
        // The dialog is 80 px narrower than the screen width.
        attributes.width = MyApplication.screenWidth - 80;
        selectDayDialog.getWindow().setAttributes(attributes);
        selectDayDialog.show();

        selectDayDialog.setCallbackListener(new SelectDayDialog.DialogCallbackListener() {
            @Override
            public void callback(String msg) {
                selectResult = msg;
                int peopleNumber = 0;
                if (!TextUtils.isEmpty(selectResult)) {
                    mPlayNumber.setText(selectResult);
                    mPlayNumber.setTextColor(getResources().getColor(R.color.journey_preferene_black));
                    // The 人 suffix is stripped before parsing, e.g. "12人" gives 12. If parsing
                    // fails, the label still shows the choice but 0 adults is stored.
                    String peopleNum = selectResult.replaceAll("人", "").trim();
                    try {
                        peopleNumber = Integer.valueOf(peopleNum);
                    } catch (Exception e) {
                        Log.e("err", " peopleNumber  parse fail");
                    }
                } else {
                    // An empty choice shows 待定 and stores 0 adults, matching how refreshUI draws
                    // zero.
                    mPlayNumber.setText("待定");
                    mPlayNumber.setTextColor(getResources().getColor(R.color.home_main_hui));
                }

                // 保存到数据
                mResultBean.setAdult(peopleNumber);
            }
        });
    }

    /**
     * 选择目的地
     */
    private void selectCity() {
        Intent intent = new Intent(mActivity, SelectDestinationActivity.class);

        // Previous selections are passed only when the adapter holds at least one city.
        ArrayList<String> cityNames = mCityAdapter.getCityNames();
        if (null != cityNames && 0 != cityNames.size())
            intent.putStringArrayListExtra("selectCity", cityNames);
        startActivityForResult(intent, SELECT_CITY_REQ);
    }

    /**
     * Request codes are kept distinct, and each branch in onActivityResult also checks the result
     * code its screen replies with.
     */
    public static final int EIDT_START_CITY_REQ = 0x68;
    public static final int SELECT_PREFERENCE_REQ = 0x65;// 选择偏好
    public static final int EIDT_OTHER_REQ = 0x66;//  编辑其他需求
    public static final int EIDT_GUIDE_DATE_REQ = 0x67;//  编辑日期
    private static final int EDIT_BUGET_REQ = 0x7A;
    private static final int EDIT_PEITONG_REQ = 0x7E;

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an intent is ignored, whatever its codes.
        if (data != null) {
            // The destination picker replies with result code 1. The adapter's data is replaced,
            // and the same city/day pair that getResult reads is copied into the bean.
            if (SELECT_CITY_REQ == requestCode && 1 == resultCode) {
                // 选择目的地返回
                ArrayList<String> selectResult = data.getStringArrayListExtra("selectCity");

                mCityAdapter.setCityData(selectResult);
                String[] tripCityDate = mCityAdapter.getTripCityDate();

                updateListView();
                mResultBean.setTripDays(tripCityDate[1]);
                mResultBean.setEndCity(tripCityDate[0]);
            } else if (requestCode == resultCode && SELECT_PREFERENCE_REQ == requestCode) {
                String selectPreference = data.getStringExtra("select_preference");
                mResultBean.setTags(selectPreference);
                selectPreference = selectPreference.replaceAll("\\|", "\\/");
                mPreference.setText(selectPreference);
            } else if (EIDT_OTHER_REQ == requestCode && 1 == resultCode) {
                String otherRequirement = data.getStringExtra("result");
                if (!TextUtils.isEmpty(otherRequirement)) {
                    mOtherRequire.setText(otherRequirement);
                    mResultBean.setTripNotes(otherRequirement);
                    mOtherRequire.setVisibility(View.VISIBLE);
                } else {
                    mOtherRequire.setText("");
                    mResultBean.setTripNotes("");
                    mOtherRequire.setVisibility(View.GONE);
                }

            } else if (EIDT_GUIDE_DATE_REQ == requestCode && resultCode == requestCode) {
                String selectDate = data.getStringExtra("edit_guide_day");
                int maxSelect = data.getIntExtra("edit_guide_day_max_select", 0);
                // maxSelect 0 means the guide calendar: guide days are recomputed from the date
                // string by DateUtil and the guide block is redrawn. Otherwise the one-day
                // trip-date picker answered.
                if (maxSelect == 0) {
                    mResultBean.setGuideDate(selectDate);
                    mResultBean.setGuideDays(DateUtil.getGuideDays(selectDate));
                    setOfflineService();
                } else {
                    // 出发日期修改了
                    mResultBean.setTripDate(selectDate);
                    mStartDate.setText(mResultBean.getShowTripDate());
                }
            } else if (Activity.RESULT_OK == resultCode && EIDT_START_CITY_REQ == requestCode) {
                String selectCity = data.getStringExtra("selectCity");
                mResultBean.setStartCity(selectCity);
                // The label is drawn through getStartCityStr rather than from the raw returned
                // value.
                mStartCity.setText(mResultBean.getStartCityStr());
            } else if (Activity.RESULT_OK == resultCode && EDIT_BUGET_REQ == requestCode) {

                String resultData = data.getStringExtra("edit_data_param");
                if (TextUtils.isEmpty(resultData)) {
                    // An empty budget is stored as "0", which showPreAmount shows as 待定.
                    mResultBean.setPreAmount("0");
                } else {
                    int perMoney = 0;
                    try {
                        // Yuan text is converted to hundredths by moving the decimal point two
                        // places. intValue drops further digits, e.g. "12.5" gives 1250 and
                        // "99.999" gives 9999. Text BigDecimal can't parse leaves 0.
                        perMoney = new BigDecimal(resultData.trim()).movePointRight(2).intValue();

                    } catch (Exception e) {
                    }
                    mResultBean.setPreAmount(perMoney + "");
                }
                showPreAmount();
            } else if (Activity.RESULT_OK == resultCode && EDIT_PEITONG_REQ == requestCode) {
                // 修改陪同单价
                String resultData = data.getStringExtra("edit_data_param");
                if (TextUtils.isEmpty(resultData)) {
                    mResultBean.setGuideAmount(0);
                } else {
                    int perMoney = 0;
                    try {
                        // Same yuan-to-hundredths conversion as the budget, stored as an int guide
                        // amount.
                        perMoney = new BigDecimal(resultData.trim()).movePointRight(2).intValue();

                    } catch (Exception e) {
                    }
                    mResultBean.setGuideAmount(perMoney);
                }

                // Redraws the price in yuan, e.g. 1250 becomes "12.5".
                mGuidePrice.setText(mResultBean.getGuideAmount() / 100f + "");
            }
        }
    }

    private void showPreAmount() {
        // Zero shows 待定; other amounts are hundredths shown in yuan, e.g. 12050 becomes "120.5元".
        int preAmountInt = mResultBean.getPreAmountInt();
        if (preAmountInt == 0) {
            mBudget.setText("待定");
        } else {
            mBudget.setText(preAmountInt / 100f + "元");
        }
    }


    /**
     * 更新ListView
     */
    private void updateListView() {
        // The adapter is set again and notified, and the height is recomputed because the list's
        // height is fixed by hand rather than by its content.
        mCityList.setAdapter(mCityAdapter);
        mCityAdapter.notifyDataSetChanged();
        setListViewHeightBasedOnChildren(mCityList);
    }

    /**
     * Sets a fixed height equal to all rows plus dividers, so the list shows every row at once
     * instead of scrolling. Each row is built through getView with no recycled view and measured
     * with unspecified size specs.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView == null) return;

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so there is one fewer than the rows, e.g. three 100 px
        // rows with 2 px dividers give 304.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        //listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Snapshot for billing: a guide is needed only when GuideNeed is "1". Guide days are counted
     * from the guide-date string, prices keep the bean's units, and play days come from the
     * adapter. The bean must already be loaded.
     */
    public ChatRequirementBill getBillInfo() {
        ChatRequirementBill requirementBill = new ChatRequirementBill();
        requirementBill.setNeedGuide(false);
        if (mResultBean.getGuideNeed().equals("1"))
            requirementBill.setNeedGuide(true);

        requirementBill.setGuideDays(DateUtil.getGuideDaysCount(mResultBean.getGuideDate()));
        requirementBill.setCustomPrice(mResultBean.getCustomPrice());
        requirementBill.setGuidePrice(mResultBean.getGuideAmount());
        requirementBill.setPlayDays(mCityAdapter.getPlayDays());

        return requirementBill;
    }

    /**
     * Argument key for the order number, read in loadDataOnce and sent as orderNo in the request.
     */
    public static final String ORDERNO_PARAM_STR = "orderNo";
    private String mOrderNo;
    private Unbinder mUnbinder;
}
