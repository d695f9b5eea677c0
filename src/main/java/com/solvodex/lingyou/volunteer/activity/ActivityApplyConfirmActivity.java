/*
 * Shows a confirmation screen for signing up to a volunteer activity and sends the sign-up
 * request. onCreate binds the views, then initData fills them from the VolunteerActivityDetailItem
 * passed under the "param_item_detail" extra, plus the volunteer number held on MyApplication. The
 * apply button calls applyActivity, which uses the same item, kept in mParam, to build an
 * ADD_PROGRAMS_VOLUNTEER request. A reply with retCode "0" posts mParam on the default EventBus
 * and closes the screen. Any other reply, or an error, only shows a toast and leaves the screen
 * open.
 */
package com.solvodex.lingyou.volunteer.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.bean.ConfirmApplyInfoBean;
import com.solvodex.lingyou.bean.VolunteerActivityDetailItem;
import com.solvodex.lingyou.network.DataEngine2;
import com.solvodex.lingyou.network.RxNetWorkService;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.view.LineItemView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 类描述：活动报名确认页面
 */
public class ActivityApplyConfirmActivity extends UmengBaseActivity
{

    @BindView(R.id.iv_common_right)
    ImageView mIvHeaderRight;
    @BindView(R.id.common_share_bottom_line)
    View mHeaderBottomLine;
    @BindView(R.id.tv_common_title)
    TextView mTvTitle;
    @BindView(R.id.activity_apply_confirm)
    LinearLayout activityApplyConfirm;
    @BindView(R.id.ll_loading_root)
    LinearLayout mLoadingRoot;
    @BindView(R.id.apply_activity_confirm_place)
    TextView mActivityPlace;
    @BindView(R.id.apply_activity_confirm_max_people)
    LineItemView mMaxPeople;
    @BindView(R.id.apply_activity_confirm_service_date)
    LineItemView mServiceDate;
    @BindView(R.id.apply_activity_confirm_service_time)
    LineItemView mServiceTime;
    @BindView(R.id.apply_activity_confirm_contact)
    LineItemView mContactName;
    @BindView(R.id.apply_activity_confirm_contact_phone)
    LineItemView mContactPhone;
    @BindView(R.id.apply_activity_confirm_volunteer_number)
    LineItemView mContactVolunteerNumber;//志愿者ID或者志愿者编号

    @BindView(R.id.btn_apply_activity_confirm)
    Button mBtnApply;


