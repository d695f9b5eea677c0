/*
 * Screen for applying to open a mall: the user picks an ID photo, which is compressed, saved as a
 * PNG in the app's files directory and uploaded, and the value the upload server returns is kept
 * in mIDPhoto. Submitting sends a USER_AUTH request with that value and the user id. It is sent
 * only after an upload has succeeded and a mobile number is known. When retCode is "0" it posts
 * QueryMallPermissionEvent and closes the page 500 ms later. The mobile number comes from the
 * "mobile" intent extra or from a bind dialog, which sends an SMS code, runs a 60-second countdown
 * on the main handler and submits BIND_MOBILE. EventBus registration in getInitView is paired with
 * unregistration in onDestroy.
 */
package com.solvodex.lingyou.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.hyphenate.util.DensityUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.BindPhoneBean;
import com.solvodex.lingyou.bean.BindPhoneSuccessEvent;
import com.solvodex.lingyou.bean.QueryMallPermissionEvent;
import com.solvodex.lingyou.bean.SendVerificationCodeBean;
import com.solvodex.lingyou.bean.UploadCard;
import com.solvodex.lingyou.bean.other.FileUploadResult;
import com.solvodex.lingyou.configuration.Configuration;
import com.solvodex.lingyou.configuration.GlideImageLoader;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.DataEngine2;
import com.solvodex.lingyou.network.RxNetWorkService;
import com.solvodex.lingyou.network.UpLoadFile;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolPhone;
import com.solvodex.lingyou.util.ToolPicture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商城申请页面
 */
