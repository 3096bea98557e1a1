package com.autonavi.cvc.app.aacgas.ui.view;

import android.view.View;
import android.widget.TextView;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.util.RestrictListener;
import com.autonavi.cvc.app.aacgas.util.RestrictManager;

final class WeatherRestrictCallback implements RestrictListener {
	final VwHomeWeatherinfo view;

	WeatherRestrictCallback(VwHomeWeatherinfo info) {
		this.view = info;
	}

	/**
	 * The restriction row is shown only for positions that pass isBeijingPlate.
	 */
	public final void onRestrictChanged(String code) {
		if (!RestrictManager.isBeijingPlate(AppGlobals.taskScheduler.getAdcode())) {
			this.view.txvRestrict.setVisibility(View.INVISIBLE);
			return;
		}
		// With no weather day shown yet, the date passed in is used as the key, without its hyphens.
		if (this.view.date == null) {
			this.view.txvRestrict.setVisibility(View.VISIBLE);
			RestrictManager.showRestrictText((String) RestrictManager.restrictMap.get(code.replace("-", "")), (TextView) this.view.findViewById(R.id.txv_restrict));
			return;
		}
		// A date missing from the map leaves the row's visibility unchanged.
		if (RestrictManager.restrictMap.containsKey(this.view.date)) {
			this.view.txvRestrict.setVisibility(View.VISIBLE);
			RestrictManager.showRestrictText((String) RestrictManager.restrictMap.get(this.view.date), (TextView) this.view.findViewById(R.id.txv_restrict));
		}
	}
}
