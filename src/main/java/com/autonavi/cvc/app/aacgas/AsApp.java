/*
 * Sets up process-wide state at startup and switches location tracking on and off. onCreate fills
 * AppGlobals in a fixed order: settings and native init, storage, preferences with first-run
 * defaults, the server with cookie persistence, the location tracker, device code and signature,
 * the user manager and a wake lock. It then starts two background threads for initialization and
 * authentication. The foreground and background callbacks reach the tracker that onCreate creates.
 */
package com.autonavi.cvc.app.aacgas;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import com.autonavi.cvc.app.aacgas.location.LocationTracker;
import com.autonavi.cvc.app.aacgas.manager.UserManager;
import com.autonavi.cvc.app.aacgas.util.CmdCache;
import com.autonavi.cvc.app.aacgas.util.ConfigReader;
import com.autonavi.cvc.app.aacgas.util.PreferenceLoader;
import com.autonavi.cvc.app.base.ui.actvy.ActvyBase;
import com.autonavi.cvc.as.AsJni;
import com.autonavi.cvc.as.AsSettings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;

public class AsApp extends Application {

	public static void enableCalling() {
		AppGlobals.taskScheduler.setTracking(true);
	}

	/**
	 * Also calls stopGps; enableCalling only switches tracking back on and makes no matching start
	 * call.
	 */
	public static void disableCalling() {
		AppGlobals.taskScheduler.setTracking(false);
		AppGlobals.taskScheduler.stopGps();
	}

	public void onAppForeground() {
		enableCalling();
	}

	public void onAppBackground() {
		disableCalling();
	}

	/**
	 * Returns the first line of the mark.dat asset. A missing asset prints the stack trace, and an
	 * empty file makes readLine return null; either way the fixed default name is used. onCreate
	 * stores the result in AppGlobals.appTag.
	 */
	private String readMarkName() {
		String markName = null;
		try {
			InputStream is = getAssets().open("mark.dat");
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			markName = br.readLine();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (markName == null) {
			markName = "examplecorp";
		}
		return markName;
	}

	/**
	 * Finds MODEL among Build's declared fields by reflection and reports whether it starts with
	 * XT8. The break leaves the loop once MODEL is seen. If no such field is found or reading it
	 * throws, the result stays false.
	 */
	private static boolean isXt8Device() {
		boolean isXTDevice = false;
		do {
			for (Field field : Build.class.getDeclaredFields()) {
				try {
					field.setAccessible(true);
					if (field.getName().equals("MODEL") ) {
						if (String.valueOf(field.get(null)).startsWith("XT8")) {
							isXTDevice = true;
							break;
						} else {
							isXTDevice = false;
							break;
						}
					}
				} catch (Exception e) {
				}
			}
		} while (false);
		return isXTDevice;
	}

	private String getVersionName() {
		PackageManager packageManager = getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo.versionName;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The same receiver instance is unregistered in onTerminate, so getScreenReceiver must
		// hand back one object each time.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(ActvyBase.getScreenReceiver(), filter);
		AsSettings.init(this);
		AsSettings.setLanguage("zh_cn");
		
		com.autonavi.cvc.as.AsJni.Init(this);
		AppGlobals.application = this;
		StoragePaths.createAllDirs();

		AppGlobals.displayMetrics = getResources().getDisplayMetrics();
		StoragePaths.createAllDirs();
		// 初始化SharePreference
		AppGlobals.prefs = PreferenceLoader.getPreferences(this);
		AppGlobals.prefsEditor = AppGlobals.prefs.edit();
		AppGlobals.settings = new ConfigReader();
		// 如果配置文件未被初始化，则进行初始化
		if (!AppGlobals.prefs.getBoolean("sp.mark.initialized", false)) {
			AppGlobals.prefsEditor.putBoolean("sp.mark.initialized",
					true);
			AppGlobals.prefsEditor.putString("sp.user.cookie", "");
			AppGlobals.prefsEditor.putBoolean("NeverShow", true);
			AppGlobals.prefsEditor.putBoolean("OpenCalling", false);
			AppGlobals.prefsEditor.commit();
		}
		if (AppGlobals.settings.getBoolean("clear_cache_onstart")) {
			// 删除缓存目录中的所有文件
			StoragePaths.ensureDirectory(StoragePaths.getCacheDir());
		}

		// CookieEvents reads and writes through AppGlobals.prefs and prefsEditor, so both must be
		// assigned before the listener is set.
		AppGlobals.server.setCookieListener(new CookieEvents(this));
		AppGlobals.server.setServerURL(AppGlobals.settings.getString(
				"tserver_addr", "http://server.example"));
		AppGlobals.server.setServerVersion(20);
		AppGlobals.server.setmAgent("AAC_GAS/" + getVersionName());

		// enableCalling and disableCalling dereference this tracker, so they must not run before
		// this point. Locating starts once the server is set up, since it asks the server too.
		AppGlobals.taskScheduler = new LocationTracker((byte) 0);
		AppGlobals.taskScheduler.startLocating();

		AppGlobals.userId = AsJni.GetDeviceCode();
		// If the native call throws, the trace is printed and token keeps whatever value it had.
		try {
			AppGlobals.token = AsJni.TServerGetSigniture(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppGlobals.profileStore = new UserManager(AppGlobals.server);
		AppGlobals.profileStore.prepareCacheDirs();

		AppGlobals.userId = AsJni.GetDeviceCode();
		try {
			AppGlobals.token = AsJni.TServerGetSigniture(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Only created here; this method neither acquires nor releases it.
		AppGlobals.wakeLock = pm
				.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
						| PowerManager.ON_AFTER_RELEASE, "screen lock");


		if (AppGlobals.prefs.getBoolean("OpenCalling", false)) {
			MapUtils.init();
		}

		//判断设备是否为XT8型号
		AppGlobals.initialized = AsApp.isXt8Device();


		//初始化标志
		AppGlobals.appTag = this.readMarkName();

		// 启动初始化线程
		AppInitializer initializer = new AppInitializer();
		// The flags are cleared before either thread starts, and each thread is started only while
		// its field is still null.
		AppGlobals.initializer = initializer;
		initializer.initFinished = false;
		initializer.updating = false;
		initializer.checkingUpdate = false;
		if (initializer.initThread == null) {
			initializer.initThread = new Thread(initializer.initTask);
			initializer.initThread.start();
		}
		if (initializer.authThread == null) {
			Log.d("UserDeviceid", "one");
			initializer.authThread = new Thread(initializer.authTask);
			initializer.authThread.start();
		}

		CmdCache.refreshDefaultCache();

		CrashHandler crashHandler = CrashHandler.getInstance();
		// The handler is fetched every time but is only initialised when FLAG_DEBUGGABLE is clear,
		// so debuggable builds skip its init.
		if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
			crashHandler.init(getApplicationContext());
		}
	}

	@Override
	public void onTerminate() {
		// Undoes the registration made in onCreate. Android calls onTerminate only in emulated
		// process environments, not on production devices.
		unregisterReceiver(ActvyBase.getScreenReceiver());
		super.onTerminate();
	}

}