public class OpenMallActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.login_back_img) ImageView mLoginBackImg;
    @BindView(R.id.login_title_tv) TextView mTitle;
    @BindView(R.id.logint_goregiter_tv) TextView mRightTv;
    @BindView(R.id.login_back_tv) TextView mBackTv;
    @BindView(R.id.tv_open_mall_submit) TextView mAffirmView; // 提交审核申请
    @BindView(R.id.tv_phone_number) TextView mPhoneNumber; // 手机号
    @BindView(R.id.tv_bound) TextView mBoundView; // 绑定手机号
    @BindView(R.id.iv_add_photo) ImageView mAddPhoto; // 选择证件照

    private ImagePicker imagePicker;
    /**
     * Last file name returned by getFileName; the local path in onActivityResult and the
     * uploadCard parameter both shadow it.
     */
    String path;
    /**
     * Bound mobile number: set from the intent extra and replaced after a successful bind;
     * submitAudit refuses to send while it is empty.
     */
    private String mMobile;
    private AlertDialog mBindPhoneDialog; // 绑定手机号的Dialog
    private EditText mDialogPhoneNumber; // Dialog上的手机号输入框
    private EditText mVerificationCode; // 验证码输入
    private TextView mSend_verification_code; // 发送验证码
    /**
     * Seconds left on the resend countdown; CountDownTask decrements it once per second and stop
     * resets it to 60.
     */
    private int mNum = 60;
    private CountDownTask mCountDownTask;
    /**
     * Number typed in the dialog, copied into mMobile only when the bind response has retCode 0.
     */
    private String mPhone;
    /**
     * Value returned by the upload server for the ID photo; written in the upload callback and
     * sent as certificateImg by submitAudit.
     */
    private String mIDPhoto;
    /**
     * Created on the first submit and reused for later ones.
     */
    private Dialog progressDialog;

    @Override public int getContextViewId() {
        return R.layout.activity_open_mall;
    }

    @Override public void getInitView() {
        // When the extra is absent this is null, and getInitData then hides the phone row.
        mMobile = getIntent().getStringExtra("mobile");
        EventBus.getDefault().register(this); // 注册EventBus

    }

    /**
     * With a number present, the row shows it and the bind button is relabelled to "change";
     * without one, the button keeps its layout text.
     */
    @Override public void getInitData() {
        mTitle.setText("开通商城");
        mBackTv.setVisibility(View.GONE);
        mRightTv.setVisibility(View.GONE);

        if (TextUtils.isEmpty(mMobile)) { // 没绑定手机号
            mPhoneNumber.setVisibility(View.GONE);
        } else {
            mPhoneNumber.setVisibility(View.VISIBLE);
            mPhoneNumber.setText(mMobile);
            mBoundView.setText("更换");
        }

        // ImagePicker is a shared singleton, so the loader set here and the options set in
        // selectPic persist on it; the loader must be in place before ImageGridActivity opens.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
    }

    /**
     * Receives the clicks of the four bound views through the debounced listeners set up in
     * OpenMallActivity_ViewBinding; dialog buttons go to onClick instead.
     */
    @OnClick({ R.id.login_back_img, R.id.tv_open_mall_submit, R.id.iv_add_photo, R.id.tv_bound })
    public void HandClick(View v) {
        switch (v.getId()) {
            case R.id.login_back_img:
                finish();
                break;
            case R.id.tv_open_mall_submit: // 提交审核
                submitAudit();
                break;
            case R.id.iv_add_photo: // 添加照片
                selectPic();
                break;
            case R.id.tv_bound: // 绑定手机号
                showBindPhoneDialog();
                break;
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in getInitView so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this); // 注销EventBus
    }

    /**
     * EventBus 绑定手机成功的事件
     */
    @Subscribe public void changBindPhone(BindPhoneSuccessEvent event) {
        // Only the displayed text changes here; mMobile, which submitAudit checks, is left as it
        // was.
        if (null != event && !TextUtils.isEmpty(event.getPhone())) {
            mPhoneNumber.setText(event.getPhone());
        }
    }

    /**
     * 提交审核
     */
    private void submitAudit() {
        // The photo is checked before the number, so with neither present only the photo prompt is
        // shown.
        if (TextUtils.isEmpty(mIDPhoto)) {
            ToastUtil.showToast(this, "请选择证件照");
        } else if (TextUtils.isEmpty(mMobile)) {
            ToastUtil.showToast(this, "请绑定手机号");
        } else {
            // The progress dialog is built once and shown again on later submissions.
            if (progressDialog == null) {
                progressDialog = ProgressBarUtil.showDialog(this, R.string.progressMessage);
            }
            progressDialog.show();

            Map<String, Object> map = new HashMap<>();
            map.put("cmd", "USER_AUTH");
            map.put("userId", MyApplication.userId);
            map.put("idType", "11");
            map.put("certificateImg", mIDPhoto);
            Call<UploadCard> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).uploadCard(map);

            call.enqueue(new retrofit2.Callback<UploadCard>() {
                @Override
                public void onResponse(Call<UploadCard> call, Response<UploadCard> response) {
                    // The dialog is dismissed before the body is read, so it closes whether
                    // parsing succeeds or throws.
                    if (progressDialog != null) progressDialog.dismiss();
                    try {
                        // A null body makes getRetCode throw, which the catch turns into the
                        // "验证失败" toast; a non-"0" code shows nothing.
                        UploadCard card = response.body();
                        if ("0".equals(card.getRetCode())) {
                            // The permission event is posted before the delayed finish, so
                            // listeners re-query while this page is still open, and the 500 ms
                            // delay leaves the toast visible before the page closes.
                            ToastUtil.showToast(OpenMallActivity.this, card.getRetMsg());

                            // 申请完成后0.5s关闭页面
                            EventBus.getDefault().post(new QueryMallPermissionEvent()); // 通知重新查询商城权限
                            MyApplication.getMainHandler().postDelayed(new Runnable() {
                                @Override public void run() {
                                    finish();
                                }
                            }, 500);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(OpenMallActivity.this, "验证失败");
                    }
                }

                @Override
                public void onFailure(Call<UploadCard> call, Throwable t) {
                    // A transport failure only logs and dismisses the dialog; the user gets no
                    // message.
                    ToolLog.e("返回上传身份证数据错误:", t.getMessage());
                    if (progressDialog != null) progressDialog.dismiss();
                }
            });
        }
    }

    /****************************************** 绑定手机号的Dialog处理 ****************************************/

    /**
     * 展示绑定手机的dialog
     */
    private void showBindPhoneDialog() {
        // The dialog and its input references are built on the first call only; later calls clear
        // both inputs and show the same dialog again.
        if (null == mBindPhoneDialog) {
            View view = View.inflate(this, R.layout.dialog_bind_phone, null);
            mBindPhoneDialog = new AlertDialog.Builder(this).setView(view).create();
            mBindPhoneDialog.setCanceledOnTouchOutside(false); // 点击对话框外面时不关闭
            // Showing before the lookups works because the views are found on the inflated view,
            // not through the dialog window.
            mBindPhoneDialog.show();

            // 获取控件
            mDialogPhoneNumber = (EditText) view.findViewById(R.id.et_dialog_bing_phone_number); // 手机号输入框
            mVerificationCode = (EditText) view.findViewById(R.id.et_dialog_bing_phone_verification_code); // 手机验证码
            mSend_verification_code = (TextView) view.findViewById(R.id.tv_dialog_bing_phone_send_verification_code); // 发送验证码
            TextView confirm = (TextView) view.findViewById(R.id.tv_dialog_bing_phone_confirm); // 确定
            TextView cancel = (TextView) view.findViewById(R.id.tv_dialog_bing_phone_cancel); // 取消

            // 设置监听器
            mSend_verification_code.setOnClickListener(this);
            // The dialog buttons use the activity itself as listener, so their clicks arrive in
            // onClick below.
            confirm.setOnClickListener(this);
            cancel.setOnClickListener(this);

        } else {
            // 清除输入框中原有内容
            mDialogPhoneNumber.setText("");
            // Countdown state on the send button is not reset here; cancel in onClick is what
            // stops it.
            mVerificationCode.setText("");
            mBindPhoneDialog.show();
        }
    }

    /****************************************** 选择照片的处理**********************************/
    /**
     * 选择照片
     */
    private void selectPic() {
        // screenWidth is half the screen, so crop_width is the full width rounded down to even and
        // crop_height is half plus 20 px; a 1080 px screen gives 1080 by 560.
        int screenWidth = ToolPhone.getScreenWidth(getApplicationContext()) / 2;
        int crop_width = screenWidth * 2;    //裁剪的大小
        int crop_height = screenWidth + 20;  //裁剪的大小
        int outWidth = 1024;    // 返回保存图片的宽度
        int outHeight = 512;   // 返回保存图片的高度
        imagePicker.setMultiMode(false); //单选
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //不裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(1);    //选中图片数量
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状 RECTANGLE:矩形
        imagePicker.setFocusWidth(crop_width);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(crop_height);   //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(outWidth);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(outHeight);//保存文件的高度。单位像素
        Intent intent = new Intent(OpenMallActivity.this, ImageGridActivity.class);
        // Only resultCode is examined in onActivityResult, so the request code 100 is not checked
        // on return.
        startActivityForResult(intent, 100);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case ImagePicker.RESULT_CODE_ITEMS: {
                if (data != null) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    // A missing or empty list leaves the current photo and mIDPhoto unchanged.
                    if (null == images || images.size() == 0) return;
                    // Only the first item is used, matching the select limit of 1.
                    String path = images.get(0).path;
                    // The view is resized before Glide loads into it, so the picture is drawn at
                    // the new aspect.
                    setImageViewWidthHeight(path);
                    ToolImage.glideDisplayImage(getApplicationContext(), path, mAddPhoto);

                    // 压缩照片后保存并上传, 失败则上传原图
                    try {
                        // saveAsPNG uploads from its finally block. If it throws IOException, the
                        // PNG upload has already been tried when this catch uploads the original
                        // path.
                        Bitmap bitmap = ToolPicture.compressImageFromFile(path);
                        saveAsPNG(bitmap, getFileName());
                    } catch (IOException e) {
                        uploadCard(path);
                        e.printStackTrace();
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 保存照片为PNG并上传
     */
    public void saveAsPNG(Bitmap bitmap, String fileName) throws IOException {
        // An existing file is deleted first. Parent directories are created only when the file is
        // absent, because an existing file implies its parent exists.
        FileOutputStream fos = null;
        try {
            File file = new File(fileName);
            if (file.exists()) file.delete(); // 如果文件已经存在,则删除后再保存
            else if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            fos = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } finally {
            // The stream is closed before uploading. The upload runs even after a failed write;
            // uploadCard sends nothing if the file does not exist.
            if (fos != null) fos.close();
            uploadCard(fileName);
        }
    }

    /**
     * 获取存储图片的文件名,放在应用私有目录(证件照不放到其他应用可读的外部存储),同名文件会被覆盖
     */
    public String getFileName() {
        // The name is fixed, so each new pick overwrites the previous card.png in the app's
        // private files directory; the result is also stored in the field path.
        path = mActivity.getApplication().getFilesDir().getAbsolutePath() + "/card.png";

        return path;
    }

    /**
     * 上传照片
     */
    private void uploadCard(final String path) {
        // A path with no file behind it sends nothing and shows no message.
        File file = new File(path);
        if (null != file && file.exists()) {
            UpLoadFile.upFile(file, new okhttp3.Callback() {
                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                    String resultStr = response.body().string();
                    final FileUploadResult resultBean = JSON.parseObject(resultStr, FileUploadResult.class);
                    // Success requires the string resultcode "1". Any other code leaves mIDPhoto
                    // as it was, which may still hold an earlier upload.
                    if (resultBean != null && !TextUtils.isEmpty(path) && "1".equals(resultBean.getResultcode())) {
                        mIDPhoto = resultBean.getResult();
                        ToolLog.e(TAG, mIDPhoto);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }

                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    // The toast is posted through runOnUiThread so it is shown on the UI thread;
                    // mIDPhoto keeps its previous value.
                    Log.e("onFailure", "err msg :: " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(OpenMallActivity.this, "上传图片失败,请重新上传", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            });
        }
    }

    /**
     * 根据图片的宽和高的比例设置图片控件的的宽和高,不失真
     */
    private void setImageViewWidthHeight(String path) {
        // Width is fixed at 305 dp and height follows the image's aspect, with +0.5 rounding to
        // nearest. A 2000 by 1000 image at 3x density gives width 915 px and height 915 * 1000 /
        // 2000 + 0.5 = 458.
        int imageWidth = getImageWidth(path);
        int ImageHeight = getImageHeight(path);
        ViewGroup.LayoutParams layoutParams = mAddPhoto.getLayoutParams();
        layoutParams.width = DensityUtil.dip2px(this, 305);
        layoutParams.height = (int) ((DensityUtil.dip2px(this, 305) * ImageHeight * 1.0 / imageWidth) + 0.5);
        mAddPhoto.setLayoutParams(layoutParams);
    }

    /**
     * 获取图片宽度
     */
    public int getImageWidth(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header, so no bitmap is allocated. Android reports -1
        // when the file cannot be decoded.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        return opts.outWidth;
    }

    /**
     * 获取图片高度
     */
    public int getImageHeight(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Same header-only read as getImageWidth, so each resize reads the file header twice.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        return opts.outHeight;
    }

    /****************************************** Dialog的监听处理 ****************************************/

    @Override public void onClick(View v) {
        // Handles the bind dialog's buttons. Cancel stops the countdown and hides rather than
        // dismisses, so the dialog and its views stay reusable by showBindPhoneDialog.
        switch (v.getId()) {
            case R.id.tv_dialog_bing_phone_send_verification_code: // 发送验证码
                sendVerificationCode();
                break;
            case R.id.tv_dialog_bing_phone_confirm: // 确定
                bindPhoneNumber();
                break;
            case R.id.tv_dialog_bing_phone_cancel: // 取消
                stopCountDown();
                mBindPhoneDialog.hide();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        // The pattern accepts 11 digits starting with 1 and then 3 to 8. "13000000000" passes;
        // "12000000000" and 10-digit input get the format toast.
        String phoneNumber = mDialogPhoneNumber.getText().toString().trim();
        // 获取后 先判断手机格式是否正确
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showToast(this, "请输入手机号");
        } else if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.matches("^1[3-8]\\d{9}$")) {
            RequestParam param = RequestParam.builder(HnUiUtils.getContext());
            param.put("cmd", "SEND_SMS");
            param.put("mobile", phoneNumber);
            param.put("type", "3");
            RxNetWorkService rxNetWorkService = DataEngine2.getServiceApiByClass(RxNetWorkService.class);
            Observable<SendVerificationCodeBean> observable = rxNetWorkService.sendVerificationCode(MyApplication.BASE_URL, param);
            // The request runs on the io scheduler and results come back on the main thread, where
            // the toasts and countdown touch views.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<SendVerificationCodeBean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showToast(OpenMallActivity.this, "验证码发送失败，请稍后重试");
                        }

                        @Override
                        public void onNext(SendVerificationCodeBean sendVerificationCodeBean) {
                            if (sendVerificationCodeBean != null) processData(sendVerificationCodeBean);
                        }
                    });

        } else {
            ToastUtil.showToast(this, "手机号有误，请重新输入");
        }
    }

    /**
     * 处理发送验证码 Bean
     */
    private void processData(SendVerificationCodeBean sendVerificationCodeBean) {
        // retCode here is numeric, and 0 means sent. Any other code shows the server message, and
        // the button stays clickable with no countdown.
        if (sendVerificationCodeBean.getRetCode() == 0) {
            ToastUtil.showToast(this, "验证码发送成功");
            startCountDown();
        } else {
            ToastUtil.showToast(this, sendVerificationCodeBean.getRetMsg());
        }
    }

    /**
     * 验证码发送成功后， 不能重复点击
     */
    private void startCountDown() {
        // The task is reused across sends. start shows the current count and posts the first tick
        // one second later, and the background switches to the unclickable drawable.
        if (null == mCountDownTask) {
            mCountDownTask = new CountDownTask();
        }
        mCountDownTask.start();
        mSend_verification_code.setBackgroundDrawable(HnUiUtils.getResources().getDrawable(R.drawable.shape_tv_add_merchandise_radius_unclickable));
    }

    /**
     * 停止验证码倒计时
     */
    private void stopCountDown() {
        // Before any countdown has started this does nothing, so the cancel button works at any
        // time.
        if (null != mCountDownTask) {
            mCountDownTask.stop();
            mSend_verification_code.setBackgroundDrawable(HnUiUtils.getResources().getDrawable(R.drawable.shape_tv_add_merchandise_radius));
        }
    }

    /**
     * Each tick decrements mNum and either stops at 0 or re-displays and reposts itself. From 60,
     * the text runs "60 秒" down to "1 秒", and the 60th tick resets the button about a minute after
     * sending.
     */
    class CountDownTask implements Runnable {
        @Override public void run() {
            mNum--;
            if (mNum == 0) {
                stopCountDown();
            } else {
                start();
            }
        }

        public void start() {
            mSend_verification_code.setText(mNum + " 秒");
            mSend_verification_code.setClickable(false); //设置不能点击
            // setClickable(false) blocks another send while the countdown runs. The next tick
            // comes from the main handler one second later.
            MyApplication.getMainHandler().postDelayed(this, 1000);
        }

        public void stop() {
            mNum = 60;
            mSend_verification_code.setText("发送验证码");
            mSend_verification_code.setClickable(true);
            // removeCallbacks drops every pending post of this runnable, so no tick fires after
            // stop.
            MyApplication.getMainHandler().removeCallbacks(this);
        }
    }

    /**
     * 绑定手机号
     */
    private void bindPhoneNumber() {
        // Kept in a field so processBindPhoneData can copy it into mMobile on success.
        mPhone = mDialogPhoneNumber.getText().toString().trim(); // 手机号

        // Same empty and format checks as sendVerificationCode; the empty middle branch just lets
        // valid numbers continue to the code check.
        if (TextUtils.isEmpty(mPhone)) { // 手机号为空
            ToastUtil.showToast(this, "请输入手机号");
            return;
        } else if (!TextUtils.isEmpty(mPhone) && mPhone.matches("^1[3-8]\\d{9}$")) { // 手机格式正确

        } else {
            ToastUtil.showToast(this, "手机号有误，请重新输入");
            return;
        }

        final String code = mVerificationCode.getText().toString().trim();

        if (TextUtils.isEmpty(code)) { // 验证码为空
            ToastUtil.showToast(this, "请输入验证码");
            return;
        }


        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("cmd", "BIND_MOBILE");
        param.put("userId", MyApplication.userId);
        param.put("mobile", mPhone);
        param.put("smsCode", code);

        RxNetWorkService rxNetWorkService = DataEngine2.getServiceApiByClass(RxNetWorkService.class);
        Observable<BindPhoneBean> observable = rxNetWorkService.bingPhone(MyApplication.BASE_URL, param);

        // The bind request uses the same io-then-main threading as the SMS request.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BindPhoneBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(OpenMallActivity.this, "绑定失败，请稍后重试");
                    }

                    @Override
                    public void onNext(BindPhoneBean bindPhoneBean) {
                        if (null != bindPhoneBean) processBindPhoneData(bindPhoneBean);
                    }
                });
    }

    /**
     * 处理绑定手机号
     */
    private void processBindPhoneData(BindPhoneBean bindPhoneBean) {
        // The server message is always shown. Only retCode 0 updates mMobile, shows and relabels
        // the row, and hides the dialog; the countdown keeps running.
        ToastUtil.showToast(this, bindPhoneBean.getRetMsg());
        if (bindPhoneBean.getRetCode() == 0) {
            mPhoneNumber.setVisibility(View.VISIBLE);
            mMobile = mPhone;
            mPhoneNumber.setText(mMobile);
            mBoundView.setText("更换");
            mBindPhoneDialog.hide();
        }
    }

    /**
     * 补全图片Url
     */
    private String getHttpUrl(String url) {
        // replaceFirst takes a regex, and "." matches any first character, which here is always
        // the leading dot. "./a.png" becomes LIVE_IMG_SERVER + "/a.png". Other relative paths get
        // the server prefixed, and null or empty input comes back unchanged.
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith(".")) {
                url = url.replaceFirst(".", Configuration.LIVE_IMG_SERVER);
            } else {
                if (!url.startsWith("http")) {
                    url = Configuration.LIVE_IMG_SERVER + url;
                }
            }
        }
        return url;
    }
}
