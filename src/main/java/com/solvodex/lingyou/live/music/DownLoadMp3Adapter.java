/*
 * ListView adapter for downloadable songs, where each row shows name and singer plus one of three
 * widgets chosen from the item's download state: a download button, a progress ring or a play
 * button. Tapping download builds a DownloadFile, marks the item as downloading and hands it to
 * the shared DownloadManager; the manager reports back through mHandler, which copies the state
 * onto the list item and redraws only that row through updateView. Tapping play posts a
 * MusicStartEvent for the file path the manager writes to and closes the dialog half a second
 * later. setListView has to be called before progress arrives, since updateView reads rows from
 * that ListView.
 */
package com.solvodex.lingyou.live.music;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvodex.lingyou.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownLoadMp3Adapter extends BaseAdapter{
	private List<HnMusicModel.DBean> dataList = null;
	private LayoutInflater inflater =null;
	private Context mContext;
	private Dialog dialog;

	/**
	 * These mirror DownloadManager's codes so they can serve as switch labels; the pause code is
	 * the one that shows the download button.
	 */
	private final int BEFORDOWNLOAD = DownloadManager.DOWNLOAD_STATE_PAUSE;
	private final int DOWNLOADING = DownloadManager.DOWNLOAD_STATE_DOWNLOADING;
	private final int DOWNLOADFINISH = DownloadManager.DOWNLOAD_STATE_FINISH;

	private DownloadManager downloadManager;

	private ListView listView;// 下载页面的列表
	/**
	 * Row views cached in the convertView tag, so recycled rows and updateView can reach them
	 * without findViewById.
	 */
	static class ViewHolder {
		RelativeLayout layout;
		TextView mp3Name;
		TextView tv_mp3_siger;
		MyCircleProgressView my_circle_progress;//自定义圆形进度条
		ImageView iv_start_music;//播放
		ImageView iv_start_down;//下载
	}
	
	public DownLoadMp3Adapter(Context mContext,List<HnMusicModel.DBean> dataList,Dialog dialog) {
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.dataList = dataList;
		this.mContext = mContext;
		// The manager is a singleton with a single handler slot, so building this adapter sends
		// every later download callback to this adapter's mHandler.
		downloadManager = DownloadManager.getInstance();
		// 设置Handler
		downloadManager.setHandler(mHandler);
		this.dialog=dialog;

	}

	public List<HnMusicModel.DBean> getList() {
		return dataList;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a new row is inflated and cached; a recycled row brings its holder back through
		// getTag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.download_mp3_item, null);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.gamelist_item_layout);
			holder.mp3Name = (TextView) convertView.findViewById(R.id.tv_mp3_name);
			holder.tv_mp3_siger = (TextView) convertView.findViewById(R.id.tv_mp3_siger);
			holder.my_circle_progress = (MyCircleProgressView) convertView.findViewById(R.id.my_circle_progress);
			holder.iv_start_music = (ImageView) convertView.findViewById(R.id.iv_start_music);
			holder.iv_start_down=(ImageView) convertView.findViewById(R.id.iv_start_down);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final HnMusicModel.DBean mp3= dataList.get(position);
		// The switch below sets widget visibility from the state; a state with no matching case
		// leaves the visibility the row already had.
		holder.tv_mp3_siger.setText(mp3.getSongerName());
		holder.mp3Name.setText(mp3.getName());
		// 根据下载文件的状态设置状态背景
		switch (mp3.getDownloadState()) {
		case BEFORDOWNLOAD://未下载
			holder.my_circle_progress.setVisibility(View.GONE);
			holder.iv_start_down.setVisibility(View.VISIBLE);
			holder.iv_start_music.setVisibility(View.GONE);
			break;
		case DOWNLOADING:
			holder.my_circle_progress.setVisibility(View.VISIBLE);
			holder.iv_start_down.setVisibility(View.GONE);
			holder.iv_start_music.setVisibility(View.GONE);
			break;
		case DOWNLOADFINISH:
			holder.my_circle_progress.setVisibility(View.GONE);
			holder.iv_start_down.setVisibility(View.GONE);
			holder.iv_start_music.setVisibility(View.VISIBLE);
			break;
		}
		// Final copy captured by the click listeners, so they act on the views of the row as it
		// was bound.
		final ViewHolder holder1 = holder;
		holder.iv_start_down.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The record is queued as WAITING, while the list item is set to DOWNLOADING at
				// once so the ring shows before the first progress message; position lets the
				// handler find this item again when reports come in.
				DownloadFile downloadFile=new DownloadFile();
                downloadFile.downloadID=mp3.getId();
				downloadFile.downloadState=DownloadManager.DOWNLOAD_STATE_WAITING;
				downloadFile.downLoadUrl=mp3.getMp3Url();
                downloadFile.position=position;
                downloadFile.size=mp3.getSize();
				downloadFile.name=mp3.getName();
				downloadFile.songer=mp3.getSongerName();
				mp3.setDownloadState(DownloadManager.DOWNLOAD_STATE_DOWNLOADING);
				holder1.my_circle_progress.setVisibility(View.VISIBLE);
				holder1.iv_start_down.setVisibility(View.GONE);
				holder1.iv_start_music.setVisibility(View.GONE);
				downloadManager.startDownload(downloadFile);
			}
		});
		holder. iv_start_music.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name must match DownloadManager's name&singer.mp3 pattern; for example name
				// A and singer B give external storage plus /LocalMp3Dir/A&B.mp3.
				String path = "LocalMp3Dir";
				String SDCard = Environment.getExternalStorageDirectory()+"";
				String mp3Url=mp3.getName()+"&"+mp3.getSongerName()+".mp3";
				String pathName = SDCard + "/" + path +"/" + mp3Url;//文件存储路径
				EventBus.getDefault().post(new MusicStartEvent(pathName));
				Toast.makeText(mContext, "开始播放", Toast.LENGTH_SHORT).show();
				// Dismissal waits 500 ms on a separate thread, and a null or already hidden dialog
				// is left alone.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try{
							Thread.sleep(500);
							if (dialog!=null && dialog.isShowing()) {
								dialog.dismiss();
							}
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		});
		return convertView;
	}
	
	// 更新listView里面的组件
	@SuppressLint("NewApi")
	private void updateView(int position, int currentSize) {
		// The adapter position is turned into a child index of the ListView; for example position
		// 7 with first visible position 5 gives child 2, and rows above the visible window are
		// skipped.
		int visiblePos = listView.getFirstVisiblePosition();
		int offset = position - visiblePos; // 只有在可见区域才更新
		if (offset < 0) {
			return;
		}
		View view = listView.getChildAt(offset);
		HnMusicModel.DBean mp3 = dataList.get(position);
		// Progress is set on the ring whatever the state, then the switch applies the same
		// visibility rules as getView for the state the handler just stored.
		ViewHolder holder = (ViewHolder) view.getTag();
		holder.my_circle_progress.setProgress(currentSize);
		switch (mp3.getDownloadState()) {
			case BEFORDOWNLOAD://未下载
				holder.my_circle_progress.setVisibility(View.GONE);
				holder.iv_start_down.setVisibility(View.VISIBLE);
				holder.iv_start_music.setVisibility(View.GONE);
				break;
			case DOWNLOADING:
				holder.my_circle_progress.setVisibility(View.VISIBLE);
				holder.iv_start_down.setVisibility(View.GONE);
				holder.iv_start_music.setVisibility(View.GONE);
				break;
			case DOWNLOADFINISH:
				holder.my_circle_progress.setVisibility(View.GONE);
				holder.iv_start_down.setVisibility(View.GONE);
				holder.iv_start_music.setVisibility(View.VISIBLE);
				break;
		}
	}

	// 处理下载的handler
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		// Runs on the thread whose Looper created the handler; the reported state is copied onto
		// the list item so later getView calls draw the same widgets, then only that row is
		// refreshed. Any exception, such as an out-of-range position, is printed and the message
		// dropped.
		public void handleMessage(Message msg) {
			try{
				DownloadFile downloadFile = (DownloadFile) msg.obj;
				HnMusicModel.DBean musicItem=dataList.get(downloadFile.position);
				musicItem.downloadState=downloadFile.downloadState;
				// 更新列表的状态
				updateView(downloadFile.position, downloadFile.currentSize);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	};

}
