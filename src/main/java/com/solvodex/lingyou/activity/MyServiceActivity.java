/*
 * Shows two service offers for the user whose id is MyApplication.userId: a custom-line offer and
 * a guide-accompany offer. Both are filled from one USER_SERVICES request, and tapping either row
 * opens its edit screen. doBusiness creates the progress dialog, loads data only if ToolHttp
 * reports a network, then registers a receiver so any "refreshData" broadcast reruns initData.
 * initData stores the returned guideStatus in a field, and onClick later reads it to block editing
 * while the guide offer is under review. The receiver stays registered until onDestroy.
 */
package com.solvodex.lingyou.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.BaseActivity;
import com.solvodex.lingyou.bean.GuideDetailBean;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.util.ToolHttp;
import com.solvodex.lingyou.util.ToolLog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyServiceActivity extends BaseActivity implements  View.OnClickListener{
    private RelativeLayout customLineLayout;
    private TextView tvServiceArea;
    private TextView tvServicePrice;
    private RelativeLayout guideSerciceLayout;
    private TextView tvGuideServiceArea;
    private TextView tvGuideServicePrice;
    /**
     * Last guide status from the server; it is null until the first successful response, so taps
     * made before data arrives are let through to the edit screen.
     */
    private String  guideStatus ;
    /**
     * Created once in doBusiness; initData shows it and every callback path dismisses it, so
     * initData must not run before doBusiness has set it.
     */
    private Dialog  progressDialog ;

    /**
     * Reruns initData on a "refreshData" broadcast so other screens can ask this one to reload;
     * the action check keeps any other intent from starting a request.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("refreshData".equals(intent.getAction())) {
                initData();
            }
        }
    };
    @Override
    public int bindLayout() {
        return R.layout.activity_my_service;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        initBackTitleBar("我的服务", getResources().getColor(R.color.black));
        setButtomLine(0);
        customLineLayout = (RelativeLayout) findViewById(R.id.customLineLayout);
        tvServiceArea = (TextView) findViewById(R.id.tv_serviceArea);
        tvServicePrice = (TextView) findViewById(R.id.tv_servicePrice);

        guideSerciceLayout = (RelativeLayout) findViewById(R.id.guideSerciceLayout);
        tvGuideServiceArea = (TextView) findViewById(R.id.tv_guide_serviceArea);
        tvGuideServicePrice = (TextView) findViewById(R.id.tv_guide_servicePrice);

        //点击监听
        customLineLayout.setOnClickListener(this);
        guideSerciceLayout.setOnClickListener(this);
    }
    @Override
    public void doBusiness(Context mContext) {
        progressDialog = ProgressBarUtil.showDialog(mContext,R.string.progressMessage);

        if(ToolHttp.checkNetwork()){
            initData();
        }
        // Registered whether or not the network check passed, so a later refresh broadcast can
        // still load the data.
        registBroadcast();
    }
    public void initData() {
        Map<String,Object>  params=new HashMap<>();
        params.put("cmd","USER_SERVICES");
        params.put("id", MyApplication.userId);
        progressDialog.show();
        Call<GuideDetailBean>  call  = DataEngine.getServiceApiByClass(UserNetWorkService.class).getGuideDetail(params);
        call.enqueue(new Callback<GuideDetailBean>() {
            @Override
            public void onResponse(Call<GuideDetailBean> call, Response<GuideDetailBean> response) {
                GuideDetailBean g = response.body();
                // An empty body or missing result leaves the previous texts in place and only
                // closes the dialog.
                if (g == null || g.getResult() == null) {
                    progressDialog.dismiss();
                    return;
                }
                GuideDetailBean.GuideDetail de = g.getResult();
                String customPrice = de.getCustomPrice();
                String customServiceCity = de.getCustomServiceCitys();
                guideStatus = de.getGuideStatus();
                String guidePrice = de.getGuidePrice();
                String guideServiceCity = de.getGuideServiceCitys();
                tvServiceArea.setText("服务区域:"+customServiceCity);
                // The price string is parsed as an int and divided by 100 with integer division,
                // so any remainder is dropped: "1550" shows as 15元/天.
                tvServicePrice.setText(Integer.parseInt(customPrice)/100+"元/天");
                tvGuideServiceArea.setText("服务区域:" + guideServiceCity);
                // Status "0" shows the guide price in black; "1", "2" and "3" replace it with
                // under-review, rejected and unpublished labels in the logo color; any other value
                // leaves this text unchanged.
                if ("0".equals(guideStatus)) {
                    tvGuideServicePrice.setText(Integer.parseInt(guidePrice)/100 + "元/天");
                    tvGuideServicePrice.setTextColor(getResources().getColor(R.color.black));
                } else if ("1".equals(guideStatus)) {
                    tvGuideServicePrice.setText("审核中");
                    tvGuideServicePrice.setTextColor(getResources().getColor(R.color.logo_color));
                } else if ("2".equals(guideStatus)) {
                    tvGuideServicePrice.setText("未通过");
                    tvGuideServicePrice.setTextColor(getResources().getColor(R.color.logo_color));
                } else if ("3".equals(guideStatus)) {
                    tvGuideServicePrice.setText("未发布");
                    tvGuideServicePrice.setTextColor(getResources().getColor(R.color.logo_color));
                }
                progressDialog.dismiss();
            }
            @Override
            public void onFailure(Call<GuideDetailBean> call, Throwable t) {
                ToolLog.e("返回导游详情数据错误:", t.getMessage());
                progressDialog.dismiss();
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customLineLayout:
                getOperation().forward(CustomTripActivity.class, 1);
                break;
            case R.id.guideSerciceLayout:
                //审核中时不可跳转，只提示
                if ("1".equals(guideStatus)) {//审核中
                    ToastUtil.showToast(this, "审核中，不可更改");
                    return;
                }
                getOperation().forward(GuideAccompanyActivity.class, 1);
                break;
        }
    }
    /**
     * 注册刷新界面
     */
    public void registBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("refreshData");
        registerReceiver(receiver, filter);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registBroadcast; Android throws IllegalArgumentException when unregistering a
        // receiver that was never registered, so this relies on doBusiness having run.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
}
