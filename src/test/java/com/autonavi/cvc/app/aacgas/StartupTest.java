package com.autonavi.cvc.app.aacgas;

import static org.junit.Assert.*;

import com.autonavi.cvc.app.aacgas.ui.actvy.ActvyHome;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The start: AsApp's init with the server, device authentication, and the car located. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StartupTest {

	@After
	public void stop() {
		StandInServer.stop();
	}

	@Test
	public void initAuthenticatesAndLocatesTheCar() throws Exception {
		AppHost.prepare(AppHost.BEIJING);
		ActvyHome home = AppHost.launch(ActvyHome.class, null).get();
		AppHost.runUntil(() -> AppGlobals.initializer.initFinished && AppHost.textsShown(home).contains("天安门"), 8000);

		assertEquals("http://127.0.0.1:", AppGlobals.server.getServerURL().substring(0, 17));
		assertNotNull("the init's dictionaries are kept", AppGlobals.config);
		assertFalse(AppGlobals.config.gas_gas_type.isEmpty());
		assertTrue(StandInServer.reports.containsKey("/ws/auth/user-device/"));
		assertEquals("110000", AppGlobals.taskScheduler.getLastLocation().adcode);
		Map<String, String> fix = StandInServer.reports.get("/ws/archive/user-location/add/").get(0);
		assertEquals("39.9087,116.3975", fix.get("latitude") + "," + fix.get("longitude"));
	}

	/** No position yet: init asks to retry, the address strip and the weather panel say it failed. */
	@Test
	public void withoutPositionInitAsksToRetryAndTheStripSaysSo() throws Exception {
		AppHost.prepare(null);
		ActvyHome home = AppHost.launch(ActvyHome.class, null).get();
		AppHost.runUntil(() -> AppHost.textsShown(home).contains("加载失败，是否重试？"), 3000);

		String shown = AppHost.textsShown(home);
		assertTrue(shown, shown.contains("位置查询失败"));
		assertTrue(shown, shown.contains("加载失败,请重新刷新"));
		assertNull(AppGlobals.taskScheduler.getLastLocation());
		assertFalse(StandInServer.reports.containsKey("/ws/archive/user-location/add/"));

		home.findViewById(R.id.btn_refresh).performClick();
		AppHost.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 1000);
		assertEquals("位置查询失败", ShadowToast.getTextOfLatestToast());
	}
}
