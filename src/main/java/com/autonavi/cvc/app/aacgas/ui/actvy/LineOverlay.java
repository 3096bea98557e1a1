package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;

import com.autonavi.cvc.app.aacgas.ui.view.layers.CarLocationOverlay;
import com.autonavi.minimap.map.MapView;
import com.autonavi.minimap.map.GeoPoint;

/**
 * Draws an animated dashed line from the current car position to getGeoPoint(); the base returns
 * null, so only the bubble setup runs here.
 */
class LineOverlay {

	final ActvyPOIDetail activity;

	// Position in screen.
	Point geoScreenPoint;

	// View Bubble.
	CarLocationOverlay bubble;

	// Anchor Point.
	Point anchorPoint;

	// Line Paint.
	Paint linePaint;

	// Dash Phase.
	int dashPhase;

	// Last Dash Time.
	long lastDashTime;

	// Constructor
	LineOverlay(ActvyPOIDetail context) {

		// Activity.
		this.activity = context;

		// Screen Point.
		this.geoScreenPoint = new Point();

		// Anchor.
		this.anchorPoint = new Point();

		// Dash Value.
		this.dashPhase = 1;

		// Last Dash Time.
		this.lastDashTime = 0;
	}

	// Prepare.
	boolean prepare() {
		return false;
	}

	// 打电话.
	void dialPhone() {}

	/**
	 * 获取需要移动到的位置，也就是需要在末端绘制点的位置。
	 * 
	 * @return GeoPoint 位置坐标
	 */
	GeoPoint getGeoPoint() {
		return null;
	}

	// Draw.
	void draw(Canvas canvas, MapView mv, boolean shadow) {

		// 获取当前时间.
		long currentTime = System.currentTimeMillis();

		// 计算Dash.
		if (currentTime - this.lastDashTime > 1000) {
			// Each step shifts the dash by 10 px, one full dash or gap, at most once per second.
			this.dashPhase = this.dashPhase + 1;
			// Schedules the next frame, so the dash keeps moving without any other redraw source.
			activity.mapView.postInvalidateDelayed(1000);
			this.lastDashTime = System.currentTimeMillis();
		}

		// 新建并初始化Bubble对象.
		if (this.bubble == null) {

			// 新建Bubble.
			this.bubble = new CarLocationOverlay(mv);

			// 停止Bubble的Animation.
			this.bubble.stopAnimation();
		}

		// Paint
		if (this.linePaint == null) {

			// Anti Alias
			this.linePaint = new Paint();
			// The shadow layer only shows on software-rendered canvases.
			this.linePaint.setAntiAlias(true);

			// Color: #6600AAD5
			this.linePaint.setColor(0x6600AAD5);

			// Style.
			this.linePaint.setStyle(Paint.Style.STROKE);

			// Shadow.
			this.linePaint.setShadowLayer(5.0f, 4.0f, 4.0f, 0x334433);

			// Width.
			this.linePaint.setStrokeWidth(4.0f);
		}

		// Dash.
		this.linePaint.setPathEffect(new DashPathEffect(new float[] { 10, 10, 10, 10 }, dashPhase * 10));

		// Anchor Point Geo
		mv.toScreenPoint(this.bubble.getPosition(), this.anchorPoint);

		// Geo Screen
		if (getGeoPoint() != null) {

			// 根据Latitude 和 Longitude 获取像素座标系位置。
			mv.toScreenPoint(getGeoPoint(), geoScreenPoint);

			// Draw Dash Line.
			canvas.drawLine(geoScreenPoint.x, geoScreenPoint.y, this.anchorPoint.x, this.anchorPoint.y, this.linePaint);

			// Draw Bubble.
			this.bubble.draw(canvas, mv, shadow);
		}
	}
}
