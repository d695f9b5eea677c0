/*
 * Shows a user's profile page: a collapsible header (avatar, name, follow counts, intro, tags,
 * basic info and up to three photos) above a three-tab ViewPager, with ScrollableLayout
 * coordinating header collapse with the scrolling of the current tab's fragment. onCreate binds
 * the views, initView builds the pager and looks up the header views, and initData then resolves
 * which user to show and requests that user's profile. A successful response is stored in
 * mPersonalInfo, which updatePersonalInfo and its helpers read to fill the header, and which the
 * share action needs before it does anything. Follow state lives in isNotFocus and flips only
 * after the server confirms a follow or unfollow request.
 */
package com.solvodex.lingyou.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.adapter.personal.PersoanlBaseFragment;
import com.solvodex.lingyou.adapter.personal.PersonalLiveFragment;
import com.solvodex.lingyou.adapter.personal.PersonalSmallFragment;
import com.solvodex.lingyou.adapter.personal.PersonalStoreFragment;
import com.solvodex.lingyou.adapter.personal.scrollablelayout.ScrollableHelper;
import com.solvodex.lingyou.adapter.personal.scrollablelayout.ScrollableLayout;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.bean.PersonalInfoResult;
import com.solvodex.lingyou.bean.PhoneInfo;
import com.solvodex.lingyou.hux.ui.ChatActivity;
import com.solvodex.lingyou.live.HnMyFansActivity;
import com.solvodex.lingyou.live.HnMyFocusActivity;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.live.model.HnSettingFocusMode;
import com.solvodex.lingyou.network.DataEngine2;
import com.solvodex.lingyou.network.RxNetWorkService;
import com.solvodex.lingyou.umshare.UMShareUtils;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolToast;
import com.solvodex.lingyou.view.FlowLayout;
import com.solvodex.lingyou.view.PagerSliding.PagerSlidingTabStrip;
import com.solvodex.lingyou.view.textview.ExpandableTextView;
import com.solvodex.lingyou.wxapi.WXEntryActivity;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 个人中心的"个人简介"模块的三个模块群,使用 ScrollableLayout 进行控制
 */
public class PersonalHomeActivity extends UmengBaseActivity {
    /**
     * Intent extra key for the id of the profile to show; if it is missing or empty, initData
     * falls back to the logged-in user's id.
     */
    public static final String PERSONAL_USER_ID_PARAM = "personal_user_id_param";
    /**
     * Intent extra key for the tab to open first; it defaults to 0 when absent.
     */
    public static final String PERSONAL_USER_INDEX = "personal_user_index";

    /**
     * Tag background fills cycled by tag position (index % 3), each with alpha 1A, about 10%
     * opacity; for example, the fifth tag (index 4) gets the second color.
     */
    String[] colors={"#1AFF6300","#1A0AAD01","#1A9012FE" };
    /**
     * Set by the share popup to 0 before a WeChat Moments share and 1 before a WeChat chat share.
     */
    int flag = 0;
    @BindView(R.id.title_content)
    TextView mTvTitle;

    @BindView(R.id.ll_personal_focus_root)
    View mFocusRoot;
    @BindView(R.id.ll_personal_home_bottom_btn)
    View mBottomMenu;

    /**
     * True when the viewer does not follow this user. It drives the follow button's look and picks
     * the endpoint in focusNetWorkReq. It stays false until a profile response sets it.
     */
    boolean isNotFocus;

    @BindView(R.id.iv_personal_focus_btn)
    ImageView mIvFocus;
    @BindView(R.id.iv_personal_focus_text)
    TextView mTvFocus;

    @BindView(R.id.personal_header)
    LinearLayout mHeader;
    @BindView(R.id.personal_page_tabs)
    PagerSlidingTabStrip mPageIndex;
    @BindView(R.id.sl_root)
    ScrollableLayout mScrollLayout;

    @BindView(R.id.personal_content_page)
    ViewPager mViewPage;

    /**
     * Loading overlay, shown while a request runs and hidden in each request's onCompleted or
     * onError.
     */
    @BindView(R.id.ll_loading_root)
    LinearLayout mLoadingRoot;
    String mUserId;

