/*
 * Hosts the main map screen: it wires the map view, the four tabs, the zoom and centre buttons,
 * the search box with history suggestions and the info bubble, then acts on extras placed in its
 * intent on each resume. onResume reads a MAPTYPE code and, for each code, shows a shared POI,
 * puts a POI on a layer, draws a route segment, starts route simulation or toggles traffic, and
 * removes the extras it used so they are not replayed. Layers are shown through showLayer, which
 * stores the chosen layer id and POI and then runs or posts one shared runnable, delaying only the
 * first run. The activity registers itself in AppGlobals on create and clears it on destroy, and
 * it ignores key input from pause until a resume has finished.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.simulate.PositionListener;
import com.autonavi.cvc.app.aacgas.simulate.RunningState;
import com.autonavi.cvc.app.aacgas.simulate.SimulateController;
import com.autonavi.cvc.app.aacgas.util.RouteSelection;
import com.autonavi.cvc.app.aacgas.ui.adapter.AppSuggestAdapter;
import com.autonavi.cvc.app.aacgas.ui.view.AsMapView;
import com.autonavi.cvc.app.aacgas.ui.view.BubbleActionCallback;
import com.autonavi.cvc.app.aacgas.ui.view.VwHistoryTextView;
import com.autonavi.cvc.app.aacgas.ui.view.VwMapBubbleView;
import com.autonavi.cvc.app.base.ui.actvy.ActvyBase;
import com.autonavi.cvc.lib.task.ResultHandler;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Browse;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_User_Contribute;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Geo_Reverse;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Vehicle_Search;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List;
import com.autonavi.cvc.lib.tservice.type.TShare_Poi;
import com.autonavi.minimap.map.GeoPoint;
import com.autonavi.minimap.map.MapPoint;
import com.autonavi.minimap.map.MapGestureListener;
import com.autonavi.route.RoutePath;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;

import java.io.Serializable;

// 地图主界面
public class ActvyMap extends ActvyBase implements View.OnClickListener, BubbleActionCallback, DialogInterface.OnClickListener {

    /*
     * MapView 主地图
     */
    AsMapView mapView = null;

    /**
     * Values written into mapView.mode by setMapMode; onBackPressed treats bubble mode as a state
     * to leave before the screen can go back.
     */
    private static final int MAP_NURMAL_MODE = 0;
    private static final int MAP_BUBBLE_MODE = 1;

    /**
     * Id passed to showDialog by the layer tab; onCreateDialog builds the four-item layer list for
     * it.
     */
    private static final int DIALOG_POIPOINT = 10;
    // 图层对话框各项对应的图层
    private static final int[] LAYER_IDS = {R.id.tbr_parking_layer, R.id.tbr_gas_station_layer, R.id.tbr_tmb_layer, R.id.tbr_weather_layer};

    /*
     * 四个tab
     */
    LinearLayout trafficTab, routeTab, layerTab;
    RelativeLayout searchTab;

    /*
     * 输入夹
     */
    VwHistoryTextView mPoiTxvQuery;
    // 搜索建议查询
    AppSuggestAdapter suggestAdapter = null;

    /**
     * Never assigned in this file; onResume case 2 checks it for null before drawing a route item.
     */
    RouteSelection routeSelection = null;
    /**
     * Index of the route path chosen in onResume cases 2 and 4; case 4 also passes it to the data
     * store for simulation.
     */
    int iSelectedMapLayerItemIndex = 0;

    /*
     * 缩放按钮
     */
    Button mBtnZoomIn = null;
    Button mBtnZoomOut = null;

    ImageButton mVoiceSearchButton;

    LinearLayout disableLayout;

    /**
     * Cleared in onPause and set again at the end of onResume; while false, onKeyDown and onKeyUp
     * return false without calling the base class, so keys are dropped while paused and while a
     * resume processes its intent extras.
     */
    boolean isResetInputAllowed = true;
    /**
     * Layer id that poiLayerRunnable is run for; it starts as the parking layer, so the first
     * resume with no MAPTYPE shows parking. onResume case 10 switches it to the weather layer.
     */
    int dialogId = R.id.tbr_parking_layer;
    /**
     * POI handed over with the layer by showLayer; it is null for a plain layer switch from the
     * dialog.
     */
    Object layerPoi = null;

    /**
     * One shared runnable instance, so showLayer can cancel a pending delayed run with
     * removeCallbacks before posting or running it again.
     */
    Runnable poiLayerRunnable = new MapLayerTask(this);
    DialogInterface.OnClickListener resetDialogListener = new MapResetDialogListener(this);
    MapGestureListener mapListener = new MapTouchListener(this);

    /**
     * Time of the last accepted zoom or centre click, shared by all three buttons, so one 500 ms
     * window throttles them together.
     */
    long lastClickTime = 0L;
    boolean centerRequested = false;
    /**
     * While true, back opens the exit confirmation instead of closing panels, and onStop stops the
     * route simulation.
     */
    boolean clearNumber = false;

    /**
     * Both this listener and the controller below are registered with AppGlobals.dataStore in
     * onCreate, together with a new RunningState.
     */
    PositionListener positionListener = new MapCallbackBridge(this);
    SimulateController simulateController = new SimulationListener(this);
    /**
     * Callback given to startLoad by runSearch.
     */
    ResultHandler searchCallback = new PoiListSearchCallback(this);
    /**
     * True from a new intent until onStop, false while the activity is stopped.
     */
    boolean active = true;

    /**
     * Hides the soft keyboard if the query box has focus, so switching panels never leaves the
     * keyboard over the map.
     */
    private void showPanel(int ids) {
        if (mPoiTxvQuery != null && mPoiTxvQuery.isFocused()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mPoiTxvQuery.getWindowToken(), 0);
        }
        // Both panels are hidden before the requested one is shown, so at most one of them is
        // visible; an id outside the two, such as the common panel, leaves both hidden.
        findViewById(R.id.search_LinearLayout).setVisibility(View.INVISIBLE);
        findViewById(R.id.route_query_LinearLayout).setVisibility(View.INVISIBLE);
        findViewById(ids).setVisibility(View.VISIBLE);
    }

    /**
     * Despite the name, this is false until showLayer has run once and is reset to false by
     * onResume case 10; it picks between a delayed and an immediate run and decides whether
     * onResume shows the default layer.
     */
    boolean isFirstShow = false;

    // 首次显示图层时延迟执行，之后立即执行
    private void showLayer(int id, final Object poi) {
        // Cancels a run still pending from an earlier call, so only the last requested layer and
        // POI are applied.
        mapView.removeCallbacks(poiLayerRunnable);
        dialogId = id;
        layerPoi = poi;
        if (!isFirstShow) {
            // The first request waits 500 ms on the map view's queue. Example: the first resume
            // posts the parking layer to run half a second later, while a later choice in the
            // layer dialog runs at once.
            mapView.postDelayed(poiLayerRunnable, 500);
        } else {
            poiLayerRunnable.run();
        }
        isFirstShow = true;
    }

    /**
     * 设置map的模式（默认模式还是bubble模式）
     */
    final void setMapMode(int mode) {
        // Only stores the mode on the map view; showing and hiding the bubble is done separately
        // through hideBubble.
        mapView.mode = mode;
    }

    @Override
    public final void onAction(int actionId, View view, Serializable data) {
        Log.i("mapdev", "onBubbleItemClick ---- ");
        // Actions 0 and 2 both open the POI detail screen with the same extras; 3 closes the
        // bubble and recentres; any other id does nothing.
        switch (actionId) {
            case 0:
                // A bubble item without data opens nothing.
                if (data != null) {
                    Intent intent = new Intent(view.getContext(), ActvyPOIDetail.class);
                    // The view tag must be a string holding an integer POI type, or
                    // Integer.parseInt throws NumberFormatException.
                    intent.putExtra("poi_type", Integer.parseInt(view.getTag().toString()));
                    intent.putExtra("poi_data", data);
                    view.getContext().startActivity(intent);
                }
                break;
            case 2:
                if (data != null) {
                    Intent intent = new Intent(view.getContext(), ActvyPOIDetail.class);
                    intent.putExtra("poi_type", Integer.parseInt(view.getTag().toString()));
                    intent.putExtra("poi_data", data);
                    view.getContext().startActivity(intent);
                }
                break;
            case 3:
                // The bubble is hidden and a redraw requested before recentring on the GeoPoint
                // carried in the view tag; the map then returns to normal mode, so back has no
                // bubble left to close.
                mapView.hideBubble();
                mapView.postInvalidate();
                
                GeoPoint point = (GeoPoint) view.getTag();
                mapView.setCenter(point.x, point.y);
                
                setMapMode(MAP_NURMAL_MODE);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onShow(VwMapBubbleView view, int tyoe) {
    }

    /**
     * 设置相应图层的显示/隐藏情况
     */
    public final void setLayerEnabled(int id, boolean isEnabled) {
        // Any layer change closes the open bubble first, whatever the id.
        mapView.hideBubble();
        switch (id) {
            // Custom POI, parking, gas and the layer named tmb are toggled directly through
            // setLayerVisible, as weather is below.
            case R.id.tbr_custom_poi_layer:
            case R.id.tbr_parking_layer:
            case R.id.tbr_gas_station_layer:
            case R.id.tbr_tmb_layer: {
                mapView.setLayerVisible(isEnabled, id);
                break;
            }
            case R.id.tbr_query_route_layer: {
                if (isEnabled) {
                    if (routeSelection != null && routeSelection.getRouting() != null) {
                        RoutePath[] paths = routeSelection.getRouting().paths;
                    }
                } else {
                    // Disabling hides the route layer through the same setLayerVisible call.
                    mapView.setLayerVisible(false, id);
                }
                break;

            }
            case R.id.tbr_weather_layer: {
                mapView.setLayerVisible(isEnabled, id);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Instance entry point: passes this activity and a MapVoiceInputListener bound to it to the
     * static helper.
     */
    public final void startVoiceSearch() {
        startVoiceSearch(this, new MapVoiceInputListener(this));
    }

    /**
     * Builds a new recognition dialog on each call, sets its engine, a 16 kHz sample rate and the
     * listener that receives the results, then shows it; it takes the activity as a parameter, so
     * it needs no ActvyMap instance.
     */
    static void startVoiceSearch(Activity activity, RecognizerDialogListener listener) {
        //创建识别对话框
        RecognizerDialog isrDialog = new RecognizerDialog(activity,
            "server_url=http://demo.voicecloud.cn:1028/index.htm,search_best_url=false,appid=YOUR_APP_ID");
        //设置识别参数
        isrDialog.setEngine("autonavi", null, null);
        //设置采样率
        isrDialog.setSampleRate(SpeechConfig.RATE.rate16k);
        //设置回调接口
        isrDialog.setListener(listener);
        //弹出识别对话框
        isrDialog.show();
    }

    /*
     * 从Map到POIList
     */
    final void openPoiList() {
        // The keyword is read trimmed from the search box, so surrounding spaces never reach the
        // POI list screen, while the history entry added in onClick keeps them.
        String keyword = ((TextView) findViewById(R.id.txv_search)).getText().toString().trim();
        Intent intent = new Intent(this, ActvyPOIList.class);
        intent.putExtra("poi_keyword", keyword);
        intent.putExtra("actvy_title", AppGlobals.application.getResources().getString(R.string.POICXJG));
        startActivity(intent);
    }

    final void runSearch() {
        // Starts the base class load with the shared searchCallback.
        startLoad(searchCallback);
    }

    public final void closeRouteDetail() {
        // Hides only the route panel and leaves the search panel as it is.
        findViewById(R.id.route_query_LinearLayout).setVisibility(View.INVISIBLE);
    }

    // 图层对话框的选择
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the item position in the layer dialog and indexes LAYER_IDS, so the item order
        // in onCreateDialog must match: position 1 gives the gas station layer. No POI is passed.
        showLayer(LAYER_IDS[which], null);
    }

    public final void showClearDialog() {
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        build.setMessage(AppGlobals.application.getResources().getString(R.string.QRTCMNDH));
        build.setTitle(AppGlobals.application.getResources().getString(R.string.TISHI));
        // Only the positive button acts, through MapClearDialogListener; the negative button has
        // no listener and just closes the dialog.
        build.setPositiveButton(AppGlobals.application.getResources().getString(R.string.QUEDING), new MapClearDialogListener(this));
        build.setNegativeButton(AppGlobals.application.getResources().getString(R.string.QUXIAO), null);
        build.show();
    }

    public final AsMapView getMapView() {
        return mapView;
    }

    @Override
    public final void initViews() {
        // mapView is assigned only here, and onCreate dereferences it, so this must have run
        // before the map setup in onCreate.
        mapView = (AsMapView) findViewById(R.id.atmapsView);
        // Starts at zoom 12; onResume raises it to 18 when it shows a parking POI.
        mapView.setZoomLevel(12);

        /*
         * 四个tab
         */
        // 搜索
        searchTab = (RelativeLayout) findViewById(R.id.tab_search_layout);
        // Every tab reports to onClick(View), which switches on the view id.
        searchTab.setOnClickListener(this);
        // 路况
        trafficTab = (LinearLayout) findViewById(R.id.btn_traffic_tab);
        trafficTab.setOnClickListener(this);
        // 路线
        routeTab = (LinearLayout) findViewById(R.id.btn_route_tab);
        routeTab.setOnClickListener(this);
        // 图层
        layerTab = (LinearLayout) findViewById(R.id.btn_layer_tab);
        layerTab.setOnClickListener(this);

        // Touch and gesture events on the map go to MapTouchListener.
        mapView.setListener(mapListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            TRet_Archive_Favorites_Browse.Favor_Browse poi = (TRet_Archive_Favorites_Browse.Favor_Browse) data.getSerializableExtra("favor_poi");
            if (poi != null) {
                MapPoint mapPoint = new MapPoint();
                mapPoint.x = poi.f_longitude;
                mapPoint.y = poi.f_latitude;
            }
        }
        // The base class still receives every result, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any of the findViewById calls below.
        setContentView(R.layout.actvy_map);
        getNaviBar().hide();

        // 全局存储注册地图实例
        AppGlobals.mapActivity = this;

        mBtnZoomIn = (Button) findViewById(R.id.btn_zoomin);
        mBtnZoomOut = (Button) findViewById(R.id.btn_zoomout);

        mVoiceSearchButton = (ImageButton) findViewById(R.id.btn_poi_voice_search);
        // The voice button has its own listener instead of going through onClick(View).
        mVoiceSearchButton.setOnClickListener(new MapButtonClickListener(this));

        // Suggestions come from the history stored under poi_query_history, which onClick extends
        // with each accepted keyword.
        suggestAdapter = new AppSuggestAdapter(getApplication(), "poi_query_history");

        mPoiTxvQuery = (VwHistoryTextView) findViewById(R.id.txv_search);
        mPoiTxvQuery.setAdapter(suggestAdapter);
        mPoiTxvQuery.setHistoryListener(new MapSearchClickListener(this));
        findViewById(R.id.btn_do_search_poi).setOnClickListener(this);

        // The route control panel is handed to the route and POI layers, which share its buttons.
        mapView.getCustomLayer().setTmbView(findViewById(R.id.rll_route_control));
        // The same control panel view is given to the tmb layer above and to the parking layer
        // here.
        mapView.getCustomLayer().setParkingView(findViewById(R.id.rll_route_control));

        VwMapBubbleView vmBubble = (VwMapBubbleView) findViewById(R.id.vwbubble);
        // The bubble view is registered with the map, then told to report item actions to onAction
        // through this and overlay events to MapOverlayListener.
        mapView.setBubble(vmBubble);
        vmBubble.setListener(this);
        vmBubble.setCallback(new MapOverlayListener(this));

        ((Button) findViewById(R.id.btn_zoomin)).setOnClickListener(this);

        ((Button) findViewById(R.id.btn_zoomout)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_center)).setOnClickListener(this);

        // 禁用面板
        disableLayout = (LinearLayout) findViewById(R.id.disable_LinearLayout);

        // State and controller are set on the shared data store, which onResume case 4 later gives
        // a route and starts simulating, and which onStop may stop.
        AppGlobals.dataStore.setState(new RunningState(AppGlobals.dataStore), positionListener);
        AppGlobals.dataStore.setController(simulateController);

        // The opening centre is the last map point kept by the task scheduler, the same point
        // onResume case 10 returns to.
        mapView.setCenter(AppGlobals.taskScheduler.getLastMapPoint().x, AppGlobals.taskScheduler.getLastMapPoint().y);

        // The second call hides the search and route panels again and shows the common panel, so
        // the screen starts with only that panel visible.
        showPanel(R.id.search_LinearLayout);
        showPanel(R.id.common_LinearLayout);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        // The base class gets the first chance to build a dialog. Only ids 1, 2 and the layer
        // dialog are built here when it returns null. Any other id stays null.
        dialog = super.onCreateDialog(id);
        if (dialog == null) {
            switch (id) {
                // Start-point choice with three items, handled by MapDialogClickListener, with
                // cancelling handled by a separate listener.
                case 1:
                    dialog = new AlertDialog.Builder(this).setTitle(AppGlobals.application.getResources().getString(R.string.XUANZEQIDIAN))
                        .setItems(
                            new String[] {AppGlobals.application.getResources().getString(R.string.DANGQIANWEIZI),
                                AppGlobals.application.getResources().getString(R.string.DTSDD),
                                AppGlobals.application.getResources().getString(R.string.WODESHOUCANG)}, new MapDialogClickListener(this)).show();

                    dialog.setOnCancelListener(new MapDialogCancelListener(this));
                    break;
                // Destination choice with two items and its own item and cancel listeners.
                case 2:
                    dialog = new AlertDialog.Builder(this).setTitle(AppGlobals.application.getResources().getString(R.string.XUANZEZHONGDIAN))
                        .setItems(
                            new String[] {AppGlobals.application.getResources().getString(R.string.DTSDD),
                                AppGlobals.application.getResources().getString(R.string.WODESHOUCANG)}, new MapErrorDialogListener(this)).show();

                    dialog.setOnCancelListener(new MapDismissListener(this));
                    break;
                case DIALOG_POIPOINT:
                    // Created here but shown by showDialog; its four item positions follow
                    // LAYER_IDS, and clicks go to onClick(DialogInterface, int).
                    dialog = new AlertDialog.Builder(this).setItems(
                            new String[] {AppGlobals.application.getResources().getString(R.string.TCC),
                                AppGlobals.application.getResources().getString(R.string.JYZ),
                                AppGlobals.application.getResources().getString(R.string.JGJ),
                                AppGlobals.application.getResources().getString(R.string.TIANQI)}, this).create();
                    break;
            }
        }
        return dialog;
    }

    @Override
    public void onBackPressed() {
        // Back is handled in priority order: the exit confirmation while clearNumber is set, then
        // the route panel, then the search panel, then the bubble, then a parent activity, and
        // only then the default behaviour.
        if (clearNumber) {
            showClearDialog();
        } else if (findViewById(R.id.route_query_LinearLayout).getVisibility() == View.VISIBLE) {
            View route_query_LinearLayout = findViewById(R.id.route_query_LinearLayout);
            route_query_LinearLayout.setVisibility(View.INVISIBLE);
        } else if (findViewById(R.id.search_LinearLayout).getVisibility() == View.VISIBLE) {
            View search_LinearLayout = findViewById(R.id.search_LinearLayout);
            search_LinearLayout.setVisibility(View.INVISIBLE);
        } else if (mapView.mode == MAP_BUBBLE_MODE) {
            setMapMode(MAP_NURMAL_MODE);
            mapView.hideBubble();
        } else if (getParent() != null) {
            getParent().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling the base class means the event is not handled here at
        // all until onResume finishes.
        if (!isResetInputAllowed) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!isResetInputAllowed) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Stores the new intent, so the onResume that follows reads its MAPTYPE and extras instead
        // of the old ones.
        active = true;
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Blocks key input from here until onResume has processed its extras.
        isResetInputAllowed = false;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dia) {
        super.onPrepareDialog(id, dia);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each branch removes the extras it used, so resuming with the same intent later does not
        // repeat the action.
        Intent intent = getIntent();
        int type = intent.getIntExtra("MAPTYPE", 0);
        // MAPTYPE is removed at once, so a later resume without a new intent falls to the default
        // branch; example: a launch with MAPTYPE 1 acts once, and the next resume after another
        // screen closes does nothing here.
        intent.removeExtra("MAPTYPE");
        mapTypeSwitch:
        switch (type) {
            case 1: {
                // poi_type selects which POI class is stored under show_poi; a missing poi_type
                // defaults to 1, a shared POI.
                switch (intent.getIntExtra("poi_type", 1)) {
                    case 1: {
                        TShare_Poi cont = (TShare_Poi) intent.getSerializableExtra("show_poi");
                        mapView.showSharePoi(cont);
                        break;
                    }
                    case 2: {
                        TRet_Gas_Query_List.Gas gas;
                        gas = (TRet_Gas_Query_List.Gas) intent.getSerializableExtra("show_poi");
                        showLayer(R.id.tbr_gas_station_layer, gas);
                        break;
                    }
                    case 3: {
                        TRet_Parking_Query_List.Parking pkin;
                        pkin = (TRet_Parking_Query_List.Parking) intent.getSerializableExtra("show_poi");
                        // For parking, the POI id is set as the station layer's title and the zoom
                        // goes to 18 before the layer is shown.
                        mapView.getStationLayer().setPoiTitle(pkin.f_id);
                        mapView.setZoomLevel(18);
                        showLayer(R.id.tbr_parking_layer, pkin);
                        break;
                    }
                    case 4: {
                        TRet_Mapapi_Vehicle_Search.Poi_list tmb;
                        tmb = (TRet_Mapapi_Vehicle_Search.Poi_list) intent.getSerializableExtra("show_poi");
                        showLayer(R.id.tbr_tmb_layer, tmb);
                        break;
                    }
                    case 5: {
                        TRet_Mapapi_Geo_Reverse.Poi_list poi = (TRet_Mapapi_Geo_Reverse.Poi_list) intent.getSerializableExtra("show_poi");
                        mapView.showGeoPoi(poi);
                        break;
                    }
                    case 6: {
                        TRet_Archive_Favorites_Browse.Favor_Browse poi = (TRet_Archive_Favorites_Browse.Favor_Browse) intent
                            .getSerializableExtra("show_poi");
                        // An f_type holding only spaces counts as empty; any other value must
                        // parse as an integer, or parseInt throws.
                        if (poi.f_type.trim().equals("")) {
                            // 类型为空时不显示，且保留附加数据
                            break mapTypeSwitch;
                        }
                        // Favourite types 3 and 4 go to the parking and gas layers; type 1 and
                        // every other number are drawn as a favourite.
                        switch (Integer.parseInt(poi.f_type)) {
                            case 1:
                                mapView.showFavorite(poi, false);
                                break;
                            case 3:
                                showLayer(R.id.tbr_parking_layer, poi);
                                break;
                            case 4:
                                showLayer(R.id.tbr_gas_station_layer, poi);
                                break;

                            default:
                                mapView.showFavorite(poi, false);
                                break;
                        }
                        break;
                    }
                    case 7: {
                        TRet_Archive_User_Contribute.Contributes contribute = (TRet_Archive_User_Contribute.Contributes) intent
                            .getSerializableExtra("show_poi");
                        mapView.showContribute(contribute);
                        break;
                    }
                    default:
                        break;
                }
                intent.removeExtra("poi_type");
                intent.removeExtra("show_poi");
                break;
            }
            case 2: {
                // navi_path and navi_seg default to 0, the first path and the first segment.
                int paramPath = intent.getIntExtra("navi_path", 0);
                int paramSeg = intent.getIntExtra("navi_seg", 0);
                // Without a route selection, no path index is stored and nothing is drawn, but the
                // extras are still removed below.
                if (routeSelection != null) {
                    this.iSelectedMapLayerItemIndex = paramPath;
                    mapView.showLayerItem(routeSelection, paramPath, paramSeg);
                }
                intent.removeExtra("navi_path");
                intent.removeExtra("navi_seg");
                break;
            }
            case 3: {
                intent.getSerializableExtra("goto_poi");
                intent.removeExtra("goto_poi");
                break;
            }
            case 4: {
                int paramPath = intent.getIntExtra("actvy_path", 0);
                GeoPoint geoStart = MapUtils.toGeoPoint(routeSelection.getStartPoi().f_longitude, routeSelection.getStartPoi().f_latitude);
                GeoPoint geoEnd = MapUtils.toGeoPoint(routeSelection.getEndPoi().f_longitude, routeSelection.getEndPoi().f_latitude);
                // The chosen path is drawn from segment 0, then handed with the start and end
                // points to the data store, and simulation is started on it.
                this.iSelectedMapLayerItemIndex = paramPath;
                mapView.hideBubble();
                mapView.showLayerItem(routeSelection, iSelectedMapLayerItemIndex, 0);
                AppGlobals.dataStore.setRoute(routeSelection.getRouting().paths, iSelectedMapLayerItemIndex, geoStart, geoEnd);
                AppGlobals.dataStore.startSimulate();
                intent.removeExtra("actvy_path");
                break;
            }
            case 5: {
                TRet_Archive_Favorites_Browse.Favor_Browse poi = (TRet_Archive_Favorites_Browse.Favor_Browse) intent.getSerializableExtra("favor_poi");
                MapPoint mapPoint = new MapPoint();
                mapPoint.x = poi.f_longitude;
                mapPoint.y = poi.f_latitude;
                intent.removeExtra("favor_poi");
                break;
            }
            case 6: {
                // Only shows a toast; no extra is read or removed.
                Toast.makeText(this, AppGlobals.application.getResources().getString(R.string.DJXZDTSDD), Toast.LENGTH_SHORT).show();
                break;
            }
            case 7: {
                // Clears the bubble and resets the map layers.
                mapView.hideBubble();
                mapView.resetLayers();
                break;
            }
            case 8: {
                TRet_Archive_Favorites_Browse.Favor_Browse poi = (TRet_Archive_Favorites_Browse.Favor_Browse) intent.getSerializableExtra("favor_poi");
                if (poi != null) {
                    MapPoint mapPoint = new MapPoint();
                    mapPoint.x = poi.f_longitude;
                    mapPoint.y = poi.f_latitude;
                }
                intent.removeExtra("favor_poi");
                break;
            }
            case 9: {
                // The same toggle as the traffic tab in onClick.
                if (trafficTab.isSelected()) {
                    trafficTab.setSelected(false);
                } else {
                    trafficTab.setSelected(true);
                }
                boolean traffic = !mapView.isLayerActive();
                mapView.setOverlayVisible(traffic);
                mapView.postInvalidate();
                break;
            }
            case 10: {
                mapView.setCenter(AppGlobals.taskScheduler.getLastMapPoint().x, AppGlobals.taskScheduler.getLastMapPoint().y);
                // Resetting isFirstShow makes the check after the switch call showLayer for the
                // weather layer, posted with the 500 ms delay used for a first show.
                isFirstShow = false;
                dialogId = R.id.tbr_weather_layer;
                break;
            }
            default:
                break;
        }
        // Covers the first resume and case 10: when no layer has been shown yet, dialogId is shown
        // without a POI. Example: a launch with no MAPTYPE posts the parking layer to run 500 ms
        // later.
        if (!isFirstShow) {
            showLayer(dialogId, null);
        }
        // Key input is allowed again only after all extras have been handled.
        isResetInputAllowed = true;
    }

    @Override
    protected void onStop() {
        active = false;
        // Simulation is stopped here only while clearNumber is set; otherwise the data store is
        // left running.
        if (clearNumber) {
            AppGlobals.dataStore.stopSimulate();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // A closed map's centre is no longer where searches start.
        AppGlobals.mapActivity = null;
        super.onDestroy();
    }

    Handler handler = new MapHandler(this);

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_zoomin: {
                long now = System.currentTimeMillis();
                // Example: a zoom in accepted at t=1000 ms drops a zoom out at t=1300 (300 is not
                // over 500) and accepts one at t=1501. The time is read again after the zoom
                // instead of reusing now.
                if (now - lastClickTime > 500) {
                    mapView.zoomIn();
                    lastClickTime = System.currentTimeMillis();
                }
                break;
            }
            case R.id.btn_zoomout: {
                long now = System.currentTimeMillis();
                if (now - lastClickTime > 500) {
                    mapView.zoomOut();
                    lastClickTime = System.currentTimeMillis();
                }
                break;
            }
            case R.id.btn_center: {
                long now = System.currentTimeMillis();
                if (now - lastClickTime > 500) {
                    // Selects the current position on the map and records that centring was
                    // requested.
                    mapView.selectCurrent();
                    centerRequested = true;
                    lastClickTime = System.currentTimeMillis();
                }
                break;
            }
            case R.id.btn_do_search_poi: {
                TextView txv_search = (TextView)findViewById(R.id.txv_search);
                String strKeyword = txv_search.getText().toString();
                // A keyword of only spaces gets one toast, and text that
                // MapUtils.isInvalidFileName rejects gets another; only a keyword passing both
                // checks is searched.
                if (strKeyword.trim().equals("")) {
                    Toast.makeText(getBaseContext(), AppGlobals.application.getResources().getString(R.string.QSRCXGJZ), Toast.LENGTH_SHORT).show();
                } else if (MapUtils.isInvalidFileName(strKeyword)) {
                    Toast.makeText(getBaseContext(), AppGlobals.application.getResources().getString(R.string.SHURUZHONGYOUFEIFAZIFU), Toast.LENGTH_SHORT).show();
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(txv_search.getWindowToken(), 0);
                    
                    // History keeps the keyword untrimmed, while openPoiList sends the trimmed
                    // text.
                    suggestAdapter.addHistory(strKeyword);
                    
                    openPoiList();
                    View search_LinearLayout = findViewById(R.id.search_LinearLayout);
                    search_LinearLayout.setVisibility(View.INVISIBLE);
                }
                break;
            }
            case R.id.tab_search_layout: {
                showPanel(R.id.search_LinearLayout);
                // Focus is requested first, so the keyboard opens on the search field.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                findViewById(R.id.txv_search).requestFocus();
                imm.showSoftInput(findViewById(R.id.txv_search), 0);
                break;
            }
            case R.id.btn_traffic_tab: {
                // The tab's selected state and the overlay are flipped separately: the overlay
                // becomes the opposite of isLayerActive, not the tab's new state.
                if (trafficTab.isSelected()) {
                    trafficTab.setSelected(false);
                } else {
                    trafficTab.setSelected(true);
                }

                boolean traffic = !mapView.isLayerActive();
                mapView.setOverlayVisible(traffic);
                mapView.postInvalidate();
                break;
            }
            case R.id.btn_route_tab: {
                // showPanel hides the search panel while showing the route panel.
                showPanel(R.id.route_query_LinearLayout);
                break;
            }
            case R.id.btn_layer_tab: {
                // The layer tab asks for the layer dialog, built in onCreateDialog.
                showDialog(DIALOG_POIPOINT);
                break;
            }
            default: {
                break;
            }
        }
    }
}
