/*
 * Shows a bottom-anchored chat dialog for private messages between the current user and one friend
 * inside a live room. newInstance packs the conversation identifiers into arguments, onCreate
 * reads them and registers for EventBus, and onCreateView binds the views, optionally marks the
 * conversation read, loads the first history page and attaches the emoji and gift child fragments.
 * Every row lives in the shared dataList behind one adapter: history pages fill it,
 * pull-to-refresh inserts older pages at its head, and live events, routed through a Handler, plus
 * successful sends append at its tail. Opening the emoji or gift panel enlarges the window, and
 * tapping the input shrinks it back.
 */
package com.solvodex.lingyou.live.privateLetter;

import android.animation.LayoutTransition;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.FaceFragment;
import com.solvodex.lingyou.live.http.BaseResponseModel;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.OnRequestErrCallBack;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.Emoji;
import com.solvodex.lingyou.live.model.PrivateChatBean;
import com.solvodex.lingyou.live.model.PrivateLetterDetail;
import com.solvodex.lingyou.live.model.PrivateLetterDetailModel;
import com.solvodex.lingyou.live.model.SendPrivatLetterModel;
import com.solvodex.lingyou.live.model.SendPrivateLetter;
import com.solvodex.lingyou.live.utils.ClearUnreadEvent;
import com.solvodex.lingyou.live.utils.DisplayUtils;
import com.solvodex.lingyou.live.utils.EmojiClickEvent;
import com.solvodex.lingyou.live.utils.EmojiDeleteEvent;
import com.solvodex.lingyou.live.utils.EmojiUtil;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.utils.OwnerPrivateGift;
import com.solvodex.lingyou.live.utils.PrivateChatCloseEvent;
import com.solvodex.lingyou.live.utils.PrivateReadedEvent;
import com.solvodex.lingyou.live.utils.ReceivedPrivateEvent;
import com.solvodex.lingyou.live.utils.ReceivedPrivateGiftEvent;
import com.solvodex.lingyou.util.SystemUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 直播间私信聊天页面
 */
