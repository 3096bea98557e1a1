/*
 * Queue of tile requests feeding a four-thread pool, with at most four fetches in flight.
 * requestTile records the request on the tile, skipping a duplicate for the same coordinates, and
 * dispatchNext starts the oldest pending one while activeCount is under 4. TileHandler decrements
 * activeCount and calls dispatchNext after each fetch, so the queue drains one request per
 * completion.
 */
package com.autonavi.cvc.app.aacgas.util;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class TileLoader {

	final TileManager owner;

	List pending;

	int activeCount;

	ExecutorService executor;

	Handler handler;

	TileLoader(TileManager owner) {
		super();
		this.owner = owner;
		pending = new ArrayList();
		activeCount = 0;
		executor = Executors.newFixedThreadPool(4);
		handler = new TileHandler(this);
	}

	/**
	 * Starts at most one request per call.
	 */
	final void dispatchNext() {
		if (pending.size() > 0) {
			if (activeCount < 4) {
				activeCount += 1;
				TileRequest request = (TileRequest) pending.get(0);
				pending.remove(0);
				executor.submit(new TileFetchTask(this, request));
			}
		}
	}

	public final void requestTile(int tileX, int tileY, Tile tile) {
		if (tile.request != null) {
			TileRequest request = tile.request;
			if ((request.tileX == tileX) && (request.tileY == tileY)) {
				return;
			}
			tile.request = null;
		}
		TileRequest newRequest = new TileRequest(this);
		newRequest.state = 1;
		newRequest.tileX = tileX;
		newRequest.tileY = tileY;
		pending.add(newRequest);
		tile.request = newRequest;
		dispatchNext();
	}
}
