/*
 * Stands in for the Baidu location SDK's BDLocationListener.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    /** Older SDKs also reported POIs here; the stand-in never calls it. */
    default void onReceivePoi(BDLocation poiLocation) {
    }
}
