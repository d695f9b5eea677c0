/*
 * Reports whether the Universal-Image-Loader singleton has already been initialized.
 */
package com.solvodex.lingyou.localphoto.util;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Universal-Image-Loader 的状态
 */
public class UniversalImageLoadTool {
    /** ImageLoader 是否已经初始化 */
    public static boolean checkImageLoader() {
        return ImageLoader.getInstance().isInited();
    }
}
