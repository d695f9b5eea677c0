/*
 * Runs the setup screen shown before a broadcast: it previews the camera on a SurfaceView and
 * collects a cover image, title, topic, optional product and city before starting a live session.
 * Surface callbacks open, size and release the camera, while switchCamera swaps between back and
 * front and records the choice in cameraPosition, which is later handed to AnchorActivity. The
 * cover upload, topic and product arrive asynchronously through onActivityResult, upload callbacks
 * and EventBus events, and each fills a field that startLive checks. Starting is a chain:
 * startLive validates, requestGenLive fetches the push URL, and requestPushStartLive registers the
 * session and opens the anchor screen.
 */
package com.solvodex.lingyou.live;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.LiveProductSelectActivity;
import com.solvodex.lingyou.activity.MyMallActivity;
import com.solvodex.lingyou.bean.MallPermissionBean;
import com.solvodex.lingyou.configuration.GlideImageLoader;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.bean.CommonEventBean;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.HNUploadHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.GenLive;
import com.solvodex.lingyou.live.model.GenLiveModel;
import com.solvodex.lingyou.live.model.HnLoadFileMode;
import com.solvodex.lingyou.live.model.HnProfileMode;
import com.solvodex.lingyou.live.model.StartLive;
import com.solvodex.lingyou.live.model.StartLiveModel;
import com.solvodex.lingyou.live.utils.AddTopicEvent;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.utils.PreferenceUtils;
import com.solvodex.lingyou.network.DataEngine2;
import com.solvodex.lingyou.network.RxNetWorkService;
import com.solvodex.lingyou.umshare.UMShareUtils;
import com.solvodex.lingyou.util.InputCheck;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolPhone;
import com.solvodex.lingyou.util.ToolToast;
import com.orhanobut.logger.Logger;
import com.qd.recorder.utils.ToolSaveData;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 开始直播页面
 */
public class StartLiveActivity extends BaseActivity {
    /**
     * Set to the simple class name in getInitView and used both as the log tag and as the tag
     * passed with every CommonUtil request, so it must be set before any request is made.
     */
    String TAG;

    @BindView(R.id.et_start_live_title)
    EditText mEtLiveTitle;
    /**
     * Created in getInitView; the location listener forwards results to it, and it drops nothing
     * only while it is non-null.
     */
    private Handler myHandler;
    @BindView(R.id.iv_select_live_pager)
    ImageView mLivePager;//上传成功后显示的封面图片
    @BindView(R.id.rl_live_pager_root)
    RelativeLayout mLivePagerRoot;
    /**
     * mAddress, mLatitude and mLongitude are filled only by handLocationInfo; they stay null when
     * location fails, and requestPushStartLive then leaves them out of the request.
     */
    private String mAddress;
    private String mLatitude;
    private String mLongitude;
    /**
     * Topic text from the last AddTopicEvent, passed back to AddTopicActivity under the extra
     * "topicadd" when the topic picker is reopened.
     */
    private String topicadd;
    @BindView(R.id.iv_start_live_location_info)
    TextView mTvLocationInfo;
    @BindView(R.id.tv_start_live_add_subject)
    TextView mTvTopic;

    // 摄像头
    Camera mCamera;
    SurfaceHolder mSurfaceHolder;
    /**
     * Replaced by a new client each time startLocation gets past its guard.
     */
    LocationClient mLocationClient;
    @BindView(R.id.surface_view)
    SurfaceView mSurfaceView;
    ImagePicker imagePicker;
    String mUserId;
    String mAvatar;
    /**
     * Push URL from the genLive response, handed to AnchorActivity as "liveurl".
     */
    private String mLiveUrl;
    private GenLive mAnchorInfo;
    @BindView(R.id.start_live_product_select)
    ImageView mIvProductSelect;
    @BindView(R.id.tv_start_live_add_product)
    TextView mTvProductName;
    @BindView(R.id.start_live_product)
    ImageView mIvProductSelectNote;
    /**
     * Key in ToolSaveData storage; a non-empty stored value means the product hint has already
     * been shown once.
     */
    private String NOTE_SHOW_STATUS = "note_show_status";


