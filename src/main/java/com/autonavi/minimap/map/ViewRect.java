/*
 * Four mutable int edges, all 0 until set.
 */
package com.autonavi.minimap.map;

/**
 * A rectangle in screen pixels.
 */
public final class ViewRect {
	public int left;
	public int top;
	public int right;
	public int bottom;
}
