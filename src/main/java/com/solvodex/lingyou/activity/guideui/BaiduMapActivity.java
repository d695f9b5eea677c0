/*
 * Lets the user pick a location on a map and returns it to the caller. Intent extra type 1 shows a
 * point given in the intent; any other value starts device location and fills the title from the
 * first fix. Map taps, search-list picks and location or geocode callbacks all write the shared
 * latitude, longitude and address fields. The confirm button sends those fields back as strings.
 * Typed keywords start a nearby POI search through LocationAddress, and the handler passes the
 * returned PoiInfo list to the AutoEditText.
 */
package com.solvodex.lingyou.activity.guideui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.adapter.BaiduMapPopAdapter;
import com.solvodex.lingyou.util.LocationAddress;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.view.AutoEditText;

import java.util.ArrayList;
import java.util.List;

public class BaiduMapActivity extends Activity implements View.OnClickListener,TextView.OnEditorActionListener,AutoEditText.MyTextWatcher,AutoEditText.OnClickCallBack {
	private MapView mMapView;
	private GeoCoder mSearch;
	private BaiduMap mBaiduMap;
	private ImageView mylocimg;
	private ImageView imgsearch;
	private AutoEditText editText;
	private TextView title;
	private TextView rightbtn;
	private LinearLayout backbtn;
	private ProgressBar probar;
	private RelativeLayout mainLayout;
	
	private LocationClient mLocClient;
	private MyLocationListenner myListener;
	private double mylat;
	private double mylong;
	//获取到的地址信息
	private double latitude;
	private double longitude;
	private String address;
	private String city;
	
	private Context context;
	private Dialog dialog;
	private LocationAddress locationAddress;
	
	private Projection projection;
	
