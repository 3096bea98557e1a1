/*
 * Runs on the CityListManager pool and requests weather for every code in the manager's
 * pendingCodes in one call. Each returned city is turned into a ViewState, measured, and dropped
 * from pendingCodes. Cities that are new or still lack weather are also recorded in loadedCodes
 * and sent together as one list to WeatherOverlay's handler. Every run ends with a what=1 message
 * to the manager's handler, after which CityHandler may notify the listener and submit another
 * task for codes still pending.
 */
package com.autonavi.cvc.app.aacgas.util;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.app.aacgas.ui.view.layers.WeatherOverlay;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Weather_Area_Filter;
import com.autonavi.cvc.lib.tservice.type.TRet_Weather_Area_Filter;
import com.autonavi.minimap.map.GeoPoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

final class AreaFilterTask implements Runnable {

	AreaFilterTask(CityListManager manager){
		
		this.manager = manager;
	}
	
	final CityListManager manager;
	
	@Override
	public final void run() {
		int tries = 0;
		
		while(true){
			
			cmd_Weather_Area_Filter cmd = new cmd_Weather_Area_Filter();
			// joinKeys returns "" only for an empty map, so an empty pending set ends the task
			// without a request; otherwise the codes go comma-joined with a trailing comma, such
			// as "a,b,".
			if(!manager.joinKeys(manager.pendingCodes).equals("")){
				Log.i("weather", "code = " + manager.joinKeys(manager.pendingCodes));
				cmd.putParams(manager.joinKeys(manager.pendingCodes), "1");
			}
			else {
				if(manager.listener != null) {
					final CityListListener listener = manager.listener;
				}
				break;
			}
			_CmdRet cmdRet = cmd.exec(AppGlobals.server);
			// An unusable reply retries with the current pending set; on the third, pending is
			// cleared and idle set true so CityHandler skips the listener.
			if(!cmdRet.IsDataUseable()) {
				tries++;
				if(tries >= 3) {
					manager.pendingCodes.clear();
					manager.idle = true;
					break;
				}
			}
			else { 
				// Each task sends its own list, so overlapping tasks keep their batches apart.
				List loadedCities = new ArrayList();
				// A usable reply whose result is not "true" leaves pendingCodes unchanged.
				if(cmdRet.data.f_Result.equals("true")) {
					TRet_Weather_Area_Filter weatherInfo = (TRet_Weather_Area_Filter)cmdRet.data;
					List citys = weatherInfo.citys;
					for(int i = 0; i < citys.size(); i++) {
						
						TRet_Weather_Area_Filter.City weatherCity = (TRet_Weather_Area_Filter.City)citys.get(i);
						GeoPoint position = MapUtils.toGeoPoint(weatherCity.f_longitude, weatherCity.f_latitude);
						ViewState viewState = new ViewState();
						viewState.keyword = weatherCity.f_adcode;
						viewState.name = weatherCity.f_name;
						viewState.bounds.x = position.x;
						viewState.bounds.y = position.y;
						
						// Only the first weather entry is kept; with none, weatherList stays as
						// ViewState left it.
						if(weatherCity.f_weatherlist.size() > 0) {
							viewState.weatherList = (TRet_Weather_Area_Filter.Weatherlist) weatherCity.f_weatherlist.get(0);
						}
						
						ViewState oldViewState = (ViewState)WeatherOverlay.weatherInfos.get(weatherCity.f_adcode);
						// A city counts as loaded only if the overlay has no entry for it, or its
						// entry has no weather yet. Other returned codes are only dropped from pending.
						if(oldViewState == null) {
							viewState.pageSize = WeatherOverlay.getMappedValue(viewState.name);
							viewState.pageNum = WeatherOverlay.getIconResId(viewState.name);
							manager.measureCity(viewState);
							loadedCities.add(viewState);
							manager.loadedCodes.put(weatherCity.f_adcode, true);
							manager.pendingCodes.remove(weatherCity.f_adcode);
						}
						else if(oldViewState.weatherList == null) {
							viewState.pageSize = WeatherOverlay.getMappedValue(viewState.name);
							viewState.pageNum = WeatherOverlay.getIconResId(viewState.name);
							manager.measureCity(viewState);
							loadedCities.add(viewState);
							manager.loadedCodes.put(weatherCity.f_adcode, true);
							manager.pendingCodes.remove(weatherCity.f_adcode);
						}
						else {
							manager.pendingCodes.remove(weatherCity.f_adcode);
						}
						// Any city handled clears idle, so CityHandler will call onCitiesUpdated.
						manager.idle = false;
					}
					
					if(loadedCities.size() > 0) {
						Message msg = new Message();
						Bundle bundle = new Bundle();
						bundle.putSerializable("data", (Serializable)loadedCities);
						msg.setData(bundle);
						WeatherOverlay.handler.sendMessage(msg);
					}
				}
				break;
			}
		}
		
		manager.handler.obtainMessage(1).sendToTarget();
	}

}
