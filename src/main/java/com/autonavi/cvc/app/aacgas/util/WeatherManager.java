package com.autonavi.cvc.app.aacgas.util;

import android.os.Handler;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide singleton that fetches weather per city code on two worker threads and caches the
 * results in weatherCache.
 */
public final class WeatherManager {
	private static final WeatherManager instance = new WeatherManager();
	String cityCode = "";
	WeatherListener listener;
	ExecutorService executor = Executors.newFixedThreadPool(2);
	/**
	 * weatherCache is written by worker threads and read on the UI thread, so every call on it
	 * holds the map's lock.
	 */
	public Map weatherCache = Collections.synchronizedMap(new HashMap());
	boolean failed = true;
	Handler handler = new WeatherHandler(this);
	protected ViewGroup container = null;
	
	public static WeatherManager getInstance() {
		return instance;
	}
	private WeatherManager() {
	}
	
	private void submitFetch(String citycode) {
		// Blank codes are ignored, so no fetch starts and no completion message is sent.
		if(!citycode.trim().equals("")) {
			executor.submit(new WeatherFetchTask(this, citycode));
		}
	}
	
	public final void setListener(WeatherListener listener) {
		
		this.listener = listener;
	}
	
	/**
	 * An uncached non-empty code triggers onLoading and a fetch. A cached code gets
	 * onResult(false) with no fetch, a blank one onResult(true).
	 */
	public final void requestWeather(String citycode) {
		if(!citycode.equals("") && !weatherCache.containsKey(citycode)) {
			if(listener != null) {
				listener.onLoading();
			}
			submitFetch(citycode);
		}
		else if(weatherCache.containsKey(citycode)){
			if(listener != null) {
				listener.onResult(false);
			}
		}
		else {
			// A blank code has nothing to fetch, so it ends as failed.
			if(listener != null) {
				listener.onResult(true);
			}
		}
	}
}
