/*
 * Singleton that builds the static city lists from raw items, sizes each city's label, and queues
 * area-filter weather requests. Callers feed codes through addPending. Each code not yet in
 * loadedCodes lands in pendingCodes and starts an AreaFilterTask on a four-thread pool, and
 * CityHandler reschedules after every task until pendingCodes is empty. The paints and sample
 * widths measured once in the constructor drive measureCity, which loadCities and AreaFilterTask
 * both call.
 */
package com.autonavi.cvc.app.aacgas.util;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.view.ViewGroup;

import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.lib.tservice.type.TRet_Weather_City;
import com.autonavi.minimap.map.GeoPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CityListManager {
	private static final CityListManager instance = new CityListManager();
	
	public static Map hotCities = new HashMap();
	public static Map cityLevels = new HashMap();
	public static List provinces = new ArrayList();
	public static List prefectures = new ArrayList();
	public static List counties = new ArrayList();
	public static List hotCityList = new ArrayList();
	public static Set allCityIds = new HashSet();

	String filterText = "";
	
	CityListListener listener;
	ExecutorService executor = Executors.newFixedThreadPool(4);
	Map pendingCodes = new HashMap();
	/**
	 * Codes whose cities were sent to the overlay; addPending skips these.
	 */
	Map loadedCodes = new HashMap();
	Paint textPaint = new Paint();
	Paint titlePaint = new Paint();
	/**
	 * Sample labels of two to five characters; their measured widths fill widthTwo to widthFive.
	 */
	String sampleLabelOne = "北京";
	String sampleLabelTwo = "朱日和";
	String sampleLabelThree = "乌兰浩特";
	String sampleLabelFour = "那仁宝力格";
	int textHeight;
	int smallTextHeight;
	int widthTwo;
	int widthThree;
	int widthFour;
	int widthFive;
	int rowHeight;
	int columnWidth;
	boolean idle = true;
	protected ViewGroup container = null;
	/**
	 * Handler() binds to the Looper of the thread that creates this singleton, so the class must
	 * first load on a thread with a Looper, and CityHandler runs there.
	 */
	Handler handler = new CityHandler(this);
	
	public static final CityListManager getInstance(){
		
		return instance;
	}
	
	private CityListManager(){
		
		textPaint.setAntiAlias(true);
		textPaint.setStrokeWidth(3);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(20);
		textPaint.setFakeBoldText(true);
		
		titlePaint.setAntiAlias(true);
		titlePaint.setStrokeWidth(4);
		titlePaint.setColor(Color.WHITE);
		titlePaint.setTextSize(24);
		titlePaint.setFakeBoldText(true);
		
		Rect rect = new Rect();
		textPaint.getTextBounds(sampleLabelOne, 0, sampleLabelOne.length(), rect);
		textHeight = rect.height();
		widthTwo = rect.width();
		textPaint.getTextBounds(sampleLabelTwo, 0, sampleLabelTwo.length(), rect);
		widthThree = rect.width();
		textPaint.getTextBounds(sampleLabelThree, 0, sampleLabelThree.length(), rect);
		widthFour = rect.width();
		textPaint.getTextBounds(sampleLabelFour, 0, sampleLabelFour.length(), rect);
		widthFive = rect.width();
		
		Rect rect2 = new Rect();
		titlePaint.getTextBounds("22℃", 0, "22℃".length(), rect2);
		smallTextHeight = rect2.height();
		// Row height is both text heights plus 18 pixels, so heights of 17 and 20 give 55.
		rowHeight = smallTextHeight + textHeight + 18;
	}
	
	final void fetchPending() {
		
		if(pendingCodes.size() > 0) {
			executor.submit(new AreaFilterTask(this));
		}
	}
	
	/**
	 * Returns the keys as "k1,k2," in the map's iteration order, with a trailing comma and null
	 * keys skipped; a null or empty map gives "".
	 */
	final static String joinKeys(Map map){
		String key = "";
		if(map != null) {
			Set keySet = map.keySet();
			StringBuilder sb = new StringBuilder();
			Iterator it = keySet.iterator();
			while(it.hasNext()){
				key = (String) it.next();
				if(key != null){
					sb.append(key + ",");
				}
			}
			return sb.toString();
		}
		return key;
	}
	
	/**
	 * 数据初始化
	 * @param list 原始数据
	 */
	public static void loadCities(List list) {

		// Each call rebuilds the level and hot lists and maps from scratch, so a second call
		// replaces rather than appends.
		provinces.clear();
		prefectures.clear();
		counties.clear();
		hotCityList.clear();
		
		cityLevels.clear();
		hotCities.clear();

		for (int i = 0; i < list.size(); i++) {
			TRet_Weather_City.TItem city = (TRet_Weather_City.TItem) list.get(i);
			String id = city.f_id;
			ViewState viewState = new ViewState();
			viewState.keyword = city.f_id;
			viewState.name = city.f_name;
			// f_hot is kept in pageNum, and a value of 1 puts the city in the hot lists below.
			viewState.pageNum = city.f_hot;
			viewState.longitude = city.f_longitude;
			viewState.latitude = city.f_latitude;
			
			getInstance().allCityIds.add(city.f_id);
			GeoPoint position = MapUtils.toGeoPoint(viewState.longitude, viewState.latitude);
			viewState.bounds.x = position.x;
			viewState.bounds.y = position.y;
			
			getInstance().measureCity(viewState);
			
			if(viewState.pageNum == 1) {
				getInstance().hotCities.put(viewState.name, 1);
				getInstance().hotCityList.add(viewState);
			}
			
			// Level comes from the id suffix, checked longest first because an id ending in "0000"
			// also ends in "00": "110000" gives 0, "110100" gives 1, "110101" gives 2.
			if (id.endsWith("0000")) {
				viewState.pageSize = 0;
				getInstance().cityLevels.put(viewState.name, 0);
				getInstance().provinces.add(viewState);
			}
			else if(id.endsWith("00")) {
				viewState.pageSize = 1;
				getInstance().cityLevels.put(viewState.name, 1);
				getInstance().prefectures.add(viewState);
			}
			else {
				viewState.pageSize = 2;
				getInstance().cityLevels.put(viewState.name, 2);
				getInstance().counties.add(viewState);
			}
		}
	}
	
	/**
	 * For each key not in loadedCodes, adds it to pendingCodes if absent and calls fetchPending,
	 * so three new keys can submit three tasks, each sending the whole pending set.
	 */
	public final void addPending(Map codes){
		
		Iterator iterator = codes.keySet().iterator();
		while(iterator.hasNext()){
			String key = (String) iterator.next();
			if(!loadedCodes.containsKey(key)){
				if(!pendingCodes.containsKey(key)){
					pendingCodes.put(key, codes.get(key));
				}
				if(listener != null) {
					final CityListListener listener = this.listener;
				}
				fetchPending();
			} else {
				if(listener != null) {
					final CityListListener listener = this.listener;
				}
			}
		}
	}
	
	final public void setListener(CityListListener listener) {
		
		this.listener = listener;
	}
	
	/**
	 * Sets offsetX from the sample width matching the name's character count. With rowHeight 55
	 * and widthThree 60, a three-character name gets 55+60+24+12 = 151, and names outside two to
	 * five characters get 0. offsetY is rowHeight + 18 for every name, and columnWidth is a shared
	 * field rewritten on each call.
	 */
	public final void measureCity(ViewState cityViewState){
		
		Rect rect = new Rect();
		textPaint.getTextBounds(cityViewState.name, 0, cityViewState.name.length(), rect);
		switch(cityViewState.name.length()){
			case 2:{
				columnWidth = rowHeight + widthTwo + 24 + 12;
				break;
			}
			case 3:{
				columnWidth = rowHeight + widthThree + 24 + 12;
				break;
			}
			case 4:{
				columnWidth = rowHeight + widthFour + 24 + 12;
				break;
			}
			case 5:{
				columnWidth = rowHeight + widthFive + 24 + 12;
				break;
			}
			default: {
				columnWidth = 0;
			}
		}
		cityViewState.offsetY = rowHeight + 18;
		cityViewState.offsetX = columnWidth;
	}
}
