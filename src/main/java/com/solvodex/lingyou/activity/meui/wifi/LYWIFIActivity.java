/*
 * Shows nearby Wi-Fi scan results in a list, shows the current connection, and offers a carrier
 * hotspot login through WLANSDKManager. onCreate turns Wi-Fi on, builds the views, registers a
 * receiver for RSSI changes, registers with the SDK, then queries SDK status. The receiver rescans
 * and refills the shared scanResultList in place, and the adapter shows that same list object. The
 * SDK's reachability callback and queryWIFI both drive the hotspot row (mfText, mfimg,
 * mfRelative), which is enabled only when a carrier hotspot is reported nearby. Tapping a list row
 * joins an open network directly or asks for a password first. Tapping the hotspot row calls
 * WLANSDKManager.online.
 */
package com.solvodex.lingyou.activity.meui.wifi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.util.ConfirmDialog;
import com.solvodex.lingyou.util.FileUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.util.WIFIUtil;
import com.sharedream.wlan.sdk.api.WLANSDKManager;
import com.sharedream.wlan.sdk.api.WLANSDKManager.AsyncActionResult;
import com.sharedream.wlan.sdk.api.WLANSDKManager.CurrentStatus;
import com.sharedream.wlan.sdk.api.WLANSDKManager.ReachabilityCallback;
import com.sharedream.wlan.sdk.api.WLANSDKManager.Result;
import com.sharedream.wlan.sdk.api.WLANSDKManager.Status;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：wifi列表界面
 */

public class LYWIFIActivity extends Activity implements OnClickListener,OnItemClickListener{

	private LinearLayout backbtn;
	
	private ImageView mfimg,connectimg;
	private TextView mfText,connectText;
	private LinearLayout mfRelative;
	
	private Context context;
	private WIFIUtil wifiUtil;
	private List<ScanResult> scanResultList;
	
	private ListView listView;
	private WifiListAdapter adapter;
	
