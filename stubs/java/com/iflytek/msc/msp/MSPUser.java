package com.iflytek.msc.msp;

import android.content.Context;

import com.iflytek.speech.SpeechError;

/**
 * Stand-in for the vendor speech SDK's user session with its speech server, which can't be had:
 * every download ends with a SpeechError and no data.
 */
public class MSPUser {
	/** The error code a download ends with: there is no speech server here. */
	private static final int NO_SERVER = 1;

	public static MSPUser createUser(Context context, String user, String password, String appId) {
		return new MSPUser();
	}

	public void downloadData(MSPListener listener, String params) {
		listener.onEnd(new SpeechError(NO_SERVER, 0));
	}
}
