/*
 * Stands in for the Baidu map SDK's BitmapDescriptor: a marker image (a bitmap, or a resource read
 * when the map draws it).
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDescriptor {
    private Bitmap bitmap;
    private final int resId;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        this.bitmap = bitmap;
        this.resId = resId;
    }

    Bitmap bitmap(Context context) {
        if (bitmap == null && resId != 0 && context != null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        }
        return bitmap;
    }

    public void recycle() {
        if (bitmap != null && resId != 0) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
