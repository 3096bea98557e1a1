/*
 * Shows a user-contributed place on the POI detail screen. prepare reads the contribution from the
 * "poi_data" intent extra and fills the name, address and distance (measured from the last known
 * location). It links the favourite button to a stored favourite of type "1" with the same id, or
 * else to a new unsaved favourite record. prepare also sets the centre point and marker bitmap, so
 * it must run before draw. draw paints the inherited line overlay and then one marker whose bottom
 * centre sits on the place.
 */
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
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_User_Contribute;
import com.autonavi.minimap.map.GeoPoint;
import com.autonavi.minimap.map.MapView;

import java.util.List;

final class ContributeOverlay extends LineOverlay {

	/**
	 * Does nothing, which matches prepare hiding the call row.
	 */
	@Override
	public void dialPhone() {
	}

	@Override
	public void draw(Canvas canvas, MapView mapview, boolean flag) {
		super.draw(canvas, mapview, flag);
		Point pt = new Point();
		// The marker is anchored at its bottom centre: a 40x50 bitmap at screen point (200,300) is
		// drawn from (180,250).
		mapview.toScreenPoint(center, pt);
		canvas.drawBitmap(
				markerBitmap,
				pt.x
						- (markerBitmap
								.getWidth() >> 1),
				pt.y
						- markerBitmap.getHeight(),
				null);
	}

	@Override
	public GeoPoint getGeoPoint() {
		return center;
	}

	@Override
	public boolean prepare() {
		contribute = (TRet_Archive_User_Contribute.Contributes) detail.getIntent().getSerializableExtra("poi_data");
		// A blank name shows as empty text, and a blank address shows a fixed placeholder.
		detail.nameView.setText(contribute.f_name
				.trim().equals("") ? "" :
				contribute.f_name);
		detail.infoView.setText(contribute.f_address
				.trim().equals("") ? "未知" :
				contribute.f_address);
		detail.distanceView.setText((new StringBuilder())
				.append(AppGlobals.application.getResources().getString(R.string.YUE))
				.append(MapUtils.formatDistance(AppGlobals.helper.distance(contribute.f_latitude, contribute.f_longitude,
								AppGlobals.taskScheduler.getLastLocation().point.latitude,
								AppGlobals.taskScheduler.getLastLocation().point.longitude))).toString());
		// The phone row is hidden.
		detail.callLayout.setVisibility(View.GONE);
		// A stored favourite matches only when its type is "1" and its uuid equals the
		// contribution id; the first match wins.
		List list = AppGlobals.favoriteStore.getFavorites();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			TRet_Archive_Favorites_Browse.Favor_Browse temp = (TRet_Archive_Favorites_Browse.Favor_Browse) list
					.get(i);
			if (temp.f_type.equals("1") && temp.f_uuid.equals(contribute.f_id)) {
				detail.favoriteButton.setImageResource(R.drawable.img_favorit_selected);
				detail.favoriteButton.setTag(Integer
						.valueOf(R.drawable.img_favorit_selected));
				detail.favoriteCallback.favorite = temp;
				break;
			}
		}

		// Still null means no stored favourite matched, so the button gets a fresh record copied
		// from the contribution.
		if (detail.favoriteCallback.favorite == null) {
			TRet_Archive_Favorites_Browse.Favor_Browse newBrowser = new TRet_Archive_Favorites_Browse.Favor_Browse();
			newBrowser.f_uuid = contribute.f_id;
			newBrowser.f_type = "1";
			newBrowser.f_name = contribute.f_name;
			newBrowser.f_address = contribute.f_address;
			newBrowser.f_latitude = contribute.f_latitude;
			newBrowser.f_longitude = contribute.f_longitude;
			detail.favoriteCallback.favorite = newBrowser;
		}
		// toGeoPoint takes longitude first, then latitude.
		center = MapUtils.toGeoPoint(contribute.f_longitude, contribute.f_latitude);
		markerBitmap = BitmapFactory.decodeResource(AppGlobals.application.getResources(), R.drawable.img_map_poi);
		return true;
	}

	TRet_Archive_User_Contribute.Contributes contribute;
	Bitmap markerBitmap;
	GeoPoint center = new GeoPoint();
	final ActvyPOIDetail detail;
	ContributeOverlay(ActvyPOIDetail activity) {
		super(activity);
		detail = activity;
	}
}
