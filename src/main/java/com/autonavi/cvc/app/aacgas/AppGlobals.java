/*
 * Holds process-wide static state shared across the app: session strings, flags, the server and
 * request objects, preference handles, and the car, favorite and profile stores. Other classes
 * read and write these fields directly, with no locking. Fields set to null here, such as
 * application, prefs, prefsEditor, profileStore and taskScheduler, must be assigned before the
 * code that uses them runs, because AppInitTask and AppInitializer dereference them without null
 * checks.
 */
package com.autonavi.cvc.app.aacgas;

import android.content.SharedPreferences;
import android.os.PowerManager;
import android.util.DisplayMetrics;

import com.autonavi.cvc.app.aacgas.manager.CarManager;
import com.autonavi.cvc.app.aacgas.manager.FavoriteManager;
import com.autonavi.cvc.app.aacgas.manager.UserManager;
import com.autonavi.cvc.app.aacgas.util.AsBundle;
import com.autonavi.cvc.app.aacgas.util.ConfigReader;
import com.autonavi.cvc.app.aacgas.simulate.RouteSimulator;
import com.autonavi.cvc.app.aacgas.location.LocationTracker;
import com.autonavi.cvc.app.aacgas.ui.actvy.ActvyMap;
import com.autonavi.cvc.lib.task.JsonHelper2;
import com.autonavi.cvc.lib.tservice.AsServer;
import com.autonavi.cvc.lib.tservice.type.TRet_Config_Base;
import com.autonavi.minimap.util.MapHelper;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 全局变量

public final class AppGlobals {
	public static DisplayMetrics displayMetrics;

	public static String appTag = "autonavi";

	public static String filePrefix = "As_";

	/**
	 * Evaluated once, when this class is first loaded, so the key is whatever JsonHelper2 returns
	 * at that moment.
	 */
	public static String appKey = JsonHelper2.getAppKey();

	public static String userId = "";

	public static String token = "";

	public static boolean isNetworkReady = false;

	public static boolean isDebug = false;

	public static boolean isInitialized = false;

	public static AsApp application = null;

	public static ConfigReader settings = null;

	public static ActvyMap mapActivity = null;

	public static RouteSimulator dataStore = new RouteSimulator();

	public static AsServer server = new AsServer();

	public static RequestQueue requestQueue = new RequestQueue();

	public static MapHelper helper = new MapHelper();

	public static SharedPreferences prefs = null;

	public static SharedPreferences.Editor prefsEditor = null;

	public static PowerManager.WakeLock wakeLock = null;

	public static TRet_Config_Base config = new TRet_Config_Base();

	/**
	 * This formatter is shared and uses a 24-hour pattern. SimpleDateFormat keeps internal state,
	 * so calls from several threads need outside coordination.
	 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	public static AsBundle cacheManager = new AsBundle();

	/**
	 * Stays null until it is assigned elsewhere; AppInitTask calls setProfile on it after a
	 * successful authentication.
	 */
	public static UserManager profileStore = null;

	/**
	 * 爱车列表控制器
	 */
	public static CarManager listStore = new CarManager();

	/**
	 * 爱车对象的数组
	 */
	public static List carList = listStore.cars;

	/**
	 * 当前爱车列表id 默认为-1
	 */
	public static Integer currentId = -1;

	/**
	 * 收藏夹控制器
	 */
	public static FavoriteManager favoriteStore = new FavoriteManager();

	/**
	 * AppInitTask uses this location source to check for a last fix and to start locating, so it
	 * must be set before init runs.
	 */
	public static LocationTracker taskScheduler = null;

	public static AppInitializer initializer = null;

	public static boolean initialized = false;

	public static Map sessionData = new HashMap();
}
