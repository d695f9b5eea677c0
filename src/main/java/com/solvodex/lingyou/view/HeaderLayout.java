/*
 * Builds the scrolling header of the mall screen. It inflates shopping_header into itself and
 * wires taps on search, line tags, the travel-shop icon, special lines, the featured block and
 * destination items to activities, then fires two Retrofit requests. Each list field is handed to
 * its adapter once and later refilled in place with clear and addAll followed by
 * notifyDataSetChanged, so the adapter and the click handlers, which index the same list by
 * position, stay aligned. The banner and mall callbacks show a section only when its data is
 * non-empty, and they share one progress dialog. initView must assign every view before the
 * requests start, because their callbacks write to those views.
 */
package com.solvodex.lingyou.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.transformer.TransitionEffect;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.HomeLineSearchActivity;
import com.solvodex.lingyou.activity.LineSearchResultActivity;
import com.solvodex.lingyou.activity.SubjectListActivity;
import com.solvodex.lingyou.activity.TravelMallActivity;
import com.solvodex.lingyou.activity.WebViewActivity2;
import com.solvodex.lingyou.adapter.ShopTypeAdapter;
import com.solvodex.lingyou.adapter.ShoppingNowRecommendAdapter;
import com.solvodex.lingyou.adapter.ShoppingSpecialLineAdapter;
import com.solvodex.lingyou.bean.HomeLineParam;
import com.solvodex.lingyou.bean.ShopBannerBean;
import com.solvodex.lingyou.bean.ShopHomeBean;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.util.FastJsonUtil;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SpaceListItemDecoration;
import com.solvodex.lingyou.util.ToolACache;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.itemdivider.SpaceItemDecoration2;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 列表头布局
 */
public class HeaderLayout extends LinearLayout {

	Context mContext;
	/**
	 * 商城
	 */
	private RecyclerView recyclerView_lineType;
	/**
	 * This is the same list object the ShopTypeAdapter holds; the tag click reads it by position,
	 * so it must only be changed in place.
	 */
	private List<ShopHomeBean.ResultBean.LineTagsBean> shopTypeLists =
			new ArrayList<>();
	/**
	 * Tag names are rebuilt in step with shopTypeLists; the list is empty until the mall data
	 * arrives, and is passed to the search screen and the cache.
	 */
	private List<String> shopTypeNameLists =
			new ArrayList<>();
	private ShopTypeAdapter typeAdapter;

	private RelativeLayout specialLineLayout;
	private RecyclerView special_line_recylerview;

	private List<ShopHomeBean.ResultBean.FavourableLinesBean>
			specialLineLists = new ArrayList<>();
	private ShoppingSpecialLineAdapter specialLineAdapter;

	//新视野模块
	private View recommendLayout_line;
	private RelativeLayout recommendLayout;
	private ImageView image;
	private TextView titleName;
	private TextView lookMore;
	/**
	 * Set from the featured item's web URL when the mall data loads; the image tap sends it as is,
	 * so it is null before then.
	 */
	private String webVeiwUrl;


	//目的地推荐模块
	private RelativeLayout now_recommendLayout;
	private RecyclerView now_recommend_recylerview;

	private List<ShopHomeBean.ResultBean.AreasBean> nowLists =
			new ArrayList<>();
	private ShoppingNowRecommendAdapter nowAdapter;

	/**
	 * One dialog serves both requests: each request shows it and each callback dismisses it, so it
	 * closes as soon as either answer or failure comes back.
	 */
	private Dialog progressDialog;
	private ToolACache toolACache;

	/**
	 * Public so callers can reach the search bar; getDistanceY reads its screen position.
	 */
	public RelativeLayout shoppingSearch;

	public HeaderLayout(Context context) {
		super(context);
		mContext = context;
		// The dialog and cache must exist before initView, whose last steps call initBanner and
		// initShopData, which show the dialog and write to the cache.
		progressDialog = ProgressBarUtil.showDialog(mContext,
				R.string.progressMessage);
		toolACache = ToolACache.get(mContext);
		initView(context);

	}

