/*
 * Builds four overlays in fixed slots (0 weather, 1 car location, 2 POI, 3 route navigation) and
 * reaches each one by index and cast. Showing any layer first turns off slots 3, 2 and 0, so at
 * most one of route, POI and weather is on beside the car layer. A map tap is converted to a
 * GeoPoint and handed to each enabled layer that accepts taps.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import android.view.MotionEvent;
import android.view.View;

import com.autonavi.cvc.app.aacgas.util.RouteSelection;
import com.autonavi.cvc.app.aacgas.ui.view.AsMapView;
import com.autonavi.minimap.map.MapView;

/**
 * 主图层组
 *
 */
public final class MainLayerGroup extends LayerGroup {


	AsMapView mapView2;

	/**
	 * 构造器
	 * @param mapView
	 */
	public MainLayerGroup(AsMapView mapView) {
		// Slot order matters: the inherited draw paints from index 3 down to 0, so weather is
		// drawn last, while touch dispatch runs from 0 upward.
		layers = new OverlayBase[4];
		// The view is kept in its own field and the inherited mapView is left unset; this class's
		// onMapTouch uses mapView2.
		mapView2=mapView;
		layers[3]=new RouteNavOverlay();
		layers[2]=new PoiLayer(mapView);
		layers[1]=new CarLocationOverlay(mapView);
		layers[0]=new WeatherOverlay(mapView);
	}

	
	/**
	 * 获取指定图层
	 */
	@Override
	public final OverlayBase getLayer(int location) {
		return location < layers.length && location >= 0 ? 
			layers[location] : null;
	}

	/**
	 * 设置图层可见性
	 * @param which 图层标识
	 * @param visible 是否可见
	 */
	@Override
	public final void setLayerVisible(int which, boolean visible) {
		/** 先关闭互斥的图层 */
		if (visible) {
			// The car layer at slot 1 is never switched off here.
			getLayer(3).setEnabled2(false);
			getLayer(2).setEnabled2(false);
			getLayer(0).setEnabled2(false);
		}
		// which must be 0 to 3, because getLayer returns null outside that range; hiding a layer
		// changes only that layer.
		getLayer(which).setEnabled2(visible);
	}

	/**
	 * 事件传递<br>
	 */
	@Override
	public final void dispatchTouchEvent(MotionEvent e) {
		for (int i = 0; i < layers.length; i++) {
			if (layers[i].enabled) {
				layers[i].onTouchEvent(e);
			}
		}
	}

	/**
	 * POI列表设置其面板视图
	 */
	public final void setParkingView(View view) {

			((PoiLayer) layers[2]).setPanelView(view);

	}

	/**
	 * 显示路线导航图层数据
	 */
	public final void showPoiData(final RouteSelection sel, int from, int size) {
		// For example, from -1 and size 5 reach setRouteData as 0 and 5. Enabling slot 3 first
		// also switches off POI and weather.
		from = from == -1 ? 0 : from;
		setLayerVisible(3,true);
		((RouteNavOverlay)getLayer(3)).setRouteData(sel,mapView2, from, size);
	}
	/**
	 * 设置车辆位置图层的中心与缩放
	 */
	public final void setLayerScale(com.autonavi.minimap.map.GeoPoint center, float scale) {
		layers[1].setPosition(center);
		((CarLocationOverlay)layers[1]).scale=scale;
	}
	
	/**
	 * One flag sets both the route layer's close mode and the car layer's locked field; no enabled
	 * flag is set by this method itself.
	 */
	public final void setEnabled(boolean b) {
		((RouteNavOverlay)layers[3]).setCloseMode(b);
		((CarLocationOverlay)layers[1]).locked=b;
	}


	/**
	 * 点击地图的表现
	 */
	@Override
	public final boolean onMapTouch(MotionEvent e, MapView mapView) {
		/** 隐藏漂浮菜单 */
		this.mapView2.hideBubble();
		/** 获取地理坐标 */
		com.autonavi.minimap.map.GeoPoint geo = mapView.toMapPoint((int) e.getX(), (int) e.getY());
		
		/** 传递点击 */
		if (((RouteNavOverlay) layers[3]).enabled) {
			((RouteNavOverlay) layers[3]).hitTest(geo);
		}

		// The same tap can reach several enabled layers in turn; the car layer never receives it.
		if (((PoiLayer) layers[2]).enabled) {
			((PoiLayer) layers[2]).onMapTouch(geo, mapView);
		}

		if (((WeatherOverlay) layers[0]).enabled) {
			((WeatherOverlay) layers[0]).onMapTap(geo, mapView);
		}

		return true;
	}

	@Override
	public final void setMode(int tag) {
		((PoiLayer) layers[2]).setSelectedLayer(tag);
	}

	public final void setTmbView(View view) {
		((RouteNavOverlay) layers[3]).bindView(view);
	}

}
