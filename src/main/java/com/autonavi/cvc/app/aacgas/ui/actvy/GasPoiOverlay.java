/*
 * Shows a gas station on the POI detail screen, built either from the intent's station record or,
 * through the second constructor, from a saved favorite. prepare fills the text views and binds or
 * builds the favorite for the shared toggle callback. It then loads the bitmaps and paint, and
 * either applies the intent's detail at once or passes itself to startLoad, so that getPayload
 * runs the detail query and dispatch applies the result. showGasDetail stores parking points in
 * projected map coordinates. Each draw converts them to screen points, draws a dashed line from
 * each to the station, and then draws the station icon on top.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.lib.task.ResultHandler;
import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Gas_Query_Detail;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Browse;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_Detail;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List;
import com.autonavi.cvc.lib.tservice.type.TShare_GasLatLon;
import com.autonavi.minimap.map.GeoPoint;
import com.autonavi.minimap.map.MapView;
import com.autonavi.minimap.map.vmap.GeoProjector;

import java.util.ArrayList;
import java.util.List;

/**
 * 此 Overlay 是用来显示加油站 POI 的, 它的 prepare 将会依次执行:
 * (1) 设定当前起点; <br/>
 * (2) 得到中心点地理坐标; <br/>
 * (3) 显示加油站名字, 地址, 价格, 电话和距离; <br/>
 * (4) 查找或创建对应的收藏项; <br/>
 * (5) 设定屏幕上要显示的绘图对象: gasBitmap, parkingInBitmap, parkingOutBitmap,
 * parkingInOutBitmap, paint; <br/>
 * (6) 当 gasDetail == null 时, 启用 Gas_Query_Detail (获取加油站详细) 接口, 将获取到的数据在
 * dispatch 中进行设定, 否则, 直接设定 gasDetail. <br/>
 */
final class GasPoiOverlay extends LineOverlay implements ResultHandler {

	/**
	 * Both records come straight from the intent: "poi_data" must hold the station entry, while
	 * "poi_detail_data" may be absent, which makes prepare start a detail query.
	 */
	public GasPoiOverlay(ActvyPOIDetail poiDetail) {
		super(poiDetail);
		this.poiDetail = poiDetail;

		gas = (TRet_Gas_Query_List.Gas) poiDetail.getIntent().getSerializableExtra("poi_data");
		gasDetail = (TRet_Gas_Query_Detail) poiDetail.getIntent().getSerializableExtra("poi_detail_data");
	}

	public GasPoiOverlay(ActvyPOIDetail poiDetail, TRet_Archive_Favorites_Browse.Favor_Browse favor) {
		super(poiDetail);
		this.poiDetail = poiDetail;

		// When the intent holds no detail, the gas record is built from the favorite instead,
		// which requires favor.f_details to be non-null and leaves f_picture unset.
		gasDetail = (TRet_Gas_Query_Detail) poiDetail.getIntent().getSerializableExtra("poi_detail_data");
		gas = new TRet_Gas_Query_List.Gas();

		// Detail fields are copied one by one; its latitude and longitude are strings, so they
		// must parse as numbers or Double.parseDouble throws NumberFormatException.
		if (gasDetail != null) {
			gas.f_id = gasDetail.f_id;
			gas.f_poiid = gasDetail.f_poiid;
			gas.f_adcode = gasDetail.f_adcode;
			gas.f_name = gasDetail.f_name;
			gas.f_address = gasDetail.f_address;
			gas.f_type = gasDetail.f_type;
			gas.f_landmark = gasDetail.f_landmark;
			gas.f_tag = gasDetail.f_tag;
			gas.f_latitude = Double.parseDouble(gasDetail.f_latitude);
			gas.f_longitude = Double.parseDouble(gasDetail.f_longitude);
			gas.f_data_source = gasDetail.f_data_source;
			gas.f_verified = gasDetail.f_verified;
			gas.f_reliablility = gasDetail.f_reliablility;
			gas.f_price93 = gasDetail.f_price93;
			gas.f_price97 = gasDetail.f_price97;
			gas.f_telephone = gasDetail.f_telephone;
			gas.f_picture = gasDetail.f_image;
		} else {
			// The favorite's f_uuid becomes the station id, which prepare compares against stored
			// favorites and getPayload sends to the detail query.
			gas.f_id = favor.f_uuid;
			gas.f_address = favor.f_address;
			gas.f_name = favor.f_name;
			gas.f_latitude = favor.f_latitude;
			gas.f_longitude = favor.f_longitude;
			gas.f_telephone = favor.f_telephone;
			gas.f_price93 = favor.f_details.f_price93;
			gas.f_price97 = favor.f_details.f_price97;
			gas.f_adcode = favor.f_details.f_adcode;
			gas.f_type = favor.f_type;
		}
	}

