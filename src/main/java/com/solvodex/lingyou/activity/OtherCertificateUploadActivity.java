/*
 * Shows the user's stored certificate of type "9" with its review status, and lets the user pick a
 * new photo, upload it, then submit it for review. doBusiness calls initData, and initData's
 * GET_USER_AUTH reply fills the status text, rejection reason, image and submit-button state.
 * Tapping the image opens the picker. onActivityResult shows the chosen file and passes it to
 * uploadCard, which stores the returned server address in uploadCardPath. The submit button then
 * sends that address through uploadOtherCard. Submitting only works after the upload callback has
 * set uploadCardPath, and the status text worked out in initData also decides the submit button's
 * hint.
 */
package com.solvodex.lingyou.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.hyphenate.util.DensityUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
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
import com.solvodex.lingyou.util.ToolStatusBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtherCertificateUploadActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The shared picker instance; doBusiness sets its loader and selectPic sets its selection
     * options before each launch.
     */
    private ImagePicker imagePicker;
    private RelativeLayout activity_card_upload;
    private TextView tv_status;
    private TextView tv_reejectReason;
    /**
     * Image address of the last type "9" entry in the GET_USER_AUTH reply, loaded into
     * iv_other_image.
     */
    private String otherPath;
    /**
     * Chinese label mapped from the server status "0", "1" or "2"; it stays null when no entry
     * matches, and it decides both the submit button's visibility and the snackbar text.
     */
    private String status;
    /**
     * Request code for the picker launch; onActivityResult accepts picked images only under this
     * code.
     */
    public static final int front = 100;
    public static final int height = 35;
    private ImageView iv_other_image;
    private Context mContext;
    private Button submitBtn;
    /**
     * Server address returned by the file upload; it is null until that upload succeeds, and
     * onClick refuses to submit while it is empty.
     */
    private String uploadCardPath;
    private String reejectReason;

    @Override
    public int bindLayout() {
        return R.layout.activity_other;
    }


    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        // Set here so views can use a context before doBusiness replaces it with the context it is
        // given.
        mContext = this;
        initBackTitleBar("证件上传",getResources().getColor(R.color.black));
        setButtomLine(Color.TRANSPARENT);
        activity_card_upload = (RelativeLayout) findViewById(R.id.activity_card_upload);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_reejectReason = (TextView) findViewById(R.id.tv_reejectReason);
        iv_other_image = (ImageView) findViewById(R.id.iv_other_image);
        iv_other_image.setOnClickListener(this);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        this.mContext = mContext;
        int i = ToolStatusBar.statusBarLightMode(this);
        // When the light-mode call returns 0, the status bar colour is set directly instead.
        if (i == 0) {
            ToolStatusBar.setStatusBarColor(this, R.color.black);
        }

        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器

        // Without a network the query is skipped, so the screen keeps its layout defaults.
        if (ToolHttp.checkNetwork()) {
            initData();
        }
    }


    //通过接口进行对数据的加载
    public void initData() {
        //加载其他证件图片
        Map<String, Object> params = new HashMap<>();
        // Query command and user id; the reply lists the user's certificate entries.
        params.put("cmd", "GET_USER_AUTH");
        params.put("userId", MyApplication.userId);
        Call<AuthCardBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).getAuthCard(params);
        call.enqueue(new Callback<AuthCardBean>() {
            @Override
            public void onResponse(Call<AuthCardBean> call, Response<AuthCardBean> response) {
                AuthCardBean authCardBean = response.body();
                if (authCardBean == null) { // 出错的 HTTP 应答没有内容：同 onFailure，界面不变
                    return;
                }
                List<AuthCardBean.ResultCard> lists = authCardBean.getResult();

                //要先判断界面上显示不同字段是否有数据返回
                if (lists != null && lists.size() > 0) {
                    // A list of exactly two entries shows the upload prompt without looking inside
                    // them; any other non-empty list is searched for type "9".
                    if (lists.size() == 2) {
                        tv_status.setText("请上传证件照片");
                        tv_reejectReason.setText("上传要求:请保证照片和关键信息清晰可见");
                    } else {
                        // If several entries have type "9" the last one wins; a status outside
                        // "0"–"2" leaves status as it was.
                        for (AuthCardBean.ResultCard cardResult : lists) {
                            String type_id = cardResult.getIdType();
                            //校验
                            if ("9".equals(type_id)) {
                                otherPath = cardResult.getCertificateImg2();
                                reejectReason = cardResult.getRejectReason();
                                String certificateState = cardResult.getStatus();
                                if ("0".equals(certificateState)) { //审核通过
                                    status = "审核通过";
                                } else if ("1".equals(certificateState)) { //审核中
                                    status = "审核中";
                                } else if ("2".equals(certificateState)) { //未通过
                                    status = "未通过";
                                }
                            }
                        }

                        //渲染界面上的元素
                        tv_status.setText(status);
                        tv_status.setTextColor(getResources().getColor(R.color.logo_color));
                        tv_reejectReason.setText(reejectReason);
                        // The bitmap is first loaded at original size only to learn its
                        // proportions, so the view can be sized before the image is shown.
                        Glide.with(mContext).load(otherPath).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                                int oldWidth = bitmap.getWidth();   //原图宽度
                                int oldHeight = bitmap.getHeight(); //原图高度
                                ViewGroup.LayoutParams layoutParams = iv_other_image.getLayoutParams();
                                // Width is screen width minus 40dp; for example, a 1080px screen
                                // at density 3 gives 1080 − 120 = 960px.
                                layoutParams.width = ToolPhone.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 40);
                                // Height keeps the image's aspect ratio, with +0.5 rounding to
                                // nearest; a 1200×800 image at width 960 gives 960×800/1200 = 640.
                                layoutParams.height = (int) ((layoutParams.width * oldHeight * 1.0 / oldWidth) + 0.5);
                                iv_other_image.setLayoutParams(layoutParams);
                                // The image is loaded a second time, now into the resized view.
                                ToolImage.glideDisplayImage(mContext, otherPath, iv_other_image);
                            }
                        });

                        //根据审核状态控制提交按钮和图片点击
                        if ("审核通过".equals(status) || "审核中".equals(status)) {
                            submitBtn.setVisibility(View.GONE);
                            iv_other_image.setEnabled(false);
                        } else {
                            submitBtn.setVisibility(View.VISIBLE);
                            iv_other_image.setEnabled(true);
                        }
                    }
                }else {
                    tv_status.setText("请上传证件照片");
                    tv_reejectReason.setText("上传要求:请保证照片和关键信息清晰可见");
                }

            }

            @Override
            public void onFailure(Call<AuthCardBean> call, Throwable t) {
                // Failure is only logged, and the screen stays as laid out.
                ToolLog.e("返回查询其他证件数据错误:", t.getMessage());
            }
        });

    }

    private void selectPic() {
        int width = ToolPhone.getScreenWidth(mContext) / 2;
        // Camera allowed, no crop, one image at most, so onActivityResult only needs the first
        // item.
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //不裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(1);    //选中数量限制

        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, front);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                //选择图片上传
                if ("".equals(uploadCardPath) || TextUtils.isEmpty(uploadCardPath)) {
                    // A rejected earlier entry gets the "upload again" wording.
                    if ("未通过".equals(status)) {
                        ToolSnackbar.showSnackbar(activity_card_upload,"请重新上传证件");
                    } else {
                        ToolSnackbar.showSnackbar(activity_card_upload,"请上传证件");
                    }
                } else {
                    uploadOtherCard();
                }
                break;
            case R.id.iv_other_image:
                selectPic();
                break;
        }
    }

    //服务器端保存其他证件图片
    public void uploadOtherCard() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "USER_AUTH");
        params.put("userId", MyApplication.userId);
        // Sends the server address from uploadCard, not the local file path.
        params.put("certificateImg", uploadCardPath);
        // Type 9 matches the entry type that initData reads back.
        params.put("idType", 9);
        Call<UploadCard> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).uploadCard(params);
        call.enqueue(new Callback<UploadCard>() {
            @Override
            public void onResponse(Call<UploadCard> call, Response<UploadCard> response) {
                UploadCard uploadResult = response.body();
                if (uploadResult == null) { // 出错的 HTTP 应答没有内容：同 onFailure，留在本页
                    return;
                }
                // Only retCode "0" counts as success; any other code leaves the screen as it is
                // with no message.
                if ("0".equals(uploadResult.getRetCode())) {
                    Toast.makeText(mContext, uploadResult.getRetMsg(), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    // The "changeOtherState" broadcast tells listening screens the certificate
                    // state changed, then this screen closes.
                    intent.setAction("changeOtherState");
                    sendBroadcast(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<UploadCard> call, Throwable t) {
                ToolLog.e("返回上传其他证件数据错误:", t.getMessage());
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker's item-result code is handled; cancel or other codes fall through.
        switch (resultCode) {
            case ImagePicker.RESULT_CODE_ITEMS:  //点击图片返回结果码
                if (data != null && requestCode == front) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    // An empty selection leaves the current image and uploadCardPath unchanged.
                    if (images == null || images.size() == 0) return;
                    String path = images.get(0).path;
                    // The view is resized from the file's own bounds before display. The upload
                    // starts here, on pick, not on submit.
                    setImageViewWidthHeight(path);
                    ToolImage.glideDisplayImage(getApplicationContext(), path, iv_other_image);
                    uploadCard(path);
                }
                break;
        }
    }

    private void setImageViewWidthHeight(String path) {
        int oldWidth = getImageWidth(path);
        int oldHeight = getImageHeight(path);
        ViewGroup.LayoutParams layoutParams = iv_other_image.getLayoutParams();
        layoutParams.width = ToolPhone.getScreenWidth(this) - DensityUtil.dip2px(this, 40);
        // Same aspect-ratio sizing as the initData bitmap callback, here using dimensions read
        // from the local file.
        layoutParams.height = (int) ((layoutParams.width * oldHeight * 1.0 / oldWidth) + 0.5);
        iv_other_image.setLayoutParams(layoutParams);
    }

    //根据图片路径获取宽度
    public int getImageWidth(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the header, so outWidth is filled without allocating the pixels.
        options.inJustDecodeBounds = true;  //只解析边框和宽高
        BitmapFactory.decodeFile(imagePath, options);
        return options.outWidth;
    }

    //根据图片路径获取高度
    public int getImageHeight(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Header-only decode; this reads the same file a second time, once for each dimension.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        return options.outHeight;
    }

    //上传证件照片
    public void uploadCard(final String path) {
        uploadCardPath = null; // 新选的图片传上去以前，不再提交上一张的地址
        File file = new File(path);
        // A path whose file does not exist starts no upload, so uploadCardPath stays null.
        if (file != null && file.exists()) {
            // OkHttp runs these callbacks off the main thread, so uploadCardPath is written here
            // and read later by onClick on the UI thread.
            UpLoadFile.upFile(file, new okhttp3.Callback() {
                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                    // The body can be read only once, so it is kept for both parsing and the
                    // failure message.
                    String bodyStr = response.body().string();
                    FileUploadResult resultBean = JSON.parseObject(bodyStr, FileUploadResult.class);
                    if (resultBean != null && !TextUtils.isEmpty(path)) {
                        // The upload service signals success with resultcode "1", unlike the "0"
                        // retCode of the USER_AUTH reply.
                        if ("1".equals(resultBean.getResultcode())) {
                            uploadCardPath = resultBean.getResult();
                            ToolLog.e("上传证件返回的网络证件地址是:", uploadCardPath);
                        }
                    }
                    if (TextUtils.isEmpty(uploadCardPath)) { // 没有拿到地址：同网络出错
                        // Calls this callback's own onFailure with the body text, so the user sees
                        // the same toast as for a network error.
                        onFailure(call, new IOException(bodyStr));
                    }
                }

                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    Log.e("onFailure", "err msg :: " + e.getMessage());
                    // A thread-aware toast is used because this runs on OkHttp's background
                    // thread.
                    AbToastUtil.showToastInThread(mContext, "证件上传失败，请重新选择图片");
                }
            });
        }
    }
}
