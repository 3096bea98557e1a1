package com.autonavi.cvc.app.aacgas.ui.view;

import android.text.TextUtils;
import android.view.View;

import com.autonavi.cvc.app.aacgas.AppGlobals;

final class WeatherClickListener implements View.OnClickListener {
	final VwHomeWeatherinfo view;

	WeatherClickListener(VwHomeWeatherinfo dotproduct) {
		this.view = dotproduct;
	}

	public final void onClick(View v) {
		// No city code from the tracker yet triggers city location; otherwise weather is shown for the
		// current position.
		if (TextUtils.isEmpty(AppGlobals.taskScheduler.getAdcode())) {
			AppGlobals.taskScheduler.startLocating();
		} else {
			this.view.setCityCode(this.view.queryWeatherCode(AppGlobals.taskScheduler.getAdcode()));
		}
	}
}
