/*
 * Search entry screen for travel lines. The user can type a keyword and press the keyboard's
 * search action, tap a route tag passed in by the caller, or tap one of three fixed scope tags.
 * Every path ends in jumpSearchList, which opens LineSearchResultActivity with a new HomeLineParam
 * holding a search type and a keyword. The in-province tag needs the user's province. A value
 * cached in MyApplication.mProvince is used directly; otherwise location permission is checked, a
 * location lookup starts, and MyHandler receives the result and makes the jump. Any HomeLineParam
 * posted on EventBus closes the screen.
 */
package com.solvodex.lingyou.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.adapter.LineTagsListAdapter;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.bean.HomeLineParam;
import com.solvodex.lingyou.util.LocationAddressUtil;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.view.girdview.MyGridView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class HomeLineSearchActivity extends UmengBaseActivity {
    /**
     * Intent extra key used twice: initData reads the incoming HomeLineParam with it, and
     * jumpSearchList passes the new one to LineSearchResultActivity with it, so both screens must
     * agree on it.
     */
    public final static String HOME_LINE_SEARCH_PARAM = "home_line_search_param";
    @BindView(R.id.et_home_line_search)
    EditText mEtSearchKey;
    private HomeLineParam mParam;

    @BindView(R.id.home_search_line_tags_spilt)
    View mTagsSpilt;
    @BindView(R.id.home_line_search_tags_list)
    MyGridView mTagList;
    private Dialog progressDialog;
    private LocationAddressUtil mLocationAddressUtil;
    LineTagsListAdapter mAdapter;
    LineTagsListAdapter mStoneAdapter;
    private MaterialDialog mMaterialDialog;

    /**
     * Created along with the activity, so MyHandler reaches it only through a WeakReference and
     * drops messages that arrive after the activity has been collected.
     */
    private final HomeLineSearchActivity.MyHandler mHandler = new HomeLineSearchActivity.MyHandler(this);
    @BindView(R.id.home_line_search_stone_tags_list)
    MyGridView mStoneTagList;
    @BindView(R.id.ll_home_search_line_tags_root)
    LinearLayout mTagRoot;
    /**
     * Message code that MyHandler treats as a location timeout; the success case uses code 10, so
     * the two codes must stay distinct.
     */
    private static final int LOCATION_OVERTIME = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizes the layout when the soft keyboard opens, and onResume forces the keyboard up.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_home_line_search);
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy, so closePage receives events only while
        // this activity exists.
        EventBus.getDefault().register(this);

        initView();
        initData();
    }

    /**
     * The route tag section stays hidden, as initView left it, unless the caller's param carries a
     * non-empty tag list; a non-empty keyword prefills the search box. The fixed scope tags are
     * set up whether or not a param was passed.
     */
    private void initData() {
        mParam = (HomeLineParam) getIntent().getSerializableExtra(HOME_LINE_SEARCH_PARAM);
        if (mParam != null) {
            List<String> tagsList = mParam.getTagsList();
            if (tagsList != null && tagsList.size() != 0) {
                mTagRoot.setVisibility(View.VISIBLE);
                mTagsSpilt.setVisibility(View.VISIBLE);
                setTagsList(tagsList);
            }
            if (!TextUtils.isEmpty(mParam.getKeyWord())) {
                mEtSearchKey.setText(mParam.getKeyWord());
            }
        }
        setStoneTags();
    }

    /**
     * Builds the three fixed scope tags; their strings must match the case labels in
     * handlerTagClick exactly, or taps on them do nothing.
     */
    private void setStoneTags() {
        List<String> mStoneTags = new ArrayList<>();
        mStoneTags.add("出境");
        mStoneTags.add("国内");
        mStoneTags.add("省内");

        mStoneAdapter = new LineTagsListAdapter(mActivity, mStoneTags);
        mStoneTagList.setAdapter(mStoneAdapter);
        mStoneTagList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                String item = mStoneAdapter.getItem(index);
                handlerTagClick(item);
            }
        });
    }

    /**
     * The first two tags search at once with type 1 and the tag text as keyword; the province tag
     * first needs a province name; any other text falls through without action.
     */
    private void handlerTagClick(String tagName) {
        switch (tagName) {
            case "出境":
            case "国内":
                jumpSearchList(1, tagName);
                //0=关键字搜索 1=目的地搜索 2=线路标签搜索 3=省内搜索
                break;
            case "省内":
                getProvinceName();
                break;
            default:
                break;
        }
    }

    /**
     * MyApplication.mProvince works as a process-wide cache: once a location result stores a
     * province, later taps jump with type 3 immediately, without asking for permission or locating
     * again.
     */
    private void getProvinceName() {
        if (TextUtils.isEmpty(MyApplication.mProvince)) {
            checkPermission();
        } else {
            jumpSearchList(3, MyApplication.mProvince);
        }
    }

    /**
     * Every search route funnels through here; for example, a tap in the caller's tag grid becomes
     * new HomeLineParam(2, tag).
     */
    private void jumpSearchList(int type, String keyWord) {
        Intent intent = new Intent(mActivity, LineSearchResultActivity.class);
        HomeLineParam param = new HomeLineParam(type, keyWord);
        intent.putExtra(HOME_LINE_SEARCH_PARAM, param);
        startActivity(intent);
        // Passing 0 for both animations makes the switch to the result screen immediate.
        overridePendingTransition(0, 0);
    }

    /**
     * Runtime permission prompts exist only from Android 6.0 (M); on older versions the permission
     * is granted at install, so location is requested straight away.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionManifestCheck();
        } else {
            requestCanLocation();
        }
    }

    /**
     * RxPermissions delivers one Boolean for the fine-location request: granted goes on to
     * locating, denied shows the dialog that points to the app's settings.
     */
    private void permissionManifestCheck() {
        new RxPermissions(mActivity)
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            requestCanLocation();
                        } else {
                            suggestSetPermissions();
                        }
                    }
                });
    }

    /**
     * The dialog is built on the first denial and reused; later denials only call show() again.
     */
    private void suggestSetPermissions() {
        if (mMaterialDialog == null) {
            mMaterialDialog = new MaterialDialog(mActivity);
            mMaterialDialog.setTitle("提示")
                    .setMessage("想查省内，要先告诉小游您在哪个省哦！")
                    .setPositiveButton("去授权", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMaterialDialog.dismiss();
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // A package-scheme URI built from this app's package name opens the
                            // system details page for this app, where location permission can be
                            // granted by hand.
                            intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("不了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMaterialDialog.dismiss();
                        }
                    });
        }
        mMaterialDialog.show();
    }

    /**
     * The progress dialog is created on first use and shown again on later calls, and MyHandler
     * dismisses it on a result or a timeout. Each call creates a fresh LocationAddressUtil given
     * mHandler, and MyHandler later calls stopLocation on the most recent one.
     */
    private void requestCanLocation() {
        ToastUtil.showToast(mActivity, "正在获取您的位置");
        if (progressDialog == null) {
            progressDialog = ProgressBarUtil.showDialog(mActivity, R.string.progressMessage_getLocation);
        }
        progressDialog.show();
        mLocationAddressUtil = new LocationAddressUtil(mActivity, mHandler);
        mLocationAddressUtil.getLocation();
    }

    /**
     * Used only for caller-provided tags; a tap searches with type 2 and the tag text as keyword.
     */
    private void setTagsList(List<String> tagsList) {
        mAdapter = new LineTagsListAdapter(mActivity, tagsList);
        mTagList.setAdapter(mAdapter);
        mTagList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                String item = mAdapter.getItem(index);
                jumpSearchList(2, item);
            }
        });
    }

    /**
     * Both tag views start hidden; initData shows them only when the caller passed tags.
     */
    private void initView() {
        mTagRoot.setVisibility(View.GONE);
        mTagsSpilt.setVisibility(View.GONE);
        mEtSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyword is trimmed first, so a box holding only spaces searches with an
                // empty string.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    jumpSearchList(0, mEtSearchKey.getText().toString().trim());
                }
                // Returning false leaves the key event to the default editor handling after the
                // jump has started.
                return false;
            }
        });
    }

    /**
     * getCurrentFocus() returns null when no view has focus; the catch absorbs the resulting
     * exception and only logs it.
     */
    public void hideSoftInput() {
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The only bound click: the text beside the search box closes the screen without searching.
     */
    @OnClick(R.id.tv_home_line_search)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_home_line_search:
                finish();
                break;
        }
    }

    /**
     * Any non-null HomeLineParam posted on the default EventBus closes this screen; delivery on
     * the main thread keeps finish() on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePage(final HomeLineParam eventBean) {
        if (eventBean != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Each time the screen resumes, the search box gets focus and the soft keyboard is toggled;
     * failures in the input manager call are only logged.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            mEtSearchKey.setFocusable(true);
            mEtSearchKey.setFocusableInTouchMode(true);
            mEtSearchKey.requestFocus();
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//显示软键盘
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so it holds no implicit reference to the activity; it reaches the activity's private
     * fields through the weak reference instead.
     */
    public static class MyHandler extends Handler {
        private WeakReference<HomeLineSearchActivity> mWeakReference;

        public MyHandler(HomeLineSearchActivity activity) {
            mWeakReference = new WeakReference<HomeLineSearchActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A null referent means the activity is gone, and the message is ignored.
            HomeLineSearchActivity activity = mWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    // Code 10 carries a BDLocation in obj; the progress dialog is dismissed before
                    // the location is inspected, so it closes whether or not a location came back.
                    case 10:
                        if (activity.progressDialog != null) {
                            activity.progressDialog.dismiss();
                        }
                        BDLocation location = (BDLocation) msg.obj;
                        if (location == null) {
                            ToastUtil.showToast(activity, activity.getString(R.string.location_address_failed));
                            return;
                        }
                        // A null province counts as a failure.
                        if (location.getProvince() == null) {
                            ToastUtil.showToast(activity, "定位失败");
                        } else {
                            // Storing the province lets getProvinceName skip locating on later
                            // taps; the jump then uses type 3 with that province.
                            MyApplication.mProvince = location.getProvince();
                            activity.jumpSearchList(3, MyApplication.mProvince);
                            activity.mLocationAddressUtil.stopLocation();
                        }
                        break;
                    // On timeout the progress dialog is dismissed, the user is told, and the
                    // current lookup is stopped.
                    case LOCATION_OVERTIME:
                        if (activity.progressDialog != null) {
                            activity.progressDialog.dismiss();
                        }
                        ToastUtil.showToast(activity, "定位超时");
                        activity.mLocationAddressUtil.stopLocation();
                        break;
                }
            }
        }
    }
}
