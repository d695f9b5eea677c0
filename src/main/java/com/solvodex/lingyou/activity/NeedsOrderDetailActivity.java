/*
 * Shows one traveller trip request, identified by the orderNo extra, and lets a guide act on it.
 * onCreate binds the views and calls loadDetail, which sends CUSTOM_TRIP_INFO while a loading view
 * is shown. On success the result object is kept in mDetail, and showDetail copies its fields onto
 * the screen. Chat and call read mDetail and do nothing until it has loaded. Accepting sends
 * ACCEPT_TRIP with the current user's id as guideId and disables the button on success.
 */
package com.solvodex.lingyou.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.hux.ui.ChatActivity;
import com.solvodex.lingyou.network.NetworkUtil;
import com.solvodex.lingyou.util.ToolToast;
import com.solvodex.lingyou.view.define.PrefenceGridView;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 游客出行需求的详情（从需求列表或已接单页带 orderNo 打开）：导游可以和游客聊天、打电话，
 * 并接单（ACCEPT_TRIP）
 */
public class NeedsOrderDetailActivity extends UmengBaseActivity {

    @BindView(R.id.title_content)
    TextView title;
    @BindView(R.id.needs_order_detail_image)
    ImageView image;
    @BindView(R.id.needs_order_detail_name)
    TextView name;
    @BindView(R.id.needs_order_detail_chat)
    ImageView chat;
    @BindView(R.id.needs_order_detail_call)
    ImageView call;
    @BindView(R.id.needs_order_detail_destination)
    TextView destination;
    @BindView(R.id.needs_order_detail_days)
    TextView ywDays;
    @BindView(R.id.needs_order_detail_people)
    TextView ywNums;
    @BindView(R.id.needs_order_detail_preference_ll)
    LinearLayout preferenceLayout;
    @BindView(R.id.needs_order_detail_gv)
    PrefenceGridView gridView;
    @BindView(R.id.needs_order_detail_other_need_tv)
    TextView other;
    @BindView(R.id.needs_order_detail_customer_price)
    TextView customPrice;
    @BindView(R.id.needs_order_detail_journey_days)
    TextView journeyDays;
    @BindView(R.id.needs_order_detail_total_price)
    TextView totalPrice;
    @BindView(R.id.needs_order_detail_commit_time)
    TextView commitTime;
    @BindView(R.id.needs_order_detail_order_number)
    TextView orderNumber;
    @BindView(R.id.needs_order_detail_receive_order)
    Button receiveOrderBtn;
    @BindView(R.id.ll_needs_order_detail_loadding)
    View mViewLoadding;

    /**
     * Read once from the intent and used by both requests and by the chat screen.
     */
    private String orderNo;
    /**
     * Null until CUSTOM_TRIP_INFO succeeds. The chat and call handlers check it before reading
     * contact fields.
     */
    private JSONObject mDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_needs_order_detail);
        ButterKnife.bind(this);
        title.setText("需求详情");
        orderNo = getIntent().getStringExtra("orderNo");
        loadDetail();
    }

    private void loadDetail() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cmd", "CUSTOM_TRIP_INFO");
        params.put("orderNo", orderNo);
        // The loading view is hidden again on both the success and the error paths of the
        // callback.
        mViewLoadding.setVisibility(View.VISIBLE);
        NetworkUtil.getInstance().send(params, new NetworkUtil.NetworkCallbackListener() {
            @Override
            public void response(String result) {
                mViewLoadding.setVisibility(View.GONE);
                JSONObject object = JSON.parseObject(result);
                // Success needs a parsed reply, retCode "0" and a result object. Anything else
                // shows retMsg, or a fixed message when the text could not be parsed.
                if (object != null && "0".equals(object.getString("retCode")) && object.getJSONObject("result") != null) {
                    mDetail = object.getJSONObject("result");
                    showDetail();
                } else {
                    ToolToast.showShort(object == null ? "获取需求失败" : object.getString("retMsg"));
                }
            }

            @Override
            public void onError(String error) {
                mViewLoadding.setVisibility(View.GONE);
                ToolToast.showShort(error);
            }
        });
    }

    private void showDetail() {
        name.setText(mDetail.getString("userName"));
        // Without an icon URL nothing is loaded and the image view keeps its layout default.
        if (!TextUtils.isEmpty(mDetail.getString("userIcon"))) {
            Glide.with(this).load(mDetail.getString("userIcon")).into(image);
        }
        destination.setText(mDetail.getString("endCity"));
        ywDays.setText(mDetail.getString("tripDays") + "天");
        ywNums.setText(mDetail.getString("tripNum") + "人");
        String tags = mDetail.getString("tags");
        // tags is one string with names separated by "|". For example, "food|museum" gives two
        // grid cells. The pipe is escaped because split takes a regular expression. Empty or
        // missing tags hide the whole preference block.
        if (TextUtils.isEmpty(tags)) {
            preferenceLayout.setVisibility(View.GONE);
        } else {
            preferenceLayout.setVisibility(View.VISIBLE);
            gridView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                    Arrays.asList(tags.split("\\|"))));
        }
        other.setText(mDetail.getString("tripNotes"));
        customPrice.setText(mDetail.getString("consAmount"));
        // tripDays is shown twice, here and in ywDays above.
        journeyDays.setText(mDetail.getString("tripDays") + "天");
        totalPrice.setText(mDetail.getString("amount"));
        commitTime.setText(mDetail.getString("orderTime"));
        orderNumber.setText(mDetail.getString("orderNo"));
        // 已被导游接下的需求不能再接
        receiveOrderBtn.setEnabled(!"1".equals(mDetail.getString("acceptState")));
    }

    /**
     * Dispatches clicks by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.needs_order_detail_chat:
                // Before the detail arrives there is no userId to pass, so the tap is ignored.
                if (mDetail != null) {
                    Intent intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("orderNo", orderNo);
                    intent.putExtra("userId", mDetail.getString("userId"));
                    startActivity(intent);
                }
                break;
            case R.id.needs_order_detail_call:
                if (mDetail != null && !TextUtils.isEmpty(mDetail.getString("mobile"))) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call, so no call permission is needed.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mDetail.getString("mobile"))));
                }
                break;
            case R.id.needs_order_detail_receive_order:
                // Unlike chat and call, this does not wait for mDetail. After loading, the button
                // is disabled when acceptState is "1".
                receiveOrder();
                break;
            default:
                break;
        }
    }

    private void receiveOrder() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cmd", "ACCEPT_TRIP");
        // The current user's id is sent as the accepting guide.
        params.put("guideId", MyApplication.userId);
        params.put("orderNo", orderNo);
        NetworkUtil.getInstance().send(params, new NetworkUtil.NetworkCallbackListener() {
            @Override
            public void response(String result) {
                JSONObject object = JSON.parseObject(result);
                if (object != null && "0".equals(object.getString("retCode"))) {
                    ToolToast.showShort(getString(R.string.order_success));
                    // Disabling the button stops a second accept request for the same order from
                    // this screen.
                    receiveOrderBtn.setEnabled(false);
                } else {
                    ToolToast.showShort(object == null ? "接单失败" : object.getString("retMsg"));
                }
            }

            @Override
            public void onError(String error) {
                ToolToast.showShort(error);
            }
        });
    }
}
