/*
 * Background job that loads every page of points for one tile. It converts the tile's corners from
 * tile units to map coordinates, then queries pages 1, 2, and so on through the data source,
 * appending parsed items until the reported total is reached or a page adds nothing. A query
 * failing three times in a row ends the loop with items set to null. After each response it checks
 * that the grid still holds a request for this tile and stops early if not. The resulting Tile is
 * always posted as message 1 to the loader's handler, which merges it.
 */
package com.autonavi.cvc.app.aacgas.util;

import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.minimap.map.MapPoint;
import com.autonavi.minimap.map.vmap.GeoProjector;

final class TileFetchTask implements Runnable {

	final TileLoader owner;

	final TileRequest request;

	TileFetchTask(TileLoader owner, TileRequest request) {
		super();
		this.owner = owner;
		this.request = request;
	}

	@Override
	public final void run() {
		int tileLeft = owner.owner.grid.tileSize;
		String strSearchLeftTop;
		String strSearchRightTop;
		// With tileSize 10000, tile (3, 5) projects x 30000 and y 60000 for the first corner, and
		// x 40000 and y 50000 for the second.
		MapPoint searchLeftTop = GeoProjector.toMapPoint(request.tileX * tileLeft,
				(request.tileY + 1) * tileLeft);
		strSearchLeftTop = new StringBuilder().append(searchLeftTop.x)
				.toString();
		strSearchRightTop = new StringBuilder().append(searchLeftTop.y)
				.toString();
		MapPoint searchRightTop = GeoProjector.toMapPoint((request.tileX + 1)
				* tileLeft, request.tileY * tileLeft);
		String strRightDownX = new StringBuilder().append(searchRightTop.x)
				.toString();
		String strRightDownY = new StringBuilder().append(searchRightTop.y)
				.toString();
		Tile tile = new Tile(owner.owner);
		tile.tileX = request.tileX;
		tile.tileY = request.tileY;
		int retryCount = 0;
		int page = 1;
		while (true) {
			_CmdRet ret = owner.owner.listener.queryTiles(
					strSearchLeftTop, strSearchRightTop, strRightDownX,
					strRightDownY, new StringBuilder().append(page)
							.toString());
			Tile tile2 = owner.owner.grid.getTile(request.tileX, request.tileY);
			// 分片已被重新使用或请求已取消时停止
			if ((tile2 == null) || (tile2.request == null)
					|| (tile2.request.tileX != request.tileX) || (tile2.request.tileY != request.tileY)) {
				// A stopped fetch still posts its partial tile; TileHandler repeats the same
				// request check before merging anything.
				break;
			}
			if (ret.IsDataUseable()) {
				int sizeBefore = tile.items.size();
				tile.items.addAll(owner.owner.listener.parseTiles(ret.data));
				// Pages are fetched until the count of parsed items reaches the total the server
				// reports, or a page yields no items.
				if (tile.items.size() > sizeBefore
						&& owner.owner.listener.countTiles(ret.data) > (tile.items
						.size())) {
					// 还有数据，请求下一页
					retryCount = 0;
					page += 1;
					continue;
				}
			} else {
				// retryCount counts consecutive failures, since each page that adds items resets
				// it; failures 1 and 2 retry the same page, the third gives up.
				retryCount += 1;
				if (retryCount < 3) {
					continue;
				}
				tile.items = null;
			}
			break;
		}
		owner.handler.obtainMessage(1, tile).sendToTarget();
	}

}
