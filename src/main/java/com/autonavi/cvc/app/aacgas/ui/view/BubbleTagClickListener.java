/*
 * Handles a click on a map bubble's button by working out which kind of point of interest the
 * bubble holds, where it lies, and where the current fix is. The button's tag is a number from 1
 * to 7 naming the record type, and the bubble's own tag holds the record itself. GeoReverseHandler
 * tags the search and detail buttons with 5, which matches the reverse-geocode entry it stores on
 * the bubble. The listener reads the bubble's callback field and the app-wide location scheduler.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import android.view.View;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Browse;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_User_Contribute;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Geo_Reverse;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Vehicle_Search;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List;
import com.autonavi.cvc.lib.tservice.type.TShare_Poi;
import com.autonavi.minimap.map.MapPoint;

final class BubbleTagClickListener implements View.OnClickListener {
	final VwMapBubbleView bubble;

	BubbleTagClickListener(VwMapBubbleView instance) {
		this.bubble = instance;
	}

	public final void onClick(View view) {
		// With no callback set on the bubble, or no fix yet, nothing is read and the click is ignored.
		if (this.bubble.callback == null || AppGlobals.taskScheduler.getLastLocation() == null) return;
		// Reads the current position and the tagged POI; the values are not passed on.
		String desc = AppGlobals.application.getResources().getString(R.string.DANGQIANWEIZI);
		// The current fix becomes a map point with longitude as x and latitude as y.
		MapPoint tapPoint = new MapPoint();
		tapPoint.x = AppGlobals.taskScheduler.getLastLocation().point.longitude;
		tapPoint.y = AppGlobals.taskScheduler.getLastLocation().point.latitude;
		Object tag = this.bubble.getTag();
		MapPoint pt = new MapPoint();
		String addr = null;

		// The button tag goes through toString and parseInt, so setTag(5) becomes "5" and then 5.
		// A null tag throws NullPointerException, a non-numeric tag throws NumberFormatException,
		// and a number outside 1 to 7 leaves pt at its defaults and addr null.
		switch (Integer.parseInt(view.getTag().toString())) {
		case 1:
			// Each cast must match the number on the button, or ClassCastException is thrown.
			TShare_Poi poi = (TShare_Poi)this.bubble.getTag();
			pt.x = poi.f_longitude;
			pt.y = poi.f_latitude;
			addr = poi.f_name;
			break;
		case 2: 
			TRet_Gas_Query_List.Gas poi_g = (TRet_Gas_Query_List.Gas)this.bubble.getTag();
			pt.x = poi_g.f_longitude;
			pt.y = poi_g.f_latitude;		
			addr = poi_g.f_name;
			break;
		case 3:
			TRet_Parking_Query_List.Parking poi_p = (TRet_Parking_Query_List.Parking)this.bubble.getTag();
			// Parking records keep their position and name inside f_info rather than at top level.
			pt.x = poi_p.f_info.f_longitude;
			pt.y = poi_p.f_info.f_latitude;		
			addr = poi_p.f_info.f_name;
			break;
		case 4:
			TRet_Mapapi_Vehicle_Search.Poi_list poi_s = (TRet_Mapapi_Vehicle_Search.Poi_list)this.bubble.getTag();
			pt.x = poi_s.f_longitude;
			pt.y = poi_s.f_latitude;		
			addr = poi_s.f_name;
			break;
		case 5:
			TRet_Mapapi_Geo_Reverse.Poi_list poi_r = (TRet_Mapapi_Geo_Reverse.Poi_list)this.bubble.getTag();
			pt.x = poi_r.f_longitude;
			pt.y = poi_r.f_latitude;		
			addr = poi_r.f_name;
			break;
		case 6:
			TRet_Archive_Favorites_Browse.Favor_Browse poi_f = (TRet_Archive_Favorites_Browse.Favor_Browse)this.bubble.getTag();
			pt.x = poi_f.f_longitude;
			pt.y = poi_f.f_latitude;		
			addr = poi_f.f_name;
			break;
		case 7:
			TRet_Archive_User_Contribute.Contributes poi_u = (TRet_Archive_User_Contribute.Contributes)this.bubble.getTag();
			pt.x = poi_u.f_longitude;
			pt.y = poi_u.f_latitude;		
			addr = poi_u.f_name;
			break;
		}
	}
}