    /**
     * Server path of the uploaded cover, stored without the HnUrl.FILE_SERVER prefix; startLive
     * refuses to continue while it is empty.
     */
    private String mLiveLogUrl;
    /**
     * Null until an AddTopicEvent arrives; startLive requires it to be non-null.
     */
    private String mTopicId;
    public static final int PRODUCT_SELECT_EVENT_ID = 128653;//绑定选中产品事件id
    /**
     * Empty or null means no product is linked; permissionCheck only queries the server in that
     * case, and the clear control changes behaviour on it.
     */
    private String mProductId;//产品id
    private String mProductName;//产品name
    private int cameraPosition;//摄像头方向：1 后置，0 前置

    @Override
    public int getContextViewId() {
        return R.layout.activity_start_live;
    }

    @Override
    public void getInitView() {
        // Set before the surface callback is registered because surfaceCreated reads it to decide
        // which facing camera to open.
        cameraPosition = 1;

        // The handler is created before getLocationInfo runs below, because the location listener
        // posts to myHandler and ignores results while it is null.
        initHandler();
        // Registered here and unregistered in onDestroy; delivers AddTopicEvent and
        // CommonEventBean to the subscriber methods below.
        EventBus.getDefault().register(this);

        TAG = getClass().getSimpleName();

        mUserId = PreferenceUtils.getString(Constants.SP.USER_ID, "");

        imagePicker = ImagePicker.getInstance();
        // 使用Glide加载图片
        imagePicker.setImageLoader(new GlideImageLoader());

        mSurfaceHolder = mSurfaceView.getHolder();//获得句柄
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);//.SURFACE_TYPE_PUSH_BUFFERS表明该Surface不包含原生数据，Surface用到的数据由其他对象提供，在Camera图像中就是由Camera提供数据源

        // Ties the camera to the surface lifetime: opened when the surface is created, sized and
        // previewed on each change, released when it is destroyed, so leaving the screen frees the
        // device.
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                releaseCamera();
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // cameraPosition 1 opens the back camera, anything else opens the front one.
                int cameraSelect = cameraPosition == 1 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;

