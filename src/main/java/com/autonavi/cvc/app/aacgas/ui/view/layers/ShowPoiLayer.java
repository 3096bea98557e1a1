/*
 * Keeps a parking and a gas station sub-layer and forwards drawing, touches, taps and enabling to
 * the entry whose id matches selectedLayer. It can also be fed ready-made lists: setPoiList and
 * setGasStationList turn each record into an item plus a marker that holds its screen point, and
 * append both to the sub-layer. The zoom change made on selection depends on the current zoom
 * level.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.util.ParkingInfo;
import com.autonavi.cvc.app.aacgas.ui.actvy.ActvyPOIList;
import com.autonavi.cvc.app.aacgas.ui.view.AsMapShowView;
import com.autonavi.cvc.app.aacgas.ui.view.MapItemProvider;
import com.autonavi.minimap.map.MapView;

import java.util.List;

/**
 * POI图层组
 * 
 */
public final class ShowPoiLayer extends OverlayBase
	implements View.OnClickListener {

	/** 图层列表 */
	private ShowLayerEntry[] items = new ShowLayerEntry[2];

	/** 当前选中的图层 */
	int selectedLayer = 0;

	/** 地图视图 */
	AsMapShowView mapView = null;

	/** 漂浮面板视图 */
	View panelView = null;

	/** 当前显示的页 */
	int pageIndex = 0;

	/**
	 * 构造器
	 * 
	 * @param mapView
	 */
	public ShowPoiLayer(AsMapShowView mapView) {
		this.mapView = mapView;
		
		// Order is relied on: setPoiList and clearSelection treat index 0 as the ParkingLayer and
		// index 1 as the GasStationOverlay.
		items[0] = new ShowLayerEntry(
				this,
				AppGlobals.application.getResources().getString(R.string.TCC), 
				"180200 +150900",
				R.id.tbr_parking_layer,
				new ParkingLayer(this.mapView));

		items[1] = new ShowLayerEntry(
				this,
				AppGlobals.application.getResources().getString(R.string.JYZ),
				"010100",
				R.id.tbr_gas_station_layer,
				new GasStationOverlay(this.mapView));
	}
	
	/**
	 * 获取图层标题
	 */
	private String getTitle(int layerId) {
		for (int i = 0; i < items.length; i++) {
			if (items[i].layerId == layerId) {
				return items[i].title;
			}
		}
		// An empty title is returned when no entry has the id.
		return "";
	}
	
	/**
	 * 获取图层对象
	 * 
	 * @param type
	 *            图层标识
	 * @return ShowLayerEntry 图层对象
	 */
	private ShowLayerEntry findEntry(int type) {
		for (int i = 0; i < items.length; i++) {
			if (items[i].layerId == type) {
				return items[i];
			}
		}
		// Returns null for an unmatched id, including the starting value 0.
		return null;
	}
	
	/**
	 * 设置当前选中的图层
	 * 
	 * @param nTag
	 *            图层标识
	 */
	public final void setSelectedLayer(final int nTag) {
		
		// Zoom examples: gas at level 15 or 10 goes to 14 and stays at 17; parking at 12 goes to
		// 16 and stays at 16 or higher.
		selectedLayer = nTag;
		enabled = true;
		
		/** 缩放到指定的级别 */
		if(this.mapView.zoomLevel <= 16 && nTag == R.id.tbr_gas_station_layer)
			this.mapView.setZoomLevel(14);
		if(this.mapView.zoomLevel < 16 && nTag == R.id.tbr_parking_layer)
			this.mapView.setZoomLevel(16);
		
	}
	
	/**
	 * 重绘处理
	 */
	@Override
	protected final void drawContent(Canvas c, MapView mapView, boolean shadow,
			Paint pView) {
		// 只关心真实内容
		if (!shadow) {
			// Only the selected sub-layer is painted, only if it is enabled, and only in the
			// non-shadow pass.
			ShowLayerEntry m = findEntry(selectedLayer);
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
	 * 加载停车场数据
	 * @param l 停车场数据
	 */
	public final void setPoiList(List l) {
		// This enables this layer, the sub-layer of the current selection and the panel. The
		// parking sub-layer itself is enabled here only when parking is the selection.
		setEnabled2(true);
		
		ParkingLayer layer = (ParkingLayer) items[0].layer;
		// tileMode is turned off so the loaded points are not replaced. Items are appended, so
		// a repeat call adds duplicates.
		layer.tileMode = false;
		
		// 创建每一个点
		Point point = new Point();
		// Every element must be a ParkingInfo or the cast throws; an empty list adds nothing, but
		// the layer is still enabled.
		for (int i = 0; i < l.size(); i++) {
			// 数据
			ParkingInfo info = (ParkingInfo) l.get(i);
			// 创建记录
			ParkingItem item = new ParkingItem();
			item.parking = info.parking;
			item.type = info.index;
			// The position fields x and y are filled from info.total and info.status, and each
			// item is projected to screen coordinates from them.
			item.position.x = info.total;
			item.position.y = info.status;
			// 添加到列表
			layer.parkingItems.add(item);
			
			// 转换为点
			layer.mapView.toScreenPoint(item.position, point);
			
			// 添加到绘制列表
			ParkingMarker markerOverlay = new ParkingMarker(layer);
			// One Point is reused for every record, but its x and y are copied into the marker at
			// once, so each marker keeps its own values.
			markerOverlay.item = item;
			
			// 记录位置坐标
			markerOverlay.markerStyle.point.x = point.x;
			markerOverlay.markerStyle.point.y = point.y;
			
			// 插入到绘制的列表中
			layer.markers.add(markerOverlay);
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
		// Only the selected entry's sub-layer follows this state.
		super.setEnabled2(enabled);
		ShowLayerEntry m = findEntry(selectedLayer);
		if (m != null) {
			((OverlayBase) m.layer).setEnabled2(enabled);
		}

		// Only button1 is wired to this listener; the paging and close buttons are hidden.
		if (enabled) {
			if (panelView != null) {
				((Button)panelView.findViewById(android.R.id.button1)).setOnClickListener(this);
				((Button)panelView.findViewById(android.R.id.button2)).setVisibility(View.GONE);
				((Button)panelView.findViewById(android.R.id.button3)).setVisibility(View.GONE);
				((Button)panelView.findViewById(android.R.id.closeButton)).setVisibility(View.GONE);
				
				panelView.setVisibility(View.VISIBLE);
			}
		}else if (panelView != null) {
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
	 * 清除选中状态
	 */
	public final void clearSelection() {
		// Only the selected sub-layer's selectedId is cleared; any other selection leaves both
		// untouched.
		if(this.selectedLayer == R.id.tbr_parking_layer) {
			((ParkingLayer) items[0].layer).selectedId = null;
		} else if(this.selectedLayer == R.id.tbr_gas_station_layer) {
			((GasStationOverlay) items[1].layer).selectedId = null;
		}
	}
	
	/**
	 * 加载加油站数据
	 * @param ls 加油站数据
	 */
	public final void setGasStationList(List ls) {
		// Same enabling effect as setPoiList, so the gas sub-layer is enabled here only when gas
		// is the selection.
		setEnabled2(true);
		
			// autoRefresh is turned off before records are appended to pendingStations and items;
			// nothing is cleared, so a second call appends again.
			GasStationOverlay layer = (GasStationOverlay) this.items[1].layer;
        	layer.autoRefresh = false;
			
			// 创建每一个点
			Point point = new Point();
			// Records are util GasItem objects copied into this package's GasItem. The reused
			// Point is copied into each marker, as in setPoiList.
			for (int i = 0; i < ls.size(); i++) {
				// 数据
				com.autonavi.cvc.app.aacgas.util.GasItem info = (com.autonavi.cvc.app.aacgas.util.GasItem) ls.get(i);
				// 创建记录
				GasItem item = new GasItem();
				item.gas = info.gas;
				// The position fields x and y are filled from index and count.
				item.position.x = info.index;
				item.position.y = info.count;
				// 添加到列表
				layer.pendingStations.add(item);
				
				// 转换为点
				layer.view.toScreenPoint(item.position, point);
				
				// 添加到绘制列表
				OverlayItem markerOverlay = new OverlayItem(layer);
				markerOverlay.gas = item;
				
				// 记录位置坐标
				markerOverlay.marker.point.x = point.x;
				markerOverlay.marker.point.y = point.y;
				
				// 插入到绘制的列表中
				layer.items.add(markerOverlay);
			}
		
	}

	/**
	 * 获取当前选中的图层标识
	 * 
	 * @return
	 */
	public final int getSelectedLayer() {
		return selectedLayer;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()) {
		case android.R.id.button1:{
			intent = new Intent(this.mapView.getContext(), ActvyPOIList.class);
			// Needs selectedLayer to match an entry, because the lookup result is used without a
			// null check. The items travel through the global cache under the key poi_data, not in
			// the intent.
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