    /**
     * Detail item read from the launching intent. It stays null when the extra is missing, so
     * initData and applyActivity both check it before use.
     */
    VolunteerActivityDetailItem mParam;
    /**
     * Created once in onCreate, then shown and dismissed around the sign-up request.
     */
    private Dialog progressDialog;
    Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_confirm);
        progressDialog = ProgressBarUtil.showDialog(this, R.string.progressMessage);
        // Binding must follow setContentView so the annotated ids can be found, and must precede
        // initView and initData, which touch the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }


    private void initData()
    {
        // A missing extra yields null, and the screen then shows an error toast instead of filling
        // the rows.
        mParam= (VolunteerActivityDetailItem) getIntent().getSerializableExtra("param_item_detail");
        if (null==mParam){
            ToastUtil.showToast(mActivity,"参数信息错误");
        }else {
            mActivityPlace.setText(mParam.getProgramAddress());
            // With a volunteer count of 3 and 10 available positions this builds "3/10人".
            // getSpanText gives "3" the emphasized style and "/10人" the secondary style.
            mMaxPeople.setContent(getSpanText(mParam.getProgramVolunteerCount()+"","/"+mParam.getPositionsAvailable()+"人"));
            // Start and end values are joined with a hyphen exactly as they come from the item,
            // with no date formatting.
            mServiceDate.setContent(mParam.getStartDate()+"-"+mParam.getEndDate());
            mServiceTime.setContent(mParam.getStartTime()+"-"+mParam.getEndTime());
            mContactName.setContent(mParam.getUserName());
            mContactPhone.setContent(mParam.getUserPhone());
            // Taken from application-wide state rather than from the intent item.
            mContactVolunteerNumber.setContent(MyApplication.volunteerNumber);
        }
    }

    private void initView()
    {
        mLoadingRoot.setVisibility(View.VISIBLE);
        mHandler=new Handler();
        mIvHeaderRight.setVisibility(View.GONE);
        mHeaderBottomLine.setVisibility(View.VISIBLE);
        mLoadingRoot.setVisibility(View.GONE);
        mTvTitle.setText("活动报名确定");

    }
    /**
     * Joins two strings into one styled text: content0 is 16dp, bold and black_tran, and content1
     * is normal weight and line_pup. For "3" and "/10人", the range [0,1) gets the first style and
     * [1,5) the second. The exclusive-exclusive flags keep text inserted at a span's edge from
     * taking that span's style.
     */
    private SpannableString getSpanText(String content0,String content1)
    {
        SpannableString ss = new SpannableString(content0+content1);
        AbsoluteSizeSpan sizeSpan0 = new AbsoluteSizeSpan(16, true);
        ss.setSpan(sizeSpan0, 0, content0.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //加粗字体
        StyleSpan span1 = new StyleSpan(android.graphics.Typeface.BOLD);
        ss.setSpan(span1, 0, content0.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan span2 = new StyleSpan(android.graphics.Typeface.NORMAL);
        ss.setSpan(span2, content0.length(), (content0+content1).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(mActivity.getResources() .getColor(R.color.black_tran));
        //改变色彩
        ss.setSpan(colorSpan1, 0, content0.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(mActivity.getResources() .getColor(R.color.line_pup));
        //改变色彩
        ss.setSpan(colorSpan2, content0.length(), (content0+content1).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }
    /**
     * The back area finishes the screen; the confirm button starts the request.
     */
    @OnClick({R.id.ll_common_left_root, R.id.btn_apply_activity_confirm})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.ll_common_left_root:
                this.finish();
                break;
            case R.id.btn_apply_activity_confirm:
                applyActivity();
                break;
        }
    }

    /**
     * Re-checks mParam because the button can still be pressed after initData has failed to load
     * it.
     */
    private void applyActivity(){
        if (null==mParam){
            ToastUtil.showToast(mActivity,"参数信息错误");
            return;
        }

        Map<String, Object> param = new HashMap<>();
        param.put("cmd", "ADD_PROGRAMS_VOLUNTEER");
        param.put("userId", MyApplication.userId);
        param.put("programID", mParam.getProgramID());
        param.put("programName", mParam.getProgramName());
        // 活动的结束日期，和预约体验（AdvanceExperienceActivity）发的同一个命令一样
        param.put("endDate",mParam.getProgramEndDate());

        // Shown before subscribing. Both onNext and onError dismiss it, so it closes whichever way
        // the request ends.
        progressDialog.show();
        RxNetWorkService service = DataEngine2.getServiceApiByClass(RxNetWorkService.class);
        // The request runs on the IO scheduler and its callbacks run on the main thread, so they
        // can touch views and the dialog directly.
        service.confirmApplyInfo(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ConfirmApplyInfoBean>()
                {
                    @Override
                    public void onStart() {
                        // Keeps the button disabled while the request is in flight, so repeated
                        // taps do not send duplicate sign-ups.
                        mBtnApply.setEnabled(false);
                    }
                    @Override
                    public void onCompleted() {
                        mBtnApply.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        progressDialog.dismiss();
                        mBtnApply.setEnabled(true);
                        ToastUtil.showToast(mActivity,"报名失败");
                    }
                    @Override
                    public void onNext(ConfirmApplyInfoBean s)
                    {
                        // This default is shown only when the reply is null. Otherwise the
                        // server's retMsg is shown, whether or not the sign-up succeeded.
                        String showNoteMsg="报名失败";
                        if (s!=null){
                            showNoteMsg=s.getRetMsg();
                            // Only retCode "0" counts as success. EventBus subscribers receive the
                            // full detail item of the joined activity.
                            if (s.getRetCode().equals("0")){
                                EventBus.getDefault().post(mParam);
                                ActivityApplyConfirmActivity.this.finish();
                            }
                        }
                        // Also runs after finish() has been called, so on success the dialog is
                        // still dismissed and the server message is still shown.
                        progressDialog.dismiss();
                        ToastUtil.showToast(mActivity,showNoteMsg);
                    }
                });
    }
}
