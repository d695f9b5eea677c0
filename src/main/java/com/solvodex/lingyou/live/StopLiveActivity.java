/*
 * Shows the end-of-broadcast summary screen, with the audience count and earned amount taken from
 * a StopLive object passed in the launching intent. initParms reads that object, initView finds
 * the views and wires two click targets, and doBusiness fills the text. doBusiness uses views
 * found in initView, so initView has to run first. One tap target sends a broadcast and closes the
 * screen; the other just closes it.
 */
package com.solvodex.lingyou.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.BaseActivity;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.model.StopLive;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.utils.PreferenceUtils;

public class StopLiveActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Views are found by hand in initView rather than by annotation binding.
     */
    TextView mAudienceNum;
    TextView mGetCoinNum;
    TextView mToHomepage;
    ImageView mClose;

    RadioButton mShareWechatRb;
    RadioButton mShareQqRb;
    RadioButton mShareFriendsRb;

    /**
     * Null when the launching intent has no "stoplive" extra; doBusiness then leaves the two
     * counters unset.
     */
    private StopLive mStoplive;
    private String mUserId;

    @Override
    public int bindLayout() {
        return R.layout.activity_stop_live;
    }

    @Override
    public void initParms(Bundle parms) {

        // The cast throws if the extra holds some other Serializable type.
        mStoplive = (StopLive) getIntent().getSerializableExtra("stoplive");

    }

    @Override
    public void initView(View view) {
        //隐藏标题栏
        hiddeTitleBar();
        mAudienceNum = (TextView) findViewById(R.id.audience_num);
        mGetCoinNum = (TextView) findViewById(R.id.get_coin_num);
        mToHomepage = (TextView) findViewById(R.id.to_homepage);
        mToHomepage.setOnClickListener(this);
        mClose = (ImageView) findViewById(R.id.close);
        mClose.setOnClickListener(this);

        // The share buttons are looked up, but no listener is attached to them here.
        mShareWechatRb = (RadioButton) findViewById(R.id.share_wechat_rb);
        mShareQqRb = (RadioButton) findViewById(R.id.share_qq_rb);
        mShareFriendsRb = (RadioButton) findViewById(R.id.share_friends_rb);
    }

    @Override
    public void doBusiness(Context mContext) {
        HnUiUtils.setFullScreen(this);
        if (mStoplive != null) {
            // Concatenating with "" turns the count into text whatever its numeric type is.
            mAudienceNum.setText("" + mStoplive.getCount());
            float dot = mStoplive.getDot();
            // String.valueOf on a float always shows a decimal part, e.g. 12.5f gives "12.5" and
            // 3f gives "3.0".
            mGetCoinNum.setText(String.valueOf(dot));
        }
        // Falls back to "" when no user id is stored in preferences.
        mUserId = PreferenceUtils.getString(Constants.SP.USER_ID, "");
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.to_homepage:
                // The intent has only an action string, so it reaches any receiver registered for
                // "jumpLiveFragment". It is sent before finish() so the broadcast goes out before
                // this screen closes.
                Intent intent = new Intent();
                intent.setAction("jumpLiveFragment");
                sendBroadcast(intent);
                finish();
                break;
            case R.id.close:
                finish();
                break;
            default:
                break;
        }
    }

}
