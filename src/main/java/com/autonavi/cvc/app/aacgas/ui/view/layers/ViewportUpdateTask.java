/*
 * Asks the tile manager to load tiles for the map area between the view's top-left and
 * bottom-right screen corners, and clears busy only once that call returns.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

final class ViewportUpdateTask implements Runnable {
	ViewportUpdateTask(ParkingLayer layer) {
		owner = layer;
		busy = false;
	}

	@Override
	public final void run() {
		owner.tileManager.updateTiles(owner.mapView.toMapPoint(0, 0),
				owner.mapView.toMapPoint(owner.mapView.getWidth(), owner.mapView.getHeight()));
		busy = false;
	}

	final ParkingLayer owner;
	boolean busy;
}
