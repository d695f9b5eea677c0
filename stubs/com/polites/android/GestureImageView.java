// 代替 com.polites.android.GestureImageView：可双指缩放、拖动的 ImageView，基于 PhotoView。
package com.polites.android;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

public class GestureImageView extends PhotoView {

    public GestureImageView(Context context) {
        super(context);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
