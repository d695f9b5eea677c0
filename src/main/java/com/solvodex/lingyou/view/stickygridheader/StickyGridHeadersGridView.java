/*
 * Lays a grouped adapter out in a GridView by flattening it into cells. Each group becomes a
 * header cell plus fillers for the rest of its row, then its items, then fillers that finish its
 * last row. mCells is rebuilt on every getCount of the wrapping adapter. The click handlers
 * installed in the constructor map a grid position back through mCells to an item position or a
 * header id.
 */
package com.solvodex.lingyou.view.stickygridheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组网格: 每组前面占一整行显示组头 (点击、长按组头另有回调), 组内各项按列排列。
 * 适配器需实现 StickyGridHeadersSimpleAdapter; 点击项目时 position 为适配器中的位置。
 */
public class StickyGridHeadersGridView extends GridView {

	public interface OnHeaderClickListener {
		void onHeaderClick(AdapterView<?> parent, View view, long id);
	}

	public interface OnHeaderLongClickListener {
		boolean onHeaderLongClick(AdapterView<?> parent, View view, long id);
	}

	/** 格子的种类: >=0 为适配器中的项目, HEADER 为组头, FILLER 为空格 */
	private static final int HEADER = -1;
	/**
	 * Fillers are disabled in the wrapping adapter, so they never produce clicks.
	 */
	private static final int FILLER = -2;
	private OnHeaderClickListener mHeaderClick;
	private OnHeaderLongClickListener mHeaderLongClick;
	private OnItemClickListener mItemClick;
	private StickyGridHeadersSimpleAdapter mAdapter;
	/** 当前注册在适配器上的观察者及其所在的适配器 */
	private android.database.DataSetObserver mWrapperObserver;
	private ListAdapter mObservedAdapter;
	/** 每个格子对应的项目位置 (或 HEADER/FILLER), 以及组头所在组第一项的位置 */
	private final List<int[]> mCells = new ArrayList<int[]>();

	public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// cell[0] is an item position, HEADER or FILLER. For a header cell, cell[1] is the
				// first item of its group, and that item's header id is reported.
				int[] cell = mCells.get(position);
				if (cell[0] >= 0 && mItemClick != null) {
					mItemClick.onItemClick(parent, view, cell[0], mAdapter.getItemId(cell[0]));
				} else if (cell[0] == HEADER && mHeaderClick != null) {
					mHeaderClick.onHeaderClick(parent, view, mAdapter.getHeaderId(cell[1]));
				}
			}
		});
		super.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				int[] cell = mCells.get(position);
				// Long clicks on items return false and are not consumed; only a header with a
				// listener set can consume one.
				return cell[0] == HEADER && mHeaderLongClick != null
						&& mHeaderLongClick.onHeaderLongClick(parent, view, mAdapter.getHeaderId(cell[1]));
			}
		});
	}

	public void setOnHeaderClickListener(OnHeaderClickListener listener) {
		mHeaderClick = listener;
	}

	public void setOnHeaderLongClickListener(OnHeaderLongClickListener listener) {
		mHeaderLongClick = listener;
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		mItemClick = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Removes the observer from the previous adapter so that adapter no longer forwards
		// changes to an old wrapper.
		if (mObservedAdapter != null && mWrapperObserver != null) {
			mObservedAdapter.unregisterDataSetObserver(mWrapperObserver);
			mObservedAdapter = null;
			mWrapperObserver = null;
		}
		// An adapter that does not implement StickyGridHeadersSimpleAdapter fails this cast with
		// ClassCastException.
		mAdapter = (StickyGridHeadersSimpleAdapter) adapter;
		mObservedAdapter = adapter;
		super.setAdapter(new BaseAdapter() {
			{
				mWrapperObserver = new android.database.DataSetObserver() {
					@Override
					public void onChanged() {
						notifyDataSetChanged();
					}
				};
				mAdapter.registerDataSetObserver(mWrapperObserver);
			}

			@Override
			public int getCount() {
				// Rebuilding here keeps mCells in step with the adapter; getItem, isEnabled and
				// getView index into the list built by the latest call.
				buildCells();
				return mCells.size();
			}

			@Override
			public Object getItem(int position) {
				int item = mCells.get(position)[0];
				return item >= 0 ? mAdapter.getItem(item) : null;
			}

			@Override
			public long getItemId(int position) {
				// The id is the grid position; the click handler replaces it with the adapter's
				// item id.
				return position;
			}

			@Override
			public boolean isEnabled(int position) {
				return mCells.get(position)[0] != FILLER;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				int[] cell = mCells.get(position);
				if (cell[0] >= 0) {
					return mAdapter.getView(cell[0], null, parent);
				}
				if (cell[0] == HEADER) {
					return mAdapter.getHeaderView(cell[1], null, parent);
				}
				// 组头这一行其余的格子和每组末尾补齐的格子
				View filler = new View(getContext());
				filler.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
				return filler;
			}
		});
	}

	private int columns() {
		int n = getNumColumns();
		// A count of zero or less falls back to one column, which keeps the modulo in buildCells
		// from dividing by zero.
		return n > 0 ? n : 1;
	}

	private void buildCells() {
		mCells.clear();
		int cols = columns();
		int count = mAdapter.getCount();
		int i = 0;
		while (i < count) {
			long id = mAdapter.getHeaderId(i);
			mCells.add(new int[]{HEADER, i});
			for (int c = 1; c < cols; c++) {
				mCells.add(new int[]{FILLER, -1});
			}
			int inGroup = 0;
			while (i < count && mAdapter.getHeaderId(i) == id) {
				mCells.add(new int[]{i, i});
				i++;
				inGroup++;
			}
			// Pads each group to a multiple of cols so the next header starts a new row. With 3
			// columns and groups of 4 and 1 items, the cells are 3 in the first header row, 6 for
			// the first group's items, then 3 plus 3 for the second group: 15 in all.
			while (inGroup % cols != 0) {
				mCells.add(new int[]{FILLER, -1});
				inGroup++;
			}
		}
	}
}
