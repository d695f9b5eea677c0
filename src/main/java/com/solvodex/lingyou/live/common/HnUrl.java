/*
 * Holds the server base addresses and the relative API paths the app requests. SERVER starts as
 * the production address, and the upload and share addresses are built from it when the class
 * loads. setServer replaces SERVER and rebuilds those derived addresses; assigning SERVER directly
 * leaves them pointing at the old host. The endpoint constants are fixed relative paths under
 * /app/1/ and are not joined to SERVER in this class.
 */
package com.solvodex.lingyou.live.common;

public class HnUrl {

    /**
     * This is the same path as BLACKROOM further down, so either name reaches the playback room
     * entry.
     */
    public static final String ENTER_BACKROOM = "/app/1/enterPlaybackRoom";
    public static final String ANCHOR_BACK_TO_ROOM = "/app/1/toEnterAnchorroom";
    /**
     * Development host on port 8080. This class never reads it, so it matters only if it is passed
     * to setServer.
     */
    public static String SERVER_DEV = "http://203.0.113.10:8080";

    /**
     * Test host on a local network address, also on port 8080; like SERVER_DEV, it is not used by
     * this class.
     */
    public static String SERVER_TEST = "http://192.168.2.177:8080";
    /**
     * Production host and the default value for SERVER.
     */
    public static String SERVER_LINE = "http://api.streaming.example";

    /**
     * Static initializers run in source order, so this must come before the derived fields.
     * FILE_SERVER, the two upload addresses and SHARE_URL (declared much later) all copy the value
     * SERVER holds at class load.
     */
    public static String SERVER = SERVER_LINE;

    /**
     * Computed once: with a base X this is X/upload/ until setServer rebuilds it.
     */
    public static String FILE_SERVER = SERVER + "/upload/";
    public static String FILE_UPLOAD_API = SERVER + "/upload/index.php";
    public static String FILE_UPLOAD_VIDEO = SERVER + "/upload/video.php";

    /** 把 SERVER 及由它拼成的地址指向 server（启动时读取的配置） */
    public static void setServer(String server) {
        // Each path begins with '/', so a server value ending in '/' gives a double slash; for
        // example, base X/ becomes X//upload/.
        SERVER = server;
        FILE_SERVER = SERVER + "/upload/";
        FILE_UPLOAD_API = SERVER + "/upload/index.php";
        FILE_UPLOAD_VIDEO = SERVER + "/upload/video.php";
        // SHARE_URL is rebuilt here too; it is declared further down but belongs to the same
        // derived set.
        SHARE_URL = SERVER + "/h5/share/";
    }


