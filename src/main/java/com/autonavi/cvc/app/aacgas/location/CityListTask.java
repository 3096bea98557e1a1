/*
 * Fetches the list of supported areas from the server on a worker thread that
 * LocationTracker.startLocating starts. It stores their adcodes in preferences as one comma-joined
 * string, and startLocating checks that string to decide whether to fetch again.
 */
package com.autonavi.cvc.app.aacgas.location;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Traffic_Status_Fonfig;
import com.autonavi.cvc.lib.tservice.type.TRet_Traffic_Status_Fonfig;
import com.autonavi.cvc.lib.tservice.type.TRet_Traffic_Status_Fonfig.f_Public;

final class CityListTask implements Runnable {
	final LocationTracker tracker;
	
	CityListTask(LocationTracker pthis) {
		tracker = pthis;
	}
	
	@Override
	public final void run() {
		cmd_Traffic_Status_Fonfig cmd = new cmd_Traffic_Status_Fonfig();
		cmd.putParams("0", null, "1");
		_CmdRet ret = cmd.exec(AppGlobals.server);
		TRet_Traffic_Status_Fonfig data = (TRet_Traffic_Status_Fonfig)ret.data;
		if( ret.IsDataUseable() ){
			// An empty list writes nothing, so the key keeps its default and the next
			// startLocating fetches again.
			if(data.f_public.size() > 0) {
				String citys = "";
				for(int i = 0; i < data.f_public.size(); i++){
					// Each adcode gets a trailing comma, so areas 110000 and 310000 give
					// "110000,310000,".
					citys += ((TRet_Traffic_Status_Fonfig.f_Public) data.f_public.get(i)).f_adcode + ",";
				}
				AppGlobals.prefsEditor.putString("AllSupportCitys", citys);
				AppGlobals.prefsEditor.commit();
			}
		}
	}
}
