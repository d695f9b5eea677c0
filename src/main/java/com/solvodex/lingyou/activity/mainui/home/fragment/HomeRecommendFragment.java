/*
 * Drives a home tab that shows a rotating ad header above a paged, pull-to-refresh list of
 * recommended routes. onCreate starts two GET requests against MyApplication.BASE_URL, one for ads
 * and one for the first route page. Each success callback passes the raw response string to the
 * shared handler with a message code: 1 for ads, INIT, REFRESH or MORE. The handler parses the
 * JSON, copies the server's page counters into routeTotalPageNo and routeCurrentPageNo, then
 * replaces or appends myRouteList and rebinds the adapter. Pull-down and pull-up gestures each
 * wait 1.5 seconds on a new Handler before calling refersh or loadMoreData.
 */
package com.solvodex.lingyou.activity.mainui.home.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.mainui.home.adapter.RecommendRouteAdapter;
import com.solvodex.lingyou.activity.mainui.home.bean.AdvListbean;
import com.solvodex.lingyou.activity.mainui.home.bean.RouteListBean;
import com.solvodex.lingyou.activity.mainui.home.wdiget.adv.RollPagerView;
import com.solvodex.lingyou.activity.mainui.home.wdiget.adv.adapter.AdvAdapter;
import com.solvodex.lingyou.base.widget.pulltorefresh.PullToRefreshLayout;
import com.solvodex.lingyou.util.FastJsonUtil;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述 推荐：
 */
public class HomeRecommendFragment extends Fragment implements PullToRefreshLayout.OnRefreshListener {
	/**
	 * Cached root view, so the list, header and adapter are built only on the first onCreateView
	 * call and reused when the view is recreated.
	 */
	private View result;
	private Context mContext;
	private RollPagerView mRollViewPager;
	private PullToRefreshLayout pullToRefreshLayout;
	private ListView listView;
	private View 	listView_header;
	private AbHttpUtil mAbHttpUtil;
	/**
	 * One progress dialog serves every request: each onStart shows it, and onFinish or onFailure
	 * dismisses it if it is still showing.
	 */
	private Dialog dialog;
	/**
	 * Message codes for the route responses; the ad response uses the literal 1, which none of
	 * these reuse.
	 */
	private static final int INIT     = 2;
	private static final int MORE     = 3;
	private static final int REFRESH    	= 4;
	private RecommendRouteAdapter adapter;

