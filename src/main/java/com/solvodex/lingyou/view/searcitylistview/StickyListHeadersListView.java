/*
 * Stacks a ListView with a header container drawn over its top. The wrapping adapter builds each
 * row as a vertical cell and adds the group header above any row that starts a new group. The
 * scroll listener tracks the first visible adapter position and swaps the pinned header only when
 * its group id changes. mStickyId caches the pinned id and is reset whenever the adapter or its
 * data changes.
 */
package com.solvodex.lingyou.view.searcitylistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 分组列表: 每组第一项上方显示组头, 当前最上面一组的组头固定在列表顶部。
 */
public class StickyListHeadersListView extends FrameLayout {
	private final ListView mList;
	private final FrameLayout mStickyContainer;
	private StickyListHeadersAdapter mAdapter;
	/**
	 * Long.MIN_VALUE marks that no header is pinned, which forces the next update to rebuild it.
	 */
	private long mStickyId = Long.MIN_VALUE;

	public StickyListHeadersListView(Context context) {
		this(context, null);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mList = new ListView(context);
		addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mStickyContainer = new FrameLayout(context);
		addView(mStickyContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Subtracting the list's own header views turns the visible index into an adapter
				// position. While those headers are visible, the position is negative and the
				// pinned header is cleared.
				updateSticky(firstVisibleItem - mList.getHeaderViewsCount());
			}
		});
	}

	public void addHeaderView(View v) {
		mList.addHeaderView(v);
	}

	public void setSelection(int position) {
		// Positions given here are adapter positions, shifted past the added header views.
		mList.setSelection(position + mList.getHeaderViewsCount());
	}

	public void setAdapter(final StickyListHeadersAdapter adapter) {
		mAdapter = adapter;
		mStickyId = Long.MIN_VALUE;
		mList.setAdapter(new BaseAdapter() {
			{
				adapter.registerDataSetObserver(new DataSetObserver() {
					@Override
					public void onChanged() {
						// Clearing the cached id makes the next scroll rebuild the pinned header
						// from the new data.
						mStickyId = Long.MIN_VALUE;
						notifyDataSetChanged();
					}
				});
			}

			@Override
			public int getCount() {
				return adapter.getCount();
			}

			@Override
			public Object getItem(int position) {
				return adapter.getItem(position);
			}

			@Override
			public long getItemId(int position) {
				return adapter.getItemId(position);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				LinearLayout cell = new LinearLayout(getContext());
				cell.setOrientation(LinearLayout.VERTICAL);
				// A row gets a header when it is first or its group id differs from the previous
				// row's; ids 5, 5, 7 put headers above positions 0 and 2.
				if (position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1)) {
					cell.addView(adapter.getHeaderView(position, null, cell));
				}
				cell.addView(adapter.getView(position, null, cell));
				return cell;
			}
		});
	}

	private void updateSticky(int first) {
		if (mAdapter == null || first < 0 || first >= mAdapter.getCount()) {
			mStickyContainer.removeAllViews();
			mStickyId = Long.MIN_VALUE;
			return;
		}
		long id = mAdapter.getHeaderId(first);
		if (id != mStickyId) {
			mStickyId = id;
			mStickyContainer.removeAllViews();
			mStickyContainer.addView(mAdapter.getHeaderView(first, null, mStickyContainer));
		}
	}
}
