/*
 * Holds four POI sub-layers (parking, gas station, favorites, vehicle), each wrapped in a
 * LayerEntry keyed by a toolbar view id. Drawing, touches, taps and enabling are forwarded only to
 * the entry whose id equals selectedLayer. setSelectedLayer picks that entry and a zoom level, and
 * setEnabled2 passes its state down and shows or hides the floating panel. The panel's first
 * button opens the POI list activity, with the selected sub-layer's items placed in the global
 * cache.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.ui.actvy.ActvyPOIList;
import com.autonavi.cvc.app.aacgas.ui.view.AsMapViewBase;
import com.autonavi.cvc.app.aacgas.ui.view.MapItemProvider;
import com.autonavi.minimap.map.MapView;

/**
 * POI图层组
 * 
 */
public final class PoiLayer extends OverlayBase 
	implements View.OnClickListener {

	/** 图层列表 */
	private LayerEntry[] layerItems = new LayerEntry[4];

	/** 当前选中的图层 */
	int selectedLayer = 0;

	/** 地图视图 */
	AsMapViewBase mapView = null;

	/**
	 * When true, selecting the parking layer zooms to 18 instead of 16.
	 */
	public boolean nightMode = false;

	/** 漂浮面板视图 */
	View panelView = null;

	/** 当前显示的页 */
	int pageIndex = 0;

	/**
	 * 构造器
	 * 
	 * @param mapView
	 */
	public PoiLayer(AsMapViewBase mapView) {
		this.mapView = mapView;
		
		// Array order is relied on: setPoiTitle reads index 0 as the ParkingLayer.
		layerItems[0] = new LayerEntry(
				this,
				AppGlobals.application.getResources().getString(R.string.TCC), 
				"180200 +150900",
				R.id.tbr_parking_layer,
				new ParkingLayer(mapView));

		layerItems[1] = new LayerEntry(
				this,
				AppGlobals.application.getResources().getString(R.string.JYZ),
				"010100",
				R.id.tbr_gas_station_layer,
				new GasStationOverlay(mapView));
		
		layerItems[2] = new LayerEntry(
				this,
				AppGlobals.application.getResources().getString(R.string.WDSC),
				"200300",
				R.id.tbr_custom_poi_layer,
				new FavoriteOverlay(mapView));

		layerItems[3] = new LayerEntry(
				this, 
				AppGlobals.application.getResources().getString(R.string.JGJ),
				"100000",
				R.id.tbr_tmb_layer,
				new VehicleOverlay(mapView));
	}
	
	/**
	 * 获取图层标题
	 */
	private String getTitle(int layerId) {
		for (int i = 0; i < layerItems.length; i++) {
			if (layerItems[i].layerId == layerId) {
				return layerItems[i].title;
			}
		}
		// An empty title is returned when no entry carries the id.
		return "";
	}
	
	/**
	 * 获取图层对象
	 * 
	 * @param type
	 *            图层标识
	 * @return LayerEntry 图层对象
	 */
	private LayerEntry findEntry(int type) {
		for (int i = 0; i < layerItems.length; i++) {
			if (layerItems[i].layerId == type) {
				return layerItems[i];
			}
		}
		// Returns null when nothing matches, as with the starting selectedLayer of 0, which equals
		// no resource id; every caller except onClick checks for null.
		return null;
	}
	
	/**
	 * 设置当前选中的图层
	 * 
	 * @param nTag
	 *            图层标识
	 */
	public final void setSelectedLayer(final int nTag) {
		// Only the enabled field is set, not setEnabled2, so the sub-layer and the panel keep
		// their state. Zoom levels are 14 for gas, 16 for parking (18 in night mode) and 12 for
		// vehicles; selecting favorites keeps the current level.
		selectedLayer = nTag;
		enabled = true;
		
		if(nTag == R.id.tbr_gas_station_layer)
			mapView.setZoomLevel(14);
		if(nTag == R.id.tbr_parking_layer)
		{
			if(nightMode)
				mapView.setZoomLevel(18);
			else
				mapView.setZoomLevel(16);
		}
		if(nTag == R.id.tbr_tmb_layer)
			mapView.setZoomLevel(12);
		
	}

	/**
	 * 重绘处理
	 */
	@Override
	protected final void drawContent(Canvas c, MapView mapView, boolean shadow,
			Paint pView) {
		// 只关心真实内容
		if (!shadow) {
			// Only the selected sub-layer is painted, and only when it is enabled itself; the
			// other sub-layers are never drawn from here.
			LayerEntry m = findEntry(selectedLayer);
			if (m != null && ((OverlayBase) m.layer).isEnabled()) {
				((OverlayBase) m.layer).drawContent(c, mapView, shadow,
						pView);
			}
		}
	}

	/**
	 * 传递点击事件
	 */
	@Override
	public final void onTouchEvent(MotionEvent e) {
		if (findEntry(selectedLayer) != null) {
			OverlayBase m = (OverlayBase) findEntry(selectedLayer).layer;
			if (m != null && m.isEnabled()) {
				m.onTouchEvent(e);
			}
		}
	}

	/**
	 * 设置面板视图
	 * 
	 * @param v 面板视图
	 */
	public final void setPanelView(View v) {
		// The panel must be set before setEnabled2(true), or its buttons are not wired and it is
		// not shown.
		panelView = v;
	}

	/**
	 * 设置内容
	 * 
	 * @param title 标题
	 */
	public final void setPoiTitle(final String title) {
		// The title is ignored for any selection other than parking.
		if(this.selectedLayer == R.id.tbr_parking_layer) {
			((ParkingLayer) layerItems[0].layer).selectedId = title;
		}
	}

	/**
	 * 设置启用状态
	 * 
	 * @param enabled
	 *            TRUE/FALSE
	 */
	@Override
	public final void setEnabled2(boolean enabled) {
		// Only the currently selected sub-layer follows this state. A sub-layer enabled under an
		// earlier selection keeps its state after the selection changes.
		super.setEnabled2(enabled);
		LayerEntry m = findEntry(selectedLayer);
		if (m != null) {
			((OverlayBase) m.layer).setEnabled2(enabled);
		}

		if (enabled) {
			// Only button1 is wired to this listener; the paging and close buttons are hidden.
			if (panelView != null) {
				((Button)panelView.findViewById(android.R.id.button1)).setOnClickListener(this);
				((Button)panelView.findViewById(android.R.id.button2)).setVisibility(View.GONE);
				((Button)panelView.findViewById(android.R.id.button3)).setVisibility(View.GONE);
				((Button)panelView.findViewById(android.R.id.closeButton)).setVisibility(View.GONE);
				
				panelView.setVisibility(View.VISIBLE);
			}
		}else if (panelView != null) {
			// INVISIBLE hides the panel but keeps its layout space.
			panelView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 点击适配
	 * 
	 * @param geo 地理坐标
	 * @param mapView 地图视图
	 */
	public final boolean onMapTouch(com.autonavi.minimap.map.GeoPoint geo, MapView mapView) {
		if (findEntry(selectedLayer) != null) {
			OverlayBase m = (OverlayBase) findEntry(selectedLayer).layer;
			if (m != null && m.isEnabled()) {
				((MapItemProvider) m).handleTap(geo, mapView);
			}
		}
		return true;
	}

	/**
	 * 获取当前选中的图层标识
	 * 
	 * @return
	 */
	public final int getSelectedLayer() {
		return selectedLayer;
	}

	/**
	 * The button1 case assumes selectedLayer matches an entry, because findEntry's result is used
	 * without a null check.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()) {
		case android.R.id.button1:{
			intent = new Intent(this.mapView.getContext(), ActvyPOIList.class);
			AppGlobals.cacheManager.putValue("poi_data", findEntry(selectedLayer).layer.getItem());
			intent.putExtra("actvy_title", this.getTitle(this.selectedLayer));
			this.mapView.getContext().startActivity(intent);
		}; break;
		case android.R.id.button2:{
			// No bound is applied, so pageIndex can drop below zero.
			pageIndex--;
		}; break;
		case android.R.id.button3:{
			pageIndex++;
		}; break;
		}
	}

}
