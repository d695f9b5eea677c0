/*
 * Copies the compressed samples of every track in src that fall in a millisecond range into a new
 * MP4 at dst, without decoding or re-encoding. One shared instance holds a single callback, which
 * is set with setTrimCallBack before startTrim. Whenever startTrim finishes, that callback
 * receives the result and dst, even when startTrim throws.
 */
package com.qd.recorder.utils;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 截取视频的一段 (不重新编码): 把 [start, end] 毫秒内的音视频数据复制到新的 mp4 文件。
 */
public class TrimVideoUtils {

	/** 截取结束时的回调 */
	public interface TrimFileCallBack {
		void trimResult(boolean success, File outFile);
	}

	private static final TrimVideoUtils INSTANCE = new TrimVideoUtils();
	private TrimFileCallBack mCallBack;

	public static TrimVideoUtils getInstance() {
		return INSTANCE;
	}

	public void setTrimCallBack(TrimFileCallBack callBack) {
		mCallBack = callBack;
	}

	/**
	 * @param fromSyncFrame 为 true 时从 start 之前最近的关键帧开始 (否则开头可能无法解码)
	 * @param startMs       开始时间 (毫秒)
	 * @param endMs         结束时间 (毫秒)
	 */
	public void startTrim(boolean fromSyncFrame, int startMs, int endMs, File src, File dst) throws IOException {
		MediaExtractor extractor = new MediaExtractor();
		MediaMuxer muxer = null;
		boolean ok = false;
		try {
			extractor.setDataSource(src.getAbsolutePath());
			muxer = new MediaMuxer(dst.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
			int trackCount = extractor.getTrackCount();
			int[] muxerTracks = new int[trackCount];
			// Starts at 256 KB and grows to the largest KEY_MAX_INPUT_SIZE any track reports, so
			// one buffer can hold every sample.
			int bufferSize = 256 * 1024;
			for (int i = 0; i < trackCount; i++) {
				MediaFormat format = extractor.getTrackFormat(i);
				// Every track is selected and added to the muxer; muxerTracks maps each extractor
				// track index to its muxer track index for writeSampleData.
				extractor.selectTrack(i);
				muxerTracks[i] = muxer.addTrack(format);
				if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
					bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
				}
			}
			long startUs = startMs * 1000L;
			long endUs = endMs * 1000L;
			extractor.seekTo(startUs, fromSyncFrame ? MediaExtractor.SEEK_TO_PREVIOUS_SYNC : MediaExtractor.SEEK_TO_CLOSEST_SYNC);
			muxer.start();
			ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
			MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
			while (true) {
				info.offset = 0;
				info.size = extractor.readSampleData(buffer, 0);
				if (info.size < 0) {
					break;
				}
				long time = extractor.getSampleTime();
				// An endMs of 0 or less copies to the end of the file.
				if (endUs > 0 && time > endUs) {
					break;
				}
				// Shifts times so the output starts at zero. A sample read before startUs is
				// clamped to 0; this happens when the seek lands on an earlier key frame. For
				// example, startMs 2000 with a sample at 1,800,000 µs gives 0.
				info.presentationTimeUs = Math.max(time - startUs, 0);
				info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
				muxer.writeSampleData(muxerTracks[extractor.getSampleTrackIndex()], buffer, info);
				extractor.advance();
			}
			muxer.stop();
			ok = true;
		} finally {
			extractor.release();
			if (muxer != null) {
				muxer.release();
			}
			// This runs in finally, so ok stays false if any step threw, and the exception still
			// propagates after the callback returns.
			if (mCallBack != null) {
				mCallBack.trimResult(ok, dst);
			}
		}
	}
}
