/*
 * Launch screen that sets the server URLs and asks for location. After a 3-second delay it shows
 * either a remote splash ad with a countdown or a swipeable guide, then opens MainActivity. The
 * cached version name picks the branch: a name equal to the running version takes the ad path, and
 * any other takes the guide path. The current version is then written back, so the guide appears
 * once per version. MyHandler carries the delayed branch messages, the per-second ad countdown and
 * location results into the activity. jumpToHome is guarded by isJump, so the several exits (skip
 * tap, countdown end, guide enter, missing ad) start MainActivity at most once per instance.
 */
package com.solvodex.lingyou;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.solvodex.lingyou.bean.other.StartAdBean;
import com.solvodex.lingyou.fragment.main.MainPageFragmentAdapter;
import com.solvodex.lingyou.network.CustomNetWorkService;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.NetworkUtil;
import com.solvodex.lingyou.util.CacheUtils;
import com.solvodex.lingyou.util.LocationAddressUtil;
import com.solvodex.lingyou.util.LoginUtil;
import com.solvodex.lingyou.util.MyUtil;
import com.solvodex.lingyou.util.ScreenUtil;
import com.solvodex.lingyou.util.ToolAppInfo;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolToast;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.android.tpush.XGPushConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.functions.Action1;

public class StartActivity extends Activity {
    //版本号没有变化 显示广告
    //版本号变化了  显示引导页
    private static final String START_AD_TYPE = "3";
    /**
     * Preference key whose stored value is the app version name seen on the previous launch, not a
     * boolean flag.
     */
    private static final String isFirstStart = "FIRST_START_APP";
    /**
     * Distinct what codes for MyHandler; the location message, what 10, is matched as a literal
     * instead.
     */
    private static final int AD_TIME_UPDATE = 102546;
    private static final int SHOW_AD_INFO = 102548;
    private static final int SHOW_GUIDE = 1028528;

    /**
     * Delay in milliseconds before the ad or guide is shown, which is also the window getAdInfo
     * has to return its result.
     */
    private static final long START_TIME = 3000 ;

    @BindView(R.id.iv_start_main)
    ImageView ivStartMain;
    @BindView(R.id.tv_show_time_id)
    TextView tvShowTimeId;
    @BindView(R.id.start_view_pager)
    BGABanner mViewPager;
    /**
     * 1-based index of the selected guide page, set in onPageSelected; it stays 0 until the user
     * changes page.
     */
    private int mPageIndex;
    /**
     * Ad chosen from the server response; null until getAdInfo succeeds, and still null at the
     * 3-second mark means no ad is shown.
     */
    private StartAdBean.ResultBean mShowAd;

    List<Integer> imsg = new ArrayList<>();
    Activity mActivity;

