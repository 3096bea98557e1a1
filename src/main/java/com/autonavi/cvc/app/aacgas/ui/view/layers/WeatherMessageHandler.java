package com.autonavi.cvc.app.aacgas.ui.view.layers;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class WeatherMessageHandler
  	extends Handler
{
	@Override
	public final void handleMessage(Message msg)
	{
		// Expects a Bundle with a serializable List of util.ViewState under "data". Entries
		// replace earlier ones that share the same keyword.
		List cityWeatherList = (List)msg.getData().getSerializable("data");
		for (int i = 0; i < cityWeatherList.size(); i++)
		{
			com.autonavi.cvc.app.aacgas.util.ViewState weatherInfo = (com.autonavi.cvc.app.aacgas.util.ViewState)cityWeatherList.get(i);
			WeatherOverlay.weatherInfos.put(weatherInfo.keyword, weatherInfo);
		}
  	}
}
