/*
 * 代替 PLDroid 推流 SDK 的 AudioSourceCallback（麦克风原始帧）。
 */
package com.qiniu.pili.droid.streaming;

import java.nio.ByteBuffer;

public interface AudioSourceCallback {
    void onAudioSourceAvailable(ByteBuffer buffer, int size, long timestampNs, boolean endOfStream);
}