	private ListView poplistView;
	private BaiduMapPopAdapter popadapter;
	private List<PoiInfo> poplist;
	private PopupWindow popup;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_baidu_map);
        context = this;
        // handler is a field initializer, so it already exists here and LocationAddress can be
        // given it before any search runs.
        locationAddress = new LocationAddress(context,handler);
        if(savedInstanceState!=null){
    		SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
    	}
        // The dialog is shown by the button and keyboard searches and dismissed when the handler
        // receives message 15.
        dialog = ProgressBarUtil.getProgressBar(context);
        initView();
    }
    /**
     * 初始化view
     */
    private void initView(){
    	//获取地图控件
    	mMapView = (MapView) findViewById(R.id.baidu_mapview);
        mBaiduMap = mMapView.getMap();
        //普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //调整至19级
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(19.0f);
        // Zoom is animated to level 19 before any point is set, so later moves pan at that zoom.
        mBaiduMap.animateMapStatus(mapStatusUpdate);
        
        mSearch = GeoCoder.newInstance();
        // The geocoder listener is registered before the map click listener, because every map tap
        // calls mSearch.reverseGeoCode.
        mSearch.setOnGetGeoCodeResultListener(new MyGetGeoCodeResultListener());
        mBaiduMap.setOnMapClickListener(new MyOnMapClickListener());
        
        title = (TextView) findViewById(R.id.title);
        backbtn = (LinearLayout) findViewById(R.id.backbtn);
        rightbtn = (TextView) findViewById(R.id.rightbtn);
        backbtn.setOnClickListener(this);
        rightbtn.setOnClickListener(this);
        editText = (AutoEditText) findViewById(R.id.baidu_search_edittext);
        editText.addMyTextWatcher(this);
        editText.setOnClickCallBack(this);
        editText.setOnEditorActionListener(this);
        mainLayout = (RelativeLayout) findViewById(R.id.baidu_mainlayout);
        editText.setFatherRelativeLayouyt(mainLayout);
        
        imgsearch = (ImageView) findViewById(R.id.baidu_searchimg);
        imgsearch.setOnClickListener(this);
        mylocimg = (ImageView) findViewById(R.id.mylocation_img);
        mylocimg.setOnClickListener(this);
        probar = (ProgressBar) findViewById(R.id.baidumap_progressBar1);
        // type defaults to 0 when the extra is absent; only 1 takes the preset-point path, and any
        // other value starts location.
        int type = this.getIntent().getIntExtra("type", 0);
        if(type==1){
        	String addrName = this.getIntent().getStringExtra("addrName");
        	title.setText(addrName);
        	String lon = getIntent().getStringExtra("lon");
        	String lat = getIntent().getStringExtra("lat");
        	// lat and lon are parsed with Double.parseDouble, so a missing extra throws
        	// NullPointerException and text that is not a number throws NumberFormatException.
        	// This path only draws the marker: latitude, longitude and address keep their
        	// defaults, and mylat and mylong stay 0.0 because location never starts.
        	setMarkerToMap(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)));
        }else{
            probar.setVisibility(View.VISIBLE);
            title.setText("定位位置中...");
            initLocation();
        }
        
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
			@Override
			public void onMapLoaded() {
				Log.e("mBaiduMap", "OnMapLoadedCallback");
				// projection stays null until the map reports that it has loaded.
				projection = mBaiduMap.getProjection();
			}
		});
    }
    //定位标识
    private void markLocation(LatLng map){
    	MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(map);
		mBaiduMap.animateMapStatus(u);
    }
    //初始化定位
    private void initLocation(){
    	mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(this);
        myListener = new MyLocationListenner();
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A scan span of 1000 ms makes the client deliver a fix about every second, not just once.
        // setIsNeedAddress lets the listener read getAddrStr and getCity.
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
        mLocClient.requestLocation();
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			//返回上一页
			this.finish();
			this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
			break;
		case R.id.rightbtn:
			//确认当前定位
			Intent it = new Intent();
			// Coordinates are sent as strings built by concatenation, so 39.9 becomes "39.9". The
			// caller receives result code 10.
			it.putExtra("latitude", latitude+"");
			it.putExtra("longitude", longitude+"");
			it.putExtra("address", address);
			this.setResult(10, it);
			this.finish();
			this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
			break;
		case R.id.baidu_searchimg:
			//地理位置搜索
			//获取editText当前值
			String keyword = editText.getText().toString().trim();
			// A blank or whitespace-only keyword does nothing, and the dialog is not shown.
			if(!"".equals(keyword)){
				if(!dialog.isShowing())
					dialog.show();
				// The search is centred on the last fix in mylat and mylong, which are both 0.0
				// until the first fix arrives.
				locationAddress.PoiNearbySearch(10000, new LatLng(mylat, mylong), keyword, 50);
			}
			break;
		case R.id.mylocation_img:
			//定位当前位置
			LatLng point = new LatLng(mylat, mylong);
			moveToPoint(point);
			break;
		default:
			break;
		}
	}
	/**
	 * 定位点
	 * @param point
	 */
	public void moveToPoint(LatLng point){
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(point);
		mBaiduMap.animateMapStatus(u);
	}
	@Override
	protected void onPause() {
		// MapView has to be told about pause and resume so it can follow the activity lifecycle.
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
		//退出时，销毁定位
		if(mLocClient != null)
			mLocClient.stop();
		if(mSearch!=null)
			mSearch.destroy();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
        // Setting mMapView to null makes the location listener drop any fix that arrives after
        // destruction.
        mMapView = null;
        super.onDestroy();
	}
	
	/**
	 * 初始化listpop
	 */
	public void initpop(){
		// Builds a popup list backed by poplist. Picking an item copies that POI into the
		// selection fields, marks it on the map and closes the popup.
		View view = getLayoutInflater().inflate(R.layout.baidu_popup_view, null);
		poplistView = (ListView) view.findViewById(R.id.baidu_popup_view_listview);
		poplist = new ArrayList<PoiInfo>();
		popadapter = new BaiduMapPopAdapter(context, poplist);
		poplistView.setAdapter(popadapter);
		
		// A background drawable is set so that, with outside touch enabled, a tap outside the
		// popup dismisses it.
		popup = new PopupWindow(view, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		poplistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				//点击项时
				PoiInfo poi = poplist.get(position);
				LatLng point = poi.location;
				address = poi.address;
				latitude = point.latitude;
				longitude = point.longitude;
				editText.setText(poi.name);
				title.setText(poi.address);
				//移动到该点
				setMarkerToMap(point);
				popup.dismiss();
			}
		});
	}
	//在地图中添加Marker
	public void setMarkerToMap(LatLng point){
		 //先清除图层
        mBaiduMap.clear();
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.road_congestion);
        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).zIndex(9);
        mBaiduMap.addOverlay(option);
        moveToPoint(point);
	}
	/**********************************定位监听器*****************************************/
	boolean isFirstLoc = true;// 是否首次定位
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置和进行定位
            if (location == null || mMapView == null)
                return;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory
                        .newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
                address = location.getAddrStr();
                city = location.getCity();
                Log.d("info", "address = "+address);
                Log.d("info", "city = "+city);
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                Log.d("info", "latitude = "+latitude);
                Log.d("info", "longitude = "+longitude);
                // The title is set through message 1 on the handler rather than directly in this
                // callback.
                handler.sendEmptyMessage(1);
            }
            // Updated on every fix. These values are the centre for keyword searches and the
            // target of the my-location button.
            mylat = location.getLatitude();
            mylong = location.getLongitude();
        }

		public void onReceivePoi(BDLocation poiLocation) {
		}
    }
    /************************************定位获取地址回调**************************************/
    private class MyGetGeoCodeResultListener implements OnGetGeoCoderResultListener {
		@Override
		public void onGetGeoCodeResult(GeoCodeResult result) {
			//获取地理编码结果
			latitude = result.getLocation().latitude;
			longitude = result.getLocation().longitude;
			moveToPoint(result.getLocation());
		}
		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			//获取反向编码结果
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR
					|| result.getLocation() == null) {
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
    /************************************地图监听器**************************************/
    private class MyOnMapClickListener implements BaiduMap.OnMapClickListener{

		@Override
		public void onMapClick(LatLng latLng) {
			//点击地图监听
			//点击时开启编码解码功能
			title.setText("获取位置中...");
			probar.setVisibility(View.VISIBLE);
			mSearch.reverseGeoCode(new ReverseGeoCodeOption()
    		.location(latLng));
			//在该点设置图标
			setMarkerToMap(latLng);
			editText.removeTheShowView();
		}

		@Override
		public boolean onMapPoiClick(MapPoi mapPoi) {
			
			// Returning false leaves POI clicks to the map's default handling.
			return false;
		}
    }
    /**
     * The Handler is created as the activity is built, so it is bound to that thread's Looper and
     * handleMessage runs there, where it can touch views.
     */
    Handler handler = new Handler(){
    	@SuppressLint("NewApi")
		@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
			case 1:
				//定位成功后
				title.setText(address);
				probar.setVisibility(View.GONE);
				break;
			case 15:
				//获取PoiInfo信息
				if(dialog.isShowing())
					dialog.dismiss();
				// Unchecked cast: the sender of message 15 has to put a List<PoiInfo> in obj.
				List<PoiInfo> list = (List<PoiInfo>) msg.obj;
                editText.setMemoryData(list);
				break;
			default:
				break;
			}
    	}
    };

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Helper state is saved here and restored in onCreate when savedInstanceState is not null.
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
	//监听键盘上的确认键
	@Override
	public boolean onEditorAction(TextView editView, int actionId, KeyEvent event) {
		//执行地理位置搜索
		String keyword = editText.getText().toString().trim();
		if(!"".equals(keyword)){
			//执行查询地址
			if(!dialog.isShowing())
				dialog.show();
			locationAddress.PoiNearbySearch(10000, new LatLng(mylat, mylong), keyword, 50);
		}
		// Returning false leaves the editor action to the default handling after the search
		// starts.
		return false;
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Each text change with non-blank text starts a new nearby search with the same radius and
		// count, but no dialog is shown.
		String keyword = s.toString().trim();
		//执行
		if(!"".equals(keyword)){
			//执行查询地址
			locationAddress.PoiNearbySearch(10000, new LatLng(mylat, mylong), keyword, 50);
		}
	}
	@Override
	public void afterTextChanged(Editable s) {
	}
	
	@Override
	public void clickCallBack(LatLng latLng,String address) {
		//列表点击后设置值
		setMarkerToMap(latLng);
		title.setText(address);
		this.address = address;
		latitude = latLng.latitude;
		longitude = latLng.longitude;
	}
	/**
	 * Searches inside city on afterTextChanged. city only has a value once the first location fix
	 * has set it.
	 */
	private class MyTextWatch implements AutoEditText.MyTextWatcher{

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
			String keyword = s.toString().trim();
			//执行
			if(!"".equals(keyword)){
				//执行查询地址
				locationAddress.PoiSearchInCity(city, keyword);
			}
		}
	}
}