    /**
     * The paths from here on carry no host. Several pairs share one path, so changing one constant
     * does not change its twin.
     */
    public static final String LOGIN = "/app/1/login";
    public static final String REGISTER = "/app/1/register";
    public static final String SENDSMS = "/app/1/sendSms";
    public static final String BANNBER = "/app/1/getHome";
    public static final String ENTER_ROOM = "/app/1/enterroom";
    public static final String PUBLIC_CHAT = "/app/1/getPubNotifyUrl";//公聊消息
    public static final String SEND_PUBLIC_MSG = "/app/1/sendPubmsg";//发送公聊消息
    public static final String SEND_DANMU_MSG = "/app/1/sendLaba";//发送弹幕消息API地址
    public static final String ROOM_SHARE = "/app/1/sharesuc";//房间中分享成功
    public static final String USER_INFO = "/app/1/getUserInfo";//个人中心信息
    public static final String CASHLOG = "/app/1/getCashLog";//个人中心提款记录
    public static final String EDIT_LIVE_BACK_ITEM = "/app/1/modPlayBack";//编辑某条直播回放
    public static final String LUCKYMONEY_DETAIL = "/app/1/getLuckMoney";//红包贵宾明细
    public static final String HOME_NEAR = "/app/1/nearAnchor"; //附近推荐
    public static final String HOT_ANCHORS = "/app/1/getHotAnchors"; //热门
    public static final String HOT_LIVE_LIST = "/app/1/getLiveList"; //热门直播列表
    public static final String RECOMMEND_LIVE_LIST = "/app/1/getRecommendList"; //推荐直播列表
    public static final String USER_PROFILE = "/app/1/getProfile"; //主播页面上半部分资料
    public static final String ADDITUDE = "/app/1/attitude";
    public static final String KLICKOUT = "/app/1/addKick"; // 踢出房间
    public static final String NEWEST_ANCHORS = "/app/1/getNewAnchors"; //最新开播
    /**
     * Same path as HOT_ANCHORS, not the NEWEST_ANCHORS path.
     */
    public static final String NEW_ANCHORS = "/app/1/getHotAnchors";
    public static final String NEW_TOPIC_ANCHORS = "/app/1/getClassAnchors"; //话题直播的主播列表
    public static final String USER_FANS = "/app/1/getUserFollowers";// 粉丝
    public static final String USER_FOCUS = "/app/1/getUserFollowings"; //关注
    public static final String USER_WARD = "/app/1/getUserGuards";
    public static final String INCOME = "/app/1/income";// 我的收益
    public static final String GAG = "/app/1/addMute"; //主播个人房间信息禁止/更改状态
    public static final String LIVE_ONLIINES = "/app/1/getOnlines"; //直播间在线人数
    public static final String SEND_LUCKYMONEY = "/app/1/sendLuckMoney"; //发抢红包
    public static final String LUCKYMONEY_RESULT = "/app/1/robMoney"; //抢红包结果
    public static final String PRIVATE_SEND_GIFT = "/app/1/sendPrigift";//主播个人房间信息，私聊送礼
    public static final String BIND_WECHART = "/app/1/bindWechat";//绑定微信
    public static final String APPLY_AUTHENTICA = "/app/1/applyAnchor"; //主页认证申请
    /**
     * There are three distinct token paths: this comment-video one, GET_VIDEO_UPLOAD_TOKEN and
     * GET_SMALL_VIDEO_UPLOAD_TOKEN. The two trailing comments here read alike, but the paths
     * differ.
     */
    public static final String GET_COMMENT_VIDEO_UPLOAD_TOKEN = "/app/1/getCommentVideoUploadToken"; //获得上传video的token
    public static final String GET_VIDEO_UPLOAD_TOKEN = "/app/1/getUploadToken"; //获得上传video的token
    public static final String ROOM_USER_DETAIL = "/app/1/getRoomUserInfo"; //个人房间真实用户信息明细
    public static final String DEL_BLACKLIST = "/app/1/delBlacklist"; //删除黑名单
    public static final String INVITE_FRIEND = "/app/1/invitation"; //邀请好友
    public static final String REPORT = "/app/1/reportUser";//提交举报
    public static final String HELP = "/app/1/help";//帮助
    public static final String FEED_BACK = "/app/1/feedback";
    public static final String ABOUT = "/app/1/about";
    public static final String STOP_LIVE = "/app/1/stopLive";//结束直播
    public static final String HEARTBEAT = "/app/1/heartbeatAnchor";//心跳
    public static final String LEAVEROOM = "/app/1/leaveRoom"; //离开房间
    /**
     * This is a separate path from LEAVEROOM above.
     */
    public static final String ANCHOR_LEAVE_ROOM = "/app/1/leaveAnchorRoom";
    /**
     * GET_PUSH, PUSH_STARTLIVE, GEN_LIVE and CAN_STARTLIVE are four separate start-live paths;
     * this class sets no order between them.
     */
    public static final String GET_PUSH = "/app/1/startLivePush"; //请求推流
    public static final String PUSH_STARTLIVE = "/app/1/startLive";
    public static final String VIDEO_COMMENT = "/app/1/videoComment";//小视频评论
    public static final String VIDEOZAN = "/app/1/videoZan";//小视频喜欢
    public static final String USER_EXIT = "/app/1/logout"; //退出登录
    public static final String SYSTEM_INFO = "/app/1/getSystemMsg"; //首页导航通知
    public static final String ADDFOLLOW = "/app/1/addFollow"; //关注
    public static final String CANCELADMIN = "/app/1/cancelAdmin";
    public static final String ADDADMIN = "/app/1/addAdmin";
    /**
     * Same path as ADDFOLLOW; cancelling a follow goes through SETTING_NO_FOCUS.
     */
    public static final String SETTING_FOCUS = "/app/1/addFollow"; //关注
    public static final String ISBINDMOBLIE = "/app/1/isBindMobile"; //是否已经绑定手机号
    public static final String SETTING_NO_FOCUS = "/app/1/cancelFollow"; //取消关注
    public static final String COCTOCOIN = "/app/1/doctocoin"; //兑换金币
    public static final String FORGETPWD = "/app/1/forgetPwd"; //忘记密码
    public static final String MODIFYPWD = "/app/1/modifyPwd";
    public static final String API_GET_GIFTS = "/app/1/getGifts";
    public static final String API_APP_SEND_GIFT = "/app/1/sendGift";
    public static final String PLAYBACKLIST = "/app/1/getUserPlayBackList";
    public static final String ROOMADMINS = "/app/1/getRoomAdmins";//获取某房间的管理员


    public static final String API_GETPAYLOGS = "/app/1/getPayLogs";////购买记录
    public static final String API_GETRECVGIFT_LOGS = "/app/1/getRecvGiftLogs";////礼物收到记录
    public static final String API_GETSENDGIFTLOGS = "/app/1/getSendGiftLogs";////发送礼物记录
    /**
     * Same path as CASHLOG.
     */
    public static final String API_GETWITHDRAWLOGS = "/app/1/getCashLog";////提现记录


