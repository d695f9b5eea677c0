/*
 * Pre-broadcast screen where the user picks and crops a cover image, chooses a topic and types a
 * title before going live. The cover is uploaded to get a server path, and the topic comes back
 * from AddTopicActivity as an EventBus AddTopicEvent. Pressing start checks cover, topic and title
 * in that order, then calls genLive for a push URL, and on its success calls startLive, launches
 * AnchorActivity with the returned data and finishes. The share buttons build a link from
 * MyApplication.anchorID and dispatch to ShareUtil. EventBus registration in getContextViewId is
 * paired with unregistration in onDestroy.
 */
package com.solvodex.lingyou.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.configuration.GlideImageLoader;
import com.solvodex.lingyou.live.base.BaseActivity;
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
import com.solvodex.lingyou.live.utils.HnPhotoUtils;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.utils.PreferenceUtils;
import com.solvodex.lingyou.live.widget.FrescoImageView;
import com.solvodex.lingyou.live.widget.HnEditTextNoImg;
import com.solvodex.lingyou.share.ShareUtil;
import com.solvodex.lingyou.util.ToolPhone;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//开播前
public class BeforeLiveActivity extends BaseActivity {

    /**
     * Set in getInitView; selectPic reads mContext for the screen width, and the share calls and
     * share-result toasts use mActivity.
     */
    private Context mContext;
    private Activity mActivity;

    //封面
    @BindView(R.id.fiv_add_photo)
    FrescoImageView mFivAddPhoto;

    @BindView(R.id.close)
    ImageView mClose;
    @BindView(R.id.add_topic)
    TextView mAddTopic;
    @BindView(R.id.start_live)
    TextView mStartLive;
    @BindView(R.id.live_title)
    HnEditTextNoImg mLiveTitle;
    /**
     * Used only to launch AnchorActivity after startLive succeeds.
     */
    private Intent mIntent;
    /**
     * 0 for WECHAT_FRIEND_SHARE and 1 for WECHAT_SHARE, passed as the last argument of sendToWX.
     */
    private int flag;

    private String TAG = "BeforeLiveActivity";

    /**
     * Holds the genLive response; only its up_url is read.
     */
    private GenLive mAnchorInfo;

    /**
     * 分享
     */
    private boolean isShareed = false;
    /**
     * Holds one of the share constants declared below; selectShareWay switches on it.
     */
    private int selectShare = 0;

    /**
     * Topic id from AddTopicEvent; while it is null the start button refuses to proceed.
     */
    private String mId;
    private String mUserId;
    private String topicadd;
    /**
     * Filled only when getProfile succeeds; the share buttons ignore taps until it is non-empty.
     */
    private String mAvatar;

    //上传的路径
    private String mLiveLogUrl;
    private ShareUtil shareUtil;
    private String mShareUrl;
    private String mShareTitle;
    private String mShareContent;
    /**
     * Chat URL returned by startLive and forwarded to AnchorActivity as "chaturl".
     */
    private String mChatUrl;
    /**
     * Push URL from genLive's up_url, forwarded as "liveurl".
     */
    private String mLiveUrl;
    private String mUid;
    private ImagePicker imagePicker;//裁剪
    private RelativeLayout picLayout;
    /**
     * Sent to startLive only when at least one is non-zero, so (0,0) means no location.
     */
    private double mLongitude, mLatitude;
    /**
     * Image file path computed by readStorageImage and handed to shareToQQ.
     */
    private String path;
    private String mAddress;//@ 定位 要发送的地址
    @Override
    public int getContextViewId() {
        // Full screen and EventBus registration happen here, before the layout id is returned; the
        // registration is undone in onDestroy.
        HnUiUtils.setFullScreen(this);//隐藏状态栏
        EventBus.getDefault().register(this);
        return R.layout.activity_before_live;
    }

    @Override
    public void getInitView() {

        mUserId = PreferenceUtils.getString(Constants.SP.USER_ID, "");
        //分享三种方式：朋友圈
        selectShare = WECHAT_FRIEND_SHARE;
        // The net value is true, so tapping start goes straight to requestGenLive instead of
        // sharing first.
        isShareed = false;
        isShareed = true;

        // Asynchronous; mAvatar stays null until the profile response arrives.
        executeNetCover();
        mContext = this;
        mActivity = this;

        picLayout = (RelativeLayout) findViewById(R.id.picLayout);
        //裁剪
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
    }

