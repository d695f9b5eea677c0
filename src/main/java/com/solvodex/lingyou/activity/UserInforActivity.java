/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, age group, job, interests,
 * introduction, phone and real name. On start it fetches the profile with a GET_USERINFO request
 * and fills the rows. Each row then opens a picker dialog, an editing screen or the image picker.
 * A returned value is kept in a pending field, shown in its row and marked by one of the new*
 * flags, and each accepted change calls setIsEnabled to turn on the submit button. Submitting
 * sends the non-empty pending fields in a USER_MODIFY request; a chosen avatar is uploaded first,
 * and its background callback reaches the UI only through MyHandler messages.
 */
package com.solvodex.lingyou.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.requirements.PreferenceEditActivity;
import com.solvodex.lingyou.base.BaseActivity;
import com.solvodex.lingyou.bean.SpecialityBean;
import com.solvodex.lingyou.bean.UpdateUserInfo;
import com.solvodex.lingyou.bean.UserInfoBean;
import com.solvodex.lingyou.bean.other.FileUploadResult;
import com.solvodex.lingyou.configuration.GlideImageLoader;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.UpLoadFile;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.ToolHttp;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolPhone;
import com.solvodex.lingyou.util.ToolSnackbar;
import com.solvodex.lingyou.view.circle.CircularImageView;
import com.solvodex.lingyou.view.dialog.ActionSheet;
import com.solvodex.lingyou.view.dialog.SelectDayDialog;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人资料
 */
public class UserInforActivity extends BaseActivity implements View.OnClickListener, ActionSheet.ActionSheetListener {

    /**
     * Request codes passed to startActivityForResult by the row click handlers. onActivityResult
     * switches on the result code, so the same numbers appear as its case labels: real name 0,
     * nickname 1, phone 2 and introduction 4.
     */
    public static final int nickName = 1;
    public static final int mobile = 2;
    public static final int speciality = 3;
    public static final int introduce = 4;
    public static final int realName = 0;
    /**
     * Shared ImagePicker singleton; doBusiness gives it a Glide loader and selectPic sets it up
     * for a single circular crop.
     */
    private ImagePicker imagePicker;

    private RelativeLayout headLayout;
    private RelativeLayout nickNameLayout;
    private RelativeLayout sexLayout;
    private RelativeLayout ageLayout;
    private RelativeLayout jogLayout;
    private RelativeLayout specialityLayout;
    private RelativeLayout introduceLayout;
    private RelativeLayout personalityLayout;
    private RelativeLayout telephoneLayout;
    private ImageView telephone_arrow;
    private RelativeLayout realNameLayout;
    private TextView tvNickName;
    private TextView tvSex;
    private TextView tvAge;
    private TextView tvJob;
    private TextView tvSpeciality;
    private TextView tvIntroduce;
    private TextView tvPersonality;
    private TextView tvTelephone;
    private TextView tvRealName;
    private TextView tvHeader;
    private CircularImageView user_head;
    private Button submit_btn;

    /**
     * Pending edits returned by the editing screens. updateUserInfo sends each one only when it is
     * non-empty, so a field that was never edited is left out of the request.
     */
    private String nickNameStr;//昵称
    private String mobileStr;//手机号码
    private String specialityStr;//专长
    private String introduceStr;//自我介绍
    private String realNameStr;//真实姓名

    private Dialog progressDialog;//进度条
    private RelativeLayout activity_user_infor; //根布局

    //专长选择完成后的状态管理 0代表未设置 1代表已设置
    private int state = 0;

    /**
     * Current choices for the picker dialogs. onClick seeds sex, age and job from the displayed
     * text before opening a dialog, so they hold the shown value even when nothing is picked, and
     * updateUserInfo then sends that value too. selectGood holds the interests string handed to
     * PreferenceEditActivity.
     */
    private String selectSex;
    private String selectAge;
    private String selectGood;
    private String selectJob;

    /**
     * Phone number loaded from the server; while it is non-empty the phone row refuses edits.
     */
    private String resultMobile;

    /**
     * Identity review status from the server; the values "0" and "1" lock the real-name row.
     */
    private String idCardStatus;

