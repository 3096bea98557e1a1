/*
 * Pairs a car location layer at slot 0 with a ShowPoiLayer at slot 1. The inherited draw paints
 * slot 1 first, so the car is drawn over the POIs. The view goes into the inherited mapView field,
 * which the tap handler uses to hide the bubble.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import android.view.MotionEvent;

import com.autonavi.cvc.app.aacgas.ui.view.AsMapShowView;
import com.autonavi.minimap.map.MapView;

/**
 * 展示地图图层组
 *
 */
public final class ShowLayerGroup extends LayerGroup {

	/**
	 * 构造器
	 * @param mapView
	 */
	public ShowLayerGroup(AsMapShowView mapView) {
		layers = new OverlayBase[2];
		this.mapView = mapView;
		layers[1]=new ShowPoiLayer(mapView);
		layers[0]=new CarLocationOverlay(mapView);

	}

	/**
	 * 设置图层可见性
	 * @param which 图层标识
	 * @param visible 是否可见
	 */
	@Override
	public final void setLayerVisible(int which, boolean visible) {
		/** poi种只能显示一个类型 */
		if (visible) {
			// For which 1, the POI layer is switched off and then on again, so its panel is hidden
			// and then shown.
			getLayer(1).setEnabled2(false);
		}
		getLayer(which).setEnabled2(visible);
	}

	/**
	 * 点击地图的表现
	 */
	@Override
	public final boolean onMapTouch(MotionEvent e, MapView mapView) {
		
		/** 隐藏漂浮菜单 */
		this.mapView.hideBubble();
		
		/** 获取地理坐标 */
		com.autonavi.minimap.map.GeoPoint geo = mapView.toMapPoint((int) e.getX(), (int) e.getY());
		
		/** 传递点击 */
		((ShowPoiLayer) layers[1]).onMapTouch(geo, mapView);
		
		// Taps reach the POI layer whether or not it is enabled; only the selected sub-layer's own
		// enabled check filters them.
		return true;
	}
	
	@Override
	public final void setMode(int tag) {
		((ShowPoiLayer) layers[1]).setSelectedLayer(tag);
	}

}
