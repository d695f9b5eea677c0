// Replaces com.lzy.imagepicker.loader.ImageLoader (ImagePicker): how the picker screens show a local image
// file; the app gives its implementation with ImagePicker.setImageLoader.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
