/*
 * Fetches the members registered for one volunteer program and shows them in a vertical list.
 * Tapping a member opens a dialog of swipeable stacked cards that starts at that member, where
 * each card can follow the member or open a private chat. Data flows from loadData through
 * processData into mDatas, which backs the list. mCardDatas holds the same MemberBean objects
 * rotated and reversed for the card stack. processData relies on initRefreshView having already
 * created mEventCrewAdapter, and the card dialog uses the card adapter that processData creates.
 */
package com.solvodex.lingyou.volunteer.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hyphenate.util.DensityUtil;
import com.mcxtzhang.layoutmanager.swipecard.CardConfig;
import com.mcxtzhang.layoutmanager.swipecard.OverLayCardLayoutManager;
import com.mcxtzhang.layoutmanager.swipecard.RenRenCallback;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.MemberBean;
import com.solvodex.lingyou.bean.MemberModel;
import com.solvodex.lingyou.hux.ui.ChatActivity;
import com.solvodex.lingyou.hux.ui.ChatActivity2;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.http.BaseResponseModel;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.network.CustomNetWorkService;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.view.recylerview.CustomDividerItemDecoration;
import com.solvodex.lingyou.view.swipecardview.SwipeCardLayoutManager;
import com.solvodex.lingyou.volunteer.adapter.EventCrewAdapter;
import com.solvodex.lingyou.volunteer.adapter.EventCrewCardViewAdapter;
import com.qd.recorder.utils.ToolSaveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class EventCrewActivity extends BaseActivity {

    /**
     * Intent extra key for the program id; getInitData reads it, and it is then sent as programID
     * to the server and to the group chat screen.
     */
    public static final String PROGRAMID = "program_id";

    @BindView(R.id.rv_event_crew_recyclerview)
    RecyclerView mRecyclerview;

    @BindView(R.id.rv_event_crew_recyclerview_card)
    RecyclerView mRecyclerviewCardView;

    @BindView(R.id.rl_event_crew_card_view)
    RelativeLayout mCardViewContainer;

    private SwipeCardLayoutManager mSwipeCardLayoutManager;

    private EventCrewAdapter mEventCrewAdapter;

    private EventCrewCardViewAdapter mEventCrewCardViewAdapter;

    /**
     * Members in server order; this list backs mEventCrewAdapter and gives the positions used by
     * list clicks.
     */
    private ArrayList<MemberBean> mDatas = new ArrayList<>();

    /**
     * Card stack order: a rotated, reversed copy of mDatas holding the same MemberBean objects, so
     * marking a member followed here also changes it in mDatas.
     */
    private ArrayList<MemberBean> mCardDatas = new ArrayList<>();

    private Dialog mProgressDialog;

    /**
     * Taken from the first member's emGroupId; it stays null while no members have been loaded.
     */
    private String mGroupID;

    private String mProgramID;

    /**
     * Created on the first card-dialog request and reused after that, so its window setup runs
     * only once.
     */
    private AlertDialog mEventCrewCardDialog;

    private RecyclerView mDialogRecyclerView;

    @Override
    public int getContextViewId() {
        return R.layout.activity_event_crew;
    }

    @Override
    public void getInitView() {
        initRefreshView();
    }

    @Override
    public void getInitData() {
        // A missing extra leaves mProgramID null, and the request is then sent with a null
        // programID.
        mProgramID = getIntent().getStringExtra(PROGRAMID);
        getData();
    }

    private void getData() {
        // The progress dialog is built once and shown again on later loads.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressBarUtil.showDialog(EventCrewActivity.this, R.string.progressMessage);
        }
        mProgressDialog.show();
        loadData();
    }

    private void loadData() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cmd", "GET_VOLUNTEER_PROGRAM_REG");
        params.put("userId", MyApplication.userId);
        params.put("programID", mProgramID);
        // Only one page of at most 100 registrations is requested, so members past the hundredth
        // are never fetched.
        params.put("pageNo", "1");
        params.put("pageSize", "100");

        CustomNetWorkService apiService = DataEngine.getServiceApiByClass(CustomNetWorkService.class);
        Call<MemberModel> playItemsCall = apiService.getEventMemberList(params);
        playItemsCall.enqueue(new retrofit2.Callback<MemberModel>() {
            @Override
            public void onResponse(Call<MemberModel> call, Response<MemberModel> response) {
                // The progress dialog is dismissed on both success and failure, so it never stays
                // up after the call ends.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }

                // The body can be null for a non-2xx response; processData treats that the same as
                // a failed result.
                MemberModel memberModel = response.body();
                processData(memberModel);

            }

            @Override
            public void onFailure(Call<MemberModel> call, Throwable t) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                ToastUtil.showToast(EventCrewActivity.this, "加载失败");
            }
        });
    }

    private void processData(MemberModel memberModel) {
        // Data is used only when retCode is 0 and a result is present; otherwise the list is left
        // as it was and no message is shown.
        if (memberModel != null && memberModel.getRetCode() == 0 && memberModel.getResult() != null) {
            ArrayList<MemberBean> result = memberModel.getResult();
            if (result.size() > 0) {
                mGroupID = result.get(0).getEmGroupId();
            }
            // Rows are appended and the list is never cleared, so calling this again would add the
            // members a second time.
            mDatas.addAll(result);
            mEventCrewAdapter.notifyDataSetChanged();
            // Example: server order [A,B,C] becomes [C,B,A], so A is last in mCardDatas.
            mCardDatas.addAll(mDatas);
            Collections.reverse(mCardDatas);

            mEventCrewCardViewAdapter = new EventCrewCardViewAdapter(this, mCardDatas);
        }

    }

    private void initRefreshView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(mLayoutManager);
        mRecyclerview.addItemDecoration(new CustomDividerItemDecoration(this,
                1, R.drawable.divideritemdecoration_eventcrew));
        // The adapter keeps a reference to mDatas, so later addAll calls show up once it is
        // notified.
        mEventCrewAdapter = new EventCrewAdapter(mDatas);
        mRecyclerview.setAdapter(mEventCrewAdapter);
        mRecyclerview.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_item_event_crew_private_chat:
                        // The position indexes mDatas because the list adapter shows mDatas in the
                        // same order.
                        privateChat(mDatas.get(position).getUserId(),
                                mDatas.get(position).getLastName());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The card list is rebuilt first so the dialog opens on the tapped member.
                resetCardData(position);
                showEventCrewCardDialog();
            }
        });
    }

    private void showEventCrewCardDialog() {
        if (mEventCrewCardDialog == null) {
            mEventCrewCardDialog = new AlertDialog.Builder(mActivity, R.style.main_dialog).create();
            mEventCrewCardDialog.setCanceledOnTouchOutside(true);
            // show() comes before setContentView because AlertDialog installs its own content when
            // first shown, which would replace a layout set earlier.
            mEventCrewCardDialog.show();
            Window window = mEventCrewCardDialog.getWindow();
            window.setContentView(R.layout.dialog_event_crew_card);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams param = window.getAttributes();
            // The dialog is the screen width minus 70dp.
            param.width = MyApplication.screenWidth - DensityUtil.dip2px(this, 70.0f);
            // Height keeps a 290:440 ratio, rounded to the nearest pixel; for example, width 1000
            // gives 1000*440/290+0.5 = 1517.74, which becomes 1517.
            param.height = (int) (param.width * 440.0f / 290.0f + 0.5);
            mEventCrewCardDialog.getWindow().setAttributes(param);

            // The RecyclerView is looked up in the dialog window, not in the activity layout.
            mDialogRecyclerView = (RecyclerView) window.findViewById(R.id.rv_event_crew_recyclerview_card);
            initDialogRecycler();
        } else {
            mEventCrewCardDialog.show();
        }

    }

    private void initDialogRecycler() {
        mDialogRecyclerView.setLayoutManager(new OverLayCardLayoutManager());
        mDialogRecyclerView.setAdapter(mEventCrewCardViewAdapter);
        CardConfig.initConfig(this);
        // The swipe callback gets the same mCardDatas list and adapter that the RecyclerView
        // shows.
        ItemTouchHelper.Callback callback = new RenRenCallback(mDialogRecyclerView, mEventCrewCardViewAdapter, mCardDatas);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mDialogRecyclerView);
        mDialogRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Card button positions index mCardDatas, the list the card adapter was built
                    // with.
                    case R.id.tv_item_card_attention: {
                        requestFollow(position);
                        break;
                    }
                    case R.id.tv_item_card_hi:
                        privateChat(mCardDatas.get(position).getUserId(),
                                mCardDatas.get(position).getLastName());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    private void privateChat(String targetId, String targetName) {
        // The chat partner's display name is saved under "singleChatName" before ChatActivity
        // starts; only the user id travels in the intent.
        ToolSaveData.saveData(this, "singleChatName", targetName);
        Intent i = new Intent(this, ChatActivity.class);
        i.putExtra("userId", targetId);
        startActivity(i);
    }

    private void groupChat() {
        Intent intent = new Intent(this, ChatActivity2.class);
        // chatType 2 together with the group id in the userId extra opens the group conversation;
        // the program id is passed along with them.
        intent.putExtra("chatType", 2);
        intent.putExtra("userId", mGroupID);
        intent.putExtra("programID", mProgramID);
        startActivity(intent);
    }

    /**
     * Follows the member shown on the card at position; uid is that member and fid is the current
     * user.
     */
    private void requestFollow(final int position) {
//        设置请求参数
        RequestParam param = RequestParam.builder(mActivity);
        // The member is captured before the request, so the success handler updates this object
        // even if mCardDatas is reordered meanwhile.
        final MemberBean member = mCardDatas.get(position);
        param.put("uid", member.getUserId());
        param.put("fid", MyApplication.userId);
//        发起请求
        CommonUtil.request(mActivity, "/app/1/addFollow", param, TAG, new HNResponseHandler<BaseResponseModel>(this,
                BaseResponseModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                ToastUtil.showToast(EventCrewActivity.this, msg);
            }

            @Override
            public void hnSuccess(String response) {
                CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_follow_succeed));
                // Only the local copy is marked followed (isFollow 1), and the card adapter is
                // redrawn to show it.
                member.setIsFollow(1);
                mEventCrewCardViewAdapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * Rotates mDatas so that position comes first, then reverses it. For example, [A,B,C,D] with
     * position 2 becomes [C,D,A,B] and then [B,A,D,C], which puts the tapped member C last.
     */
    private void resetCardData(int position) {
        mCardDatas.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            mCardDatas.add(mDatas.get((position + i) % mDatas.size()));
        }
        Collections.reverse(mCardDatas);
        // The list is refilled in place so the card adapter and swipe callback, which both hold
        // mCardDatas, see the new order.
        mEventCrewCardViewAdapter.notifyDataSetChanged();
    }

    /**
     * Both toolbar icons share this handler; the back icon closes the screen and the group icon
     * opens the group chat.
     */
    @OnClick({R.id.iv_back, R.id.iv_group_chat})
    public void HandClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_group_chat:
                groupChat();
                break;
            default:
                break;
        }
    }
}
