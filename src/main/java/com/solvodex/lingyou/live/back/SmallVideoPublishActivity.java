/*
 * Lets a user describe a recorded short video, then either save it as a local draft or publish it
 * and optionally share it. getInitData builds one LocalVideoBean, from a new video path (with its
 * duration and a location lookup) or from a draft passed in. The cover picker, topic event,
 * location handler and title field fill in that bean. Publishing checks the bean, asks the server
 * for an upload token, then stores the bean in NewVideoDBService or uploads the file with the
 * Qiniu UploadManager. Upload results reach myHandler as messages, which share, close the progress
 * dialog and leave through publishEnd.
 */
package com.solvodex.lingyou.live.back;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.solvodex.lingyou.configuration.GlideImageLoader;
import com.solvodex.lingyou.live.AddTopicActivity;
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
import com.solvodex.lingyou.umshare.UMShareUtils;
import com.solvodex.lingyou.util.InputCheck;
import com.solvodex.lingyou.util.LocationAddressUtil;
import com.solvodex.lingyou.util.MD5_2;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolPhone;
import com.solvodex.lingyou.util.ToolToast;
import com.solvodex.lingyou.video.NewVideoDBService;
import com.orhanobut.logger.Logger;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.qiniu.android.utils.UrlSafeBase64;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Description:短视频发布页
 */
public class SmallVideoPublishActivity extends BaseActivity {

    /**
     * Message codes for upload results sent to myHandler; they must stay distinct from the code 10
     * used for location results.
     */
    private static final int UPLOAD_FAIL = 2528;
    private static final int UPLOAD_SUCCESS = 2653;
    /**
     * Shared picker instance; selectPic configures it again before each launch.
     */
    ImagePicker imagePicker;
    @BindView(R.id.et_edit_live_baseinfo_title)
    EditText mEtTitle;

    @BindView(R.id.iv_small_video_cover)
    ImageView mIvCover;

    @BindView(R.id.tv_live_back_subject)
    TextView mLiveSubject;

    @BindView(R.id.iv_edit_live_baseinfo_location_info)
    TextView mLocationInfo;

    @BindView(R.id.iv_small_video_friend_circle)
    ImageView mIvFriendCircle;
    /**
     * Currently chosen share target, or null for none. It starts as the friend-circle icon, so
     * publishing shares there unless the user taps that icon again to deselect it.
     */
    private ImageView defaultSelected;

    @BindView(R.id.iv_small_video_wechat)
    ImageView mIvWechat;

    @BindView(R.id.iv_small_video_qq)
    ImageView mIvQQ;

    @BindView(R.id.tv_small_video_publish)
    Button mBtnPublish;
    private LocationAddressUtil mAddressUtil;
    private String mVideoPath;
    /**
     * The bean being published. Every step (cover, topic, location, token, key, server id) writes
     * into this one object, so it must be set by getInitData before any click is handled.
     */
    private LocalVideoBean mLocalBean;
    /**
     * Draft passed in under "item_info"; when it is a LocalVideoBean it replaces the freshly built
     * bean.
     */
    private Serializable mEditBean;
    @BindView(R.id.login_back_tv)
    TextView mLoginBackTv;
    @BindView(R.id.logint_goregiter_tv)
    TextView mLogintGoregiterTv;

    @BindView(R.id.login_title_tv)
    TextView mLoginTitleTv;


    /**
     * Server path of the last uploaded cover, also copied into the bean's cover.
     */
    String mUploadLivePager;
    /**
     * Set by the button that was pressed: true saves a draft after the token request, false
     * uploads the file.
     */
    boolean mSaveLocal = false;
    /**
     * Receives location results (what 10) from LocationAddressUtil and upload results from the
     * upload callback, so they are handled in one place in handleMessage.
     */
    Handler myHandler;

    @Override
    public int getContextViewId() {
        return R.layout.activity_small_video_publish;
    }

    @Override
    public void getInitView() {
        // Registration is needed for addTopic to receive AddTopicEvent; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        mLogintGoregiterTv.setVisibility(View.GONE);
        mLoginTitleTv.setText("发布页");
        defaultSelected = mIvFriendCircle;
        // The picker needs an image loader before ImageGridActivity can show thumbnails.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        initHandler();
    }

