/*
 * Shows the signed-in user's volunteer service hours, profile and registered events, and sends
 * taps on its controls to related screens. Each onResume first picks one of two view sets,
 * depending on whether MyApplication.volunteerID is empty. It then starts two independent Retrofit
 * requests, one for the profile and one for the event list, whose callbacks fill the views. Event
 * results are copied into mDatas, the list handed to VolunteerCenterAdapter. initRefreshView must
 * therefore have created the adapter before any event response is processed. Item taps and the
 * HandClick dispatcher open the detail, bind, event-list, service-time and registration screens.
 */
package com.solvodex.lingyou.volunteer.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.WebViewActivity2;
import com.solvodex.lingyou.bean.EventBean;
import com.solvodex.lingyou.bean.EventModel;
import com.solvodex.lingyou.bean.VolunteerProfileBean;
import com.solvodex.lingyou.bean.VolunteerProfileModel;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.network.CustomNetWorkService;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.util.AdapterUtil;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.view.circle.CircularImageView;
import com.solvodex.lingyou.volunteer.adapter.VolunteerCenterAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VolunteerCenterActivity extends BaseActivity {
    @BindView(R.id.tv_volunteer_center_server_time)
    TextView mServerTime;
    @BindView(R.id.tv_volunteer_center_score)
    TextView mScore;
    @BindView(R.id.civ_volunteer_center_head_portrait)
    CircularImageView mVolunteerHeadPortrait;
    @BindView(R.id.rl_volunteer_center_head_portrait_container)
    RelativeLayout mVolunteerHeadPortraitContainer;
    @BindView(R.id.rl_volunteer_center_head_portrait_unbound)
    RelativeLayout mVolunteerHeadPortraitUnboundContainer;
    @BindView(R.id.tv_volunteer_center_volunteer_name)
    TextView mVolunteerName;
    @BindView(R.id.tv_volunteer_center_volunteer_account)
    TextView mVolunteerAccount;
    @BindView(R.id.ll_volunteer_center_volunteer_infor)
    LinearLayout mVolunteerinfor;
    @BindView(R.id.tv_volunteer_center_bind_volunteer_account)
    TextView mBindVolunteerAccount;
    @BindView(R.id.tv_volunteer_center_my_event)
    TextView mMyEvent;
    @BindView(R.id.tv_volunteer_center_register)
    TextView mRegisterVolunteer;
    @BindView(R.id.tv_volunteer_center_unregister_copywriting)
    TextView mUnRegisterVolunteerCopywriting;
    @BindView(R.id.tv_volunteer_center_organization)
    TextView mVolunteerOrganization;

    @BindView(R.id.ll_volunteer_center_buttom_layout)
    LinearLayout mButtomLayout;



    @BindView(R.id.rvl_volunteer_center_my_event_list)
    RecyclerView mRecyclerView;
    /**
     * Created only in initRefreshView; processMyEventListData calls it without a null check, so it
     * must exist before the first event response.
     */
    private VolunteerCenterAdapter mVolunteerCenterAdapter;
    /**
     * Never reassigned, only cleared and refilled, so this same instance stays the one given to
     * the adapter's constructor. Item positions from the list index into it.
     */
    private List<EventBean> mDatas = new ArrayList<>();
    /**
     * Inflated lazily on the first empty result and then kept, so the adapter gets its empty view
     * at most once per activity instance.
     */
    private View mEmptyView;


    @Override
    public int getContextViewId() {
        return R.layout.activity_volunteer_center;

    }

    @Override
    public void getInitView() {

        initRefreshView();

    }

    @Override
    public void getInitData() {

    }

    /**
     * Runs every time the screen comes back to the foreground, including on return from any screen
     * HandClick opens, so the layout mode and both requests are redone then. The two callbacks may
     * arrive in either order; neither depends on the other.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showVolunteerViewById();
        getVolunteerProfile();
        getMyEventList();
    }


    /**
     * Asks only for the first page of 10 registrations; nothing in this class requests later
     * pages.
     */
    private void getMyEventList() {
        //获取传递给服务器的数据
        HashMap<String, Object> params = new HashMap<>();

        params.put("cmd", "GET_PROGRAM_REG");
        params.put("userId", MyApplication.userId);

        params.put("pageNo", 1);
        params.put("pageSize", 10);


        CustomNetWorkService apiService = DataEngine.getServiceApiByClass(CustomNetWorkService.class);
        Call<EventModel> playItemsCall = apiService.getMyEventList(params);
        // The call runs asynchronously. On failure nothing is changed, so the list keeps what it
        // showed before.
        playItemsCall.enqueue(new Callback<EventModel>() {
            @Override
            public void onResponse(Call<EventModel> call, Response<EventModel> response) {
                // body() is null for a non-successful HTTP response; processMyEventListData treats
                // that like a rejected result.
                EventModel eventModel = response.body();
                processMyEventListData(eventModel);
            }

            @Override
            public void onFailure(Call<EventModel> call, Throwable t) {

            }
        });
    }

    /**
     * Accepts a result only when retCode is 0 and the result list is non-null. Any other response
     * leaves mDatas and the screen untouched.
     */
    private void processMyEventListData(EventModel eventModel) {
        if (eventModel != null && eventModel.getRetCode() == 0 && eventModel.getResult() != null) {
            //设置空视图
            if (eventModel.getResult().size() == 0) {
                if (mEmptyView == null) {
                    mEmptyView = mActivity.getLayoutInflater().inflate(R.layout.empty_data_layout, (ViewGroup) mRecyclerView.getParent(), false);
                    mVolunteerCenterAdapter.setEmptyView(mEmptyView);
                }
            }

            // The list is replaced rather than appended to, so repeated onResume calls do not
            // duplicate events. For example, 3 old items followed by a response of 2 leaves
            // exactly 2.
            mDatas.clear();
            mDatas.addAll(eventModel.getResult());
            mVolunteerCenterAdapter.notifyDataSetChanged();

        }
    }


    private void getVolunteerProfile() {

        //获取传递给服务器的数据
        HashMap<String, Object> params = new HashMap<>();

        params.put("cmd", "GET_VOLUNTEER_PROFILE");
        params.put("userId", MyApplication.userId);
        CustomNetWorkService apiService = DataEngine.getServiceApiByClass(CustomNetWorkService.class);
        Call<VolunteerProfileModel> playItemsCall = apiService.getVolunteerProfile(params);
        playItemsCall.enqueue(new Callback<VolunteerProfileModel>() {
            @Override
            public void onResponse(Call<VolunteerProfileModel> call, Response<VolunteerProfileModel> response) {
                VolunteerProfileModel volunteerProfileModel = response.body();
                processData(volunteerProfileModel);
            }

            @Override
            public void onFailure(Call<VolunteerProfileModel> call, Throwable t) {

            }
        });
    }

    /**
     * Applies a profile only when retCode is 0 and the result is non-null. Service hours are
     * always written, with an empty value shown as "0". Name, number, group and photo are filled
     * only when volunteerID is non-empty, matching the view set showVolunteerViewById made
     * visible.
     */
    private void processData(VolunteerProfileModel volunteerProfileModel) {
        if (volunteerProfileModel != null && volunteerProfileModel.getRetCode() == 0 && volunteerProfileModel.getResult() != null) {
            VolunteerProfileBean volunteerProfileBean = volunteerProfileModel.getResult();

            mServerTime.setText(TextUtils.isEmpty(volunteerProfileBean.getServiceHours()) ? "0" : volunteerProfileBean.getServiceHours());

            if (!(TextUtils.isEmpty(MyApplication.volunteerID))) {
                mVolunteerName.setText(volunteerProfileBean.getLastName());
                mVolunteerAccount.setText(volunteerProfileBean.getVolunteerNumber());
                mVolunteerOrganization.setText(volunteerProfileBean.getGroupName());
                // The stored photo value is first passed through AdapterUtil.getHttpUrl before
                // Glide loads it into the circular head portrait.
                ToolImage.glideDisplayLogoImage(mActivity, AdapterUtil.getHttpUrl(volunteerProfileBean.getVolunteerPhoto()), mVolunteerHeadPortrait);


            }

        }
    }

    /**
     * Toggles two mutually exclusive view sets. Both branches set the same eight views, so calling
     * this repeatedly, as onResume does, always leaves a consistent layout whichever branch ran
     * before.
     */
    private void showVolunteerViewById() {
        if (!(TextUtils.isEmpty(MyApplication.volunteerID))) {
            mVolunteerinfor.setVisibility(View.VISIBLE);
            mBindVolunteerAccount.setVisibility(View.GONE);
            mVolunteerHeadPortraitContainer.setVisibility(View.VISIBLE);
            mVolunteerHeadPortraitUnboundContainer.setVisibility(View.GONE);

            mRegisterVolunteer.setVisibility(View.GONE);
            mUnRegisterVolunteerCopywriting.setVisibility(View.GONE);
            mVolunteerOrganization.setVisibility(View.VISIBLE);

            mButtomLayout.setVisibility(View.GONE);
        } else {

            mVolunteerOrganization.setVisibility(View.GONE);

            mUnRegisterVolunteerCopywriting.setVisibility(View.VISIBLE);
            mRegisterVolunteer.setVisibility(View.VISIBLE);

            mVolunteerinfor.setVisibility(View.GONE);
            mBindVolunteerAccount.setVisibility(View.VISIBLE);
            mVolunteerHeadPortraitContainer.setVisibility(View.GONE);
            mVolunteerHeadPortraitUnboundContainer.setVisibility(View.VISIBLE);

            mButtomLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Builds a horizontally scrolling list whose adapter is backed by mDatas.
     */
    private void initRefreshView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mVolunteerCenterAdapter = new VolunteerCenterAdapter(this, mDatas);
        mRecyclerView.setAdapter(mVolunteerCenterAdapter);

        // Item taps go to goToEventInfoActivity with the adapter position; child-view clicks are
        // ignored.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                goToEventInfoActivity(position);
            }

            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    /**
     * The position indexes mDatas directly. The program ID is turned into a String through
     * concatenation with "" before being sent under ApplyInfoActivity.APPLY_INFO.
     */
    private void goToEventInfoActivity(int position) {
        Intent intent = new Intent(VolunteerCenterActivity.this, ApplyInfoActivity.class);//项目活动信息
        intent.putExtra(ApplyInfoActivity.APPLY_INFO, "" + mDatas.get(position).getProgramID());
        startActivity(intent);
    }


    /**
     * Single dispatcher for every click target bound in the activity's layout; each case starts a
     * screen, except back, which finishes this one.
     */
    @OnClick({R.id.iv_volunteer_center_back, R.id.ll_volunteer_center_server_time, R.id.tv_volunteer_center_bind_volunteer_account, R.id.tv_volunteer_center_my_event, R.id.tv_volunteer_center_register, R.id.ll_volunteer_center_score, R.id.rl_volunteer_center_head_portrait_unbound})
    public void HandClick(View view) {
        switch (view.getId()) {
            case R.id.iv_volunteer_center_back:
                finish();
                break;
            case R.id.ll_volunteer_center_server_time: {
                Intent intent = new Intent(VolunteerCenterActivity.this, ServiceTimeSubsidiaryActivity.class);
                startActivity(intent);
                break;
            }

            // Falls through on purpose, so tapping the unbound head portrait and tapping the bind
            // text both open VolunteerBindActivity.
            case R.id.rl_volunteer_center_head_portrait_unbound:

            case R.id.tv_volunteer_center_bind_volunteer_account:
                Intent volunteerBind = new Intent(VolunteerCenterActivity.this, VolunteerBindActivity.class);//绑定志愿者账号界面
                startActivity(volunteerBind);
                break;

            case R.id.tv_volunteer_center_my_event: {
                Intent volunteerlist = new Intent(VolunteerCenterActivity.this, MyActivityListActivity.class);//我的活动
                startActivity(volunteerlist);
                break;
            }

            case R.id.tv_volunteer_center_register: {
                Intent register = new Intent(mActivity, WebViewActivity2.class);//注册志愿者
                register.putExtra("url", "http://volunteer-portal.example/Default.aspx?_c=Register");
                startActivity(register);
                // The transition is set immediately after startActivity, as Android requires for
                // overridePendingTransition to affect that launch.
                mActivity.overridePendingTransition(R.anim.slide_in_right2, R.anim.slide_out_left2);
                break;
            }
        }
    }
}
