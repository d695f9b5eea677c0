/*
 * Shows local picture files in the picker through Glide, loading each path as a file URI with
 * DiskCacheStrategy.ALL. displayImage stores the application context so clearMemoryCache can later
 * clear Glide's memory cache; before the first display, clearMemoryCache does nothing.
 */
package com.solvodex.lingyou.configuration;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * 选图界面用 Glide 显示本地图片
 */
public class GlideImageLoader implements ImageLoader {

	private android.content.Context mContext;

	@Override
	public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
		mContext = activity.getApplicationContext();
		Glide.with(activity).load(Uri.fromFile(new File(path)))
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(imageView);
	}

	@Override
	public void clearMemoryCache() {
		if (mContext != null) {
			Glide.get(mContext).clearMemory();
		}
	}
}
