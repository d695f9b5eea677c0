/*
 * Shows a paged grid of gifts in a private-letter screen and sends the chosen gift to the user
 * whose uid was given to Instance. Tapping the gift icon reveals the gift panel and starts two
 * requests: getProfile fills the coin balance label, and getGifts splits the gift list into pages
 * for the inner GiftViewPagerAdapter. Tapping a grid cell stores that gift's id, name, icon and
 * consume value in fields, which the send button later reads to call sendPrigift. A success reply
 * refreshes the balance label and posts CoinMessage and OwnerPrivateGift events on the default
 * EventBus.
 */
package com.solvodex.lingyou.live.privateLetter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.gift.Gift;
import com.solvodex.lingyou.live.gift.GiftGridAdapter;
import com.solvodex.lingyou.live.gift.GiftListModel;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.HnProfileMode;
import com.solvodex.lingyou.live.model.SendPrivateGift;
import com.solvodex.lingyou.live.model.SendPrvateGiftModel;
import com.solvodex.lingyou.live.utils.CoinMessage;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.utils.OwnerPrivateGift;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PrivateGiftFragment extends Fragment {
    /**
     * Gift last tapped in any page's grid; set only by the grid item click listener in
     * instantiateItem.
     */
    private Gift mGift;
    private GridView mGridView;
    /**
     * Index of the page that was current before the latest page change; getItemPosition compares
     * each page's tag against it to decide which page to rebuild.
     */
    private int mLastIndex;

    private String mGiftId;
    private String mGiftConsume;
    private String mGiftName;
    private String mGiftIcon;
    private String mRedecoin;
    private String mUserAvatar;

    private String mUid;
    private String TAG = "PrivateGiftFragment";

    @BindView(R.id.iv_gift)
    ImageView mIvGift;
    @BindView(R.id.vp_gift)
    ViewPager mVpGift;
    @BindView(R.id.tv_Recharge_num)
    TextView mTvRechargeNum;
    @BindView(R.id.bt_send)
    TextView mBtSend;
    @BindView(R.id.ll_gift_con)
    RelativeLayout mLlGiftCon;
    private GiftViewPagerAdapter mGiftPagerAdapter;
    private Unbinder mUnbinder;

    /**
     * Puts the uid into the fragment arguments, which onCreate reads back, so the fragment must be
     * built through this method.
     */
    public static PrivateGiftFragment Instance(String uid) {
        PrivateGiftFragment privateGiftFragment = new PrivateGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        privateGiftFragment.setArguments(bundle);

        return privateGiftFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUid = getArguments().getString("uid");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.private_gift_container, container, false);
        // Looked up by hand because ButterKnife only binds at the end of this method; the listener
        // reads the bound fields mIvGift and mLlGiftCon, which are set by the time a tap can
        // arrive.
        ImageView iv_gift = (ImageView) view.findViewById(R.id.iv_gift);

        //发送键盘中的赠送礼物
        iv_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps icon for panel only on the first tap; later taps leave visibility alone
                // but still re-run both requests.
                if (mIvGift.getVisibility() == View.VISIBLE && mLlGiftCon.getVisibility() == View.GONE) {
                    mIvGift.setVisibility(View.GONE);
                    mLlGiftCon.setVisibility(View.VISIBLE);
                }

                executeNet();
                initGiftData();
            }
        });

        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Requests the current user's profile with no parameters and keeps its coin balance and avatar
     * in fields.
     */
    private void executeNet() {
        //用于获取自然人的头像和 金额
        CommonUtil.request(HnUiUtils.getContext(),
                "/app/1/getProfile", null, TAG, new HNResponseHandler<HnProfileMode>(HnProfileMode.class) {
                    @Override
                    public void hnSuccess(String response) {
                        if (model.getD() != null) {
                            mRedecoin = model.getD().getCoin();
                            mUserAvatar = model.getD().getAvatar();

                            // The reply can arrive after onDestroyView has unbound the views and
                            // set this field to null, so it is checked first; the label reads, for
                            // example, "120" followed by the audience_money string.
                            if (mTvRechargeNum != null && mRedecoin != null) {
                                mTvRechargeNum.setText(mRedecoin + HnUiUtils.getString(R.string.audience_money));
                            }
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        HNUtil.log(TAG, msg);
                    }
                });
    }

    /**
     * Loads the gift list; a null or empty list only shows a toast and leaves the pager as it was.
     */
    private void initGiftData() {
        CommonUtil.request(getActivity(), "/app/1/getGifts", null, TAG, new HNResponseHandler<GiftListModel>(GiftListModel.class) {
            @Override
            public void hnSuccess(String response) {
                ArrayList<Gift> gifts = model.getD();
                if (gifts == null || gifts.size() == 0) {
                    CommonUtil.ToastShow(HnUiUtils.getString(R.string.letter_get_gidft_fail));
                    return;
                }

                Gift gift = new Gift();
                ArrayList<ArrayList<Gift>> pagers = CommonUtil.pageGifts(gifts);
                if (mVpGift != null) {
                    // Keeps every page alive; with 3 pages the limit is 3, so no page is destroyed
                    // while swiping.
                    mVpGift.setOffscreenPageLimit(pagers.size());
                    mGiftPagerAdapter = new GiftViewPagerAdapter(pagers, getActivity());
                    mVpGift.setAdapter(mGiftPagerAdapter);
                    mVpGift.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(final int position) {
                            //延迟800毫秒刷新界面
                            new Handler().postDelayed(new Runnable() {
                                                          @Override
                                                          public void run() {

                                                              HNUtil.log("gift", "mLastIndex=" + mLastIndex);
                                                              mGiftPagerAdapter.notifyDataSetChanged();
                                                              mLastIndex = position;
                                                              HNUtil.log("gift", "mLastIndex=" + mLastIndex);
                                                          }
                                                      }
                                    , 800);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, msg);
            }
        });
    }

    /**
     * The recharge label is routed here too but has no case, so tapping it does nothing.
     */
    @OnClick({R.id.tv_Recharge_num, R.id.bt_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_send:
                // Requires a gift chosen in the grid; if the chosen gift has an empty consume
                // value the tap is silently ignored.
                if (TextUtils.isEmpty(mGiftId)) {
                    CommonUtil.ToastShow(HnUiUtils.getString(R.string.letter_gift_noselect));
                    return;
                }
                if (!TextUtils.isEmpty(mGiftConsume)) {
                    sendGift();
                }
                break;
        }
    }

    /**
     * Posts the target uid and the chosen gift id to sendPrigift.
     */
    private void sendGift() {
        RequestParam param = RequestParam.builder(getActivity());
        param.put("uid", mUid);
        param.put("gid", mGiftId);

        CommonUtil.request(getActivity(), "/app/1/sendPrigift", param, TAG, new HNResponseHandler<SendPrvateGiftModel>(SendPrvateGiftModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Reply code 20000 shows the letter_bal_not_enough toast and code 1 is success;
                // any other code gives no feedback.
                if (model.getC() == 20000) {
                    HnToast.showToastShort(HnUiUtils.getString(R.string.letter_bal_not_enough));
                } else if (model.getC() == 1) {
                    HnToast.showToastShort(HnUiUtils.getString(R.string.letter_send_success));

                    SendPrivateGift sendPrivateGift = model.getD();
                    if (sendPrivateGift != null) {
                        SendPrivateGift.DataBean data = sendPrivateGift.getData();
                        if (data != null) {
                            SendPrivateGift.DataBean.GiftBean gift = data.getGift();
                            if (gift != null) {
                                String giftName = gift.getName();
                                String giftIcon = gift.getIcon();
                                String msg = data.getMsg();
                                SendPrivateGift.DataBean.FuserBean fuser = data.getFuser();
                                String avatar = fuser.getAvatar();
                                // The new balance comes from the fuser object in the reply, not
                                // from subtracting the gift price locally.
                                mRedecoin = fuser.getCoin();

                                if (mTvRechargeNum != null) {
                                    mTvRechargeNum.setText(mRedecoin + HnUiUtils.getString(R.string.audience_money));
                                }

                                //剩余映票刷新
                                EventBus.getDefault().post(new CoinMessage(mGiftConsume));
                                EventBus.getDefault().post(new OwnerPrivateGift(giftName, giftIcon, msg, avatar, mGiftConsume));
                            }
                        }
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "赠送礼物失败！" + msg);
            }
        });
    }

    /**
     * Inner class, so it reads and writes the fragment's fields: selection state, mGridView and
     * mLastIndex.
     */
    class GiftViewPagerAdapter extends PagerAdapter {
        /**
         * Starts as an empty list so getCount and instantiateItem still work when the constructor
         * gets null.
         */
        private ArrayList<ArrayList<Gift>> pagers = new ArrayList<ArrayList<Gift>>();
        private Context context;

        public GiftViewPagerAdapter(ArrayList<ArrayList<Gift>> ps, Context context) {
            if (ps != null) {
                pagers = ps;
            }
            this.context = context;
        }

        @Override
        public int getItemPosition(Object object) {
            View v = (View) object;
            int lastPage = mLastIndex;
            HNUtil.log(TAG, "lastPage=" + lastPage);
            if (lastPage == (Integer) v.getTag()) {
                return POSITION_NONE;
            } else {
                return POSITION_UNCHANGED;
            }
        }

        @Override
        public int getCount() {
            return pagers != null ? pagers.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Builds one page: the inflated layout is tagged with its position, and its grid gets a
         * GiftGridAdapter over that page's gifts.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            HNUtil.log(TAG, "instantiateItem=");
            RelativeLayout recyclerView = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.room_gift_view, null);
            recyclerView.setTag(position);
            // Overwritten for each page, so the field holds the grid of the page built last.
            mGridView = (GridView) recyclerView.findViewById(R.id.gift_grid_view);
            final GiftGridAdapter adapter = new GiftGridAdapter(container.getContext(), pagers.get(position));
            mGridView.setAdapter(adapter);
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @SuppressLint("NewApi")
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int itemPosition,
                                        long id) {
                    // Uses the final position captured from instantiateItem, so the lookup reads
                    // this page's list.
                    mGift = pagers.get(position).get(itemPosition);

                    mGiftId = mGift.getId();
                    mGiftName = mGift.getName();
                    mGiftIcon = mGift.getIcon();
                    mGiftConsume = mGift.getConsume();

                    // Highlights the cell only in this page's adapter; adapters of other pages are
                    // not touched.
                    adapter.setSelectedPostion(itemPosition);
                    adapter.notifyDataSetChanged();
                }
            });
            container.addView(recyclerView);
            return recyclerView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
