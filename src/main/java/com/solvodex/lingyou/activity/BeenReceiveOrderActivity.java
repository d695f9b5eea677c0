/*
 * Shows the profile of the service provider who took an order, using the provider id and order
 * number passed in the Intent, and sends taps on to chat, the dialer, the provider's web page or
 * the order detail. onCreate hides the content root, then initData's asynchronous GET_PROVIDER
 * request fills the views and reveals them. A missing body or a failed call finishes the screen.
 * mResult is set only by that callback and gates every click, so taps made before the response
 * arrives do nothing.
 */
package com.solvodex.lingyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hedgehog.ratingbar.RatingBar;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.other.BeenReceivedOrderBean;
import com.solvodex.lingyou.hux.ui.ChatActivity;
import com.solvodex.lingyou.network.CustomNetWorkService;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.view.circle.CircularImageView;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BeenReceiveOrderActivity extends Activity {
    @BindView(R.id.iv_tour_guide_header)
    CircularImageView ivTourGuideHeader;
    @BindView(R.id.tv_tour_guide_name)
    TextView tvTourGuideName;
    @BindView(R.id.tv_tour_guide_tags)
    TextView tvTourGuideTags;
    @BindView(R.id.rb_tour_guide_service_score)
    RatingBar mServiceScore;
    @BindView(R.id.tv_tour_guide_service_base_info)
    TextView tvTourGuideServiceBaseInfo;
    @BindView(R.id.tv_tour_guide_service_type)
    TextView tvTourGuideServiceType;
    @BindView(R.id.iv_tour_guide_send_msg)
    ImageView ivTourGuideSendMsg;
    @BindView(R.id.iv_tour_guide_call)
    ImageView ivTourGuideCall;
    @BindView(R.id.iv_tour_guide_info)
    TextView ivTourGuideInfo;
    @BindView(R.id.iv_see_order)
    TextView ivSeeOrder;
    @BindView(R.id.iv_call_service)
    TextView ivCallService;
    @BindView(R.id.activity_been_receive_order)
    RelativeLayout activityBeenReceiveOrder;
    /**
     * Hidden until data arrives. onClick swallows clicks on this view, so taps inside the card do
     * not close the screen.
     */
    @BindView(R.id.ll_main_receive_order_root)
    View mContentRoot;
    Activity mActivity;

    /**
     * Intent extra keys that callers set. The order number goes on to chat and the order detail,
     * and the guide id is sent as the request's "id".
     */
    public static final String PARAM_ORDER_NO = "PARAM_ORDER_NO";
    public static final String PARAM_GUIDE_ID = "PARAM_GUIDE_ID";
    /**
     * Null until a response with a body arrives; onClick returns early while it is null.
     */
    private BeenReceivedOrderBean.ResultBean mResult;
    private String mOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.activity_been_receive_order);
        ButterKnife.bind(this);
        // Hidden so an empty card is not shown while the request is pending.
        mContentRoot.setVisibility(View.GONE);
        initData();
    }

    private void initData() {
        // An absent extra yields null, which is put into the params unchanged.
        String provider_id = getIntent().getStringExtra(PARAM_GUIDE_ID);
        mOrderId = getIntent().getStringExtra(PARAM_ORDER_NO);
        HashMap<String,Object> params = new HashMap<>();
        params.put("cmd", "GET_PROVIDER");
        params.put("id", provider_id);
        CustomNetWorkService mApiService = DataEngine.getServiceApiByClass(CustomNetWorkService.class);
        Call<BeenReceivedOrderBean> getServicersCall = mApiService.getGuideReceivedDetail(params);
        getServicersCall.enqueue(new Callback<BeenReceivedOrderBean>() {
            @Override
            public void onResponse(Call<BeenReceivedOrderBean> call, Response<BeenReceivedOrderBean> response) {
                BeenReceivedOrderBean body = response.body();
                if (body != null) {
                    mResult = body.getResult();
                    // The content is only revealed once a body exists; with no body the screen
                    // closes.
                    mContentRoot.setVisibility(View.VISIBLE);

                    ToolImage.glideDisplayLogoImage(mActivity, mResult.getIcon2(), ivTourGuideHeader);
                    tvTourGuideName.setText(mResult.getUserName());
                    // A provider type of "2" selects the institutional label and any other value
                    // selects the individual one; a null type would throw here.
                    String typeString = mResult.getProviderType().equals(2+"")?
                            "机构服务者":"个人服务者";
                    setText(typeString, tvTourGuideTags);

                    // For example, score 4 and 120 services give "4分   服务120人次".
                    String baseInfo = "%s分   服务%s人次";
                    tvTourGuideServiceBaseInfo.setText(String.format(baseInfo,
                            mResult.getCommentScore(),
                            mResult.getServiceNum()));
                    setText(mResult.getOrgName(), tvTourGuideServiceType);

                    // The comment score sets how many of the five stars are filled, so 4 fills
                    // four stars.
                    mServiceScore.setStarCount(5);
                    mServiceScore.setStar(mResult.getCommentScore()*1.0f);
                } else {
                    finish();
                }
            }

            // Hides the view for null or empty text so a blank tag or organisation name leaves no
            // gap.
            private void setText(String text, TextView tv) {
                tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
                tv.setText(text);
            }

            @Override
            public void onFailure(Call<BeenReceivedOrderBean> call, Throwable t) {
                finish();
            }
        });
    }

    @OnClick({R.id.iv_tour_guide_send_msg, R.id.iv_tour_guide_call, R.id.iv_tour_guide_info, R.id.iv_see_order, R.id.iv_call_service, R.id.ll_main_receive_order_root, R.id.activity_been_receive_order})
    public void onClick(View view) {
        // Only taps on the backdrop or the action views get past this. Before data arrives,
        // nothing responds.
        if (mResult == null||view.getId()==R.id.ll_main_receive_order_root) {
            return;
        }
        // Every click that passes the check finishes the screen. A backdrop tap matches no case
        // below, so it only closes the screen. The chosen target is started from this finishing
        // activity.
        finish();
        switch (view.getId()) {
            case R.id.iv_tour_guide_send_msg:
                goChat(mResult.getId());
                break;
            case R.id.iv_tour_guide_call:
                callGuide();
                break;
            case R.id.iv_tour_guide_info:
                personalPage();
                break;
            case R.id.iv_see_order:
                orderDetail();
                break;
            case R.id.iv_call_service:
                // A fixed id is passed to chat in place of the provider's id, together with the
                // same order number.
                goChat("88888888");
                break;
        }
    }

    private void orderDetail() {
        Intent intent = new Intent(this,NeedsOrderDetailActivity.class);
        intent.putExtra("orderNo", mOrderId);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
    }

    private void personalPage() {
        Intent intent = new Intent(this,WebViewActivity2.class);
        intent.putExtra("url", mResult.getUserWebUrl());
        intent.putExtra("title",mResult.getUserName());
        startActivity(intent);
    }

    private void goChat(String userId) {
        //聊天页面
        Intent loginIntent = new Intent(this,ChatActivity.class);
        loginIntent.putExtra("orderNo", mOrderId);
        loginIntent.putExtra("userId", userId);
        startActivity(loginIntent);
    }

    private void callGuide() {
        // ACTION_DIAL opens the dialer with the number filled in, and the user still places the
        // call. NEW_TASK launches it as a separate task.
        Intent phoneCallIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mResult.getMobile()));
        phoneCallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(phoneCallIntent);
    }
}
