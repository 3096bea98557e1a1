/*
 * Route simulation callbacks for the map activity. onStart and onStop set or clear the activity's
 * centerRequested and clearNumber flags, show a toast, enable or disable the custom layer, and
 * switch the map to mode 2 or back to mode 0. onStop also moves the layer to the data store's
 * current position with scale 0 and recenters the map there. getCurrentPoint reports the position
 * of custom layer 1.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.widget.Toast;

import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.simulate.SimulateController;
import com.autonavi.guide.ActionText;
import com.autonavi.route.RouteSegment;
import com.autonavi.minimap.map.GeoPoint;

final class SimulationListener implements SimulateController {
	final ActvyMap mapActivity;

	SimulationListener(ActvyMap activity) {
		super();
		mapActivity = activity;
	}

	@Override
	public final GeoPoint getCurrentPoint() {
		// The current point is whatever layer index 1 of the custom layer currently holds.
		return mapActivity.mapView.getCustomLayer().getLayer(1)
				.getPosition();
	}

	@Override
	public final void moveToPoint(RouteSegment guidemessage, int i)
	{
		// A distance of zero or less builds no text at all.
		if (i > 0)
		{
			StringBuilder text= new StringBuilder();
			text.append(com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources()
						.getString(R.string.QIANFANG));
			// Only distances above 50 add the number to the text. For example, i = 120 appends
			// "[n2]120" followed by the MI string, while i = 30 goes straight to the action words.
			if (i > 50)
			{
				text.append("[n2]"+i);
				text.append(com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.MI));				
			}
			// The assist action text, preceded by the QING string, is added only when the segment
			// reports an assist action above 0.
			if (guidemessage.getAssistAction()>0)
			{
				
				text.append(com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.QING));
				text.append(ActionText.assistActionText(guidemessage.getAssistAction()));
			}
			// The main action text is always appended last, whatever the distance and assist
			// action.
			text.append(ActionText.mainActionText(guidemessage.getMainAction()));
		}

	}

	@Override
	public final void onStart() {
		// Following the simulated position starts on; a drag in MapTouchListener turns it off
		// until the next start.
		mapActivity.centerRequested = true;
		// clearNumber stays true until onStop, and only while it is set does
		// MapClearDialogListener stop the simulation.
		mapActivity.clearNumber = true;
		Toast.makeText(
				mapActivity,
				com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources()
						.getString(R.string.KSMNDH), 0).show();
		mapActivity.mapView.getCustomLayer().setEnabled(true);
		// In mode 2, long presses no longer select points; onStop restores mode 0.
		mapActivity.setMapMode(2);
	}

	@Override
	public final void onStop() {
		mapActivity.clearNumber = false;
		Toast.makeText(
				mapActivity,
				com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources()
						.getString(R.string.TZMNDH), 0).show();
		mapActivity.mapView.getCustomLayer().setEnabled(false);
		mapActivity.setMapMode(0);
		// The position comes from the shared data store rather than from the layer being disabled.
		GeoPoint geopoint = com.autonavi.cvc.app.aacgas.AppGlobals.dataStore.getCurrentPosition();
		// Scale 0 is passed when the layer is reset. postInvalidate is used so the redraw can be
		// requested from any thread.
		mapActivity.mapView.getCustomLayer().setLayerScale(geopoint, 0.0F);
		mapActivity.mapView.setCenter(geopoint.x, geopoint.y);
		mapActivity.mapView.postInvalidate();

	}

}
