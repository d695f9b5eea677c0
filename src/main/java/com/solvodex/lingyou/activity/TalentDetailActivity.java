/*
 * Shows the profile page of one service provider whose id arrives in the launching intent.
 * onCreate binds the views and calls initData, which starts an asynchronous request for the
 * profile, sizes the photo header and builds the two horizontal lists with their adapters. When a
 * response with a result arrives, it is kept in mResultBean, and refreshUI fills the texts,
 * images, specialty and service lists and the row of commenter avatars, then shows the root view.
 * The click handlers then open the photo list, the chat, the comment page, a service web page or
 * the live room, reading mResultBean or the provider id.
 */
package com.solvodex.lingyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.loopj.android.http.PersistentCookieStore;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.Operation;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.bean.TalentDetailBean;
import com.solvodex.lingyou.fragment.main.TalentDetailKindAdapter;
import com.solvodex.lingyou.fragment.main.TalentDetailServiceAdapter;
import com.solvodex.lingyou.hux.ui.ChatActivity;
import com.solvodex.lingyou.live.HnAnchorInfoActivity;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.network.CustomNetWorkService;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.util.ToolToast;
import com.solvodex.lingyou.view.textview.ExpandableTextView;
import com.solvodex.lingyou.wxapi.WXEntryActivity;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 达人详情Activity
 */

public class TalentDetailActivity extends UmengBaseActivity {
    /**
     * Intent extra key for the provider id; when the extra is missing or empty no request is made
     * and the page is never filled.
     */
    public static final String TALENT_DETAIL_ID_PARAM = "talent_detail_id_param";
    @BindView(R.id.title_content)
    TextView mTvTitle;
    @BindView(R.id.iv_talent_detail_photo)
    ImageView mIvDetailMain;
    @BindView(R.id.iv_talent_detail_is_profession)
    TextView mProfessionGuide;
    @BindView(R.id.talent_detail_photo_number)
    TextView mTvPhotoNumber;
    @BindView(R.id.tv_talent_detail_name)
    TextView mTvTalentName;
    @BindView(R.id.iv_main_detail_guide_sex)
    ImageView mIvTalentSex;
    @BindView(R.id.iv_talent_detail_age)
    TextView mTvAge;
    @BindView(R.id.iv_talent_detail_service_people)
    TextView mTvServicePeople;
    @BindView(R.id.iv_talent_detail_service_score)
    TextView mTvServiceScore;
    @BindView(R.id.iv_fl_talent_detail_header)
    ImageView mIvHeaderMain;
    @BindView(R.id.fl_talent_detail_header_bg)
    FrameLayout mIvHeaderWrapper;
    @BindView(R.id.ff_talent_detail_photo)
    FrameLayout mFLPhoto;
    @BindView(R.id.rv_talent_detail_specialize_list)
    RecyclerView mSpecializeList;
    @BindView(R.id.ll_talent_detail_specialize_root)
    View mSpecializeRoot;
    @BindView(R.id.rv_talent_detail_service_list)
    RecyclerView mServiceItemList;
    @BindView(R.id.ll_talent_detail_evaluate_list)
    LinearLayout mEvaluateList;
    @BindView(R.id.tv_talent_detail_evaluate_number)
    TextView mEvaluateNumber;
    @BindView(R.id.activity_talent_detail)
    View mRootView;
    @BindView(R.id.iv_talent_detail_job_icon)
    View mJobIcon;
    @BindView(R.id.iv_talent_detail_age_group_icon)
    View mAgeGroupIcon;
    @BindView(R.id.ll_talent_detail_job_age_line)
    View mAgeJobLine;
    @BindView(R.id.tv_guide_service_type)
    TextView mTvTalentType;
    @BindView(R.id.rl_enter_live_room) //进直播按钮
    View mIsAnchor;
    @BindView(R.id.tv_talent_base_intro)
    ExpandableTextView mSelfIntro;

