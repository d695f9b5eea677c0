/*
 * Shows a centered dialog with one live-room user's profile and the actions the viewer may take on
 * that user: follow, private message, homepage, report, mute, kick, guard, or grant room admin.
 * newInstance packs the user and the room context into the fragment arguments, onCreate copies
 * them into fields, and onCreateDialog binds the views and then fills them in setData. onClick
 * sends each tap to a helper that opens another dialog or screen, or posts a request through
 * CommonUtil.request. Most paths close the dialog through dialogDismiss, which acts on the shared
 * static sDialog rather than on this object.
 */
package com.solvodex.lingyou.live.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.PersonalHomeActivity;
import com.solvodex.lingyou.live.adapter.ReportAdapter;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.live.gift.GiftDialog;
import com.solvodex.lingyou.live.http.BaseResponseModel;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.OnRequestErrCallBack;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.ReportModel;
import com.solvodex.lingyou.live.model.UserDetail;
import com.solvodex.lingyou.live.privateLetter.PrivateChatDialog;
import com.solvodex.lingyou.live.utils.FollowSuccessEvent;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.view.circle.CircularImageView;
import com.solvodex.lingyou.wxapi.WXEntryActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Dialog fragment built through newInstance, because onCreate reads every input from the argument
 * Bundle and not from constructor parameters.
 */
public class UserDetailDialog extends AppCompatDialogFragment
{
     /**
      * Holds the instance most recently built by newInstance or recreated. dialogDismiss closes
      * this shared instance rather than necessarily this one, so building a second dialog
      * replaces the one that gets dismissed.
      */
     private static UserDetailDialog sDialog;
    /**
     * Read from the "detail" argument. setData and every click handler use it without a null
     * check, so the argument must be present.
     */
    private UserDetail mUserDetail;

    /**
     * Used both as the log tag and as the tag passed to CommonUtil.request.
     */
    private String TAG = "UserDetailDialog";
    @BindView(R.id.rl_top_con)
    RelativeLayout mRlTopCon;
    @BindView(R.id.anchor_head_img)
    CircularImageView mAnchorHeadImg;
    @BindView(R.id.room_dismiss_img)
    ImageView mRoomDismissImg;
    @BindView(R.id.room_nickname_tv)
    TextView mRoomNicknameTv;
    @BindView(R.id.level)
    TextView mLevel;

    @BindView(R.id.tv_isfollowed)
    TextView mTvIsfollowed;

    @BindView(R.id.room_vnumber_tv)
    TextView mRoomVnumberTv;
    @BindView(R.id.room_nickname_liear)
    LinearLayout mRoomNicknameLiear;
    @BindView(R.id.room_line)
    View mRoomLine;
    @BindView(R.id.room_approve_tv)
    TextView mRoomApproveTv;
    @BindView(R.id.room_approve_nick)
    TextView mRoomApproveNick;
    @BindView(R.id.room_approve_lr)
    LinearLayout mRoomApproveLr;
    @BindView(R.id.room_line1)
    View mRoomLine1;
    @BindView(R.id.room_intro_tv)
    TextView mRoomIntroTv;
    @BindView(R.id.room_intro_lr)
    LinearLayout mRoomIntroLr;
    @BindView(R.id.room_intro_rela)
    RelativeLayout mRoomIntroRela;
    @BindView(R.id.room_line3)
    View mRoomLine3;
    @BindView(R.id.room_put_gift_tv)
    TextView mRoomPutGiftTv;
    @BindView(R.id.room_pull_gift_tv)
    TextView mRoomPullGiftTv;
    @BindView(R.id.room_focus_tv)
    TextView mRoomFocusTv;
    @BindView(R.id.room_fans_tv)
    TextView mRoomFansTv;
    @BindView(R.id.room_focus_rela)
    RelativeLayout mRoomFocusRela;
    @BindView(R.id.room_homepage_tv)
    TextView mRoomHomepageTv;
    @BindView(R.id.room_report_tv)
    TextView mRoomReportTv;
    /**
     * Created in showReportWindow and dismissed either by picking a reason or by the cancel
     * button.
     */
    private PopupWindow reportpopupWindow;

