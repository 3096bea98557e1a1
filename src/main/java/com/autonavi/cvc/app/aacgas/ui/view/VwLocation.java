/*
 * Shows the current address with a refresh button and a spinner, driven by a LocationSource that
 * defaults to AppGlobals.taskScheduler. The view listens to that source only while it is attached
 * to a window. onLocateStart switches to the searching state, and onLocateResult shows the address
 * or a failure message. After a successful fix that lies at least minDistance from the reference
 * fix, it calls dismiss on the Dismissable callback and moves the reference forward.
 * setLocationData swaps the source and moves the listener over to the new one.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.location.AppEvent;
import com.autonavi.cvc.app.aacgas.location.LocationListener;
import com.autonavi.cvc.app.aacgas.location.LocationSource;
import com.autonavi.cvc.lib.task.JsonHelper2;
import com.autonavi.minimap.map.GeoPoint;

public class VwLocation extends RelativeLayout implements LocationListener {
	LocationSource locationHolder;
	/**
	 * Reference fix for the distance check, taken from the first successful fix.
	 */
	AppEvent lastLocation = null;

	Button btnRefresh = null;
	ProgressBar pgbWait = null;
	TextView txvDesc = null;
	Dismissable callback = null;
	/**
	 * Threshold for getDistance; with 0, any non-negative distance triggers the callback.
	 */
	int minDistance = 0;

	/**
	 * VwLocation Constructor
	 */
	public VwLocation(Context context) {
		super(context);
		initView();
	}

	/**
	 * VwLocation Constructor
	 */
	public VwLocation(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		// Must be non-null, because refreshLocation below calls isLocating on it.
		locationHolder = AppGlobals.taskScheduler;
		setGravity(Gravity.CENTER_VERTICAL);
		JsonHelper2.inflate(getContext(), this, R.layout.vw_location);
		btnRefresh = (Button) findViewById(R.id.btn_refresh);
		btnRefresh.setOnClickListener(new LocationClickListener(this));
		pgbWait = (ProgressBar) findViewById(R.id.pgb_wait);
		txvDesc = (TextView) findViewById(R.id.txt_desc);
		txvDesc.setTextColor(Color.BLACK);
		refreshLocation();
	}

	private void showResult(boolean result) {
		if (btnRefresh.getVisibility() != View.VISIBLE) {
			btnRefresh.setVisibility(View.VISIBLE);
		}
		if (pgbWait.getVisibility() == View.VISIBLE) {
			pgbWait.setVisibility(View.INVISIBLE);
		}
		// true shows the last address, or a retry hint when the source has none; false shows the
		// failure text and a short toast.
		if (result) {
			txvDesc.setText(locationHolder.getLastLocation() == null ? "位置查询失败，请刷新重试"
					: locationHolder.getLastLocation().address);
		} else {
			txvDesc.setText(AppGlobals.application.getResources().getString(R.string.WZCXSB));
			Toast.makeText(getContext(),
					AppGlobals.application.getResources().getString(R.string.WZCXSB)
					,Toast.LENGTH_SHORT).show();
		}
	}

	private void showSearching() {
		// INVISIBLE keeps the button's space while the spinner shows.
		btnRefresh.setVisibility(View.INVISIBLE);
		pgbWait.setVisibility(View.VISIBLE);
		txvDesc.setText(AppGlobals.application.getResources().getString(R.string.ZZCXNDWZ));
	}

	public final LocationSource getLocationData() {
		byte[] packet = new byte[5];
		System.out.println(packet.toString());
		return locationHolder;
	}

	@Override
	public final void onPositionChanged(AppEvent location, GeoPoint position) {
		showResult(true);
	}

	/**
	 * @param locationProvider
	 *            the locationProvider to set
	 */
	public final void setLocationData(LocationSource locationProvider) {
		// Removes this view from the old source so it stops receiving that source's events; the
		// new source must be non-null.
		if (this.locationHolder != null) {
			this.locationHolder.removeListener(this);
		}
		this.locationHolder = locationProvider;
		this.locationHolder.addListener(this);
	}

	public final void setCallback(Dismissable callback) {
		this.callback = callback;
	}

	@Override
	public final void onLocateStart() {
		showSearching();
	}

	@Override
	public final void onLocateResult(boolean result) {
		showResult(result);
		if (result) {
			// The first successful fix becomes the reference, so that fix is compared with itself.
			if (lastLocation == null) {
				lastLocation = locationHolder.getLastLocation();
			}
			AppEvent location = locationHolder.getLastLocation();
			// Distance is measured from the last fix that passed the threshold, because
			// lastLocation only advances inside this branch. Latitude is passed before longitude
			// for both points.
			if (location != null
					&& AppGlobals.helper.getDistance(location.point.latitude,
							location.point.longitude, lastLocation.point.latitude, lastLocation.point.longitude) >= minDistance) {
				if (this.callback != null) {
					Dismissable dismissable = this.callback;
					double lastX = lastLocation.point.longitude;
					double lastY = lastLocation.point.latitude;
					double currX = location.point.longitude;
					double currY = location.point.latitude;
					dismissable.dismiss();
				}
				// Small moves add up: with a threshold of 100, two 60-unit steps in a straight
				// line pass on the second fix.
				lastLocation = locationHolder.getLastLocation();
			}
		}
	}

	public final void refreshLocation() {
		// Brings the display in line with the source's current state; used at construction and on
		// attach.
		if (locationHolder.isLocating()) {
			showSearching();
		} else {
			showResult(true);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Listens only while attached, and refreshing picks up any change missed while detached.
		locationHolder.addListener(this);
		refreshLocation();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		locationHolder.removeListener(this);
	}

}
