/*
 * Settings screen that shows the app version and opens profile, password reset, feedback and about
 * pages, or logs in or out. Login state comes from MyApplication.userId. With an empty id, the
 * three account entries go to WXEntryActivity instead. The bottom button then starts login with
 * request code 100, so onActivityResult can relabel it on return. With an id set, the button asks
 * for confirmation, then clears the stored user, signs off analytics and logs out of the chat
 * client. It then finishes this screen and runs the live-module exit.
 */
package com.solvodex.lingyou.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.BaseActivity;
import com.solvodex.lingyou.live.utils.LiveLoginHelper;
import com.solvodex.lingyou.util.MyUtil;
import com.solvodex.lingyou.util.ToolHttp;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.util.ToolPhone;
import com.qd.recorder.utils.ToolSaveData;
import com.solvodex.lingyou.view.circle.RoundedImageView;
import com.solvodex.lingyou.view.togglebutton.ToggleButton;
import com.solvodex.lingyou.wxapi.WXEntryActivity;
import com.umeng.analytics.MobclickAgent;

public class SettingActivity extends BaseActivity implements View.OnClickListener{
    private Context mContext;
    private RelativeLayout aboutMeLayout,resetPwdLayout,userInfo,feedbackLayout;
    private RoundedImageView logo;
    private TextView tv_version_code;
    private Button exit_btn;
    private boolean isLogin;
    private ToggleButton toggleButton;
    private String userId;

    @Override
    public int bindLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        initBackTitleBar("设置", getResources().getColor(R.color.black));
        setButtomLine(0);
        logo = (RoundedImageView) findViewById(R.id.logo);
        tv_version_code = (TextView) findViewById(R.id.tv_version_code);
        resetPwdLayout = (RelativeLayout) findViewById(R.id.resetPwdLayout);
        feedbackLayout = (RelativeLayout) findViewById(R.id.feedbackLayout);
        aboutMeLayout = (RelativeLayout) findViewById(R.id.aboutMeLayout);
        userInfo = (RelativeLayout) findViewById(R.id.userInfo);
        exit_btn = (Button) findViewById(R.id.exit_btn);
        // The label is chosen once here from the current login state; only onActivityResult
        // changes it later.
        if ("".equals(MyApplication.userId)) {
            exit_btn.setText("登录");
        } else {
            exit_btn.setText("退出");
        }
        resetPwdLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        aboutMeLayout.setOnClickListener(this);
        userInfo.setOnClickListener(this);
        exit_btn.setOnClickListener(this);

        toggleButton = (ToggleButton) findViewById(R.id.toggleButton);
        toggleButton.setToggleOn();
        toggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {

            }
        });

    }

    @Override
    public void doBusiness(Context mContext) {
        this.mContext = mContext;

        // userId is read from saved data only when the network check passes; otherwise the field
        // keeps its previous value, null on first run.
        if (ToolHttp.checkNetwork())
            userId = ToolSaveData.getData(mContext,"userId");
        ToolImage.glideDisplayRoundedImage(mContext, "", logo);
        // The version name from ToolPhone is appended directly after the label, with no space
        // between them.
        tv_version_code.setText("版本"+ToolPhone.getVersionName(mContext));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.userInfo://个人资料
                // Profile, password and feedback share one rule: with no user id they forward to
                // WXEntryActivity instead, using the same forward call.
                if(!TextUtils.isEmpty(MyApplication.userId)){
                    getOperation().forward(UserInforActivity.class,1);
                }else{
                    getOperation().forward(WXEntryActivity.class,1);
                }
                break;
            case R.id.resetPwdLayout://重置密码
                if(!TextUtils.isEmpty(MyApplication.userId)){
                    getOperation().forward(UpdatePwdActivity.class,1);
                }else{
                    getOperation().forward(WXEntryActivity.class,1);
                }
                break;
            case R.id.feedbackLayout://建议反馈
                if(!TextUtils.isEmpty(MyApplication.userId)){
                    getOperation().forward(AdviceFeedbackActivity.class,1);
                }else{
                    getOperation().forward(WXEntryActivity.class,1);
                }
                break;
            case R.id.aboutMeLayout://关于我们
                // About is the only entry that opens without a login check.
                getOperation().forward(AboutMineActivity.class,1);
                break;
            case R.id.exit_btn://退出
                // Logged in, this confirms and logs out. Logged out, it opens WXEntryActivity for
                // a result so the label can be refreshed when it returns.
                if(!TextUtils.isEmpty(MyApplication.userId)){
                    exitApp();
                }else{
                    Intent intent = new Intent(this, WXEntryActivity.class);
                    startActivityForResult(intent, 100);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 100 sets the label from MyApplication.userId, whatever resultCode is.
        if (requestCode == 100) {
            exit_btn.setText(TextUtils.isEmpty(MyApplication.userId) ? "登录" : "退出");
        }
    }

    public void exitApp() {
        // The whole logout runs only from the positive button; the negative button just dismisses
        // and leaves all state untouched.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确定要退出登录吗?");
        builder.setMessage(getString(R.string.main_exit_sure));
        builder.setPositiveButton(getString(R.string.main_confirm),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Order of steps: local user data, analytics profile, chat login, then
                        // finish, and last the live-module exit with this activity as context.
                        MyUtil.clearUserInfo(SettingActivity.this);
                        dialog.dismiss();

                        /**
                         * 友盟统计账号登出
                         */
                        MobclickAgent.onProfileSignOff();

                        /*
                        清除用户的环信账号信息,退出账号
                         */
                        exitHX();
                        // finish only schedules the close, so executeExit below still runs with
                        // this activity as its context.
                        finish();
                        LiveLoginHelper.executeExit(SettingActivity.this);
                    }
                });
        builder.setNegativeButton(getString(R.string.main_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    private void exitHX(){
        // Logout is asynchronous and all three callbacks are empty, so exitHX returns at once and
        // the dialog handler finishes the screen without knowing the outcome.
        EMClient.getInstance().logout(false, new EMCallBack() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String arg1) {
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }
}
