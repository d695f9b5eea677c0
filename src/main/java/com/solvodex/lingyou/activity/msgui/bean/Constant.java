package com.solvodex.lingyou.activity.msgui.bean;

/**
 * 常量类
 * 
 */
public class Constant {
    /**新的朋友(申请与通知)id*/
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    /**群聊*/
    public static final String GROUP_USERNAME = "item_groups";
    /** 消息attribute里，视频电话类型 */
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    /**消息attribute里，语音电话类型*/
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    /** 账号被移除*/
    public static final String ACCOUNT_REMOVED = "account_removed";
}
