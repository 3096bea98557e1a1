package com.iflytek.speech;

/**
 * Stand-in for the vendor speech SDK's recognition result, which can't be had: the text heard.
 */
public class RecognizerResult {
	public String text;

	public RecognizerResult(String text) {
		this.text = text;
	}
}
