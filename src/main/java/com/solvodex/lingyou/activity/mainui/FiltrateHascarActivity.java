/*
 * Lets the user pick a has-car filter from three options and hands the pick back to the starting
 * screen through setResult with result code 5. Each option puts a label under "car" and a code
 * under "hascar": "1" for 有车, "0" for 无车, and an empty string for 不限. The activity registers with
 * the application object in onCreate and unregisters in onDestroy. Each tap ends the screen with a
 * slide-out-right animation.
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
 * 是否有车
 */
public class FiltrateHascarActivity extends Activity implements OnClickListener {
    private LinearLayout backbtn;
    private TextView hasCar, noCar, notMind;

    private MyApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; requesting a window feature after
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_filtrate_car);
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
        text.setText("是否有车筛选");
        backbtn = (LinearLayout) findViewById(R.id.backbtn);
        backbtn.setOnClickListener(this);
        LinearLayout rightbtn = (LinearLayout) findViewById(R.id.rightbtn);
        // The right button of the shared title layout is switched off; this screen gives it no
        // action.
        rightbtn.setEnabled(false);
        hasCar = (TextView)findViewById(R.id.filtratecar_yes);
        noCar = (TextView)findViewById(R.id.filtratecar_no);
        notMind = (TextView)findViewById(R.id.filtratecar);

        hasCar.setOnClickListener(this);
        noCar.setOnClickListener(this);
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
            case R.id.filtratecar_yes:
                Intent it = new Intent();
                it.putExtra("car", "有车");
                it.putExtra("hascar", "1");
                // setResult has to come before finish so that the caller's onActivityResult
                // receives code 5 with this intent.
                setResult(5, it);
                app.removeActivity(this);
                finish();
                // Calling overridePendingTransition right after finish replaces the default exit
                // animation with the slide pair.
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
                break;
            case R.id.filtratecar_no:
                Intent its = new Intent();
                its.putExtra("car", "无车");
                its.putExtra("hascar", "0");
                setResult(5, its);
                app.removeActivity(this);
                finish();
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
                break;
            case R.id.filtratecar:
                Intent itt = new Intent();
                itt.putExtra("car", "不限");
                // The empty code goes with the 不限 label, so "hascar" reads back as an empty
                // string, not as a missing extra.
                itt.putExtra("hascar", "");
                setResult(5, itt);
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
