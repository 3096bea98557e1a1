/*
 * Runs one locating attempt on a worker thread and publishes the outcome. The position comes from
 * the APS client or, when a simulated coordinate is configured, from that coordinate plus a
 * reverse-geocode request. It becomes an AppEvent that is stored as the tracker's last location in
 * memory and in preferences. Listener notices are posted to the tracker's handler, so they run on
 * the handler's thread. Last, it reports the first success to the server, schedules the next run
 * while tracking is on, and clears locateThread so startLocating can launch another.
 */
package com.autonavi.cvc.app.aacgas.location;

import android.location.Location;
import android.os.Bundle;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.lib.task.JsonHelper2;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Archive_User_Location_Add;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Mapapi_Geo_Reverse;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Geo_Reverse;

final class LocateTask implements Runnable {
	final LocationTracker tracker;
	
	LocateTask(LocationTracker pthis) {
		tracker = pthis;
	}
	
	@Override
	public final void run() {
		Location loco = null;
		
		// Locks this task object, the single instance the tracker reuses for every thread, so two
		// position reads never overlap.
		synchronized(this) {
			/*通知开始获取定位*/
			tracker.handler.post(new NotifyStartTask(this));
	
			if(tracker.simLocation == null) {
				/*真机获取定位*/
				com.autonavi.aps.api.Location location;
				try {
					location = tracker.getAps().getCurrentLocation(null);
				}
				catch (Exception e) {
					e.printStackTrace();
					location = null;
				}
		
				/*转换为Android定位对象*/
				if(location != null) {
					// The APS result is copied into an Android Location whose extras carry city
					// code, adcode and description, so the shared code below reads them by key.
					loco = new Location("");
					loco.setLatitude(location.getCeny());
					loco.setLongitude(location.getCenx());
					loco.setAccuracy((float) location.getRadius());
					Bundle bundle = new Bundle();
					bundle.putString("extra_citycode", location.getCitycode());
					bundle.putString("extra_adcode", location.getAdcode());
					bundle.putString("extra_address", location.getDesc());
					loco.setExtras(bundle);
				}
			}
			else {
				/*模拟器获取定位*/
				try {
					// Simulation waits three seconds before reporting; an interrupt only ends the
					// wait early.
					Thread.sleep(3000);
				}
				catch (Exception e) {}
				
				/*位置*/
				loco = new Location("sim_position");
				// simLocation holds latitude at index 0 and longitude at index 1, as these setters
				// show.
				loco.setLongitude(tracker.simLocation[1]);
				loco.setLatitude(tracker.simLocation[0]);
				loco.setAccuracy(0);
				loco.setTime(System.currentTimeMillis());
				
				/*地址*/
				cmd_Mapapi_Geo_Reverse cmd = new cmd_Mapapi_Geo_Reverse();
				// Reverse geocoding takes longitude first; its result fills the tracker's own
				// fields, which the events use because this simulated Location has no extras.
				cmd.putParams(tracker.simLocation[1], tracker.simLocation[0]);
				_CmdRet ret = cmd.exec(AppGlobals.server);
				if(ret.IsDataUseable()){
					TRet_Mapapi_Geo_Reverse rev = (TRet_Mapapi_Geo_Reverse) ret.data;
					tracker.address = rev.buildAddress();
					tracker.adcode = rev.f_adcode;
					tracker.citycode = rev.f_citycode;
					// cityName becomes the first comma-separated part containing 市; if none
					// matches, it keeps its previous value.
					String[] names =  rev.f_desc.split(",");
					if (names.length > 0) {
						for(int i=0;i<names.length;i++){
							if( names[i].contains("市") ){
								tracker.cityName = names[i];
								break;
							}
						}
					}
				}
			}
		}

		/*保存定位结果*/
		AppEvent event = null;
		if( loco != null ){
			// Only successful attempts are counted; hasFix reads this counter.
			tracker.fixCount++;

			/*构造新定位点*/
			event = new AppEvent();
			event.time = System.currentTimeMillis();
			event.point.longitude = loco.getLongitude();
			event.point.latitude = loco.getLatitude();
			event.point.bearing = loco.getBearing();
			event.point.accuracy = loco.getAccuracy();
			event.time = System.currentTimeMillis();
			
			/*构造新的附加数据*/
			Bundle extras = loco.getExtras();
			if(extras != null) {
				//取出地址信息
				String[] arrayOfString = extras.getStringArray("address");
				if (arrayOfString != null) {
					for (String s : arrayOfString) {
						event.address = (event.address + s);
					}
					
					if(arrayOfString.length > 0) {//城市信息在前
						event.city = arrayOfString[0];
					}
				}

				// With no address array, the extra_address description is used and split on spaces
				// so the city search below has pieces to scan.
				if (event.address.equals("")) {
					event.address = extras.getString("extra_address", "");
					arrayOfString = event.address.split(" ");
				}

				//由于城市名称总是在地址前面，所以采取这种方法
				for (int i = 0; i < arrayOfString.length; ++i) { 
					// The first piece containing 市 overrides any city taken from the array's first
					// element.
					if(arrayOfString[i].contains("市")) {
						//检查city中是否包含市字样
						event.city = arrayOfString[i];
						break;
					}
				}
				
				event.adcode = extras.getString("extra_adcode", "");
				// This key has no default, so citycode is null when the extra is absent.
				event.citycode = extras.getString("extra_citycode");
			}
			else {
				event.address = tracker.address;
				event.adcode = tracker.adcode;
				event.city = tracker.cityName;
				event.citycode = tracker.citycode;
			}
			
			/*计算新定位点与原定位点的距离*/			
			int distance = (tracker.lastLocation == null) 
				? (tracker.distanceThreshold + 1) /*新的*/
				: (AppGlobals.helper.getDistance(
					 event.point.latitude, event.point.longitude, 
					 tracker.lastLocation.point.latitude, tracker.lastLocation.point.longitude
				  ));
			
			/*保存当前定位点*/
			AppEvent previousLocation = tracker.lastLocation;
			// previousLocation was taken before this assignment so the adcode check below still
			// sees the older result. With no earlier result, distance was forced to threshold plus
			// one, for example 11 with the default 10, which guarantees a position notice.
			tracker.lastLocation = event;			
			AppGlobals.prefsEditor.putString("last_location", 
					JsonHelper2.serialize(tracker.lastLocation));
			AppGlobals.prefsEditor.commit();			

			/*通知定位点*/
			if(distance > tracker.distanceThreshold) {
				// Only moves strictly beyond distanceThreshold notify; a move equal to it does
				// not.
				tracker.handler.post(new NotifyPositionTask(this));
			}
			
			/*通知城市码*/
			if(previousLocation == null || !event.adcode.equals(previousLocation.adcode)) {
				// Posted for the first result or whenever the adcode differs from the previous
				// one.
				tracker.handler.post(new NotifyAddressTask(this, event));
			}
		}
		
		/*通知定位结果*/
		tracker.handler.post(new NotifyLocateResultTask(this, loco));
		
		/*首次定位成功上报*/
		if(loco != null && tracker.firstFix) {
			// The flag is cleared before sending, so the report is tried once even when the
			// request fails.
			tracker.firstFix = false;
			try{
				cmd_Archive_User_Location_Add cmd_ulo = new cmd_Archive_User_Location_Add();
				cmd_ulo.putParams(String.valueOf(loco.getLongitude()), String.valueOf(loco.getLatitude()), null, null, null, null, null);
				cmd_ulo.exec(AppGlobals.server);
			}
			catch(Exception e){
				//忽略错误就好
			}
		}
		
		/*启动下一次定位*/
		if(tracker.tracking) {
			// While tracking, the next attempt starts intervalSeconds later; the default 300 gives
			// a 300000 ms delay.
			tracker.handler.postDelayed(tracker.restartTask, 
					tracker.intervalSeconds*1000);
		}
		
		/*复位线程对象*/
		tracker.locateThread = null;
	}
}
