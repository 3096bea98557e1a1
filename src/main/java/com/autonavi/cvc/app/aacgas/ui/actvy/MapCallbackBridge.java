/*
 * Receives simulated position changes and hands each one to the map activity's UI thread through
 * runOnUiThread. It does this as a MapLocationUpdater that carries the simulation state, point and
 * scale, so the map view is only changed on that thread.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import com.autonavi.cvc.app.aacgas.simulate.PositionListener;
import com.autonavi.cvc.app.aacgas.simulate.SimulateState;
import com.autonavi.minimap.map.GeoPoint;

final class MapCallbackBridge implements PositionListener {
    final ActvyMap mapActivity;

    MapCallbackBridge(ActvyMap activity) {
        super();
        mapActivity = activity;
    }

    @Override
    public final void onPositionChanged(SimulateState state,
			GeoPoint geopoint, float f) {
		mapActivity.runOnUiThread(new MapLocationUpdater(this, state, geopoint,
				f));
	}
}
