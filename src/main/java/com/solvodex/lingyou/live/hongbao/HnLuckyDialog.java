/*
 * Presents an incoming red packet with its sender's avatar and nickname, and lets the user open
 * it. newInstance stores the socket bean and ids in the arguments, onCreate restores them, and
 * onCreateDialog binds and fills the views. Tapping the top half plays a split-open animation;
 * when it ends, this dialog closes and a rob request is sent. An error reply opens
 * HnLuckyFailedDialog, and a reply with a payload opens HnLuckySuccessDialog. Both follow-ups go
 * through the activity's support fragment manager, so mActivity is still used after this dialog is
 * dismissed.
 */
package com.solvodex.lingyou.live.hongbao;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.LuckyMoneyResult;
import com.solvodex.lingyou.live.model.LuckyMoneyResultModel;
import com.solvodex.lingyou.live.model.ReceivedSockedBean;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnUiUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 领取红包弹窗
 */

public class HnLuckyDialog extends AppCompatDialogFragment {

    private BaseActivity mActivity;
    private String TAG = "HnLuckyDialog";

    @BindView(R.id.receive_xia) ImageView mReceiveXia;
    @BindView(R.id.receive_shang) ImageView mReceiveShang;
    @BindView(R.id.receive_close) ImageView mReceiveClose;
    @BindView(R.id.receive_header) ImageView mReceiveHeader;
    @BindView(R.id.receive_nick) TextView mReceiveNick;
    @BindView(R.id.receive_shangcontainer) RelativeLayout mReceiveShangcontainer;
    /**
     * Points at the latest instance. newInstance overwrites it, and dialogDismiss clears it only
     * for the matching dialog.
     */
    private static HnLuckyDialog sDialog;
    private ReceivedSockedBean mLuckyBean;
    private String mUid;
    /**
     * Set to true from the start of the animation until its end, so a second tap during the
     * animation returns early.
     */
    private boolean luckyAni_isOpen;
    private FragmentManager mFragmentManager;
    private HnLuckySuccessDialog mLuckySuccessDialog;
    private HnLuckyFailedDialog mLuckyFailedDialog;
    private String ownerId;
    /**
     * Created lazily and dropped when each run ends, so every open builds a fresh set with one
     * listener.
     */
    private AnimatorSet animatorSetHide;
    private boolean isClick;
    private Unbinder mUnbinder;

