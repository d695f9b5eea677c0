/*
 * Shows a centered dialog whose message depends on a role flag and whose title and banner image
 * depend on a level number. newInstance packs level, expiry, nickname and flag into the arguments
 * and records the new instance in sDialog; onCreate copies them into fields. onCreateDialog
 * inflates the layout, binds the views and only then fills them through setData. Tapping the
 * confirm button dismisses. Dismissal and view teardown each clear sDialog only while it still
 * points at this instance.
 */
package com.solvodex.lingyou.live.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnUiUtils;

public class GuardSuccessDialog extends AppCompatDialogFragment {
    /**
     * Holds the instance made by the latest newInstance call until that instance's view is destroyed;
     * confirm dismisses the instance whose button was tapped.
     */
    private static GuardSuccessDialog sDialog;

    private String TAG = "GuardSuccessDialog";
    private Unbinder mUnbinder;
    private BaseActivity mActivity;
    @BindView(R.id.guard_month)
    TextView mGuardMonth;
    @BindView(R.id.guard_level)
    TextView mGuardLevel;
    @BindView(R.id.guard_ensure)
    TextView mGuardEnsure;
    private int mLevel;
    @BindView(R.id.guard_img)
    ImageView mGuardImg;
    @BindView(R.id.tv_expire)
    TextView mExpire;
    private String mFlag;
    private String mUserNick;
    private String mExpi;

    public static GuardSuccessDialog newInstance(int level, String expi, String userNick,String flag) {
        Bundle args = new Bundle();
        args.putInt("level", level);
        args.putString("expi", expi);
        args.putString("userNick", userNick);
        args.putString("flag", flag);
        sDialog = new GuardSuccessDialog();
        sDialog.setArguments(args);
        return sDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host is a BaseActivity; any other host throws ClassCastException
        // here.
        mActivity = (BaseActivity) getActivity();
        HNUtil.log(TAG, "走到oncreate方法中");
        Bundle bundle = getArguments();
        // Without arguments the fields keep Java defaults, level 0 and null strings, so setData
        // changes neither the message views nor the level views.
        if (bundle != null) {
            mLevel = bundle.getInt("level", 0);
            mExpi = bundle.getString("expi", "");
            mUserNick = bundle.getString("userNick","");
            mFlag = bundle.getString("flag","");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.layout_guard_success, null);
        // Binding has to happen before setData, which writes to the bound views; the Unbinder is
        // kept for onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        Dialog dialog = new Dialog(mActivity, R.style.PXDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        setData();
        return dialog;
    }

    private void setData() {

        // Calling equalsIgnoreCase on the literal keeps a null flag from throwing; any flag other
        // than audience or anchor leaves the message and expiry views as the layout defines them.
        if ("audience".equalsIgnoreCase(mFlag)) {
            mGuardMonth.setText(HnUiUtils.getString(R.string.live_guardian_anchor_succeed));
            mExpire.setVisibility(View.VISIBLE);
            // For expi "X" this shows the due-time label, a colon, then X.
            mExpire.setText(HnUiUtils.getString(R.string.live_due_time) + ":" + mExpi);
        }    else if ("anchor".equalsIgnoreCase(mFlag)) {
            mGuardMonth.setText(HnUiUtils.getString(R.string.live_congratulations)+"," + mUserNick + HnUiUtils.getString(R.string.live_has_guard_letter));
            mExpire.setVisibility(View.GONE);

        }

        // Only levels 1, 2 and 3 set a title and a banner; 0 or any other value keeps what the
        // layout shows.
        if (mLevel == 1) {
            mGuardLevel.setText(HnUiUtils.getString(R.string.live_bronze_guard));
            mGuardImg.setImageResource(R.mipmap.banner_qingtong);

        } else if (mLevel == 2) {
            mGuardLevel.setText(HnUiUtils.getString(R.string.live_silver_guard));
            mGuardImg.setImageResource(R.mipmap.banner_baiyin);
        } else if (mLevel == 3) {
            mGuardLevel.setText(HnUiUtils.getString(R.string.live_gold_guard));
            mGuardImg.setImageResource(R.mipmap.banner_huangjing);
        }
    }

    @OnClick({R.id.guard_ensure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.guard_ensure:
                dialogDismiss();
                break;
        }
    }

    private void dialogDismiss(){
        dismiss();
        // The static is cleared only when it still holds this instance, so a newer instance from a
        // later newInstance call stays recorded.
        if(sDialog == this){
            sDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the Unbinder after use keeps a second onDestroyView from calling unbind again,
        // which would throw.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        if (sDialog == this) {
            sDialog = null;
        }
    }
}
