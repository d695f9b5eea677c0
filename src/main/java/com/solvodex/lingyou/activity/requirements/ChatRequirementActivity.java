/*
 * Hosts a tabbed screen where a guide edits a customer's trip requirement before the trip is
 * fixed. The tabs are fragments fetched from FragmentFactory by index: 0 is the requirement form
 * and 1 is the remark. Loaded data arrives through setData, the DataCallBack entry point, which
 * stores it in mParam and reveals the user header. Saving merges both fragments' input into a
 * TRIP_CONFIRM request, and on success writes the returned id into mParam as its customId. That id
 * gates building a custom itinerary and is handed back to the caller when the screen closes.
 */
package com.solvodex.lingyou.activity.requirements;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.requirements.adapter.ChatRequirementAdapter;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.bean.other.ChatRequirementBill;
import com.solvodex.lingyou.bean.other.ColorPopuItem;
import com.solvodex.lingyou.bean.other.ConfirmOrderResult;
import com.solvodex.lingyou.bean.protocal.response.ChatRequirement;
import com.solvodex.lingyou.fragment.chat.BaseFragment;
import com.solvodex.lingyou.fragment.chat.FragmentFactory;
import com.solvodex.lingyou.fragment.chat.RemarkFragment;
import com.solvodex.lingyou.fragment.chat.RequirementFragment;
import com.solvodex.lingyou.network.NetworkUtil;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.util.ToolToast;
import com.solvodex.lingyou.view.PagerSliding.PagerSlidingTabStrip;
import com.solvodex.lingyou.view.circle.CircularImageView;
import com.solvodex.lingyou.view.dialog.NewColorPopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 行程确定之前的意向行程
 */
public class ChatRequirementActivity extends UmengBaseActivity implements BaseFragment.DataCallBack {

    public interface ActivityCallBack {
        void setRemark(String remark);
    }

    @BindView(R.id.title_content)
    TextView mTitle;
    @BindView(R.id.chat_requirement_pager)
    ViewPager mViewPager;
    @BindView(R.id.chat_requirement_tabs)
    PagerSlidingTabStrip mPagerIndex;

    ChatRequirementAdapter mAdapter;

    @BindView(R.id.tv_chat_requirement_recover)
    View mCoverView;

    @BindView(R.id.ll_chat_requirement_rootview)
    View mDataRootView;

    @BindView(R.id.iv_chat_requirement_user_header)
    CircularImageView mIvUserIcon;

    @BindView(R.id.tv_chat_requirement_user_name)
    TextView mTvUserName;

    /**
     * Read from the "mobile" extra; when it is empty, callUser shows a toast instead of opening
     * the dialer.
     */
    String mUserPhoneNumber;

    Activity mContext;

    private ChatRequirementBill mBillInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN makes the window pan rather than resize when the keyboard opens, so the pager
        // and tab strip keep their height while fields are edited.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mContext = this;
        setContentView(R.layout.activity_chat_requirement);
        app.addActivity(this);
        app.addActivityToTep(this);
        // Binding must happen before initViews, because initViews and setAdapter dereference the
        // bound views.
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    private void initViews() {
        mUserPhoneNumber = getIntent().getStringExtra("mobile");
        mTitle.setText("需求单");
        mPagerIndex.setShouldExpand(true);
        mPagerIndex.setDividerColor(0);
        mPagerIndex.setTextColor(getResources().getColor(R.color.tab_text_normal), getResources().getColor(R.color.tab_text_selected));
        setAdapter();
    }

    private void initData() {
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        // The adapter receives the same "orderNo" extra that saveData later sends as the request's
        // orderNo.
        mAdapter = new ChatRequirementAdapter(getSupportFragmentManager(), ChatRequirementActivity.this, getIntent().getStringExtra("orderNo"));
        // Keeps up to four pages on each side of the current one alive, so fragments holding
        // unsaved input are not torn down when the user swipes away from them.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(mAdapter);
        mPagerIndex.setViewPager(mViewPager);
    }

