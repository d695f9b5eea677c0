/*
 * Runs a grid of picked image file paths capped at maxCount, with one extra add cell after the
 * photos while there is room. The adapter owns the photos list: addAll appends paths, a tap on a
 * delete mark removes one, and both redraw the grid. Taps on the add cell and deletions go to the
 * two listeners given to the constructor, each with the cell position.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solvodex.lingyou.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格选图：已选的图片各带删除标记，不足 maxCount 张时最后一格是“添加”。
 */
public class NinePicturesAdapter extends BaseAdapter {

	public interface OnClickAddListener {
		void onClickAdd(int positin);
	}

	public interface OnClickDeleteListener {
		void onClickDelete(int position);
	}

	private final Context context;
	/**
	 * Upper bound on stored photos; it also decides whether the add cell exists.
	 */
	private final int maxCount;
	private final OnClickAddListener addListener;
	private final OnClickDeleteListener deleteListener;
	/**
	 * Local file paths in display order; filled only through addAll and emptied only by delete
	 * taps.
	 */
	private final List<String> photos = new ArrayList<String>();

	public NinePicturesAdapter(Context context, int maxCount, OnClickAddListener addListener,
			OnClickDeleteListener deleteListener) {
		this.context = context;
		this.maxCount = maxCount;
		this.addListener = addListener;
		this.deleteListener = deleteListener;
	}

	public int getPhotoCount() {
		return photos.size();
	}

	/**
	 * 追加选中的图片路径，最多留 maxCount 张。
	 */
	public void addAll(List<String> paths) {
		for (String path : paths) {
			// Paths past the cap are dropped. For example, with maxCount 9, 7 stored and 4 picked,
			// only the first 2 new paths are kept.
			if (photos.size() < maxCount) {
				photos.add(path);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * The add cell sits at index photos.size(), right after the last photo. When the grid is full
	 * that index is past getCount, so no cell matches.
	 */
	private boolean isAddCell(int position) {
		return position == photos.size();
	}

	@Override
	public int getCount() {
		// With maxCount 9, 3 photos give 4 cells, the fourth being the add cell; 9 photos give 9
		// cells and no add cell.
		return photos.size() < maxCount ? photos.size() + 1 : photos.size();
	}

	@Override
	public Object getItem(int position) {
		// The add cell has no path, so getItem returns null for it.
		return isAddCell(position) ? null : photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_nine_pictures, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv_nine_pictures_img);
			holder.delete = (ImageView) convertView.findViewById(R.id.iv_nine_pictures_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (isAddCell(position)) {
			// The add cell shows the platform's add icon and no delete mark; the add listener gets
			// the cell's position, which equals the current photo count.
			holder.image.setImageResource(android.R.drawable.ic_input_add);
			holder.delete.setVisibility(View.GONE);
			holder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addListener.onClickAdd(position);
				}
			});
		} else {
			// Paths are local files, so Glide loads them through a File.
			Glide.with(context).load(new File(photos.get(position))).into(holder.image);
			holder.delete.setVisibility(View.VISIBLE);
			// Clears the add listener a recycled view may still carry from when it was the add
			// cell.
			holder.image.setOnClickListener(null);
			holder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The photo is removed and the grid redrawn before the listener is told, so at
					// callback time that position already holds the next photo, if any, and
					// getPhotoCount is already one lower.
					photos.remove(position);
					notifyDataSetChanged();
					deleteListener.onClickDelete(position);
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		ImageView delete;
	}
}