    private TalentDetailKindAdapter kindAdapter;
    private String mGuideId;
    /**
     * Starts as an empty list so the adapter built in initListManager has data; refreshUI replaces
     * it with the response's list, which may be null.
     */
    private List<TalentDetailBean.ResultBean.SpecialtyItemBean> mSpecialtyItems = new ArrayList<>();
    private TalentDetailServiceAdapter serviceAdapter;
    private List<TalentDetailBean.ResultBean.ServiceItemBean> mServiceItem = new ArrayList<>();
    /**
     * Null until a response with a result arrives; jumpToCommonList returns early while it is
     * null.
     */
    private TalentDetailBean.ResultBean mResultBean;
    /**
     * Blocks a second launch of the service web page: the service item click clears it, and
     * onResume sets it back to true when the user returns.
     */
    boolean hasClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talent_detail);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

    }

    @Override
    protected void onResume() {
        super.onResume();
        hasClick = true;
    }

    /**
     * The request is only enqueued here, and its callback calls refreshUI, which uses the adapters
     * that initListManager creates a few lines below, so the response must be handled after this
     * method returns.
     */
    private void initData() {
        // Blank title until refreshUI writes "<name>的主页".
        mTvTitle.setText("");
        mGuideId = getIntent().getStringExtra(TALENT_DETAIL_ID_PARAM);
        if (!TextUtils.isEmpty(mGuideId)) {
            loadNetWork();
        }
        initHeaderView();
        initListManager();

    }

    private void loadNetWork() {
        // The profile is fetched by command name plus the provider id, with no other parameters.
        HashMap<String, Object> params = new HashMap<>();
        params.put("cmd", "GET_USERDESC30");
        params.put("id", mGuideId);
        CustomNetWorkService apiService = DataEngine.getServiceApiByClass(CustomNetWorkService.class);
        Call<TalentDetailBean> playItemsCall = apiService.getTalentDetail(params);
        // The request runs asynchronously. The page content is filled only when a response carries
        // a body with a result; a response without one changes nothing.
        playItemsCall.enqueue(new retrofit2.Callback<TalentDetailBean>() {
            @Override
            public void onResponse(Call<TalentDetailBean> call, Response<TalentDetailBean> response) {
                TalentDetailBean result = response.body();
                if (result != null && result.getResult() != null) { //被拒的应答没有 result
                    mResultBean = result.getResult();
                    refreshUI();
                    // The root view is shown only after refreshUI has filled every field, so a
                    // page whose request failed or had no result is never made visible by this
                    // code.
                    mRootView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<TalentDetailBean> call, Throwable t) {
                // A failure leaves the page as it is; the request is not sent again.
            }
        });

    }


    /**
     * Copies mResultBean into the views; it must run on the main thread and only after
     * initListManager has created kindAdapter and serviceAdapter.
     */
    private void refreshUI() {
        mTvTitle.setText(mResultBean.getUserName() + "的主页");
        ToolImage.glideDisplayImage(this, mResultBean.getMainImg(), mIvDetailMain, R.mipmap.find_talent_default_image, R.mipmap.find_talent_default_image);
        mTvPhotoNumber.setText(String.format("%s张", mResultBean.getImgNum()));
        ToolImage.glideDisplayLogoImage(this, mResultBean.getIcon2(), mIvHeaderMain);
        mTvTalentName.setText(mResultBean.getUserName());
        // A provider type of "2" selects the institution label, and any other value selects the
        // individual label.
        mTvTalentType.setText(mResultBean.getProviderType().equals("2") ? "机构服务者" : "个人服务者");
        // Sex "0" picks the male icon; every other value, including "1", picks the female icon.
        int sexImg = mResultBean.getSex().equals("0") ? R.mipmap.man_guide : R.mipmap.woman_guide;
        mIvTalentSex.setImageResource(sexImg);
        mSelfIntro.setText(mResultBean.getIntroduction());

        // The shared job/age row stays visible while either value is present. For example, an
        // empty job with age group "80后" passes the age group, so the row shows and only the age
        // parts appear.
        setVisibility(mAgeJobLine, TextUtils.isEmpty(mResultBean.getJob()) ? mResultBean.getAgeGroup() : mResultBean.getJob());
        setVisibility(mProfessionGuide, mResultBean.getJob());
        setVisibility(mJobIcon, mResultBean.getJob());
        setVisibility(mTvAge, mResultBean.getAgeGroup());
        setVisibility(mAgeGroupIcon, mResultBean.getAgeGroup());

        mProfessionGuide.setText(mResultBean.getJob());
        mTvAge.setText(mResultBean.getAgeGroup());
        mTvServicePeople.setText("服务人次 " + mResultBean.getServiceNum());
        mTvServiceScore.setText("服务评分 " + mResultBean.getScore());
        // 特长
        mSpecialtyItems = mResultBean.getSpecialtyItem();
        kindAdapter.setNewData(mSpecialtyItems);
        kindAdapter.notifyDataSetChanged();
        // The specialty section is hidden when the list is null or empty, while the adapter still
        // gets the same value.
        mSpecializeRoot.setVisibility((mSpecialtyItems == null || mSpecialtyItems.size() == 0) ? View.GONE : View.VISIBLE);
        mServiceItem = mResultBean.getServiceItem();
        serviceAdapter.setNewData(mServiceItem);
        serviceAdapter.notifyDataSetChanged();

        List<String> commentUserIcon = mResultBean.getCommentUserIcon();
        mEvaluateNumber.setText(String.format("%s条评价", mResultBean.getCommentCount()));
        showCommentList(commentUserIcon);

        // Only an anchor value of exactly 9 shows the live room button; any other value hides it.
        mIsAnchor.setVisibility(mResultBean.getAnchor() == 9 ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the view when the text is null or empty and shows it otherwise; the text itself is not
     * set here.
     */
    private void setVisibility(View view, String text) {
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);

    }

    /**
     * Rebuilds the avatar row from scratch, so calling it again does not stack duplicates. Traced:
     * 2 URLs give two avatars and no "more" icon; 3 give three avatars plus the icon; 6 give four
     * avatars, because the loop stops after index 3, plus the icon.
     */
    private void showCommentList(List<String> commentUserIcon) {
        mEvaluateList.removeAllViews();

        // shows at most four commenter avatars
        for (int i = 0; commentUserIcon != null && i < commentUserIcon.size(); i++) {
            String imgUrl = commentUserIcon.get(i);
            View view = generateView(imgUrl, 0);
            mEvaluateList.addView(view);
            if (i == 3) {
                break;
            }
        }
        // The "more" icon depends on the full list size, not on how many avatars were added.
        if (commentUserIcon != null && commentUserIcon.size() >= 3) {
            View view = generateView("", R.mipmap.more_people);
            mEvaluateList.addView(view);
        }
    }

    /**
     * A default_img of 0 stands for "no default given" and becomes the launcher icon; the empty
     * URL passed for the "more" view leaves only that drawable to show.
     */
    private View generateView(String imgUrl, int default_img) {
        if (default_img == 0) {
            default_img = R.mipmap.ic_launcher;
        }
        LinearLayout view = (LinearLayout) View.inflate(this, R.layout.talent_detail_commont_header, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_talent_detail_common_header);
        ToolImage.glideDisplayLogoImage2(this, imgUrl, imageView, default_img, default_img);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measuring with a 0 spec (unspecified) yields the image's natural width before layout,
        // which the margin below needs.
        view.measure(0, 0);
        // The negative margin makes each avatar overlap the one before it by about a third; a
        // measured width of 90 px gives a left margin of -30 px, since -30.6 is truncated toward
        // zero.
        layoutParams.leftMargin = (int) (-imageView.getMeasuredWidth() * 0.34f);
        view.setLayoutParams(layoutParams);
        return view;
    }

    private void initListManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Both lists scroll horizontally, and each needs its own layout manager because a manager
        // can serve only one RecyclerView.
        linearLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
        mServiceItemList.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayout.HORIZONTAL);
        mSpecializeList.setLayoutManager(linearLayoutManager2);
        // 特长
        kindAdapter = new TalentDetailKindAdapter(mSpecialtyItems, this);
        mSpecializeList.setAdapter(kindAdapter);
        // 服务
        serviceAdapter = new TalentDetailServiceAdapter(mServiceItem, this);
        mServiceItemList.setAdapter(serviceAdapter);
        // Only a whole-item click on a service with id "2" does anything; child clicks are
        // ignored.
        mServiceItemList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TalentDetailBean.ResultBean.ServiceItemBean item = serviceAdapter.getItem(position);
                if (item.getServiceId().equals("2") && hasClick) {
                    hasClick = false;
                    Intent intent = new Intent(mActivity, WebViewActivity2.class);
                    // The page is addressed by the profile id from the response, so this needs
                    // mResultBean to be set. Example: a base URL ending in "/" and id 57 give
                    // "<base>guideInfo/g_service.html?id=57".
                    intent.putExtra("url", String.format("%sguideInfo/g_service.html?id=%s", MyApplication.BASE_WEBVIEW_URL, mResultBean.getId()));
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Gives the photo frame the full screen width and a 16:9 height; a 1080 px screen gives 1080 /
     * 16 × 9 = 607.5, truncated to 607 px.
     */
    private void initHeaderView() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFLPhoto.getLayoutParams();
        layoutParams.width = MyApplication.screenWidth;
        layoutParams.height = (int) (layoutParams.width * 1f / 16 * 9);

        mFLPhoto.setLayoutParams(layoutParams);
    }

    /**
     * One handler for six views; the two back ids both close the page, and the other four each
     * route to their own jump method.
     */
    @OnClick({R.id.title_back, R.id.ll_left_btn_back, R.id.iv_talent_detail_msg, R.id.ff_talent_detail_photo, R.id.ll_talent_detail_common_list, R.id.rl_enter_live_room})
    public void handClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
            case R.id.ll_left_btn_back:
                finish();
                break;
            case R.id.ff_talent_detail_photo:
                jumToPhotoList();
                break;
            case R.id.iv_talent_detail_msg:
                jumToChat();
                break;
            case R.id.rl_enter_live_room:
                jumpToLiveRoom();
                break;
            case R.id.ll_talent_detail_common_list:
                jumpToCommonList();
                break;
        }


    }

    /**
     * Uses the id from the intent, so the photo list can open even before the profile response
     * arrives.
     */
    private void jumToPhotoList() {
        if (!TextUtils.isEmpty(mGuideId)) {
            Intent intent = new Intent(this, PersonalityShowActivity.class);
            intent.putExtra("personal_photo_param_user_id", mGuideId);
            startActivity(intent);
        }


    }

    /**
     * A signed-out user is sent to the login screen with request value 1; a user viewing their own
     * profile gets a toast; otherwise the chat opens only when the provider id is non-empty.
     */
    private void jumToChat() {
        if (TextUtils.isEmpty(MyApplication.userId)) {
            Operation dingDanOper = new Operation(this);
            dingDanOper.forward(WXEntryActivity.class, 1);
        } else if (MyApplication.userId.equals(mGuideId)) {
            ToolToast.showShort("您不能和自己聊天!");
        } else if (!TextUtils.isEmpty(mGuideId) && !mGuideId.equals(MyApplication.userId)) {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("userId", mGuideId);
            startActivity(intent);
        }

    }

    private void jumpToCommonList() {
        if (mResultBean == null) { // 资料还没到（没有达人 id 时不去要），没有评论列表可开
            return;
        }
        Intent intent = new Intent(mActivity, WebViewActivity2.class);
        intent.putExtra("url", String.format("%sguideInfo/g_comment_list.html?id=%s", MyApplication.BASE_WEBVIEW_URL, mResultBean.getId()));
        startActivity(intent);
    }

    /**
     * 进直播房
     */
    private void jumpToLiveRoom() {
        // The viewer's uid is read from the persisted HTTP cookies; without one the tap does
        // nothing.
        PersistentCookieStore cookieStore = new PersistentCookieStore(HnUiUtils.getContext());
        List<Cookie> cookies = cookieStore.getCookies();
        String uid = CommonUtil.getCookieUid(cookies);
        if (!TextUtils.isEmpty(uid)) {
            Intent intent = new Intent(mActivity, HnAnchorInfoActivity.class);
            // The anchor id is the profile id from the response, so mResultBean must already be
            // set.
            intent.putExtra(Constants.Intent.ANCHOR_ID, mResultBean.getId());
            intent.putExtra("ownerId", uid);
            startActivity(intent);
        }
    }
}