    /**
     * Both on-screen back controls go through setResultData, so the caller gets the saved customId
     * no matter how the screen is left.
     */
    @OnClick({R.id.iv_chat_requirement_call_user, R.id.tv_save_requirement, R.id.tv_provide_route, R.id.title_back, R.id.ll_left_btn_back})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_chat_requirement_call_user:
                callUser();
                break;
            case R.id.tv_save_requirement:
                saveData();
                break;
            case R.id.tv_provide_route:
                jumpToCreate();
                break;
            case R.id.title_back:
            case R.id.ll_left_btn_back:
                setResultData();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before the default back handling runs, so it is in place when the
        // activity finishes.
        setResultData();
        super.onBackPressed();
    }

    private void setResultData() {
        // A result is set only once a customId exists, from loaded data or a successful save;
        // otherwise the screen just finishes and the caller sees the default canceled result.
        if (mParam != null && !TextUtils.isEmpty(mParam.getCustomId())) {
            Intent data = new Intent();
            data.putExtra("confirm_user_requirement_result_data", mParam.getCustomId());
            setResult(Activity.RESULT_OK, data);
        }
        finish();
    }

    /**
     * 拨打用户电话
     */
    private void callUser() {
        if (TextUtils.isEmpty(mUserPhoneNumber)) {
            ToolToast.showShort("用户的手机号码为空");
        } else {
            Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mUserPhoneNumber));
            // The dial intent is started as a new task, outside this activity's task.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        }
    }


    /**
     * Holds at most one menu; showManagerWindow closes any previous one before replacing it.
     */
    private NewColorPopupView mCPopWindow;

    protected void showManagerWindow(List<ColorPopuItem> clickItems) {
        if (mCPopWindow != null) {
            mCPopWindow.close();
        }
        mCPopWindow = new NewColorPopupView(mContext, clickItems);
    }

    /**
     * 从旅单库调用或者新建
     */
    private void toCustomTravel() {
        // Builds a two-entry menu: the first entry opens the travel library and the second starts
        // a new custom itinerary.
        List<ColorPopuItem> clickItems = new ArrayList<ColorPopuItem>();
        ColorPopuItem item = new ColorPopuItem();
        item.setItemMsg(R.string.delete_album_photo);
        item.setColor(R.color.blue2); // 项的字体颜色
        item.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each entry closes the menu before navigating, so it does not stay open over the
                // next screen.
                mCPopWindow.close();
                selectFromTravelLib();
            }
        });
        clickItems.add(item);
        item = new ColorPopuItem();
        item.setItemMsg(R.string.create_new_travel_list);
        item.setColor(R.color.blue2);
        item.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCPopWindow.close();
                jumpToCreate();
            }
        });
        clickItems.add(item);
        this.showManagerWindow(clickItems);
    }

    /**
     * 从旅单库中添加
     */
    private void selectFromTravelLib() {
        Intent intent = new Intent(mContext, TravelLibActivity.class);
        // The order number is attached only when requirement data has been loaded; otherwise the
        // library opens without it.
        if (mParam != null) {
            intent.putExtra("custom_order_no_param", mParam.getOrderNo());
        }
        startActivity(intent);
    }

    /**
     * 新建定制旅单
     */
    private void jumpToCreate() {
        // customId is present only after a successful save or a load that carried one, so an
        // unsaved requirement cannot be turned into an itinerary.
        if (mParam != null && !TextUtils.isEmpty(mParam.getCustomId())) {
            Intent intent = new Intent(mContext, ProvideTravelActivity.class);
            intent.putExtra("customer_id_param", mParam.getCustomId());
            startActivity(intent);
        } else {
            ToolToast.showShort("请先保存用户需求，再定制行程");
        }
    }

    /**
     * 保存用户填写的意向旅程
     */
    private void saveData() {
        ChatRequirement.ResultBean inputParam;
        // Stays true unless some day count is exactly "0". An empty or null tripDays string skips
        // the check and counts as valid.
        boolean hasTripDays = true;
        // Assumes page 0 is the RequirementFragment. A null result means the form is not ready,
        // and the method then does nothing.
        inputParam = ((RequirementFragment) FragmentFactory.getFragment(0)).getResult();
        if (null != inputParam) {
            String regex = "|";
            String shresh = "0";
            String resultDate = inputParam.getTripDays();
            if (!TextUtils.isEmpty(resultDate)) {
                // split takes a regex, so the bar is escaped. For example, "3|0|2" splits into
                // "3", "0" and "2"; the "0" entry clears hasTripDays and the save is refused.
                String[] results = resultDate.split("\\" + regex);
                for (int i = 0; i < results.length; i++) {
                    if (results[i].equals(shresh)) {
                        hasTripDays = false;
                        break;
                    }
                }
            }
            if (hasTripDays) {
                // The cover blocks further input while the request is in flight; both the response
                // and the error path hide it again.
                mCoverView.setVisibility(View.VISIBLE);
                // The remark typed on page 1 is copied into the same bean, so a single request
                // carries both pages' input.
                String remark = ((RemarkFragment) FragmentFactory.getFragment(1)).getInputRemark();
                inputParam.setGuideDesc(remark);
                // guideId and userId are both filled from the same MyApplication.userId value.
                String guideId = MyApplication.userId;
                String orderNo = getIntent().getStringExtra("orderNo");
                String userId = MyApplication.userId;
                HashMap<String, String> params = new HashMap<>();
                //创建定制行程
                params.put("cmd", "TRIP_CONFIRM");
                params.put("guideId", guideId);
                params.put("orderNo", orderNo);
                params.put("userId", userId);
                params.put("tripDate", inputParam.getTripDate());
                params.put("endCity", inputParam.getEndCity());
                params.put("tripDays", inputParam.getTripDays());
                // Non-string fields are turned into strings by concatenation, because the
                // parameter map holds only strings.
                params.put("adult", "" + inputParam.getAdult());
                params.put("hasChildren", "" + inputParam.getHasChildren());
                params.put("hasAged", "" + inputParam.getHasAged());
                params.put("startCity", inputParam.getStartCity());
                params.put("guideNeed", inputParam.getGuideNeed());
                params.put("guideDays", "" + inputParam.getGuideDays());
                params.put("guideDate", inputParam.getGuideDate());
                params.put("guideDesc", inputParam.getGuideDesc());
                params.put("preAmount", inputParam.getPreAmount());
                params.put("customAmount", inputParam.getCustomPrice());
                params.put("guideAmount", "" + inputParam.getGuideAmount());
                params.put("tripNotes", inputParam.getTripNotes());
                params.put("tags", inputParam.getTags());
                NetworkUtil.getInstance().send(params, new NetworkUtil.NetworkCallbackListener() {
                    @Override
                    public void response(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            ConfirmOrderResult confirmOrderResult = JSONObject.parseObject(response, ConfirmOrderResult.class);
                            // A retCode of "0" means success; the result field then holds the new
                            // customId, which unlocks jumpToCreate and setResultData.
                            if (confirmOrderResult != null && confirmOrderResult.getRetCode().equals("0")) {
                                mParam.setCustomId(confirmOrderResult.getResult());
                                ToolToast.showShort("保存成功");
                            } else {
                                ToolToast.showShort("保存失败");
                            }
                        } else {
                            ToolToast.showShort("请求错误");
                        }
                        mCoverView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(String err) {
                        mCoverView.setVisibility(View.GONE);
                        ToolToast.showShort("网络请求失败");
                    }
                });
            } else {
                ToolToast.showLong("游玩城市的天数不能为0");
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Clearing the factory cache and the static BILL_INFO makes the next launch start with
        // fresh fragments instead of this session's.
        FragmentFactory.clearCaches();
        app.removeActivity(this);
        FragmentFactory.BILL_INFO = null; //退出清空上一次的值
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded only to the fragment on the visible page, so a fragment
        // must be on screen to receive the result of a request it started.
        BaseFragment currentFrag = mAdapter.getItem(mViewPager.getCurrentItem());
        if (null != currentFrag) {
            currentFrag.onActivityResult(requestCode, resultCode, data);
        }
    }

    ChatRequirement.ResultBean mResultBean;
    /**
     * The current requirement: null until setData runs, then replaced in place by a successful
     * save.
     */
    ChatRequirement.ResultBean mParam;

    @Override
    public void setData(ChatRequirement.ResultBean param) {
        // It is stored even when null, which clears earlier data and disables the customId-gated
        // actions. Non-null data hides the cover, shows the content and pushes the saved remark
        // into page 1.
        mParam = param;
        if (null != param) {
            mCoverView.setVisibility(View.GONE);
            mDataRootView.setVisibility(View.VISIBLE);
            mTvUserName.setText(param.getUserName());
            ToolImage.glideDisplayLogoImage(mContext, param.getUserIcon(), mIvUserIcon);
            ((RemarkFragment) FragmentFactory.getFragment(1)).setRemark(mParam.getGuideDesc());
        }
    }
}
