/*
 * Coordinates of one tile fetch; state is set to 1 when queued.
 */
package com.autonavi.cvc.app.aacgas.util;

public final class TileRequest {
    int tileX;
    int tileY;
    int state;
    final TileLoader owner;

    TileRequest(TileLoader tileloader)
    {
        owner = tileloader;
    }
}
