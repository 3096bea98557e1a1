/*
 * Forwards a click inside a map bubble to the bubble's action listener, passing the bubble's
 * state, the clicked view and the bubble's tag as data.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import android.view.View;

import java.io.Serializable;

final class BubbleCallbackClickListener implements View.OnClickListener { 
	final VwMapBubbleView bubble;

	BubbleCallbackClickListener(VwMapBubbleView v) {
        this.bubble = v;
	}

	public final void onClick(View v) {
		int id;
		Serializable tag;
		BubbleActionCallback callback;
		id = this.bubble.getId();
		// The tag is cast to Serializable only when a listener is set, and a tag of any other type
		// would throw ClassCastException here.
		tag = this.bubble.listener != null ? (Serializable)this.bubble.getTag() : null;
		callback = this.bubble.listener;
		int state = this.bubble.state;
		if (callback == null) return;
		callback.onAction(state, v, tag);
	}
}
