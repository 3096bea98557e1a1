package com.autonavi.cvc.app.aacgas.ui.view.layers;

public class ParkingMarker {
	public ParkingMarker(ParkingLayer layer) {
		owner = layer;
		// Each marker owns its style object, and the load thread writes screen pixels into its
		// point.
		markerStyle = new MarkerStyle(owner);
	}

	public ParkingItem item;

	final ParkingLayer owner;
	MarkerStyle markerStyle;

}
