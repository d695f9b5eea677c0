/*
 * Form for sending a red packet of coins to a recipient. newInstance packs the recipient id and
 * the balance into arguments, and onCreate reads them back and prepares a progress dialog.
 * onCreateDialog builds the form, and its confirm button validates the amount and count before
 * requestSendLuckyMoney posts them to the server. On success the fragment is dismissed and the
 * shared static reference is cleared; on error the message is shown and the form stays open.
 */
package com.solvodex.lingyou.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.SendLuckyMoneyModel;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.orhanobut.logger.Logger;

/**
 * 发红包表单。静态的 sDialog 存最近创建的实例; 关闭图标和发送成功的回调关闭各自所属的对话框。
 */
public class RedPacketDialog extends AppCompatDialogFragment {

    private static final String TAG = "RedPacketDialog";
    private static RedPacketDialog sDialog;
    private String mUid;
    private String mRedecoin;
    /**
     * Cast from the host activity in onCreate, so the host must be a BaseActivity.
     */
    private BaseActivity mActivity;
    /**
     * Created in onCreate but shown only when a request starts; each response callback dismisses
     * it.
     */
    private Dialog progressDialog;

    /**
     * 每次调用都把 sDialog 换成新建的实例。
     */
    public static RedPacketDialog newInstance(String uid, String redecoin) {
        sDialog = new RedPacketDialog();
        Bundle bundle = new Bundle();
        bundle.putString("mUid", uid);
        bundle.putString("mRedecoin", redecoin);
        sDialog.setArguments(bundle);
        return sDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mUid = arguments.getString("mUid");
            mRedecoin = arguments.getString("mRedecoin");
        }
        mActivity = (BaseActivity) getActivity();
        progressDialog = ProgressBarUtil.showDialog(getActivity(), R.string.progressMessage);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_send_luckymoney, null);
        ImageView close = (ImageView) view.findViewById(R.id.luckymoney_close);
        final EditText mMoney = (EditText) view.findViewById(R.id.luckymoney_money);
        final EditText mNumber = (EditText) view.findViewById(R.id.luckymoney_number);
        EditText text = (EditText) view.findViewById(R.id.luckymoney_notice);
        TextView ensure = (TextView) view.findViewById(R.id.luckymoney_ensure);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RedPacketDialog.this.dismiss();
                // The static reference is cleared only when this instance is closed through the
                // icon or by a successful send.
                sDialog = null;
            }
        });
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String moneyStr = mMoney.getText().toString().trim();
                String numberStr = mNumber.getText().toString().trim();
                // Checks run in order and stop at the first failure: amount present, count
                // present, amount at least 100, amount not less than count, and amount within
                // balance. For example, an amount of 150 with a count of 200 passes the 100 check
                // but is rejected because 150 is less than 200.
                if (TextUtils.isEmpty(moneyStr)) {
                    CommonUtil.ToastShow("请输入金额");
                } else if (TextUtils.isEmpty(numberStr)) {
                    CommonUtil.ToastShow("请输入数量");
                } else if (Long.parseLong(moneyStr) < 100) {
                    CommonUtil.ToastShow("最少100游币起送！");
                } else if (Long.parseLong(moneyStr) < Long.parseLong(numberStr)) {
                    HnToast.showToastShort("您的发送金额不能，小于红包个数");
                } else if (Double.parseDouble(moneyStr) > Double.parseDouble(mRedecoin)) {
                    CommonUtil.ToastShow("您的余额不足，请充值后再进行发红包操作！");
                } else {
                    requestSendLuckyMoney(moneyStr, numberStr);
                }
            }

        });
        Dialog dialog = new Dialog(getActivity(), R.style.loading_dialog);
        dialog.setContentView(view);
        // A touch outside the form does not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * 发送红包
     */
    private void requestSendLuckyMoney(String moneyStr, String numberStr) {
        final RequestParam params = RequestParam.builder(mActivity);
        // mUid is sent as the recipient id under the key "rid".
        params.put("rid", mUid);
        params.put("money", moneyStr);
        params.put("num", numberStr);
        progressDialog.show();
        // The handler parses replies as SendLuckyMoneyModel and routes them to hnErr or hnSuccess
        // below.
        CommonUtil.request(mActivity, "/app/1/sendLuckMoney", params, TAG,
                new HNResponseHandler<SendLuckyMoneyModel>(mActivity, SendLuckyMoneyModel.class) {
                    @Override
                    public void hnErr(int code, String msg) {
                        Logger.d("发送红包失败，请稍后重试：" + msg);
                        progressDialog.dismiss();
                        // The form stays open after an error, so the entered values can be edited
                        // and sent again.
                        HNUtil.alert(getActivity(), msg);
                    }

                    @Override
                    public void hnSuccess(String response) {
                        Logger.d("发送红包失败，请稍后重试：" + response);
                        CommonUtil.ToastShow("红包发送成功");
                        // Dismisses this fragment, clears the static reference, then hides the
                        // progress dialog.
                        RedPacketDialog.this.dismiss();
                        sDialog = null;
                        progressDialog.dismiss();
                    }
                });
    }
}
