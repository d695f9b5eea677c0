/*
 * Lets the user pick a price band from five options and hands the pick back to the starting screen
 * through setResult with result code 4. Each option puts a label under "pricename" and a code
 * under "price": "1" for under 200 yuan, "2" for 200 to 300, "3" for 300 to 500, "4" for over 500,
 * and an empty string for 不限. For example, tapping the second option returns code 4 with pricename
 * "200元~300元" and price "2". The activity registers with the application object in onCreate and
 * unregisters in onDestroy.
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
 * 价格
 */
public class FiltratePriceActivity extends Activity implements OnClickListener {
    private LinearLayout backbtn;
    private MyApplication app;
    private TextView price1Text, price2Text, price3Text, price4Text, noprice;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; requesting a window feature after
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_filtrate_price);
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
        text.setText("价格筛选");
        backbtn = (LinearLayout) findViewById(R.id.backbtn);
        backbtn.setOnClickListener(this);
        LinearLayout rightbtn = (LinearLayout) findViewById(R.id.rightbtn);
        // The right button of the shared title layout is switched off; this screen gives it no
        // action.
        rightbtn.setEnabled(false);
        price1Text = (TextView)findViewById(R.id.filtratesex_price1);
        price2Text = (TextView)findViewById(R.id.filtratesex_price2);
        price3Text = (TextView)findViewById(R.id.filtratesex_price3);
        price4Text = (TextView)findViewById(R.id.filtratesex_price4);
        noprice = (TextView)findViewById(R.id.filtratesex_noprice);

        price1Text.setOnClickListener(this);
        price2Text.setOnClickListener(this);
        price3Text.setOnClickListener(this);
        price4Text.setOnClickListener(this);
        noprice.setOnClickListener(this);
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
            case R.id.filtratesex_price1:
                Intent it = new Intent();
                it.putExtra("pricename", "200元以内");
                it.putExtra("price", "1");
                // setResult has to come before finish so that the caller's onActivityResult
                // receives code 4 with this intent.
                setResult(4, it);
                app.removeActivity(this);
                finish();
                // Calling overridePendingTransition right after finish replaces the default exit
                // animation with the slide pair.
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
                break;
            case R.id.filtratesex_price2:
                Intent its = new Intent();
                its.putExtra("pricename", "200元~300元");
                its.putExtra("price", "2");
                setResult(4, its);
                app.removeActivity(this);
                finish();
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
                break;
            case R.id.filtratesex_price3:
                Intent itt = new Intent();
                itt.putExtra("pricename", "300元~500元");
                itt.putExtra("price", "3");
                setResult(4, itt);
                app.removeActivity(this);
                finish();
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
                break;
            case R.id.filtratesex_price4:
                Intent it5 = new Intent("com.solvodex.lingyou.filtrate_price");
                it5.putExtra("pricename", "500元以上");
                // Code "4" is the top band; together with "1" to "3" the codes rise with the
                // price.
                it5.putExtra("price", "4");
                setResult(4, it5);
                app.removeActivity(this);
                finish();
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
                break;
            case R.id.filtratesex_noprice:
                Intent it6 = new Intent("com.solvodex.lingyou.filtrate_price");
                it6.putExtra("pricename", "不限");
                // The empty code goes with the 不限 label, so "price" reads back as an empty string,
                // not as a missing extra.
                it6.putExtra("price", "");
                setResult(4, it6);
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
