/*
 * GeoPoint subclass that keeps a reference to its owning ViewState.
 */
package com.autonavi.cvc.app.aacgas.util;

import com.autonavi.minimap.map.GeoPoint;

import java.io.Serializable;

public final class ViewBounds extends GeoPoint implements Serializable {
	final ViewState owner;

	public ViewBounds(ViewState owner) {
		super();
		this.owner = owner;
	}
}
