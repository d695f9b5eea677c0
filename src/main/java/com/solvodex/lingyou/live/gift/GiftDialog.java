/*
 * Runs the bottom-sheet dialog in which a viewer sends gifts or buys a guard for a room. On
 * creation it fetches the balance, and once the dialog is built it fetches the gift list and the
 * guard durations into two pagers. A radio group switches between the pagers and relabels the send
 * button, and onSend branches on that label. The balance fields filled by the profile request, by
 * the coin-reduce event and by each send decide whether a purchase goes ahead. After most gifts a
 * 3-second countdown lets the user resend, and the total sent is posted as an event when it ends.
 */
package com.solvodex.lingyou.live.gift;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.UpdateGiftEvent;
import com.solvodex.lingyou.live.RechargeOrMyAccountActivity2;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.http.BaseResponseModel;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.OnRequestErrCallBack;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.HnProfileMode;
import com.solvodex.lingyou.live.model.SendGuardModel;
import com.solvodex.lingyou.live.play.guard.GuardData;
import com.solvodex.lingyou.live.play.guard.GuardGridAdapter;
import com.solvodex.lingyou.live.play.guard.GuardModel;
import com.solvodex.lingyou.live.utils.DisplayUtils;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.utils.UserCoinReduceEvent;
import com.solvodex.lingyou.view.dialog.RedPacketDialog;
import com.solvodex.lingyou.wxapi.WXEntryActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the error callback for the profile request, and listens to the radio group to
 * swap between the gift and guard pagers.
 */
