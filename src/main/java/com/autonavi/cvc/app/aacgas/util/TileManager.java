/*
 * Maps the visible geographic rectangle onto tile coordinates and keeps a 17x17 ring of Tile
 * objects around it. updateTiles converts the corners to tile indexes and returns the previous
 * list when they have not changed; otherwise it slides the grid's origin so the visible range
 * fits, drops queued requests, and for each visible cell reuses the slot's tile or requests its
 * data. Loaded data comes back through TileLoader and TileHandler, which read listener directly,
 * so setListener must be called before tiles load. refreshAsync runs a separate one-off query
 * through RefreshTask.
 */
package com.autonavi.cvc.app.aacgas.util;

import android.graphics.Rect;

import com.autonavi.minimap.map.GeoPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TileManager {

	Rect visibleRect;

	List items;

	public static Map refreshState = new HashMap();

	TileDataSource listener;

	TileLoader loader;

	TileGrid grid;

	public TileManager() {
		visibleRect = new Rect();
		items = new ArrayList();
		listener = null;
		loader = new TileLoader(this);
		grid = new TileGrid(this);
	}

	public final List getItems() {
		return items;
	}

	// / <summary>
	// / 根据可见区域更新分片，返回可见的分片列表
	// / </summary>
	// / <param name="pointLeftTop">左上角</param>
	// / <param name="pointRightDown">右下角</param>
	public final List updateTiles(GeoPoint pointLeftTop,
			GeoPoint pointRightDown) {
		int tileLeft = grid.tileSize;
		// Left and top round down and right and bottom round up: with tileSize 10000, x from 25000
		// to 41000 gives columns 2 through 5 in the inclusive loops below.
		int tileUpper = pointLeftTop.x / tileLeft;
		int tileTop = pointLeftTop.y / tileLeft;
		int tileRight = (pointRightDown.x + (tileLeft - 1)) / tileLeft;
		int tileDown = (pointRightDown.y + (tileLeft - 1)) / tileLeft;
		// An unchanged tile range returns the same list without touching the grid or the request
		// queue.
		if (visibleRect.top == tileTop && visibleRect.left == tileUpper
				&& visibleRect.bottom == tileDown
				&& visibleRect.right == tileRight) {
			return items;
		}
		visibleRect.top = tileTop;
		visibleRect.left = tileUpper;
		visibleRect.bottom = tileDown;
		visibleRect.right = tileRight;
		// 移动环形网格的原点，使可见区域落在网格内
		if (grid.originX == -1) {
			grid.originX = tileUpper;
			grid.originY = tileTop;
			grid.offsetX = 0;
			grid.offsetY = 0;
		} else {
			if (tileUpper < grid.originX) {
				int moveX = grid.originX - tileUpper;
				grid.originX = tileUpper;
				// Moving the origin left rotates offsetX back by the same amount: origin 10,
				// offset 0, new left 7 gives moveX 3 and offset (0+17-3)%17 = 14, so tile 7 maps
				// to slot 14 and tile 10 still maps to slot 0.
				grid.offsetX = ((grid.offsetX + grid.gridSize) - (moveX % grid.gridSize))
						% grid.gridSize;
			} else {
				// The range is inclusive: the ring holds originX .. originX + gridSize - 1.
				if (tileRight >= (grid.originX + grid.gridSize)) {
					// Example: origin 0, offset 0, right edge tile 20 gives moveX 4, origin 4 and
					// offset 4, so tile 4 keeps slot (4-4+4)%17 = 4.
					int moveX = tileRight - (grid.originX + grid.gridSize) + 1;
					grid.originX = tileRight - grid.gridSize + 1;
					grid.offsetX = (grid.offsetX + (moveX % grid.gridSize)) % grid.gridSize;
				}
			}
			if (tileTop < grid.originY) {
				int moveY = grid.originY - tileTop;
				grid.originY = tileTop;
				grid.offsetY = ((grid.offsetY + grid.gridSize) - (moveY % grid.gridSize))
						% grid.gridSize;
			} else {
				if (tileDown >= (grid.originY + grid.gridSize)) {
					int moveY = tileDown - (grid.originY + grid.gridSize) + 1;
					grid.originY = tileDown - grid.gridSize + 1;
					grid.offsetY = (grid.offsetY + (moveY % grid.gridSize)) % grid.gridSize;
				}
			}
		}
		items.clear();
		// 取消所有尚未开始的请求
		while (loader.pending.size() > 0) {
			TileRequest request = (TileRequest) loader.pending.get(0);
			Tile tile = grid.getTile(request.tileX, request.tileY);
			if (tile != null) {
				tile.request = null;
			}
			loader.pending.remove(0);
		}
		loader.pending.clear();
		for (int x = tileUpper; x <= tileRight; ++x) {
			for (int y = tileTop; y <= tileDown; ++y) {
				// No Math.abs is needed here because, after the origin shift, x is at least
				// originX and y at least originY.
				int index = (x - grid.originX + grid.offsetX) % grid.gridSize;
				int ii = (y - grid.originY + grid.offsetY) % grid.gridSize;
				Tile tile = grid.tiles[index][ii];
				if (tile == null) {
					grid.tiles[index][ii] = tile = new Tile(this);
					loader.requestTile(x, y, tile);
				} else {
					// A slot already holding this tile's data is kept and any stale request
					// cleared; otherwise it is unloaded or holds a tile 17 columns or rows away,
					// and is refetched.
					if ((tile.tileX == x) && (tile.tileY == y)) {
						tile.request = null;
					} else {
						loader.requestTile(x, y, tile);
					}
				}
				// The returned list is the same items object each time, refilled in place.
				items.add(tile);
			}
		}
		return items;
	}

	// / <summary>
	// / 设置请求数据的接口。
	// / </summary>
	// / <param name="value">用于请求数据的接口(见TileDataSource)</param>
	public final void setListener(TileDataSource listener) {
		this.listener = listener;
	}

	/**
	 * key names this refresh's entry in the static refreshState map.
	 */
	public final void refreshAsync(Object data, String key) {
		RefreshTask task = new RefreshTask(this);

		task.execute(data, key);
	}

	/**
	 * Inclusive bounds match the inclusive tile loops in updateTiles.
	 */
	final boolean containsPoint(int tileX, int tileY) {
		return visibleRect.left <= tileX && visibleRect.right >= tileX
				&& visibleRect.top <= tileY && visibleRect.bottom >= tileY;
	}
}
