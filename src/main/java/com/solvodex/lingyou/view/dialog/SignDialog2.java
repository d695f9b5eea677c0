/*
 * Presents the daily sign-in dialog from a SignBean given through the fragment arguments: a streak
 * label, then the seven daily entries laid out as a row of four and a row of three. When a user id
 * exists, the receive button sends the sign-in request; without one, it opens WXEntryActivity from
 * the host activity and closes. On a reply with a body, the dialog closes and an AwardMessage
 * carrying the server's message is posted to the default EventBus. On failure or an empty body,
 * the error is logged and the button becomes usable again.
 */
package com.solvodex.lingyou.view.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.adapter.SignAdapter;
import com.solvodex.lingyou.adapter.SignAdapter2;
import com.solvodex.lingyou.bean.AwardMessage;
import com.solvodex.lingyou.bean.SignBean;
import com.solvodex.lingyou.bean.StartSignBean;
import com.solvodex.lingyou.live.view.RecycleViewDivider;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolUnit;
import com.solvodex.lingyou.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 签到dialog
 */
public class SignDialog2 extends AppCompatDialogFragment{
    // 微信登录
    public static final int GO_LOGIN = 110;
    /**
     * 每次 newInstance 都会改写它 (重建的实例不经过 newInstance), 所以关闭对话框都用各自实例的 dismiss()。
     */
    private static SignDialog2 sDialog;
    /**
     * Assigned only in onCreate from the "sign" argument; without arguments it stays null, and
     * onCreateDialog fails when it reads it.
     */
    private SignBean sign;
    /**
     * Per-instance lists given to the two adapters, filled in onCreateDialog from the bean's data
     * list.
     */
    private List<SignBean.ResultBean.DataBean> signListDatas=new ArrayList<>();
private List<SignBean.ResultBean.DataBean> signListDatas2=new ArrayList<>();

