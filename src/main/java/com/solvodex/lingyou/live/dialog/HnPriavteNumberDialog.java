/*
 * Shows a full-screen dialog for entering a withdrawal amount, with a hint built from the maximum
 * passed to newInstance. The caller registers a listener through setmBtnClick. When the confirm
 * button is tapped with non-empty input, the raw text goes into the button's tag and the listener
 * receives that button. The back image and back text dismiss the dialog. Tapping the input field
 * focuses it and asks for the soft keyboard.
 */
package com.solvodex.lingyou.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.util.ToolToast;

public class HnPriavteNumberDialog extends DialogFragment implements DialogInterface.OnShowListener, View.OnClickListener{

    private Activity mActivity;
    @BindView(R.id.invite_lr)
    LinearLayout mInviteLr;
    @BindView(R.id.login_back_tv)
    TextView mLoginBackTv;
    @BindView(R.id.login_title_tv)
    TextView mLoginTitleTv;
    @BindView(R.id.logint_goregiter_tv)
    TextView mLogintGoregiterTv;
    @BindView(R.id.et_input_dot)
    EditText mInputMoney;
    @BindView(R.id.konw_btn)
    TextView mKonwBtn;
    private View.OnClickListener mBtnClick;
    public static HnPriavteNumberDialog newInstance(String maxMoney) {
        Bundle args = new Bundle();
        args.putString("money",maxMoney);
        HnPriavteNumberDialog fragment = new HnPriavteNumberDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateDialog, so the inflation and window sizing there can rely
        // on this activity.
        mActivity = getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.private_number_dialog, null);
        ButterKnife.bind(this,view);
        // This replaces the listener ButterKnife just set on the back image; both paths end in
        // onClick, which dismisses.
        view.findViewById(R.id.login_back_img).setOnClickListener(this);
        Dialog dialog = new Dialog(mActivity, R.style.ShareDialog);
        dialog.setOnShowListener(this);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window alertWindow = dialog.getWindow();
        alertWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = alertWindow.getAttributes();
        // Width and height are the full display size, so the dialog window spans the whole
        // display.
        params.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        params.height = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        alertWindow.setAttributes(params);
        mLoginTitleTv.setText("提现");
        mLogintGoregiterTv.setVisibility(View.GONE);
        String strNote = "最多可提现%s元";
        // A missing money argument falls back to "0"; with "50" the hint reads 最多可提现50元.
        String maxMoney = getArguments().getString("money","0");
        mInputMoney.setHint(String.format(strNote,maxMoney));
        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }
    /**
     * Making the field focusable in touch mode first lets requestFocus succeed; the implicit
     * request lets the system decline to show the keyboard.
     */
    public void showKeyboard(EditText editText) {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.login_back_tv, R.id.konw_btn, R.id.login_back_img, R.id.logint_goregiter_tv,R.id.et_input_dot})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.konw_btn:
                // With no listener registered, a confirm tap does nothing, not even the empty
                // check.
                if(null != mBtnClick){
                    String inputStr = mInputMoney.getText().toString();
                    // Only emptiness is checked; the text is not parsed, so any numeric validation
                    // is left to the listener.
                    if(TextUtils.isEmpty(inputStr)){
                        ToolToast.showShort("提现金额不能为空");
                        return;
                    }
                    // The listener gets the amount from view.getTag() as a String.
                    view.setTag(inputStr);
                    mBtnClick.onClick(view);
                }
                break;
            case R.id.login_back_img:
            case R.id.login_back_tv:
                dismiss();
                break;
            // The register text is hidden and has no case here, so its taps fall through without
            // effect.
            case R.id.et_input_dot:
                showKeyboard(mInputMoney);
                break;
        }
    }
    public void setmBtnClick(View.OnClickListener mBtnClick) {
        this.mBtnClick = mBtnClick;
    }
}
