/*
 * Asks the server through couldStartLive whether the user may broadcast as soon as data
 * initialisation runs, then acts on isanchor. A value of 1 opens BeforeLiveActivity, 2 shows a
 * certification-pending toast, and 0 or any other value does nothing. A null payload is ignored,
 * and a request error is only logged.
 */
package com.solvodex.lingyou.live;

import android.content.Intent;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.CanLive;
import com.solvodex.lingyou.live.model.CanLiveModel;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;

public class Demo2Activity extends BaseActivity {

    private String TAG = "Demo2Activity";

    @Override
    public int getContextViewId() {
        return R.layout.activity_demo2;
    }

    @Override
    public void getInitView() {


    }

    @Override
    public void getInitData() {
        requestCanLive();
    }

    private void requestCanLive() {
        final RequestParam param = RequestParam.builder(this);
        CommonUtil.request(this, "/app/1/couldStartLive", param, TAG, new HNResponseHandler<CanLiveModel>(this, CanLiveModel.class) {

            @Override
            public void hnSuccess(String response) {
                CanLive couleLive = model.getD();
                if (couleLive != null) {
                    HNUtil.log(TAG, "检测是否可以直播成功 " + couleLive.isCouldStartLive());
                    // The value codes follow the existing comment: 0 default, 1 certified, 2 under
                    // review.
                    int isanchor = couleLive.getIsanchor();//判断主播身份 0默认 1认证成功 2认证中
                    couleLive.getMsg();
                    if (isanchor == 0) {//默认
                    } else if (isanchor == 1) {//认证成功
                        //跳转到开播页面
                        Intent intent = new Intent(Demo2Activity.this, BeforeLiveActivity.class);
                        startActivity(intent);
                    } else if (isanchor == 2) {//认证中
                        HnToast.showToastShort(HnUiUtils.getString(R.string.main_certification_audit_wait));
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "检测是否可以直播失败");
            }
        });
    }
}
