package com.iflytek.ui;

import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

/**
 * Stand-in for the vendor speech SDK's dialog callbacks, which can't be had: results (a list of
 * RecognizerResult), then the end with an error or null.
 */
public interface RecognizerDialogListener {
	void onResults(ArrayList results, boolean isLast);

	void onEnd(SpeechError error);
}
