/*
 * Notified of map bubble button clicks with state and data, and when a bubble is filled and shown.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import android.view.View;

import java.io.Serializable;

public interface BubbleActionCallback {
	public void onAction(int state, View view, Serializable data);

	public void onShow(VwMapBubbleView bubble, int state);
}
