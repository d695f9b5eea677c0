/*
 * Lets a user edit their custom-trip offer: on start it loads the price, service cities, service
 * content and what the price does and does not include from the server, fills the form, and on
 * submit posts the edited values back, sends a "refreshData" broadcast and closes. Service cities
 * are picked in SelectDestinationActivity; the chosen list comes back in onActivityResult, is
 * shown joined with "|", and is merged with the displayed text when the picker is opened again.
 * The three multi-line inputs share one touch listener so they can scroll inside their scrolling
 * parent. doBusiness and the click handlers rely on the views found in initView.
 */
package com.solvodex.lingyou.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.BaseActivity;
import com.solvodex.lingyou.bean.CustomTripBean;
import com.solvodex.lingyou.bean.UpdateGuideCustomTrip;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.ToolHttp;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolPhone;
import com.solvodex.lingyou.util.ToolToast;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

public class CustomTripActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    private TextView tvPrice;
    private RelativeLayout serviceCityLayout;
    private EditText etServiceContent; //服务内容
    private TextView tvServiceCity; //服务城市
    private EditText etPriceInclude; //价格包含
    private EditText etPriceNoInclude; //价格不包含
    private Button submitBtn; //提交按钮
    private Dialog progressDialog;
    /**
     * Raw price string from the load response; it is divided by 100 only for display but sent back
     * unchanged on submit, and it stays null until a load succeeds.
     */
    private String price;
    /**
     * Latest list returned by the destination picker; replaced in onActivityResult and merged into
     * the next picker request.
     */
    private ArrayList<String> selectCityList = new ArrayList<>();
    /**
     * Scratch lists and set used only while building the picker request in onClick; each is
     * cleared before reuse, and the set removes duplicate city names.
     */
    private ArrayList<String> mySelectCityList = new ArrayList<>();
    private ArrayList<String> lastCityList = new ArrayList<>();
    private ArrayList<String> resultCityList = new ArrayList<>();
    private Set<String> set = new HashSet<>();

    /**
     * Request code for the destination picker; onActivityResult also requires result code
     * serviceCity (1) before reading the returned cities.
     */
    private static final int SELECT_DESTINATION = 5;

    public static final int serviceCity = 1; //服务城市

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_custom_trip;
    }

    @Override
    public void initView(View view) {
        //初始化这个界面的标题栏模块
        initBackTitleBar("定制行程", getResources().getColor(R.color.black));
        setButtomLine(0);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        serviceCityLayout = (RelativeLayout) findViewById(R.id.serviceCityLayout);
        tvServiceCity = (TextView) findViewById(R.id.tv_serviceCity);
        etServiceContent = (EditText) findViewById(R.id.et_service_content);
        etServiceContent.setOnTouchListener(this);
        etPriceInclude = (EditText) findViewById(R.id.et_price_include);
        etPriceInclude.setOnTouchListener(this);
        etPriceNoInclude = (EditText) findViewById(R.id.et_price_no_include);
        etPriceNoInclude.setOnTouchListener(this);
        submitBtn = (Button) findViewById(R.id.submit_btn);

        serviceCityLayout.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While a multi-line input whose text can still scroll is touched, the parent is asked not
        // to intercept, so the drag scrolls the text; on ACTION_UP interception is allowed again.
        // Returning false lets the EditText still handle the touch itself, so focus and cursor
        // keep working.
        if (v.getId() == R.id.et_service_content && canVerticalScroll(etServiceContent)) {
            //解决ScrollView中嵌套EditText无法滚动的问题
            Logger.d("输入框的父View是:" + v.getParent());
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        } else if (v.getId() == R.id.et_price_include && canVerticalScroll(etPriceInclude)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        } else if (v.getId() == R.id.et_price_no_include && canVerticalScroll(etPriceNoInclude)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }
    //判断EditText的内容能否垂直滚动
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;
        // Example: a layout height of 500 and a visible height of 300 give a difference of 200, so
        // at scrollY 0 the check 0 < 199 is true. When the text is shorter than the box the
        // difference is negative, e.g. -100, and 0 < -101 is false, so no scrolling is claimed.
        if (scrollDifference == 0) {
            return false;
        }
        // A positive scrollY means the text can scroll back up; scrollY below difference - 1 means
        // it can still scroll down.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }




    @Override
    public void doBusiness(Context mContext) {
        // Caps the width of the city text by screen width in pixels: up to 960 allows 12 ems, up
        // to 1080 allows 14, anything wider 15; e.g. a width of 1000 gets 14.
        int width = ToolPhone.getScreenWidth(mContext);
        if (width <= 960){
            tvServiceCity.setMaxEms(12);
        }else if (width <= 1080){
            tvServiceCity.setMaxEms(14);
        }else {
            tvServiceCity.setMaxEms(15);
        }
        //单行显示，超出部分在末尾省略
        tvServiceCity.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        tvServiceCity.setSingleLine();

        // initData shows this dialog and each of its callbacks dismisses it, so it must exist
        // before initData is called.
        progressDialog = ProgressBarUtil.showDialog(mContext,R.string.progressMessage);
        // Without a network no load is made, the form stays empty and price stays null.
        if (ToolHttp.checkNetwork()) {
            initData();
        }
    }

    public void initData() {

        Map<String, Object> params = new HashMap<>();
        // GET_USER_CONSULTANT with the current userId asks for this user's stored offer.
        params.put("cmd", "GET_USER_CONSULTANT");
        params.put("userId", MyApplication.userId);
        progressDialog.show();
        Call<CustomTripBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).getCustomTrip(params);
        call.enqueue(new retrofit2.Callback<CustomTripBean>() {
            @Override
            public void onResponse(Call<CustomTripBean> call, Response<CustomTripBean> response) {
                CustomTripBean bean = response.body();
                // A null body comes from an error response or an unreadable reply; the dialog is
                // dismissed and the form is left untouched.
                if (bean == null) {
                    progressDialog.dismiss();
                    ToolToast.showLong("加载失败");
                    return;
                }
                CustomTripBean.CustomTrip customTrip = bean.getResult();
                price = customTrip.getPrice();
                String serviceCity = customTrip.getServiceAdd();
                String priceInclude = customTrip.getPriceInclude();
                String priceExcept = customTrip.getPriceExcept();
                String serviceContent = customTrip.getServiceContent();

                try {
                    // Integer division: a price of "35050" displays as 350元/天. A null or
                    // non-numeric price throws NumberFormatException, which is only logged,
                    // leaving the price text unset.
                    tvPrice.setText(Integer.parseInt(price) / 100 + "元/天");
                } catch (NumberFormatException e) {
                    ToolLog.e("价格格式错误:", String.valueOf(price));
                }

                // A null or empty city string shows the gray placeholder 请选择, which onClick and
                // updateGuideCustomTrip both test for.
                if (TextUtils.isEmpty(serviceCity) || "".equals(serviceCity)) {
                    tvServiceCity.setText("请选择");
                    tvServiceCity.setTextColor(getResources().getColor(R.color.gray_font_color));
                } else {
                    tvServiceCity.setText(serviceCity);
                }
                etServiceContent.setText(serviceContent);
                etPriceInclude.setText(priceInclude);
                etPriceNoInclude.setText(priceExcept);
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<CustomTripBean> call, Throwable t) {
                ToolLog.e("返回定制行程数据错误:", t.getMessage());
                progressDialog.dismiss();
                ToolToast.showLong("加载失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn: //修改定制行程
                updateGuideCustomTrip();
                break;

            case R.id.serviceCityLayout: //服务城市

                Intent intent = new Intent(CustomTripActivity.this, SelectDestinationActivity.class);
                String selectStr = tvServiceCity.getText().toString();
                // When the placeholder is showing, all merge state is reset and an empty list is
                // sent, so the picker starts with nothing selected even if selectCityList still
                // holds an earlier choice.
                if ("请选择".equals(selectStr)) {
                    //当“请选择”文本出现时候，用户再选择时候，点击确定不会保留上次已经选择过得目的地
                    set.clear();
                    mySelectCityList.clear();
                    lastCityList.clear();
                    resultCityList.clear();
                    intent.putStringArrayListExtra("selectCity", resultCityList);
                    intent.putExtra("type", "customTripServiceCity");
                    startActivityForResult(intent, SELECT_DESTINATION);
                    return;
                }
                // Empty text sends no selectCity extra at all.
                if ("".equals(selectStr) || TextUtils.isEmpty(selectStr)) {

                } else {
                    set.clear();
                    mySelectCityList.clear();
                    lastCityList.clear();
                    resultCityList.clear();
                    // Merges the displayed cities with the last picker result. Example: text "A|B"
                    // and selectCityList [B, C] give the set {A, B, C}; each gets a trailing "|",
                    // the last one is cut off, and splitting again yields the list sent as
                    // selectCity. HashSet keeps no order, so the list may come back ordered
                    // differently from the text.
                    String[] cities = selectStr.split("\\|");
                    for (int i = 0; i < cities.length; i++) {
                        mySelectCityList.add(cities[i]);
                    }
                    set.addAll(mySelectCityList);
                    set.addAll(selectCityList);
                    for (String city : set) {
                        lastCityList.add(city + "|");
                    }
                    String s = "";
                    for (String string : lastCityList) {
                        s += string;
                    }
                    String resultCity = s.substring(0, s.length() - 1);
                    ToolLog.e("resultCity===========", resultCity);
                    String[] result = resultCity.split("\\|");
                    for (int i = 0; i < result.length; i++) {
                        resultCityList.add(result[i]);
                    }
                    intent.putStringArrayListExtra("selectCity", resultCityList);
                }
                // The same type value is sent on every path that opens the picker.
                intent.putExtra("type", "customTripServiceCity");
                startActivityForResult(intent, SELECT_DESTINATION);
                break;
        }
    }

    /**
     * 修改定制行程
     */
    public void updateGuideCustomTrip() {
        String serviceCity = tvServiceCity.getText().toString().trim(); //服务城市
        String serviceContent = etServiceContent.getText().toString().trim(); //服务内容
        String priceInclude = etPriceInclude.getText().toString().trim(); //包含价格
        String noPriceInclude = etPriceNoInclude.getText().toString().trim(); //不包含价格

        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "USER_CONSULTANT");
        params.put("userId", MyApplication.userId);
        params.put("price", price);
        // While the placeholder is showing, nothing is sent and only a toast asks for a city;
        // contains also matches the placeholder inside longer text.
        if (serviceCity.contains("请选择")) {
            ToolToast.showLong("请选择服务城市");
        } else {
            params.put("serviceAdd", serviceCity);
            params.put("serviceContent", serviceContent);
            params.put("priceInclude", priceInclude);
            params.put("priceExcept", noPriceInclude);
            // orderFlag is always 0 from this screen.
            params.put("orderFlag", 0);
            Call<UpdateGuideCustomTrip> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).updateGuideCustomTrip(params);
            call.enqueue(new retrofit2.Callback<UpdateGuideCustomTrip>() {
                @Override
                public void onResponse(Call<UpdateGuideCustomTrip> call, Response<UpdateGuideCustomTrip> response) {
                    UpdateGuideCustomTrip u = response.body();
                    // Only retCode "0" counts as success: the server message is toasted, a
                    // "refreshData" broadcast goes out to any registered receiver, and the
                    // activity closes. Any other reply, or a null body, leaves the form open
                    // without a message.
                    if (u != null && "0".equals(u.getRetCode())) {
                        Toast.makeText(CustomTripActivity.this, u.getRetMsg(), Toast.LENGTH_SHORT).show();

                        //发送修改数据的广播
                        Intent intent = new Intent();
                        intent.setAction("refreshData");
                        sendBroadcast(intent);
                        CustomTripActivity.this.finish();
                    }
                }

                @Override
                public void onFailure(Call<UpdateGuideCustomTrip> call, Throwable t) {
                    // Network failures are only logged; the form stays open.
                    ToolLog.e("返回修改定制行程数据错误:", t.getMessage());
                }
            });
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode: only result code 1 (serviceCity) together with request code 5
        // (SELECT_DESTINATION) updates the city text; any other result, including a cancel, leaves
        // it unchanged.
        switch (resultCode) {
            case serviceCity: //服务城市
                if (requestCode == SELECT_DESTINATION) {
                    selectCityList = data.getStringArrayListExtra("selectCity");
                    if (selectCityList.size() > 0) {
                        // Joins the cities with "|": [A, B] becomes "A|B" once the trailing
                        // separator is removed; the black color undoes the gray placeholder color.
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < selectCityList.size(); i++) {
                            builder.append(selectCityList.get(i) + "|");
                        }
                        String result = builder.toString();
                        result = result.substring(0, result.length() - 1);
                        tvServiceCity.setText(result);
                        // 设置字体的颜色
                        tvServiceCity.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        tvServiceCity.setText("请选择");
                        // 设置字体的颜色
                        tvServiceCity.setTextColor(getResources().getColor(R.color.gray_font_color));
                    }
                }
                break;
        }
    }
}
