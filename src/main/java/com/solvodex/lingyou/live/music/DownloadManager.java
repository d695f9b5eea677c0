/*
 * Singleton that runs song downloads on a fixed pool of three threads and reports to one Handler.
 * startDownload stores the DownloadFile under its list position and submits a DownloadTask; the
 * task streams the URL into LocalMp3Dir/name&singer.mp3 on external storage and sends the same
 * DownloadFile object through the handler when the percentage changes, when the stream ends and on
 * an I/O failure. setHandler must be called before any task sends its first message.
 */
package com.solvodex.lingyou.live.music;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载管理类
 * 
 */
public class DownloadManager {

	private static DownloadManager instance;
	private ExecutorService executorService;
	public final static int DOWNLOAD_STATE_NORMAL = 0;// 正常
	public final static int DOWNLOAD_STATE_PAUSE = 1;// 停止
	public final static int DOWNLOAD_STATE_DOWNLOADING = 2;// 正在下载
	public final static int DOWNLOAD_STATE_FINISH = 3;// 下载完成
	public final static int DOWNLOAD_STATE_WAITING = 4;// 下载等待
	private Handler mHandler;
	// 按列表位置保存下载文件
	private SparseArray<DownloadFile> downloadFiles = new SparseArray<DownloadFile>();
	private static final Object syncObj = new Object();
	
	/**
	 * Tasks are added on start and removed when the stream finishes or an I/O error occurs.
	 */
	private ArrayList<DownloadTask> taskList = new ArrayList<DownloadTask>();// 保存进行中的下载任务

	public static DownloadManager getInstance() {
		if (null == instance) {
			synchronized (syncObj) {
				instance = new DownloadManager();
			}
		}
		return instance;
	}

	private DownloadManager() {
		// At most three downloads run at once; further tasks wait in the executor's queue.
		executorService = Executors.newFixedThreadPool(3);// 固定为3个线程
	}

	public void setHandler(Handler handler) {
		this.mHandler = handler;
	}

	/**
	 * Both paths are made canonical, so .. segments in the song or singer name are resolved before
	 * the prefix check; the trailing separator keeps a sibling such as LocalMp3Dir2 from counting
	 * as inside.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * 开始下载任务
	 */
	public void startDownload(DownloadFile downloadFile) {
		downloadFiles.put(downloadFile.position, downloadFile);
		DownloadTask task = new DownloadTask(downloadFile.position);		
		taskList.add(task);
		executorService.submit(task);
	}



	class DownloadTask implements Runnable {
		private int position;

		public DownloadTask(int position) {
			this.position = position;
		}

		public void stopTask() {
		}

		public void update(DownloadFile downloadFile) {
			// Reaching 100 percent forces FINISH, and the message carries the same object the task
			// keeps changing, so the handler reads whatever values it holds when the message is
			// handled.
			Message msg = mHandler.obtainMessage();
			if (downloadFile.currentSize==100){
				downloadFile.downloadState = DOWNLOAD_STATE_FINISH;
			}
			msg.obj = downloadFile;
			msg.sendToTarget();
		}

		@Override
		public void run() {
			DownloadFile downloadFile=downloadFiles.get(position);
			downloadFile.downloadState = DOWNLOAD_STATE_DOWNLOADING;
			String urlStr = downloadFile.downLoadUrl;
			InputStream input = null;
			OutputStream output = null;
			String path = "LocalMp3Dir";
			// This name&singer.mp3 pattern is the one the adapter and playback rebuild to find the
			// file.
			String fileName = downloadFile.name + "&" + downloadFile.songer + ".mp3";
			File file = null;
			try {
				URL url = new URL(urlStr);
				Log.i("nino","urlStr : "+urlStr);
				HttpURLConnection urlConnection = (HttpURLConnection) url
						.openConnection();
				input = urlConnection.getInputStream();
				String SDCard = Environment.getExternalStorageDirectory()+"";
				String pathName = SDCard + "/" + path +"/" + fileName;//文件存储路径
				file = new File(pathName);
				// A name that leaves LocalMp3Dir, or a file already present, ends the task with no
				// handler message, and output stays null so nothing is deleted.
				if (!isInsideDir(new File(SDCard + "/" + path), file)) {
					return;
				}
				if (file.exists()) {
					return;
				}
				String dir = SDCard + "/" + path;
				new File(dir).mkdirs();// 新建文件夹

				file.createNewFile();// 新建文件
				output = new FileOutputStream(file);
				byte[] buffer = new byte[4 * 1024];// 每次最多读取4096个字节
				int len;
				double a = downloadFile.size;
				int temp = 0;
				while ((len = input.read(buffer)) != -1) {
					output.write(buffer, 0, len);
					// Bytes written so far over the expected size, times 100; for example 1048576
					// of 4194304 gives 25. A size of 0 makes the quotient infinite, which the int
					// cast turns into Integer.MAX_VALUE.
					downloadFile.currentSize = (int) (file.length() / a * 100);// 当前下载百分比
					// A message goes out only when the percentage changes and lies strictly
					// between 0 and 100, so completion is reported once, by the update after the
					// loop.
					if ((downloadFile.currentSize>0)&&(temp != downloadFile.currentSize && (downloadFile.currentSize < 100))) {
						update(downloadFile); // 更新状态栏
						Log.i("更新大小", "更新进度: "+downloadFile.currentSize);
					}
					temp = downloadFile.currentSize;
				}
				// size is overwritten with 100 and the state forced to FINISH; currentSize keeps
				// its last computed value.
				downloadFile.size = 100;
				downloadFile.downloadState = DOWNLOAD_STATE_FINISH;
				taskList.remove(this);
				update(downloadFile);
				Log.i("更新大小", "更新进度: "+downloadFile.currentSize);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				// 断网或服务器出错：退回未下载（可再点下载），移出任务列表并通知列表
				downloadFile.downloadState = DOWNLOAD_STATE_PAUSE;
				taskList.remove(this);
				update(downloadFile);
			} finally {
				try {
					if (output != null) {
						output.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// 没下完的文件删掉，以免下次当作已存在而跳过
				if (output != null && downloadFile.downloadState != DOWNLOAD_STATE_FINISH) {
					file.delete();
				}
			}
		}
	}

}
