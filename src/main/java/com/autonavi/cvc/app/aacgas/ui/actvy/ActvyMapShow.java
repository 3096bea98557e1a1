/*
 * Shows a map screen that, depending on intent extras, plots a list of parking lots or gas
 * stations, centres on one chosen entry, or highlights a single shared, gas or parking POI.
 * onCreate reads the extras, wires the zoom, centre and bubble views, and moves the map; bubble
 * actions open ActvyPOIDetail for the tapped item. A gas or parking POI passes through
 * scheduleLayerUpdate and the pendingUpdate task, which share the pending fields. A last-click
 * timestamp rate-limits the buttons, and onPause and onResume switch key handling off and on.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.util.GasItem;
import com.autonavi.cvc.app.aacgas.util.ParkingInfo;
import com.autonavi.cvc.app.aacgas.ui.view.AsMapShowView;
import com.autonavi.cvc.app.aacgas.ui.view.BubbleActionCallback;
import com.autonavi.cvc.app.aacgas.ui.view.VwMapBubbleView;
import com.autonavi.cvc.app.base.ui.actvy.ActvyBase;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List;
import com.autonavi.cvc.lib.tservice.type.TShare_Poi;
import com.autonavi.minimap.map.GeoPoint;
import com.autonavi.minimap.map.MapGestureListener;

import java.io.Serializable;
import java.util.List;

public class ActvyMapShow extends ActvyBase implements View.OnClickListener,
		BubbleActionCallback {
	/**
	 * Only initViews assigns this, and onCreate dereferences it right after setContentView, so it
	 * must be set by then.
	 */
	AsMapShowView mapShowView = null;
	VwMapBubbleView bubbleView;
	int pageIndex = 0;
	Button zoomInButton = null, zoomOutButton = null;
	boolean keyEventsEnabled = true;

	/**
	 * 0 means parkingList is loaded from the intent, 1 means gasList is, and any other value loads
	 * neither.
	 */
	int showSign = -1;
	/**
	 * Index into whichever list showSign selected; -1 means no entry is centred or expanded, and
	 * any other value must be below that list's size.
	 */
	int expandId = -1;

	/**
	 * Raw list whose elements are cast to GasItem.
	 */
	public List gasList;
	/**
	 * Raw list whose elements are cast to ParkingInfo.
	 */
	public List parkingList;

	int pendingLayerId = 0;
	boolean hasPendingShow = false;
	Object pendingPoi = null;

	// The first request is delayed; later ones run immediately.
	private void scheduleLayerUpdate(int layerId, Object poi) {
		// Cancelling the queued task first means only the latest layer and POI are ever shown;
		// repeated calls within 500 ms do not stack.
		mapShowView.removeCallbacks(pendingUpdate);
		this.pendingLayerId = layerId;
		this.pendingPoi = poi;
		if (!hasPendingShow) {
			mapShowView.postDelayed(pendingUpdate, 500);
		} else {
			pendingUpdate.run();
		}
		hasPendingShow = true;
	}

	/**
	 * Built with this activity so it can read pendingLayerId and pendingPoi when it runs.
	 */
	Runnable pendingUpdate = new ShowSelectedPoiTask(this);

	MapGestureListener mapListener = new ShowMapGestureListener(this);

	@Override
	public final void onAction(int actionId, View parent,
			Serializable paramData) {
		Log.i("devtag", "onBubbleItemClick ---- ");
		// Actions 0 and 2 are handled identically; any other action id does nothing.
		switch (actionId) {
		case 0:
			if (paramData != null) {
				Intent intent = new Intent(parent.getContext(),
						ActvyPOIDetail.class);
				// The parent's tag must hold an integer string, because it is parsed into the
				// detail screen's poi_type.
				intent.putExtra("poi_type", Integer.parseInt(parent.getTag()
						.toString()));
				intent.putExtra("poi_data", paramData);
				parent.getContext().startActivity(intent);
			}
			break;
		case 2:
			if (paramData != null) {
				Intent intent = new Intent(parent.getContext(),
						ActvyPOIDetail.class);
				intent.putExtra("poi_type", Integer.parseInt(parent.getTag()
						.toString()));
				intent.putExtra("poi_data", paramData);
				parent.getContext().startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onShow(VwMapBubbleView parent, int type) {
		// Both buttons are hidden for every bubble type, since the type argument is not checked.
		parent.getSearchButton().setVisibility(View.GONE);
		parent.getDetailButton().setVisibility(View.GONE);
	}

	@Override
	public final void initViews() {
		mapShowView = (AsMapShowView) findViewById(R.id.mapShowView);
		mapShowView.setListener(mapListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// When hosted inside a parent activity, back is passed up so the parent decides what
		// closes.
		if (getParent() != null) {
			getParent().onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_zoomin:
			// All three buttons share lastClickTime, so a zoom at t=1000 ms followed by a centre
			// tap at t=1300 ms is ignored (300 is not above 500).
			if ((System.currentTimeMillis() - lastClickTime) > 500) {
				mapShowView.zoomIn();
				lastClickTime = System.currentTimeMillis();
			}
			break;
		case R.id.btn_zoomout:
			if ((System.currentTimeMillis() - lastClickTime) > 500) {
				mapShowView.zoomOut();
				lastClickTime = System.currentTimeMillis();
			}
			break;
		case R.id.btn_center: {
			if ((System.currentTimeMillis() - lastClickTime) > 500) {
				mapShowView.selectCurrent();
				centerRequested = true;
				lastClickTime = System.currentTimeMillis();
			}
			break;
		}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the layout is set, because the list extras chosen below depend on it.
		this.showSign = getIntent().getIntExtra("show_sign", -1);

		if (this.showSign == 0) {
			this.parkingList = (List) getIntent().getSerializableExtra(
					"parking_list_data");// 停车场列表
		} else if (this.showSign == 1) {
			this.gasList = (List) getIntent().getSerializableExtra(
					"gas_list_data"); // 加油站列表
		}
		this.expandId = getIntent().getIntExtra("expand_id", -1);
		setContentView(R.layout.actvy_map_show);
		getNaviBar().setNaviButtonText(
				2,
				AppGlobals.application.getResources().getString(
						R.string.LIEBIAOZSHI), new ShowFinishClickListener(this));
		zoomInButton = (Button) findViewById(R.id.btn_zoomin);
		zoomOutButton = (Button) findViewById(R.id.btn_zoomout);
		bubbleView = (VwMapBubbleView) findViewById(R.id.vwbubble);
		mapShowView.setBubble(bubbleView);
		bubbleView.setListener(this);
		Button button1 = (Button) findViewById(R.id.btn_zoomin);
		button1.setOnClickListener(this);
		Button button2 = (Button) findViewById(R.id.btn_zoomout);
		button2.setOnClickListener(this);
		Button button3 = (Button) findViewById(R.id.btn_center);
		button3.setOnClickListener(this);

		// Default centre is the current map point; a chosen list entry below may replace it.
		mapShowView.setCenter(AppGlobals.taskScheduler.getCurrentMapPoint().x,
				AppGlobals.taskScheduler.getCurrentMapPoint().y);

		Intent intent = getIntent();
		final int eventType = intent.getIntExtra("MAPTYPE", 0);
		// Consumed extras are removed from the activity's intent so later reads of getIntent no
		// longer see them.
		intent.removeExtra("MAPTYPE");
		switch (eventType) {
		case 1:

			// A missing poi_type defaults to 1, the shared-POI branch.
			switch (intent.getIntExtra("poi_type", 1)) {
			case 1: {// showSharePoi
				TShare_Poi sharePoi = (TShare_Poi) intent
						.getSerializableExtra("show_poi");
				mapShowView.showSharePoi(sharePoi);
				break;
			}
			case 2: {// show_poi_gas
				final TRet_Gas_Query_List.Gas gasPoi = (TRet_Gas_Query_List.Gas) intent
						.getSerializableExtra("show_poi");
				// Gas and parking POIs go through the delayed layer update rather than being drawn
				// immediately like the shared POI.
				scheduleLayerUpdate(R.id.tbr_gas_station_layer, gasPoi);
				break;
			}
			case 3: {// show_poi_parking
				final TRet_Parking_Query_List.Parking parkingPoi = (TRet_Parking_Query_List.Parking) intent
						.getSerializableExtra("show_poi");
				scheduleLayerUpdate(R.id.tbr_parking_layer, parkingPoi);
				break;
			}
			default:
				break;
			}
			intent.removeExtra("poi_type");
			intent.removeExtra("show_poi");
			break;
		case 6: {
			Resources r = AppGlobals.application.getResources();
			Toast.makeText(this, r.getString(R.string.DJXZDTSDD), Toast.LENGTH_SHORT).show();
			break;
		}
		default:
			break;
		}

		// An empty or missing list skips drawing entirely, so expandId is only used when entries
		// exist.
		if (this.showSign == 0 && parkingList != null
				&& parkingList.size() != 0) {
			// 显示停车场列表
			mapShowView.showParkingList(parkingList);

			if (this.expandId != -1) {
				// The expanded entry's longitude and latitude are converted to map coordinates so
				// the view centres on it before its bubble is shown.
				GeoPoint gP = MapUtils.toGeoPoint(
						((ParkingInfo) parkingList.get(expandId)).parking.f_info.f_longitude,
						((ParkingInfo) parkingList.get(expandId)).parking.f_info.f_latitude);
				mapShowView.setCenter(gP.x, gP.y);
				mapShowView.showParking(
						((ParkingInfo) parkingList.get(expandId)).parking,
						false);
			}
		} else if (this.showSign == 1 && gasList != null && gasList.size() != 0) {
			// 显示加油站列表

			mapShowView.showGasList(gasList);

			if (this.expandId != -1) {
				// Same centring as the parking branch, using the gas item's coordinates.
				GeoPoint gP = MapUtils.toGeoPoint(((GasItem) gasList.get(expandId)).gas.f_longitude,
						((GasItem) gasList.get(expandId)).gas.f_latitude);
				mapShowView.setCenter(gP.x, gP.y);
				mapShowView.showGas(((GasItem) gasList.get(expandId)).gas);
			}
		}

		mapShowView.postInvalidate();

		keyEventsEnabled = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false reports the key as unhandled while the activity is paused.
		if (!keyEventsEnabled)
			return false;

		return super.onKeyDown(keyCode, event);

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (!keyEventsEnabled)
			return false;

		return super.onKeyUp(keyCode, event);

	}

	long lastClickTime = 0;
	boolean centerRequested = false;
	boolean initialized = false;
	boolean isVisible = true;

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent makes getIntent return the new intent, but onCreate does not run again, so its
		// extras are not read here.
		isVisible = true;
		setIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Keys stay disabled while paused; onResume turns them back on.
		keyEventsEnabled = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		keyEventsEnabled = true;
	}

	@Override
	protected void onStop() {
		isVisible = false;
		super.onStop();
	}
}