	private int  routeTotalPageNo;  //所有页数
	private int  routeCurrentPageNo = 1; //当前页
	private int  routePageSize = 10;//每页条数
	/**
	 * Ad beans handed to AdvAdapter; the ad response replaces the whole list rather than
	 * appending.
	 */
	private ArrayList<AdvListbean.AdvBean> list = new ArrayList<AdvListbean.AdvBean>();
	/**
	 * Routes on screen: INIT and REFRESH replace the contents, MORE appends a page.
	 */
	private ArrayList<RouteListBean.RouteBean> myRouteList = new ArrayList<RouteListBean.RouteBean>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mContext = getActivity();
        mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
        // 30 * 1000 ms gives a 30-second request timeout.
        mAbHttpUtil.setTimeout(30 * 1000);
        dialog = ProgressBarUtil.getProgressBar(mContext);
    	// Both requests start before any view exists; their results reach the views only through
    	// the handler.
    	loadADV();  										//加载广告
    	recommendRoute();									//推荐路线
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	        if (result == null) {
	            result = inflater.inflate(R.layout.fragment_home_recommend, container, false);
	            adapter = new RecommendRouteAdapter(mContext);
	            pullToRefreshLayout = (PullToRefreshLayout) result.findViewById(R.id.refresh_view);
	            pullToRefreshLayout.setOnRefreshListener(this);
	            listView = (ListView) result.findViewById(R.id.route_listview);
	      	  	// The header is inflated without a parent because the ListView takes it through
	      	  	// addHeaderView.
	      	  	listView_header = inflater.inflate(R.layout.listview_header,null);
	      	    mRollViewPager = (RollPagerView) listView_header.findViewById(R.id.roll_view_pager);
	        	// The header is added here, before the handler first calls setAdapter, because
	        	// ListView needs header views added before its adapter is set.
	        	listView.addHeaderView(listView_header);
	        }
	        // The cached view may still be attached to the container from an earlier onCreateView,
	        // and Android refuses to add a view that already has a parent.
	        ViewGroup parent = (ViewGroup) result.getParent();
	        if (parent != null) {
	            parent.removeView(result);
	        }
	        return result;
	}
	 /**
	  * 加载广告
	  */
	private void loadADV(){
		//判断总地址是否为空,如果为空,就重新加载地址,否则不加载
		 if ("".equals(MyApplication.BASE_URL)) {
			 SaveInstanceStateUtil.setData(mContext);
		 }
		 AbRequestParams params = new AbRequestParams();
         params.put("cmd","GET_ADLIST");
  		 mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
               @Override
               public void onStart() {
            	   dialog.show();
               }
               @Override
               public void onFinish() {
               	if (dialog.isShowing()) {
               		dialog.dismiss();
                   }
               }
               @Override
               public void onFailure(int statusCode, String content, Throwable error) {
                   //显示错误信息
                   AbToastUtil.showToast(mContext, error.getMessage());
                   if (dialog.isShowing()) {
                   dialog.dismiss();
                   }
               }
               @Override
               public void onSuccess(int statusCode, String content) {
               //向UI发送消息
                  Message msg = Message.obtain();
                  // The code 1 routes the body to the ad branch of the handler.
                  msg.what = 1;
                  msg.obj = content;
                  handler.sendMessage(msg);
               }
      });

    }
    /**
     * 推荐路线
     */
	private void  recommendRoute(){
	        //判断总地址是否为空,如果为空,就重新加载地址,否则不加载
			 if ("".equals(MyApplication.BASE_URL)) {
				 SaveInstanceStateUtil.setData(mContext);
			 }
			 AbRequestParams params = new AbRequestParams();
	         params.put("cmd","GET_LINELIST2");
	         // Sends the current page, 1 on first load, so the first request is
	         // pageNo=1&pageSize=10&recommend=1.
	         params.put("pageNo", routeCurrentPageNo+"");
	         params.put("pageSize", routePageSize+"");
	         params.put("recommend", "1");
	  		 mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
	        	@Override
	        	public void onStart() {
	                dialog.show();
	        	}

				@Override
	        	public void onFinish() {
	        		if (dialog.isShowing()) {
	        			dialog.dismiss();
	                }
				}
				@Override
				public void onFailure(int statusCode, String content, Throwable error) {
					  //显示错误信息
		              AbToastUtil.showToast(mContext, error.getMessage());
		              if (dialog.isShowing()) {
		            	  dialog.dismiss();
		              }
				}
				@Override
				public void onSuccess(int statusCode, String content) {
				   //向UI发送消息
	               Message msg = Message.obtain();
	               // INIT makes the handler clear myRouteList before filling it.
	               msg.what = INIT;
	               msg.obj = content;
	               handler.sendMessage(msg);
				}
		   });

	}
    /**
     * 刷新数据
     */
    private void refersh(){
	        //判断总地址是否为空,如果为空,就重新加载地址,否则不加载
			 if ("".equals(MyApplication.BASE_URL)) {
			     SaveInstanceStateUtil.setData(mContext);
			 }
			 AbRequestParams params = new AbRequestParams();
	         params.put("cmd","GET_LINELIST2");
	         // Always asks for page 1, whatever page the list has reached, so REFRESH restarts
	         // paging from the server's answer.
	         params.put("pageNo","1");
	         params.put("pageSize", routePageSize+"");
	         params.put("recommend", "1");
	  		 mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
	        	@Override
	        	public void onStart() {
	                dialog.show();
	        	}

				@Override
	        	public void onFinish() {
	        		if (dialog.isShowing()) {
	        			dialog.dismiss();
	                }
				}
				@Override
				public void onFailure(int statusCode, String content, Throwable error) {
					  //显示错误信息
		              AbToastUtil.showToast(mContext, error.getMessage());
		              if (dialog.isShowing()) {
		            	  dialog.dismiss();
		              }
				}
				@Override
				public void onSuccess(int statusCode, String content) {
				   //向UI发送消息
	               Message msg = Message.obtain();
	               msg.what = REFRESH;
	               msg.obj = content;
	               handler.sendMessage(msg);
				}
		   });

    }
    /**
     * 加载更多数据
     */
    private void loadMoreData(){
        //判断总地址是否为空,如果为空,就重新加载地址,否则不加载
		 if ("".equals(MyApplication.BASE_URL)) {
			 SaveInstanceStateUtil.setData(mContext);
		 }
		 AbRequestParams params = new AbRequestParams();
         params.put("cmd","GET_LINELIST2");
         params.put("recommend", "1");
         // onLoadMore has already raised routeCurrentPageNo before this call, so this is the next
         // page to fetch.
         params.put("pageNo", String.valueOf(routeCurrentPageNo));//上拉是 +1
         params.put("pageSize", String.valueOf(routePageSize));
  		 mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
        	@Override
        	public void onStart() {
                dialog.show();
        	}

			@Override
        	public void onFinish() {
        		if (dialog.isShowing()) {
        			dialog.dismiss();
                }

			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				  // Undoes the increment from onLoadMore, so the next pull asks for the same page
				  // again; at page 2 it drops back to 1, and the next pull requests 2.
				  routeCurrentPageNo--;
				  //显示错误信息
	              AbToastUtil.showToast(mContext, error.getMessage());
	              if (dialog.isShowing()) {
	            	  dialog.dismiss();
	              }
			}
			@Override
			public void onSuccess(int statusCode, String content) {
			   //向UI发送消息
               Message msg = Message.obtain();
               msg.what = MORE;
               msg.obj = content;
               handler.sendMessage(msg);
			}
	   });
    }
  /**
   * All view and list updates happen in this handler, which every network success callback feeds
   * with the raw response string in msg.obj.
   */
  @SuppressLint("HandlerLeak")
  final    Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 1://广告图
				 Log.e("服务器返回的加载广告的数据:",msg.obj.toString());
				 String ads = msg.obj.toString();
				 // FastJsonUtil maps the whole response onto AdvListbean, and getResult gives its
				 // ad list; a null list leaves the current ads as they are.
				 ArrayList<AdvListbean.AdvBean> advBean = FastJsonUtil.stringToObject(ads,AdvListbean.class).getResult();
				 if(advBean !=null){
				 list.clear();// 空结果也清掉旧广告
				 for (AdvListbean.AdvBean bean:advBean) {
					    list.clear();
					    list.addAll(advBean);
				    }
					// A new AdvAdapter is attached on every ad response, including the one a
					// pull-down refresh triggers.
					mRollViewPager.setAdapter(new AdvAdapter(getActivity(),list));//加入广告
				 }
				break;
			case INIT://初始化列表
				String infos = msg.obj.toString();
				Log.e("服务器返回的推荐路线的数据:",infos);
				try {
					JSONObject obj = new JSONObject(infos);
					// getInt throws JSONException if either counter is missing, which the catch
					// below absorbs, leaving the list unchanged.
					routeTotalPageNo = obj.getInt("totalPageNo");
					routeCurrentPageNo = obj.getInt("currentPageNo");
					Log.e("一共页数是1:",routeTotalPageNo+";"+"当前页是1:"+routeCurrentPageNo);


					if(obj.has("result")){
						JSONArray array = obj.getJSONArray("result");
    					// An empty or missing result array leaves the previously shown routes in
    					// place.
    					if (array.length() != 0) {
    						// The body is parsed twice: org.json reads the counters and checks the
    						// array, then FastJsonUtil builds the route beans.
    						ArrayList<RouteListBean.RouteBean> bean = FastJsonUtil.stringToObject(infos,RouteListBean.class).getResult();
    						if (bean !=null) {
    							myRouteList.clear();
				            	myRouteList.addAll(bean);
					            adapter.bindData(myRouteList);
					            // The adapter is first attached here, once data exists.
					            listView.setAdapter(adapter);
            					adapter.notifyDataSetChanged();
    						}
    					}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			case MORE://更多数据
				try {
				String moreInfos = msg.obj.toString();
				Log.e("服务器返回的加载更多推荐路线的数据:",moreInfos);
				JSONObject moreObj = new JSONObject(moreInfos);
				routeTotalPageNo = moreObj.getInt("totalPageNo");
				// The server's currentPageNo replaces the locally incremented one, so both
				// counters follow the server.
				routeCurrentPageNo = moreObj.getInt("currentPageNo");
				Log.e("一共页数是3:",routeTotalPageNo+";"+"当前页是3:"+routeCurrentPageNo);
				if (moreObj.has("result")) {
					JSONArray moreArray = moreObj.getJSONArray("result");
					if (moreArray.length() != 0) {
						ArrayList<RouteListBean.RouteBean> moreBean = FastJsonUtil.stringToObject(moreInfos,RouteListBean.class).getResult();
						if (moreBean !=null) {
					    	// Appends without clearing, so page 2 is added below page 1's ten
					    	// rows.
					    	myRouteList.addAll(moreBean);
					    	adapter.bindData(myRouteList);
            		        adapter.notifyDataSetChanged();
						}
					}
				}
				} catch (Exception  e) {
					// 解析失败时忽略，页码退回
					routeCurrentPageNo--;
				}
				break;
			case REFRESH://刷新数据
				String refershInfos = msg.obj.toString();
                Log.e("下拉刷新服务器返回的推荐路线的数据:",refershInfos);
                try {
					JSONObject refershObj = new JSONObject(refershInfos);
					routeTotalPageNo = refershObj.getInt("totalPageNo");
					routeCurrentPageNo = refershObj.getInt("currentPageNo");
					Log.e("一共页数是2:",routeTotalPageNo+";"+"当前页是2:"+routeCurrentPageNo);
					if (refershObj.has("result")) {
						JSONArray refershArray = refershObj.getJSONArray("result");
						if(refershArray.length() != 0){
							ArrayList<RouteListBean.RouteBean> refershBean =FastJsonUtil.stringToObject(refershInfos,RouteListBean.class).getResult();
			      			if (refershBean !=null) {
			      				// A refresh discards all pages loaded so far and shows only the
			      				// new page 1.
			      				myRouteList.clear();
						    	myRouteList.addAll(refershBean);
						    	adapter.bindData(myRouteList);
						        listView.setAdapter(adapter);
            		            adapter.notifyDataSetChanged();
			      			}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			}

		}
	  };


	 @Override
		public void onPause() {
			super.onPause();
			// Stops the ad rotation timer while the fragment is not visible.
			mRollViewPager.stopTimer();
		}
	 @Override
	 public void onResume() {
		super.onResume();
		if (mRollViewPager != null) {
			// Restarts ad rotation; the null check covers a resume before onCreateView has created
			// the pager.
			mRollViewPager.startPlay();
		}
	}
    @SuppressLint("HandlerLeak")
	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		// 下拉刷新操作
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 千万别忘了告诉控件刷新完毕了哦！
				loadADV(); //广告
				refersh();//刷新数据
				// The refresh indicator closes as soon as both requests are sent, without waiting
				// for their responses.
				pullToRefreshLayout.refreshFinish(0);
			}
		}.sendEmptyMessageDelayed(0, 1500);
	}
    @SuppressLint("HandlerLeak")
	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		// 加载操作
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Increments before the bounds check: with current 1 and total 3 it becomes 2 and
				// loads page 2. With current 3 and total 3 it becomes 4, fails the check and shows
				// the no-more toast.
				routeCurrentPageNo++;
				if(routeCurrentPageNo <=  routeTotalPageNo){
					 loadMoreData();
					// 千万别忘了告诉控件加载完毕了哦！
					 pullToRefreshLayout.loadmoreFinish(0);
				}else{
					AbToastUtil.showToast(mContext, "没有更多数据了!");
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}
		}.sendEmptyMessageDelayed(0, 1500);
	}

  }
