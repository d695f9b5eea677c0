/*
 * Shows the user's daily tasks with a sign-in header and runs the action each task asks for.
 * doBusiness stores the context, creates the progress dialog and calls initData. initData fetches
 * the task info, refills dayTaskList in place and rebuilds the header from the sign title and sign
 * state. A tap on a row's status view either claims a reward (getTaskReward, which reloads on
 * success and posts an AwardMessage) or starts the task's action by type. That action may be a
 * broadcast, a new screen, or the live-start check in jumpToLive. jumpToLive checks connectivity,
 * asks the server whether the user may go live, and then checks whether the current network is
 * allowed before opening StartLiveActivity.
 */
package com.solvodex.lingyou.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hyphenate.util.NetUtils;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.BeCameGuideActivity;
import com.solvodex.lingyou.adapter.DayTaskAdapter;
import com.solvodex.lingyou.base.BaseFragment;
import com.solvodex.lingyou.base.Operation;
import com.solvodex.lingyou.bean.AwardMessage;
import com.solvodex.lingyou.bean.SignBean;
import com.solvodex.lingyou.bean.TaskInfoBean;
import com.solvodex.lingyou.bean.TaskRewardBean;
import com.solvodex.lingyou.configuration.Configuration;
import com.solvodex.lingyou.dialog.Use4GDialog;
import com.solvodex.lingyou.live.StartLiveActivity;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.OnRequestErrCallBack;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.CanLive;
import com.solvodex.lingyou.live.model.CanLiveModel;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.recorder.RecoderVideoActivity;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SpaceListItemDecoration;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolNetwork;
import com.solvodex.lingyou.util.ToolToast;
import com.solvodex.lingyou.view.dialog.SignDialog2;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Passed as the error callback to HNResponseHandler in jumpToLive; both of its callbacks are left
 * empty here.
 */
public class TodayTaskFragment extends BaseFragment implements OnRequestErrCallBack {

    private DayTaskAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Shared with the adapter and refilled in place by initData, so a notify is enough to redraw.
     */
    private ArrayList<TaskInfoBean.ResultBean.DayTaskBean> dayTaskList = new ArrayList<>();
    /**
     * Created in doBusiness; initData shows it on every call, so initData needs doBusiness to have
     * run first.
     */
    private Dialog progressDialog;
    /**
     * These belong to the header row, not to the task rows; each load with tasks inflates a new
     * header and points them at it.
     */
    private TextView tv_title, tv_status;
    private View headerView;
    /**
     * Set in doBusiness; jumpToLive, showDialog and the network checks all use it.
     */
    private Context mContext;
    /**
     * Built on first need and reused for every later 4G prompt.
     */
    private Use4GDialog mShowDialog;
    private ToolNetwork network;

    public static TodayTaskFragment newInstance() {
        TodayTaskFragment fragment = new TodayTaskFragment();
        return fragment;
    }