    /**
     * Always create the dialog here, since onCreate reads the bean back only from the "sign" key,
     * and the arguments survive re-creation of the fragment.
     */
    public static SignDialog2 newInstance(SignBean sign) {
        sDialog = new SignDialog2();
        Bundle args = new Bundle();
        args.putSerializable("sign",sign);
        sDialog.setArguments(args);
        return sDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
            sign = (SignBean) bundle.getSerializable("sign");
        }
    }

    /**
     * Width is screenWidth minus ToolUnit.dipToPx(getActivity(), 60). For example, with 1080 and a
     * converted value of 180 the width is 900, and the height is 1080 + 60 = 1140.
     */
    private void setDialogWidth(RelativeLayout relativeLayout) {
        // This cast only works when the panel's parent in home_sign is a LinearLayout, since the
        // parent decides the params type.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        layoutParams.width = MyApplication.screenWidth - ToolUnit.dipToPx(getActivity(), 60);
        // The 60 here is in raw pixels, with no dip conversion.
        layoutParams.height = MyApplication.screenWidth + 60;
        relativeLayout.setLayoutParams(layoutParams);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_sign, null);
        RelativeLayout relativeLayout=view.findViewById(R.id.signDialogLayout);
        setDialogWidth(relativeLayout);
        TextView tv_sign_days=view.findViewById(R.id.tv_sign_days);
        // A streak of 2 days gives "连续签到2天".
        tv_sign_days.setText("连续签到"+sign.getResult().getSignDays()+"天");
        ImageView close=view.findViewById(R.id.iv_signClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Any non-empty list is taken to hold at least seven entries: indexes 0–3 go to the
        // four-column row and 4–6 to the three-column row. An empty list shows empty grids.
        if(sign.getResult().getData().size()>0){
            signListDatas.add(sign.getResult().getData().get(0));
            signListDatas.add(sign.getResult().getData().get(1));
            signListDatas.add(sign.getResult().getData().get(2));
            signListDatas.add(sign.getResult().getData().get(3));
            signListDatas2.add(sign.getResult().getData().get(4));
            signListDatas2.add(sign.getResult().getData().get(5));
            signListDatas2.add(sign.getResult().getData().get(6));
        }
        SignAdapter signdAdapter=new SignAdapter(getActivity(),signListDatas);
        SignAdapter2 signdAdapter2=new SignAdapter2(getActivity(),signListDatas2);
		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        RecyclerView recyclerView2 = (RecyclerView) view.findViewById(R.id.recyclerView2);
        // The span counts, four here and three below, equal the number of entries in each row,
        // which keeps each row on one line.
        GridLayoutManager manager = new GridLayoutManager(getActivity(),4);
        recyclerView.addItemDecoration(new RecycleViewDivider(4, 0));
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(signdAdapter);
        signdAdapter.notifyDataSetChanged();
        GridLayoutManager manager2 = new GridLayoutManager(getActivity(),3);
        recyclerView2.addItemDecoration(new RecycleViewDivider(4, 0));
        recyclerView2.setLayoutManager(manager2);
        recyclerView2.setAdapter(signdAdapter2);
        signdAdapter2.notifyDataSetChanged();

        final Button receiveButton = (Button)view.findViewById(R.id.receiveButton);
        receiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Login is judged only by MyApplication.userId being non-empty; both null and ""
                // lead to the login screen.
                if (!TextUtils.isEmpty(MyApplication.userId)) {//已登录不用去登录,直接签到
                    // Disabled before the request so repeated taps send only one sign-in.
                    // 请求失败或返回数据为空时再启用, 用户可以重试。
                    receiveButton.setEnabled(false);
                    goReceive();
                } else {
                    Intent intent = new Intent(getActivity(), WXEntryActivity.class);  //直接跳转微信登录界面,不需弹框提示
                    // Because the activity starts the request, the result for GO_LOGIN (110) goes
                    // to the host activity, not to this fragment.
                    getActivity().startActivityForResult(intent, GO_LOGIN);
                    dismiss();
                }
            }
        });
        Dialog dialog = new Dialog(getActivity(), R.style.loading_dialog);
        dialog.setContentView(view);
        // Outside touches do not close the dialog; the close icon, the back key, the login path
        // and a successful reply do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        return dialog;
    }

    //--------------------------------------------签到--------------------------------------------

    public void goReceive() {
        Map<String, Object> params = new HashMap<>();
        // The "cmd" value tells the server which action to run; the user id is taken from
        // MyApplication at the moment of sending.
        params.put("cmd", "LOGIN_SIGN_IN");
        params.put("userId", MyApplication.userId);
        Call<StartSignBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).startSign(params);
        // The request runs asynchronously, and on Android Retrofit calls back on the main thread,
        // so the callbacks can update views directly.
        call.enqueue(new Callback<StartSignBean>() {
            @Override
            public void onResponse(Call<StartSignBean> call, Response<StartSignBean> response) {
                StartSignBean sign = response.body();
                // The body is null for non-2xx responses or an empty reply; the status code is
                // logged and the button is enabled for a retry.
                if (sign == null) {
                    ToolLog.e("返回签到数据错误:", String.valueOf(response.code()));
                    enableReceiveButton();
                    return;
                }
                // A non-null body is treated as success whatever it holds, and its retMsg is
                // handed to EventBus subscribers through the AwardMessage.
                dismiss();
                EventBus.getDefault().post(new AwardMessage(sign.getRetMsg()));
            }
            @Override
            public void onFailure(Call<StartSignBean> call, Throwable t) {
                ToolLog.e("返回签到数据错误:", t.getMessage());
                enableReceiveButton();
            }
        });
    }

    /**
     * Looks the button up again through getDialog() and skips the update when the dialog no longer
     * exists, as happens when a reply arrives after the fragment was dismissed.
     */
    private void enableReceiveButton() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.findViewById(R.id.receiveButton).setEnabled(true);
        }
    }

}
