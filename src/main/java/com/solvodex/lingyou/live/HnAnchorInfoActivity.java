/*
 * Shows a user's profile page: a header with avatar, nickname, id, intro, counts and follow,
 * blacklist and private-chat buttons sits above a ListView that switches among three paged lists
 * (playbacks, followings, followers). getInitView inflates the header and installs the
 * pull-to-refresh listener. getInitData reads the ids from the Intent, builds the three adapters
 * and loads the first playback page, and onResume then fetches the profile into mModelD, which
 * onClick needs before it acts on header buttons. SELECT_TAB and the three page counters decide
 * which list a bottom pull extends. Each list request replaces its list on page 1, appends on
 * later pages and steps its counter back on failure, while follow and blacklist toggles flip their
 * flags only after the server succeeds.
 */
package com.solvodex.lingyou.live;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.adapter.HnPersonFansListAdapter;
import com.solvodex.lingyou.live.adapter.HnPersonFocusListAdapter;
import com.solvodex.lingyou.live.adapter.HnPersonLiveListAdapter;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.bean.HnHomePBackBean;
import com.solvodex.lingyou.live.bean.HnPersionFocusBean;
import com.solvodex.lingyou.live.bean.HnPersonFansBean;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.HnAnchorInfoBean;
import com.solvodex.lingyou.live.model.HnAnchorInfoMode;
import com.solvodex.lingyou.live.model.HnDelBlackMode;
import com.solvodex.lingyou.live.model.HnHomePBackMode;
import com.solvodex.lingyou.live.model.HnPersionFocusMode;
import com.solvodex.lingyou.live.model.HnPersonFansMode;
import com.solvodex.lingyou.live.model.HnSettingFocusMode;
import com.solvodex.lingyou.live.utils.AppManager;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.utils.HomePageFollowEvent;
import com.solvodex.lingyou.live.widget.HnSwipeRefreshLayout;
import com.solvodex.lingyou.live.widget.SwipeRefreshLayoutDirection;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.util.ToolToast;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own click listener, both for the ButterKnife-bound back button and for the
 * header views that initHeaderView wires by hand.
 */