    /**
     * Remote avatar URL returned by the upload service and sent as the icon field.
     */
    private String headerPath;

    private Context mContext;
    /**
     * Selected interests as delivered under the selectSpeciality extra; the names of its values
     * are joined with | in onActivityResult.
     */
    private Map<Integer, SpecialityBean.Spiciality> selectSpecialityList;
    /**
     * Change flags, one per editable field. Each is only ever set to true in this class and never
     * reset.
     */
    private boolean newRealName;
    private boolean newMobile;
    private boolean newSex;
    private boolean newAge;
    private boolean newJob;
    private boolean newSpeciality;
    private boolean newIntroduce;
    private boolean newHeader;
    private boolean newNickName;

    /**
     * Created while the activity is built, so it is bound to that thread's looper and the upload
     * callback's messages run their UI work there.
     */
    private final MyHandler handler = new MyHandler(this);

    /**
     * Maps message codes to UI actions: 0 re-checks the submit button, 1 shows the progress dialog
     * and 2 dismisses it. The activity is held weakly, so a message that arrives after it has been
     * collected is dropped instead of keeping the activity alive.
     */
    public static class MyHandler extends Handler {
        private WeakReference<UserInforActivity> mWeakReference;

        public MyHandler(UserInforActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            UserInforActivity activity = mWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        activity.setIsEnabled();
                        break;
                    case 1:
                        activity.progressDialog.show();
                        break;
                    case 2:
                        activity.progressDialog.dismiss();
                        break;
                }
            }
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_infor;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        this.initBackTitleBar("个人资料", getResources().getColor(R.color.black));
        this.setButtomLine(0);

        activity_user_infor = (RelativeLayout) findViewById(R.id.activity_user_infor);
        headLayout = (RelativeLayout) findViewById(R.id.headLayout);
        tvHeader = (TextView) findViewById(R.id.tv_header);
        user_head = (CircularImageView) findViewById(R.id.user_head);
        nickNameLayout = (RelativeLayout) findViewById(R.id.nickNameLayout);
        tvNickName = (TextView) findViewById(R.id.tv_nickName);
        sexLayout = (RelativeLayout) findViewById(R.id.sexLayout);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        ageLayout = (RelativeLayout) findViewById(R.id.ageLayout);
        tvAge = (TextView) findViewById(R.id.tv_age);
        jogLayout = (RelativeLayout) findViewById(R.id.jogLayout);
        tvJob = (TextView) findViewById(R.id.tv_jog);
        specialityLayout = (RelativeLayout) findViewById(R.id.specialityLayout);
        tvSpeciality = (TextView) findViewById(R.id.tv_speciality);
        introduceLayout = (RelativeLayout) findViewById(R.id.introduceLayout);
        tvIntroduce = (TextView) findViewById(R.id.tv_introduce);
        personalityLayout = (RelativeLayout) findViewById(R.id.personalityLayout);
        tvPersonality = (TextView) findViewById(R.id.tv_personality);
        telephoneLayout = (RelativeLayout) findViewById(R.id.telephoneLayout);
        tvTelephone = (TextView) findViewById(R.id.tv_telephone);
        telephone_arrow = (ImageView) findViewById(R.id.telephone_arrow);
        realNameLayout = (RelativeLayout) findViewById(R.id.realNameLayout);
        tvRealName = (TextView) findViewById(R.id.tv_realName);
        submit_btn = (Button) findViewById(R.id.submit_btn);

        headLayout.setOnClickListener(this);
        nickNameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        ageLayout.setOnClickListener(this);
        jogLayout.setOnClickListener(this);
        specialityLayout.setOnClickListener(this);
        introduceLayout.setOnClickListener(this);
        personalityLayout.setOnClickListener(this);
        telephoneLayout.setOnClickListener(this);
        realNameLayout.setOnClickListener(this);
        submit_btn.setOnClickListener(this);

