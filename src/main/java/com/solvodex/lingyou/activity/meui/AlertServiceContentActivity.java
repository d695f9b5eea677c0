/*
 * Edits the user's service description. The EditText starts with MyApplication.serviceContent, and
 * the 保存 title-bar button sends the trimmed text as a GET with cmd USER_MODIFY. handler processes
 * the response on the thread that created the activity. On retCode "0" it returns result code 36
 * with the text under "service", updates MyApplication.serviceContent and the USER_MESSAGE
 * preferences, closes the screen, and posts a MyInformation on the default EventBus. service is a
 * field because onClick sets it and handler reads it after the request returns.
 */
package com.solvodex.lingyou.activity.meui;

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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.bean.MyInformation;
import com.solvodex.lingyou.util.FileUtil;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description "修改服务内容"
 */
public class AlertServiceContentActivity extends Activity implements
        View.OnClickListener {

    // 用户修改的服务内容
    private String service;

    // 全局控件
    private MyApplication app;

    private Context context;

    private EditText serviceEdit;

    // 联网请求控件
    private AbHttpUtil mAbHttpUtil;

    /**
     * The request listener shows this dialog in onStart and dismisses it in onFinish.
     */
    private Dialog dialog;

    private LinearLayout backbtn, rightbtn;

    /**
     * Opened once in onCreate; handler uses it to persist serviceContent.
     */
    private SharedPreferences share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must precede setContentView; the layout's own title view is filled
        // in initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_alert_service_content);

        // 获取application
        app = (MyApplication) getApplication();
        context = this;

        app.addActivity(this);

        // The timeout and encoding are set on this instance, which commit uses for its GET.
        mAbHttpUtil = AbHttpUtil.getInstance(getApplicationContext());
        // 设置超时时间
        mAbHttpUtil.setTimeout(30000);
        mAbHttpUtil.setEncode("UTF-8");

        // 获取Dialog控件
        dialog = ProgressBarUtil.getProgressBar(context);

        share = getSharedPreferences("USER_MESSAGE", MODE_PRIVATE);

        if (savedInstanceState != null) {
            SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
        }

        // 初始化界面
        initView();
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("服务内容");

        backbtn = (LinearLayout) findViewById(R.id.backbtn);
        backbtn.setOnClickListener(this);
        rightbtn = (LinearLayout) findViewById(R.id.rightbtn);
        rightbtn.setOnClickListener(this);
        // The padding and the 保存 label built in code turn rightbtn into the save button; its click
        // listener routes to onClick.
        rightbtn.setPadding(20, 0, 20, 0);
        // 使右边按钮容纳图片或TextView
        TextView right = new TextView(context);
        right.setText("保存");
        right.setTextSize(16);
        right.setTextColor(getResources().getColor(R.color.white));
        rightbtn.addView(right);
        serviceEdit = (EditText) findViewById(R.id.alert_servicecontent_edit);
        // Prefilling means saving without edits resends the current value.
        serviceEdit.setText(MyApplication.serviceContent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightbtn:
                service = serviceEdit.getText().toString().trim();
                // Trimmed text that is empty, such as "   ", is rejected. There is no length
                // limit.
                if ("".equals(service)) {
                    AbToastUtil.showToast(context, "请输入服务内容");
                } else {
                    commit();
                }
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
        params.put("serviceContent", service);
        // Parameters go out as a GET, and the listener only forwards the body to handler.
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

                        // Failures show the throwable's message, and handler is not called.
                        AbToastUtil.showToast(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Message msg = Message.obtain();
                        msg.obj = content;
                        msg.what = 1;
                        // what = 1 is the code handler matches.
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
                        // Only retCode "0" updates state and closes the screen; other codes just
                        // show retMsg.
                        if ("0".equals(json.getString("retCode"))) {

                            FileUtil.hintKbOne(context);
                            Intent it = new Intent();
                            it.putExtra("service", service);
                            // setResult comes before finish so that result code 36 and the
                            // "service" extra reach the caller.
                            AlertServiceContentActivity.this.setResult(36, it);

                            // The static is updated before the MyInformation below is built, so
                            // the posted event carries the new text.
                            MyApplication.serviceContent = service;
                            SharedPreferences.Editor editor = share.edit();
                            editor.putString("serviceContent",
                                    MyApplication.serviceContent);
                            editor.commit();
                            app.removeActivity(AlertServiceContentActivity.this);
                            AlertServiceContentActivity.this.finish();
                            // 重载我的资料
                            MyInformation infor = new MyInformation();
                            infor.setServiceContent(MyApplication.serviceContent);
                            infor.setSubscriptionPprice(MyApplication.price);
                            infor.setGoodlanguage(MyApplication.language);
                            infor.setSelfIntroduction(MyApplication.introduction);
                            infor.setBookingInformation(MyApplication.notice);
                            infor.setNickname(MyApplication.userName);
                            EventBus.getDefault().post(infor);
                            // The transition is set right after finish, so the closing screen
                            // slides out to the right.
                            overridePendingTransition(R.anim.slide_in_left,
                                    R.anim.slide_out_right);
                        }
                        // retMsg is shown on both success and failure.
                        AbToastUtil.showToast(context, json.getString("retMsg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A non-JSON body or a missing retCode or retMsg lands here.
                        AbToastUtil.showToast(context, "服务器返回数据异常");
                    }
                    break;
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SaveInstanceStateUtil.saveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Unregisters on every destroy, even when the back button or handler already called
        // removeActivity.
        app.removeActivity(this);
        super.onDestroy();
    }

}
