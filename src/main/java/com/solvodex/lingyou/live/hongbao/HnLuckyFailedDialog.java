/*
 * Tells the user that a red packet was missed, showing the sender's avatar and nickname, and lets
 * them open the grab details. HnLuckyDialog creates it after a failed rob request, passing the
 * same bean and ids through the arguments bundle. onCreate restores them before onCreateDialog
 * binds and fills the views. Tapping show-detail requests the detail list. On success, this dialog
 * closes and HnLuckyDetailDialog opens with the flag "failed", so it shows the failure text
 * instead of an amount.
 */
package com.solvodex.lingyou.live.hongbao;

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
import com.solvodex.lingyou.live.model.LuckyMoneyDetail;
import com.solvodex.lingyou.live.model.LuckyMoneyDetailModel;
import com.solvodex.lingyou.live.model.ReceivedSockedBean;
import com.solvodex.lingyou.live.utils.HNUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 红包抢光（没有抢到）
 */

public class HnLuckyFailedDialog extends AppCompatDialogFragment {

    private BaseActivity mActivity;
    private String TAG = "HnLuckyFailedDialog";

    @BindView(R.id.failed_nick) TextView mFailedNick;
    @BindView(R.id.failed_header) ImageView mFailedHeader;
    @BindView(R.id.failed_showdetail) TextView mFailedShowdetail;
    @BindView(R.id.failed_close) ImageView mFailedClose;
    @BindView(R.id.failed_root) RelativeLayout mFailedRoot;
    /**
     * Latest instance from newInstance. dialogDismiss clears it only when it still refers to this
     * dialog.
     */
    private static HnLuckyFailedDialog sDialog;
    private ReceivedSockedBean mLuckyBean;
    /**
     * Kept so the detail dialog opened from the response stays referenced after this one is
     * dismissed.
     */
    private HnLuckyDetailDialog mLuckyDetailDialog;
    private String mUid;
    private FragmentManager mFragmentManager;
    private String ownerId;
    private boolean isClick;
    private Unbinder mUnbinder;

    public static HnLuckyFailedDialog newInstance(ReceivedSockedBean luckyBean, String mUid, String ownerId){
        Bundle bundle = new Bundle();
        bundle.putSerializable("luckyBean", luckyBean);
        bundle.putString("uid", mUid);
        bundle.putString("ownerId", ownerId);
        sDialog = new HnLuckyFailedDialog();
        sDialog.setArguments(bundle);
        return sDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
        HNUtil.log(TAG, "走到oncreate方法中");
        Bundle bundle = getArguments();
        if(bundle != null){
            // The key "luckyBean" must match newInstance; HnLuckyDialog uses "lucky" for its own
            // bean.
            mLuckyBean = (ReceivedSockedBean) bundle.getSerializable("luckyBean");
            mUid = bundle.getString("uid");
            ownerId = bundle.getString("ownerId");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View inflate = View.inflate(mActivity, R.layout.layout_luckymoney_failed, null);
        mUnbinder = ButterKnife.bind(this,inflate);
        Dialog dialog = new Dialog(mActivity,R.style.PXDialog);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        Window alertWindow = dialog.getWindow();
        alertWindow.setGravity(Gravity.CENTER);

        setData();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        isClick = true;
        EventBus.getDefault().post(new LuckyClickEvent(isClick));
    }

    //给view赋值
    private void setData() {
        // Reads the bean without a null check, so it expects the arguments to carry a bean with
        // sender data.
        String SenderNick = mLuckyBean.getData().getFuser().getNick();
        String avatar = mLuckyBean.getData().getFuser().getAvatar();
        // The avatar is always treated as a path on HnUrl.FILE_SERVER.
        mFailedHeader.setImageURI(Uri.parse(HnUrl.FILE_SERVER + avatar));
        mFailedNick.setText(SenderNick + "发了一个红包");
    }

    @OnClick({R.id.failed_close,R.id.failed_showdetail})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.failed_close:
                dialogDismiss();
                break;
            case R.id.failed_showdetail:
                // The flag "failed" makes the detail dialog hide its amount block and show the
                // failure text.
                requestLuckyMoneyDetail(mLuckyBean.getData().getLuckMoeny().getId(), "failed");
                break;
        }
    }

    //请求领取红包详情
    private void requestLuckyMoneyDetail(String id, final String flag) {
        // Only the packet id is sent, as lmid.
        RequestParam params = RequestParam.builder(mActivity);
        params.put("lmid", id);
        CommonUtil.request(mActivity, "/app/1/getLuckMoney", params, TAG, new HNResponseHandler<LuckyMoneyDetailModel>(mActivity, LuckyMoneyDetailModel.class) {

            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "获取红包详情失败：" + msg);
            }

            @Override
            public void hnSuccess(String response) {
                // The list is taken from the response before this dialog closes. The detail dialog
                // reuses the uid and ownerId received here; there, ownerId picks whose amount is
                // shown under a success flag.
                List<LuckyMoneyDetail> list = model.getD();
                //关闭当前弹窗并显示红包详情
                dialogDismiss();
                mLuckyDetailDialog = HnLuckyDetailDialog.newInstance(list, flag, mUid, ownerId);
                mFragmentManager = mActivity.getSupportFragmentManager();
                mLuckyDetailDialog.show(mFragmentManager, "luckySuccess");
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
