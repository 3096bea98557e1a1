/*
 * One grid cell's loaded items and tile coordinates; coordinates stay -1 until a load is merged,
 * and request holds the pending fetch.
 */
package com.autonavi.cvc.app.aacgas.util;

import java.util.ArrayList;
import java.util.List;

public final class Tile {

	final TileManager owner;

	List items;

	int tileX;

	int tileY;

	public TileRequest request;

	public Tile(TileManager owner) {
		this.owner = owner;
		items = new ArrayList();
		tileX = -1;
		tileY = -1;
		request = null;
	}

	final public List getItems() {
		return items;
	}

}
