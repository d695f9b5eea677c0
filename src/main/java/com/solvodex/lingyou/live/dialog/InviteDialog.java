/*
 * Shows a bottom-anchored, full-width sheet with three invite options, each of which only
 * dismisses it. newInstance stores id, nickname and title in the arguments. onCreate reads them,
 * logs the title and captures the host activity, which onCreateDialog then uses to inflate the
 * layout and size the window.
 */
package com.solvodex.lingyou.live.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.utils.DisplayUtils;
import com.solvodex.lingyou.live.utils.HNUtil;

public class InviteDialog extends AppCompatDialogFragment {
    private String TAG = "InviteDialog";
    @BindView(R.id.invite_vfriend)
    TextView mInviteVfriend;
    @BindView(R.id.invite_qq)
    TextView mInviteQq;
    @BindView(R.id.invite_weixin)
    TextView mInviteWeixin;
    private BaseActivity mActivity;
    private Unbinder mUnbinder;
    private String mId;
    private String mNick;
    private String title;

    public static InviteDialog newInstance(String id, String nick,String title) {
        InviteDialog dialog = new InviteDialog();
        Bundle b = new Bundle();
        b.putString("id", id);
        b.putString("nick", nick);
        b.putString("title",title);
        dialog.setArguments(b);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is dereferenced without a check, so an instance not made through
        // newInstance throws here.
        mId = getArguments().getString("id");
        mNick = getArguments().getString("nick");
        title = getArguments().getString("title");
        HNUtil.log(TAG,"title:"+title);
        // The host must be a BaseActivity or this cast throws.
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_invite, null);
        // The Unbinder is kept so onDestroyView can release the bound views.
        mUnbinder = ButterKnife.bind(this, view);
        Dialog dialog = new Dialog(mActivity, R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window alertWindow = dialog.getWindow();
        alertWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = alertWindow.getAttributes();
        params.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        // Height is 150 passed through DisplayUtils.dip2px, while the width is the display width
        // already in pixels.
        params.height =  DisplayUtils.dip2px(mActivity, 150F);
        alertWindow.setAttributes(params);
        return dialog;
    }

    @OnClick({R.id.invite_weixin, R.id.invite_qq, R.id.invite_vfriend})
    public void onClick(View view) {
        // All three options close the dialog the same way; which option was chosen is not passed
        // anywhere.
        switch (view.getId()) {
            case R.id.invite_weixin:
                dismiss();
                break;
            case R.id.invite_qq:
                dismiss();
                break;
            case R.id.invite_vfriend:
                dismiss();
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset keep a repeated onDestroyView from calling unbind twice, which
        // throws.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
