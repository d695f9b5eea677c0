/*
 * Lets a user sign in with a phone number and password. onClick checks the input locally before
 * calling executeNet, which posts the credentials to the login endpoint. On success the handler
 * stores the phone credentials and the user id read from the saved cookies, opens LiveActivity and
 * finishes this screen. getInitView must run before a login, because it sets the device id that
 * executeNet attaches to the request.
 */
package com.solvodex.lingyou.live;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.loopj.android.http.PersistentCookieStore;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.http.BaseResponseModel;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.utils.AppManager;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.utils.PreferenceUtils;
import com.solvodex.lingyou.live.widget.HnCircleImg;
import com.solvodex.lingyou.live.widget.HnEditText;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.List;

public class HnPhoneLoginActivity extends BaseActivity {
    @BindView(R.id.login_back_img)
    ImageView mLoginBackImg;
    @BindView(R.id.log_phone_et)
    HnEditText mLogPhoneEt;
    @BindView(R.id.log_password_et)
    HnEditText mLogPasswordEt;
    @BindView(R.id.log_forget_password)
    TextView mLogForgetPassword;
    @BindView(R.id.log_ensure_btn)
    TextView mLogEnsureBtn;
    @BindView(R.id.login_user_img)
    HnCircleImg mLoginUserImg;
    @BindView(R.id.login_back_tv)
    TextView mLoginBackTv;
    @BindView(R.id.logint_goregiter_tv)
    TextView mLogintGoregiterTv;
    @BindView(R.id.login_title_tv)
    TextView mLoginTitleTv;
    @BindView(R.id.log_line)
    View mLogLine;
    @BindView(R.id.login_top_rela)
    RelativeLayout mLoginTopRela;

    /**
     * Device identifier from HNUtil.getUniqueid. It is sent as "uniqueid" only when it is
     * non-empty.
     */
    private String mAndroidId;
    private boolean isSuccess = false;

    @Override
    public int getContextViewId() {
        return R.layout.activity_phone_login;
    }

    @Override
    public void getInitView() {
        mLoginTitleTv.setText(HnUiUtils.getString(R.string.log_title));
        mLogintGoregiterTv.setText(HnUiUtils.getString(R.string.log_register));
        // Read once at view setup, so every login attempt from this screen reuses the same value.
        mAndroidId = HNUtil.getUniqueid(HnPhoneLoginActivity.this);
        Logger.d("--手机唯一标识-->" + mAndroidId);

    }

    @Override
    public void getInitData() {

    }

    @OnClick({R.id.log_ensure_btn, R.id.logint_goregiter_tv, R.id.log_forget_password, R.id.login_back_img})
    public void onClick(View view) {
        // Both fields are read and trimmed before the switch, so even the back button reads them.
        // Leading and trailing spaces never count toward the checks below.
        String phoneStr = mLogPhoneEt.getText().toString().trim();
        String passwordStr = mLogPasswordEt.getText().toString().trim();
        switch (view.getId()) {
            case R.id.login_back_img:
                finish();

                break;
            case R.id.log_ensure_btn:
                // The confirm button loses focus here; executeNet later calls setEnabled(true) on
                // it.
                mLogEnsureBtn.setFocusable(false);


                // The phone must be eleven digits: a 1, then a digit from 3 to 8, then nine more
                // digits. For example, 13812345678 passes; 12812345678 and 1381234567 (ten digits)
                // fail and show the phone prompt.
                if (!TextUtils.isEmpty(phoneStr) && phoneStr.matches("^1[3-8]\\d{9}$")) {
                    if (TextUtils.isEmpty(passwordStr)) {
                        HnToast.showToastShort(HnUiUtils.getString(R.string.log_input_password));
                        return;
                    }

                    Logger.d("--密码长度-->" + passwordStr.length());
                    // Trimmed passwords from 6 to 18 characters are accepted. A 5-character or
                    // 19-character password shows the limit toast and stops before any request.
                    if (passwordStr.length() < 6 || passwordStr.length() > 18) {
                        HnToast.showToastShort(HnUiUtils.getString(R.string.log_input_password_limit));
                        return;
                    }
                    Logger.d("--密码长度-->" + passwordStr.length());
                } else {
                    HnToast.showToastShort(HnUiUtils.getString(R.string.log_input_phone));
                    return;
                }


                Logger.d("--账号--" + phoneStr);
                // Phone login sends the number as authtoken, the password as authsecret and the
                // type "phone". No nickname is passed.
                executeNet(phoneStr, passwordStr, "phone", null);
                break;
        }

    }


    /**
     * authtoken and authtype are always sent. authsecret and nick are added only when HNUtil
     * reports them non-empty, so one method can build requests both with and without a secret.
     */
    private void executeNet(String authtoken, String authsecret, String authtype, String nick) {
        RequestParam requestParams = RequestParam.builder(this);
        requestParams.put("authtoken", authtoken);
        if (HNUtil.isNotEmpty(authsecret)) {
            requestParams.put("authsecret", authsecret);
        }

        requestParams.put("authtype", authtype);
        if (HNUtil.isNotEmpty(nick)) {
            requestParams.put("nick", nick);
        }
        if (!TextUtils.isEmpty(mAndroidId)) {
            requestParams.put("uniqueid", mAndroidId);
        }
        Logger.d("--login参数--" + authtype);
        // Sends the request to /app/1/login, using "HnLoginActivity" as the tag string. The
        // handler parses replies as BaseResponseModel and routes them to hnSuccess or hnErr.
        CommonUtil.request(this, "/app/1/login", requestParams,
                "HnLoginActivity", new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {

                    @Override
                    public void hnSuccess(String response) {
                        Logger.d("---登录后服务器返回的数据---" + response);
                        // Credentials are saved only for the "phone" type, so another authtype
                        // would keep the previously stored phone, password and platform name.
                        if (authtype.equals("phone")) {
                            PreferenceUtils.setString(Constants.LOG_INFO.USER_PHONE, authtoken);
                            PreferenceUtils.setString(Constants.LOG_INFO.USER_PASSWORD, authsecret);
                            PreferenceUtils.setString(Constants.LOG_INFO.PLATFORMNAME, authtype);
                        }
                        // The user id is taken from the cookies kept by the loopj persistent
                        // store. If no uid cookie is found, USER_ID keeps its old value.
                        PersistentCookieStore myCookieStore = new PersistentCookieStore(HnUiUtils.getContext());
                        List<Cookie> cookies = myCookieStore.getCookies();
                        if (!TextUtils.isEmpty(CommonUtil.getCookieUid(cookies))) {
                            Logger.d("---login(cookies)---" + CommonUtil.getCookieUid(cookies) + "-456--" + Constants.SP.USER_ID);
                            PreferenceUtils.setString(Constants.SP.USER_ID, CommonUtil.getCookieUid(cookies));
                        }
                        // LiveActivity is opened before this activity is finished through
                        // AppManager, so there is no moment with neither screen on the stack.
                        openActivity(LiveActivity.class);
                        AppManager.getInstance().finishActivity(HnPhoneLoginActivity.class);
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        // On failure, only the server message is shown. The user stays on this
                        // screen with the entered values intact.
                        HnToast.showToastShort(msg);
                    }
                });
        // This runs right after the request call is made, not from the success or error handlers.
        mLogEnsureBtn.setEnabled(true);
    }
}
