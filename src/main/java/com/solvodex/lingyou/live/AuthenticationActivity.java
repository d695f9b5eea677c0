/*
 * Collects a real-name application and posts it to the server: name, phone, ID number, a
 * description of at most 100 counted characters, two uploaded photos and one uploaded video.
 * Photos are picked through a dialog and uploaded one at a time, and each upload's returned path
 * goes into onePath or twoPath, chosen by the slot constant passed along. The video is picked from
 * the gallery with startActivityForResult, resolved to a file path in onActivityResult and
 * uploaded by loadvideo, which stores the returned path in mVideoUrl. Submitting checks every
 * field and all three paths before executeLoadInfo sends them, and a successful reply shows a
 * dimming popup.
 */
package com.solvodex.lingyou.live;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.live.dialog.HnSelectPicDialog;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.HNUploadHandler;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.AuthenticationMode;
import com.solvodex.lingyou.live.model.HnLoadFileMode;
import com.solvodex.lingyou.live.utils.AppManager;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnPhotoUtils;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证
 */

public class AuthenticationActivity extends BaseActivity {


    @BindView(R.id.login_back_img)
    ImageView mLoginBackImg;
    @BindView(R.id.login_back_tv)
    TextView mLoginBackTv;
    @BindView(R.id.login_title_tv)
    TextView mLoginTitleTv;
    @BindView(R.id.logint_goregiter_tv)
    TextView mLogintGoregiterTv;
    @BindView(R.id.login_top_rela)
    RelativeLayout mLoginTopRela;
    @BindView(R.id.apply_name_tv)
    EditText mApplyNameTv;
    @BindView(R.id.apply_phone_tv)
    EditText mApplyPhoneTv;
    @BindView(R.id.apply_idcard_tv)
    EditText mApplyIdcardTv;
    @BindView(R.id.apply_des_tv)
    EditText mApplyDesTv;
    @BindView(R.id.apply_imgone_img)
    ImageView mApplyImgoneImg;
    @BindView(R.id.apply_imgtwo_img)
    ImageView mApplyImgtwoImg;
    @BindView(R.id.load_video_img)
    ImageView mLoadVideoImg;
    @BindView(R.id.load_vide_re)
    RelativeLayout mLoadVideRe;
    @BindView(R.id.apply_ensure_btn)
    TextView mApplyEnsureBtn;
    @BindView(R.id.tv_authfailure)
    TextView mTvAuthFailure;
    /**
     * Reason for an earlier failed review, read from the launching intent's "failureMsg" extra.
     * Null or empty means no failure banner is shown.
     */
    private String mFailureMsg;

    @Override
    public int getContextViewId() {
        return R.layout.activity_authentication;
    }
//图片集合
    private List<String> phoneList = new ArrayList<String>();
    private PopupWindow mPopWindow;
    /**
     * Server paths of the two uploaded photos. Both must be non-empty before submitting, and they
     * are sent joined by a comma.
     */
    private String onePath,twoPath;
    /**
     * 1 and 2 tell the upload callback which photo slot a result belongs to. 3 is the request code
     * that onActivityResult matches for the video pick.
     */
    private static final int select_one = 1;
    private static final int select_two = 2;
    private static final int select_video = 3;
    /**
     * URL from the most recent image upload, whichever slot it was for.
     */
    private String mUrl;
    private String TAG = "AuthenticationActivity";
    /**
     * Server path of the uploaded video. Submitting is refused while it is empty.
     */
    private String mVideoUrl;

    @Override
    public void getInitView() {
        mFailureMsg = getIntent().getStringExtra("failureMsg");
        HNUtil.log("是否是主播","传过来的数据为："+mFailureMsg);
        mLoginTitleTv.setText(R.string.real_name_title);
        mLogintGoregiterTv.setVisibility(View.GONE);
    }


    @Override
    public void getInitData() {

        // Relies on getInitView having already read mFailureMsg. A non-empty reason is appended to
        // the localized failure prefix.
        if(mTvAuthFailure !=null){
            if(TextUtils.isEmpty(mFailureMsg)){
                mTvAuthFailure.setVisibility(View.GONE);
            }else{
                mTvAuthFailure.setVisibility(View.VISIBLE);
                mTvAuthFailure.setText(HnUiUtils.getString(R.string.real_authenticate_fail) +mFailureMsg);
            }
        }


    }

