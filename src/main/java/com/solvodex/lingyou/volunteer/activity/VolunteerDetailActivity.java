/*
 * Shows one volunteer program's details and routes the user onward to call the contact, apply,
 * book a trial, log in or share. The program comes from a serialized item in the launching intent
 * or is fetched by id with the GET_PROGRAM command. initView reads the intent only while mParam is
 * null and then paints every view from mParam. checkActivityStatus replaces mParam with the server
 * copy and calls initView again, so one render path serves both sources. An EventBus apply event
 * and a return from a login detour both trigger that refetch, and a program whose registration
 * flag is 1 forwards straight to ApplyInfoActivity.
 */
package com.solvodex.lingyou.volunteer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.bean.VolunteerActivityDetailItem;
import com.solvodex.lingyou.bean.VolunteerActivityDetailResult;
import com.solvodex.lingyou.network.DataEngine2;
import com.solvodex.lingyou.network.RxNetWorkService;
import com.solvodex.lingyou.share.ShareDialog2Util;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolToast;
import com.solvodex.lingyou.view.LineItemView;
import com.solvodex.lingyou.view.dialog.CallPhoneDialog;
import com.solvodex.lingyou.wxapi.WXEntryActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VolunteerDetailActivity extends UmengBaseActivity {

    /**
     * Intent extra key for a serialized VolunteerActivityDetailItem; the same key is reused when
     * this page hands the item on to the next screens.
     */
    public static final String PARAM_ITEM_DETAIL="param_item_detail";

    /**
     * Intent extra key for a program id string; when it is present the details are fetched from
     * the server even if an item was passed too.
     */
    public static final String PARAM_ITEM_DETAIL_ID="param_item_detail_id";

    @BindView(R.id.tv_common_title)
    TextView mPageTitle;

    @BindView(R.id.iv_project_activity_main_icon)
    ImageView mProjectMainIcon;

    @BindView(R.id.project_id)
    LineItemView mProjectId;

    @BindView(R.id.project_activity_type)
    LineItemView mProjectType;

    @BindView(R.id.project_activity_host)
    LineItemView mProjectHost;

    @BindView(R.id.project_activity_max_people)
    LineItemView mProjectMaxPeople;

    @BindView(R.id.project_activity_service_date)
    LineItemView mProjectServiceDate;

    @BindView(R.id.project_activity_service_time)
    LineItemView mProjectServiceTime;

    @BindView(R.id.project_activity_place)
    LineItemView mProjectPlace;

    @BindView(R.id.project_activity_contact)
    LineItemView mProjectContact;

    @BindView(R.id.project_activity_contact_type)
    LineItemView mProjectContactType;

    @BindView(R.id.project_activity_report_type)
    LineItemView mProjectReportType;

    @BindView(R.id.project_activity_age_group)
    LineItemView mProjectAgeGroup;

    @BindView(R.id.common_share_bottom_line)
    View mBottomLine;

    @BindView(R.id.ll_loading_root)
    View mLoadView;

    @BindView(R.id.tv_activity_item_main_title)
    TextView mProgramTitle;

    @BindView(R.id.tv_activity_item_apply_state)
    TextView mApplyStatus;

    @BindView(R.id.project_activity_base_introduce)
    TextView mActivityIntroduce;

    @BindView(R.id.apply_to_test)
    TextView mBtnApplyTest;

    @BindView(R.id.iv_project_activity_status)
    ImageView mIvProgramStatus;

    @BindView(R.id.card_activity_apply)
    View mApplyRootView;

    /**
     * Program being shown; null until it is read from the intent or replaced by a fetched result,
     * and every render and action reads from it.
     */
    private VolunteerActivityDetailItem mParam;
    ShareDialog2Util shareDialogUtil;
    /**
     * Only the latest detail request is held here, and it is the one onDestroy unsubscribes.
     */
    Subscription mCheckSubscription;

    /**
     * Set by a matching apply event; together with registration flag 1 it unlocks the contact
     * phone in the view and on tap.
     */
    boolean isApplySuccess=false;
    /**
     * Set before leaving for a login or binding screen so onResume refetches; nothing in this
     * class clears it, so every later resume refetches too.
     */
    boolean isLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLogin=false;
        isApplySuccess=false;
        setContentView(R.layout.activity_volunteer_detail);
        // Binding must come before initView, which writes into the bound views.
        ButterKnife.bind(this);
        initView();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void applySuccess(VolunteerActivityDetailItem event) {
        // Only an event for the program on screen counts; it marks the application done and
        // refetches, so the phone number and counts are redrawn from fresh data.
        if(event!=null && event.getProgramID().equals(mParam.getProgramID())){
           isApplySuccess=true;
            checkActivityStatus(mParam.getProgramID());
        }
    }


    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate so the destroyed page receives no more apply
        // events.
        EventBus.getDefault().unregister(this);
        if (mCheckSubscription != null) {
            mCheckSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Renders mParam into the views. The intent is read only while mParam is null, and when an id
     * extra exists a fetch starts whose reply later replaces the passed item and calls this method
     * again.
     */
    private void initView() {
        mPageTitle.setText("活动详情");
        mBottomLine.setVisibility(View.VISIBLE);
        // Hidden on every render; the request subscriber shows it only while a fetch is running.
        mLoadView.setVisibility(View.GONE);
        if(mParam==null){
            mParam=(VolunteerActivityDetailItem)getIntent().getSerializableExtra(PARAM_ITEM_DETAIL);
            String programId=getIntent().getStringExtra(PARAM_ITEM_DETAIL_ID);
            if(!TextUtils.isEmpty(programId)){
                checkActivityStatus(programId);
            }
        }

        if(mParam!=null){
            int programStatus;
            // States 1 and 2 get their own tags; any other value, such as 0 or an unknown code,
            // falls through to the grey tag.
            if( mParam.getProgramState()==1){
                //预报名
                programStatus=R.mipmap.tag_red;
            }else if(mParam.getProgramState()==2){
                //报名中
                programStatus=R.mipmap.tag_purple;
            }else {
                //已结束
                programStatus=R.mipmap.tag_grey;
            }

            mIvProgramStatus.setImageResource(programStatus);

            ToolImage.glideDisplayImage(mActivity,mParam.getProgramLogo(),
                    mProjectMainIcon,R.mipmap.live_default_img,R.mipmap.live_default_img);
            mProgramTitle.setText(mParam.getProgramName());//title

            // Flag 0 hides the apply-state label and flag 1 hides the apply card; any other value
            // shows both.
            mApplyStatus.setVisibility(mParam.getVolunteerProgramReg()==0?View.GONE:View.VISIBLE);
            //预报名不需要手动报名
            mApplyRootView.setVisibility(mParam.getVolunteerProgramReg()==1?View.GONE:View.VISIBLE);

            //联系电话显示颜色 和内容
            int applyColor = getResources().getColor(R.color.activity_info_content_color);
            // Muted grey used while the phone number is still locked.
            int unApply = Color.parseColor("#A8B4C4");
            mProjectContactType.setContentTextColor((isApplySuccess ||
                    mParam.getVolunteerProgramReg() == 1) ? applyColor : unApply);
            String showPhoneType="报名成功可查看";
            // The number is shown only after an application succeeded on this page or when the
            // flag is 1; otherwise the prompt text appears in the muted colour.
            if(isApplySuccess || mParam.getVolunteerProgramReg() == 1){
                showPhoneType=mParam.getProgramContactPersonPhone();
            }
            mProjectContactType.setContent(showPhoneType);//申请成功或预报名情况下显示

            mProjectId.setContent(mParam.getProgramID());
            mProjectType.setContent(mParam.getProgramType());
            mProjectHost.setContent(mParam.getGroupName());

            // Example: 12 volunteers and 30 places gives "12/30人", where "12" is large, bold and
            // dark and "/30人" takes the other colour.
            mProjectMaxPeople.setContent(getSpanText(""+mParam.getProgramVolunteerCount()
                    ,"/"+mParam.getPositionsAvailable()+"人"));
            mProjectServiceDate.setContent(mParam.getStartDate()+"-"+mParam.getEndDate());
            mProjectServiceTime.setContent(mParam.getStartTime()+"-"+mParam.getEndTime());
            mActivityIntroduce.setText(mParam.getProgramIntro());
            mProjectPlace.setContent(mParam.getProgramAddress());

            mProjectContact.setContent(mParam.getProgramContactPerson());

            // The same flag decides the trial-apply button below: 1 shows it, and any other value
            // hides it.
            mProjectReportType.setContent(mParam.getAllowInstantReg()==1?"开放报名":"仅限义工报名");

            mProjectAgeGroup.setContent(mParam.getRegAgeMin()+"至"+mParam.getRegAgeMax());

            //预报名才会显示
            mBtnApplyTest.setVisibility(mParam.getAllowInstantReg() == 1 ? View.VISIBLE : View.GONE);

            // Runs last so all fields are set before a flag-1 program forwards away; it is also
            // reached after each refetch.
            jumpToApplyDetailPage();
        }

    }

    /**
     * The count part covers [0, countText.length()) and the suffix covers the rest. The true flag
     * makes 16 a dip size, so it scales with screen density. An empty count gives zero-length
     * spans, and the whole text takes the suffix style.
     */
    private SpannableString getSpanText(String countText, String suffixText) {
        SpannableString span = new SpannableString(countText+suffixText);
        span.setSpan(new AbsoluteSizeSpan(16, true), 0, countText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, countText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 加粗
        span.setSpan(new StyleSpan(Typeface.NORMAL), countText.length(), (countText+suffixText).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 正常
        span.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.black_tran)),0,countText.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.line_pup)),countText.length(),(countText+suffixText).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }


    /**
     * One handler for five views; the bindings class wires each view to it through debouncing
     * listeners.
     */
    @OnClick({R.id.ll_common_left_root, R.id.ll_common_right_root,R.id.btn_activity_detail_volunteer_apply,R.id.apply_to_test,R.id.project_activity_contact_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.project_activity_contact_type:
                callProjectContact();
                break;
            case R.id.apply_to_test:
                toApplyTest();
                break;
            case R.id.btn_activity_detail_volunteer_apply:
                //报名
                bindVolunteer();
                break;

            case R.id.ll_common_left_root:
                finish();
                break;
            case R.id.ll_common_right_root:
                //分享
                share();
                break;

        }
    }

    /**
     * 预报名拨打电话
     */
    private void callProjectContact() {
        // Empty or null phone numbers do nothing.
        // 只带 id 打开、活动还没取到或没取到时 mParam 为空，点了也不做什么
        if (mParam != null && (mParam.getVolunteerProgramReg() == 1 || isApplySuccess)) {
            // Same condition that unhides the number in initView, so a locked row does nothing
            // when tapped.
            String programContactPersonPhone = mParam.getProgramContactPersonPhone();
            if (!TextUtils.isEmpty(programContactPersonPhone)) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                // commitAllowingStateLoss lets the dialog be added even after the activity's state
                // was saved, where commit would throw.
                ft.add(CallPhoneDialog.newInstance(programContactPersonPhone), "callPhone");
                ft.commitAllowingStateLoss();
            }
        }
    }

    private void toApplyTest() {
        // 活动还没取到时不打开预约体验页：它要读带过去的活动
        if (mParam == null) {
            ToolToast.showShort("参数不正确");
            return;
        }
        //没有登录先登录微信
        Intent intent = new Intent(mActivity, AdvanceExperienceActivity.class);
        // Without a user id the login screen opens instead, still carrying the item, and isLogin
        // makes onResume refetch on return.
        if (TextUtils.isEmpty(MyApplication.userId)) {
            isLogin = true;
            intent = new Intent(mActivity, WXEntryActivity.class);
        }
        intent.putExtra(PARAM_ITEM_DETAIL,mParam);
        startActivity(intent);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // userId is part of the request, so after a login or binding detour the program is fetched
        // again for the now-known user.
        if (isLogin && mParam != null) {
            checkActivityStatus(mParam.getProgramID());
        }
    }

    /**
     * Picks the target by priority: a missing userId goes to login, otherwise a missing volunteer
     * id goes to binding, otherwise to apply confirmation. isLogin is set only by the volunteer id
     * check.
     */
    private void bindVolunteer() {
        Intent intent = new Intent(mActivity, ActivityApplyConfirmActivity.class);
        if (TextUtils.isEmpty(MyApplication.volunteerID)) {
            isLogin = true;
            intent = new Intent(mActivity, VolunteerBindActivity.class);
        }
        if (TextUtils.isEmpty(MyApplication.userId)) {
            // Checked last so that it overrides the binding choice.
            intent = new Intent(mActivity, WXEntryActivity.class);
        }
        intent.putExtra(PARAM_ITEM_DETAIL, mParam);
        startActivity(intent);
    }

    private void share() {
        if (mParam == null) {
            ToolToast.showShort("参数不正确");
            return;
        }
        // Two %s slots, filled in order with the web base URL and then the program id.
        String shareUrl="%s/volunteer/#/?programID=%s";
        shareDialogUtil = new ShareDialog2Util(this,
                String.format(shareUrl,MyApplication.BASE_WEBVIEW_URL,mParam.getProgramID())
                ,mParam.getProgramName(),mParam.getProgramIntro(),mParam.getProgramLogo());
        // mPageTitle is passed to the dialog as its anchor view.
        shareDialogUtil.showDialog(mPageTitle);
    }


    /**
     * 刷新活动详情界面
     */
    private void checkActivityStatus(String programID) {
        // Sends GET_PROGRAM with the id and current user id, works on an io thread and delivers on
        // the main thread. A reply with retCode "0" replaces mParam and reruns initView; a null
        // reply or any other code leaves the page as it is, and errors are only logged.
        Map<String, Object> param = new HashMap<>();
        param.put("cmd", "GET_PROGRAM");
        param.put("programID", programID);
        param.put("userId", MyApplication.userId);
        RxNetWorkService service = DataEngine2.getServiceApiByClass(RxNetWorkService.class);
        mCheckSubscription = service.getCommonResult(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VolunteerActivityDetailResult>() {
                    @Override
                    public void onStart() {
                        // onStart runs synchronously on the subscribing thread, which is the main
                        // thread for every caller here, before the io work begins.
                        mLoadView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onCompleted() {
                        mLoadView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoadView.setVisibility(View.GONE);
                        ToolLog.e(" getActivityList err :: " + e.getMessage());
                    }

                    @Override
                    public void onNext(VolunteerActivityDetailResult result) {
                        if (result != null && "0".equals(result.getRetCode())) {
                            VolunteerActivityDetailItem detailItem = result.getResult();
                            mParam = detailItem;
                            initView();
                        }
                    }
                });
    }

    /**
     * 预报名界面
     */
    private void jumpToApplyDetailPage() {
        // A VolunteerProgramReg of 1 hands the program id to ApplyInfoActivity under the extra key
        // "110" and closes this page.
        // 页面已在结束时（取回的活动重画已跳过的页面）不再打开第二个报名信息页
        if (mParam.getVolunteerProgramReg() == 1 && !isFinishing()) {
            Intent intent = new Intent(mActivity, ApplyInfoActivity.class);
            intent.putExtra(ApplyInfoActivity.APPLY_INFO, mParam.getProgramID());
            startActivity(intent);
            // Closing leaves ApplyInfoActivity in this page's place on the back stack.
            finish();
        }
    }


}
