package com.solvodex.lingyou.live.http;

/**
 * The request layer's name for the error hooks declared in live.bean.OnRequestErrCallBack.
 */
public interface OnRequestErrCallBack extends com.solvodex.lingyou.live.bean.OnRequestErrCallBack {
}