    @OnClick({R.id.apply_ensure_btn, R.id.apply_imgtwo_img, R.id.apply_imgone_img, R.id.load_vide_re, R.id.login_back_img})
    public void onClick(View view) {
        // All four fields are read on every click, including the back and upload buttons, though
        // only the submit branch uses them.
        String userName = mApplyNameTv.getText().toString().trim();
        String userPhone = mApplyPhoneTv.getText().toString().trim();
        String userIdCard = mApplyIdcardTv.getText().toString().trim();
        String userDes = mApplyDesTv.getText().toString().trim();
        switch (view.getId()) {
            case R.id.login_back_img:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.apply_imgone_img://图片1上传
                // The callback writes the bitmap to a timestamped file only to record its name in
                // phoneList. The upload itself goes through executeLoadImage with slot select_one,
                // and a null bitmap uploads nothing.
                HnSelectPicDialog picDialog = HnSelectPicDialog.newInstance("up");
                picDialog.setOnImageCallBack(new HnSelectPicDialog.OnImageCallBack() {
                    @Override
                    public void onImage(Bitmap bitmap, Uri uri) {
                        if (bitmap != null) {
                            File fileImg = HnPhotoUtils.bitmapToFile(bitmap, "imgpath" + System.currentTimeMillis() + ".jpg");
                            phoneList.add(fileImg.getName());
                            executeLoadImage(bitmap,select_one);
                        }
                    }
                });
                picDialog.show(getFragmentManager(), "phone");
                break;
            case R.id.apply_imgtwo_img://图片2上传
                // Same flow as the first photo, but the result is routed to slot select_two.
                HnSelectPicDialog picDialog2 = HnSelectPicDialog.newInstance("up");
                picDialog2.setOnImageCallBack(new HnSelectPicDialog.OnImageCallBack() {
                    @Override
                    public void onImage(Bitmap bitmap, Uri uri) {
                        if (bitmap != null) {
                            File fileImg = HnPhotoUtils.bitmapToFile(bitmap, "imgpath" + System.currentTimeMillis() + ".jpg");
                            phoneList.add(fileImg.getName());
                            executeLoadImage(bitmap, select_two);
                        }
                    }
                });
                picDialog2.show(getFragmentManager(), "phone");
                break;
            case R.id.load_vide_re://视频上传
                // 从相册选一段视频，选回后在 onActivityResult 里交给 loadvideo 上传
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), select_video);
                break;
            case R.id.apply_ensure_btn:
                // Each check continues only when HNUtil.isNotEmpty returns true. The other branch
                // shows that field's prompt. Order: name, phone, ID number, description, then
                // photo and video.
                if (!HNUtil.isNotEmpty(userName)) {
                    HnToast.showToastShort(HnUiUtils.getString(R.string.apply_name));

                } else {
                    Logger.d("--手机号码--" + userPhone);
                    if (HNUtil.isNotEmpty(userPhone)) {
                        // A non-empty phone must also pass isMobileNo. An empty one falls through
                        // to the prompt in the outer else.
                        if (!HNUtil.isMobileNo(userPhone)) {

                            HnToast.showToastShort(HnUiUtils.getString(R.string.apply_phone_error));

                        } else {
                            if (HNUtil.isNotEmpty(userIdCard)) {
                                if (!HNUtil.isIdCard(userIdCard)) {

                                    HnToast.showToastShort(HnUiUtils.getString(R.string.apply_idcard_error));
                                } else {
                                    if (HNUtil.isNotEmpty(userDes)) {
                                        // getCharacterNum above 100 is rejected, so a count of
                                        // exactly 100 passes and 101 does not.
                                        if (HNUtil.getCharacterNum(userDes) > 100) {

                                            HnToast.showToastShort(HnUiUtils.getString(R.string.apply_des_error));
                                        } else {
                                            // 两个照片位都要已上传
                                            if(TextUtils.isEmpty(onePath) || TextUtils.isEmpty(twoPath)){
                                                HnToast.showToastShort(HnUiUtils.getString(R.string.real_upload_photo));
                                                return;
                                            }
                                            // These early returns skip the break below, which has
                                            // the same effect because nothing follows the switch.
                                            if(TextUtils.isEmpty(mVideoUrl)){
                                                HnToast.showToastShort(HnUiUtils.getString(R.string.real_upload_video));
                                                return;
                                            }
                                            executeLoadInfo(userName, userPhone, userIdCard, userDes,view);
                                        }
                                    } else {

                                        HnToast.showToastShort(HnUiUtils.getString(R.string.apply_des));
                                    }
                                }
                            } else {

                                HnToast.showToastShort(HnUiUtils.getString(R.string.apply_idcard));
                            }
                        }
                    } else {

                        HnToast.showToastShort(HnUiUtils.getString(R.string.apply_phone));
                    }
                }

