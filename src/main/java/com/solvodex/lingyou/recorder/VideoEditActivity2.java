/*
 * Lets the user pick a clip of at most MAX_SECONDS seconds from the video in the "videoPath"
 * extra, trims it on a background thread and returns the new file, its length and a cover frame to
 * the caller. onCreate reads the source length in whole seconds and makes it the maximum of two
 * SeekBars whose progress is in seconds. onProgressChanged keeps the two bars in order and their
 * gap within the limit. The done button passes their values to TrimVideoUtils, and finishEdit runs
 * back on the UI thread to build the result Intent.
 */
package com.solvodex.lingyou.recorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.qd.recorder.common.Constant;
import com.qd.recorder.utils.TrimVideoUtils;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.util.BitmapUtil;
import com.solvodex.lingyou.util.FileUtil;

import java.io.File;
import java.util.Locale;

/**
 * 截取视频: extra "videoPath" 为源视频; 选好开始和结束后截取 (不超过 MAX_SECONDS 秒),
 * 返回 "path" (截取后的视频)、"videoLeng" (毫秒, 如 "60000"; RouteEvaluateActivity 按毫秒读) 和 "cover" (封面图片路径)。
 */
public class VideoEditActivity2 extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	/**
	 * Longest clip in seconds and also the end bar's first position, so a 90-second video opens as
	 * 00:00 - 01:00 and a 40-second one as 00:00 - 00:40.
	 */
	static final int MAX_SECONDS = 60;

	private String mVideoPath;
	/**
	 * Source length in whole seconds, truncated, so 59,900 ms gives 59. When the length can't be
	 * read it is 0, both bars stay fixed at 0, and the done button only shows the selection toast.
	 */
	private int mDurationSec;
	private SeekBar mStart;
	private SeekBar mEnd;
	private TextView mInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_edit);
		mVideoPath = getIntent().getStringExtra("videoPath");
		mInfo = (TextView) findViewById(R.id.video_edit_info);
		mStart = (SeekBar) findViewById(R.id.video_edit_start);
		mEnd = (SeekBar) findViewById(R.id.video_edit_end);
		findViewById(R.id.video_edit_done).setOnClickListener(this);
		findViewById(R.id.video_edit_back).setOnClickListener(this);
		mDurationSec = readDurationSec(mVideoPath);
		mStart.setMax(mDurationSec);
		mEnd.setMax(mDurationSec);
		mEnd.setProgress(Math.min(mDurationSec, MAX_SECONDS));
		// Listeners are attached after the initial setProgress calls, so those calls don't run
		// onProgressChanged before the views are ready.
		mStart.setOnSeekBarChangeListener(this);
		mEnd.setOnSeekBarChangeListener(this);
		showInfo();
	}

	/** 秒数 -> "分:秒", 如 75 -> "01:15" */
	static String formatTime(long seconds) {
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	private static int readDurationSec(String path) {
		MediaMetadataRetriever r = new MediaMetadataRetriever();
		try {
			r.setDataSource(path);
			String d = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			// METADATA_KEY_DURATION is a millisecond string. A missing value counts as 0 seconds,
			// the same as any read error.
			return d == null ? 0 : (int) (Long.parseLong(d) / 1000);
		} catch (Exception e) {
			return 0;
		} finally {
			// The retriever is released on every path, including a failed setDataSource.
			try {
				r.release();
			} catch (Exception ignored) {
				// 已释放
			}
		}
	}

	private void showInfo() {
		mInfo.setText(formatTime(mStart.getProgress()) + " - "
				+ formatTime(mEnd.getProgress()));
	}

	/**
	 * setProgress on the other bar calls this method again for that bar. The nested call finds the
	 * bars already in order and within MAX_SECONDS, so it changes nothing more. Example with a
	 * 90-second video: start at 10 and end dragged to 80 gives a gap of 70, so start is moved to
	 * 20.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// 结束不早于开始, 且截取长度不超过 MAX_SECONDS
		if (seekBar == mStart && mEnd.getProgress() < progress) {
			mEnd.setProgress(progress);
		} else if (seekBar == mEnd && mStart.getProgress() > progress) {
			mStart.setProgress(progress);
		}
		// The bar the user is not dragging is the one moved, so the bar under the finger keeps its
		// value.
		if (mEnd.getProgress() - mStart.getProgress() > MAX_SECONDS) {
			if (seekBar == mStart) {
				mEnd.setProgress(mStart.getProgress() + MAX_SECONDS);
			} else {
				mStart.setProgress(mEnd.getProgress() - MAX_SECONDS);
			}
		}
		showInfo();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.video_edit_back) {
			finish();
			return;
		}
		final int start = mStart.getProgress();
		final int end = mEnd.getProgress();
		// Equal values mean an empty clip, so they are rejected as well.
		if (end <= start) {
			Toast.makeText(this, "请选择要截取的时间段", Toast.LENGTH_SHORT).show();
			return;
		}
		// getSDPath gives "" when no card is mounted, and then this folder is the bare constant
		// path.
		String folder = FileUtil.getSDPath() + Constant.SAVE_CUT_VIDEO_LOCATION;
		final File src = new File(mVideoPath);
		final File out = FileUtil.getExpectFile("final_" + src.getName(), folder);
		// Trimming runs on its own thread. Any exception from startTrim becomes a false flag
		// instead of ending the thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok;
				try {
					// Start and end are passed as seconds multiplied by 1000.
					TrimVideoUtils.getInstance().startTrim(true, start * 1000, end * 1000, src, out);
					ok = true;
				} catch (Exception e) {
					ok = false;
				}
				final boolean success = ok;
				// finishEdit shows toasts, sets the result and finishes the activity, so it is
				// posted back to the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						finishEdit(success, out, end - start);
					}
				});
			}
		}).start();
	}

	/**
	 * seconds is the selected length, end minus start, not a length read back from the trimmed
	 * file.
	 */
	private void finishEdit(boolean success, File out, int seconds) {
		if (!success) {
			Toast.makeText(this, "视频截取失败", Toast.LENGTH_SHORT).show();
			return;
		}
		String cover = "";
		MediaMetadataRetriever r = new MediaMetadataRetriever();
		try {
			r.setDataSource(out.getAbsolutePath());
			Bitmap frame = r.getFrameAtTime(0);
			// The cover is saved next to the clip, at the clip's path plus ".jpg". A missing
			// frame, a failed save or an exception leaves cover as "", and the result is still
			// returned.
			File coverFile = frame == null ? null : BitmapUtil.saveBitmap2(out.getAbsolutePath() + ".jpg", frame);
			cover = coverFile == null ? "" : coverFile.getAbsolutePath();
		} catch (Exception e) {
			cover = "";
		} finally {
			try {
				r.release();
			} catch (Exception ignored) {
				// 已释放
			}
		}
		Intent data = new Intent();
		data.putExtra("path", out.getAbsolutePath());
		// Milliseconds as a string: a 45-second clip gives "45000".
		data.putExtra("videoLeng", String.valueOf(seconds * 1000L));
		data.putExtra("cover", cover);
		setResult(RESULT_OK, data);
		finish();
	}
}
