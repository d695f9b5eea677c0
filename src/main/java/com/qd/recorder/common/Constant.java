/*
 * Fixed folder names, each wrapped in slashes, that callers append to the SD card root to build
 * storage paths for recorded, merged, cut and small videos.
 */
package com.qd.recorder.common;

/**
 * 常量类 系统的一些硬性规定常量都放在这里 <br />
 */
public class Constant {
	/**
	 * 保存视频的路径 位置在：/sdcard/lingyou_record_video
	 */
	public static final String SAVE_RECORD_VIDEO_LOCATION = "/lingyou_record_video/";
	public static final String SAVE_MERGE_VIDEO_LOCATION = "/lingyou_merge_video/";
	public static final String FINAL_MERGE_VIDEO_LOCATION = "/lingyou_small_merge/";
	
	public static final String SAVE_CUT_VIDEO_LOCATION = "/lingyou_cut_video/";
	
	public static final String SAVE_SMALL_VIDEO_LOCATION = "/lingyou_small_video/";
}
