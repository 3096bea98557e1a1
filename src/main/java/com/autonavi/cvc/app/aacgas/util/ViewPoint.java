/*
 * Point subclass that keeps a reference to its owning ViewState.
 */
package com.autonavi.cvc.app.aacgas.util;

import android.graphics.Point;

import java.io.Serializable;

public final class ViewPoint extends Point implements Serializable {
	final ViewState owner;

	public ViewPoint(ViewState owner) {
		super();
		this.owner = owner;
	}
}
