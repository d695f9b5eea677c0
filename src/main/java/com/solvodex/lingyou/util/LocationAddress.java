/*
 * Gets the device position through the Baidu location client, saves longitude, latitude, address
 * and city to the "LOCATION_PREFERENCES" preferences, and posts the BDLocation to the caller's
 * Handler as message 10. It also runs a reverse geocode that posts the nearby POI list as message
 * 20, and nearby or in-city POI searches that post their POI list as message 15. Both POI searches
 * store their PoiSearch in the shared mPoiSearch field. The shared result listener destroys
 * whatever instance that field holds when a result arrives.
 */
package com.solvodex.lingyou.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.ab.util.AbToastUtil;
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

import java.util.List;

public class LocationAddress {
    /**
     * Replaced on every getlocation call; the old client is unregistered and stopped first.
     */
    private LocationClient mlocationClient;
	public BDLocationListener myListener;
	
	private Context context;
	private Handler handler;
	private SharedPreferences shared;
	private String url;
	private PoiSearch mPoiSearch;
	
	/**
	 * The handler receives every result this class produces, told apart by Message.what (10
	 * location, 15 POI search, 20 reverse geocode).
	 */
	public LocationAddress(Context context, Handler handler){
		this.context	= context;
		this.handler	= handler;
		shared	= context.getSharedPreferences("LOCATION_PREFERENCES", Context.MODE_PRIVATE);
    }
	
	/**
     * 开启定位
     */
    public void getlocation(){
		// Tearing down the previous client first keeps a repeated getlocation call from leaving
		// two clients that both report to the handler.
		if (mlocationClient != null) {
			mlocationClient.unRegisterLocationListener(myListener);
			mlocationClient.stop();
		}
		mlocationClient = new LocationClient(context.getApplicationContext()); // 声明LocationClient类
    	myListener = new MyLocationListener();
    	mlocationClient.registerLocationListener(myListener); // 注册监听函数
    	LocationClientOption option = new LocationClientOption(); // 配置定位SDK各配置参数
    	option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");// 设置坐标类型，百度经纬度
    	// The 3000 ms interval would repeat fixes, but MyLocationListener stops the client after
    	// its first callback, so each getlocation call delivers one location.
    	option.setScanSpan(3000);// 设置定位请求时间间隔
    	option.setIsNeedAddress(true);
    	option.setOpenGps(true);// 打开gps
		option.setTimeOut(8000);// 设置超时时间，单位ms
		mlocationClient.setLocOption(option);
		mlocationClient.start();
		mlocationClient.requestLocation();
	}
    
    public void stopLocation(){
		if (mlocationClient != null) {
			mlocationClient.stop();
	    }
	}
	
	/**
	 * 检索地理坐标
	 * @param myLatLng
	 */
	public void PoiNearbySearch(LatLng myLatLng){
        // A new GeoCoder is created per call and destroyed in whichever callback fires. The POI
        // list is sent as message 20 only when the result has NO_ERROR; otherwise the handler
        // hears nothing.
        ReverseGeoCodeOption reverseGeoOptioon=new ReverseGeoCodeOption();
        reverseGeoOptioon.location(myLatLng);
        final GeoCoder geocoder=GeoCoder.newInstance();
        geocoder.reverseGeoCode(reverseGeoOptioon);
		
        // 设置检索结果监听视器
        geocoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
        	@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				if (result.error == SearchResult.ERRORNO.NO_ERROR) {// 反向地理编码成功
					List<PoiInfo> listinfo = result.getPoiList();// poi信息
					Message msg	=Message.obtain();
					msg.what=20;
					msg.obj	=listinfo;
					handler.sendMessage(msg);
				}
				geocoder.destroy();
			}
			@Override
			public void onGetGeoCodeResult(GeoCodeResult arg0) {
				geocoder.destroy();
			}
		});
	}
	
	/**
	 * 半径查询
	 * @param latlng
	 * @param radius 以中心点为圆心的圆形检索范围，将检索该范围内的周边POI,单位为米
	 * @param key 位置类型
	 * @param count 一次检索返回的最大POI结果数
	 */
	public void PoiNearbySearch(int radius,LatLng latlng,String key,int count){
		// 新检索前先销毁还没答的上一个, 结果到达时共用的监听销毁字段里的实例。
		if (mPoiSearch != null) {
			mPoiSearch.destroy();
		}
		mPoiSearch = PoiSearch.newInstance();// 初始化POI搜索类
		mPoiSearch.setOnGetPoiSearchResultListener(listener);// 设置监听
		// The radius is in metres, and pageCapacity(count) caps the results of one page, e.g.
		// count 10 gives at most 10 POIs in message 15.
		mPoiSearch.searchNearby((new PoiNearbySearchOption()).location(latlng).radius(
						radius).keyword(key).pageCapacity(count));
	}
	
	/**
	 * 城市内检索
	 * @param city 要检索的城市
	 * @param keyword 要检索的关键字
	 */
	public void PoiSearchInCity(String city,String keyword){
		// With no connection the caller only sees a toast; no message reaches the handler.
		if(!FileUtil.hasInternetConnected(context)){
			AbToastUtil.showToast(context, "无法连接到网络!");
		}else{
			if (mPoiSearch != null) {
				mPoiSearch.destroy();
			}
			// 初始化POI搜索类
			mPoiSearch = PoiSearch.newInstance();
			// 设置监听
			mPoiSearch.setOnGetPoiSearchResultListener(listener);
			// 城市内检索
			try {
			// Each in-city search asks for at most 20 POIs. An exception thrown while starting the
			// search is caught and ignored, so the handler then gets no message.
			mPoiSearch.searchInCity((new PoiCitySearchOption()).city(city).keyword(keyword).pageCapacity(20));
			
			} catch (Exception e) {

			}
		}
	}
	
	/**
	 * 监听获取poi搜索结果
	 */
	OnGetPoiSearchResultListener listener=new OnGetPoiSearchResultListener() {
		@Override
		public void onGetPoiResult(PoiResult result) {
			// Shared by both POI search methods: a successful result posts getAllPoi() as message
			// 15. A failed result posts nothing, but the search instance is still destroyed.
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {// 成功取到poi结果
				List<PoiInfo> listinfo=result.getAllPoi();
				Message msg	=Message.obtain();
				msg.what=15;
				msg.obj	=listinfo;
				handler.sendMessage(msg);
			}
			mPoiSearch.destroy();// 销毁 poi搜索
		}
		
		@Override
		public void onGetPoiDetailResult(PoiDetailResult arg0) {
			mPoiSearch.destroy();// 销毁 poi搜索 
		}
		
		// Indoor results are ignored and do not destroy the search instance.
		@Override
		public void onGetPoiIndoorResult(PoiIndoorResult indoorResult) {
		}
	};
	  
	
    private class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Coordinates are stored as decimal strings, e.g. longitude 116.404 becomes "116.404".
			// commit() writes synchronously before the handler is told.
			SharedPreferences.Editor editor = shared.edit();
            editor.putString("longitude",new StringBuilder(String.valueOf(location.getLongitude())).toString());
            editor.putString("latitude",new StringBuilder(String.valueOf(location.getLatitude())).toString());
            editor.putString("address",location.getAddrStr());//详细地址
            editor.putString("city",location.getCity());
            editor.commit();
            
            Message msg	=Message.obtain();
			msg.what=10;
			msg.obj	=location;
			handler.sendMessage(msg);
			// Stopping here ends the periodic scan after the first delivered fix.
			mlocationClient.stop();
		}
	}
}
