/*
 * Confirmation dialog fragment with cancel and OK buttons that either ends a live broadcast
 * through the server or just closes the hosting activity, depending on the flag it was given.
 * onCreateView inflates layout_live_dialog2, binds the views and records whether the fragment is
 * showing as a dialog. onStart sizes the window, and onClick checks the recorded value before
 * acting. For the "anchor" flag, OK sends the stop request, and both its success and error
 * callbacks open StopLiveActivity and finish the host activity.
 */
package com.solvodex.lingyou.live.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.StopLiveActivity;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.StopLive;
import com.solvodex.lingyou.live.model.StopLiveModel;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnUiUtils;

/**
 * Suppresses the lint check against fragments with non-default constructors, since callers pass
 * the activity and flag through the two-argument constructor.
 */
@SuppressLint("ValidFragment")
public class BackPlayExitDialogView extends DialogFragment {
    @BindView(R.id.px_dialog_title)
    TextView mPxDialogTitle;
    @BindView(R.id.divider)
    View mDivider;
    @BindView(R.id.px_dialog_cancel)
    TextView mPxDialogCancel;
    @BindView(R.id.px_dialog_btn_divider)
    View mPxDialogBtnDivider;
    @BindView(R.id.px_dialog_ok)
    TextView mPxDialogOk;
    @BindView(R.id.dialog_btn_container)
    RelativeLayout mDialogBtnContainer;
    /**
     * Log tag, also handed to CommonUtil.request along with the stop request.
     */
    private String TAG = "HnExitDialogView";
    /**
     * Copied from getShowsDialog() in onCreateView; while it is false, onClick ignores both
     * buttons, so a fragment embedded as a plain view reacts to no click.
     */
    private boolean mShowsDialog;
    /**
     * Only the exact string "anchor" selects the stop-live path; null or any other value falls
     * through to finishing the activity.
     */
    private String mFlag;
    /**
     * Holds the StopLive payload from a successful stop request so it can be sent on as the
     * "stoplive" extra.
     */
    private StopLive mStopLive;
    /**
     * Host activity used to build and send the request and to launch StopLiveActivity; it is null
     * when the fragment was built through the no-argument constructor.
     */
    BaseActivity mActivity;

    /**
     * Used when the framework recreates the fragment. mActivity and mFlag then stay null, so OK
     * only dismisses: the flag check fails and the finish branch is skipped.
     */
    public BackPlayExitDialogView() {
    }

    public BackPlayExitDialogView(BaseActivity activity, String flag) {
        this.mActivity = activity;
        this.mFlag = flag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the dialog's title bar; the feature has to be requested before the content view
        // is installed, which happens after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.layout_live_dialog2, container);
        // Fills the @BindView fields and routes both button clicks to onClick.
        ButterKnife.bind(this, view);
        // Must run before any click, because onClick reads mShowsDialog.
        mShowsDialog = getShowsDialog();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Width becomes 75% of the screen width truncated to int, so a 1080 px screen gives
            // 810 px; the height wraps the content.
            DisplayMetrics dm = new DisplayMetrics();
            //获取屏幕大小
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            //设置宽度为屏幕的0.75
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @OnClick({R.id.px_dialog_cancel, R.id.px_dialog_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.px_dialog_cancel:
                // Cancel only closes the dialog and starts nothing else.
                if (mShowsDialog)
                    dismiss();
                break;
            case R.id.px_dialog_ok:
                if (mShowsDialog) {
                    // The dialog is dismissed first; the request callbacks still reach the host
                    // through mActivity after the dialog is gone.
                    dismiss();
                    if ("anchor".equals(mFlag)) {
                        //退出直播
                        requestStopLive();
                    } else {
                        if (mActivity != null) {
                            mActivity.finish();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sends the stop-live request only when a host activity is known. Both outcomes leave the
     * broadcast screen. On error a toast appears and StopLiveActivity opens with no data. On
     * success it opens with the returned StopLive attached. Each path then finishes the host
     * activity.
     */
    private void requestStopLive() {
        if (mActivity != null) {
            RequestParam param = RequestParam.builder(mActivity);
            CommonUtil.request(mActivity, "/app/1/stopLive", param, TAG, new HNResponseHandler<StopLiveModel>(mActivity, StopLiveModel.class) {
                @Override
                public void hnErr(int code, String msg) {
                    HNUtil.log(BackPlayExitDialogView.this.TAG, "退出直播失败,请重试！" + msg + "  错误状态码：" + code);
                    CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_exit_error));
                    if (BackPlayExitDialogView.this.mActivity != null) {
                        Intent intent = new Intent(HnUiUtils.getContext(), StopLiveActivity.class);
                        BackPlayExitDialogView.this.mActivity.startActivity(intent);
                        BackPlayExitDialogView.this.mActivity.finish();
                    }
                }

                @Override
                public void hnSuccess(String message) {
                    try {
                        HNUtil.log(BackPlayExitDialogView.this.TAG, "退出直播成功");
                        // model is the handler's parsed StopLiveModel. If anything in this block
                        // throws, the exception is printed and swallowed, and the host activity
                        // stays open.
                        BackPlayExitDialogView.this.mStopLive = model.getD();
                        if (BackPlayExitDialogView.this.mActivity != null) {
                            Intent intent = new Intent(HnUiUtils.getContext(), StopLiveActivity.class);
                            intent.putExtra("stoplive", BackPlayExitDialogView.this.mStopLive);
                            BackPlayExitDialogView.this.mActivity.startActivity(intent);
                            BackPlayExitDialogView.this.mActivity.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
