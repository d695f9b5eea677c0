package com.solvodex.lingyou.live.utils;

//这是表情里面删除按钮
public class EmojiDeleteEvent {
}
