/*
 * Main map view hosting a MainLayerGroup with four indexed layers: 0 is a WeatherOverlay, 1 gives
 * the position selectCurrent centres on, 2 is the PoiLayer shared by the custom, parking, gas and
 * tmb modes, and 3 is the query route. A single detail bubble is pinned to a map point. Each show
 * method sets the base type code that onDraw turns into a vertical offset, stores the geoPoint,
 * binds the record and animates the bubble in, and several also centre the map on the point.
 * setLayerVisible toggles layers by resource id and remembers the last shown id in layerId.
 * setBubble must precede any show call for a bubble to appear.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.util.RouteSelection;
import com.autonavi.cvc.app.aacgas.ui.view.layers.MainLayerGroup;
import com.autonavi.cvc.app.aacgas.ui.view.layers.PoiLayer;
import com.autonavi.cvc.app.aacgas.ui.view.layers.WeatherOverlay;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Browse;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_User_Contribute;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Geo_Reverse;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Vehicle_Search;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List;
import com.autonavi.cvc.lib.tservice.type.TShare_Poi;

public class AsMapView extends AsMapViewBase {
	/**
	 * Last id passed to setLayerVisible with isVisible true; hiding a layer does not change it.
	 */
	int layerId;
	
	public AsMapView (Context context, AttributeSet attrs) {
		super(context, attrs);
		this.layerId = 0;
		this.touchHandler = new MainLayerGroup(this);
		this.getOverlays().add(this.touchHandler);
		this.zoomLevel = 12;
	}

	@Override
	public final void hideBubble () {
		// Type -1 matches none of onDraw's cases, so the bubble offset keeps its previous value
		// while the bubble is hidden.
		this.type = -1;
		this.bubble.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void dispatchTouch (MotionEvent motionEvent) {
		this.touchHandler.dispatchTouchEvent(motionEvent);
	}

	/**
	 * The cast requires the touch handler to be the MainLayerGroup built in the constructor.
	 */
	public final void showLayerItem (RouteSelection select, int indexFirst, int indexSecond) {		
			((MainLayerGroup)this.touchHandler).showPoiData(select, indexFirst, indexSecond);
	}

	@Override
	public final void setBubble (VwMapBubbleView bubble) {
		this.bubble = bubble;
		this.bubble.setVisibility(View.INVISIBLE);
	}

	public final void showFavorite (TRet_Archive_Favorites_Browse.Favor_Browse info, boolean isTransferPoi) {
		// A blank f_type skips the whole method, leaving type and bubble unchanged; otherwise
		// parseInt throws NumberFormatException for non-numeric text.
		if (!info.f_type.trim().equals("")) {
			if (!isTransferPoi) {
				// Maps the favourite's type to an offset rule: 3 uses parking (0), 4 uses gas (1),
				// and 1, 2 or any other number uses none (4). For example, f_type "4" gives type
				// 1, so above zoom 12 the bubble sits 32 pixels above the point.
				switch (Integer.parseInt(info.f_type)) {
					case 1 :
						this.type = 4;
						break;
					case 2 :
					default :
						this.type = 4;
						break;
					case 3 :
						this.type = 0;
						break;
					case 4 :
						this.type = 1;
						break;
				}
			}
			else {
				// Transfer points use type 3, whose offset applies only above zoom 8.
				this.type = 3;
			}
			if (this.bubble != null) {
				com.autonavi.minimap.map.GeoPoint gp = MapUtils.toGeoPoint(info.f_longitude, info.f_latitude);
				this.geoPoint = gp;
				this.bubble.showPriceDetail(false);
				this.bubble.bindFavorite(info);
				this.bubble.setVisibility(View.VISIBLE);
				this.bubble.startAnimation(this.bubble.getShowAnimation());
				this.postInvalidate();
			}
		}
	}

	public final void showContribute (TRet_Archive_User_Contribute.Contributes info) {
		this.type = 4;
		if (this.bubble != null) {
			com.autonavi.minimap.map.GeoPoint gp = MapUtils.toGeoPoint(info.f_longitude, info.f_latitude);
			this.geoPoint = gp;
			this.bubble.showPriceDetail(false);
			this.bubble.bindContribute(info);
			this.bubble.setVisibility(View.VISIBLE);
			this.bubble.startAnimation(this.bubble.getShowAnimation());
			// Centres the map on the point after the bubble is set up, so onDraw places the bubble
			// near the middle of the view.
			this.setCenter(gp.x, gp.y);
			this.postInvalidate();
		}
	}

	@Override
	public final void showGas (TRet_Gas_Query_List.Gas info) {
		this.type = 1;
		if (this.bubble != null) {
			this.geoPoint = MapUtils.toGeoPoint(info.f_longitude, info.f_latitude);
			// Gas and parking bubbles show the price detail; every other kind hides it.
			this.bubble.showPriceDetail(true);
			this.bubble.bindGas(info);
			this.bubble.setVisibility(View.VISIBLE);
			this.bubble.startAnimation(this.bubble.getShowAnimation());
			this.postInvalidate();
		}
	}

	public final void showGeoPoi (TRet_Mapapi_Geo_Reverse.Poi_list info) {
		this.type = 4;
		if (this.bubble != null) {
			com.autonavi.minimap.map.GeoPoint gp = MapUtils.toGeoPoint(info.f_longitude, info.f_latitude);
			this.geoPoint = gp;
			this.bubble.showPriceDetail(false);
			this.bubble.bindGeoPoi(info);
			this.bubble.setVisibility(View.VISIBLE);
			this.bubble.startAnimation(this.bubble.getShowAnimation());
			this.setCenter(gp.x, gp.y);
			this.postInvalidate();
		}
	}

	/**
	 * @param info 车辆搜索 POI 信息
	 */
	public final void showVehiclePoi (TRet_Mapapi_Vehicle_Search.Poi_list info) {
		// Type 2 uses the same offset rule as gas.
		this.type = 2;
		if (this.bubble != null) {
			this.geoPoint = MapUtils.toGeoPoint(info.f_longitude, info.f_latitude);
			this.bubble.showPriceDetail(false);
			this.bubble.bindVehiclePoi(info);
			this.bubble.setVisibility(View.VISIBLE);
			this.bubble.startAnimation(this.bubble.getShowAnimation());
			this.postInvalidate();
		}
	}

	/**
	 * @param info 停车场信息
	 */
	@Override
	public final void showParking (TRet_Parking_Query_List.Parking info, boolean isParkingSelect) {
		this.type = 0;
		if (this.bubble != null) {
			this.geoPoint = MapUtils.toGeoPoint(info.f_info.f_longitude, info.f_info.f_latitude);
			this.bubble.showPriceDetail(true);
			this.bubble.bindParking(info, isParkingSelect);
			this.bubble.setVisibility(View.VISIBLE);
			this.bubble.startAnimation(this.bubble.getShowAnimation());
			this.postInvalidate();
		}
	}

	public final void showSharePoi (TShare_Poi info) {
		this.type = 4;
		if (this.bubble != null) {
			com.autonavi.minimap.map.GeoPoint gp = MapUtils.toGeoPoint(info.f_longitude, info.f_latitude);
			this.geoPoint = gp;
			this.bubble.showPriceDetail(false);
			this.bubble.bindSharePoi(info);
			this.bubble.setVisibility(View.VISIBLE);
			this.bubble.startAnimation(this.bubble.getShowAnimation());
			this.setCenter(gp.x, gp.y);
			this.postInvalidate();
		}
	}

	public final void showTextBubble (com.autonavi.minimap.map.GeoPoint pos, String info, int tag) {
		this.type = 4;
		if (this.bubble != null) {
			this.geoPoint = pos;
			this.bubble.showPriceDetail(false);
			this.bubble.showText(info, tag);
			this.bubble.setVisibility(View.VISIBLE);
			this.bubble.startAnimation(this.bubble.getShowAnimation());
			this.setCenter(pos.x, pos.y);
			this.postInvalidate();
		}
	}

	@Override
	public final void showPoint (com.autonavi.minimap.map.GeoPoint pos, boolean needsCal) {
		// Called by the base onSingleTapUp in mode 1 with the tapped map point; unlike the other
		// show methods, it requests no redraw.
		this.type = 4;
		if (this.bubble != null) {
			this.geoPoint = pos;
			this.bubble.showPriceDetail(false);
			this.bubble.showLocating(this.geoPoint, needsCal);
			this.bubble.setVisibility(View.VISIBLE);
			this.bubble.startAnimation(this.bubble.getShowAnimation());
		}
	}

	public final void setLayerVisible (boolean isVisible, int lid) {//设置显示
		if (isVisible) {
			this.layerId = lid;
		}
		// Ids not listed here change no layer but still trigger the redraw below.
		switch (lid) {
			case R.id.tbr_query_route_layer :
				touchHandler.setLayerVisible(3, isVisible);
				break;
			case R.id.tbr_custom_poi_layer :
			case R.id.tbr_parking_layer :
			case R.id.tbr_gas_station_layer :
			case R.id.tbr_tmb_layer :
				// The four POI ids share layer 2. Showing one switches the group's mode to that
				// id, while hiding only disables layer 2 and leaves the mode as it was.
				if (isVisible)
					touchHandler.setMode(lid);
				touchHandler.setLayerVisible(2, isVisible);
				break;
			case R.id.tbr_weather_layer :
				touchHandler.setLayerVisible(0, isVisible);
				// Weather data is reloaded every time the weather layer is shown.
				if (isVisible)
					((WeatherOverlay)touchHandler.getLayer(0)).loadWeatherData();
				break;
		}
		this.postInvalidate();	
	}

	@Override
	public final void selectCurrent () {
		// Here layer 1 holds the position to centre on (layer 0 in the show view); null leaves the
		// map unmoved.
		com.autonavi.minimap.map.GeoPoint pos = touchHandler.getLayer(1).getPosition();
		if (pos != null) {
			super.setCenter(pos.x, pos.y);
		}
	}

	@Override
	public final int getSelectedIndex () {
		PoiLayer layer = (PoiLayer)this.touchHandler.getLayer(2);
		// Returns -1 while the POI layer is disabled.
		return layer.isEnabled() ? layer.getSelectedLayer() : -1;
	}

	public final MainLayerGroup getCustomLayer () {
		return (MainLayerGroup)this.touchHandler;
	}

	@Override
	public final void resetLayers () {
		// Restores tmb mode and turns the POI layer back on; the route and weather layers are left
		// as they are.
		this.touchHandler.setMode(R.id.tbr_tmb_layer);
		this.touchHandler.setLayerVisible(2, true);
		this.postInvalidate();
	}

	/**
	 * @return 是否显示了路线
	 */
	public final boolean isRouteShown () {
		return touchHandler.getLayer(3).isEnabled();
	}

	/**
	 * @return 是否显示了天气图层
	 */
	public final boolean isWeatherShown () {
		return touchHandler.getLayer(0).isEnabled();
	}

	public final void hideRouteLayer () {
		// Disables the route layer and redraws; layerId is not updated.
		touchHandler.setLayerVisible(3, false);
		this.postInvalidate();
	}

	public final PoiLayer getStationLayer () {
		return (PoiLayer)touchHandler.getLayer(2);
	}

}