public class GiftDialog extends AppCompatDialogFragment implements RadioGroup.OnCheckedChangeListener,
        OnRequestErrCallBack {
    private static final String TAG = "GiftDialog";
    @BindView(R.id.bt_send)
    TextView mBtSend;
    @BindView(R.id.tv_count_down)
    TextView mTvCountDown;
    @BindView(R.id.iv_count_down)
    ImageView mIvCountDown;
    @BindView(R.id.fl_count_down)
    FrameLayout mFlCountDown;
    @BindView(R.id.vp_gift)
    ViewPager mVpGift;
    @BindView(R.id.tv_Recharge_num)
    TextView mTvRechargeNum;
    @BindView(R.id.ll_gift_lay)
    LinearLayout mLlGiftLay;
    @BindView(R.id.rb_gift)
    RadioButton mTbGift;
    @BindView(R.id.rb_guard)
    RadioButton mRbGuard;
    @BindView(R.id.rg_type)
    RadioGroup mRgType;
    @BindView(R.id.vp_guard)
    ViewPager mVpGuard;
    /**
     * Both adapters are built only after their network responses arrive, so they stay null until
     * then.
     */
    private GiftViewPagerAdapter mGiftPagerAdapter;
    private GuardViewPagerAdapter mGuardPagerAdapter;
    /**
     * Page the gift pager last settled on; the adapters' getItemPosition compares page tags
     * against it to decide which page to rebuild.
     */
    private int mLastIndex = 0;
    /**
     * Set to false while the resend countdown runs, which makes taps on gift cells do nothing
     * until TimeCount finishes or the dialog is dismissed.
     */
    private boolean clickable = true;
    private PopupWindow mSendLuckyMoneyPop;
    private EditText mMoney, mNumber, mNocice;
    /**
     * Balance taken from the last successful sendGift response; only countDown reads it.
     */
    private String balance;
    /**
     * Three balance sources, ranked by the send checks: mRecoin from UserCoinReduceEvent comes
     * first, then mRedecoin from the profile request, then mCoin from the arguments.
     */
    private String mRecoin;
    private String mCoin;
    private String mGiftConsume;
    private String mRid;
    private String mUid;
    private String mGiftId;
    private String mOwnerId;
    private GridView mGridView;
    private Gift mGift;
    /**
     * Number of gifts sent successfully during the current countdown; it is reported and reset in
     * TimeCount.onFinish.
     */
    private int mNum = 0;
    private String mRedecoin;
    private String useravatar;
    /**
     * When true, a red-packet cell is inserted at the front of the gift list; when false, each
     * sent gift also sends the "refreshBackData" broadcast.
     */
    private boolean state = true;
    private String mVideoid;
    private String mUserAvatar;
    private String mFlag;
    /**
     * Both stay 0 until a guard cell is tapped, and onSend refuses a guard purchase while mMonth
     * is 0.
     */
    private int mMonth;
    private int mGuardPrice;

    private TimeCount mTimeCount;
    private Unbinder mUnbinder;
    /**
     * Holds the most recently created instance, so the red-packet and guard-success paths can
     * dismiss it along with the current dialog.
     */
    private static GiftDialog sDialog;

    /**
     * Leaves "videoid" unset, so onCreate reads it as an empty string: sendGift then omits the
     * videoid parameter and no UpdateGiftEvent is posted.
     */
    public static GiftDialog newInstance(String rid, String coin, String uid, String ownerId, String useravatar,String flag) {
        Bundle args = new Bundle();
        args.putString("rid", rid);
        args.putString("coin", coin);
        args.putString("uid", uid);
        args.putString("ownerId", ownerId);
        args.putString("useravatar", useravatar);
        args.putString("flag",flag);
        sDialog = new GiftDialog();
        sDialog.setArguments(args);
        return sDialog;
    }

    /**
     * A non-empty videoid is sent with each gift and makes the countdown's end post an
     * UpdateGiftEvent.
     */
    public static GiftDialog newInstance(String rid, String coin, String uid, String ownerId, String videoid, String useravatar,String flag) {
        Bundle args = new Bundle();
        args.putString("rid", rid);
        args.putString("coin", coin);
        args.putString("uid", uid);
        args.putString("ownerId", ownerId);
        args.putString("videoid", videoid);
        args.putString("useravatar", useravatar);
        args.putString("flag",flag);
        sDialog = new GiftDialog();
        sDialog.setArguments(args);
        return sDialog;
    }

    /**
     * Must be called before the gift list arrives, because initGiftData reads state only when its
     * response is handled.
     */
    public void isShowRedBag(boolean isShowRedBag) {
        this.state = isShowRedBag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HNUtil.log(TAG, "走到oncreate方法中");
        // Every key defaults to an empty string, so a flag missing from the arguments opens the
        // guard tab.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mRid = arguments.getString("rid", "");
            mCoin = arguments.getString("coin", "");
            mUid = arguments.getString("uid", "");
            mOwnerId = arguments.getString("ownerId", "");
            mVideoid = arguments.getString("videoid", "");
            mUserAvatar = arguments.getString("useravatar", "");
            mFlag = arguments.getString("flag", "");
        }

        // Registration comes before any balance can arrive, so a UserCoinReduceEvent posted while
        // the dialog is open is not missed.
        EventBus.getDefault().register(this);
        executeNet();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Views are bound here rather than in onCreateView because the content view is built for a
        // plain Dialog.
        View view = View.inflate(getActivity(), R.layout.dialog_gift, null);
        mUnbinder = ButterKnife.bind(this, view);
        HNUtil.log(TAG, "走到onCreateDialog中");
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window alertWindow = dialog.getWindow();
        alertWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = alertWindow.getAttributes();
        // Fills the display width and sets the height to half the width plus 80.2 dp: on a
        // 1080-pixel-wide screen that is 540 pixels plus the 80.2 dp converted by DisplayUtils.
        params.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        params.height = params.width / 2 + DisplayUtils.dip2px(getActivity(), 80.2f);
        alertWindow.setAttributes(params);

        // Shows the balance passed in the arguments until the profile request replaces it.
        if (mTvRechargeNum != null)
            mTvRechargeNum.setText(mCoin + HnUiUtils.getString(R.string.audience_money));

        // Both requests pass getActivity() cast to OnRequestErrCallBack, so the host activity must
        // implement that interface or the cast throws ClassCastException.
        initGiftData();
        initGuardData();
        //得到后台数据，设置礼物列表
        mRgType.setOnCheckedChangeListener(this);
        if (mFlag.equals("gift")) {
            mRgType.check(R.id.rb_gift);
        } else {
            mRgType.check(R.id.rb_guard);
        }
        return dialog;
    }

    //请求余额
    private void executeNet() {
        // Fills mRedecoin from the profile's coin field; the label is updated only if the view is
        // still bound.
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getProfile", null, TAG,
                new HNResponseHandler<HnProfileMode>(this, HnProfileMode.class) {
                    @Override
                    public void hnSuccess(String response) {
                        if (model.getD() != null) {
                            mRedecoin = model.getD().getCoin();
                            if (mTvRechargeNum != null && mRedecoin != null)
                                mTvRechargeNum.setText(mRedecoin + HnUiUtils.getString(R.string.audience_money));
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToast.showToastShort(msg);
                    }
                });
    }

    //用户余额减少的事件
    @Subscribe
    public void userCoinReduce(UserCoinReduceEvent event) {
        // Once set, mRecoin takes priority over mRedecoin in every balance check and in toCharge.
        mRecoin = event.getCoin();
        if (mTvRechargeNum != null)
            mTvRechargeNum.setText(mRecoin + HnUiUtils.getString(R.string.audience_money));
    }


    //初始化礼物数据
    private void initGiftData() {
        CommonUtil.request(getActivity(), "/app/1/getGifts", null, TAG, new HNResponseHandler<GiftListModel>((OnRequestErrCallBack) getActivity(), GiftListModel.class) {
            @Override
            public void hnSuccess(String response) {
                ArrayList<Gift> data = model.getD();
                if (data != null && data.size() != 0) {
                    // The placeholder Gift only has its red-bag flag set; it goes at index 0 so it
                    // shows as the first cell of the first page.
                    if (state) {
                        Gift gift = new Gift();
                        gift.setRedBag(true);
                        data.add(0, gift);
                    }
                    ArrayList<ArrayList<Gift>> giftPages = CommonUtil.pageGifts(data);
                    if (mVpGift != null) {
                        // Sets the off-screen limit to the page count so that every page stays
                        // instantiated instead of being rebuilt while swiping.
                        mVpGift.setOffscreenPageLimit(giftPages.size());//设置缓存页面的个数
                        mGiftPagerAdapter = new GiftViewPagerAdapter(giftPages, getActivity());
                        mVpGift.setAdapter(mGiftPagerAdapter);
                        mVpGift.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageSelected(final int position) {   //页面选择响应函数
                                // After an 800 ms delay, notifyDataSetChanged runs while
                                // mLastIndex still holds the previous page, so that page is
                                // rebuilt with a fresh grid adapter before mLastIndex moves. For
                                // example, going from page 0 to page 1 rebuilds page 0, then sets
                                // mLastIndex to 1.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        HNUtil.log("gift", "mLastIndex=" + mLastIndex);
                                        mGiftPagerAdapter.notifyDataSetChanged();
                                        mLastIndex = position;  //更新标志位
                                        HNUtil.log("gift", "mLastIndex=" + mLastIndex);
                                    }
                                }, 800);

                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {   //滑动状态改变
                            }

                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {   //当前页面滑动比例
                            }
                        });
                    }
                } else {
                    CommonUtil.ToastShow(HnUiUtils.getString(R.string.letter_get_gidft_fail));
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                CommonUtil.ToastShow(msg);
            }
        });
    }

    //初始化守护数据：可开通的时长分页放进守护页
    private void initGuardData() {
        CommonUtil.request(getActivity(), "/app/1/getGuardInfo", null, TAG, new HNResponseHandler<GuardModel>((OnRequestErrCallBack) getActivity(), GuardModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getD() != null && model.getD().getMonths() != null && mVpGuard != null) {
                    // Month options are paged the same way as gifts; the guard pager gets no page
                    // listener, so mLastIndex changes only through the gift pager.
                    mGuardPagerAdapter = new GuardViewPagerAdapter(CommonUtil.pageGifts(model.getD().getMonths()), getActivity());
                    mVpGuard.setAdapter(mGuardPagerAdapter);
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                CommonUtil.ToastShow(msg);
            }
        });
    }

    @OnClick(R.id.tv_Recharge_num)
    void toCharge() {
        // The label text includes the currency suffix, and it is forwarded as the balance when no
        // UserCoinReduceEvent has arrived.
        String rechargeNum = mTvRechargeNum.getText().toString();
        // Without a user id the WXEntryActivity screen opens instead of recharge.
        if (TextUtils.isEmpty(MyApplication.userId)) {
            Intent intent = new Intent(getActivity(), WXEntryActivity.class);
            getActivity().startActivity(intent);
        } else {
            Intent liveIntent = new Intent(getActivity(), RechargeOrMyAccountActivity2.class);
            liveIntent.putExtra(Constants.Intent.USER_HEADIMG, mUserAvatar);
            if (mRecoin == null) {
                HNUtil.log(TAG, "mRedecoin:" + mRedecoin);
                liveIntent.putExtra(Constants.Intent.USER_MONEY, rechargeNum);
            } else {
                HNUtil.log(TAG, "mRecoin:" + mRecoin);
                liveIntent.putExtra(Constants.Intent.USER_MONEY, mRecoin);
            }
            getActivity().startActivity(liveIntent);
        }
    }

    //礼物的viewpager适配器
    class GiftViewPagerAdapter extends PagerAdapter {
        private ArrayList<ArrayList<Gift>> pagers = new ArrayList<>();
        private Context context;

        public GiftViewPagerAdapter(ArrayList<ArrayList<Gift>> pagers, Context context) {
            if (pagers != null)
                this.pagers = pagers;
            this.context = context;
        }

        @Override
        public int getItemPosition(Object object) {
            View view = (View) object;
            int lastPage = mLastIndex;
            HNUtil.log(TAG, "lastPage=" + lastPage);
            return ((lastPage) == ((Integer) view.getTag())) ? POSITION_NONE : POSITION_UNCHANGED;
        }

        @Override
        public int getCount() {
            return pagers != null ? pagers.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            HNUtil.log(TAG, "instantiateItem=");
            // The page's index goes into the view tag, which getItemPosition compares against
            // mLastIndex.
            RelativeLayout rl = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.room_gift_view, null);
            rl.setTag(position);
            // mGridView is overwritten for each page built, so it ends up holding the grid of the
            // page instantiated last.
            mGridView = (GridView) rl.findViewById(R.id.gift_grid_view);
            final GiftGridAdapter adapter = new GiftGridAdapter(container.getContext(), pagers.get(position));//创建对象
            mGridView.setAdapter(adapter);
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @SuppressLint("NewApi")
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {      //GridView条目的点击事件
                    if (clickable) {
                        mGift = pagers.get(position).get(itemPosition);
                        // The red-packet cell closes this dialog, and also the static instance if
                        // that is a different object, then opens RedPacketDialog with the profile
                        // balance.
                        if (mGift.isRedBag()) {
                            dismiss();
                            if (sDialog != null) {
                                sDialog.dismiss();
                                sDialog = null;
                            }
                            RedPacketDialog.newInstance(mUid, mRedecoin).show(getActivity().getSupportFragmentManager(), "redPacket");
                        } else {
                            // Selecting a gift only records its id and price and highlights the
                            // cell; nothing is sent until the send button is pressed.
                            mGiftId = mGift.getId();
                            mGiftConsume = mGift.getConsume();
                            adapter.setSelectedPostion(itemPosition);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            container.addView(rl);
            return rl;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    //守护的viewpager适配器
    class GuardViewPagerAdapter extends PagerAdapter {

        private ArrayList<ArrayList<GuardData.MonthsBean>> pagers = new ArrayList<>();
        private Context context;

        public GuardViewPagerAdapter(ArrayList<ArrayList<GuardData.MonthsBean>> pagers, Context context) {
            if (pagers != null)
                this.pagers = pagers;
            this.context = context;
        }

        @Override
        public int getItemPosition(Object object) {
            View view = (View) object;
            int lastPage = mLastIndex;
            HNUtil.log(TAG, "lastPage=" + lastPage);
            return ((lastPage) == ((Integer) view.getTag())) ? POSITION_NONE : POSITION_UNCHANGED;
        }

        @Override
        public int getCount() {
            return pagers != null ? pagers.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            HNUtil.log(TAG, "instantiateItem=");
            RelativeLayout rl = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.room_guard_view, null);
            rl.setTag(position);
            GridView gridView = (GridView) rl.findViewById(R.id.guard_grid_view);
            final GuardGridAdapter adapter = new GuardGridAdapter(container.getContext(), pagers.get(position));//创建对象
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @SuppressLint("NewApi")
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {      //GridView条目的点击事件
                    GuardData.MonthsBean guard = pagers.get(position).get(itemPosition);
                    HNUtil.log(TAG, "选中守护： " + guard.getMonth());
                    // Stores the chosen duration and price for onSend's balance check and for
                    // sendGuard's month parameter.
                    mMonth = guard.getMonth();
                    mGuardPrice = guard.getPrice();
                    adapter.setSelectedPostion(itemPosition);
                    adapter.notifyDataSetChanged();
                }
            });
            container.addView(rl);
            return rl;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    //发送礼物按钮点击事件
    @OnClick(R.id.bt_send)
    void onSend() {
        // The button label set in onCheckedChanged decides which branch runs: the guard label
        // selects the guard purchase, and any other label selects a gift send.
        if (mBtSend.getText().equals(HnUiUtils.getString(R.string.live_guard))) {
            if (TextUtils.isEmpty(MyApplication.userId)) {
                CommonUtil.ToastShow("登录后才能守护！");
                return;
            }

            // 未选择守护时长
            if (mMonth == 0) {
                CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_guard_not_select));
                return;
            }


            if (mRecoin == null) {
                HNUtil.log(TAG, "recoin为空");
                // Casting to int truncates the balance: "12.80" becomes 12, so a price of 13 is
                // refused. If mRecoin and mRedecoin are both null, no check is made and the
                // request goes ahead.
                if (mRedecoin != null && mGuardPrice > (int) Double.parseDouble(mRedecoin)) {
                    CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_guard_bal_not_enough));
                    return;
                }
            } else {
                HNUtil.log(TAG, "recoin不为空");
                if (mGuardPrice > (int) Double.parseDouble(mRecoin)) {
                    CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_guard_bal_not_enough));
                    return;
                }
            }

            sendGuard();

        } else {
            // Compares against the exact text "0.00" from the first non-null source; a zero
            // balance written any other way passes this check.
            if ("0.00".equals(mRecoin != null ? mRecoin : (mRedecoin != null ? mRedecoin : mCoin))) {
                CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_gift_bal_not_enough));
                return;
            }
            if (TextUtils.isEmpty(MyApplication.userId)) {
                Intent intent = new Intent(getActivity(), WXEntryActivity.class);
                getActivity().startActivity(intent);
            } else if (TextUtils.isEmpty(mGiftId)) {
                CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_gift_not_select));
            } else if (TextUtils.isEmpty(mGiftConsume)) {
                HNUtil.log(TAG, "礼物价格不正确！");
            } else {
                // If the price or the balance does not parse, the exception is printed and the
                // send continues without a balance check.
                if (mRecoin == null) {
                    HNUtil.log(TAG, "recoin为空");
                    try {
                        if (mGiftConsume != null && mRedecoin != null) {
                            if (Integer.parseInt(mGiftConsume) > (int) Double.parseDouble(mRedecoin)) {
                                CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_gift_bal_not_enough));
                                return;
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    HNUtil.log(TAG, "recoin不为空");
                    try {
                        if (mGiftConsume != null && mRecoin != null) {
                            if (Integer.parseInt(mGiftConsume) > (int) Double.parseDouble(mRecoin)) {
                                CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_gift_bal_not_enough));
                                return;
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                String name = mGift.getName();
                // The gifts named here are sent once with no countdown; every other gift hides the
                // send button and starts the resend countdown.
                if (name.equals("法拉利") || name.equals("火箭") || name.equals("呵呵炸弹") || name.equals("世纪游艇") || name.equals("小河号飞机") || name.equals("疯狂鸡腿雨") || name.equals("兰博基尼") || name.equals("一箭穿心")) {
                    sendGift();
                } else {
                    sendGift();
                    //显示倒计时按钮
                    if (mBtSend.getVisibility() == View.VISIBLE && mFlCountDown.getVisibility() == View.GONE) {
                        mBtSend.setVisibility(View.GONE);
                        mFlCountDown.setVisibility(View.VISIBLE);
                    }

                    if (mTimeCount == null) {
                        // A 3000 ms countdown ticking every 100 ms, so the label counts down in
                        // tenths of a second.
                        mTimeCount = new TimeCount((long) 3 * 1000, (long) (1 * 1000) / 10);
                    }
                    mTimeCount.start();
                    // Gift-cell taps are blocked from here until the countdown finishes, so the
                    // gift being resent cannot change.
                    clickable = false;
                }
            }
        }
    }

    //点击倒计时数字赠送礼物
    @OnClick(R.id.tv_count_down)
    void countDown() {
        // Each tap repeats the balance checks, then also checks the balance returned by the last
        // send, if there is one.
        if (mRecoin == null) {
            HNUtil.log(TAG, "recoin为空");
            if (mRedecoin != null && Integer.parseInt(mGiftConsume) > (int) (Double.parseDouble(mRedecoin))) {
                CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_gift_bal_not_enough));
                return;
            }
        } else {
            HNUtil.log(TAG, "recoin不为空");
            if (Integer.parseInt(mGiftConsume) > (int) (Double.parseDouble(mRecoin))) {
                CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_gift_bal_not_enough));
                return;
            }
        }
        if (balance != null && Integer.parseInt(mGiftConsume) > (int) (Double.parseDouble(balance))) {
            CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_gift_bal_not_enough));
        } else {
            // Each resend cancels and replaces the timer, so the 3-second window starts again
            // after every tap.
            sendGift();
            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;
            }
            mTimeCount = new TimeCount((long) 3 * 1000, (long) (1 * 1000) / 10);
            mTimeCount.start();
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        HNUtil.log(TAG, "礼物dialog消失");
        // Clears the static reference only if it points to this dialog, so a newer instance stays
        // reachable.
        if (sDialog == this) {
            sDialog = null;
        }
        // Drops the timer reference and re-enables gift cells, so the dialog can be used again if
        // it is reopened.
        if (mTimeCount != null) {
            HNUtil.log(TAG, "走到ondismiss中的送礼物");
            mTimeCount = null;
            clickable = true;
        }
    }

    //赠送礼物
    private void sendGift() {
        RequestParam param = RequestParam.builder(getActivity());
        param.put("rid", mRid);
        param.put("uid", mUid);
        param.put("gid", mGiftId);
        // Each request sends exactly one gift; repeated sends are counted on this side in mNum.
        param.put("num", "1");
        if (!TextUtils.isEmpty(mVideoid))
            param.put("videoid", mVideoid);

        CommonUtil.request(getActivity(), "/app/1/sendGift", param, TAG, new HNResponseHandler<BaseResponseModel>((OnRequestErrCallBack) getActivity(), BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The count rises only on a successful response, so UpdateGiftEvent reports gifts
                // the server accepted.
                mNum++;
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // When "d" reads as the text "null", the label shows 0.00 and balance is left
                    // unchanged; otherwise the returned coin becomes the new balance.
                    String coin = jsonObject.optString("d");
                    if ("null".equals(coin)) {
                        if (mTvRechargeNum != null)
                            mTvRechargeNum.setText("0.00" + HnUiUtils.getString(R.string.audience_money));
                    } else {
                        balance = coin;
                        if (mTvRechargeNum != null)
                            mTvRechargeNum.setText(coin + HnUiUtils.getString(R.string.audience_money));
                    }

                    if (!state) {
                        Intent intt = new Intent();
                        intt.setAction("refreshBackData");
                        HnUiUtils.getContext().sendBroadcast(intt);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "赠送礼物失败！");
            }
        });
    }

    //赠送守护
    private void sendGuard() {
        RequestParam param = RequestParam.builder(getActivity());
        param.put("rid", mRid);
        param.put("uid", mUid);
        param.put("month", "" + mMonth);

        CommonUtil.request(getActivity(), "/app/1/sendGuard", param, TAG, new HNResponseHandler<SendGuardModel>((OnRequestErrCallBack) getActivity(), SendGuardModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {

                CommonUtil.ToastShow(msg);
            }

            @Override
            public void hnSuccess(String response) {
                // On success, the label shows the coin value returned for the guard purchase, then
                // this dialog and the static instance are both dismissed.
                String coin = model.getD().getCoin();
                if (mTvRechargeNum != null) {
                    mTvRechargeNum.setText(coin + HnUiUtils.getString(R.string.audience_money));
                }

                GiftDialog.this.dismiss();
                if (sDialog != null) {
                    sDialog.dismiss();
                    sDialog = null;
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound views, which is why the callbacks check mTvRechargeNum and
        // mTvCountDown for null; EventBus is released here as well.
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        EventBus.getDefault().unregister(this);
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mTvCountDown != null) {
                HNUtil.log(TAG, "timecount计时中：" + millisUntilFinished);
                // Shows the remaining time in tenths of a second: 2450 ms left is shown as 24. The
                // label stays disabled while the countdown runs.
                mTvCountDown.setText("" + millisUntilFinished / 100);
                mTvCountDown.setEnabled(false);

            }
        }

        @Override
        public void onFinish() {
            if (mTvCountDown != null) {
                // Restores the send button only if the countdown frame is still the one showing.
                if (mBtSend.getVisibility() == View.GONE && mFlCountDown.getVisibility() == View.VISIBLE) {
                    mBtSend.setVisibility(View.VISIBLE);
                    mFlCountDown.setVisibility(View.GONE);

                    //发布消息给房间显示，更新数据数据
                    if (!TextUtils.isEmpty(mVideoid)) {
                        // Reports the gift and how many were sent during the countdown to the
                        // room, then resets the count for the next run.
                        UpdateGiftEvent event = new UpdateGiftEvent();
                        event.setGift(mGift);
                        event.setNum(mNum);
                        mNum = 0;
                        EventBus.getDefault().post(event);
                    }
                }
                if (mTimeCount != null)
                    mTimeCount = null;
                // Runs only while the views are still bound; after unbinding, gift cells stay
                // blocked until onDismiss resets the flag.
                clickable = true;
            }
        }
    }

    /**
     * The profile request passes this fragment as its error callback; both hooks do nothing.
     */
    @Override
    public void loginErr(int errCode, String msg) {

    }

    @Override
    public void costErr(int errCode, String msg) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_gift:
                // INVISIBLE rather than GONE keeps both pagers taking up the same space, so
                // switching tabs does not change the dialog's layout.
                mVpGift.setVisibility(View.VISIBLE);
                mVpGuard.setVisibility(View.INVISIBLE);
                mBtSend.setText(HnUiUtils.getString(R.string.send));
                break;
            case R.id.rb_guard:
                mVpGift.setVisibility(View.INVISIBLE);
                mVpGuard.setVisibility(View.VISIBLE);
                mBtSend.setText(HnUiUtils.getString(R.string.live_guard));
                break;
            default:
                break;
        }
    }
}
