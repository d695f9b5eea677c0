/*
 * Feedback screen: the user types text, and the submit button sends it with the user's id as an
 * ADD_SUGGEST request. A reply with retCode "0" toasts success and closes the screen. Any other
 * code shows the server message, and a missing body or a network failure shows a failure toast.
 */
package com.solvodex.lingyou.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.BaseActivity;
import com.solvodex.lingyou.bean.UploadPwdBean;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolStatusBar;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @description：意见反馈
 */
public class AdviceFeedbackActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout activity_advice_feedback;
    private EditText etAdvice;
    private Button commitBtn;
    /**
     * Context used for toasts in the callbacks; initView sets it to this, and doBusiness replaces
     * it with the context it receives.
     */
    private Context mContext;

    @Override
    public int bindLayout() {
        return R.layout.activity_advice_feedback;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        this.mContext = this;

        initBackTitleBar("意见反馈", getResources().getColor(R.color.black));
        setButtomLine(0);

        activity_advice_feedback = (RelativeLayout) findViewById(R.id.activity_advice_feedback);

        etAdvice = (EditText) findViewById(R.id.et_advice);

        commitBtn = (Button) findViewById(R.id.commit_btn);
        commitBtn.setOnClickListener(this);

    }

    @Override
    public void doBusiness(Context mContext) {
        this.mContext = mContext;
        // When statusBarLightMode returns 0, the status bar is colored black instead.
        int state = ToolStatusBar.statusBarLightMode(this);
        if (state == 0) {
            ToolStatusBar.setStatusBarColor(this, R.color.black);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit_btn:
                submitAdvice();
                break;
        }
    }

    //提交建议
    private void submitAdvice() {
        String comment = etAdvice.getText().toString().trim();
        // The text is trimmed first, so input made only of spaces counts as empty and is rejected
        // before any request is built.
        if ("".equals(comment) || comment.length() < 1) {
            Toast.makeText(mContext, "反馈意见不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "ADD_SUGGEST");
        // userId is sent as-is, even when it is not set.
        params.put("userId",MyApplication.userId);
        params.put("content",comment);
        Call<UploadPwdBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).feedback(params);
        call.enqueue(new retrofit2.Callback<UploadPwdBean>() {
            @Override
            public void onResponse(Call<UploadPwdBean> call, Response<UploadPwdBean> response) {
                UploadPwdBean result = response.body();
                // A null body, as from an HTTP error status, is reported as a failed submission.
                if (result == null) {
                    ToastUtil.showToast(mContext,"提交失败");
                    return;
                }
                // retCode is compared as the string "0" here, and a null code falls to the else
                // branch.
                if ("0".equals(result.getRetCode())){
                    ToastUtil.showToast(mContext,"提交成功");
                    finish();
                }else {
                    ToastUtil.showToast(mContext,result.getRetMsg());
                }
            }

            @Override
            public void onFailure(Call<UploadPwdBean> call, Throwable t) {
                // Failures are logged and the user is told.
                ToolLog.e("返回意见反馈错误:",t.getMessage());
                ToastUtil.showToast(mContext,"提交失败");
            }
        });

    }
}
