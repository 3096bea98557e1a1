/*
 * Updates the restriction text when restriction data changes. With no date selected, the text
 * comes from restrictMap under the status that was passed in. With a date selected, the text is
 * shown only when the map has an entry for that date; otherwise the view is left unchanged.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import com.autonavi.cvc.app.aacgas.util.RestrictListener;
import com.autonavi.cvc.app.aacgas.util.RestrictManager;

final class WeatherIconListener implements RestrictListener {
    final ActvyWeatherInfo owner;

    WeatherIconListener(ActvyWeatherInfo actvyWeatherInfo) {
        this.owner = actvyWeatherInfo;
    }

    @Override // com.autonavi.cvc.app.aacgas.util.RestrictListener
    public final void onRestrictChanged(String status) {
        if (this.owner.selectedDate == null) {
            RestrictManager.showRestrictText((String) RestrictManager.restrictMap.get(status), this.owner.restrictView);
        } else if (RestrictManager.restrictMap.containsKey(this.owner.selectedDate)) {
            RestrictManager.showRestrictText((String) RestrictManager.restrictMap.get(this.owner.selectedDate), this.owner.restrictView);
        }
    }
}
