/*
 * Runs in the background, keeping one WebSocket to the chat URL passed in the start intent and
 * dispatching each incoming JSON message by its "type" field. Private messages and private gifts
 * are re-posted on EventBus for other components. A timer checks every ten seconds and reconnects
 * when the close callback or a failed connect has marked the state closed. The same service
 * subscribes to music start and stop events and drives a single static MediaPlayer. onStartCommand
 * must receive a non-null "chaturl" before any connection or timer starts.
 */
package com.solvodex.lingyou.live.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;
import com.loopj.android.http.PersistentCookieStore;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.HasLoginMsgSocket;
import com.solvodex.lingyou.live.model.InviteSocket;
import com.solvodex.lingyou.live.model.PrivateGiftSocket;
import com.solvodex.lingyou.live.model.PrivateMsgSocket;
import com.solvodex.lingyou.live.music.MusicStartEvent;
import com.solvodex.lingyou.live.music.MusicStopEvent;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.utils.PreferenceUtils;
import com.solvodex.lingyou.live.utils.ReceivedPrivateEvent;
import com.solvodex.lingyou.live.utils.ReceivedPrivateGiftEvent;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class InviteService extends Service implements AsyncHttpClient.WebSocketConnectCallback, WebSocket.StringCallback, CompletedCallback {
    private String TAG = "InviteService";
    private boolean isFirst = true;
    private WebSocket socket = null;
    public final static int WEB_SOCKET_CLOSE = 18;
    public final static int WEB_SOCKET_CONNECTING = 19;
    public final static int WEB_SOCKET_OPEN = 20;
    /**
     * Starts as CONNECTING, not CLOSE, so a timer tick before the first connect attempt finishes
     * does not open a second socket.
     */
    private int webSocketState = WEB_SOCKET_CONNECTING;
    private String mChaturl;

    private String roomSocket = null;
    private boolean isDestroy = false;
    private String mShareRoomTitle;
    private TimerTask task;
    private Timer timer;
    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        HNUtil.log(TAG, "服务开启");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            mChaturl = intent.getStringExtra("chaturl");
            // A later start command replaces the URL used by reconnects but does not itself
            // reconnect; a null intent keeps the previous URL.
            roomSocket = mChaturl;
        }

        HNUtil.log(TAG, "传到服务中的聊天室url为：" + mChaturl);
        // The guard runs startup once: scheduling the same TimerTask twice would throw
        // IllegalStateException.
        if (isFirst && mChaturl != null) {
            startWebSocket();
            checkWebSocketState();
            isFirst = false;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Set first so a connect that completes after this point and any timer tick both see the
        // service as gone.
        isDestroy = true;
        if (socket != null) {
            socket.close();
        }
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    /**
     * Static, so it is shared by every instance; stop() releases it and sets it to null, and
     * startMusic builds a fresh one.
     */
    public static MediaPlayer mp = new MediaPlayer();


    @Subscribe
    public void getMusicStartEvent(MusicStartEvent event) {

        Log.i("Music", "开始播放音乐");

        // EventBus subscribers default to the posting thread, so the synchronous prepare in
        // startMusic blocks whichever thread posted the event.
        startMusic(event.getMusicUrl());

    }

    public void startMusic(String url) {


        try {
            if (mp == null) {
                mp = new MediaPlayer();
            }
            // reset returns a player that has already played to the idle state, which
            // setDataSource requires.
            mp.reset();

            mp.setDataSource(url);
            mp.prepare();
            mp.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void stopMusicStartEvent(MusicStopEvent event) {
        stop();
    }

    public void stop() {

        if (mp != null) {
            try {
                // The stopped player is always released; startMusic creates a new one.
                mp.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mp.release();
                mp = null;
            }

        }
    }

    public void startWebSocket() {
        if (roomSocket != null) {
            HNUtil.log(TAG, "开始启动Websocket");
            HNUtil.log(TAG, "聊天室地址：" + roomSocket);
            webSocketState = WEB_SOCKET_CONNECTING;
            // The result arrives in onCompleted(Exception, WebSocket) on the client's thread, not
            // here.
            AsyncHttpClient.getDefaultInstance().websocket(roomSocket, "my-protocol", this);
        }
    }

    public void checkWebSocketState() {
        if (timer == null) {
            // A daemon timer thread does not keep the process alive on its own.
            timer = new Timer(true);
        }
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    // onDestroy cancels the timer; a tick already running does nothing.
                    if (!isDestroy) {
                        if (webSocketState == WEB_SOCKET_CLOSE) {
                            HNUtil.log(TAG, "检测到webSocket已断开,重连中...");
                            startWebSocket();
                        }
                    }
                }
            };
        }
        // First check ten seconds after scheduling, then every ten: a connect failing at 3 s is
        // retried at 10 s, one failing at 12 s at 20 s.
        timer.schedule(task, 1000 * 10, 1000 * 10);
    }

    @Override
    public void onCompleted(Exception ex, WebSocket webSocket) {
        if (ex != null) {
            HNUtil.log(TAG, "连接聊天室失败!");
            ex.printStackTrace();
            webSocketState = WEB_SOCKET_CLOSE;
        } else {
            HNUtil.log(TAG, "成功连接聊天室!");
            // The service was destroyed while connecting, so the new socket is closed and never
            // stored.
            if (isDestroy) {
                webSocket.close();
                return;
            }
            socket = webSocket;
            socket.setStringCallback(this);
            // Registering this as the closed callback routes disconnects to
            // onCompleted(Exception), which marks the state closed for the timer.
            socket.setClosedCallback(this);
            webSocketState = WEB_SOCKET_OPEN;
        }
    }

    @Override
    public void onCompleted(Exception e) {
        HNUtil.log(TAG, "WebSocket已关闭!");
        // Any close, with or without an error, flags the socket for reconnection on the next timer
        // tick.
        webSocketState = WEB_SOCKET_CLOSE;
    }

    @Override
    public void onStringAvailable(String mess) {
        HNUtil.log(TAG, "服务收到消息:" + mess);
        Gson gson = new Gson();
        if (mess != null) {
            try {
                JSONObject jsonObject = new JSONObject(mess);
                // getString throws when "type" is missing; the catch below drops that message and
                // the connection stays open.
                String type = jsonObject.getString("type");
                if (type.equals("invitation")) {
                    InviteSocket inviteSocket = gson.fromJson(mess, InviteSocket.class);
                    InviteSocket.DataBean.AnchorBean anchor = inviteSocket.getData().getAnchor();
                    String nick = anchor.getNick();
                    String avatar = anchor.getAvatar();
                    String livetitle = anchor.getLivetitle();
                    String richlvl = anchor.getRichlvl();
                    String id = anchor.getId();
                    String sex = anchor.getSex();
                    InviteSocket.DataBean.TuserBean user = inviteSocket.getData().getTuser();
                    // The logged-in uid comes from the persisted HTTP cookies and is compared
                    // numerically with the invited user's id.
                    PersistentCookieStore cookieStore = new PersistentCookieStore(HnUiUtils.getContext());
                    List<Cookie> cookies = cookieStore.getCookies();
                    String uid = CommonUtil.getCookieUid(cookies);
                    if (Integer.parseInt(uid) == Integer.parseInt(user.getId())) {
                    }
                } else if (type.equals("sendprimsg")) {
                    PrivateMsgSocket privateMsg = gson.fromJson(mess, PrivateMsgSocket.class);
                    // Subscribers elsewhere receive the parsed message; this service keeps no
                    // copy.
                    EventBus.getDefault().post(new ReceivedPrivateEvent(privateMsg));
                } else if (type.equals("hasLogin")) {
                    // This local variable shadows the socket field, so the live connection is
                    // untouched.
                    HasLoginMsgSocket socket = gson.fromJson(mess, HasLoginMsgSocket.class);
                    String uid = socket.getData().getUid();
                    String uniqueid = socket.getData().getUniqueid();
                    String uniqueidStr = HNUtil.getUniqueid(HnUiUtils.getContext());
                    // USER_ID defaults to an empty string when no user is stored, which does not
                    // equal a non-empty uid.
                    String mUserId = PreferenceUtils.getString(Constants.SP.USER_ID, "");
                    Logger.d("---socket-->" + uniqueid + ",--uniqueidStr-->" + uniqueidStr + "---mUserId-->" + mUserId);
                    if (mUserId.equals(uid)) {
                        Logger.d("--重复登录--" + uniqueid);
                    }
                }else if (type.equals("sendprigift")) {
                    PrivateGiftSocket privateGift = gson.fromJson(mess, PrivateGiftSocket.class);
                    EventBus.getDefault().post(new ReceivedPrivateGiftEvent(privateGift));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
