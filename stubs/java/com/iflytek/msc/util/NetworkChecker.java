package com.iflytek.msc.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.iflytek.speech.SpeechError;

/**
 * Stand-in for the vendor speech SDK's network check, which can't be had: fails without a
 * connected network.
 */
public class NetworkChecker {
	/** The error code thrown without a network. */
	private static final int NO_NETWORK = 1;

	public static void check(Context context) throws SpeechError {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			throw new SpeechError(NO_NETWORK, 0);
		}
	}
}
