/*
 * 代替旧版微信 SDK 的 SendMessageToWX（分享请求）。
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return 2;
        }

        @Override
        public boolean checkArgs() {
            // Skips WeChat's limits on thumbnail size and text length.
            return message != null && message.mediaObject != null;
        }
    }
}
