/*
 * Changes the user's sex, stored as "0" when the selected radio reads 男 and "1" otherwise.
 * initView checks the radio matching MyApplication.sex, onCheckedChanged keeps the sex field in
 * step with the selection, and 保存 sends it as a GET with cmd USER_MODIFY. handler gets the
 * response on the thread that created the activity. On retCode "0" it sets result code 6, stores
 * sex in MyApplication.sex and the USER_MESSAGE preferences, and closes the screen.
 */
package com.solvodex.lingyou.activity.meui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.util.FileUtil;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description "修改性别"
 */
public class AlertSexActivity extends Activity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    // 用户修改的性别
    private String sex = "0";

    // 全局控件
    private MyApplication app;
    private Context context;

    private RadioGroup group;
    /**
     * radio is reassigned to the selected button on every selection change.
     */
    private RadioButton radio, radionan, radionv;

    // 联网请求控件
    private AbHttpUtil mAbHttpUtil;
    /**
     * Shown in the listener's onStart and dismissed in onFinish.
     */
    private Dialog dialog;

    private LinearLayout backbtn, rightbtn;

    // 保存用户信息
    private SharedPreferences share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must precede setContentView; initView fills the layout's own title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_alert_sex);

        // 获取application
        app = (MyApplication) getApplication();
        context = this;

        app.addActivity(this);

        mAbHttpUtil = AbHttpUtil.getInstance(getApplicationContext());
        // 设置超时时间
        mAbHttpUtil.setTimeout(30000);
        mAbHttpUtil.setEncode("UTF-8");

        // 获取Dialog控件
        dialog = ProgressBarUtil.getProgressBar(context);

        // Opened once here; handler uses it to save the new sex.
        share = getSharedPreferences("USER_MESSAGE", MODE_PRIVATE);

        if (savedInstanceState != null) {
            SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
        }

        // 初始化界面
        initView();
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("修改性别");

        backbtn = (LinearLayout) findViewById(R.id.backbtn);
        backbtn.setOnClickListener(this);
        rightbtn = (LinearLayout) findViewById(R.id.rightbtn);
        rightbtn.setOnClickListener(this);
        // Padding plus the code-built 保存 label make rightbtn the save button.
        rightbtn.setPadding(20, 0, 20, 0);
        // 使右边按钮容纳图片或TextView
        TextView right = new TextView(context);
        right.setText("保存");
        right.setTextSize(16);
        right.setTextColor(getResources().getColor(R.color.white));
        rightbtn.addView(right);
        group = (RadioGroup) findViewById(R.id.radioGroup1);
        // The listener is attached before the setChecked calls below, so the initial check also
        // runs onCheckedChanged and derives sex again from the button's text.
        group.setOnCheckedChangeListener(this);
        radionan = (RadioButton) findViewById(R.id.radio0);
        radionv = (RadioButton) findViewById(R.id.radio1);

        // If MyApplication.sex is empty, no button is checked and sex stays "0". A value other
        // than "0" or "1" checks no button, but it is kept in sex and sent unchanged.
        if (!"".equals(MyApplication.sex)) {
            sex = MyApplication.sex;
            if ("0".equals(sex)) {
                radionan.setChecked(true);
            } else if ("1".equals(sex)) {
                radionv.setChecked(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightbtn:

                // There is no validation: the current sex is sent even if the selection was not
                // changed.
                commit();
                break;

            case R.id.backbtn:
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
        // When BASE_URL is empty, SaveInstanceStateUtil.setData runs before BASE_URL is read for
        // the request.
        if (TextUtils.isEmpty(MyApplication.BASE_URL))
            SaveInstanceStateUtil.setData(this);
        // 声明参数类
        AbRequestParams params = new AbRequestParams();
        params.put("cmd", "USER_MODIFY");
        params.put("id", MyApplication.userid);
        params.put("sex", sex);
        // Sent as a GET; the body goes on to handler unparsed.
        mAbHttpUtil.get(MyApplication.BASE_URL, params,
                new AbStringHttpResponseListener() {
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

                        // Failures show the throwable's message, and handler is not reached.
                        AbToastUtil.showToast(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Message msg = Message.obtain();
                        msg.obj = content;
                        msg.what = 1;
                        // what = 1 is the only case handler handles.
                        handler.sendMessage(msg);
                    }
                });
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:// 请求返回
                    String content = (String) msg.obj;
                    try {
                        JSONObject json = new JSONObject(content);
                        // retCode "0" is success; any other code leaves the screen open and only
                        // shows retMsg.
                        if ("0".equals(json.getString("retCode"))) {

                            FileUtil.hintKbOne(context);
                            Intent it = new Intent();
                            // Result code 6 carries no extras. The new value is placed in
                            // MyApplication.sex and the "sex" preference just below.
                            AlertSexActivity.this.setResult(6, it);

                            MyApplication.sex = sex;
                            SharedPreferences.Editor editor = share.edit();
                            editor.putString("sex", MyApplication.sex);
                            editor.commit();
                            app.removeActivity(AlertSexActivity.this);
                            AlertSexActivity.this.finish();
                            overridePendingTransition(R.anim.slide_in_left,
                                    R.anim.slide_out_right);
                        }
                        // retMsg is shown whether or not the change succeeded.
                        AbToastUtil.showToast(context, json.getString("retMsg"));
                    } catch (JSONException e) {
                        // Here a bad body is only logged, and no toast appears.
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Example: selecting the button whose text is "男" sets sex to "0"; a button with any other
        // text sets "1".
        radio = (RadioButton) findViewById(checkedId);
        if (radio.getText().toString().equals("男")) {
            sex = "0";
        } else {
            sex = "1";
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves into the bundle through the utility that restores it in onCreate.
        SaveInstanceStateUtil.saveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Unregisters on every destroy, whether the screen closed via back, via handler, or by the
        // system.
        app.removeActivity(this);
        super.onDestroy();
    }

}
