/*
 * Shows the result of a successful grab in a dialog fragment sized to 60% of the screen height.
 * newInstance stores a LuckyMoneyResult in the arguments, onCreate reads it back, and
 * onCreateDialog inflates the layout, binds its views and fills them through setData. The binding
 * must happen before setData, because setData writes to the bound views. A static field remembers
 * the latest instance: closing clears it only when it still points at this dialog, and
 * onDestroyView releases the view bindings.
 */
package com.solvodex.lingyou.live.hongbao;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.model.LuckyMoneyResult;
import com.solvodex.lingyou.live.utils.HNUtil;

/**
 * Describe:拆福袋成功的界面
 */

public class HnLuckySuccessDialog extends AppCompatDialogFragment {
    /**
     * 最近一次 newInstance 建的实例；dialogDismiss 在它是本弹窗时清除
     */
    private static HnLuckySuccessDialog sDialog;
    /**
     * Log tag passed to HNUtil.log in onCreate.
     */
    private String TAG = "HnLuckySuccessDialog";
    /**
     * Taken from getActivity in onCreate, so the host activity must be a BaseActivity or the cast
     * throws.
     */
    private BaseActivity mActivity;
    /**
     * Set only when arguments exist. setData reads it without a null check.
     */
    private LuckyMoneyResult mResult;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    private Unbinder mUnbinder;
    
    /**
     * Filled by ButterKnife.bind in onCreateDialog and set back to null when the bindings are
     * released.
     */
    @BindView(R.id.tv_succ_or_failed) TextView mTvSuccOrFailed;
    @BindView(R.id.success_close) ImageView mSuccessClose;
    @BindView(R.id.success_coin) TextView mSuccessCoin;
    @BindView(R.id.success_container) LinearLayout mSuccessContainer;
    @BindView(R.id.failed) TextView mFailed;
    @BindView(R.id.success_listview) ListView mSuccessListview;

    /**
     * Each call replaces sDialog, so only the most recent instance is remembered.
     */
    public static HnLuckySuccessDialog newInstance(LuckyMoneyResult result) {
        Bundle args = new Bundle();
        // The key "result" must match the one read in onCreate.
        args.putSerializable("result", result);
        sDialog = new HnLuckySuccessDialog();
        sDialog.setArguments(args);
        return sDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
        HNUtil.log(TAG, "走到oncreate方法中");
        Bundle bundle = getArguments();
        if (bundle != null) {
            mResult = (LuckyMoneyResult) bundle.getSerializable("result");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent, so the view's size comes from the dialog window set up below.
        View view = View.inflate(mActivity, R.layout.layout_luckymoney_success, null);
        // Must run before setData, which dereferences the bound views.
        mUnbinder = ButterKnife.bind(this, view);

        Dialog dialog = new Dialog(mActivity, R.style.PXDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        /* ---------- 设置弹出样式 ---------- */
        Window alertWindow = dialog.getWindow();
        alertWindow.setGravity(Gravity.CENTER);
        // The window height is derived from the display height. For example, a 1920 px display
        // gives (int)(1920 * 0.6) = 1152 px.
        int height = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        WindowManager.LayoutParams lp = alertWindow.getAttributes();
        lp.height = (int) (height * 0.6);
        alertWindow.setAttributes(lp);
        // Runs only after the bindings exist.
        setData();
        return dialog;
    }

    /**
     * 赋值
     */
    private void setData() {
        // Shows the grabbed amount from the result.
        mSuccessCoin.setText(mResult.getRob_money());
        // Lists the entries of the result in the bound ListView.
        LuckyMoneyAdapter adapter = new LuckyMoneyAdapter(mActivity, mResult.getList());
        mSuccessListview.setAdapter(adapter);
    }

    @OnClick(R.id.success_close)
    public void onClick(View view) {
        // Only the close view is wired to this method, so the switch handles just that id.
        switch (view.getId()) {
            case R.id.success_close:
                dialogDismiss();
                break;
    
        }
    }

    private void dialogDismiss() {
        // 关闭本弹窗；静态引用指向本弹窗时一并清除
        dismiss();
        // The identity check keeps a newer instance created by newInstance from being forgotten
        // when an older one closes.
        if (sDialog == this) {
            sDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder is null if onCreateDialog never ran. Setting it back to null prevents a second
        // unbind, which would throw.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
