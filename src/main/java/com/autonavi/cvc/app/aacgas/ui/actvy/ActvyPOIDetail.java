/*
 * Shows one point of interest on a map, with a details panel and an action bar. onCreate picks a
 * LineOverlay subclass from the poi_type extra. Only when that overlay exists and its prepare()
 * succeeds does it center the map on the overlay's point, add a ParkingOverlayProxy layer and wire
 * the buttons; otherwise it shows a toast and finishes. onClick handles zoom, re-centering and
 * dialing through the map and overlay. Every other action button checks whether a companion
 * package is installed and offers either to launch it or to download it. A shared Handler runs
 * delayed work: refresh debounces a redraw runnable, and onPause schedules a keyguard runnable.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.ui.view.VwImageItem;
import com.autonavi.cvc.app.base.ui.actvy.ActvyBase;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Browse;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Trafficinfo;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Trafficinfo.Trafficinfoitems;
import com.autonavi.minimap.map.GeoPoint;
import com.autonavi.minimap.map.vmap.VMapView;

import java.util.ArrayList;
import java.util.List;

import org.miscwidgets.widget.Panel;

public class ActvyPOIDetail extends ActvyBase {
	VMapView mapView;
	/**
	 * Shared by refresh and onPause. removeCallbacks only cancels runnables posted to this same
	 * handler, so both must keep using this instance.
	 */
	Handler handler;
	/**
	 * Pixel offset the center button uses to place the POI away from the exact map center.
	 */
	int centerOffset;
	TextView priceView;
	Runnable keyguardRunnable;
	ParkingOverlayProxy overlayProxy;
	TextView nameView;
	TextView infoView;
	TextView distanceView;
	TextView callButton;
	View panelView;
	View infoLayout;
	TextView callInfoView;
	ImageView favoriteButton;
	ProgressBar progressBar;
	KeyguardManager keyguardManager;
	String price;
	VwImageItem gotoButton;
	VwImageItem shareButton;
	VwImageItem backMapButton;
	VwImageItem rimButton;
	VwImageItem shareTrafficButton;
	VwImageItem readButton;
	String name;
	/**
	 * Raw list of Trafficinfoitems. computeBounds reads each item's f_location entries as latitude
	 * and longitude strings.
	 */
	ArrayList trafficItems;
	String info;
	String distance;
	Runnable refreshRunnable;
	View actionView;
	com.autonavi.minimap.map.MapGestureListener touchListener;
	/**
	 * Overlay chosen in onCreate from poi_type. It supplies the POI point for centering and
	 * handles dialing.
	 */
	LineOverlay detailOverlay;
	Animation.AnimationListener visibilityListener;
	FavoriteToggleCallback favoriteCallback;
	int poiType;
	String title;
	boolean fromCategory;
	LinearLayout callLayout;
	String phone;
	String poiData;
	String roadName;
	String roadLsc;
	String trafficComments;
	String areaName;
	String areaCode;

    /**
     * The Handler and every listener or runnable are built here, before onCreate, each holding
     * this activity, so later lifecycle methods can post or attach them without null checks.
     */
    public ActvyPOIDetail() {
        this.poiType = 0;
        this.handler = new Handler();
        this.trafficItems = new ArrayList();
        this.title = "";
        this.fromCategory = false;
        this.touchListener = new PoiMapTouchListener(this);
        this.refreshRunnable = new CenterClickRunnable(this);
        this.visibilityListener = new VisibilityToggleListener(this);
        this.favoriteCallback = new FavoriteToggleCallback(this);
        this.keyguardRunnable = new KeyguardRunnable(this);
    }
    
    /**
     * The message is a hard-coded literal, while the title and both button labels come from string
     * resources. The positive button goes to DownloadConfirmListener and the negative one to
     * POIDetailConfirmDialogListener.
     */
    private void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String tishi = getResources().getString(R.string.TISHI);
        builder.setTitle(tishi);
        builder.setMessage("更多功能请下载使用示例车友汇,是否下载？");
        String shi = getResources().getString(R.string.SHI);
        AlertDialog.Builder builder1 = builder.setPositiveButton(shi, new DownloadConfirmListener(this));
        String fo = getResources().getString(R.string.FO);
        AlertDialog.Builder builder2 = builder1.setNegativeButton(fo, new POIDetailConfirmDialogListener(this));
        AlertDialog alertDialog = builder2.create();

        alertDialog.show();
    }
    
    /**
     * Same shape as showDownloadDialog but with a different hard-coded message. The positive
     * button hands off to POIDetailLaunchMainListener and the negative one to
     * POIDetailNoopDialogListener.
     */
    private void showUpgradeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String tishi = getResources().getString(R.string.TISHI);
        builder.setTitle(tishi);
        builder.setMessage("更多功能请使用示例车友汇,您已安装功能更强大的示例车友汇，是否启动车友汇？");
        String shi = getResources().getString(R.string.SHI);
        AlertDialog.Builder builder1 = builder.setPositiveButton(shi, new POIDetailLaunchMainListener(this));
        String fo = getResources().getString(R.string.FO);
        AlertDialog.Builder builder2 = builder1.setNegativeButton(fo, new POIDetailNoopDialogListener(this));
        AlertDialog alertDialog = builder2.create();

        alertDialog.show();
    }
    
    /**
     * Walks every installed package for an exact match on one fixed package name and stops at the
     * first hit; an empty list yields false. onClick uses the result to choose between the two
     * dialogs.
     */
    private boolean isCarFriendInstalled() {
    	boolean b = false;
        PackageManager packageManager = getPackageManager();
        List list = packageManager.getInstalledPackages(8192);
        int i;
        for (i = 0; i < list.size(); i++) {
            if (((PackageInfo) list.get(i)).applicationInfo.packageName.equals("com.autonavi.cvc.app.aac")) {
                b = true;
                break;
            }
        }
		return b;
    }

    // Bounding box, in map coordinates, of all traffic item locations.
    final Rect computeBounds() {
        // Left and top start at a large value and right and bottom at 0, so each point inside that
        // range pushes the edges outward. With a null or empty list this inverted rect is returned
        // as is, with left greater than right.
        Rect rect = new Rect(268435455, 268435455, 0, 0);
        if (this.trafficItems != null && this.trafficItems.size() > 0) {
            int i;
            for (i = 0; i < this.trafficItems.size(); ++i) {
                int j;
                for (j = 0; j < ((TRet_Mapapi_Trafficinfo.Trafficinfoitems) this.trafficItems.get(i)).f_location.size(); ++j) {
                    // Both strings go through Double.parseDouble, so a non-numeric value throws.
                    // MapUtils.toGeoPoint receives longitude first, then latitude.
                    Double d = Double.parseDouble(((TRet_Mapapi_Trafficinfo.Location) ((TRet_Mapapi_Trafficinfo.Trafficinfoitems) this.trafficItems.get(i)).f_location.get(j)).f_latitude);
                    Double d1 = Double.valueOf(Double.parseDouble(((TRet_Mapapi_Trafficinfo.Location) ((TRet_Mapapi_Trafficinfo.Trafficinfoitems) this.trafficItems.get(i)).f_location.get(j)).f_longitude));
                    GeoPoint point = MapUtils.toGeoPoint(d1.doubleValue(), d.doubleValue());
                    // For points (100, 200) and (150, 180) the loop ends with left 100, right 150,
                    // top 180 and bottom 200.
                    if (point.x < rect.left) {
                        rect.left = point.x;
                    }

                    if (point.x > rect.right) {
                        rect.right = point.x;
                    }

                    if (point.y < rect.top) {
                        rect.top = point.y;
                    }

                    if (point.y > rect.bottom) {
                        rect.bottom = point.y;
                    }
                }
            }
        }

        return rect;
    }

    @Override
    public final void refresh() {
        // Removing any pending run first makes calls coalesce: three calls 200 ms apart give a
        // single run 500 ms after the last one.
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 500);
    }

    @Override
    public final void initViews() {
        // Each action button gets its drawable and a hard-coded caption, and routes its clicks to
        // onClick.
        backMapButton = (VwImageItem) findViewById(R.id.btn_back_map);
        backMapButton.setOnClickListener(this);
        backMapButton.setItem(R.drawable.bg_imageitem_backmap, "回主地图");
        gotoButton = (VwImageItem) findViewById(R.id.btn_goto);
        gotoButton.setOnClickListener(this);
        gotoButton.setItem(R.drawable.bg_imageitem_goto, "到这里去");
        shareButton = (VwImageItem) findViewById(R.id.btn_share_poi);
        shareButton.setOnClickListener(this);
        shareButton.setItem(R.drawable.bg_imageitem_share, "分享位置");
        rimButton = (VwImageItem) findViewById(R.id.btn_search_rim);
        rimButton.setOnClickListener(this);
        rimButton.setItem(R.drawable.bg_imageitem_rim, "查看周边");
        shareTrafficButton = (VwImageItem) findViewById(R.id.btn_share_traffic_info);
        shareTrafficButton.setOnClickListener(this);
        shareTrafficButton.setItem(R.drawable.bg_imageitem_share, "分享路况");
        readButton = (VwImageItem) findViewById(R.id.btn_read_info);
        readButton.setOnClickListener(this);
        readButton.setItem(R.drawable.bg_imageitem_read, "朗读");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // The base class sees the click first; then the view id selects the action.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_zoomin:
                this.mapView.zoomIn();
                break;
            case R.id.btn_zoomout:
                this.mapView.zoomOut();
                break;
            case R.id.btn_center:
                // Shifts the target by the map distance that centerOffset pixels span. If pixel
                // row 0 maps to y 1000 and row centerOffset to y 1040, diff is 40, and the map
                // centers at the POI's y minus 40 with x unchanged.
                GeoPoint geoPoint = this.detailOverlay.getGeoPoint();
                GeoPoint centerPoint = this.mapView.getProjection().fromPixels(0, 0);
                int offsetY = this.mapView.getProjection().fromPixels(0, this.centerOffset).y;
                int diff = offsetY - centerPoint.y;
                GeoPoint vec = new GeoPoint(geoPoint.x, geoPoint.y);
                vec.y = vec.y - diff;
                this.mapView.setCenter(vec.x, vec.y);
                break;
            case R.id.btn_favorit:
                // This case and each later action case make the same choice: the upgrade dialog
                // when the package is installed, the download dialog otherwise.
                boolean favoriteInstalled = this.isCarFriendInstalled();
                if (favoriteInstalled) {
                    this.showUpgradeDialog();
                } else {
                    this.showDownloadDialog();
                }

                break;
            case R.id.btn_call:
                // Dialing is delegated to the current overlay.
                this.detailOverlay.dialPhone();
                break;
            case R.id.btn_goto:
                boolean gotoInstalled = this.isCarFriendInstalled();
                if (gotoInstalled) {
                    this.showUpgradeDialog();
                } else {
                    this.showDownloadDialog();
                }

                break;
            case R.id.btn_share_poi:
                boolean sharePoiInstalled = this.isCarFriendInstalled();
                if (sharePoiInstalled) {
                    this.showUpgradeDialog();
                } else {
                    this.showDownloadDialog();
                }

                break;
            case R.id.btn_share_traffic_info:
                boolean shareTrafficInstalled = this.isCarFriendInstalled();
                if (shareTrafficInstalled) {
                    this.showUpgradeDialog();
                } else {
                    this.showDownloadDialog();
                }

                break;
            case R.id.btn_back_map:
                boolean backMapInstalled = this.isCarFriendInstalled();
                if (backMapInstalled) {
                    this.showUpgradeDialog();
                } else {
                    this.showDownloadDialog();
                }

                break;
            case R.id.btn_search_rim:
                boolean rimInstalled = this.isCarFriendInstalled();
                if (rimInstalled) {
                    this.showUpgradeDialog();
                } else {
                    this.showDownloadDialog();
                }

                break;
            case R.id.btn_read_info:
                boolean readInstalled = this.isCarFriendInstalled();
                if (readInstalled) {
                    this.showUpgradeDialog();
                } else {
                    this.showDownloadDialog();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.actvy_poi_detail);
        // Kept for the traffic layout check further down. The switch reads the extra again with
        // the same default 0, which falls to the default case and a null overlay.
        this.poiType = this.getIntent().getIntExtra("poi_type", 0);
        LineOverlay poiOverlay;
        switch (this.getIntent().getIntExtra("poi_type", 0)) {
            case 3:
                poiOverlay = new ParkingDetailOverlay(this);
                break;
            case 2:
                poiOverlay = new GasPoiOverlay(this);
                break;
            case 1:
                poiOverlay = new PoiOverlay(this);
                break;
            case 5:
                poiOverlay = new PoiMarkerOverlay(this);
                break;
            case 4:
                poiOverlay = new VehiclePoiOverlay(this);
                break;
            case 6:
            	// Favorites carry their own record in poi_data. An f_type that is blank after trim
            	// gives a null overlay. Otherwise parseInt reads the untrimmed value: 3 gives
            	// parking, 4 gives gas, any other number gives the favorite overlay, and a
            	// non-numeric value makes parseInt throw.
            	TRet_Archive_Favorites_Browse.Favor_Browse favorBrowse = (TRet_Archive_Favorites_Browse.Favor_Browse)this.getIntent().getSerializableExtra("poi_data");
                if(favorBrowse.f_type.trim().equals("")) {                    
                    poiOverlay = null;
                }
                else {
                    switch(Integer.parseInt(favorBrowse.f_type)) {
                        case 3: {
                            poiOverlay = new ParkingDetailOverlay(this, favorBrowse);
                            break;
                        }
                        case 4: {
                            poiOverlay = new GasPoiOverlay(this, favorBrowse);
                            break;
                        }
                        default: {
                            poiOverlay = new FavoritePoiOverlay(this);
                            break;
                        }
                    }
                }
                break;
            case 7:
                poiOverlay = new ContributeOverlay(this);
                break;
            case 8:
                poiOverlay = new TrafficRoadOverlay(this);
                break;
			default:
				poiOverlay = null;
				break;
        }
        this.detailOverlay = poiOverlay;
        ((Panel) this.findViewById(R.id.Panel)).a();
        this.nameView = (TextView) this.findViewById(R.id.txv_name);
        this.infoView = (TextView) this.findViewById(R.id.txv_poi_info);
        this.distanceView = (TextView) this.findViewById(R.id.txv_poi_distance);
        this.priceView = (TextView) this.findViewById(R.id.txv_price);
        this.favoriteButton = (ImageView) this.findViewById(R.id.btn_favorit);
        this.callLayout = (LinearLayout) this.findViewById(R.id.call_layout);
        this.callButton = (TextView) this.findViewById(R.id.btn_call);
        this.callInfoView = (TextView) this.findViewById(R.id.txv_call_info);
        this.progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
        this.panelView = this.findViewById(R.id.rlv_panel);
        this.actionView = this.findViewById(R.id.llv_action);
        this.infoLayout = this.findViewById(R.id.rlv_info);
        this.progressBar.setVisibility(View.GONE);
        // The tag records the favorite button's normal-state drawable id.
        this.favoriteButton.setTag(R.drawable.img_favorit_normal);
        this.mapView = (VMapView) this.findViewById(R.id.atmapsView);
        // Zoom level 18 and the touch listener are set before the overlay is checked.
        this.mapView.setZoomLevel(18);
        this.mapView.setListener(this.touchListener);
        // getGeoPoint is reached only after prepare() returns true. A null overlay or a failed
        // prepare shows a toast and closes the screen, before the proxy layer is added or the
        // listeners here are set.
        if (this.detailOverlay == null || !this.detailOverlay.prepare()) {
            MapUtils.showToast(this.getResources().getString(R.string.CWDCS), new Object[0]);
            this.finish();
        } else {
            GeoPoint geoPoint = this.detailOverlay.getGeoPoint();
            // The map opens centered exactly on the POI; only the center button applies
            // centerOffset.
            this.mapView.setCenter(geoPoint.x, geoPoint.y);
            this.overlayProxy = new ParkingOverlayProxy(this);
            // The proxy layer is appended after any overlays the map already holds.
            this.mapView.getOverlays().add(this.overlayProxy);
            this.callButton.setOnClickListener(this);
            this.gotoButton.setOnClickListener(this);
            this.shareButton.setOnClickListener(this);
            this.backMapButton.setOnClickListener(this);
            this.rimButton.setOnClickListener(this);
            this.shareTrafficButton.setOnClickListener(this);
            this.readButton.setOnClickListener(this);
            this.findViewById(R.id.btn_zoomin).setOnClickListener(this);
            this.findViewById(R.id.btn_zoomout).setOnClickListener(this);
            this.findViewById(R.id.btn_center).setOnClickListener(this);
            this.favoriteButton.setOnClickListener(this);
            this.actionView.setOnClickListener(this);
            getNaviBar().setNaviButtonText(1, AppGlobals.application.getResources().getString(R.string.FANHUI), new POIDetailCloseListener(this));
            // Type 8 switches to a road-traffic layout. The call row and the goto, share and
            // surrounding-search buttons are hidden, while back-to-map, share-traffic and read are
            // shown.
            if (this.poiType == 8) {
                naviBar.setTitle(this.getResources().getString(R.string.JIAOTONGLUKUANG));
                this.callLayout.setVisibility(View.GONE);
                this.gotoButton.setVisibility(View.GONE);
                this.shareButton.setVisibility(View.GONE);
                this.rimButton.setVisibility(View.GONE);
                this.backMapButton.setVisibility(View.VISIBLE);
                this.shareTrafficButton.setVisibility(View.VISIBLE);
                this.readButton.setVisibility(View.VISIBLE);
            }

            // When the screen is opened from the category grid, the surrounding-search button is
            // hidden.
            this.fromCategory = this.getIntent().getBooleanExtra("fromActvyPOICategory", false);
            if (this.fromCategory) {
                this.rimButton.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void onPause() {
        // The keyguard service is looked up on every pause. The runnable is removed before
        // posting, so repeated pauses leave one pending run, 3000 ms after the latest pause.
        this.keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardRunnable != null) {
            handler.removeCallbacks(this.keyguardRunnable);
            handler.postDelayed(this.keyguardRunnable, 3000L);
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
