package com.iflytek.speech;

import java.util.ArrayList;

/**
 * Stand-in for the vendor speech SDK's text-upload callbacks, which can't be had.
 */
public interface UploadListener {
	void onData(ArrayList chunks, int percent, int beginIndex, int endIndex);

	void onEnd(SpeechError error);
}
