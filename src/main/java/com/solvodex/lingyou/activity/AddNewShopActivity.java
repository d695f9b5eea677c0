/*
 * Collects a product's name, price, stock and description and checks the required fields. It
 * converts the price to fen and sends a SAVE_PRODUCT request through NetworkUtil. A reply with
 * retCode "0" shows a toast, posts AddShopRefresh on the default EventBus and closes the page. Any
 * other reply, or a network error, only shows a message and leaves the form open for another try.
 */
package com.solvodex.lingyou.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.bean.AddShopRefresh;
import com.solvodex.lingyou.network.NetworkUtil;
import com.solvodex.lingyou.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 从“我的商品”打开的新增商品表单（名称、价格、库存、描述），保存后进仓库，
 * 并用 AddShopRefresh 通知商品列表刷新
 */
public class AddNewShopActivity extends UmengBaseActivity implements View.OnClickListener {

    protected EditText mName, mPrice, mQuantity, mDetail;
    protected TextView mTitle;
    /** 编辑已有商品时才有，作为 productId 发出 */
    protected String mProductId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_shop);
        mTitle = (TextView) findViewById(R.id.login_title_tv);
        mTitle.setText("添加商品");
        mName = (EditText) findViewById(R.id.et_add_shop_name);
        mPrice = (EditText) findViewById(R.id.et_add_shop_price);
        mQuantity = (EditText) findViewById(R.id.et_add_shop_quantity);
        mDetail = (EditText) findViewById(R.id.et_add_shop_detail);
        ((ImageView) findViewById(R.id.login_back_img)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_add_shop_submit)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back_img:
                finish();
                break;
            case R.id.btn_add_shop_submit:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        String name = mName.getText().toString().trim();
        String price = mPrice.getText().toString().trim();
        String quantity = mQuantity.getText().toString().trim();
        // The name is checked before the price, so an empty form shows only the name prompt.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this, "请输入商品名称");
            return;
        }
        if (TextUtils.isEmpty(price)) {
            ToastUtil.showToast(this, "请输入商品价格");
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cmd", "SAVE_PRODUCT");
        params.put("userId", MyApplication.userId);
        // productId is sent only when set; without it the request carries just the product's
        // fields.
        if (!TextUtils.isEmpty(mProductId)) {
            params.put("productId", mProductId);
        }
        params.put("productName", name);
        // 输入的是元，服务器存分
        long priceFen;
        try {
            // Rounds to the nearest fen, so "9.99" becomes 999 and "12.5" becomes 1250. Text that
            // is not a number shows the same prompt as an empty price and sends nothing.
            priceFen = Math.round(Double.parseDouble(price) * 100);
        } catch (NumberFormatException e) {
            ToastUtil.showToast(this, "请输入商品价格");
            return;
        }
        params.put("price", priceFen + "");
        // An empty stock field is sent as "1"; any other text is sent unchanged with no numeric
        // check.
        params.put("quantity", TextUtils.isEmpty(quantity) ? "1" : quantity);
        params.put("detailShot", mDetail.getText().toString().trim());
        NetworkUtil.getInstance().send(params, new NetworkUtil.NetworkCallbackListener() {
            @Override
            public void response(String result) {
                // A null parse result counts as failure with a fixed message; otherwise the
                // server's retMsg is shown on failure.
                JSONObject object = JSON.parseObject(result);
                if (object != null && "0".equals(object.getString("retCode"))) {
                    ToastUtil.showToast(AddNewShopActivity.this, "保存成功");
                    EventBus.getDefault().post(new AddShopRefresh());
                    finish();
                } else {
                    ToastUtil.showToast(AddNewShopActivity.this, object == null ? "保存失败" : object.getString("retMsg"));
                }
            }

            @Override
            public void onError(String error) {
                // Shows the error text as given and keeps the page open.
                ToastUtil.showToast(AddNewShopActivity.this, error);
            }
        });
    }
}
