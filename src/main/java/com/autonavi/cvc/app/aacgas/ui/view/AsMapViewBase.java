/*
 * Base map view that keeps one bubble view attached to a geographic point. On every draw it
 * converts geoPoint to screen coordinates, picks a vertical offset from the type code and zoom
 * level, and shifts the bubble so its bottom centre sits on the point. Subclasses set geoPoint,
 * type and bubble in their show methods and supply the layer group that receives touches; the
 * empty methods here are hooks they override. mode decides what a single tap does.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.autonavi.cvc.app.aacgas.ui.view.layers.LayerGroup;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List;
import com.autonavi.minimap.map.vmap.VMapView;

public class AsMapViewBase extends VMapView {
	com.autonavi.minimap.map.GeoPoint geoPoint;
	VwMapBubbleView bubble;
	/**
	 * Must be set by a subclass before any touch arrives, because dispatchTouch and onSingleTapUp
	 * dereference it.
	 */
	LayerGroup touchHandler = null;
	public int mode = 0;
	/**
	 * Offset rule for the bubble: 0 parking, 1 gas, 2 vehicle, 3 transfer favourite, 4 no offset;
	 * any other value keeps the previous offset.
	 */
	int type = -1;
	/**
	 * Persists across draws. Cases 1 to 3 set it only above their zoom threshold, so at lower zoom
	 * the last value is reused.
	 */
	int baseOffset = 0;
	int bubbleOffset = 0;

	public AsMapViewBase (Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void hideBubble () {}

	public void dispatchTouch (MotionEvent motionEvent) {
		this.touchHandler.dispatchTouchEvent(motionEvent);
	}

	public void setBubble (VwMapBubbleView bubble) {}

	public void showGas (TRet_Gas_Query_List.Gas info) {}

	public void showParking (TRet_Parking_Query_List.Parking info, boolean isParkingSelect) {}

	public void showPoint (com.autonavi.minimap.map.GeoPoint pos, boolean needsCal) {}

	public void selectCurrent () {}

	public int getSelectedIndex () {
		return -1;
	}

	public void resetLayers () {}
	
	@Override
	protected void onDraw (Canvas canvas) {
		Point pt = new Point();
		if (this.geoPoint != null) {
			this.toScreenPoint(this.geoPoint, pt);
			switch (this.type) {
				case 0 :
					// Parking offset grows with the zoom: 0 up to 14, 26 below 18, else 38; e.g.
					// zoom 16 gives bubbleOffset 6-26=-20.
					if (this.zoomLevel <= 14) {
						this.baseOffset = 0;
					}
					else if (this.zoomLevel < 18) {
						this.baseOffset = 26;
					}
					else {
						this.baseOffset = 38;
					}
					this.bubbleOffset = 6 - this.baseOffset;
					break;
				case 1 :
					// For example, zoom 13 gives baseOffset 38 and bubbleOffset -32, lifting the
					// bubble 32 pixels above the point; at zoom 12 or below the earlier baseOffset
					// stays.
					if (12 < this.zoomLevel) {
						this.baseOffset = 38;
					}
					this.bubbleOffset = 6 - this.baseOffset;
					break;
				case 2 :
					if (12 < this.zoomLevel) {
						this.baseOffset = 38;
					}
					this.bubbleOffset = 6 - this.baseOffset;
					break;
				case 3 :
					if (8 < this.zoomLevel) {
						this.baseOffset = 34;
					}
					this.bubbleOffset = 6 - this.baseOffset;
					break;
				case 4 :
					this.bubbleOffset = 0;
					break;
			}
			// Only points within 200 pixels of the view's bounds get the bubble moved onto them;
			// points farther away park it off screen.
			if (pt.x >= -200 && pt.x <= this.getRight() + 200 && pt.y >= -200 && pt.y <= this.getBottom() + 200) {
				if (this.bubble != null) {
					// Values taken before the move and compared afterwards, so the bubble is
					// redrawn only when they differ.
					int oldx = this.bubble.getLeft() + this.bubble.getWidth() >> 1;
					int oldy = this.bubble.getTop() + this.bubble.getHeight() >> 1;
					// offsetLeftAndRight shifts by a delta, so subtracting the current left and
					// half the width centres the bubble on pt.x. The vertical shift likewise puts
					// the bubble's bottom at pt.y plus bubbleOffset.
					this.bubble.offsetLeftAndRight(pt.x - this.bubble.getLeft() - this.bubble.getWidth() / 2);
					this.bubble.offsetTopAndBottom(pt.y - this.bubble.getBottom() + this.bubbleOffset);
					int newx = this.bubble.getLeft() + this.bubble.getWidth() >> 1;
					int newy = this.bubble.getTop() + this.bubble.getHeight() >> 1;
					if (oldx != newx || oldy != newy) {
						this.bubble.postInvalidate();
					}
				}
			}
			else if (this.bubble != null) {
				// Moves the bubble to around -1000, out of view, without changing its visibility.
				this.bubble.offsetLeftAndRight(-1000 - this.bubble.getLeft() - this.bubble.getWidth() / 2);
				this.bubble.offsetTopAndBottom(-1000 - this.bubble.getBottom() + this.bubbleOffset);
			}
		}
		// The map is drawn after the bubble has been positioned.
		super.onDraw(canvas);
	}

	@Override
	public boolean onSingleTapUp (MotionEvent e) {
		// Mode 0 hands the tap to the layer group; mode 1 turns it into a map point and shows a
		// locating bubble there. The map's own tap handling runs in both cases.
		if (this.mode == 0) {
			this.touchHandler.onMapTouch(e, this);
		}
		else if (this.mode == 1) {
			com.autonavi.minimap.map.GeoPoint gp = this.toMapPoint((int)e.getX(), (int)e.getY());
			System.out.println(gp.x + "  " + gp.y);
			this.showPoint(gp, true);
		}
		return super.onSingleTapUp(e);
	}
}
