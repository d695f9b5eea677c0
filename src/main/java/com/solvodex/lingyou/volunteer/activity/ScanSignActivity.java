/*
 * Shows one program read from a scanned code and lets the current user check in or out of it.
 * initParms pulls ProgramID from the scan result extra. doBusiness then fires two independent
 * requests: one fills the title, group, dates, address, logo and state tag, and the other decides
 * which check button appears. Tapping a button sets action and calls signOrBack. On success it
 * fades a message in and out and then closes the activity. Every request sends programID and
 * MyApplication.userId, so programID has to be set before doBusiness runs.
 */
package com.solvodex.lingyou.volunteer.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.BaseActivity;
import com.solvodex.lingyou.bean.ActivityDetailsBean;
import com.solvodex.lingyou.bean.MyActivityApplyInfoBean;
import com.solvodex.lingyou.bean.SignOrBackBean;
import com.solvodex.lingyou.bean.SignStateBean;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.view.circle.RoundedImageView;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScanSignActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.image)
    RoundedImageView image;
    @BindView(R.id.tv_name)
    TextView tvTitle;
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.tv_zhuzhi)
    TextView tvZhuzhi;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.sign_btn)
    Button signBtn;
    @BindView(R.id.back_btn)
    Button backBtn;
    @BindView(R.id.tipMassageLayout)
    RelativeLayout tipMassageLayout;
    @BindView(R.id.tv_tipMessage)
    TextView tv_tipMessage;


    /**
     * Value of the ProgramID pair in the scan result; it stays null if no such pair exists and is
     * then sent as is by all three requests.
     */
    private String programID;
    /**
     * Set to "1" for check-in or "2" for check-out by onViewClicked just before signOrBack; the
     * callback reads it again to pick its message, so the latest tap decides the text.
     */
    private String action;
    /**
     * One dialog per startup request, so each callback dismisses only its own and the request that
     * finishes first does not hide the other's spinner.
     */
    private Dialog progressDialog;
    private Dialog progressDialog2;

    @Override
    public int bindLayout() {
        return R.layout.activity_scan_sign;
    }

    @Override
    public void initParms(Bundle parms) {
        // The extra is a query-like string such as "ProgramID=42&Type=1": splitting on & gives
        // pairs and splitting each on = gives key and value, so this yields "42". A value holding
        // another = is cut there, e.g. "ProgramID=a=b" gives "a", and the key match is exact and
        // case-sensitive.
        String[] string = getIntent().getStringExtra("result").split("&");
        for (int i = 0; i < string.length; i++) {
            String[] value = string[i].split("[=]");
            String key = value[0];
            if ("ProgramID".equals(key)) {
                programID = value[1];
                // Returns on the first match, so a later duplicate ProgramID pair is ignored and
                // the log below runs only when nothing matched.
                return;
            }
        }
        Logger.d("programID===="+programID);
    }

    @Override
    public void initView(View view) {
        this.hiddeTitleBar();
    }

    @Override
    public void doBusiness(Context mContext) {
        // Views must be bound before the toolbar listener and the request callbacks touch them.
        ButterKnife.bind(this);
        progressDialog = ProgressBarUtil.showDialog(mContext, R.string.progressMessage);
        progressDialog2 = ProgressBarUtil.showDialog(mContext, R.string.progressMessage);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both calls are enqueued at once and may complete in either order; neither uses the
        // other's result.
        getActivityDetails();
        getSignState();
    }


    public void getActivityDetails() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "GET_PROGRAM");
        params.put("userId", MyApplication.userId);
        params.put("programID", programID);
        progressDialog.show();
        Call<ActivityDetailsBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).getActivityDetails(params);
        call.enqueue(new Callback<ActivityDetailsBean>() {
            @Override
            public void onResponse(Call<ActivityDetailsBean> call, Response<ActivityDetailsBean> response) {
                ActivityDetailsBean info = response.body();
                // An empty body or missing result leaves the layout's default views in place and
                // only closes this request's spinner.
                if (info == null || info.getResult() == null) {
                    progressDialog.dismiss();
                    return;
                }
                MyActivityApplyInfoBean.ResultBean bean = info.getResult();
                String name = bean.getProgramName();
                String imagePath = bean.getProgramLogo();
                String startDate = bean.getStartDate();
                bean.getStartTime();
                String endDate = bean.getEndDate();
                bean.getEndTime();
                String address = bean.getProgramAddress();
                int state = bean.getProgramState();
                String groupName = bean.getGroupName();

                tvTitle.setText(name);
                tvZhuzhi.setText(groupName);
                // Shows start and end date joined by a hyphen with no spaces.
                tvDate.setText(startDate + "-" + endDate);
                tvLocation.setText(address);
                ToolImage.glideDisplayImage3(ScanSignActivity.this, imagePath, image);

                // Maps programState to a tag: 0 grey, 1 red, 2 purple; any other value keeps
                // whatever background the layout gave ivState.
                if (state == 0) {
                    ivState.setBackgroundResource(R.mipmap.tag_grey);
                } else if (state == 1) {
                    ivState.setBackgroundResource(R.mipmap.tag_red);
                } else if (state == 2) {
                    ivState.setBackgroundResource(R.mipmap.tag_purple);
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ActivityDetailsBean> call, Throwable t) {
                ToolLog.e("返回我的活动详情错误:", t.getMessage());
                progressDialog.dismiss();
            }
        });
    }

    public void getSignState() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "GET_PROGRAM_CHECKIN_STATE");
        params.put("userId", MyApplication.userId);
        params.put("programID", programID);
        progressDialog2.show();
        Call<SignStateBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).getSignState(params);
        call.enqueue(new Callback<SignStateBean>() {
            @Override
            public void onResponse(Call<SignStateBean> call, Response<SignStateBean> response) {
                SignStateBean info = response.body();
                if (info == null || info.getResult() == null) {
                    progressDialog2.dismiss();
                    return;
                }
                SignStateBean.ResultBean bean = info.getResult();
                String state = bean.getState();
                // State arrives as a string: "0" reveals the check-in button and "1" the check-out
                // button, each branch making only one visible and leaving the other as laid out;
                // any other value, e.g. "2", hides both so no action is offered.
                if ("0".equals(state)) {
                    signBtn.setVisibility(View.VISIBLE);
                } else if ("1".equals(state)) {
                    backBtn.setVisibility(View.VISIBLE);
                } else {
                    signBtn.setVisibility(View.GONE);
                    backBtn.setVisibility(View.GONE);
                }
                progressDialog2.dismiss();
            }

            @Override
            public void onFailure(Call<SignStateBean> call, Throwable t) {
                ToolLog.e("返回签到查询错误:", t.getMessage());
                progressDialog2.dismiss();
            }
        });
    }

    public void signOrBack() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "PUT_PROGRAM_CHECKINSTATE");
        params.put("userId", MyApplication.userId);
        params.put("action", action);
        params.put("programID", programID);
        Call<SignOrBackBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).signOrBack(params);
        call.enqueue(new Callback<SignOrBackBean>() {
            @Override
            public void onResponse(Call<SignOrBackBean> call, Response<SignOrBackBean> response) {
                SignOrBackBean info = response.body();
                // A null body, which Retrofit gives for a non-2xx reply, shows the HTTP status
                // message instead.
                if (info == null) {
                    ToastUtil.showToast(ScanSignActivity.this, response.message());
                    return;
                }
                // retCode "0" is success and starts the closing animation; any other code shows
                // the server's retMsg and keeps the screen open.
                if ("0".equals(info.getRetCode())) {
                    if ("1".equals(action)) {
                        startAnim("签到成功, 开始计算服务时长");
                    } else if ("2".equals(action)) {
                        startAnim("签退成功, 停止计算服务时长");
                    }
                } else {
                    ToastUtil.showToast(ScanSignActivity.this, info.getRetMsg());
                }
            }

            @Override
            public void onFailure(Call<SignOrBackBean> call, Throwable t) {
                // Failures are only logged; the user sees no message and the screen stays open.
                ToolLog.e("返回签到签退错误:", t.getMessage());
            }
        });
    }

    @OnClick({R.id.sign_btn, R.id.back_btn})
    public void onViewClicked(View view) {
        // The action code is stored first because signOrBack builds its request from the field,
        // not from a parameter.
        switch (view.getId()) {
            case R.id.sign_btn:
                action = "1";
                signOrBack();
                break;
            case R.id.back_btn:
                action = "2";
                signOrBack();
                break;
        }
    }


    /**
     * Fades the message in over 2.5 s, then starts a second 2.5 s fade-out from the first one's
     * end, so the screen closes about 5 s after success. Cancel and repeat are ignored, and
     * closing happens only in the inner end callback.
     */
    public void startAnim(String message) {
        tipMassageLayout.setVisibility(View.VISIBLE);
        tv_tipMessage.setText(message);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(tipMassageLayout, "alpha", 0,1);
        alphaAnimator.setDuration(2500);
        alphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(tipMassageLayout, "alpha", 1, 0);
                alphaAnimator.setDuration(2500);
                alphaAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        tipMassageLayout.setVisibility(View.GONE);
                        // After a successful check, finishing returns the user to the previous
                        // screen instead of refreshing the buttons here.
                        finish();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                alphaAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        alphaAnimator.start();

    }

}
