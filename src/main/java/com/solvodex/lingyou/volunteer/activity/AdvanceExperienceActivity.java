/*
 * Lets a user book a volunteer activity by entering a name, phone number and message, with an SMS
 * code step when no mobile number is stored. initParms copies the program fields out of the
 * intent's detail item. doBusiness binds the views and prefills the name and phone from
 * MyApplication, locking each field it fills; it reads programAddress, so initParms must have run
 * first. The code button validates the number, starts a 60-second countdown on the button and
 * sends SEND_SMS through NetworkUtil. submit validates the form and sends ADD_PROGRAMS_VOLUNTEER
 * through Retrofit, and on retCode "0" posts an item carrying only the program ID on EventBus.
 */
package com.solvodex.lingyou.volunteer.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.BaseActivity;
import com.solvodex.lingyou.bean.AdvanceExperienceBean;
import com.solvodex.lingyou.bean.VolunteerActivityDetailItem;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.NetworkUtil;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolValidate;
import com.solvodex.lingyou.util.countdown.CountDownTimerUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 类描述：预约体验
 */
public class AdvanceExperienceActivity extends BaseActivity {
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_describe)
    EditText tvDescribe;
    @BindView(R.id.getCode_btn)
    Button getCodeBtn;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.codeLayout)
    LinearLayout codeLayout;
    /**
     * A new countdown is created for each code request, and onDestroy cancels it.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    private Context mContext;
    private String programID;
    private String programName;
    private String endDate;
    private Dialog progressDialog;
    private String programAddress;
    private String userName;
    private String userPhone;

    private boolean mIsbindPhone;

    @Override
    public int bindLayout() {
        return R.layout.activity_advance_experience;
    }

    @Override
    public void initParms(Bundle parms) {
        // The "param_item_detail" extra must be present, because its getters are called directly
        // below.
        VolunteerActivityDetailItem common_param = (VolunteerActivityDetailItem) getIntent().getSerializableExtra("param_item_detail");
        programID = common_param.getProgramID();
        programName = common_param.getProgramName();
        // This program end date is sent as endDate in the sign-up request.
        endDate = common_param.getProgramEndDate();
        programAddress = common_param.getProgramAddress();
        userName = common_param.getUserName();
        userPhone = common_param.getUserPhone();
    }

    @Override
    public void initView(View view) {
        hiddeTitleBar();
    }

    @Override
    public void doBusiness(Context mContext) {
        this.mContext = mContext;
        // Views are bound here, so no @BindView field can be used before doBusiness runs.
        ButterKnife.bind(this);
        // The dialog is built once here and reused for every submit.
        progressDialog = ProgressBarUtil.showDialog(mContext, R.string.progressMessage);
        if(!TextUtils.isEmpty(programAddress)){
            tvLocation.setText(programAddress);
        }
        // A known real name is shown and locked; otherwise the user must type one.
        if(!TextUtils.isEmpty(MyApplication.realName)){
            etName.setText(MyApplication.realName);
            etName.setEnabled(false);
        }else {
            etName.setEnabled(true);
        }
        // A stored mobile number removes the need for SMS verification, so the phone is locked and
        // the code row hidden. Without one, the phone is editable and the code row is shown.
        if(!TextUtils.isEmpty(MyApplication.mobile)){
            etPhone.setText(MyApplication.mobile);
            etPhone.setEnabled(false);
            codeLayout.setVisibility(View.GONE);
        }else {
            etPhone.setEnabled(true);
            codeLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.toolbar, R.id.getCode_btn, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar:
                finish();
                break;
            case R.id.getCode_btn://获取验证码
                String mobile = etPhone.getText().toString();
                // The first test catches empty input. The second accepts only exactly 11
                // characters, so a 10-character entry is rejected; the content is not checked
                // here.
                if ("".equals(mobile) || mobile.length() < 1) {
                    ToastUtil.showToast(this, R.string.fast_login_please_input_tel);
                    return;
                }
                if (mobile.length() != 11) {
                    ToastUtil.showToast(this, R.string.fast_login_tel_error);
                    return;
                }
                //计时,点击获取验证码后开始计时
                mCountDownTimerUtils = new CountDownTimerUtils(getCodeBtn, 60000L, 1000L);
                mCountDownTimerUtils.start();
                getCode(mobile);
                break;
            case R.id.submit_btn:
                submit();
                break;
        }
    }

    private void getCode(String mobile){
        HashMap<String, String> params = new HashMap<>();
        params.put("cmd", "SEND_SMS");
        params.put("mobile", mobile);
        params.put("type", "3");
        NetworkUtil.getInstance().send(params, new NetworkUtil.NetworkCallbackListener() {
            @Override
            public void response(String result) {
                disposeResult(result);
            }

            @Override
            public void onError(String error) {
                // Turns the code button back on after a failed send, so the user can request
                // again.
                getCodeBtn.setEnabled(true);
                ToastUtil.showToast(mContext,error);
            }
        });
    }


    /**
     * Reads retCode from the JSON reply. "0" shows retMsg and leaves the button alone, "10"
     * re-enables it and shows retMsg, and any other code re-enables it silently. A reply that is
     * not a JSON object, or lacks retMsg, throws inside the try, and the catch re-enables the
     * button.
     */
    private void disposeResult(String result) {
        try {
            JSONObject jsonObject=(JSONObject)JSON.parse(result);
            String retCode = (String) jsonObject.get("retCode");
            if ("0".equals(retCode)) {
                ToastUtil.showToast(mContext,jsonObject.get("retMsg").toString());
            } else if("10".equals(retCode)){
                getCodeBtn.setEnabled(true);
                ToastUtil.showToast(mContext,jsonObject.get("retMsg").toString());
            }else {
                getCodeBtn.setEnabled(true);
            }
        } catch (Exception e) {
            getCodeBtn.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Checks, in order: empty name, empty phone, then the phone format through ToolValidate. The
     * first failure shows a toast and nothing is sent. The SMS code and message are not checked
     * and may be sent empty.
     */
    public void submit(){
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String describe = tvDescribe.getText().toString().trim();

        if(TextUtils.isEmpty(name)){
            ToastUtil.showToast(this,"姓名不能为空");
        }else if(TextUtils.isEmpty(phone)){
            ToastUtil.showToast(this,"联系电话不能为空");
        }else if(!ToolValidate.isMobileNo(phone)){
            ToastUtil.showToast(this,"电话号码格式不正确");
        }else {
            Map<String, Object> params = new HashMap<>();
            // Sends the same cmd as the confirm screen, with the form's name, mobile, SMS code and
            // message added.
            params.put("cmd", "ADD_PROGRAMS_VOLUNTEER");
            params.put("mobile", phone);
            params.put("smsCode", code);
            params.put("message", describe);
            params.put("name", name);
            params.put("userId", MyApplication.userId);
            params.put("programID", programID);
            params.put("programName", programName);
            params.put("endDate", endDate);
            // Shown only after validation passes. Each branch of onResponse and onFailure
            // dismisses it.
            progressDialog.show();

            Call<AdvanceExperienceBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).advanceExperience(params);
            call.enqueue(new Callback<AdvanceExperienceBean>() {
                @Override
                public void onResponse(Call<AdvanceExperienceBean> call, Response<AdvanceExperienceBean> response) {
                    AdvanceExperienceBean u = response.body();
                    // A null body, as Retrofit returns for a non-2xx status, only dismisses the
                    // dialog and shows no message.
                    if (u == null) {
                        progressDialog.dismiss();
                        return;
                    }
                    if("0".equals(u.getRetCode())){
                        ToastUtil.showToast(mContext,"报名成功，请在活动开始前与联系人确认报名信息");
                        // Subscribers receive a new item with only programID set, so they can rely
                        // on nothing else in it.
                        VolunteerActivityDetailItem item=new VolunteerActivityDetailItem();
                        item.setProgramID(programID);
                        EventBus.getDefault().post(item);
                        finish();
                    }else {
                        ToastUtil.showToast(mContext,u.getRetMsg());
                    }
                    progressDialog.dismiss();
                }
                @Override
                public void onFailure(Call<AdvanceExperienceBean> call, Throwable t) {
                    // The failure is logged and the dialog closed, but the user sees no message.
                    ToolLog.e("预约体验返回的数据错误:", t.getMessage());
                    progressDialog.dismiss();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so it stops updating the button after the screen is destroyed.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        super.onDestroy();
    }

}
