/*
 * Presents three sex-filter choices and returns the picked one to the calling activity. Tapping a
 * choice puts a display name under "sexname" and a code under "sex" into an Intent, sets result
 * code 1, removes the activity from the application's activity list and finishes with a slide
 * animation. The back button finishes the same way but sets no result.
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

public class FiltrateSexActivity extends Activity implements OnClickListener {
    private LinearLayout backbtn;
    private MyApplication app;
    private Context context;
    private TextView nanText,wemanText,noSexText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_filtrate_sex);
        // The application object keeps a list of open activities. This one is added here and
        // removed in onDestroy and before each finish.
        app = (MyApplication) this.getApplication();
        context = this;
        app.addActivity(this);

        // The static state that SaveInstanceStateUtil saved in onSaveInstanceState is restored
        // before the views are built. This happens only when the system recreates the activity.
        if (savedInstanceState != null) {
            SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
        }

        initView();
    }

    @Override
    protected void onDestroy() {
        app.removeActivity(this);
        super.onDestroy();
    }


    private void initView() {

        ((TextView) findViewById(R.id.title)).setText("性别筛选");
        backbtn = (LinearLayout) findViewById(R.id.backbtn);
        backbtn.setOnClickListener(this);
        LinearLayout rightBtn = (LinearLayout) findViewById(R.id.rightbtn);
        // The right button of the shared title bar is disabled because a choice is made by tapping
        // a row, so there is nothing to confirm.
        rightBtn.setEnabled(false);

        nanText = (TextView) findViewById(R.id.filtratesex_nan);
        wemanText = (TextView) findViewById(R.id.filtratesex_weman);
        noSexText = (TextView) findViewById(R.id.filtratesex);

        nanText.setOnClickListener(this);
        wemanText.setOnClickListener(this);
        noSexText.setOnClickListener(this);

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back leaves without calling setResult, so the caller gets the default canceled
            // result and no extras.
            case R.id.backbtn:
                app.removeActivity(FiltrateSexActivity.this);
                finish();
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
                break;
            case R.id.filtratesex_nan:
                Intent it =new Intent();
                it.putExtra("sexname", "男");
                // The "nan" row returns code "0", the "weman" row returns "1" and the no-filter
                // row returns an empty string. Callers can therefore test the code instead of the
                // display text.
                it.putExtra("sex", "0");
                setResult(1,it);
                app.removeActivity(FiltrateSexActivity.this);
                finish();
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
                break;
            case R.id.filtratesex_weman:
                Intent its =new Intent();
                its.putExtra("sexname", "女");
                its.putExtra("sex","1");
                setResult(1,its);
                app.removeActivity(FiltrateSexActivity.this);
                finish();
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
                break;
            case R.id.filtratesex:
                Intent itt =new Intent();
                itt.putExtra("sexname", "不限");
                itt.putExtra("sex","");
                // All three choices share result code 1, so the caller can tell them apart only
                // through the extras.
                setResult(1,itt);
                app.removeActivity(FiltrateSexActivity.this);
                finish();
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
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
