/*
 * Shows gas-station markers for the visible map area above zoom 12, and opens a station when the
 * user taps near one. A TileManager loads stations for the current screen area. Each draw rebuilds
 * the items list of screen-positioned markers from the loaded tiles, or from pendingStations when
 * autoRefresh is off, and keeps only the stations that the ViewportTracker finds on screen. When
 * the zoom changes, that rebuild waits for a redraw posted 400 ms later. Touch events hold off
 * tile reloads while a finger is down, then reload on release if the view has moved.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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

public final class GasStationOverlay extends OverlayBase
    implements MapItemProvider
{

    public GasStationOverlay(MapView mapview)
    {
        pendingStations = new ArrayList();
        // viewport starts with zoom -1, so the first qualifying draw sees a change and captures
        // the screen extents.
        viewport = new ViewportTracker(this);
        items = new ArrayList();
        loading = false;
        refreshTask = new RedrawTask(this);
        interactive = true;
        viewportTask = new ViewportRefreshTask(this);
        bounds = new Rect();
        selectedIndex = -1;
        selectedId = null;
        mode = 1;
        style = new OverlayPaints(this);
        autoRefresh = true;
        loader = new TileManager();
        // The callback receives tile results and feeds them back through addFromGroup.
        loader.setListener(new GasQueryCallbackImpl(this));
        gasIcon = BitmapFactory.decodeResource(AppGlobals.application.getResources(), R.drawable.ico_gas_station);
        currentIcon = gasIcon;
        gasIconHalfWidth = gasIcon.getWidth() / 2;
        parkingInIcon = BitmapFactory.decodeResource(AppGlobals.application.getResources(), R.drawable.ico_parking_in);
        parkingInHalfWidth = parkingInIcon.getWidth() / 2;
        parkingOutIcon = BitmapFactory.decodeResource(AppGlobals.application.getResources(), R.drawable.ico_parking_out);
        parkingOutHalfWidth = parkingOutIcon.getWidth() / 2;
        parkingInOutIcon = BitmapFactory.decodeResource(AppGlobals.application.getResources(), R.drawable.ico_parking_inout);
        parkingInOutHalfWidth = parkingInOutIcon.getWidth() / 2;
        view = (AsMapViewBase)mapview;
    }

    /**
     * Appends a marker for each on-screen station of a tile and stores the station's screen
     * position under the current projection; a tile whose request field is not null contributes
     * nothing.
     */
    final void addFromGroup(Tile tile)
    {
        Point point = new Point();
        if(tile.request == null)
        {
            List list = tile.getItems();
            // Below zoom 18, a station is kept only if its own point is inside the viewport.
            if(view.zoomLevel < 18)
            {
                for(int l = 0; l < list.size(); l++)
                {
                    GasItem gasitem = (GasItem)list.get(l);
                    if(!viewport.containsPoint(gasitem.position.x, gasitem.position.y))
                        continue;
                    view.toScreenPoint(gasitem.position, point);
                    OverlayItem overlayitem1 = new OverlayItem(this);
                    overlayitem1.gas = gasitem;
                    overlayitem1.marker.point.x = point.x;
                    overlayitem1.marker.point.y = point.y;
                    items.add(overlayitem1);
                }

            } else
            {
                // at close zoom, stations with a known outline are tested by their bounds
                for(int j = 0; j < list.size(); j++)
                {
                    GasItem gasitem1 = (GasItem)list.get(j);
                    // A station whose outline and bounds are loaded is kept when those bounds
                    // overlap the screen, so it still gets a marker when its point lies just off
                    // screen; any other station has its point tested.
                    if(((gasitem1.stations == null || gasitem1.stations.size() <= 0 || gasitem1.bounds == null) ? !viewport.containsPoint(gasitem1.position.x, gasitem1.position.y) : !viewport.intersects(gasitem1.bounds)))
                        continue;
                    view.toScreenPoint(gasitem1.position, point);
                    OverlayItem overlayitem = new OverlayItem(this);
                    overlayitem.gas = gasitem1;
                    overlayitem.marker.point.x = point.x;
                    overlayitem.marker.point.y = point.y;
                    items.add(overlayitem);
                }

            }
        }
    }

    /**
     * Applies the same filtering as addFromGroup to a plain list of GasItem objects instead of a
     * tile.
     */
    private void addFromList(List list)
    {
        Point point = new Point();
        if(view.zoomLevel < 18)
        {
            for(int l = 0; l < list.size(); l++)
            {
                GasItem gasitem = (GasItem)list.get(l);
                if(!viewport.containsPoint(gasitem.position.x, gasitem.position.y))
                    continue;
                view.toScreenPoint(gasitem.position, point);
                OverlayItem overlayitem1 = new OverlayItem(this);
                overlayitem1.gas = gasitem;
                overlayitem1.marker.point.x = point.x;
                overlayitem1.marker.point.y = point.y;
                items.add(overlayitem1);
            }

        } else
        {
            for(int j = 0; j < list.size(); j++)
            {
                GasItem gasitem1 = (GasItem)list.get(j);
                if(((gasitem1.stations == null || gasitem1.stations.size() <= 0 || gasitem1.bounds == null) ? !viewport.containsPoint(gasitem1.position.x, gasitem1.position.y) : !viewport.intersects(gasitem1.bounds)))
                    continue;
                view.toScreenPoint(gasitem1.position, point);
                OverlayItem overlayitem = new OverlayItem(this);
                overlayitem.gas = gasitem1;
                overlayitem.marker.point.x = point.x;
                overlayitem.marker.point.y = point.y;
                items.add(overlayitem);
            }

        }
    }

    private void reloadStations()
    {
        // Tiles are requested while the overlay is enabled or no finger is down; the request
        // covers the map area between the screen's top-left and bottom-right corners.
        if(this.isEnabled() || interactive)
        {
            GeoPoint geopoint = view.toMapPoint(0, 0);
            GeoPoint geopoint1 = view.toMapPoint(view.getWidth(), view.getHeight());
            loader.updateTiles(geopoint, geopoint1);
        }
    }

    @Override
    public final Object getItem()
    {
        return items;
    }

    @Override
    protected final void drawContent(Canvas canvas, MapView mapview, boolean flag, Paint paint)
    {
        // Nothing is drawn at zoom 12 or below, or when flag is true.
        if(!flag && view.zoomLevel > 12)
        {
            if(autoRefresh)
            {
                // After a pan at the same zoom the old offsets still fit, so only the center is
                // updated; a zoom change also recaptures the offsets, which needs the new center
                // to be set first.
                if(viewport.hasChanged(view))
                {
                    viewport.setCenter(view.centerX, view.centerY);
                    if(view.zoomLevel != viewport.zoom)
                    {
                        viewport.capture(view);
                        loading = true;
                    }
                    reloadStations();
                    // Markers are rebuilt from scratch whenever the view moves, because their
                    // stored screen positions belong to the old view.
                    items.clear();
                    if(!loading)
                    {
                        List list = loader.getItems();
                        for(int i = 0; i < list.size(); i++)
                            addFromGroup((Tile)list.get(i));

                    } else
                    {
                        // zoom changed: redraw once the map has settled
                        view.removeCallbacks(refreshTask);
                        view.postDelayed(refreshTask, 400L);
                    }
                } else
                if(loading)
                {
                    // This branch runs on the first draw after a zoom change in which the view has
                    // not moved, such as the draw the delayed refreshTask triggers; the markers
                    // are rebuilt from the loaded tiles and loading is reset.
                    items.clear();
                    List list1 = loader.getItems();
                    for(int k = 0; k < list1.size(); k++)
                        addFromGroup((Tile)list1.get(k));

                    loading = false;
                }
            } else
            if(viewport.hasChanged(view))
            {
                // With autoRefresh off, no tiles are requested and markers come from
                // pendingStations, with the same delay after a zoom change.
                viewport.setCenter(view.centerX, view.centerY);
                if(view.zoomLevel != viewport.zoom)
                {
                    viewport.capture(view);
                    loading = true;
                }
                items.clear();
                if(!loading)
                {
                    addFromList(pendingStations);
                } else
                {
                    view.removeCallbacks(refreshTask);
                    view.postDelayed(refreshTask, 400L);
                }
            } else
            if(loading)
            {
                addFromList(pendingStations);
                loading = false;
            }
            List list2 = items;
            for(int j = 0; j < list2.size(); j++)
            {
                MarkerPosition markerposition = ((OverlayItem)list2.get(j)).marker;
                // Each marker uses the gas icon, drawn with its bottom center on the stored screen
                // point.
                canvas.drawBitmap(gasIcon, markerposition.point.x - gasIcon.getWidth() / 2, markerposition.point.y - gasIcon.getHeight(), null);
            }

        }
    }

    @Override
    public final void onTouchEvent(MotionEvent motionevent)
    {
        // ACTION_DOWN clears interactive so that reloads wait while the finger is down; ACTION_UP
        // sets it again and reloads at once if the view has moved above zoom 12.
        if(motionevent.getAction() == 0)
            interactive = false;
        else
        if(motionevent.getAction() == 1)
        {
            interactive = true;
            if(view.zoomLevel > 12 && viewport.hasChanged(view) && autoRefresh)
                reloadStations();
        }
    }

    @Override
    public final void setEnabled2(boolean flag)
    {
        super.setEnabled2(flag);
    }

    @Override
    public final boolean handleTap(GeoPoint geopoint, MapView mapview)
    {
        mode = 1;
        int i = -1;
        int j = Integer.MAX_VALUE;
        Point point = new Point();
        mapview.getProjection().toPixels(geopoint, point);
        int k = items.size();
        // find the marker nearest to the tap (Manhattan distance in pixels)
        for(int l = 0; l < k; l++)
        {
            GeoPoint geopoint1 = ((OverlayItem)items.get(l)).marker.point;
            int i1 = Math.abs(geopoint1.x - point.x) + Math.abs(geopoint1.y - point.y);
            if(i1 < j)
            {
                j = i1;
                i = l;
            }
        }

        // A marker counts only within 50 pixels: a tap 20 px right of and 30 px below the nearest
        // marker gives 50 and clears the selection.
        if(j < 50)
        {
            String s = ((OverlayItem)items.get(i)).gas.gas.f_id;
            // Details are shown below zoom 18, for data source "3", or when the tapped station is
            // already selected; otherwise the first tap at close zoom only selects the station.
            if(((OverlayItem)items.get(i)).gas.gas.f_data_source.equals("3") || view.zoomLevel < 18 || s.equals(selectedId))
                view.showGas(((OverlayItem)items.get(i)).gas.gas);
            selectedId = s;
        } else
        {
            selectedId = null;
        }
        view.postInvalidate();
        // Returns true in every case, after requesting a redraw.
        return true;
    }

    List pendingStations;
    ViewportTracker viewport;
    List items;
    boolean loading;
    /**
     * refreshTask is posted 400 ms after a zoom change to trigger the deferred marker rebuild.
     */
    Runnable refreshTask;
    AsMapViewBase view;
    boolean interactive;
    ViewportRefreshTask viewportTask;
    Rect bounds;
    int selectedIndex;
    String selectedId;
    int mode;
    OverlayStyle style;
    Bitmap gasIcon;
    Bitmap parkingInIcon;
    int parkingInHalfWidth;
    Bitmap parkingOutIcon;
    int parkingOutHalfWidth;
    Bitmap parkingInOutIcon;
    int parkingInOutHalfWidth;
    Bitmap currentIcon;
    int gasIconHalfWidth;
    boolean autoRefresh;
    TileManager loader;
}
