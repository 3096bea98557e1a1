/*
 * Draws the vehicle on the map as a car icon that swaps between two bitmaps once a second. When
 * not locked, it also draws a ring whose radius follows the reported location accuracy. The
 * constructor seeds the point and radius from the task scheduler's current map point and last fix,
 * then registers as a location listener. onPositionChanged updates that state and drawContent
 * reads it on each redraw.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.location.AppEvent;
import com.autonavi.cvc.app.aacgas.location.LocationListener;
import com.autonavi.minimap.map.MapView;
import com.autonavi.minimap.map.GeoPoint;

public final class CarLocationOverlay extends OverlayBase
		implements LocationListener {

	public CarLocationOverlay(MapView mapView) {
		this.mapView = mapView;
		carBitmapA = BitmapFactory.decodeResource(AppGlobals.application
				.getResources(), R.drawable.bg_logo_car);
		carBitmapB = BitmapFactory.decodeResource(AppGlobals.application
				.getResources(), R.drawable.bg_logo_car_2);

		// Half sizes let either bitmap be drawn centred on the car's screen point.
		halfWidthA = carBitmapA.getWidth() / 2;
		halfHeightA = carBitmapA.getHeight() / 2;
		halfWidthB = carBitmapB.getWidth() / 2;
		halfHeightB = carBitmapB.getHeight() / 2;

		GeoPoint vp = AppGlobals.taskScheduler.getCurrentMapPoint();
		AppEvent ev = AppGlobals.taskScheduler.getLastLocation();
		position2 = new GeoPoint(vp.x, vp.y);
		position = new GeoPoint(vp.x, vp.y);

		
		// Registration comes after position2 exists, since onPositionChanged writes into it in
		// place.
		AppGlobals.taskScheduler.addListener((Object) this);

		enabled = true;

		heading = ev.point.bearing;
		setScale(ev.point.accuracy);
	}

	@Override
	public final void drawContent(Canvas canvas, MapView mapView,
			boolean shadow, Paint paint) {
		// The blink drives itself: each flip schedules another redraw one second later, so frame
		// keeps advancing while animating stays true.
		if (animating) {
			if (System.currentTimeMillis() - lastFlashTime > 1000) {
				++frame;

				this.mapView.postInvalidateDelayed(1000);
				lastFlashTime = System.currentTimeMillis();
			}
		}

		// Locked mode draws only the icon, at the inherited position rather than position2.
		if (locked) {
			Point pixels = new Point();
			mapView.toScreenPoint(position, pixels);

			paint.setAlpha(255);
			paint.setAntiAlias(true);

			Matrix matrix = new Matrix();
			// Odd frames show bitmap A and even frames bitmap B; frame starts at 1, so the first
			// draw uses A.
			if (frame % 2 == 1) {
				matrix.postTranslate(pixels.x - halfWidthA, pixels.y
						- halfHeightA);
				canvas.drawBitmap(carBitmapA, matrix, paint);
			} else {
				matrix.postTranslate(pixels.x - halfWidthB, pixels.y
						- halfHeightB);
				canvas.drawBitmap(carBitmapB, matrix, paint);
			}
			return;
		}
		if (position2 == null) {
			return;
		}

		// 绘制车子
		Point carPos = new Point();
		// The ring radius is the screen width of scale map units: project a point offset by scale
		// from the map centre, then take its x distance from the projected centre.
		Point sp = new Point();

		// 由精度换算出屏幕上的圆半径
		mapView.toScreenPoint(new GeoPoint(mapView.centerX + (int) scale, mapView.centerY
				+ (int) scale), sp);
		float r = sp.x;

		mapView.toScreenPoint(mapView.getCenter(), sp);
		r = Math.abs(sp.x - r);

		mapView.toScreenPoint(position2, carPos);
		paint.setColor(Color.rgb(0, 145, 212));
		paint.setAlpha(255);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		canvas.drawCircle(carPos.x, carPos.y, r, paint);

		paint.setColor(Color.rgb(0, 128, 212));
		paint.setAlpha(8);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		canvas.drawCircle(carPos.x, carPos.y, r - 1.0f, paint);

		paint.setAlpha(255);
		Matrix matrix = new Matrix();
		if (frame % 2 == 1) {
			matrix.postTranslate(carPos.x - halfWidthA, carPos.y - halfHeightA);
			canvas.drawBitmap(carBitmapA, matrix, paint);
		} else {
			matrix.postTranslate(carPos.x - halfWidthB, carPos.y - halfHeightB);
			canvas.drawBitmap(carBitmapB, matrix, paint);
		}
	}

	/**
	 * Converts accuracy in metres to map units, capped at 500 metres; for example 23 m gives 23 /
	 * 11.5 * 100 = 200, and 800 m is cut to 500 before scaling.
	 */
	private void setScale(float metre) {
		float max = 500.0f;
		if (metre > max) {
			metre = max;
		}
		scale = metre / 11.5f * 100.0f;
	}

	@Override
	public final void onPositionChanged(AppEvent event, GeoPoint pos) {
		if (event != null) {
			// Only coordinates are copied, so the point object keeps its identity; a null event
			// changes nothing.
			position2.x = pos.x;
			position2.y = pos.y;
			// An accuracy of 0 keeps the previous ring size.
			if (event.point.accuracy != 0) {
				setScale(event.point.accuracy);
			}
		}
	}

	@Override
	public final GeoPoint getPosition() {
		return locked ? super.getPosition() : position2;
	}

	@Override
	public final void onLocateStart() {
	}

	@Override
	public final void onLocateResult(boolean success) {
	}

	float heading = 0;
	GeoPoint position2;
	float scale;
	MapView mapView;

	Bitmap carBitmapA;
	Bitmap carBitmapB;
	int halfWidthA;
	int halfHeightA;
	int halfWidthB;
	int halfHeightB;
	long lastFlashTime = 0;
	boolean locked = false;
	int frame = 1;
	boolean animating = true;
	
	public final void stopAnimation()
	{
		// Frame stays at its last value, so whichever bitmap was showing remains.
		animating = false;
	}
}