	final ActvyPOIDetail poiDetail;

	TRet_Gas_Query_List.Gas gas;

	/**
	 * Stays null until detail comes from the intent or from dispatch; prepare treats null as the
	 * signal to query.
	 */
	TRet_Gas_Query_Detail gasDetail = null;

	/** 计算距离所用的起点地理坐标 */
	com.autonavi.cvc.app.aacgas.location.GeoPoint startPos;

	GeoPoint center = new GeoPoint();

	Bitmap gasBitmap;

	Bitmap parkingInBitmap;

	Bitmap parkingOutBitmap;

	Bitmap parkingInOutBitmap;

	Paint paint;

	/**
	 * routeNodes holds parking points in projected map coordinates, filled by showGasDetail;
	 * transformedNodes is rebuilt from it in screen pixels on each draw.
	 */
	List routeNodes = new ArrayList();

	List transformedNodes = new ArrayList();

	private void drawRoute(Canvas canvas, List nodes, Point p1) {
		// The dash pattern is 10 on and 10 off; the phase is the base class's dashPhase times 5,
		// so a dashPhase of 3 shifts the pattern by 15.
		paint.setPathEffect(new DashPathEffect(new float[] { 10, 10, 10, 10 }, super.dashPhase * 5));
		int nodeCount = nodes.size();
		for (int i = 0; i < nodeCount; i++) {
			LinePoint np = (LinePoint) nodes.get(i);

			// Each typed point gets a dashed line to the station and its own bottom-center
			// anchored icon; types 1, 2 and 5 pick the in, out and in-out bitmaps, and any other
			// type draws nothing.
			switch (np.type) {
			case 1:
				canvas.drawLine(np.x, np.y, p1.x, p1.y, paint);
				canvas.drawBitmap(parkingInBitmap, np.x - (parkingInBitmap.getWidth() >> 1), np.y
						- parkingInBitmap.getHeight(), null);
				break;

			case 2:
				canvas.drawLine(np.x, np.y, p1.x, p1.y, paint);
				canvas.drawBitmap(parkingOutBitmap, np.x - (parkingOutBitmap.getWidth() >> 1), np.y
						- parkingOutBitmap.getHeight(), null);
				break;

			case 5:
				canvas.drawLine(np.x, np.y, p1.x, p1.y, paint);
				canvas.drawBitmap(parkingInOutBitmap, np.x - (parkingInOutBitmap.getWidth() >> 1), np.y
						- parkingInOutBitmap.getHeight(), null);
				break;
			}
		}
	}