    /**
     * Disables the tapped view until the claim finishes. A body with retCode "0" counts as
     * success: the list reloads and an AwardMessage with the server's message goes out on the
     * default EventBus.
     */
    public void getTaskReward(String userTaskId, View view) {
        view.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "GET_TASK_AWARD");
        params.put("userTaskId", userTaskId);
        Call<TaskRewardBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).getTaskReward(params);
        call.enqueue(new retrofit2.Callback<TaskRewardBean>() {
            @Override
            public void onResponse(Call<TaskRewardBean> call, Response<TaskRewardBean> response) {
                // Re-enabled on every response, successful or not.
                view.setEnabled(true);
                TaskRewardBean task = response.body();
                if (task != null && "0".equals(task.getRetCode())) {
                    initData();
                    EventBus.getDefault().post(new AwardMessage(task.getRetMsg()));
                }
            }

            @Override
            public void onFailure(Call<TaskRewardBean> call, Throwable t) {
                ToolLog.e("返回任务奖励错误:", t.getMessage());
                view.setEnabled(true);
            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_todaytask;
    }

    @Override
    public void initParams(Bundle params) {
    }


    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Only the tv_status child reacts; other taps in the row are ignored.
                if (view.getId() == R.id.tv_status) {
                    TaskInfoBean.ResultBean.DayTaskBean bean = dayTaskList.get(position);
                    // Status 2 runs the task's action and status 0 claims its reward; other
                    // statuses do nothing. By type: 11 runs the live check and keeps this screen
                    // open. 12 opens RecoderVideoActivity and then finishes the host activity. 13,
                    // 14/16 and 15 send a broadcast with the actions "toLive", "toCommunity" and
                    // "toTrip" and finish the host activity. Any other type does nothing.
                    if (bean.getStatus() == 2) {
                        // Used only by the broadcast branches; each sets its own action before
                        // sending.
                        Intent intent = new Intent();
                        int type = bean.getTaskType();
                        if (type == 11) {
                            jumpToLive();
                        } else if (type == 13) {
                            intent.setAction("toLive");
                            getActivity().sendBroadcast(intent);
                            getActivity().finish();
                        } else if (type == 12) {
                            Intent intent2 = new Intent(getActivity(), RecoderVideoActivity.class);
                            startActivity(intent2);
                            getActivity().finish();
                        } else if (type == 16 || type == 14) {
                            intent.setAction("toCommunity");
                            getActivity().sendBroadcast(intent);
                            getActivity().finish();
                        } else if (type == 15) {
                            intent.setAction("toTrip");
                            getActivity().sendBroadcast(intent);
                            getActivity().finish();
                        }
                    } else if (bean.getStatus() == 0) {
                        String userTaskId = bean.getUserTaskId();
                        getTaskReward(userTaskId, view);
                    }

                }
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SpaceListItemDecoration(2));

        // The adapter wraps dayTaskList and starts empty; the header is added later by initData.
        adapter = new DayTaskAdapter(getActivity(), dayTaskList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 跳转直播
     */
    private void jumpToLive() {
        // 网络不可用
        if (!CommonUtil.checkConnectionOk(mContext)) {
            // With no connection the user gets a toast and no request is sent.
            ToolToast.showLong("无网络服务,请检查您的网络！");
        } else {
            RequestParam param = RequestParam.builder(mContext);
            // Calls the couldStartLive endpoint; the handler parses the reply into CanLiveModel
            // and reports request errors back to this fragment.
            CommonUtil.request(mContext, "/app/1/couldStartLive", param, TAG,
                    new HNResponseHandler<CanLiveModel>(this, CanLiveModel.class) {
                        @Override
                        public void hnSuccess(String response) {
                            // A reply without a payload ends here with no feedback to the user.
                            CanLive couleLive = model.getD();
                            if (couleLive != null) {
                                Logger.d("检测是否可以直播成功 " + couleLive.isCouldStartLive());
                                int isanchor = couleLive.getIsanchor();
          /*
            0  未申请
               弹出认证提示
            1  审核成功
               开启直播页面
            2  审核中
               显示"正在审核中"
            其他
               弹出认证提示
           */
                                switch (isanchor) {
                                    case 0:
                                        showDialog();
                                        break;
                                    case 1:
                                        // If 4G use is allowed, or the current network type is
                                        // "WIFI", the user goes straight to the live screen;
                                        // otherwise the network type is checked again through
                                        // ToolNetwork.
                                        if(Configuration.allowUse4G ||"WIFI".equals(NetUtils.getNetworkType(mContext))){
                                            jumpToBeforeLive();
                                        }else {
                                            //网络类型的判断
                                            network = ToolNetwork.getInstance().init(mContext);
                                            String type=network.getNetworkType();
                                            // An empty type from ToolNetwork means no usable
                                            // network, so the user gets a toast and stops here.
                                            if("".equals(type)){
                                                Toast.makeText(mContext, "请检查您的网络设置", Toast.LENGTH_SHORT).show();
                                            }else{
                                                // The dialog is created once; the click listener is
                                                // set again on every show, and its button proceeds
                                                // to StartLiveActivity.
                                                if (mShowDialog==null){
                                                    mShowDialog = new Use4GDialog(getActivity());
                                                }
                                                mShowDialog.showDialog();
                                                mShowDialog.setmBtnClick(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        jumpToBeforeLive();
                                                    }
                                                });
                                            }
                                        }

                                        break;
                                    case 2:
                                        HnToast.showToastShort(HnUiUtils.getString(R.string.main_certification_audit_wait));
                                        break;
                                    default:
                                        showDialog();
                                        break;
                                }
                            }

                        }

                        @Override
                        public void hnErr(int errCode, String msg) {
                            // Any request error is handled like "not applied": the certification
                            // prompt appears.
                            showDialog();
                            HNUtil.log(TAG, "检测是否可以直播失败");
                        }
                    });
        }
    }

    /**
     * The positive button forwards to BeCameGuideActivity through Operation with the argument 1;
     * the negative button has no listener, so it only closes the dialog.
     */
    private void showDialog() {
        new AlertDialog.Builder(mContext)
                .setTitle("认证")
                .setMessage("认证为领游服务者才有直播权限哦")
                .setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Operation guideOper = new Operation(getActivity());
                        guideOper.forward(BeCameGuideActivity.class, 1);
                    }
                })
                .setNegativeButton("知道了", null)
                .show();
    }

    /**
     * Opens StartLiveActivity; reached only after the eligibility and network checks in
     * jumpToLive.
     */
    private void jumpToBeforeLive() {
        Intent intent = new Intent(mContext, StartLiveActivity.class);
        startActivity(intent);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Stored first, because every later step here and in the click handlers reads mContext.
        this.mContext = mContext;
        // Made once; every initData call shows and dismisses this same dialog.
        progressDialog = ProgressBarUtil.showDialog(mContext, R.string.progressMessage);
        initData();
    }

    public void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "GET_TASK_INFO");
        params.put("userId", MyApplication.userId);
        // Shown before the request is queued; both callbacks dismiss it.
        progressDialog.show();
        Call<TaskInfoBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).getTaskInfo(params);
        call.enqueue(new retrofit2.Callback<TaskInfoBean>() {
            @Override
            public void onResponse(Call<TaskInfoBean> call, Response<TaskInfoBean> response) {
                TaskInfoBean task = response.body();
                // Cleared before the body is read. Any exception while reading it is caught below
                // and logged, which leaves the list empty.
                dayTaskList.clear();
                try {
                    // The header is rebuilt only when there is at least one daily task. With none,
                    // no header is built or removed, so one from an earlier load stays in place.
                    if (task.getResult().getDayTask().size() > 0) {
                        dayTaskList.addAll(task.getResult().getDayTask());
                        headerView = View.inflate(getActivity(), R.layout.daytask_header, null);
                        tv_title = (TextView) headerView.findViewById(R.id.tv_title);
                        tv_status = (TextView) headerView.findViewById(R.id.tv_status);
                        String title = task.getResult().getSignTitle();

                        tv_title.setText(title);

                        // If isSign is 1, the header shows only the signed text and has no click
                        // handler. Otherwise it is styled as a button, and a tap fetches the sign
                        // info.
                        if (task.getResult().getIsSign() == 1) {
                            tv_status.setText("已签到");
                        } else {
                            tv_status.setText("签到");
                            tv_status.setTextColor(getActivity().getResources().getColor(R.color.white));
                            tv_status.setBackgroundResource(R.drawable.btn_state_select_bg);
                            tv_status.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initSignInfo();
                                }
                            });
                        }
                        // Removes the old header before adding the new one, so repeated loads
                        // never stack headers.
                        adapter.removeAllHeaderView();
                        adapter.addHeaderView(headerView);
                    }

                } catch (Exception e) {
                    ToolLog.e(e.getMessage());
                }
                // Runs after the try block even when parsing failed, so the list redraws and the
                // progress dialog always closes.
                adapter.notifyDataSetChanged();
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<TaskInfoBean> call, Throwable t) {
                // On failure the list keeps its old contents and only the dialog closes.
                ToolLog.e("返回任务奖励错误:", t.getMessage());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Sends GET_SIGN_INFO for MyApplication.userId and shows SignDialog2 under the tag "sign" only
     * when the body is non-null and its visibled flag is 1.
     */
    public void initSignInfo() {

        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "GET_SIGN_INFO");
        params.put("userId", MyApplication.userId);
        Call<SignBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).getSignInfo(params);
        call.enqueue(new retrofit2.Callback<SignBean>() {
            @Override
            public void onResponse(Call<SignBean> call, Response<SignBean> response) {
                SignBean sign = response.body();
                if (sign != null && sign.getResult().getVisibled() == 1) {
                    SignDialog2.newInstance(sign).show(getActivity().getSupportFragmentManager(), "sign");
                }

            }

            @Override
            public void onFailure(Call<SignBean> call, Throwable t) {
                ToolLog.e("返回签到数据错误:", t.getMessage());
            }
        });
    }

    /**
     * Turns the header into its signed state without a reload. tv_status must already point at a
     * header, which takes a load that returned at least one daily task.
     */
    public void updateStatus() {
        tv_status.setText("已签到");
        tv_status.setTextColor(getActivity().getResources().getColor(R.color.gray_font_color));
        tv_status.setBackgroundResource(R.color.white);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void loginErr(int errCode, String msg) {

    }

    @Override
    public void costErr(int errCode, String msg) {

    }
}
