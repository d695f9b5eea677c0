/*
 * Reuses the add-product form inherited from the parent to edit an existing product. After the
 * parent's setup it renames the title and stores the productId extra in the inherited mProductId.
 * It then sends a PRODUCTS request and fills the name, price, quantity and detail fields from the
 * first entry of the reply.
 */
package com.solvodex.lingyou.activity;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solvodex.lingyou.bean.MyProductsModel;
import com.solvodex.lingyou.network.NetworkUtil;
import com.solvodex.lingyou.util.ToastUtil;

import java.util.HashMap;

/**
 * 编辑仓库里的商品（带 productId 打开）：表单按 PRODUCTS 的应答填好，保存同 AddNewShopActivity
 */
public class EditShopActivity extends AddNewShopActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent setup runs first because the lines below write into its inherited title and
        // form views.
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
                // A reply that fails to parse, has no result array or has an empty one counts as a
                // missing product. The form is then left as the parent set it up.
                if (array == null || array.isEmpty()) {
                    ToastUtil.showToast(EditShopActivity.this, "商品不存在");
                    return;
                }
                // Only the first entry is used, even if the reply holds several.
                JSONObject product = array.getJSONObject(0);
                mName.setText(product.getString("productName"));
                // 价格以分给出，按 MyProductsModel.getPrice 换成元
                mPrice.setText(product.toJavaObject(MyProductsModel.class).getPrice());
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