	private void initView(Context context) {
		// Passing this as root attaches the layout's children to this LinearLayout, and the
		// returned view is this, so every findViewById below searches this header.
		View view = LayoutInflater.from(context).inflate(R.layout.shopping_header,this);

		adLayout = (RelativeLayout) view.findViewById(R.id.adLayout);
		banner = (BGABanner) view.findViewById(R.id.banner);
		shoppingSearch = (RelativeLayout) view
				.findViewById(R.id.shopping_search);
		// 搜索
		shoppingSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						HomeLineSearchActivity.class);
				// The names are read at tap time, so a tap before the mall data arrives passes an
				// empty list.
				intent.putExtra("home_line_search_param",
						new HomeLineParam(shopTypeNameLists));
				mContext.startActivity(intent);
			}
		});
		// 线路标签
		typeAdapter = new ShopTypeAdapter(mContext, shopTypeLists);
		recyclerView_lineType = (RecyclerView) view
				.findViewById(R.id.recyclerView_lineType);
		recyclerView_lineType.setLayoutManager(new GridLayoutManager(mContext, 4));
		recyclerView_lineType.addItemDecoration(new SpaceItemDecoration2(10));

		recyclerView_lineType.setAdapter(typeAdapter);
		recyclerView_lineType.addOnItemTouchListener(new OnItemChildClickListener() {
			@Override
			public void SimpleOnItemChildClick(
					BaseQuickAdapter adapter, View view, int position) {

			}

			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// position comes from the adapter backed by shopTypeLists, so it indexes the same
				// tag; the tag name goes to the result screen with type code 2, while destination
				// taps pass 4 with an area name.
				ShopHomeBean.ResultBean.LineTagsBean bean = shopTypeLists.get(position);
				Logger.d("线路标签：" + bean.getTagName());
				Intent intent = new Intent(mContext,
						LineSearchResultActivity.class);
				HomeLineParam param = new HomeLineParam(2, bean.getTagName());
				intent.putExtra("home_line_search_param", param);
				mContext.startActivity(intent);
			}
		});

		iv_travel_shop = (ImageView) view.findViewById(R.id.iv_travel_shop);
		iv_travel_shop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						TravelMallActivity.class);
				mContext.startActivity(intent);
			}
		});

		// 特色线路
		specialLineAdapter = new ShoppingSpecialLineAdapter(
				mContext, specialLineLists);
		specialLineLayout = (RelativeLayout) view
				.findViewById(R.id.specialLineLayout);
		special_line_recylerview = (RecyclerView) view
				.findViewById(R.id.special_line_recylerview);
		special_line_recylerview.setLayoutManager(new LinearLayoutManager(mContext,
				LinearLayoutManager.HORIZONTAL, false));
		special_line_recylerview.setAdapter(specialLineAdapter);
		special_line_recylerview.addOnItemTouchListener(new OnItemChildClickListener() {

			@Override
			public void SimpleOnItemChildClick(
					BaseQuickAdapter adapter, View view, int position) {

			}

			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
					ShopHomeBean.ResultBean.FavourableLinesBean bean = specialLineLists.get(position);
					// The user id is appended with &, so it joins a query string already in
					// getWebUrl; MyApplication.userId is read at tap time, not when the list
					// loads.
					String url = bean.getWebUrl()+ "&userId=" + MyApplication.userId;
					Intent intent = new Intent(
							mContext, WebViewActivity2.class);
					intent.putExtra("url", url);
					intent.putExtra("title", bean.getTitle());
					mContext.startActivity(intent);
			}
		});
		//新视野
		recommendLayout_line = view.findViewById(R.id.recommendLayout_line);
		recommendLayout = (RelativeLayout) view
				.findViewById(R.id.recommendLayout);
		titleName = (TextView) view.findViewById(R.id.titleName);
		image = (ImageView) view.findViewById(R.id.image);
		lookMore = (TextView) view.findViewById(R.id.lookMore);
		image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						WebViewActivity2.class);
				// No title extra is sent here, unlike the other web links.
				intent.putExtra("url", webVeiwUrl);
				mContext.startActivity(intent);
			}
		});
		lookMore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						SubjectListActivity.class);
				mContext.startActivity(intent);
			}
		});
		// 目的地推荐
		nowAdapter = new ShoppingNowRecommendAdapter(mContext,
				nowLists);
		now_recommendLayout = (RelativeLayout) view
				.findViewById(R.id.now_recommendLayout);
		now_recommend_recylerview = (RecyclerView) view
				.findViewById(R.id.now_recommend_recylerview);
		now_recommend_recylerview.setLayoutManager(new LinearLayoutManager(mContext,
				LinearLayoutManager.HORIZONTAL, false));
		now_recommend_recylerview.addItemDecoration(new SpaceListItemDecoration(10));
		now_recommend_recylerview.setAdapter(nowAdapter);
		now_recommend_recylerview.addOnItemTouchListener(new OnItemChildClickListener() {

			@Override
			public void SimpleOnItemChildClick(
					BaseQuickAdapter adapter, View view, int position) {

			}

			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
					ShopHomeBean.ResultBean.AreasBean bean = nowLists.get(position);
					Logger.d("目的地推荐标签：" + bean.getAreaName());
					Intent intent = new Intent(mContext,
							LineSearchResultActivity.class);
					HomeLineParam param = new HomeLineParam(4, bean.getAreaName());
					intent.putExtra("home_line_search_param", param);
					mContext.startActivity(intent);
			}
		});

		// Both requests are asynchronous and run concurrently; their callbacks fill the views
		// above in whatever order the answers come.
		initBanner();
		initShopData();

	}

	/**
	 * banner
	 */

	private RelativeLayout adLayout;
	/**
	 * banner and adLayout are assigned in initView; the banner callback fills banner and shows
	 * adLayout only after a response with at least one item.
	 */
	private BGABanner banner;
	private ImageView iv_travel_shop;

	/**
	 * imgs is built in the same order as bannerLists, so the position given to a click maps back
	 * to the bean that supplies the link and title. Glide draws each URL model into the page's
	 * ImageView, using the loading image both while waiting and on error. Auto play is off only
	 * for exactly one item: 1 banner gives false and 3 give true, and the caller never passes an
	 * empty list.
	 */
	private void setBanner(final List<ShopBannerBean.ResultBean> bannerLists, final BGABanner banner) {
		// 设置广告图片加载
		banner.setAdapter(new BGABanner.Adapter<View, Object>() {
			@Override
			public void fillBannerItem(BGABanner banner, View view, Object model,
									   int position) {
				Glide.with(banner.getContext())
						.load(model)
						.placeholder(R.mipmap.images_loading)
						.error(R.mipmap.images_loading)
						.dontAnimate()
						.into((ImageView) (view));
			}
		});
		List<String> imgs = new ArrayList<>();
		for (int i = 0; i < bannerLists.size(); i++) {
			String url = bannerLists.get(i).getImgUrl();
			imgs.add(url);
		}
		// 设置广告图片点击相应
		banner.setDelegate(new BGABanner.Delegate<View, Object>() {
			@Override
			public void onBannerItemClick(BGABanner banner, View view, Object model,
										  int position) {
				ShopBannerBean.ResultBean bean = bannerLists.get(position);
				Intent intent = new Intent(mContext,
						WebViewActivity2.class);
				intent.putExtra("url", bean.getAdValue());
				intent.putExtra("title", bean.getAdTitle());
				mContext.startActivity(intent);
			}
		});
		//是否允许轮播
		banner.setAutoPlayAble(bannerLists.size()!=1);
		banner.setTransitionEffect(TransitionEffect.Default);
		// The models are the URL strings, which fillBannerItem receives as model.
		banner.setData(imgs, null);
	}

	//获取搜索栏在屏幕上的y坐标
	public int getDistanceY() {
		int y = 0;
		int[] location = new int[2];
		// getLocationOnScreen fills x into index 0 and y into index 1, in pixels relative to the
		// whole screen, so the value changes as the header scrolls.
		shoppingSearch.getLocationOnScreen(location);
		y = location[1];//获取组件当前位置的纵坐标
		return y;
	}


	public void initBanner() {

		Map<String, Object> params = new HashMap<>();
		params.put("cmd", "GET_APP_INIT");
		params.put("os","1");
		params.put("adType",5);
		progressDialog.show();
		Call<ShopBannerBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class)
				.getShopBanner(params);
		call.enqueue(new Callback<ShopBannerBean>() {

			@Override
			public void onResponse(Call<ShopBannerBean> call,
								   Response<ShopBannerBean> response) {
				ShopBannerBean bean = response.body();
				// Only a non-null body with retCode "0" changes the banner; an error code or empty
				// body leaves adLayout as it was, and the dialog is dismissed in every case.
				if (bean != null && "0".equals(bean.getRetCode())) {
					// A success with no items hides the whole ad area instead of showing an empty
					// banner.
					if(bean.getResult() != null && bean.getResult().size() > 0){
						setBanner(bean.getResult(), banner);
						adLayout.setVisibility(View.VISIBLE);
					}else{
						adLayout.setVisibility(View.GONE);
					}
				}
				progressDialog.dismiss();
			}

			@Override
			public void onFailure(Call<ShopBannerBean> call,
								  Throwable t) {
				ToolLog.e("商城轮播广告返回的数据错误:",
						t.getMessage());
				progressDialog.dismiss();
			}
		});
	}

	// 商城数据
	public void initShopData() {
		Map<String, Object> params = new HashMap<>();
		params.put("cmd", "GET_MALL");
		progressDialog.show();
		Call<ShopHomeBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class)
				.getShopHome(params);
		call.enqueue(new Callback<ShopHomeBean>() {

			@Override
			public void onResponse(Call<ShopHomeBean> call,
								   Response<ShopHomeBean> response) {
				ShopHomeBean bean = response.body();
				// Only retCode "0" refreshes the sections; any other code or a null body leaves
				// every section in its current state.
				if (bean != null && "0".equals(bean.getRetCode())) {
					// 线路标签列表
					List<ShopHomeBean.ResultBean.LineTagsBean>
							lineTagsList = bean.getResult().getLineTags();
					// An empty tag list keeps the previous tags, names and cached value, unlike
					// the sections below, which hide when empty.
					if (lineTagsList != null && lineTagsList.size() > 0) {
						shopTypeLists.clear();
						shopTypeLists.addAll(lineTagsList);
						typeAdapter.notifyDataSetChanged();
						shopTypeNameLists.clear();
						for (ShopHomeBean.ResultBean.LineTagsBean
								item : lineTagsList) {
							shopTypeNameLists.add(item.getTagName());
						}
						// 同时将线路标签保存后续热门搜索中用到
						String tagName = FastJsonUtil.listToString(shopTypeNameLists);
						// The names are serialized with FastJsonUtil and stored under "lineType"
						// with 3600 as the cache time argument, replacing any earlier value.
						toolACache.put("lineType",tagName,3600);
					}

					// 特色线路
					List<ShopHomeBean.ResultBean.FavourableLinesBean> favourList =
							bean.getResult().getFavourableLines();
					if (favourList != null && favourList.size() > 0) {
						specialLineLayout.setVisibility(View.VISIBLE);
						specialLineLists.clear();
						specialLineLists.addAll(favourList);
						specialLineAdapter.notifyDataSetChanged();
					} else {
						specialLineLayout.setVisibility(View.GONE);
					}

					ShopHomeBean.ResultBean.SpecialBean special =
							bean.getResult().getSpecial();
					// The featured block and its divider line are shown or hidden together; the
					// title, tap URL and image all come from the same special item.
					if (special != null) {
						recommendLayout.setVisibility(View.VISIBLE);
						recommendLayout_line.setVisibility(View.VISIBLE);
						titleName.setText(special.getTitle());
						webVeiwUrl = special.getWebUrl();
						ToolImage.glideDisplayImage3(mContext, special.getImgUrls(),
								image);
					} else {
						recommendLayout.setVisibility(View.GONE);
						recommendLayout_line.setVisibility(View.GONE);
					}

					List<ShopHomeBean.ResultBean.AreasBean> areasList =
							bean.getResult().getAreas();
					if (areasList != null && areasList.size() > 0) {
						now_recommendLayout.setVisibility(View.VISIBLE);
						nowLists.clear();
						nowLists.addAll(areasList);
						nowAdapter.notifyDataSetChanged();
					} else {
						now_recommendLayout.setVisibility(View.GONE);
					}

				}
				progressDialog.dismiss();
			}

			@Override
			public void onFailure(Call<ShopHomeBean> call,
								  Throwable t) {
				// Failures are only logged; sections keep whatever visibility the layout or an
				// earlier response gave them.
				ToolLog.e("商城首页数据错误:", t.getMessage());
				progressDialog.dismiss();
			}
		});
	}
}
