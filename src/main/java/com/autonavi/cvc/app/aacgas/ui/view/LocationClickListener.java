package com.autonavi.cvc.app.aacgas.ui.view;

import android.view.View;

final class LocationClickListener implements View.OnClickListener {
    LocationClickListener(VwLocation vl) {
        location = vl;
    }

	@Override
	public final void onClick(View v) {
	    // Restarts location through the view's location source, the shared task scheduler.
	    location.locationHolder.startLocating();
	}
	
	final VwLocation location;
}