	/**
	 * 显示加油站详细数据.
	 * 1. 设定 gas detail 中的价格 UI 数据
	 * 2. 记录停车点坐标以便在 overlay 中绘制
	 */
	private void showGasDetail(TRet_Gas_Query_Detail detail) {
		// A blank f_price93 shows the SHENHEZHONG string; otherwise "7.1" is shown as "7.10" plus
		// the YUAN string, "/升" and the grade label.
		if (detail.f_price93.trim().equals(""))
			poiDetail.priceView.setText(AppGlobals.application.getResources().getString(R.string.SHENHEZHONG));
		else {
			// The grade label depends on the area code: "110105" starts with "11" and gets "92#",
			// and any other code gets "93#"; prepare uses the same rule.
			String prompt = detail.f_adcode.startsWith("11") ? "92#" : "93#";
			poiDetail.priceView.setText(String
					.format("%.2f" + AppGlobals.application.getResources().getString(R.string.YUAN)
							+ "/升 " + prompt,
							Double.parseDouble(detail.f_price93)));
		}

		List latlons = detail.latlons;
		for (int i = 0; i < latlons.size(); i++) {
			TShare_GasLatLon latlon = (TShare_GasLatLon) latlons.get(i);
			LinePoint p1 = new LinePoint(poiDetail);
			// project takes longitude first and returns map coordinates, which draw later wraps in
			// a GeoPoint before converting them to screen pixels.
			Point p2 = GeoProjector.project(latlon.f_longitude, latlon.f_latitude);
			p1.x = p2.x;
			p1.y = p2.y;
			p1.type = latlon.f_type;
			routeNodes.add(p1);
		}

		gasDetail = detail;
	}

	@Override
	public final void draw(Canvas canvas, MapView mapview, boolean shadow) {
		super.draw(canvas, mapview, shadow);

		// The list is cleared first so each frame holds only the current screen positions; one
		// Point is reused for every conversion because its values are copied into a new LinePoint.
		transformedNodes.clear();
		Point point = new Point();
		for (int i = 0; i < routeNodes.size(); i++) {
			LinePoint node = (LinePoint) routeNodes.get(i);
			LinePoint p1 = new LinePoint(poiDetail);
			p1.type = node.type;
			GeoPoint geopoint = new GeoPoint(node.x, node.y);
			mapview.toScreenPoint(geopoint, point);
			p1.x = point.x;
			p1.y = point.y;
			transformedNodes.add(p1);
		}

		Point p1 = new Point();
		mapview.toScreenPoint(center, p1);

		// The route lines are drawn first and the station icon after, so the icon covers the line
		// ends at the center.
		drawRoute(canvas, transformedNodes, p1);

		canvas.drawBitmap(gasBitmap, p1.x - (gasBitmap.getWidth() >> 1), p1.y - gasBitmap.getHeight(), null);
	}

	/** 处理 cmd_Gas_Query_Detail 后的回调接口 */
	@Override
	public final void dispatch(final Object payload) {
		final _CmdRet cmdRet = (_CmdRet) payload;
		// An unusable result is ignored, which leaves the price text from prepare and no parking
		// points.
		if (cmdRet.IsDataUseable()) {
			showGasDetail((TRet_Gas_Query_Detail) cmdRet.data);
		}
	}

