/*
 * Withdrawal screen: it takes the balance and account ID from the launching intent, asks the
 * server for the user's cash-certification status each time the screen starts, and on the withdraw
 * button validates the amount and pay password locally before posting a withdrawal request. Both
 * network callbacks pass the raw response to the handler, using what 1 for the withdrawal and what
 * 2 for certification, so all parsing and view changes happen in handleMessage. The certification
 * result is kept only as the visibility of tvShow, and the click handler checks it. moneySum is
 * shared by onPause/onResume, the click handler, commit() and the success intent.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.util.StringUtils;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提現頁
 *
 */
public class ExtractMoneyActivity extends Activity implements View.OnClickListener{

    private final String TAG = "ExtractMoneyActivity";
    private TextView tvMenoyCount, tvTilte, tvShow;
    private Button btnExtract;
    private RelativeLayout layoutTlite, layoutSafety;

    private EditText editMoney, editPassword;
    /**
     * Trimmed amount text in yuan; written in onPause and on each withdraw click, then read by
     * commit() and passed on to CashSuccessActivity as "money".
     */
    private String moneySum = "";
    private String password = "";
    /** 账户ID */
    private String acctId = "";
    private MyApplication app;
    private Context context;
    /**余额  */
    private double balanceMoney;
    private AbHttpUtil mAbHttpUtil;
    private Dialog dialog;
    /**认证返回的信息   */
    private String realName;
    private String mobile;
    private String weixin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this line
        // must stay above it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_extract_money);
        context = this;
        app = (MyApplication) getApplication();
        // Registers this screen with the application's activity list; onDestroy and both finish
        // paths remove it again.
        app.addActivity(this);

        mAbHttpUtil = AbHttpUtil.getInstance(context);
        mAbHttpUtil.setTimeout(30000);
        // One progress dialog is shared by the certification query and the withdrawal request, so
        // either request shows and hides the same dialog.
        dialog = ProgressBarUtil.getProgressBar(context);

        if (savedInstanceState != null) {
			//恢复保存的状态
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}

        getIntentData();