    public static HnLuckyDialog newInstance(ReceivedSockedBean luckyBean, String uid, String ownerId){
        Bundle bundle = new Bundle();
        bundle.putSerializable("lucky", luckyBean);
        bundle.putString("uid", uid);
        bundle.putString("ownerId", ownerId);
        sDialog = new HnLuckyDialog();
        sDialog.setArguments(bundle);
        return sDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity, because it is later used for requests and for the
        // follow-up dialogs' fragment manager.
        mActivity = (BaseActivity) getActivity();
        HNUtil.log(TAG, "走到oncreate方法中");
        Bundle bundle = getArguments();
        if(bundle != null){
            mLuckyBean = (ReceivedSockedBean) bundle.getSerializable("lucky");
            mUid = bundle.getString("uid");
            ownerId = bundle.getString("ownerId");
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View inflate = View.inflate(mActivity, R.layout.layout_receive_luckymoney, null);
        mUnbinder = ButterKnife.bind(this,inflate);
        Dialog dialog = new Dialog(mActivity,R.style.PXDialog);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        Window alertWindow = dialog.getWindow();
        alertWindow.setGravity(Gravity.CENTER);
        // Needs the views bound just above.
        setData();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        isClick = true;
        EventBus.getDefault().post(new LuckyClickEvent(isClick));
    }

    private void setData() {
        // Without a bean, the views keep their layout defaults.
        if(mLuckyBean != null){
            String SenderNick = mLuckyBean.getData().getFuser().getNick();
            String avatar = mLuckyBean.getData().getFuser().getAvatar();
            final String senderUrl;
            // An avatar value containing "http" is used as a full URL; anything else is treated as
            // a path on HnUrl.FILE_SERVER, so "a/b.png" becomes FILE_SERVER + "a/b.png".
            if(avatar.contains("http")){
                senderUrl = avatar;
            }else{
                senderUrl = HnUrl.FILE_SERVER + avatar;
            }
            mReceiveHeader.setImageURI(Uri.parse(senderUrl));
            // The nickname is followed by the localized receive-packet string.
            mReceiveNick.setText(SenderNick + HnUiUtils.getString(R.string.live_set_receive_luckymoney));
        }
    }

    @OnClick({R.id.receive_shang,R.id.receive_close})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.receive_shang:
                // Passes the bean restored in onCreate, which the animation's end listener later
                // uses for the request.
                LuckyMoneyDoAnima(mLuckyBean);
                break;
            case R.id.receive_close:
                dialogDismiss();
                break;
        }
    }

    /**
     * 领取红包动画
     * @param luckyMoney
     */
    private void LuckyMoneyDoAnima(final ReceivedSockedBean luckyMoney) {
        //动画进行中不重复处理
        if(luckyAni_isOpen){
            return;
        }
        // 上半部分上移动画
        ObjectAnimator translateOut = ObjectAnimator.ofFloat(mReceiveShangcontainer,"translationY",0f,-mReceiveShangcontainer.getHeight());
        //下半部分下移动画
        ObjectAnimator translateOut1 = ObjectAnimator.ofFloat(mReceiveXia,"translationY",0f,mReceiveXia.getHeight());

        // Both animators read their offsets at tap time. A top container 300 pixels high moves
        // from 0 to -300, while the bottom image moves down by its own height, so the halves part.
        if(animatorSetHide == null){
            animatorSetHide = new AnimatorSet();
        }
        //动画集合添加动画播放
        animatorSetHide.playTogether(translateOut,translateOut1);
        // Both halves move together over 500 ms.
        animatorSetHide.setDuration(500);
        animatorSetHide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                luckyAni_isOpen = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                luckyAni_isOpen = false;
                // Dismisses first so the result dialog does not stack on this one, then releases
                // the set and sends the request.
                dialogDismiss();
                //释放动画
                if(animatorSetHide != null){
                    animatorSetHide = null;
                }
                requestLuckyMoneyResult(luckyMoney);
            }
        });

        if(!luckyAni_isOpen){
            animatorSetHide.start();
        }
    }

    /**
     * 抢红包
     * @param luckyMoney
     */
    private void requestLuckyMoneyResult(ReceivedSockedBean luckyMoney) {
        // Sends the packet id as lmid and the uid given at creation as rid to the rob endpoint,
        // tagged with TAG.
        String id = luckyMoney.getData().getLuckMoeny().getId();
        RequestParam params = RequestParam.builder(mActivity);
        params.put("lmid", id);
        params.put("rid", mUid);
        CommonUtil.request(mActivity, "/app/1/robMoney", params, TAG, new HNResponseHandler<LuckyMoneyResultModel>(mActivity, LuckyMoneyResultModel.class) {

            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "抢红包失败，请稍后重试：" + msg);
                mLuckyFailedDialog = HnLuckyFailedDialog.newInstance(mLuckyBean, mUid, ownerId);
                mFragmentManager = mActivity.getSupportFragmentManager();
                mLuckyFailedDialog.show(mFragmentManager, "luckyFailed");
            }

            @Override
            public void hnSuccess(String response) {
                // Only a non-null payload opens the success dialog; a success reply without one
                // shows nothing.
                if(model.getD() != null){
                    LuckyMoneyResult mResult = model.getD();
                    //抢红包成功，显示结果弹窗
                    mLuckySuccessDialog = HnLuckySuccessDialog.newInstance(mResult);
                    mFragmentManager = mActivity.getSupportFragmentManager();
                    mLuckySuccessDialog.show(mFragmentManager, "luckySuccess");
                }
            }
        });
    }

    /**
     * 关闭本弹窗；静态引用指向本弹窗时一并清除
     */
    private void dialogDismiss() {
        dismiss();
        if(sDialog == this){
            sDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds once and nulls the unbinder, since a second unbind throws.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