    /**
     * Set by jumpToHome so that repeated triggers do not start MainActivity twice.
     */
    boolean isJump = false;
    /**
     * Seconds left in the ad countdown, decremented by getCount on each tick.
     */
    private int count = 3;
    /**
     * Handler holding the activity weakly; onDestroy clears its queue and sets it to null.
     */
    MyHandler handlerTime = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);
        mActivity = StartActivity.this;
        isJump = false;
        // Binding must come before the visibility calls, since ivStartMain and mViewPager are null
        // until then.
        ButterKnife.bind(mActivity);
        ivStartMain.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.GONE);

        // Type 3 selects the produce_type URL set, so MyApplication holds those URLs before
        // handADInfo starts the ad request.
        initUrl(3);
        handADInfo();
        ScreenUtil.getScreenWidthAndHeight(this);
        getLocation();
    }

    private void getLocation() {
        // The location lookup starts only if fine location is granted; handlerTime is handed to
        // LocationAddressUtil, and MyHandler's what 10 branch stores a BDLocation into
        // MyApplication.
        RxPermissions mRxPermissions = new RxPermissions(mActivity);
        mRxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    new LocationAddressUtil(mActivity, handlerTime).getLocation();
                }
            }
        });
    }

    private void handADInfo() {
        // A saved name that differs from the running one builds the guide; an unchanged name
        // fetches the ad.
        String savedVersionName = CacheUtils.getString(mActivity, isFirstStart);
        String versionName = ToolAppInfo.getVersionName(mActivity);
        if (versionName.equals(savedVersionName)) {
            getAdInfo();
        }else {
            initGuideInfo();
        }
        // Written after the comparison, so the guide shows only on the first launch of each
        // version.
        CacheUtils.setString(mActivity, isFirstStart, versionName);
        // The same comparison is repeated after START_TIME; the ad request runs during that
        // window, so a slow response leaves mShowAd null and showADMsg goes straight home.
        handlerTime.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (versionName.equals(savedVersionName)) {
                    handlerTime.sendEmptyMessage(SHOW_AD_INFO);
                }else {
                    handlerTime.sendEmptyMessage(SHOW_GUIDE);
                }
            }
        }, START_TIME);
        XGPushConfig.enableDebug(this, ToolLog.DEBUG);
        MainPageFragmentAdapter.clearCaches();
    }

    private void showADMsg() {
        if (mShowAd != null) {
            showAD();
        }else {
            jumpToHome();
        }
    }

    private void initGuideInfo() {
        // Four guide images; their count drives the last-page check in the enter delegate.
        imsg.add(R.mipmap.guide_one);
        imsg.add(R.mipmap.guide_tow);
        imsg.add(R.mipmap.guide_three);
        imsg.add(R.mipmap.guide_five);
        mViewPager.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
                // Each banner model is a drawable resource id, cast from Object to int.
                Glide.with(mActivity).load((int)model)
                        .thumbnail(0.1f)
                        .placeholder(R.mipmap.start_icon)
                        .error(R.mipmap.start_icon)
                        .into((ImageView) view);
            }
        });
        mViewPager.setData(imsg, null);
        mViewPager.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, 0, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                // Acts only on the last page: swiping to position 3 sets mPageIndex to 4, which
                // equals imsg.size(). Before any page change mPageIndex is 0, so the tap is
                // ignored.
                if (mPageIndex == imsg.size()) {
                    RxPermissions mRxPermissions = new RxPermissions(StartActivity.this.mActivity);
                    mRxPermissions.request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                new LocationAddressUtil(mActivity, handlerTime).getLocation();
                            }else {
                                ToolToast.showShort("获取授权失败");
                            }
                            // Home is opened whether or not the permissions were granted.
                            jumpToHome();
                        }
                    });
                }
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored 1-based so it can be compared directly with the list size.
                mPageIndex = position + 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        Glide.with(mActivity).load(imsg.get(0));
    }

    private void showGuideInfo() {
            // Swaps the static splash image for the guide banner built earlier by initGuideInfo.
            mViewPager.setVisibility(View.VISIBLE);
            ivStartMain.setVisibility(View.GONE);
    }

    private void jumpToHome() {
        // finish removes the splash screen from the back stack once MainActivity is started.
        if (!isJump) {
            isJump = true;
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
            finish();
        }
    }

    /**
     * Each string array holds the website, API base and upload URLs at indexes 0, 1 and 2; any
     * type other than 1 to 3 leaves all three empty.
     */
    public void initUrl(int type) {
        String website_url ="";
        String BASE_URL ="";
        String upload_url ="";
        if (type == 1) {
            website_url = getResources().getStringArray(R.array.development_type)[0];
            BASE_URL = getResources().getStringArray(R.array.development_type)[1];
            upload_url = getResources().getStringArray(R.array.development_type)[2];
        } else if (type == 2) {
            website_url = getResources().getStringArray(R.array.test_type)[0];
            BASE_URL = getResources().getStringArray(R.array.test_type)[1];
            upload_url = getResources().getStringArray(R.array.test_type)[2];
        } else if (type == 3) {
            website_url = getResources().getStringArray(R.array.produce_type)[0];
            BASE_URL = getResources().getStringArray(R.array.produce_type)[1];
            upload_url = getResources().getStringArray(R.array.produce_type)[2];
        }

        MyApplication.website_url = website_url;
        // The WebView base adds a trailing slash to the website URL.
        MyApplication.BASE_WEBVIEW_URL = website_url + "/";
        MyApplication.BASE_URL = BASE_URL;
        MyApplication.upload_url = upload_url;

        //储存URL数据到本地
        SharedPreferences sharedPreferences = getSharedPreferences("LOAD_URL", Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("website_url", website_url);
        edit.putString("adapter_url", BASE_URL);
        edit.putString("imgserver_url", upload_url);
        // commit writes synchronously on the calling thread.
        edit.commit();
    }

    @OnClick(R.id.tv_show_time_id)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_show_time_id:
                // Tapping the countdown label skips the ad.
                jumpToHome();
                break;
            default:
                break;
        }
    }

    //自动登录
    private void login(String lng, String lat) {
        // Any retCode other than "0", including a missing one, clears the memory cache; network
        // errors are ignored.
        LoginUtil.autoLogin(this, lng, lat, new NetworkUtil.NetworkCallbackListener() {
            @Override
            public void response(String data) {
                //登录失败时清理内存缓存
                JSONObject parse = (JSONObject) JSON.parse(data);
                String retCode = (String) parse.get("retCode");
                if (!"0".equals(retCode)) {
                    MyUtil.clearMemoryCache();
                }
            }

            @Override
            public void onError(String errorMessage) {
            }
        });
    }

    private void getAdInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cmd", "GET_APP_INIT");
        params.put("os", "1");
        params.put("adType",START_AD_TYPE);
        CustomNetWorkService apiService = DataEngine.getServiceApiByClass(CustomNetWorkService.class);
        Call<StartAdBean> playItemsCall = apiService.getStartAdInfo(params);
        playItemsCall.enqueue(new Callback<StartAdBean>() {
            @Override
            public void onResponse(Call<StartAdBean> call, Response<StartAdBean> response) {
                StartAdBean body = response.body();
                ToolLog.e("main", String.valueOf(body));
                // Takes the first result whose adType is "3". A null body, a non-zero retCode or
                // no match leaves mShowAd unchanged, and failures are ignored.
                if (body != null && body.getRetCode().equals("0")) {
                    List<StartAdBean.ResultBean> result = body.getResult();
                    for (int i = 0; i < result.size(); i++) {
                        StartAdBean.ResultBean tep = result.get(i);
                        if (tep.getAdType().equals(START_AD_TYPE)) {
                            mShowAd  = tep;
                            if (mShowAd != null) {
                                Glide.with(mActivity.getApplicationContext()).load(mShowAd.getImgUrl());
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<StartAdBean> call, Throwable t) {

            }
        });
    }

    private void showAD() {
        if (mShowAd != null) {
            // Shows the starting value, 3, then schedules the first tick one second later.
            tvShowTimeId.setText(count + "秒  跳过");
            try {
                ToolImage.glideDisplayImage(mActivity.getApplicationContext(), mShowAd.getImgUrl(), ivStartMain, R.mipmap.start_icon, R.mipmap.start_icon);
                tvShowTimeId.setVisibility(View.VISIBLE);
                if (handlerTime != null) {
                    // The handler is null once onDestroy has run.
                    handlerTime.sendEmptyMessageDelayed(AD_TIME_UPDATE, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called when the countdown reaches zero. The subscriber ignores the result, and jumpToHome
     * runs right after the request is made, without waiting for the answer.
     */
    public void applyPermission() {
        //检查权限
        RxPermissions mRxPermissions = new RxPermissions(this);
        mRxPermissions.request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {

            }
        });
        jumpToHome();
    }

    /**
     * Pre-decrement: starting from 3, the ticks return 2, 1 and then 0.
     */
    private int getCount() {
        count--;
        return count;
    }

    private static class MyHandler extends Handler {
        /**
         * The weak reference lets the activity be collected while delayed messages are still
         * queued.
         */
        private final WeakReference<StartActivity> mActivity;
        public MyHandler(StartActivity activity) {
            this.mActivity = new WeakReference<StartActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final StartActivity startActivity = mActivity.get();
            int what = msg.what;
            switch (what) {
                case 10://定位
                    // Coordinates are stored as strings in MyApplication; a null location leaves
                    // the previous values.
                    BDLocation location = (BDLocation) msg.obj;
                    if (location != null) {
                        MyApplication.mLongitude = "" + location.getLongitude();
                        MyApplication.mLatitude = "" + location.getLatitude();
                        MyApplication.mLocationCity = location.getCity();
                        MyApplication.mProvince = location.getProvince();
                    }
                    break;
                case AD_TIME_UPDATE://广告定时器
                    // Trace: the label shows 3, then ticks at 1-second intervals show 2 and 1, and
                    // the third tick returns 0 and calls applyPermission, so the ad stays about
                    // three seconds.
                    int count = startActivity.getCount();
                    if (count >= 1) {
                        startActivity.tvShowTimeId.setText(count + "秒  跳过");
                        this.sendEmptyMessageDelayed(AD_TIME_UPDATE,1000);
                    }else {
                        startActivity.applyPermission();
                    }
                    break;
                case SHOW_AD_INFO:
                    startActivity.showADMsg();
                    break;
                case SHOW_GUIDE:
                    startActivity.showGuideInfo();
                    break;
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Dropping queued messages stops pending SHOW_* messages and countdown ticks from reaching
        // a finished activity.
        handlerTime.removeCallbacksAndMessages(null);
        handlerTime = null;
        super.onDestroy();
    }
}
