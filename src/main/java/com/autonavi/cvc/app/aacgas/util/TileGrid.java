/*
 * Fixed 17x17 ring of Tile slots over tiles of 10000 units; getTile maps tile coordinates through
 * origin and offset modulo gridSize, so tiles 17 apart share one slot.
 */
package com.autonavi.cvc.app.aacgas.util;

final class TileGrid {

	final TileManager owner;

	int originX;

	int originY;

	int offsetX;

	int offsetY;

	public int tileSize;

	int gridSize;

	int halfGrid;

	Tile[][] tiles;

	public TileGrid(TileManager owner) {
		super();
		this.owner = owner;
		originX = -1;
		tileSize = 10000;
		gridSize = 17;
		halfGrid = (gridSize >> 1);
		tileSize = 10000;
		gridSize = 17;
		halfGrid = (gridSize >> 1);
		tiles = new Tile[gridSize][gridSize];
	}

	public final Tile getTile(int tileX, int tileY) {
		// Math.abs keeps the index non-negative when a coordinate lies before the origin.
		int index = Math.abs(tileX - originX + offsetX) % gridSize;
		int ii = Math.abs(tileY - originY + offsetY) % gridSize;
		return tiles[index][ii];
	}
}
