/*
 * Text-entry dialog with a title, a prefilled field and confirm and cancel buttons. The
 * constructor inflates the layout, binds the views and fills them, so setTitle can be called right
 * after construction. On confirm the current text goes to the registered listener before the
 * dialog closes.
 */
package com.solvodex.lingyou.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvodex.lingyou.R;

public class InputDialog extends Dialog implements View.OnClickListener {

    TextView mConfirm;
    TextView mCancel;
    TextView mTitle;
    EditText mEtInput;

    public InputDialog(Context context, String noteInfo, String noteHint, String noteInput) {
        super(context, R.style.Theme_Dialog);

        setContentView(R.layout.dailog_input);

        // initViews must run before the setText calls below, because it assigns the views they
        // use.
        initViews();

        mTitle.setText(noteInfo);
        mEtInput.setHint(noteHint);
        mEtInput.setText(noteInput);

    }

    public void setCallbackListener(DialogCallbackListener dialogCallbackListener) {
        this.dialogCallbackListener = dialogCallbackListener;
    }

    /**
     * Optional; when it is null, confirm just closes the dialog and the typed text is dropped.
     */
    public DialogCallbackListener dialogCallbackListener;

    public void setTitle(String titleStr) {
        mTitle.setText(titleStr);
    }

    public interface DialogCallbackListener {
        void callback(String input);
    }

    private void initViews() {
        mConfirm = (TextView) findViewById(R.id.tv_dialog_btn_confirm);
        mCancel = (TextView) findViewById(R.id.tv_dialog_btn_cancel);
        mTitle = (TextView) findViewById(R.id.tv_show_dialog_title);
        mEtInput = (EditText) findViewById(R.id.et_dialog_input_main);

        mConfirm.setOnClickListener(this);
        mCancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_btn_confirm:
                if (dialogCallbackListener != null) {
                    // The text is passed untrimmed, so an empty field yields an empty string.
                    dialogCallbackListener.callback(mEtInput.getText().toString());
                }
                dismiss();
                break;
            case R.id.tv_dialog_btn_cancel:
                dismiss();
                break;
        }
    }
}
