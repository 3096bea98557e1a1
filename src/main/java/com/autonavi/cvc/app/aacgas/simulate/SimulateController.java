/*
 * Host side of a simulation: supplies the start position and receives per-segment progress plus
 * start and stop notices.
 */
package com.autonavi.cvc.app.aacgas.simulate;

import com.autonavi.minimap.map.GeoPoint;
import com.autonavi.route.RouteSegment;

public interface SimulateController {
    GeoPoint getCurrentPoint();

    void moveToPoint(RouteSegment segment, int distance);

    void onStart();

    void onStop();
}
