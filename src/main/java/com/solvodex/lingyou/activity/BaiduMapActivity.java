/*
 * Lets the user pick a place on a Baidu map and hands it back to the calling activity. The
 * location client reports a fix every second. The first fix centres the map, stores the address,
 * city and coordinates, and posts message 1 to the handler to fill in the title. Tapping the map
 * drops a marker and starts a reverse geocode, whose callback overwrites the selection. Typing or
 * the search icon runs a POI search in the stored city, and handler case 15 fills a drop-down list
 * whose picks also set the selection. The right button returns latitude, longitude and address
 * with result code 10.
 */
package com.solvodex.lingyou.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.adapter.BaiduMapPopAdapter;
import com.solvodex.lingyou.util.LocationAddress;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.ArrayList;
import java.util.List;

public class BaiduMapActivity extends Activity implements View.OnClickListener {
	private Context context;
	private LinearLayout backbtn;
	private TextView rightbtn, title;
	private LocationClient mLocClient;
	private MyLocationListenner myListener;
	private LocationAddress locationAddress;
	private BaiduMap mBaiduMap;
	private GeoCoder mSearch;
	private Projection projection;
	private String address, city;
	private ProgressBar probar;
	private EditText editText;
	private ImageView imgsearch, mylocimg;
	private ListView poplistView;
	private BaiduMapPopAdapter popadapter;
	private List<PoiInfo> poplist;
	private PopupWindow popup;
	/**
	 * Set only for the duration of the setText done after a list pick, so afterTextChanged does
	 * not start another search.
	 */
	private boolean ignoreTextChange;
	/**
	 * Coordinates of the current selection, written by the first fix, the geocode callbacks and
	 * list picks, and returned by the right button; both are 0.0 until one of those runs.
	 */
	private double latitude, longitude;
	// MapView 是地图主控件
	private MapView mMapView;
	boolean isFirstLoc = true;// 是否首次定位
	/**
	 * Latest fix, refreshed on every location callback and used by the my-location button; until
	 * the first fix both are 0.0, so the button would centre on latitude 0, longitude 0.
	 */
	private double mylong, mylat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.activity_baidu_map);
		context = BaiduMapActivity.this;
		// The handler is a field initializer, so it already exists here, before onCreate's body
		// hands it to LocationAddress.
		locationAddress = new LocationAddress(context, handler);
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		initView();
		// Must run after initView and before any search result arrives, because handler case 15
		// uses poplist, popadapter and popup created there.
		initpop();
	}

	private void initView() {

		// 获取地图控件引用
		mMapView = (MapView) findViewById(R.id.baidu_mapview);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);// 显示普通地图

		// Animates to zoom level 19; the first fix later pans the map without changing this zoom.
		MapStatusUpdate t = MapStatusUpdateFactory.zoomTo(19);// 设置地图初始化加载时的缩放级别
		mBaiduMap.animateMapStatus(t);

		// 地址检索
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(new MyGetGeoCodeResultListener());
		// 地图点击事件处理
		mBaiduMap.setOnMapClickListener(new MyOnMapClickListener());
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		rightbtn = (TextView) findViewById(R.id.rightbtn);
		backbtn.setOnClickListener(this);
		rightbtn.setOnClickListener(this);

		title = (TextView) findViewById(R.id.title);
		title.setText("定位位置中...");
		probar = (ProgressBar) findViewById(R.id.baidumap_progressBar1);
		probar.setVisibility(View.VISIBLE);

		editText = (EditText) findViewById(R.id.baidu_search_edittext);
		editText.addTextChangedListener(new MyTextWatch());
		imgsearch = (ImageView) findViewById(R.id.baidu_searchimg);
		imgsearch.setOnClickListener(this);
		mylocimg = (ImageView) findViewById(R.id.mylocation_img);
		mylocimg.setOnClickListener(this);
		// 初始定位
		initLocation();
		// The projection is only read once the map reports it has loaded.
		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {

			@Override
			public void onMapLoaded() {
				Log.e("mBaiduMap", "OnMapLoadedCallback");
				projection = mBaiduMap.getProjection();
			}
		});

	}

	private void initLocation() {
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		mLocClient = new LocationClient(this);
		myListener = new MyLocationListenner();
		mLocClient.registerLocationListener(myListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// A 1000 ms span makes the listener fire repeatedly, which is why onReceiveLocation guards
		// its one-time work with isFirstLoc.
		option.setScanSpan(1000);// 设置定位时间间隔
		option.setIsNeedAddress(true);
		mLocClient.setLocOption(option);
		mLocClient.start();

		// Asks for a fix right after start instead of waiting for the first scan interval.
		mLocClient.requestLocation();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			break;
		case R.id.rightbtn:
			Intent it = new Intent();
			// String concatenation converts the doubles, e.g. 31.23 becomes "31.23"; with no
			// selection yet this sends "0.0" and a null address.
			it.putExtra("latitude", latitude+"");
			it.putExtra("longitude", longitude+"");
			it.putExtra("address", address);
			this.setResult(10, it);// it是传递的数据，10表示结果码
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			break;
		case R.id.baidu_searchimg:
			String keyword = editText.getText().toString().trim();
			// The trim makes input of only spaces count as empty, so no search is started.
			if (!"".equals(keyword)) {
				// city comes from the first fix, so it is null if a search is started before any
				// fix arrives.
				locationAddress.PoiSearchInCity(city, keyword);
			}
			break;
		case R.id.mylocation_img:
			LatLng point=new LatLng(mylat,mylong);
			moveToPoint(point);
			break;
		}

	}
	public void moveToPoint(LatLng latLng) {
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
		mBaiduMap.animateMapStatus(u);
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		mLocClient.stop();
		if (mSearch != null) {
			mSearch.destroy();
		}
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	private class MyGetGeoCodeResultListener implements OnGetGeoCoderResultListener {

		@Override
		public void onGetGeoCodeResult(GeoCodeResult result) {
			// 地理编码回调
			latitude = result.getLocation().latitude;
			longitude = result.getLocation().longitude;
			moveToPoint(result.getLocation());
		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {// 逆地理编码回调函数
			// On an empty result the title falls back to the previous address, the spinner is
			// hidden, and the selection is left as it was.
			if (result == null || result.getLocation() == null) {
				title.setText(address);
				probar.setVisibility(View.GONE);
				return;
			}
			address = result.getAddress();
			latitude = result.getLocation().latitude;
			longitude = result.getLocation().longitude;
			title.setText(address);
			probar.setVisibility(View.GONE);
		}

	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			// 构造定位数据
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			// 设置定位数据
			mBaiduMap.setMyLocationData(locData);
			// Only the first fix recentres the map and sets the selection; later fixes just move
			// the location dot and update mylat and mylong.
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());// 定位到指定的位置
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);

				address = location.getAddrStr();
				city = location.getCity();
				Log.d("info", "address = " + address);
				Log.d("info", "city = " + city);
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				Log.d("info", "latitude = " + latitude);
				Log.d("info", "longitude = " + longitude);
				// Message 1 makes the handler show the stored address as the title and hide the
				// progress bar.
				handler.sendEmptyMessage(1);
			}
			mylat = location.getLatitude();
			mylong = location.getLongitude();
			
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@SuppressLint("NewApi")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Case 1 follows the first fix; case 15 takes a List of PoiInfo in msg.obj.
			switch (msg.what) {
			case 1:
				title.setText(address);
				probar.setVisibility(View.GONE);
				break;
			case 15:
				poplist.clear();
				// Refills the same list instance the adapter was built with, so
				// notifyDataSetChanged is enough to redraw it.
				poplist.addAll((List) msg.obj);
				popadapter.notifyDataSetChanged();
				// Results show the popup under the search box with a vertical offset of 30; an
				// empty result hides it.
				if (poplist.size() > 0) {
					if (!popup.isShowing()) {
						popup.showAsDropDown(editText, 0, 30);
					}
				} else {
					if (popup.isShowing()) {
						popup.dismiss();
					}
				}
				break;
			}
		}

	};

	private class MyOnMapClickListener implements BaiduMap.OnMapClickListener {

		@Override
		public void onMapClick(LatLng point) {
			title.setText("获取位置中...");
			probar.setVisibility(View.VISIBLE);
			// The reverse geocode finishes asynchronously, so the marker appears at once while the
			// title and selection change only in onGetReverseGeoCodeResult.
			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(point));
			setMarkerToMap(point);

		}

		@Override
		public boolean onMapPoiClick(MapPoi poi) {
			// Returning false leaves taps on map POIs to the map's default handling.
			return false;
		}

	}

	private class MyTextWatch implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			// Every edit starts a search, except the setText done by a list pick.
			if (ignoreTextChange) {
				return;
			}
			// Re-reads the field instead of using s; both hold the same text after an edit.
			String keyword = editText.getText().toString().trim();
			if (!"".equals(keyword)) {
				locationAddress.PoiSearchInCity(city, keyword);
			}
		}

	}

	public void initpop() {
		View view = getLayoutInflater().inflate(R.layout.baidu_popup_view, null);
		poplistView = (ListView) view
				.findViewById(R.id.baidu_popup_view_listview);
		poplist = new ArrayList<PoiInfo>();
		popadapter = new BaiduMapPopAdapter(context, poplist);
		poplistView.setAdapter(popadapter);
		popup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(getResources().getDrawable(
				R.color.transparent));
		// Focusable plus outside-touchable with a background set lets a tap outside the list close
		// the popup.
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);

		poplistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The picked POI is taken as the selection directly, with no reverse geocode, so
				// the title shows the POI's own address.
				PoiInfo poiInfo = poplist.get(position);
				LatLng latLng = poiInfo.location;
				address = poiInfo.address;
				latitude = latLng.latitude;
				longitude = latLng.longitude;
				// The flag must be set before setText and cleared after it, because setText calls
				// afterTextChanged synchronously; without it the pick would start a new search and
				// reopen the list.
				ignoreTextChange = true;
				editText.setText(poiInfo.name);
				ignoreTextChange = false;
				title.setText(poiInfo.address);
				setMarkerToMap(latLng);
				popup.dismiss();
			}
		});
	}

	public void setMarkerToMap(LatLng latLng) {
		// 先清除图层
		mBaiduMap.clear();
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.road_congestion);
		// 在指定位置添加标注
		OverlayOptions option = new MarkerOptions().position(latLng).icon(
				bitmap).zIndex(9);
		mBaiduMap.addOverlay(option);
		moveToPoint(latLng);
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// Hands outState to SaveInstanceStateUtil, which onCreate uses again to restore state.
		super.onSaveInstanceState(outState);
		//保存地图
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

}
