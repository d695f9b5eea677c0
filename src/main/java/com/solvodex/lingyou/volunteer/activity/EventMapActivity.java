/*
 * Shows events on a Baidu map as custom icon markers and lets the user open a bottom dialog for a
 * tapped marker. The flow starts in getInitData, which sets up the map and location, then requests
 * the event list. processData stores the events and runs a marker diff, and that diff runs again
 * after each finished map move. The diff keeps only events inside the visible bounds, drops those
 * whose icons would overlap on screen, then removes markers that left the visible set and adds
 * markers that joined it. Marker icons are rendered from an inflated layout and cached both in
 * memory and as PNG files in the cache directory.
 */
package com.solvodex.lingyou.volunteer.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hyphenate.util.DensityUtil;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.EventBean;
import com.solvodex.lingyou.bean.EventModel;
import com.solvodex.lingyou.bean.VolunteerActivityDetailItem;
import com.solvodex.lingyou.bean.VolunteerActivityDetailResult;
import com.solvodex.lingyou.configuration.Parameters;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.network.CustomNetWorkService;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.DataEngine2;
import com.solvodex.lingyou.network.RxNetWorkService;
import com.solvodex.lingyou.util.AdapterUtil;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.view.circle.CircularImageView;
import com.solvodex.lingyou.wxapi.WXEntryActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registers itself with the map for three callbacks: finished status changes refresh the visible
 * markers, map load releases a deferred refresh, and marker taps open the detail dialog.
 */
public class EventMapActivity extends BaseActivity implements BaiduMap.OnMapStatusChangeListener,BaiduMap.OnMapLoadedCallback,BaiduMap.OnMarkerClickListener{

    @BindView(R.id.bmapView)
    MapView mMapView;
    @BindView(R.id.iv_event_map_back)
    ImageView mMapBack;
    @BindView(R.id.iv_event_map_menu)
    ImageView mMapMenu;
    @BindView(R.id.iv_event_map_location)
    ImageView mMapLocation;

    private BaiduMap mBaiduMap;
    /**
     * Master list of every event received; processData appends to it and overwrites coordinates in
     * place, and each marker refresh reads the whole list.
     */
    private ArrayList<EventBean> mEventBeanData = new ArrayList<>();

    /**
     * Live markers keyed by program ID. Icon swaps, Glide callbacks and hiding all look markers up
     * here, so an entry must be removed whenever its marker is removed from the map.
     */
    Map<Integer,Marker> mMarkerData = new HashMap<>();
    /**
     * Events whose markers were shown by the last refresh; the next refresh diffs against this
     * list to decide what to remove and what to add.
     */
    ArrayList<EventBean> mPreShowEventOverlays = new ArrayList();
    /**
     * Set once by onMapLoaded; until then projection and bounds are not used, and a refresh only
     * raises needAddMarkerOverlayAgain.
     */
    private boolean mapLoaded;
    private boolean needAddMarkerOverlayAgain;
    /**
     * Both caches below use this as their limit, and LruCache's default sizeOf counts one per
     * entry, so the value caps the number of descriptors, not bytes.
     */
    int maxSize = (int) (Runtime.getRuntime().freeMemory() / 8);

    /**
     * Descriptors for the normal and the clicked icon style are cached separately under the same
     * program ID, matching the "_N" and "_C" file suffixes on disk.
     */
    private LruCache<Integer,BitmapDescriptor> mNormalLruCache = new LruCache<>(maxSize);
    private LruCache<Integer,BitmapDescriptor> mClickedLruCache = new LruCache<>(maxSize);
    /**
     * The event whose marker was last tapped; the dialog text, the detail request and the
     * restore-on-dismiss all read it, and dismissing the dialog clears it.
     */
    private EventBean mClickEventBean;
    private AlertDialog mEventDialog;
    private PopupWindow mPopupWindow;
    private ImageView mEventIcon;
    private TextView mEventIntro;
    private TextView mEventName;
    private TextView mEventAddress;
    private RelativeLayout mEventState;
    /**
     * Measured height of the dialog content, taken once when the dialog is built and reused to
     * slide the location button above it.
     */
    private int mEventLayoutContainerHeight;
    /**
     * Guards against a second status request while one is in flight; both onCompleted and onError
     * reset it.
     */
    private boolean isChecking;
    private LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    private BitmapDescriptor mCurrentMarker;
    /**
     * Fetched lazily on the first collision test and then reused.
     */
    private Projection mProjection;
    /**
     * Icon footprint in pixels used by the collision test: 48dp by 58dp converted for the current
     * screen density in getInitData.
     */
    private int mOverlayWidth;
    private int mOverlayHeight;
    private Dialog progressDialog;
    private Subscription mCheckSubscription;

