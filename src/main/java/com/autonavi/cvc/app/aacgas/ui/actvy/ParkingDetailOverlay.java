/*
 * Draws a parking lot's detail on the POI detail map and fills the detail screen's text views.
 * Both constructors take the parking record and an optional prefetched detail from the activity's
 * intent. prepare fills name, address, price, phone and distance, links the favourite button and
 * loads the marker bitmaps. It then either applies the prefetched detail or calls
 * poiDetail.startLoad; getPayload runs the detail query and dispatch passes a usable result to
 * showDetail. showDetail stores the detail's vertices and picks paints through applyStyle; each
 * draw maps those vertices to screen points and hands them to one of three drawing routines chosen
 * by lot type.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.lib.task.ResultHandler;
import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Parking_Query_Detail;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Browse;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_Detail;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List;
import com.autonavi.cvc.lib.tservice.type.TShare_ParkingLatLon;
import com.autonavi.minimap.map.GeoPoint;
import com.autonavi.minimap.map.MapGestureListener;
import com.autonavi.minimap.map.MapPoint;
import com.autonavi.minimap.map.MapView;
import com.autonavi.minimap.map.vmap.GeoProjector;

import java.util.ArrayList;
import java.util.List;

final class ParkingDetailOverlay extends LineOverlay implements ResultHandler, MapGestureListener {

	final ActvyPOIDetail poiDetail;
	Bitmap pointBitmapIn;
	Bitmap pointBitmapOut;
	Bitmap pointBitmapInOut;
	Bitmap pointBitmapInSel;
	Bitmap pointBitmapInOutSel;
	Bitmap mainIcon;
	Paint roadPaint;
	Paint lotPaint;
	Paint lotPathPaint;
	Paint pathPaint;
	TRet_Parking_Query_List.Parking parking;
	TRet_Parking_Query_Detail detail;
	GeoPoint center;
	/**
	 * Screen-space copy of parkingPoints, rebuilt on every draw and read by onSingleTap for hit
	 * testing.
	 */
	List screenPoints;
	/**
	 * Holds longitude in x and latitude in y for the last tapped marker, read from detail.latlons.
	 */
	MapPoint selectedPoint;
	/**
	 * Index into screenPoints of the highlighted marker; -1 until a tap selects one.
	 */
	int selectedIndex;
	/**
	 * Set by applyStyle, so showDetail does not redo a style that prepare already chose.
	 */
	boolean styleApplied;
	long lastClickTime;
	/**
	 * Origin for the distance text: the "cur_start_pos" intent extra, or else the last known
	 * location.
	 */
	com.autonavi.cvc.app.aacgas.location.GeoPoint startPos;
	/**
	 * Detail vertices in GeoProjector coordinates, in the same order as detail.latlons.
	 */
	List parkingPoints;

	/**
	 * Applies a fetched detail to the views and adds its points to parkingPoints. Each call
	 * appends, so calling it twice duplicates the points. An empty price shows the pending text;
	 * a price that is not a number is shown as given.
	 */
	private void showDetail(TRet_Parking_Query_Detail parkingdetail) {
		if (parkingdetail.f_info.f_price.trim().equals(""))
			poiDetail.priceView.setText(AppGlobals.application.getResources().getString(
					R.string.SHENHEZHONG));
		else {
			try {
				// For example "12.5" shows as "12.5" and "8" as "8.0", each followed by the
				// YUANMEIXIAOSHI string.
				poiDetail.priceView.setText(String.format("%.1f" + AppGlobals.application.getResources().getString(R.string.YUANMEIXIAOSHI), Double.parseDouble(parkingdetail.f_info.f_price)));
			} catch (NumberFormatException e) {
				poiDetail.priceView.setText(parkingdetail.f_info.f_price.trim());
			}
			// Writes the fetched price back into the list record, so later reads of parking see
			// it.
			if (parking != null && parking.f_info != null) {
				parking.f_info.f_price = parkingdetail.f_info.f_price;
			}
		}
		// A total of zero or less clears the count label instead of showing it.
		if (parkingdetail.f_info.f_total > 0) {
			((TextView) poiDetail.findViewById(R.id.txv_car_count))
					.setText("总车位数 " + parkingdetail.f_info.f_total);
		} else {
			((TextView) poiDetail.findViewById(R.id.txv_car_count)).setText("");
		}
		List latlons = parkingdetail.latlons;
		for (int i = 0; i < latlons.size(); i++) {
			TShare_ParkingLatLon pos = (TShare_ParkingLatLon) latlons.get(i);
			LinePoint point = new LinePoint(poiDetail);
			// Vertices are kept as projected x/y, not as latitude/longitude; draw wraps them in a
			// GeoPoint to reach screen space.
			Point pt = GeoProjector.project(pos.f_longitude, pos.f_latitude);
			point.x = pt.x;
			point.y = pt.y;
			point.type = pos.f_type;
			parkingPoints.add(point);
		}
		// draw switches on parking.f_info.f_type, and a record built from a favourite starts with
		// an empty type, so without this copy no shape would be drawn.
		if (parking != null && parking.f_info != null) {
			parking.f_info.f_type = parkingdetail.f_info.f_type;
		}
		// Runs only when prepare did not style the lot, e.g. because the type was empty; a
		// non-numeric type is swallowed and leaves the style unset.
		if (!styleApplied)
			try {
				int type = Integer.parseInt(parkingdetail.f_info.f_type);
				applyStyle(type);

			} catch (Exception _ex) {
			}
		detail = parkingdetail;
		// postInvalidate schedules a redraw and, unlike invalidate, may be called from any thread.
		poiDetail.mapView.postInvalidate();
	}

	/**
	 * styleApplied is set before the switch, so an unrecognised type also counts as applied even
	 * though it sets no icon or paints. Each group builds the paints its draw routine reads:
	 * drawDashedPath uses lotPaint, lotPathPaint and pathPaint; drawRoadside uses roadPaint,
	 * lotPaint and lotPathPaint; drawUnderground uses only lotPathPaint.
	 */
	private void applyStyle(int type) {
		styleApplied = true;
		switch (type) {
		case 1:
		case 4:
		case 7:
		case 8:
		case 9:
		case 10:
			mainIcon = BitmapFactory.decodeResource(AppGlobals.application.getResources(),
					R.drawable.ico_parking_ground);
			lotPaint = new Paint();
			// Alpha byte 0x66 makes the lot fill translucent, so the map shows through.
			lotPaint.setColor(0x66c5b153);
			lotPaint.setAntiAlias(true);
			lotPathPaint = new Paint();
			lotPathPaint.setStyle(android.graphics.Paint.Style.STROKE);
			// -1 is 0xFFFFFFFF, opaque white.
			lotPathPaint.setColor(-1);
			lotPathPaint.setStrokeWidth(5F);
			pathPaint = new Paint();
			pathPaint.setAntiAlias(true);
			pathPaint.setStyle(android.graphics.Paint.Style.STROKE);
			pathPaint.setColor(0xffaa1111);
			pathPaint.setStrokeWidth(3F);
			// 4px on, 4px off, used for the dashed lines from markers to the centre;
			// drawDashedPath gives lotPathPaint its own dash effect each frame.
			pathPaint.setPathEffect(new DashPathEffect(new float[] { 4F, 4F, 4F,
					4F }, 1.0F));
			break;

		case 3:
			mainIcon = BitmapFactory.decodeResource(AppGlobals.application.getResources(),
					R.drawable.ico_parking_roadside);
			// Segments are stacked from a wide dashed roadPaint, a narrower lotPaint and
			// lotPathPaint stripes on top; the 3-on, 40-off dash leaves short stripes along the
			// road.
			roadPaint = new Paint();
			roadPaint.setAntiAlias(true);
			roadPaint.setColor(0xffb2d4fb);
			roadPaint.setStyle(android.graphics.Paint.Style.STROKE);
			roadPaint.setPathEffect(new DashPathEffect(new float[] { 2.0F, 2.0F }, 1.0F));
			roadPaint.setStrokeWidth(24F);
			lotPaint = new Paint();
			lotPaint.setColor(0xffe2cf71);
			lotPaint.setStrokeWidth(20F);
			lotPaint.setAntiAlias(true);
			lotPathPaint = new Paint();
			lotPathPaint.setAntiAlias(true);
			lotPathPaint.setStyle(android.graphics.Paint.Style.STROKE);
			lotPathPaint.setStrokeWidth(24F);
			lotPathPaint.setPathEffect(new DashPathEffect(new float[] { 3F, 40F }, 1.0F));
			lotPathPaint.setColor(-1);
			break;

		case 2:
		case 5:
		case 6:
			mainIcon = BitmapFactory.decodeResource(AppGlobals.application.getResources(),
					R.drawable.ico_parking_underground);
			lotPathPaint = new Paint();
			lotPathPaint.setAntiAlias(true);
			lotPathPaint.setStyle(android.graphics.Paint.Style.STROKE);
			lotPathPaint.setStrokeWidth(4F);
			lotPathPaint.setColor(0x66c5b153);
			lotPathPaint.setShadowLayer(5F, 4F, 4F, 0x334433);
			break;

		// Types outside the three groups leave mainIcon and every paint untouched.
		default:
			return;
		}
	}

	/**
	 * Joins consecutive line vertices into segments, tracking the last vertex in pointPrev. For
	 * example, types [4,0,1,0,4]: p0 starts a run, p0–p1 is drawn, p2 draws a marker and keeps p1,
	 * p1–p3 is drawn, then p3–p4 is drawn and the run is reset.
	 */
	private void drawRoadside(Canvas canvas, List list) {
		int size = list.size();
		LinePoint pointPrev = null;
		// Reset on every frame, because an odd phase in the previous frame left a different colour
		// and width on this shared paint.
		lotPathPaint.setColor(0xFFFFFFFF);
		lotPathPaint.setStrokeWidth(24F);
		// alternate stripe colour and width on odd phases
		if (dashPhase % 2 == 1) {
			lotPathPaint.setColor(0xFFD7C467);
			lotPathPaint.setStrokeWidth(20F);
		}
		for (int i = 0; i < size; i++) {
			LinePoint point = (LinePoint) list.get(i);
			switch (point.type) {
			case 1:
				if (selectedIndex == i) {
					canvas.drawBitmap(
							pointBitmapInSel,
							point.x
									- (pointBitmapInSel.getWidth() >> 1),
							point.y
									- pointBitmapInSel.getHeight(),
							null);
					// Markers do not join the line: pointPrev is kept, so the segment continues
					// across them.
					point = pointPrev;
					break;
				}
				canvas.drawBitmap(pointBitmapIn,
						point.x - (pointBitmapIn.getWidth() >> 1),
						point.y - pointBitmapIn.getHeight(), null);
				point = pointPrev;
				break;
			// With a previous vertex, a type 4 point closes the run and the chain is reset, so the
			// next vertex starts a new run; without one, it becomes the run's start.
			case 4:
				if (pointPrev != null) {
					canvas.drawLine(pointPrev.x, pointPrev.y,
							point.x, point.y, roadPaint);
					canvas.drawLine(pointPrev.x, pointPrev.y,
							point.x, point.y, lotPaint);
					canvas.drawLine(pointPrev.x, pointPrev.y,
							point.x, point.y, lotPathPaint);
					point = null;
				}
				break;
			// With no previous vertex the drawLine call throws, the exception is swallowed, and
			// this point becomes the start of a run.
			case 0:
				try {
					canvas.drawLine(pointPrev.x, pointPrev.y,
							point.x, point.y, roadPaint);
					canvas.drawLine(pointPrev.x, pointPrev.y,
							point.x, point.y, lotPaint);
					canvas.drawLine(pointPrev.x, pointPrev.y,
							point.x, point.y, lotPathPaint);
				} catch (Exception e) {
				}
				break;
			default:
				// Any other type is skipped without breaking the current run.
				point = pointPrev;
				break;
			}
			pointPrev = point;
		}

	}

	/**
	 * Fills and outlines the lot polygon, then draws each marker with a dashed pathPaint line to
	 * point, the centre's screen position. The lotPathPaint dash phase moves 5 px per dashPhase
	 * step, so changing dashPhase between frames shifts the outline dashes.
	 */
	private void drawDashedPath(Canvas canvas, List list, Point point) {
		int size = list.size();
		int sub = 0;
		int drawSize;
		lotPathPaint.setPathEffect(new DashPathEffect(new float[] { 4F,
				4F, 4F, 4F }, 5 * dashPhase));
		boolean done;
		Path path;
		// skip to the first outline vertex
		for (; sub < size && ((LinePoint) list.get(sub)).type != 4; sub++);
		done = false;
		path = null;
		int i = sub;
		// Type 4 vertices alternately open and close a polygon and type 0 extends it; the first
		// vertex of any other type ends the outline, and i-- undoes the following i++ so i points
		// at that vertex.
		while (!done && i < size) {
			LinePoint point2 = (LinePoint) list.get(i);
			switch (point2.type) {
			case 0:
				// A type 0 vertex with no polygon open throws on the null path and is skipped.
				try {
					path.lineTo(point2.x, point2.y);
				} catch (Exception e) {

				}
				break;
			case 4:
				if (path != null) {
					path.close();
					// Filled first, then stroked, so the outline sits over the fill.
					canvas.drawPath(path, lotPaint);
					canvas.drawPath(path, lotPathPaint);
					path = null;
				} else {
					path = new Path();
					path.moveTo(point2.x, point2.y);
				}
				break;
			default:
				done = true;
				i--;
				break;
			}
			i++;
		}

		// markers lie either before the outline or after it
		if (sub != 0) {
			// Either the outline starts after index 0, or there is none (sub equals size), so the
			// markers are indices 0 to sub-1; otherwise they run from where the outline ended to
			// the end of the list. For [4,0,0,4,1,2] the polygon is p0–p3 and the markers are p4
			// and p5; for [1,4,0,4] only p0 is a marker. An empty list draws nothing.
			i = 0;
			drawSize = sub;
		} else
			drawSize = size;
		int i2 = i;
		while (i2 < drawSize) {
			LinePoint point3 = (LinePoint) list.get(i2);
			switch (point3.type) {
			default:
				break;
			case 1:
				if (selectedIndex == i2) {
					canvas.drawBitmap(
							pointBitmapInSel,
							point3.x
									- (pointBitmapInSel.getWidth() >> 1),
							point3.y
									- pointBitmapInSel.getHeight(),
							null);
				} else {
					canvas.drawBitmap(
							pointBitmapIn,
							point3.x
									- (pointBitmapIn.getWidth() >> 1),
							point3.y
									- pointBitmapIn.getHeight(),
							null);
				}
				canvas.drawLine(point3.x, point3.y, point.x,
						point.y, pathPaint);
				break;
			case 2:
				canvas.drawBitmap(
						pointBitmapOut,
						point3.x
								- (pointBitmapOut.getWidth() >> 1),
						point3.y
								- pointBitmapOut.getHeight(), null);
				canvas.drawLine(point3.x, point3.y, point.x,
						point.y, pathPaint);
				break;
			case 5:
				if (selectedIndex == i2)
					canvas.drawBitmap(
							pointBitmapInOutSel,
							point3.x
									- (pointBitmapInOutSel.getWidth() >> 1),
							point3.y
									- pointBitmapInOutSel
											.getHeight(), null);
				else
					canvas.drawBitmap(
							pointBitmapInOut,
							point3.x
									- (pointBitmapInOut.getWidth() >> 1),
							point3.y
									- pointBitmapInOut.getHeight(), null);
				canvas.drawLine(point3.x, point3.y, point.x,
						point.y, pathPaint);
				break;
			}
			i2++;
		}

	}

	/**
	 * Has no outline: each type 1, 2 or 5 point is joined to the centre by a 10px dash shifted by
	 * 5*dashPhase, and the marker is drawn after the line so it covers the line's end. Other types
	 * are ignored.
	 */
	private void drawUnderground(Canvas canvas, List list, Point point) {
		int size = list.size();
		lotPathPaint.setPathEffect(new DashPathEffect(new float[] { 10F,
				10F, 10F, 10F }, 5 * dashPhase));
		for (int i = 0; i < size; i++) {
			LinePoint linepoint = (LinePoint) list.get(i);
			switch (linepoint.type) {
			default:
				break;

			case 1:
				canvas.drawLine(linepoint.x, linepoint.y,
						point.x, point.y, lotPathPaint);
				if (selectedIndex == i) {
					canvas.drawBitmap(
							pointBitmapInSel,
							linepoint.x
									- (pointBitmapInSel
											.getWidth() >> 1),
							linepoint.y
									- pointBitmapInSel
											.getHeight(), null);
				} else {
					canvas.drawBitmap(
							pointBitmapIn,
							linepoint.x
									- (pointBitmapIn
											.getWidth() >> 1),
							linepoint.y
									- pointBitmapIn
											.getHeight(), null);
				}
				break;

			case 2:
				canvas.drawLine(linepoint.x, linepoint.y,
						point.x, point.y, lotPathPaint);
				canvas.drawBitmap(
						pointBitmapOut,
						linepoint.x
								- (pointBitmapOut
										.getWidth() >> 1),
						linepoint.y
								- pointBitmapOut.getHeight(),
						null);
				break;

			case 5:
				canvas.drawLine(linepoint.x, linepoint.y,
						point.x, point.y, lotPathPaint);
				if (selectedIndex == i) {
					canvas.drawBitmap(
							pointBitmapInOutSel,
							linepoint.x
									- (pointBitmapInOutSel
											.getWidth() >> 1),
							linepoint.y
									- pointBitmapInOutSel
											.getHeight(), null);
				} else {
					canvas.drawBitmap(
							pointBitmapInOut,
							linepoint.x
									- (pointBitmapInOut
											.getWidth() >> 1),
							linepoint.y
									- pointBitmapInOut
											.getHeight(), null);
				}
				break;
			}
		}
	}

	@Override
	public void draw(Canvas canvas, MapView mapview, boolean flag) {
		super.draw(canvas, mapview, flag);
		if (parkingPoints != null) {
			// Rebuilt on every frame, because the same vertices land elsewhere on screen after the
			// map moves or zooms.
			screenPoints.clear();
			Point pt = new Point();
			for (int i = 0; i < parkingPoints.size(); i++) {
				LinePoint point2 = (LinePoint) parkingPoints.get(i);
				LinePoint nPoint = new LinePoint(poiDetail);
				nPoint.type = point2.type;
				mapview.toScreenPoint(new GeoPoint(point2.x, point2.y), pt);
				nPoint.x = pt.x;
				nPoint.y = pt.y;
				screenPoints.add(nPoint);
			}
			// pt is reused; from here on it holds the centre's screen position that the routines
			// draw toward.
			mapview.toScreenPoint(center, pt);
			// An empty type draws no shape, only the main icon.
			if (!parking.f_info.f_type.trim().equals("")) {
				int type = Integer.parseInt(parking.f_info.f_type);
				switch (type) {
				default:
					break;

				case 1:
				case 4:
				case 7:
				case 8:
				case 9:
				case 10:
					drawDashedPath(canvas, screenPoints, pt);
					break;

				case 2:
				case 5:
				case 6:
					drawUnderground(canvas, screenPoints, pt);
					break;

				case 3:
					drawRoadside(canvas, screenPoints);
					break;
				}
			}
			// Drawn last so the icon sits over the shapes, with its bottom centre on the lot
			// centre: a 40x48 icon at (200,300) is drawn from (180,252).
			canvas.drawBitmap(mainIcon, pt.x
					- (mainIcon.getWidth() >> 1), pt.y
					- mainIcon.getHeight(), null);
		}
	}

	@Override
	public void dispatch(Object result) {
		_CmdRet r = (_CmdRet) result;
		// A null or unusable result leaves the screen as prepare set it.
		if (r != null && r.IsDataUseable()) {
			showDetail((TRet_Parking_Query_Detail) r.data);
		}
	}

	@Override
	public void dialPhone() {
		if (parking != null && parking.f_info != null) {
			MapUtils.dialCall(poiDetail, parking.f_info.f_telephone);
		}
	}

	@Override
	public void onTouch(MotionEvent event) {
	}

	@Override
	public boolean onSingleTap(MotionEvent event) {
		if (screenPoints != null) {
			for (int i = 0; i < screenPoints.size(); i++) {
				int type = ((LinePoint) screenPoints.get(i)).type;
				if (type == 1 || type == 5) {
					float distX = Math.abs(event.getX() - ((LinePoint) screenPoints.get(i)).x);
					float distY = Math.abs(event.getY() - ((LinePoint) screenPoints.get(i)).y);
					if (distX < 30 && distY < 30) {
						selectedIndex = i;

						List latlons = null;
						if (detail != null)
							latlons = detail.latlons;
						else
							latlons = null;
						// The screenPoints index can index latlons because screenPoints mirrors
						// parkingPoints, which showDetail builds in latlons order.
						selectedPoint = new MapPoint();
						selectedPoint.x = ((TShare_ParkingLatLon) latlons.get(selectedIndex)).f_longitude;
						selectedPoint.y = ((TShare_ParkingLatLon) latlons.get(selectedIndex)).f_latitude;
						poiDetail.mapView.postInvalidate();
					}
				}
			}
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent motionevent) {
	}

	@Override
	public boolean prepare() {
		if (parking != null && parking.f_info != null) {
			startPos = (com.autonavi.cvc.app.aacgas.location.GeoPoint) poiDetail.getIntent().getSerializableExtra("cur_start_pos");
			if (startPos == null)
				startPos = AppGlobals.taskScheduler.getLastLocation().point;
			poiDetail.nameView.setText(parking.f_info.f_name
					.trim().equals("") ? "" : parking.f_info.f_name);
			poiDetail.infoView.setText(parking.f_info.f_address
					.trim().equals("") ? "未知" : parking.f_info.f_address);
			if (parking.f_info.f_price != null) {
				if (parking.f_info.f_price.trim().equals(""))
					poiDetail.priceView.setText(AppGlobals.application.getResources().getString(R.string.SHENHEZHONG));
				else {
					try {
						poiDetail.priceView.setText(String.format("%.1f"
								+ AppGlobals.application.getResources().getString(
										R.string.YUANMEIXIAOSHI), Double
								.parseDouble(parking.f_info.f_price)));
					} catch (NumberFormatException e) {
						poiDetail.priceView.setText(parking.f_info.f_price.trim());
					}
				}
			}
			if (!parking.f_info.f_telephone.trim().equals("")) {
				poiDetail.callLayout.setVisibility(View.VISIBLE);
				poiDetail.callInfoView.setText(parking.f_info.f_telephone);
			} else {
				poiDetail.callLayout.setVisibility(View.GONE);
			}
			poiDetail.distanceView.setText((new StringBuilder())
					.append(AppGlobals.application.getResources().getString(R.string.YUE))
					.append(MapUtils.formatDistance(AppGlobals.helper.distance(startPos.latitude, startPos.longitude, parking.f_info.f_latitude,
									parking.f_info.f_longitude))).toString());
			// Registers this overlay with the map, which is how onSingleTap receives taps.
			poiDetail.mapView.setListener(this);
			List list = AppGlobals.favoriteStore.getFavorites();
			int favSize = list.size();
			for (int i1 = 0; i1 < favSize; i1++) {
				TRet_Archive_Favorites_Browse.Favor_Browse temp = (TRet_Archive_Favorites_Browse.Favor_Browse) list
						.get(i1);
				// A stored favourite matches when its numeric type is 3 and its uuid equals the
				// parking id.
				if (Integer.parseInt(temp.f_type) == 3
						&& temp.f_uuid.equals(parking.f_id)) {
					poiDetail.favoriteButton.setImageResource(R.drawable.img_favorit_selected);
					poiDetail.favoriteButton.setTag(Integer
							.valueOf(R.drawable.img_favorit_selected));
					poiDetail.favoriteCallback.favorite = temp;
					break;
				}
			}

			// With no match, the button gets an unsaved record that also carries the price and
			// thumbnail.
			if (poiDetail.favoriteCallback.favorite == null) {
				TRet_Archive_Favorites_Browse.Favor_Browse newBrowser = new TRet_Archive_Favorites_Browse.Favor_Browse();
				newBrowser.f_uuid = parking.f_id;
				newBrowser.f_type = "3";
				newBrowser.f_name = parking.f_info.f_name;
				newBrowser.f_address = parking.f_info.f_address;
				newBrowser.f_latitude = parking.f_info.f_latitude;
				newBrowser.f_longitude = parking.f_info.f_longitude;
				newBrowser.f_details.f_price = parking.f_info.f_price;
				newBrowser.f_details.f_image = parking.f_info.f_picture.f_thumb;
				newBrowser.f_details.f_imagebytes = parking.f_info.f_picture.f_thumbbytes;
				poiDetail.favoriteCallback.favorite = newBrowser;
			}
			center = MapUtils.toGeoPoint(parking.f_info.f_longitude, parking.f_info.f_latitude);
			pointBitmapIn = BitmapFactory.decodeResource(poiDetail.getResources(), R.drawable.ico_parking_in);
			pointBitmapOut = BitmapFactory.decodeResource(poiDetail.getResources(), R.drawable.ico_parking_out);
			pointBitmapInOut = BitmapFactory.decodeResource(AppGlobals.application.getResources(), R.drawable.ico_parking_inout);
			pointBitmapInSel = BitmapFactory.decodeResource(AppGlobals.application.getResources(), R.drawable.ico_parking_in_sel);
			pointBitmapInOutSel = BitmapFactory.decodeResource(AppGlobals.application.getResources(), R.drawable.ico_parking_inout_sel);
			// With an empty type only the generic icon is set, and styling waits until showDetail
			// supplies the type.
			if (!parking.f_info.f_type.trim().equals("")) {
				int type = Integer.parseInt(parking.f_info.f_type);
				applyStyle(type);
			} else {
				mainIcon = BitmapFactory.decodeResource(AppGlobals.application.getResources(), R.drawable.ico_parking);
			}
			if (detail == null) {
				poiDetail.startLoad(this);
			} else {
				showDetail(detail);
			}

			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onMapChanged() {
	}

	@Override
	public boolean accept(ResultHolder obj) {
		return false;
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public Object getPayload() {
		Object obj;
		if (parking == null) {
			obj = null;
		} else {
			// Builds the detail query for parking.f_id, runs it against AppGlobals.server and
			// returns the result that dispatch casts to _CmdRet.
			cmd_Parking_Query_Detail command = new cmd_Parking_Query_Detail();
			command.putParams(parking.f_id);
			obj = command.exec(AppGlobals.server);
		}
		return obj;
	}

	@Override
	public GeoPoint getGeoPoint() {
		return center;
	}


	/**
	 * Builds a parking record from a saved favourite, for when no list record is available.
	 */
	public ParkingDetailOverlay(ActvyPOIDetail activity, TRet_Archive_Favorites_Browse.Favor_Browse favor_browse) {
		super(activity);
		center = new GeoPoint();
		parking = null;
		detail = null;
		selectedPoint = null;
		selectedIndex = -1;
		styleApplied = false;
		lastClickTime = 0L;
		parkingPoints = new ArrayList();
		screenPoints = new ArrayList();
		poiDetail = activity;
		detail = (TRet_Parking_Query_Detail) activity.getIntent().getSerializableExtra("poi_detail_data");
		TRet_Parking_Query_List.Parking newParking = new TRet_Parking_Query_List.Parking();
		newParking.f_id = favor_browse.f_uuid;
		if (detail != null) {
			// Shares the detail's f_info object, so the price and type that showDetail writes land
			// in it as well.
			newParking.f_info = detail.f_info;
		} else {
			newParking.f_info.f_address = favor_browse.f_address;
			newParking.f_info.f_latitude = favor_browse.f_latitude;
			newParking.f_info.f_longitude = favor_browse.f_longitude;
			newParking.f_info.f_name = favor_browse.f_name;
			newParking.f_info.f_telephone = favor_browse.f_telephone;
			newParking.f_info.f_price = favor_browse.f_details.f_price;
			// The empty type makes prepare use the generic icon and makes draw skip the shape
			// until a detail provides the type.
			newParking.f_info.f_type = "";
		}
		parking = newParking;
	}

	public ParkingDetailOverlay(ActvyPOIDetail activity) {
		super(activity);
		center = new GeoPoint();
		parking = null;
		detail = null;
		selectedPoint = null;
		selectedIndex = -1;
		styleApplied = false;
		lastClickTime = 0L;
		parkingPoints = new ArrayList();
		screenPoints = new ArrayList();
		poiDetail = activity;
		// Either extra may be absent; prepare returns false when there is no parking record.
		parking = (TRet_Parking_Query_List.Parking) activity
				.getIntent().getSerializableExtra("poi_data");
		detail = (TRet_Parking_Query_Detail) activity
				.getIntent().getSerializableExtra("poi_detail_data");
	}
}
