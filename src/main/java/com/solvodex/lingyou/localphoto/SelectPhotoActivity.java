/*
 * On create, loads every image path from MediaStore, newest first, keeps only files that exist,
 * and shows them in a grid. Tapping a photo toggles it in two parallel lists: plain paths for
 * lookup and PhotoInfo objects for the result. The confirm label shows how many are chosen against
 * the limit. Confirm returns the list; back finishes without setting a result.
 */
package com.solvodex.lingyou.localphoto;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.localphoto.bean.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从本地相册选多张照片。extra "count" 为已有的张数, "type" 决定总数上限 (1: 9张, 2: 3张, 3: 8张);
 * 确定后以 resultCode 10 返回 "list" (ArrayList&lt;PhotoInfo&gt;)。
 */
public class SelectPhotoActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	public static final int RESULT_SELECTED = 10;

	/**
	 * Grid data, in MediaStore order by DATE_ADDED descending.
	 */
	private final List<String> mPaths = new ArrayList<String>();
	private final ArrayList<PhotoInfo> mSelected = new ArrayList<PhotoInfo>();
	/**
	 * Always has the same order and length as mSelected, so an index found here also removes the
	 * matching PhotoInfo.
	 */
	private final List<String> mSelectedPaths = new ArrayList<String>();
	/**
	 * Slots still free for this pick: the type limit minus photos the caller already has.
	 */
	private int mMax;
	private TextView mConfirm;
	private BaseAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_photo);
		int type = getIntent().getIntExtra("type", 1);
		int limit = type == 2 ? 3 : type == 3 ? 8 : 9;
		// Never drops below 0: type 2 with count 1 gives 2, and type 1 with count 12 gives 0, so
		// every tap then shows the limit toast.
		mMax = Math.max(limit - getIntent().getIntExtra("count", 0), 0);
		findViewById(R.id.select_photo_back).setOnClickListener(this);
		mConfirm = (TextView) findViewById(R.id.select_photo_confirm);
		mConfirm.setOnClickListener(this);
		loadPhotos();
		GridView grid = (GridView) findViewById(R.id.select_photo_grid);
		mAdapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return mPaths.size();
			}

			@Override
			public Object getItem(int position) {
				return mPaths.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(SelectPhotoActivity.this);
				// Cells are one third of the grid width tall; before the grid has a width, 200 px
				// is used.
				int size = parent.getWidth() / 3;
				iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size > 0 ? size : 200));
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				String path = mPaths.get(position);
				// Selected photos are dimmed with a half-transparent black filter. Unselected ones
				// get a transparent filter, which matters when a recycled view last showed a
				// selected photo.
				iv.setColorFilter(mSelectedPaths.contains(path) ? Color.argb(120, 0, 0, 0) : Color.TRANSPARENT);
				Glide.with(SelectPhotoActivity.this).load(new File(path)).into(iv);
				return iv;
			}
		};
		grid.setAdapter(mAdapter);
		grid.setOnItemClickListener(this);
		updateConfirm();
	}

	private void loadPhotos() {
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				// Rows with a null path or a file no longer on disk are skipped, so the grid only
				// lists files Glide can open.
				if (path != null && new File(path).exists()) {
					mPaths.add(path);
				}
			}
		} finally {
			cursor.close();
		}
	}

	private void updateConfirm() {
		mConfirm.setText("确定(" + mSelected.size() + "/" + mMax + ")");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = mPaths.get(position);
		int index = mSelectedPaths.indexOf(path);
		// A selected photo can always be deselected, even at the limit; new photos are added only
		// while fewer than mMax are chosen.
		if (index >= 0) {
			mSelectedPaths.remove(index);
			mSelected.remove(index);
		} else if (mSelected.size() < mMax) {
			mSelectedPaths.add(path);
			mSelected.add(new PhotoInfo(path));
		} else {
			Toast.makeText(this, "最多只能选择" + mMax + "张图片", Toast.LENGTH_SHORT).show();
		}
		// Redraws every cell so the dimming matches the new selection.
		mAdapter.notifyDataSetChanged();
		updateConfirm();
	}

	@Override
	public void onClick(View v) {
		// Any other clicked view, such as back, just finishes and leaves the default cancelled
		// result.
		if (v.getId() == R.id.select_photo_confirm) {
			Intent data = new Intent();
			// An ArrayList of Serializable PhotoInfo goes into the Intent as a Serializable extra.
			data.putExtra("list", mSelected);
			setResult(RESULT_SELECTED, data);
		}
		finish();
	}
}