                try {   //获得camera对象
                    ToolLog.e("main", cameraPosition + " : cameraPosition surfaceCreated");
                    mCamera = Camera.open(cameraSelect);

                    mCamera.setPreviewDisplay(mSurfaceHolder);  //通过surfaceview显示取景画面

                } catch (Exception e) {
                    // If opening or attaching fails, the camera is released and mCamera cleared,
                    // so initCamera in surfaceChanged returns early instead of using a half-opened
                    // device.
                    releaseCamera();
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                initCamera();
                ToolLog.e("main", cameraPosition + " : cameraPosition surfaceChanged");

            }
        });

        setLayoutSize();
        getLocationInfo();

        updateShowStatus();
    }

    /**
     * Sizes the cover box to 56.7% of the screen width with a 16:9 height, the + 0.5f rounding
     * before truncation. Example: screenWidth 1080 gives width (int)(612.36 + 0.5) = 612 and
     * height (int)(344.25 + 0.5) = 344.
     */
    private void setLayoutSize() {

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLivePagerRoot.getLayoutParams();
        layoutParams.width = (int) (MyApplication.screenWidth * 0.567f + 0.5f);
        layoutParams.height = (int) (layoutParams.width * 0.5625f + 0.5f);
        mLivePagerRoot.setLayoutParams(layoutParams);

    }

    /**
     * Does nothing when no camera is open, so surfaceDestroyed, switchCamera, onDestroy and the
     * start-live success path can all call it without checking first.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }


    /**
     * Picks the preview size in two passes over the same supported list: getBestCameraResolution
     * finds the size whose shape best matches the surface, then getOptimalPreviewSize chooses a
     * size with that ratio and the nearest height. The preview is then started and its display
     * rotated by 90 degrees.
     */
    private void initCamera() {
        // 摄像头打开失败时没有可用的 Camera
        if (mCamera == null) {
            return;
        }
        //开启
        Camera.Parameters parameters = mCamera.getParameters();

        List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
        Point bestPoint = getBestCameraResolution(parameters, new Point(mSurfaceView.getWidth(), mSurfaceView.getHeight()));
        Camera.Size optionSize = getOptimalPreviewSize(sizeList, bestPoint.x, bestPoint.y);

        parameters.setPreviewSize(optionSize.width, optionSize.height);
        mCamera.setParameters(parameters);
        mCamera.startPreview();
        mCamera.setDisplayOrientation(90);

    }

    /**
     * Compares the surface's width/height with each size's height/width, so a landscape size can
     * match a portrait surface. Example: a 1080x1920 surface gives 0.5625; size 1920x1080 gives
     * 1080/1920 = 0.5625, difference 0, so it is kept and returned as (1920, 1080). The starting
     * difference of 100 lets the first size always win initially, and on ties the earlier size
     * stays.
     */
    private Point getBestCameraResolution(Camera.Parameters parameters, Point screenResolution) {

        float mindiff = 100;
        float x_d_y = (float)screenResolution.x / (float)screenResolution.y;
        Camera.Size best = null;
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        for (Camera.Size s : supportedPreviewSizes) {
            float tmp = Math.abs(((float) s.height / (float) s.width) - x_d_y);
            if (tmp < mindiff) {
                mindiff = tmp;
                best = s;
            }
        }
        return new Point(best.width, best.height);
    }

    /**
     * 获取最佳比例，（宽声度成比例微调很少，所以无针对宽度）
     */
    private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) w / h;

        if (sizes == null) {
            return null;
        }
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = h;
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
                continue;
            }
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        // No size was close enough in ratio, so the second pass ignores ratio and takes the
        // nearest height alone.
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }

        return optimalSize;
    }


    /**
     * Used by switchCamera after opening a new device: initCamera sizes and starts the preview,
     * then the holder is attached and preview started again. An IOException from attaching is only
     * logged and the camera stays open.
     */
    private void setStartPreview(Camera camera, SurfaceHolder holder) {
        try {
            initCamera();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            Log.d(TAG, "Error starting camera preview: " + e.getMessage());
        }
    }

    /**
     * 控件点击事件
     */
    @OnClick({R.id.iv_start_live_back, R.id.iv_start_live_switch_camera, R.id.ll_start_live_get_location_info
            , R.id.rl_live_pager_root, R.id.tv_start_live_add_subject, R.id.start_live_class_right_arrow
            , R.id.tv_start_live_add_product, R.id.start_live_product_clear
            , R.id.start_share_friends_rb, R.id.start_sshare_wechat_rb, R.id.start_sshare_qq_rb
            , R.id.btn_start_live})
    public void onClick(View v) {

        // ButterKnife routes every id listed in the annotation here; ids not matched by a case
        // fall through without effect.
        switch (v.getId()) {
            case R.id.iv_start_live_back:

                finish();
                break;

            case R.id.iv_start_live_switch_camera://切换摄像头

                switchCamera();
                break;

            case R.id.ll_start_live_get_location_info://获取定位地址

                getLocationInfo();
                break;

            case R.id.rl_live_pager_root://选择直播封面

                selectPic();
                break;

            case R.id.tv_start_live_add_subject:
            case R.id.start_live_class_right_arrow://选择标签

                Intent intent8 = new Intent(StartLiveActivity.this, AddTopicActivity.class);
                intent8.putExtra("topicadd", topicadd);
                startActivity(intent8);
                break;

            case R.id.tv_start_live_add_product://选择产品

                permissionCheck();
                break;

            case R.id.start_live_product_clear://清除产品

                // The clear control does double duty: with a product linked it asks to clear it,
                // without one it starts the same selection flow as the add label.
                if (!TextUtils.isEmpty(mProductId)) {
                    productClear();
                } else {
                    permissionCheck();
                }
                break;

            case R.id.start_share_friends_rb://朋友圈
            case R.id.start_sshare_wechat_rb://微信
            case R.id.start_sshare_qq_rb://qq

                selectShareWay(v.getId());
                break;

            case R.id.btn_start_live:

                startLive();
                break;
        }
    }

    /**
     * Asks the server for the user's shop status only when no product is linked. Status "0" with
     * retCode 0 opens the product picker; any other status or a nonzero retCode shows the dialog
     * offering to open a shop. A null response or a request error leads to no visible result.
     */
    private void permissionCheck() {

        if (TextUtils.isEmpty(mProductId)) {
            RequestParam param = RequestParam.builder(HnUiUtils.getContext());
            param.put("cmd", "GET_SHOP_STATUS");
            param.put("userId", MyApplication.userId);

            DataEngine2.getServiceApiByClass(RxNetWorkService.class).queryMallPermission(MyApplication.BASE_URL, param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<MallPermissionBean>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(MallPermissionBean mallPermissionBean) {

                            if (mallPermissionBean != null) {
                                if (mallPermissionBean.getRetCode() == 0) {
                                    if ("0".equals(mallPermissionBean.getResult().getStatus())) {//有商城权限

                                        jumpSelectProduct();

                                    } else {//商城权限被关闭
                                        jumpStorePermission();
                                    }

                                } else {//接口返回错误，未开通商城

                                    jumpStorePermission();

                                }
                            }

                        }
                    });

        }
    }

    private void jumpSelectProduct() {
        Intent intent = new Intent(StartLiveActivity.this, LiveProductSelectActivity.class);
        startActivity(intent);
    }

    /**
     * The button in the positive slot only dismisses; the one in the negative slot dismisses and
     * opens MyMallActivity.
     */
    private void jumpStorePermission() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("需要开通商城权限才能在直播间推荐产品，是否去开通商城？");
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("去开通", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(StartLiveActivity.this, MyMallActivity.class);
                startActivity(intent);
            }
        });
        builder.show();

    }

    /**
     * On confirm both the id and the name are emptied and updateShow swaps the icon back to the
     * selection arrow and re-evaluates the hint.
     */
    private void productClear() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定清除关联的线路产品？");
        builder.setPositiveButton(getString(R.string.main_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mProductId = "";
                mProductName = "";
                updateShow();
            }
        });
        builder.setNegativeButton(getString(R.string.main_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 获取定位地址
     */
    private void getLocationInfo() {

        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            startLocation();
                        } else {
                            ToolToast.showShort("获取定位权限失败");
                            mTvLocationInfo.setText("定位失败");
                        }
                    }
                });

    }

    private void startLocation() {

        String locationIng = "定位中..";
        // While the label shows the in-progress text a lookup is already running, so a repeated
        // tap does not create a second client; handLocationInfo replaces the text with the city or
        // the failure text.
        if (!mTvLocationInfo.getText().equals(locationIng)) {

            mLocationClient = new LocationClient(getApplicationContext());
            initLocation();
            // The listener does not touch views; it forwards each result to myHandler as message
            // 10, so handLocationInfo runs on the thread that created the handler.
            mLocationClient.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    if (myHandler != null) {
                        Message message = myHandler.obtainMessage();
                        message.what = 10;
                        message.obj = bdLocation;
                        myHandler.sendMessage(message);
                    }
                }
            });
            mLocationClient.start();
            mTvLocationInfo.setText(locationIng);
        }
    }

    /**
     * Must run after the client is constructed and before start(): asks for high-accuracy bd09ll
     * coordinates with GPS enabled, plus the address, description and POI list that
     * handLocationInfo reads.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        int span = 0;
        option.setScanSpan(span);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
    }

    /**
     * 开始直播
     */
    private void startLive() {

        // Checks run in order cover, title, topic; the first missing one shows a toast and stops
        // the start, so no request is sent.
        if (TextUtils.isEmpty(mLiveLogUrl)) {
            CommonUtil.ToastShow("请上传封面");
            return;
        }
        String liveTitle = mEtLiveTitle.getText().toString().trim();
        if ("".equals(liveTitle) || TextUtils.isEmpty(liveTitle)) {
            CommonUtil.ToastShow("请输入直播标题");
            return;
        }

        if (mTopicId == null) {
            CommonUtil.ToastShow(HnUiUtils.getString(R.string.before_add_topic));
            return;
        }
        // Stored globally before the requests begin, so it is set even if the start later fails.
        MyApplication.anchorTitle = liveTitle;

        requestGenLive();
    }

    /**
     * 请求主播信息
     */
    private void requestGenLive() {
        // The title is read again here and rejected if it contains emoji; only then is genLive
        // requested. An error shows the server message and ends the chain.
        final String liveTitle = mEtLiveTitle.getText().toString().trim();

        /*非法字符检验*/
        if (InputCheck.containsEmoji(liveTitle)) {
            ToolToast.showLong("标题中含有非法字符");
            return;
        }

        RequestParam param = RequestParam.builder(this);
        CommonUtil.request(StartLiveActivity.this, "/app/1/genLive", param, TAG, new HNResponseHandler<GenLiveModel>(this, GenLiveModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {

                CommonUtil.ToastShow("获取直播地址失败，请稍后重试！" + msg);
            }

            @Override
            public void hnSuccess(String response) {

                // If the response carries no data, mLiveUrl keeps its earlier value and the start
                // request still goes ahead.
                mAnchorInfo = model.getD();
                if (mAnchorInfo != null) {
                    mLiveUrl = mAnchorInfo.getUp_url();
                    HNUtil.log(TAG, "获取主播推流地址为:" + mLiveUrl);
                }
                requestPushStartLive(liveTitle);

            }

        });
    }

    /**
     * liveprivate is always "0" and the title always sent; topic, cover, address, coordinates and
     * product are added only when non-empty. Example: with location denied, no liveaddr, lng or
     * lat is sent.
     */
    private void requestPushStartLive(final String title) {
        RequestParam Param = RequestParam.builder(this);
        if (!TextUtils.isEmpty(mTopicId)) {
            Param.put("liveclass", mTopicId);
        }
        Param.put("liveprivate", "0");
        Param.put("livetitle", title);
        if (!TextUtils.isEmpty(mLiveLogUrl)) {
            Param.put("livelogo", mLiveLogUrl);
        }
        if (!TextUtils.isEmpty(mAddress)) {
            Param.put("liveaddr", mAddress);
        }
        if (!TextUtils.isEmpty(mLongitude)) {
            Param.put("lng", "" + mLongitude);
        }
        if (!TextUtils.isEmpty(mLatitude)) {
            Param.put("lat", "" + mLatitude);
        }
        if (!TextUtils.isEmpty(mProductId)) {
            Param.put("productId", "" + mProductId);
        }

        CommonUtil.request(StartLiveActivity.this, "/app/1/startLive", Param, TAG, new HNResponseHandler<StartLiveModel>(this, StartLiveModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                CommonUtil.ToastShow(HnUiUtils.getString(R.string.main_failed_to_start_live) + msg);
            }

            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG, "推送开始直播消息成功");

                StartLive startLive = model.getD();

                // The notify URL becomes the chat URL for the anchor screen, and the anchor id is
                // stored in MyApplication.anchorID, which selectShareWay puts into the share link.
                String mChatUrl = startLive.getNotify();
                StartLive.AnthorBean anchorInfo = startLive.getAnthor();
                String mUid = anchorInfo.getId();
                MyApplication.anchorID = mUid;
                HNUtil.log(TAG, "聊天室Url:" + mChatUrl + "");
                HNUtil.log(TAG, "主播ID:" + mUid);

                // The camera is released now rather than left to onDestroy, which only runs after
                // the anchor screen has started; cameraPosition goes along so that screen knows
                // which side was in use (1 back, 0 front).
                releaseCamera();
                Intent mIntent = new Intent(StartLiveActivity.this, AnchorActivity.class);
                mIntent.putExtra("liveurl", mLiveUrl);
                mIntent.putExtra("chaturl", mChatUrl);
                mIntent.putExtra("startlive", startLive);
                mIntent.putExtra("title", title);
                mIntent.putExtra("isPrivateLive", false);
                mIntent.putExtra("camera_orientation",cameraPosition);
                finish();
                startActivity(mIntent);

            }

        });
    }

    /**
     * Uses EventBus's default posting thread mode, so it runs on the thread that posted the event;
     * it records the topic text and id and shows the text.
     */
    @Subscribe
    public void addTopic(AddTopicEvent event) {
        topicadd = event.getTopicadd();
        mTopicId = event.getId();
        mTvTopic.setText(topicadd);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void productSelect(CommonEventBean event) {

        // CommonEventBean carries other event types as well, so only PRODUCT_SELECT_EVENT_ID
        // updates the product; any other type or a null event is ignored.
        if (event != null && event.getType() == PRODUCT_SELECT_EVENT_ID) {

            mProductId = event.getId();
            mProductName = event.getName();
            updateShow();
        }
    }

    /**
     * Shows the product name and picks the arrow icon when no product is linked, the clear icon
     * otherwise. The hint appears only when no flag is stored and no product is linked; once
     * updateShowStatus has stored the flag it stays hidden.
     */
    private void updateShow() {

        mTvProductName.setText(mProductName);

        boolean isEmpty = TextUtils.isEmpty(mProductName);
        mIvProductSelect.setImageResource(isEmpty ? R.mipmap.select_arrow : R.mipmap.clear_select_product);

        String str = ToolSaveData.getData(this, NOTE_SHOW_STATUS);

        if (TextUtils.isEmpty(str)) {

            mIvProductSelectNote.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

        } else {
            mIvProductSelectNote.setVisibility(View.GONE);
        }
    }

    /**
     * 选择封面
     */
    private void selectPic() {

        // Configures a single pick with a camera button and a rectangular crop. Example: a
        // 1080-pixel screen gives width 540, a 1080x560 crop frame and a 1024x512 output file.
        // Request code 100 is what onActivityResult checks.
        int width = ToolPhone.getScreenWidth(this) / 2;
        int outPutX = 1024;

        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(1);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(width * 2);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(width + 20);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(outPutX);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(outPutX / 2);//保存文件的高度。单位像素

        Intent intent1 = new Intent(StartLiveActivity.this, ImageGridActivity.class);
        startActivityForResult(intent1, 100);
    }

    /**
     * 切换摄像头
     */
    private void switchCamera() {
        // Scans camera ids for the first one facing the opposite way, releases the current camera,
        // opens that one, restarts the preview and flips cameraPosition. On a device with no
        // camera facing the other way the loop ends with nothing changed.
        Camera.CameraInfo info = new Camera.CameraInfo();
        int numbers = Camera.getNumberOfCameras();//获得相机数量

        for (int i = 0; i < numbers; i++) {

            Camera.getCameraInfo(i, info);
            if (cameraPosition == 1) {
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    releaseCamera();
                    mCamera = Camera.open(i);
                    setStartPreview(mCamera, mSurfaceHolder);
                    cameraPosition = 0;
                    break;

                }
            } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                releaseCamera();
                mCamera = Camera.open(i);
                setStartPreview(mCamera, mSurfaceHolder);
                cameraPosition = 1;
                break;

            }
        }

        ToolLog.e("main", cameraPosition + " : cameraPosition switchCamera");

    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, releases the camera and stops any running location client
        // before the base class teardown.
        EventBus.getDefault().unregister(this);
        releaseCamera();
        stopLocation();
        super.onDestroy();
    }

    private void stopLocation() {
        // The client only exists once location permission was granted and a lookup started.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void getInitData() {
        executeNetCover();
    }

    /**
     * 获取用户信息
     */
    private void executeNetCover() {
        // Fetches the profile with no parameters and keeps only the avatar; errors are ignored and
        // mAvatar stays null.
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getProfile", null, TAG, new HNResponseHandler<HnProfileMode>(this, HnProfileMode.class) {
            @Override
            public void hnSuccess(String response) {
                mAvatar = model.getD().getAvatar();

            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // umeng onActivityResult
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Only the image picker's item result for request code 100 is handled; other result codes
        // fall to default. A null or empty list is ignored, otherwise the first image is uploaded.
        switch (resultCode) {
            default:
                break;

            case ImagePicker.RESULT_CODE_ITEMS:

                if (data != null && requestCode == 100) {

                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

                    if (images == null || images.size() == 0) {
                        return;
                    }

                    String path = images.get(0).path;
                    uploadImage(path);
                }
                break;

        }
    }

    private void uploadImage(String path) {

        // Each progress callback shows the busy indicator and done() closes it on success or
        // error. On success the returned path becomes mLiveLogUrl and is shown with the file
        // server prefix; on failure the earlier cover, if any, is kept.
        CommonUtil.uploadFile(path, new HNUploadHandler<HnLoadFileMode>(HnLoadFileMode.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(HnUiUtils.getString(R.string.upload_fail));
                done();
            }

            @Override
            public void hnSuccess(String response) {
                done();
                HnToast.showToastShort(HnUiUtils.getString(R.string.upload_succeed));
                mLiveLogUrl = model.getUrl();
                mLivePager.setVisibility(View.VISIBLE);
                ToolImage.glideDisplayImage(StartLiveActivity.this, HnUrl.FILE_SERVER + mLiveLogUrl, mLivePager);
            }

            @Override
            public void hnProgress(long bytesWritten, long totalSize) {
                showDoing("", null);
                Logger.d("---上传进度-" + bytesWritten);
            }
        });
    }


    /**
     * 选择分享方式
     */
    private void selectShareWay(int id) {
        // Sharing requires a title. The link's rid is MyApplication.anchorID, which this class
        // sets only after a successful start, so before that it carries whatever value the
        // application already holds.
        String liveTitle = mEtLiveTitle.getText().toString().trim();
        if ("".equals(liveTitle) || TextUtils.isEmpty(liveTitle)) {
            CommonUtil.ToastShow("请输入直播标题");
            return;
        }
        String mShareUrl = MyApplication.BASE_WEBVIEW_URL + "tv/show.html?rid=" + MyApplication.anchorID;
        String mShareTitle = getApplicationContext().getResources().getString(R.string.mShareTitle);
        String mShareContent = MyApplication.anchorNick + "正在领游直播：" + liveTitle;

        // Each of the three ids selects one share target of the share library; the link, title,
        // text and image are the same for all three.
        switch (id) {
            case R.id.start_share_friends_rb: //朋友圈

                UMShareUtils.shareWeb(this, mShareUrl, mShareTitle, mShareContent, MyApplication.headImageUrl, R.mipmap.icon_round_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;

            case R.id.start_sshare_wechat_rb: //微信

                UMShareUtils.shareWeb(this, mShareUrl, mShareTitle, mShareContent, MyApplication.headImageUrl, R.mipmap.icon_round_logo, SHARE_MEDIA.WEIXIN);
                break;

            case R.id.start_sshare_qq_rb: //QQ

                UMShareUtils.shareWeb(this, mShareUrl, mShareTitle, mShareContent, MyApplication.headImageUrl, R.mipmap.icon_round_logo, SHARE_MEDIA.QQ);
                break;
        }

    }

    private void initHandler() {
        myHandler = new MyHandler(this);
    }

    /**
     * Static and holding the activity only through a WeakReference, so queued location messages do
     * not keep a finished activity in memory; messages arriving after it is gone are dropped, and
     * only what 10 is handled.
     */
    public static class MyHandler extends Handler {
        private WeakReference<StartLiveActivity> mWeakReference;

        public MyHandler(StartLiveActivity activity) {
            mWeakReference = new WeakReference<StartLiveActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            StartLiveActivity activity = mWeakReference.get();
            if (activity != null) {

                switch (msg.what) {

                    case 10:
                        BDLocation bdLocation = (BDLocation) msg.obj;
                        activity.handLocationInfo(bdLocation);
                        break;
                    default:
                        break;
                }
            }

        }
    }

    private void handLocationInfo(BDLocation bdLocation) {

        // A null location stores nothing, but the client is still stopped below, so each start
        // yields at most one result.
        if (bdLocation != null) {

            // Coordinates are kept as decimal strings even when the city is empty, so lng and lat
            // can be sent without an address.
            mLongitude = bdLocation.getLongitude() + "";
            mLatitude = bdLocation.getLatitude() + "";
            String city = bdLocation.getCity();
            ToolLog.e("详细地址=", bdLocation.getAddrStr());
            ToolLog.e("省份=", bdLocation.getProvince());
            ToolLog.e("城市=", bdLocation.getCity());
            ToolLog.e("地区=", bdLocation.getDistrict());
            ToolLog.e("街道=", bdLocation.getStreet());
            ToolLog.e("方向=", bdLocation.getDirection() + "");

            if (!TextUtils.isEmpty(city)) {
                mAddress = city;
                mTvLocationInfo.setText(city);
                // replaceAll removes every occurrence of the three suffix characters, not only a
                // trailing one, before trimming.
                MyApplication.currentCity = city.replaceAll("市", "").replaceAll("县", "").replaceAll("省", "").trim();
            } else {
                mTvLocationInfo.setText("定位失败");
            }
            ToolLog.e("main", bdLocation.toString() + " : location info");
        }

        stopLocation();
    }

    /**
     * On the first visit no flag is stored, so "true" is saved and the hint shown; on later visits
     * the hint starts hidden.
     */
    private void updateShowStatus() {

        String str = ToolSaveData.getData(this, NOTE_SHOW_STATUS);

        if (TextUtils.isEmpty(str)) {
            ToolSaveData.saveData(this, NOTE_SHOW_STATUS, "true");
            mIvProductSelectNote.setVisibility(View.VISIBLE);

        } else {
            mIvProductSelectNote.setVisibility(View.GONE);
        }
    }

}
