/*
 * 代替 PLDroid 推流 SDK 的 MicrophoneStreamingSetting。
 */
package com.qiniu.pili.droid.streaming;

public class MicrophoneStreamingSetting {
    boolean bluetoothSCOEnabled;

    public MicrophoneStreamingSetting setBluetoothSCOEnabled(boolean enabled) {
        bluetoothSCOEnabled = enabled;
        return this;
    }
}