public class HnAnchorInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.login_back_img)
    ImageView mLoginBackImg;
    @BindView(R.id.login_back_tv)
    TextView mLoginBackTv;
    @BindView(R.id.login_title_tv)
    TextView mLoginTitleTv;
    @BindView(R.id.logint_goregiter_tv)
    TextView mLogintGoregiterTv;
    @BindView(R.id.login_top_rela)
    RelativeLayout mLoginTopRela;
    @BindView(R.id.anchor_info_data_list)
    ListView mDataList;
    @BindView(R.id.anchor_info_refresh_view)
    HnSwipeRefreshLayout xRefreshView;


    /**
     * These header views live in the separately inflated head_anchorinfo layout, so ButterKnife
     * does not bind them; they stay null until initHeaderView fills them.
     */
    ImageView mInfoHeadImg;
    TextView mInfoNicknameTv;
    LinearLayout mRoomUserRank;
    LinearLayout mInfoNicknameLiear;
    TextView mInfoVnumberTv;
    TextView mInfoIntroTv;
    View mViewLine;
    TextView mInfoIsfocusTv;
    View mViewLine2;
    TextView mInfoPrivateTv;
    View mViewLine3;
    TextView mInfoBlacklistTv;
    ImageView mInfoFansroomImg;
    View mViewLine4;
    TextView mInfoLiveTv;
    TextView mInfoFocusTv;
    TextView mInfoFansTv;
    View mRoomLine;
    LinearLayout mRoomIntroRela;
    TextView mInfoRankTv;
    LinearLayout mInfoLiveRe;
    LinearLayout mInfoFocusRe;
    LinearLayout mInfoFansRe;
    TextView mInfoLiveTe;
    TextView mInfoFocusTe;
    TextView mInfoFansTe;

    /**
     * Each adapter wraps one of the lists below, and only one of them is set on mDataList at a
     * time.
     */
    private HnPersonLiveListAdapter mLiveAdapter;
    private HnPersonFocusListAdapter mFocusAdapter;
    private HnPersonFansListAdapter mFansAdapter;
    private View mHeaderView;
    /**
     * mAnchorId is sent as "uid" in every request this screen makes; mOwnerId is used only as an
     * extra for the private chat screen.
     */
    private String mAnchorId;
    private String mOwnerId;
    /**
     * Profile from the last successful getUserInfo response; while it is null, onClick ignores
     * every header action except back.
     */
    private HnAnchorInfoBean mModelD;
    /**
     * isFocus and isBlack mirror the server's follow and blacklist state: obtainUserInfo sets
     * them, a successful toggle flips them, and onClick reads them to choose which request a
     * toggle sends.
     */
    private boolean isFocus = false;
    private boolean isBlack = false;

    private static final String SELECT_LIVE = "SELECT_LIVE";
    private static final String SELECT_FOCUS = "SELECT_FOCUS";
    private static final String SELECT_FANS = "SELECT_FANS";
    /**
     * Static, so one value is shared by every instance of this activity; getInitData resets it to
     * SELECT_LIVE and each tab click overwrites it before the bottom-pull handler reads it.
     */
    private static String SELECT_TAB = SELECT_LIVE;
    // 分页数据
    private List<HnHomePBackBean.ItemsBean> mLiveBeen = new ArrayList<>();
    /**
     * The adapters hold these same list objects, so clear and addAll here followed by
     * notifyDataSetChanged is how the shown rows change.
     */
    private List<HnPersionFocusBean.ItemsBean> mFocusBeen = new ArrayList<>();
    private List<HnPersonFansBean.ItemsBean> mFansBeen = new ArrayList<>();
    /**
     * Page counters start at 1; a response for page 1 replaces its list and any later page appends
     * to it, e.g. after two bottom pulls on the playback tab the request sends page=3.
     */
    private int mLivePage = 1;
    private int mFocusPage = 1;
    private int mFansPage = 1;
    /**
     * Sent as "pagesize" with every list request; the end of data is detected only by an empty
     * page, not by comparing the item count with this value.
     */
    private final int mPageSize = 20;


    @Override
    public int getContextViewId() {
        // Layout holding the title bar, the HnSwipeRefreshLayout and the ListView that receives
        // the header.
        return R.layout.activity_anchorinfo2;
    }

    /**
     * Must run after mHeaderView is inflated; besides caching the views it registers this activity
     * as the click listener for the six clickable header views, including info_fans_contr, which
     * has no field of its own.
     */
    private void initHeaderView() {
        mInfoHeadImg = (ImageView) mHeaderView.findViewById(R.id.info_head_img);
        mInfoNicknameTv = (TextView) mHeaderView.findViewById(R.id.info_nickname_tv);
        mRoomUserRank = (LinearLayout) mHeaderView.findViewById(R.id.room_user_rank);
        mInfoNicknameLiear = (LinearLayout) mHeaderView.findViewById(R.id.info_nickname_liear);
        mInfoVnumberTv = (TextView) mHeaderView.findViewById(R.id.info_vnumber_tv);
        mInfoIntroTv = (TextView) mHeaderView.findViewById(R.id.info_intro_tv);
        mViewLine = mHeaderView.findViewById(R.id.view_line);
        mInfoIsfocusTv = (TextView) mHeaderView.findViewById(R.id.info_isfocus_tv);
        mViewLine2 = mHeaderView.findViewById(R.id.view_line2);
        mInfoPrivateTv = (TextView) mHeaderView.findViewById(R.id.info_private_tv);
        mViewLine3 = mHeaderView.findViewById(R.id.view_line3);
        mInfoBlacklistTv = (TextView) mHeaderView.findViewById(R.id.info_blacklist_tv);
        mInfoFansroomImg = (ImageView) mHeaderView.findViewById(R.id.info_fansroom_img);
        mViewLine4 = mHeaderView.findViewById(R.id.view_line4);
        mInfoLiveTv = (TextView) mHeaderView.findViewById(R.id.info_live_tv);
        mInfoFocusTv = (TextView) mHeaderView.findViewById(R.id.info_focus_tv);
        mRoomLine = mHeaderView.findViewById(R.id.room_line);
        mInfoFansTv = (TextView) mHeaderView.findViewById(R.id.info_fans_tv);
        mRoomIntroRela = (LinearLayout) mHeaderView.findViewById(R.id.room_intro_rela);
        mInfoRankTv = (TextView) mHeaderView.findViewById(R.id.info_rank_tv);
        mInfoLiveRe = (LinearLayout) mHeaderView.findViewById(R.id.info_live_re);
        mInfoFocusRe = (LinearLayout) mHeaderView.findViewById(R.id.info_focus_re);
        mInfoFansRe = (LinearLayout) mHeaderView.findViewById(R.id.info_fans_re);
        mInfoLiveTe = (TextView) mHeaderView.findViewById(R.id.info_live_te);
        mInfoFocusTe = (TextView) mHeaderView.findViewById(R.id.info_focus_te);
        mInfoFansTe = (TextView) mHeaderView.findViewById(R.id.info_fans_te);
        mHeaderView.findViewById(R.id.info_isfocus_tv).setOnClickListener(this);
        mHeaderView.findViewById(R.id.info_private_tv).setOnClickListener(this);
        mHeaderView.findViewById(R.id.info_blacklist_tv).setOnClickListener(this);
        mHeaderView.findViewById(R.id.info_live_re).setOnClickListener(this);
        mHeaderView.findViewById(R.id.info_focus_re).setOnClickListener(this);
        mHeaderView.findViewById(R.id.info_fans_re).setOnClickListener(this);
        mHeaderView.findViewById(R.id.info_fans_contr).setOnClickListener(this);

    }

    @Override
    public void getInitView() {
        // Inflated with no parent and added as a ListView header, so it scrolls with the rows and
        // stays above whichever of the three adapters is set later.
        mHeaderView = View.inflate(this, R.layout.head_anchorinfo, null);
        initHeaderView();
        mDataList.addHeaderView(mHeaderView);
        initRefreshView();

    }

    @Override
    public void getInitData() {
        Intent intent = getIntent();
        // The profile user id comes from the ANCHOR_ID extra, while the owner id uses the literal
        // "ownerId" key.
        mAnchorId = intent.getStringExtra(Constants.Intent.ANCHOR_ID);
        mOwnerId = intent.getStringExtra("ownerId");
        mLoginTitleTv.setText(HnUiUtils.getString(R.string.homepage_title));
        // The title bar's right-hand text is hidden on this screen.
        mLogintGoregiterTv.setVisibility(View.GONE);
        mLiveAdapter = new HnPersonLiveListAdapter(this, mLiveBeen);
        mFocusAdapter = new HnPersonFocusListAdapter(this, mFocusBeen);
        mFansAdapter = new HnPersonFansListAdapter(this, mFansBeen);
        // The screen opens on the playback tab, matching the SELECT_TAB reset on the next line.
        mDataList.setAdapter(mLiveAdapter);
        SELECT_TAB = SELECT_LIVE;
        // Only the first playback page is loaded here; the profile header is filled by
        // obtainUserInfo from onResume.
        executeLiveNet();

    }

    @OnClick({R.id.login_back_img})
    @Override
    public void onClick(View view) {
        // Back is handled before the mModelD check so the screen can be closed even when the
        // profile never loaded.
        if (view.getId() == R.id.login_back_img) {
            AppManager.getInstance().finishActivity(this);
            return;
        }
        // Every other action is ignored until obtainUserInfo has stored a profile in mModelD.
        if (null != mModelD) {
            switch (view.getId()) {
                case R.id.login_back_img:
                    AppManager.getInstance().finishActivity(this);
                    break;
                // isFocus picks the request: a followed user gets cancelFollow, otherwise
                // addFollow.
                case R.id.info_isfocus_tv:
                    if (isFocus) {
                        settingNoFocus(mAnchorId);
                    } else {
                        settingFocus(mAnchorId);
                    }
                    break;
                case R.id.info_private_tv:
                    // The chat screen gets the dialog id, nickname and id from the loaded profile,
                    // plus the owner id taken from the launching Intent.
                    Intent intent = new Intent(this, PrivateChatActivity.class);
                    intent.putExtra("ownerid", mOwnerId);
                    intent.putExtra("dialogId", mModelD.getDialog_id());
                    intent.putExtra("friendNick", mModelD.getNick());
                    intent.putExtra("friendId", mModelD.getId());
                    startActivity(intent);
                    break;
                case R.id.info_blacklist_tv:
                    // isBlack picks between delBlacklist and setBlacklist, mirroring the follow
                    // toggle.
                    if (isBlack) {
                        settingNoBlack(mAnchorId);
                    } else {
                        settingBlack(mAnchorId);
                    }
                    break;
                case R.id.info_fans_contr:
                    // Opens the contribution screen for the profile's id as returned by the
                    // server, not the raw Intent extra.
                    Intent mIntent = new Intent(this, FansContributionActivity.class);
                    mIntent.putExtra(Constants.Intent.USER_ID, mModelD.getId());
                    startActivity(mIntent);
                    break;
                // The three count blocks switch the list below the header and reload that tab from
                // page 1.
                case R.id.info_live_re:
                    clickLiveLayout();
                    break;
                case R.id.info_focus_re:
                    clickForcesLayout();
                    break;
                case R.id.info_fans_re:
                    clickFansLayout();
                    break;
            }
        }
    }

    /**
     * 取消关注 网络请求
     */

    private void settingNoFocus(String mAnchorId) {
        // On success the button returns to the follow label in the highlight color, isFocus
        // becomes false and a HomePageFollowEvent(false) is posted on the default EventBus for
        // subscribers elsewhere; on failure the server message is toasted and nothing changes.
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("uid", mAnchorId);
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/cancelFollow", param, "关注", new HNResponseHandler<HnSettingFocusMode>(this, HnSettingFocusMode.class) {
            @Override
            public void hnSuccess(String response) {
                mInfoIsfocusTv.setText(HnUiUtils.getString(R.string.homepage_follow));
                mInfoIsfocusTv.setTextColor(Color.parseColor("#ff5468"));
                isFocus = false;
                EventBus.getDefault().post(new HomePageFollowEvent(false));
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
            }
        });
    }

    /**
     * Mirror of settingNoFocus: success shows the followed label in grey, sets isFocus and posts
     * HomePageFollowEvent(true); failure only toasts the server message.
     */
    private void settingFocus(String mAnchorId) {
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("uid", mAnchorId);

        CommonUtil.request(HnUiUtils.getContext(), "/app/1/addFollow", param, "关注", new HNResponseHandler<HnSettingFocusMode>(this, HnSettingFocusMode.class) {
            @Override
            public void hnSuccess(String response) {
                mInfoIsfocusTv.setText(HnUiUtils.getString(R.string.search_on_follow));
                mInfoIsfocusTv.setTextColor(Color.parseColor("#999999"));
                isFocus = true;
                EventBus.getDefault().post(new HomePageFollowEvent(true));
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
            }
        });
    }

    /**
     * SELECT_TAB is set first so that a later bottom pull pages this list; resetting mLivePage to
     * 1 makes the response clear old rows before adding the new page.
     */
    private void clickLiveLayout() {
        SELECT_TAB = SELECT_LIVE;
        mDataList.setAdapter(mLiveAdapter);
        // All tabs are greyed before the chosen one is highlighted, so exactly one tab stays
        // highlighted.
        clearSelect();
        mInfoLiveTv.setTextColor(Color.parseColor("#ff5468"));
        mInfoLiveTe.setTextColor(Color.parseColor("#ff5468"));
        mLivePage = 1;
        executeLiveNet();
    }

    /**
     * Resets both the count and the label of all three tabs to the same grey.
     */
    private void clearSelect() {
        mInfoLiveTv.setTextColor(Color.parseColor("#333333"));
        mInfoLiveTe.setTextColor(Color.parseColor("#333333"));
        mInfoFocusTv.setTextColor(Color.parseColor("#333333"));
        mInfoFocusTe.setTextColor(Color.parseColor("#333333"));
        mInfoFansTv.setTextColor(Color.parseColor("#333333"));
        mInfoFansTe.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Same steps as clickLiveLayout for the followings tab: switch adapter, highlight, restart at
     * page 1 and request it.
     */
    private void clickForcesLayout() {
        SELECT_TAB = SELECT_FOCUS;
        mDataList.setAdapter(mFocusAdapter);
        clearSelect();
        mInfoFocusTv.setTextColor(Color.parseColor("#ff5468"));
        mInfoFocusTe.setTextColor(Color.parseColor("#ff5468"));
        mFocusPage = 1;
        executeFocusNet();
    }

    /**
     * Same steps for the followers tab, using mFansAdapter and mFansPage.
     */
    private void clickFansLayout() {
        SELECT_TAB = SELECT_FANS;
        mDataList.setAdapter(mFansAdapter);
        clearSelect();
        mInfoFansTv.setTextColor(Color.parseColor("#ff5468"));
        mInfoFansTe.setTextColor(Color.parseColor("#ff5468"));
        mFansPage = 1;
        executeFansNet();
    }

    /**
     * 列表刷新
     */
    private void initRefreshView() {
        // Only a pull from the bottom does work here: it raises the current tab's page counter and
        // requests that page, and a failed request lowers the counter again, e.g. mFocusPage 2
        // becomes 3, the request fails, it drops back to 2 and the next pull asks for 3 again.
        xRefreshView.setColorSchemeResources(R.color.main_color);
        xRefreshView.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                if (direction == SwipeRefreshLayoutDirection.BOTTOM) {
                    switch (SELECT_TAB) {
                        case SELECT_LIVE:
                            mLivePage++;
                            executeLiveNet();
                            break;
                        case SELECT_FOCUS:
                            mFocusPage++;
                            executeFocusNet();
                            break;
                        case SELECT_FANS:
                            mFansPage++;
                            executeFansNet();
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // The profile is fetched on every resume, so counts and follow and blacklist state refresh
        // after returning from chat or any other screen.
        super.onResume();
        obtainUserInfo(mAnchorId);//获取用户信息
    }

    /**
     * 获取用户详情（含关注，粉丝，等级等等）
     */

    private void obtainUserInfo(String mAnchorId) {
        // On success the response's data object becomes mModelD and fills the header; empty string
        // fields are skipped and leave the previous text, and the refresh indicator is stopped
        // only when data was present.
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("uid", mAnchorId);
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getUserInfo", param, "获取用户详情", new HNResponseHandler<HnAnchorInfoMode>(this, HnAnchorInfoMode.class) {
            @Override
            public void hnSuccess(String response) {
                mModelD = model.getD();
                if (null != mModelD) {
                    if (mInfoHeadImg != null) {
                        if (!TextUtils.isEmpty(mModelD.getAvatar())) {
                            // Avatars containing "http" are used as given, otherwise they are
                            // prefixed with the file server, e.g. "/a/1.png" becomes
                            // HnUrl.FILE_SERVER + "/a/1.png".
                            String s = mModelD.getAvatar().contains("http") ? mModelD.getAvatar() : HnUrl.FILE_SERVER + mModelD.getAvatar();
                            ToolImage.glideDisplayImage(HnAnchorInfoActivity.this, s, mInfoHeadImg);
                        }
                    }
                    if (!TextUtils.isEmpty(mModelD.getNick())) {
                        if (mInfoNicknameTv != null) {
                            mInfoNicknameTv.setText(mModelD.getNick());
                        }
                    }
                    if (!TextUtils.isEmpty(mModelD.getRichlvl())) {
                        if (mInfoRankTv != null) {
                            // Appending "" turns the value into the CharSequence that setText
                            // shows.
                            mInfoRankTv.setText(mModelD.getRichlvl() + "");
                        }
                    }

                    if (!TextUtils.isEmpty(mModelD.getId())) {
                        if (mInfoVnumberTv != null) {
                            mInfoVnumberTv.setText(HnUiUtils.getString(R.string.homepage_live_number) + mModelD.getId());

                        }
                    }
                    // A non-empty intro is shown after the profile label and a colon; otherwise
                    // the intro line is hidden.
                    if (!TextUtils.isEmpty(mModelD.getIntro()) && mInfoIntroTv != null) {
                        mInfoIntroTv.setText(HnUiUtils.getString(R.string.homepage_profile) + ":" + mModelD.getIntro());
                        mInfoIntroTv.setVisibility(View.VISIBLE);
                    } else {
                        mInfoIntroTv.setText(HnUiUtils.getString(R.string.nothing));
                        mInfoIntroTv.setVisibility(View.GONE);
                    }

                    if (mInfoIsfocusTv != null) {
                        if (mModelD.isFollowed()) {
                            mInfoIsfocusTv.setText(HnUiUtils.getString(R.string.search_on_follow));
                            mInfoIsfocusTv.setTextColor(Color.parseColor("#999999"));
                        } else {
                            mInfoIsfocusTv.setText(HnUiUtils.getString(R.string.homepage_follow));
                            mInfoIsfocusTv.setTextColor(Color.parseColor("#ff5468"));
                        }
                    }

                    // The flag is updated even when the button view is null, so the next toggle
                    // click still sends the right request.
                    isFocus = mModelD.isFollowed();
                    if (!TextUtils.isEmpty(mModelD.getFollowers())) {
                        if (mInfoFansTv != null) {
                            mInfoFansTv.setText(mModelD.getFollowers() + "");
                        }
                    }

                    if (!TextUtils.isEmpty(mModelD.getFollowings())) {
                        if (mInfoFocusTv != null) {
                            mInfoFocusTv.setText(mModelD.getFollowings() + "");
                        }
                    }

                    if (mInfoLiveTv != null) {
                        // The playback count is written without an emptiness check, unlike the
                        // fans and followings counts above.
                        mInfoLiveTv.setText(mModelD.getCount() + "");
                    }
                    if (mInfoBlacklistTv != null) {
                        // Both branches show the same label; only the color tells blacklisted
                        // (grey) from not blacklisted (highlight).
                        if (mModelD.isInblacklist()) {
                            mInfoBlacklistTv.setText(HnUiUtils.getString(R.string.homepage_pull_black));
                            mInfoBlacklistTv.setTextColor(Color.parseColor("#999999"));
                        } else {
                            mInfoBlacklistTv.setText(HnUiUtils.getString(R.string.homepage_pull_black));
                            mInfoBlacklistTv.setTextColor(Color.parseColor("#ff5468"));
                        }
                    }
                    isBlack = mModelD.isInblacklist();
                    // Stops the refresh indicator once the header has been filled.
                    xRefreshView.setRefreshing(false);
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });


    }


    /**
     * 网络请求
     */
    private void executeLiveNet() {
        // Requests one playback page for the user; on success it stops the refresh indicator,
        // treats null items as an empty page and leaves everything unchanged when the response has
        // no data object.
        RequestParam param = RequestParam.builder(this);
        param.put("uid", mAnchorId);
        param.put("page", mLivePage + "");
        param.put("pagesize", mPageSize + "");
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getUserPlayBackList", param, "获取回放", new HNResponseHandler<HnHomePBackMode>(this, HnHomePBackMode.class) {
            @Override
            public void hnSuccess(String response) {
                if (null != xRefreshView) {
                    xRefreshView.setRefreshing(false);
                }
                if (null != model.getD()) {
                    List<HnHomePBackBean.ItemsBean> itemsBeen = model.getD().getItems();
                    if (itemsBeen == null) {
                        itemsBeen = new ArrayList<>();
                    }
                    // Clearing happens before the size check, so an empty first page leaves the
                    // list empty without any toast.
                    if (mLivePage == 1) {
                        mLiveBeen.clear();
                        mLiveAdapter.notifyDataSetChanged();
                    }
                    // Example: page 1 returns 20 items, giving 20 rows; page 2 returns 5, giving
                    // 25; page 3 returns none, so a toast shows and mLivePage stays at 3, making
                    // the next pull ask for page 4.
                    if (itemsBeen.size() > 0) {
                        mLiveBeen.addAll(itemsBeen);
                        mLiveAdapter.notifyDataSetChanged();
                    } else {
                        if (mLivePage != 1) {
                            ToolToast.showShort("没有更多的数据");
                        }
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // A failed later page is requested again by the next bottom pull.
                if (mLivePage > 1) {
                    mLivePage--;
                }
                if (null != xRefreshView) {
                    xRefreshView.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Same request and response handling as executeLiveNet, but for the followings list and its
     * own counter mFocusPage.
     */
    private void executeFocusNet() {
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("uid", mAnchorId);
        param.put("page", mFocusPage + "");
        param.put("pagesize", mPageSize + "");
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getUserFollowings", param, "获取关注列表", new HNResponseHandler<HnPersionFocusMode>(this, HnPersionFocusMode.class) {
            @Override
            public void hnSuccess(String response) {
                if (null != xRefreshView) {
                    xRefreshView.setRefreshing(false);
                }
                if (null != model.getD()) {
                    List<HnPersionFocusBean.ItemsBean> itemsBeen = model.getD().getItems();
                    if (itemsBeen == null) {
                        itemsBeen = new ArrayList<>();
                    }
                    if (mFocusPage == 1) {
                        mFocusBeen.clear();
                        mFocusAdapter.notifyDataSetChanged();
                    }
                    // An empty later page only toasts; the counter is not stepped back here, only
                    // in hnErr.
                    if (itemsBeen.size() == 0) {
                        if (mFocusPage != 1) {
                            ToolToast.showShort("没有更多的数据");
                        }
                    } else {
                        mFocusBeen.addAll(itemsBeen);
                        mFocusAdapter.notifyDataSetChanged();
                    }
                    // Logs how many items the page held, whether or not any were added.
                    Logger.d("---有没有数据--" + itemsBeen.size());
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                if (mFocusPage > 1) {
                    mFocusPage--;
                }
                if (null != xRefreshView) {
                    xRefreshView.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Same pattern for the followers list, driven by mFansPage and shown through mFansAdapter.
     */
    private void executeFansNet() {
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("uid", mAnchorId);
        param.put("page", mFansPage + "");
        param.put("pagesize", mPageSize + "");
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getUserFollowers", param, "获取粉丝列表",
                new HNResponseHandler<HnPersonFansMode>(this, HnPersonFansMode.class) {
                    @Override
                    public void hnSuccess(String response) {
                        if (null != xRefreshView) {
                            xRefreshView.setRefreshing(false);
                        }
                        if (null != model.getD()) {
                            List<HnPersonFansBean.ItemsBean> itemsBeen = model.getD().getItems();
                            if (itemsBeen == null) {
                                itemsBeen = new ArrayList<>();
                            }
                            // The size is read once and reused for both the branch and the log
                            // line below.
                            int size = itemsBeen.size();

                            if (mFansPage == 1) {
                                mFansBeen.clear();
                                mFansAdapter.notifyDataSetChanged();
                            }
                            if (size == 0) {
                                if (mFansPage != 1) {
                                    ToolToast.showShort("没有更多的数据");
                                }
                            } else {
                                mFansBeen.addAll(itemsBeen);
                                mFansAdapter.notifyDataSetChanged();
                            }
                            Logger.d("---有没有数据fans--" + size);
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        if (mFansPage > 1) {
                            mFansPage--;
                        }
                        if (null != xRefreshView) {
                            xRefreshView.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Blacklists the user: on success the button turns grey and isBlack becomes true; on failure a
     * fixed failure string is toasted instead of the server message.
     */
    public void settingBlack(final String mAnchorId) {
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("uid", mAnchorId);

        CommonUtil.request(HnUiUtils.getContext(), "/app/1/setBlacklist", param, "拉黑", new HNResponseHandler<HnDelBlackMode>(this, HnDelBlackMode.class) {
            @Override
            public void hnSuccess(String response) {
                mInfoBlacklistTv.setText(HnUiUtils.getString(R.string.homepage_pull_black));
                mInfoBlacklistTv.setTextColor(Color.parseColor("#999999"));
                isBlack = true;
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(HnUiUtils.getString(R.string.homepage_pull_black_fail));
            }
        });
    }

    /**
     * Removes the user from the blacklist: on success the button goes back to the highlight color
     * and isBlack becomes false; on failure the server message is toasted.
     */
    public void settingNoBlack(final String mAnchorId) {
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("uid", mAnchorId);
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/delBlacklist", param, "解除拉黑", new HNResponseHandler<HnDelBlackMode>(this, HnDelBlackMode.class) {
            @Override
            public void hnSuccess(String response) {
                mInfoBlacklistTv.setText(HnUiUtils.getString(R.string.homepage_pull_black));
                mInfoBlacklistTv.setTextColor(Color.parseColor("#ff5468"));
                isBlack = false;
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(msg);
            }
        });
    }

}
