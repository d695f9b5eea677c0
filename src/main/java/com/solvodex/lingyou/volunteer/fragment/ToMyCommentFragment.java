/*
 * Same flow as FromMyCommentFragment, with the same layout, but the rows go to
 * VolunteerCommentToSelfAdapter. initView binds the views, and initData builds the adapter over
 * mData, starts the first load and wires load-more and top-edge refresh. Every load goes through
 * loadMoreData, whose task runs three seconds later: page 1 replaces mData, and any later page
 * appends to it.
 */
package com.solvodex.lingyou.volunteer.fragment;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.fragment.chat.BaseFragment;
import com.solvodex.lingyou.view.define.SwipyRefreshLayout;
import com.solvodex.lingyou.view.define.SwipyRefreshLayoutDirection;
import com.solvodex.lingyou.volunteer.adapter.VolunteerCommentToSelfAdapter;

import java.util.ArrayList;
import java.util.List;

public class ToMyCommentFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener {
	public static final String PARAM_INDEX = "param_index";
	private View mRootView;
	@BindView(R.id.rv_volunteer_activity_comment_list) RecyclerView mRecyclerView;
	@BindView(R.id.ll_loading_root)LinearLayout mLoadView;
	@BindView(R.id.sr_comment_list_swipyRefreshLayout)SwipyRefreshLayout mSwipRefreshView;
	VolunteerCommentToSelfAdapter mAdapter;
	List<String> mData = new ArrayList<>();
	int mPage = 1;
	int mPageSize = 20;
	Handler mHandler;
	Unbinder unbinder;
	private int mPageIndex;
	@Override
	protected View initView() {
		mRootView = View.inflate(mActivity, R.layout.fragment_from_my_comment, null);
		unbinder = ButterKnife.bind(this,mRootView);
		return mRootView;
	}
	
	@Override
	public void initData() {
		// Throws when no arguments Bundle was set, because getArguments() then returns null. A
		// missing key reads as 0.
		mPageIndex = getArguments().getInt(PARAM_INDEX);
		mAdapter = new VolunteerCommentToSelfAdapter(mData);
		// The parent supplies layout params only, and the view is not attached. The adapter
		// displays it while mData is empty.
		View emptyView = mActivity.getLayoutInflater().inflate(R.layout.empty_data_layout, (ViewGroup) mRecyclerView.getParent(), false);
		mAdapter.setEmptyView(false, emptyView);
		mRecyclerView.setAdapter(mAdapter);
		
		// Tied to the Looper of the thread running initData, so queued loads run there. It must be
		// created before the first loadMoreData call.
		mHandler = new Handler();
		loadMoreData();
		
		LinearLayoutManager manager = new LinearLayoutManager(mActivity);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(manager);
		mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				// For example, page 2 becomes 3, and the load then appends rather than clearing.
				mPage += 1;
				loadMoreData();
			}
		});
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
			
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
			}

			@Override
			public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
			}
		});
		
	
		mSwipRefreshView.setOnRefreshListener(this);
		mSwipRefreshView.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mHandler != null) {
			// Removes every pending load so none touches views after unbind sets them to null.
			mHandler.removeCallbacksAndMessages(null);
		}
		unbinder.unbind();
	}

	
	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// A pull from the bottom edge is ignored; only a top pull restarts at page 1.
		if(direction== SwipyRefreshLayoutDirection.TOP) {
			mPage = 1;
			loadMoreData(); 
		}
		
	}

	
	private void loadMoreData() {
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// 下拉刷新
				
				if(mPage==1) {
					mData.clear();
				} 
				// Adds 20 rows per load, so three loads without a refresh hold 60 rows.
				for(int i = 0; i < mPageSize; i ++) {
					mData.add(new String("item:" + i));
				}
				mAdapter.notifyDataSetChanged();
				// Stops the loading state, the spinner and the overlay for every load path.
				mAdapter.loadComplete();
				mSwipRefreshView.setRefreshing(false);
				mLoadView.setVisibility(View.GONE);
				// 开启加载数据，还是无数据
				mAdapter.openLoadMore(mPageSize);
			}
		}, 3000);
	}
	
}
