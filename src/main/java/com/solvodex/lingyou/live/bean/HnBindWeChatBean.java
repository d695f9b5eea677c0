/*
 * Holds one flag for whether a WeChat account is bound; reading it through the getter also writes
 * the value to the debug log.
 */
package com.solvodex.lingyou.live.bean;

import com.orhanobut.logger.Logger;

public class HnBindWeChatBean {

    /**
     * isBindWechat : true
     */

    private boolean isBindWechat;

    public boolean isIsBindWechat() {
        Logger.d("----isBindWechat----"+isBindWechat);
        return isBindWechat;
    }

    public void setIsBindWechat(boolean isBindWechat) {
        this.isBindWechat = isBindWechat;
    }
}
