/*
 * Shows a generic POI from the intent extra "poi_data" as a marker over the base line layer.
 * prepare must run before draw, dialPhone or getGeoPoint can give useful results. It loads poi,
 * sets center and the marker bitmap, and fills the detail views. It also leaves a favorite bound
 * to the shared toggle callback, either a stored type 1 match or a new record built from the POI.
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
import com.autonavi.cvc.lib.tservice.type.TShare_Poi;
import com.autonavi.minimap.map.GeoPoint;
import com.autonavi.minimap.map.MapView;

import java.util.List;

/**
 * 此 Overlay 是用来显示 POI 的, 它的 prepare 将会依次执行:
 * <br/>(1) 定位中心点地理坐标,
 * <br/>(2) 显示 POI 名字, 地址, 距离和电话,
 * <br/>(3) 查找或创建对应的收藏项, 绑定到 PoiDetail 界面上,
 * <br/>(4) 获得显示标记物图片.
 */
final class PoiOverlay extends LineOverlay {

	PoiOverlay(ActvyPOIDetail poiDetail) {
		super(poiDetail);
		this.poiDetail = poiDetail;
	}

	final ActvyPOIDetail poiDetail;

	TShare_Poi poi;

	Bitmap markerBitmap;

	GeoPoint center = new GeoPoint();

	@Override
	public final void draw(Canvas canvas, MapView mapview, boolean shadow) {
		super.draw(canvas, mapview, shadow);

		Point p1 = new Point();
		mapview.toScreenPoint(center, p1);

		// The bitmap's bottom-center sits on the point: a 24x30 marker at (50,90) is drawn from
		// (38,60).
		canvas.drawBitmap(markerBitmap, p1.x - (markerBitmap.getWidth() >> 1), p1.y - markerBitmap.getHeight(),
				null);
	}

	@Override
	public final GeoPoint getGeoPoint() {
		return center;
	}

	@Override
	public final void dialPhone() {
		MapUtils.dialCall(poiDetail, poi.f_tel);
	}

	/** 设定 PoiDetail 界面上要显示的全部 POI 相关文字及图片的内容 */
	@Override
	public final boolean prepare() {
		Intent intent = poiDetail.getIntent();

		poi = (TShare_Poi) intent.getSerializableExtra("poi_data");

		center = MapUtils.toGeoPoint(poi.f_longitude, poi.f_latitude);

		// A blank name shows empty text and a blank address shows the fixed placeholder; both
		// fields must be non-null for trim.
		poiDetail.nameView.setText(poi.f_name.trim().equals("") ? "" : poi.f_name);
		poiDetail.infoView.setText(poi.f_address.trim().equals("") ? "未知" : poi.f_address);

		// Distance is from the POI to the last known location, formatted and prefixed with the YUE
		// string.
		poiDetail.distanceView.setText(AppGlobals.application.getResources().getString(R.string.YUE) +
				MapUtils.formatDistance((double) AppGlobals.helper.distance(poi.f_latitude, poi.f_longitude,
						AppGlobals.taskScheduler.getLastLocation().point.latitude,
						AppGlobals.taskScheduler.getLastLocation().point.longitude)));
		if (!poi.f_tel.trim().equals("")) {
			poiDetail.callLayout.setVisibility(View.VISIBLE);
			poiDetail.callInfoView.setText(poi.f_tel);
		} else {
			poiDetail.callLayout.setVisibility(View.GONE);
		}

		List<TRet_Archive_Favorites_Browse.Favor_Browse> favoriteList = AppGlobals.favoriteStore.getFavorites();
		int size = favoriteList.size();
		for (int i = 0; i < size; i++) {
			TRet_Archive_Favorites_Browse.Favor_Browse tmpFav = favoriteList.get(i);
			// A stored favorite matches when its type parses to 1 and its f_uuid equals poi.f_id;
			// the first match selects the button and is bound.
			if (Integer.parseInt(tmpFav.f_type) == 1 &&
					tmpFav.f_uuid.equals(poi.f_id)) {

				poiDetail.favoriteButton.setImageResource(R.drawable.img_favorit_selected);
				poiDetail.favoriteButton.setTag(Integer.valueOf(R.drawable.img_favorit_selected));
				poiDetail.favoriteCallback.favorite = tmpFav;
				break;
			}
		}
		// Without a match, a new type "1" favorite carrying the POI id, name, address, coordinates
		// and phone is bound, so the toggle callback can add it.
		if (poiDetail.favoriteCallback.favorite == null) {
			TRet_Archive_Favorites_Browse.Favor_Browse tmpFav2 = new TRet_Archive_Favorites_Browse.Favor_Browse();
			tmpFav2.f_uuid = poi.f_id;
			tmpFav2.f_type = "1";
			tmpFav2.f_name = poi.f_name;
			tmpFav2.f_address = poi.f_address;
			tmpFav2.f_latitude = poi.f_latitude;
			tmpFav2.f_longitude = poi.f_longitude;
			tmpFav2.f_telephone = poi.f_tel;
			poiDetail.favoriteCallback.favorite = tmpFav2;
		}

		markerBitmap = BitmapFactory.decodeResource(AppGlobals.application.getResources(), R.drawable.img_map_poi);

		return true;
	}

}
