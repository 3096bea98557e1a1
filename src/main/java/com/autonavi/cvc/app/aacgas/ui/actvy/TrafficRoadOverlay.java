/*
 * Draws a traffic road on the detail map from coordinates passed in the launching intent, and
 * fills the detail screen's text and favourite state for that road. prepare must run first: it
 * reads the traffic items, computes roadBounds and the centre, sets the texts, and finds or builds
 * a type-5 favourite keyed by city code and poi_data. getGeoPoint picks a zoom level that fits
 * roadBounds into the view and returns the centre. draw turns each item's locations into
 * GeoPoints, strokes a wide translucent band for each item, and then draws thin segments on top,
 * coloured by the item's status.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Browse;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Trafficinfo;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Trafficinfo.Trafficinfoitems;
import com.autonavi.minimap.map.GeoPoint;
import com.autonavi.minimap.map.MapView;

import java.util.ArrayList;
import java.util.List;

final class TrafficRoadOverlay extends LineOverlay {

    /**
     * The road's centre, taken from roadBounds, or from the last location when there are no items;
     * getGeoPoint returns it.
     */
    GeoPoint center = new GeoPoint();
    final ActvyPOIDetail detail;
    /**
     * -1 means not yet computed; getGeoPoint computes it once and then reuses it.
     */
    int zoomLevel = -1;
    /**
     * One list of GeoPoints for each traffic item, in the same order as detail.trafficItems.
     */
    List roadPoints = new ArrayList();
    boolean pointsReady = false;
    int mapVersion = 0;
    Rect roadBounds;

    TrafficRoadOverlay(ActvyPOIDetail actvyPOIDetail) {
        super(actvyPOIDetail);
        detail = actvyPOIDetail;
    }

    @Override
    public final void draw(Canvas canvas, MapView mapView, boolean shadow) {
        // With no items nothing is drawn; prepare has already shown a toast in that case.
        if (detail.trafficItems == null || detail.trafficItems.size() == 0) {
            return;
        }
        try {
            // The points are rebuilt whenever mapView.stateVersion differs from the version last
            // recorded, so parsing is skipped on redraws where the map state is unchanged.
            if (!pointsReady || mapVersion != mapView.stateVersion) {
                roadPoints.clear();
                for (int i = 0; i < detail.trafficItems.size(); i++) {
                    ArrayList points = new ArrayList();
                    for (int i2 = 0; i2 < ((TRet_Mapapi_Trafficinfo.Trafficinfoitems) detail.trafficItems.get(i)).f_location.size(); i2++) {
                        // Locations hold latitude and longitude as strings; a value that fails to
                        // parse throws, and the catch at the end stops the whole draw.
                        Double latitude = Double.parseDouble(((TRet_Mapapi_Trafficinfo.Location) ((TRet_Mapapi_Trafficinfo.Trafficinfoitems) detail.trafficItems.get(i)).f_location.get(i2)).f_latitude);
                        // toGeoPoint takes longitude first, then latitude.
                        points.add(MapUtils.toGeoPoint(Double.valueOf(Double.parseDouble(((TRet_Mapapi_Trafficinfo.Location) ((TRet_Mapapi_Trafficinfo.Trafficinfoitems) detail.trafficItems.get(i)).f_location.get(i2)).f_longitude)).doubleValue(), latitude.doubleValue()));
                    }
                    roadPoints.add(points);
                }
                mapVersion = mapView.stateVersion;
            }
            Paint paint = new Paint();
            Point point = null;
            for (int i3 = 0; i3 < detail.trafficItems.size(); i3++) {
                Path path = new Path();
                // An item with no points gets a path with no moveTo.
                if (((List) roadPoints.get(i3)).size() > 0) {
                    GeoPoint geoPoint = (GeoPoint) ((List) roadPoints.get(i3)).get(0);
                    point = new Point();
                    mapView.toScreenPoint(geoPoint, point);
                    path.moveTo((float) point.x, (float) point.y);
                }
                // The path starts at the first point and draws a line to each following point, so
                // an item with n locations yields n-1 lines.
                for (int i4 = 0; i4 < ((TRet_Mapapi_Trafficinfo.Trafficinfoitems) detail.trafficItems.get(i3)).f_location.size(); i4++) {
                    if (i4 + 1 < ((TRet_Mapapi_Trafficinfo.Trafficinfoitems) detail.trafficItems.get(i3)).f_location.size()) {
                        GeoPoint geoPoint2 = (GeoPoint) ((List) roadPoints.get(i3)).get(i4 + 1);
                        Point point2 = new Point();
                        mapView.toScreenPoint(geoPoint2, point2);
                        if (point != point2) {
                            path.lineTo((float) point2.x, (float) point2.y);
                        }
                    }
                }
                // The underlay is a 20-pixel stroke with alpha 60 out of 255, drawn for each item
                // before any status segment.
                paint.setARGB(60, 0, 0, 255);
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(20.0f);
                canvas.drawPath(path, paint);
            }
            // A second pass draws each segment between two consecutive points on its own, on top
            // of all the underlays.
            Paint paint2 = new Paint();
            for (int i5 = 0; i5 < detail.trafficItems.size(); i5++) {
                int i6 = 0;
                while (true) {
                    int i7 = i6;
                    if (i7 >= ((TRet_Mapapi_Trafficinfo.Trafficinfoitems) detail.trafficItems.get(i5)).f_location.size()) {
                        break;
                    }
                    GeoPoint geoPoint3 = (GeoPoint) ((List) roadPoints.get(i5)).get(i7);
                    if (i7 + 1 < ((TRet_Mapapi_Trafficinfo.Trafficinfoitems) detail.trafficItems.get(i5)).f_location.size()) {
                        GeoPoint geoPoint4 = (GeoPoint) ((List) roadPoints.get(i5)).get(i7 + 1);
                        Point point3 = new Point();
                        Point point4 = new Point();
                        mapView.toScreenPoint(geoPoint3, point3);
                        mapView.toScreenPoint(geoPoint4, point4);
                        String status = ((TRet_Mapapi_Trafficinfo.Trafficinfoitems) detail.trafficItems.get(i5)).f_status;
                        // Statuses "3", "2" and "1" each select their own colour, and any other
                        // value uses a fallback colour; a null status throws and ends drawing
                        // through the catch.
                        if (status.equalsIgnoreCase("3")) {
                            paint2.setColor(-65536);
                        } else if (status.equalsIgnoreCase("2")) {
                            paint2.setColor(-256);
                        } else if (status.equalsIgnoreCase("1")) {
                            paint2.setColor(-16711936);
                        } else {
                            paint2.setColor(-7829368);
                        }
                        paint2.setAntiAlias(true);
                        paint2.setAlpha(255);
                        paint2.setStyle(Paint.Style.STROKE);
                        // Thin 3-pixel lines drawn over the 20-pixel band.
                        paint2.setStrokeWidth(3.0f);
                        canvas.drawLine((float) point3.x, (float) point3.y, (float) point4.x, (float) point4.y, paint2);
                    }
                    i6 = i7 + 1;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final GeoPoint getGeoPoint() {
        // Computed only on the first call that finds items. A view height of 0 leaves zoomLevel at
        // -1, so the next call tries again.
        if (zoomLevel == -1 && detail.trafficItems.size() > 0) {
            int height = detail.mapView.getHeight();
            int width = detail.mapView.getWidth();
            int i = -1;
            if (height != 0) {
                // Levels are tried from 20 down to 1, and the first level at which the half-extent
                // of roadBounds in pixels is under half the view's width and height is taken.
                int i2 = 20;
                while (true) {
                    if (i2 <= 0) {
                        // no level fits the road into half the view; use the default level
                        i = 13;
                        break;
                    }
                    // Example: in a 1280-pixel-wide view, if the centre lies 900 pixels from the
                    // left edge at level 20, 900 is not under 640, so level 19 is tried next.
                    int leftPx = MapUtils.scaleByZoom(roadBounds.left, i2);
                    int centerXPx = MapUtils.scaleByZoom(roadBounds.centerX(), i2);
                    int topPx = MapUtils.scaleByZoom(roadBounds.top, i2);
                    int centerYPx = MapUtils.scaleByZoom(roadBounds.centerY(), i2);
                    if (centerXPx - leftPx < width / 2 && centerYPx - topPx < height / 2) {
                        i = i2;
                        break;
                    }
                    i2--;
                }
            }
            zoomLevel = i;
        }
        // Falls back to 13 whenever no level was chosen, for instance while the view still has no
        // height.
        detail.mapView.setZoomLevel(zoomLevel != -1 ? zoomLevel : 13);
        return center;
    }

    @Override
    public final void dialPhone() {
    }

    @Override
    public final boolean prepare() {
        try {
            // A failed read is swallowed and leaves trafficItems as it was.
            detail.trafficItems = (ArrayList) detail.getIntent().getSerializableExtra("traffic_road_coors");
        } catch (Exception e) {
        }
        if (detail.trafficItems.size() > 0) {
            // roadBounds is set only here and only when there are items; getGeoPoint and the
            // centre below both use it.
            roadBounds = detail.computeBounds();
        } else {
            MapUtils.showToast("此区域暂不支持路况显示", new Object[0]);
        }
        // Here poi_data is read as a string, unlike the serialized record VehiclePoiOverlay reads
        // under the same key.
        detail.poiData = detail.getIntent().getStringExtra("poi_data");
        detail.roadName = detail.getIntent().getStringExtra("traffic_road_name");
        detail.roadLsc = detail.getIntent().getStringExtra("traffic_road_lsc");
        detail.trafficComments = detail.getIntent().getStringExtra("traffic_infor_comments");
        detail.areaName = AppGlobals.taskScheduler.getCity();
        // The service city code becomes the first part of the favourite key built below.
        detail.areaCode = AppGlobals.taskScheduler.getServiceCityCode();
        if (detail.trafficItems.size() > 0) {
            center.x = roadBounds.centerX();
            center.y = roadBounds.centerY();
        } else {
            // With no items, the map centres on the last known location.
            GeoPoint current = MapUtils.toGeoPoint(AppGlobals.taskScheduler.getLastLocation().point.longitude, AppGlobals.taskScheduler.getLastLocation().point.latitude);
            center.x = current.x;
            center.y = current.y;
        }
        // Blank or whitespace-only comments show a placeholder message instead.
        detail.infoView.setText(detail.trafficComments.trim().equals("") ? "此区域暂无路况信息" : detail.trafficComments);
        detail.nameView.setText(detail.roadName);
        List favorites = AppGlobals.favoriteStore.getFavorites();
        int size = favorites.size();
        int i = 0;
        // Scans the saved favourites for a type-5 entry whose uuid is areaCode + "|" + poiData,
        // for example "010|R1" for code "010" and data "R1". The first match marks the button
        // selected and becomes the callback's favourite.
        while (true) {
            int i2 = i;
            if (i2 >= size) {
                break;
            }
            TRet_Archive_Favorites_Browse.Favor_Browse favor = (TRet_Archive_Favorites_Browse.Favor_Browse) favorites.get(i2);
            // f_type is parsed as an int, so "05" also matches 5, and a non-numeric type throws.
            if (Integer.parseInt(favor.f_type) == 5 && favor.f_uuid.equals(detail.areaCode + "|" + detail.poiData)) {
                detail.favoriteButton.setImageResource(R.drawable.img_favorit_selected);
                detail.favoriteButton.setTag(Integer.valueOf(R.drawable.img_favorit_selected));
                detail.favoriteCallback.favorite = favor;
                break;
            }
            i = i2 + 1;
        }
        // Without a match, a new unsaved type-5 favourite is prepared with the same key, the road
        // name and the lsc text as its description, so the favourite button has a record to act
        // on.
        if (detail.favoriteCallback.favorite == null) {
            TRet_Archive_Favorites_Browse.Favor_Browse newFavor = new TRet_Archive_Favorites_Browse.Favor_Browse();
            newFavor.f_uuid = detail.areaCode + "|" + detail.poiData;
            newFavor.f_type = "5";
            newFavor.f_name = detail.roadName;
            newFavor.f_description = detail.roadLsc;
            detail.favoriteCallback.favorite = newFavor;
        }
        return true;
    }
}
