/*
 * Shows a community video feed: a header with a count of completed activities and three avatars, a
 * horizontal strip of class tabs, and a two-column grid of videos loaded page by page from the
 * server. initView builds the views and listeners, then initData loads the header, the tabs and
 * the first page, and registers a broadcast receiver that onDestroy unregisters. The fields page
 * and liveClass are shared by every loader: tab clicks, pull-to-refresh and broadcasts reset page
 * to 1, and a bottom pull increments it. initListData snapshots both so it can drop stale
 * responses or roll the page back. The floating button checks camera and audio permissions before
 * recording, and tapping a video may ask for confirmation off Wi-Fi before opening its detail
 * screen.
 */
package com.solvodex.lingyou.fragment.main;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hyphenate.util.NetUtils;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.SmallVideoDetailActivity;
import com.solvodex.lingyou.adapter.CommunityTypeAdapter;
import com.solvodex.lingyou.bean.ActivityListBean;
import com.solvodex.lingyou.bean.CommunityBean;
import com.solvodex.lingyou.bean.VideoListItem;
import com.solvodex.lingyou.bean.VideoListModel;
import com.solvodex.lingyou.configuration.Configuration;
import com.solvodex.lingyou.dialog.Use4GDialog;
import com.solvodex.lingyou.fragment.chat.BaseFragment;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.DataEngine2;
import com.solvodex.lingyou.network.RxNetWorkService;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.recorder.RecoderVideoActivity;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolNetwork;
import com.solvodex.lingyou.view.circle.CircularImageView;
import com.solvodex.lingyou.view.define.SwipyRefreshLayout;
import com.solvodex.lingyou.view.define.SwipyRefreshLayoutDirection;
import com.solvodex.lingyou.view.define.VerticalSwipeRefreshLayout;
import com.solvodex.lingyou.view.scrollable.CanScrollVerticallyDelegate;
import com.solvodex.lingyou.view.scrollable.OnFlingOverListener;
import com.solvodex.lingyou.view.scrollable.ScrollableLayout;
import com.solvodex.lingyou.volunteer.activity.VolunteerActivityListActivity;
import com.solvodex.lingyou.wxapi.WXEntryActivity;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 社区页
 */
public class CommunityFragment2 extends BaseFragment implements CommunityTypeAdapter.OnItemClickLitener {

	private RecyclerView type_RecyclerView, mRecyclerView;
	private CommunityTypeAdapter typeAdapter;
	/**
	 * Tab entries in display order: the three fixed tabs first, then any classes returned by the
	 * server. onItemClick indexes this list with the tab adapter's position, so both must stay in
	 * the same order.
	 */
	private List<CommunityBean.DBean> communityTypeLists = new ArrayList<>();
	private SwipeRefreshLayout swipeRefreshLayout;
	private CommunityAdapter mCommunityAdapter;
	/**
	 * The same list instance is handed to mCommunityAdapter, so changing it and calling
	 * notifyDataSetChanged updates the grid. goToSmallVideoActivity looks up tapped items here by
	 * grid position.
	 */
	private List<VideoListItem> mDatas = new ArrayList<>();
	private int pagesize = 20;
	/**
	 * One-based page index sent with each list request. It is stepped back by initListData when a
	 * later page fails or lies past totalPage, so the next bottom pull retries the same page.
	 */
	private int page = 1;
	private int totalPage;
	/**
	 * Class id sent as "class". The default "101" matches the first fixed tab, which is why a
	 * refresh also highlights tab 0.
	 */
	private String liveClass = "101";
	private MaterialDialog mMaterialDialog;
	private FloatingActionButton fabButton;
	private Dialog progressDialog;
	private TextView tv_sum;
	private CircularImageView iv_head, iv_head2, iv_head3;
	private RelativeLayout activityMap;
	/**
	 * Created on first use and reused for every later tap off Wi-Fi.
	 */
	private Use4GDialog mShowDialog;
	private ToolNetwork network;
	private VerticalSwipeRefreshLayout verticalSwipeRefreshLayout;

