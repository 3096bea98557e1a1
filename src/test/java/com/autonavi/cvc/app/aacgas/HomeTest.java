/*
 * Robolectric tests drive ActvyHome and the screens it opens against StandInServer, which
 * AppHost.prepare sets up for given coordinates and which is stopped after every test. Each test
 * launches an activity, then polls with AppHost.runUntil until init or some on-screen text is
 * ready, and then asserts on views, started intents, dialogs, toasts and the progress
 * notification. started pulls the next matching intent from an activity's queue, and
 * AppHost.launch builds the follow-on screen from it. Expected weather and restriction texts
 * follow the server's data and the current weekday.
 */
package com.autonavi.cvc.app.aacgas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.autonavi.cvc.app.aacgas.ui.actvy.ActvyGeneralUpgrade;
import com.autonavi.cvc.app.aacgas.ui.actvy.ActvyHome;
import com.autonavi.cvc.app.aacgas.ui.actvy.ActvySoftwareInfor;
import com.autonavi.cvc.app.aacgas.ui.actvy.ActvyWeatherInfo;
import com.autonavi.cvc.app.aacgas.ui.view.VwHomeWeatherinfo;
import com.autonavi.cvc.lib.tservice.type.TRet_Software_Check_Update;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The home screen's jobs: today's weather with the car-wash index and Beijing's plate restriction,
 * the four-day weather screen, the update and its download, software info, and what the user sees
 * when the server is gone.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class HomeTest {

	/**
	 * Indexed by getDayOfWeek().getValue() - 1: Monday (1) maps to index 0, Sunday (7) to index 6.
	 */
	static final String[] WEEK = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };
	/** The server's rule (restrict.tsv) for Beijing, Monday to Sunday. */
	static final String[] BEIJING_RESTRICTION = { "1和6限号", "2和7限号", "3和8限号", "4和9限号", "5和0限号", "无限行", "无限行" };

	@After
	public void stop() {
		// Runs even in tests that already stopped the server mid-test.
		StandInServer.stop();
	}

	/** Home in Beijing, once init and the weather panel are done. */
	static ActvyHome startHome() throws Exception {
		AppHost.prepare(AppHost.BEIJING);
		ActvyHome home = AppHost.launch(ActvyHome.class, null).get();
		// Both restriction texts contain "限", so this waits up to 8000 ms for init to finish and
		// for the panel's restriction line to appear.
		AppHost.runUntil(() -> AppGlobals.initializer.initFinished && AppHost.textsShown(home).contains("限"), 8000);
		return home;
	}

	/** The next screen of the given class that the activity starts, within 3 s; others are passed over. */
	static Intent started(Activity activity, Class<?> screen) {
		Intent[] found = new Intent[1];
		AppHost.runUntil(() -> {
			// Pops queued intents one by one and drops those for other screens. runUntil repeats
			// this until a match arrives or 3000 ms pass, and on timeout null is returned.
			for (Intent i; found[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null;) {
				found[0] = i.getComponent().getClassName().equals(screen.getName()) ? i : null;
			}
			return found[0] != null;
		}, 3000);
		return found[0];
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void homeShowsTodaysWeatherCarWashAndRestriction() throws Exception {
		ActvyHome home = startHome();
		LocalDate today = LocalDate.now();

		// The date line is the weekday name, two spaces, then the date in LocalDate's ISO form.
		assertEquals(WEEK[today.getDayOfWeek().getValue() - 1] + "  " + today, text(home, R.id.txv_date));
		assertEquals("晴  ", text(home, R.id.txv_weather_value));
		assertEquals("2~12 ℃", text(home, R.id.txv_weather_temp));
		assertEquals("(适宜)", text(home, R.id.txv_carwash_weigh));
		// A delta of 0 requires a rating of exactly 4.
		assertEquals(4, ((RatingBar) home.findViewById(R.id.rtb_carwash_index)).getRating(), 0);
		assertEquals(BEIJING_RESTRICTION[today.getDayOfWeek().getValue() - 1], text(home, R.id.txv_restrict));
	}

	/** The plate restriction is Beijing's rule only: in Shanghai the panel has the weather and no restriction. */
	@Test
	public void outsideBeijingThePanelShowsNoRestriction() throws Exception {
		// Shanghai is given as a "lat,lng" string, and the wait is for "℃" because no restriction
		// text will ever appear.
		AppHost.prepare("31.2304,121.4737");
		ActvyHome home = AppHost.launch(ActvyHome.class, null).get();
		AppHost.runUntil(() -> AppGlobals.initializer.initFinished && AppHost.textsShown(home).contains("℃"), 8000);

		assertEquals("12~18 ℃", text(home, R.id.txv_weather_temp));
		// Not VISIBLE accepts either GONE or INVISIBLE.
		assertNotEquals(View.VISIBLE, home.findViewById(R.id.txv_restrict).getVisibility());
	}

	@Test
	public void weatherPanelOpensTheFourDayForecast() throws Exception {
		ActvyHome home = startHome();
		home.findViewById(R.id.weatherLayout).performClick();
		// The forecast screen is built from the intent the home screen actually started.
		ActvyWeatherInfo weather = AppHost.launch(ActvyWeatherInfo.class, started(home, ActvyWeatherInfo.class)).get();
		LocalDate tomorrow = LocalDate.now().plusDays(1);

		String shown = AppHost.textsShown(weather);
		assertTrue(shown, shown.contains("北京市"));
		for (int day = 0; day < 4; day++) {
			LocalDate date = LocalDate.now().plusDays(day);
			// Each of the four days appears as weekday, newline, then a two-digit day, for example
			// day 5 becomes "05日".
			assertTrue(shown, shown.contains(WEEK[date.getDayOfWeek().getValue() - 1] + "\n" + String.format("%02d日", date.getDayOfMonth())));
		}
		// weather_item1 is the second entry, tomorrow, as the date check below confirms.
		weather.findViewById(R.id.weather_item1).performClick();
		assertEquals(String.format("%02d月%02d日", tomorrow.getMonthValue(), tomorrow.getDayOfMonth()), text(weather, R.id.txv_date_item));
		assertEquals("晴转多云", text(weather, R.id.txv_overall_condition));
		assertEquals("(较适宜)", text(weather, R.id.txv_carwash_weigh));
		assertEquals(3, ((RatingBar) weather.findViewById(R.id.rtb_carwash_index_item)).getRating(), 0);
		assertEquals(BEIJING_RESTRICTION[tomorrow.getDayOfWeek().getValue() - 1], text(weather, R.id.txv_restrict));
	}

	@Test
	public void newerVersionFromInitOpensTheUpgradeThatDownloadsAndInstalls() throws Exception {
		ActvyHome home = startHome();
		ActvyGeneralUpgrade upgrade = AppHost.launch(ActvyGeneralUpgrade.class, started(home, ActvyGeneralUpgrade.class)).get();
		// The newer version number is shown followed by a line break.
		assertTrue(AppHost.textsShown(upgrade).contains("1.1\n"));

		upgrade.findViewById(R.id.btn_gen_up).performClick();
		// The upgrade screen finishes once it hands the package to the installer.
		AppHost.runUntil(upgrade::isFinishing, 3000);
		Intent install = shadowOf(upgrade).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// Canonical files are compared so that relative paths or links do not fail the check, and
		// the package must sit in the temp dir.
		assertEquals(new File(StoragePaths.getTempDir()).getCanonicalFile(), apk.getParentFile().getCanonicalFile());
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/update.apk")), Files.readAllBytes(apk.toPath()));
	}

	/** A package whose MD5 is not the update check's is deleted, and not installed. */
	@Test
	public void anUpdateWithAnotherMd5IsNotInstalled() throws Exception {
		ActvyHome home = startHome();
		Intent intent = started(home, ActvyGeneralUpgrade.class);
		TRet_Software_Check_Update update = (TRet_Software_Check_Update) intent.getSerializableExtra("update");
		// This MD5 differs from the served package's, so the check before install fails.
		update.f_md5 = "0123456789abcdef0123456789abcdef";
		intent.putExtra("update", update);
		ActvyGeneralUpgrade upgrade = AppHost.launch(ActvyGeneralUpgrade.class, intent).get();

		upgrade.findViewById(R.id.btn_gen_up).performClick();
		AppHost.runUntil(upgrade::isFinishing, 3000);
		assertNull(shadowOf(upgrade).getNextStartedActivity());
		assertEquals("网络加载失败", ShadowToast.getTextOfLatestToast());
		// An empty temp dir shows the rejected download was removed.
		assertArrayEquals(new String[0], new File(StoragePaths.getTempDir()).list());
	}

	/**
	 * Home checks for an update itself when init named no newer version (the stand-in's init always
	 * names it, so the test clears it as soon as init's answer is in): it asks, downloads with
	 * notification 6 and installs.
	 */
	@Test
	public void homeChecksForAnUpdateAndDownloadsItWithNotification6() throws Exception {
		AppHost.prepare(AppHost.BEIJING);
		ActvyHome home = AppHost.launch(ActvyHome.class, null).get();
		// Polls for at most 100 × 20 ms = 2 s until init's update info is set, then clears it so
		// onInitFinished takes the UpdateCheckCallback path.
		for (int t = 0; t < 100 && AppGlobals.initializer.updateInfo == null; t++) {
			Thread.sleep(20);
		}
		AppGlobals.initializer.updateInfo = null;
		// Waits for the update dialog raised by home's own check.
		AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 8000);
		assertTrue(AppHost.textsShown(home).contains("发现新版本，是否升级？"));

		// The positive button reaches ActvyHome.onClick(DialogInterface, int), and so
		// startDownload.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.runUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 3000);
		Intent install = shadowOf(home).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).length() > 0);
		// Reads back the progress notification by the same id 6 that startDownload posts.
		Notification progress = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(6);
		// The RemoteViews are inflated into a throwaway parent just to read the progress text.
		FrameLayout parent = new FrameLayout(home);
		assertEquals("100%", ((TextView) progress.contentView.apply(home, parent).findViewById(R.id.content_view_text1)).getText());
	}

	/** Once the city list is in and before the car is located, the weather panel is loading, not failed; then the weather shows. */
	@Test
	public void beforeTheFixTheWeatherPanelIsLoading() throws Exception {
		AppHost.prepare(AppHost.BEIJING);
		ActvyHome home = AppHost.launch(ActvyHome.class, null).get();
		// Static flag set once the city list is loaded, before any location fix.
		AppHost.runUntil(() -> VwHomeWeatherinfo.cityLoaded, 3000);
		assertTrue(AppHost.textsShown(home).contains("加载中…"));
		assertFalse(AppHost.textsShown(home).contains("加载失败"));
		AppHost.runUntil(() -> AppHost.textsShown(home).contains("℃"), 8000);
	}

	@Test
	public void aboutShowsTheSoftwareVersion() throws Exception {
		ActvyHome home = startHome();
		home.findViewById(R.id.btn_home_about).performClick();
		ActvySoftwareInfor about = AppHost.launch(ActvySoftwareInfor.class, started(home, ActvySoftwareInfor.class)).get();
		// The version comes from getCurrentVersion, which the about button passes as
		// "software_version".
		assertEquals("版本号：1.0", text(about, R.id.txv_vesion));
	}

	/** With the server gone the weather screen shows the failure code's message, the download asks to retry. */
	@Test
	public void whenTheServerIsGoneWeatherAndDownloadSaySo() throws Exception {
		ActvyHome home = startHome();
		Intent upgradeIntent = started(home, ActvyGeneralUpgrade.class);
		// The upgrade intent is captured first, then the server is stopped so both later requests
		// fail.
		StandInServer.stop();

		home.findViewById(R.id.weatherLayout).performClick();
		AppHost.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 3000);
		assertEquals("网络访问错误", ShadowToast.getTextOfLatestToast()); // MapUtils.getErrorMessage(10016)
		// On the failure no forecast screen is started.
		assertNull(shadowOf(home).getNextStartedActivity());

		ActvyGeneralUpgrade upgrade = AppHost.launch(ActvyGeneralUpgrade.class, upgradeIntent).get();
		upgrade.findViewById(R.id.btn_gen_up).performClick();
		AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 3000);
		// The failed download shows the retry prompt with this string.
		assertTrue(AppHost.textsShown(upgrade).contains(upgrade.getString(R.string.KNYYWLYY)));
	}
}
