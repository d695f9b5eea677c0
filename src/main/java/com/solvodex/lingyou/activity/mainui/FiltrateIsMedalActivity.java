/*
 * Lets the user filter by gold-medal guide status from three options and hands the pick back to
 * the starting screen through setResult with result code 3. Each option puts a label under "medal"
 * and a code under "ismedal": "5" for 金牌导游, "0" for 非金牌导游, and an empty string for 不限. The
 * activity registers with the application object in onCreate and unregisters in onDestroy. Each
 * tap ends the screen with a slide-out-right animation.
 */
package com.solvodex.lingyou.activity.mainui;

import android.app.Activity;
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
 * 是否金牌导游
 */
public class FiltrateIsMedalActivity extends Activity implements OnClickListener {
    private LinearLayout backbtn;
    private TextView isMedal, noMedal, notMind;

    private MyApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; requesting a window feature after
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_filtrate_medal);
        app = (MyApplication) this.getApplication();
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
        text.setText("是否金牌导游筛选");
        backbtn = (LinearLayout) findViewById(R.id.backbtn);
        backbtn.setOnClickListener(this);
        LinearLayout rightbtn = (LinearLayout) findViewById(R.id.rightbtn);
        // The right button of the shared title layout is switched off; this screen gives it no
        // action.
        rightbtn.setEnabled(false);
        isMedal = (TextView)findViewById(R.id.filtratemedal_yes);
        noMedal = (TextView)findViewById(R.id.filtratemedal_no);
        notMind = (TextView)findViewById(R.id.filtratemedal);

        isMedal.setOnClickListener(this);
        noMedal.setOnClickListener(this);
        notMind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back sets no result, so the caller receives RESULT_CANCELED and no intent data.
            case R.id.backbtn:// 后退
                app.removeActivity(this);
                finish();
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
                break;
            case R.id.filtratemedal_yes:
                Intent it = new Intent();
                it.putExtra("medal", "金牌导游");
                // The yes code is "5" rather than "1"; a caller testing "ismedal" must compare
                // against "5".
                it.putExtra("ismedal", "5");
                // setResult has to come before finish so that the caller's onActivityResult
                // receives code 3 with this intent.
                setResult(3, it);
                app.removeActivity(this);
                finish();
                // Calling overridePendingTransition right after finish replaces the default exit
                // animation with the slide pair.
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
                break;
            case R.id.filtratemedal_no:
                Intent its = new Intent();
                its.putExtra("medal", "非金牌导游");
                its.putExtra("ismedal", "0");
                setResult(3, its);
                app.removeActivity(this);
                finish();
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
                break;
            case R.id.filtratemedal:
                Intent itt = new Intent();
                itt.putExtra("medal", "不限");
                // The empty code goes with the 不限 label, so "ismedal" reads back as an empty
                // string, not as a missing extra.
                itt.putExtra("ismedal", "");
                setResult(3, itt);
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
