/*
 * Callbacks for a pinch, each handed the MultiTouchDetector so it can read scale, span and focus.
 */
package com.autonavi.minimap.map;

public interface MultiTouchListener {
	public abstract boolean onScale(MultiTouchDetector detector);
	public abstract boolean onScaleBegin(MultiTouchDetector detector);
	public abstract void onScaleEnd(MultiTouchDetector detector);
}
