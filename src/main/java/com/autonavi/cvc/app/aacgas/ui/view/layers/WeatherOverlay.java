/*
 * Draws weather bubbles on the map for the cities held in the shared weatherInfos map, and opens
 * ActvyWeatherInfo when a bubble is tapped. The static block maps condition text to drawables. The
 * constructor posts WeatherIconLoader, which turns that map into scaled bitmaps in iconBitmaps. On
 * each draw, drawContent compares mapTracker with the map view; during a zoom it delays
 * refreshVisibleItems through a 400 ms invalidate. It then draws only the bubbles allowed at the
 * current zoom level, and onMapTap hit-tests using the same rules. refreshVisibleItems passes the
 * names of in-view cities that lack data to CityListManager, and onCitiesUpdated or
 * WeatherCityCallback trigger the redraws that follow.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.util.CityListListener;
import com.autonavi.cvc.app.aacgas.util.CityListManager;
import com.autonavi.cvc.app.aacgas.util.SingleTaskRunner;
import com.autonavi.cvc.app.aacgas.ui.actvy.ActvyWeatherInfo;
import com.autonavi.cvc.app.aacgas.ui.view.AsMapView;
import com.autonavi.cvc.lib.tservice.type.TRet_Weather_Info;
import com.autonavi.minimap.map.GeoPoint;
import com.autonavi.minimap.map.MapView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class WeatherOverlay
  	extends OverlayBase
  	implements View.OnClickListener, CityListListener
{
  	/**
  	 * Returns the level stored in CityListManager.cityLevels, or 0 for a name that is not present;
  	 * the containsKey check avoids unboxing a null.
  	 */
  	public static int getMappedValue(String cityName)
  	{
    	if (CityListManager.cityLevels.containsKey(cityName)) {
        	return ((Integer)CityListManager.cityLevels.get(cityName)).intValue();
    	}
    	return 0;
  	}
  	
  	/**
  	 * Same lookup against CityListManager.hotCities, returning 0 when the name is absent.
  	 */
  	public static int getIconResId(String cityName)
  	{
  		if (CityListManager.hotCities.containsKey(cityName))
  		{
  			return ((Integer)CityListManager.hotCities.get(cityName)).intValue();
		}
  		return 0;
  	}
  	
  	/**
  	 * Scales with a Matrix whose factors are target size over source size. For example, a 64x64
  	 * source scaled to 48x48 uses 0.75 on both axes. Filtering is on, so the downscaled icons are
  	 * smoothed.
  	 */
  	public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight)
  	{  		
  		int oldWidth = bitmap.getWidth();
  		int oldHeight = bitmap.getHeight();
  		float scaleW = ((float) newWidth) / oldWidth;
  		float scaleH = ((float) newHeight) / oldHeight;
  		Matrix matrix = new Matrix();
  		matrix.postScale(scaleW, scaleH);
  		Bitmap resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix, true);
  		return resultBitmap;
  	}
  	
  	// Bounds of the bubble drawn last.
  	RectF bubbleRect;

  	// View state: tracks map scroll position, visible span and zoom level.
  	ViewState mapTracker = new ViewState(this);
 
  	// Flag set when the user is actively zooming; cleared when zoom completes.
  	boolean zooming = false;
  	/**
  	 * Set false on press-down and true on release by onTouchEvent.
  	 */
  	boolean touchIdle = true;

  	// Weather condition text -> drawable resource id.
  	public static Map weatherIcons;

  	// Map of keyword -> util.ViewState for all cities with weather data.
  	public static Map weatherInfos;
  	List weatherItems = new ArrayList();  	
  
  	// Text styling and dimension info for the sample label.
  	Paint tempPaint = new Paint();
  	/**
  	 * Static, so every WeatherOverlay instance shares it and each constructor reapplies the same
  	 * settings.
  	 */
  	static Paint titlePaint = new Paint();
  	/**
  	 * Measured in the constructor from sample strings; together with a fixed 18 px they give
  	 * bubbleHeight.
  	 */
  	int tempHeight;
  	int titleHeight;
  	int bubbleHeight;
  
  	/**
  	 * Icon size used by WeatherIconLoader and for the default icon; both equal bubbleHeight.
  	 */
  	int iconWidth;
  	int iconHeight;
  	/**
  	 * Used only as sample text to measure the title height.
  	 */
  	String defaultCity = "北京";
  	/**
  	 * Icon drawn in the next bubble. It starts as the scaled default icon and drawBubble replaces
  	 * it whenever iconBitmaps has an entry for the bubble's condition.
  	 */
  	Bitmap weatherIcon;
  	private NinePatch bubbleBackground;
  	/**
  	 * Keyed by the same condition strings as weatherIcons; filled by WeatherIconLoader on the
  	 * handler's thread.
  	 */
  	Map iconBitmaps = new HashMap();  
  	Boolean iconsReady = Boolean.valueOf(false);
  
  	/**
  	 * Created in the static block on the thread that loads this class, so it is bound to that
  	 * thread's Looper; the constructor also posts loadIconsTask through it.
  	 */
  	public static Handler handler;
  	Runnable loadIconsTask = new WeatherIconLoader(this);
  	
  	List visibleItems = new ArrayList();
  	Map infoCache;
  	/**
  	 * Keyword to name for in-view cities without weather data; refreshVisibleItems only adds to it
  	 * and hands the whole map to cityManager.addPending.
  	 */
  	Map labels;
  
  	Bitmap parkingIcon = BitmapFactory.decodeResource(com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources(),
  			R.drawable.ico_parking);
  	Bitmap parkingIconSelected = BitmapFactory.decodeResource(com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources(),
  			R.drawable.ico_parking_sel);
  	int parkingIconHalfWidth = parkingIcon.getWidth() / 2;
  
  	// Set at zoom levels 6 and 7; then only entries with pageNum 1 are drawn.
  	Boolean regionMode = Boolean.valueOf(false);
  	String selectedName = null;
  
  	SingleTaskRunner taskRunner;
  	CityListManager cityManager;
  	AsMapView mapView;
  
  	/**
  	 * Posted by drawContent after a zoom change; the redraw it causes runs the refresh that was
  	 * deferred.
  	 */
  	Runnable invalidateTask = new InvalidateRunnable(this);
  
  	/**
  	 * Builds the map from condition text to drawable id. The keys are read from the app's string
  	 * resources, so AppGlobals.application must be set before this class loads. Several conditions
  	 * share one drawable, and the WEIZHI entry is the fallback that normalizeWeather returns.
  	 */
  	static
	{
		weatherIcons = new HashMap();
		if (weatherIcons.isEmpty())
		{
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.QINGTIAN),
					R.drawable.bg_day_weather_sunny_log);		
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.DUOYUN),
					R.drawable.bg_day_weather_cloudy_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.XIAOYUZHUANDUOYUN),
					R.drawable.bg_day_weather_cloudy_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.YINTIAN),
					R.drawable.bg_day_weather_overcloudy_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.DUOYUNZHUANYIN),
					R.drawable.bg_day_weather_overcloudy_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.YINZHUANDUOYUN),
					R.drawable.bg_day_weather_overcloudy_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.WUZHUANDUOYUN),
					R.drawable.bg_day_weather_overcloudy_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.QINGZHUANDUOYUN),
					R.drawable.bg_day_weather_cloudy_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.QINGZHUANYIN),
					R.drawable.bg_day_weather_cloudy_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.DUOYUNZHUANQING),
					R.drawable.bg_day_weather_sunny_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.LEIZHENYU),
					R.drawable.bg_day_weather_thundershower_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.LEIZHENYUBANYOUBINBAO),
					R.drawable.bg_day_weather_heavyrainwithhailstone_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.YUNJIAXIE),
					R.drawable.bg_day_weather_rainwithsnow_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.XIAOYU),
					R.drawable.bg_day_weather_cloudtofewrain_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.DUOYUNZHUANXIAOYU),
					R.drawable.bg_day_weather_cloudtofewrain_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.ZHENYU),
					R.drawable.bg_day_weather_showerain_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.ZHONGYU),
					R.drawable.bg_day_weather_moderaterain_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.DUOYUZHUANZHONGYU),
					R.drawable.bg_day_weather_moderaterain_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.DAYU),
					R.drawable.bg_day_weather_heavyrain_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.BAOYU),
					R.drawable.bg_day_weather_rainstorm_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.DABAOYU),
					R.drawable.bg_day_weather_bigrainstorm_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.TEDABAOYU),
					R.drawable.bg_day_weather_extraordinaryrainstorm_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.XIAODAOZHONGYU),
					R.drawable.bg_day_weather_moderaterain_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.ZHONGDAODAYU),
					R.drawable.bg_day_weather_heavyrain_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.DADAOBAOYU),
					R.drawable.bg_day_weather_rainstorm_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.BAOYUDAODABAOYU),
					R.drawable.bg_day_weather_bigrainstorm_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.DABAOYUDAOTEDABAOYU),
					R.drawable.bg_day_weather_extraordinaryrainstorm_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.ZHENXUE),
					R.drawable.bg_day_weather_snowshower_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.XIAOXUE),
					R.drawable.bg_day_weather_littlesnow_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.ZHONGXUE),
					R.drawable.bg_day_weather_moderatesnow_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.DAXUE),
					R.drawable.bg_day_weather_heavysnow_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.BAOXUE),
					R.drawable.bg_day_weather_snowstorm_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.XIAOXUEDAOZHONGXUE),
					R.drawable.bg_day_weather_moderatesnow_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.ZHONGXUEDAODAXUE),
					R.drawable.bg_day_weather_heavysnow_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.DAXUEDAOBAOXUE),
					R.drawable.bg_day_weather_snowstorm_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.WUTIAN),
					R.drawable.bg_day_weather_fog_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.BAOWU),
					R.drawable.bg_day_weather_fog_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.LONGWU),
					R.drawable.bg_day_weather_fog_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.DONGYU),
					R.drawable.bg_day_weather_freezingrain_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.BINBAO),
					R.drawable.bg_day_weather_hailstone_log);		
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.SHACHENBAO),
					R.drawable.bg_day_weather_sandstorm_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.FUCHEN),
					R.drawable.bg_day_weather_floatingdust_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.YANGSHA),
					R.drawable.bg_day_weather_dustblowing_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.QIANGSHACHENBAO),
					R.drawable.bg_day_weather_severedustdevil_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.MAITIAN),
					R.drawable.bg_day_weather_floatingdust_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.YANTIAN),
					R.drawable.bg_day_weather_floatingdust_log);
			weatherIcons.put(
					com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.WEIZHI),
					R.drawable.bg_day_weather_nothing);
		}
		// weatherInfos starts empty; WeatherMessageHandler fills it from Bundles sent to this
		// handler.
		handler = new WeatherMessageHandler();
  		weatherInfos = new HashMap();
  	}
  	
  	/**
  	 * The order matters: the text heights must be measured before bubbleHeight and the icon size
  	 * are derived from them, and the icon size must exist before the default icon is scaled and
  	 * WeatherIconLoader is posted.
  	 */
  	public WeatherOverlay(AsMapView mapView)
  	{
	    infoCache = new HashMap();
	    labels = new HashMap();
	    
	    titlePaint.setAntiAlias(true);
	    titlePaint.setStrokeWidth(3.0F);
	    // -1 is 0xFFFFFFFF, opaque white.
	    titlePaint.setColor(-1);
	    titlePaint.setTextSize(20.0F);
	    titlePaint.setFakeBoldText(true);
	    
	    tempPaint.setAntiAlias(true);
	    tempPaint.setStrokeWidth(4.0F);
	    tempPaint.setColor(-1);
	    tempPaint.setTextSize(24.0F);
	    tempPaint.setFakeBoldText(true);
	    
	    Rect bounds = new Rect();    
	    titlePaint.getTextBounds(defaultCity, 0, defaultCity.length(), bounds);
	    titleHeight = bounds.height();
	    
	    Rect tempBounds = new Rect();
	    tempPaint.getTextBounds("22℃", 0, "22℃".length(), tempBounds);
	    tempHeight = tempBounds.height();
	    
    	// Example: with a titleHeight of 15 and a tempHeight of 17, bubbleHeight is 15 + 17 + 18 =
    	// 50, so icons are 50x50.
    	bubbleHeight = titleHeight + tempHeight + 18;
    	
    	iconWidth = bubbleHeight;
    	iconHeight = iconWidth;
    	Bitmap defaultBitmap = BitmapFactory.decodeResource(com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources(), 
    			R.drawable.bg_bubble_black);  	
	    // The drawable must be a compiled nine-patch, since its chunk is what lets the background
	    // stretch to each bubble's rect.
	    bubbleBackground = new NinePatch(defaultBitmap, defaultBitmap.getNinePatchChunk(), null);

		Bitmap defaultIcon = BitmapFactory.decodeResource(com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources(), 
				R.drawable.bg_day_weather_nothing);		
		weatherIcon = scaleBitmap(defaultIcon, iconWidth, iconHeight);
		
		// A 50 ms delay; until WeatherIconLoader runs, bubbles use the default weatherIcon.
		handler.postDelayed(loadIconsTask, 50);
	
	    taskRunner = SingleTaskRunner.getInstance();
	    cityManager = CityListManager.getInstance();
	    this.mapView = mapView;
	
	    // Registering makes CityListManager call onCitiesUpdated, which redraws.
	    if (cityManager != null) {
	      cityManager.setListener(this);
		}
  	}
  
  	/**
  	 * The bubble sits above its anchor: offsetX wide and centred, offsetY tall, and its bottom
  	 * edge on the anchor. Example: with anchor (100,200), offsetX 80 and offsetY 50, a touch at
  	 * (130,170) passes (30 < 40 and 0 < 30 < 50). A touch at (100,205) fails because it is below
  	 * the anchor. All the edges are exclusive.
  	 */
  	private static Boolean isWithinBubble(Point touchPoint, Point bubbleAnchor, int bubbleOffsetX, int bubbleOffsetY)
  	{
	  	if (
	  			(Math.abs(touchPoint.x - bubbleAnchor.x) < (bubbleOffsetX >> 1))
	  					&& ((bubbleAnchor.y - touchPoint.y) < bubbleOffsetY)
	  					&& (bubbleAnchor.y - touchPoint.y > 0)
	  	)return true;
	
	  	return false;
  	}
  
  	// Maps zoom level to a city tier grouping.
  	// <=5: 0, 6-7: 3, 8-11: 1, otherwise 2
  	private static int zoomGroup(int zoom)
  	{  	
    	return zoom <= 5 ? 0 : zoom <= 7 ? 3 : zoom <= 11 ? 1 : 2;
  	}
  
  	/**
  	 * Chooses candidate cities by zoom group: 0 gives provinces; 1 adds prefectures; 2 adds
  	 * counties; any other group gives the hot-city list. Candidates outside the tracked span are
  	 * skipped. For each remaining city without weather data, its keyword and name are recorded in
  	 * labels for cityManager.
  	 */
  	private void refreshVisibleItems(int zoomGroup)
  	{
	    this.visibleItems.clear();
	    Point screenPos = new Point();

	    // At zoom 18 and above nothing is selected.
	    if (mapView.zoomLevel < 18)
	    {
		    List cityList = new ArrayList();    
		    			
		    if (zoomGroup == 0) {
		    	cityList.addAll(CityListManager.provinces);
		    } else if (zoomGroup == 1) {
		    	cityList.addAll(CityListManager.provinces);
		      	cityList.addAll(CityListManager.prefectures);
		    } else if (zoomGroup == 2) {
		    	cityList.addAll(CityListManager.provinces);
		      	cityList.addAll(CityListManager.prefectures);
		      	cityList.addAll(CityListManager.counties);
		    } else {
		    	cityList.addAll(CityListManager.hotCityList);
		    }
		    
		    for (int i = 0; i < cityList.size(); i++)
		    {
		    	com.autonavi.cvc.app.aacgas.util.ViewState weatherInfo = (com.autonavi.cvc.app.aacgas.util.ViewState)cityList.get(i);
		    	int cityX = weatherInfo.bounds.x;
		    	int cityY = weatherInfo.bounds.y;
		    	// Only cities within the tracked span around the map center.
		    	if (Math.abs(this.mapTracker.center.x - cityX) < this.mapTracker.spanX
		    			&& Math.abs(this.mapTracker.center.y - cityY) < this.mapTracker.spanY)
		    	{
		    		if(weatherInfos == null)return;
		    		// A city with no entry yet only contributes its label; the copy made here is
		    		// not stored in weatherInfos.
		    		if(!weatherInfos.containsKey(weatherInfo.keyword))
			        {
				        com.autonavi.cvc.app.aacgas.util.ViewState aInfo = new com.autonavi.cvc.app.aacgas.util.ViewState();
				        aInfo.keyword = weatherInfo.keyword;
				        aInfo.name = weatherInfo.name;
				        aInfo.pageNum = weatherInfo.pageNum;
				        aInfo.pageSize = weatherInfo.pageSize;
				        aInfo.offsetY = weatherInfo.offsetY;
				        aInfo.offsetX = weatherInfo.offsetX;
				        if (!labels.containsKey(aInfo.keyword))
				        {
				        	labels.put(aInfo.keyword, aInfo.name);  
				        }
			        }
			        else
			        {
			        	com.autonavi.cvc.app.aacgas.util.ViewState aInfo = (com.autonavi.cvc.app.aacgas.util.ViewState)weatherInfos.get(weatherInfo.keyword);
			        	// An entry that exists but has no weatherList yet takes its identity
			        	// fields from the city list.
			        	if(aInfo.weatherList == null){
			        		aInfo.keyword = weatherInfo.keyword;
			        		aInfo.name = weatherInfo.name;
			        		aInfo.pageNum = weatherInfo.pageNum;
			        		aInfo.pageSize = weatherInfo.pageSize;				
				            if (!labels.containsKey(aInfo.keyword))
				            {
				            	labels.put(aInfo.keyword, aInfo.name);		            	
				            }
			        	}
			        }
		    		// Called once for every in-view city, each time with the whole labels map.
		    		if(null != cityManager) cityManager.addPending(labels);		    			    		
				}			
			}
	    }
  	}  
  
  	/**
  	 * Reduces condition text to a key of weatherIcons. An exact key is returned as is. Otherwise
  	 * the text after the last "转" is tried. If that fails, the text after the last "到" is tried.
  	 * If neither is a key, the WEIZHI string is returned. Example: "X转Y" with Y a key returns Y.
  	 * Text with no separator splits to itself, fails both checks and falls back to WEIZHI.
  	 */
  	private static final String normalizeWeather(String weatherStr)
  	{
    	if (weatherIcons.containsKey(weatherStr))
    	{
      		return weatherStr;
    	}
    	
		String[] tempWeather1 = weatherStr.split("转");		
		if(weatherIcons.containsKey(tempWeather1[tempWeather1.length-1])){
			weatherStr = tempWeather1[tempWeather1.length-1];
		}else{
			String[] tempWeather2 = weatherStr.split("到");		
			// This splits the original text, because the first branch did not reassign it.
			weatherStr = tempWeather2[tempWeather2.length-1];
			if(!weatherIcons.containsKey(weatherStr)){
				weatherStr = com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.WEIZHI);
			}
		}
		
		return weatherStr;
  	}
  	  
  	@Override
  	public final void onCitiesUpdated()
  	{
    	// Called by CityListManager once it has new city data.
    	mapView.postInvalidate();
  	}
  
  	/**
  	 * Works only on the non-shadow pass. After a zoom change, zooming stays true and a delayed
  	 * invalidate is scheduled. The refresh runs on the first draw where the view has stopped
  	 * changing, and that draw also clears zooming. A pan without a zoom refreshes right away.
  	 * Bubbles are then drawn only at zoom 14 or below.
  	 */
  	@Override
  	protected final void drawContent(Canvas canvas, MapView mapView, boolean shadow, Paint pen)
  	{
    	if (!shadow)
    	{
      		if (mapTracker.changedSince(this.mapView))
      		{
        		mapTracker.center.x = this.mapView.centerX;
        		mapTracker.center.y = this.mapView.centerY;
        		if (this.mapView.zoomLevel != mapTracker.zoom)
        		{
          			// The map point at screen (0,0) is the top-left corner, so center minus origin
          			// gives the half-span. Example: center.x 1000 and origin.x 600 give a spanX of
          			// 400.
          			GeoPoint origin = this.mapView.toMapPoint(0, 0);
          			mapTracker.spanX = mapTracker.center.x - origin.x;
          			mapTracker.spanY = mapTracker.center.y - origin.y;
          			mapTracker.zoom = this.mapView.zoomLevel;
          			zooming = true;
        		}
        
        		if (!zooming)
        		{
          			refreshVisibleItems(zoomGroup(this.mapView.zoomLevel));
        		}
        		else
        		{
          			// Removing the pending task first means rapid changes keep moving the redraw
          			// to 400 ms after the latest one.
          			this.mapView.removeCallbacks(invalidateTask);
          			this.mapView.postDelayed(invalidateTask, 400L);
        		}
      		}
      		else if (zooming)
      		{
        		refreshVisibleItems(zoomGroup(this.mapView.zoomLevel));
        		zooming = false;
      		}
      
      		if (this.mapView.zoomLevel <= 14)
      		{
        		// At zoom 6 and 7 the filter uses pageNum == 1; at other zoom levels it uses
        		// pageSize against the zoom group.
        		if ((this.mapView.zoomLevel==6)||(this.mapView.zoomLevel==7)){regionMode = Boolean.valueOf(true);}
        		else{regionMode = Boolean.valueOf(false);}
        		
        		Iterator cityIter = weatherInfos.keySet().iterator();
        		while (cityIter.hasNext())
        		{
          			String cityKey = (String)cityIter.next();
          			com.autonavi.cvc.app.aacgas.util.ViewState weatherInfo = (com.autonavi.cvc.app.aacgas.util.ViewState)weatherInfos.get(cityKey); 
        			// Only entries with weather data are drawn; entries added to weatherInfos
        			// without a weatherList stay hidden.
        			if(weatherInfo.weatherList!=null){       
        				if ((regionMode).booleanValue())
          				{
        					if(weatherInfo.pageNum == 1){
        						drawBubble(canvas, pen, weatherInfo);
        					}      				
          				}
          				else
          				{
          					// Example: at zoom 10 the group is 1, so only entries with pageSize 0
          					// or 1 are drawn; at zoom 13 the group is 2 and pageSize up to 2 is
          					// allowed.
          					if(weatherInfo.pageSize <= zoomGroup(this.mapView.zoomLevel)){
          						drawBubble(canvas, pen, weatherInfo);
          					}
          				}            		
	          		}
        		}        		
        		pen.setColor(Color.BLACK);
      		}
    	}
  	} 
  
  	@Override
  	public final void onClick(View paramView){}
  
  	@Override
  	public final void onTouchEvent(MotionEvent event)
  	{
    	// Action 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP.
    	if (event.getAction() == 0)
    	{
      		touchIdle = false;
    	}
    	else if (event.getAction() == 1)
    	{
      		touchIdle = true;
      		if (!mapTracker.changedSince(mapView)) {
      		}
    	}
  	}
  
  	/**
  	 * Requires a non-null weatherList that holds "overall_condition" and "day_temp" entries. A
  	 * bubble is drawn only when offsetX is nonzero and offsetY is not 18. The bubble rect is also
  	 * stored in bubbleRect.
  	 */
  	private void drawBubble(Canvas canvas, Paint paint, com.autonavi.cvc.app.aacgas.util.ViewState weatherInfo)
  	{
    	Point screenPos = new Point();
    	mapView.toScreenPoint(weatherInfo.bounds, screenPos);    	
    	if ((weatherInfo.offsetX != 0)&&(weatherInfo.offsetY != 18))
    	{
      		// Example: with the anchor at screen (300,400), offsetX 120 and offsetY 60, the rect
      		// is (240,340)-(360,400). This is centred above the anchor and matches the area
      		// isWithinBubble accepts.
      		int bubbleLeft = screenPos.x - (weatherInfo.offsetX >> 1);
      		int bubbleTop = screenPos.y - weatherInfo.offsetY;

      		bubbleRect = new RectF(bubbleLeft, bubbleTop, bubbleLeft + weatherInfo.offsetX, bubbleTop + weatherInfo.offsetY);
      		bubbleBackground.draw(canvas, bubbleRect);      		
      		
  			// When no icon matches, weatherIcon keeps the bitmap it was last given.
  			if(iconBitmaps.containsKey(normalizeWeather(((TRet_Weather_Info.WeatherValue)weatherInfo.weatherList.hMap.get("overall_condition")).f_value))){
				weatherIcon = (Bitmap)iconBitmaps.get(normalizeWeather(((TRet_Weather_Info.WeatherValue)weatherInfo.weatherList.hMap.get("overall_condition")).f_value));	
			}      		
      		// The icon is inset 12 px and top-aligned; both text lines start 3 px to the right of
      		// the icon.
      		canvas.drawBitmap(weatherIcon, bubbleLeft + 12, bubbleTop, paint);
      		canvas.drawText(weatherInfo.name, bubbleLeft + 15 + weatherIcon.getWidth(), bubbleTop + titleHeight + 3, titlePaint);
      		// Shift binds looser than minus, so this is (offsetY - 18) / 2. Example: with offsetY
      		// 60, the temperature baseline is at top + 21 + tempHeight + 3.
      		canvas.drawText(((TRet_Weather_Info.WeatherValue)weatherInfo.weatherList.hMap.get("day_temp")).f_value + "℃", 
      			bubbleLeft + 15 + weatherIcon.getWidth(), bubbleTop + (weatherInfo.offsetY - 18 >> 1) + tempHeight + 3, tempPaint);      		
    	}
  	}
  
  	/**
  	 * Hit-tests every bubble that drawContent would draw, using the same zoom and region rules.
  	 * Any city with offsetY 0 is first measured through cityManager.measureCity. If several
  	 * bubbles match, the last one in HashMap iteration order wins. A hit opens ActvyWeatherInfo
  	 * with that entry as "weather_info". The method always invalidates and returns true.
  	 */
  	public final boolean onMapTap(GeoPoint tapLocation, MapView mapView)
  	{
    	if ((this.mapView.zoomLevel==6)||(this.mapView.zoomLevel==7)){regionMode = Boolean.valueOf(true);}
    	else{regionMode = Boolean.valueOf(false);}

    	Point screenPoint = new Point();
    	mapView.getProjection().toPixels(tapLocation, screenPoint);
    	Iterator cityIter = weatherInfos.keySet().iterator();
    	com.autonavi.cvc.app.aacgas.util.ViewState selectedInfo = null;
    	String key = null;
    	
    	while (cityIter.hasNext())
    	{
      		key = (String)cityIter.next();
      		com.autonavi.cvc.app.aacgas.util.ViewState weatherInfo = (com.autonavi.cvc.app.aacgas.util.ViewState)weatherInfos.get(key);
      		// Above zoom 14 no bubbles are drawn, so none can be tapped.
      		if (this.mapView.zoomLevel > 14 || weatherInfo.weatherList == null) continue;
      		if ((regionMode).booleanValue())
      		{
      			if(weatherInfo.pageNum == 1){
      				if(weatherInfo.offsetY == 0)cityManager.measureCity(weatherInfo);
	      			Point pt = new Point();
	      			com.autonavi.cvc.app.aacgas.util.ViewBounds aInfo = weatherInfo.bounds;
	      			mapView.getProjection().toPixels(aInfo, pt);      					
	      			if (isWithinBubble(screenPoint, pt, weatherInfo.offsetX, ((com.autonavi.cvc.app.aacgas.util.ViewState)weatherInfos.get(key)).offsetY).booleanValue())
	      			{
	      				selectedInfo = (com.autonavi.cvc.app.aacgas.util.ViewState)weatherInfos.get(key);
	      			}
      			}
      		}
      		else 
      		{
        		if(weatherInfo.pageSize <= zoomGroup(this.mapView.zoomLevel)){
        			if(weatherInfo.offsetY == 0)cityManager.measureCity(weatherInfo);
        			Point pt = new Point();
        			com.autonavi.cvc.app.aacgas.util.ViewBounds aInfo = weatherInfo.bounds;
        			mapView.getProjection().toPixels(aInfo, pt);	
        			if (isWithinBubble(screenPoint, pt, weatherInfo.offsetX,((com.autonavi.cvc.app.aacgas.util.ViewState)weatherInfos.get(key)).offsetY).booleanValue())
        			{
        				selectedInfo = (com.autonavi.cvc.app.aacgas.util.ViewState)weatherInfos.get(key);
          			}
        		}
      		}
    	}
    
    	if (selectedInfo != null)
    	{
      		Intent paramPoint = new Intent(this.mapView.getContext(), ActvyWeatherInfo.class);
      		paramPoint.putExtra("weather_info", selectedInfo);
      		this.mapView.getContext().startActivity(paramPoint);      		
    	}

    	this.mapView.postInvalidate();

    	return true;
  	}
  
  	@Override
  	public final void setEnabled2(boolean enabled) 
  	{
    	super.setEnabled2(enabled);
  	}

  	/**
  	 * The city-list request runs through SingleTaskRunner and is cached for three days by
  	 * WeatherCityCallback; the overlay is also registered again as the city-list listener.
  	 */
  	public final void loadWeatherData()
  	{
    	WeatherCityCallback localWeatherCityCallback = new WeatherCityCallback(this);
    	taskRunner.runTask(localWeatherCityCallback);
    	if (cityManager != null) {
      		cityManager.setListener(this);
    	}
  	}
}
