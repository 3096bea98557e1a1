/*
 * Renames message 6 to 9 before RenderThread handles it, so a pinch's live scale is applied there;
 * every other message passes unchanged.
 */
package com.autonavi.minimap.map.bmap;

import com.autonavi.minimap.map.RenderThread;

/**
 * BMapView's render thread. BMapView posts a pinch's live scale as message 6, where VMapView posts
 * message 9.
 */
final class BMapRenderThread extends RenderThread {
    BMapRenderThread(BMapView view)
    {
        super(view);
    }

    @Override
    protected void handle(int what, Object obj)
    {
        super.handle(what == 6 ? 9 : what, obj);
    }
}
