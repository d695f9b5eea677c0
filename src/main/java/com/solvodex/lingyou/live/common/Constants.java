/*
 * Groups string keys into nested classes by where they are used, so keys for the same idea stay
 * distinct: Intent.USER_ID is "user_id" while SP.USER_ID is "sp_user_id".
 */
package com.solvodex.lingyou.live.common;

/**
 * 直播各页面共用的键：intent extra、偏好设置键和时长
 */
public class Constants {

    /** 偏好设置键：资料里是否显示位置 */
    public static final String SHARE_LOCATION = "share_location";

    /** intent extra 键 */
    public static class Intent {
        public static final String ANCHOR_ID = "anchor_id";
        public static final String STAR_ROOM_ID = "star_room_id";
        public static final String USER_ID = "user_id";
        public static final String USER_NAME = "user_name";
        public static final String USER_HEADIMG = "user_headimg";
        public static final String USER_INTRO = "user_intro";
        public static final String USER_SEX = "user_sex";
        public static final String USER_MONEY = "user_money";
        public static final String USER_SILVER = "user_silver";
    }

    /** 登录会话的偏好设置键 */
    public static class SP {
        /**
         * Because this differs from Intent.USER_ID, a value stored under one key is not found
         * under the other.
         */
        public static final String USER_ID = "sp_user_id";
    }

    /** 上次登录信息的偏好设置键，用于自动登录 */
    public static class LOG_INFO {
        public static final String OPENID = "log_openid";
        public static final String PLATFORMNAME = "log_platformname";
        public static final String USERNAME = "log_username";
        public static final String USER_PHONE = "log_user_phone";
        public static final String USER_PASSWORD = "log_user_password";
    }

    /**
     * COUNTDOWN works out to 60 × 1000 = 60000 milliseconds.
     */
    public static class TIME {
        /** 短信验证码倒计时（毫秒） */
        public static final int COUNTDOWN = 60 * 1000;
    }
}