    int mIndexPager;

    /**
     * Null until a header request returns retCode "0"; the fill-in helpers below dereference it
     * without checking.
     */
    PersonalInfoResult.ResultBean mPersonalInfo;

    /**
     * Header child views, looked up in initHeader; they stay null until initHeader runs, so
     * headerClick and updatePersonalInfo must come after it.
     */
    ImageView mHeaderBg;
    ImageView mPersonalIcon;
    ImageView mSexType;
    TextView mTvName;
    TextView mStarNumber;
    View mUserType;

    TextView mFocusNumber;
    TextView mFansNumber;

    ExpandableTextView mSelfIntroduce;
    LinearLayout mTagsList;

    TextView mJob;
    TextView mWorkYear;
    TextView mAgeGroup;
    TextView mServiceCity;

    View mJobRoot;
    View mWorkYearRoot;
    View mAgeGroupRoot;
    View mServiceCityRoot;

    ImageView mPhoneOne;
    ImageView mPhoneTwo;
    ImageView mPhoneThree;
    TextView mPhoneNumber;
    View mPhotoRoot;
    View mPhotoContentRoot;

    /**
     * Filled from a string-array resource when the pager adapter is constructed.
     */
    String[] mTitles;

    CommonFragementPagerAdapter mAdapter;

    /**
     * Tab fragments in tab order; onPageSelected casts each entry to
     * ScrollableHelper.ScrollableContainer, so every fragment added here has to implement it.
     */
    private final List<PersoanlBaseFragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_home_new);
        ButterKnife.bind(this);
        // Overlay is shown before the views and data are set up, and the header request hides it
        // again when it finishes.
        mLoadingRoot.setVisibility(View.VISIBLE);
        // initView must run first: it attaches the adapter that initData's setCurrentItem relies
        // on, and it fills the header fields that the response handler writes into.
        initView();
        initData();
    }

    private void initData() {
        mTvTitle.setText("个人主页");
        mUserId = getIntent().getStringExtra(PERSONAL_USER_ID_PARAM);
        // Starting tab; applied at the end of initData once the pager has its adapter.
        mIndexPager = getIntent().getIntExtra(PERSONAL_USER_INDEX, 0);
        // A push payload can replace the id taken from the intent; the empty check below then
        // still covers a push payload that carries no id.
        getNotificationInfo();  //消息推送， 如果不是推送过来的，依然走的是这边的逻辑
        // Missing id: the user sees a toast and the page shows the logged-in user's own profile.
        if (TextUtils.isEmpty(mUserId)) {
            ToolToast.showLong("参数错误");
            mUserId = MyApplication.userId;
        }
        loadHeaderData();
        mViewPage.setCurrentItem(mIndexPager);
    }

    private void getNotificationInfo() {
        // Returns the clicked-notification result when the activity was opened from a push
        // notification, and null otherwise.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click != null) {
            String customContent = click.getCustomContent();
            if (customContent != null && customContent.length() != 0) {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(customContent);
                    // Only payloads with msgType "2106" replace mUserId. If msgType is missing,
                    // get returns null and toString throws; that exception and any JSON parse
                    // error are logged by the catch below, and the id is left as it was.
                    if (jsonObject.get("msgType").toString().trim().equals("2106")) {
                        mUserId = jsonObject.getString("userId");
                    }
                } catch (Exception e) {
                    ToolLog.e(e.getMessage());
                }
            }
        }
    }

    private void initView() {
        int defaultColor = Color.parseColor("#FF999999");
        int selectColor = Color.parseColor("#FD6533");
        mPageIndex.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        mPageIndex.setTextColor(defaultColor,selectColor);
        // The adapter reads fragmentList each time it is asked, so fragments added after
        // construction but before setAdapter are counted.
        mAdapter = new CommonFragementPagerAdapter(getSupportFragmentManager());

        fragmentList.add(new PersonalLiveFragment());
        fragmentList.add(new PersonalSmallFragment());
        fragmentList.add(new PersonalStoreFragment());

        mViewPage.setAdapter(mAdapter);
        // With three pages, a limit of 4 keeps every tab's fragment attached while the user
        // switches tabs.
        mViewPage.setOffscreenPageLimit(4);

        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Hands ScrollableLayout the newly visible fragment so that vertical drags scroll
                // the header or that fragment's content as appropriate.
                mScrollLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragmentList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };

        mViewPage.addOnPageChangeListener(pageChangeListener);
        mPageIndex.setViewPager(mViewPage);
        // Set by hand for the first page because the page-change listener is not called for the
        // page that is shown first.
        mScrollLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(0));
        // initHeader has to come before headerClick, which attaches listeners to mPhotoRoot and
        // mPhotoContentRoot.
        initHeader();
        headerClick();
    }

    private void headerClick() {
        mHeader.findViewById(R.id.ll_personal_header_fans_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, HnMyFansActivity.class);
                // mUserId is read when the row is tapped, not when the listener is created, so an
                // id set later by initData is the one passed.
                intent.putExtra(Constants.Intent.USER_ID, mUserId);
                startActivity(intent);
            }
        });

        mHeader.findViewById(R.id.ll_personal_header_focus_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, HnMyFocusActivity.class);
                intent.putExtra(Constants.Intent.USER_ID, mUserId);
                startActivity(intent);
            }
        });

        // The photo section title and the photo strip both open the same photo screen.
        mPhotoRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToPersonalPhoto();
            }
        });

        mPhotoContentRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToPersonalPhoto();
            }
        });
    }

    private void jumpToPersonalPhoto () {
        Intent intent = new Intent(this,PersonalityShowActivity.class);
        // Passes the profile's user id, not the viewer's, under the key the photo screen reads.
        intent.putExtra("personal_photo_param_user_id", mUserId);
        startActivity(intent);
    }

    private void initHeader() {
        mHeaderBg = (ImageView) mHeader.findViewById(R.id.iv_personal_header_photo_bg);
        mPersonalIcon = (ImageView) mHeader.findViewById(R.id.iv_personal_header_image);
        mSexType = (ImageView) mHeader.findViewById(R.id.iv_personal_header_guide_sex);
        mTvName = (TextView) mHeader.findViewById(R.id.tv_personal_header_self_name);
        mStarNumber = (TextView) mHeader.findViewById(R.id.tv_person_star_number);
        mUserType = mHeader.findViewById(R.id.ll_personal_header_user_type);

        //关注数量和粉丝数量
        mFocusNumber = (TextView) mHeader.findViewById(R.id.tv_personal_header_focus_number);
        mFansNumber = (TextView) mHeader.findViewById(R.id.tv_personal_header_fans_number);

        mSelfIntroduce = (ExpandableTextView) mHeader.findViewById(R.id.tv_personal_header_intro);



        mTagsList = (LinearLayout) mHeader.findViewById(R.id.ll_personal_tags_list);


        //个人信息
        mJob = (TextView) mHeader.findViewById(R.id.personal_info_job);
        mWorkYear = (TextView) mHeader.findViewById(R.id.personal_info_job_time);
        mAgeGroup = (TextView) mHeader.findViewById(R.id.personal_info_year_old);
        mServiceCity = (TextView) mHeader.findViewById(R.id.personal_info_service_city);

        mJobRoot = mHeader.findViewById(R.id.ll_job_root_line);
        mWorkYearRoot = mHeader.findViewById(R.id.ll_job_time_root_line);
        mAgeGroupRoot = mHeader.findViewById(R.id.ll_year_old_root_line);
        mServiceCityRoot = mHeader.findViewById(R.id.ll_service_city_root_line);


        //照片
        mPhotoRoot = mHeader.findViewById(R.id.personal_photo_title_root);
        mPhotoContentRoot = mHeader.findViewById(R.id.personal_photo_content);

        mPhoneOne = (ImageView) mHeader.findViewById(R.id.iv_phone_one);
        mPhoneTwo = (ImageView) mHeader.findViewById(R.id.iv_phone_two);
        mPhoneThree = (ImageView) mHeader.findViewById(R.id.iv_phone_three);
        mPhoneNumber = (TextView) mHeader.findViewById(R.id.tv_phone_numbers);


    }

    private void loadHeaderData() {
        mLoadingRoot.setVisibility(View.VISIBLE);
        Map<String, Object> param = new HashMap<>();
        // "id" is the profile being viewed and "userId" is the viewer, which lets the server
        // report in getIsFollow whether the viewer follows this user.
        param.put("cmd", "USERINFO");
        param.put("id", mUserId);
        param.put("userId", MyApplication.userId);
        Observable<PersonalInfoResult> personalHome = DataEngine2.getServiceApiByClass(RxNetWorkService.class)
                .getPersonalUserInfo(param);

        personalHome.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        mLoadingRoot.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoadingRoot.setVisibility(View.GONE);
                        ToolLog.e(" personal err :: " + e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        if (o == null) {
                            return;
                        }
                        // A String result is only logged and leaves the header unchanged.
                        if (o instanceof String) {
                            ToolLog.e("personal info live list :  " + o);
                        } else if (o instanceof PersonalInfoResult) {
                            PersonalInfoResult result = (PersonalInfoResult) o;
                            // Any retCode other than "0" is ignored, leaving mPersonalInfo and the
                            // header as they were.
                            if (result == null || !result.getRetCode().equals("0")) {
                                return;
                            }
                            mPersonalInfo = result.getResult();
                            updatePersonalInfo();
                        }

                    }
                });
    }


    private void updatePersonalInfo() {
        if (mPersonalInfo != null) {
            // The header background always loads the bundled mask image, never a user photo.
            Glide.with(mActivity).load(R.mipmap.personal_bg_mask).thumbnail(0.1f).placeholder(R.mipmap.personal_bg_mask).error(R.mipmap.personal_bg_mask).into(mHeaderBg);
            ToolImage.glideDisplayLogoImage(mActivity, mPersonalInfo.getIcon2(), mPersonalIcon);
            // Sex "0" selects the male icon; any other value selects the female icon.
            int value = mPersonalInfo.getSex().equals("0") ? R.mipmap.man_guide : R.mipmap.woman_guide;
            mSexType.setImageResource(value);

            mTvName.setText(mPersonalInfo.getUserName());
            mStarNumber.setText(mPersonalInfo.getRichlvl());

            // The badge is shown only when providerType is "2".
            boolean isGroupNumber = mPersonalInfo.getProviderType().equals("2");
            mUserType.setVisibility(isGroupNumber ? View.VISIBLE : View.GONE);

            mFocusNumber.setText(mPersonalInfo.getFollowings() + "");
            mFansNumber.setText(mPersonalInfo.getFollowers() + "");
            String introduction = mPersonalInfo.getIntroduction();
            if (TextUtils.isEmpty(introduction)) {
                // Fallback intro shown when the user has not written one.
                introduction = "我的领游我做主。";
            }
            mSelfIntroduce.setText(introduction);
            initTags();
            // getIsFollow() of 0 means the viewer does not follow this user; any other value
            // counts as following.
            isNotFocus = mPersonalInfo.getIsFollow() == 0;
            updateFocusStatus();
            // On the viewer's own profile the bottom follow/chat bar is hidden.
            int bottomValue = MyApplication.userId.equals(mUserId) ? View.GONE : View.VISIBLE;
            mBottomMenu.setVisibility(bottomValue);
            setBaseInfoGroup ();
            setPhotoInfo();
        }
    }

    /**
     * Both photo views are shown first so that an earlier hide is undone, then hidden again if the
     * list is null or empty. The loop fills slots in order and returns once the third is set, and
     * the count label is only written then: with 2 images only slots one and two change, and with
     * 5 images the label reads getImgNum() followed by "张".
     */
    private void setPhotoInfo () {
        List<PhoneInfo> userImgs = mPersonalInfo.getUserImgs ();
        mPhotoContentRoot.setVisibility(View.VISIBLE);
        mPhotoRoot.setVisibility(View.VISIBLE);
        if (userImgs == null || userImgs.size() == 0) {
            mPhotoContentRoot.setVisibility(View.GONE);
            mPhotoRoot.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < userImgs.size(); i++) {
            PhoneInfo info = userImgs.get (i);
            switch (i) {
                case 0:
                    displayPhoto (mPhoneOne, info.getImgUrl ());
                    break;
                case 1:
                    displayPhoto (mPhoneTwo, info.getImgUrl ());
                    break;
                case 2:
                    displayPhoto (mPhoneThree, info.getImgUrl ());
                    mPhoneNumber.setText (mPersonalInfo.getImgNum () + "张");
                    return;
                default:
                    break;
            }
        }
    }

    private void displayPhoto (ImageView imageView,String url) {
        // The default image serves both as the placeholder while loading and as the fallback when
        // the load fails.
        ToolImage.glideDisplayLogoImage2(mActivity, url, imageView,R.mipmap.live_default_img,R.mipmap.live_default_img);
    }

    /**
     * 设置基本信息
     */
    private void setBaseInfoGroup () {
        setRootText (mJobRoot,mJob,mPersonalInfo.getJob (),"职业: %s ");
        setRootText (mAgeGroupRoot,mAgeGroup,mPersonalInfo.getAgeGroup (),"年龄: %s ");
        setRootText (mWorkYearRoot,mWorkYear,mPersonalInfo.getYears (),"从业经验: %s 年");
        setRootText (mServiceCityRoot,mServiceCity,mPersonalInfo.getServiceCitys (),"服务城市 : %s");
    }

    /**
     * An empty value hides both the row and its text view. Otherwise the value is put into the
     * template, and for the service city only, each '|' becomes '、': "A|B" becomes "服务城市 : A、B".
     */
    private void setRootText (View rootView,TextView textView,String text,String baseShow) {
        int value = TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE;
        rootView.setVisibility (value);
        textView.setVisibility (value);
        text = String.format(baseShow, (TextUtils.isEmpty(text) || textView != mServiceCity) ? text : text.replaceAll("\\|", "、"));
        textView.setText (text);
    }

    /**
     * 从关注到未关注切换时，网络请求成功后，告诉UI改变
     */
    private void updateFocusStatus() {
        // Enabled shows the follow style with "关注"; disabled shows "已关注". The surrounding
        // mFocusRoot still takes clicks, so tapping again sends an unfollow request.
        mIvFocus.setEnabled(isNotFocus);
        mTvFocus.setEnabled(isNotFocus);
        mTvFocus.setText(isNotFocus ? "关注" : "已关注");
    }

    /**
     * 从网络获取标签数据后，创建并初始化 标签数据 ，表示支持自定义文本和颜色
     */
    private void initTags() {
        // index always matches i here, so each tag's color follows its position in the list.
        int index = 0;
        FlowLayout layout = new FlowLayout(mActivity);
        // A new FlowLayout is built on each call and appended to mTagsList.
        layout.setSpace(20, 10);
        int textColor = Color.parseColor("#666666");

        List<PersonalInfoResult.ResultBean.SpecialtyItemBean> specialtyItem = mPersonalInfo.getSpecialtyItem();
        if (specialtyItem != null) {
            for (int i = 0; i < specialtyItem.size(); i++) {
                PersonalInfoResult.ResultBean.SpecialtyItemBean itemBean = specialtyItem.get(i);
                TextView view = generaTextView(textColor, index, itemBean.getSpName());
                // Tag text size is 13 sp, so it scales with the user's font setting.
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                layout.addView(view);
                index++;
            }
        }
        mTagsList.addView(layout);
    }

    /**
     * 生成一个新的TextView，支持自定义背景&&文本颜色
     */
    private TextView generaTextView(int textColor, int index, String tag) {
        TextView view = new TextView(mActivity);
        view.setText(tag);
        view.setTextColor(textColor);
        // Padding values are raw pixels, not dp.
        view.setPadding(15, 5, 15, 5);
        view.setBackgroundDrawable(generaShape(colors[index % colors.length]));
        return view;
    }

    private GradientDrawable generaShape(String color) {
        // The stroke is fully transparent (#00000000), so the 5 px border is invisible; the 25 px
        // corner radius gives the pill shape.
        int strokeWidth = 5; // 5px，描边宽度
        int roundRadius = 25; // 圆角度数
        int strokeColor = Color.parseColor("#00000000");// 边框颜色
        int fillColor = Color.parseColor(color);// 内部填充颜色
        GradientDrawable gd = new GradientDrawable();// 创建drawable
        gd.setColor(fillColor);
        gd.setCornerRadius(roundRadius);
        gd.setStroke(strokeWidth, strokeColor);
        return gd;
    }

    @OnClick({R.id.ll_title_back, R.id.ll_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.ll_title_right:
                // Share link is the base web URL plus the profile's user id, so the shared card
                // points at this profile.
                String url = MyApplication.BASE_WEBVIEW_URL + "user/index.html#/user?userid="+mUserId;
                String title = "这是我的领游专属名片，一起玩转领游吧！";
                // mPersonalInfo is assigned only after the header request succeeds. Before that it
                // is null, and the tap does nothing.
                if (mPersonalInfo == null) {
                    break;
                }
                String content = mPersonalInfo.getUserName() + "：千山万水总是情，点个关注行不行~更多的精彩与你分享~";
                share(view,url,title,content,mPersonalInfo.getIcon2());
                break;
        }
    }

    private PopupWindow popupWindow;

    /**
     * Builds a new bottom popup on each call and keeps it in popupWindow so onDismissPop can close
     * it. Each platform row calls UMShareUtils.shareWeb with the same link, title, text and avatar
     * and then dismisses the popup.
     */
    private void share(View view,String mShareUrl,String mShareTitle,String mShareContent,String mAvator) {
        View pop = View.inflate(this, R.layout.pop_live_share, null);
        popupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The BitmapDrawable background together with setOutsideTouchable lets a touch outside the
        // popup close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.pop_list);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        TextView back = (TextView) pop.findViewById(R.id.pop_live_share_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismissPop();
            }
        });
        LinearLayout friendsLr = (LinearLayout) pop.findViewById(R.id.pop_live_share_friends);
        friendsLr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 0;
                UMShareUtils.shareWeb(mActivity,mShareUrl, mShareTitle , mShareContent , mAvator, R.mipmap.icon_round_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                onDismissPop();
            }
        });
        LinearLayout weChatLr = (LinearLayout) pop.findViewById(R.id.pop_live_share_weixin);
        weChatLr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 1;
                UMShareUtils.shareWeb(mActivity,mShareUrl, mShareTitle , mShareContent , mAvator, R.mipmap.icon_round_logo, SHARE_MEDIA.WEIXIN);
                onDismissPop();
            }
        });
        LinearLayout sinaLr = (LinearLayout) pop.findViewById(R.id.pop_live_share_sina);
        sinaLr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMShareUtils.shareWeb(mActivity,mShareUrl, mShareTitle , mShareContent , mAvator, R.mipmap.icon_round_logo, SHARE_MEDIA.QZONE);
                onDismissPop();
            }
        });
        LinearLayout qqLr = (LinearLayout) pop.findViewById(R.id.pop_live_share_qq);
        qqLr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMShareUtils.shareWeb(mActivity,mShareUrl, mShareTitle , mShareContent , mAvator, R.mipmap.icon_round_logo, SHARE_MEDIA.QQ);
                onDismissPop();
            }
        });
    }

    /**
     * Builds the logo file path from the external storage root when storage is mounted and that
     * root exists; otherwise it uses the app's internal files directory. In both cases FILE_NAME
     * is appended.
     */
    private void readStorageImage() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory().exists()){
            path = Environment.getExternalStorageDirectory().getAbsolutePath()+FILE_NAME;
        }else{
            path = mActivity.getApplication().getFilesDir().getAbsolutePath()+FILE_NAME;
        }
    }
    private String path;

    /**
     * dismiss popupWindow
     */
    private void onDismissPop() {
        // Clearing the field after dismissing means the next share builds a new popup.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
    @OnClick({R.id.ll_personal_focus_root, R.id.ll_personal_msg_root})
    public void otherClickEvent(View view) {
        // With no logged-in user id, follow and chat both send the user to the WeChat login screen
        // instead.
        if (TextUtils.isEmpty(MyApplication.userId)) {
            goToWXEnter();
        } else {
            switch (view.getId()) {
            case R.id.ll_personal_focus_root:
                focusBtnClick();
                break;
            case R.id.ll_personal_msg_root:
                chatWith();
                break;
            }
        }
    }
    private void goToWXEnter() {
        Intent tepIntent = new Intent(this, WXEntryActivity.class);
        startActivity(tepIntent);
    }

    /**
     * 打开与该用户的聊天页面
     */
    private void chatWith() {
        // Compares against the logged-in id so the user cannot open a chat with themselves.
        if (MyApplication.userId.equals(mUserId)) {
            ToolToast.showLong("不能和自己聊天");
        } else {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("userId",mUserId);
            startActivity(intent);
        }
    }

    /**
     * 关注与取消关注的按钮规则
     */
    private void focusBtnClick() {
        // A user cannot follow their own profile; only other profiles reach the network call.
        if (MyApplication.userId.equals(mUserId)) {
            ToolToast.showLong("自己不能关注自己");
        } else {
            focusNetWorkReq();
        }
    }

    /*
    默认是未关注，网络请求成功后更改按钮UI样式，相对应的，下次点击取消关注
     */
    private void focusNetWorkReq() {
        mLoadingRoot.setVisibility(View.VISIBLE);
        Map<String, Object> listParam = new HashMap<>();
        listParam.put("uid", mUserId);
        // isNotFocus picks the endpoint: true calls addFollow and false calls cancelFollow, so the
        // same button both follows and unfollows.
        String url = HnUrl.SERVER + (isNotFocus ? "/app/1/addFollow" : "/app/1/cancelFollow");
        RxNetWorkService apiService = DataEngine2.getServiceApiByClass(RxNetWorkService.class);
        apiService
                .addCancelFocus(url, listParam)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HnSettingFocusMode>() {
                    @Override
                    public void onCompleted() {
                        mLoadingRoot.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoadingRoot.setVisibility(View.GONE);
                        ToolLog.e(e.getMessage());

                    }

                    @Override
                    public void onNext(HnSettingFocusMode s) {
                        // Only code 1 counts as success. Any other code, or an error, leaves
                        // isNotFocus and the button as they were.
                        if (s == null || s.getC() != 1) { //1成功
                            return;
                        }
                        // Flipped only after the server confirms, so the toast and the button
                        // match the new state.
                        isNotFocus = !isNotFocus;
                        ToolToast.showLong(isNotFocus ? "取消关注成功" : "关注成功");
                        updateFocusStatus();
                    }
                });
    }


    /**
     * Inner class so it can read the activity's fragmentList and write the activity's mTitles,
     * which it loads from resources when constructed.
     */
    public class CommonFragementPagerAdapter extends FragmentPagerAdapter {
        public CommonFragementPagerAdapter(FragmentManager fm) {
            super(fm);
            mTitles = getResources().getStringArray(R.array.personal_home_page_title_list);
        }

        @Override
        public Fragment getItem(int position) {
            // Out-of-range positions return null instead of throwing.
            return getCount() > position ? fragmentList.get(position) : null;
        }

        @Override
        public int getCount() {
            return fragmentList == null ? 0 : fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Falls back to the default title when no titles are loaded; otherwise the title array
            // is indexed by position.
            return mTitles == null || mTitles.length == 0 ? super.getPageTitle(position) : mTitles[position];
        }

        public void setPageTitle(String[] title) {
            mTitles = title;
        }

        /**
         * index must be less than mTitles.length; the adapter does not notify the pager, so the
         * change appears the next time a title is requested.
         */
        public void updatePageTitle(int index, String title) {
            mTitles[index] = title;
        }
    }

    /**
     * Starts with '/' so it can be appended directly to a directory path in readStorageImage.
     */
    private static final String FILE_NAME ="/lingyou_share_logo.png";
}
