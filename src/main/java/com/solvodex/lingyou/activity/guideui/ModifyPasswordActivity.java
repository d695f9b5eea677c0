/*
 * Menu screen for the withdrawal password with two rows: one opens ForgetPasswordActivity, the
 * other opens SetTransactionPasswordActivity with type "1". The activity restores state through
 * SaveInstanceStateUtil in onCreate and writes it in onSaveInstanceState, so whatever that utility
 * keeps is carried across activity recreation.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.meui.ForgetPasswordActivity;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

public class ModifyPasswordActivity extends Activity implements View.OnClickListener{
    private TextView tvTilte;
    private RelativeLayout layoutForget;
    private RelativeLayout layoutModify;

    private final String TAG = "ModifyPasswordActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_modify_password);
        // State is restored only when the activity is being recreated with a saved bundle.
        if(savedInstanceState!=null){
            SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
        }
        initUI();
    }

    private void initUI() {
        tvTilte = (TextView) findViewById(R.id.title);
        tvTilte.setText("提现密码");
        findViewById(R.id.backbtn).setOnClickListener(this);
        layoutForget = (RelativeLayout) findViewById(R.id.layout_forget);
        layoutForget.setOnClickListener(this);
        layoutModify = (RelativeLayout) findViewById(R.id.layout_modify);
        layoutModify.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.backbtn:
            finish();
            // The slide animation passed here applies to the transition away from the finished
            // activity.
            this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
            break;
        case R.id.layout_forget:
            Intent intent = new Intent(this, ForgetPasswordActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            break;
        case R.id.layout_modify:
            Intent intent2 = new Intent(this, SetTransactionPasswordActivity.class);
            // The target screen receives "1" under the key "type"; both password rows start their
            // screens with the same slide animation.
            intent2.putExtra("type", "1");
            startActivity(intent2);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

            break;
        default:
            break;
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SaveInstanceStateUtil.saveInstanceState(outState);
    }


}
