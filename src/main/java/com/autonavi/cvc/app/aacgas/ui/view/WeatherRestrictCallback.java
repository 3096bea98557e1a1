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
		if (!RestrictManager.isBeijingPlate(AppGlobals.taskScheduler.getCurrentPosition())) {
			this.view.restrictLayout.setVisibility(View.INVISIBLE);
			return;
		}
		// With no city code, the code passed in is used as the key.
		if (this.view.cityCode == null) {
			this.view.restrictLayout.setVisibility(View.VISIBLE);
			RestrictManager.showRestrictText((String) RestrictManager.restrictMap.get(code), (TextView) this.view.findViewById(R.id.txv_restrict));
			return;
		}
		// An unknown city code leaves the row's visibility unchanged.
		if (RestrictManager.restrictMap.containsKey(this.view.cityCode)) {
			this.view.restrictLayout.setVisibility(View.VISIBLE);
			RestrictManager.showRestrictText((String) RestrictManager.restrictMap.get(this.view.cityCode), (TextView) this.view.findViewById(R.id.txv_restrict));
		}
	}
}
