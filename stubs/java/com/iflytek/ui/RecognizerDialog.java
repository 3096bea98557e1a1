package com.iflytek.ui;

import android.content.Context;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Stand-in for the vendor speech SDK's recognition dialog, which can't be had. There is no
 * recogniser or microphone here: show() hands on a text queued by queueResult, which only a test
 * or a run calls, and otherwise ends with a SpeechError.
 */
public class RecognizerDialog {
	/** The error code show() ends with when nothing was heard. */
	private static final int NO_RECOGNIZER = 1;

	private static final LinkedList<String> queued = new LinkedList<String>();

	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, String params) {
	}

	public static synchronized void queueResult(String text) {
		queued.add(text);
	}

	private static synchronized String nextResult() {
		return queued.poll();
	}

	public void setEngine(String engine, String params, String grammar) {
	}

	public void setSampleRate(SpeechConfig.RATE rate) {
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public void show() {
		if (listener == null) {
			return;
		}
		String text = nextResult();
		if (text == null) {
			listener.onEnd(new SpeechError(NO_RECOGNIZER, 0));
			return;
		}
		ArrayList results = new ArrayList();
		results.add(new RecognizerResult(text));
		listener.onResults(results, true);
		listener.onEnd(null);
	}
}
