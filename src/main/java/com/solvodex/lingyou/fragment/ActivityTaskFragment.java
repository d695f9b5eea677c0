/*
 * Shows the user's active tasks in a RecyclerView and lets them act on each one from its status
 * view. initData asks the server for task info and refills activityTaskList in place; the adapter
 * holds that same list, so a notify is all it needs to redraw. A tap on a row's status view either
 * opens another screen or claims the task's reward through getTaskReward. A successful claim
 * reloads the list and posts an AwardMessage on the default EventBus. The load callback uses the
 * adapter, so initView must have run before any response comes back.
 */
package com.solvodex.lingyou.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.UserInforActivity;
import com.solvodex.lingyou.adapter.ActivityTaskAdapter;
import com.solvodex.lingyou.base.BaseFragment;
import com.solvodex.lingyou.bean.AwardMessage;
import com.solvodex.lingyou.bean.TaskInfoBean;
import com.solvodex.lingyou.bean.TaskRewardBean;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.util.SpaceListItemDecoration;
import com.solvodex.lingyou.util.ToolLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityTaskFragment extends BaseFragment {

    private ActivityTaskAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * One list instance, shared by the adapter and both network callbacks; it is cleared and
     * refilled, never replaced, so the adapter always sees current data.
     */
    private ArrayList<TaskInfoBean.ResultBean.ActiveTaskBean> activityTaskList = new ArrayList<>();


    public static ActivityTaskFragment newInstance() {
        ActivityTaskFragment fragment=new ActivityTaskFragment();
        return fragment;
    }

    /**
     * Disables the tapped view while the claim is pending so repeat taps cannot send duplicate
     * claims; both callbacks turn it back on, whatever the outcome.
     */
    public  void getTaskReward(String userTaskId, View view) {
        view.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "GET_TASK_AWARD");
        params.put("userTaskId", userTaskId);
        Call<TaskRewardBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).getTaskReward(params);
        call.enqueue(new Callback<TaskRewardBean>() {
            @Override
            public void onResponse(Call<TaskRewardBean> call, Response<TaskRewardBean> response) {
                view.setEnabled(true);
               TaskRewardBean task= response.body();
                   // A claim counts as successful only when the body is non-null and retCode is
                   // the string "0"; any other reply just re-enables the view.
                   if (task != null && "0".equals(task.getRetCode())) {
                       // Reloads so the claimed task's status is redrawn from the server's data.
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
        return R.layout.fragment_activitytask;
    }

    @Override
    public void initParams(Bundle params) {

    }

    @Override
    public void initView(View view) {
        // The adapter is built over activityTaskList itself, not a copy of it.
        adapter = new ActivityTaskAdapter(getActivity(), activityTaskList);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Only taps on the tv_status child are handled; taps elsewhere in the row do
                // nothing.
                if (view.getId() == R.id.tv_status) {
                    TaskInfoBean.ResultBean.ActiveTaskBean bean = activityTaskList.get(position);
                    // Status 2 acts according to the task type and status 0 claims the reward; any
                    // other status is ignored. Of the listed types only 23 does anything (it opens
                    // UserInforActivity), and types 21, 22 or any unlisted type leave the tap
                    // without effect.
                    if (bean.getStatus() == 2) {
                        int type = bean.getTaskType();
                        switch (type) {
                            case 21:
                                break;
                            case 22:

                                break;
                            case 23:
                            Intent intent=new Intent(getActivity(), UserInforActivity.class);
                            getActivity().startActivity(intent);
                                break;
                        }
                    } else if (bean.getStatus() == 0) {
                        String userTaskId = bean.getUserTaskId();
                        // Passes the tapped status view so getTaskReward can disable it while the
                        // request runs.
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
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void doBusiness(Context mContext) {
        // First load of the list for this fragment.
        initData();
    }



    /**
     * Sends GET_TASK_INFO with MyApplication.userId and replaces the shown list with the result's
     * active tasks.
     */
    public void initData(){
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "GET_TASK_INFO");
        params.put("userId", MyApplication.userId);
        Call<TaskInfoBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).getTaskInfo(params);
        call.enqueue(new Callback<TaskInfoBean>() {
            @Override
            public void onResponse(Call<TaskInfoBean> call, Response<TaskInfoBean> response) {
               TaskInfoBean task = response.body();
               // A null body leaves the list and the screen exactly as they were.
               if (task == null) return;
               // Cleared before refilling, so an empty active-task list from the server empties
               // the screen; the size check only skips an empty addAll.
               activityTaskList.clear();
                if (task.getResult().getActiveTask().size()>0){
                    activityTaskList.addAll(task.getResult().getActiveTask());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<TaskInfoBean> call, Throwable t) {
                // On failure the error is logged and the old list stays on screen.
                ToolLog.e("返回任务奖励错误:", t.getMessage());
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
