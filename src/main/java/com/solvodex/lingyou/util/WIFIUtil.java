/*
 * Wraps WifiManager to turn Wi-Fi on, scan, read the current SSID and join networks.
 * CreateWifiInfo builds a configuration that addNetwork then registers and connects.
 * removeWifiConfiguration clears saved entries with the same name, and getCipherType reads a scan
 * result's capabilities string.
 */
package com.solvodex.lingyou.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * WiFi 扫描和连接
 */
public class WIFIUtil {
	private final WifiManager mWifiManager;

	public WIFIUtil(Context context) {
		// Uses the application context, so the manager keeps no Activity.
		mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	public void openWifi() {
		if (!mWifiManager.isWifiEnabled()) {
			mWifiManager.setWifiEnabled(true);
		}
	}

	public void startScan() {
		// The scan runs in the background; getWifiList returns the results of the latest finished
		// scan.
		mWifiManager.startScan();
	}

	public List<ScanResult> getWifiList() {
		List<ScanResult> list = mWifiManager.getScanResults();
		return list == null ? new ArrayList<ScanResult>() : list;
	}

	/** 当前连接的WiFi名称 (去掉引号), 未连接时为 "" */
	public String getSSID() {
		WifiInfo info = mWifiManager.getConnectionInfo();
		// The system gives the SSID in double quotes, or "<unknown ssid>" when not connected; both
		// cases are handled here.
		return info == null || "<unknown ssid>".equals(info.getSSID()) ? "" : info.getSSID().replace("\"", "");
	}

	/** 是否加密 */
	public boolean getCipherType(String capabilities) {
		// E.g. "[WPA2-PSK-CCMP][ESS]" contains PSK and counts as secured, while "[ESS]" alone does
		// not.
		return capabilities != null && (capabilities.contains("WEP") || capabilities.contains("PSK") || capabilities.contains("EAP"));
	}

	/** 删除已保存的同名配置 */
	public void removeWifiConfiguration(String ssid) {
		List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();
		if (configs == null) {
			return;
		}
		for (WifiConfiguration c : configs) {
			// Saved configurations hold the SSID in quotes, so the name is quoted before
			// comparing; every match is removed.
			if (("\"" + ssid + "\"").equals(c.SSID)) {
				mWifiManager.removeNetwork(c.networkId);
			}
		}
	}

	/**
	 * 创建WiFi配置, type: 1 无密码, 2 WEP, 3 WPA
	 */
	public WifiConfiguration CreateWifiInfo(String ssid, String password, int type) {
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = "\"" + ssid + "\"";
		if (type == 1) {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		} else if (type == 2) {
			config.wepKeys[0] = "\"" + password + "\"";
			config.wepTxKeyIndex = 0;
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
		} else {
			config.preSharedKey = "\"" + password + "\"";
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		}
		return config;
	}

	/** 添加并连接 */
	public boolean addNetwork(WifiConfiguration config) {
		int id = mWifiManager.addNetwork(config);
		// addNetwork returns -1 on failure, and then enableNetwork is skipped; true disables the
		// other networks.
		return id != -1 && mWifiManager.enableNetwork(id, true);
	}
}
