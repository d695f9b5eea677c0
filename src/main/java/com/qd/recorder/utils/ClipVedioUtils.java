/*
 * Cuts a span from a video on a new thread, so cutVideo returns before trimming finishes: it
 * builds an output path in the cut-video folder, saves it under the key cutVideoPath, then passes
 * start, end and both files to the trim singleton.
 */
package com.qd.recorder.utils;

import android.content.Context;

import com.qd.recorder.common.Constant;
import com.solvodex.lingyou.util.FileUtil;

import java.io.File;

public class ClipVedioUtils {
	
	
	/**
	 * 剪切视频
	 * @param path 源视频路径
	 * @param start 开始时间
	 * @param end 结束时间
	 */
	public static void cutVideo(Context mContext,String path, long start, long end,String recordFileName) {
		
		String sdCardPath = FileUtil.getSDPath();// 获取sdcard的路径
		String folderPath = sdCardPath + Constant.SAVE_CUT_VIDEO_LOCATION;
		File folder = new File(folderPath);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		// For example, a recordFileName of a.mp4 gives the SD card path followed by
		// /lingyou_cut_video/final_a.mp4.
		String cutVideoPath = sdCardPath +Constant.SAVE_CUT_VIDEO_LOCATION+ "final_"+recordFileName;

		ToolSaveData.saveData(mContext, "cutVideoPath", cutVideoPath);
		
		final File file = new File(path);
		final File outFile = new File(cutVideoPath);
		
		// Casting to int wraps values above Integer.MAX_VALUE instead of throwing.
		final int s = (int) start;
		final int e = (int) end;
		
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					TrimVideoUtils.getInstance().startTrim(true, s,e, file,
							outFile);
					
				} catch (Exception e) {
					e.printStackTrace();
					TrimVideoUtils.getInstance().setTrimCallBack(null);
				}
			}
		};
		new Thread(runnable).start();
		
	}
}
