/*
 * Shows one selected place on the detail screen and marks it on the map. prepare reads the place
 * from the activity's intent "poi_data" extra, fills the name, address, distance and phone views,
 * sets up the favorite record, and stores the map point and marker bitmap. draw needs prepare to
 * have run first: it lets LineOverlay draw the dashed line and bubble toward getGeoPoint, then
 * draws the marker on that same point.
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
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Geo_Reverse;
import com.autonavi.minimap.map.MapView;
import com.autonavi.minimap.map.GeoPoint;

import java.util.List;

final class PoiMarkerOverlay extends LineOverlay {

	/**
	 * The same activity handed to the superclass; used here for its intent and detail views.
	 */
	final ActvyPOIDetail activity2;

	// 所选点数据。
	TRet_Mapapi_Geo_Reverse.Poi_list poiData;

	// Geo Point
	GeoPoint geoPoint = new GeoPoint();

	// Marker
	Bitmap marker;

	// Visible flag.
	boolean visible = true;

	// Last Time.
	long lastTime = 0;

	// Constructor
	PoiMarkerOverlay(ActvyPOIDetail context) {
		super(context);
		this.activity2 = context;
	}

	// Prepare.
	@Override
	public final boolean prepare() {

		// 所选点.
		this.poiData = (TRet_Mapapi_Geo_Reverse.Poi_list) activity2.getIntent().getSerializableExtra("poi_data");

		// Title.
		activity2.nameView.setText(poiData.f_name.trim().equals("") ? "" : poiData.f_name);

		// Address.
		activity2.infoView.setText(poiData.f_address.trim().equals("") ? "未知" : poiData.f_address);

		// Distance.
		activity2.distanceView.setText(AppGlobals.application.getResources().getString(R.string.YUE)
				+ MapUtils.formatDistance(AppGlobals.helper.getDistance(poiData.f_latitude, poiData.f_longitude,
						AppGlobals.taskScheduler.getLastLocation().point.latitude,
						AppGlobals.taskScheduler.getLastLocation().point.longitude)));

		// Tel.
		if (!poiData.f_tel.trim().equals("")) {

			// Tel Button.
			activity2.callLayout.setVisibility(View.VISIBLE);
			activity2.callInfoView.setText(poiData.f_tel);
		} else {

			// Tel Button.
			activity2.callLayout.setVisibility(View.GONE);
		}

		/**
		 * 收藏数据初始化.
		 */
		List fList = AppGlobals.favoriteStore.getFavorites();
		for (int i = 0, len = fList.size(); i < len; i++) {
			TRet_Archive_Favorites_Browse.Favor_Browse browse = (TRet_Archive_Favorites_Browse.Favor_Browse) fList.get(i);
			// Only a favorite of type 1 whose uuid equals the place id counts; the loop stops at
			// the first match, and a non-numeric f_type makes parseInt throw.
			if ((Integer.parseInt(browse.f_type) == 1) && (browse.f_uuid.equals(poiData.f_poiid))) {
				// Icon and tag both get the selected drawable id, so the tag mirrors what the
				// button shows.
				activity2.favoriteButton.setImageResource(R.drawable.img_favorit_selected);
				activity2.favoriteButton.setTag(R.drawable.img_favorit_selected);
				activity2.favoriteCallback.favorite = browse;
				break;
			}
		}
		// When no stored favorite matched, and none was set earlier, an unsaved type "1" record is
		// built from the place fields, so favoriteCallback holds a record either way.
		if (activity2.favoriteCallback.favorite == null) {
			TRet_Archive_Favorites_Browse.Favor_Browse favorite = new TRet_Archive_Favorites_Browse.Favor_Browse();
			favorite.f_uuid = poiData.f_poiid;
			favorite.f_type = "1";
			favorite.f_name = poiData.f_name;
			favorite.f_address = poiData.f_address;
			favorite.f_latitude = poiData.f_latitude;
			favorite.f_longitude = poiData.f_longitude;
			favorite.f_telephone = poiData.f_tel;
			activity2.favoriteCallback.favorite = favorite;
		}

		// POI Info.
		this.geoPoint = MapUtils.toGeoPoint(this.poiData.f_longitude, this.poiData.f_latitude);

		// POI Icon.
		this.marker = BitmapFactory.decodeResource(AppGlobals.application.getResources(), R.drawable.img_map_poi);

		// Return
		return true;
	}

	// 打电话.
	@Override
	public final void dialPhone() {
		// Uses the phone number read in prepare.
		MapUtils.dialCall(activity2, poiData.f_tel);
	}

	/**
	 * 获取需要移动到的位置，也就是需要在末端绘制点的位置。
	 * 
	 * @return GeoPoint 位置坐标
	 */
	@Override
	public final GeoPoint getGeoPoint() {
		// Holds the point prepare built, passed as longitude then latitude.
		return this.geoPoint;
	}

	// Draw.
	@Override
	public final void draw(Canvas canvas, MapView mv, boolean shadow) {

		// 调用Super函数
		super.draw(canvas, mv, shadow);

		// 根据Latitude 和 Longitude 获取像素座标系位置。
		Point point = new Point();
		// The marker is drawn with its bottom center on this point: a 40x50 bitmap at screen point
		// (100,200) has its top-left at (80,150).
		mv.toScreenPoint(this.geoPoint, point);

		// 添加标注。
		canvas.drawBitmap(this.marker, point.x - (this.marker.getWidth() >> 1), point.y - this.marker.getHeight(), null);
	}
}
