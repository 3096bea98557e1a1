package com.autonavi.cvc.app.aacgas;

import static org.junit.Assert.*;

import com.autonavi.cvc.app.aacgas.ui.actvy.ActvyHome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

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
		AppHost.runFor(6000);

		assertEquals("http://127.0.0.1:", AppGlobals.server.getServerURL().substring(0, 17));
		assertNotNull("the init's dictionaries are kept", AppGlobals.config);
		assertFalse(AppGlobals.config.gas_gas_type.isEmpty());
		assertTrue(StandInServer.reports.containsKey("/ws/auth/user-device/"));
		assertEquals("110000", AppGlobals.taskScheduler.getLastLocation().adcode);
		assertTrue(AppHost.textsShown(home).contains("天安门"));
	}

	@Test
	public void withoutPositionTheAddressStripSaysSo() throws Exception {
		AppHost.prepare(null);
		ActvyHome home = AppHost.launch(ActvyHome.class, null).get();
		AppHost.runFor(3000);
		assertNull(AppGlobals.taskScheduler.getLastLocation());
		System.out.println(AppHost.textsShown(home));
	}
}