    @Override
    public int getContextViewId() {
        return R.layout.activity_event_map;
    }

    @Override
    public void getInitView() {
    }

    /**
     * The overlay sizes are set first because the collision test depends on them. The map is
     * initialised before the request so that markers can be placed, or their placement deferred,
     * when the response arrives.
     */
    @Override
    public void getInitData() {
        mOverlayWidth = DensityUtil.dip2px(this, 48);
        mOverlayHeight = DensityUtil.dip2px(this, 58);
        initialMap();
        getEventData();
    }

    /**
     * Requests the first page of ten events and hands any non-null body to processData. The
     * progress dialog is created once and reused across calls.
     */
    private void getEventData() {
        if(progressDialog == null){
            progressDialog = ProgressBarUtil.showDialog(this,R.string.progressMessage);
        }
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("cmd","GET_PROGRAMS_LIST");
        params.put("pageNo",1);
        params.put("pageSize",10);
        CustomNetWorkService apiService = DataEngine.getServiceApiByClass(CustomNetWorkService.class);
        Call<EventModel> playItemsCall = apiService.getEventList(params);
        playItemsCall.enqueue(new Callback<EventModel>() {
            @Override
            public void onResponse(Call<EventModel> call, Response<EventModel> response) {
                // hide() rather than dismiss() keeps the dialog instance for checkActivityStatus
                // to show again; onDestroy dismisses it.
                if(progressDialog != null){
                    progressDialog.hide();
                }
                EventModel eventModel = response.body();
                if(eventModel != null){
                    processData(eventModel);
                }
            }

            @Override
            public void onFailure(Call<EventModel> call, Throwable t) {
                if(progressDialog != null){
                    progressDialog.hide();
                }
            }
        });
    }

    /**
     * Appends the new events to the master list, then places the markers. Every pass over the list
     * rewrites coordinates by position, so whatever event sits at index 0 through 9 gets the
     * matching fixed pair. Later indices keep the coordinates they came with.
     */
    private void processData(EventModel eventModel) {
        mEventBeanData.addAll(eventModel.getResult());
        for (int i = 0; i <mEventBeanData.size() ; i++) {
            EventBean eventBean = mEventBeanData.get(i);
            // Indices above 9 fall to default and are left unchanged. getEventInScreen skips them
            // if their latitude or longitude is empty.
            switch (i){
                case 0:
                    eventBean.setLat("22.55115");
                    eventBean.setLng("113.942989");
                    break;
                case 1:
                    eventBean.setLat("22.549022");
                    eventBean.setLng("113.943375");
                    break;
                case 2:
                    eventBean.setLat("22.549957");
                    eventBean.setLng("113.945495");
                    break;
                case 3:
                    eventBean.setLat("22.547282");
                    eventBean.setLng("113.945873");
                    break;
                case 4:
                    eventBean.setLat("22.55077");
                    eventBean.setLng("113.949196");
                    break;
                case 5:
                    eventBean.setLat("22.547182");
                    eventBean.setLng("113.936818");
                    break;
                case 6:
                    eventBean.setLat("22.543978");
                    eventBean.setLng("113.936117");
                    break;
                case 7:
                    eventBean.setLat("22.550703");
                    eventBean.setLng("113.927475");
                    break;
                case 8:
                    eventBean.setLat("22.535566");
                    eventBean.setLng("113.944076");
                    break;
                case 9:
                    eventBean.setLat("22.539138");
                    eventBean.setLng("113.954568");
                    break;
                default:
                    break;
            }
        }
        addMarkerOverlayOfEvent(mEventBeanData);
    }

    /**
     * Runs the marker diff, or postpones it until onMapLoaded if the map is not ready. For
     * example, if the previous visible set was {A,B} and the new one is {B,C}, A's marker is
     * removed, C's marker is built, and B is left alone. An empty or null list changes nothing,
     * including markers already on the map.
     */
    private void addMarkerOverlayOfEvent(ArrayList<EventBean> eventBeanData) {
        if(eventBeanData != null && eventBeanData.size() > 0){
            if (!mapLoaded) {
                needAddMarkerOverlayAgain = true;
            } else {
                ArrayList<EventBean> eventInScreen = getEventInScreen(eventBeanData);
                ArrayList<EventBean> needShowEventOverlays = getNeedShowEventOverlays(eventInScreen);
                // Removal runs before addition. The previous list is replaced only after both
                // steps, so the next diff compares against what is now on screen.
                hidePreShowEventOverlay(getNeedHideEventOverlay(needShowEventOverlays, mPreShowEventOverlays), mMarkerData);
                showOverlays(getNeedShowEventOverlay(needShowEventOverlays, mPreShowEventOverlays));
                mPreShowEventOverlays = needShowEventOverlays;
            }
        }
    }