    public static final String GETXP = "/app/1/readexp";//获取xp信息
    public static final String V_CONVERT = "/app/1/exchangeList";//兑换表

    //分享地址
    public static String SHARE_URL = SERVER + "/h5/share/";// 直播间分享h5页面的地址
    public static final String COIN_LIST = "/app/1/coinList"; //金币列表
    /**
     * Despite its name, this is a playback list path; blacklist reads and writes use BLACK_LIST,
     * PULLBLACK and DEL_BLACKLIST.
     */
    public static final String HOME_BLACKLIST = "/app/1/getHomePlayBackList"; // 首页回放列表
    public static final String BLACKROOM = "/app/1/enterPlaybackRoom"; // 首页点击回放进入直播间
    public static final String ISBANDWECHAT = "/app/1/isBindWechat";

    /**
     * Payment path; WECHAT_PAY below is the other one.
     */
    public static final String ALPAY_PAY = "/app/1/alipaymobile";
    public static final String BACK_SYNCH = "/app/1/getPlayBackMsg";
    public static final String BINDMOLIE = "/app/1/bindMobile";
    public static final String IGNORE_NOTREAD = "/app/1/ignoredMsg";
    public static final String PULLBLACK = "/app/1/setBlacklist";
    public static final String SEARCHUSER = "/app/1/searchUser";
    public static final String SEARCHANCHORS = "/app/1/searchAnchors";
    public static final String SEARCHLIVECLASS = "/app/1/searchLiveclass";
    public static final String SHARELIST = "/app/1/shareList";
    /**
     * Same path as SYSTEM_INFO.
     */
    public static final String SYSTEM_MESSAGE = "/app/1/getSystemMsg";
    public static final String WECHAT_PAY = "/app/1/wxPay";
    public static final String GEN_LIVE = "/app/1/genLive";
    public static final String SEND_PRIVATELETTER = "/app/1/sendPrimsg";
    public static final String SEARCH_MUSIC = "/app/1/searchMusic";
    public static final String MY_VIDEO_LIST = "/app/1/getMyVideoList";
    public static final String GET_VIDEO_LIST = "/app/1/getVideoList";
    public static final String GET_VIDEO_DETAIL = "/app/1/getVideoInfo";
    public static final String GET_VIDEO_COMMENT_LIST = "/app/1/getVideoCommentList";
    public static final String DELETE_LIVE_BACK_ITEM = "/app/1/delPlayBack";
    //我的收益
    public static final String GET_INCOME_DETAIL = "/app/1/getMydayLogs";
    /**
     * Per-day count path, alongside GET_INCOME_DETAIL for day logs and GET_THIRTY for thirty-day
     * logs.
     */
    public static final String GET_ONE_INCOME = "/app/1/getMydaycount";
    public static final String ROBOT = "/app/1/getRobot";
    public static final String TAKE_MOENY = "/app/1/applycash";
    public static final String GUARD_LIST = "/app/1/getGuardInfo";
    public static final String SENDGUARD = "/app/1/sendGuard";
    public static final String DELETE_SMALL_VIDEO = "/app/1/delVideo";
    public static final String SAVE_USER_INFO = "/app/1/saveUserInfo";
    public static final String GET_SMALL_VIDEO_UPLOAD_TOKEN = "/app/1/getVideoUploadToken";
    public static final String FANS_CON = "/app/1/getFansRank"; //粉丝贡献
    /**
     * A separate path from FANS_CON, for the ranking total.
     */
    public static final String FANS_CON_TOTAL = "/app/1/getRankTotal";

    public static final String USER_RANK = "/app/1/level"; //刷新用户xp等级

    public static final String IS_ROB = "/app/1/isRob";
    public static final String OBTAIN_TOPIC = "/app/1/getLiveclass";


    //私聊文本
    public static final String PRIVATELETTER_LIST = "/app/1/getPrimsgList";
    /**
     * Detail path paired with PRIVATELETTER_LIST. Sending uses SEND_PRIVATELETTER, and CLEAR_PRI
     * targets setOnePrimsg.
     */
    public static final String PRIVATELETTER_DETAIL = "/app/1/getPrimsgDetail";
    public static final String GETREPORT = "/app/1/getReport";
    public static final String CAN_STARTLIVE = "/app/1/couldStartLive";

    public static final String CLEAR_PRI = "/app/1/setOnePrimsg";
    public static final String BLACK_LIST = "/app/1/getBlacklist";
    /**
     * Thirty-day variant of the day logs at GET_INCOME_DETAIL.
     */
    public static final String GET_THIRTY = "/app/1/getMyThirtydayLogs";
}
