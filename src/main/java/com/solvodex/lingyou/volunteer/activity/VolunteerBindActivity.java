/*
 * Lets the user link a volunteer account to the app user before applying for an activity. The bind
 * button checks that the trimmed account number and password are non-empty, then sends them with
 * the current user id in a GET_VOLUNTEER request. On success, the returned volunteer number and id
 * are stored in MyApplication's static fields. The app then opens the apply-confirm screen with
 * the activity detail that was passed in. The other buttons close the screen, open a registration
 * web page, or open the dialer with a preset number.
 */
package com.solvodex.lingyou.volunteer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.WebViewActivity2;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.bean.BinderResult;
import com.solvodex.lingyou.bean.VolunteerActivityDetailItem;
import com.solvodex.lingyou.network.DataEngine2;
import com.solvodex.lingyou.network.RxNetWorkService;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.util.ToolLog;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 绑定志愿者
 */
public class VolunteerBindActivity extends UmengBaseActivity {

    @BindView(R.id.btn_sure_bind_volunteer_account)
    Button mBtnBinder;
    @BindView(R.id.et_bind_volunteer_account)
    EditText mEtVolunteerAccount;
    @BindView(R.id.et_bind_volunteer_password)
    EditText mEtVolunteerPassword;

    /**
     * Activity detail from the previous screen; if it is null, a successful bind only closes this
     * screen.
     */
    private VolunteerActivityDetailItem mParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_bind);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        mParam = (VolunteerActivityDetailItem) getIntent().getSerializableExtra("param_item_detail");

    }

    Handler mHandler;

    private void initView() {
        mHandler = new Handler();
    }


    @OnClick({R.id.title_left_root, R.id.ll_register_volunteer, R.id.tv_bind_volunteer_phone, R.id.btn_sure_bind_volunteer_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left_root:
                finish();
                break;
            case R.id.ll_register_volunteer:
                registerVolunteer();
                break;
            case R.id.tv_bind_volunteer_phone:
                callPhone();
                break;
            case R.id.btn_sure_bind_volunteer_account:
                bindBtnClick();
                break;
        }
    }

    private void callPhone() {
        // ACTION_DIAL only fills in the dialer and the user must press call, so no call permission
        // is needed.
        Intent telIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:12355"));
        telIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(telIntent);
    }

    private void registerVolunteer() {
        // The registration page opens inside WebViewActivity2, passed as the "url" extra.
        String url = "http://pos.sva.org.cn/Default.aspx?_c=Register";
        Intent intent = new Intent(mActivity, WebViewActivity2.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void bindBtnClick() {
        // Both inputs are trimmed, so an entry of only spaces counts as empty and is rejected with
        // a toast before any request is sent.
        String accountID = mEtVolunteerAccount.getText().toString().trim();
        String accountPassWord = mEtVolunteerPassword.getText().toString().trim();

        if (TextUtils.isEmpty(accountID)) {
            ToastUtil.showToast(mActivity, "义工号不能为空");
            return;
        }

        if (TextUtils.isEmpty(accountPassWord)) {
            ToastUtil.showToast(mActivity, "密码不能为空");
            return;
        }
        bindVolunteerAccount(accountID, accountPassWord);
    }

    private void bindVolunteerAccount(String accountID, String accountPassWord) {
        // The account number and password go out with MyApplication.userId under the GET_VOLUNTEER
        // command.
        Map<String, Object> param = new HashMap<>();
        param.put("cmd", "GET_VOLUNTEER");
        param.put("volunteerNumber", accountID);
        param.put("passWord", accountPassWord);
        param.put("userId", MyApplication.userId);

        RxNetWorkService service = DataEngine2.getServiceApiByClass(RxNetWorkService.class);
        service.bindVolunteerResult(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BinderResult>() {
                    @Override
                    public void onStart() {
                        // The button stays disabled while the request runs, so repeated taps
                        // cannot send a second bind; onCompleted or onError enables it again.
                        mBtnBinder.setEnabled(false);
                    }

                    @Override
                    public void onCompleted() {
                        mBtnBinder.setEnabled(true);

                    }

                    @Override
                    public void onError(Throwable e) {
                        mBtnBinder.setEnabled(true);
                        ToolLog.e(" GET_VOLUNTEER err :: " + e.getMessage());
                    }

                    @Override
                    public void onNext(BinderResult result) {
                        ToolLog.e(" GET_VOLUNTEER result :: " + result);
                        // Success is retCode "0". A null result does nothing, and any other code
                        // shows the server's message.
                        if (result != null && result.getRetCode().equals("0")) {
                            BinderResult.ResultBean resultBean = result.getResult();
                            // Missing result data still counts as success and moves on, but leaves
                            // the stored volunteer number and id unchanged.
                            if (resultBean != null) {
                                MyApplication.volunteerNumber = resultBean.getVolunteerNumber(); //义工号
                                MyApplication.volunteerID = resultBean.getVolunteerID();
                            }
                            jumpToApplyConfirm();
                        } else if (result != null) {
                            ToastUtil.showToast(mActivity, result.getRetMsg());
                        }
                    }
                });
    }

    // 绑定成功后，申请确认
    private void jumpToApplyConfirm() {
        if (mParam != null) {
            Intent intent = new Intent(mActivity, ActivityApplyConfirmActivity.class);
            intent.putExtra("param_item_detail", mParam);
            startActivity(intent);
        }
        // Finishing after starting the confirm screen removes this form from the back stack, so
        // pressing back on the confirm screen skips it.
        finish();
    }
}
