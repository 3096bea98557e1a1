/*
 * Queries vehicle restrictions for the manager's cityCode in the background. Then, on the UI
 * thread, it stores them in the shared restrictMap and posts a what=0 message to the manager's
 * handler.
 */
package com.autonavi.cvc.app.aacgas.util;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Vehicle_Restrict;
import com.autonavi.cvc.lib.tservice.type.TRet_Vehicle_Restrict;

final class RestrictTask extends AsyncTask {

	RestrictTask(RestrictManager manager){
		
		this.manager = manager;
	}
	
	final RestrictManager manager;
	String restrictDate = null;
	
	@Override
	protected final void onPreExecute() {
	}
	
	@Override
	protected final Object doInBackground(Object[] parameters){
		_CmdRet cmdRet = null;
		// Runs only with a non-empty cityCode and an empty restrictMap, so once any result is
		// stored, later tasks return null and post nothing.
		if(manager.cityCode != null && !manager.cityCode.equals("") && RestrictManager.restrictMap.size() <= 0) {
			cmd_Vehicle_Restrict cmdRestrict = new cmd_Vehicle_Restrict();
			cmdRestrict.putParams(manager.cityCode, null);
			cmdRet = cmdRestrict.exec(AppGlobals.server);
		}
		return cmdRet;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		
		_CmdRet cmd = (_CmdRet)result;
		if(cmd != null) {
			if(cmd.IsDataUseable()) {
				TRet_Vehicle_Restrict dat = (TRet_Vehicle_Restrict)cmd.data;
				String date = null;
				// An empty restriction list leaves restricted as it was and posts a null date.
				if(dat.restrictions.size() > 0) {
					restrictDate = ((TRet_Vehicle_Restrict.Restrictions) dat.restrictions.get(0)).f_date;
					for(int i = 0; i < dat.restrictions.size(); i++) {
						TRet_Vehicle_Restrict.Restrictions rest = (TRet_Vehicle_Restrict.Restrictions) dat.restrictions.get(i);
						date = rest.f_date;
						// Keys have dashes stripped, so "1-2" is stored as "12", while
						// restrictDate keeps the first date as received.
						if(rest.f_date.contains("-")) {
							date = rest.f_date.replace("-", "");
						}
						RestrictManager.restrictMap.put(date, rest.f_restrict);
					}
					manager.restricted = false;
				}
			}
			else {
				manager.restricted = true;
			}
			Message msg = new Message();
			msg.what = 0;
			Bundle bundle = new Bundle();
			bundle.putString("restrict", restrictDate);
			msg.setData(bundle);
			manager.handler.sendMessage(msg);
		}
	}
	
	
}
