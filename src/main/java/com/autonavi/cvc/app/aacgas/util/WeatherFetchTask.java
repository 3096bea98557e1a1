/*
 * Fetches weather for one city code on the WeatherManager pool and retries once after an unusable
 * reply. It updates the cache and the failed flag, then always posts a what=1 message naming the
 * code to the manager's handler.
 */
package com.autonavi.cvc.app.aacgas.util;

import android.os.Bundle;
import android.os.Message;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Weather_Info;
import com.autonavi.cvc.lib.tservice.type.TRet_Weather_Info;

final class WeatherFetchTask implements Runnable {

	final WeatherManager manager;
	final String cityCode;
	
	WeatherFetchTask(WeatherManager manager, String cityCode){
		this.manager = manager;
		this.cityCode = cityCode;
	}
	
	@Override
	public final void run() {
		cmd_Weather_Info cmd = null;
		_CmdRet cmdRet = null;
		int tries = 0;
		while(true) {
			cmd = new cmd_Weather_Info();
			cmd.putParams(cityCode);
			cmdRet = cmd.exec(AppGlobals.server);
			if(!cmdRet.IsDataUseable()){
				tries++;
				// Two unusable replies in a row mark the fetch failed.
				if(tries >= 2) {
					manager.failed = true;
					break;
				}
			}
			else {
				// A usable reply whose result is not "true", or that has no days, leaves failed as
				// the previous fetch set it.
				if(cmdRet.data.f_Result.equals("true")) {
					TRet_Weather_Info weatherInfo = (TRet_Weather_Info)cmdRet.data;
					if(weatherInfo.days.size() > 0) {
						// Keyed by the requested cityCode, which is what lookups use.
						manager.weatherCache.put(cityCode, weatherInfo.days);
						manager.failed = false;
					}
				}
				break;
			}
		}
		
		Message msg = new Message();
		msg.what = 1;
		Bundle bundle = new Bundle();
		bundle.putString("citycode",cityCode);
		msg.setData(bundle);
		manager.handler.sendMessage(msg);
	}
}