	private MyApplication app;
	/**
	 * NOWSSID holds wifiUtil.getSSID(), where an empty string is treated as not connected; SSID
	 * holds the hotspot SSID taken from the SDK query.
	 */
	private String NOWSSID,SSID = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_lywifi);
		app = (MyApplication)getApplication();
		context = this;
		app.addActivity(this);
		
		// Created before initView because the adapter keeps this exact instance, and the receiver
		// later clears and refills it rather than replacing it.
		scanResultList = new ArrayList<ScanResult>();
		/**
		 * 保存恢复窗口状态
		 */
		if(savedInstanceState!=null){
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		
		// wifiUtil must exist before initView, which scans and reads the SSID through it.
		wifiUtil = new WIFIUtil(context);
		wifiUtil.openWifi();
		
		// The views must be found before registWIFI and queryWIFI, whose results write to mfText,
		// mfimg and mfRelative.
		initView();
		registCast();
		registWIFI();
		//查询是否连接过风景网服务
		queryWIFI();
	}
	
	private void initView(){
		TextView title = (TextView)findViewById(R.id.title);
		title.setText("风景网WiFi");
	    backbtn = (LinearLayout)findViewById(R.id.backbtn);
	    backbtn.setOnClickListener(this);
	    LinearLayout rightbtn = (LinearLayout) findViewById(R.id.rightbtn);
	    rightbtn.setEnabled(false);
	    
	    connectimg = (ImageView) findViewById(R.id.wifi_connectting_image);
	    mfimg = (ImageView) findViewById(R.id.wifi_connectstate_image);
	    connectText = (TextView) findViewById(R.id.wifi_connectting_name);
	    mfText = (TextView) findViewById(R.id.wifi_connectstate_text);
	    mfRelative = (LinearLayout) findViewById(R.id.wifi_connectstate_rl);
	    mfRelative.setOnClickListener(this);
	    
	    wifiUtil.startScan();
	    // Fills the list once from getWifiList at startup; later updates come only from the RSSI
	    // receiver.
	    scanResultList.addAll(wifiUtil.getWifiList());
	    listView = (ListView) findViewById(R.id.wifi_listview);
	    adapter = new WifiListAdapter(context, scanResultList);
	    listView.setAdapter(adapter);
	    listView.setOnItemClickListener(this);
	    
	    //取得当前wifi名称
	    NOWSSID = wifiUtil.getSSID();
	    // The empty string means not connected; NOWSSID is empty here, so appending it leaves the
	    // text unchanged.
	    if("".equals(NOWSSID)){
		    connectText.setText("未连接任何WiFi"+NOWSSID);
		    connectimg.setImageResource(R.drawable.unconnect_wifi);
	    }else{
	    	connectText.setText("已连接"+NOWSSID);
	    	connectimg.setImageResource(R.drawable.unlock_wifi3);
	    }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Removes this activity from the application's list before finishing, then plays the
		// slide-out animation.
		case R.id.backbtn:
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
			break;
		case R.id.wifi_connectstate_rl:
			if(!FileUtil.isWiFiOpen(context)){
				AbToastUtil.showToast(context, "请先打开wifi开关");
				break;
			}
			JSONObject parameter = new JSONObject();
			try {
				String deviceId = FileUtil.getTelphoneID(context);
				String phone = FileUtil.getTelphoneNum(context);
				// Uid is the phone number when one is available, otherwise the device ID; a
				// JSONException is only logged, so online may then get a parameter without Uid.
				if(!TextUtils.isEmpty(phone)){
					parameter.put("Uid", phone);
				}else{
					parameter.put("Uid", deviceId);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			connectText.setText("正在连接风景网WiFi");
			// On Success the row is disabled so the login cannot be started again; any other
			// result resets the connection label and icon to the unconnected state.
			WLANSDKManager.online(parameter, new AsyncActionResult(){
				@Override
				public void handleResult(Result result) {
					if (result == Result.Success) {
						mfText.setText("风景网免费wifi已连接");
						mfRelative.setEnabled(false);
					}else{
						AbToastUtil.showToast(context, "连接失败，可能信号较弱，请换个地方重试");
						connectText.setText("未连接任何WiFi");
						connectimg.setImageResource(R.drawable.unconnect_wifi);
					}
				}
			});
			break;
		}
		
	}
	public void registCast(){
		IntentFilter wificastFilter = new IntentFilter();
		wificastFilter.addAction("android.net.wifi.RSSI_CHANGED");
		wificastFilter.setPriority(100);
		registerReceiver(receiver, wificastFilter);
		   
	}
    /**
     * 广播接收
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Every RSSI change triggers a rescan and a full replace of the list; clear plus
			// addAll keeps the object the adapter holds, so notifyDataSetChanged redraws it.
			if(WifiManager.RSSI_CHANGED_ACTION.equals(intent.getAction())){
				wifiUtil.startScan();
				List<ScanResult> list = wifiUtil.getWifiList();
				scanResultList.clear();
				scanResultList.addAll(list);
				adapter.notifyDataSetChanged();
				
				//更新当前wifi连接状态
			    //取得当前wifi名称
			    NOWSSID = wifiUtil.getSSID();
			    if("".equals(NOWSSID)){
				    connectText.setText("未连接任何WiFi");
				    connectimg.setImageResource(R.drawable.unconnect_wifi);
			    }else{
			    	connectText.setText("已连接"+NOWSSID);
			    	connectimg.setImageResource(R.drawable.unlock_wifi3);
			    }
			}
		}
	};
	@Override
	protected void onDestroy() {
		// Undoes the addActivity and registerReceiver calls made in onCreate.
		app.removeActivity(this);
		super.onDestroy();
	    if (receiver != null) {
	        unregisterReceiver(receiver);
	    }
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes scanResultList, the same list the adapter draws, so the tapped row
		// matches this entry.
		String ssid = scanResultList.get(position).SSID;
		// A false result is handled as an open network: any saved config for the SSID is removed
		// and a new one with an empty password and type 1 is added. A true result opens the
		// password dialog instead.
		boolean islock = wifiUtil.getCipherType(scanResultList.get(position).capabilities);
		if(islock==false){
		    wifiUtil.removeWifiConfiguration(ssid);
		    WifiConfiguration  mWifiConfiguration = wifiUtil.CreateWifiInfo(ssid, "", 1);
		    connectText.setText("正在连接"+ssid);
		    wifiUtil.addNetwork(mWifiConfiguration);
		}else{
			showInputPSW(ssid,islock);
		}
	}
	/**
	 * 显示输入密码dialog
	 * @param ssid
	 * @param islock
	 */
	private void showInputPSW(final String ssid,boolean islock){
		final ConfirmDialog inputDialog = new ConfirmDialog(context,R.style.loading_dialog);
		inputDialog.show();
		TextView title = inputDialog.getTvTitle();
		title.setText(ssid);
		final EditText inputEdit = inputDialog.getEditText();
		inputEdit.setVisibility(View.VISIBLE);
		Button commitbtn = inputDialog.getCommitbtn();
		Button cancelbtn = inputDialog.getCancelbtn();
		commitbtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// A blank password, including one made only of spaces, keeps the dialog open with
				// a toast. Otherwise the config is built the same way as for an open network, but
				// with type 3, and the dialog is dismissed.
				String psw = inputEdit.getText().toString().trim();
				if("".equals(psw)){
					AbToastUtil.showToast(context, "请输入密码");
				}else{
					wifiUtil.removeWifiConfiguration(ssid);
				    WifiConfiguration mWifiConfiguration = wifiUtil.CreateWifiInfo(ssid, psw, 3);
				    connectText.setText("正在连接"+ssid);
				    wifiUtil.addNetwork(mWifiConfiguration);
					inputDialog.dismiss();
				}
			}
		});
		cancelbtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				inputDialog.dismiss();
			}
		});
	}
	
	
	/**
	 * 注册风景网wifi免费服务
	 */
	private void registWIFI(){
		// reachabilityCallback is a field initializer, so it already exists by the time onCreate
		// calls this method and is passed in as the Callback.
		JSONObject parameter = new JSONObject();
		try {
			parameter.put("Context", context);
			parameter.put("Role", WLANSDKManager.Role.TimePlan);
			parameter.put("AppToken", "YOUR_APP_TOKEN");
			parameter.put("Callback", reachabilityCallback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
			
		WLANSDKManager.registerApp(parameter,
				new AsyncActionResult() {
					@Override
					public void handleResult(Result resultValue) {
						// Only Success is tested, and that branch is empty, so neither outcome
						// changes the UI.
						if (resultValue == Result.Success) {
							//result 的值为 WLANSDKManager.Result.Success 表示激活成功
							
						}
					}
				});

	}
	/**
	 * 风景网订阅
	 */
    final ReachabilityCallback reachabilityCallback = new ReachabilityCallback() {
		@Override
		public void accessPointAvailableNotification(JSONObject parameter) {
			// JSONObject.opt returns null when Status is absent. In that case neither branch
			// matches, and the hotspot row keeps its previous state.
			Status status = Status.NotAvailable;
	    	status = (Status)parameter.opt("Status");
	    	// The row is enabled only here, which is what allows onClick to reach the online call.
	    	if(status == Status.AvailableCarrier){
	    		//附近可用
	    		mfText.setText("附近有可用的运营商wifi");
	    		mfimg.setImageResource(R.drawable.logowifi);
	    		mfRelative.setEnabled(true);
	    		
	    	}else if(status == Status.NotAvailable){
	    		//附近不可用
	    		if(FileUtil.isWiFiOpen(context)==false){
	    			mfText.setText("请开启wifi，检测附近有无可用wifi");
		    		mfRelative.setEnabled(false);
		    		mfimg.setImageResource(R.drawable.ic_launcher);
	    		}else{
		    		mfText.setText("附近没有可用的运营商wifi");
		    		mfimg.setImageResource(R.drawable.ic_launcher);
		    		mfRelative.setEnabled(false);
	    		}
	    		
	    	}
		}
		
	};
	/**
	 * Only the first CurrentStatus entry is read; its version is shown in a long toast, and a null
	 * result shows nothing.
	 */
	public void query() {
		ArrayList<CurrentStatus> result = WLANSDKManager.query();
		if (result == null) {
			return;
		}
		String versionString = result.get(0).version;
		Toast.makeText(getApplicationContext(), "version : " + versionString, Toast.LENGTH_LONG).show();
	}
	/**
	 * 查询风景网免费wifi连接服务状态
	 * 
	 * 		注册风景网服务以后调用
	 */
	public void queryWIFI(){
		// A null result returns early and leaves the row as initView left it. Only the first entry
		// of the list is used.
		final ArrayList<CurrentStatus> result = WLANSDKManager.query();
		if (result == null) {
			return;
		}
		boolean isOnline = result.get(0).isOnline;
		// Online shows the hotspot SSID and disables the row. Offline with Wi-Fi off prompts the
		// user to enable it. Offline with AvailableCarrier enables the row, and any other status
		// disables it.
		if(isOnline){
			//设备已连接风景网热点
			SSID = result.get(0).ssid;
    		mfText.setText("已连接"+SSID);
    		mfimg.setImageResource(R.drawable.logowifi);
    		mfRelative.setEnabled(false);
		}else{
			//设备未连接风景网热点
    		if(FileUtil.isWiFiOpen(context)==false){
    			mfText.setText("请开启wifi，检测附近有无可用wifi");
	    		mfRelative.setEnabled(false);
	    		mfimg.setImageResource(R.drawable.ic_launcher);
    		}else{
    			if (result.get(0).status == Status.AvailableCarrier) {
    				//附近可用
    				SSID = result.get(0).ssid;
    	    		mfText.setText("附近有可用的运营商WiFi");
    	    		mfimg.setImageResource(R.drawable.logowifi);
    	    		mfRelative.setEnabled(true);
                } else {
                	//附近不可用
                	mfText.setText("附近没有可用的运营商WiFi");
    	    		mfimg.setImageResource(R.drawable.ic_launcher);
    	    		mfRelative.setEnabled(false);
                }
    		}
		}
	}
}
