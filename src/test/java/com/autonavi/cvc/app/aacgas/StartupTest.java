/*
 * Checks the app's start from ActvyHome: the init against the server, device authentication, and
 * the first located fix reported with its adcode. A null position makes init fail, the home strip
 * and weather panel show the failure, and refresh still toasts the failure. A crash on a
 * background thread must toast and upload one report with its stack trace and version, without the
 * exit in the crash handler ending the test's JVM. Each test waits with AppHost.runUntil, and
 * StandInServer is stopped after every test.
 */
package com.autonavi.cvc.app.aacgas;

import static org.junit.Assert.*;

import com.autonavi.cvc.app.aacgas.ui.actvy.ActvyHome;

import java.security.Permission;
import java.util.List;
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
		// Both the finished init and the located address must be shown, with up to 8000 ms for the
		// two.
		AppHost.runUntil(() -> AppGlobals.initializer.initFinished && AppHost.textsShown(home).contains("天安门"), 8000);

		assertEquals("http://127.0.0.1:", AppGlobals.server.getServerURL().substring(0, 17));
		assertNotNull("the init's dictionaries are kept", AppGlobals.config);
		assertFalse(AppGlobals.config.gas_gas_type.isEmpty());
		assertTrue(StandInServer.reports.containsKey("/ws/auth/user-device/"));
		assertEquals("110000", AppGlobals.taskScheduler.getLastLocation().adcode);
		// reports maps a request path to the parameter maps sent to it; get(0) is the first fix
		// that was reported.
		Map<String, String> fix = StandInServer.reports.get("/ws/archive/user-location/add/").get(0);
		assertEquals("39.9087,116.3975", fix.get("latitude") + "," + fix.get("longitude"));
	}

	/** No position yet: init asks to retry, the address strip and the weather panel say it failed. */
	@Test
	public void withoutPositionInitAsksToRetryAndTheStripSaysSo() throws Exception {
		// A null position leaves the car without a fix for the whole test.
		AppHost.prepare(null);
		ActvyHome home = AppHost.launch(ActvyHome.class, null).get();
		AppHost.runUntil(() -> AppHost.textsShown(home).contains("加载失败，是否重试？"), 3000);

		String shown = AppHost.textsShown(home);
		assertTrue(shown, shown.contains("位置查询失败"));
		assertTrue(shown, shown.contains("加载失败,请重新刷新"));
		assertNull(AppGlobals.taskScheduler.getLastLocation());
		// No location report is sent while there is no fix.
		assertFalse(StandInServer.reports.containsKey("/ws/archive/user-location/add/"));

		home.findViewById(R.id.btn_refresh).performClick();
		AppHost.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 1000);
		assertEquals("位置查询失败", ShadowToast.getTextOfLatestToast());
	}

	/** A crash on a background thread: the toast, and the report with the stack trace and the version sent to the server. */
	@Test
	public void aCrashIsReportedToTheServer() throws Exception {
		AppHost.prepare(AppHost.BEIJING);
		AppHost.launch(ActvyHome.class, null);
		Thread crashing = new Thread(() -> {
			throw new IllegalStateException("the wheel came off");
		});
		// checkExit throws, so an exit called from the crash handler becomes a SecurityException
		// in place of ending the JVM; the empty checkPermission lets every other action through.
		System.setSecurityManager(new SecurityManager() { // the handler ends the process: not the test's JVM
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			crashing.start();
			// Waits at most 10000 ms for the crashing thread, so a handler that never returns
			// cannot hang the test.
			crashing.join(10000);
		} finally {
			// Cleared in finally, so later tests run without this manager even when join fails.
			System.setSecurityManager(null);
		}
		assertEquals("很抱歉，程序出现异常，即将退出。", ShadowToast.getTextOfLatestToast());
		List<Map<String, String>> sent = StandInServer.reports.get("/ws/upload/crash/");
		// Exactly one report, so the crash must be uploaded once.
		assertEquals(1, sent.size());
		String report = sent.get(0).get("content");
		assertTrue(report, report.contains("java.lang.IllegalStateException: the wheel came off"));
		assertTrue(report, report.contains("versionName=1.0"));
	}
}
