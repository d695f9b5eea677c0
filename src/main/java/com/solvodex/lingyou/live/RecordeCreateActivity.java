/*
 * Lets the user describe a new or previously saved short video (cover image, description, category
 * and city) and then either save it locally or publish it. A fresh LocalVideoBean is filled from
 * several sources: the launching intent (an existing item, or a file path plus length), the cover
 * upload, location messages arriving through MyHandler, and AddTopicEvent posts on EventBus. Both
 * save buttons run saveData's checks and then request an upload token. On success the bean is
 * stored in NewVideoDBService and posted on EventBus; a local save then closes the screen, while
 * publish hands the bean to UpLoadService. That service's broadcast, matched by the bean's key,
 * closes the screen and opens MySmallVideoActivity.
 */
package com.solvodex.lingyou.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.Service.UpLoadService;
import com.solvodex.lingyou.configuration.GlideImageLoader;
import com.solvodex.lingyou.live.back.MySmallVideoActivity;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.bean.LocalVideoBean;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.HNUploadHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.HnLoadFileMode;
import com.solvodex.lingyou.live.model.StringResponseModel;
import com.solvodex.lingyou.live.utils.AddTopicEvent;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.util.InputCheck;
import com.solvodex.lingyou.util.LocationAddressUtil;
import com.solvodex.lingyou.util.MD5_2;
import com.solvodex.lingyou.util.ScreenUtil;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolPhone;
import com.solvodex.lingyou.util.ToolToast;
import com.solvodex.lingyou.video.NewVideoDBService;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

/**
 * @description 视频编辑页面
 */

public class RecordeCreateActivity extends BaseActivity {

    /**
     * Serves as both the broadcast action and the extra name; the receiver below filters on this
     * action and reads the LocalVideoBean under the same key.
     */
    public static final String RECEIVE_UPLOAD_SERVICE = "receive_upload_service";
    @BindView(R.id.login_back_tv)
    TextView mLoginBackTv;
    @BindView(R.id.login_title_tv)
    TextView mLoginTitleTv;
    @BindView(R.id.logint_goregiter_tv)
    TextView mLogintGoregiterTv;
    @BindView(R.id.iv_live_back_page)
    ImageView mIvPager;
    @BindView(R.id.tv_live_back_title)
    EditText mLiveTitle;

    @BindView(R.id.tv_live_back_subject)
    TextView mLiveSubject;

    @BindView(R.id.tv_eidt_local_video)
    TextView mTvEditTitle;
    @BindView(R.id.iv_edit_live_baseinfo_location_info)
    TextView mLocationInfo;
    @BindView(R.id.ll_edit_live_baseinfo_get_location_info)
    LinearLayout mLocationInfoRoot;
    @BindView(R.id.btn_edit_live_back_save)
    Button mBtnSave;
    @BindView(R.id.btn_edit_live_back_local_save)
    Button mBtnLocalSave;
    /**
     * Shared picker singleton, given a Glide loader in getInitData and set up for a single square
     * crop in selectPic.
     */
    ImagePicker imagePicker;
    /**
     * Server path of the last uploaded cover, also copied into mLocalBean as its cover.
     */
    String mUploadLivePager;
    private LocationAddressUtil mLocationUtils;
    /**
     * Holds a MyHandler that is passed to LocationAddressUtil; handleMessage treats what 10 as a
     * location result.
     */
    Handler myHandler;
    /**
     * Path of a new video from the "path" extra; when it is non-empty the screen is in create
     * mode, and the back button asks before leaving.
     */
    private String mFilePath;
    /**
     * The video being edited; replaced in getInitData when an existing item is passed in, then
     * changed by every input step before it is saved and sent.
     */
    private LocalVideoBean mLocalBean;

