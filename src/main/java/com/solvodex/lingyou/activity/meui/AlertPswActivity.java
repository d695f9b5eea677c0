/*
 * Lets the logged-in user change the login password. onClick checks the three trimmed fields, and
 * commit posts the old and new password with MyApplication.userid to MyApplication.BASE_URL. The
 * response listener only hands the body to handler, which runs on the thread that created the
 * activity. psw and oldpsw are fields because onClick fills them, commit sends them, and handler
 * later stores psw into MyApplication.psw and the USER_MESSAGE preferences, but only when retCode
 * is "0". The activity registers itself with the application in onCreate and unregisters on the
 * back button and in onDestroy.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description "修改密码"
 */
public class AlertPswActivity extends Activity implements View.OnClickListener {

    // 用户修改的旧密码和新密码
    private String psw, repsw, oldpsw;

    // 全局控件
    private MyApplication app;
    private Context context;
    private EditText oldEdit, pswEdit, repswEdit;
    private Button commitbtn;

    // 联网请求控件
    private AbHttpUtil mAbHttpUtil;
    private Dialog dialog;

    private AbStrUtil strUtil;

    private LinearLayout backbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android rejects the feature
        // request; the layout brings its own title bar, whose text initView sets.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_alert_psw);

        // 获取application
        app = (MyApplication) getApplication();
        context = this;

        app.addActivity(this);

        // The 30-second timeout and UTF-8 encoding are set on the instance returned here, which
        // commit then uses for its request.
        mAbHttpUtil = AbHttpUtil.getInstance(getApplicationContext());
        // 设置超时时间
        mAbHttpUtil.setTimeout(30000);
        mAbHttpUtil.setEncode("UTF-8");

        // 获取Dialog控件
        dialog = ProgressBarUtil.getProgressBar(context);

        strUtil = new AbStrUtil();

        // Only a recreated activity receives a bundle; it is handed back to SaveInstanceStateUtil,
        // which filled it in onSaveInstanceState.
        if (savedInstanceState != null) {
            SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
        }

        // 初始化界面
        initView();
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("修改登录密码");

        backbtn = (LinearLayout) findViewById(R.id.backbtn);
        backbtn.setOnClickListener(this);
        oldEdit = (EditText) findViewById(R.id.alert_psw_oldpsw);
        pswEdit = (EditText) findViewById(R.id.alert_psw_psw);
        repswEdit = (EditText) findViewById(R.id.alert_psw_repsw);
        commitbtn = (Button) findViewById(R.id.alert_psw_commmitbtn);
        commitbtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.alert_psw_commmitbtn:
                // All three values are trimmed, so a field holding only spaces becomes "" and is
                // reported as missing.
                oldpsw = oldEdit.getText().toString().trim();
                psw = pswEdit.getText().toString().trim();
                repsw = repswEdit.getText().toString().trim();
                if ("".equals(oldpsw) || oldpsw.length() < 1) {
                    AbToastUtil.showToast(context, "请输入旧密码");
                } else if ("".equals(psw) || psw.length() < 1) {
                    AbToastUtil.showToast(context, "请输入新密码");
                } else if ("".equals(repsw) || repsw.length() < 1) {
                    AbToastUtil.showToast(context, "请输入确认密码");
                } else if (psw.length() < 6 || psw.length() > 15) {
                    AbToastUtil.showToast(context, "请输入6~15位的密码");
                } else if (!psw.equals(repsw)) {
                    AbToastUtil.showToast(context, "两次输入的密码不一致");
                } else {
                    commit();
                }
                break;
            case R.id.backbtn:
                // Back closes the screen without any request and slides it out to the right.
                app.removeActivity(this);
                this.finish();
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
                break;
            default:
                break;
        }
    }

    private void commit() {
        // When BASE_URL is empty, SaveInstanceStateUtil.setData is called first, before BASE_URL
        // is read for the POST below.
        if (TextUtils.isEmpty(MyApplication.BASE_URL))
            SaveInstanceStateUtil.setData(this);
        // 声明参数类
        AbRequestParams params = new AbRequestParams();
        params.put("cmd", "USER_MODIFYPWD");
        params.put("userId", MyApplication.userid);
        params.put("oldPwd", oldpsw);
        params.put("newPwd", psw);
        // The request is a POST. The listener does no parsing, so JSON handling and preference
        // writes all happen in handler.
        mAbHttpUtil.post(MyApplication.BASE_URL, params,new AbStringHttpResponseListener() {
                    // 开始执行前
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onFinish() {
                        // 关闭进度对话框
                        if (dialog.isShowing())
                            dialog.dismiss();
                    }

                    // 失败，调用
                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        // Network or HTTP failures show the throwable's message, and handler is
                        // never reached.
                        AbToastUtil.showToast(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Message msg = Message.obtain();
                        msg.obj = content;
                        msg.what = 1;
                        // what = 1 is the only code handler acts on.
                        handler.sendMessage(msg);
                    }
                });
    }

    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:// 请求返回
                    String content = (String) msg.obj;
                    try {
                        JSONObject json = new JSONObject(content);
                        // retCode "0" means success: the new password replaces MyApplication.psw
                        // and the saved "psw" entry, then the screen closes. Any other code leaves
                        // the screen open with the fields as typed.
                        if ("0".equals(json.getString("retCode"))) {

                            MyApplication.psw = psw;
                            SharedPreferences share = getSharedPreferences(
                                    "USER_MESSAGE", MODE_PRIVATE);
                            SharedPreferences.Editor editor = share.edit();
                            editor.putString("psw", MyApplication.psw);
                            // Editor.commit writes the preference synchronously, so it is stored
                            // before finish runs.
                            editor.commit();
                            AlertPswActivity.this.finish();
                            overridePendingTransition(R.anim.slide_in_right,
                                    R.anim.slide_out_left);
                        }
                        // retMsg is shown after success and failure alike. A body that is not
                        // JSON, or lacks retCode or retMsg, goes to the catch instead.
                        AbToastUtil.showToast(context, json.getString("retMsg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AbToastUtil.showToast(context, "服务器返回数据异常");
                    }
                    break;
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves into the bundle through the same utility that restores it in onCreate.
        SaveInstanceStateUtil.saveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Unregisters however the activity ends, including after the back button has already
        // called removeActivity.
        app.removeActivity(this);
        super.onDestroy();
    }

}
