package com.solvodex.lingyou.activity;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solvodex.lingyou.network.NetworkUtil;
import com.solvodex.lingyou.util.ToastUtil;

import java.util.HashMap;

/**
 * Edits a warehouse product, opened with its "productId": the product form filled from the
 * PRODUCTS answer, saved as in AddNewShopActivity.
 */
public class EditShopActivity extends AddNewShopActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.setText("编辑商品");
        mProductId = getIntent().getStringExtra("productId");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cmd", "PRODUCTS");
        params.put("productId", mProductId);
        NetworkUtil.getInstance().send(params, new NetworkUtil.NetworkCallbackListener() {
            @Override
            public void response(String result) {
                JSONObject object = JSON.parseObject(result);
                JSONArray array = object == null ? null : object.getJSONArray("result");
                if (array == null || array.isEmpty()) {
                    ToastUtil.showToast(EditShopActivity.this, "商品不存在");
                    return;
                }
                JSONObject product = array.getJSONObject(0);
                mName.setText(product.getString("productName"));
                mPrice.setText(product.getString("price"));
                mQuantity.setText(product.getString("quantity"));
                mDetail.setText(product.getString("detailShot"));
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(EditShopActivity.this, error);
            }
        });
    }
}
