/*
 * Map view that shows one detail bubble at a time over a ShowLayerGroup: layer 0 supplies the
 * position that selectCurrent centres on, and layer 1 is a ShowPoiLayer holding parking or gas
 * station lists. Each show method sets the inherited type code, which the base onDraw turns into
 * the bubble's vertical offset. It then stores the geoPoint the bubble is pinned to, binds the
 * record and animates the bubble in. setBubble must come first; without a bubble the show methods
 * only change type. Touches are passed to the layer group.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.ui.view.layers.ShowLayerGroup;
import com.autonavi.cvc.app.aacgas.ui.view.layers.ShowPoiLayer;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List;
import com.autonavi.cvc.lib.tservice.type.TShare_Poi;

import java.util.List;

public class AsMapShowView extends AsMapViewBase {
	public AsMapShowView (Context context, AttributeSet attrs) {
		super(context, attrs);
		// Added as a map overlay so the map draws it; the same group also receives every
		// dispatchTouch event.
		touchHandler = new ShowLayerGroup(this);
		this.getOverlays().add(touchHandler);
		this.zoomLevel = 12;
	}

	@Override
	public final void hideBubble () {
		// Unlike AsMapView, type is left as is, so onDraw keeps placing the hidden bubble.
		this.bubble.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void dispatchTouch (MotionEvent motionEvent) {
		this.touchHandler.dispatchTouchEvent(motionEvent);
	}

	@Override
	public final void setBubble (VwMapBubbleView bubble) {
		this.bubble = bubble;
		// Stays hidden until a show method pins it to a point and reveals it.
		this.bubble.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void showGas (TRet_Gas_Query_List.Gas info) {
		// Type 1 selects the gas offset rule in onDraw; type is set even when no bubble exists.
		this.type = 1;
		if (this.bubble != null) {
			this.geoPoint = MapUtils.toGeoPoint(info.f_longitude, info.f_latitude);
			this.bubble.showPriceDetail(true);
			this.bubble.bindGasNoSearch(info);
			this.bubble.setVisibility(View.VISIBLE);
			this.bubble.startAnimation(this.bubble.getShowAnimation());
			this.postInvalidate();
		}
	}

	@Override
	public final void showParking (TRet_Parking_Query_List.Parking info, boolean isParkingSelect) {
		// Type 0 selects the zoom-dependent parking offset.
		this.type = 0;
		if (this.bubble != null) {
			this.geoPoint = MapUtils.toGeoPoint(info.f_info.f_longitude, info.f_info.f_latitude);
			this.bubble.showPriceDetail(true);
			this.bubble.bindParkingNoSearch(info, isParkingSelect);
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
			// Unlike gas and parking, a shared point also centres the map on itself after the bubble
			// is shown.
			this.setCenter(gp.x, gp.y);
			this.postInvalidate();
		}
	}

	@Override
	public final void showPoint (com.autonavi.minimap.map.GeoPoint pos, boolean needsCal) {
		// Unlike showGas and showParking, no redraw is requested here, so the bubble moves into
		// place on the next draw.
		this.type = 4;
		if (this.bubble != null) {
			this.geoPoint = pos;
			this.bubble.showPriceDetail(false);
			this.bubble.showLocating(this.geoPoint, needsCal);
			this.bubble.setVisibility(View.VISIBLE);
			this.bubble.startAnimation(this.bubble.getShowAnimation());
		}
	}

	public final void showParkingList (List list) {
		// The cast requires layer 1 to be a ShowPoiLayer; setSelectedLayer picks which POI kind it
		// shows before the list is handed over.
		ShowPoiLayer layerGroup = (ShowPoiLayer)this.touchHandler.getLayer(1);
		layerGroup.setSelectedLayer(R.id.tbr_parking_layer);
		layerGroup.setPoiList(list);
	}

	@Override
	public final void selectCurrent () {
		com.autonavi.minimap.map.GeoPoint pos = touchHandler.getLayer(0).getPosition();
		if (pos != null) {
			// Calls the base setCenter directly; a null position leaves the map where it is.
			super.setCenter(pos.x, pos.y);
		}
	}

	public final void showGasList (List list) {
		ShowPoiLayer layerGroup = (ShowPoiLayer)this.touchHandler.getLayer(1);
		layerGroup.setSelectedLayer(R.id.tbr_gas_station_layer);
		layerGroup.setGasStationList(list);
	}

	@Override
	public final int getSelectedIndex () {
		ShowPoiLayer layer = (ShowPoiLayer)this.touchHandler.getLayer(1);
		// Returns -1 while the list layer is disabled, otherwise its selected layer id.
		return layer.isEnabled() ? layer.getSelectedLayer() : -1;
	}

	public final ShowPoiLayer getListLayer () {
		return (ShowPoiLayer)this.touchHandler.getLayer(1);
	}

	@Override
	public final void resetLayers () {
		// Goes back to tmb mode with the list layer shown, then redraws.
		this.touchHandler.setMode(R.id.tbr_tmb_layer);
		this.touchHandler.setLayerVisible(1, true);
		this.postInvalidate();
	}
}
