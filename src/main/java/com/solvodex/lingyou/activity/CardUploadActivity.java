/*
 * Lets the user view, upload and submit the front and back photos of an identity card. doBusiness
 * configures the shared ImagePicker and, when online, calls initData, which loads the review
 * records to show status, reason and images, and locks the picker areas while a review is passed
 * or pending. Tapping a side opens a single-image crop picker. onActivityResult previews the
 * chosen file and uploads it, storing the returned remote path in frontCardPath or afterCardPath.
 * Submit proceeds only when both remote paths are set and sends them in one request. On success it
 * broadcasts "changeCardState" and closes the screen.
 */
package com.solvodex.lingyou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.BaseActivity;
import com.solvodex.lingyou.bean.AuthCardBean;
import com.solvodex.lingyou.bean.UploadCard;
import com.solvodex.lingyou.bean.other.FileUploadResult;
import com.solvodex.lingyou.configuration.GlideImageLoader;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.UpLoadFile;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.util.ToolHttp;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolPhone;
import com.solvodex.lingyou.util.ToolSnackbar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的证件页面
 */
public class CardUploadActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as request codes for the picker so onActivityResult can tell which side returned.
     */
    public static final int front = 100;//正面
    public static final int after = 101;//反面
    /**
     * Extra pixels added to half the screen width, both for the image slots' height and for the
     * crop frame's height.
     */
    public static final int height = 35;
    private FrameLayout frontLayout, afterLayout;
    private ImageView ivFrontImage, ivAfterImage;
    private Button submitBtn;
    private Context mContext;

    /**
     * Image addresses taken from the server records, used only to display existing photos.
     */
    private String frontPath;
    private String afterPath;
    /**
     * Set only after a successful upload and cleared when a new upload starts; submit requires
     * both to be non-empty.
     */
    private String frontCardPath;//正面网络地址返回值
    private String afterCardPath;//反面网络地址返回值

    private ImagePicker imagePicker;
    private ImageView ivHintFront, ivHintAfter;

    private TextView tv_status, tv_reejectReason;

    /**
     * Label of the last recognised record status; it also decides the lock state and the submit
     * prompt.
     */
    private String status;//审核状态
    private String reejectReason;//审核拒绝原因


    private RelativeLayout activity_card_upload;

    @Override
    public int bindLayout() {
        return R.layout.activity_card_upload;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        mContext = this;
        initBackTitleBar("证件上传", getResources().getColor(R.color.black));
        setButtomLine(0);
        activity_card_upload = (RelativeLayout) findViewById(R.id.activity_card_upload);

        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_reejectReason = (TextView) findViewById(R.id.tv_reejectReason);
        frontLayout = (FrameLayout) findViewById(R.id.frontLayout);
        ivHintFront = (ImageView) findViewById(R.id.iv_hint_front);
        ivFrontImage = (ImageView) findViewById(R.id.iv_front_image);
        ivFrontImage.setVisibility(View.GONE);
        // For example, a screen 1080 px wide gives a slot of 540 + 35 = 575 px.
        int height1 = (ToolPhone.getScreenWidth(mContext) / 2);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivFrontImage.getLayoutParams();
        params.height = height1 + height;
        ivFrontImage.setLayoutParams(params);

        afterLayout = (FrameLayout) findViewById(R.id.afterLayout);
        ivHintAfter = (ImageView) findViewById(R.id.iv_hint_after);
        ivAfterImage = (ImageView) findViewById(R.id.iv_after_image);
        ivAfterImage.setVisibility(View.GONE);
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) ivAfterImage.getLayoutParams();
        params2.height = (ToolPhone.getScreenWidth(mContext) / 2) + height;
        ivAfterImage.setLayoutParams(params2);

        submitBtn = (Button) findViewById(R.id.submit_btn);
        frontLayout.setOnClickListener(this);
        afterLayout.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

    }

    @Override
    public void doBusiness(Context mContext) {
        this.mContext = mContext;
        //初始化图片选择器
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());

        // Without a network, initData is skipped and the screen keeps its layout defaults.
        if (ToolHttp.checkNetwork()) {
            initData();
        }
    }

    public void initData() {
        final Map<String, Object> params = new HashMap<>();
        params.put("cmd", "GET_USER_AUTH");
        params.put("userId", MyApplication.userId);
        final Call<AuthCardBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).getAuthCard(params);
        call.enqueue(new Callback<AuthCardBean>() {
            @Override
            public void onResponse(Call<AuthCardBean> call, Response<AuthCardBean> response) {
                AuthCardBean u = response.body();
                if (u == null) {
                    return;
                }
                List<AuthCardBean.ResultCard> lists = u.getResult();
                // Having no records and having exactly one are treated alike: the upload prompt is
                // shown and both images stay hidden.
                if (lists == null || lists.size() <= 0) {
                    tv_status.setText("请上传身份证照片");
                    tv_reejectReason.setText("上传要求:请保证照片和关键信息清晰可见");
                    ivFrontImage.setVisibility(View.GONE);
                    ivAfterImage.setVisibility(View.GONE);

                } else if (lists != null) {
                    if (lists.size() == 1) {
                        tv_status.setText("请上传身份证照片");
                        tv_reejectReason.setText("上传要求:请保证照片和关键信息清晰可见");
                        ivFrontImage.setVisibility(View.GONE);
                        ivAfterImage.setVisibility(View.GONE);
                    } else {
                        // Records with idType "1" supply the front image and the rejection reason,
                        // and "2" supplies the back image. Both write the same status field, so
                        // the status shown is that of the last matching record in list order. An
                        // unrecognised status value keeps the earlier one.
                        for (AuthCardBean.ResultCard card : lists) {
                            String idType = card.getIdType();
                            if ("1".equals(idType)) {
                                frontPath = card.getCertificateImg2();
                                reejectReason = card.getRejectReason();
                                String front_status = card.getStatus();
                                if ("0".equals(front_status)) {
                                    status = "审核通过";
                                } else if ("1".equals(front_status)) {
                                    status = "审核中";

                                } else if ("2".equals(front_status)) {
                                    status = "未通过";
                                }

                            } else if ("2".equals(idType)) {
                                afterPath = card.getCertificateImg2();
                                String after_status = card.getStatus();
                                if ("0".equals(after_status)) {
                                    status = "审核通过";
                                } else if ("1".equals(after_status)) {
                                    status = "审核中";

                                } else if ("2".equals(after_status)) {
                                    status = "未通过";
                                }

                            }
                        }
                        tv_status.setText(status);
                        tv_status.setTextColor(getResources().getColor(R.color.logo_color));
                        tv_reejectReason.setText(reejectReason);
                        ivFrontImage.setVisibility(View.VISIBLE);
                        ivAfterImage.setVisibility(View.VISIBLE);

                        ToolImage.glideDisplayImage(mContext, frontPath, ivFrontImage);
                        ToolImage.glideDisplayImage(mContext, afterPath, ivAfterImage);
                        // A passed or pending review hides submit and disables both picker areas.
                        // Any other status, including null, leaves them editable.
                        if ("审核通过".equals(status) || "审核中".equals(status)) {
                            submitBtn.setVisibility(View.GONE);
                            frontLayout.setEnabled(false);
                            afterLayout.setEnabled(false);
                        } else {
                            submitBtn.setVisibility(View.VISIBLE);
                            frontLayout.setEnabled(true);
                            afterLayout.setEnabled(true);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AuthCardBean> call, Throwable t) {
                // The failure is only logged; the screen keeps its layout defaults.
                ToolLog.e("返回查询身份证数据错误:", t.getMessage());
            }
        });
    }


    private void selectPic(int flag) {
        // The crop frame spans about the full width: on a 1080 px screen it is 1080 × 575, and the
        // result is saved at 1024 × 512.
        int height1 = ToolPhone.getScreenWidth(mContext) / 2;
        //是否多选
        imagePicker.setMultiMode(false);
        //是否显示相机按钮
        imagePicker.setShowCamera(true);
        //是否支持裁剪
        imagePicker.setCrop(true);
        //裁剪后，是否 保存 矩形裁剪框 的图片
        imagePicker.setSaveRectangle(true);
        //最多可以选择的图片数
        imagePicker.setSelectLimit(1);
        //裁剪框的样式
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        //焦点框的宽度
        imagePicker.setFocusWidth(height1 * 2);
        //焦点框的高度
        imagePicker.setFocusHeight(height1 + height);
        //裁剪后保存图片的宽度，像素
        imagePicker.setOutPutX(1024);
        //裁剪后保存图片的高度，像素
        imagePicker.setOutPutY(512);

        Intent intent = new Intent(CardUploadActivity.this, ImageGridActivity.class);
        // Any flag other than front or after starts nothing.
        if (front == flag) {
            startActivityForResult(intent, front);
        } else if (after == flag) {
            startActivityForResult(intent, after);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frontLayout:
                selectPic(front);
                break;
            case R.id.afterLayout:
                selectPic(after);
                break;
            case R.id.submit_btn:
                // Both remote paths must be non-empty. A side whose upload is still pending or has
                // failed was cleared, so the check fails and a snackbar asks for both sides, with
                // "重新" wording after a rejection.
                if (!"".equals(frontCardPath) && !TextUtils.isEmpty(frontCardPath) && !"".equals(afterCardPath) && !TextUtils.isEmpty(afterCardPath)) {
                    uploadIDCard();
                } else {
                    if ("未通过".equals(status)) {
                        ToolSnackbar.showSnackbar(activity_card_upload, "请重新上传身份证正面和反面");
                    } else {
                        ToolSnackbar.showSnackbar(activity_card_upload, "请上传身份证正面和反面");
                    }
                    return;
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1004 is handled; any other code, such as a cancel, is ignored. The
        // request code then decides which side is updated.
        switch (resultCode) {
            case 1004:
                if (data != null && requestCode == front) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (images == null || images.size() == 0) {
                        return;
                    }
                    // Single-select mode allows one image, so only the first item is used.
                    String path = images.get(0).path;
                    ToolImage.glideDisplayLogoImage(mContext, path, ivFrontImage);
                    ivFrontImage.setVisibility(View.VISIBLE);
                    ivHintFront.setVisibility(View.GONE);
                    // The local preview is shown at once, before the upload finishes; the remote
                    // path stays empty until the server answers.
                    uploadFrontCard(path);

                } else if (data != null && requestCode == after) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (images == null || images.size() == 0) {
                        return;
                    }
                    String path = images.get(0).path;
                    ToolImage.glideDisplayLogoImage(mContext, path, ivAfterImage);
                    ivAfterImage.setVisibility(View.VISIBLE);
                    ivHintAfter.setVisibility(View.GONE);
                    uploadAfterCard(path);

                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交身份证正反面地址
     */
    public void uploadIDCard() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "USER_AUTH");
        params.put("userId", MyApplication.userId);
        // The two paths are joined with "|", for example "a.jpg|b.jpg".
        StringBuilder certificateImg = new StringBuilder("");
        try {
            certificateImg.append(frontCardPath).append("|").append(afterCardPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("certificateImg", certificateImg.toString());
        // The combined request always carries idType 1.
        params.put("idType", 1);
        final Call<UploadCard> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).uploadCard(params);
        call.enqueue(new Callback<UploadCard>() {
            @Override
            public void onResponse(Call<UploadCard> call, Response<UploadCard> response) {
                try {
                    UploadCard u = response.body();
                    // Success is a retCode of "0": a toast is shown, listeners get the
                    // "changeCardState" broadcast and the screen closes. Any other code leaves the
                    // screen open with no message. An exception while handling the response
                    // finishes the screen.
                    if (u != null && "0".equals(u.getRetCode())) {
                        Toast.makeText(mContext, u.getRetMsg(), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.setAction("changeCardState");
                        sendBroadcast(intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<UploadCard> call, Throwable t) {
                // Only logged, so the user can press submit again.
                ToolLog.e("返回上传身份证数据错误:", t.getMessage());
            }
        });
    }

    /**
     * 上传身份证正面图片
     */
    public void uploadFrontCard(final String path) {
        File file = new File(path);
        // If the file is missing, nothing is uploaded and the earlier remote path is kept.
        if (file != null && file.exists()) {
            frontCardPath = null; // 新选的图片传上去以前，不再提交上一张的地址
            UpLoadFile.upFile(file, new okhttp3.Callback() {
                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                    // OkHttp runs this callback on a worker thread, so the failure toast uses
                    // showToastInThread. The body is read once into a string so it can be parsed
                    // and reused as the error message.
                    String bodyStr = response.body().string();
                    FileUploadResult resultBean = JSON.parseObject(bodyStr, FileUploadResult.class);
                    // The upload service signals success with resultcode "1", unlike "0" for
                    // submit. A failed upload leaves no remote path and reports the failure.
                    if (resultBean != null && !TextUtils.isEmpty(path) && "1".equals(resultBean.getResultcode())) {
                        frontCardPath = resultBean.getResult();
                        ToolLog.e("上传身份证正面返回的网络正面地址是:", frontCardPath);
                    }
                    if (TextUtils.isEmpty(frontCardPath)) { // 没有拿到地址：同网络出错
                        // A response without a usable path goes through onFailure so the user sees
                        // the same toast as for a network error.
                        onFailure(call, new IOException(bodyStr));
                    }
                }

                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    Log.e("onFailure", "err msg :: " + e.getMessage());
                    // Asks the user to pick the image again, because frontCardPath stays empty and
                    // submit is refused.
                    AbToastUtil.showToastInThread(mContext, "证件上传失败，请重新选择图片");
                }
            });
        }

    }

    /**
     * 上传身份证反面图片
     */
    public void uploadAfterCard(final String path) {
        File file = new File(path);
        if (file != null && file.exists()) {
            afterCardPath = null; // 新选的图片传上去以前，不再提交上一张的地址
            UpLoadFile.upFile(file, new okhttp3.Callback() {
                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                    // Same flow as the front upload, writing afterCardPath instead.
                    String bodyStr = response.body().string();
                    FileUploadResult resultBean = JSON.parseObject(bodyStr, FileUploadResult.class);
                    // Success requires resultcode "1" and a non-empty local path; anything else
                    // leaves afterCardPath null.
                    if (resultBean != null && !TextUtils.isEmpty(path) && "1".equals(resultBean.getResultcode())) {
                        afterCardPath = resultBean.getResult();
                        ToolLog.e("上传身份证反面返回的网络反面地址是:", afterCardPath);
                    }
                    if (TextUtils.isEmpty(afterCardPath)) { // 没有拿到地址：同网络出错
                        // Reuses onFailure so an answer without an address and a network error
                        // give the same toast.
                        onFailure(call, new IOException(bodyStr));
                    }
                }

                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    Log.e("onFailure", "err msg :: " + e.getMessage());
                    // Shown from the worker thread; afterCardPath stays empty, so submit asks for
                    // both sides.
                    AbToastUtil.showToastInThread(mContext, "证件上传失败，请重新选择图片");
                }
            });
        }

    }
}
