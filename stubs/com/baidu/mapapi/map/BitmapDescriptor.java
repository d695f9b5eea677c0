/*
 * 代替百度地图 SDK 的 BitmapDescriptor：标记的图（一张位图或一个资源 id），不画，只带着。
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private Bitmap bitmap;
    private final int resId;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        this.bitmap = bitmap;
        this.resId = resId;
    }

    /**
     * Only drops the reference; the SDK also recycles the bitmap.
     */
    public void recycle() {
        bitmap = null;
    }
}
