/*
 * Handles one location fix. It stores latitude, longitude and city code as strings in its own
 * public fields, in Constants and through SPUtil. It then passes them to the client log and calls
 * the application's stopBDLocation.
 */
package com.midavik.android.m.listener;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.midavik.android.common.utils.Constants;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.m.main.ChrApplication;
import com.growingio.android.sdk.agent.VdsAgent;
import com.alnolin.clientlog.LegoClientLog;

public class MyLocationListener implements BDLocationListener {
	
	private ChrApplication myApp;
	public String lat;
	public String lon;
	public String cityCode;
	public MyLocationListener(ChrApplication app){
		this.myApp=app;
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		VdsAgent.onReceiveLocation(this, location);
		lat = String.valueOf(location.getLatitude());
		lon = String.valueOf(location.getLongitude());
		Constants.latitude = lat;
		Constants.longitude = lon;
		cityCode = location.getCityCode();
		SPUtil.putLat(lat);
		SPUtil.putLon(lon);
		SPUtil.putCityCode(cityCode);
		LegoClientLog.getInstance(ChrApplication.mContext).saveLocationParams(lat, lon, cityCode, null);
		myApp.stopBDLocation();
	}

}
