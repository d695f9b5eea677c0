/*
 * Dialog fragment that asks whether to leave the live screen, inflated from layout_live_dialog,
 * with cancel and OK buttons. onCreateView binds the views and stores getShowsDialog(), onStart
 * sets the window width, and onClick acts only when that stored value is true. With the "anchor"
 * flag, OK asks the server to stop the broadcast, and either response leads to StopLiveActivity
 * and a finished host; any other flag just finishes the host.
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
 * Lint is silenced because the fragment takes its activity and flag through a constructor instead
 * of arguments.
 */
@SuppressLint("ValidFragment")
public class HnExitDialogView extends DialogFragment {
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
    private String TAG = "HnExitDialogView";
    /**
     * Read by onClick; false means the fragment is not shown as a dialog, and then neither button
     * does anything.
     */
    private boolean mShowsDialog;
    /**
     * Compared with "anchor" on OK; a null flag safely fails that equals check.
     */
    private String mFlag;
    /**
     * Filled only on a successful stop response and passed to StopLiveActivity as the "stoplive"
     * extra.
     */
    private StopLive mStopLive;
    /**
     * Needed for the request, the activity launch and finish; every use checks it for null first.
     */
    BaseActivity mActivity;

    /**
     * Leaves mActivity and mFlag null, so after recreation OK merely dismisses the dialog.
     */
    public HnExitDialogView() {
    }

    public HnExitDialogView(BaseActivity activity, String flag) {
        this.mActivity = activity;
        this.mFlag = flag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature must be dropped before the dialog installs its content, which happens
        // after this view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.layout_live_dialog, container);
        // Binds the six views and the two click handlers through the generated binding class.
        ButterKnife.bind(this, view);
        mShowsDialog = getShowsDialog();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() returns null when the fragment is not showing as a dialog, and then sizing
        // is skipped.
        if (dialog != null) {
            // Width is 75% of the screen width cast to int, for example 720 px gives 540 px, with
            // height wrapping the content.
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
                if (mShowsDialog)
                    dismiss();
                break;
            case R.id.px_dialog_ok:
                if (mShowsDialog) {
                    // Dismissing before the request is safe for the callbacks because they reach
                    // the activity through mActivity, not through the dialog.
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
     * Builds default request parameters from the activity and posts to the stop-live path. Failure
     * and success both open StopLiveActivity and finish the host, so the user leaves the broadcast
     * either way. Only success attaches the returned data, and only failure shows the exit-error
     * toast.
     */
    private void requestStopLive() {
        if (mActivity != null) {
            RequestParam param = RequestParam.builder(mActivity);
            CommonUtil.request(mActivity, "/app/1/stopLive", param, TAG, new HNResponseHandler<StopLiveModel>(mActivity, StopLiveModel.class) {
                @Override
                public void hnErr(int code, String msg) {
                    HNUtil.log(HnExitDialogView.this.TAG, "退出直播失败,请重试！" + msg + "  错误状态码：" + code);
                    // The toast uses the live_exit_error string before the screen changes.
                    CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_exit_error));
                    if (HnExitDialogView.this.mActivity != null) {
                        Intent intent = new Intent(HnUiUtils.getContext(), StopLiveActivity.class);
                        HnExitDialogView.this.mActivity.startActivity(intent);
                        HnExitDialogView.this.mActivity.finish();
                    }
                }

                @Override
                public void hnSuccess(String message) {
                    try {
                        HNUtil.log(HnExitDialogView.this.TAG, "退出直播成功");
                        // model holds the parsed StopLiveModel; an exception here is printed and
                        // swallowed, which leaves the host activity open.
                        HnExitDialogView.this.mStopLive = model.getD();
                        if (HnExitDialogView.this.mActivity != null) {
                            Intent intent = new Intent(HnUiUtils.getContext(), StopLiveActivity.class);
                            intent.putExtra("stoplive", HnExitDialogView.this.mStopLive);
                            HnExitDialogView.this.mActivity.startActivity(intent);
                            HnExitDialogView.this.mActivity.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
