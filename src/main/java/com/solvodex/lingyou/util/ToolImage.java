/*
 * Wrappers around Glide that each load one image into an ImageView. They differ only in
 * placeholder and error drawables, scaling, disk caching and whether the fade-in runs. Each
 * request starts from Glide.with(context), so it follows that context's lifecycle. Several helpers
 * fall back to the app's round logo while loading and on failure.
 */
package com.solvodex.lingyou.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solvodex.lingyou.R;

/**
 * Glide 图片显示
 */
public class ToolImage {

	public static void glideDisplayImage(Context context, String url, ImageView imageView) {
		// DiskCacheStrategy.ALL keeps both the downloaded source and the resized result on disk.
		Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
	}

	public static void glideDisplayImage(Context context, String url, ImageView imageView, int placeholder, int error) {
		Glide.with(context).load(url).placeholder(placeholder).error(error)
				.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
	}

	/** 头像: 加载中及失败时显示默认头像 */
	public static void glideDisplayLogoImage(Context context, String url, ImageView imageView) {
		glideDisplayImage(context, url, imageView, R.mipmap.icon_round_logo, R.mipmap.icon_round_logo);
	}

	public static void glideDisplayResourcesImage(Context context, int resId, ImageView imageView) {
		// Loads a local drawable by resource id, with no placeholder and no cache option.
		Glide.with(context).load(resId).into(imageView);
	}

	/** 圆角图片, 失败时显示默认图 */
	public static void glideDisplayRoundedImage(Context context, String url, ImageView imageView) {
		// Makes exactly the same call as glideDisplayLogoImage, and no shape transformation is
		// applied here.
		glideDisplayImage(context, url, imageView, R.mipmap.icon_round_logo, R.mipmap.icon_round_logo);
	}

	/** 圆形头像 (加载中及失败时显示默认头像) */
	public static void glideDisplayImage2(Context context, String url, ImageView imageView) {
		// dontAnimate shows the loaded image at once instead of fading it in.
		Glide.with(context).load(url).placeholder(R.mipmap.icon_round_logo).error(R.mipmap.icon_round_logo)
				.dontAnimate().into(imageView);
	}

	/** 横幅图片: 居中裁剪 */
	public static void glideDisplayImage3(Context context, String url, ImageView imageView) {
		Glide.with(context).load(url).centerCrop().placeholder(R.mipmap.images_loading)
				.error(R.mipmap.images_loading).into(imageView);
	}

	/** 列表小图: 居中裁剪, 无渐显 */
	public static void glideDisplayImage4(Context context, String url, ImageView imageView) {
		Glide.with(context).load(url).centerCrop().dontAnimate().into(imageView);
	}

	/** 看大图: 完整显示 */
	public static void glideDisplayImage5(Context context, String url, ImageView imageView) {
		Glide.with(context).load(url).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
	}

	public static void glideDisplayLogoImage2(Context context, String url, ImageView imageView, int placeholder, int error) {
		Glide.with(context).load(url).placeholder(placeholder).error(error).dontAnimate().into(imageView);
	}

	public static void glideDisplayRoundedImage2(Context context, String url, ImageView imageView, int placeholder, int error) {
		// centerCrop fills the view and cuts off whatever overflows, using placeholder and error
		// images chosen by the caller.
		Glide.with(context).load(url).centerCrop().placeholder(placeholder).error(error).into(imageView);
	}
}
