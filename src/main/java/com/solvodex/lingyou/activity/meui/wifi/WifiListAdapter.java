/*
 * Renders each ScanResult as a row with its SSID and an icon chosen from its lock state and a
 * three-step signal level. The adapter keeps the list reference it is given, so when the owner
 * changes that list in place, the rows update after notifyDataSetChanged.
 */
package com.solvodex.lingyou.activity.meui.wifi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.util.WIFIUtil;

import java.util.List;

/**
 * 描述：附近wifi列表
 *
 */
@SuppressLint("NewApi")
public class WifiListAdapter extends BaseAdapter {

	private Context context;
	private List<ScanResult> scanResultList;
	/**
	 * Used only to classify each result's capabilities string as locked or open.
	 */
	private WIFIUtil wifiUtil;
	
	public WifiListAdapter(Context context, List<ScanResult> scanResultList) {
		super();
		this.context = context;
		this.scanResultList = scanResultList;
		wifiUtil = new WIFIUtil(context);
	}

	@Override
	public int getCount() {
		return scanResultList.size();
	}

	@Override
	public Object getItem(int position) {
		return scanResultList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates a row only when there is none to recycle, and caches its child views in the tag
		// so reused rows skip findViewById.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.wifi_listview_item, null);
			holder.name = (TextView)convertView.findViewById(R.id.wifiname);
			holder.level = (ImageView)convertView.findViewById(R.id.wifilevel);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Concatenating with an empty string turns a null SSID into the text "null" instead of
		// failing.
		holder.name.setText(scanResultList.get(position).SSID + "");

		// Maps RSSI into levels 0 to 2; for example, -50 dBm gives 2 and -100 dBm gives 0.
		int level = WifiManager.calculateSignalLevel(scanResultList.get(position).level, 3); 
    	boolean islock = wifiUtil.getCipherType(scanResultList.get(position).capabilities);
    	setWifiImg(level,islock,holder.level);
    	
		return convertView;
	}
    /**
     * 通过wifi加密类型和强度，设置wifi锁图片
     * @param level
     * @param islock
     * @param image
     */
	private void setWifiImg(int level,boolean islock,ImageView image){
		
		// Level 2 picks the strongest icon and 1 the middle one; any other value, which in
		// practice is 0, falls to the weakest. Each locked icon has a matching unlocked one.
		if(islock){
			if(level==2){
				image.setImageResource(R.drawable.lock_wifi3);
			}else if(level==1){
				image.setImageResource(R.drawable.lock_wifi2);
			}else{
				image.setImageResource(R.drawable.lock_wifi1);
			}
		}else{
			if(level==2){
				image.setImageResource(R.drawable.unlock_wifi3);
			}else if(level==1){
				image.setImageResource(R.drawable.unlock_wifi2);
			}else{
				image.setImageResource(R.drawable.unlock_wifi1);
			}
		}
	}
    
    class ViewHolder{
    	TextView name;
    	ImageView level;
    }

}