    @BindView(R.id.gag_klick_con)
    LinearLayout mGagKlickCon;
    @BindView(R.id.gag)
    TextView mGag;
    @BindView(R.id.klickout)
    TextView mKlickout;
    @BindView(R.id.fl_bottom_con)
    LinearLayout mFlBottomCon;
    @BindView(R.id.guard)
    TextView mGuard;
    @BindView(R.id.private_letter)
    TextView mPrivateLetter;
    /**
     * Compared with the shown user's id to spot a viewer looking at their own card, and passed as
     * the first argument of PrivateChatDialog.
     */
    private String mOwnerId;
    /**
     * Sent as "rid" in the admin, mute and kick requests, and compared with the shown user's id to
     * tell whether that user is the anchor.
     */
    private String mAnchorId;
    /**
     * Matched case-insensitively against "audience" and "anchor" to choose which controls appear
     * and what the guard button does.
     */
    private String mFlag;
    private boolean mIsadmin;
    private String mCoin;
    private GiftDialog mGiftDialog;
    private FragmentManager mFragmentManager;
    private String mAvatar;
    private PrivateChatDialog mPrivateChatDialog;

    /**
     * Assigns the new instance to sDialog before it is shown, so dialogDismiss from any later
     * instance closes the newest one.
     */
    public static UserDetailDialog newInstance(UserDetail info, String ownerid, String anchorid, String coin, String avatar, String flag, boolean isadmin) {
        Bundle args = new Bundle();
        args.putSerializable("detail", info);
        args.putString("ownerid", ownerid);
        args.putString("anchorId", anchorid);
        args.putString("coin", coin);
        args.putString("avatar", avatar);
        args.putString("flag", flag);
        args.putBoolean("isadmin", isadmin);
        sDialog = new UserDetailDialog();
        sDialog.setArguments(args);
        return sDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HNUtil.log(TAG, "走到oncreate方法中");
        // Done again here because the framework can rebuild the fragment without calling
        // newInstance, and the rebuilt instance must be the one dialogDismiss closes.
        sDialog = this;
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUserDetail = (UserDetail) bundle.getSerializable("detail");
            // A missing key yields an empty string rather than null, so the later equals calls on
            // mAnchorId do not throw when the room id is absent.
            mFlag = bundle.getString("flag", "");
            mOwnerId = bundle.getString("ownerid", "");
            mAnchorId = bundle.getString("anchorId", "");
            mCoin = bundle.getString("coin","");
            mAvatar = bundle.getString("avatar", "");
            mIsadmin = bundle.getBoolean("isadmin", false);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.layout_live_user_detail, null);
        // Binding must come before setData, which writes to the bound view fields; the other order
        // would leave them null.
        ButterKnife.bind(this, view);
        HNUtil.log(TAG, "走到onCreateDialog中");
        Dialog dialog = new Dialog(getActivity(), R.style.PXDialog);
        dialog.setContentView(view);
        // A tap outside the dialog cancels it without going through dialogDismiss.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        setData();
        return dialog;
    }

    private void setData() {
        //试试是否关注
        if (mUserDetail.isIsfollow()){
            mTvIsfollowed.setText(HnUiUtils.getString(R.string.search_on_follow));
            mTvIsfollowed.setTextColor(Color.parseColor("#B3B3B3"));
        }else {
            mTvIsfollowed.setText(HnUiUtils.getString(R.string.homepage_follow));
            mTvIsfollowed.setTextColor(Color.parseColor("#ff5468"));
        }

        //判断头像
        String avatarUrl = mUserDetail.getAvatar();
        // No image is loaded when the avatar is empty. A value that lacks "http" is treated as a
        // relative path, so "a/b.png" becomes HnUrl.FILE_SERVER + "a/b.png".
        if (!TextUtils.isEmpty(avatarUrl)&&avatarUrl!=null){
            String s = avatarUrl;
            if (!avatarUrl.contains("http")){
                s = HnUrl.FILE_SERVER + avatarUrl;
            }
            ToolImage.glideDisplayLogoImage(getActivity(),s,mAnchorHeadImg);

        }
        //昵称
        mRoomNicknameTv.setText(mUserDetail.getNick());
        //等级
        mLevel.setText(mUserDetail.getRichlvl());

        //赋值给粉丝 ID
        mRoomVnumberTv.setText(HnUiUtils.getString(R.string.homepage_live_number) + mUserDetail.getId());

        //职称和认证
        //认证
        if (HNUtil.isNotEmpty(mUserDetail.getLivename())) {
            // A livename of "0" picks the not-certified label and any other non-empty value picks
            // the certified one. An empty value leaves the label as the layout set it.
            if ("0".equals(mUserDetail.getLivename())) {
                mRoomApproveTv.setText(HnUiUtils.getString(R.string.live_not_certifi) + ":");
            } else {
                mRoomApproveTv.setText(HnUiUtils.getString(R.string.mine_authenticate) + ":");
            }
        }
        //职称
        if (HNUtil.isNotEmpty(mUserDetail.getLvlname())){
            mRoomApproveNick.setText(mUserDetail.getLvlname());
        }else {
            mRoomApproveNick.setText(HnUiUtils.getString(R.string.nothing));
        }

        //个人简介
        if (HNUtil.isNotEmpty(mUserDetail.getIntro())) {
            mRoomIntroTv.setText(HnUiUtils.getString(R.string.homepage_profile) + ":" + mUserDetail.getIntro());
        } else {
            mRoomIntroTv.setText(HnUiUtils.getString(R.string.homepage_profile) + ":" + HnUiUtils.getString(R.string.nothing) );
        }

        //收货礼物数量
        String received = mUserDetail.getReceived();
        // Each of the four counts goes through checkLength, so values of five or more digits show
        // in units of ten thousand.
        mRoomPutGiftTv.setText(HnUiUtils.getString(R.string.bill_receipt) + ":" + checkLength(received));
        //赠送礼物数量
        String send = mUserDetail.getSend();
        mRoomPullGiftTv.setText(HnUiUtils.getString(R.string.bill_gifts) + ":" + checkLength(send));
        //关注数量
        String followings = mUserDetail.getFollowings();
        mRoomFocusTv.setText(HnUiUtils.getString(R.string.homepage_follow) + ":" + checkLength(followings));
        //粉丝数量
        String followers = mUserDetail.getFollowers();
        mRoomFansTv.setText(HnUiUtils.getString(R.string.homepage_fans) + ":" + checkLength(followers));

        //判断是自己还是异类
        if (mUserDetail.getId().equals(mOwnerId)) {//自己的
            mRlTopCon.setVisibility(View.GONE);
            mFlBottomCon.setVisibility(View.GONE);
        } else if ("audience".equalsIgnoreCase(mFlag) && !mIsadmin) {//观众
            mRoomReportTv.setVisibility(View.VISIBLE);
            mGagKlickCon.setVisibility(View.GONE);
        } else {//主播或房管
            if (mAnchorId.equals(mUserDetail.getId())) {//查看的是主播
                mGagKlickCon.setVisibility(View.GONE);
                mRoomReportTv.setVisibility(View.VISIBLE);
            } else {
                mGagKlickCon.setVisibility(View.VISIBLE);
                mRoomReportTv.setVisibility(View.GONE);
            }
        }

        // Audience viewers get the guard label. The anchor gets grant-admin, or a disabled
        // already-admin label when the user is admin. Any other flag leaves the layout text.
        if ("audience".equalsIgnoreCase(mFlag)) {
            mGuard.setText(HnUiUtils.getString(R.string.live_guard));
        } else if ("anchor".equalsIgnoreCase(mFlag)) {
            if (!mUserDetail.isIsadmin()) {
                mGuard.setText(HnUiUtils.getString(R.string.str_grant_manage));
                mGuard.setTextColor(Color.parseColor("#ff5468"));
            } else {
                mGuard.setText(HnUiUtils.getString(R.string.live_is_manger));
                mGuard.setTextColor(Color.parseColor("#B3B3B3"));
                mGuard.setEnabled(false);
                mGuard.setClickable(false);
            }
        }
    }

    /**
     * ButterKnife routes taps on these view ids here once bind has run in onCreateDialog.
     */
    @OnClick({R.id.private_letter, R.id.room_dismiss_img, R.id.tv_isfollowed, R.id.room_homepage_tv, R.id.room_report_tv, R.id.gag, R.id.klickout,R.id.guard})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.private_letter:
                // An empty MyApplication.userId means nobody is logged in, so WXEntryActivity is
                // opened instead of the chat.
                if (TextUtils.isEmpty(MyApplication.userId)){
                    Intent intent = new Intent(getActivity(), WXEntryActivity.class);
                    startActivity(intent);
                }else {
                    toPrivateLetter();
                }
                break;
            case R.id.room_report_tv://举报
                requestGetReport(view, mUserDetail);
                break;
            case R.id.gag://禁言
                requestGagAndKlick(mUserDetail.getId(),mAnchorId,"gag");
                break;
            case R.id.klickout://踢出房间
                requestGagAndKlick(mUserDetail.getId(),mAnchorId,"klick");
                break;
            case R.id.room_dismiss_img:  //退出对话框
                dialogDismiss();
                break;
            case R.id.tv_isfollowed: //关注
                if (TextUtils.isEmpty(MyApplication.userId)){
                    Intent intent = new Intent(getActivity(), WXEntryActivity.class);
                    startActivity(intent);
                }else {
                    // Only a follow is sent. Tapping while already followed does nothing, so this
                    // control never unfollows.
                    if (!mUserDetail.isIsfollow()){
                        requestFollow(mUserDetail.getId());
                    }
                }
                break;
            case R.id.guard:
                if ("audience".equalsIgnoreCase(mFlag)) {
                    toGuardContainer();
                }else if ("anchor".equalsIgnoreCase(mFlag)){
                    // The request goes out only when the user is not already admin. setData also
                    // disables the button in that case.
                    if (!mUserDetail.isIsadmin()){
                        requestAddAdmin(mUserDetail.getId(),mAnchorId);
                    }
                }
                break;
            case R.id.room_homepage_tv:
                toHomepage(mUserDetail);
                break;
        }
    }

    /**
     * Closes this card, then opens GiftDialog in "guard" mode with the anchor id in both the first
     * and third argument slots.
     */
    private void toGuardContainer() {
        dialogDismiss();
        mGiftDialog = GiftDialog.newInstance(mAnchorId, mCoin, mAnchorId, mOwnerId, mAvatar, "guard");
        mFragmentManager = getActivity().getSupportFragmentManager();
        mGiftDialog.show(mFragmentManager, "gift");
    }




    /**
     * 设置房管
     * @param userId
     * @param anchorId
     */
    private void requestAddAdmin(String userId, String anchorId) {
        // The room is sent as "rid" and the user as "uid". Both outcomes show a toast and close
        // the card; the failure toast adds the server message after a colon.
        RequestParam param = RequestParam.builder(getActivity());
        param.put("rid",anchorId);
        param.put("uid",userId);
        // The host activity is cast to OnRequestErrCallBack, so any activity that shows this
        // dialog must implement it or the cast throws.
        CommonUtil.request(getActivity(), "/app/1/addAdmin", param, TAG, new HNResponseHandler<BaseResponseModel>((OnRequestErrCallBack) getActivity(), BaseResponseModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_set_manger_fail) + ":" + msg);
                dialogDismiss();
            }

            @Override
            public void hnSuccess(String response) {
                CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_set_manger_succeed));
                dialogDismiss();
            }
        });
    }

    private void toPrivateLetter() {
        dialogDismiss();
        // The chat dialog gets the owner id, the conversation id from the model, and the user's
        // nick and id; the last two arguments are empty strings.
        mPrivateChatDialog = PrivateChatDialog.newInstance(mOwnerId,mUserDetail.getDialog_id(),mUserDetail.getNick(),mUserDetail.getId(),"","");
        mFragmentManager = getActivity().getSupportFragmentManager();
        mPrivateChatDialog.show(mFragmentManager,"privatechat");
    }

    /**
     * Clearing sDialog after dismissing makes repeated calls do nothing. For example, a request
     * callback that fires after the close button was pressed dismisses nothing.
     */
    public void dialogDismiss() {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }

    private void toHomepage(UserDetail detailInfo) {
        Intent intent = new Intent(getActivity(), PersonalHomeActivity.class);
        // The target id comes from mUserDetail and is passed under the "personal_user_id_param"
        // extra.
        intent.putExtra("personal_user_id_param", mUserDetail.getId());
        startActivity(intent);
        dialogDismiss();
    }
    //关注
    private void requestFollow(String id) {
        RequestParam param = RequestParam.builder(getActivity());
        param.put("uid", id);
        // Unlike the admin and moderation requests, neither outcome closes the card, so the user
        // sees the label change in place.
        CommonUtil.request(getActivity(), "/app/1/addFollow", param, TAG, new HNResponseHandler<BaseResponseModel>((OnRequestErrCallBack) getActivity(), BaseResponseModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                CommonUtil.ToastShow(msg);
                HNUtil.log(TAG, "关注失败" + msg);
            }

            @Override
            public void hnSuccess(String response) {
                // Posted on the default EventBus so other subscribers can refresh their follow
                // state. The local model and label are then updated, each guarded against null.
                EventBus.getDefault().post(new FollowSuccessEvent());//发个关注成功的通知
                if (mUserDetail!=null){
                    mUserDetail.setIsfollow(true);
                }
                if (mTvIsfollowed!=null){
                    mTvIsfollowed.setText(HnUiUtils.getString(R.string.search_on_follow));
                    mTvIsfollowed.setTextColor(Color.parseColor("#B3B3B3"));
                }
                CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_follow_succeed));
            }
        });
    }
    /**
     * 获取举报选项
     *
     * @param v            目标view
     * @param detailInfo 用户实体信息
     */
    private void requestGetReport(View v, UserDetail detailInfo) {
        RequestParam param = RequestParam.builder(getActivity());
        // Only the builder's default parameters are sent. Failure is only logged, so the card
        // stays open and no popup appears.
        CommonUtil.request(getActivity(), "/app/1/getReport", param, TAG, new HNResponseHandler<ReportModel>((OnRequestErrCallBack) getActivity(), ReportModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "获取举报内容接口失败" + msg);
            }

            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG, "获取举报内容接口成功:  " + response);
                List<String> reportList = model.getD();
                // The anchor is taken from the activity's window, and taken before dismissing,
                // because the popup must outlive this dialog's own views.
                View anchor = getActivity().getWindow().getDecorView();
                dialogDismiss();
                showReportWindow(anchor, reportList, detailInfo);
            }
        });

    }

    /**
     * 显示举报内容
     *
     * @param v              目标
     * @param reportList    list
     * @param detailInfo 用户实体
     */
    private void showReportWindow(View v, List<String> reportList, UserDetail detailInfo) {
        View pop = View.inflate(getContext(), R.layout.pop_report, null);
        // Focusable, with outside touch and a background drawable set, so a tap outside or the
        // back key closes the popup.
        reportpopupWindow = new PopupWindow(pop, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        reportpopupWindow.setOutsideTouchable(true);
        reportpopupWindow.setBackgroundDrawable(new BitmapDrawable());
        ListView reportListView = (ListView) pop.findViewById(R.id.report_listview);
        TextView reportCancel = (TextView) pop.findViewById(R.id.report_cancel);
        reportListView.setAdapter(new ReportAdapter(reportList, getActivity()));
        reportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen reason is read from the row's ReportViewHolder tag, not looked up in
                // reportList by position.
                ReportAdapter.ReportViewHolder holder = (ReportAdapter.ReportViewHolder) view.getTag();
                String content = holder.getContent();
                HNUtil.log(TAG, "举报内容点击为：" + content);
                requestCommitReport(content, detailInfo);//提交举报
                reportpopupWindow.dismiss();
            }
        });
        reportCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportpopupWindow.dismiss();
            }
        });
        reportpopupWindow.setAnimationStyle(R.style.pop_list);
        // Pinned to the bottom of the activity window with zero offsets and the pop_list
        // animation.
        reportpopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    //提交举报内容
    private void requestCommitReport(String content, UserDetail detailInfo) {
        // Sends the reported user's id as "uid" and the chosen reason as "word". Success toasts
        // the server's message from the handler's model; failure is only logged.
        RequestParam param = RequestParam.builder(getActivity());
        param.put("uid", detailInfo.getId());
        param.put("word", content);
        CommonUtil.request(getActivity(), "/app/1/reportUser", param, TAG, new HNResponseHandler<BaseResponseModel>((OnRequestErrCallBack) getActivity(), BaseResponseModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "举报失败" + msg);
            }

            @Override
            public void hnSuccess(String response) {
                CommonUtil.ToastShow(model.getM());
            }
        });
    }

    /**
     * 禁言和踢出房间
     * @param userId
     * @param anchorId
     * @param flag
     */
    private void requestGagAndKlick(String userId, String anchorId, final String flag) {
        RequestParam param = RequestParam.builder(getActivity());
        param.put("rid",anchorId);
        param.put("uid",userId);
        String URL;
        // Only the exact flag "gag" selects addMute; any other value, including "klick", selects
        // addKick. The same test picks the toast text in both callbacks.
        if (flag.equals("gag")){
            URL = "/app/1/addMute";//禁言接口
        }else {
            URL = "/app/1/addKick";//踢出房间接口
        }
        CommonUtil.request(getActivity(), URL, param, TAG, new HNResponseHandler<BaseResponseModel>((OnRequestErrCallBack) getActivity(), BaseResponseModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                if (flag.equals("gag")){
                    CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_not_speak_fail) + ":" + msg);
                } else {
                    CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_kick_room_fail) + ":" + msg);
                }
                dialogDismiss();
            }

            @Override
            public void hnSuccess(String response) {
                if (flag.equals("gag")){
                    CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_not_speak_succeed));
                }else {
                    CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_kick_room_succeed));
                }
                dialogDismiss();
            }
        });

    }


    /**
     * Strings of five or more characters are read as an int and shown in ten-thousands with one
     * truncated decimal. For "123456": 123456 / 10000 = 12, then 123456 % 10000 = 3456 and 3456 /
     * 1000 = 3, giving "12.3W". "9999" has four characters and is returned as it is.
     */
    public String checkLength(String content) {
        try {
            if (content.length() >= 5) {
                // Non-numeric text or a value beyond int range throws NumberFormatException, which
                // is caught so the original string is returned. A null content throws
                // NullPointerException at the length call, and that is not caught.
                int first = Integer.parseInt(content) / 10000;
                int second = (Integer.parseInt(content) % 10000 / 1000);
                content = first + "." + second + "W";
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return content;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared reference whether or not it points to this instance, so a later
        // dialogDismiss does not act on a destroyed dialog.
        sDialog = null;
    }


}