    /**
     * 获取用户信息 主要获取头像
     */
    private void executeNetCover() {
        // On error nothing is done, so mAvatar stays null and the share buttons stay inert.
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
    public void getInitData() {
    }

    /**
     * 设置封面
     *
     * @param v
     */
    public void setPic(View v) {
        // Same path as tapping the cover view.
        selectPic();
    }

    /**
     * 上传封面图片
     *
     * @param data
     */
    private void executeLoadImage(Bitmap data) {
        // The current millisecond time in the file name keeps successive uploads from sharing a
        // name.
        File f = HnPhotoUtils.bitmapToFile(data, "imgpath" + System.currentTimeMillis() + ".jpg");
        String mImgSrc = f.getAbsolutePath();
        CommonUtil.uploadFile(mImgSrc, new HNUploadHandler<HnLoadFileMode>(HnLoadFileMode.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(HnUiUtils.getString(R.string.upload_fail));
                done();
            }

            @Override
            public void hnSuccess(String response) {

                done();
                HnToast.showToastShort(HnUiUtils.getString(R.string.upload_succeed));
                // The server returns a relative path: it is sent as-is in startLive, but prefixed
                // with FILE_SERVER for display.
                mLiveLogUrl = model.getUrl();
                //将图片地址拼接起来
                mFivAddPhoto.setImageURI(Uri.parse(HnUrl.FILE_SERVER + mLiveLogUrl));
            }

            @Override
            public void hnProgress(long bytesWritten, long totalSize) {
                // The progress dialog is shown on every progress callback; done() in both outcomes
                // closes it.
                showDoing("", null);
                Logger.d("---上传进度-" + bytesWritten);
            }
        });
    }

