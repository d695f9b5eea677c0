/*
 * Edits one text value of the user and returns it to the caller; the paramType extra selects real
 * name, nickname or mobile number. initParms reads the extras, initView sets the title, hint and
 * input type for that mode, and doBusiness prefills the current value. onClick sends the trimmed
 * text back under the realName extra and finishes. Any other paramType gets no title or hint, and
 * saving then finishes with no result set.
 */
package com.solvodex.lingyou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.BaseActivity;
import com.solvodex.lingyou.util.ToolSnackbar;

public class RealNameActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rootView;
    private EditText etRealName;
    private Button saveBtn;
    private String paramType;
    private String nickName;

    @Override
    public int bindLayout() {
        return R.layout.activity_real_name;
    }

    @Override
    public void initParms(Bundle parms) {
        // Either extra may be absent; the comparisons below call equals on the literal, so a null
        // paramType simply matches no mode.
        paramType = parms.getString("paramType");
        nickName = parms.getString("nickName");
    }

    @Override
    public void initView(View view) {
        rootView = (RelativeLayout) findViewById(R.id.rootView);
        etRealName = (EditText) findViewById(R.id.et_realName);
        saveBtn = (Button) findViewById(R.id.save_btn);
        saveBtn.setOnClickListener(this);
        if ("realName".equals(paramType)) {
            initBackTitleBar("真实姓名", getResources().getColor(R.color.black));
            etRealName.setHint("请输入您的真实姓名");
        } else if ("nickName".equals(paramType)) {
            initBackTitleBar("我的昵称", getResources().getColor(R.color.black));
            etRealName.setHint("请输入您的昵称");
        } else if ("mobile".equals(paramType)) {
            initBackTitleBar("手机号码", getResources().getColor(R.color.black));
            etRealName.setHint("请输入您的手机号码");
            // Only the mobile mode restricts the keyboard to digits; the other two modes keep the
            // layout's input type.
            etRealName.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        setButtomLine(0);
    }

    @Override
    public void doBusiness(Context mContext) {
        if (!TextUtils.isEmpty(nickName) && !"".equals(nickName)) {
            // This placeholder value is shown as a hint rather than prefilled, so saving without
            // typing reaches the empty-input branch.
            if ("请保证和证件一致".equals(nickName)) {
                etRealName.setHint("请保证和证件一致");
            } else {
                etRealName.setText(nickName);
                etRealName.setSelection(etRealName.getText().toString().length());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_btn:
                // Trimmed first, so input made only of spaces counts as empty.
                String realName = etRealName.getText().toString().trim();
                if (!TextUtils.isEmpty(realName)) {
                    Intent it = new Intent();
                    it.putExtra("realName", realName);
                    // The result code names the mode: 0 for realName, 1 for nickName, 2 for
                    // mobile. The text always travels under the realName key, e.g. a nickname Tom
                    // comes back as resultCode 1 with realName=Tom.
                    if ("realName".equals(paramType)) {
                        setResult(0, it);
                    } else if ("nickName".equals(paramType)) {
                        setResult(1, it);
                    } else if ("mobile".equals(paramType)) {
                        setResult(2, it);
                    }
                    overridePendingTransition(R.anim.slide_in_right2, R.anim.slide_out_left2);
                    finish();
                } else {
                    if ("realName".equals(paramType)) {
                        ToolSnackbar.showSnackbar(rootView, "请输入真实姓名");
                    } else if ("nickName".equals(paramType)) {
                        ToolSnackbar.showSnackbar(rootView, "请输入昵称");
                    } else if ("mobile".equals(paramType)) {
                    }
                }
                break;
        }
    }
}
