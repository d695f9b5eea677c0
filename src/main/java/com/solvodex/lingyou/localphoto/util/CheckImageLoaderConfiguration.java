/*
 * Sets up the global Universal Image Loader only when it is not yet ready, so repeated calls from
 * different screens build the configuration at most once. The configuration keeps a single decoded
 * size per image in memory and names disk-cache files by MD5. It also expires disk-cached files by
 * age.
 */
package com.solvodex.lingyou.localphoto.util;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

public class CheckImageLoaderConfiguration {

    /**
     * Maximum disk-cache age in seconds: 60*60*24*15 = 1,296,000, i.e. fifteen days.
     */
    private static final long discCacheLimitTime = 60*60*24*15;

    public static void checkImageLoaderConfiguration(Context context){
        // Returns without building or initialising anything when the check reports true.
        if(UniversalImageLoadTool.checkImageLoader()){
            return;
        }
        // LIFO order makes the most recently requested images load first, which suits
        // fast-scrolling lists.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .discCache(new LimitedAgeDiscCache(StorageUtils.getCacheDirectory(context), new Md5FileNameGenerator(), discCacheLimitTime))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        //init UniversalImageloader
        ImageLoader.getInstance().init(config);
    }

}
