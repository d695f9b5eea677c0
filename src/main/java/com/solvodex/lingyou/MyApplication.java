/*
 * Keeps process-wide state in static fields that other pages read and write directly: server URLs,
 * the logged-in user's profile, anchor, location, screen size and cached province and city data.
 * onCreate sets up the live server address, storage path, device size and image loader once, and
 * the instance is reachable through getInstance or getContext. Two lists track open activities:
 * activityList holds every registered page and tepActivityList holds the pages of one flow. exit,
 * exitTep and switchOtherPage use these lists to finish pages together.
 */
package com.solvodex.lingyou;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvodex.lingyou.activity.msgui.bean.User;
import com.solvodex.lingyou.configuration.Configuration;
import com.solvodex.lingyou.configuration.Parameters;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.localphoto.util.CheckImageLoaderConfiguration;
import com.solvodex.lingyou.util.DeviceTools;
import com.solvodex.lingyou.util.ToolAppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 全局Application: 服务器地址、登录用户信息、定位信息和打开的Activity列表都保存在这里的静态字段中。
 */
public class MyApplication extends Application {

    /** SharedPreferences名称 */
    public static final String AUTO_RECEIVE_XG = Parameters.AUTO_RECEIVE_XG;
    public static final String AUTO_LOCATION = "auto_location";
    public static final String BANK_ACCOUNT = "bank_account";

    /** 服务器地址(StartActivity.initUrl 写入) */
    public static String BASE_URL = "";
    public static String website_url = "";
    public static String upload_url = "";
    /** h5页面地址, 与网站地址相同 */
    public static String BASE_WEBVIEW_URL = "";
    public static String PATH_STORAGE = "";

    /** 用户信息 */
    public static String userId = "";
    public static String userid = "";
    public static String userName = "";
    public static String mobile = "";
    public static String psw = "";
    public static String payPwd = "";
    public static String headImageUrl = "";
    public static String headimgurl = "";
    public static String wxName = "";
    public static String wxname = "";
    public static String openid = "";
    public static String unionId = "";
    public static String userType = "";
    public static String sex = "";
    public static String birthday = "";
    public static String introduction = "";
    public static String language = "";
    public static String company = "";
    public static String compName = "";
    public static String workYears = "";
    public static String year = "";
    public static String specialty = "";
    public static String serviceAdd = "";
    public static String serviceAddName = "";
    public static String serviceContent = "";
    public static String notice = "";
    public static String wxCodeImg = "";
    public static String inviteCodeUrl = "";
    public static String userMainPhoto = "";
    public static String level = "";
    public static String userLev = "";
    public static String realName = "";
    public static String idName = "";
    public static String type = "";
    public static String guidecard = "";
    public static String companycard = "";
    public static String otherstate = "";
    public static String identitystate1 = "";
    public static String identitystate2 = "";
    public static String rejectReason = "";
    public static String share = "";
    public static String customId = "";
    public static String volunteerID = "";
    public static String volunteerNumber = "";
    public static int idType;
    public static int idtype;
    public static int status;
    /**
     * Unlike the String fields above, price starts as null; the int fields start at 0.
     */
    public static String price;

    /** 主播信息 */
    public static String anchorID = "";
    public static String anchorTitle = "";
    public static String anchorNick = "";
    public static String playUrl = "";

    /** 出游人数 */
    public static int cRCount;
    public static int wCCount;
    private static int adultPlayCount;
    /**
     * These counts are reached only through the static getters and setters below.
     */
    private static int childPlayCount;

    /** 定位信息 */
    public static String mLongitude = "";
    public static String mLatitude = "";
    public static String mLocationCity = "";
    public static String mProvince = "";
    public static String currentCity = "";

    /** 屏幕信息 */
    public static int screenWidth;
    public static int screenHeight;
    public static int deviceWidth;
    public static int deviceHeight;
    public static int[] deviceWidthHeight = new int[2];
    public static float scaleY = 1f;

    /** 本机的音乐文件 (直播伴奏) */
    public static List<String> allMp3 = new ArrayList<String>();

    /** 省份及各省城市缓存 */
    public static List<Map<String, String>> proList = new ArrayList<Map<String, String>>();
    public static Map<String, List<Map<String, String>>> cityMap = new HashMap<String, List<Map<String, String>>>();

    public static Activity activity;

    private static MyApplication instance;
    /**
     * Bound to the main looper in onCreate, so anything posted through getMainHandler runs on the
     * UI thread; it is null before onCreate.
     */
    private static Handler mainThreadHandler;

