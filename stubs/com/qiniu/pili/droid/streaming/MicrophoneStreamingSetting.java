/*
 * Stands in for the PLDroid streaming SDK's MicrophoneStreamingSetting.
 */
package com.qiniu.pili.droid.streaming;

public class MicrophoneStreamingSetting {
    boolean bluetoothSCOEnabled;

    public MicrophoneStreamingSetting setBluetoothSCOEnabled(boolean enabled) {
        bluetoothSCOEnabled = enabled;
        return this;
    }
}
