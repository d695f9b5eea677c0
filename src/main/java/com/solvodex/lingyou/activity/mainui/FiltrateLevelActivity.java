/*
 * Lets the user filter by certification level from three options and then closes. The pick does
 * not come back as an activity result, so whichever screen opened this one does not need
 * startActivityForResult to learn the pick. The activity registers with the application object in
 * onCreate and unregisters in onDestroy. Each tap ends the screen with a slide-out-right
 * animation.
 */
package com.solvodex.lingyou.activity.mainui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

/**
 * 认证等级筛选
 */
public class FiltrateLevelActivity extends Activity implements OnClickListener {
    private LinearLayout backbtn;
    private MyApplication app;
    private TextView smrzText, dyrzText, nofiltrateText;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; requesting a window feature after
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_filtrate_level);
        app = (MyApplication) this.getApplication();
        context = this;
        app.addActivity(this);

        // The bundle is non-null only when the activity is being recreated, so saved state is
        // restored only then, before the views are wired.
        if (savedInstanceState != null) {
            SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here also covers exits that skip onClick, such as the system Back key.
        app.removeActivity(this);
        super.onDestroy();
    }

    private void initView() {
        TextView text = (TextView) findViewById(R.id.title);
        text.setText("认证级别筛选");
        backbtn = (LinearLayout) findViewById(R.id.backbtn);
        backbtn.setOnClickListener(this);
        LinearLayout rightbtn = (LinearLayout) findViewById(R.id.rightbtn);
        // The right button of the shared title layout is switched off; this screen gives it no
        // action.
        rightbtn.setEnabled(false);
        smrzText = (TextView)findViewById(R.id.filtratesex_smrz);
        dyrzText = (TextView)findViewById(R.id.filtratesex_dyrz);
        nofiltrateText = (TextView)findViewById(R.id.filtratesex_nofiltrate);

        smrzText.setOnClickListener(this);
        dyrzText.setOnClickListener(this);
        nofiltrateText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Unlike the other filter screens, choices are not returned through setResult. They go out
        // as a broadcast with action com.solvodex.lingyou.filtrate_level, so the screen that needs them
        // must have a receiver registered for it. "levelname" carries the label; "level" is "2"
        // for real-name, "3" for guide licence, and empty for no restriction.
        switch (v.getId()) {
            // Back sends no broadcast, so any receiver keeps whatever level it already had.
            case R.id.backbtn:// 后退
                app.removeActivity(this);
                finish();
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
                break;
            case R.id.filtratesex_smrz:
                Intent it = new Intent("com.solvodex.lingyou.filtrate_level");
                it.putExtra("levelname", "实名");
                it.putExtra("level", "2");
                // The broadcast goes out before finish; if no receiver is registered at that
                // moment, the pick is lost, because nothing else records it.
                sendBroadcast(it);
                app.removeActivity(this);
                finish();
                // Calling overridePendingTransition right after finish replaces the default exit
                // animation with the slide pair.
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
                break;
            case R.id.filtratesex_dyrz:
                Intent its = new Intent("com.solvodex.lingyou.filtrate_level");
                its.putExtra("levelname", "导游证");
                its.putExtra("level", "3");
                sendBroadcast(its);
                app.removeActivity(this);
                finish();
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
                break;
            case R.id.filtratesex_nofiltrate:
                Intent itt = new Intent("com.solvodex.lingyou.filtrate_level");
                itt.putExtra("levelname", "不限");
                itt.putExtra("level", "");
                // A receiver reading "level" gets an empty string for this option, paired with the
                // 不限 label.
                sendBroadcast(itt);
                app.removeActivity(this);
                finish();
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The helper writes into the same bundle the superclass just filled, and onCreate later
        // hands that bundle to restoreInstanceState.
        SaveInstanceStateUtil.saveInstanceState(outState);
    }
}
