/*
 * Decides which mall page this screen shows and hosts it in the fl_my_mall_content container.
 * getInitData picks the user id from the app or from a push payload, then either shows
 * MyMallFragment directly or asks the server for the shop status. processMallPermissionData turns
 * the reply into MyMallFragment or OpenMallFragment. A QueryMallPermissionEvent only raises a
 * flag, and the next onResume repeats the query. All fragment swaps go through
 * showFragmentByState, which replaces whatever fragment is already in the container.
 */
package com.solvodex.lingyou.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.MallPermissionBean;
import com.solvodex.lingyou.bean.QueryMallPermissionEvent;
import com.solvodex.lingyou.fragment.chat.BaseFragment;
import com.solvodex.lingyou.fragment.main.CheckFragment;
import com.solvodex.lingyou.fragment.main.MyMallFragment;
import com.solvodex.lingyou.fragment.main.OpenMallFragment;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.network.DataEngine2;
import com.solvodex.lingyou.network.RxNetWorkService;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.ToolLog;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyMallActivity extends BaseActivity {


    public static final int LAUNCH_PERMISSION = 0;
    public static final int NO_PERMISSION = 1;
    @BindView(R.id.login_back_img)
    ImageView mBackImg;
    @BindView(R.id.login_title_tv)
    TextView mTitle;
    @BindView(R.id.logint_goregiter_tv)
    TextView mRightTv;
    @BindView(R.id.login_back_tv)
    TextView mBackTv;
    private String mUid;
    private Dialog progressDialog;

    public static final String PERMISSION_APPROVED = "0";
    public static final String PERMISSION_REVIEWING = "1";
    public static final String PERMISSION_ERROR = "2";
    /**
     * Raised only by queryPermission, read in onResume, and lowered when a query completes or
     * fails. It starts false, so onResume does nothing until an event has arrived.
     */
    private boolean needQueryPermissionAgain = false;
    /**
     * Kept so onDestroy can unsubscribe, which stops the callbacks from touching the dialog or
     * fragments after the activity is gone.
     */
    private Subscription mPermissionSubscription;


    @Override
    public int getContextViewId() {
        return R.layout.activity_my_mall;
    }

    @Override
    public void getInitView() {
        setTitleView();
        EventBus.getDefault().register(this);
    }

    @Override
    public void getInitData() {
        // The logged-in id is the default; it stays null when MyApplication.userId is empty and no
        // push payload supplies one.
        if (!TextUtils.isEmpty(MyApplication.userId)) {
            mUid = MyApplication.userId;
        }

        // XG 启动点击方法
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        // onActivityStarted gives back the push click that opened this activity, or null when the
        // activity was not opened that way.
        if (click != null) {
            String customContent = click.getCustomContent();
            if (!(customContent == null || customContent.length() == 0)) {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(customContent);
                    // Only a payload whose msgType is "2003" replaces mUid. A missing msgType or
                    // userId, or invalid JSON, throws inside the try and leaves mUid as it was.
                    if (jsonObject.get("msgType").toString().equals("2003")) {
                        mUid = jsonObject.get("userId").toString();
                    }
                    ToolLog.e(getClass().getSimpleName(), "param" + customContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // A user type of "2" goes straight to MyMallFragment with no server query and no progress
        // dialog.
        if ("2".equals(MyApplication.userType)) {
            showFragmentByState(new MyMallFragment());
            return;
        } else {
            queryMallPermission();
        }

    }

    private void queryMallPermission() {
        // The dialog is created once and reused, so repeated queries from onResume show the same
        // dialog again.
        if (progressDialog == null) {
            progressDialog = ProgressBarUtil.showDialog(this, R.string.progressMessage);
        }
        progressDialog.show();

        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("cmd", "GET_SHOP_STATUS");
        // mUid may be null here when neither source supplied an id.
        param.put("userId", mUid);

        // The request runs on the io scheduler and the results arrive on the main thread, so the
        // dialog and fragment transactions below touch views only from the UI thread.
        mPermissionSubscription = DataEngine2.getServiceApiByClass(RxNetWorkService.class).queryMallPermission(MyApplication.BASE_URL, param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MallPermissionBean>() {
                    @Override
                    public void onCompleted() {
                        // Completion and error both lower the flag and dismiss the dialog, so a
                        // failed query leaves the current fragment in place and does not retry on
                        // its own.
                        needQueryPermissionAgain = false;
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        needQueryPermissionAgain = false;
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(MallPermissionBean mallPermissionBean) {
                        // A null reply shows nothing new; the dialog is still dismissed in
                        // onCompleted.
                        if (mallPermissionBean != null) {
                            processMallPermissionData(mallPermissionBean);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mPermissionSubscription != null) {
            // Null until the first query, which is the case when the user type "2" path skipped
            // it.
            mPermissionSubscription.unsubscribe();
        }
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (needQueryPermissionAgain) {
            queryMallPermission();
        }
    }

    @Subscribe
    public void queryPermission(QueryMallPermissionEvent event) {
        // Only marks the state as stale; the query itself waits for the next onResume, so an event
        // that arrives while the screen is hidden costs one request on return.
        needQueryPermissionAgain = true;
    }

    private void processMallPermissionData(MallPermissionBean mallPermissionBean) {
        // retCode 1 opens OpenMallFragment. retCode 0 with status "0" shows MyMallFragment, and
        // retCode 0 with any other status, for example "1", also opens OpenMallFragment. Any other
        // retCode leaves the container unchanged.
        if (mallPermissionBean.getRetCode() == 1) {
            goOpenMallFragment(mallPermissionBean);
        } else if (mallPermissionBean.getRetCode() == 0) {
            // 有权限显示我的商城页面
            if (PERMISSION_APPROVED.equals(mallPermissionBean.getResult().getStatus())) {
                showFragmentByState(new MyMallFragment());
            } else {
                goOpenMallFragment(mallPermissionBean);
            }
        }
    }

    private void goCheckFragment(MallPermissionBean mMallPermissionBean) {
        CheckFragment mCheckFragment = new CheckFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("data", mMallPermissionBean);
        mCheckFragment.setArguments(bundle);

        showFragmentByState(mCheckFragment);

    }

    public void goOpenMallFragment(MallPermissionBean mMallPermissionBean) {
        OpenMallFragment openMallFragment = new OpenMallFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("data", mMallPermissionBean);
        openMallFragment.setArguments(bundle);

        showFragmentByState(openMallFragment);
    }


    /**
     * 功能：把Fragment显示出来
     */
    public void showFragmentByState(BaseFragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_my_mall_content, fragment);
        // Allowing state loss lets a network reply that lands after onSaveInstanceState still swap
        // the fragment instead of throwing; the swap may then be lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void setTitleView() {
        mTitle.setText("我的商城");
        mBackTv.setVisibility(View.GONE);
        mRightTv.setVisibility(View.GONE);
    }

    @OnClick({R.id.login_back_img})
    public void HandClick(View v) {
        switch (v.getId()) {
            case R.id.login_back_img:
                finish();
                break;
            default:
                break;
        }
    }

    public void hideSoftInput() {
        try {
            // getCurrentFocus can return null when no view has focus; the resulting exception is
            // caught and printed, so the call is harmless then.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
