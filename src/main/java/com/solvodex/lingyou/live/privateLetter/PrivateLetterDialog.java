/*
 * Bottom dialog that lists a user's private letters in a ViewPager. On creation it requests both
 * the follow list and the guard list from getPrimsgList, but only the follow reply becomes a
 * PrivateFollowLetterAdapter; the radio group only shows or hides that pager. It registers on
 * EventBus in onCreate, closes itself on PrivateChatCloseEvent, and in onDestroyView unregisters
 * itself and the follow adapter. The ignore button calls ignoredMsg and posts LiveIgnoreEvent on
 * success.
 */
package com.solvodex.lingyou.live.privateLetter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.http.BaseResponseModel;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.PrivateLetterList;
import com.solvodex.lingyou.live.model.PrivateLetterListModel;
import com.solvodex.lingyou.live.utils.DisplayUtils;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.LiveIgnoreEvent;
import com.solvodex.lingyou.live.utils.PrivateChatCloseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PrivateLetterDialog extends AppCompatDialogFragment implements RadioGroup.OnCheckedChangeListener{
    /**
     * Set to the newest instance by newInstance and cleared again in onDismiss.
     */
    private static PrivateLetterDialog sDialog;

    @BindView(R.id.ignore_notread)
    TextView mIgnoreNotread;
    @BindView(R.id.follow_radio)
    RadioButton mFollowRadio;
    @BindView(R.id.guard_radio)
    RadioButton mGuardRadio;
    @BindView(R.id.rg_type)
    RadioGroup mRgType;
    private String mOwnerid;
    private BaseActivity mActivity;
    private PrivateFollowLetterAdapter mFollowAdapter;
    @BindView(R.id.follow_viewpager)
    ViewPager mFollowViewpager;

    private String TAG="PrivateLetterDialog";
    @BindView(R.id.back)
    ImageView mBack;

    public static PrivateLetterDialog newInstance(String ownerid) {
        sDialog = new PrivateLetterDialog();
        Bundle b = new Bundle();
        b.putString("ownerid", ownerid);
        sDialog.setArguments(b);
        return sDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mOwnerid = getArguments().getString("ownerid");
        // The host activity must be a BaseActivity, or this cast throws.
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_privateletter, null);
        // Binding has to come before mRgType is used below; the returned Unbinder is not kept.
        ButterKnife.bind(this, view);
        Dialog dialog = new Dialog(mActivity, R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window alertWindow = dialog.getWindow();
        alertWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = alertWindow.getAttributes();
        layoutParams.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        // Height is half the screen width plus 80.2 dp in pixels plus 100 px; for a width of 1080
        // and a dip2px result of 241 that gives 540 + 241 + 100 = 881.
        layoutParams.height = layoutParams.width / 2 + DisplayUtils.dip2px(mActivity, 80.2f)+100;
        alertWindow.setAttributes(layoutParams);

        requestPrivateLetter("follow");
        requestPrivateLetter("guard");
        mRgType.setOnCheckedChangeListener(this);
        return dialog;
    }

    private void requestPrivateLetter(final String flag) {
        RequestParam param = RequestParam.builder(mActivity);
        // Any flag other than "follow" is sent as type guard; both requests ask for page 1 with
        // the pageize key set to 5.
        if (flag.equals("follow")){
            param.put("type", "normal");
        }else{
            param.put("type", "guard");

        }
        param.put("page", "1");
        param.put("pageize", "5");
        CommonUtil.request(mActivity, "/app/1/getPrimsgList", param,
                TAG, new HNResponseHandler<PrivateLetterListModel>(mActivity, PrivateLetterListModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        PrivateLetterList data = model.getD();
                        if (data != null) {
                            HNUtil.log(TAG,"请求回来的私信列表数据条数："+data.getItems().size());
                            // A guard reply is only logged; only the follow reply reaches the
                            // pager.
                            if (flag.equals("follow")) {
                                initFollowData(data);
                                HNUtil.log(TAG,"初始化关注私信Adapter");
                            }
                        }
                    }
                    @Override
                    public void hnErr(int errCode, String msg) {
                        CommonUtil.ToastShow(msg);
                    }
                });
    }

    private void initFollowData(PrivateLetterList data) {
        // The adapter is built once from the first follow reply; a later reply reuses that adapter
        // and its original data.
        if (mFollowAdapter == null) {
            mFollowAdapter = new PrivateFollowLetterAdapter(mActivity, data, mOwnerid);
        }
        mFollowViewpager.setAdapter(mFollowAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // 列表适配器构造时注册了事件总线，对话框关闭时一并注销
        if (mFollowAdapter != null) {
            EventBus.getDefault().unregister(mFollowAdapter);
        }
    }

    @OnClick({R.id.ignore_notread, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ignore_notread:
                requestIgnore();
                break;
            case R.id.back:
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the static reference so the dismissed dialog is no longer held.
        super.onDismiss(dialog);
        if (sDialog != null) {
            sDialog = null;
        }
    }
    //忽略未读
    private void requestIgnore() {
        // Sends only the default request parameters; a failure is just logged, and success tells
        // other subscribers through LiveIgnoreEvent.
        RequestParam param = RequestParam.builder(mActivity);
        CommonUtil.request(mActivity, "/app/1/ignoredMsg", param,
                TAG, new HNResponseHandler<BaseResponseModel>(mActivity, BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        HNUtil.log(TAG,"忽略未读成功");
                        EventBus.getDefault().post(new LiveIgnoreEvent());
                    }
                    @Override
                    public void hnErr(int errCode, String msg) {
                        HNUtil.log(TAG,"忽略未读失败");
                    }
                });
    }

    /**
     * Closes the dialog when any code posts PrivateChatCloseEvent while it is registered, between
     * onCreate and onDestroyView.
     */
    @Subscribe
    public void privateChatClose(PrivateChatCloseEvent pc){
        dismiss();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.follow_radio:
                mFollowViewpager.setVisibility(View.VISIBLE);
                break;
            case R.id.guard_radio:
                // INVISIBLE hides the pager but keeps its space, so the dialog layout does not
                // shift when switching tabs.
                mFollowViewpager.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }
}
