/*
 * Asks the server for weather in the current location's area and opens ActvyWeatherInfo with the
 * result. getPayload builds a cmd_Weather_Area_Filter for the scheduler's adcode and runs it
 * against AppGlobals.server. dispatch receives the returned _CmdRet, copies city data into a
 * ViewState and starts the activity with it under the "weather_info" extra, which
 * ActvyWeatherInfo.onCreate reads. Unusable data shows an error toast built from the command's
 * error code instead.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.Intent;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.app.aacgas.util.ViewState;
import com.autonavi.cvc.lib.task.ResultHandler;
import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Weather_Area_Filter;
import com.autonavi.cvc.lib.tservice.type.TRet_Weather_Area_Filter;
import com.autonavi.minimap.map.GeoPoint;

public final class WeatherAreaCallback
  implements ResultHandler
{
  final ActvyHome home;

  public WeatherAreaCallback(ActvyHome paramActvyHome)
  {
    this.home = paramActvyHome;
  }

  @Override
  public final boolean accept(ResultHolder paramResultHolder)
  {
    return false;
  }

  @Override
  public final void dispatch(Object paramObject)
  {
    _CmdRet local_CmdRet = (_CmdRet)paramObject;
    ViewState localViewState = new ViewState();
    if (local_CmdRet.IsDataUseable())
    {
      // A Result other than "true" leaves the screen unchanged with no message.
      if (((TRet_Weather_Area_Filter)local_CmdRet.data).f_Result.equals("true"))
        for (int i = 0; ; i++)
        {
          // The intent starts once i passes the last city, so an empty list sends a ViewState with
          // none of these fields set; every city overwrites the same ViewState, leaving the last
          // city's values.
          if (i >= ((TRet_Weather_Area_Filter)local_CmdRet.data).citys.size())
          {
            Intent localIntent = new Intent(this.home, ActvyWeatherInfo.class);
            localIntent.putExtra("weather_info", localViewState);
            this.home.startActivity(localIntent);
            return;
          }
          TRet_Weather_Area_Filter.City localCity = (TRet_Weather_Area_Filter.City)((TRet_Weather_Area_Filter)local_CmdRet.data).citys.get(i);
          GeoPoint localGeoPoint = MapUtils.toGeoPoint(localCity.f_longitude, localCity.f_latitude);
          localViewState.keyword = localCity.f_adcode;
          localViewState.name = localCity.f_name;
          localViewState.bounds.x = localGeoPoint.x;
          localViewState.bounds.y = localGeoPoint.y;
          // Only the city's first weather entry is copied; a city with none keeps whatever
          // weatherList the ViewState already had.
          if (((TRet_Weather_Area_Filter.City)((TRet_Weather_Area_Filter)local_CmdRet.data).citys.get(i)).f_weatherlist.size() > 0)
            localViewState.weatherList = ((TRet_Weather_Area_Filter.Weatherlist)((TRet_Weather_Area_Filter.City)((TRet_Weather_Area_Filter)local_CmdRet.data).citys.get(i)).f_weatherlist.get(0));
        }
    }
    else
    {
      MapUtils.showToast(MapUtils.getErrorMessage(local_CmdRet.getErrorCode()), new Object[0]);
    }
  }

  @Override
  public final boolean isReady()
  {
    return true;
  }

  @Override
  public final Object getPayload()
  {
    cmd_Weather_Area_Filter localcmd_Weather_Area_Filter = new cmd_Weather_Area_Filter();
    // Sends the current location's adcode, with "1" as the second parameter.
    localcmd_Weather_Area_Filter.putParams(AppGlobals.taskScheduler.getAdcode(), "1");
    return localcmd_Weather_Area_Filter.exec(AppGlobals.server);
  }
}
