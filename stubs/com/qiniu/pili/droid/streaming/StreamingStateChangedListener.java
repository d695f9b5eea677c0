/*
 * 代替 PLDroid 推流 SDK 的 StreamingStateChangedListener。
 */
package com.qiniu.pili.droid.streaming;

public interface StreamingStateChangedListener {
    void onStateChanged(StreamingState state, Object extra);
}
