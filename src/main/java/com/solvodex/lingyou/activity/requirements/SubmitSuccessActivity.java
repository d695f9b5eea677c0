/*
 * Shows a confirmation screen after a plan is submitted, with the plan's title taken from the
 * launching intent when one is given. The back paths run finishAllTep, which calls app.exitTep and
 * then sets a slide transition. The two action buttons first send a "closeChatActivity" broadcast.
 * Both then switch to MainActivity, and the wallet button also opens the wallet web page first.
 */
package com.solvodex.lingyou.activity.requirements;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvodex.lingyou.MainActivity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.WebViewActivity2;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.util.MyUtil;

public class SubmitSuccessActivity extends UmengBaseActivity {

    /**
     * Intent extra key read by initView for the plan name.
     */
    public static final String TITLE_PARAM = "title_param";

    @BindView(R.id.title_content)
    TextView mTitle;

    @BindView(R.id.tv_travel_title)
    TextView mTvTripTitle;

    private String mShowTripText;//需要显示的标题内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, and bind before initView, because
        // initView writes to the bound mTitle and mTvTripTitle.
        super.onCreate(savedInstanceState);
        mActivity = this;
        app.addActivity(this);
        app.addActivityToTep(this);
        setContentView(R.layout.activity_submit_success);
        ButterKnife.bind(this);
        initView();
    }


    private void initView(){
        mTitle.setText("提交成功");
        mShowTripText = getIntent().getStringExtra(TITLE_PARAM);
        // A missing or empty extra leaves the layout's text unchanged. For an extra "X" the label
        // becomes the template with %s replaced, giving "您规划的X行程".
        if (!TextUtils.isEmpty(mShowTripText)){
            String showText = "您规划的%s行程";
            mTvTripTitle.setText(String.format(showText,mShowTripText));
        }
    }

    @OnClick({R.id.title_back,R.id.ll_left_btn_back})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_back:
            case R.id.ll_left_btn_back:
                finishAllTep();
                break;
        }
    }


    @OnClick({R.id.btn_look_other_lingyou_news,R.id.btn_jump_to_my_count})
    public void btnClick(View view){
        // The broadcast goes out for either button before any navigation.
        Intent intent = new Intent();
        intent.setAction("closeChatActivity");
        sendBroadcast(intent);
        switch (view.getId()){
            case R.id.btn_jump_to_my_count:
                openMoneyPackage();//打开钱包页面
                break;
            case R.id.btn_look_other_lingyou_news:
                break;
        }
        // Runs for both buttons, so after the wallet button has started the wallet page,
        // MainActivity is still opened.
        MyUtil.switchOtherPage(mActivity, MainActivity.class);
    }

    private void openMoneyPackage() {//打开钱包页面
        // Does nothing when userId is empty. Otherwise the page URL is BASE_WEBVIEW_URL followed
        // by "wallet/wallet.html?id=" and the id, so an id of 42 ends in "wallet.html?id=42".
        if (!TextUtils.isEmpty(MyApplication.userId)) {
            String userId = MyApplication.userId;
            String url = MyApplication.BASE_WEBVIEW_URL + "wallet/wallet.html?id=" + userId;
            Intent intent = new Intent(mActivity,WebViewActivity2.class);
            intent.putExtra("url", url);//html5页面地址
            intent.putExtra("title", "我的钱包");
            startActivity(intent);
        }
    }

    private void finishAllTep(){
        app.exitTep();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        // finishAllTep runs before the default back handling, so the app's exitTep step happens on
        // a hardware back press too.
        finishAllTep();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        app.removeActivity(this);
        super.onDestroy();
    }
}