    private void initHandler() {
        myHandler = new Handler() {
            // 重写消息处理函数
            @Override
            public void handleMessage(Message msg) {
                // Messages with any other code are ignored.
                switch (msg.what) {
                    // 获取定位地址成功
                    case 10: {
                        // msg.obj is expected to be a BDLocation; showLocationInfo handles any
                        // other object or null.
                        showLocationInfo(msg.obj);
                        break;
                    }
                    // 上传成功
                    case UPLOAD_SUCCESS: {
                        // shareTo ends the activity itself through publishEnd, either right away
                        // or from a share callback.
                        shareTo();
                        done();
                        ToolToast.showShort("发布成功");
                        break;
                    }

                    //上传失败
                    case UPLOAD_FAIL: {
                        done();
                        ToolToast.showLong("发布失败");
                        // Page index 1 sends a new-video publish to MySmallVideoActivity; the bean
                        // was already saved as a draft by the upload callback.
                        publishEnd(1);
                    }
                }
            }
        };
    }


    /**
     * Shares the published video's web page to the chosen target. Every branch, including each
     * share callback (result, error, cancel), ends in publishEnd(0), so the activity closes
     * whatever the share outcome.
     */
    private void shareTo() {
        if (defaultSelected != null) {
            String sharetext = "没想到ta真的这么短，暗中观察" + MyApplication.userName + "的领游小视频";
            // Picks one of two share texts from the parity of the current time in milliseconds: an
            // even value uses the second text, an odd one keeps the first.
            long random = System.currentTimeMillis() % 2;
            if (random == 0) {
                sharetext = "来啊快活呀 暗中观察" + MyApplication.userName + "的领游小视频";
            }
            // A single space is used when the title is empty.
            String share_desc = " ";
            if (!TextUtils.isEmpty(mLocalBean.getTitle())) {
                share_desc = mLocalBean.getTitle();
            }
            // The link carries the video id set from the upload response's "videoid"; an empty id
            // gives an empty sv parameter.
            String shareurl = MyApplication.BASE_WEBVIEW_URL + "/live/shortVideo.html?#/?sv=" + mLocalBean.getId();
            String sharephoto = MyApplication.headImageUrl;
            SHARE_MEDIA share_media = null;
            if (defaultSelected.getId() == R.id.iv_small_video_friend_circle) {
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
            } else if (defaultSelected.getId() == R.id.iv_small_video_wechat) {
                share_media = SHARE_MEDIA.WEIXIN;
            } else if (defaultSelected.getId() == R.id.iv_small_video_qq) {
                share_media = SHARE_MEDIA.QQ;
            }
            if (share_media != null) {
                UMShareUtils.shareWeb2(mActivity, shareurl, sharetext, share_desc, sharephoto, R.mipmap.icon_round_logo, share_media, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        publishEnd(0);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        publishEnd(0);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        publishEnd(0);
                    }
                });
            } else {
                publishEnd(0);
            }
        } else {
            publishEnd(0);
        }
    }

    /**
     * Index 1 with a new video path opens MySmallVideoActivity and passes the index on. Any other
     * case, including edits of a draft (empty path), broadcasts "toCommunity" with position 0
     * instead. The activity finishes in both cases.
     */
    private void publishEnd(int pageIndex) {
        if (!TextUtils.isEmpty(mVideoPath) && pageIndex == 1) {
            Intent intent = new Intent(mActivity, MySmallVideoActivity.class);
            intent.putExtra("page_index",pageIndex);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            //发个广播通知更新
            intent.setAction("toCommunity");
            intent.putExtra("position", 0);
            sendBroadcast(intent);
        }
        finish();
    }

    /**
     * Shows the city from a location result and stores city, latitude and longitude in the bean. A
     * null object, a non-BDLocation or an empty city leaves the bean unchanged and shows the retry
     * text.
     */
    private void showLocationInfo(Object objAddress) {
        String addressMsg = "定位失败请重试";
        if (objAddress != null && objAddress instanceof BDLocation) {
            BDLocation bdLocation = (BDLocation) objAddress;
            addressMsg = bdLocation.getCity();
            if (!TextUtils.isEmpty(addressMsg)) {
                try {
                    mLocalBean.setLocation(addressMsg);
                    mLocalBean.setLat(String.valueOf(bdLocation.getLatitude()));
                    mLocalBean.setLng(String.valueOf(bdLocation.getLongitude()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                addressMsg = "定位失败请重试";
            }
        }
        mLocationInfo.setText(addressMsg);
    }

    /**
     * Runs only for a new video path; drafts keep their saved location. The lookup starts only
     * after fine location permission is granted, and its result arrives later as message 10.
     */
    private void initLocation() {
        if (!TextUtils.isEmpty(mVideoPath)) {
            mAddressUtil = new LocationAddressUtil(mActivity, myHandler);
            //授权
            RxPermissions rxPermission = new RxPermissions(mActivity);
            rxPermission.request("android.permission.ACCESS_FINE_LOCATION")
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                mLocationInfo.setText("获取定位中");
                                mAddressUtil.getLocation();
                            } else {
                                mLocationInfo.setText("定位未开启");
                            }
                        }
                    });
        }
    }

    /**
     * Stores the topic name and id from the event in the bean and shows the name; publishVideo
     * requires the subject to be non-empty.
     */
    @Subscribe
    public void addTopic(AddTopicEvent addTopicEvent) {
        mLocalBean.setSubject(addTopicEvent.getTopicadd());
        mLocalBean.setSubjectId(addTopicEvent.getId());
        mLiveSubject.setText(mLocalBean.getSubject());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mAddressUtil != null) {
            mAddressUtil.stopLocation();
        }
        // The upload's cancellation signal reads this flag, so an upload still running stops once
        // the activity is destroyed.
        isCancelled = true;
        uploadManager = null;
        super.onDestroy();
    }

    /**
     * Confirmation shown when leaving with a new video; confirming only finishes the activity.
     */
    private void showAlterDialog() {
        new AlertDialog.Builder(mActivity)
                .setMessage("是否放弃编辑并删除视频？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (!TextUtils.isEmpty(mVideoPath)) {
                        }
                        finish();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @OnClick({R.id.login_back_img, R.id.login_back_tv, R.id.iv_small_video_cover, R.id.ll_small_video_friend_circle, R.id.ll_small_video_wechat, R.id.ll_small_video_qq, R.id.btn_small_video_local_save, R.id.tv_small_video_publish, R.id.ll_live_back_edit_subject})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.login_back_img:
            case R.id.login_back_tv:
                // With no new video path (a draft or no video) the page closes without asking.
                if (TextUtils.isEmpty(mVideoPath)) {
                    finish();
                } else {
                    showAlterDialog();
                }
                break;
            case R.id.ll_live_back_edit_subject:
                Intent i = new Intent(this, AddTopicActivity.class);
                // Passes the current subject so the topic screen can show it.
                i.putExtra("topicadd", mLocalBean.getSubject());
                startActivity(i);
                break;
            case R.id.iv_small_video_cover:
                selectPic();
                break;
            case R.id.ll_small_video_friend_circle:
                setSharePlatform(mIvFriendCircle, R.mipmap.small_video_friend_cirle_unselected, R.mipmap.small_video_friend_cirle_selected);
                break;
            case R.id.ll_small_video_wechat:
                setSharePlatform(mIvWechat, R.mipmap.small_video_wechat_unselected, R.mipmap.small_video_wechat_selected);
                break;
            case R.id.ll_small_video_qq:
                setSharePlatform(mIvQQ, R.mipmap.small_video_qq_unselected, R.mipmap.small_video_qq_selected);
                break;
            case R.id.btn_small_video_local_save:
                // Both buttons run the same checks and token request; only this flag decides
                // between saving and uploading.
                mSaveLocal = true;
                publishVideo();
                break;
            case R.id.tv_small_video_publish:
                mSaveLocal = false;
                publishVideo();
                break;
        }
    }

    /**
     * The title is trimmed and stored in the bean before the checks, so a rejected title is still
     * kept. The checks run in order (cover, emoji, empty, more than 140 chars, subject) and only
     * the first failure is shown. A 141-character title gives the length message.
     */
    private void publishVideo() {
        String title = mEtTitle.getText().toString().trim();
        mLocalBean.setTitle(title);
        if (TextUtils.isEmpty(mLocalBean.getCover())) {
            ToolToast.showShort("请上传封面");
        } else if (InputCheck.containsEmoji(title)) {
            ToolToast.showLong("视频描述中含有非法字符");
        } else if (TextUtils.isEmpty(title)) {
            ToolToast.showShort("请添加视频描述");
        } else if (title.length() > 140) {
            ToolToast.showLong("视频描述不能超过140个字符");
        } else if (TextUtils.isEmpty(mLocalBean.getSubject())) {
            ToolToast.showShort("请选择分类");
        } else {
            getUploadToken();
        }
    }

    /**
     * Sends the video metadata to get an upload token. With code 1 the token in d is stored, and a
     * missing key or owner id is filled in. The update time is set and the bean is posted on the
     * event bus. Then the bean is saved as a draft or the file is uploaded, depending on
     * mSaveLocal. Any other code or an error closes the progress dialog.
     */
    private void getUploadToken() {
        //request net: get token
        RequestParam param = RequestParam.builder(mActivity);
        param.put("videoimg", mLocalBean.getCover());
        param.put("videoclass", mLocalBean.getSubjectId());
        param.put("videotitle", mLocalBean.getTitle());
        param.put("videoaddr", mLocalBean.getLocation());
        param.put("duration", mLocalBean.getVideo_time());
        // Appending "" makes a null latitude or longitude be sent as the text "null".
        param.put("lat", mLocalBean.getLat() + "");
        param.put("lng", mLocalBean.getLng() + "");
        param.put("videotype", 0 + "");
        showDoing("正在发布中...", null);
        CommonUtil.request(mActivity, "/app/1/getVideoUploadToken", param, TAG, new HNResponseHandler<StringResponseModel>(this, StringResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model != null && model.getC() == 1) {
                    ToolLog.e(TAG, "本地保存数据");
                    String token = model.getD();
                    mLocalBean.setToken(token);
                    // A key is made only once per bean, as the uppercase MD5 of a random UUID. An
                    // edited draft therefore keeps its key, which names the uploaded object and
                    // identifies the draft row deleted after success.
                    if (TextUtils.isEmpty(mLocalBean.getKey())) {
                        mLocalBean.setKey(MD5_2.getMessageDigest(UUID.randomUUID().toString().getBytes()).toUpperCase());
                    }
                    if (TextUtils.isEmpty(mLocalBean.getCurrentId())) {
                        mLocalBean.setCurrentId(MyApplication.userId);
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    mLocalBean.setUpdate_time(sdf.format(Calendar.getInstance().getTime()));
                    EventBus.getDefault().post(mLocalBean);
                    if (mSaveLocal) {
                        //本地保存
                        NewVideoDBService.getInstance(getApplication()).addOrUpdate(mLocalBean);
                        ToolToast.showShort("保存成功");
                        // A new video then opens MySmallVideoActivity; an edited draft broadcasts
                        // "toCommunity".
                        publishEnd(1);
                    } else {
                        //开始上传
                        uploadFile();
                    }
                } else {
                    ToolToast.showShort("发布失败");
                    done();
                }
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                done();
                if (!TextUtils.isEmpty(errMsg)) {
                    ToolToast.showShort(errMsg);
                }
                ToolLog.e(TAG, "请求推送失败");
            }
        });
    }


    /**
     * Handles a tap on a share icon. All icons are reset to unselected first. Tapping the icon
     * that is already chosen clears the choice; any other icon becomes the only one chosen. The
     * publish button text follows the choice.
     */
    private void setSharePlatform(ImageView imageView, int NoSelected, int selected) {
        resetDefault();
        if (defaultSelected != null && defaultSelected.getId() == imageView.getId()) {
            imageView.setImageResource(NoSelected);
            defaultSelected = null;
        } else {
            defaultSelected = imageView;
            imageView.setImageResource(selected);
        }
        if (defaultSelected == null) {
            mBtnPublish.setText("发布");
        } else {
            mBtnPublish.setText("发布并分享");
        }
    }

    private void resetDefault() {
        mIvFriendCircle.setImageResource(R.mipmap.small_video_friend_cirle_unselected);
        mIvWechat.setImageResource(R.mipmap.small_video_wechat_unselected);
        mIvQQ.setImageResource(R.mipmap.small_video_qq_unselected);
    }

    @Override
    public void getInitData() {
        // "path" marks a new recording; "item_info" carries a saved draft to edit.
        mVideoPath = getIntent().getStringExtra("path");
        String mVideoTime = getIntent().getStringExtra("videoLeng");
        mEditBean = getIntent().getSerializableExtra("item_info");
        // "分:秒" 转换为秒数
        if (!TextUtils.isEmpty(mVideoTime) && mVideoTime.length() >= 2) {
            String[] Str = mVideoTime.split(":");
            int time = Integer.valueOf(Str[0]) * 60 + Integer.valueOf(Str[1]);
            mVideoTime = String.valueOf(time);
        } else {
            mVideoTime = "00";
        }

        if (!TextUtils.isEmpty(mVideoPath)) {
            mLocalBean = new LocalVideoBean();
            mLocalBean.setFilePath(mVideoPath);
            mLocalBean.setVideo_time(mVideoTime);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            mLocalBean.setCreate_time(sdf.format(Calendar.getInstance().getTime()));
            mLocalBean.setVideoType(LocalVideoBean.VIDEO_TYPE_SMALL_VIDEO);
            //地址
            initLocation();
        }
        // Runs after the new-video branch, so a draft passed in takes the place of any bean built
        // above and its fields are shown in the form.
        if (mEditBean != null && mEditBean instanceof LocalVideoBean) {
            mLocalBean = (LocalVideoBean) mEditBean;
            mEtTitle.setText(mLocalBean.getTitle());
            mLiveSubject.setText(mLocalBean.getSubject());
            mLocationInfo.setText(mLocalBean.getLocation());
            ToolImage.glideDisplayImage(mActivity, HnUrl.FILE_SERVER + mLocalBean.getCover(), mIvCover, R.mipmap.live_default_img, R.mipmap.live_default_img);
            // Puts the cursor after the restored title.
            mEtTitle.setSelection(mEtTitle.getText().toString().trim().length());
        }
    }


    /**
     * Opens the picker for one image with camera and rectangular crop. The crop box is a square of
     * two thirds of the screen width, for example 1080 px gives 360 * 2 = 720 px. The saved image
     * is 1024 x 1024. Request code 100 is the one onActivityResult checks.
     */
    private void selectPic() {
        int mScreenX = ToolPhone.getScreenWidth(mActivity) / 3;
        int minVideoDuration = 1024;
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(1);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(mScreenX * 2);//裁剪框的宽度
        imagePicker.setFocusHeight(mScreenX * 2);
        imagePicker.setOutPutX(minVideoDuration);//保存文件的宽度
        imagePicker.setOutPutY(minVideoDuration);

        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 100);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result to UMShareAPI lets share callbacks arrive after returning from the
        // share target.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case ImagePicker.RESULT_CODE_ITEMS:
                // Only picker results for request 100 are used; an empty list is ignored,
                // otherwise the first image is uploaded as the cover.
                if (data != null && requestCode == 100) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (images == null || images.size() == 0) {
                        return;
                    }
                    String head_path = images.get(0).path;
                    uploadImage(head_path);
                }
                break;
        }
    }

    /**
     * Uploads the chosen cover image. On success the returned url becomes the bean's cover and is
     * shown with the FILE_SERVER prefix; on failure the previous cover stays.
     */
    private void uploadImage(String head_path) {
        CommonUtil.uploadFile(head_path, new HNUploadHandler<HnLoadFileMode>(HnLoadFileMode.class) {
            @Override
            public void hnErr(int errCode, String errMsg) {
                HnToast.showToastShort(HnUiUtils.getString(R.string.upload_fail));
                done();
            }

            @Override
            public void hnSuccess(String response) {
                done();
                HnToast.showToastShort(HnUiUtils.getString(R.string.upload_succeed));
                mUploadLivePager = model.getUrl();
                mLocalBean.setCover(mUploadLivePager);
                ToolImage.glideDisplayImage(mActivity, HnUrl.FILE_SERVER + mUploadLivePager, mIvCover, R.mipmap.live_default_img, R.mipmap.live_default_img);
            }

            @Override
            public void hnProgress(long bytesWritten, long totalSize) {
                // Shows the progress dialog while bytes are written; done() in either result
                // callback closes it.
                showDoing("", null);
                Logger.d("---上传进度-" + bytesWritten);
            }
        });
    }


    /**
     * Built by initUploadConfig on each upload and cleared in onDestroy.
     */
    UploadManager uploadManager;
    boolean isCancelled = false;

    /**
     * Builds a fresh upload configuration, then starts the upload; upload() relies on the token
     * and key set by getUploadToken.
     */
    private void uploadFile() {
        initUploadConfig();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("x:phone", "12345678");
        Log.d("qiniu", "click upload");
        Log.d("qiniu", "getFilePath : " + mLocalBean.getFilePath());
        Log.d("qiniu", "getKey : " + mLocalBean.getKey());

        upload();
    }

    /**
     * Uploads the video file under the bean's key with its token. On success the server's
     * "videoid" becomes the bean id (left empty if missing), UPLOAD_SUCCESS is sent and the local
     * draft with that key is deleted. On failure UPLOAD_FAIL is sent and the bean is saved as a
     * draft.
     */
    private void upload() {
        uploadManager.put(mLocalBean.getFilePath(), mLocalBean.getKey(), mLocalBean.getToken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                //res包含hash、key等信息，具体字段取决于上传策略的设置
                if (info.isOK()) {
                    String id = "";
                    try {
                        id = res.getString("videoid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mLocalBean.setId(id);

                    Log.d("qiniu_ok", "Upload Success");
                    Message message = myHandler.obtainMessage();
                    message.what = UPLOAD_SUCCESS;
                    myHandler.sendMessage(message);
                    NewVideoDBService.getInstance(mActivity).delete(mLocalBean.getKey());
                } else {
                    Log.d("qiniu_not_ok", "Upload Fail");
                    Message message = myHandler.obtainMessage();
                    message.what = UPLOAD_FAIL;
                    myHandler.sendMessage(message);
                    //准备重新上传
                    NewVideoDBService.getInstance(getApplication()).addOrUpdate(mLocalBean);
                }
                Log.d("qiniu_end key", key);
                Log.d("qiniu_end info", info + " ");
                Log.d("qiniu_end res", res + " ");
            }
        }, new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        //打印上传进度
                        Log.d("qiniu", key + ": " + percent);
                    }
                }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return isCancelled;
            }
        }
        ));
    }

    /**
     * Finds the system temp directory by making a temp file and taking its parent, and keeps
     * upload records there. If that fails, fileRecorder stays null and recordPath stays
     * "lingyou_upload". Both zone addresses use the same server from resources.
     */
    public void initUploadConfig() {
        //最开始需要初始化config
        String filePath = "lingyou_upload";
        FileRecorder fileRecorder = null;
        try {
            File dir = File.createTempFile(filePath, ".tmp");
            Log.d("qiniu", dir.getAbsolutePath().toString());
            filePath = dir.getParent();
            fileRecorder = new FileRecorder(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String recordPath = filePath;
        KeyGenerator keyGen = new KeyGenerator() {
            @Override
            public String gen(String key, File file) {
                // The record name is the key, "_._", and the reversed file path. For example key
                // "AB" and file "/sd/v.mp4" give "AB_._4pm.v/ds/". The record file is stored under
                // the URL-safe Base64 of that name.
                String path = key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                Log.d("qiniu", path);
                File recordDir = new File(recordPath, UrlSafeBase64.encodeToString(path));
                BufferedReader reader = null;
                try {
                    // Reads any existing record only to log its lines; a missing record throws
                    // FileNotFoundException and is just logged.
                    reader = new BufferedReader(new FileReader(recordDir));
                    int line = 1;
                    String tempString = null;
                    while ((tempString = reader.readLine()) != null) {
                        Log.d("qiniu", "line " + line + ": " + tempString);
                        line++;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                return path;
            }
        };


        // The recorder with keyGen keeps upload progress
        // between attempts.
        Configuration config = new Configuration.Builder()
                .zone(new FixedZone(new ServiceAddress(getString(R.string.video_upload_server)), new ServiceAddress(getString(R.string.video_upload_server))))
                .recorder(fileRecorder, keyGen)
                .build();

        uploadManager = new UploadManager(config);
    }

}
