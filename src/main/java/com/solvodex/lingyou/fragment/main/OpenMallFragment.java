/*
 * Shows the mall-opening screen from a MallPermissionBean passed in the arguments under "data".
 * initData first makes the action button unclickable, then attaches the agreement checkbox
 * listener, reads the bean and sets the texts from its retCode and status. After that, ticking the
 * agreement makes the action button clickable unless the status is "1". Taps on the two agreement
 * texts open WebViewActivity2 with a URL and a title. A tap on the action button forwards to
 * BeCameGuideActivity.
 */
package com.solvodex.lingyou.fragment.main;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.BeCameGuideActivity;
import com.solvodex.lingyou.activity.WebViewActivity2;
import com.solvodex.lingyou.base.Operation;
import com.solvodex.lingyou.bean.MallPermissionBean;
import com.solvodex.lingyou.fragment.chat.BaseFragment;
import com.solvodex.lingyou.live.utils.HnUiUtils;

/**
 * 开通商城。
 */
public class OpenMallFragment extends BaseFragment {
    /** 寄售说明页面跳转Url */
    private final String CONSIGNMENT_URL = MyApplication.BASE_WEBVIEW_URL + "text/consignmentAgreement.html";
    /** 商品销售说明页面跳转Url */
    private final String GOODS_SELL = MyApplication.BASE_WEBVIEW_URL + "text/goodsSell.html";

    /**
     * These five fields are set by OpenMallFragment_ViewBinding when initView calls
     * ButterKnife.bind. They stay null until then.
     */
    @BindView(R.id.cb_open_mall_consignment_instructions) CheckBox mCheckedConsignmentInstructions;
    @BindView(R.id.tv_open_mall_consignment_instructions) TextView mConsignmentInstructions;
    @BindView(R.id.tv_open_mall_description_of_commodity_sales) TextView mDescriptionOfCommoditySales;
    @BindView(R.id.tv_open_mall_reason_audit_failure) TextView mAuditFailureReason;
    @BindView(R.id.tv_open_mall) TextView mOpenMallView;

    /** 获取商城权限的数据 */
    private MallPermissionBean mMallPermissionBean;

    @Override
    protected View initView() {
        View rootView = View.inflate(mActivity, R.layout.fragment_open_mall, null);
        // Binding must happen here, because initData touches these views right after initView
        // returns the root.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initData() {
        // 设置默认的点击不可用
        mOpenMallView.setClickable(false);
        initListener();
        // The bean is required: showViewByState and the checkbox listener both use it without a
        // null check. The listener is attached first, but it only reads the bean on a later user
        // tap.
        mMallPermissionBean = (MallPermissionBean) getArguments().getSerializable("data");
        // 根据审核状态设置 界面显示的部分内容
        showViewByState();
    }

    /**
     * 根据审核状态设置 界面显示的部分内容。
     */
    private void showViewByState() {
        // With retCode 1 the button reads "去认证". It still stays unclickable until the agreement is
        // ticked. Any retCode other than 1 or 0 leaves the layout defaults untouched.
        if (mMallPermissionBean.getRetCode() == 1) {
            // 审核部分不可见。
            mAuditFailureReason.setVisibility(View.GONE);
            mOpenMallView.setText("去认证");
            mOpenMallView.setTextColor(Color.WHITE);
            // 协议可以点击。
            mCheckedConsignmentInstructions.setEnabled(true);
        } else if (mMallPermissionBean.getRetCode() == 0){
            // Under retCode 0, only status "1" (in review) and "2" (rejected) change the view. Any
            // other status keeps the layout defaults.
            if ("1".equals(mMallPermissionBean.getResult().getStatus())) {
                // 审核中的状态，协议不可勾选。
                mCheckedConsignmentInstructions.setEnabled(false);
                mAuditFailureReason.setVisibility(View.GONE);
                mOpenMallView.setText("审核中");
                // Grey text marks the button as inactive. Because the checkbox is disabled, the
                // listener never makes the button clickable.
                mOpenMallView.setTextColor(0xff828282);
            } else if ("2".equals(mMallPermissionBean.getResult().getStatus())) {
                // 审核失败
                mOpenMallView.setText("重新认证");
                mOpenMallView.setTextColor(Color.WHITE);
                mCheckedConsignmentInstructions.setEnabled(true);
                // The rejection reason is appended by string concatenation, so a null reason shows
                // as the text "null".
                mAuditFailureReason.setText("审核失败原因：" + mMallPermissionBean.getResult().getRejectReason());
                mAuditFailureReason.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initListener() {
        mCheckedConsignmentInstructions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // While the status is "1", ticks are ignored and the button keeps its disabled
                // look. Otherwise the button's background and clickability follow the checkbox on
                // each change.
                if (!"1".equals(mMallPermissionBean.getResult().getStatus())) {
                    if (isChecked) {
                        mOpenMallView.setBackgroundColor(HnUiUtils.getColor(R.color.community_tab_selector_color));
                        mOpenMallView.setClickable(true);
                    } else {
                        mOpenMallView.setBackgroundColor(HnUiUtils.getColor(R.color.unable_click_color));
                        mOpenMallView.setClickable(false);
                    }
                }
            }
        });
    }

    /**
     * A single handler serves three views; the binding class wraps each one in a debouncing click
     * listener that calls this method.
     */
    @OnClick({R.id.tv_open_mall, R.id.tv_open_mall_consignment_instructions, R.id.tv_open_mall_description_of_commodity_sales})
    public void HandClick(View view) {
        switch (view.getId()) {
            case R.id.tv_open_mall_consignment_instructions:
                // 跳转到 代销说明 html。
                goToConsignmentInstructions(CONSIGNMENT_URL);
                break;
            case R.id.tv_open_mall_description_of_commodity_sales:
                // 跳转到 商品销售说明（goodsSell）html。
                goToConsignmentInstructions(GOODS_SELL);
                break;
            case R.id.tv_open_mall:
                // 执行 开通商城 操作
                openMall();
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到 代销说明 html。
     */
    private void goToConsignmentInstructions(String url) {
        // Both agreement texts reuse this method. For example, GOODS_SELL gets the title "商品销售说明",
        // while CONSIGNMENT_URL or any other URL gets "代销说明".
        Intent intent = new Intent(mActivity, WebViewActivity2.class);
        intent.putExtra("url", url);
        // The title follows the URL that is passed.
        intent.putExtra("title", GOODS_SELL.equals(url) ? "商品销售说明" : "代销说明");
        startActivity(intent);
        // The slide animation is applied after startActivity, so it is used for this transition.
        mActivity.overridePendingTransition(R.anim.slide_in_right2, R.anim.slide_out_left2);
    }

    /**
     * 开通商城业务
     */
    private void openMall() {
        // 进入 商家导读页面。
        goToBeCameGuide();
    }

    /**
     * 进入 商家导读页面。
     */
    private void goToBeCameGuide() {
        Operation guideOper = new Operation(mActivity);
        guideOper.forward(BeCameGuideActivity.class, 1);
    }
}
