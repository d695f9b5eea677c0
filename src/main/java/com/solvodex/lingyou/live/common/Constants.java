package com.solvodex.lingyou.live.common;

/**
 * Keys the live screens share: intent extras, preference keys and timings.
 */
public class Constants {

    /** Preference key: whether the user's location is shown on the profile. */
    public static final String SHARE_LOCATION = "share_location";

    /** Intent extra keys. */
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

    /** Preference keys of the signed-in session. */
    public static class SP {
        public static final String USER_ID = "sp_user_id";
    }

    /** Preference keys of the last sign-in, used to sign in again. */
    public static class LOG_INFO {
        public static final String OPENID = "log_openid";
        public static final String PLATFORMNAME = "log_platformname";
        public static final String USERNAME = "log_username";
        public static final String USER_PHONE = "log_user_phone";
        public static final String USER_PASSWORD = "log_user_password";
    }

    public static class TIME {
        /** Length of the SMS code countdown, in milliseconds. */
        public static final int COUNTDOWN = 60 * 1000;
    }
}
