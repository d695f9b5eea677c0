/*
 * Shows a one-to-one private message conversation. It reads the peer and dialog ids from the
 * launching intent, loads the first 20 messages from getPrimsgDetail, and renders them through a
 * ListView whose adapter wraps the shared dataList. New rows come from a successful sendPrimsg
 * call and from three EventBus events, each reposted as a Message whose what code handleMsg
 * switches on. Pull-to-refresh prepends older pages tracked by nextIndexPage, and is enabled only
 * while the list is scrolled to its very top. A bottom panel switches between an emoji fragment
 * and a gift fragment, with the soft keyboard hidden and the chat area's height fixed while either
 * is open.
 */
package com.solvodex.lingyou.live;

import android.animation.LayoutTransition;
import android.graphics.Color;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.http.BaseResponseModel;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.Emoji;
import com.solvodex.lingyou.live.model.PrivateChatBean;
import com.solvodex.lingyou.live.model.PrivateLetterDetail;
import com.solvodex.lingyou.live.model.PrivateLetterDetailModel;
import com.solvodex.lingyou.live.model.SendPrivatLetterModel;
import com.solvodex.lingyou.live.model.SendPrivateLetter;
import com.solvodex.lingyou.live.privateLetter.PrivateChatListAdapter;
import com.solvodex.lingyou.live.privateLetter.PrivateGiftFragment;
import com.solvodex.lingyou.live.utils.DisplayUtils;
import com.solvodex.lingyou.live.utils.EmojiClickEvent;
import com.solvodex.lingyou.live.utils.EmojiDeleteEvent;
import com.solvodex.lingyou.live.utils.EmojiUtil;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.OwnerPrivateGift;
import com.solvodex.lingyou.live.utils.ReceivedPrivateEvent;
import com.solvodex.lingyou.live.utils.ReceivedPrivateGiftEvent;
import com.solvodex.lingyou.util.SystemUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PrivateChatActivity extends BaseActivity implements SwipeRefreshLayout
        .OnRefreshListener,AbsListView.OnScrollListener {

    /**
     * Used both as the log tag and as the request tag passed to every CommonUtil.request call in
     * this class.
     */
    private String TAG = "PrivateChatActivity";

    @BindView(R.id.private_chat_back)
    ImageView mPrivateChatBack;
    @BindView(R.id.private_chat_nick)
    TextView mPrivateChatNick;
    @BindView(R.id.private_chat_close)
    ImageView mPrivateChatClose;
    @BindView(R.id.private_chat_listview)
    ListView mPrivateChatListview;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwiperefresh;
    @BindView(R.id.top_container)
    RelativeLayout mTopContainer;
    @BindView(R.id.private_chat_input)
    EditText mPrivateChatInput;
    @BindView(R.id.private_chat_emoj)
    ImageView mPrivateChatEmoj;
    @BindView(R.id.private_chat_send)
    TextView mPrivateChatSend;
    /**
     * Id of the other party, read from the "friendId" extra; it is sent as "uid" when posting and
     * handed to the gift fragment.
     */
    private String mUid;
    private String mFriendNick;
    private String mDialogId;
    /**
     * Id of the local user, read from the "ownerid" extra; history rows whose sender_uid equals it
     * are tagged as own rows, and it is sent as "rid" when posting.
     */
    private String mOwnerid;
    private PrivateChatListAdapter mAdapter;
    /**
     * Backing list shared with the adapter, which is built on this same instance, so every
     * mutation here must be followed by notifyDataSetChanged or setAdapter. Live and sent rows are
     * appended at the end, older pages are inserted at index 0.
     */
    ArrayList<PrivateChatBean> dataList = new ArrayList<>();
    /**
     * Message what codes that handleMsg compares against; they must stay distinct from each other.
     */
    private int RECEIVE_PRIVATEMSG = 1;
    private int RECEIVE_PRIVATEGIFT = 3;
    private int OWNER_PRIVATEGIFT = 4;
    private FaceFragment mFaceFragment;
    @BindView(R.id.Container)
    LinearLayout mContainer;
    @BindView(R.id.iv_gift)
    ImageView mIvGift;
    private PrivateGiftFragment mPrivateGiftFragment;
    /**
     * Next history page for pull-to-refresh. It starts at 2 because the initial load always asks
     * for page 1, and it is set to -1 once the server reports no further page.
     */
    private int nextIndexPage = 2;
    @BindView(R.id.outcontainer)
    LinearLayout mOutcontainer;
    @BindView(R.id.gift_container)
    RelativeLayout mGiftContainer;
    @BindView(R.id.bottom_con)
    RelativeLayout mBottomCon;
    /**
     * Assigned once in the constructor and installed on mBottomCon, so panel visibility changes
     * animate; its duration is reset on every show call.
     */
    private final LayoutTransition transitioner;
    /**
     * Raw "isRead" extra; only the exact value "0" causes the dialog to be marked read on open.
     */
    private String mIsRead;

    public PrivateChatActivity() {
        transitioner = new LayoutTransition();
    }

    @Override
    public int getContextViewId() {
        // Intent extras are read here, together with returning the layout id; getStringExtra
        // yields null for any absent extra, which later code passes on unchecked.
        mOwnerid = getIntent().getStringExtra("ownerid");
        mFriendNick = getIntent().getStringExtra("friendNick");
        mUid = getIntent().getStringExtra("friendId");
        mDialogId = getIntent().getStringExtra("dialogId");
        mIsRead = getIntent().getStringExtra("isRead");
        // Registration here is paired with the unregister in onDestroy; without it none of the
        // @Subscribe methods below receive events.
        EventBus.getDefault().register(this);
        return R.layout.dialog_privatechat;
    }

    @Override
    public void getInitView() {
        mTopContainer.setBackgroundResource(R.color.top_bar_color);
        mPrivateChatClose.setVisibility(View.GONE);
        mPrivateChatBack.setImageResource(R.mipmap.fanhui);
        mPrivateChatNick.setText(mFriendNick);
        mPrivateChatNick.setTextColor(Color.parseColor("#ffffff"));
        // Looks up fragments already attached to the containers, for example after the activity is
        // recreated, and adds new ones only if none exist, so panels are never duplicated.
        mFaceFragment = (FaceFragment) getSupportFragmentManager().findFragmentById(R.id.Container);
        if (mFaceFragment == null) {
            mFaceFragment = FaceFragment.Instance();
            getSupportFragmentManager().beginTransaction().add(R.id.Container, mFaceFragment)
                    .commit();
        }
        mPrivateGiftFragment = (PrivateGiftFragment) getSupportFragmentManager().findFragmentById(R.id.gift_container);
        if (mPrivateGiftFragment == null) {
            mPrivateGiftFragment = PrivateGiftFragment.Instance(mUid);
            getSupportFragmentManager().beginTransaction().add(R.id.gift_container,
                    mPrivateGiftFragment).commit();
        }
        // From here on, visibility changes inside the bottom container are animated by the shared
        // transitioner.
        mBottomCon.setLayoutTransition(transitioner);
        mSwiperefresh.setColorSchemeResources(R.color.main_color);
        mSwiperefresh.setOnRefreshListener(this);
        // The scroll listener is what turns swipe-to-refresh on and off; see onScroll.
        mPrivateChatListview.setOnScrollListener(this);

        // A null, empty or any value other than "0" skips the clear request.
        if (!TextUtils.isEmpty(mIsRead) && "0".equals(mIsRead)) {
            requestClearPri();
        }

    }

    /**
     * Tells the server this dialog has been read by posting its id to setOnePrimsg. It does
     * nothing without a dialog id; errors are ignored and success is only logged.
     */
    private void requestClearPri() {
        if (!TextUtils.isEmpty(mDialogId)) {
            RequestParam param = RequestParam.builder(this);
            param.put("id", mDialogId);
            CommonUtil.request(this, "/app/1/setOnePrimsg", param, TAG, new
                    HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {

                @Override
                public void hnErr(int errCode, String msg) {

                }

                @Override
                public void hnSuccess(String response) {
                    HNUtil.log(TAG, "清除私信成功");
                }
            });
        }
    }

    @Override
    public void getInitData() {

        //根据dialog_id 获取对话详情
        PrivateDetailInit(mDialogId);


        // Swaps the gift button and the send button depending on whether the input holds any text.
        mPrivateChatInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing "a" shows Send and hides the gift icon; deleting the last character
                // brings the gift icon back. Whitespace-only text still counts as non-empty here,
                // and the send click trims it before deciding.
                if (s.length() == 0) {
                    mIvGift.setVisibility(View.VISIBLE);
                    mPrivateChatSend.setVisibility(View.GONE);
                } else {
                    mPrivateChatSend.setVisibility(View.VISIBLE);
                    mIvGift.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Loads page 1 with 20 items for the dialog and replaces the list view's adapter content with
     * the result.
     */
    private void PrivateDetailInit(String dialogId) {

        RequestParam param = RequestParam.builder(this);
        param.put("dialog_id", dialogId);
        param.put("page", "1");
        param.put("pagesize", "20");
        CommonUtil.request(this, "/app/1/getPrimsgDetail", param, TAG, new
                HNResponseHandler<PrivateLetterDetailModel>(this, PrivateLetterDetailModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "请求私信详情" + msg);
            }

            @Override
            public void hnSuccess(String response) {

                HNUtil.log(TAG, "请求私信详情返回数据：" + response);

                PrivateLetterDetail detail = model.getD();
                if (detail != null) {
                    ArrayList<PrivateLetterDetail.ItemsBean> items = detail.getItems();
                    if (items != null) {
                        // Each server item becomes one PrivateChatBean whose type tag is chosen by
                        // two tests: an empty gifticon means a text row, otherwise a gift row with
                        // icon and coin; a sender_uid equal to mOwnerid means an own row,
                        // otherwise the peer's.
                        for (int i = 0; i < items.size(); i++) {
                            PrivateLetterDetail.ItemsBean itemsBean = items.get(i);
                            String content = itemsBean.getMessage().getContent();
                            String sender_avatar = itemsBean.getSender_avatar();
                            String senduid = itemsBean.getMessage().getSender_uid();
                            String createTime = itemsBean.getMessage().getCreate_time();
                            // create_time is parsed as a long and formatted with
                            // getDateToString_4, whereas rows added live use getDateToString_3 on
                            // the current clock.
                            String sendTime = HNUtil.getDateToString_4(Long.parseLong(createTime));
                            //判断是普通消息还是礼物消息
                            if ("".equals(itemsBean.getMessage().getGifticon())) {

                                //判断是本人还是 对方
                                if (senduid.equals(mOwnerid)) {
                                    dataList.add(new PrivateChatBean(content, sender_avatar,
                                            null, null, "ownermsg",sendTime));
                                } else {
                                    dataList.add(new PrivateChatBean(content, sender_avatar,
                                            null, null, "usermsg",sendTime));
                                }
                            } else {
                                if (senduid.equals(mOwnerid)) {
                                    dataList.add(new PrivateChatBean(content, sender_avatar,
                                            itemsBean.getMessage().getGifticon(), itemsBean
                                            .getMessage().getGift_coin(), "ownergift",sendTime));
                                } else {
                                    dataList.add(new PrivateChatBean(content, sender_avatar,
                                            itemsBean.getMessage().getGifticon(), itemsBean
                                            .getMessage().getGift_coin(), "usergift",sendTime));
                                }
                            }

                        }

                    }
                    // The loop appends in server order, so reversing puts the server's first item
                    // last, next to the input. The whole dataList is reversed, including any row a
                    // live event appended before this response arrived.
                    Collections.reverse(dataList);
                    // A live event may already have created the adapter on the same dataList, in
                    // which case that instance is reused.
                    if (mAdapter == null) {
                        mAdapter = new PrivateChatListAdapter(PrivateChatActivity.this, dataList);
                    }
                    if (mPrivateChatListview != null) {

                        mPrivateChatListview.setAdapter(mAdapter);
                        // Selecting position size scrolls to the end of the list; with 20 returned
                        // items that asks for position 20, one past the last index 19. An empty
                        // page leaves the scroll position alone.
                        int size = detail.getItems().size();
                        if (size>0){
                            mPrivateChatListview.setSelection(size);
                        }
                    }

                }

            }

        });


    }



    @OnClick({R.id.iv_gift, R.id.private_chat_input, R.id.private_chat_emoj, R.id
            .private_chat_back,R.id.private_chat_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.private_chat_back:
                finish();
                break;
            case R.id.iv_gift:
                // If the keyboard is currently up, the panel change animates for 500 ms; otherwise
                // it happens instantly.
                showGiftView(SystemUtils.isKeyBoardShow(this));
                break;
            case R.id.private_chat_input:
                // Tapping the input while a panel is open hides that panel through EmojiUtil; the
                // emoji panel is checked first, so it wins if both report shown.
                if (mContainer.isShown()) {
                    EmojiUtil.hideEmotionView(this, SystemUtils.isKeyBoardShow(this),
                            mGiftContainer, mOutcontainer, mBottomCon, mContainer,
                            mPrivateChatInput);
                }else if (mGiftContainer.isShown()) {
                    EmojiUtil.hideGiftView(this, SystemUtils.isKeyBoardShow(this),
                            mGiftContainer, mOutcontainer, mBottomCon, mContainer,
                            mPrivateChatInput);
                }
                break;

            case R.id.private_chat_emoj:
                showEmotionView(SystemUtils.isKeyBoardShow(this));
                break;

            case R.id.private_chat_send:
                // Content is trimmed, so "   " shows a toast instead of sending. The input is
                // cleared only after the server confirms the send.
                String content = mPrivateChatInput.getText().toString().trim();
                if (TextUtils.isEmpty(content)){
                    CommonUtil.ToastShow("请输入私信内容");
                }else {
                    requestSendPrivateLetter(content);
                }

                break;
        }
    }

    /**
     * Opens the gift panel at 240 dp in place of the emoji panel. The keyboard is hidden and the
     * window is told to keep it hidden, then the chat area is pinned to the current content
     * height.
     */
    private void showGiftView(boolean showAnimation) {
        if (showAnimation) {
            transitioner.setDuration(500L);
        } else {
            transitioner.setDuration(0L);
        }
        SystemUtils.hideSoftInput(mPrivateChatInput);
        mGiftContainer.getLayoutParams().height = DisplayUtils.dip2px(this, 240.0F);
        mBottomCon.setVisibility(View.VISIBLE);
        mGiftContainer.setVisibility(View.VISIBLE);
        mContainer.setVisibility(View.GONE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The height is measured after the visibility changes above and passed to
        // lockContainerHeight.
        int lockHeight = SystemUtils.getAppContentHeight(this);
        lockContainerHeight(lockHeight);
    }

    /**
     * Mirror of showGiftView for the emoji panel: same animation choice, same 240 dp height, with
     * the gift panel hidden instead.
     */
    private void showEmotionView(boolean showAnimation) {
        if (showAnimation) {
            transitioner.setDuration(500L);
        } else {
            transitioner.setDuration(0L);
        }
        SystemUtils.hideSoftInput(mPrivateChatInput);
        mContainer.getLayoutParams().height = DisplayUtils.dip2px(this, 240.0F);

        mBottomCon.setVisibility(View.VISIBLE);
        mContainer.setVisibility(View.VISIBLE);
        mGiftContainer.setVisibility(View.GONE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        int lockHeight = SystemUtils.getAppContentHeight(this);
        lockContainerHeight(lockHeight);
    }


    /**
     * Switches mOutcontainer from weight-based sizing to a fixed pixel height by setting weight 0.
     * The existing LayoutParams are mutated in place with no requestLayout here, so the change
     * shows on the layout pass triggered by the caller's visibility changes.
     */
    private void lockContainerHeight(int height) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mOutcontainer
                .getLayoutParams();
        layoutParams.height = height;
        layoutParams.weight = 0.0F;
    }


    /**
     * Subscribers run on whatever thread posts the event, since no ThreadMode is given. Each one
     * wraps its event in a Message on the inherited handler so that handleMsg performs the list
     * changes.
     */
    @Subscribe
    public void receivePrivateEvent(ReceivedPrivateEvent event) {
        HNUtil.log(TAG, "个人中心私信接收到对方发来的消息");
        Message receive = handler.obtainMessage();
        receive.what = RECEIVE_PRIVATEMSG;
        receive.obj = event;
        handler.sendMessage(receive);
    }

    @Subscribe
    public void receivePrivateGiftEvent(ReceivedPrivateGiftEvent event) {
        HNUtil.log(TAG, "个人中心私信接收到对方发来的消息");
        Message receive = handler.obtainMessage();
        receive.what = RECEIVE_PRIVATEGIFT;
        receive.obj = event;
        handler.sendMessage(receive);
    }

    @Subscribe
    public void ownerPrivateGiftEvent(OwnerPrivateGift event) {
        HNUtil.log(TAG, "自己私信送礼");
        Message receive = handler.obtainMessage();
        receive.what = OWNER_PRIVATEGIFT;
        receive.obj = event;
        handler.sendMessage(receive);
    }

    /**
     * Every branch appends one row stamped with the current time, creates and installs the adapter
     * if it is still missing or else notifies it, then scrolls to the new last row.
     */
    @Override
    public void handleMsg(Message mess) {
        if (mess.what == RECEIVE_PRIVATEMSG) {

            // A text message from the peer becomes a "usermsg" row using the sender's avatar from
            // fuser.
            ReceivedPrivateEvent event = (ReceivedPrivateEvent) mess.obj;
            String msg = event.getPrivateMsg().getData().getMsg();
            String useravatar = event.getPrivateMsg().getData().getFuser().getAvatar();
            long timeMillis = System.currentTimeMillis();
            String timeString = HNUtil.getDateToString_3(timeMillis);
            dataList.add(new PrivateChatBean(msg, useravatar, null,
                    null, "usermsg",timeString));
            if (mAdapter == null) {
                mAdapter = new PrivateChatListAdapter(this, dataList);
                mPrivateChatListview.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
            mPrivateChatListview.setSelection(dataList.size());

        } else if (mess.what == RECEIVE_PRIVATEGIFT) {

            // A gift from the peer becomes a "usergift" row carrying the gift icon and its consume
            // value.
            ReceivedPrivateGiftEvent event = (ReceivedPrivateGiftEvent) mess.obj;
            String msg = event.getPrivateGift().getData().getMsg();
            String useravatar = event.getPrivateGift().getData().getFuser().getAvatar();
            event.getPrivateGift().getData().getFuser().getId();
            String giftAvatar = event.getPrivateGift().getData().getGift().getIcon();
            String giftConsum = event.getPrivateGift().getData().getGift().getConsume();
            long timeMillis = System.currentTimeMillis();
            String timeString = HNUtil.getDateToString_3(timeMillis);

            dataList.add(new PrivateChatBean(msg, useravatar, giftAvatar,
                    giftConsum, "usergift",timeString));
            if (mAdapter == null) {
                mAdapter = new PrivateChatListAdapter(this, dataList);
                mPrivateChatListview.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
            mPrivateChatListview.setSelection(dataList.size());
        } else if (mess.what == OWNER_PRIVATEGIFT) {

            // The local user's own gift event carries its fields directly and becomes an
            // "ownergift" row.
            OwnerPrivateGift event = (OwnerPrivateGift) mess.obj;
            String giftIcon = event.getGiftIcon();
            String msg = event.getMsg();
            String avatar = event.getAvatar();
            String consume = event.getGiftConsume();
            long timeMillis = System.currentTimeMillis();
            String timeString = HNUtil.getDateToString_3(timeMillis);
            dataList.add(new PrivateChatBean(msg, avatar, giftIcon,
                    consume, "ownergift",timeString));

            if (mAdapter == null) {
                mAdapter = new PrivateChatListAdapter(this, dataList);
                mPrivateChatListview.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
            mPrivateChatListview.setSelection(dataList.size());
        }


    }

    /**
     * Posts the text with rid set to the local user and uid set to the peer. On success the row is
     * built from the message and avatar the server echoes back, not from the local content; on
     * error the server message is toasted and the input keeps its text.
     */
    private void requestSendPrivateLetter(final String content) {

        RequestParam param = RequestParam.builder(this);
        param.put("rid", mOwnerid);
        param.put("uid", mUid);
        param.put("msg", content);

        CommonUtil.request(this, "/app/1/sendPrimsg", param, TAG, new
                HNResponseHandler<SendPrivatLetterModel>(this, SendPrivatLetterModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                CommonUtil.ToastShow(msg);

            }

            @Override
            public void hnSuccess(String response) {

                SendPrivateLetter data = model.getD();

                if (data != null) {


                    String msg = data.getData().getMsg();
                    String userAcatar = data.getData().getFuser().getAvatar();
                    data.getData().getFuser().getId();

                    long timeMillis = System.currentTimeMillis();
                    String timeString = HNUtil.getDateToString_3(timeMillis);

                    HNUtil.log(TAG, "发送私信成功： 内容：" + msg + "  ,头像：" + userAcatar + "  ," +
                            "昵称：" + data.getData().getFuser().getNick());
                    // Clearing the input fires the TextWatcher with length 0, which brings the
                    // gift button back and hides Send.
                    if (mPrivateChatInput != null) {
                        mPrivateChatInput.setText("");
                    }


                    dataList.add(new PrivateChatBean(msg, userAcatar, null, null, "ownermsg",timeString));

                    if (mAdapter == null) {
                        mAdapter = new PrivateChatListAdapter(PrivateChatActivity.this, dataList);
                        mPrivateChatListview.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    mPrivateChatListview.setSelection(dataList.size());
                }

            }
        });


    }


    /**
     * Unregistering from EventBus matches the register call made in getContextViewId.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Invoked by the swipe layout, which onScroll enables only at the very top of the list.
     */
    @Override
    public void onRefresh() {

        requestPrivateDetail();

    }

    /**
     * Loads the next older page and prepends it. When nextIndexPage is -1 it only shows a toast
     * and stops the spinner, without any request.
     */
    private void requestPrivateDetail() {

        if (nextIndexPage == -1) {

            CommonUtil.ToastShow("没有更多数据");
            mSwiperefresh.setRefreshing(false);

        } else {


            RequestParam param = RequestParam.builder(this);
            param.put("dialog_id", mDialogId);
            // The first pull sends page=2, since page 1 came from the initial load.
            param.put("page", "" + nextIndexPage);
            param.put("pagesize", "20");
            CommonUtil.request(this, "/app/1/getPrimsgDetail", param, TAG, new
                    HNResponseHandler<PrivateLetterDetailModel>(this,
                            PrivateLetterDetailModel.class) {
                @Override
                public void hnErr(int errCode, String msg) {
                    HNUtil.log(TAG, "请求私信详情" + msg);
                    if (mSwiperefresh != null) {
                        mSwiperefresh.setRefreshing(false);
                    }
                }

                @Override
                public void hnSuccess(String response) {
                    // The spinner is stopped in both the success and the error callback, so it
                    // never stays spinning after a reply.
                    if (mSwiperefresh != null) {
                        mSwiperefresh.setRefreshing(false);
                    }

                    HNUtil.log(TAG, "下拉加载更多请求私信详情返回数据：" + response);

                    PrivateLetterDetail data = model.getD();

                    //设置判断是否有更多 判断下页是否等于当前页：是则不更多数据，否则继续请求
                    if (model.getD().getPage() == model.getD().getNext()) {
                        nextIndexPage = -1;
                    } else {
                        // Example: page 2 with next 3 sets nextIndexPage to 3; page 3 with next 3
                        // sets it to -1. The server's next value is only compared, never used
                        // directly.
                        nextIndexPage = model.getD().getPage() + 1;
                    }

                    ArrayList<PrivateLetterDetail.ItemsBean> items = data.getItems();
                    // Inserting each item at index 0 reverses the page: items a, b, c become c, b,
                    // a ahead of the existing rows, the same order the initial load gets from
                    // append-then-reverse.
                    for (int i = 0; i < items.size(); i++) {

                        PrivateLetterDetail.ItemsBean itemsBean = items.get(i);

                        PrivateLetterDetail.ItemsBean.MessageBean mess = itemsBean
                                .getMessage();
                        String content = mess.getContent();
                        String sender_avatar = itemsBean.getSender_avatar();
                        String senduid = mess.getSender_uid();
                        String createTime = itemsBean.getMessage().getCreate_time();
                        String sendTime = HNUtil.getDateToString_4(Long.parseLong(createTime));
                        //判断是普通消息还是礼物消息
                        if ("".equals(itemsBean.getMessage().getGifticon())) {

                            if (senduid.equals(mOwnerid)) {

                                dataList.add(0, new PrivateChatBean(content, sender_avatar, null, null,
                                        "ownermsg",sendTime));

                            } else {

                                dataList.add(0, new PrivateChatBean(content, sender_avatar, null, null,
                                        "usermsg",sendTime));
                            }


                        } else {

                            if (senduid.equals(mOwnerid)) {

                                dataList.add(0, new PrivateChatBean(content, sender_avatar, mess
                                        .getGifticon(), mess.getGift_coin(), "ownergift",
                                        sendTime));

                            } else {

                                dataList.add(0, new PrivateChatBean(content, sender_avatar, mess
                                        .getGifticon(), mess.getGift_coin(), "usergift",sendTime));
                            }
                        }
                    }

                    // Only the data is refreshed; the list position is not adjusted for the rows
                    // inserted above.
                    mAdapter.notifyDataSetChanged();

                }

            });

        }


    }

    // 适配 自定义 EditText表情，
    @Subscribe
    public void emojiDelete(EmojiDeleteEvent deleteEvent) {

        //先获取当前字符串
        String text = mPrivateChatInput.getText().toString();
        // 判断
        if (!text.isEmpty()) {
            //获取最后一位字符
            String finalStr = text.substring(text.length() - 1, text.length());
            // 判断最后一位字符是否是 ]
            if ("]".equals(finalStr)) {
                // When the text ends with "]", everything from the last "[" to the end is removed
                // as one emoji token, so "hi[smile]" becomes "hi". Without any "[", a single
                // character is deleted instead.
                int index = text.lastIndexOf("[");
                // 判断 表情起始位置，
                if (index == -1) {
                    // 没有 [ 按一次删除一次
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent
                            .KEYCODE_DEL);

                    // A synthetic KEYCODE_DEL is fed to the EditText's own key handling, as if the
                    // backspace key had been pressed.
                    mPrivateChatInput.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                    // 显示文本
                    displayTextView();

                    // Returning here keeps execution from falling through to the generic delete
                    // below, which would remove a second character.
                    return;
                } else {
                    // 有[ 删除表情
                    mPrivateChatInput.getText().delete(index, text.length());
                    // 显示文本
                    displayTextView();
                    // Same early return as above: one press removes exactly one token.
                    return;
                }
            }
            // 每次点击删除都删除一个字符
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent
                    .KEYCODE_DEL);
            // 调用删除响应，删除对应字符
            mPrivateChatInput.onKeyDown(KeyEvent.KEYCODE_DEL, event);
            // 删除之后显示文本
            displayTextView();

        }
    }

    //适配 自定义EditText表情，表情EditText的显示
    @Subscribe
    public void emojiClick(EmojiClickEvent event) {
        //获取当前点击的Emoji
        Emoji emoji = event.getEmoji();
        //判断是否为空
        if (emoji != null) {
            mPrivateChatInput.getSelectionEnd();
            // The emoji's text is appended at the end of the text, not at the cursor position.
            Editable editable = mPrivateChatInput.getEditableText();
            editable.append(emoji.getContent());

        }
        //显示文本
        displayTextView();

    }


    /**
     * Re-renders the entire current input text through EmojiUtil.handlerEmojiText after each emoji
     * insert or delete. An IOException is only printed, and the input keeps its plain text.
     */
    private void displayTextView() {

        try {
            EmojiUtil.handlerEmojiText(mPrivateChatInput, mPrivateChatInput.getText()
                    .toString(), this);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Back first closes whichever panel is exclusively visible, without animation. The screen
     * finishes only when neither panel, or both, are visible.
     */
    @Override
    public void onBackPressed() {
        if (mContainer.getVisibility() == View.VISIBLE && mGiftContainer.getVisibility() == View
                .GONE) {

            EmojiUtil.hideEmotionView(this, false, mGiftContainer, mOutcontainer, mBottomCon,
                    mContainer, mPrivateChatInput);
            return;
        }else if (mGiftContainer.getVisibility() == View.VISIBLE && mContainer.getVisibility() ==
                View.GONE) {

            EmojiUtil.hideGiftView(this, false, mGiftContainer, mOutcontainer, mBottomCon,
                    mContainer, mPrivateChatInput);
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Swipe-to-refresh is enabled only when row 0 is the first visible row and its top sits
     * exactly at 0. Scrolling down by a single pixel disables it, and an empty list, which has no
     * children, keeps it disabled.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
            totalItemCount) {
        boolean enable = false;
        if (mPrivateChatListview != null && mPrivateChatListview.getChildCount() > 0) {
            // check if the first item of the list is visible
            boolean firstItemVisible = mPrivateChatListview.getFirstVisiblePosition() == 0;
            // check if the top of the first item is visible
            boolean topOfFirstItemVisible = mPrivateChatListview.getChildAt(0).getTop() == 0;
            // enabling or disabling the refresh layout
            enable = firstItemVisible && topOfFirstItemVisible;
        }
        // The result is applied on every scroll callback, so the enabled state always follows the
        // current position.
        mSwiperefresh.setEnabled(enable);
    }

}
