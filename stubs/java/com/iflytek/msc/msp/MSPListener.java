package com.iflytek.msc.msp;

import com.iflytek.speech.SpeechError;

/**
 * Stand-in for the vendor speech SDK's download callbacks, which can't be had.
 */
public interface MSPListener {
	void onCancel();

	void onDatas(byte[] data);

	void onEnd(SpeechError error);
}
