package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Browse;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Vehicle_Search;
import com.autonavi.minimap.map.GeoPoint;
import com.autonavi.minimap.map.MapView;

import java.util.List;

/**
 * Shows one vehicle-search point on the detail map and fills the detail screen from the serialized
 * record in the intent. prepare must run before draw, getGeoPoint and dialPhone: it reads the
 * record into poi, sets location, the texts and the phone row, finds or builds a type-1 favourite
 * keyed by the record's id, and decodes the icon. draw paints the base overlay first and then the
 * icon anchored at the location.
 */
final class VehiclePoiOverlay extends LineOverlay {
    Bitmap icon;
    /**
     * Replaced in prepare by the record's position; getGeoPoint returns it to centre the map.
     */
    GeoPoint location = new GeoPoint();
    final ActvyPOIDetail detail;
    TRet_Mapapi_Vehicle_Search.Poi_list poi;

    VehiclePoiOverlay(ActvyPOIDetail actvyPOIDetail) {
        super(actvyPOIDetail);
        detail = actvyPOIDetail;
    }

    @Override
    public final void draw(Canvas canvas, MapView mapView, boolean shadow) {
        super.draw(canvas, mapView, shadow);
        Point point = new Point();
        mapView.toScreenPoint(location, point);
        // The icon is centred horizontally with its bottom edge on the point; for example, a 40×60
        // icon at screen point (200, 300) is drawn from (180, 240).
        canvas.drawBitmap(icon, (float) (point.x - (icon.getWidth() >> 1)), (float) (point.y - icon.getHeight()), null);
    }

    @Override
    public final GeoPoint getGeoPoint() {
        return location;
    }

    @Override
    public final void dialPhone() {
        // Dials the number read from the record in prepare.
        MapUtils.dialCall(detail, poi.f_tel);
    }

    @Override
    public final boolean prepare() {
        poi = (TRet_Mapapi_Vehicle_Search.Poi_list) detail.getIntent().getSerializableExtra("poi_data");
        // toGeoPoint takes longitude first, then latitude.
        location = MapUtils.toGeoPoint(poi.f_longitude, poi.f_latitude);
        detail.nameView.setText(poi.f_name.trim().equals("") ? "" : poi.f_name);
        // A blank address shows a fixed placeholder text instead.
        detail.infoView.setText(poi.f_address.trim().equals("") ? "未知" : poi.f_address);
        // The text is the R.string.YUE string followed by the formatted distance from the last
        // known location.
        detail.distanceView.setText(AppGlobals.application.getResources().getString(R.string.YUE) + MapUtils.formatDistance((double) AppGlobals.helper.getDistance(poi.f_latitude, poi.f_longitude, AppGlobals.taskScheduler.getLastLocation().point.latitude, AppGlobals.taskScheduler.getLastLocation().point.longitude)));
        // The phone row is shown only when a non-blank number exists.
        if (!poi.f_tel.trim().equals("")) {
            detail.callLayout.setVisibility(View.VISIBLE);
            detail.callInfoView.setText(poi.f_tel);
        } else {
            detail.callLayout.setVisibility(View.GONE);
        }
        List favorites = AppGlobals.favoriteStore.getFavorites();
        int size = favorites.size();
        int i = 0;
        while (true) {
            int i2 = i;
            if (i2 >= size) {
                break;
            }
            TRet_Archive_Favorites_Browse.Favor_Browse favor = (TRet_Archive_Favorites_Browse.Favor_Browse) favorites.get(i2);
            // A match needs type 1 and a uuid equal to the record's f_id; the first match becomes
            // the callback's favourite and marks the button selected.
            if (Integer.parseInt(favor.f_type) == 1 && favor.f_uuid.equals(poi.f_id)) {
                detail.favoriteButton.setImageResource(R.drawable.img_favorit_selected);
                detail.favoriteButton.setTag(Integer.valueOf(R.drawable.img_favorit_selected));
                detail.favoriteCallback.favorite = favor;
                break;
            }
            i = i2 + 1;
        }
        // Otherwise a new type-1 favourite is built from the record's id, name, address,
        // coordinates and phone number, so the favourite button has a record to act on.
        if (detail.favoriteCallback.favorite == null) {
            TRet_Archive_Favorites_Browse.Favor_Browse newFavor = new TRet_Archive_Favorites_Browse.Favor_Browse();
            newFavor.f_uuid = poi.f_id;
            newFavor.f_type = "1";
            newFavor.f_name = poi.f_name;
            newFavor.f_address = poi.f_address;
            newFavor.f_latitude = poi.f_latitude;
            newFavor.f_longitude = poi.f_longitude;
            newFavor.f_telephone = poi.f_tel;
            detail.favoriteCallback.favorite = newFavor;
        }
        // The icon is decoded at the end of prepare, and draw uses it.
        icon = BitmapFactory.decodeResource(AppGlobals.application.getResources(), R.drawable.ico_vehicle);
        return true;
    }
}