    /**
     * Share targets used by onClick and selectShareWay.
     */
    private static final int SINA_SHARE = 1;
    private static final int WECHAT_SHARE = 2;
    private static final int QQ_SHATE = 3;
    private static final int WECHAT_FRIEND_SHARE = 4;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("result", "onActivityResult");
        // Switches on resultCode; only RESULT_CODE_ITEMS with request code 100 from selectPic is
        // handled, and cancellation or any other result is ignored.
        switch (resultCode) {
            case ImagePicker.RESULT_CODE_ITEMS:
                if (data != null && requestCode == 100) {
                    //添加图片返回
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (images != null && images.size() != 0) {
                        // Only the first item is used, matching the select limit of 1.
                        String imagePath = images.get(0).path;//上传 + 显示
                        uploadImage(imagePath);

                    }
                }
                break;
            default:
                break;
        }
    }


    //开始直播信息推送
    private void requestPushStartLive(final String title) {
        // liveclass is added only when a topic id exists, and liveprivate is always "0".
        RequestParam param = RequestParam.builder(this);

        if (!TextUtils.isEmpty(mId)) {
            param.put("liveclass", mId);
        }

        param.put("liveprivate", "0");


        param.put("livetitle", title);

        // livelogo is omitted when no cover has been uploaded.
        if (!TextUtils.isEmpty(mLiveLogUrl)) {
            param.put("livelogo", mLiveLogUrl);
        }

        if (!TextUtils.isEmpty(mAddress)) {
            param.put("liveaddr", mAddress);
        }
        //@ 加上经度和纬度
        if (mLongitude != 0 || mLatitude != 0) {
            // Example: longitude 0 and latitude 30.5 still send both, lng "0.0" and lat "30.5",
            // because the test is an OR.
            param.put("lng", mLongitude + "");
        }
        if (mLongitude != 0 || mLatitude != 0) {
            param.put("lat", mLatitude + "");
        }

        // On error a toast shows the server message and the user stays on this screen and can tap
        // start again.
        CommonUtil.request(this, "/app/1/startLive", param, TAG, new HNResponseHandler<StartLiveModel>(this, StartLiveModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                CommonUtil.ToastShow(HnUiUtils.getString(R.string.main_failed_to_start_live) + msg);
            }

            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG, "推送开始直播消息成功");
                StartLive startLive = model.getD();
                mChatUrl = startLive.getNotify();
                StartLive.AnthorBean anchorInfo = startLive.getAnthor();
                mUid = anchorInfo.getId();
                // Stored globally; selectShareWay builds its share link from this value.
                MyApplication.anchorID = mUid;
                HNUtil.log(TAG, "聊天室Url:" + mChatUrl);
                HNUtil.log(TAG, "主播ID:" + mUid);
                // AnchorActivity gets the push URL from genLive, the chat URL, the whole StartLive
                // object, the title and a non-private flag.
                mIntent = new Intent(BeforeLiveActivity.this, AnchorActivity.class);
                mIntent.putExtra("liveurl", mLiveUrl);
                mIntent.putExtra("chaturl", mChatUrl);
                mIntent.putExtra("startlive", startLive);
                mIntent.putExtra("title", title);
                mIntent.putExtra("isPrivateLive", false);
                startActivity(mIntent);
                // Finishing means Back from the anchor screen does not return here.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * One handler covers seven view ids.
     */
    @OnClick({R.id.add_topic, R.id.close, R.id.fiv_add_photo, R.id.start_live, R.id.share_friends_rb,
            R.id.share_wechat_rb, R.id.share_qq_rb})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close://关闭直播弹窗
                finish();
                break;
            case R.id.fiv_add_photo://选择封面图片
                selectPic();
                break;
            case R.id.add_topic://添加主题
                // Passes the current topic text; the chosen topic comes back through addTopic, not
                // onActivityResult.
                Intent intent = new Intent(this, AddTopicActivity.class);
                intent.putExtra("topicadd", topicadd);
                startActivity(intent);
                break;

            case R.id.share_friends_rb://朋友圈
                // Taps are silently ignored while the profile avatar has not loaded; the same
                // guard applies to the other two share buttons.
                if (!TextUtils.isEmpty(mAvatar)) {
                    isShareed = true;
                    selectShare = WECHAT_FRIEND_SHARE;
                    selectShareWay(selectShare);
                }
                break;

            case R.id.share_wechat_rb://微信
                if (!TextUtils.isEmpty(mAvatar)) {
                    isShareed = true;
                    selectShare = WECHAT_SHARE;
                    selectShareWay(selectShare);
                }
                break;
            case R.id.share_qq_rb://QQ
                if (!TextUtils.isEmpty(mAvatar)) {
                    isShareed = true;
                    selectShare = QQ_SHATE;
                    selectShareWay(selectShare);
                }
                break;
            case R.id.start_live:

                // Checked in order: uploaded cover, then topic, then non-blank title; the first
                // failure shows a toast and stops.
                if(!isUploadImage){
                    CommonUtil.ToastShow("请上传封面");

                    return;
                }
                if (mId == null) {
                    CommonUtil.ToastShow(HnUiUtils.getString(R.string.before_add_topic));
                    return;
                }
                String liveTitle = mLiveTitle.getText().toString().trim();
                // Trimming means a whitespace-only title is rejected.
                if ("".equals(liveTitle) || TextUtils.isEmpty(liveTitle)) {
                    CommonUtil.ToastShow("请输入直播标题");
                    return;
                }

                // Stored globally before any request, so it is set even if genLive later fails.
                MyApplication.anchorTitle = liveTitle;
                // When isShareed is false, tapping start shares to the friend feed instead of
                // starting the broadcast.
                if (isShareed) {//true
                    requestGenLive();//生成直播（地址等）
                } else {
                    //默认分享到朋友圈
                    selectShare = WECHAT_FRIEND_SHARE;
                    selectShareWay(selectShare);
                }
                break;
        }
    }


    private void requestGenLive() {
        // Read once here and captured as final, so startLive uses this title even if the field is
        // edited while genLive runs.
        final String liveTitle = mLiveTitle.getText().toString().trim();
        RequestParam param = RequestParam.builder(this);
        CommonUtil.request(this, "/app/1/genLive", param, TAG, new HNResponseHandler<GenLiveModel>(this, GenLiveModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                CommonUtil.ToastShow("获取直播地址失败，请稍后重试！" + msg);
            }

            @Override
            public void hnSuccess(String response) {
                //获取推流地址成功
                mAnchorInfo = model.getD();
                // startLive is requested even when data is null; mLiveUrl then keeps its earlier
                // value.
                if (mAnchorInfo != null) {
                    mLiveUrl = mAnchorInfo.getUp_url();
                    HNUtil.log(TAG, "获取主播推流地址为:" + mLiveUrl);
                }
                requestPushStartLive(liveTitle);
            }
        });
    }

    /**
     * Appended to whichever directory readStorageImage picks.
     */
    private static final String FILE_NAME = "/lingyou_share_logo.png";

    private void readStorageImage() {
        // Uses external storage when it is mounted and its root exists, otherwise the app's
        // internal files directory; only the path string is built here.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.getExternalStorageDirectory().exists()) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + FILE_NAME;
        } else {
            path = getApplication().getFilesDir().getAbsolutePath() + FILE_NAME;
        }
    }

    private void selectShareWay(int type) {
        final String liveTitle = mLiveTitle.getText().toString().trim();
        // Same blank-title check as the start button; returning early means nothing is shared.
        if ("".equals(liveTitle) || TextUtils.isEmpty(liveTitle)) {
            CommonUtil.ToastShow("请输入直播标题");
            return;
        }
        shareUtil = new ShareUtil();

        // Example: anchorID "123" gives BASE_WEBVIEW_URL + "tv/show.html?rid=123"; before
        // startLive succeeds it holds whatever id MyApplication had.
        mShareUrl = MyApplication.BASE_WEBVIEW_URL + "tv/show.html?rid=" + MyApplication.anchorID;
        mShareTitle = getApplicationContext().getResources().getString(R.string.mShareTitle);
        // Combines the anchor nickname, fixed text and the trimmed title.
        mShareContent = MyApplication.anchorNick + "正在领游直播：" + liveTitle;

        readStorageImage();

        switch (type) {
            case WECHAT_FRIEND_SHARE://朋友圈

                flag = 0;
                shareUtil.sendToWX(mActivity, mShareUrl, mShareTitle, mShareContent, flag);
                break;
            case WECHAT_SHARE:
                flag = 1;
                shareUtil.sendToWX(mActivity, mShareUrl, mShareTitle, mShareContent, flag);
                break;
            case QQ_SHATE:
                // The QQ path also passes the image path and myHandler, which receives the share
                // result.
                shareUtil.shareToQQ(mActivity, mShareUrl, mShareTitle, mShareContent, path, myHandler);
                break;
            default:
                break;
        }
    }

    /**
     * Set true only after an uploadImage success and never reset, so a later failed upload leaves
     * the earlier cover in place.
     */
    private boolean isUploadImage=false;
    private void uploadImage(String imagePath) {
        CommonUtil.uploadFile(imagePath, new HNUploadHandler<HnLoadFileMode>(HnLoadFileMode.class) {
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

                // Swaps the placeholder layout for the cover view showing the uploaded image.
                picLayout.setVisibility(View.GONE);
                mFivAddPhoto.setVisibility(View.VISIBLE);
                //将图片地址拼接起来
                mFivAddPhoto.setImageURI(Uri.parse(HnUrl.FILE_SERVER + mLiveLogUrl));
                isUploadImage=true;
            }

            @Override
            public void hnProgress(long bytesWritten, long totalSize) {
                showDoing("", null);
                Logger.d("---上传进度-" + bytesWritten);
            }
        });
    }

    /**
     * The default EventBus mode delivers on the posting thread, and setText touches a view, so the
     * event has to be posted from the main thread.
     */
    @Subscribe
    public void addTopic(AddTopicEvent event) {
        topicadd = event.getTopicadd();
        mId = event.getId();
        mAddTopic.setText(topicadd);
    }

    /**
     * Turns share result messages into toasts; for code 17 the text comes from msg.obj, which must
     * therefore be non-null.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 15:
                    AbToastUtil.showToast(mActivity, "取消分享");
                    break;
                case 16:
                    AbToastUtil.showToast(mActivity, "分享成功");
                    break;
                case 17:
                    AbToastUtil.showToast(mActivity, msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 打开图库
     */
    private void selectPic() {
        // Example: a 1080 px wide screen gives width 540, a 1080×560 crop frame and a saved image
        // of 1024×512.
        int width = ToolPhone.getScreenWidth(mContext) / 2;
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
        imagePicker.setOutPutY(512);//保存文件的高度。单位像素
        Intent intent = new Intent(this, ImageGridActivity.class);
        // Request code 100 is the one onActivityResult checks.
        startActivityForResult(intent, 100);

    }

}
