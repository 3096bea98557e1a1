/*
 * One-method callback through which a simulated drive reports each position and also its end.
 */
package com.autonavi.cvc.app.aacgas.common;

/**
 * Told where a simulated drive is: a stepIndex below 0 ends it, otherwise the car is on segment
 * stepIndex with a prompt due remainingDistance ahead (-1 for none).
 */
public interface GuidanceListener {
	void onPositionChanged(int stepIndex, int remainingDistance);
}
