/*
 * Background loop that turns queued tiles into on-screen parking markers. It polls its pending
 * list and, for each tile whose data has arrived, makes a marker for every item the layer's mark
 * position reports as visible. The screen pixels are computed at that moment. If the view has
 * moved or zoomed since the mark position was taken, it drops all queued tiles and existing
 * markers instead.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import android.graphics.Point;

import com.autonavi.cvc.app.aacgas.util.Tile;

import java.util.ArrayList;
import java.util.List;

final class ParkingLoadThread extends Thread {

	ParkingLoadThread(ParkingLayer layer) {
		owner = layer;
	}

	@Override
	public final void run() {
		
		Point pixels = new Point();

		while (running) {
			while (pending.size() > 0) {
				// Pixels computed for the old view would be wrong, so the queue and the markers
				// are cleared together.
				if (owner.markPosition.isStale(owner.mapView)) {
					pending.clear();
					owner.markers.clear();
				} else {
					// 获取第一个切片
					// 遍历单个切片
					Tile tile = (Tile) pending.get(0);
					pending.remove(0);
					// A tile whose request is still outstanding is removed from the queue and not
					// processed here.
					if (tile.request != null) { // 如果未获得数据，则继续等待
						continue;
					}
					List items = tile.getItems();

					// 缩放级别 18 及以上才单独显示
					if (owner.mapView.zoomLevel >= 18) {
						int count = items.size();
						for (int i = 0; i < count; i++) {
							ParkingItem item = (ParkingItem) items.get(i);

							// 使用 Segments 做检测
							boolean load = false;
							if (item.bounds != null && item.segments != null
									&& item.segments.size() > 0) {
								load = owner.markPosition.intersects(item.bounds);
							} else {
								load = owner.markPosition.isNear(
										item.position.x, item.position.y);
							}
							if (load) {
								owner.mapView.toScreenPoint(item.position, pixels);
								ParkingMarker mark = new ParkingMarker(
										owner);
								mark.item = item;
								mark.markerStyle.point.x = pixels.x;
								mark.markerStyle.point.y = pixels.y;
								owner.markers.add(mark);
							}
						}
					} else {
						int count = items.size();
						for (int i = 0; i < count; i++) {
							ParkingItem item = (ParkingItem) items.get(i);
							if (owner.markPosition.isNear(item.position.x,
									item.position.y)) {
								owner.mapView.toScreenPoint(item.position, pixels);
								ParkingMarker mark = new ParkingMarker(
										owner);
								mark.item = item;
								mark.markerStyle.point.x = pixels.x;
								mark.markerStyle.point.y = pixels.y;
								owner.markers.add(mark);
							}
						}
					}
				}
				// 尝试切换下线程状态
				try {
					// The short sleeps let other threads run; running is checked again only once
					// the queue is empty.
					Thread.sleep(10);
				} catch (InterruptedException ie) {
				}
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException ie) {
			}
		}
	}
	boolean running = true;
	List pending = new ArrayList();
	final ParkingLayer owner;
}
