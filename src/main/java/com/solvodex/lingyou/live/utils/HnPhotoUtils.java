package com.solvodex.lingyou.live.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves picked or cropped pictures as files that can be uploaded.
 */
public class HnPhotoUtils {

    /** Writes the bitmap as a JPEG named name in the app's cache folder; null when it fails. */
    public static File bitmapToFile(Bitmap bitmap, String name) {
        File file = new File(HnUiUtils.getContext().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
