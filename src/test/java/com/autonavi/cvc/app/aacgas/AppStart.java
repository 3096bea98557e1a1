/*
 * Runs one screen as a manual check, driven by system properties; each has a default, so with none
 * set it shows ActvyHome in Beijing for 8 seconds.
 */
package com.autonavi.cvc.app.aacgas;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * Starts the program as Android would, under Robolectric (README "Start"): the stand-in server,
 * the settings, AsApp from the manifest and the launcher screen (or -Dstart.screen=ActvyX with
 * -Dstart.extras=key=value,...), then the main looper for -Dstart.seconds; prints the texts shown
 * and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppHost.prepare(System.getProperty("start.location", AppHost.BEIJING));
		String name = System.getProperty("start.screen", "ActvyHome");
		// A name whose class is not an Activity fails in asSubclass with ClassCastException; an
		// unknown name fails in forName.
		Class<? extends Activity> screen = Class.forName("com.autonavi.cvc.app.aacgas.ui.actvy." + name)
				.asSubclass(Activity.class);
		Intent intent = new Intent();
		// Example: "a=b,k=x=y" puts a as "b" and k as "x=y", since only the first '=' splits;
		// entries without '=', and the empty default, add nothing.
		for (String extra : System.getProperty("start.extras", "").split(",")) {
			if (extra.contains("=")) {
				intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
			}
		}
		Activity activity = AppHost.launch(screen, intent).get();
		// The default of 8 seconds means 160 looper steps of 50 ms.
		AppHost.runFor(1000L * Integer.getInteger("start.seconds", 8));
		System.out.println("---- " + name + " shows:\n" + AppHost.textsShown(activity) + "----");
		AppHost.screenshot(activity, new File("target/start.png"));
	}
}
