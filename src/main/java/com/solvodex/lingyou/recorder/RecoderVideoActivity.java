/*
 * The camera preview opens when the surface is created and everything is released when it is
 * destroyed. The record button toggles between startRecord and stopRecord. While recording, mTick
 * updates the elapsed-time label every second and stops recording once getMaxSeconds is reached.
 * Subclasses change the limit, the save folder and the next screen through three protected hooks.
 */
package com.solvodex.lingyou.recorder;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.qd.recorder.common.Constant;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.RecordeCreateActivity;
import com.solvodex.lingyou.util.FileUtil;

import java.io.File;

/**
 * 录制视频: 按下开始, 再按停止 (或到达最长时间), 然后把视频路径 "path" 和时长 "videoLeng" (分:秒)
 * 交给下一个页面 (录制视频为 RecordeCreateActivity)。
 */
public class RecoderVideoActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {

	private Camera mCamera;
	private MediaRecorder mRecorder;
	private SurfaceHolder mHolder;
	private TextView mTime;
	private Button mButton;
	private File mFile;
	/**
	 * Wall-clock time when recording started, the basis for both the label and the length passed
	 * on.
	 */
	private long mStartTime;
	private boolean mRecording;
	private final Handler mHandler = new Handler();
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			// Counts whole seconds since mStartTime: at 14.6 s the label shows 14, and with a 15 s
			// limit recording stops at the first tick where the count reaches 15.
			long seconds = (System.currentTimeMillis() - mStartTime) / 1000;
			mTime.setText(VideoEditActivity2.formatTime(seconds));
			if (seconds >= getMaxSeconds()) {
				stopRecord();
			} else {
				mHandler.postDelayed(this, 1000);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recoder_video);
		mTime = (TextView) findViewById(R.id.recoder_time);
		mButton = (Button) findViewById(R.id.recoder_btn);
		mButton.setOnClickListener(this);
		findViewById(R.id.recoder_back).setOnClickListener(this);
		mHolder = ((SurfaceView) findViewById(R.id.recoder_surface)).getHolder();
		mHolder.addCallback(this);
		mTime.setText(VideoEditActivity2.formatTime(0));
	}

	/** 最长录制秒数 */
	protected int getMaxSeconds() {
		return 10 * 60;
	}

	/** 录完后打开的页面 */
	protected Class<?> getNextActivity() {
		return RecordeCreateActivity.class;
	}

	/** 视频保存的目录 (存储卡下) */
	protected String getSaveFolder() {
		return Constant.SAVE_RECORD_VIDEO_LOCATION;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mCamera = Camera.open();
			// Rotates the preview 90 degrees for portrait; setOrientationHint(90) gives the saved
			// file the same rotation.
			mCamera.setDisplayOrientation(90);
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
		} catch (Exception e) {
			Toast.makeText(this, "无法打开摄像头", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseAll();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.recoder_back) {
			releaseAll();
			finish();
		} else if (mRecording) {
			stopRecord();
		} else {
			startRecord();
		}
	}

	private void startRecord() {
		if (mCamera == null) {
			return;
		}
		// The file name is the current time in milliseconds plus ".mp4", in the subclass's folder
		// under FileUtil's SD path.
		mFile = FileUtil.getExpectFile(System.currentTimeMillis() + ".mp4", FileUtil.getSDPath() + getSaveFolder());
		try {
			// MediaRecorder can use the camera only after it is unlocked; releaseRecorder locks it
			// again.
			mCamera.unlock();
			mRecorder = new MediaRecorder();
			mRecorder.setCamera(mCamera);
			mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			// The device's 480p camcorder profile sets the output format, encoders and frame size
			// together.
			mRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_480P));
			mRecorder.setOrientationHint(90);
			mRecorder.setOutputFile(mFile.getAbsolutePath());
			mRecorder.setPreviewDisplay(mHolder.getSurface());
			mRecorder.prepare();
			mRecorder.start();
		} catch (Exception e) {
			Toast.makeText(this, "录制失败", Toast.LENGTH_SHORT).show();
			// On failure the recorder is released and the camera relocked, so the preview keeps
			// running and mRecording stays false.
			releaseRecorder();
			return;
		}
		mRecording = true;
		mStartTime = System.currentTimeMillis();
		mButton.setText("停止");
		// The first tick comes one second after start.
		mHandler.postDelayed(mTick, 1000);
	}

	private void stopRecord() {
		mHandler.removeCallbacks(mTick);
		// Whole seconds, truncated: a 7.9 s clip is passed on as 7 s.
		long seconds = (System.currentTimeMillis() - mStartTime) / 1000;
		try {
			// stop throws when nothing was captured; the file is then deleted, so the exists check
			// below reports "too short".
			mRecorder.stop();
		} catch (RuntimeException e) {
			// 录制时间太短时没有数据
			mFile.delete();
		}
		releaseRecorder();
		mRecording = false;
		mButton.setText("录制");
		// The next screen opens only if the video file is still present.
		if (mFile.exists()) {
			Intent intent = new Intent(this, getNextActivity());
			intent.putExtra("path", mFile.getAbsolutePath());
			intent.putExtra("videoLeng", VideoEditActivity2.formatTime(seconds));
			startActivity(intent);
			finish();
		} else {
			Toast.makeText(this, "录制时间太短", Toast.LENGTH_SHORT).show();
		}
	}

	private void releaseRecorder() {
		if (mRecorder != null) {
			mRecorder.release();
			// Nulling mRecorder makes later calls skip the release.
			mRecorder = null;
		}
		if (mCamera != null) {
			mCamera.lock();
		}
	}

	private void releaseAll() {
		// Called from the back button and from surfaceDestroyed; a second call finds the recorder
		// and camera already null and skips them.
		mHandler.removeCallbacks(mTick);
		releaseRecorder();
		mRecording = false;
		mButton.setText("录制");
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}
}
