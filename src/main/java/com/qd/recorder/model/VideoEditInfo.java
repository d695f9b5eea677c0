/*
 * Serializable holder pairing a video's path with its duration; toString prints both fields.
 */
package com.qd.recorder.model;

import java.io.Serializable;

public class VideoEditInfo implements Serializable {

	/** 视频路径 */
	public String path;
	/** 视频时长 */
	public long time;

	@Override
	public String toString() {
		return "VideoEditInfo{" +
				"path='" + path + '\'' +
				", time='" + time + '\'' +
				'}';
	}
}
