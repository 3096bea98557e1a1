/*
 * Receives finished tiles from TileFetchTask on the thread the handler was created on. When the
 * grid slot still waits for that tile, loaded items are copied into the slot and the data source
 * is told whether the tile is visible; a null item list only clears the request. Every message
 * frees one worker slot and dispatches the next queued request.
 */
package com.autonavi.cvc.app.aacgas.util;

import android.os.Handler;
import android.os.Message;

final class TileHandler extends Handler {

	final TileLoader owner;

	TileHandler(TileLoader owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			Tile tile = (Tile) msg.obj;
			Tile tile2 = owner.owner.grid.getTile(tile.tileX, tile.tileY);
			if ((tile2 != null) && (tile2.request != null)
					&& (tile2.request.tileX == tile.tileX)
					&& (tile2.request.tileY == tile.tileY)) {
				if (tile.items != null) {
					tile2.items.clear();
					tile2.items.addAll(tile.items);
					tile2.tileX = tile.tileX;
					tile2.tileY = tile.tileY;
					tile2.request = null;
					owner.owner.listener
							.onTileLoaded(tile2, owner.owner.containsPoint(
									tile.tileX, tile.tileY));
				}
				tile2.request = null;
			}
			owner.activeCount -= 1;
			owner.dispatchNext();
		}
	}
}
