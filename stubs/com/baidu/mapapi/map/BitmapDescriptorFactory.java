/*
 * 代替百度地图 SDK 的 BitmapDescriptorFactory。
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(null, resId);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap, 0);
    }

    /** 不画图：视图不转成位图 */
    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(null, 0);
    }
}
