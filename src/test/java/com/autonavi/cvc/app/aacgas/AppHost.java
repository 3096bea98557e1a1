/*
 * Test helpers that stage a run in a fixed order: prepare starts the server and writes the
 * settings file, launch builds the application and an activity, and runFor and runUntil move the
 * paused main looper while background threads get real time to answer. follow and fromHome chain
 * screens through the intents the app starts; textsShown and screenshot read back what is on
 * screen.
 */
package com.autonavi.cvc.app.aacgas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.autonavi.cvc.app.aacgas.ui.actvy.ActvyHome;

import standin.StandInServer;

/**
 * The host's part of a run, as Android would do it: the stand-in server on 127.0.0.1, the app's
 * settings file aac_config.txt on mounted external storage, then the application from the manifest
 * and a screen. Callers run with @LazyApplication(ON), so that the settings exist before AsApp is
 * created.
 */
public final class AppHost {

	/** lat,lon near the centre of Beijing in the server's data. */
	public static final String BEIJING = "39.9087,116.3975";

	/**
	 * Starts the server and writes the settings; sim is sim_mylocation (null: no position). The
	 * device gets an ANDROID_ID, as a real one has.
	 */
	public static int prepare(String sim) throws IOException {
		int port = StandInServer.start(0);
		Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "3b8e5c0f2a9d4e71");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String settings = "tserver_addr=http://127.0.0.1:" + port + "\n";
		if (sim != null) {
			settings += "sim_mylocation=" + sim + "\n";
		}
		// Files.write with no options truncates an existing file, so each prepare replaces the
		// previous run's settings.
		Files.write(new File(Environment.getExternalStorageDirectory(), "aac_config.txt").toPath(),
				settings.getBytes(StandardCharsets.UTF_8));
		return port;
	}

	/** Creates the application (AsApp) and starts the screen, as the launcher does. */
	public static <T extends Activity> ActivityController<T> launch(Class<T> screen, Intent intent) {
		// This call comes first so that, under lazy loading, the application exists before the
		// activity is built.
		RuntimeEnvironment.getApplication();
		Intent start = intent == null ? new Intent() : intent;
		// The given intent is changed in place: its component becomes screen.
		start.setClass(RuntimeEnvironment.getApplication(), screen);
		// setup() moves the activity through create, start and resume to visible, so its views
		// exist on return.
		return Robolectric.buildActivity(screen, start).setup();
	}

	/** Runs the main looper for ms milliseconds of both clock and wall time, so threads can answer. */
	public static void runFor(long ms) {
		// Time goes in 50 ms steps, rounding up: ms 120 runs three steps, 150 ms in all; an
		// interrupt ends early without the final idle.
		for (long t = 0; t < ms; t += 50) {
			// idleFor advances the paused looper clock and runs what falls due; the sleep gives
			// other threads real time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until done holds, for at most ms; fails when it does not. */
	public static void runUntil(BooleanSupplier done, long ms) {
		// done is checked before each 50 ms step and once more by the assertion, so a condition
		// met in the last step still passes.
		for (long t = 0; t < ms && !done.getAsBoolean(); t += 50) {
			runFor(50);
		}
		Assert.assertTrue("in time", done.getAsBoolean());
	}

	/** Launches the screen the activity started last, after checking that it is this one. */
	public static <T extends Activity> T follow(Activity from, Class<T> screen) {
		// getNextStartedActivity removes the intent from the queue, so a second follow on the same
		// activity sees the next start.
		Intent intent = shadowOf(from).getNextStartedActivity();
		Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
		return launch(screen, intent).get();
	}

	/** Home once the car is located, a tap on its button, and the screen that opens. */
	public static <T extends Activity> T fromHome(int button, Class<T> screen) {
		ActvyHome home = launch(ActvyHome.class, null).get();
		runUntil(() -> AppGlobals.taskScheduler.hasFix(), 10000);
		home.findViewById(button).performClick();
		return follow(home, screen);
	}

	/** The texts on screen: the visible text views of the screen and of the dialog on top. */
	public static String textsShown(Activity activity) {
		StringBuilder out = new StringBuilder();
		collect(activity.getWindow().getDecorView(), out);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// getLatestDialog may return one that is already closed, hence the isShowing check.
		if (dialog != null && dialog.isShowing()) {
			collect(dialog.getWindow().getDecorView(), out);
		}
		return out.toString();
	}

	static void collect(View view, StringBuilder out) {
		// A hidden view is skipped with its whole subtree, so text under a GONE layout never
		// appears.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Texts come out depth-first, one per line, with empty ones left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** Draws the screen into a PNG (needs @GraphicsMode(NATIVE)). */
	public static void screenshot(Activity activity, File file) throws IOException {
		View root = activity.getWindow().getDecorView();
		// Width and height are at least 1, since createBitmap rejects zero, which a view not yet
		// laid out would give.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (OutputStream os = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
	}
}
