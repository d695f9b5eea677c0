/*
 * A bottom-sheet gift dialog for a small-video or live room that lets the viewer send gifts, buy a
 * guard period, or open a red-envelope popup. onCreate reads the arguments, registers with
 * EventBus and fetches the profile balance. onCreateDialog binds the views, sizes the window and
 * requests the gift and guard lists, which fill two ViewPagers of grid pages. Grid taps store the
 * chosen gift, or the guard month and price, in fields that onSend, countDown and TimeCount read:
 * a first send starts a 3-second combo countdown, each countdown tap adds one gift and restarts
 * it, and onFinish posts one request for the accumulated count. Balance checks read mRecoin once a
 * coin-reduce event has set it, otherwise mRedecoin from the profile request.
 */
package com.solvodex.lingyou.live.gift;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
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
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.http.BaseResponseModel;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.OnRequestErrCallBack;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.HnProfileMode;
import com.solvodex.lingyou.live.model.SendGuardModel;
import com.solvodex.lingyou.live.model.SendLuckyMoneyModel;
import com.solvodex.lingyou.live.play.guard.GuardData;
import com.solvodex.lingyou.live.play.guard.GuardGridAdapter;
import com.solvodex.lingyou.live.play.guard.GuardModel;
import com.solvodex.lingyou.live.utils.DisplayUtils;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.utils.UserCoinReduceEvent;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.wxapi.WXEntryActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the RadioGroup listener that switches between the gift and guard pagers, and implements
 * OnRequestErrCallBack with empty loginErr and costErr bodies.
 */
public class GiftDialog_SmallVideo extends AppCompatDialogFragment implements RadioGroup.OnCheckedChangeListener, OnRequestErrCallBack {

    private static final String TAG = "GiftDialog";
    private String mRid;
    private BaseActivity mActivity;
    private Gift mGift;
    private String mGiftId;
    private String mGiftConsume;
    private GridView mGridView;
    /**
     * Page index that both adapters' getItemPosition compare against page tags; updated 800 ms
     * after a new gift page is selected.
     */
    private int mLastIndex = 0;
    private GiftViewPagerAdapter mGiftPagerAdapter;
    private TimeCount mTimeCount;
    /**
     * False while a combo countdown runs, so gift grid taps cannot change mGift, mGiftId or
     * mGiftConsume mid-combo; set back to true by TimeCount.onFinish and by onDismiss.
     */
    private boolean clickable = true;
    /**
     * When true, a red-envelope entry is prepended to the gift list as it arrives; when false,
     * each successful send broadcasts "refreshBackData" instead.
     */
    private boolean state = true;
    /**
     * Balance passed in by the caller; shown until the profile request returns, and the exact
     * string "0.00" blocks gift sending in onSend.
     */
    private String mCoin;
    private String mUid;
    /**
     * Last balance string from a send-gift response; only used for display.
     */
    private String balance;
    private String mFlag;
    /**
     * Balance from the latest UserCoinReduceEvent; once non-null it takes precedence over
     * mRedecoin in every balance check and in the recharge intent.
     */
    private String mRecoin;
    private String mUserAvatar;
    @BindView(R.id.tv_Recharge_num)
    TextView mTvRechargeNum;
    @BindView(R.id.rg_type)
    RadioGroup mRgType;
    @BindView(R.id.vp_gift)
    ViewPager mVpGift;
    @BindView(R.id.vp_guard)
    ViewPager mVpGuard;
    @BindView(R.id.bt_send)
    TextView mBtSend;
    @BindView(R.id.rb_gift)
    RadioButton mTbGift;
    @BindView(R.id.rb_guard)
    RadioButton mRbGuard;
    @BindView(R.id.tv_count_down)
    TextView mTvCountDown;
    @BindView(R.id.iv_count_down)
    ImageView mIvCountDown;
    @BindView(R.id.fl_count_down)
    FrameLayout mFlCountDown;
    @BindView(R.id.ll_gift_lay)
    LinearLayout mLlGiftLay;
    private GuardViewPagerAdapter mGuardPagerAdapter;
    /**
     * Selected guard duration; 0 means nothing has been picked, which onSend reports instead of
     * sending.
     */
    private int mMonth;
    private int mGuardPrice;
    private boolean insufficientFunds;//余额不足标志
    /**
     * Gifts in the current combo: onSend sets it to 1, countDown adds one per accepted tap, and
     * sendGiftUnify sends it as "num".
     */
    private int mNum = 0;
    /**
     * mNum times the unit price, recomputed on each countdown tap to test the next combo step
     * against the balance.
     */
    private int mTotalGiftConsume;
    private String mVideoid;
    /**
     * Most recently created instance, shared statically so sendGuard and the red-envelope tap can
     * clear it.
     */
    private static GiftDialog_SmallVideo sDialog;
    private String mOwnerId;
    private PopupWindow mSendLuckyMoneyPop;
    private EditText mMoney;
    private EditText mNumber;
    private EditText mNocice;
    /**
     * Balance from the getProfile response; stays null until that request succeeds, in which case
     * some balance checks are skipped.
     */
    private String mRedecoin;
    private Unbinder mUnbinder;

