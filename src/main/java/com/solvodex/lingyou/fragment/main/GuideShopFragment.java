/*
 * Requests one page of a user's products through the Retrofit service obtained from DataEngine.
 * newInstance stores the user id in the arguments, and initParams reads it back. doBusiness starts
 * initData, which builds a parameter map and enqueues the call so the network work runs off the UI
 * thread.
 */
package com.solvodex.lingyou.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.adapter.GuideInfoShopListAdapter;
import com.solvodex.lingyou.base.BaseFragment;
import com.solvodex.lingyou.bean.GuideShopBean;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.util.ToolLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能：查看导游的 商品
 */

public class GuideShopFragment extends BaseFragment {
    private GuideInfoShopListAdapter adapter;
    private RecyclerView recyclerView;
    private List<String> listsData = new ArrayList<>();
    private String userId;

    private int pageNo = 1;
    /**
     * Ten items per page; this value and pageNo go into the map as Integer values, not strings.
     */
    private int pageSize = 10;

    public static GuideShopFragment newInstance(String userId) {
        GuideShopFragment fragment = new GuideShopFragment();
        Bundle b = new Bundle();
        b.putString("userId", userId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_guideshop;
    }

    @Override
    public void initParams(Bundle params) {
        userId = getArguments().getString("userId");
    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    }

    @Override
    public void doBusiness(Context mContext) {
        initData();
    }

    public void initData() {
        // The whole map is handed to getGuideShop. cmd selects GET_MY_PRODUCTS, and the other
        // entries travel with it as request fields.
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "GET_MY_PRODUCTS");
        params.put("key", "");
        params.put("state", "0");
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

        Call<GuideShopBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).getGuideShop(params);
        // enqueue returns at once. Retrofit later calls onResponse for any HTTP reply, or
        // onFailure when the request could not complete.
        call.enqueue(new Callback<GuideShopBean>() {
            @Override
            public void onResponse(Call<GuideShopBean> call, Response<GuideShopBean> response) {
                // body() is null when the reply does not have a success status.
                GuideShopBean bean = response.body();
            }

            @Override
            public void onFailure(Call<GuideShopBean> call, Throwable t) {
                // Only the throwable's message is logged; nothing is shown to the user.
                ToolLog.e("返回我的产品列表数据错误:", t.getMessage());
            }
        });

    }
}
