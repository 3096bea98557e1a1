package com.iflytek.msc.util;

/**
 * Stand-in for the vendor speech SDK's traffic statistics, which can't be had: keeps none.
 */
public class ChunkTracker {
	public static void onChunkReceived() {
	}
}
