/*
 * Builds the overlay's icon cache. For each key of WeatherOverlay.weatherIcons it decodes the
 * matching drawable and scales it to the overlay's icon size. It stores the result in iconBitmaps
 * under the same key, where drawBubble finds it through normalizeWeather.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.autonavi.cvc.app.aacgas.ui.actvy.ActvyWeatherInfo;

import java.util.Iterator;

final class WeatherIconLoader implements Runnable {
  final WeatherOverlay overlay;

  WeatherIconLoader(WeatherOverlay overlay) {
	  this.overlay = overlay;
  }
 
  @Override
  public final void run()
  {
    Iterator cityIter = WeatherOverlay.weatherIcons.keySet().iterator();
    
    while (cityIter.hasNext())
    {
    	String cityName = (String)cityIter.next();
    	int resId = ActvyWeatherInfo.getWeatherIcon(cityName);
    	Bitmap bitmap = BitmapFactory.decodeResource(com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources(), resId);
    	
    	// iconWidth and iconHeight both equal bubbleHeight, which the constructor sets before it
    	// posts this task, so every icon comes out square.
    	Bitmap scaledBmp = WeatherOverlay.scaleBitmap(bitmap, this.overlay.iconWidth, this.overlay.iconHeight);
    	this.overlay.iconBitmaps.put(cityName, scaledBmp);
    	this.overlay.iconsReady = Boolean.valueOf(true);
    }
  }
}