	@Override
	protected View initView() {
		// Created here because initHeaderData shows and dismisses it, so initView must run before
		// any header load.
		progressDialog = ProgressBarUtil.showDialog(mActivity, R.string.progressMessage);
		View view = View.inflate(mActivity, R.layout.fragment_community2, null);
		fabButton = (FloatingActionButton) view.findViewById(R.id.fabButton);
		fabButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				recordVideo();
			}
		});
		RelativeLayout header = (RelativeLayout) view.findViewById(R.id.header);
		tv_sum = (TextView) view.findViewById(R.id.tv_sum);
		iv_head = (CircularImageView) view.findViewById(R.id.iv_head);
		iv_head2 = (CircularImageView) view.findViewById(R.id.iv_head2);
		iv_head3 = (CircularImageView) view.findViewById(R.id.iv_head3);
		activityMap = (RelativeLayout) view.findViewById(R.id.activityMap);
		activityMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, VolunteerActivityListActivity.class);
				startActivity(intent);
			}
		});

		String location = MyApplication.mLocationCity;
		Logger.d("当前定位城市:"+location);
		// The header block is visible only when the located city equals this fixed name. Any other
		// value, including null, hides it.
		if("深圳市".equals(location)){
			header.setVisibility(View.VISIBLE);
		}else{
			header.setVisibility(View.GONE);
		}

		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// After a one-second delay the whole page is reset to tab 0 and class "101", and
				// the header, tabs and first page are reloaded.
				swipeRefreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						page = 1;
						//默认加载class为101的直播视频流
						liveClass = "101";
						typeAdapter.changeCheckedItemColor(0);
						swipeRefreshLayout.setRefreshing(false);
						initHeaderData();
						initDefaultTypeData();
						initListData();
					}
				}, 1000);
			}
		});

		verticalSwipeRefreshLayout = (VerticalSwipeRefreshLayout) view.findViewById(R.id.verticalSwipeRefreshLayout);
		verticalSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(SwipyRefreshLayoutDirection direction) {
				// A top pull only stops the indicator. A bottom pull asks for the next page: for
				// example, page 2 becomes 3 and initListData requests page 3.
				if (direction == SwipyRefreshLayoutDirection.TOP) {
					verticalSwipeRefreshLayout.setRefreshing(false);
				} else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
					page++;
					initListData();
				}
			}
		});



		typeAdapter = new CommunityTypeAdapter(mActivity);
		typeAdapter.setOnItemClickLitener(this);
		type_RecyclerView = (RecyclerView) view.findViewById(R.id.type_RecyclerView);
		type_RecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
		type_RecyclerView.setAdapter(typeAdapter);

		mCommunityAdapter = new CommunityAdapter(mActivity, mDatas);
		// Two vertical columns. Gap handling is off, and span assignments are invalidated on every
		// scroll-state change so items are laid out again in their columns.
		final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setAdapter(mCommunityAdapter);

		mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
			@Override
			public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
				// The touched grid position is passed on, and it later indexes mDatas.
				detectNetwork(position);
			}

			@Override
			public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {

			}
		});

		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				layoutManager.invalidateSpanAssignments();
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// Only moves larger than the touch slop count: scrolling down hides the button and
				// scrolling up shows it again.
				boolean signal = Math.abs(dy) > ViewConfiguration.getTouchSlop();
				if (signal) {
					if (dy > 0) {
						fabButton.hide();
					} else {
						fabButton.show();
					}
				}
			}
		});

		ScrollableLayout scrollableLayout = (ScrollableLayout) view.findViewById(R.id.scrollable_layout);
		scrollableLayout.setDraggableView(type_RecyclerView);
		// The outer layout asks the grid whether it can still scroll, so the header collapses
		// before the grid itself scrolls. Fling distance left over at the layout's edge is passed
		// to the grid through smoothScrollBy.
		scrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
			@Override
			public boolean canScrollVertically(int direction) {
				return mRecyclerView != null && mRecyclerView.canScrollVertically(direction);
			}
		});
		scrollableLayout.setOnFlingOverListener(new OnFlingOverListener() {
			@Override
			public void onFlingOver(int y, long duration) {
				if (mRecyclerView != null) {
					mRecyclerView.smoothScrollBy(0, y);
				}
			}
		});
		return view;
	}


	/**
	 * 拍摄视频
	 */
	private void recordVideo() {
		// On Android M and later, permissions are requested at runtime. Older versions probe
		// camera and audio directly, and either failure shows the settings prompt.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			permissionManifestCheck();
		}else {
			boolean canUse = CommonUtil.isCameraCanUse();
			if(canUse)
			{
				boolean canRecord = CommonUtil.isAudioPermission();
				if(canRecord)
				{
					requestCanRecordVideo();
				}else {
					suggestSetPermissions();
				}
			}else {
				suggestSetPermissions();
			}
		}
	}

	/**
	 * 跳转视频
	 */
	private void requestCanRecordVideo() {
		// With no user id set, WXEntryActivity opens instead of the recorder.
		if(TextUtils.isEmpty(MyApplication.userId)) {
			Intent intent = new Intent(mActivity, WXEntryActivity.class);
			startActivity(intent);
		}else {
			Intent intent = new Intent(mActivity, RecoderVideoActivity.class);
			startActivity(intent);
		}
	}

	private void suggestSetPermissions() {
		// The dialog is built once and reused. Its positive button opens this app's system details
		// screen, where permissions can be granted.
		if(mMaterialDialog == null) {
			mMaterialDialog = new MaterialDialog(mActivity);
			mMaterialDialog
					.setTitle("温馨提示")
					.setMessage("获取授权失败，将影响您的使用！")
					.setPositiveButton("去授权", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mMaterialDialog.dismiss();
							Intent intent = new Intent();
							intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
							startActivity(intent);
						}
					})
					.setNegativeButton("不了", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mMaterialDialog.dismiss();
						}
					});
		}
		mMaterialDialog.show();
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void permissionManifestCheck() {
		// The emitted Boolean is true only when both camera and audio were granted. Otherwise the
		// settings prompt is shown.
		new RxPermissions(mActivity)
				.request(Manifest.permission.CAMERA,
						Manifest.permission.RECORD_AUDIO)
				.subscribe(new Action1<Boolean>() {
					@Override
					public void call(Boolean aBoolean) {
						if(aBoolean) {
							requestCanRecordVideo();
						}else {
							suggestSetPermissions();
						}
					}
				});
	}

	@Override
	public void initData() {
		// Must run after initView: each of these uses the views, and setEmptyView needs
		// mRecyclerView's parent.
		initHeaderData();
		initDefaultTypeData();
		initListData();
		setEmptyView();
		registBroadcast();
	}

	private void initDefaultTypeData() {
		CommunityBean.DBean item1 = new CommunityBean.DBean();
		item1.setName("最新");
		item1.setId("101");
		CommunityBean.DBean item2 = new CommunityBean.DBean();
		item2.setName("热门");
		item2.setId("100");
		CommunityBean.DBean item3 = new CommunityBean.DBean();
		item3.setName("关注");
		item3.setId("102");
		// Clearing first keeps repeated refreshes from stacking duplicate tabs. The server classes
		// are appended afterwards by initTypeData.
		communityTypeLists.clear();
		communityTypeLists.add(item1);
		communityTypeLists.add(item2);
		communityTypeLists.add(item3);
		initTypeData();
	}

	/**
	 * 获取直播视频分类
	 */
	private void initTypeData() {
		String url = HnUrl.SERVER + "/app/1/getLiveclass";
		Call<CommunityBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class)
				.getCommunityType(url);
		call.enqueue(new Callback<CommunityBean>() {
			@Override
			public void onResponse(Call<CommunityBean> call, Response<CommunityBean> response) {
				CommunityBean type = response.body();
				// An empty or failed response leaves the list as it is. typeAdapter is bound
				// either way, so the fixed tabs always appear.
				if (type != null && type.getD() != null && type.getD().size() > 0) {
					List<CommunityBean.DBean> lists = type.getD();
					communityTypeLists.addAll(lists);
				}
				// Both the success and failure paths bind the list, so the three fixed tabs appear
				// even when the request fails.
				typeAdapter.bindData(communityTypeLists);
				typeAdapter.notifyDataSetChanged();
			}
			@Override
			public void onFailure(Call<CommunityBean> call, Throwable t) {
				typeAdapter.bindData(communityTypeLists);
				typeAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 获取视频列表
	 */
	private void initListData() {
		// The page and class are captured at request time. The callbacks compare them with the
		// live fields to detect that the user has since switched tabs or refreshed.
		final int requestPage = page;
		final String requestClass = liveClass;
		RequestParam param = RequestParam.builder(HnUiUtils.getContext());
		param.put("class", liveClass);             //分类id
		param.put("page", "" + page);               //当前页
		param.put("pagesize", "" + pagesize);       //每页数据量
		if (!TextUtils.isEmpty(MyApplication.userId)) {
			param.put("uid", MyApplication.userId);    //用户id
		}
		DataEngine2.getServiceApiByClass(RxNetWorkService.class)
				.getVideoList(HnUrl.SERVER + "/app/1/getVideoList", param)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<VideoListModel>() {
					@Override
					public void onCompleted() {
						verticalSwipeRefreshLayout.setRefreshing(false);
					}

					@Override
					public void onError(Throwable e) {
						// Rolls back only when nothing has changed since the request. For example,
						// if page 3 fails while page is still 3 and the class is the same, page
						// returns to 2 and the next bottom pull asks for 3 again.
						if (requestPage > 1 && requestPage == page && TextUtils.equals(requestClass, liveClass)) {
							page = requestPage - 1;
						}
						verticalSwipeRefreshLayout.setRefreshing(false);
					}

					@Override
					public void onNext(VideoListModel videoListModel) {
						// Drops a response whose class no longer matches, or whose page is above
						// the current one. For example, a page-3 reply that arrives after a tab
						// click has reset page to 1 is discarded.
						if (!TextUtils.equals(requestClass, liveClass) || requestPage > page) {
							return;
						}

						if (videoListModel != null && videoListModel.getD() != null && videoListModel.getD().getItems() != null) {
							// Stored from every accepted response. For example, with pagetotal 4,
							// a request for page 5 sets page back to 4.
							totalPage = videoListModel.getD().getPagetotal();
							// When a later page is past pagetotal, a toast is shown, the page
							// counter steps back and mDatas is left as it is. Page 1 is always
							// applied, even if pagetotal is 0.
							if(requestPage != 1 && requestPage > totalPage){
								page = requestPage - 1;
								ToastUtil.showToast(mActivity, "没有更多的数据");
							}else {
								// Page 1 replaces the grid contents, and later pages are appended
								// to them.
								if(requestPage == 1){
									mDatas.clear();
								}
								mDatas.addAll(videoListModel.getD().getItems());
								mCommunityAdapter.notifyDataSetChanged();
								mCommunityAdapter.loadComplete();
								verticalSwipeRefreshLayout.setRefreshing(false);
								mCommunityAdapter.openLoadMore(pagesize);
							}
						}
					}
				});
	}

	/**
	 * 检测wifi网络状态并提示
	 */
	private void detectNetwork(final int position) {
		// Confirmation is needed only when 4G use is not allowed and the connection is not Wi-Fi.
		// An empty type from ToolNetwork is treated as having no connection and only shows a
		// toast.
		if (!Configuration.allowUse4G && !"WIFI".equals(NetUtils.getNetworkType(mActivity))) {
			network = ToolNetwork.getInstance().init(mActivity);
			String type = network.getNetworkType();
			if ("".equals(type)) {
				Toast.makeText(mActivity, "请检查您的网络设置", Toast.LENGTH_SHORT).show();
			} else {
				if (mShowDialog == null) {
					mShowDialog = new Use4GDialog(mActivity);
				}
				mShowDialog.showDialog();
				// The click listener is set again on every tap, so the dialog's button opens the
				// video that was tapped last.
				mShowDialog.setmBtnClick(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						goToSmallVideoActivity(position);
					}
				});
			}
		} else {
			goToSmallVideoActivity(position);
		}
	}

	/**
	 * 跳转小视频详情
	 */
	private void goToSmallVideoActivity(int position) {
		// The position must be a valid index into mDatas. Only the item's id is passed on, as
		// "video_id".
		VideoListItem videoListItem = mDatas.get(position);
		Intent intent = new Intent(mActivity, SmallVideoDetailActivity.class);
		intent.putExtra("video_id", videoListItem.getId());
		startActivity(intent);
		mActivity.overridePendingTransition(R.anim.slide_in_right2, R.anim.slide_out_left2);
	}

	@Override
	public void onItemClick(View view, int position) {
		// Also called by the receiver with a null view, which this method never reads. The
		// position must be valid for communityTypeLists.
		typeAdapter.changeCheckedItemColor(position);
		page = 1;
		liveClass = communityTypeLists.get(position).getId();
		initListData();
	}

	/**
	 * 注册广播
	 */
	public void registBroadcast() {
		// The receiver is registered on the host activity and removed again in onDestroy, so each
		// initData registration has exactly one matching unregister.
		IntentFilter filter = new IntentFilter();
		filter.addAction("sq");
		filter.addAction("toCommunity");
		getActivity().registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
	}

	private void setEmptyView() {
		// The empty view is inflated against the grid's parent so it gets matching layout params,
		// but it is not attached there. The adapter shows it when there is no data.
		View mEmptyView = mActivity.getLayoutInflater().inflate(R.layout.empty_data_layout, (ViewGroup) mRecyclerView.getParent(), false);
		mCommunityAdapter.setEmptyView(mEmptyView);
	}

	/**
	 * 刷新视图
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// "sq" only scrolls the grid to the top. "toCommunity" also switches to the tab given
			// by the "position" extra, which defaults to -1; a negative or missing value is
			// ignored.
			if ("sq".equals(intent.getAction())) {
				mRecyclerView.smoothScrollToPosition(0);
			} else if ("toCommunity".equals(intent.getAction())) {
				final int position = intent.getIntExtra("position", -1);
				if (position >= 0) {
					mRecyclerView.smoothScrollToPosition(0);
					onItemClick(null, position);
				}
			}
		}
	};

	/**
	 * 获取累计完成活动数和前三名志愿者头像
	 */
	private void initHeaderData(){
		Map<String,Object> params = new HashMap<>();
		params.put("cmd", "GET_PROGRAM_NUM");
		// The progress dialog is shown on every call, including refreshes, and dismissed on both
		// the response and failure paths.
		progressDialog.show();
		Call<ActivityListBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class)
				.getActivityList(params);
		call.enqueue(new Callback<ActivityListBean>() {
			@Override
			public void onResponse(Call<ActivityListBean> call, Response<ActivityListBean> response) {
				ActivityListBean bean = response.body();
				// A retCode of "0" counts as success. Any other code, or an empty body, leaves the
				// header unchanged but still dismisses the dialog.
				if(bean != null && "0".equals(bean.getRetCode())){
					//获取活动总数
					int totalCount = bean.getResult().getProgramsNum();
					tv_sum.setText(totalCount + "");
					//获取参加过志愿者活动的前三人头像
					if(bean.getResult().getIconList() != null && bean.getResult().getIconList().size() >= 3){
						String logo1 = bean.getResult().getIconList().get(0);
						String logo2 = bean.getResult().getIconList().get(1);
						String logo3 = bean.getResult().getIconList().get(2);
						ToolImage.glideDisplayImage2(mActivity,logo1,iv_head);
						ToolImage.glideDisplayImage2(mActivity,logo2,iv_head2);
						ToolImage.glideDisplayImage2(mActivity,logo3,iv_head3);
					}
				}
				progressDialog.dismiss();
			}
			@Override
			public void onFailure(Call<ActivityListBean> call, Throwable t) {
				ToolLog.e("活动列表返回的数据错误:", t.getMessage());
				progressDialog.dismiss();
			}
		});
	}

}