    /**
     * Without a videoid, onCreate reads it as "", so sends omit the "videoid" parameter and post
     * no UpdateGiftEvent.
     */
    public static GiftDialog_SmallVideo newInstance(String rid, String coin, String uid, String ownerId,String useravatar, String flag) {
        Bundle args = new Bundle();
        args.putString("rid", rid);
        args.putString("coin", coin);
        args.putString("uid", uid);
        args.putString("ownerId", ownerId);
        args.putString("useravatar", useravatar);
        args.putString("flag", flag);
        sDialog = new GiftDialog_SmallVideo();
        sDialog.setArguments(args);
        return sDialog;
    }

    /**
     * Variant used when the gift belongs to a video; the videoid makes each successful combo send
     * post an UpdateGiftEvent.
     */
    public static GiftDialog_SmallVideo newInstance(String rid, String coin, String uid, String ownerId, String videoid,String useravatar, String flag) {
        Bundle args = new Bundle();
        args.putString("rid", rid);
        args.putString("coin", coin);
        args.putString("uid", uid);
        args.putString("ownerId", ownerId);
        args.putString("videoid", videoid);
        args.putString("useravatar", useravatar);
        args.putString("flag", flag);
        sDialog = new GiftDialog_SmallVideo();
        sDialog.setArguments(args);
        return sDialog;
    }

    private String useravatar;
    //是否显示现金红包
    public void isShowRedBag(boolean state) {
        // Only affects the gift list if called before the getGifts response is handled, because
        // that callback reads it once to decide on the red-envelope entry.
        this.state = state;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity, since the cast fails otherwise; every later request and
        // dialog uses this reference.
        mActivity = (BaseActivity) getActivity();

        HNUtil.log(TAG, "走到oncreate方法中");
        Bundle bundle;
        // Each key defaults to "", so a missing argument yields an empty string; with no bundle at
        // all the fields stay null, and onCreateDialog needs mFlag non-null for its equals call.
        if ((bundle = getArguments()) != null) {
            mRid = bundle.getString("rid", "");
            mCoin = bundle.getString("coin", "");
            mUid = bundle.getString("uid", "");
            mOwnerId = bundle.getString("ownerId", "");
            mVideoid=bundle.getString("videoid","");
            mUserAvatar = bundle.getString("useravatar", "");
            mFlag = bundle.getString("flag", "");
        }
        // Needed for userCoinReduce to receive events; paired with the unregister call in
        // onDestroyView.
        EventBus.getDefault().register(this);
        // Runs before onCreateDialog binds the views, which is why the success callback checks
        // mTvRechargeNum for null.
        executeNet();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_gift, null);
        // Binding must happen before initGiftData and initGuardData, whose callbacks read the
        // bound pagers; the Unbinder is released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        HNUtil.log(TAG, "走到onCreateDialog中");
        Dialog dialog = new Dialog(mActivity, R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window alertWindow = dialog.getWindow();
        alertWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = alertWindow.getAttributes();
        params.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        // Height is half the screen width plus 80.2 dp; on a 1080 px wide screen where dip2px
        // multiplies by a density of 3, that is 540 + about 241, roughly 781 px.
        params.height = params.width / 2 + DisplayUtils.dip2px(mActivity, 80.2f);
        alertWindow.setAttributes(params);

        if (mTvRechargeNum != null) {
            // First shown value comes from the coin argument; executeNet's callback overwrites it
            // when the profile returns.
            mTvRechargeNum.setText(mCoin + HnUiUtils.getString(R.string.audience_money));
        }
        initGiftData();
        initGuardData();
        // The listener is attached before the check calls below so that the initial check runs
        // onCheckedChanged and sets pager visibility and the send button text.
        mRgType.setOnCheckedChangeListener(this);
        // Any flag other than "gift" opens the guard tab.
        if (mFlag.equals("gift")) {
            mRgType.check(R.id.rb_gift);
        } else {
            mRgType.check(R.id.rb_guard);
        }
        return dialog;
    }

