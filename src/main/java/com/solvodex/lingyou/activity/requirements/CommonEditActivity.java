/*
 * A reusable one-field edit screen. The caller supplies the initial text, title, hint and input
 * type through the EDIT_* and PAGE_TITLE extras. Confirming returns the typed text under
 * EDIT_DATA_PARAM with RESULT_OK, while the back controls finish with no result. For
 * decimal-number input it first enforces an upper limit and warns about extra decimal places.
 */
package com.solvodex.lingyou.activity.requirements;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.util.ToolToast;

//界面公用的修改等信息的输入界面
public class CommonEditActivity extends UmengBaseActivity {
    public static final String EDIT_DATA_PARAM = "edit_data_param";//数据返回参数值
    public static final String EDIT_DATA_TYPE = "edit_data_type";//文本类型
    public static final String EDIT_INPUT_TEXT_HINT = "edit_input_text_hint";//输入框提示文字
    public static final String PAGE_TITLE = "page_title";//标题
    private String data;
    private String title;
    private String hintText;

    @BindView(R.id.title_content)
    TextView mTvTitle;

    @BindView(R.id.title_right)
    Button mBtnConfirm;

    @BindView(R.id.input_needs_et)
    EditText editText;

    private int inputType = InputType.TYPE_CLASS_TEXT;

    /**
     * Numeric checks run only when the caller's type equals exactly this number-plus-decimal
     * combination; plain TYPE_CLASS_NUMBER skips them.
     */
    private int numberInput = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
    int maxInputNumber = 100000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_input_edit);
        ButterKnife.bind(this);
        app.addActivity(this);
        initData();
    }

    private void initData() {
        mBtnConfirm.setText("确认");
        mBtnConfirm.setTextColor(getResources().getColor(R.color.system_main_color));
        mBtnConfirm.setVisibility(View.VISIBLE);
        data = getIntent().getStringExtra(EDIT_DATA_PARAM);
        title = getIntent().getStringExtra(PAGE_TITLE);
        inputType = getIntent().getIntExtra(EDIT_DATA_TYPE, inputType);
        hintText = getIntent().getStringExtra(EDIT_INPUT_TEXT_HINT);
        // Titles containing "陪同" lower the cap from 100000 to 10000.
        if (title != null && title.contains("陪同")) {
            maxInputNumber = 10000;
        }
        if (!TextUtils.isEmpty(data)) {
            editText.setText(data);
            editText.setSelection(data.length());
        }
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
            editText.setHint("请输入" + title);
        }
        // The explicit hint is applied after the title-based "请输入…" hint, so it takes precedence
        // over it.
        if (!TextUtils.isEmpty(hintText)) {
            editText.setHint(hintText);
        }
        editText.setInputType(inputType);
    }

    @OnClick({R.id.title_back, R.id.ll_left_btn_back})
    public void back() {
        finish();
        // The slide transition is set right after finish so the exit animates from left to right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @OnClick({R.id.title_right})
    public void confirm() {
        String inputString = "";
        inputString = editText.getText().toString();
        String regx = ".";
        if (inputType == numberInput) {
            try {
                // Text that is not a number, including an empty field, throws
                // NumberFormatException. That exception is caught, and the raw text is still
                // returned.
                Float price = Float.valueOf(inputString);
                // Exceeding the cap, for example 150000 against 100000, shows a toast and returns
                // early, so no result is set and the screen stays open.
                if (maxInputNumber < price) {
                    ToolToast.showLong(String.format("最大可以输入%s元", maxInputNumber));
                    return;
                }
                int indexOf = inputString.indexOf(regx);
                if (indexOf != -1) {
                    // More than two digits after the point is detected by length. For "12.345",
                    // the length 6 minus index 2 gives 4, which is greater than 3, so the toast is
                    // shown; the text is still returned unchanged.
                    if (inputString.length() - indexOf > 3) {
                        ToolToast.showShort("最多只保留两位小数");
                    }
                }

            } catch (NumberFormatException ex) {
                //不用理会
                ex.printStackTrace();
            }
        }
        Intent data = new Intent();
        data.putExtra(EDIT_DATA_PARAM, inputString);
        setResult(Activity.RESULT_OK, data);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden before finishing, using the focused view's window token,
        // or the edit box's token when no view holds focus.
        View focus = getCurrentFocus();
        imm.hideSoftInputFromWindow((focus != null ? focus : editText).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.removeActivity(this);
    }
}
