package com.iflytek.speech;

/**
 * Stand-in for the vendor speech SDK's error, which can't be had: an error code and a message
 * resource code, or the exception that ended the work (code 0).
 */
public class SpeechError extends Exception {
	private int errorCode;

	public SpeechError(int errorCode, int descCode) {
		super("speech error " + errorCode);
		this.errorCode = errorCode;
	}

	public SpeechError(Exception cause) {
		super(cause);
	}

	public int getErrorCode() {
		return errorCode;
	}
}
