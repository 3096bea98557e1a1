/*
 * Draws a marker for each stored favorite that lies inside the current map view, and opens the
 * nearest one when the user taps close to it. Enabling the overlay fills favorites from the global
 * favorite store and subscribes a listener that keeps that list in step with later additions and
 * removals; disabling clears the list. Each draw rebuilds the visible list from favorites. Taps
 * and getItem read that list, so they reflect the most recent draw.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.app.aacgas.manager.FavoriteListener;
import com.autonavi.cvc.app.aacgas.ui.view.AsMapView;
import com.autonavi.cvc.app.aacgas.ui.view.MapItemProvider;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Browse;
import com.autonavi.minimap.map.GeoPoint;
import com.autonavi.minimap.map.MapView;

import java.util.ArrayList;
import java.util.List;

public final class FavoriteOverlay extends OverlayBase
    implements MapItemProvider
{

    public FavoriteOverlay(MapView mapview)
    {
        // favorites holds every loaded item; visible is the subset found inside the screen,
        // rebuilt on each draw.
        favorites = new ArrayList();
        visible = new ArrayList();
        listener = new OverlayFavoriteListener(this);
        view = (AsMapView)mapview;
        icon = BitmapFactory.decodeResource(AppGlobals.application.getResources(), R.drawable.ico_favorit);
        // Half the icon width, used to center the icon horizontally on its point.
        iconHalfWidth = icon.getWidth() >> 1;
    }

    @Override
    public final Object getItem()
    {
        // Returns the live list filled by the last draw; it is empty until the first draw.
        return visible;
    }

    @Override
    protected final void drawContent(Canvas canvas, MapView mapview, boolean flag, Paint paint)
    {
        // The map coordinates of the top-left and bottom-right screen corners bound the visible
        // area; the strict comparisons below exclude favorites lying exactly on an edge.
        GeoPoint geopoint = view.getProjection().fromPixels(0, 0);
        GeoPoint geopoint1 = view.getProjection().fromPixels(view.getWidth(), view.getHeight());
        visible.clear();
        int i = favorites.size();
        for(int j = 0; j < i; j++)
        {
            FavoriteItem favoriteitem = (FavoriteItem)favorites.get(j);
            if(favoriteitem.position.x > geopoint.x && favoriteitem.position.x < geopoint1.x && favoriteitem.position.y > geopoint.y && favoriteitem.position.y < geopoint1.y)
                visible.add(favoriteitem);
        }

        int k = visible.size();
        Point point = new Point();
        for(int l = 0; l < k; l++)
        {
            FavoriteItem favoriteitem1 = (FavoriteItem)visible.get(l);
            view.toScreenPoint(favoriteitem1.position, point);
            // The icon is drawn with its bottom center on the point, so the icon sits just above
            // the location.
            canvas.drawBitmap(icon, point.x - iconHalfWidth, point.y - icon.getHeight(), null);
        }

    }

    @Override
    public final void setEnabled2(boolean flag)
    {
        super.setEnabled2(flag);
        // The listener is detached first so it is never added twice, and items load only when the
        // list is empty, so turning the overlay on again does not duplicate them.
        AppGlobals.favoriteStore.removeListener(listener);
        if(flag)
            AppGlobals.favoriteStore.addListener(listener);
        else
            favorites.clear();
        if(flag && favorites.size() <= 0)
        {
            List list = AppGlobals.favoriteStore.getFavorites();
            int i = list.size();
            for(int j = 0; j < i; j++)
            {
                TRet_Archive_Favorites_Browse.Favor_Browse favor_browse = (TRet_Archive_Favorites_Browse.Favor_Browse)list.get(j);
                // Each store entry becomes a FavoriteItem whose position is converted from
                // longitude and latitude.
                FavoriteItem favoriteitem = new FavoriteItem(this);
                favoriteitem.favor = favor_browse;
                favoriteitem.position = MapUtils.toGeoPoint(favor_browse.f_longitude, favor_browse.f_latitude);
                favorites.add(favoriteitem);
            }

        }
    }

    @Override
    public final boolean handleTap(GeoPoint geopoint, MapView mapview)
    {
        // When nothing is visible, i stays -1 and j stays at the maximum, so the distance check
        // below rejects the tap.
        int i = -1;
        int j = Integer.MAX_VALUE;
        Point point = new Point();
        mapview.getProjection().toPixels(geopoint, point);
        int k = visible.size();
        Point point1 = new Point();
        // find the visible favorite nearest to the tap (Manhattan distance in pixels)
        for(int l = 0; l < k; l++)
        {
            GeoPoint geopoint1 = ((FavoriteItem)visible.get(l)).position;
            mapview.getProjection().toPixels(geopoint1, point1);
            int j1 = Math.abs(point1.x - point.x) + Math.abs(point1.y - point.y);
            if(j1 < j)
            {
                j = j1;
                i = l;
            }
        }

        // Only a favorite within 50 pixels counts: a tap at (100,100) with the nearest icon point
        // at (120,130) gives 20+30=50 and opens nothing.
        if(j < 50)
        {
            view.showFavorite(((FavoriteItem)visible.get(i)).favor, true);
        }
        // Returns false in every case, even after opening a favorite.
        return false;
    }

    @Override
    protected final void finalize()
        throws Throwable
    {
        // The listener is also detached when the overlay is disabled, since the store keeps the
        // overlay reachable until the listener is removed.
        AppGlobals.favoriteStore.removeListener(listener);
        super.finalize();
    }

    AsMapView view;
    List favorites;
    List visible;
    Bitmap icon;
    int iconHalfWidth;
    FavoriteListener listener;
}
