/*
 * Shows the signed-in user's account-security status and opens the screens that change it:
 * real-name check, phone binding, WeChat binding, transaction password and a zhifubao account.
 * Each time the screen starts, it masks the locally stored zhifubao account and fetches a
 * GET_CASHAUTH status record. The shared handler parses that record on the UI thread, reveals the
 * bound phone and WeChat rows, and labels the password row. WeChat binding takes two steps: a
 * button sends an SDK authorization request, and a permission-guarded broadcast later delivers
 * openid, unionid and an avatar URL, which commit posts as USER_MODIFY. Both request listeners
 * pass the raw response text to the handler, tagged 1 for the bind reply and 2 for the status
 * load.
 */
package com.solvodex.lingyou.activity.guideui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.meui.AuthRealNameActivity;
import com.solvodex.lingyou.activity.meui.BindMobileActivity;
import com.solvodex.lingyou.util.CommonRequest;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityCenterActivity extends Activity implements OnClickListener {
    private final String TAG = "SecurityCenterActivity";
    private Context context;
    private TextView tvTilte;
    private Button btnName;
    private Button btnPhone;
    private Button btnWeiXin;
    private Button btnZhiFuBao;
    private ImageView imgZhiFuBao;
    private RelativeLayout layoutPassword;
    private LinearLayout layoutWeiXin;
    private ImageView imgWeiXin;
    private LinearLayout layoutPhone;
    private ImageView imgPhone;
    private LinearLayout layoutName;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvWeiXin;
    private MyApplication app;
    private TextView tvSet;
    private ImageView imgTou;
    /**
     * Holds the password row's label text, copied when the row is tapped; it decides which
     * password screen opens.
     */
    private String setPassword;
    private TextView tvNameRenZheng;
    private TextView tvZhiFuBao;
    private RelativeLayout RlBindZfb;

    private AbHttpUtil mAbHttpUtil;
    /**
     * One progress dialog is shared by the status load and the WeChat bind request, so each
     * listener shows and dismisses the same instance.
     */
    private Dialog dialog;

    // 实名验证
    private String realName;
    // 手机绑定
    private String mobile;
    // 微信绑定
    private String weixin;
    // 交易密码
    private String passwordFlag;
    private String userName;
    private String phone;
    private String wxName;
    private LinearLayout layoutShow;

    private IWXAPI api;
    public static String password = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_center);
        app = (MyApplication) getApplication();
        app.addActivity(this);
        context = this;
        mAbHttpUtil = AbHttpUtil.getInstance(context);
        // The timeout is in milliseconds: 30 * 1000 = 30000, that is 30 seconds for every request
        // made through this helper.
        mAbHttpUtil.setTimeout(30 * 1000);
        dialog = ProgressBarUtil.getProgressBar(context);
        // Shared state is restored before initUI and before any request reads
        // MyApplication.userid.
        if (savedInstanceState != null)
            SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
        initUI();

        // 广播
        registerRece();
        // 微信
        try {
            // If creation or registration throws, api stays null; bindWeiXin's catch then absorbs
            // the resulting NullPointerException, so the button does nothing.
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            api.registerApp("YOUR_WECHAT_APP_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the security-status record for MyApplication.userid; the parsing and view updates
     * happen in handler case 2.
     */
    private void initData() {
        AbRequestParams params = new AbRequestParams();
        params.put("cmd", "GET_CASHAUTH");
        params.put("userId", MyApplication.userid);
        mAbHttpUtil.get(MyApplication.BASE_URL, params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {
                        // The status panel is hidden at the start of each load and shown again
                        // only after a full parse succeeds, so a failed load or bad JSON leaves it
                        // hidden.
                        layoutShow.setVisibility(View.GONE);
                        dialog.show();
                    }

                    @Override
                    public void onFinish() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                            Throwable error) {
                        AbToastUtil
                                .showToast(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.i(TAG, "首次加载数据后返回的json-->>"
                                + content);
                        // The response text is passed to the handler tagged 2, so parsing and view
                        // changes run on the thread that owns the handler.
                        Message msg = Message.obtain();
                        msg.obj = content;
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }
                });
    }

    private void initUI() {
        tvTilte = (TextView) this.findViewById(R.id.title);
        tvTilte.setText("安全中心");
        this.findViewById(R.id.backbtn).setOnClickListener(this);
        btnName = (Button) this.findViewById(R.id.btn_renzheng);
        btnName.setOnClickListener(this);
        btnPhone = (Button) this.findViewById(R.id.btn_phone);
        btnPhone.setOnClickListener(this);
        btnWeiXin = (Button) this.findViewById(R.id.btn_weixin);
        btnWeiXin.setOnClickListener(this);
        btnZhiFuBao = (Button) this.findViewById(R.id.btn_zhifubao);
        btnZhiFuBao.setOnClickListener(this);
        layoutPassword = (RelativeLayout) this
                .findViewById(R.id.layout_password);
        layoutPassword.setOnClickListener(this);
        tvSet = (TextView) this.findViewById(R.id.tv_set);
        imgTou = (ImageView) this.findViewById(R.id.img_suo);

        // 显示
        layoutWeiXin = (LinearLayout) this.findViewById(R.id.layout_weixin);
        imgWeiXin = (ImageView) this.findViewById(R.id.img_weixin);

        imgZhiFuBao = (ImageView) this.findViewById(R.id.img_bind_zhifubao);

        layoutPhone = (LinearLayout) this.findViewById(R.id.layout_phone);
        imgPhone = (ImageView) this.findViewById(R.id.img_phone);

        tvName = (TextView) this.findViewById(R.id.tv_name);
        tvPhone = (TextView) this.findViewById(R.id.tv_phone);
        tvWeiXin = (TextView) this.findViewById(R.id.tv_weixin);
        tvZhiFuBao = (TextView) this.findViewById(R.id.tv_zfb_account);

        layoutName = (LinearLayout) this.findViewById(R.id.layout_name);
        tvNameRenZheng = (TextView) this.findViewById(R.id.tv_name1);

        layoutShow = (LinearLayout) this.findViewById(R.id.ll_show);

        //绑定支付宝
        RlBindZfb = (RelativeLayout) this.findViewById(R.id.rl_bind_zfb);
        RlBindZfb.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both checks run on every onStart, so returning from a bind or password screen refreshes
        // the displayed status without any result handling.
        checkBingZfb();
        initData();
    }

    /**
     * 检验支付宝是否绑定
     */
    private void checkBingZfb() {
        String account = CommonRequest.getData(context, MyApplication.userid,
                "zhifubao");
        // The stored value "0" marks an unbound account; any other value is treated as an account
        // string and masked.
        if ("0".equals(account)) {
            tvZhiFuBao.setText("未绑定");
        } else {
            tvZhiFuBao.setText(replaceString(account));
        }

    }

    /**
     * 星号显示支付宝账号
     * 
     * @param account 支付宝账号
     * @return 前五位之后用星号代替的账号
     */
    private String replaceString(String account) {
        // Each element of the split array at an index below 5 is copied, and every later one
        // becomes "*". For example, with single-character elements, "abcdefgh" becomes "abcde***".
        // A value of five or fewer elements comes back unmasked.
        String str = "";
        String[] strArray = account.split("");
        for (int i = 0; i < strArray.length; i++) {
            if (i < 5) {
                str = str + strArray[i];
            } else {
                str = str + "*";
            }
        }
        return str;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        app.removeActivity(this);
        super.onDestroy();

        // Unregisters the receiver that registerRece attached in onCreate; without this, the
        // registration would outlive the activity.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    private void registerRece() {
        Log.i(TAG, "注册广播");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solvodex.lingyou.BIND_WX_ACTION");
        // 注册广播
        registerReceiver(receiver, filter, "com.solvodex.lingyou.permission.BIND_WX", null);
    }

    /**
     * Avatar URL from the latest bind broadcast. commit reads it as a fallback icon, and handler
     * case 1 stores it, so it is shared between the receiver and the handler.
     */
    private String url = "";
    /**
     * Field initializers run at construction, before onCreate, so this receiver already exists
     * when registerRece passes it to registerReceiver.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                String openid = intent.getStringExtra("openid");
                url = intent.getStringExtra("headimgurl");
                String unionid = intent.getStringExtra("unionid");
                commit(openid, unionid);
            }
        }
    };

    /**
     * Sends USER_MODIFY for the current user. When openid is the empty string, only cmd and id are
     * sent and no WeChat fields are attached.
     */
    private void commit(String openid, String unionid) {
        AbRequestParams params = new AbRequestParams();
        params.put("cmd", "USER_MODIFY");
        params.put("id", MyApplication.userid);
        if (!"".equals(openid)) {
            Log.i(TAG, "--openid = " + openid);
            params.put("userLogin", openid);
            params.put("wxName", MyApplication.wxname);
            // MyApplication.headimgurl wins when it is non-empty. Otherwise the broadcast's
            // headimgurl is sent; for example, an empty application value and a broadcast URL u
            // gives icon = u.
            params.put("icon", "".equals(MyApplication.headimgurl) ? url
                    : MyApplication.headimgurl);
            params.put("unionid", unionid);
        }
        mAbHttpUtil.get(MyApplication.BASE_URL, params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onFinish() {
                        // Guarded with isShowing because the same dialog may already have been
                        // closed by the other request's onFinish.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                            Throwable error) {
                        AbToastUtil
                                .showToast(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.i(TAG, "绑定微信后返回的json-->>"
                                + content);
                        Message msg = Message.obtain();
                        msg.obj = content;
                        msg.what = 1;
                        // Tagged 1 so the handler treats the text as the bind reply rather than
                        // the status record.
                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * Created with the no-argument constructor during activity construction, so it uses the main
     * thread's looper and handleMessage runs on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            JSONObject obj;
            switch (msg.what) {
            case 1:
                String js = (String) msg.obj;
                try {
                    obj = new JSONObject(js);
                    // Preferences are written only when retCode is "0". retMsg is shown in either
                    // case, but a reply missing either key throws JSONException, so no toast
                    // appears.
                    if ("0".equals(obj.getString("retCode"))) {
                        SharedPreferences share = getSharedPreferences(
                                "USER_MESSAGE", MODE_PRIVATE);
                        SharedPreferences.Editor editor = share.edit();
                        editor.putInt("idtype", 1);
                        editor.putString("wxname", MyApplication.wxname);

                        // The broadcast avatar is saved only when the application has no avatar of
                        // its own, matching the icon choice made in commit.
                        if (MyApplication.headimgurl.equals("")) {
                            editor.putString("headimgurl", url);
                        }
                        editor.commit();
                    }
                    AbToastUtil.showToast(context, obj.getString("retMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    String json1 = (String) msg.obj;
                    JSONObject object = new JSONObject(json1);
                    // Every key below is read with getString, so any missing field throws. The
                    // catch then shows the load-failure toast, and the status panel stays hidden.
                    JSONObject resultJson = object.getJSONObject("result");
                    realName = resultJson.getString("realName");
                    mobile = resultJson.getString("mobile");
                    weixin = resultJson.getString("weixin");
                    passwordFlag = resultJson.getString("password");
                    userName = resultJson.getString("userName");
                    phone = resultJson.getString("phone");
                    wxName = resultJson.getString("wxName");

                    if (!"0".equals(realName)) {
                        // 实名状态在此不做显示
                        "1".equals(realName);
                    }
                    // Only the value "1" reveals the phone row; "0" and any other value leave the
                    // row as it is.
                    if (!"0".equals(mobile)) {
                        if ("1".equals(mobile)) {
                            // 手机号
                            showPhone();
                        }
                    }
                    if (!"0".equals(weixin)) {
                        if ("1".equals(weixin)) {
                            // 微信
                            showWeiXin();
                        }
                    }
                    // Only "0" counts as not set; every other value, including unexpected ones,
                    // shows the set label and the modify icon.
                    if ("0".equals(passwordFlag)) {
                        // 未设置
                        tvSet.setText("未设置");
                        imgTou.setImageResource(R.drawable.suo);
                    } else {
                        // 已设置
                        tvSet.setText("已设置");
                        imgTou.setImageResource(R.drawable.modify);
                    }
                    // Reached only after every field above parsed, which is why the panel becomes
                    // visible here and nowhere else.
                    layoutShow.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                    AbToastUtil.showToast(context, "数据加载失败");
                }
                break;
            }
        }

    };

    /**
     * 显示姓名
     */
    private void showName() {
        // Replaces the verify button and prompt with the verified icon and shows userName; it
        // depends on a successful status load having filled userName.
        layoutName.setVisibility(View.VISIBLE);
        tvNameRenZheng.setVisibility(View.GONE);
        this.findViewById(R.id.btn_renzheng).setVisibility(View.GONE);
        this.findViewById(R.id.img_renzhen).setVisibility(View.VISIBLE);
        tvName.setText(userName);
    }

    /**
     * 显示手机号
     */
    private void showPhone() {
        // Swaps the bind button for the bound icon and shows the phone value from the status load.
        // Nothing in this class hides these views again, so once revealed they stay visible while
        // the activity lives.
        layoutPhone.setVisibility(View.VISIBLE);
        btnPhone.setVisibility(View.GONE);
        imgPhone.setVisibility(View.VISIBLE);
        tvPhone.setText(phone);
        this.findViewById(R.id.tv_phone1).setVisibility(View.GONE);
    }

    /**
     * 显示微信
     */
    private void showWeiXin() {
        // Same swap as showPhone, for the WeChat row, using wxName from the status load.
        layoutWeiXin.setVisibility(View.VISIBLE);
        btnWeiXin.setVisibility(View.GONE);
        imgWeiXin.setVisibility(View.VISIBLE);
        tvWeiXin.setText(wxName);
        this.findViewById(R.id.tv_weixin1).setVisibility(View.GONE);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.backbtn:
            // Removes this activity from the application's list before finishing; the reverse
            // slide animation mirrors the one used when opening child screens.
            app.removeActivity(SecurityCenterActivity.this);
            finish();
            overridePendingTransition(R.anim.slide_in_left,
                    R.anim.slide_out_right);
            break;
        case R.id.btn_renzheng:
            // 实名认证
            Intent intent1 = new Intent(context, AuthRealNameActivity.class);
            intent1.putExtra("which", 2);
            startActivity(intent1);
            overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);

            break;
        case R.id.btn_phone:
            // 绑定手机
            Intent it3 = new Intent(SecurityCenterActivity.this,
                    BindMobileActivity.class);
            it3.putExtra("tag", 1);
            // Started with request code 23; the refresh in onStart picks up the new binding when
            // this screen becomes visible again.
            startActivityForResult(it3, 23);
            overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
            break;
        case R.id.layout_password:
            // 交易密码
            Intent intent = null;
            setPassword = tvSet.getText().toString();
            // The choice rests on the label the status load set. While it reads "未设置", the
            // set-password screen opens with type "1"; any other text opens the modify screen.
            if ("未设置".equals(setPassword)) {
                // go 交易密码
                intent = new Intent(SecurityCenterActivity.this,
                        SetTransactionPasswordActivity.class);
                intent.putExtra("type", "1");
            } else {
                // go 修改密码
                intent = new Intent(SecurityCenterActivity.this,
                        ModifyPasswordActivity.class);
            }
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
            break;
        case R.id.btn_weixin:
            // 绑定微信
            bindWeiXin();
            break;
        case R.id.rl_bind_zfb:
            // 绑定支付宝
            Intent ibank = new Intent(context,
                    BindingZhiFuBaoActivity.class);
            ibank.putExtra("bindType", "ok");
            // The user's name is passed only when the status load reported realName as "1". Before
            // a load completes, realName is null, so no name is sent.
            if ("1".equals(realName)) {
                ibank.putExtra("realName", userName);
            }

            startActivity(ibank);
            overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
            break;
        }
    }

    private void bindWeiXin() {
        // 微信授权
        try {
            // Requests user-info scope. This screen acts on the outcome only when a BIND_WX_ACTION
            // broadcast arrives carrying openid, headimgurl and unionid.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves shared state alongside the activity's own, so that onCreate can restore it before
        // initUI when the activity is recreated.
        SaveInstanceStateUtil.saveInstanceState(outState);
    }
}
