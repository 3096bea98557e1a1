/*
 * Click handler for the map bubble's search button. It reads a numeric type code from the clicked
 * view's tag and casts the bubble's own tag to the matching result type. It then starts
 * ActvyPOICategory with that record's latitude and longitude as double extras. VwMapBubbleView's
 * bind methods set the button code and the bubble tag together, so the two must stay in step or
 * the cast throws ClassCastException.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import android.content.Intent;
import android.view.View;

import com.autonavi.cvc.app.aacgas.ui.actvy.ActvyPOICategory;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Browse;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_User_Contribute;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Geo_Reverse;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Vehicle_Search;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List;
import com.autonavi.cvc.lib.tservice.type.TShare_Poi;

final class NavigateToPoiListener implements View.OnClickListener {
	/**
	 * The bubble whose tag holds the record to navigate to and whose context starts the activity.
	 */
	final VwMapBubbleView bubble;

	NavigateToPoiListener(VwMapBubbleView vwMapBubbleView) {
		bubble = vwMapBubbleView;
	}

	@Override
	public final void onClick(View view) {
		double longitude;
		double lat;
		
		// The bind methods store the code as an Integer, and toString plus parseInt turn it back
		// into an int. Codes: 1 share, 2 gas, 3 parking, 4 vehicle search, 5 reverse geocode, 6
		// favorite, 7 contribution. A null tag throws here.
		switch (Integer.parseInt(view.getTag().toString())) {
		case 1:
			TShare_Poi sharePoi = (TShare_Poi) bubble.getTag();
			longitude = sharePoi.f_longitude;
			lat = sharePoi.f_latitude;
			break;
		case 2:
			TRet_Gas_Query_List.Gas gas = (TRet_Gas_Query_List.Gas) bubble.getTag();
			longitude = gas.f_longitude;
			lat = gas.f_latitude;
			break;
		case 3:
			TRet_Parking_Query_List.Parking parking = (TRet_Parking_Query_List.Parking) bubble.getTag();
			// Parking records keep their coordinates one level down, in f_info.
			longitude = parking.f_info.f_longitude;
			lat = parking.f_info.f_latitude;
			break;
		case 4:
			TRet_Mapapi_Vehicle_Search.Poi_list vehiclePoi = (TRet_Mapapi_Vehicle_Search.Poi_list) bubble.getTag();
			longitude = vehiclePoi.f_longitude;
			lat = vehiclePoi.f_latitude;
			break;
		case 5:
			TRet_Mapapi_Geo_Reverse.Poi_list geoPoiList = (TRet_Mapapi_Geo_Reverse.Poi_list) bubble
					.getTag();
			longitude = geoPoiList.f_longitude;
			lat = geoPoiList.f_latitude;
			break;
		case 6:
			TRet_Archive_Favorites_Browse.Favor_Browse favor = (TRet_Archive_Favorites_Browse.Favor_Browse) bubble.getTag();
			longitude = favor.f_longitude;
			lat = favor.f_latitude;
			break;
		case 7:
			TRet_Archive_User_Contribute.Contributes contributes = (TRet_Archive_User_Contribute.Contributes) bubble.getTag();
			longitude = contributes.f_longitude;
			lat = contributes.f_latitude;
			break;
		// An unknown code still starts the activity, with latitude and longitude both 0.
		default:
			longitude = 0;
			lat = 0;
		}

		Intent intent = new Intent(bubble.getContext(), ActvyPOICategory.class);
		intent.putExtra("poi_data_latitude", lat);
		intent.putExtra("poi_data_longitude", longitude);
		bubble.getContext().startActivity(intent);
	}
}