public class PrivateChatDialog extends AppCompatDialogFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    /**
     * Set by newInstance and cleared when the dialog is dismissed.
     */
    private static PrivateChatDialog sDialog;

    /**
     * Used as the log tag and also passed to CommonUtil.request as the request tag.
     */
    private String TAG = "PrivateChatDialog";
    /**
     * Compared with each message's sender uid to decide whether a row is drawn as the user's own
     * or the friend's; also sent as "rid" when sending.
     */
    private String mOwnerid;
    /**
     * Conversation id used by both history requests and the clear-unread request; an empty value
     * skips the clear-unread request.
     */
    private String mDialogId;
    /**
     * Sent as "uid" when sending a letter and handed to PrivateGiftFragment as the gift recipient.
     */
    private String mFriendId;
    private String mFriendNick;
    /**
     * Only the value "0" triggers the clear-unread request in onCreateView; null, empty or any
     * other value skips it.
     */
    private String mIsRead;
    /**
     * Forwarded unchanged inside ClearUnreadEvent after a successful clear, and only when it is
     * not empty.
     */
    private String mUnread;
    private View mView;
    private Unbinder mUnbinder;
    /**
     * Captured in onCreateView and used by onStart and onClick, so it relies on the fragment
     * lifecycle running onCreateView before onStart.
     */
    private Dialog mDialog;
    /**
     * Screen width in pixels; the base window height is half of it plus 80.2 dp, for example 1080
     * px wide at density 3 gives 540 px plus about 241 px.
     */
    private int mWidthPx;
    @BindView(R.id.private_chat_close)
    ImageView mPrivateChatClose;
    @BindView(R.id.private_chat_back)
    ImageView mPrivateChatBack;
    @BindView(R.id.private_chat_nick)
    TextView mPrivateChatNick;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwiperefresh;
    @BindView(R.id.private_chat_listview)
    ListView mPrivateChatListview;
    @BindView(R.id.iv_gift)
    ImageView mIvGift;
    @BindView(R.id.private_chat_emoj)
    ImageView mPrivateChatEmoj;
    @BindView(R.id.private_chat_input)
    EditText mPrivateChatInput;
    @BindView(R.id.private_chat_send)
    TextView mPrivateChatSend;
    @BindView(R.id.bottom_con)
    RelativeLayout mBottomCon;
    private FaceFragment mFragment;
    /**
     * Created once per instance; the null check in onCreateView keeps a recreated view from adding
     * a second emoji panel.
     */
    private FaceFragment mFaceFragment;
    @BindView(R.id.outcontainer)
    LinearLayout mOutcontainer;
    @BindView(R.id.Container)
    LinearLayout mContainer;
    @BindView(R.id.gift_container)
    RelativeLayout mGiftContainer;
    @BindView(R.id.top_container)
    RelativeLayout mTopContainer;
    /**
     * Also created once; it is added, not replaced, into gift_container.
     */
    private PrivateGiftFragment mPrivateGiftFragment;
    private int emotionHeight;
    private PrivateChatListAdapter mAdapter;
    /**
     * Backs the adapter directly, so rows are kept oldest first and every mutation must be
     * followed by notifyDataSetChanged or setAdapter to reach the ListView.
     */
    ArrayList<PrivateChatBean> dataList = new ArrayList<>();

    /**
     * Message codes that let handleMessage tell which EventBus event a queued Message carries; the
     * three values differ so the branches never overlap.
     */
    private int RECEIVE_PRIVATEMSG = 0x01;
    private int RECEIVE_PRIVATEGIFT = 0x03;
    private int OWNER_PRIVATEGIFT = 0x04;

    /**
     * 在父布局变化的时候会触发
     */
    private final LayoutTransition transitioner = new LayoutTransition();


    /**
     * Reads all six arguments, which only newInstance sets, then registers for EventBus;
     * unregistering happens in onDestroyView. setStyle is called here because the style must be in
     * place before the dialog is built.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOwnerid = getArguments().getString("ownerid");
        mDialogId = getArguments().getString("dialogId");
        mFriendNick = getArguments().getString("friendNick");
        mFriendId = getArguments().getString("friendId");
        mIsRead = getArguments().getString("isRead");
        mUnread = getArguments().getString("unread");
        mWidthPx = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        EventBus.getDefault().register(this);
        HNUtil.log(TAG, "oncreate");
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
    }


    /**
     * Every call replaces the static reference with the new instance, so only the most recently
     * created dialog is held there.
     */
    public static PrivateChatDialog newInstance(String ownerid, String dialogId, String friendNick, String friendId, String isRead, String unread) {
        sDialog = new PrivateChatDialog();
        Bundle b = new Bundle();
        b.putString("ownerid", ownerid);
        b.putString("dialogId", dialogId);
        b.putString("friendNick", friendNick);
        b.putString("friendId", friendId);
        b.putString("isRead", isRead);
        b.putString("unread", unread);
        sDialog.setArguments(b);
        return sDialog;
    }


    /**
     * Mutates the window attributes in place before super.onStart shows the dialog, so the bottom
     * gravity, full width and base height apply when it first appears.
     */
    @Override
    public void onStart() {
        HNUtil.log(TAG, "onstart");
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().getAttributes().width = mWidthPx;
        mDialog.getWindow().getAttributes().height = mWidthPx / 2 + DisplayUtils.dip2px(getActivity(), 80.2f);
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        HNUtil.log(TAG, "oncreateView");
        // Inflated without a parent; ButterKnife then fills the bound fields and the Unbinder is
        // released in onDestroyView.
        mView = View.inflate(getActivity(), R.layout.dialog_privatechat, null);
        mUnbinder = ButterKnife.bind(this, mView);
        mDialog = getDialog();
        mDialog.setCanceledOnTouchOutside(true);
        // Marks the conversation read on the server only when the caller passed "0" as the read
        // flag.
        if (!(TextUtils.isEmpty(mIsRead))) {
            if ("0".equals(mIsRead)) {
                //清除私信
                requestClearPri();
            }
        }
        mPrivateChatNick.setText(mFriendNick);
        privateDetailInit();//请求私信详情
        // Uses replace for the emoji panel into R.id.Container so any fragment already there is
        // swapped out.
        if (mFaceFragment == null) {
            mFaceFragment = FaceFragment.Instance();
            HNUtil.log(TAG, "创建FaceFragment");
            //替换表情面板布局
            getChildFragmentManager().beginTransaction().replace(R.id.Container, mFaceFragment).commit();
        }

        if (mPrivateGiftFragment == null) {
            mPrivateGiftFragment = PrivateGiftFragment.Instance(mFriendId);
            getChildFragmentManager().beginTransaction().add(R.id.gift_container, mPrivateGiftFragment).commit();
        }


        //下拉刷新
        mSwiperefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Pull-down on the list calls onRefresh, which loads the next older page; onScroll enables
        // this gesture only at the top of the list.
        mSwiperefresh.setOnRefreshListener(this);//下拉加载更多
        mPrivateChatListview.setOnScrollListener(this);//监听listview滑动到顶部
        //输入框内监听
        mPrivateChatInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                // The gift button and the send button share one slot: empty input shows gift, any
                // character, even a space, shows send.
                if (s.length() == 0) {
                    mIvGift.setVisibility(View.VISIBLE);
                    mPrivateChatSend.setVisibility(View.GONE);
                } else {
                    mIvGift.setVisibility(View.GONE);
                    mPrivateChatSend.setVisibility(View.VISIBLE);
                }
            }
        });


        return mView;
    }

    /**
     * 请求私信详情
     */
    private void privateDetailInit() {
        // Loads page 1 with 20 items; later pages come through requestPrivateDetail starting at
        // nextIndexPage, which begins at 2.
        RequestParam param = RequestParam.builder(getActivity());
        param.put("dialog_id", mDialogId);
        param.put("page", "1");
        param.put("pagesize", "20");
        CommonUtil.request(getActivity(), "/app/1/getPrimsgDetail", param, TAG, new HNResponseHandler<PrivateLetterDetailModel>((OnRequestErrCallBack) getActivity(), PrivateLetterDetailModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "请求私信详情" + msg);
            }

            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG, "请求私信详情返回数据：" + response);
                PrivateLetterDetail data = model.getD();
                // A null item list leaves the ListView without an adapter; onRefresh then depends
                // on one being created elsewhere.
                ArrayList<PrivateLetterDetail.ItemsBean> items = data.getItems();
                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        PrivateLetterDetail.ItemsBean itemsBean = items.get(i);
                        String content = itemsBean.getMessage().getContent();//内容
                        String sender_avatar = itemsBean.getSender_avatar();//头像
                        String senduid = itemsBean.getMessage().getSender_uid();//发送人id
                        String createTime = itemsBean.getMessage().getCreate_time();//时间
                        // create_time is parsed as a long, so a non-numeric value throws
                        // NumberFormatException inside the callback.
                        String sendTime = HNUtil.getDateToString_4(Long.parseLong(createTime));//发送时间
                        // Only an exact empty gift icon marks a plain text row; a null or
                        // non-empty icon takes the gift branch, and the sender uid then picks the
                        // "own" or "user" variant, giving one of four row types.
                        if ("".equals(itemsBean.getMessage().getGifticon())) {
                            if (senduid.equals(mOwnerid)) {
                                //自己
                                dataList.add(new PrivateChatBean(content, sender_avatar, null, null, "ownermsg", sendTime));

                            } else {
                                //对方
                                dataList.add(new PrivateChatBean(content, sender_avatar, null, null, "usermsg", sendTime));
                            }
                        } else {
                            if (senduid.equals(mOwnerid)) {
                                //自己
                                dataList.add(new PrivateChatBean(content, sender_avatar, itemsBean.getMessage().getGifticon(), itemsBean.getMessage().getGift_coin(), "ownergift", sendTime));

                            } else {
                                //对方
                                dataList.add(new PrivateChatBean(content, sender_avatar, itemsBean.getMessage().getGifticon(), itemsBean.getMessage().getGift_coin(), "usergift", sendTime));
                            }
                        }

                    }
                    // Reverses the whole dataList after appending this page, so the first item of
                    // the response ends up last and the list reads top to bottom in the opposite
                    // order to the response.
                    Collections.reverse(dataList);
                    // Built once around dataList itself, so later additions only need
                    // notifyDataSetChanged.
                    if (mAdapter == null) {
                        mAdapter = new PrivateChatListAdapter(getActivity(), dataList);
                    }
                    // The response can arrive after the view is unbound, when this field is null.
                    if (mPrivateChatListview != null) {

                        mPrivateChatListview.setAdapter(mAdapter);
                        //设置listview显示数据是从底部开始
                        int size = data.getItems().size();
                        if (size > 0) {
                            // Jumps to the position just past the page's rows so the list opens at
                            // its bottom; an empty page leaves the default top position.
                            mPrivateChatListview.setSelection(size);
                        }
                    }

                }

            }
        });
    }

    /**
     * 清除私信未读
     */
    private void requestClearPri() {
        // Sends the dialog id to mark it read; errors are ignored silently, and success notifies
        // listeners of the unread count through ClearUnreadEvent.
        if (!TextUtils.isEmpty(mDialogId)) {
            RequestParam param = RequestParam.builder(getActivity());
            param.put("id", mDialogId);
            CommonUtil.request(getActivity(), "/app/1/setOnePrimsg", param, TAG, new HNResponseHandler<BaseResponseModel>((OnRequestErrCallBack) getActivity(), BaseResponseModel.class) {
                @Override
                public void hnErr(int errCode, String msg) {


                }

                @Override
                public void hnSuccess(String response) {

                    HNUtil.log(TAG, "清除私信成功");
                    if (!(TextUtils.isEmpty(mUnread))) {
                        EventBus.getDefault().post(new ClearUnreadEvent(mUnread));
                    }
                }
            });
        }

    }

    /**
     * One handler for six views; the gift and emoji cases enlarge the window and show their panel,
     * and the input case restores the base height and hides whichever panel is open.
     */
    @OnClick({R.id.private_chat_close, R.id.private_chat_send, R.id.private_chat_emoj, R.id.private_chat_input, R.id.private_chat_back, R.id.iv_gift})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_gift:
                //礼物
                int gifthei = SystemUtils.getKeyboardHeight(getActivity());
                Window giftwindow = mDialog.getWindow();
                giftwindow.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams giftPar = giftwindow.getAttributes();
                giftPar.width = mWidthPx;

                // With a panel open, the window grows by 240 dp on top of the base height so the
                // panel fits below the chat area.
                giftPar.height = mWidthPx / 2 + DisplayUtils.dip2px(getActivity(), 80.2f) + DisplayUtils.dip2px(getActivity(), 240);

                giftwindow.setAttributes(giftPar);
                HNUtil.log(TAG, "giftH:" + gifthei);
                HNUtil.log(TAG, "chatdialogHei:" + giftPar.height);
                // Animates the panel for 500 ms when the keyboard is up, otherwise switches
                // instantly.
                showGiftView(SystemUtils.isKeyBoardShow(getActivity()));
                break;
            case R.id.private_chat_back:
                // dismiss triggers onDismiss, which already clears sDialog for this instance; the
                // extra clear here also drops a reference to any other instance.
                dismiss();
                if (sDialog != null) {
                    sDialog = null;
                }
                break;
            case R.id.private_chat_close:
                // Unlike back, close first posts PrivateChatCloseEvent so subscribers can react
                // before the dialog goes away.
                EventBus.getDefault().post(new PrivateChatCloseEvent());
                dismiss();
                break;
            case R.id.private_chat_send:
                // Trimmed before the check, so input of only spaces is rejected with a toast
                // instead of being sent.
                String content = mPrivateChatInput.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    CommonUtil.ToastShow(HnUiUtils.getString(R.string.letter_not_empty));
                } else {
                    if (content.isEmpty()) {
                        CommonUtil.ToastShow("请选择输入框右边的表情符号");
                    } else {
                        requestSendPrivateLetter(content);
                    }
                }


                break;
            case R.id.private_chat_emoj:
                //表情
                int emojihei = SystemUtils.getKeyboardHeight(getActivity());
                Window window = mDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = mWidthPx;

                params.height = mWidthPx / 2 + DisplayUtils.dip2px(getActivity(), 80.2f) + DisplayUtils.dip2px(getActivity(), 240);

                window.setAttributes(params);
                HNUtil.log(TAG, "emojiH:" + emojihei);
                HNUtil.log(TAG, "chatdialogHei:" + params.height);
                showEmotionView(SystemUtils.isKeyBoardShow(getActivity()));
                HNUtil.log(TAG, "显示表情布局");
                break;
            // Restores the base window height, then hides the emoji panel if it is visible, else
            // the gift panel if that one is; only one is hidden per tap.
            case R.id.private_chat_input:
                Window win = mDialog.getWindow();
                win.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams par = win.getAttributes();
                par.width = mWidthPx;
                par.height = mWidthPx / 2 + DisplayUtils.dip2px(getActivity(), 80.2f);
                win.setAttributes(par);
                //输入框获取焦点
                if (mContainer.isShown()) {
                    EmojiUtil.hideEmotionView(getActivity(), SystemUtils.isKeyBoardShow(getActivity()), mGiftContainer, mOutcontainer, mBottomCon, mContainer, mPrivateChatInput);

                } else {
                    if (mGiftContainer.isShown()) {
                        EmojiUtil.hideGiftView(getActivity(), SystemUtils.isKeyBoardShow(getActivity()), mGiftContainer, mOutcontainer, mBottomCon, mContainer, mPrivateChatInput);

                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on every dismissal, including outside touches, posting PrivateReadedEvent("0"); sDialog
     * is cleared only when it still points at this instance, so a newer dialog stays referenced.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        EventBus.getDefault().post(new PrivateReadedEvent("0"));
        if (sDialog == this) {
            sDialog = null;
        }

    }

    /**
     * 显示礼物布局
     */
    private void showGiftView(boolean showAnimation) {
        // Duration is 500 ms with animation and 0 ms without; then the keyboard is hidden, the
        // gift panel is sized to 240 dp and shown, the emoji panel hidden, and the middle area
        // locked.
        if (showAnimation) {
            transitioner.setDuration(500);
        } else {
            transitioner.setDuration(0);
        }
        emotionHeight = SystemUtils.getKeyboardHeight(getActivity());
        SystemUtils.hideSoftInput(mPrivateChatInput);
        mGiftContainer.getLayoutParams().height = DisplayUtils.dip2px(getActivity(), 240);
        mBottomCon.setVisibility(View.VISIBLE);
        mGiftContainer.setVisibility(View.VISIBLE);
        mContainer.setVisibility(View.GONE);
        // Keeps the soft keyboard from reappearing on its own while a panel occupies its place.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        SystemUtils.getAppContentHeight(getActivity());
        // The locked middle height is half the screen width, for example 540 px on a 1080 px wide
        // screen.
        int i = mWidthPx / 2;

        lockContainerHeight(i);


    }

    /**
     * 显示表情布局
     */
    private void showEmotionView(boolean showAnimation) {
        // Mirror of showGiftView with the roles swapped: the emoji container is sized to 240 dp
        // and shown, the gift container hidden.
        if (showAnimation) {
            transitioner.setDuration(500);
        } else {
            transitioner.setDuration(0);
        }
        emotionHeight = SystemUtils.getKeyboardHeight(getActivity());
        SystemUtils.hideSoftInput(mPrivateChatInput);
        mContainer.getLayoutParams().height = DisplayUtils.dip2px(getActivity(), 240);
        mBottomCon.setVisibility(View.VISIBLE);
        mContainer.setVisibility(View.VISIBLE);
        mGiftContainer.setVisibility(View.GONE);
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        SystemUtils.getAppContentHeight(getActivity());
        int i = mWidthPx / 2;

        lockContainerHeight(i);
    }

    /**
     * 布局变换后就锁住中间那部分布局
     *
     * @param height
     */
    private void lockContainerHeight(int height) {
        // Fixing the height and zeroing the weight stops the middle area from stretching or
        // shrinking when panels or the keyboard change the space around it.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mOutcontainer
                .getLayoutParams();
        layoutParams.height = height;
        layoutParams.weight = 0.0F;
    }

    /**
     * 将中间的布局解锁
     */
    public void unlockContainerHeightDelayed() {
        ((LinearLayout.LayoutParams) mOutcontainer.getLayoutParams()).weight = 1.0F;
    }

    /**
     * EventBus may deliver on the posting thread, so each subscriber only wraps its event in a
     * Message and lets the Handler touch views and dataList on its own looper's thread.
     */
    @Subscribe
    public void receivePrivateEvent(ReceivedPrivateEvent event) {
        HNUtil.log(TAG, "直播间私信接收到对方发来的消息");
        Message receive = handler.obtainMessage();
        receive.what = RECEIVE_PRIVATEMSG;
        receive.obj = event;
        handler.sendMessage(receive);
    }

    /**
     * Same forwarding as receivePrivateEvent, tagged with RECEIVE_PRIVATEGIFT so handleMessage
     * reads the gift icon and cost.
     */
    @Subscribe
    public void receivePrivateGiftEvent(ReceivedPrivateGiftEvent event) {
        HNUtil.log(TAG, "个人中心私信接收到对方发来的礼物");
        Message receive = handler.obtainMessage();
        receive.what = RECEIVE_PRIVATEGIFT;
        receive.obj = event;
        handler.sendMessage(receive);
    }

    /**
     * Forwards the user's own sent gift so it appears as an "ownergift" row.
     */
    @Subscribe
    public void ownerPrivateGiftEvent(OwnerPrivateGift event) {
        HNUtil.log(TAG, "自己私信送礼");
        Message receive = handler.obtainMessage();
        receive.what = OWNER_PRIVATEGIFT;
        receive.obj = event;
        handler.sendMessage(receive);
    }

    /**
     * Created with the looper of the constructing thread; each branch builds a row stamped with
     * the current time, appends it, creates the adapter if none exists yet, and scrolls to the
     * end.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message mess) {
            if (mess.what == RECEIVE_PRIVATEMSG) {
                ReceivedPrivateEvent event = (ReceivedPrivateEvent) mess.obj;
                // Pulls text and sender avatar from the nested event payload; a missing level
                // throws NullPointerException here.
                String msg = event.getPrivateMsg().getData().getMsg();
                String useravatar = event.getPrivateMsg().getData().getFuser().getAvatar();
                long timeMillis = System.currentTimeMillis();
                String timeString = HNUtil.getDateToString_3(timeMillis);//发送时间
                dataList.add(new PrivateChatBean(msg, useravatar, null, null, "usermsg", timeString));
                if (mAdapter == null) {
                    mAdapter = new PrivateChatListAdapter(getActivity(), dataList);
                    mPrivateChatListview.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                mPrivateChatListview.setSelection(dataList.size());
            } else if (mess.what == RECEIVE_PRIVATEGIFT) {
                // Gift rows also carry the gift icon and its consume value, shown with the
                // "usergift" row type.
                ReceivedPrivateGiftEvent event = (ReceivedPrivateGiftEvent) mess.obj;
                String msg = event.getPrivateGift().getData().getMsg();
                String useravatar = event.getPrivateGift().getData().getFuser().getAvatar();
                String giftAvatar = event.getPrivateGift().getData().getGift().getIcon();
                String giftConsum = event.getPrivateGift().getData().getGift().getConsume();
                long timeMillis = System.currentTimeMillis();
                String timeString = HNUtil.getDateToString_3(timeMillis);//发送时间
                dataList.add(new PrivateChatBean(msg, useravatar, giftAvatar, giftConsum, "usergift", timeString));
                if (mAdapter == null) {
                    mAdapter = new PrivateChatListAdapter(getActivity(), dataList);
                    mPrivateChatListview.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                mPrivateChatListview.setSelection(dataList.size());
            } else if (mess.what == OWNER_PRIVATEGIFT) {
                // Uses the avatar carried by the event rather than one from a server response.
                OwnerPrivateGift event = (OwnerPrivateGift) mess.obj;
                String gicon = event.getGiftIcon();
                String msg = event.getMsg();
                String ava = event.getAvatar();
                String consume = event.getGiftConsume();
                long timeMillis = System.currentTimeMillis();
                String timeString = HNUtil.getDateToString_3(timeMillis);//发送时间
                dataList.add(new PrivateChatBean(msg, ava, gicon, consume, "ownergift", timeString));
                if (mAdapter == null) {
                    mAdapter = new PrivateChatListAdapter(getActivity(), dataList);
                    mPrivateChatListview.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                mPrivateChatListview.setSelection(dataList.size());

            }
            super.handleMessage(mess);
        }
    };

    /**
     * 直播间进行私信聊天发送
     *
     * @param content
     */
    private void requestSendPrivateLetter(String content) {
        // rid is the owner id and uid is the friend id; content is trimmed again before sending.
        RequestParam param = RequestParam.builder(getActivity());
        param.put("rid", mOwnerid);
        param.put("uid", mFriendId);
        param.put("msg", content.trim());

        CommonUtil.request(getActivity(), "/app/1/sendPrimsg", param, TAG, new HNResponseHandler<SendPrivatLetterModel>((OnRequestErrCallBack) getActivity(), SendPrivatLetterModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                CommonUtil.ToastShow(msg);
            }

            @Override
            public void hnSuccess(String response) {
                // The row is appended only after the server confirms, using the message text and
                // avatar echoed back, so nothing appears locally for a failed send.
                SendPrivateLetter data = model.getD();
                if (data != null) {
                    String msg = data.getData().getMsg();
                    String userAcatar = data.getData().getFuser().getAvatar();
                    data.getData().getFuser().getId();
                    long timeMillis = System.currentTimeMillis();
                    String timeString = HNUtil.getDateToString_3(timeMillis);//发送时间
                    HNUtil.log(TAG, "发送私信成功： " + "内容：" + msg + "  ,头像：" + userAcatar + "  ,昵称：" + data.getData().getFuser().getNick());
                    if (mPrivateChatInput != null) {
                        mPrivateChatInput.setText("");

                    }


                    dataList.add(new PrivateChatBean(msg, userAcatar, null, null, "ownermsg", timeString));
                    // When the view is already gone, the row stays in dataList but the ListView is
                    // left untouched.
                    if (mPrivateChatListview == null) {
                        return;
                    }
                    if (mAdapter == null) {
                        mAdapter = new PrivateChatListAdapter(getActivity(), dataList);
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
     * Unbinds views, stops EventBus delivery and removes queued Handler messages so no pending
     * event reaches the now-null view fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);

    }


    @Override
    public void onRefresh() {
        //请求加载更多
        requestPrivateDetail();
    }

    /**
     * Next history page to fetch; starts at 2 because the first load takes page 1, and -1 marks
     * that no further pages exist.
     */
    private int nextIndexPage = 2;

    private void requestPrivateDetail() {
        // With no more pages, the spinner is stopped and a toast shown without any request.
        if (nextIndexPage == -1) {
            CommonUtil.ToastShow(HnUiUtils.getString(R.string.home_no_more_data));
            mSwiperefresh.setRefreshing(false);
        } else {
            RequestParam param = RequestParam.builder(getActivity());
            param.put("dialog_id", mDialogId);
            param.put("page", "" + nextIndexPage);
            param.put("pagesize", "20");
            CommonUtil.request(getActivity(), "/app/1/getPrimsgDetail", param, TAG, new HNResponseHandler<PrivateLetterDetailModel>((OnRequestErrCallBack) getActivity(), PrivateLetterDetailModel.class) {
                @Override
                public void hnErr(int errCode, String msg) {
                    HNUtil.log(TAG, "请求私信详情" + msg);
                    if (mSwiperefresh != null) {
                        mSwiperefresh.setRefreshing(false);
                    }

                }


                @Override
                public void hnSuccess(String response) {
                    if (mSwiperefresh != null) {
                        mSwiperefresh.setRefreshing(false);
                    }

                    HNUtil.log(TAG, "下拉加载更多请求私信详情返回数据：" + response);
                    PrivateLetterDetail data = model.getD();

                    // page equal to next means the last page was reached; otherwise the next page
                    // is page + 1, for example page 2 with next 3 leads to 3, page 4 with next 4
                    // leads to -1.
                    if (model.getD().getPage() == model.getD().getNext()) {
                        //滑动到了最后一页
                        nextIndexPage = -1;
                    } else {
                        nextIndexPage = model.getD().getPage() + 1;
                    }
                    ArrayList<PrivateLetterDetail.ItemsBean> items = data.getItems();
                    // Inserting each item at index 0 puts a page's items ahead of existing rows in
                    // reverse response order: items A, B, C become C, B, A, then the older list.
                    for (int i = 0; i < items.size(); i++) {
                        PrivateLetterDetail.ItemsBean itemsBean = items.get(i);
                        PrivateLetterDetail.ItemsBean.MessageBean mess = itemsBean.getMessage();
                        String content = mess.getContent();//内容
                        String sender_avatar = itemsBean.getSender_avatar();//头像
                        String senduid = mess.getSender_uid();//发送人id
                        String createTime = itemsBean.getMessage().getCreate_time();//时间
                        String sendTime = HNUtil.getDateToString_4(Long.parseLong(createTime));//发送时间
                        if ("".equals(itemsBean.getMessage().getGifticon())) {
                            if (senduid.equals(mOwnerid)) {
                                //自己
                                dataList.add(0, new PrivateChatBean(content, sender_avatar, null, null, "ownermsg", sendTime));

                            } else {
                                //对方
                                dataList.add(0, new PrivateChatBean(content, sender_avatar, null, null, "usermsg", sendTime));
                            }
                        } else {
                            if (senduid.equals(mOwnerid)) {
                                //自己
                                dataList.add(0, new PrivateChatBean(content, sender_avatar, mess.getGifticon(), mess.getGift_coin(), "ownergift", sendTime));

                            } else {
                                //对方
                                dataList.add(0, new PrivateChatBean(content, sender_avatar, mess.getGifticon(), mess.getGift_coin(), "usergift", sendTime));
                            }
                        }


                    }
                    // Relies on the adapter created by the first load, since no creation happens
                    // on this path.
                    mAdapter.notifyDataSetChanged();

                }
            });
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {


    }

    //滑动到顶部
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean enable = false;
        if (mPrivateChatListview != null && mPrivateChatListview.getChildCount() > 0) {
            // check if the first item of the list is visible
            boolean firstItemVisible = mPrivateChatListview.getFirstVisiblePosition() == 0;
            // check if the top of the first item is visible
            boolean topOfFirstItemVisible = mPrivateChatListview.getChildAt(0).getTop() == 0;
            // enabling or disabling the refresh layout
            enable = firstItemVisible && topOfFirstItemVisible;
        }
        mSwiperefresh.setEnabled(enable);

    }

    /**
     * 点击表情中的删除按钮
     *
     * @param deleteEvent
     */
    @Subscribe
    public void emojiDelete(EmojiDeleteEvent deleteEvent) {
        String text = mPrivateChatInput.getText().toString();
        HNUtil.log(TAG, "走到表情删除方法中");
        if (!text.isEmpty()) {
            // The last character decides the path; empty text skips all deletion.
            String tempStr = text.substring(text.length() - 1, text.length());
            if ("]".equals(tempStr)) {
                //如果最后一个是]，删除最后一个“[”之后的整个表情
                int index = text.lastIndexOf("[");
                if (index == -1) {
                    int action = KeyEvent.ACTION_DOWN;
                    int code = KeyEvent.KEYCODE_DEL;
                    KeyEvent event = new KeyEvent(action, code);
                    mPrivateChatInput.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                    displayTextView();

                } else {
                    mPrivateChatInput.getText().delete(index, text.length());
                    displayTextView();
                }


            } else {
                int action = KeyEvent.ACTION_DOWN;
                int code = KeyEvent.KEYCODE_DEL;
                KeyEvent event = new KeyEvent(action, code);
                mPrivateChatInput.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                displayTextView();
            }
        }
    }


    @Subscribe
    public void emojiClick(EmojiClickEvent event) {
        Emoji emoji = event.getEmoji();
        HNUtil.log(TAG, "走到表情点击方法中");
        if (emoji != null) {
            mPrivateChatInput.getSelectionEnd();
            Editable editable = mPrivateChatInput.getEditableText();//以前的文字
            editable.append(emoji.getContent());
            HNUtil.log(TAG, "表情点击");
        }
        displayTextView();

    }



    /**
     * 把集合数据添加到edittext显示出来
     */
    private void displayTextView() {
        // Re-renders the whole input text through EmojiUtil.handlerEmojiText so emoji tokens are
        // drawn as images; an IOException is only printed.
        try {
            EmojiUtil.handlerEmojiText(mPrivateChatInput, mPrivateChatInput.getText().toString(), getActivity());

            HNUtil.log(TAG, "edittext显示");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
