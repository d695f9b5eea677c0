/*
 * Confirms a finished payment and offers next steps that depend on the order id and pay type
 * passed into the screen. initParms reads those values, and initView uses them. With no order id
 * the order button is hidden. Pay type "5" shows a note line and requests recommended products,
 * and the product grid appears only when a non-empty list comes back with retCode "0". Tapping a
 * product, "more" or the order button opens another screen and finishes this one, so Back does not
 * return here.
 */
package com.solvodex.lingyou.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.adapter.IntroduceProductAdapter;
import com.solvodex.lingyou.base.BaseActivity;
import com.solvodex.lingyou.bean.IntroduceProductItem;
import com.solvodex.lingyou.bean.IntroduceProductListResult;
import com.solvodex.lingyou.network.DataEngine2;
import com.solvodex.lingyou.network.RxNetWorkService;
import com.solvodex.lingyou.util.AdapterUtil;
import com.solvodex.lingyou.view.girdview.MyGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener{

    private Context mContext;
    private String customId;
    private String orderId;
    private String mPayType;
    private Button look_trip_btn;
    /**
     * Same key that initParms reads the pay type under.
     */
    public static final String PAY_TYPE="pay_type";

    MyGridView mIntroduceList;
    /**
     * Product section root; it stays hidden unless setShowIntroduceList gets a non-empty list.
     */
    View mIntroduceRoot;
    View mTextLineNote;

    IntroduceProductAdapter mAdapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_pay_success;
    }

    @Override
    public void initParms(Bundle parms) {
        // Values come from the launch parameters. initView relies on orderId and mPayType being
        // read here first.
        customId = (String) getOperation().getParameter("customId");
        orderId = (String) getOperation().getParameter("orderId");
        mPayType = (String) getOperation().getParameter("pay_type");
    }

    @Override
    public void initView(View view) {
        initBackTitleBar("支付完成",getResources().getColor(R.color.black));
        setButtomLine(Color.TRANSPARENT);

        mIntroduceRoot = findViewById(R.id.ll_introduce_product);
        mTextLineNote = findViewById(R.id.line_pay_introduce);
        mIntroduceList = (MyGridView) findViewById(R.id.pay_success_introduce_list);
        findViewById(R.id.pay_success_more_introduce).setOnClickListener(this);

        look_trip_btn = (Button) findViewById(R.id.look_trip_btn);
        look_trip_btn.setOnClickListener(this);
        // The order button needs an order id to build its URL, so it is hidden when there is none.
        look_trip_btn.setVisibility(TextUtils.isEmpty(orderId) ? View.GONE : View.VISIBLE);

        // mPayType must be non-null here, since equals is called on it directly.
        mTextLineNote.setVisibility(mPayType.equals("5") ? View.VISIBLE : View.GONE);
        mIntroduceRoot.setVisibility(View.GONE);

        if (mPayType.equals("5"))
            loadIntroduceList();
    }

    private void loadIntroduceList() {

        Map<String, Object> listParam=new HashMap<>();
        listParam.put("cmd","GET_LINE_PRODUCTS");
        listParam.put("orderNo",""+orderId);
        RxNetWorkService apiService = DataEngine2.getServiceApiByClass(RxNetWorkService.class);
        // The request runs on the io scheduler and its result comes back on the main thread, so
        // onNext can change views.
        apiService.getIntroduceProductList(listParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<IntroduceProductListResult>() {
            @Override
            public void onCompleted() {

            }

            // Errors are ignored, so the product section simply stays hidden.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(IntroduceProductListResult result) {

                // A null result or any retCode other than "0" keeps the section hidden.
                if(result==null||!result.getRetCode().equals("0"))
                    return;
                List<IntroduceProductItem> itemList = result.getResult();
                if (itemList == null || itemList.size() == 0)
                    return;

                setShowIntroduceList(itemList);
            }
        });
    }


    private void setShowIntroduceList(final List<IntroduceProductItem> productItemList) {

        // The click position indexes the same list given to the adapter, so the item and the grid
        // cell always match.
        mIntroduceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IntroduceProductItem item=productItemList.get(position);
                jumpProductDetail(item);
            }
        });

        mIntroduceRoot.setVisibility(View.VISIBLE);
        mAdapter = new IntroduceProductAdapter(this, productItemList);
        mIntroduceList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private void jumpProductDetail(IntroduceProductItem item) {
        // Appends the current user id as a "userId" query parameter to the product page address.
        String url = AdapterUtil.addUrlParamUserId(item.getWebUrl(),"userId",MyApplication.userId);
        Intent intent = new Intent(this, WebViewActivity2.class);
        intent.putExtra("url", url);
        intent.putExtra("title", item.getProductName());
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.slide_in_right2, R.anim.slide_out_left2);
        // Finishes after the transition so the payment screen leaves the back stack.
        this.finish();
    }


    @Override
    public void doBusiness(Context mContext) {
        // Stores the context that jumpOrderDetail uses to build its Intent.
        this.mContext = mContext;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.look_trip_btn:  //查看行程订单
                jumpOrderDetail();
                break;
            case R.id.pay_success_more_introduce:
                Intent intent = new Intent(this,TravelMallActivity.class);
                this.startActivity(intent);
                this.finish();
                break;
        }
    }

    //跳转订单详情页面
    private void jumpOrderDetail() {
        // Default order page; for example, orderId "A1" gives BASE_WEBVIEW_URL +
        // "/activity/orderDetail.html?orderNo=A1".
        String  url=MyApplication.BASE_WEBVIEW_URL+"/activity/orderDetail.html?orderNo="+orderId;
        // Pay type "6" switches to the product order page, which also takes the user id.
        if(!TextUtils.isEmpty(mPayType) && mPayType.equals("6")){
            url = MyApplication.BASE_WEBVIEW_URL+"/product/#/proOrderDetail?orderno="+orderId+"&userId="+MyApplication.userId;
        }
        Intent intent = new Intent(mContext, WebViewActivity2.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "订单详情");
        this.startActivity(intent);
        this.finish();
    }

    public void enterActivity() {
        // Plays the slide transition, then closes this screen.
        overridePendingTransition(R.anim.slide_in_right2, R.anim.slide_out_left2);
        finish();
    }
}
