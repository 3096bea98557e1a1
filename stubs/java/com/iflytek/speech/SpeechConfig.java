package com.iflytek.speech;

/**
 * Stand-in for the vendor speech SDK's settings, which can't be had: the sample rates and the one
 * shared settings object.
 */
public class SpeechConfig {
	public enum RATE {
		rate8k, rate16k
	}

	private static final SpeechConfig config = new SpeechConfig();

	public static SpeechConfig get() {
		return config;
	}
}
