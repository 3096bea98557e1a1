/*
 * Coordinates locating for the app. startLocating launches a LocateTask thread, plus a
 * CityListTask thread when no area list is cached. The task writes its result into this object's
 * fields and posts listener notices on the handler. setTracking(true) opens GPS and schedules
 * RestartTask, which calls startLocating again, so attempts repeat every intervalSeconds.
 * setTracking(false) cancels that and schedules StopGpsTask to release the APS client after twenty
 * minutes. The last result survives restarts through the last_location preference, which the byte
 * constructor reloads.
 */
package com.autonavi.cvc.app.aacgas.location;

import android.os.Handler;

import com.autonavi.aps.api.APSFactory;
import com.autonavi.aps.api.IAPS;
import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.ListenerRegistry;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.lib.task.JsonHelper2;

public final class LocationTracker extends ListenerRegistry implements LocationSource {
	IAPS aps;
	int intervalSeconds = 300; /*5分钟*/
	/**
	 * LocateTask posts a position notice only when the new point is farther than this from the
	 * previous one.
	 */
	int distanceThreshold = 10;
	int fixCount = 0; /*定位成功次数*/
	/**
	 * A non-null value switches LocateTask to the simulated path; index 0 is latitude, index 1
	 * longitude.
	 */
	double[] simLocation = AppGlobals.settings.getDoubleArray("sim_mylocation"); 
	/**
	 * 是否采集定位信息
	 */
	boolean tracking = false;
	
	Runnable stopGpsTask = new StopGpsTask(this);
	Thread cityThread = null;
	Runnable cityTask = new CityListTask(this);
	/**
	 * Created on the constructing thread, so posted notices and timers run on that thread's
	 * looper.
	 */
	Handler handler = new Handler();
	/**
	 * Non-null while an attempt runs; LocateTask clears it when done, and startLocating relies on
	 * it to refuse overlapping attempts.
	 */
	Thread locateThread = null;
	boolean firstFix = true;
	/**
	 * These four are written only by the simulated path and copied into events whose Location
	 * carries no extras.
	 */
	String address = "";
	String adcode = "";
	String citycode = "";
	String cityName = "";
	Runnable locateTask = new LocateTask(this);
	Runnable restartTask = new RestartTask(this);
	AppEvent lastLocation;

	public LocationTracker() {
	}

	public LocationTracker(byte flag) {
		// This constructor creates the APS client eagerly and restores the saved last location,
		// tagging it loc_save and stamping the current time when none was stored.
		getAps();
		
		String str = AppGlobals.prefs.getString("last_location", null);
		lastLocation = (AppEvent) JsonHelper2.deserialize(str);
		if(lastLocation != null) {
			lastLocation.type = "loc_save";
			if(lastLocation.time == 0) {
				lastLocation.time = System.currentTimeMillis();
			}
		}
	}

	/**
	 * Creates the APS client lazily, and again after StopGpsTask destroyed it. GPS starts closed
	 * and is opened only by setTracking(true).
	 */
	final IAPS getAps() {
		if(aps == null) {
			aps = APSFactory.getInstance(AppGlobals.application.getApplicationContext());
			aps.setProductName("aac");
			aps.setLicence("YOUR_APS_LICENCE");
			aps.setOpenGps(false);
		}		
		return aps;
	}
	
	@Override
	public final void addListener(LocationListener locationListener) {
		super.addListener(locationListener);
	}

	public final void setTracking(boolean yes) {
		if(yes) {
			// Cancelling a pending StopGpsTask keeps the APS client alive. The restart is
			// scheduled only on the off-to-on change, so repeated calls do not stack timers.
			handler.removeCallbacks(stopGpsTask);
			getAps().setOpenGps(true);
			if(!tracking) {
				handler.postDelayed(restartTask, intervalSeconds*1000);
			}
		}
		else {
			// Turning off cancels the next attempt and replaces any pending shutdown with a fresh
			// 20-minute one, so the delay counts from the latest call.
			handler.removeCallbacks(restartTask);
			handler.removeCallbacks(stopGpsTask);
			handler.postDelayed(stopGpsTask, 1200000L); /*20分钟*/
		}
		tracking = yes;
	}
	
	@Override
	public final void removeListener(LocationListener locationListener) {
		super.removeListener(locationListener);
	}

	@Override
	public final boolean startLocating() {
		boolean ret = false;
		
		String citys = AppGlobals.prefs.getString("AllSupportCitys", "000000");
		// The default value means no list is cached. CityListTask writes the list on success,
		// after which this check skips the fetch.
		if(citys.equals("000000")) {//没有缓存
			cityThread = new Thread(cityTask);
			cityThread.start();
		}
		if(locateThread == null) {
			//取消可能的定时任务
			handler.removeCallbacks(restartTask);
			
			locateThread = new Thread(locateTask);
			locateThread.start();//启动定位线程
			ret = true;
		}
		
		// False means an attempt was already running and nothing new was started.
		return ret;
	}
	
	@Override
	public final boolean isLocating() {
		return (locateThread != null);
	}

	public final boolean hasFix() {
		return (fixCount > 0);
	}

	@Override
	public final AppEvent getLastLocation() {
		return lastLocation;
	}
	
	public final com.autonavi.minimap.map.GeoPoint getLastMapPoint() {
		return MapUtils.toGeoPoint(lastLocation.point.longitude, lastLocation.point.latitude);
	}
	/**
	 * 返回最后一次定位的城市
	 * @return
	 */
	public final String getCity(){ 
		return lastLocation == null? null: lastLocation.city;
	}
	
	/**
	 * 返回城市编码
	 * @return
	 */
	public final String getAdcode() {
		return lastLocation == null? null: lastLocation.adcode;
	}

	public final String getCitycode() {
		return lastLocation == null? null: lastLocation.citycode;
	}

	/**
	 * 返回一个可以取服务的行政区码。
	 * 对于直辖市比较特殊：直辖市发送 +000，否则 +00
	 * @return
	 */
	public final String getServiceCityCode(){
		// Returns null before any result, and an empty string when the result had no adcode.
		if(lastLocation == null)
			return null;
		else if(lastLocation.adcode.equals(""))
			return "";
		else {
			// Worked example: adcode 110105 starts with 110 and gives 110000; adcode 440305 gives
			// 440300.
			String str3 = lastLocation.adcode.substring(0, 3);			
			if(str3.equals("110") || str3.equals("310") || str3.equals("120") || str3.equals("500")) {//直辖市(北京、上海、天津、重庆等)
				return lastLocation.adcode.substring(0, 3) + "000";
			}
			else return lastLocation.adcode.substring(0, 4) + "00";
		}
	}
	/**
	 * 返回最后一次定位地址
	 * @return
	 */
	public final String getAddress() {
		return lastLocation == null? null: lastLocation.address;
	}
	
	public final void stopGps() {
		getAps().setOpenGps(false);
	}

	public final com.autonavi.minimap.map.GeoPoint getCurrentMapPoint() {
		// Uses the map view's centre when a map activity exists, otherwise the last located point.
		return (AppGlobals.mapActivity != null)? AppGlobals.mapActivity.getMapView().getCenter(): getLastMapPoint();
	}
}
