// 代替 ImagePicker 的 com.lzy.imagepicker.loader.ImageLoader：选图页怎样显示本地图片文件；app 用
// ImagePicker.setImageLoader 给出实现。
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
