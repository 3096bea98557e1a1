/*
 * Shows a list of parking lots that can be sorted in two ways, and expands rows to show each lot's
 * details, prices, picture, favorite toggle and rating actions. Two toggle buttons work like a
 * radio pair, and refreshAdapter swaps in one of two ParkingListAdapter instances that are built
 * when first needed. Row clicks expand a row and fetch its detail through ParkingDetailTask once
 * per id; onDetailLoaded stores the result in detailCache and redraws the list. Favorites come
 * from AppGlobals.favoriteStore, and the listener registered in onCreate is removed again in
 * onDestroy.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.manager.FavoriteListener;
import com.autonavi.cvc.app.aacgas.ui.view.Dismissable;
import com.autonavi.cvc.app.aacgas.ui.view.VwLocation;
import com.autonavi.cvc.app.base.ui.actvy.ActvyBase;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_Detail;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List;
import com.autonavi.cvc.lib.tservice.type.TShare_ParkingPrice;
import com.autonavi.cvc.lib.tservice.type.TShare_Picture;
import com.autonavi.cvc.lib.tservice.type.TShare_Poi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActvyParkingList extends ActvyBase implements AdapterView.OnItemClickListener, Dismissable {
  /**
   * Indexed directly by a price entry's f_vehicle_type, so only values 0 to 2 map to a name, and
   * entry 0 is blank.
   */
  public static final String[] vehicleTypeNames;
  
  static final String[] priceTypeNames = new String[] { "未知", "免费", "每小时", "每小时", "夜间每小时", "包天", "包夜", "首小时", "每小时", "其他" };
  
  ParkingListAdapter adapter;
  
  /**
   * Built once on first use of auto sort and reused after that; dismiss and onNewIntent set it to
   * null so the next refreshAdapter builds a new one.
   */
  ParkingListAdapter autoSortAdapter = null;
  
  View dialogView;
  
  /**
   * Position of the row last expanded through its title; onDetailLoaded compares it with the
   * adapter's expandedIndex to decide whether to post SelectionRunnable.
   */
  int expandedPosition = -1;
  
  /**
   * Favorite parking entries keyed by f_id; the favorite button reads it to decide whether a click
   * adds or removes.
   */
  Map favorites;
  
  /**
   * One shared task instance, reset with the tapped parking and direction on each favorite click
   * before it is started.
   */
  FavorToggleCallback favoriteTask = new FavorToggleCallback(this);
  
  public List parkingItems = new ArrayList();
  
  public List pendingItems = new ArrayList();
  
  boolean flag = true;
  
  boolean fromPoiCategory = false;
  
  boolean enabled = true;
  
  ToggleButton autoSortButton;
  
  Bitmap logoBitmap;
  
  Double latitude;
  
  Dialog dialog;
  
  InputMethodManager inputMethodManager;
  
  FavoriteListener locationListener = new FavorBrowseListener(this);
  
  ListView listView = null;
  
  VwLocation locationView = null;
  
  Double longitude;
  
  boolean needLocate = false;
  
  TShare_Poi poi;
  
  ToggleButton priceSortButton;
  
  ParkingListAdapter priceSortAdapter = null;
  
  /**
   * Loaded details keyed by parking f_id; a key that is present stops any second ParkingDetailTask
   * for that id.
   */
  Map detailCache = new HashMap();
  
  LinearLayout reasonLayout;
  
  /**
   * Id of the row whose detail the list is waiting on; onDetailLoaded redraws only when the loaded
   * id equals it.
   */
  String selectedId = null;
  
  /**
   * Sort code given to the adapter: "9" for auto sort, "2" for price sort.
   */
  String sortType = "9";
  
  boolean visible = true;
  
  private void showPriceDialog(TRet_Parking_Query_Detail data) {
    if (data == null) {
      Toast.makeText(this, AppGlobals.application.getResources().getString(R.string.WLJZSB), 0).show();
      return;
    }
    // An empty price list gets its own message instead of an empty dialog.
    if (data.prices.size() == 0) {
      Toast.makeText(this, AppGlobals.application.getResources().getString(R.string.JIAGESHENHEZHONG), 0).show();
      return;
    }
    String[] priceText = new String[data.prices.size()];
    for (int i = 0; i < priceText.length; i++) {
      TShare_ParkingPrice priceItem = (TShare_ParkingPrice) data.prices.get(i);
      // Each line is vehicle name, price type name, three spaces, then the price with one decimal:
      // a price of 12 prints as "12.0" followed by the unit.
      priceText[i] = vehicleTypeNames[priceItem.f_vehicle_type] + MapUtils.getParkingPriceName(priceItem.f_price_type) + "   " + String.format("%.1f", Double.valueOf(priceItem.f_price)) + "元/时";
    }
    new AlertDialog.Builder(this).setTitle(data.f_info.f_name).setItems(priceText, null).setNegativeButton(AppGlobals.application.getResources().getString(R.string.GUANBI), null).show();
  }
  
  void onDetailLoaded(TRet_Parking_Query_Detail detailData) {
    if (detailData == null) {
      Toast.makeText(this, AppGlobals.application.getResources().getString(R.string.WLJZSB), 0).show();
      return;
    }
    detailCache.put(detailData.f_id, detailData);
    // Only the pending selection redraws the rows, so a late answer for a row the user has left
    // does not trigger a redraw.
    if (detailData.f_id.equals(selectedId)) adapter.notifyDataSetChanged();
    // The selection step is posted 10 ms later on the list's queue instead of running inside this
    // call.
    if (adapter.expandedIndex == expandedPosition) listView.postDelayed(new SelectionRunnable(this), 10);
  }
  
  private void locateThenLoad() {
    // Without a fix it only starts locating and returns, so no adapter is set here and adapter
    // stays as it was.
    if (!AppGlobals.taskScheduler.hasFix()) {
      AppGlobals.taskScheduler.startLocating();
      return;
    }
    refreshAdapter();
  }
  
  /**
   * Auto sort wins when both buttons are checked; when neither is checked nothing changes, and
   * adapter keeps its old value, which is null after dismiss.
   */
  final void refreshAdapter() {
    if (autoSortButton.isChecked()) {
      // Switching sort order clears the pending selection, because row positions differ between
      // the two adapters.
      selectedId = null;
      sortType = "9";
      if (autoSortAdapter == null) {
        autoSortAdapter = new ParkingListAdapter(this, sortType);
      }
      listView.setAdapter(autoSortAdapter);
      adapter = autoSortAdapter;
    } else if (priceSortButton.isChecked()) {
      selectedId = null;
      sortType = "2";
      if (priceSortAdapter == null) {
        priceSortAdapter = new ParkingListAdapter(this, "2");
      }
      listView.setAdapter(priceSortAdapter);
      adapter = priceSortAdapter;
    }
  }
  
  @Override
  public final void dismiss() {
    // All three references are dropped so refreshAdapter has to build a new adapter for whichever
    // button is checked.
    adapter = null;
    autoSortAdapter = null;
    priceSortAdapter = null;
    refreshAdapter();
  }
  
  public final void showDownloadDialog() {
    AlertDialog.Builder downBuilder = new AlertDialog.Builder(this);
    downBuilder.setTitle(getResources().getString(R.string.TISHI));
    downBuilder.setMessage("更多功能请下载使用示例助手,是否下载？");
    downBuilder.setPositiveButton(getResources().getString(R.string.SHI), new DownloadConfirmListener(this));
    downBuilder.setNegativeButton(getResources().getString(R.string.FO), new DialogNoOpListener(this));
    AlertDialog dialog = downBuilder.create();
    dialog.show();
  }
  
  @Override
  public final void initViews() {
    listView = (ListView) findViewById(R.id.lsv_datas);
    listView.setOnItemClickListener(this);
    View failViewView = (View) findViewById(R.id.txv_parking_fail);
    failViewView.setOnClickListener(new ClearClickListener(this));
    locationView = ((VwLocation) findViewById(R.id.vw_location));
    locationView.setVisibility(View.GONE);
    locationView.setCallback(this);
    autoSortButton = ((ToggleButton) findViewById(R.id.btn_auto_sort));
    autoSortButton.setOnClickListener(this);
    // Starting with auto sort checked and price unchecked makes the first refreshAdapter pick the
    // auto-sort adapter.
    autoSortButton.setChecked(true);
    priceSortButton = ((ToggleButton) findViewById(R.id.btn_price_sort));
    priceSortButton.setOnClickListener(this);
    priceSortButton.setChecked(false);
  }
  
  @Override
  public void onBackPressed() {
    // When hosted inside a parent activity, the back key goes to the parent so the whole container
    // handles it.
    if (getParent() != null) getParent().onBackPressed();
    else super.onBackPressed();
  }
  
  @Override
  public void onClick(View view) {
    super.onClick(view);
    switch (view.getId()) {
      case R.id.btn_backmap:
        // Row views carry their list position as their id, so walking up three parents from the
        // button gives the position passed to getItem.
        View listItemView = (View) view.getParent().getParent().getParent();
        TRet_Parking_Query_List.Parking data = (TRet_Parking_Query_List.Parking) adapter.getItem(listItemView.getId());
        Intent intent = new Intent(this, ActvyPOIDetail.class);
        intent.putExtra("fromActvyPOICategory", fromPoiCategory);
        intent.putExtra("poi_type", 3);
        intent.putExtra("poi_data", data);
        // The detail is attached only if it has already been loaded; otherwise the detail screen
        // gets just the list entry.
        if (detailCache.containsKey(data.f_id)) intent.putExtra("poi_detail_data", (TRet_Parking_Query_Detail) detailCache.get(data.f_id));
        intent.putExtra("cur_start_pos", locationView.getLocationData().getLastLocation().point);
        startActivity(intent);
        return;
      case R.id.llv_ctitle:
        int itemId = ((View) view.getParent()).getId();
        // Tapping the expanded title collapses it, and tapping any other title moves the expansion
        // there.
        if (adapter.expandedIndex == itemId) adapter.expandedIndex = -1;
        else adapter.expandedIndex = itemId;
        TRet_Parking_Query_List.Parking item = (TRet_Parking_Query_List.Parking) adapter.getItem(itemId);
        String selectedItemId = item.f_id;
        selectedId = selectedItemId;
        // expandedPosition changes only when this tap expands, so collapsing keeps the earlier
        // value.
        if (adapter.expandedIndex == itemId) expandedPosition = itemId;
        // The detail is fetched only on the first tap for an id; a cached non-null detail is
        // replayed through onDetailLoaded, and a key mapped to null does neither.
        if (!detailCache.containsKey(selectedItemId)) startLoad(new ParkingDetailTask(this, selectedItemId));
        else if (detailCache.get(selectedItemId) != null) onDetailLoaded((TRet_Parking_Query_Detail) detailCache.get(selectedItemId));
        return;
      case R.id.img_logo:
        View item2 = (View) view.getParent().getParent().getParent();
        String id2 = ((TRet_Parking_Query_List.Parking) adapter.getItem(item2.getId())).f_id;
        // The picture comes from the cached detail for this row's id.
        TShare_Picture pic = ((TRet_Parking_Query_Detail) detailCache.get(id2)).f_image;
        if (pic.f_url.trim().equals("")) Toast.makeText(this, AppGlobals.application.getResources().getString(R.string.MYTPZY), 0).show();
        else {
          Intent imgIntent = new Intent(this, ActvyImageView.class);
          imgIntent.putExtra("display_type", 0);
          imgIntent.putExtra("display_picutre", pic);
          startActivity(imgIntent);
        }
        return;
      case R.id.img_state_expand:
        // fall-through
      case R.id.txv_price:
        // These views sit two levels below the row, one level fewer than the buttons above; unlike
        // the title tap, this path leaves expandedPosition alone.
        int itemId2 = ((View) view.getParent().getParent()).getId();
        if (adapter.expandedIndex == itemId2) adapter.expandedIndex = -1;
        else adapter.expandedIndex = itemId2;
        TRet_Parking_Query_List.Parking item3 = (TRet_Parking_Query_List.Parking) adapter.getItem(itemId2);
        String selectedItemId2 = item3.f_id;
        selectedId = selectedItemId2;
        if (!detailCache.containsKey(selectedItemId2)) startLoad(new ParkingDetailTask(this, selectedItemId2));
        else if (detailCache.get(selectedItemId2) != null) onDetailLoaded((TRet_Parking_Query_Detail) detailCache.get(selectedItemId2));
        return;
      case R.id.btn_auto_sort:
        // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, so a keyboard the user opened on purpose
        // stays open.
        if ((inputMethodManager != null) && (getCurrentFocus() != null)) inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
        // Tapping the checked button would uncheck it, so it is checked again; this keeps exactly
        // one sort button active.
        if (!((ToggleButton) view).isChecked()) ((ToggleButton) view).setChecked(true);
        else {
          priceSortButton.setChecked(false);
          listView.setVisibility(View.VISIBLE);
          refreshAdapter();
        }
        return;
      case R.id.btn_price_sort:
        if (inputMethodManager != null && getCurrentFocus() != null) inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
        if (!((ToggleButton) view).isChecked()) ((ToggleButton) view).setChecked(true);
        else {
          autoSortButton.setChecked(false);
          listView.setVisibility(View.VISIBLE);
          refreshAdapter();
        }
        return;
      case R.id.llv_more:
        adapter.refresh();
        return;
      case R.id.btn_bad:
      case R.id.btn_good:
      case R.id.btn_correction:
      case R.id.btn_message:
      case R.id.btn_share:
        showDownloadDialog();
        return;
      case R.id.btn_price:
        int itemId3 = ((View) view.getParent().getParent().getParent()).getId();
        String id = ((TRet_Parking_Query_List.Parking) adapter.getItem(itemId3)).f_id;
        // Clearing selectedId keeps a detail arriving later from redrawing the list while the
        // price dialog is open.
        selectedId = null;
        // The price dialog opens only for a cached non-null detail; an unloaded row does nothing.
        if (detailCache.containsKey(id) && detailCache.get(id) != null) showPriceDialog((TRet_Parking_Query_Detail) detailCache.get(id));
        return;
      case R.id.btn_favorit:
        // The shared favorite task is reconfigured and started only when logged in and isLoading()
        // is false.
        if (AppGlobals.profileStore.isLogined() && !isLoading()) {
          View favItemView = (View) view.getParent().getParent().getParent().getParent().getParent();
          TRet_Parking_Query_List.Parking parking = (TRet_Parking_Query_List.Parking) adapter.getItem(favItemView.getId());
          FavorToggleCallback toggler = favoriteTask;
          toggler.parking = parking;
          // The direction is the opposite of current membership: an id already in favorites is
          // removed, and any other id is added.
          toggler.favorite = !toggler.activity.favorites.containsKey(parking.f_id);
          startLoad(favoriteTask);
        }
        return;
      case R.id.btn_ok:
        // A visibility of 0 is View.VISIBLE, so OK acts only after the free-text reason field has
        // been shown.
        if (reasonLayout.getVisibility() == 0) {
          String trim = ((EditText) dialogView.findViewById(R.id.edt_reason)).getText().toString().trim();
          // An empty or all-blank reason keeps the dialog open and shows a prompt.
          if (!trim.equals("")) {
            dialog.dismiss();
            ParkingRateTask parkingRateTask = new ParkingRateTask(this);
            parkingRateTask.onRateClick(findViewById(R.id.btn_bad));
            parkingRateTask.comment = trim;
            startLoad(parkingRateTask);
          } else {
            Toast.makeText(getBaseContext(), "请填写其他理由!", 0).show();
          }
        }
        return;
      case R.id.txt_item4:
        reasonLayout.setVisibility(View.VISIBLE);
        return;
      case R.id.txt_item0:
        // fall-through
      case R.id.txt_item1:
        // fall-through
      case R.id.txt_item2:
        // fall-through
      case R.id.txt_item3:
        dialog.dismiss();
        ParkingRateTask rateTask = new ParkingRateTask(this);
        rateTask.onRateClick(findViewById(R.id.btn_bad));
        // The comment sent is the text of the preset reason that was tapped.
        rateTask.comment = ((TextView) dialogView.findViewById(view.getId())).getText().toString();
        startLoad(rateTask);
        return;
      default:
        return;
    }
  }
  
  /** The query the intent asks for; onCreate and onNewIntent both read it. */
  private void readExtras(Intent intent) {
    needLocate = intent.getBooleanExtra("isNeedLocate", false);
    poi = ((TShare_Poi) intent.getSerializableExtra("poi_data"));
    enabled = intent.getBooleanExtra("isCurrLocationQuery", true);
    // Missing coordinates default to 0.
    latitude = Double.valueOf(intent.getDoubleExtra("poi_data_latitude", 0d));
    longitude = Double.valueOf(intent.getDoubleExtra("poi_data_longitude", 0d));
    fromPoiCategory = intent.getBooleanExtra("fromActvyPOICategory", false);
  }

  @Override
  public void onCreate(Bundle arg4) {
    super.onCreate(arg4);
    // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
    inputMethodManager = ((InputMethodManager) getSystemService("input_method"));
    readExtras(getIntent());
    AppGlobals.favoriteStore.addListener(locationListener);
    // Type 3 is the same code this class passes as poi_type for parking when it opens the detail
    // screen.
    favorites = AppGlobals.favoriteStore.getFavoritesByType(3);
    setContentView(R.layout.actvy_parking_list);
    getNaviBar().setNaviButtonText(1, AppGlobals.application.getResources().getString(R.string.FANHUI), new ParkingListFinishClickListener(this));
    getNaviBar().setNaviButton(1, R.drawable.bg_button_reported, new ReloadClickListener(this));
    getNaviBar().setNaviButton(2, R.drawable.bg_button_mapshow, new MapShowClickListener(this));
    logoBitmap = BitmapFactory.decodeResource(AppGlobals.application.getResources(), R.drawable.img_parking_logo);
    if (needLocate) {
      locateThenLoad();
      return;
    }
    refreshAdapter();
  }
  
  @Override
  protected void onDestroy() {
    needLocate = false;
    // Both lists are set to null here, so any code that runs after destroy must not touch them.
    parkingItems = null;
    pendingItems = null;
    AppGlobals.favoriteStore.removeListener(locationListener);
    super.onDestroy();
  }
  
  @Override
  public void onItemClick(AdapterView parent, View arg1, int arg2, long arg3) {
    // A row with no item behind it only asks the adapter to refresh, and expansion does not
    // change.
    if (adapter.getItem(arg2) == null) {
      adapter.refresh();
      return;
    }
    if (adapter.expandedIndex == arg2) adapter.expandedIndex = -1;
    else adapter.expandedIndex = arg2;
    String selectedItemId = ((TRet_Parking_Query_List.Parking) adapter.getItem(arg2)).f_id;
    selectedId = selectedItemId;
    if (!detailCache.containsKey(selectedItemId)) startLoad(new ParkingDetailTask(this, selectedItemId));
    else if (detailCache.get(selectedItemId) != null) onDetailLoaded((TRet_Parking_Query_Detail) detailCache.get(selectedItemId));  
  }
  
  @Override
  protected void onNewIntent(Intent intent) {
    setIntent(intent);
    // The new intent's extras are read again, as in onCreate, and the adapters rebuilt on load.
    readExtras(intent);
    // The old adapters hold results for the previous query, so they are discarded before the new
    // query loads.
    autoSortAdapter = null;
    priceSortAdapter = null;
    if (needLocate) {
      locateThenLoad();
      return;
    }
    refreshAdapter();
  }
  
  @Override
  protected void onResume() {
    visible = true;
    // Rows are redrawn on return so that state changed while stopped shows up; before the first
    // adapter exists this is skipped.
    if (adapter != null) adapter.notifyDataSetChanged();
    super.onResume();
  }
  
  @Override
  protected void onStop() {
    // visible is kept in step with onResume so other code can tell whether the screen is in the
    // foreground.
    visible = false;
    super.onStop();
  }
  
  static {
    vehicleTypeNames = new String[] { "", "小车", "大车" };
  }
}
