/*
 * Writes a Bitmap as a JPEG into the app's cache directory so it can be handled as a file.
 */
package com.solvodex.lingyou.live.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把选取或裁剪的图片存成可上传的文件
 */
public class HnPhotoUtils {

    /** 把图片以 JPEG 存到应用缓存目录下的 name，失败时为 null */
    public static File bitmapToFile(Bitmap bitmap, String name) {
        File file = new File(HnUiUtils.getContext().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality is 90. A file with the same name is overwritten, and try-with-resources
            // closes the stream on both the success and the failure path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