    /**
     * Reuses an existing marker by making it visible. Otherwise it starts the asynchronous icon
     * build, which adds the marker to the map only when Glide calls back.
     */
    public void showOverlays(ArrayList<EventBean> eventBeanData) {
        if(eventBeanData != null && eventBeanData.size() > 0){
            for (int i = 0; i <eventBeanData.size() ; i++) {
                EventBean eventBean = eventBeanData.get(i);
                Marker marker = mMarkerData.get(eventBean.getProgramID());
                if(marker == null){
                    initScenicOverlay(eventBean,false);
                }else {
                    marker.setVisible(true);
                }
            }
        }
    }
    /**
     * Second-level icon lookup after the memory caches. It decodes the PNG that
     * writeBitmapLocalCache saved under "<programID>_C" or "<programID>_N" and puts the descriptor
     * back into the matching LRU cache. It returns null when the file is missing or cannot be
     * decoded.
     */
    private BitmapDescriptor getCacheFile(int programID,boolean isClicked) {
        File cacheDir = getCacheDir();
        File bitmapFile;
        if(isClicked){
            bitmapFile = new File(cacheDir,programID+"_C");
        }else {
            bitmapFile = new File(cacheDir,programID+"_N");
        }
        // BitmapFactory.decodeFile returns null rather than throwing when the file does not exist,
        // so a first-time lookup falls through to the null return.
        Bitmap bitmap = BitmapFactory.decodeFile(bitmapFile.getAbsolutePath());
        BitmapDescriptor descriptor = null;
        if(bitmap != null){
            descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
            if(isClicked){
                mClickedLruCache.put(programID, descriptor);
            }else {
                mNormalLruCache.put(programID, descriptor);
            }
        }

        return descriptor;
    }

