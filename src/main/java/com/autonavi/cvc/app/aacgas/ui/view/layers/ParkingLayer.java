/*
 * Draws parking locations as a map overlay and resolves taps on them. On each redraw, drawContent
 * checks whether the viewport has moved away from the position recorded in markPosition. If it
 * has, the marker list is rebuilt, either from the tiles the TileManager holds or from the flat
 * parkingItems list, and each item close to the viewport is projected to screen coordinates. After
 * a zoom change the rebuild is deferred to a delayed invalidate, and each further zoom change
 * within the delay pushes it back. drawMarkers then picks dots, icons or route renderers by zoom
 * band, and handleTap selects the nearest marker within 50 pixels, whose id drawMarkers later
 * draws with the selected icon.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.util.Tile;
import com.autonavi.cvc.app.aacgas.util.TileManager;
import com.autonavi.cvc.app.aacgas.ui.view.AsMapViewBase;
import com.autonavi.cvc.app.aacgas.ui.view.MapItemProvider;
import com.autonavi.minimap.map.GeoPoint;
import com.autonavi.minimap.map.MapView;

import java.util.ArrayList;
import java.util.List;

public final class ParkingLayer extends OverlayBase implements MapItemProvider {
    /**
     * Holds the loaded tiles; its listener is a ParkingDataSource bound to this layer, and
     * refreshTiles asks it to cover the visible rectangle.
     */
    TileManager tileManager;
    /**
     * True while no finger is down; while false, refreshTiles only requests tiles if the layer is
     * enabled.
     */
    boolean touchUp;
    AsMapViewBase mapView;
    /**
     * Reference viewport position and zoom, used to decide when markers are stale and which items
     * are near enough to keep.
     */
    MarkPosition markPosition;
    /**
     * Set when the zoom changes; the marker rebuild then waits for the next redraw after
     * refreshRunnable fires.
     */
    boolean refreshPending;
    /**
     * Chooses the marker source: tiles from tileManager when true (the constructor default), the
     * parkingItems list when false.
     */
    boolean tileMode;
    Runnable refreshRunnable;
    ParkingLoadThread loadThread;
    /**
     * Markers for the current frame, holding screen coordinates; cleared and refilled on each
     * rebuild and returned live by getItem.
     */
    List markers;
    /**
     * Item source used only when tileMode is false.
     */
    List parkingItems;
    Paint labelPaint;
    Paint subLabelPaint;
    Rect bounds;
    int selectedIndex;
    /**
     * f_id of the last tapped parking, or null when nothing is selected; compared with equals, so
     * null never matches a marker.
     */
    String selectedId;
    int hitState;
    ViewportUpdateTask viewportTask;
    /**
     * Three route renderers, chosen per item by item.type at zoom 18 and above.
     */
    MarkRenderer selectedRenderer;
    MarkRenderer segmentRenderer;
    MarkRenderer dashedRenderer;
    Bitmap parkingBitmap;
    Bitmap parkingSelBitmap;
    Bitmap groundBitmap;
    Bitmap groundSelBitmap;
    Bitmap undergroundBitmap;
    Bitmap undergroundSelBitmap;
    Bitmap roadsideBitmap;
    Bitmap roadsideSelBitmap;
    int parkingHalfWidth;
    Bitmap inBitmap;
    int inHalfWidth;
    Bitmap outBitmap;
    int outHalfWidth;
    Bitmap inOutBitmap;
    int inOutHalfWidth;
    Bitmap bubbleBitmap;
    private NinePatch bubblePatch;
    /**
     * Text sizes measured once in the constructor and used to size the bubble.
     */
    int labelTextHeight;
    int labelTextWidth;
    int subLabelTextHeight;
    int subLabelTextWidth;
    int bubbleHeight;
    int bubbleWidth;
    int phase;

    public ParkingLayer(AsMapViewBase map) {
        this.tileManager = new TileManager();
        this.touchUp = true;
        this.markPosition = new MarkPosition(this);
        this.refreshPending = false;
        this.tileMode = true;
        this.refreshRunnable = new InvalidateTask(this);
        this.loadThread = new ParkingLoadThread(this);
        this.markers = new ArrayList();
        this.labelPaint = new Paint();
        this.subLabelPaint = new Paint();
        this.parkingItems = new ArrayList();
        this.bounds = new Rect();
        this.selectedIndex = -1;
        this.selectedId = null;
        this.hitState = 1;
        this.viewportTask = new ViewportUpdateTask(this);
        this.selectedRenderer = new SelectedRouteRenderer(this);
        this.segmentRenderer = new SegmentPainter(this);
        this.dashedRenderer = new DashedRouteRenderer(this);
        this.tileManager.setListener(new ParkingDataSource(this));
        this.parkingBitmap = BitmapFactory.decodeResource(AppGlobals.application.getResources(), R.drawable.ico_parking);
        this.parkingSelBitmap = BitmapFactory.decodeResource(AppGlobals.application.getResources(), R.drawable.ico_parking_sel);
        this.groundBitmap = BitmapFactory.decodeResource(AppGlobals.application.getResources(), R.drawable.ico_parking_ground);
        this.groundSelBitmap = BitmapFactory.decodeResource(AppGlobals.application.getResources(), R.drawable.ico_parking_ground_sel);
        this.undergroundBitmap = BitmapFactory.decodeResource(AppGlobals.application.getResources(), R.drawable.ico_parking_underground);
        this.undergroundSelBitmap = BitmapFactory.decodeResource(AppGlobals.application.getResources(), R.drawable.ico_parking_underground_sel);
        this.roadsideBitmap = BitmapFactory.decodeResource(AppGlobals.application.getResources(), R.drawable.ico_parking_roadside);
        this.roadsideSelBitmap = BitmapFactory.decodeResource(AppGlobals.application.getResources(), R.drawable.ico_parking_roadside_sel);
        this.parkingHalfWidth = this.parkingBitmap.getWidth() / 2;
        this.inBitmap = BitmapFactory.decodeResource(AppGlobals.application.getResources(), R.drawable.ico_parking_in);
        this.inHalfWidth = this.inBitmap.getWidth() / 2;
        this.outBitmap = BitmapFactory.decodeResource(AppGlobals.application.getResources(), R.drawable.ico_parking_out);
        this.outHalfWidth = this.outBitmap.getWidth() / 2;
        this.inOutBitmap = BitmapFactory.decodeResource(AppGlobals.application.getResources(), R.drawable.ico_parking_inout);
        this.inOutHalfWidth = this.inOutBitmap.getWidth() / 2;
        this.bubbleBitmap = BitmapFactory.decodeResource(AppGlobals.application.getResources(), R.drawable.bg_bubble_black);
        // Uses the nine-patch chunk stored in the bubble resource, so the black bubble can stretch
        // around text of any size.
        this.bubblePatch = new NinePatch(this.bubbleBitmap, this.bubbleBitmap.getNinePatchChunk(), null);
        this.labelPaint.setAntiAlias(true);
        this.labelPaint.setStrokeWidth(3.0f);
        // -256 is opaque yellow; price-sized labels use 32px bold text.
        this.labelPaint.setColor(-256);
        this.labelPaint.setTextSize(32.0f);
        this.labelPaint.setFakeBoldText(true);
        this.subLabelPaint.setAntiAlias(true);
        this.subLabelPaint.setStrokeWidth(4.0f);
        // -1 is opaque white, for the smaller 20px secondary label.
        this.subLabelPaint.setColor(-1);
        this.subLabelPaint.setTextSize(20.0f);
        this.subLabelPaint.setFakeBoldText(true);
        Rect rect = new Rect();
        // Label width and height are measured on the two-digit text "10".
        this.labelPaint.getTextBounds("10", 0, "10".length(), rect);
        this.labelTextHeight = rect.height();
        this.labelTextWidth = rect.width();
        Rect rect1 = new Rect();
        // Secondary label size is measured on the per-hour unit text.
        this.subLabelPaint.getTextBounds("元/小时", 0, "元/小时".length(), rect1);
        this.subLabelTextHeight = rect1.height();
        this.subLabelTextWidth = rect1.width();
        // Example: a label height of 23 gives a bubble height of 23 + 18 + 24 = 65 pixels.
        this.bubbleHeight = 24 + (this.labelTextHeight + 18);
        // Example: label width 36 and unit width 80 give a bubble width of 36 + 80 + 24 = 140
        // pixels.
        this.bubbleWidth = 24 + (this.labelTextWidth + this.subLabelTextWidth);
        // mapView is assigned last; nothing earlier in the constructor reads it.
        this.mapView = map;
    }

    /**
     * Draws the prepared markers in one of three zoom bands. Because drawContent only calls this
     * above zoom 13, the dot band here is reached only between 13 and 14.
     */
    private void drawMarkers(Canvas canvas, MapView view, Paint paint, List markers) {
        GeoPoint mapPoint;
        if (this.mapView.zoomLevel <= 14) {
            paint.setStrokeWidth(5.0f);
            paint.setColor(-11490834);
            int i3 = 0;
            while (i3 < markers.size()) {
                mapPoint = ((ParkingMarker) markers.get(i3)).markerStyle.point;
                // Each marker becomes a single point with a 5-pixel stroke.
                canvas.drawPoint((float) mapPoint.x, (float) mapPoint.y, paint);
                i3++;
            }
            // Restores opaque black on the passed-in paint after the dots are drawn.
            paint.setColor(-16777216);
        } else if (this.mapView.zoomLevel < 18) {
            int i = 0;
            while (i < markers.size()) {
                mapPoint = ((ParkingMarker) markers.get(i)).markerStyle.point;
                if (((ParkingMarker) markers.get(i)).item.parking.f_id.equals(selectedId)) {
                    // Icons are anchored bottom-centre. For example, a 40x50 icon at point
                    // (200,300) is drawn from (180,250), so its tip sits on the point.
                    canvas.drawBitmap(this.parkingSelBitmap, (float) (mapPoint.x - (this.parkingSelBitmap.getWidth() / 2)), (float) (mapPoint.y - this.parkingSelBitmap.getHeight()), null);
                } else {
                    canvas.drawBitmap(this.parkingBitmap, (float) (mapPoint.x - (this.parkingBitmap.getWidth() / 2)), (float) (mapPoint.y - this.parkingBitmap.getHeight()), null);
                }
                i++;
            }
        } else {
            int i2;
            Point p = new Point();
            int it = 0;
            while (it < markers.size()) {
                MarkerStyle route = ((ParkingMarker) markers.get(it)).markerStyle;
                ParkingItem item = ((ParkingMarker) markers.get(it)).item;
                // Items from data source "3" are always drawn as plain icons, even at zoom 18 and
                // above, and never get routes.
                if (item.parking.f_info.f_data_source.equals("3")) {
                    if (((ParkingMarker) markers.get(it)).item.parking.f_id.equals(selectedId)) {
                        canvas.drawBitmap(this.parkingSelBitmap, (float) (route.point.x - (this.parkingSelBitmap.getWidth() / 2)), (float) (route.point.y - this.parkingSelBitmap.getHeight()), null);
                    } else {
                        canvas.drawBitmap(this.parkingBitmap, (float) (route.point.x - (this.parkingBitmap.getWidth() / 2)), (float) (route.point.y - this.parkingBitmap.getHeight()), null);
                    }
                } else {
                    // Project the segment points to screen coordinates once per marker
                    if (!(item.segments == null || route.routePoints != null)) {
                        // Runs only while routePoints is null, so later frames reuse these screen
                        // coordinates until a rebuild creates a new marker; items with no segments
                        // leave routePoints null.
                        route.routePoints = new ArrayList();
                        i2 = 0;
                        while (i2 < item.segments.size()) {
                            // Reuses one Point for every projection and copies out its values,
                            // along with the segment kind.
                            view.toScreenPoint(new GeoPoint(((RoutePoint) item.segments.get(i2)).x, ((RoutePoint) item.segments.get(i2)).y), p);
                            RoutePoint routePoint2 = new RoutePoint(this);
                            routePoint2.x = p.x;
                            routePoint2.y = p.y;
                            routePoint2.kind = ((RoutePoint) item.segments.get(i2)).kind;
                            route.routePoints.add(routePoint2);
                            i2++;
                        }
                    }
                    // Types not listed here draw nothing at this zoom.
                    switch (item.type) {
                        case 1:
                        case 4:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            this.selectedRenderer.draw(canvas, paint, route, item.parking.f_id, item);
                            break;
                        case 2:
                        case 5:
                        case 6:
                            this.segmentRenderer.draw(canvas, paint, route, item.parking.f_id, item);
                            break;
                        case 3:
                            this.dashedRenderer.draw(canvas, paint, route, item.parking.f_id, item);
                            break;
                        default:
                            break;
                    }
                }
                it++;
            }
        }
    }

    /**
     * Appends markers for one tile's items to markers, without clearing it first; the caller
     * clears the list.
     */
    final void addTileItems(Tile tile) {
        int i;
        Point p = new Point();
        // Tiles whose request field is non-null contribute nothing.
        if (tile.request == null) {
            List items = tile.getItems();
            ParkingMarker mak;
            ParkingItem item;
            // Below zoom 18, an item is kept only if its own position is near the reference
            // position.
            if (this.mapView.zoomLevel < 18) {
                i = 0;
                while (i < items.size()) {
                    item = (ParkingItem) items.get(i);
                    if (this.markPosition.isNear(item.position.x, item.position.y)) {
                        // p is shared across items, so its coordinates are copied into the
                        // marker's own point.
                        this.mapView.toScreenPoint(item.position, p);
                        mak = new ParkingMarker(this);
                        mak.item = item;
                        mak.markerStyle.point.x = p.x;
                        mak.markerStyle.point.y = p.y;
                        this.markers.add(mak);
                    }
                    i++;
                }
                return;
            }
            i = 0;
            while (i < items.size()) {
                item = (ParkingItem) items.get(i);
                // At zoom 18 and above, items without segments or bounds fall back to the position
                // test. Items with both are kept when their bounds intersect the reference area,
                // even if the position itself is far away.
                if (item.segments == null || item.segments.size() <= 0 || item.bounds == null) {
                    if (this.markPosition.isNear(item.position.x, item.position.y)) {
                        this.mapView.toScreenPoint(item.position, p);
                        mak = new ParkingMarker(this);
                        mak.item = item;
                        mak.markerStyle.point.x = p.x;
                        mak.markerStyle.point.y = p.y;
                        this.markers.add(mak);
                    }
                } else if (this.markPosition.intersects(item.bounds)) {
                    this.mapView.toScreenPoint(item.position, p);
                    mak = new ParkingMarker(this);
                    mak.item = item;
                    mak.markerStyle.point.x = p.x;
                    mak.markerStyle.point.y = p.y;
                    this.markers.add(mak);
                }
                i++;
            }
        }
    }

    /**
     * Same filtering as addTileItems, applied to a flat item list; used when tileMode is false.
     */
    private void addItems(List items) {
        int i;
        Point p = new Point();
        ParkingMarker mak;
        ParkingItem item;
        if (this.mapView.zoomLevel < 18) {
            i = 0;
            while (i < items.size()) {
                item = (ParkingItem) items.get(i);
                if (this.markPosition.isNear(item.position.x, item.position.y)) {
                    this.mapView.toScreenPoint(item.position, p);
                    mak = new ParkingMarker(this);
                    mak.item = item;
                    mak.markerStyle.point.x = p.x;
                    mak.markerStyle.point.y = p.y;
                    this.markers.add(mak);
                }
                i++;
            }
            return;
        }
        i = 0;
        while (i < items.size()) {
            item = (ParkingItem) items.get(i);
            if (item.segments == null || item.segments.size() <= 0 || item.bounds == null) {
                if (this.markPosition.isNear(item.position.x, item.position.y)) {
                    this.mapView.toScreenPoint(item.position, p);
                    mak = new ParkingMarker(this);
                    mak.item = item;
                    mak.markerStyle.point.x = p.x;
                    mak.markerStyle.point.y = p.y;
                    this.markers.add(mak);
                }
            } else if (this.markPosition.intersects(item.bounds)) {
                this.mapView.toScreenPoint(item.position, p);
                mak = new ParkingMarker(this);
                mak.item = item;
                mak.markerStyle.point.x = p.x;
                mak.markerStyle.point.y = p.y;
                this.markers.add(mak);
            }
            i++;
        }
    }

    private void refreshTiles() {
        // While a finger is down and the layer is disabled, no tiles are requested; onTouchEvent
        // requests them on release instead.
        if (isEnabled() || this.touchUp) {
            // Passes the map coordinates of the screen's top-left and bottom-right corners as the
            // area to cover.
            this.tileManager.updateTiles(this.mapView.toMapPoint(0, 0), this.mapView.toMapPoint(this.mapView.getWidth(), this.mapView.getHeight()));
        }
    }

    @Override
    public final Object getItem() {
        // Returns the live marker list itself, which the next rebuild clears and refills.
        return this.markers;
    }

    @Override
    protected final void drawContent(Canvas canvas, MapView view, boolean z, Paint paint) {
        List items;
        int i;
        // When z is true or zoom is 13 or less, nothing is drawn and markers are left as they are.
        if (!(z || this.mapView.zoomLevel <= 13)) {
            if (this.tileMode) {
                if (this.markPosition.isStale(this.mapView)) {
                    this.markPosition.setPosition(this.mapView.centerX, this.mapView.centerY);
                    // A zoom change invalidates every projected position, so the rebuild is
                    // postponed and marked pending.
                    if (this.mapView.zoomLevel != this.markPosition.zoom) {
                        this.markPosition.updateOffset(this.mapView);
                        this.refreshPending = true;
                    }
                    // Tiles are requested for the new viewport even when the rebuild is postponed.
                    refreshTiles();
                    this.markers.clear();
                    // With no zoom change, markers are rebuilt at once from every tile currently
                    // held.
                    if (!this.refreshPending) {
                        items = this.tileManager.getItems();
                        for (i = 0; i < items.size(); i++) {
                            addTileItems((Tile) items.get(i));
                        }
                    } else {
                        // Debounce: zoom changes at 0 ms and 300 ms leave a single invalidate at
                        // 700 ms. Until then markers stays empty, so the layer draws nothing.
                        this.mapView.removeCallbacks(this.refreshRunnable);
                        this.mapView.postDelayed(this.refreshRunnable, 400);
                    }
                } else if (this.refreshPending) {
                    this.markers.clear();
                    items = this.tileManager.getItems();
                    for (i = 0; i < items.size(); i++) {
                        addTileItems((Tile) items.get(i));
                    }
                    this.refreshPending = false;
                }
                drawMarkers(canvas, view, paint, this.markers);
                return;
            }
            // List mode follows the same steps without tile requests, using a shorter 100 ms
            // delay.
            if (this.markPosition.isStale(this.mapView)) {
                this.markPosition.setPosition(this.mapView.centerX, this.mapView.centerY);
                if (this.mapView.zoomLevel != this.markPosition.zoom) {
                    this.markPosition.updateOffset(this.mapView);
                    this.refreshPending = true;
                }
                this.markers.clear();
                if (!this.refreshPending) {
                    addItems(this.parkingItems);
                } else {
                    this.mapView.removeCallbacks(this.refreshRunnable);
                    this.mapView.postDelayed(this.refreshRunnable, 100);
                }
            } else if (this.refreshPending) {
                // In this method the flag is only set just before markers is cleared, so adding
                // here starts from an empty list.
                addItems(this.parkingItems);
                this.refreshPending = false;
            }
            drawMarkers(canvas, view, paint, this.markers);
        }
    }

    @Override
    public final void onTouchEvent(MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN, which marks a gesture as in progress.
        if (motionEvent.getAction() == 0) {
            this.touchUp = false;
        } else if (motionEvent.getAction() == 1) {
            this.touchUp = true;
            if (this.mapView.zoomLevel > 12 && this.markPosition.isStale(this.mapView) && this.tileMode) {
                refreshTiles();
            }
        }
    }

    @Override
    public final void setEnabled2(boolean z) {
        super.setEnabled2(z);
    }

    @Override
    public final boolean handleTap(GeoPoint geoPoint, MapView mapView) {
        int mindex = -1;
        this.hitState = 1;
        int mindis = Integer.MAX_VALUE;
        Point screenPoint = new Point();
        // Converts the tap to pixels so it can be compared with the markers' stored screen points.
        mapView.getProjection().toPixels(geoPoint, screenPoint);
        int tagSize = this.markers.size();
        for (int i12 = 0; i12 < tagSize; i12++) {
            GeoPoint markerPoint = ((ParkingMarker) this.markers.get(i12)).markerStyle.point;
            // Manhattan distance; on a tie, the earlier marker is kept because the comparison is
            // strict.
            int dis = Math.abs(markerPoint.x - screenPoint.x) + Math.abs(markerPoint.y - screenPoint.y);
            if (dis < mindis) {
                mindis = dis;
                mindex = i12;
            }
        }
        // Example: a marker at (100,200) is hit by a tap at (120,225), distance 45, but missed at
        // (120,230), distance 50. With no markers, mindis stays Integer.MAX_VALUE, so mindex is
        // never used.
        if (mindis < 50) {
            String parkingId = ((ParkingMarker) this.markers.get(mindex)).item.parking.f_id;
            if (((ParkingMarker) this.markers.get(mindex)).item.parking.f_info.f_data_source.equals("3")) {
                // The second argument is true when the item has no route segments.
                this.mapView.showParking(((ParkingMarker) this.markers.get(mindex)).item.parking, ((ParkingMarker) this.markers.get(mindex)).item.segments == null);
            } else if (this.mapView.zoomLevel < 18 || parkingId.equals(this.selectedId)) {
                this.mapView.showParking(((ParkingMarker) this.markers.get(mindex)).item.parking, ((ParkingMarker) this.markers.get(mindex)).item.segments == null);
            } else {
                this.mapView.showParking(((ParkingMarker) this.markers.get(mindex)).item.parking, ((ParkingMarker) this.markers.get(mindex)).item.segments == null);
            }
            this.selectedId = parkingId;
        } else {
            // A tap away from every marker clears the selection.
            this.selectedId = null;
        }
        // Always redraws so the selected icon updates, and always reports the tap as handled.
        this.mapView.postInvalidate();
        return true;
    }
}