    /** 环信好友 (聊天账号登录后存入) */
    private Map<String, User> contactList;

    /**
     * Keeps insertion order; addActivity skips duplicates, and removeActivity drops a page from
     * both lists.
     */
    private final List<Activity> activityList = new LinkedList<Activity>();
    /** 定制行程流程中打开的页面, 提交成功后一起关闭 */
    private final List<Activity> tepActivityList = new LinkedList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainThreadHandler = new Handler(Looper.getMainLooper());
        // 直播接口地址来自配置
        HnUrl.setServer(getString(R.string.live_server_url));
        Configuration.setLiveServer(HnUrl.SERVER);
        Parameters.appVersion = ToolAppInfo.getVersionName(this);
        // Uses app-specific external storage when it is available and falls back to internal files
        // when getExternalFilesDir returns null.
        PATH_STORAGE = (getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir()).getAbsolutePath();
        // Width and height come back as a two-element array, [0] width and [1] height, and also
        // seed screenWidth and screenHeight.
        deviceWidthHeight = DeviceTools.getDeviceInfo(this);
        deviceWidth = deviceWidthHeight[0];
        deviceHeight = deviceWidthHeight[1];
        screenWidth = deviceWidth;
        screenHeight = deviceHeight;
        CheckImageLoaderConfiguration.checkImageLoaderConfiguration(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Returns the same object as getInstance.
     */
    public static MyApplication getContext() {
        return instance;
    }

    /** 主线程Handler (框架的 getMainThreadHandler 是实例方法, 故用此名) */
    public static Handler getMainHandler() {
        return mainThreadHandler;
    }

    public static ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }

    /**
     * 图片显示配置: type 0 为头像, 5 为图片, 各用其占位图; 其他值即占位图id
     */
    public DisplayImageOptions option(int type) {
        // Picks the placeholder used while loading, for an empty URI and on failure. Type 0 gives
        // user_head_icon and 5 gives show_default; any other value is used as a drawable resource
        // id itself.
        int defaultImage = type == 0 ? R.drawable.user_head_icon : type == 5 ? R.drawable.show_default : type;
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .showImageOnLoading(defaultImage).showImageForEmptyUri(defaultImage).showImageOnFail(defaultImage).build();
    }

    public static int getAdultPlayCount() {
        return adultPlayCount;
    }

    public static void setAdultPlayCount(int count) {
        adultPlayCount = count;
    }

    public static int getChildPlayCount() {
        return childPlayCount;
    }

    public static void setChildPlayCount(int count) {
        childPlayCount = count;
    }

    /** 环信账号, 存入本地 */
    public void setUserName(String username) {
        // apply writes asynchronously, unlike the commit in ToolSaveData.saveData.
        getSharedPreferences("hx_account", MODE_PRIVATE).edit().putString("username", username).apply();
    }

    public void setPassword(String password) {
        getSharedPreferences("hx_account", MODE_PRIVATE).edit().putString("password", password).apply();
    }

    public void setContactList(Map<String, User> contactList) {
        this.contactList = contactList;
    }

    /** 退出环信: 清除密码和好友, 结果交给 callback */
    public void logout(EMCallBack callback) {
        // Putting null through the editor removes the stored password. The contact cache is
        // dropped before the chat SDK logout, which reports its result to callback.
        setPassword(null);
        contactList = null;
        EMChatManager.getInstance().logout(callback);
    }

    public void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
        tepActivityList.remove(activity);
    }

    public void addActivityToTep(Activity activity) {
        if (!tepActivityList.contains(activity)) {
            tepActivityList.add(activity);
        }
    }

    /** 关闭定制行程流程中的所有页面 */
    public void exitTep() {
        // Finishes pages from a copy, so the list can change while they finish. Pages already
        // finishing are skipped, and the list is emptied afterwards in every case.
        for (Activity a : new ArrayList<Activity>(tepActivityList)) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
        tepActivityList.clear();
    }

    /** 关闭所有页面 */
    public void exit() {
        // Works like exitTep but over every registered page, and both lists are cleared so the
        // flow list keeps no stale entries.
        for (Activity a : new ArrayList<Activity>(activityList)) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
        activityList.clear();
        tepActivityList.clear();
    }

    /** 关闭已打开的页面并打开 cl */
    public void switchOtherPage(Class cl) {
        Intent intent = new Intent(this, cl);
        // NEW_TASK is required because the Intent starts from the Application context rather than
        // an Activity; the new page is started before exit() finishes the recorded ones.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        exit();
    }
}
