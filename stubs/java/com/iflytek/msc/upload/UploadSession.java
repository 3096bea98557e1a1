package com.iflytek.msc.upload;

import android.content.Context;

import com.iflytek.speech.SpeechConfig;

/**
 * Stand-in for the vendor speech SDK's upload session with its speech server, which can't be had:
 * a session never opens, so an upload ends by its own timeout; it has nothing to read.
 */
public class UploadSession {
	public static void init(Context context, SpeechConfig config) {
	}

	public boolean open(Context context, String params, String encoding) {
		return false;
	}

	public void write(byte[] data) {
	}

	public boolean isDone() {
		return true;
	}

	public byte[] read() {
		return null;
	}

	public int getPosition() {
		return 0;
	}

	public int getIntInfo(String name) {
		return 0;
	}

	public void close(String reason) {
	}
}
