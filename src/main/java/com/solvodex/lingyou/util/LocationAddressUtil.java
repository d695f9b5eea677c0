/*
 * Wraps the Baidu location and search SDKs for one screen and reports every outcome to the
 * caller's `Handler` as a `Message` whose `what` says which operation finished: 10 for a position
 * fix, 15 for a keyword POI search and 20 for reverse geocoding. `getLocation` runs a single
 * high-accuracy fix. The listener stores the fix in the `location_preferences` file and in the
 * static fields of `Parameters`, posts it, and then stops the client. The two keyword searches
 * share one `PoiSearch` field and one result listener, so a new search destroys the previous
 * searcher before it replaces it.
 */
package com.solvodex.lingyou.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.configuration.Parameters;

import java.util.List;

/**
 * 百度地图工具类
 */
public class LocationAddressUtil {
	
	/**
	 * Holds the last fix under the keys `longitude`, `latitude`, `address` and `city`.
	 */
	private SharedPreferences shared;
	private LocationClient mlocationClient;
	public BDLocationListener myListener;
	private Context context;
	private PoiSearch mPoiSearch;
	private Handler handler;
	private String url;

	public LocationAddressUtil(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		shared = context.getSharedPreferences("location_preferences",
				Context.MODE_PRIVATE);
		// The client is built on the application context so it does not hold the caller's context,
		// and the listener is registered once here rather than per request.
		mlocationClient  = new LocationClient(context.getApplicationContext());
		myListener = new MyLocationListener();
		mlocationClient.registerLocationListener(myListener);
	}
	
	/**
	 * Must be called after construction; each call reapplies the options and restarts the client.
	 */
	public void getLocation() { 
		LocationClientOption option = new LocationClientOption(); 
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll"); 
		int span=0;
		// A scan span of 0 asks for one fix instead of periodic updates, which matches the
		// listener stopping the client after its first result.
		option.setScanSpan(span); 
		option.setIsNeedAddress(true); 
		option.setOpenGps(true); 
		// Gives up on a fix after 10000 ms.
		option.setTimeOut(10000);
		option.setLocationNotify(true);  
		option.setIsNeedLocationDescribe(true); 
		option.setIsNeedLocationPoiList(true); 
		option.setIgnoreKillProcess(false); 
		option.SetIgnoreCacheException(false);  
		option.setEnableSimulateGps(false); 
		mlocationClient.setLocOption(option); 
		mlocationClient.start(); 
		mlocationClient.requestLocation();
	}
	
	/* 停止定位 */
	public void stopLocation() { 
		if (mlocationClient != null) {
			mlocationClient.stop();
		}
	}

	private class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {			
			// `commit` writes synchronously, so the stored values are on disk before the handler
			// hears of the fix.
			SharedPreferences.Editor editor=shared.edit();
			editor.putString("longitude",location.getLongitude()+"");
			editor.putString("latitude",location.getLatitude()+"");
			editor.putString("address",location.getAddrStr());
			editor.putString("city",location.getCity());
			editor.commit();

			Parameters.LATITUDE = location.getLatitude()+"";//纬度
			Parameters.LONGITUDE = location.getLongitude()+"";//经度

			Parameters.PROVINCE = location.getProvince();//省
			Parameters.CITY_NAME = location.getCity();//市

			// Drops a trailing "市" so lookups see the bare city name; for example "广州市" becomes
			// "广州". Empty or null names are left unchanged.
			if(!TextUtils.isEmpty(Parameters.CITY_NAME)&&Parameters.CITY_NAME.endsWith("市")){
				Parameters.CITY_NAME = Parameters.CITY_NAME.substring(0,Parameters.CITY_NAME.length()-1);
			}


			Message msg = Message.obtain();
			msg.what = 10;
			msg.arg1 = 1000;
			msg.obj=location;
			handler.sendMessage(msg);
			// Stopping here makes every `getLocation` call deliver at most one fix.
			stopLocation();
		}
	}
	
	/**
	 * 地址转换
	 */
	public void PoiNearbySearch(LatLng latLng) {
		//获取POI列表
		ReverseGeoCodeOption code = new ReverseGeoCodeOption();
		code.location(latLng);
		// Each call gets its own `GeoCoder`, held in a final local so the callback can destroy it
		// whichever result arrives.
		final GeoCoder search = GeoCoder.newInstance();
		search.reverseGeoCode(code);
			    search.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			        @Override 		
			        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result){
			        	// On a failed lookup the handler receives nothing, so callers should not
			        	// wait for message 20.
			        	if(result.error == SearchResult.ERRORNO.NO_ERROR){
			        		List<PoiInfo> listinfo = result.getPoiList();
			        		Message msg = Message.obtain();
							msg.what = 20;
							msg.obj = listinfo;
							handler.sendMessage(msg);
			        	}
			        	search.destroy();
			        }    
			        @Override 		
			        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult){     
			        	search.destroy();
			        }
			        
			    });

		
	}

	/**
	 * 查询地址
	 */
	public void PoiNearbySearch(int scope,LatLng latLng,String key,int count) {
		// Only one POI search is kept live at a time; the old searcher is destroyed before the
		// field is reused.
		if (mPoiSearch != null) {
			mPoiSearch.destroy();
		}
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(listener);
		PoiNearbySearchOption position = new PoiNearbySearchOption();
		position.location(latLng);
		// `scope` is the search radius around `latLng`, and `count` is the page size.
		position.radius(scope);
		position.keyword(key);
		position.pageCapacity(count);
		mPoiSearch.searchNearby(position);
	}

	/**
	 * 跟据城市查询位置信息
	 */
	public void PoiSearchInCity(String city,String keyword) {
		// Without a connection the user sees a toast and no search is started, so no message 15
		// follows.
		if(!MyUtil.hasInternetConnected(context)){
			ToastUtil.showToast(context, R.string.location_address_net_error);
			return;
		}
		if (mPoiSearch != null) {
			mPoiSearch.destroy();
		}
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(listener);
		// Results are capped at 20 per page.
		PoiCitySearchOption position = new PoiCitySearchOption().city(city).keyword(keyword).pageCapacity(20);
		try{
			mPoiSearch.searchInCity(position);
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Shared by both keyword searches; the handler receives message 15 with every POI, and only
	 * when the search succeeds.
	 */
	OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {
		@Override
		public void onGetPoiResult(PoiResult result){
		    if (result.error == SearchResult.ERRORNO.NO_ERROR){
		    	List<PoiInfo> listinfo = result.getAllPoi();
		    	Message msg = Message.obtain();
				msg.what = 15;
				msg.obj=listinfo;
				handler.sendMessage(msg);
		    }
		    // The searcher is destroyed after every result, whether it succeeded or failed.
		    mPoiSearch.destroy();
		}
		@Override
		public void onGetPoiDetailResult(PoiDetailResult result){
		       
	        mPoiSearch.destroy();
	 
		}
		
		@Override
		public void onGetPoiIndoorResult(PoiIndoorResult indoorResult) {
		}
	};

}
