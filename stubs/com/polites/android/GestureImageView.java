// Replaces com.polites.android.GestureImageView: an ImageView that the user can pinch to zoom and drag,
// built on the served PhotoView.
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
