/*
 * Self-introduction editor capped at 140 characters. initParms takes any existing text, and
 * doBusiness either fills the box with it or, when it equals the placeholder prompt, shows that
 * prompt as a hint. A TextWatcher keeps the remaining-characters label up to date and trims input
 * past the cap. Saving returns the trimmed text under "introduce" with result code 4; if the text
 * is blank it shows the prompt as a toast and stays open.
 */
package com.solvodex.lingyou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.BaseActivity;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.util.ToolStatusBar;

public class IntroduceActivity extends BaseActivity implements View.OnClickListener {
    private String introduce;
    private EditText etIntroduce;
    private TextView tvShowNumber;
    private Button saveBtn;

    // 限制最多输入文本的个数
    private final int charMaxNum = 140;
    /**
     * Set in beforeTextChanged and checked in afterTextChanged to decide whether the cap was
     * exceeded.
     */
    private CharSequence temp;// 监听前的文本
    private int editStart;// 光标开始位置
    private int editEnd;// 光标结束位置

    @Override
    public int bindLayout() {
        return R.layout.activity_introduce;
    }

    @Override
    public void initParms(Bundle parms) {
        introduce = parms.getString("introduce");
    }

    @Override
    public void initView(View view) {
        initBackTitleBar("自我介绍", getResources().getColor(R.color.black));
        setButtomLine(0);
        etIntroduce = (EditText) findViewById(R.id.et_introduce);
        tvShowNumber = (TextView) findViewById(R.id.tv_showNumber);
        saveBtn = (Button) findViewById(R.id.save_btn);
        saveBtn.setOnClickListener(this);
        tvShowNumber.setText("还可以输入" + charMaxNum + "个字");
        etIntroduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int i,
                                      int i1, int i2) {
                // The remaining count is the cap minus the current length: 12 characters typed
                // shows 128 left.
                tvShowNumber.setText("还可以输入"
                        + (charMaxNum - s.length()) + "个字");
            }

            @Override
            public void beforeTextChanged(CharSequence s,
                                          int i, int i1, int i2) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Cursor positions are read after the edit so that the character just before the
                // cursor can be removed.
                editStart = etIntroduce.getSelectionStart();
                editEnd = etIntroduce.getSelectionEnd();
                if (temp.length() > charMaxNum) {
                    Toast.makeText(getApplicationContext(),
                            "你输入的字数已经超过了限制", Toast.LENGTH_SHORT)
                            .show();
                    // Deletes from one before the selection start up to its end: with 141
                    // characters and the cursor at the end, this is delete(140, 141), which drops
                    // the last character typed.
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    etIntroduce.setText(s);
                    etIntroduce.setSelection(tempSelection);
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // When statusBarLightMode returns 0, the status bar color falls back to black.
        int state = ToolStatusBar.statusBarLightMode(this);
        if (state == 0)
            ToolStatusBar.setStatusBarColor(this, R.color.black);
        if (!TextUtils.isEmpty(introduce) && !"".equals(introduce)) {
            // The placeholder string counts as no text: it becomes the hint, so saving without
            // typing hits the blank check in onClick.
            if ("介绍您的旅游经验".equals(introduce)) {
                etIntroduce.setHint("介绍您的旅游经验");
            } else {
                etIntroduce.setText(introduce);
                // Puts the cursor after the prefilled text.
                etIntroduce.setSelection(etIntroduce.getText().toString().length());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_btn:
                String introduce = etIntroduce.getText().toString().trim();
                // Trimmed text that is blank is rejected with the prompt toast, and the screen
                // stays open.
                if (TextUtils.isEmpty(introduce) || "".equals(introduce)) {
                    ToastUtil.showToast(getApplicationContext(), "介绍您的旅游经验");
                    break;
                }
                Intent it = new Intent();
                it.putExtra("introduce", introduce);
                // Callers must check for result code 4 before reading the "introduce" extra.
                setResult(4, it);
                finish();
                break;
        }
    }
}