	/** Gas 界面的准备 */
	@Override
	public final boolean prepare() {

		Intent intent = poiDetail.getIntent();

		// A start position in the intent takes precedence; otherwise distance is measured from the
		// last known location.
		startPos = (com.autonavi.cvc.app.aacgas.location.GeoPoint) intent.getSerializableExtra("cur_start_pos");
		if (startPos == null)
			startPos = AppGlobals.taskScheduler.getLastLocation().point;

		center = MapUtils.toGeoPoint(gas.f_longitude, gas.f_latitude);

		poiDetail.nameView.setText(gas.f_name.trim().equals("") ? "" : gas.f_name);

		poiDetail.infoView.setText(gas.f_address.trim().equals("") ? "未知" : gas.f_address);

		// When f_price93 is null, the price view is left as it was.
		if (gas.f_price93 != null) {
			if (gas.f_price93.trim().equals(""))
				poiDetail.priceView.setText(AppGlobals.application.getResources().getString(R.string.SHENHEZHONG));
			else {
				// Here f_adcode must be non-null; the favorite-built record takes it from the favorite details.
				String prompt = gas.f_adcode.startsWith("11") ? "92#" : "93#";
				poiDetail.priceView.setText(String.format(
						"%.2f" + AppGlobals.application.getResources().getString(R.string.YUAN) + "/升 " + prompt,
						Double.parseDouble(gas.f_price93)));
			}
		}

		if (!gas.f_telephone.trim().equals("")) {
			poiDetail.callLayout.setVisibility(View.VISIBLE);
			poiDetail.callInfoView.setText(gas.f_telephone);
		} else {
			poiDetail.callLayout.setVisibility(View.GONE);
		}

		poiDetail.distanceView.setText(AppGlobals.application.getResources().getString(R.string.YUE) +
				MapUtils.formatDistance((double) AppGlobals.helper.distance(startPos.latitude, startPos.longitude,
						gas.f_latitude, gas.f_longitude)));

		// A stored favorite matches only when its type parses to 4 and its f_uuid equals the
		// station id; the first match selects the button and becomes the callback's favorite.
		List<TRet_Archive_Favorites_Browse.Favor_Browse> favoriteList = AppGlobals.favoriteStore.getFavorites();
		int size = favoriteList.size();
		for (int i = 0; i < size; i++) {
			TRet_Archive_Favorites_Browse.Favor_Browse tmpFavor = favoriteList.get(i);
			if (Integer.parseInt(tmpFavor.f_type) == 4 && tmpFavor.f_uuid.equals(gas.f_id)) {
				poiDetail.favoriteButton.setImageResource(R.drawable.img_favorit_selected);
				poiDetail.favoriteButton.setTag(Integer.valueOf(R.drawable.img_favorit_selected));
				poiDetail.favoriteCallback.favorite = tmpFavor;
				break;
			}
		}
		// If no favorite was bound, a new type "4" favorite is built from the station so the
		// toggle callback has one to add; it copies the thumbnail from gas.f_picture, so that
		// field must be non-null here.
		if (poiDetail.favoriteCallback.favorite == null) {
			TRet_Archive_Favorites_Browse.Favor_Browse tmpFav = new TRet_Archive_Favorites_Browse.Favor_Browse();
			tmpFav.f_uuid = gas.f_id;
			tmpFav.f_type = "4";
			tmpFav.f_name = gas.f_name;
			tmpFav.f_address = gas.f_address;
			tmpFav.f_latitude = gas.f_latitude;
			tmpFav.f_longitude = gas.f_longitude;
			tmpFav.f_details.f_image = gas.f_picture.f_thumb;
			tmpFav.f_details.f_imagebytes = gas.f_picture.f_thumbbytes;
			tmpFav.f_details.f_price93 = gas.f_price93;
			tmpFav.f_details.f_adcode = gas.f_adcode;
			tmpFav.f_details.f_price97 = gas.f_price97;
			poiDetail.favoriteCallback.favorite = tmpFav;
		}

		gasBitmap = BitmapFactory.decodeResource(AppGlobals.application.getResources(),
				R.drawable.ico_gas_station);

		parkingInBitmap = BitmapFactory.decodeResource(AppGlobals.application.getResources(),
				R.drawable.ico_parking_in);

		parkingOutBitmap = BitmapFactory.decodeResource(AppGlobals.application.getResources(),
				R.drawable.ico_parking_out);

		parkingInOutBitmap = BitmapFactory.decodeResource(AppGlobals.application.getResources(),
				R.drawable.ico_parking_inout);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(0x6650a9ee);
		paint.setShadowLayer(5.0f, 4, 4, 0x334433);

		// Detail from the intent is shown at once; otherwise this overlay is handed to startLoad
		// as the result handler, and the price and parking points arrive later in dispatch.
		if (gasDetail == null)
			poiDetail.startLoad(this);
		else
			showGasDetail(gasDetail);

		return true;
	}

	@Override
	public final GeoPoint getGeoPoint() {
		return center;
	}

	@Override
	public final void dialPhone() {
		MapUtils.dialCall(poiDetail, gas.f_telephone);
	}

	@Override
	public final boolean accept(final ResultHolder result) {
		return false;
	}

	@Override
	public final boolean isReady() {
		return false;
	}

	/** 在后台执行 cmd_Gas_Query_Detail 查询 */
	@Override
	public final Object getPayload() {
		// The station id is the only parameter sent with the detail query to AppGlobals.server.
		cmd_Gas_Query_Detail commandInstance = new cmd_Gas_Query_Detail();
		commandInstance.putParams(gas.f_id);
		return commandInstance.exec(AppGlobals.server);
	}

}
