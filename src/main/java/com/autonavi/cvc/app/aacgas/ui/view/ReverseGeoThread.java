/*
 * Looks up the address at a point on a worker thread and sends the result to the given handler as
 * message 1, the code GeoReverseHandler handles.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import android.os.Handler;
import android.os.Message;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Mapapi_Geo_Reverse;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Geo_Reverse;
import com.autonavi.minimap.map.GeoPoint;
import com.autonavi.minimap.map.MapPoint;
import com.autonavi.minimap.map.vmap.GeoProjector;

final class ReverseGeoThread extends Thread {
	final VwMapBubbleView bubble;
	GeoPoint point;
	Handler handler;

	public ReverseGeoThread(VwMapBubbleView view, Handler handler, GeoPoint gp) {
		this.bubble = view;
		this.point = gp;
		this.handler = handler;
	}

	public final void run() {
		// The point is converted to map coordinates with GeoProjector before it goes into the
		// request.
		MapPoint pt = GeoProjector.toMapPoint(this.point.x, this.point.y);
		cmd_Mapapi_Geo_Reverse cmd = new cmd_Mapapi_Geo_Reverse();
		cmd.putParams(pt.x, pt.y);
		// exec returns the reply directly, so the request runs on this worker thread rather than
		// on the UI thread.
		TRet_Mapapi_Geo_Reverse ret = (TRet_Mapapi_Geo_Reverse)cmd.exec(AppGlobals.server).data;
		// A lookup interrupted because a newer one started posts nothing.
		if (isInterrupted())
			return;
		// The result travels in the message's obj, and a null result is still sent.
		Message msg = this.handler.obtainMessage(1, ret);
		msg.sendToTarget();
	}
}