        initUI();
    }

    @Override
    protected void onDestroy() {
        app.removeActivity(this);
        super.onDestroy();
    }

    /**
     * 获取上一页传递过来的余额和账户ID
     */
    private void getIntentData() {

        // A missing "balance" extra defaults to 0, so every positive amount then fails the balance
        // check in onClick; a missing "acctId" leaves acctId null.
        balanceMoney = getIntent().getDoubleExtra("balance", 0);
        acctId = getIntent().getStringExtra("acctId");
    }

    @Override
    protected void onStart() {
        super.onStart();
    	
        // Called from onStart instead of onCreate, so the certification status is fetched again
        // whenever the screen becomes visible, including on return from SecurityCenterActivity.
        initData();
    }
    /**
     * 首次加载数据
     */
    private void initData() {

        AbRequestParams params = new AbRequestParams();
        params.put("cmd", "GET_CASHAUTH");
        params.put("userId", MyApplication.userid);
        mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                dialog.show();
            }
            @Override
            public void onFinish() {
                dialog.dismiss();
            }
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(context, error.getMessage());
            }
            @Override
            public void onSuccess(int statusCode, String content) {

                Log.i(TAG, "首次加载数据后返回的json-->>"+content);
                // The response string travels as msg.obj with what 2; handleMessage parses it and
                // updates tvShow.
                Message msg = Message.obtain();
                msg.obj = content;
                msg.what = 2;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 处理提现和认证信息的网络请求结果
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {

            // what 1 carries the withdrawal response from commit() and what 2 carries the
            // certification response from initData().
            switch (msg.what) {
            case 1:
                String jsonStr = (String) msg.obj;

                try {
                    JSONObject js = new JSONObject(jsonStr);
                    if (js != null) {

                        // retCode "0" counts as a successful withdrawal: the entered amount goes
                        // to the success screen and this screen unregisters and finishes; any
                        // other code shows the server's retMsg.
                        if ("0".equals(js.getString("retCode"))) {
                            Intent it = new Intent(context, CashSuccessActivity.class);
                            it.putExtra("money", moneySum);
                            startActivity(it);
                            app.removeActivity(ExtractMoneyActivity.this);
                            finish();
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_left_out);
                        }else {
                            AbToastUtil.showToast(context, js.getString("retMsg"));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response that is not valid JSON, or lacks retCode, leaves the outcome
                    // unknown, so the toast tells the user to check the balance later.
                    AbToastUtil.showToast(context, "提现结果未知，请稍后查看账户余额");
                }
                break;

            case 2:
                try {

                    String json = (String) msg.obj;
                    JSONObject js = new JSONObject(json);
                    JSONObject resObj = js.getJSONObject("result");

                    realName = resObj.getString("realName");
                    mobile = resObj.getString("mobile");
                    weixin = resObj.getString("weixin");

                    // Certified only when none of the three fields equals "0"; for example weixin
                    // "0" keeps tvShow visible with the first-withdrawal prompt, and that blocks
                    // withdrawal in onClick. A parse error is caught below and leaves tvShow as
                    // the layout set it.
                    if (!"0".equals(realName) && !"0".equals(mobile) && !"0".equals(weixin)) {
                        setSafeType();
                    }else {
                        tvShow.setText("首次提现必须安全认证");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            default:
                break;
            }
        };
    };
    
    /**
     * 初始化控件
     */
    private void initUI() {
        
        tvMenoyCount = (TextView) findViewById(R.id.tv_money_count);
        // Plain string concatenation of the double, so a balance of 12.5 shows as "￥12.5".
        tvMenoyCount.setText("￥"+balanceMoney);    //设置可提现金额
        tvMenoyCount.setOnClickListener(this);
        
        layoutSafety = (RelativeLayout) findViewById(R.id.layout_safety_certification); //安全认证
        layoutSafety.setOnClickListener(this);
        
        btnExtract = (Button) findViewById(R.id.btn_extract_money);                     //提现按钮
        btnExtract.setOnClickListener(this);
        
        tvShow = (TextView) findViewById(R.id.tv_authenticate);                         //未认证提示信息
        
        editMoney = (EditText) findViewById(R.id.edit_money);                           //提现金额
        editPassword = (EditText) findViewById(R.id.edit_password);                     //支付密码
        
        layoutTlite = (RelativeLayout) findViewById(R.id.layout_title);
        layoutTlite.findViewById(R.id.backbtn).setOnClickListener(this);
        tvTilte = (TextView) layoutTlite.findViewById(R.id.title);
        tvTilte.setText("提现");
    }

    @Override
    protected void onResume() {
        
        super.onResume();
        
        if (StringUtils.isNull(moneySum)) {
            editMoney.setText(moneySum);
        }
    }

    /**
     * @Description 设置认证
     */
    private void setSafeType() {

        //认证成功，改变原有布局
        tvShow.setVisibility(View.GONE);
        findViewById(R.id.img_renzhen1).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        
        super.onPause();
        // Keeps the typed amount when the screen is paused, for example while
        // SecurityCenterActivity is open.
        moneySum = editMoney.getText().toString().trim();
    }
    
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.backbtn:
            app.removeActivity(this);
            finish();
            break;

        case R.id.layout_safety_certification:
            Intent intent = new Intent(this, SecurityCenterActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            
            break;
            
        case R.id.btn_extract_money: {

            moneySum = editMoney.getText().toString().trim();
            password = editPassword.getText().toString();

            // The visibility of tvShow is the only certification flag: setSafeType hides it once
            // all three certification fields are set.
            boolean isShow = tvShow.getVisibility() == View.VISIBLE ? true : false;

            // Checks run in this order: both fields non-empty, then amount format, then balance,
            // then certification, then password length. Only the first failure is reported.
            if (!StringUtils.isNull(moneySum) && !StringUtils.isNull(password)) {
                // The amount must match regex2 and must not be exactly "0": "12.5" and "0.35"
                // pass, while "012", "1.234" and ".5" fail.
                if (Pattern.matches(regex2, moneySum) && (!"0".equals(moneySum))) {
                    boolean isPay = balanceMoney >= Double.parseDouble(moneySum);
                    //填入的金额数字  小于或等于  可提现额时
                    if (isPay) {
                        //认证还没有成功，首次提现，先提示去做认证;认证成功了，继续网络访问。
                        if (isShow) {
                            AbToastUtil.showToast(context, "亲，请先进行安全认证哟");
                        } else {
                            // Length 6 is the only check applied to the password before it is
                            // sent.
                            if (password.length() == 6) {
                                commit();
                            }else {
                                AbToastUtil.showToast(context, "支付密码必须是6位数字");
                            }
                        }
                    }else {
                        AbToastUtil.showToast(context, "可用余额不足");
                    }
                }else {
                    AbToastUtil.showToast(context, "请输入正确的金额");
                }
            }else {
                AbToastUtil.showToast(context, "提现金额或密码不能为空");
            }
        }
            break;

        default:
            break;
        }
    }
    /**
     * 提现
     */
    private void commit() {

        AbRequestParams params = new AbRequestParams();
        params.put("cmd", "GET_CASH");
        params.put("userId", MyApplication.userid);
        params.put("acctId", acctId);
        // Converts yuan to the smallest unit, rounding away floating error: "12.34" becomes 1234,
        // and the (double) cast makes the sent string "1234.0".
        params.put("cash", (double) Math.round(Double.parseDouble(moneySum)*100)+"");		//提现金额
        params.put("acctType", "12");
        params.put("payPwd", password);
        mAbHttpUtil.post(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                dialog.show();
            }
            @Override
            public void onFinish() {
                // Dismisses the dialog only while it is still showing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(context, error.getMessage());
            }
            @Override
            public void onSuccess(int statusCode, String content) {

                Log.i(TAG, "申请提现接口返回的json："+content);
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = content;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     *金额的单位为元   第一位为1-9的数字或者0  小数点后有一位或者两位
     */
    private String regex2 = "^(([1-9]\\d*)|0)(\\.\\d{2}|\\.\\d{1})?$";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存UI状态变化
        SaveInstanceStateUtil.saveInstanceState(outState);
    }

}
