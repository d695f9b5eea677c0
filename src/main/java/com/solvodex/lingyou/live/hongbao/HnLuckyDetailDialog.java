/*
 * Shows the list of red-packet grabs in a centered dialog fragment sized to 60% of the screen
 * height. newInstance packs the detail list, a flag and two ids into the arguments bundle, and
 * onCreate unpacks them. onCreateDialog then inflates and binds the layout and fills it through
 * setData, so the arguments must be restored before the dialog is built. With the flag "failed",
 * the amount block is hidden and a failure text is shown. Otherwise the amount grabbed by the
 * entry whose uid matches ownerId is displayed, and in both cases the list feeds the ListView.
 */
package com.solvodex.lingyou.live.hongbao;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.model.LuckyMoneyDetail;
import com.solvodex.lingyou.live.utils.HNUtil;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 红包详情列表
 */

public class HnLuckyDetailDialog extends AppCompatDialogFragment {

    private BaseActivity mActivity;
    private List<LuckyMoneyDetail> mList;
    private String mFlag;

    @BindView(R.id.tv_succ_or_failed) TextView mTvSuccOrFailed;
    @BindView(R.id.success_close) ImageView mSuccessClose;
    @BindView(R.id.success_coin) TextView mSuccessCoin;
    @BindView(R.id.success_container) LinearLayout mSuccessContainer;
    @BindView(R.id.failed) TextView mFailed;
    @BindView(R.id.success_listview) ListView mSuccessListview;
    /**
     * Holds the most recently created instance. Each newInstance call replaces it, and
     * dialogDismiss clears it only when it still points at the dialog being closed.
     */
    private static HnLuckyDetailDialog sDialog;
    private String mUid;
    private String ownerId;
    private boolean isClick;
    private Unbinder mUnbinder;

    /**
     * The list must be a Serializable List implementation, or the cast throws
     * ClassCastException.
     */
    public static HnLuckyDetailDialog newInstance(List<LuckyMoneyDetail> mList, String flag, String uid, String ownerId){
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) mList);
        bundle.putString("flag", flag);
        bundle.putString("uid", uid);
        bundle.putString("ownerId", ownerId);
        sDialog = new HnLuckyDetailDialog();
        sDialog.setArguments(bundle);
        return sDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a BaseActivity, which supplies the context for
        // inflation, the Dialog and the list adapter.
        mActivity = (BaseActivity) getActivity();
        HNUtil.log("ContentValues", "走到oncreate方法中");
        Bundle bundle = getArguments();
        if(bundle != null){
            mList = (List<LuckyMoneyDetail>) bundle.getSerializable("list");
            mFlag = bundle.getString("flag");
            mUid = bundle.getString("uid");
            ownerId = bundle.getString("ownerId");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View inflate = View.inflate(mActivity, R.layout.layout_luckymoney_success, null);
        mUnbinder = ButterKnife.bind(this,inflate);
        Dialog dialog = new Dialog(mActivity,R.style.PXDialog);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        Window alertWindow = dialog.getWindow();
        alertWindow.setGravity(Gravity.CENTER);
        //获取屏幕的高度
        int height = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        WindowManager.LayoutParams attributes = alertWindow.getAttributes();
        // The cast truncates the product, so a display 1920 pixels high gives a dialog 1152 pixels
        // high.
        attributes.height = (int) (height * 0.6);
        alertWindow.setAttributes(attributes);
        // Must run after ButterKnife.bind above, because setData writes into the bound views.
        setData();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        isClick = true;
        // Posts a LuckyClickEvent carrying true on every start, including a restart after the host
        // comes back to the foreground.
        EventBus.getDefault().post(new LuckyClickEvent(isClick));
    }

    //给view设置数据
    private void setData() {
        // Any flag other than the exact string "failed" takes the success branch. The visibility
        // checks only switch views that are not already in the wanted state.
        if(mFlag.equals("failed")){
            if (mSuccessContainer.getVisibility()==View.VISIBLE){
                mSuccessContainer.setVisibility(View.GONE);
            }
            if(mFailed.getVisibility() == View.GONE){
                mFailed.setVisibility(View.VISIBLE);
            }
        }else{//红包抢到
            // The scan does not stop at a match, so if several entries share ownerId the last
            // one's rob_money is shown. With no match, the coin text keeps its layout default.
            for (int i = 0; i < mList.size(); i++) {
                LuckyMoneyDetail detail = mList.get(i);
                if(detail.getUid().equals(ownerId)){
                    String num = detail.getRob_money();
                    mSuccessCoin.setText(num);
                }
            }
        }
        // The adapter is built in both branches, so the failed view still lists who grabbed the
        // packet.
        LuckyMoneyAdapter adapter = new LuckyMoneyAdapter(mActivity, mList);
        mSuccessListview.setAdapter(adapter);
    }

    @OnClick({R.id.success_close})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.success_close:
                dialogDismiss();
                break;
        }
    }

    private void dialogDismiss() {
        // 关闭本弹窗；静态引用指向本弹窗时一并清除
        dismiss();
        if(sDialog == this){
            sDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds once and then nulls the unbinder, because calling unbind a second time throws.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
