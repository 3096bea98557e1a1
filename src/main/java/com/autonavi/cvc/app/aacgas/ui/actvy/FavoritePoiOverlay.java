/*
 * Shows a saved favorite on the POI detail screen. prepare reads the favorite from the intent
 * extra "poi_data", fills the text views, marks the favorite button when the store holds the same
 * id, and sets the map center and marker bitmap. draw paints the base line layer and then that
 * marker, so prepare must run before the first draw or markerBitmap is still null. dialPhone uses
 * the telephone of the favorite that prepare loaded.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Browse;
import com.autonavi.minimap.map.GeoPoint;
import com.autonavi.minimap.map.MapView;

import java.util.List;

/**
 * 显示收藏项 POI 的 Overlay: <br/>
 * 由 intent 中的收藏项填充 UI 信息, 并在地图上绘制标记. <br/>
 * prepare 以返回值 true 表示成功设置.
 */
final class FavoritePoiOverlay extends LineOverlay {

	FavoritePoiOverlay(ActvyPOIDetail poiDetail) {
		super(poiDetail);
		this.poiDetail = poiDetail;
	}

	final ActvyPOIDetail poiDetail;

	Bitmap markerBitmap;
	GeoPoint center = new GeoPoint();

	TRet_Archive_Favorites_Browse.Favor_Browse favorite;

	@Override
	public final void draw(Canvas canvas, MapView mapview, boolean shadow) {
		super.draw(canvas, mapview, shadow);

		Point p1 = new Point();
		mapview.toScreenPoint(center, p1);

		// The marker's bottom-center is anchored on the point: a 32x40 bitmap at screen (100,200)
		// is drawn from (84,160).
		canvas.drawBitmap(markerBitmap, p1.x - (markerBitmap.getWidth() >> 1), p1.y - markerBitmap.getHeight(),
				null);
	}

	@Override
	public final void dialPhone() {
		MapUtils.dialCall(poiDetail, favorite.f_telephone);
	}

	@Override
	public final GeoPoint getGeoPoint() {
		return center;
	}

	@Override
	public final boolean prepare() {
		Intent intent = poiDetail.getIntent();

		favorite = (TRet_Archive_Favorites_Browse.Favor_Browse) intent.getSerializableExtra("poi_data");

		poiDetail.nameView.setText(favorite.f_name.trim().equals("") ? "" : favorite.f_name);

		// A blank or whitespace-only address shows a fixed placeholder instead.
		poiDetail.infoView.setText(favorite.f_address.trim().equals("") ? "未知" : favorite.f_address);

		// The price view is only changed when details exist; otherwise it keeps the text it
		// already had.
		if (favorite.f_details != null) {
			// A blank price shows the SHENHEZHONG string; otherwise the number is formatted to two
			// decimals plus the YUAN string, so "6.5" becomes "6.50" followed by that unit.
			if (favorite.f_details.f_price.trim().equals(""))
				poiDetail.priceView.setText(AppGlobals.application.getResources().getString(R.string.SHENHEZHONG));
			else
				poiDetail.priceView.setText(String.format(
						"%.2f" + AppGlobals.application.getResources().getString(R.string.YUAN),
						Double.parseDouble(favorite.f_details.f_price)));
		}

		// Distance is measured from the favorite to the last known location, not from a start
		// point carried in the intent.
		poiDetail.distanceView.setText(AppGlobals.application.getResources().getString(R.string.YUE) +
				MapUtils.formatDistance((double) AppGlobals.helper.distance(favorite.f_latitude, favorite.f_longitude,
						AppGlobals.taskScheduler.getLastLocation().point.latitude,
						AppGlobals.taskScheduler.getLastLocation().point.longitude)));

		if (!favorite.f_telephone.trim().equals("")) {
			poiDetail.callLayout.setVisibility(View.VISIBLE);
			poiDetail.callInfoView.setText(favorite.f_telephone);
		} else {
			poiDetail.callLayout.setVisibility(View.GONE);
		}

		// Only an exact f_id match counts; on a miss, the button and the callback's favorite are
		// left as they were.
		List<TRet_Archive_Favorites_Browse.Favor_Browse> favoriteList = AppGlobals.favoriteStore.getFavorites();
		int size = favoriteList.size();
		for (int i = 0; i < size; i++) {
			if (favoriteList.get(i).f_id
					.equals(favorite.f_id)) {
				poiDetail.favoriteButton.setImageResource(R.drawable.img_favorit_selected);
				poiDetail.favoriteButton.setTag(Integer.valueOf(R.drawable.img_favorit_selected));
				poiDetail.favoriteCallback.favorite = favorite;
				break;
			}
		}

		center = MapUtils.toGeoPoint(favorite.f_longitude, favorite.f_latitude);

		markerBitmap = BitmapFactory.decodeResource(AppGlobals.application.getResources(),
				R.drawable.img_map_poi);

		return true;
	}

}
