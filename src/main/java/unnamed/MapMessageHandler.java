/*
 * Runs map commands on the handler's thread. Message 0 recentres the map on the GeoPoint in obj,
 * messages 1 and 2 raise or lower the zoom level by arg1, and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import com.autonavi.minimap.map.GeoPoint;

/**
 * Handles messages that come through the event queue and forwards them
 * to the map.
 */
public final class MapMessageHandler extends Handler {
	final com.autonavi.minimap.map.MapController mapView;

	public MapMessageHandler(com.autonavi.minimap.map.MapController mapView) {
		this.mapView = mapView;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
		// Message for setCenter
		case 0x0:
			GeoPoint target = (GeoPoint)msg.obj;
			com.autonavi.minimap.map.MapController.getMap(mapView).setCenter(target.x, target.y);
			break;
		// Zooming
		case 0x1:
			// The new level is the current zoomLevel plus arg1, so an arg1 of 2 at level 10 asks
			// for level 12.
			com.autonavi.minimap.map.MapController.getMap(mapView).setZoomLevel(com.autonavi.minimap.map.MapController.getMap(mapView).zoomLevel + msg.arg1);
			break;
		case 0x2:
			com.autonavi.minimap.map.MapController.getMap(mapView).setZoomLevel(com.autonavi.minimap.map.MapController.getMap(mapView).zoomLevel - msg.arg1);
			break;
		default: break;
		}
	}
}
