/*
 * Free-text editor for a needs description. The box is prefilled from the "data" extra. Confirm
 * returns the text under "result" with result code 1, while back closes with a slide animation and
 * sets no result.
 */
package com.solvodex.lingyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.UmengBaseActivity;

public class InputNeedsActivity extends UmengBaseActivity {

    /**
     * 1 is not RESULT_OK (-1), so callers must compare the result code against 1.
     */
    private static final int RESULTCODE = 1;
    @BindView(R.id.input_needs_et)
    EditText editText;

    private String data;

    @BindView(R.id.title_back)
    ImageView backBtn;
    @BindView(R.id.title_right)
    TextView confirmTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_needs);
        ButterKnife.bind(this);
        // Paired with removeActivity in onDestroy.
        app.addActivity(this);
        data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            editText.setText(data);
        }
    }

    @OnClick(R.id.title_back)
    public void back() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @OnClick(R.id.title_right)
    public void confirm() {
        // The text is returned untrimmed, and an empty box returns an empty string.
        String result = editText.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULTCODE, intent);
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.removeActivity(this);
    }

}
