/*
 * Links the current account to WeChat the first time a user claims it. The value comes from either
 * an openid passed in the launching intent or an authorization code from the WeChat SDK callback,
 * and executeNet posts it to /app/1/bindWechat. A non-empty url in the reply closes the screen.
 * Tapping the bind label sends a WeChat authorization request, sets the static isBindWeChat flag
 * and finishes at once. onResp also handles share results by setting Parameters.isShare. The api
 * field is built in getInitData and is used by both onClick and the intent dispatch.
 */
package com.solvodex.lingyou.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.configuration.Parameters;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.HnBindWeChat2Model;
import com.solvodex.lingyou.live.utils.AppManager;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.widget.HnWebViewWithProgress;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.util.ToolToast;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class HnBindWeChatActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Created and registered in getInitData and null before that, so the bind branch of onClick
     * needs getInitData to have run first.
     */
    private IWXAPI api;
    @BindView(R.id.login_back_img)
    ImageView mLoginBackImg;//返回键
    @BindView(R.id.login_back_tv)
    TextView mLoginBackTv;//返回键
    @BindView(R.id.login_title_tv)
    TextView mLoginTitleTv;//title标题
    @BindView(R.id.logint_goregiter_tv)
    TextView mLogintGoregiterTv;//跳转注册
    @BindView(R.id.login_top_rela)
    RelativeLayout mLoginTopRela;
    @BindView(R.id.bind_wechat_tv)
    TextView mBindWechatTv;
    @BindView(R.id.bind_wechat_lr)
    LinearLayout mBindWechatLr;
    @BindView(R.id.bind_webview)
    HnWebViewWithProgress mBindWebview;
    @BindView(R.id.bind_wv_lr)
    LinearLayout mBindWvLr;
    /**
     * Intent extra key read in getInitData; a non-empty value there starts the bind request with
     * no WeChat round trip.
     */
    public static final String OPENID = "openid";
    /**
     * Static, so it outlives this instance; set to true only in onClick, just before finish, and
     * never reset in this class.
     */
    public static boolean isBindWeChat=false;//是否显示绑定微信界面

    @Override
    public int getContextViewId() {
        return R.layout.activity_bind_wechat;
    }

    @Override
    public void getInitView() {
        mLoginTitleTv.setText("首次领取帐号绑定");
        mLogintGoregiterTv.setVisibility(View.GONE);//注册
    }

    @Override
    public void getInitData() {
        // Shows the bind-button panel and hides the web view panel; nothing in this class switches
        // them back.
        mBindWechatLr.setVisibility(View.VISIBLE);
        mBindWvLr.setVisibility(View.GONE);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Hands the launching intent to the SDK, which calls onReq or onResp on this instance when
        // the intent carries a WeChat message, so executeNet may already run before the OPENID
        // extra is checked below.
        api.handleIntent(getIntent(), this);
        String openId = getIntent().getStringExtra(OPENID);
        if (!TextUtils.isEmpty(openId)) {
            executeNet(openId);
        }

    }

    //请求数据
    private void executeNet(String openid) {
        Logger.d("--openId-->");
        RequestParam params = RequestParam.builder(HnUiUtils.getContext());
        // Params are built even for an empty openid, but a request is sent only inside this check.
        if (HNUtil.isNotEmpty(openid)) {
            params.put("openid", openid);
            CommonUtil.request(HnBindWeChatActivity.this, "/app/1/bindWechat", params, "微信绑定", new HNResponseHandler<HnBindWeChat2Model>(this, HnBindWeChat2Model.class) {
                @Override
                public void hnSuccess(String response) {
                    try {
                        // model is filled by HNResponseHandler as an HnBindWeChat2Model; if it or
                        // getD() is null, the NullPointerException is caught below and the screen
                        // stays open.
                        String url = model.getD().getUrl();
                        Logger.d("--微信绑定Url-->"+url);
                       // The screen closes only when HNUtil.isNotEmpty(url) holds; otherwise it stays
                       // open.
                       if(HNUtil.isNotEmpty(url)){
                           ToolToast.showShort("绑定成功");
                           finish();
                       }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void hnErr(int responseCode, String msg) {
                    // Only logs and toasts the server message; the screen stays open so the user
                    // can tap bind again.
                    Logger.d("--错误msg-->" + msg);
                    HnToast.showToastShort(msg);
                }
            });
        }
    }


    @OnClick({R.id.login_back_img, R.id.login_back_tv, R.id.bind_wechat_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back_img://退出
            case R.id.login_back_tv:
                // Both back views share this branch and close the screen through AppManager by
                // class instead of calling finish directly.
                AppManager.getInstance().finishActivity(HnBindWeChatActivity.class);
                break;
            case R.id.bind_wechat_tv://获取绑定微信
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                // The authorization result arrives through the IWXAPIEventHandler callbacks, not
                // here; because the activity finishes right after sending, isBindWeChat is the
                // only state this click leaves behind.
                api.sendReq(req);
                isBindWeChat = true;
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

        Bundle bundle = new Bundle();
        baseResp.toBundle(bundle);
        // Error code and command type are read back from the bundle form of the response, so the
        // same method serves both auth and share replies.
        int ErrCode = bundle.getInt("_wxapi_baseresp_errcode");
        int type = bundle.getInt("_wxapi_command_type");
        // Only error codes 0, -2 and -4 are handled; any other code leaves the screen as it is,
        // with no toast.
        if (0 == ErrCode) { // 成功。
            // For an auth reply this holds the authorization code, which executeNet sends as the
            // openid parameter.
            String code = bundle.getString("_wxapi_sendauth_resp_token");
            if (type == 1) { // 授权登录回调
                executeNet(code);
            } else if (type == 2) { // 分享到微信回调
                // Makes the window fully transparent so nothing of this screen shows while the
                // share toast appears and the activity finishes.
                WindowManager.LayoutParams wlp = getWindow().getAttributes();
                wlp.alpha = 0.0f;
                getWindow().setAttributes(wlp);
                ToastUtil.showToast(HnBindWeChatActivity.this, R.string.wxentry_share_success);
                Parameters.isShare = true;
                finish();
            }
        } else if (-2 == ErrCode) { // 取消。
            ToastUtil.showToast(HnBindWeChatActivity.this, R.string.wxentry_user_cancel);
            // A cancel closes the screen for a share, or for any reply when MyApplication.idType
            // is 2; a cancelled type 1 auth otherwise leaves it open.
            if (type == 2 || MyApplication.idType == 2) {
                finish();
            }

        } else if (-4 == ErrCode) { // 拒绝。
            ToastUtil.showToast(HnBindWeChatActivity.this, R.string.wxentry_user_refuse);
            if (type == 2) { // 是分享才关闭界面
                finish();
            }
        }
    }
}
