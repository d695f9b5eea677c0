/*
 * Lets a signed-in user change their password. initView finds the three input fields and the root
 * layout and makes this activity the submit button's click listener. submit reads the fields that
 * initView set, so it only works after initView has run. It checks the input, sends the
 * USER_MODIFYPWD command through the Retrofit UserNetWorkService, and the asynchronous callback
 * reports the outcome. The screen closes only when the server returns retCode "0".
 */
package com.solvodex.lingyou.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.BaseActivity;
import com.solvodex.lingyou.bean.UploadPwdBean;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolSnackbar;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout activityUpdatePwd;
    private EditText tvOldPwd;
    private EditText tvNewPwd;
    private EditText tvConfirmPwd;
    private Button submitBtn;

    @Override
    public int bindLayout() {
        return R.layout.activity_update_pwd;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void initView(View view) {
        initBackTitleBar("修改密码",getResources().getColor(R.color.black));
        setButtomLine(0);
        // The root layout is the anchor for every snackbar on this screen, for input errors and
        // server replies alike.
        activityUpdatePwd = (RelativeLayout) findViewById(R.id.activity_update_pwd);
        tvOldPwd = (EditText) findViewById(R.id.tv_old_pwd);
        tvNewPwd = (EditText) findViewById(R.id.tv_new_pwd);
        tvConfirmPwd = (EditText) findViewById(R.id.tv_confirm_pwd);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit_btn :
                submit();
                break;
        }
    }

    private void submit(){
        // All three values are trimmed, so " abc " counts as three characters and outer spaces
        // never reach the server.
        final String oldPwd = tvOldPwd.getText().toString().trim();
        String newPwd = tvNewPwd.getText().toString().trim();
        String confirm = tvConfirmPwd.getText().toString().trim();
        // The checks run in order, and the first one that fails shows its message and stops
        // without a request.
        if("".equals(oldPwd) || oldPwd.length() < 1){
            ToolSnackbar.showSnackbar(activityUpdatePwd, "请输入旧密码");
            return;
        } else if(TextUtils.isEmpty(newPwd)){
            ToolSnackbar.showSnackbar(activityUpdatePwd, "请输入新密码");
            return;
        } else if(newPwd.length() <= 5 || newPwd.length() >= 16){
            ToolSnackbar.showSnackbar(activityUpdatePwd, "请输入6~15的密码");
            return;
        }else if("".equals(confirm) || confirm.length() < 1){
            ToolSnackbar.showSnackbar(activityUpdatePwd, "请输入确认密码");
            return;
        } else if(!newPwd.equals(confirm)){
            ToolSnackbar.showSnackbar(activityUpdatePwd, "两次输入的密码不一致");
            return;
        }

        Map<String, Object> map =  new HashMap<>();
        map.put("cmd", "USER_MODIFYPWD");
        // userId comes from the static field on MyApplication rather than from this screen's
        // extras.
        map.put("userId", MyApplication.userId);
        map.put("oldPwd", oldPwd);
        map.put("newPwd", newPwd);

        // enqueue returns at once, and the result arrives later in one of the two callbacks below.
        Call<UploadPwdBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).updatePwd(map);
        call.enqueue(new Callback<UploadPwdBean>() {
            @Override
            public void onResponse(Call<UploadPwdBean> call, Response<UploadPwdBean> response) {
                UploadPwdBean uploadPwdBean = response.body();
                // Retrofit gives a null body for a non-2xx HTTP reply or an empty body, and both
                // cases show the generic retry message.
                if(uploadPwdBean == null){
                    ToolSnackbar.showSnackbar(activityUpdatePwd, "修改失败，请稍后重试");
                    return;
                }
                // Only "0" means success; any other code shows the server's retMsg and keeps the
                // screen open for another try.
                if("0".equals(uploadPwdBean.getRetCode())){
                    ToolSnackbar.showSnackbar(activityUpdatePwd, "修改成功");
                    // The toast is shown as well as the snackbar because the snackbar is attached
                    // to this screen's layout, which goes away when finish runs.
                    ToastUtil.showToast(UpdatePwdActivity.this, "修改成功");
                    finish();
                } else {
                    ToolSnackbar.showSnackbar(activityUpdatePwd, uploadPwdBean.getRetMsg());
                }
            }

            @Override
            public void onFailure(Call<UploadPwdBean> call, Throwable t) {
                // A network failure is logged and shown to the user, and the screen
                // stays open.
                ToolLog.e("返回修改密码错误:", t.getMessage());
                ToolSnackbar.showSnackbar(activityUpdatePwd, "网络错误，请稍后重试");
            }
        });
    }
}
