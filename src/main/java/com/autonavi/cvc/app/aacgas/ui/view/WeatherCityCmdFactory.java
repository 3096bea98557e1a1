/*
 * Supplies a new weather city command on each call, the same command WeatherCityCallback builds;
 * the view it holds is not read.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import com.autonavi.cvc.app.aacgas.util.CmdSource;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Abstract_Base;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Weather_City;

final class WeatherCityCmdFactory implements CmdSource {
	final VwHomeWeatherinfo weather;

	WeatherCityCmdFactory(VwHomeWeatherinfo view) {
		this.weather = view;
	}

	public final cmd_Abstract_Base createCommand() {
		return new cmd_Weather_City();
	}
}
