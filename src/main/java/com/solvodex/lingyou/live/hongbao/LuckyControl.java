/*
 * Chooses which dialog to show for one received packet message. requestIsRob asks the server
 * whether this user already grabbed the packet. If so, it fetches the details and shows
 * HnLuckyDetailDialog. If not, it shows HnLuckyDialog for state "0" or HnLuckyFailedDialog for
 * state "1". A failed check posts a LuckyClickEvent on EventBus instead. Each dialog and the
 * FragmentManager are kept in fields once shown.
 */
package com.solvodex.lingyou.live.hongbao;

import android.support.v4.app.FragmentManager;

import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.IsRob;
import com.solvodex.lingyou.live.model.IsRobModel;
import com.solvodex.lingyou.live.model.LuckyMoneyDetail;
import com.solvodex.lingyou.live.model.LuckyMoneyDetailModel;
import com.solvodex.lingyou.live.model.ReceivedSockedBean;
import com.solvodex.lingyou.live.utils.HNUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LuckyControl {
    private String TAG = "LuckyControl";
    /**
     * Used to build requests, as the response handlers' context, and to obtain the support
     * FragmentManager.
     */
    private final  BaseActivity activity;
    /**
     * Source of the packet id and passed on to the grab and failed dialogs.
     */
    private final  ReceivedSockedBean dataBean;
    private final String uid;
    private final String ownerId;
    private FragmentManager mFragmentManager;
    private HnLuckyDialog mLuckyDialog;
    private HnLuckyFailedDialog mLuckyFailedDialog;
    private HnLuckyDetailDialog mLuckyDetailDialog;
    /**
     * Set to true only when the rob check errors, then carried in the posted event.
     */
    private boolean isClick;

    public LuckyControl(BaseActivity activity, ReceivedSockedBean bean, String uid, String ownerId) {
        this.activity = activity;
        dataBean = bean;
        this.uid = uid;
        this.ownerId = ownerId;
    }

    /**
     * 判断是否抢过
     */
    public void requestIsRob() {
        // 红包ID
        final String id = dataBean.getData().getLuckMoeny().getId();
        // The packet id is sent as "lmid", the same key requestLuckyMoneyDetail uses.
        RequestParam param = RequestParam.builder(activity);
        param.put("lmid", id);
        CommonUtil.request(activity, "/app/1/isRob", param, TAG, new HNResponseHandler<IsRobModel>(activity, IsRobModel.class) {
            /**
             * 是否抢过红包失败
             */
            @Override
            public void hnErr(int errorCode, String msg) {
                HNUtil.log("TAG", "是否抢过红包失败：" + msg);
                // Writes the field rather than a local, so the true value persists on this
                // control.
                isClick = true;
                EventBus.getDefault().post(new LuckyClickEvent(isClick));
            }

            @Override
            public void hnSuccess(String response) {
                IsRob data = model.getD();
                // With no data, nothing is shown and no event is posted.
                if (data == null) return;
                boolean isrob = data.isIsrob();
                final String state = data.getState();
                // An already-grabbed packet skips the grab dialog and goes straight to its details
                // with the flag "success".
                if (isrob) {
                    requestLuckyMoneyDetail(id, "success");
                } else {
                    // state is checked only when isrob is false. Any value other than "0" or "1"
                    // shows no dialog.
                    if (state.equals("0")) {/* 可以正常显示的红包 */
                        mLuckyDialog = HnLuckyDialog.newInstance(dataBean, uid, ownerId);
                        // The FragmentManager is fetched again each time a dialog is shown, rather
                        // than being cached.
                        mFragmentManager = activity.getSupportFragmentManager();
                        mLuckyDialog.show(mFragmentManager, "lucky");
                    } else if (state.equals("1")) {
                        mLuckyFailedDialog = HnLuckyFailedDialog.newInstance(dataBean, uid, ownerId);
                        mFragmentManager = activity.getSupportFragmentManager();
                        mLuckyFailedDialog.show(mFragmentManager, "luckyFailed");
                    }
                }
            }
        });
    }

    /**
     * 获取红包详情
     */
    public void requestLuckyMoneyDetail(String id, final String flag) {
        // Sends the same "lmid" key as the rob check.
        RequestParam param = RequestParam.builder(activity);
        param.put("lmid", id);
        CommonUtil.request(activity, "/app/1/getLuckMoney", param, TAG, new HNResponseHandler<LuckyMoneyDetailModel>(activity, LuckyMoneyDetailModel.class) {
            @Override
            public void hnErr(int errorCode, String msg) {
                // The error is only logged: no dialog is shown and no event is posted.
                HNUtil.log(TAG, "获取红包详情失败：" + msg);
            }

            @Override
            public void hnSuccess(String response) {
                List<LuckyMoneyDetail> list = model.getD();
                // The caller's flag is passed through unchanged, but the fragment tag below is
                // "luckySuccess" whatever the flag is.
                mLuckyDetailDialog = HnLuckyDetailDialog.newInstance(list, flag, uid, ownerId);
                mFragmentManager = activity.getSupportFragmentManager();
                mLuckyDetailDialog.show(mFragmentManager, "luckySuccess");
            }
        });
    }

    
}