    private void executeNet() {
        // Fetches the current profile so the shown balance and mRedecoin reflect the server rather
        // than the passed-in coin.
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getProfile", null, TAG,
                new HNResponseHandler<HnProfileMode>(this, HnProfileMode.class) {

                    @Override
                    public void hnSuccess(String resultStr) {
                        if (model.getD() != null) {
                            mRedecoin = model.getD().getCoin();
                            if (mTvRechargeNum != null && mRedecoin != null) {
                                mTvRechargeNum.setText(mRedecoin + HnUiUtils.getString(R.string.audience_money));
                            }
                        }
                    }


                    @Override
                    public void hnErr(int code, String errMsg) {
                        HnToast.showToastShort(errMsg);
                    }
                });
    }
    @Subscribe
    public void userCoinReduce(UserCoinReduceEvent info){
        // Updates the balance after another part of the app reports a coin deduction; this value
        // then drives the balance checks.
        mRecoin = info.getCoin();
        if (mTvRechargeNum != null) {
            mTvRechargeNum.setText(mRecoin + HnUiUtils.getString(R.string.audience_money));
        }
    }
    /**
     * 请求数据源
     */
    private void initGiftData() {
        // Loads the gift catalogue and builds the paged gift grids; a null or empty list shows a
        // failure toast and leaves the pager empty.
        CommonUtil.request(mActivity, "/app/1/getGifts", null, TAG, new HNResponseHandler<GiftListModel>(mActivity, GiftListModel.class) {

            @Override
            public void hnSuccess(String resultStr) {
                ArrayList<Gift> gifts = model.getD();
                if (gifts != null && gifts.size() != 0) {
                        // The placeholder Gift carries only the red-envelope flag and lands at
                        // index 0 of the first page, where a tap opens the envelope popup instead
                        // of selecting a gift.
                        if (state) {
                            Gift gift = new Gift();
                            gift.setRedBag(true);
                            gifts.add(0, gift);
                        }
                        // CommonUtil.pageGifts splits the flat list into per-page sublists, one
                        // grid per ViewPager page.
                        ArrayList<ArrayList<Gift>> pagers = CommonUtil.pageGifts(gifts);

                        if (mVpGift != null) {
                            // Keeping every page offscreen-alive means pages are only rebuilt
                            // through the notifyDataSetChanged and getItemPosition path below.
                            mVpGift.setOffscreenPageLimit(pagers.size());
                            mGiftPagerAdapter = new GiftViewPagerAdapter(pagers, mActivity);
                            mVpGift.setAdapter(mGiftPagerAdapter);
                            mVpGift.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                }

                                @Override
                                public void onPageSelected(final int position) {
                                /**
                                 * 延迟刷新适配器，重建上一个页面
                                 */
                                    Handler handler = new Handler();
                                    // After 800 ms, notifyDataSetChanged runs while mLastIndex
                                    // still holds the previous page, so getItemPosition returns
                                    // POSITION_NONE for that page only and it is rebuilt with no
                                    // highlighted item. For example, moving from page 0 to 1
                                    // rebuilds page 0 and then sets mLastIndex to 1.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            HNUtil.log("gift", "mLastIndex=" + mLastIndex);
                                            mGiftPagerAdapter.notifyDataSetChanged();
                                            mLastIndex = position;
                                            HNUtil.log("gift", "mLastIndex=" + mLastIndex);
                                        }
                                    }, 800);
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });
                        }
                } else {
                    CommonUtil.ToastShow(HnUiUtils.getString(R.string.letter_get_gidft_fail));
                }
            }

            @Override
            public void hnErr(int code, String errMsg) {
                CommonUtil.ToastShow(errMsg);
            }
        });
    }
    /**
     * 请求守护数据：可开通的时长分页放进守护页
     */
    private void initGuardData() {
        // Loads the purchasable guard durations and pages them into the guard pager; nothing is
        // built if the months list or pager is null.
        CommonUtil.request(mActivity, "/app/1/getGuardInfo", null, TAG, new HNResponseHandler<GuardModel>(mActivity, GuardModel.class) {

            @Override
            public void hnSuccess(String resultStr) {
                if (model.getD() != null && model.getD().getMonths() != null && mVpGuard != null) {
                    mGuardPagerAdapter = new GuardViewPagerAdapter(CommonUtil.pageGifts(model.getD().getMonths()), mActivity);
                    mVpGuard.setAdapter(mGuardPagerAdapter);
                }
            }

            @Override
            public void hnErr(int code, String errMsg) {
                CommonUtil.ToastShow(errMsg);
            }
        });
    }
    /**
     * Not logged in leads to the login activity; otherwise opens the recharge screen with the
     * avatar and a balance.
     */
    @OnClick(R.id.tv_Recharge_num)
    void toCharge(){
        String str= mTvRechargeNum.getText().toString();
            if(TextUtils.isEmpty(MyApplication.userId)) {
                Intent intent = new Intent(getActivity(), WXEntryActivity.class);
                mActivity.startActivity(intent);
            }else {
                Intent intent = new Intent(getActivity(), RechargeOrMyAccountActivity2.class);
                intent.putExtra(Constants.Intent.USER_HEADIMG, mUserAvatar);
                // Without a coin event the balance passed is the label text, which includes the
                // currency suffix, whereas mRecoin is a bare number string.
                if (mRecoin == null) {
                    HNUtil.log(TAG, "mRedecoin:" + mRedecoin);
                    intent.putExtra(Constants.Intent.USER_MONEY, str);
                } else {
                    HNUtil.log(TAG, "mRecoin:" + mRecoin);
                    intent.putExtra(Constants.Intent.USER_MONEY, mRecoin);
                }
                mActivity.startActivity(intent);
        }
    }
    /**
     * 送礼物/开通守护
     */
    @OnClick(R.id.bt_send)
    void onSend() {
        // The button text, set by onCheckedChanged, decides whether this press buys a guard or
        // sends a gift.
        if (mBtSend.getText().equals(HnUiUtils.getString(R.string.live_guard))) {

            if (TextUtils.isEmpty(MyApplication.userId)) {
                CommonUtil.ToastShow("登录后才能守护！");
            }

            else if (mMonth == 0) {
                CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_guard_not_select));

            } else {
                // When neither a coin event nor the profile balance is known, the guard balance
                // check is skipped and the request is sent.
                if (mRecoin ==  null) {
                    HNUtil.log(TAG, "recoin为空");
                    // The balance is truncated to an int before comparing: "99.50" becomes 99, so
                    // a price of 100 is refused while 99 passes.
                    if (mRedecoin != null && mGuardPrice > (int) Double.parseDouble(mRedecoin)) {
                        CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_guard_bal_not_enough));
                        return;
                    }
                }else {
                    HNUtil.log(TAG, "recoin不为空");
                    if (mGuardPrice > (int) Double.parseDouble(mRecoin)) {
                        CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_guard_bal_not_enough));
                        return;
                    }
                }
                // sendGuard dismisses the dialog only on success; failures are shown as a toast.
                sendGuard();
            }
        } else {
            // The balance test is a literal string match on "0.00" in either the coin argument or
            // the profile balance, and it runs before the login check.
            if ("0.00".equals(mCoin)||"0.00".equals(mRedecoin)) {
                insufficientFunds = true;
                CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_gift_bal_not_enough));
            }
            else if (TextUtils.isEmpty(MyApplication.userId)) {
                Intent intent = new Intent(getActivity(), WXEntryActivity.class);
                mActivity.startActivity(intent);
            }
            else if (TextUtils.isEmpty(mGiftId)) {
                CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_gift_not_select));
            } else if (TextUtils.isEmpty(mGiftConsume)) {
                HNUtil.log("gift", "礼物价格不正确！");
            } else {
                if (mRecoin == null) {
                    HNUtil.log(TAG, "recoin为空");
                    try {
                        // A price string that is not an integer makes Integer.parseInt throw; the
                        // exception is only printed and the send proceeds to the countdown.
                        if (mGiftConsume != null && mRedecoin != null && Integer.parseInt(mGiftConsume) > (int) Double.parseDouble(mRedecoin)) {
                            insufficientFunds = true;
                            CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_gift_bal_not_enough));
                            return;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }else {
                    HNUtil.log(TAG, "recoin不为空");
                    try {
                        if (mGiftConsume != null && mRecoin != null && Integer.parseInt(mGiftConsume) > (int) Double.parseDouble(mRecoin)) {
                            insufficientFunds = true;
                            CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_gift_bal_not_enough));
                            return;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // Starts a combo with one gift: the send button is swapped for the countdown
                // frame, a 3-second timer starts, and grid taps are blocked until it finishes.
                insufficientFunds = false;
                mNum = 1;
                // The visibility check keeps the swap from happening again if the countdown frame
                // is already showing.
                if (mBtSend.getVisibility() == View.VISIBLE && mFlCountDown.getVisibility() == View.GONE) {
                    mBtSend.setVisibility(View.GONE);
                    mFlCountDown.setVisibility(View.VISIBLE);
                }
                if (mTimeCount == null) {
                    mTimeCount = new TimeCount(3000, 100);
                }
                mTimeCount.start();
                clickable = false;
            }
        }
    }

    /**
     * 倒计时再次点击
     */
    @OnClick(R.id.iv_count_down)
    void countDown() {
            // Each tap on the countdown adds one gift and checks the running total, e.g. price 10
            // with mNum going from 1 to 2 gives 20; against a balance of "15.00" (15) the step is
            // undone and the toast shows while the timer keeps running.
            mNum++;
            mTotalGiftConsume=mNum*Integer.parseInt(mGiftConsume);
            if (mRecoin==null) {
                HNUtil.log(TAG, "recoin为空");
                if (mRedecoin != null && mTotalGiftConsume > (int) Double.parseDouble(mRedecoin)) {
                    // 超出余额的这一次不计入，onFinish 仍送出之前够付的礼物
                    mNum--;
                    CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_gift_bal_not_enough));
                    return;
                }
            }else {
                HNUtil.log(TAG, "recoin不为空");
                if (mTotalGiftConsume > (int) Double.parseDouble(mRecoin)) {
                    mNum--;
                    CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_gift_bal_not_enough));
                    return;
                }
            }
            insufficientFunds = false;
            // Cancelling and recreating the timer gives each accepted tap a fresh 3-second window,
            // so the combo ends 3 s after the last tap.
            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;
            }
            mTimeCount = new TimeCount(3000, 100);
            mTimeCount.start();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Drops the timer reference and re-enables grid taps only when a timer exists; it does not
        // cancel the timer.
        super.onDismiss(dialog);

        HNUtil.log(TAG, "礼物dialog消失");
        if (mTimeCount != null) {
            HNUtil.log(TAG, "走到ondismiss中的送礼物");
            mTimeCount = null;
            clickable = true;
        }

    }

    /**
     * Sends the whole combo as one request with mNum as the count; called from TimeCount.onFinish.
     */
    private void sendGiftUnify() {
        RequestParam param = RequestParam.builder(mActivity);
        param.put("rid", mRid);
        param.put("uid", mUid);
        param.put("gid", mGiftId);
        param.put("num", mNum+"");

        if (!TextUtils.isEmpty(mVideoid)) {
            param.put("videoid", mVideoid);
        }

        CommonUtil.request(mActivity, "/app/1/sendGift", param, TAG, new HNResponseHandler<BaseResponseModel>(mActivity, BaseResponseModel.class) {

            @Override
            public void hnSuccess(String resultStr) {

                ToolLog.e("tea", resultStr);

                JSONObject object = null;
                try {
                    object = new JSONObject(resultStr);
                    // The response is parsed again by hand: "c" equal to 1 means success and "d"
                    // carries the new balance; a JSON null in "d" reads as the string "null" and
                    // is shown as "0.00".
                    int c = object.optInt("c");
                    String m = object.optString("m");
                    if (c == 1) {
                        String str = object.optString("d");
                        if ("null".equals(str)) {
                            if (mTvRechargeNum != null) {
                                mTvRechargeNum.setText("0.00" + HnUiUtils.getString(R.string.audience_money));
                            }
                        } else {
                            balance = str;
                            if (mTvRechargeNum != null) {
                                mTvRechargeNum.setText("" + balance + HnUiUtils.getString(R.string.audience_money));
                            }
                        }
                        // With the red envelope hidden, a broadcast with action "refreshBackData"
                        // tells listeners to reload after a send.
                        if (!state) {
                            Intent intent = new Intent();
                            intent.setAction("refreshBackData");
                            mActivity.sendBroadcast(intent);
                        }
                        // The event carries the last tapped gift and the combo count; mNum is
                        // reset to 0 only on this video path.
                        if (!TextUtils.isEmpty(mVideoid)) {//存在视频id时发送礼物更新事件

                            UpdateGiftEvent info = new UpdateGiftEvent();
                            info.setGift(mGift);
                            info.setNum(mNum);
                            mNum=0;
                            EventBus.getDefault().post(info);
                        }
                    } else {
                        // Any other code shows the server message "m" as a toast.
                        ToastUtil.showToast(mActivity, m);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hnErr(int code, String errMsg) {
                HNUtil.log(TAG, "赠送礼物失败！");
            }
        });

    }
    /**
     * 送礼物
     */
    private void sendGift() {
        RequestParam param = RequestParam.builder(mActivity);
        param.put("rid", mRid);
        param.put("uid", mUid);
        param.put("gid", mGiftId);
        param.put("num", "1");

        if (!TextUtils.isEmpty(mVideoid)) {
            param.put("videoid", mVideoid);
        }

        CommonUtil.request(mActivity, "/app/1/sendGift", param, TAG, new HNResponseHandler<BaseResponseModel>(mActivity, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String resultStr) {
                mNum++;
                JSONObject object = null;
                try {
                    object = new JSONObject(resultStr);
                    String str = object.optString("d");
                    if ("null".equals(str)) {
                        mTvRechargeNum.setText("0.00" + HnUiUtils.getString(R.string.audience_money));
                    } else {
                        balance = str;
                        mTvRechargeNum.setText("" + balance + HnUiUtils.getString(R.string.audience_money));
                    }
                    if (!state) {
                        Intent intent = new Intent();
                        intent.setAction("refreshBackData");
                        mActivity.sendBroadcast(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hnErr(int code, String errMsg) {
                HNUtil.log(TAG, "赠送礼物失败！");
            }
        });

    }

    /**
     * 发送守护
     */
    private void sendGuard() {
        RequestParam param = RequestParam.builder(mActivity);
        param.put("rid", mRid);
        param.put("uid", mUid);
        param.put("month", "" + mMonth);
        CommonUtil.request(mActivity, "/app/1/sendGuard", param, TAG, new HNResponseHandler<SendGuardModel>(mActivity, SendGuardModel.class) {

            @Override
            public void hnErr(int code, String errMsg) {
                CommonUtil.ToastShow(errMsg);
            }

            @Override
            public void hnSuccess(String resultStr) {
                String coin = model.getD().getCoin();
                if (mTvRechargeNum != null) {
                    mTvRechargeNum.setText(coin + HnUiUtils.getString(R.string.audience_money));
                }
                // Dismisses this fragment, then the static instance if set, and clears the static
                // reference so a later newInstance starts fresh.
                dismiss();

                if (sDialog != null) {
                    sDialog.dismiss();
                    sDialog = null;
                }

            }
        });
    }



    @Override
    public void onDestroyView() {
        // Releases the ButterKnife bindings and the EventBus registration made in onCreate, so
        // userCoinReduce stops firing once the view is gone.
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loginErr(int code, String errMsg) {

    }

    @Override
    public void costErr(int code, String errMsg) {

    }


    /**
     * Combo countdown: shows the remaining time in tenths of a second and, when it runs out,
     * restores the send button and sends the accumulated gifts.
     */
    class TimeCount extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mTvCountDown != null) {
                HNUtil.log(TAG, "timecount计时中：" + millisUntilFinished);
                // Dividing by 100 shows tenths of a second: 3000 ms shows 30, 2450 ms shows 24.
                mTvCountDown.setText(millisUntilFinished / 100 + "");
                mTvCountDown.setEnabled(false);
            }
        }

        @Override
        public void onFinish() {
            if (mTvCountDown != null) {
                // The send happens only if the countdown frame is still showing in place of the
                // button, so the swap back and the request happen together.
                if (mBtSend.getVisibility() == View.GONE && mFlCountDown.getVisibility() == View.VISIBLE) {
                    mBtSend.setVisibility(View.VISIBLE);
                    mFlCountDown.setVisibility(View.GONE);
                    // A failed balance check earlier in the combo suppresses the send; countDown
                    // resets the flag on each accepted tap.
                    if (!insufficientFunds) {
                        sendGiftUnify();
                    }
                }
                if (mTimeCount != null) {
                    mTimeCount = null;
                }
                // Re-enables gift grid taps now that the combo is finished or abandoned.
                clickable = true;
            }
        }
    }

    /**
     * Builds one gift grid per page; taps select a gift for onSend or, for the red-envelope entry,
     * close the dialog and open the envelope popup.
     */
    class GiftViewPagerAdapter extends PagerAdapter {
        private ArrayList<ArrayList<Gift>> pagers = new ArrayList<>();
        private Context context;

        public GiftViewPagerAdapter(ArrayList<ArrayList<Gift>> list, Context context) {
            if (list != null) {
                this.pagers = list;
            }
            this.context = context;

        }

        @Override
        public int getItemPosition(Object object) {
            View view = (View) object;
            int lastPage = mLastIndex;
            HNUtil.log(TAG, "lastPage=" + lastPage);
            // Page views are tagged with their index in instantiateItem; only the page equal to
            // mLastIndex is reported as changed, so only it is rebuilt.
            return lastPage == ((Integer) view.getTag()).intValue() ? POSITION_NONE : POSITION_UNCHANGED;

        }

        @Override
        public int getCount() {
            return pagers != null ? this.pagers.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            HNUtil.log(TAG, "instantiateItem=");
            // A fresh layout is inflated per page, so a rebuilt page starts with a new
            // GiftGridAdapter and no selection.
            RelativeLayout rl = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.room_gift_view, null);
            rl.setTag(position);
            // The shared field ends up holding the grid of whichever page was built last.
            mGridView = (GridView) rl.findViewById(R.id.gift_grid_view);
            final GiftGridAdapter adapter = new GiftGridAdapter(container.getContext(), pagers.get(position));
            mGridView.setAdapter(adapter);
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @SuppressLint("NewApi")
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, final int itemPosition, long id) {
                    // Taps are ignored during a combo countdown so the gift being counted cannot
                    // change.
                    if (clickable) {
                        mGift = pagers.get(position).get(itemPosition);
                        if (mGift.isRedBag()) {//红包礼物
                            // The dialog is dismissed before the popup is shown, and the popup is
                            // anchored to the tapped view's root.
                            dismiss();
                            if (sDialog != null){
                                sDialog=null;
                            }
                            showLuckyMoneyWindow(view.getRootView());
                        } else {
                            // The id and unit price stored here are what onSend validates and
                            // sendGiftUnify posts.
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

    /**
     * Same paging pattern as the gift pager for guard durations; taps are not blocked by the combo
     * countdown.
     */
    class GuardViewPagerAdapter extends PagerAdapter {
        private ArrayList<ArrayList<GuardData.MonthsBean>> pagers = new ArrayList<>();
        private Context context;

        public GuardViewPagerAdapter(ArrayList<ArrayList<GuardData.MonthsBean>> list, Context context) {
            if (list != null) {
                this.pagers = list;
            }
            this.context = context;
        }

        @Override
        public int getItemPosition(Object object) {
            View view = (View) object;
            int lastPage = mLastIndex;
            HNUtil.log(TAG, "lastPage=" + lastPage);
            // Reads the same mLastIndex that the gift pager's listener updates, since the guard
            // pager has no page listener of its own.
            return lastPage == ((Integer) view.getTag()).intValue() ? POSITION_NONE : POSITION_UNCHANGED;

        }

        @Override
        public int getCount() {
            return pagers != null ? this.pagers.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            HNUtil.log(TAG, "instantiateItem=");
            RelativeLayout rl = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.room_guard_view, null);
            rl.setTag(position);
            final GridView gridView = (GridView) rl.findViewById(R.id.guard_grid_view);
            final GuardGridAdapter adapter = new GuardGridAdapter(container.getContext(), pagers.get(position));
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                @SuppressLint("NewApi")
                public void onItemClick(AdapterView<?> parent, final View view, final int itemPosition, long id) {
                    final GuardData.MonthsBean guard = pagers.get(position).get(itemPosition);
                    HNUtil.log(TAG, "选中守护： " + guard.getMonth());
                    // Month and price become the values onSend checks and sendGuard posts.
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

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.rb_gift:
                mVpGift.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps both pagers laid out in the same space.
                mVpGuard.setVisibility(View.INVISIBLE);
                mBtSend.setText(HnUiUtils.getString(R.string.send));

                break;
            case R.id.rb_guard:
                mVpGift.setVisibility(View.INVISIBLE);
                mVpGuard.setVisibility(View.VISIBLE);
                // This text is what onSend compares against to take the guard path.
                mBtSend.setText(HnUiUtils.getString(R.string.live_guard));
                break;
        }


    }

    //红包弹窗
    private void showLuckyMoneyWindow(View view) {
        View popView = View.inflate(mActivity, R.layout.layout_send_luckymoney, null);
        mSendLuckyMoneyPop = new PopupWindow(popView);
        mSendLuckyMoneyPop.setOutsideTouchable(true);
        int Screenwidth= DisplayUtils.getWidthPx(getActivity());
        // The popup takes 80% of the screen width, e.g. 864 px on a 1080 px screen.
        mSendLuckyMoneyPop.setWidth((int) (Screenwidth*0.8));
        mSendLuckyMoneyPop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mSendLuckyMoneyPop.setFocusable(true);
        mSendLuckyMoneyPop.setBackgroundDrawable(new BitmapDrawable());
        mSendLuckyMoneyPop.showAtLocation(view, Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        // The activity window is dimmed to half alpha; the dismiss listener below restores 1.0
        // however the popup closes.
        params.alpha = 0.5f;
        mActivity.getWindow().setAttributes(params);
        mSendLuckyMoneyPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
                params.alpha = 1.0f;
                mActivity.getWindow().setAttributes(params);
            }
        });

        ImageView close = (ImageView) popView.findViewById(R.id.luckymoney_close);
        mMoney = (EditText) popView.findViewById(R.id.luckymoney_money);
        mNumber = (EditText) popView.findViewById(R.id.luckymoney_number);
        mNocice = (EditText) popView.findViewById(R.id.luckymoney_notice);
        TextView ensure = (TextView) popView.findViewById(R.id.luckymoney_ensure);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSendLuckyMoneyPop.isShowing()) {
                    mSendLuckyMoneyPop.dismiss();
                    mSendLuckyMoneyPop = null;
                }
            }
        });

        // Checks run in order: empty amount, empty count, amount below 100, amount below the count
        // (100 across 150 envelopes is refused), then amount above the profile balance.
        // Non-numeric input makes Long.parseLong throw.
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String money = mMoney.getText().toString().trim();
                String number = mNumber.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    CommonUtil.ToastShow("请输入金额");
                } else if (TextUtils.isEmpty(number)) {
                    CommonUtil.ToastShow("请输入数量");
                } else if (Long.parseLong(money) < 100) {
                    CommonUtil.ToastShow("最少100游币起送！");
                }else if(Long.parseLong(money)<Long.parseLong(number)){
                    HnToast.showToastShort("您的发送金额不能，小于红包个数");
                } else if (Double.parseDouble(money) > Double.parseDouble(mRedecoin)) {
                    CommonUtil.ToastShow("您的余额不足，请充值后再进行发红包操作！");
                } else {
                    requestSendLuckyMoney(money, number);
                }
            }
        });

    }

    /**
     * Posts the amount and envelope count, with mUid under the "rid" key; errors show an alert
     * dialog.
     */
    private void requestSendLuckyMoney(String money, String number) {
        RequestParam param = RequestParam.builder(mActivity);
        param.put("rid", mUid);
        param.put("money", money);
        param.put("num", number);

        CommonUtil.request(mActivity, "/app/1/sendLuckMoney", param, TAG, new HNResponseHandler<SendLuckyMoneyModel>(mActivity, SendLuckyMoneyModel.class) {
            @Override
            public void hnErr(int code, String errMsg) {
                HNUtil.log(TAG, "发送红包失败，请稍后重试：" + errMsg);
                HNUtil.alert(mActivity, errMsg);
            }

            @Override
            public void hnSuccess(String resultStr) {
                CommonUtil.ToastShow("红包发送成功");
                // Dismissing here also triggers the listener that restores the activity's alpha.
                if (mSendLuckyMoneyPop != null && mSendLuckyMoneyPop.isShowing()) {
                    mSendLuckyMoneyPop.dismiss();
                    mSendLuckyMoneyPop = null;
                }
            }
        });
    }

}
