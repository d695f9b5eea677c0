/*
 * Shows the details of one volunteer activity the user has signed up for, and offers the actions
 * tied to that sign-up. The activity id arrives as an intent extra, and a GET_PROGRAM request
 * fills the collapsing header and the detail rows. The response also stores the contact phone and
 * the group chat id that later clicks use. Clicks open a call dialog, the volunteer list, a QR
 * scan for check-in whose result goes on to ScanSignActivity, or the group chat. Giving up sends
 * DELETE_PROGRAMS_VOLUNTEER and, on return code "0", leaves for the activity's detail page.
 */
package com.solvodex.lingyou.volunteer.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.activity.CaptureActivity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.BaseActivity;
import com.solvodex.lingyou.bean.GiveUpBean;
import com.solvodex.lingyou.bean.MyActivityApplyInfoBean;
import com.solvodex.lingyou.hux.ui.ChatActivity2;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.view.circle.CircularImageView;
import com.solvodex.lingyou.view.dialog.CallPhoneDialog;
import com.orhanobut.logger.Logger;
import com.qd.recorder.utils.ToolSaveData;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.functions.Action1;

/**
 * 报名信息
 */

public class ApplyInfoActivity extends BaseActivity {
    Toolbar toolbar;
    @BindView(R.id.backdrop)
    ImageView backdrop;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_applyInfo)
    TextView tvApplyInfo;
    @BindView(R.id.tv_contacts)
    TextView tvContacts;
    @BindView(R.id.tv_contactsType)
    TextView tvContactsType;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.activity_head)
    CircularImageView activityHead;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.countLayout)
    RelativeLayout countLayout;
    @BindView(R.id.tv_serviceDate)
    TextView tvServiceDate;
    @BindView(R.id.tv_serviceTime)
    TextView tvServiceTime;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.tv_projectNo)
    TextView tvProjectNo;
    @BindView(R.id.projectNoLayout)
    RelativeLayout projectNoLayout;
    @BindView(R.id.tv_activityType)
    TextView tvActivityType;
    @BindView(R.id.activityTypeLayout)
    RelativeLayout activityTypeLayout;
    @BindView(R.id.tv_organization)
    TextView tvOrganization;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tv_ageLimit)
    TextView tvAgeLimit;
    @BindView(R.id.abandonApplyBtn)
    Button abandonApplyBtn;
    @BindView(R.id.signButton)
    LinearLayout signButton;
    @BindView(R.id.groupChatButton)
    Button groupChatButton;
    @BindView(R.id.iv_activityState)
    ImageView iv_activityState;
    

    /**
     * Intent extra key under which callers pass the activity id that initParms reads.
     */
    public static final String APPLY_INFO = "110";
    /**
     * programID keys both requests and the volunteer-list and detail screens. contactPersonPhone,
     * activityName and groupID stay null until getMyActivityApplyInfo gets a response, so clicks
     * made earlier pass null on.
     */
    private String programID, contactPersonPhone,activityName,groupID;
    /**
     * progressDialog covers the detail request and progressDialog2 covers the give-up request, so
     * each can be shown and dismissed on its own.
     */
    private Dialog progressDialog,progressDialog2;
    private Context mContext;

    @Override
    public int bindLayout() {
        return R.layout.activity_apply_info;
    }

    @Override
    public void initParms(Bundle parms) {
        // Stays null if the extra is missing, and is then put as null into both request maps.
        programID = getIntent().getStringExtra(APPLY_INFO);
        Logger.d("programID===" + programID);

    }

    @Override
    public void initView(View view) {
        hiddeTitleBar();
        // Looked up directly rather than through the @BindView fields, which ButterKnife.bind
        // fills only when doBusiness runs.
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setExpandedTitleColor(Color.WHITE);//设置扩张后，标题变成白色
        collapsingToolbar.setCollapsedTitleTextColor(Color.BLACK);//设置缩小后，标题变成黑色
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        appbar = (AppBarLayout)findViewById(R.id.appbar);
        // The title follows the header: the activity name while fully or partly expanded, and the
        // fixed page title once fully collapsed.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means fully expanded, and offsets grow negative as the header
                // collapses, so the magnitude is compared with getTotalScrollRange. For example,
                // with a range of 300, -300 counts as collapsed and -120 as intermediate. Because
                // state starts null, the first callback always sets a title; later callbacks
                // change it only when the state changes.
                if(verticalOffset==0){
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;//修改状态标记为展开
                        collapsingToolbar.setTitle(activityName);//展开状态下设置标题为活动名
                    }
                }else if(Math.abs(verticalOffset)>=appBarLayout.getTotalScrollRange()){
                    if(state!=CollapsingToolbarLayoutState.COLLAPSED){
                        collapsingToolbar.setTitle("报名信息");
                        state=CollapsingToolbarLayoutState.COLLAPSED;//修改状态标记为折叠
                    }
                }else {
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        if (state == CollapsingToolbarLayoutState.COLLAPSED) {

                        }
                        collapsingToolbar.setTitle(activityName);//中间状态下设置标题为活动名
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;//修改状态标记为中间
                    }
                }

            }
        });



    }

    @Override
    public void doBusiness(Context mContext) {
        this.mContext = mContext;
        // Both dialogs are created before the request below, which shows progressDialog straight
        // away.
        progressDialog = ProgressBarUtil.showDialog(mContext, R.string.progressMessage);
        progressDialog2 = ProgressBarUtil.showDialog(mContext, R.string.progressMessage);
        // Fills the @BindView fields and attaches the click listeners that route to onViewClicked.
        // It runs before the request so that the view fields are set before the response can write
        // to them.
        ButterKnife.bind(this);
        getMyActivityApplyInfo();
    }

    /**
     * One handler for the five clickable views, dispatched by view id.
     */
    @OnClick({R.id.tv_contactsType, R.id.abandonApplyBtn, R.id.countLayout, R.id.signButton, R.id.groupChatButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_contactsType://联系人电话
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                // commitAllowingStateLoss adds the dialog even after the activity's state has been
                // saved, where commit would throw.
                ft.add(CallPhoneDialog.newInstance(contactPersonPhone), "callPhone");
                ft.commitAllowingStateLoss();
                break;
            case R.id.countLayout://活动下的志愿者
                Intent intent2 = new Intent(this, EventCrewActivity.class);
                // The volunteer list gets the same activity id under its own key, program_id.
                intent2.putExtra("program_id",programID);
                startActivity(intent2);
                break;
            case R.id.abandonApplyBtn://放弃报名
                giveUp();
                break;
            case R.id.signButton://签到
                // The QR scanner needs the camera, so it starts only once the permission is
                // granted; a refusal does nothing.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions
                        .request(Manifest.permission.CAMERA)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    Intent intent = new Intent(ApplyInfoActivity.this, CaptureActivity.class);
                                    // onActivityResult matches request code 100 to pick up the
                                    // scanned text.
                                    startActivityForResult(intent, 100);//启动二维码扫描
                                }
                            }
                        });
                break;
            case R.id.groupChatButton:
                //跳到群聊天界面
                Intent intent1 = new Intent(this, ChatActivity2.class);
                intent1.putExtra("chatType", 2);//群聊
                // groupID comes from getEmGroupId in the detail response and is null until that
                // response arrives.
                intent1.putExtra("userId", groupID);//群聊id
                intent1.putExtra("programID",programID);
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 100 is handled. The scanned text under "result" is forwarded to
        // ScanSignActivity, which gets null if the extras lack that key.
        if (requestCode == 100) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String result = bundle.getString("result");
                    Intent intent = new Intent(this, ScanSignActivity.class);
                    intent.putExtra("result", result);
                    startActivity(intent);
                }
            }
        }
    }

    //获取活动报名信息
    public void getMyActivityApplyInfo() {
        // Builds the GET_PROGRAM request for this user and activity, then fills the page from the
        // result.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cmd", "GET_PROGRAM");
        params.put("userId", MyApplication.userId);
        params.put("programID", programID);
        // The dialog is dismissed once a response is handled (an empty one too) or in onFailure.
        progressDialog.show();
        Call<MyActivityApplyInfoBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).getMyActivityApplyInfo(params);
        call.enqueue(new Callback<MyActivityApplyInfoBean>() {
            @Override
            public void onResponse(Call<MyActivityApplyInfoBean> call, Response<MyActivityApplyInfoBean> response) {
                // A failed HTTP status, an unparsed body or a missing result leaves the page as
                // laid out and only closes the dialog.
                MyActivityApplyInfoBean info = response.body();
                if (!response.isSuccessful() || info == null || info.getResult() == null) {
                    progressDialog.dismiss();
                    return;
                }
                MyActivityApplyInfoBean.ResultBean bean=info.getResult();
                //活动封面的uri
                String path = bean.getProgramLogo();
                ToolImage.glideDisplayImage4(mContext, path, backdrop);
                //活动名称
                activityName=bean.getProgramName();
                collapsingToolbar.setTitle(activityName);
                // An exactly empty cover path turns the expanded title black instead of the white
                // set in initView; a null path keeps it white.
                if("".equals(path)){
                    collapsingToolbar.setExpandedTitleColor(Color.BLACK);
                }

                if (!TextUtils.isEmpty(activityName)){
                    // Saved for the group chat under the key groupChatTitle; onDestroy resets it
                    // to an empty string.
                    ToolSaveData.saveData(mContext,"groupChatTitle",activityName);//存储群聊天的主题
                }

                //报名地点
                String activityAddress = bean.getProgramAddress();
                tvApplyInfo.setText(activityAddress);
                //联系人
                String contactPerson = bean.getProgramContactPerson();
                tvContacts.setText(contactPerson);
                //联系人电话
                contactPersonPhone = bean.getProgramContactPersonPhone();
                tvContactsType.setText(contactPersonPhone);
                //招募人数和报名人数
                int positionsAvailable = bean.getPositionsAvailable();
                int programVolunteerCount = bean.getProgramVolunteerCount();
                // Shows the registered count over the available places, with the registered count
                // emphasised. For example, 12 of 30 gives "12/30人"; indexOf finds '/' at 2, so the
                // three spans cover "12".
                String str = programVolunteerCount + "/" + positionsAvailable + "人";
                int postion = str.indexOf("/");//获取“/”在字符串中的位置
                SpannableString msp = new SpannableString(str);
                msp.setSpan(new RelativeSizeSpan(1.5f), 0, postion, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置前一段字符串的字体大小
                msp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, postion, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置前一段字符串的字体为粗体
                msp.setSpan(new ForegroundColorSpan(Color.BLACK), 0, postion, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置前一段字符串的字体颜色
                tvCount.setText(msp);

                //服务时期
                String startDate = bean.getStartDate();
                String endDate = bean.getEndDate();
                tvServiceDate.setText(startDate + "—" + endDate);

                //服务时间
                String startTime = bean.getStartTime();
                String endTime = bean.getEndTime();
                tvServiceTime.setText(startTime + "—" + endTime);

                //活动简介
                String programIntro = bean.getProgramIntro();
                // Only an exactly empty intro gets the default text; a null intro is passed to
                // setText unchanged.
                if ("".equals(programIntro)){
                    tvIntroduction.setText("送人玫瑰，手有余香。欢迎参加志愿者活动");
                }else {
                    tvIntroduction.setText(programIntro);
                }

                //活动编号
                String programID = bean.getProgramID();
                tvProjectNo.setText(programID);
                //活动类型
                String programType = bean.getProgramType();
                tvActivityType.setText(programType);
                //主办方
                String groupName = bean.getGroupName();
                tvOrganization.setText(groupName);

                //报名规则
                int instantReg = bean.getAllowInstantReg();
                // Values other than 0 and 1 leave tvRule's text untouched.
                if (instantReg == 0) {
                    tvRule.setText("义工报名");
                } else if (instantReg == 1) {
                    tvRule.setText("开放报名");
                }

                //年龄限制
                int ageMin = bean.getRegAgeMin();
                int ageMax = bean.getRegAgeMax();
                // Min and max are joined with 至; for example, 18 and 60 give "18至60".
                tvAgeLimit.setText(ageMin + "至" + ageMax);

                // This int shadows the header-state field of the same name. It picks the status
                // tag for 0, 1 or 2, and any other value leaves the background unchanged.
                int state = bean.getProgramState();
                if (state == 0) {
                    iv_activityState.setBackgroundResource(R.mipmap.tag_grey);
                }else  if (state == 1) {
                    iv_activityState.setBackgroundResource(R.mipmap.tag_red);
                }else  if (state == 2) {
                    iv_activityState.setBackgroundResource(R.mipmap.tag_purple);
                }

                //是否显示放弃报名按钮，0（不显示）,其他(显示)
                int volunteerProgramReg = bean.getVolunteerProgramReg();
                if (volunteerProgramReg == 0) {
                    abandonApplyBtn.setVisibility(View.GONE);
                } else {
                    abandonApplyBtn.setVisibility(View.VISIBLE);
                }
                // Stored last, so the group chat button opens with a null id until a successful
                // response reaches this point.
                groupID = bean.getEmGroupId();
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<MyActivityApplyInfoBean> call, Throwable t) {
                // Network or parse failures only log; the page keeps its layout contents.
                progressDialog.dismiss();
                ToolLog.e("返回我的活动报名信息错误:", t.getMessage());
            }
        });
    }



    //放弃报名操作
    public void giveUp() {
        // Sends DELETE_PROGRAMS_VOLUNTEER for this user and activity.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cmd", "DELETE_PROGRAMS_VOLUNTEER");
        params.put("userId", MyApplication.userId);
        params.put("programID", programID);
        progressDialog2.show();
        Call<GiveUpBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).giveUp(params);
        call.enqueue(new Callback<GiveUpBean>() {
            @Override
            public void onResponse(Call<GiveUpBean> call, Response<GiveUpBean> response) {
                // A failed status or empty body closes the dialog silently. Any parsed body shows
                // its retMsg as a toast before the code is checked.
                GiveUpBean give = response.body();
                if (!response.isSuccessful() || give == null) {
                    progressDialog2.dismiss();
                    return;
                }
                ToastUtil.showToast(ApplyInfoActivity.this,give.getRetMsg());
                // 失败码只显示服务器的消息，按钮和本页都留着
                if (!"0".equals(give.getRetCode())) {
                    progressDialog2.dismiss();
                    return;
                }
                // Reached only with return code "0".
                abandonApplyBtn.setVisibility(View.GONE);
                //放弃成功后跳到报名前页面
                Intent intent3 = new Intent(mContext, VolunteerDetailActivity.class);
                // The detail page receives the same activity id under param_item_detail_id.
                intent3.putExtra("param_item_detail_id", programID);
                startActivity(intent3);
                // 结束自己
                Intent intent = new Intent();
                intent.setAction("jump_to_MyActivityListActivity");
                sendBroadcast(intent);//发送广播返回我的活动界面
                // finish only schedules teardown, so the dismiss after it still reaches the live
                // dialog.
                finish();
                progressDialog2.dismiss();
            }

            @Override
            public void onFailure(Call<GiveUpBean> call, Throwable t) {
                progressDialog2.dismiss();
                ToolLog.e("返回放弃报名错误:", t.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the groupChatTitle value stored by the response handler once this page is
        // destroyed.
        ToolSaveData.saveData(mContext,"groupChatTitle","");
    }

    //定一个枚举，用于描述CollapsingToolbarLayout的状态
    private enum CollapsingToolbarLayoutState {
        EXPANDED,//扩大状态
        COLLAPSED,//折叠状态
        INTERNEDIATE//中间状态
    }

    /**
     * Null until the first offset callback, which therefore always assigns it.
     */
    private CollapsingToolbarLayoutState state;//定义一个枚举来保存CollapsingToolbarLayout的状态
}
