/*
 * Callback that receives each simulated position and its heading in degrees.
 */
package com.autonavi.cvc.app.aacgas.simulate;

import com.autonavi.minimap.map.GeoPoint;

public interface PositionListener {
    void onPositionChanged(SimulateState simulateState, GeoPoint geoPoint, float angle);
}
