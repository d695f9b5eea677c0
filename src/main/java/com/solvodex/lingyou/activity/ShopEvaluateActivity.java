/*
 * Lets a buyer rate and review one order, identified by the orderNo extra. onCreate looks up the
 * rating bar and text field and registers this activity as the click listener for the back and
 * submit views. submit checks the text and sends ADD_COMMENT with the user id, order number, text
 * and a whole-star score. It closes the screen only when the reply's retCode is "0".
 */
package com.solvodex.lingyou.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.network.NetworkUtil;
import com.solvodex.lingyou.util.ToastUtil;

import java.util.HashMap;

/**
 * 评价买到的商品（从订单页带 orderNo 打开）：星级和文字，像行程评价一样以 ADD_COMMENT 发出
 */
public class ShopEvaluateActivity extends UmengBaseActivity implements View.OnClickListener {

    private String orderNo;
    private RatingBar mRatingBar;
    private EditText mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_evaluate);
        orderNo = getIntent().getStringExtra("orderNo");
        ((TextView) findViewById(R.id.login_title_tv)).setText("评价");
        mRatingBar = (RatingBar) findViewById(R.id.rb_shop_evaluate);
        mContent = (EditText) findViewById(R.id.et_shop_evaluate);
        ((ImageView) findViewById(R.id.login_back_img)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_shop_evaluate_submit)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back_img:
                finish();
                break;
            case R.id.btn_shop_evaluate_submit:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        String comment = mContent.getText().toString().trim();
        // The text is trimmed first, so input made only of spaces counts as empty and nothing is
        // sent.
        if (TextUtils.isEmpty(comment)) {
            ToastUtil.showToast(this, "请输入评价内容");
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cmd", "ADD_COMMENT");
        params.put("userId", MyApplication.userId);
        params.put("orderNo", orderNo);
        params.put("commentContent", comment);
        // The cast drops any fraction. For example, a rating of 3.5 is sent as "3".
        params.put("score", String.valueOf((int) mRatingBar.getRating()));
        NetworkUtil.getInstance().send(params, new NetworkUtil.NetworkCallbackListener() {
            @Override
            public void response(String result) {
                JSONObject object = JSON.parseObject(result);
                if (object != null && "0".equals(object.getString("retCode"))) {
                    ToastUtil.showToast(ShopEvaluateActivity.this, "评价成功");
                    // The screen closes only after the server accepts the review. On failure it
                    // stays open with the text kept, so the user can retry.
                    finish();
                } else {
                    ToastUtil.showToast(ShopEvaluateActivity.this, object == null ? "评价失败" : object.getString("retMsg"));
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(ShopEvaluateActivity.this, error);
            }
        });
    }
}
