package com.solvodex.lingyou.live.http;

/**
 * 请求层对 live.bean.OnRequestErrCallBack 错误回调的称呼
 */
public interface OnRequestErrCallBack extends com.solvodex.lingyou.live.bean.OnRequestErrCallBack {
}