                break;
        }

    }

    /**
     * Sends the validated fields together with the stored upload paths. For onePath "a.jpg" and
     * twoPath "b.jpg", imgs becomes "a.jpg,b.jpg". The clicked view is kept only to anchor the
     * success popup, and a server error shows the server's own message.
     */
    private void executeLoadInfo(String userName, String userPhone, String userIdCard, String userDes,final View view) {
        RequestParams param = new RequestParams();
        param.put("realname", userName);
        param.put("phone", userPhone);
        param.put("idnumber", userIdCard);
        param.put("describe", userDes);
        param.put("imgs",onePath+","+twoPath);
        param.put("video",mVideoUrl);

        CommonUtil.requestPost(this, "/app/1/applyAnchor", param, "主播认证", new HNResponseHandler<AuthenticationMode>(this, AuthenticationMode.class) {
            @Override
            public void hnSuccess(String response) {
                showPop(view);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
            }
        });


    }

    /**
     * Writes the bitmap to a new timestamped file and uploads its absolute path. The select value
     * is carried into the asynchronous callback to decide which slot the result fills.
     */
    private void executeLoadImage(Bitmap bitmap,final int select) {
        File fileImg = HnPhotoUtils.bitmapToFile(bitmap, "imgpath" + System.currentTimeMillis() + ".jpg");
        String path = fileImg.getAbsolutePath();
        Logger.d("--图片绝对路径---" + fileImg.getAbsolutePath() + "--文件大小--" + fileImg.length());

        CommonUtil.uploadFile(path, new HNUploadHandler<HnLoadFileMode>(HnLoadFileMode.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                // Failures show a generic upload message rather than the server's msg, and leave
                // the slot's previous path in place.
                HnToast.showToastShort(HnUiUtils.getString(R.string.upload_fail));

            }


            @Override
            public void hnSuccess(String response) {
                HnToast.showToastShort(HnUiUtils.getString(R.string.upload_succeed));
                // An empty URL here still replaces mUrl, but leaves the slot's path unchanged.
                mUrl = model.getUrl();
                switch (select){
                    case select_one:
                        if(!TextUtils.isEmpty(mUrl)){
                            // The preview is loaded from the file server base plus the returned
                            // relative path.
                            mApplyImgoneImg.setImageURI(Uri.parse(HnUrl.FILE_SERVER +mUrl));
                            onePath = mUrl;
                        }
                        break;
                    case select_two:
                        if(!TextUtils.isEmpty(mUrl)){
                            mApplyImgtwoImg.setImageURI(Uri.parse(HnUrl.FILE_SERVER+mUrl));
                            twoPath = mUrl;
                        }
                        break;
                }
                HNUtil.log(TAG,"图片路径为："+onePath+"  "+twoPath);
            }

            @Override
            public void hnProgress(long bytesWritten, long totalSize) {
                Logger.d("---上传进度-" + bytesWritten);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选回的视频按它的文件路径上传
        if (requestCode == select_video && resultCode == RESULT_OK && data != null) {
            // Asks the content resolver for the DATA column of the picked item, and index 0 is
            // that single projected column. A null cursor or an empty result means nothing is
            // uploaded.
            Cursor cursor = getContentResolver().query(data.getData(), new String[]{MediaStore.Video.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    loadvideo(cursor.getString(0));
                }
                cursor.close();
            }
        }
    }

    /**
     * Uploads the local video file. The path is final so the success callback can build a
     * thumbnail from the same file.
     */
    private void loadvideo(final String path) {
        CommonUtil.uploadVideo(path, new HNUploadHandler<HnLoadFileMode>(HnLoadFileMode.class) {
            @Override
            public void onStart() {
                // The progress shown here in onStart is cleared by done() in onFinish.
                showDoing("", null);
            }

            @Override
            public void onFinish() {
                done();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
            }


            @Override
            public void hnSuccess(String response) {
                HnToast.showToastShort(HnUiUtils.getString(R.string.upload_succeed));
                Bitmap videoThumbnail = HNUtil.getVideoThumbnail(path);
                // mVideoUrl takes the returned path as it is. If that path is empty, submitting is
                // still refused with the video prompt.
                mVideoUrl = model.getUrl();
                if(mLoadVideoImg !=null){
                    mLoadVideoImg.setImageBitmap(videoThumbnail);
                }
                HNUtil.log(TAG,"服务器返回视频地址为："+mVideoUrl);

            }

            @Override
            public void hnProgress(long bytesWritten, long totalSize) {
                Logger.d("---上传进度-" + bytesWritten);
            }
        });
    }


    /**
     * Shows the success layout centered over the window that holds view and dims the activity to
     * half opacity. Each call builds a new PopupWindow and replaces mPopWindow.
     */
    private void showPop(View view) {
        View popView = View.inflate(this, R.layout.activity_authentication2, null);
        mPopWindow = new PopupWindow(popView);
        mPopWindow.setOutsideTouchable(false);
        mPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup take focus so a back press can dismiss it, which then
        // runs the dismiss listener below.
        mPopWindow.setFocusable(true);
        mPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //当弹出Popupwindow时，背景变半透明
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        //设置Popupwindow关闭监听，当Popupwindow关闭，背景恢复1f
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restores full opacity so the activity does not stay dimmed after the popup
                // closes.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }
}
