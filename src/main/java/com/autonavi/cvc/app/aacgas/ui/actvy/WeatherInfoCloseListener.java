/*
 * A click listener that finishes the owning ActvyWeatherInfo activity when any view it is attached
 * to is clicked.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.view.View;

final class WeatherInfoCloseListener implements View.OnClickListener {
    final ActvyWeatherInfo owner;

    WeatherInfoCloseListener(ActvyWeatherInfo actvyWeatherInfo) {
        this.owner = actvyWeatherInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.owner.finish();
    }
}