    private BroadcastReceiver UploadServiceRecive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RECEIVE_UPLOAD_SERVICE)) {
                LocalVideoBean mFileUploadBean = (LocalVideoBean) intent.getSerializableExtra(RECEIVE_UPLOAD_SERVICE);
                // Only a bean whose key equals this screen's key closes the screen, but done()
                // runs for every broadcast with this action, whether or not the keys match.
                if (mFileUploadBean != null && mFileUploadBean.getKey().equals(mLocalBean.getKey())) {
                    //回调了发布界面的
                    jumptToMyLive(1);
                    finish();
                }
                done();
            }
        }
    };

    @Override
    public int getContextViewId() {
        // The bean is created here, before getInitData, so the location and topic callbacks always
        // have a bean to write to; the receiver registered here is unregistered in onDestroy.
        mLocalBean = new LocalVideoBean();
        registerBroadcast();
        return R.layout.activity_edit_live_back_bae_info;
    }

    public void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RECEIVE_UPLOAD_SERVICE);
        registerReceiver(UploadServiceRecive, intentFilter);
    }

    @Override
    public void getInitView() {
        // Registration lets addTopic receive AddTopicEvent; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        mLoginTitleTv.setText("发布");
        mLogintGoregiterTv.setVisibility(View.GONE);
        // The screen size is measured only while MyApplication's cached width is still zero.
        if (MyApplication.screenWidth == 0) {
            ScreenUtil.getScreenWidthAndHeight(mActivity);
        }
        mLiveTitle.setHint("添加视频描述...");
        mLiveSubject.setHint("请添加分类");
    }

    @Override
    public void getInitData() {
        Serializable mLocalVideoBean = getIntent().getSerializableExtra("item_info");

        mFilePath = getIntent().getStringExtra("path");
        String mVideoTime = getIntent().getStringExtra("videoLeng");
        // Turns "m:ss" into whole seconds, e.g. "2:05" gives 2*60+5 = 125, stored as "125"; empty
        // or one-character values become "00".
        if (!TextUtils.isEmpty(mVideoTime) && mVideoTime.length() >= 2) {
            String mTargetTime = mVideoTime.split(":")[0];
            String mSecond = mVideoTime.split(":")[1];
            int mineSecond = Integer.valueOf(mTargetTime) * 60 + Integer.valueOf(mSecond);
            mVideoTime = String.valueOf(mineSecond);
        } else {
            mVideoTime = "00";
        }

        // The handler must exist before LocationAddressUtil is built with it on the following
        // lines.
        initHandler();
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());

        mLocationUtils = new LocationAddressUtil(mActivity, myHandler);
        mTvEditTitle.setVisibility(View.VISIBLE);
        //编辑
        if (mLocalVideoBean != null && mLocalVideoBean instanceof LocalVideoBean) {
            // Edit mode: the passed bean replaces the fresh one and keeps its key, since
            // getUploadToken only creates a key when none is set. Its cover is shown by putting
            // HnUrl.FILE_SERVER in front of the stored server path.
            mTvEditTitle.setText("修改封面");
            mLocalBean = (LocalVideoBean) mLocalVideoBean;
            mLiveTitle.setText(mLocalBean.getTitle());
            mLiveSubject.setText(mLocalBean.getSubject());
            mLocationInfo.setText(mLocalBean.getLocation());
            ToolImage.glideDisplayImage(mActivity, HnUrl.FILE_SERVER + mLocalBean.getCover(), mIvPager, R.mipmap.live_default_img, R.mipmap.live_default_img);

        } else if (!TextUtils.isEmpty(mFilePath)) {// 本地文件
            // Create mode only. Here the screen requests location, shows the location row and the
            // local-save button, stamps the create time, and labels the main button "发布", which is
            // what later makes it publish.
            mLocalBean.setFilePath(mFilePath);
            mLocalBean.setVideo_time(mVideoTime);
            mTvEditTitle.setText("上传封面");
            getLocation();
            mLocationInfoRoot.setVisibility(View.VISIBLE);
            mBtnSave.setText("发布");
            mBtnLocalSave.setVisibility(View.VISIBLE);
            mLocalBean.setCreate_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
        }
    }

    /**
     * Asks for fine location only while the bean has no location text. On grant
     * LocationAddressUtil is started and its result comes back through MyHandler; on refusal the
     * row shows that location is off.
     */
    private void getLocation() {
        if (mLocalBean == null || TextUtils.isEmpty(mLocalBean.getLocation())) {
            RxPermissions permissions = new RxPermissions(mActivity);
            permissions.request("android.permission.ACCESS_FINE_LOCATION").subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean) {
                        mLocationInfo.setText("获取定位中");
                        mLocationUtils.getLocation();
                    } else {
                        ToolToast.showShort("请打开定位权限");
                        mLocationInfo.setText("定位未开启");
                    }
                }
            });
        }

    }

    /**
     * Sends the bean's cover, category id, title, place, duration and coordinates to get a token.
     * saveData checks the cover, title and subject before calling this.
     */
    private void getUploadToken() {
        RequestParam params = RequestParam.builder(mActivity);
        params.put("videoimg", mLocalBean.getCover());
        params.put("videoclass", mLocalBean.getSubjectId());
        params.put("videotitle", mLocalBean.getTitle());
        params.put("videoaddr", mLocalBean.getLocation());
        params.put("duration", mLocalBean.getVideo_time());
        params.put("lat", mLocalBean.getLat() + "");
        params.put("lng", mLocalBean.getLng() + "");
        params.put("videotype", "1");
        showDoing("", null);
        CommonUtil.request(mActivity, "/app/1/getVideoUploadToken", params, TAG, new HNResponseHandler<StringResponseModel>(this, StringResponseModel.class) {

            @Override
            public void hnSuccess(String responseString) {
                // Only a response code of 1 counts as success; the token in d is stored on the
                // bean.
                if (model != null && model.getC() == 1) {
                    ToolLog.e(TAG, "本地保存数据");
                    String token = model.getD();
                    mLocalBean.setToken(token);
                    if (TextUtils.isEmpty(mLocalBean.getKey())) {
                        // A key is created once, as the upper-case MD5 of a random UUID. Saving an
                        // existing item again therefore keeps its key, which is what the upload
                        // broadcast is matched against.
                        mLocalBean.setKey(MD5_2.getMessageDigest(UUID.randomUUID().toString().getBytes()).toUpperCase());
                    }
                    if (TextUtils.isEmpty(mLocalBean.getCurrentId())) {
                        mLocalBean.setCurrentId(MyApplication.userId);
                    }
                    // The update time is refreshed on each successful save, before the bean is
                    // written to the database and posted on EventBus for other subscribers.
                    mLocalBean.setUpdate_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
                    NewVideoDBService.getInstance(getApplication()).addOrUpdate(mLocalBean);
                    EventBus.getDefault().post(mLocalBean);
                    // onClick sets isPublish just before saveData. Publish keeps the progress
                    // dialog up and waits for the service broadcast. A local save ends here, and
                    // opens page 1 of MySmallVideoActivity only in create mode.
                    if (isPublish) {
                        publishToService();
                    } else {
                        done();
                        ToolToast.showLong("本地保存成功");
                        if (!TextUtils.isEmpty(mFilePath)) {
                            jumptToMyLive(1);
                        }
                        finish();
                    }

                }
            }

            @Override
            public void hnErr(int errCode, String errMessage) {
                // On failure the progress dialog is closed and the bean is not written to the
                // database.
                done();
                ToolLog.e(TAG, "请求推送失败");
            }
        });
    }

    /**
     * Opens the small-video list at the given page index; both callers pass 1.
     */
    private void jumptToMyLive(int pagerIndex) {
        Intent dongtaiIntent = new Intent(mActivity, MySmallVideoActivity.class);
        dongtaiIntent.putExtra("page_index", pagerIndex);
        startActivity(dongtaiIntent);
    }

    /**
     * Request code for the system video picker, kept apart from the image picker's 100.
     */
    private final int SELECT_VIDEO_REQ = 10023;

    /**
     * Opens the system picker over external video media; its result is handled in onActivityResult
     * under SELECT_VIDEO_REQ.
     */
    private void chooseVideo() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_VIDEO_REQ);
    }

    private void initHandler() {
        myHandler = new MyHandler(this);
    }

    /**
     * A static class holding a weak reference, so the handler does not keep the activity alive;
     * messages that arrive after the activity is collected are dropped.
     */
    public static class MyHandler extends Handler {
        private WeakReference<RecordeCreateActivity> mWeakReference;

        public MyHandler(RecordeCreateActivity mActivity) {
            mWeakReference = new WeakReference<RecordeCreateActivity>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {

            RecordeCreateActivity mActivity = mWeakReference.get();
            if (mActivity != null) {
                switch (msg.what) {
                    // 定位结果
                    case 10:
                        // For what 10, obj carries the location result, which showLocationInfo
                        // checks for type.
                        mActivity.showLocationInfo(msg.obj);

                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * True when the last save click should publish once the token arrives; false for a local save.
     */
    boolean isPublish = false;

    /**
     * Shows the city from a BDLocation and copies it, with latitude and longitude, into the bean.
     * If the city is empty or the object is not a BDLocation, the bean is left as it was and the
     * retry text is shown.
     */
    private void showLocationInfo(Object obj) {

        String mLocationString = "定位失败请重试";
        if (obj != null && obj instanceof BDLocation) {
            BDLocation mBdLocation = (BDLocation) obj;
            String city = mBdLocation.getCity();
            if (!TextUtils.isEmpty(city)) {
                mLocationString = city;
                mLocalBean.setLocation(mLocationString);
                mLocalBean.setLat(String.valueOf(mBdLocation.getLatitude()));
                mLocalBean.setLng(String.valueOf(mBdLocation.getLongitude()));
            }
        }

        mLocationInfo.setText(mLocationString);
    }

    /**
     * Hands the whole bean, with its token and key, to UpLoadService as a Serializable extra. The
     * progress dialog stays up until a RECEIVE_UPLOAD_SERVICE broadcast calls done().
     */
    private void publishToService() {
        showDoing("发布中..", null);
        Intent service = new Intent(mActivity, UpLoadService.class);
        service.putExtra("upload_param", mLocalBean);
        startService(service);
    }

    /**
     * Asks before leaving create mode; confirming only finishes the activity, and cancelling just
     * closes the dialog.
     */
    private void showAlterDialog() {
        new AlertDialog.Builder(mActivity).setMessage("是否放弃编辑并删除视频？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RecordeCreateActivity.this.finish();
            }
        }).setNegativeButton("取消", null).show();
    }

    @OnClick({R.id.login_back_img,
            R.id.ll_edit_live_back_pager,
            R.id.ll_edit_live_baseinfo_get_location_info,
            R.id.ll_live_back_edit_subject,
            R.id.btn_edit_live_back_local_save,
            R.id.btn_edit_live_back_save
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back_img:
                // With no new file path there is nothing to confirm, so back finishes at once.
                if (TextUtils.isEmpty(mFilePath)) {
                    finish();
                } else {
                    showAlterDialog();
                }
                break;
            case R.id.ll_edit_live_back_pager:
                selectPic();
                break;
            case R.id.ll_edit_live_baseinfo_get_location_info:
                getLocation();
                break;
            case R.id.ll_live_back_edit_subject:
                // The current subject is passed as "topicadd"; the chosen topic comes back through
                // addTopic as an AddTopicEvent, not through an activity result.
                Intent subjectIntent = new Intent(this, AddTopicActivity.class);
                subjectIntent.putExtra("topicadd",mLocalBean.getSubject());
                startActivity(subjectIntent);
                break;
            case R.id.btn_edit_live_back_local_save:
                isPublish = false;
                saveData();
                break;
            case R.id.btn_edit_live_back_save:
                // The button text picks the mode: it reads "发布" only in create mode, so in edit
                // mode this button saves without publishing.
                if (mBtnSave.getText().toString().equals("发布")) {
                    isPublish = true;
                } else {
                    isPublish = false;
                }
                saveData();
                break;
        }
    }

    /**
     * Checks in order: cover, empty description, emoji, length, then subject. It shows the first
     * failing message and stops; only a full pass requests the token.
     */
    private void saveData() {

        if (TextUtils.isEmpty(mLocalBean.getCover())) {
            ToolToast.showShort("请上传封面");
        } else {
            mLocalBean.setTitle(mLiveTitle.getText().toString().trim());
            String mTitle = mLocalBean.getTitle();
            if (TextUtils.isEmpty(mTitle)) {
                ToolToast.showShort("请填写视频描述");
            } else {
                if (InputCheck.containsEmoji(mTitle)) {
                    ToolToast.showLong("视频描述中含有非法字符");
                } else if (mTitle.length() >= 141) {
                    ToolToast.showLong("视频描述不能超过140个字符");
                } else {
                    if (TextUtils.isEmpty(mLocalBean.getSubject())) {
                        ToolToast.showShort("请选择分类");
                    } else {
                        getUploadToken();
                    }
                }
            }
        }
    }


    /**
     * Sets up the shared picker for one image with the camera allowed and a square crop frame as
     * wide as the screen, saved at 1024x1024, then opens the grid with request code 100.
     */
    private void selectPic() {
        int mScreenWidth = ToolPhone.getScreenWidth(mActivity);
        int outPutX = 1024;
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);              //是否裁剪
        imagePicker.setSaveRectangle(true);     //是否按矩形区域保存
        imagePicker.setSelectLimit(1);          //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(mScreenWidth);            //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(mScreenWidth);           //裁剪框的高度。单位像素
        imagePicker.setOutPutX(outPutX);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(outPutX);//保存文件的高度。单位像素
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("result", "onActivityResult");
        // Picker results are matched on the result code first, then on request code 100; only the
        // first returned item is uploaded.
        switch (resultCode) {
            case ImagePicker.RESULT_CODE_ITEMS:
                if (data != null && requestCode == 100) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (images == null || images.size() == 0) {
                        return;
                    }
                    String mPath = images.get(0).path;
                    //上传图片
                    uploadImage(mPath);
                }
                break;
            default:
                break;
        }
        // Video picker result: the file path is read from the DATA column of the first returned
        // row. If the file exists, its path goes on the bean and on the local-save button; then
        // the title is taken and a token requested.
        if (requestCode == SELECT_VIDEO_REQ && resultCode == RESULT_OK) {
            Uri selectedImageUri = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // 读取文件路径
            Cursor cursor = getContentResolver().query(selectedImageUri, null, null, null, null);
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            ToolLog.e(" picturePath 2 :: " + picturePath);
            try {
                File file1 = new File(picturePath);
                ToolLog.e(" file1 2 exists:: " + file1.exists());
                if (file1 != null && file1.exists()) {
                    ToolLog.e(" file1 2 :: " + file1.getAbsolutePath());
                    mLocalBean.setFilePath(file1.getAbsolutePath());
                    mBtnLocalSave.setText(mLocalBean.getFilePath());
                }
                mLocalBean.setTitle(mLiveTitle.getText().toString().trim());
                getUploadToken();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uploads the cover file. On success the returned server path becomes the bean's cover and is
     * shown with the FILE_SERVER prefix, which lets saveData's first check pass.
     */
    private void uploadImage(String mPath) {
        CommonUtil.uploadFile(mPath, new HNUploadHandler<HnLoadFileMode>(HnLoadFileMode.class) {
            @Override
            public void hnErr(int errCode, String errMessage) {
                HnToast.showToastShort(HnUiUtils.getString(R.string.upload_fail));
                done();
            }

            @Override
            public void hnSuccess(String responseString) {
                done();
                HnToast.showToastShort(HnUiUtils.getString(R.string.upload_succeed));
                mUploadLivePager = model.getUrl();
                mLocalBean.setCover(mUploadLivePager);
                ToolImage.glideDisplayImage(mActivity, HnUrl.FILE_SERVER + mUploadLivePager, mIvPager, R.mipmap.live_default_img, R.mipmap.live_default_img);
            }

            @Override
            public void hnProgress(long bytesWritten, long totalSize) {
                // Each progress callback shows the progress dialog; the success and error
                // callbacks close it.
                showDoing("", null);
                Logger.d("---上传进度-" + bytesWritten);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Undoes the EventBus registration from getInitView and the receiver registration from
        // getContextViewId.
        EventBus.getDefault().unregister(this);
        if (UploadServiceRecive != null) {
            unregisterReceiver(UploadServiceRecive);
        }
        super.onDestroy();
    }

    /**
     * Receives the topic chosen in AddTopicActivity. Both the name and the id go on the bean,
     * because the token request sends the id as videoclass.
     */
    @Subscribe
    public void addTopic(AddTopicEvent event){
        mLocalBean.setSubject(event.getTopicadd());
        mLocalBean.setSubjectId(event.getId());
        mLiveSubject.setText(mLocalBean.getSubject());
    }
}
