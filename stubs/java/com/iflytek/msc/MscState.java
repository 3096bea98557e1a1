package com.iflytek.msc;

/**
 * Stand-in for the vendor speech SDK's engine state, which can't be had: no engine is ever ready
 * here.
 */
public class MscState {
	public static boolean isReady(String params) {
		return false;
	}
}
