/*
 * Fetches the city list by running a cmd_Weather_City command through CachedCmdTask. The returned
 * cities go into CityListManager unless the home weather view has already loaded them, and the
 * overlay's map is then redrawn. A failed request becomes a toast built from the error code.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.app.aacgas.util.CachedCmdTask;
import com.autonavi.cvc.app.aacgas.util.CityListManager;
import com.autonavi.cvc.app.aacgas.ui.view.VwHomeWeatherinfo;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Abstract_Base;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Weather_City;
import com.autonavi.cvc.lib.tservice.type.TRet_Abstract_Base;
import com.autonavi.cvc.lib.tservice.type.TRet_Weather_City;

final class WeatherCityCallback extends CachedCmdTask
{
  final WeatherOverlay overlay;
  WeatherCityCallback(WeatherOverlay overlay) {
	  this.overlay = overlay;
  }
 
  
  @Override
  public final int getExpireSeconds()
  {
    // 259200 seconds is three days (259200 / 86400), so a cached city list is reused for up to
    // that long.
    return 259200;
  }
 
 
  @Override
  public final void onData(TRet_Abstract_Base dataBase)
  {
    // The cast holds because createCommand issues cmd_Weather_City, whose result type is
    // TRet_Weather_City.
    TRet_Weather_City cityData = (TRet_Weather_City)dataBase;
    // When the home weather view has loaded the city list, it is not reloaded, but the map still
    // redraws.
    if(!VwHomeWeatherinfo.cityLoaded){
    	CityListManager.loadCities(cityData.cities);
    }
    this.overlay.mapView.postInvalidate();
  }
 
  
  @Override
  public final void onError(int errorCode)
  {
    MapUtils.showToast(MapUtils.getErrorMessage(errorCode), new Object[0]);
  }
 
  
  @Override
  public final cmd_Abstract_Base createCommand()
  {
    return new cmd_Weather_City();
  }
}