    /**
     * Builds a marker icon asynchronously. It inflates the overlay layout, picks the selected or
     * normal background, and lets Glide load the program logo into the round image. When Glide
     * reports success or failure, the whole layout is rendered to a bitmap, cached in memory and
     * on disk, and applied. The icon goes onto the existing marker, or onto a new marker if none
     * is registered yet. The returned view is only the unattached template.
     */
    private View initScenicOverlay(final EventBean eventBean, final boolean isClick) {
        final View eventOverlayView = View.inflate(this, R.layout.layout_event_map_overlay, null);
        RelativeLayout mEventOverlayView = (RelativeLayout) eventOverlayView.findViewById(R.id.rl_event_overlay);
        final CircularImageView mEventOverlayIcon = (CircularImageView) eventOverlayView.findViewById(R.id.civ_event_overlay_icon);
        if(isClick){
            mEventOverlayView.setBackgroundResource(R.mipmap.event_map_overlay_selector_bg);
        }else {
            mEventOverlayView.setBackgroundResource(R.mipmap.event_map_overlay_normal_bg);
        }
        // Both listeners return false, so Glide still handles the target as it normally would. The
        // marker icon, though, is taken from the rendered layout snapshot, not from the ImageView
        // shown on screen.
        Glide.with(getApplicationContext())
                .load(AdapterUtil.getHttpUrl(eventBean.getProgramLogo()))
                .asBitmap()
                .centerCrop()
                .error(R.mipmap.event_map_normal_icon)
                .placeholder(R.mipmap.event_map_normal_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        // On load failure the layout is rendered as it stands, so the marker still
                        // appears with the chosen background; the resulting icon is also written
                        // to disk under the same name as a successful one.
                        Bitmap bitmap = getBitmapFromView(eventOverlayView);
                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                        if(isClick){
                            mClickedLruCache.put(eventBean.getProgramID(), bitmapDescriptor);
                            writeBitmapLocalCache(bitmap,eventBean.getProgramID()+"_C");
                        }else {
                            mNormalLruCache.put(eventBean.getProgramID(), bitmapDescriptor);
                            writeBitmapLocalCache(bitmap,eventBean.getProgramID()+"_N");
                        }
                        // The marker may have appeared or disappeared while the image loaded, so
                        // the map is checked at callback time rather than when the request
                        // started.
                        Marker marker = mMarkerData.get(eventBean.getProgramID());
                        if(marker != null){
                            marker.setIcon(bitmapDescriptor);
                        }else {
                            showOverlay(eventBean,bitmapDescriptor);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The logo has to be placed into the view before snapshotting, because
                        // getBitmapFromView captures whatever the layout currently holds.
                        mEventOverlayIcon.setImageBitmap(resource);
                        Bitmap bitmap = getBitmapFromView(eventOverlayView);
                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                        if(isClick){
                            mClickedLruCache.put(eventBean.getProgramID(), bitmapDescriptor);
                            writeBitmapLocalCache(bitmap,eventBean.getProgramID()+"_C");
                        }else {
                            mNormalLruCache.put(eventBean.getProgramID(), bitmapDescriptor);
                            writeBitmapLocalCache(bitmap,eventBean.getProgramID()+"_N");
                        }
                        Marker marker = mMarkerData.get(eventBean.getProgramID());
                        if(marker != null){
                            marker.setIcon(bitmapDescriptor);
                        }else {
                            showOverlay(eventBean,bitmapDescriptor);
                        }
                        return false;
                    }
                })
                .into(mEventOverlayIcon);
        return eventOverlayView;
    }

    /**
     * Writes the bitmap as PNG into the app cache directory under the given name, replacing any
     * earlier file. The quality argument has no effect for lossless PNG. Failures are only
     * printed, so getCacheFile will simply miss later.
     */
    private void writeBitmapLocalCache(Bitmap bitmap,String url) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        File file = new File(getCacheDir(),url);
        OutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            // A failed compress leaves a partial or empty file, which getCacheFile then decodes to
            // null and treats as missing.
            bitmap.compress(format, 100, stream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if(stream != null){
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Renders a detached view into a bitmap. The view is never attached to a window, so it must be
     * measured and laid out by hand first; otherwise its size stays 0 and the drawing cache yields
     * nothing.
     */
    private Bitmap getBitmapFromView(View view) {
        view.setDrawingCacheEnabled(true);
        // UNSPECIFIED with size 0 lets the view take its natural wrap-content size from the layout
        // resource.
        view.measure(
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    private BitmapDescriptor getBitmapDescriptorFromView(View view){
        return BitmapDescriptorFactory.fromView(view);
    }

    /**
     * Adds the marker at the event's parsed coordinates and registers it under the program ID.
     * parseDouble throws on non-numeric text, so callers rely on the coordinates set in
     * processData or filtered in getEventInScreen.
     */
    private void showOverlay(EventBean eventBean,BitmapDescriptor eventOverlayIcon) {
        double lat = Double.parseDouble(eventBean.getLat());
        double lng = Double.parseDouble(eventBean.getLng());
        Bundle bundle = new Bundle();
        // The event travels with the marker in its extra-info bundle; onMarkerClick reads it back
        // under the same "eventBean" key.
        bundle.putSerializable("eventBean", eventBean);
        OverlayOptions option = new MarkerOptions();
        LatLng scenicPos = new LatLng(lat, lng);
        ((MarkerOptions) option).draggable(true)
                .icon(eventOverlayIcon)
                .position(scenicPos)
                .perspective(true);
        Marker marker = (Marker) mBaiduMap.addOverlay(option);
        marker.setExtraInfo(bundle);
        marker.setTitle(eventBean.getProgramName());
        // Registering here is what lets the Glide callbacks, icon swaps and
        // hidePreShowEventOverlay find this marker later.
        mMarkerData.put(eventBean.getProgramID(), marker);
    }
    /**
     * Sets up the map: location layer and client, zoom limits, the starting camera and the
     * listeners. The listeners are registered last, after the initial setMapStatus call.
     */
    private void initialMap() {
        mBaiduMap = mMapView.getMap();
        mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.mipmap.location);
        getLocation();
        mBaiduMap
                .setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker));
        // The initial zoom of 14 lies inside this 12 to 16 range, so the first status is not
        // clamped.
        mBaiduMap.setMaxAndMinZoomLevel(16, 12);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(14.0f);
        // Both stored coordinates must be non-empty to centre on them; otherwise the fixed
        // fallback point is used.
        if(!TextUtils.isEmpty(Parameters.LATITUDE) &&!TextUtils.isEmpty(Parameters.LONGITUDE)){
            builder.target(new LatLng(Double.parseDouble(Parameters.LATITUDE), Double.parseDouble(Parameters.LONGITUDE)));
        }else {
            builder.target(new LatLng(22.554960 ,114.109012));
        }
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        mBaiduMap.setMapStatus(mapStatusUpdate);
        // Registration passes this activity for status, load and marker callbacks, so the
        // overridden methods below are the entry points for map events.
        initBaidMapListener();
    }

    /**
     * Starts periodic location updates. The listener stops the client on its first callback, so in
     * practice each start produces one fix, which recentres the map.
     */
    private void getLocation() {
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests an update every 1000 ms; only the first result of each start is used because
        // onReceiveLocation calls stopLocation.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }
    /**
     * Called from the listener after every fix; the client object stays registered so
     * restartLocation can start it again.
     */
    private void stopLocation(){
        ToolLog.e(TAG,"stopLocation");
        if(mLocClient != null){
            mLocClient.stop();
        }
    }
    /**
     * Triggered by the location button; the next fix recentres the map on the user.
     */
    private void restartLocation(){
        ToolLog.e(TAG,"restartLocation");
        if(mLocClient != null){
            mLocClient.start();
        }
    }

    private void initBaidMapListener() {
        mBaiduMap.setOnMapStatusChangeListener(this);
        mBaiduMap.setOnMapLoadedCallback(this);
        mBaiduMap.setOnMarkerClickListener(this);
    }

    /**
     * Releases everything this activity started: location updates and listener, the progress
     * dialog, any pending status request, the location marker bitmap, and finally the MapView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mLocClient != null){
            mLocClient.stop();
            mLocClient.unRegisterLocationListener(myListener);
        }
        if(progressDialog != null){
            progressDialog.dismiss();
        }
        if(mCheckSubscription != null){
            mCheckSubscription.unsubscribe();
        }
        // The location marker descriptor was created in initialMap, so this runs only if
        // initialisation got that far.
        mCurrentMarker.recycle();
        mMapView.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()
        mMapView.onPause();
    }

    /**
     * Both the back and the menu buttons close the screen; the location button requests a fresh
     * fix.
     */
    @OnClick({R.id.iv_event_map_back, R.id.iv_event_map_menu, R.id.iv_event_map_location})
    public void HandClick(View view) {
        switch (view.getId()) {
            case R.id.iv_event_map_back:
                finish();
                break;
            case R.id.iv_event_map_menu:
                finish();
                break;
            case R.id.iv_event_map_location:
                restartLocation();
                break;
            default:
                break;
        }
    }
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    /**
     * Every finished pan, zoom or animated move, including moves to a tapped marker and to a
     * location fix, recomputes which markers fit on screen without overlapping.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        addMarkerOverlayOfEvent(mEventBeanData);
    }

    @Override
    public void onMapLoaded() {
        mapLoaded = true;
        if(needAddMarkerOverlayAgain){
            addMarkerOverlayOfEvent(mEventBeanData);
            needAddMarkerOverlayAgain = false;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle bundle = marker.getExtraInfo();
        if (bundle != null) {
            EventBean eventBean = (EventBean) bundle.getSerializable("eventBean");
            mClickEventBean = eventBean;
            moveToClickEventBean(mClickEventBean);
            changeOverlayNormalToClicked(mClickEventBean,marker);
            showPopupWindow();
        }
        return false;
    }

    /**
     * Changes only the target and keeps the current zoom; the 500 ms animation ends in
     * onMapStatusChangeFinish.
     */
    private void moveToClickEventBean(EventBean eventBean) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(Double.parseDouble(eventBean.getLat()), Double.parseDouble(eventBean.getLng())));
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        mBaiduMap.animateMapStatus(mapStatusUpdate, 500);
    }

    /**
     * Looks up the selected-style icon in three steps: memory cache, disk file, then a fresh
     * asynchronous build. The Glide callback later puts the built icon on the marker through
     * mMarkerData.
     */
    private void changeOverlayNormalToClicked(EventBean eventBean,Marker marker) {
        if(eventBean != null){
            BitmapDescriptor bitmapDescriptor = mClickedLruCache.get(eventBean.getProgramID());
            if(bitmapDescriptor != null){
                marker.setIcon(bitmapDescriptor);
            }else {
                bitmapDescriptor = getCacheFile(eventBean.getProgramID(),true);
                if(bitmapDescriptor != null){
                    marker.setIcon(bitmapDescriptor);
                }else {
                    initScenicOverlay(eventBean,true);
                }
            }
        }
    }

    /**
     * Builds the bottom dialog on the first tap and reuses it afterwards, then fills it with the
     * current mClickEventBean. On first use the dialog must be shown before its window content is
     * replaced and its views looked up, because the window is set up by show().
     */
    private void showPopupWindow() {
        if(mEventDialog == null){
            mEventDialog = new AlertDialog.Builder(mActivity, R.style.main_dialog).create();
            mEventDialog.setCanceledOnTouchOutside(true);
            // Showing the dialog before setContentView makes sure the custom layout replaces the
            // default content instead of being overwritten by it.
            mEventDialog.show();
            Window window = mEventDialog.getWindow();
            window.setWindowAnimations(R.style.window_anim_style2);
            window.setContentView(R.layout.popup_event_map);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams param = window.getAttributes();
            param.width = MyApplication.screenWidth;
            mEventDialog.getWindow().setAttributes(param);
            RelativeLayout mEventLayoutContainer = (RelativeLayout) window.findViewById(R.id.rl_popup_event_map_container);
            mEventIcon = (ImageView) window.findViewById(R.id.iv_popup_event_map_icon);
            mEventName = (TextView) window.findViewById(R.id.tv_popup_event_map_name);
            mEventIntro = (TextView) window.findViewById(R.id.tv_popup_event_map_intro);
            mEventAddress = (TextView) window.findViewById(R.id.tv_popup_event_map_address);
            mEventState = (RelativeLayout) window.findViewById(R.id.rl_popup_event_map_state);
            // Measured once here; the value does not change for later events even if their text
            // would change the layout height.
            mEventLayoutContainerHeight = getViewHeight(mEventLayoutContainer);
            mEventLayoutContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(TextUtils.isEmpty(MyApplication.userId)){
                        Intent intent = new Intent(mActivity, WXEntryActivity.class);
                        startActivity(intent);
                    }else {
                        // A user without an ID is sent to WXEntryActivity instead. Repeated taps
                        // while a request runs are ignored until isChecking is reset.
                        if(!isChecking){
                            isChecking = true;
                            checkActivityStatus(mClickEventBean);
                        }
                    }
                }
            });
            mEventDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Dismissal, whether by outside touch or back, restores the normal icon,
                    // clears the selection and returns the location button to its resting offset.
                    changeOverlayClickToNormal(mClickEventBean);
                    mClickEventBean = null;
                    locationAnimation(0);
                }
            });
        }else{
            mEventDialog.show();
        }
        // Lifts the location button above the dialog. For example, with a 300 px container and
        // 35dp equal to 70 px, the translation is 70 - 300 = -230, which moves it 230 px up.
        locationAnimation(DensityUtil.dip2px(this,35)-mEventLayoutContainerHeight);
        mEventName.setText(mClickEventBean.getProgramName());
        mEventAddress.setText(mClickEventBean.getProgramAddress());
        ToolImage.glideDisplayLogoImage2(this,mClickEventBean.getProgramLogo(),
                mEventIcon, R.mipmap.volunteer_card_icon,R.mipmap.volunteer_card_icon);
        setProgromState(mEventState, mClickEventBean);
    }

    /**
     * Maps programState to a tag background: 0 grey, 1 red, 2 purple, and any other value also
     * red.
     */
    private void setProgromState(View view, EventBean eventBean) {
        switch (eventBean.getProgramState()){
            case 0:
                view.setBackgroundResource(R.mipmap.tag_grey);
                break;
            case 1:
                view.setBackgroundResource(R.mipmap.tag_red);
                break;
            case 2:
                view.setBackgroundResource(R.mipmap.tag_purple);
                break;
            default:
                view.setBackgroundResource(R.mipmap.tag_red);
                break;
        }
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs of size 0, so the result is the view's natural height
     * before it is attached.
     */
    private int getViewHeight(View view){
        view.measure(0, 0);
        return view.getMeasuredHeight();
    }

    /**
     * Restores the normal-style icon using the same three-step lookup as the clicked case. If the
     * marker was removed meanwhile because it scrolled off or collided, nothing happens.
     */
    private void changeOverlayClickToNormal(EventBean eventBean) {
        if(eventBean != null){
            Marker marker = mMarkerData.get(eventBean.getProgramID());
            if(marker == null){
                return;
            }
            BitmapDescriptor bitmapDescriptor = mNormalLruCache.get(eventBean.getProgramID());
            if(bitmapDescriptor != null){
                marker.setIcon(bitmapDescriptor);
            }else {
                bitmapDescriptor = getCacheFile(eventBean.getProgramID(),false);
                if(bitmapDescriptor != null){
                    marker.setIcon(bitmapDescriptor);
                }else {
                    initScenicOverlay(eventBean,false);
                }
            }
        }
    }

    /**
     * Returns the events whose coordinates lie inside the current map bounds and marks each one as
     * shown. Events with empty coordinates are skipped. If the map has no status yet, the loop
     * stops and returns what it has. Events outside the bounds keep whatever show flag they had.
     */
    public ArrayList<EventBean> getEventInScreen(ArrayList<EventBean> eventBeanData) {
        ArrayList<EventBean> eventBeanInScreen = new ArrayList<>();
        if(eventBeanData != null && eventBeanData.size() > 0){
            for (int i = 0; i <eventBeanData.size() ; i++) {
                EventBean eventBean = eventBeanData.get(i);
                if(TextUtils.isEmpty(eventBean.getLat()) || TextUtils.isEmpty(eventBean.getLng())){
                    continue;
                }
                LatLng latlng = new LatLng(Double.parseDouble(eventBean.getLat()), Double.parseDouble(eventBean.getLng()));
                // The map status is read once per event, so each event is tested against the
                // bounds current at that moment.
                MapStatus mapStatus = mBaiduMap.getMapStatus();
                if(mapStatus != null){
                    LatLngBounds bound = mapStatus.bound;
                    List<LatLng> points = new ArrayList<>();
                    points.add(bound.northeast);
                    points.add(bound.southwest);
                    //在区域内
                    boolean polygonContainsPoint = SpatialRelationUtil.isPolygonContainsPoint(points, latlng);
                    // Only the rectangular bounds check decides membership; the result of the
                    // polygon test above is not used.
                    if(bound.contains(latlng)) {
                        eventBean.setShow(true);
                        eventBeanInScreen.add(eventBean);
                    }
                }else {
                    // Stops the whole scan, not just this event, leaving later events out of the
                    // result.
                    break;
                }
            }
        }
        return eventBeanInScreen;
    }

    /**
     * Greedy overlap removal that also changes the beans' show flags. Events are taken in list
     * order; each event still flagged as shown is kept and hides every later shown event it
     * collides with. For example, if A collides with B and B with C but A not with C, then A is
     * kept, B is hidden, and C stays and is kept, because hidden B never checks it.
     */
    public ArrayList<EventBean> getNeedShowEventOverlays(ArrayList<EventBean> eventBeanData) {
        ArrayList<EventBean> needShowEventOverlays = new ArrayList<>();
        if(eventBeanData != null && eventBeanData.size() > 0){
            for (int x = 0; x <eventBeanData.size() ; x++) {
                // The last element has no later events to compare, so it is only added if still
                // shown.
                if (x == eventBeanData.size() -1){
                    if(eventBeanData.get(x).isShow()){
                        needShowEventOverlays.add(eventBeanData.get(x));
                    }
                }else {
                    if(eventBeanData.get(x).isShow()){
                        needShowEventOverlays.add(eventBeanData.get(x));
                        // Only events after x are checked; an event earlier in the list is never
                        // hidden by one that follows it.
                        for (int y = x+1; y <eventBeanData.size() ; y++) {
                            if(eventBeanData.get(y).isShow()){
                                boolean isCollision = judgeEventIsCollision(eventBeanData.get(x), eventBeanData.get(y));
                                if(isCollision){
                                    eventBeanData.get(y).setShow(false);
                                }
                            }
                        }
                    }
                }
            }
        }
        return needShowEventOverlays;
    }

    /**
     * Tests whether two event icons would overlap on screen. Events with any empty coordinate
     * count as colliding, so getNeedShowEventOverlays hides the later one.
     */
    public boolean judgeEventIsCollision(EventBean eventBean1,EventBean eventBean2) {
        boolean isCollision;
        String lat1 = eventBean1.getLat();
        String lng1 = eventBean1.getLng();
        String lat2 = eventBean2.getLat();
        String lng2 = eventBean2.getLng();

        // Handling empty coordinates first also avoids parseDouble on empty strings.
        if(TextUtils.isEmpty(lat1) ||TextUtils.isEmpty(lng1) ||TextUtils.isEmpty(lat2) ||TextUtils.isEmpty(lng2)){
            isCollision = true;
        }else {
            LatLng latLng1 = new LatLng(Double.parseDouble(lat1), Double.parseDouble(lng1));
            LatLng latLng2 = new LatLng(Double.parseDouble(lat2), Double.parseDouble(lng2));
            if(mProjection == null){
                mProjection = mBaiduMap.getProjection();
            }
            // Screen positions come from the current projection, so the result depends on the zoom
            // and position at the time of the call.
            Point point1 = mProjection.toScreenLocation(latLng1);
            Point point2 = mProjection.toScreenLocation(latLng2);
            // Each icon is treated as a mOverlayWidth by mOverlayHeight box centred on its point.
            // With w=96 and h=116, points (100,100) and (300,100) give left1=52 and left2=252, so
            // 148>=252 fails and there is no collision. With (100,100) and (120,110), all four
            // terms hold and the icons collide.
            int left1 = point1.x-mOverlayWidth/2;
            int top1 = point1.y-mOverlayHeight/2;
            int left2 = point2.x-mOverlayWidth/2;
            int top2 = point2.y-mOverlayHeight/2;
            // overlays collide when their screen rectangles overlap
            isCollision = (left1 >= left2 || left1 + mOverlayWidth >= left2) && (left1 <= left2 || left1 <= left2 + mOverlayWidth) && (top1 >= top2 || top1 + mOverlayHeight >= top2) && (top1 <= top2 || top1 <= top2 + mOverlayHeight);
        }
        return isCollision;
    }

    /**
     * Removes each listed event's marker from the map and its entry from the marker map; entries
     * without a marker are still removed from the map. The parameter shadows the field but is the
     * same object when called from addMarkerOverlayOfEvent.
     */
    public void hidePreShowEventOverlay(ArrayList<EventBean> eventBeanData,Map<Integer,Marker> mMarkerData) {
        if(eventBeanData != null && eventBeanData.size() > 0) {
            for (int i = 0; i < eventBeanData.size(); i++) {
                EventBean eventBean = eventBeanData.get(i);
                Marker marker = mMarkerData.get(eventBean.getProgramID());
                if(marker != null){
                    marker.remove();
                }
                // Dropping the entry means a later showOverlays builds a fresh marker, not a
                // visible one, for this event.
                mMarkerData.remove(eventBean.getProgramID());
            }
        }
    }

    /**
     * Returns the events in the second list (previously shown) that are not in the first (now
     * shown). Matching goes through EventBean.equals via removeAll, and the previous list's order
     * is kept.
     */
    public ArrayList<EventBean> getNeedHideEventOverlay(ArrayList<EventBean> eventBean1,ArrayList<EventBean> eventBean2) {
        ArrayList<EventBean> eventBean = new ArrayList<>();
        eventBean.addAll(eventBean2);
        eventBean.removeAll(eventBean1);
        return eventBean;
    }

    /**
     * Returns the events in the first list (now shown) that were not in the second (previously
     * shown), using the same equals-based removeAll.
     */
    public ArrayList<EventBean> getNeedShowEventOverlay(ArrayList<EventBean> eventBean1,ArrayList<EventBean> eventBean2) {
        ArrayList<EventBean> eventBean = new ArrayList<>();
        eventBean.addAll(eventBean1);
        eventBean.removeAll(eventBean2);
        return eventBean;
    }

    /**
     * Fetches the current program details for the tapped event on an IO thread and handles the
     * result on the main thread. A success code of "0" opens either the detail screen or the
     * apply-info screen; any other code shows the returned message.
     */
    private void checkActivityStatus(EventBean item) {
        Map<String, Object> param = new HashMap<>();
        param.put("cmd", "GET_PROGRAM");
        param.put("programID", item.getProgramID());
        param.put("userId", MyApplication.userId);
        RxNetWorkService service = DataEngine2.getServiceApiByClass(RxNetWorkService.class);
        // The subscription is kept so onDestroy can cancel a request that is still pending; a new
        // request overwrites the reference to the previous one.
        mCheckSubscription = service.getCommonResult(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VolunteerActivityDetailResult>() {
                    @Override
                    public void onStart() {
                        if(progressDialog != null){
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // isChecking is cleared on both completion and error, so a failed request
                        // does not block later taps.
                        isChecking = false;
                        if(progressDialog != null){
                            progressDialog.hide();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isChecking = false;
                        if(progressDialog != null){
                            progressDialog.hide();
                        }
                        ToolLog.e(" getActivityList err :: "+e.getMessage());
                    }

                    @Override
                    public void onNext(VolunteerActivityDetailResult result) {
                        if(result != null){
                            Class clazz;
                            if("0".equals(result.getRetCode())){
                                VolunteerActivityDetailItem detailItem = result.getResult();
                                // A volunteerProgramReg of 0 goes to VolunteerDetailActivity; any
                                // other value goes to ApplyInfoActivity. getResult() is not
                                // null-checked, so a success response without a result would fail
                                // here.
                                if(detailItem.getVolunteerProgramReg() == 0){
                                    clazz = VolunteerDetailActivity.class;
                                }else {
                                    clazz = ApplyInfoActivity.class;
                                }
                                jumpToTargetClass(clazz,detailItem);
                            }else {
                                ToastUtil.showToast(mActivity,result.getRetMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Passes the whole detail item under "param_item_detail" and its program ID separately under
     * the key "110".
     */
    private void jumpToTargetClass(Class clazz, VolunteerActivityDetailItem item) {
        Intent intent = new Intent(mActivity, clazz);
        intent.putExtra("param_item_detail", item);
        intent.putExtra("110", item.getProgramID());
        startActivity(intent);
    }
    /**
     * Animates only the vertical offset of the location button over 300 ms; 0 returns it to its
     * layout position.
     */
    private void locationAnimation(int height) {
        ViewCompat.animate(mMapLocation).translationY(height).setDuration(300).start();
    }
    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Feeds a fix to the map's location layer and recentres the camera on it, keeping the
         * current zoom.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stopping first makes each start of the client yield one recentre, even when the fix
            // is null or the map view is gone.
            stopLocation();
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            MyLocationData locData = new MyLocationData.Builder()
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // Updates the location dot drawn with the marker configured in initialMap.
            mBaiduMap.setMyLocationData(locData);
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll);
            // This camera move ends in onMapStatusChangeFinish, so the visible markers are
            // recomputed around the user's position.
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }

    }
}
