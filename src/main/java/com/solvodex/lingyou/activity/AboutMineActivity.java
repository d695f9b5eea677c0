/*
 * Static about screen: it only sets up a black title bar with a back action and passes 0 to the
 * bottom-line setter; it reads no parameters and loads no data.
 */
package com.solvodex.lingyou.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.BaseActivity;

public class AboutMineActivity extends BaseActivity implements View.OnClickListener{

    @Override
    public int bindLayout() {
        return R.layout.activity_about_mine;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        initBackTitleBar("关于我们", getResources().getColor(R.color.black));
        setButtomLine(0);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * The click handler is empty, so clicks routed to this listener do nothing.
     */
    @Override
    public void onClick(View view) {
    }
}