        // Submit starts disabled; only setIsEnabled turns it on, after some field has changed.
        submit_btn.setEnabled(false);
    }

    @Override
    public void doBusiness(Context mContext) {
        this.mContext = mContext;

        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        // Caps the interests and introduction rows by screen width in pixels: up to 960 gives 12
        // ems, 961 to 1080 gives 14, and anything wider gives 15. A 1080-pixel screen lands in the
        // middle band. Both rows are then shown on one line that ends in an ellipsis.
        int width = ToolPhone.getScreenWidth(mContext);
        if (width <= 960) {
            tvSpeciality.setMaxEms(12);
            tvIntroduce.setMaxEms(12);
        } else if (width > 960 && width <= 1080) {
            tvSpeciality.setMaxEms(14);
            tvIntroduce.setMaxEms(14);
        } else {
            tvSpeciality.setMaxEms(15);
            tvIntroduce.setMaxEms(15);
        }
        tvSpeciality.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        tvSpeciality.setSingleLine();

        tvIntroduce.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        tvIntroduce.setSingleLine();

        // The dialog is created once here and reused by both requests and by the upload, so
        // initUserInfo must not run before this line.
        progressDialog = ProgressBarUtil.showDialog(mContext, R.string.progressMessage);

        // With no network the profile is never fetched, and the rows keep their layout defaults.
        if (ToolHttp.checkNetwork()) {
            initUserInfo();
        }
    }

    /**
     * 初始化数据
     */
    public void initUserInfo() {
        // Query map for the GET_USERINFO command, keyed by the application's current user id.
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "GET_USERINFO");
        params.put("id", MyApplication.userId);
        progressDialog.show();

        Call<UserInfoBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).getUserInfo(params);
        // The call runs asynchronously; each path through both callbacks ends by dismissing the
        // dialog shown above.
        call.enqueue(new Callback<UserInfoBean>() {
            @Override
            public void onResponse(Call<UserInfoBean> call, Response<UserInfoBean> response) {
                // An empty body only closes the dialog and leaves every row unchanged.
                UserInfoBean u = response.body();
                if (u == null) {
                    progressDialog.dismiss();
                    return;
                }
                UserInfoBean.UserInfo info = u.getResult();
                // Reads all fields before touching any view. The sex code is trimmed so that a
                // padded "0" or "1" still matches below.
                String headUrl = info.getIcon2();
                String userName = info.getUserName();
                resultMobile = info.getMobile();
                String sex = info.getSex().trim();//0是男  1是女
                String specialty = info.getSpecialty();
                String introduce = info.getIntroduction();
                String realName = info.getRealName();
                String job = info.getJob();
                String age = info.getAgeGroup();

                // Hides the label over the avatar once the server image is loaded into it.
                tvHeader.setVisibility(View.GONE);
                ToolImage.glideDisplayLogoImage(getApplicationContext(), headUrl, user_head);
                tvNickName.setText(userName);
                // Sex code 0 shows 男 (male), 1 shows 女 (female), and any other value clears the
                // row.
                if ("0".equals(sex)) {
                    tvSex.setText("男");
                } else if ("1".equals(sex)) {
                    tvSex.setText("女");
                } else {
                    tvSex.setText("");
                }
                // selectGood keeps the raw interests string so that the interests editor opens
                // with the current selection.
                selectGood = specialty;
                tvAge.setText(age);
                tvJob.setText(job);

                tvSpeciality.setText(selectGood);
                tvTelephone.setText(resultMobile);

                // An empty introduction shows a prompt asking the user to describe their travel
                // experience.
                if (("").equals(introduce) && TextUtils.isEmpty(introduce)) {
                    tvIntroduce.setText("介绍您的旅游经验");
                } else {
                    tvIntroduce.setText(introduce);
                }
                //认证状态   0 审核通过   1 审核中
                idCardStatus = info.getIdCardStatus();

                // An empty real name shows a hint that the name must match the identity document.
                if (("").equals(realName) && TextUtils.isEmpty(realName)) {
                    tvRealName.setText("请保证和证件一致");
                } else {
                    tvRealName.setText(realName);
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<UserInfoBean> call, Throwable t) {
                // A failure is only logged; the rows keep whatever they showed before.
                ToolLog.e("返回用户信息数据错误:", t.getMessage());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 修改用户信息
     */
    public void updateUserInfo() {
        // The command goes in its own map, separate from the field values, and the service method
        // receives both maps.
        Map<String, String> interParam = new HashMap<>();
        interParam.put("cmd", "USER_MODIFY");
        Map<String, Object> params = new HashMap<>();
        params.put("id", MyApplication.userId);
        // Each field is added only when it is non-empty. Null and blank values are left out of the
        // request.
        if (!("").equals(nickNameStr) && !TextUtils.isEmpty(nickNameStr)) {
            params.put("userName", nickNameStr);
        }
        if (!("").equals(headerPath) && !TextUtils.isEmpty(headerPath)) {
            params.put("icon", headerPath);
        }
        if (!("").equals(mobileStr) && !TextUtils.isEmpty(mobileStr)) {
            params.put("mobile", mobileStr);
        }
        // Sex is sent as a number: 男 becomes 0, and any other non-empty choice (here 女) becomes 1.
        // These are the same codes initUserInfo reads back.
        if (!("").equals(selectSex) && !TextUtils.isEmpty(selectSex)) {
            if ("男".equals(selectSex)) {
                params.put("sex", 0);
            } else {
                params.put("sex", 1);
            }
        }
        if (!("").equals(introduceStr) && !TextUtils.isEmpty(introduceStr)) {
            params.put("introduction", introduceStr);
        }
        if (!("").equals(specialityStr) && !TextUtils.isEmpty(specialityStr)) {
            params.put("specialty", specialityStr);
        }
        if (!("").equals(selectJob) && !TextUtils.isEmpty(selectJob)) {
            params.put("job", selectJob);
        }
        if (!("").equals(selectAge) && !TextUtils.isEmpty(selectAge)) {
            params.put("ageGroup", selectAge);
        }
        if (!("").equals(realNameStr) && !TextUtils.isEmpty(realNameStr)) {
            params.put("realName", realNameStr);
        }
        // The dialog shown here is dismissed on every path of both callbacks below.
        progressDialog.show();
        Call<UpdateUserInfo> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).updateUserInfo(params, interParam);
        call.enqueue(new Callback<UpdateUserInfo>() {
            @Override
            public void onResponse(Call<UpdateUserInfo> call, Response<UpdateUserInfo> response) {
                UpdateUserInfo u = response.body();
                if (u == null) {
                    progressDialog.dismiss();
                    return;
                }
                // Return code "0" counts as success: the server message is toasted, a refreshData
                // broadcast tells listeners to reload, and the screen closes. Any other code only
                // toasts the message and keeps the edits on screen so the user can retry.
                if ("0".equals(u.getRetCode())) {
                    Toast.makeText(mContext, u.getRetMsg(), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setAction("refreshData");
                    sendBroadcast(intent);
                    finish();
                } else {
                    Toast.makeText(mContext, u.getRetMsg(), Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<UpdateUserInfo> call, Throwable t) {
                ToolLog.e("返回修改用户信息数据错误:", t.getMessage());
                progressDialog.dismiss();
            }
        });

    }

    /**
     * 选择性别
     */
    public void selectSex() {
        // The options are passed to SelectDayDialog as one |-separated string, together with the
        // current choice.
        String sex = "男|女";
        final SelectDayDialog sexDialog = new SelectDayDialog(this, sex, selectSex);
        sexDialog.setTitle("选择性别");

        // Sets the dialog width to the screen width minus 200 pixels, for example 880 on a
        // 1080-pixel screen. selectAge and selectJob size their dialogs the same way.
        android.view.WindowManager.LayoutParams p = sexDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = ToolPhone.getScreenWidth(mContext) - 200;
        sexDialog.getWindow().setAttributes(p);
        sexDialog.show();

        sexDialog.setCallbackListener(new SelectDayDialog.DialogCallbackListener() {
            @Override
            public void callback(String selectValue) {
                // The choice is stored even when it is empty, but the row text, the flag and the
                // button change only for a non-empty value.
                selectSex = selectValue;
                if (!TextUtils.isEmpty(selectSex)) {
                    tvSex.setText(selectSex);
                    tvSex.setTextColor(getResources().getColor(R.color.seting_font_color));
                    newSex = true;
                    setIsEnabled();
                }
            }
        });
    }

    /**
     * 选择年龄
     */
    public void selectAge() {
        // Age groups by decade of birth, from 50后 to 90后; the chosen label is sent unchanged as
        // ageGroup.
        String age = "50后|60后|70后|80后|90后";
        final SelectDayDialog ageDialog = new SelectDayDialog(this, age, selectAge);
        ageDialog.setTitle("选择年龄");

        android.view.WindowManager.LayoutParams p = ageDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = ToolPhone.getScreenWidth(mContext) - 200;
        ageDialog.getWindow().setAttributes(p);
        ageDialog.show();

        ageDialog.setCallbackListener(new SelectDayDialog.DialogCallbackListener() {
            @Override
            public void callback(String selectValue) {
                selectAge = selectValue;
                if (!TextUtils.isEmpty(selectAge)) {
                    tvAge.setText(selectAge);
                    tvAge.setTextColor(getResources().getColor(R.color.seting_font_color));
                    newAge = true;
                    setIsEnabled();
                }
            }
        });
    }

    /**
     * 选择职业
     */
    public void selectJob() {
        // The chosen job label is sent verbatim as the job field.
        String job = "学生|企事业单位|技术人员|专业导游|自由职业者|军人";
        final SelectDayDialog jobDialog = new SelectDayDialog(this, job, selectJob);
        jobDialog.setTitle("选择职业");

        android.view.WindowManager.LayoutParams p = jobDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = ToolPhone.getScreenWidth(mContext) - 200;
        jobDialog.getWindow().setAttributes(p);
        jobDialog.show();

        jobDialog.setCallbackListener(new SelectDayDialog.DialogCallbackListener() {
            @Override
            public void callback(String selectValue) {
                selectJob = selectValue;
                if (!TextUtils.isEmpty(selectJob)) {
                    tvJob.setText(selectJob);
                    tvJob.setTextColor(getResources().getColor(R.color.seting_font_color));
                    newJob = true;
                    setIsEnabled();
                }
            }
        });
    }

    /**
     * 动态修改是否提交按钮
     */
    public void setIsEnabled() {
        // Only ever enables the button: no branch disables it or restores its grey look. Once any
        // flag is set, the button stays active.
        if (newHeader || newNickName || newSex || newAge || newSpeciality || newJob || newIntroduce || newRealName || newMobile) {
            submit_btn.setBackgroundColor(getResources().getColor(R.color.logo_color));
            submit_btn.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The avatar row opens the image picker; the picked image is handled in the 1004
            // branch of onActivityResult.
            case R.id.headLayout:
                selectPic();
                break;
            case R.id.nickNameLayout:
                // Nickname, phone and real name all use RealNameActivity, and paramType selects
                // the mode. The current text is passed under the nickName key for both nickname
                // and real name.
                intent = new Intent(mContext, RealNameActivity.class);//昵称可以随便修改
                intent.putExtra("paramType", "nickName");
                String tvNickNameStr = tvNickName.getText().toString().trim();
                intent.putExtra("nickName", tvNickNameStr);
                startActivityForResult(intent, nickName);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                break;
            case R.id.sexLayout:
                selectSex = tvSex.getText().toString();
                selectSex();
                break;
            case R.id.ageLayout:
                selectAge = tvAge.getText().toString();
                selectAge();
                break;
            case R.id.jogLayout:
                selectJob = tvJob.getText().toString();
                selectJob();
                break;
            case R.id.specialityLayout:

                // Interests are edited in PreferenceEditActivity, which gets the current |-joined
                // string; its reply is handled in the SELECT_PREFERENCE_REQ branch.
                intent = new Intent(mContext, PreferenceEditActivity.class);
                intent.putExtra("select_preference", selectGood);
                intent.putExtra("title", "兴趣爱好");
                startActivityForResult(intent, SELECT_PREFERENCE_REQ);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                break;
            case R.id.introduceLayout:
                intent = new Intent(mContext, IntroduceActivity.class);
                String str = tvIntroduce.getText().toString().trim();
                intent.putExtra("introduce", str);
                startActivityForResult(intent, introduce);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                break;
            case R.id.personalityLayout:
                // Started without asking for a result, so nothing on this screen changes when it
                // returns.
                intent = new Intent(mContext, PersonalityShowActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                break;
            case R.id.telephoneLayout:
                // A phone number already loaded from the server cannot be changed; the editor
                // opens only when none exists.
                if (!("").equals(resultMobile) && !TextUtils.isEmpty(resultMobile)) {
                    ToolSnackbar.showSnackbar(activity_user_infor, "已经注册过的手机号不可更改");
                } else {
                    intent = new Intent(mContext, RealNameActivity.class);
                    intent.putExtra("paramType", "mobile");
                    startActivityForResult(intent, mobile);
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                }
                break;
            case R.id.realNameLayout:
                // Status 0 (approved) and 1 (under review) block editing. Any other value opens
                // the editor, including null before the profile has loaded.
                if ("0".equals(idCardStatus)) {
                    ToolSnackbar.showSnackbar(activity_user_infor, "审核通过的真实姓名不可更改");
                } else if ("1".equals(idCardStatus)) {
                    ToolSnackbar.showSnackbar(activity_user_infor, "审核中的真实姓名不可更改");
                } else {
                    intent = new Intent(mContext, RealNameActivity.class);
                    intent.putExtra("paramType", "realName");
                    String realNameText = tvRealName.getText().toString().trim();
                    intent.putExtra("nickName", realNameText);
                    startActivityForResult(intent, realName);
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                }

                break;
            case R.id.submit_btn:
                updateUserInfo();
                break;
        }
    }

    /**
     * Request code for the interests editor, also matched as a result code in onActivityResult.
     */
    public static final int SELECT_PREFERENCE_REQ = 101;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode rather than requestCode. Only the image branch also checks the
        // request code, 100, which comes from selectPic. A result code with no matching case
        // changes nothing.
        switch (resultCode) {
            case 0:
                if (data != null) {
                    // RealNameActivity's text is read from the realName extra in the real-name,
                    // nickname and phone cases alike.
                    realNameStr = data.getStringExtra("realName");
                    tvRealName.setText(realNameStr);
                    tvRealName.setTextColor(getResources().getColor(R.color.seting_font_color));
                    newRealName = true;
                    setIsEnabled();
                }
                break;
            case 1:
                if (data != null) {
                    nickNameStr = data.getStringExtra("realName");
                    tvNickName.setText(nickNameStr);
                    tvNickName.setTextColor(getResources().getColor(R.color.seting_font_color));
                    newNickName = true;
                    setIsEnabled();
                }
                break;
            case 2:
                if (data != null) {
                    mobileStr = data.getStringExtra("realName");
                    tvTelephone.setText(mobileStr);
                    tvTelephone.setTextColor(getResources().getColor(R.color.seting_font_color));
                    newMobile = true;
                    setIsEnabled();
                }
                break;
            case 3:
                if (data != null) {
                    String str = "";
                    // A null or empty map resets the row to 未设置 (not set) in grey, without setting
                    // a flag or touching the button.
                    selectSpecialityList = (Map<Integer, SpecialityBean.Spiciality>) data.getSerializableExtra("selectSpeciality");
                    if (null != selectSpecialityList) {
                        if (selectSpecialityList.size() > 0) {
                            Iterator<Map.Entry<Integer, SpecialityBean.Spiciality>> entries = selectSpecialityList.entrySet().iterator();
                            while (entries.hasNext()) {
                                Map.Entry<Integer, SpecialityBean.Spiciality> entry = entries.next();
                                SpecialityBean.Spiciality value = entry.getValue();
                                // Names are joined with a trailing | that the substring below
                                // removes. For example, Hiking and Food give Hiking|Food|, which
                                // becomes Hiking|Food. The order follows the map's iteration
                                // order.
                                str = str + value.getSpName() + "|";
                            }
                            specialityStr = str.substring(0, str.length() - 1);
                            ToolLog.e("选择的领域是=====", specialityStr);
                            tvSpeciality.setText(specialityStr);
                            tvSpeciality.setTextColor(getResources().getColor(R.color.seting_font_color));
                            state = 1;
                            newSpeciality = true;
                            setIsEnabled();
                        } else {
                            tvSpeciality.setText("未设置");
                            tvSpeciality.setTextColor(getResources().getColor(R.color.gray_font_color));
                            state = 0;
                        }
                    } else {
                        tvSpeciality.setText("未设置");
                        tvSpeciality.setTextColor(getResources().getColor(R.color.gray_font_color));
                        state = 0;
                    }
                }
                break;
            case 4:
                if (data != null) {
                    introduceStr = data.getStringExtra("introduce");
                    tvIntroduce.setText(introduceStr);
                    tvIntroduce.setTextColor(getResources().getColor(R.color.seting_font_color));
                    newIntroduce = true;
                    setIsEnabled();
                }
                break;
            case SELECT_PREFERENCE_REQ:
                // The editor returns names joined by |. They are displayed with / and converted
                // back before storing, so A|B shows as A/B but is stored as A|B in both
                // specialityStr and selectGood. selectGood then seeds the next edit.
                String selectPreference = data.getStringExtra("select_preference").replaceAll("\\|", "\\/");
                tvSpeciality.setText(selectPreference);
                specialityStr = selectPreference.replaceAll("\\/", "|");
                selectGood = specialityStr;
                tvSpeciality.setTextColor(getResources().getColor(R.color.seting_font_color));
                state = 1;
                newSpeciality = true;
                setIsEnabled();
                break;
            // Result code 1004 together with request code 100 carries the picked images under
            // extra_result_items. Only the first image is used, because selectPic limits the
            // selection to one.
            case 1004:// 裁剪图片
                if (data != null && requestCode == 100) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (images == null || images.size() == 0) return;
                    final String path = images.get(0).path;
                    // The local file appears in the avatar view right away, before the upload
                    // finishes.
                    ToolImage.glideDisplayLogoImage(mContext, path, user_head);
                    tvHeader.setVisibility(View.GONE);
                    // Shows the progress dialog through the handler, the same route the background
                    // callback later uses to close it.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = 1;
                    handler.sendMessage(msg);
                    File file = new File(path);
                    if (file != null && file.exists()) {
                        // OkHttp runs these callbacks on a background thread, so each UI change is
                        // posted to the handler instead of being made here.
                        UpLoadFile.upFile(file, new okhttp3.Callback() {
                            @Override
                            public void onFailure(okhttp3.Call call, IOException e) {
                                Log.e("onFailure", "err msg :: " + e.getMessage());
                                handler.sendEmptyMessage(2);
                            }

                            @Override
                            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                                // The dialog closes as soon as any response arrives, before the
                                // body is read and parsed.
                                handler.sendEmptyMessage(2);
                                String bodyStr = response.body().string();
                                // fastjson parses the body. The code treats resultcode "1" as a
                                // successful upload and takes result as the image URL, which
                                // becomes the icon field on submit.
                                FileUploadResult resultBean = JSON.parseObject(bodyStr, FileUploadResult.class);
                                if (resultBean != null) {
                                    if (!TextUtils.isEmpty(path)) {
                                        if ("1".equals(resultBean.getResultcode())) {
                                            headerPath = resultBean.getResult();
                                            ToolLog.e("上传头像接口返回的网络头像地址是:", headerPath);
                                            newHeader = true;
                                            // The progress dialog opened before the upload is
                                            // also dismissed here when a non-empty URL came back. The
                                            // submit button is re-checked in either case.
                                            if (!"".equals(headerPath)) {
                                                Message msg = new Message();
                                                msg.what = 2;
                                                msg.obj = 2;
                                                handler.sendMessage(msg);
                                            }
                                            Message msg = new Message();
                                            msg.what = 0;
                                            msg.obj = 0;
                                            handler.sendMessage(msg);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }

                break;
        }
    }

    /**
     * ActionSheet listener callbacks required by the interface; both are left empty.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {

    }

    /**
     * Sets up the shared picker for one photo with the camera allowed and a circular crop box half
     * the screen wide (540 pixels on a 1080-pixel screen). The crop is saved as a 256 by 256
     * rectangle, and the grid opens with request code 100, which onActivityResult checks.
     */
    private void selectPic() {
        int width = ToolPhone.getScreenWidth(mContext)/2;
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(1);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.CIRCLE);  //裁剪框的形状
        imagePicker.setFocusWidth(width);             //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(width);            //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(256);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(256);//保存文件的高度。单位像素
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 100);
    }

}
