package com.autonavi.cvc.app.aacgas.ui.view;

import android.view.View;

import com.autonavi.cvc.app.aacgas.AppGlobals;

final class LocationClickListener implements View.OnClickListener {
    LocationClickListener(VwLocation vl) {
        location = vl;
    }

	@Override
	public final void onClick(View v) {
	    // Restarts location through the shared task scheduler, then stops this view's own locator
	    // so that only one source keeps reporting.
	    location.start(AppGlobals.taskScheduler);
        location.locator.stop();
	}
	
	final VwLocation location;
}
