/*
 * Drives the live entry screen. On init it fetches the public chat URL and starts InviteService
 * with it, and it binds the device's unique id as the JPush alias through a Handler message. A
 * timeout result from JPush reposts the same message after 60 seconds. clickMe checks that camera
 * and audio are usable, asks the server whether this user may go live, and opens
 * BeforeLiveActivity for a certified anchor. The service intent and any queued alias message are
 * shared with onDestroy, which stops the one and drops the other.
 */
package com.solvodex.lingyou.live;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.adapter.HnHomeHotAdapter;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.CanLive;
import com.solvodex.lingyou.live.model.CanLiveModel;
import com.solvodex.lingyou.live.model.HnAnchorBean;
import com.solvodex.lingyou.live.model.HotBannerBean;
import com.solvodex.lingyou.live.model.HotBannerModel;
import com.solvodex.lingyou.live.model.PublicChatModel;
import com.solvodex.lingyou.live.service.InviteService;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.widget.Banner;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class LiveActivity extends BaseActivity {
    private String TAG = LiveActivity.class.getSimpleName();
    private Banner mHotBanner;
    @BindView(R.id.hot_recyclerview)
    RecyclerView mHotRecyclerview;
    private HnHomeHotAdapter mAdapter;
    private List<HnAnchorBean.ItemsBean> mItemsBean = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    private int mPage = 1;
    private int mSize = 20;
    private boolean isPullMoer = false;

    @Override
    public int getContextViewId() {
        return R.layout.activity_live;
    }

    @Override
    public void getInitView() {

    }

    @Override
    public void getInitData() {
        // setAlias reads mAndroidId when it posts its message, so mAndroidId must be assigned
        // before setAlias is called, as it is here.
        requestPubChat();
        mAndroidId = HNUtil.getUniqueid(this);
        Logger.d("该手机唯一标识==", mAndroidId);
        setAlias();
    }

    /**
     * Set only when the chat-URL request succeeds; onDestroy stops the service only if this is
     * non-null, so a failed request leaves nothing to stop.
     */
    private Intent mIntent;

    /**
     * 获取公用聊天室地址
     */
    private void requestPubChat() {
        RequestParam param = RequestParam.builder(this);
        CommonUtil.request(this, "/app/1/getPubNotifyUrl", param, TAG, new HNResponseHandler<PublicChatModel>(this, PublicChatModel.class) {
            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG, "获取公用聊天室地址成功");
                // The URL from the response's d field reaches InviteService as the extra keyed
                // chaturl.
                String chatUrl = model.getD();
                mIntent = new Intent(LiveActivity.this, InviteService.class);
                mIntent.putExtra("chaturl", chatUrl);
                startService(mIntent);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "获取公用聊天室地址失败");
            }
        });
    }

    /**
     * Builds each image URL by prefixing HnUrl.FILE_SERVER to the logo path, so a logo of a.png
     * becomes FILE_SERVER followed by a.png; the click listener is empty, so taps on a slide do
     * nothing.
     */
    private void initViewpager(List<HotBannerBean> bannerBeen, HotBannerModel model) {
        Logger.d("--轮播图--" + bannerBeen);
        List<String> imgUrl = new ArrayList<>();
        for (int i = 0, size = bannerBeen.size(); i < size; i++) {
            Logger.d("--链接-->" + HnUrl.FILE_SERVER + bannerBeen.get(i).getLogo());
            imgUrl.add(HnUrl.FILE_SERVER + bannerBeen.get(i).getLogo());
        }
        mHotBanner.setBannerStyle(4);
        mHotBanner.setIndicatorGravity(6);
        mHotBanner.setImages(imgUrl);
        mHotBanner.setDelayTime(2000);
        //事件监听
        mHotBanner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
            @Override
            public void OnBannerClick(View view, int position) {
            }
        });
    }

    /**
     * On Android 6.0 and later it checks the granted runtime permissions. Below that it probes the
     * camera first, then audio, through CommonUtil, and toasts whichever check fails first. Both
     * paths call requestCanLive only when camera and audio are both usable.
     */
    public void clickMe(View v) {
        boolean cameraCanUse;
        boolean hasPermission;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0以上
            permissionCheck();
        } else {
            cameraCanUse = CommonUtil.isCameraCanUse();
            if (cameraCanUse) {
                hasPermission = CommonUtil.isAudioPermission();
                HNUtil.log(TAG, "是否有录音权限：" + hasPermission);
                if (hasPermission) {
                    requestCanLive();
                } else {
                    CommonUtil.ToastShow(HnUiUtils.getString(R.string.main_audio_unable_to_live));
                }
            } else {
                CommonUtil.ToastShow(HnUiUtils.getString(R.string.main_camera_unable_to_live));
            }
        }
    }

    /**
     * permissionCheck reads this list, and both entries must be granted before the live check
     * runs.
     */
    private static final String[] permissionManifest = {

            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Starts as PERMISSION_GRANTED. Any permission not granted sets it to
     * PERMISSION_DENIED, so the live check runs only when camera and audio are both granted. No
     * permission is requested here.
     */
    private void permissionCheck() {
        int permissionCheck = PermissionChecker.PERMISSION_GRANTED;

        for (String permission : permissionManifest){ //循环遍历数组里面的权限
            //检查权限
            if(PermissionChecker.checkSelfPermission(this,permission) != PermissionChecker.PERMISSION_GRANTED){
                permissionCheck = PermissionChecker.PERMISSION_DENIED ; //有未授权的权限   返回值为 -1 ，表示 "没有授权"
            }
        }


        if (permissionCheck != PermissionChecker.PERMISSION_GRANTED) {
            //结果不为0,即：-1 ,表示没有授权
            CommonUtil.ToastShow(HnUiUtils.getString(R.string.main_camera_or_audio_unable_to_live));
        } else {
            requestCanLive();
        }
    }


    /**
     * 获取是否可以直播接口
     */
    private void requestCanLive() {
        RequestParam param = RequestParam.builder(this);
        CommonUtil.request(this, "/app/1/couldStartLive", param, TAG, new HNResponseHandler<CanLiveModel>(this, CanLiveModel.class) {
            @Override
            public void hnSuccess(String response) {
                // A null d does nothing; isanchor 1 opens BeforeLiveActivity, 2 shows the
                // wait-for-review toast, and any other value, such as 0, does nothing.
                CanLive couleLive = model.getD();
                if (couleLive != null) {
                    HNUtil.log(TAG, "检测是否可以直播成功 " + couleLive.isCouldStartLive());
                    int isanchor = couleLive.getIsanchor();//0 未认证 ，1 已经是主播/认证审核通过， 2 正在认证，认证未审核通过
                    couleLive.getMsg();
                    if (isanchor == 1) {
                        Intent intent = new Intent(LiveActivity.this, BeforeLiveActivity.class);
                        startActivity(intent);
                    } else if (isanchor == 2) {
                        HnToast.showToastShort(HnUiUtils.getString(R.string.main_certification_audit_wait));
                    }
                }

            }

            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "检测是否可以直播失败");
                // The server's error message is shown to the user as it is.
                HnToast.showToastShort(msg);
            }
        });
    }

    private String mAndroidId;

    @Override
    protected void onResume() {
        super.onResume();
        // JPush's onResume and onPause are paired with the activity lifecycle.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any alias message still queued, including a retry delayed 60 s by the callback, so
        // the handler does not call JPush after the activity is gone.
        mHandler.removeMessages(MSG_SET_ALIAS);
        if(mIntent != null) {
            HNUtil.log(TAG, "服务销毁");
            stopService(mIntent);
        }
    }

    /**
     * Message code used both for the first alias attempt and for each retry.
     */
    private static final int MSG_SET_ALIAS = 1001;

    private void setAlias() {
        // The alias travels in msg.obj and is applied in handleMessage, so the first attempt and
        // the timed retry share one path.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, mAndroidId));//绑定手机唯一标识
    }

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    HNUtil.log(TAG, logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    HNUtil.log(TAG, logs);
                    // 延迟 60 秒来调用 Handler 设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    HNUtil.log(TAG, logs);
            }

        }
    };
    /**
     * Declared after mAliasCallback, which reads mHandler only when JPush invokes it, by which
     * time this field is set.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    HNUtil.log(TAG, "Set alias in handler.");
                    // 调用 JPush 接口来设置别名。
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj,
                            null,
                            mAliasCallback);
                    break;
                default:
                    HNUtil.log(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };
}
