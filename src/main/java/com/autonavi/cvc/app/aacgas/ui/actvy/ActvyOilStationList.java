/*
 * Shows a list of gas stations in two sort modes, each with its own lazily created
 * OilStationAdapter, and swaps the ListView between them from a pair of toggles. Clicking a row or
 * its controls expands the row or asks for a price dialog, and loads the station detail through
 * OilDetailLoader into detailCache keyed by station id. The shared fields expandedId and
 * priceDetailId decide whether a loaded detail refreshes the list (handleDetailLoaded) or opens
 * the price dialog (showPriceDialog). Message, correction, share and rating buttons open a dialog
 * that offers to launch or download the full app. The favorites listener is added in onCreate and
 * removed in onDestroy.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.manager.FavoriteListener;
import com.autonavi.cvc.app.aacgas.ui.view.Dismissable;
import com.autonavi.cvc.app.aacgas.ui.view.VwLocation;
import com.autonavi.cvc.app.base.ui.actvy.ActvyBase;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_Detail;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List;
import com.autonavi.cvc.lib.tservice.type.TShare_GasPrice;
import com.autonavi.cvc.lib.tservice.type.TShare_Picture;
import com.autonavi.cvc.lib.tservice.type.TShare_Poi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Doubles as the click listener for the sort toggles and row controls via onClick, and as the
 * Dismissable callback for locationView.
 */
public class ActvyOilStationList extends ActvyBase implements AdapterView.OnItemClickListener, Dismissable {
	final int menuType = 1;
	
	ToggleButton autoSortToggle;//综合排序
	ToggleButton priceSortToggle;//价格排序
	TShare_Poi poi;
	Double latitude;
	Double longitude;
    public List stationList;
    public List pendingList;
    Bitmap logoBitmap;//加油站logo
    
    /**
     * Points at autoSortAdapter or priceSortAdapter. The expanded row index lives on this adapter,
     * so switching mode switches which index is used.
     */
    OilStationAdapter currentAdapter = null;
    OilStationAdapter autoSortAdapter = null;//综合排序适配器
    OilStationAdapter priceSortAdapter = null;//价格排序适配器
    ListView listView = null;
	boolean currentLocationQuery;
	
	InputMethodManager inputMethodManager;//输入管理
	
	Dialog dialog;//差评理由对话框
	LinearLayout reasonLayout;//其他理由输入区域
	View dialogView;//差评理由对话框内容
	
	FavoriteListener gasDataListener;
    FavorToggleTask favoriteAction; 
    
    /**
     * Keyed by station f_id. Whether a station's id is present decides if the favorite button adds
     * or removes it.
     */
    Map favorites;
    /**
     * Station id to loaded detail. An id that is present but maps to null is skipped by every
     * click path, and no new load is started for it.
     */
    Map detailCache;
    VwLocation locationView = null;
    
    /**
     * True from construction and between onResume and onStop.
     */
    boolean resumed2;
    boolean needLocate;
    boolean fromPoiCategory;
    
    /**
     * Passed to the adapter constructor: "9" goes with the auto-sort toggle and "3" with the
     * price-sort toggle.
     */
    String sortType;//排序类型
    /**
     * Set only by the title-row click when it expands a row. handleDetailLoaded compares it with
     * the adapter's index to decide whether to post the selection runnable.
     */
    int expandedPosition;//展开位置
    /**
     * Id of the station whose price dialog was last requested. Every other path clears it, so a
     * late detail result for that station opens no dialog.
     */
    String priceDetailId;
    String expandedId;//展开ID
    boolean expandedFlag;//展开标识符
	
	/**
	 * Defaults assume auto sort and a query at the current location until readExtras overrides
	 * them.
	 */
	public ActvyOilStationList() {
		detailCache = new HashMap();
		resumed2 = true;
		needLocate = false;
		fromPoiCategory = false;
		currentLocationQuery = true;
		sortType = "9";
		expandedPosition = -1;
		priceDetailId = null;
		expandedId = null;
		expandedFlag = false;
	    // Both helpers hold this activity. favoriteAction is one reused task whose gas and
	    // favorite fields are overwritten before each start.
	    gasDataListener = new FavorCallbackListener(this);
	    favoriteAction = new FavorToggleTask(this);
	    stationList = new ArrayList();
	    pendingList = new ArrayList();
	}
	
	/**
	 * 显示单价对话框
	 * @param d 加油站详情 
	 */
	void showPriceDialog(TRet_Gas_Query_Detail d) {
		// A null detail only shows the load-failed toast. Nothing is cached, so the next click
		// tries to load again.
		if (d==null) { //计量页面  显示服务器返回计量结果：加载失败
			Toast.makeText(this, AppGlobals.application.getResources().getString(R.string.WLJZSB), Toast.LENGTH_SHORT).show();
		}
		else {
			// Cached before the id check, so a detail loaded for any reason is reused later
			// without another request.
			detailCache.put(d.f_id, d);//记录加油站的id 详情
			// Opens only for the station last picked with the price button. If a row click has
			// cleared priceDetailId in the meantime, the result is just cached.
			if (d.f_id.equals(priceDetailId)) {
				LayoutInflater li = getLayoutInflater();				
				View detailView = li.inflate(R.layout.vw_gas_price_list, null);

				TextView txv_gastype93 = (TextView)detailView.findViewById(R.id.txt_gasType93);//92#标签
				// Adcodes starting with "11" get the 92#/95# labels and all others get 93#/97#.
				// The price fields are the same in both cases.
				txv_gastype93.setText(d.f_adcode.startsWith("11")?"92#":"93#");//北京92
				TextView txv_gastype97 = (TextView)detailView.findViewById(R.id.txt_gasType97);//95#标签
				txv_gastype97.setText(d.f_adcode.startsWith("11")?"95#":"97#");//北京95
				
				//97#
				TextView txv_price97 = (TextView)detailView.findViewById(R.id.txv_price_97);
				// An empty price shows the under-review text. Otherwise, for example, "7.5" is
				// formatted as "7.50" followed by the yuan string and "/升".
				if(d.f_price97.trim().equals("")){
					txv_price97.setText(AppGlobals.application.getResources().getString(R.string.SHENHEZHONG));
				}else{
					String strPrice = String.format("%.2f"+AppGlobals.application.getResources().getString(R.string.YUAN)+"/升", Double.parseDouble(d.f_price97));
					txv_price97.setText(strPrice);
				}
				
				//93#
				TextView txv_price93 = (TextView)detailView.findViewById(R.id.txv_price_93);
				if(d.f_price93.trim().equals("")){
					txv_price93.setText(AppGlobals.application.getResources().getString(R.string.SHENHEZHONG));
				}else{
					String strPrice = String.format("%.2f"+AppGlobals.application.getResources().getString(R.string.YUAN)+"/升", Double.parseDouble(d.f_price93));
					txv_price93.setText(strPrice);
				}
				
				//0#柴油
				TextView txv_price0 = (TextView)detailView.findViewById(R.id.txv_price_0);
				
				// Linear scan of f_price. The first entry with f_price_type 4 fills the
				// txv_price_0 row, and -1.0 stays as the not-found marker.
				Iterator itor = d.f_price.iterator();
		          double price = -1.0D;
		          for (; itor.hasNext();) {
		        	TShare_GasPrice gp;
		            if (((TShare_GasPrice)(gp=(TShare_GasPrice)itor.next())).f_price_type != 4)
		              continue;
		            price = gp.f_price;
		            break;
		          } 
				// Still -1.0 means no matching entry, so the under-review text is shown instead of
				// a number.
				if (price != -1.0D) {
					String strPrice = String.format("%.2f"+AppGlobals.application.getResources().getString(R.string.YUAN)+"/升", price);
					txv_price0.setText(strPrice);
				}else{
					txv_price0.setText(AppGlobals.application.getResources().getString(R.string.SHENHEZHONG));
				}
				
				TextView txv_updateDate = (TextView)detailView.findViewById(R.id.txv_update_date);//最后更新日期
				txv_updateDate.setText(AppGlobals.application.getResources().getString(R.string.ZHGXRQ)+d.f_TimeStamp);
				
				// An empty name falls back to the no-name string for the dialog title.
				String f_name = d.f_name.equals("")?AppGlobals.application.getResources().getString(R.string.WUMINGCHEN):d.f_name;//加油站名称或者无名称
				AlertDialog dialog = new AlertDialog.Builder(this)
				   .setView(detailView).setTitle(f_name).setNegativeButton(AppGlobals.application.getResources().getString(R.string.GUANBI), null).show();
			}
		}
	}	
	
	/**
	 * Callback for loaded details on the row-expansion path. It caches the detail, redraws the
	 * list if it belongs to the expanded station, then schedules row selection.
	 */
	void handleDetailLoaded(TRet_Gas_Query_Detail d) {//加载加油站详情
		if (d==null) { 
			Toast.makeText(this, AppGlobals.application.getResources().getString(R.string.WLJZSB), Toast.LENGTH_SHORT).show();
		}
		else {
			detailCache.put(d.f_id, d);
			// A detail for any other station is cached without redrawing.
			if (d.f_id.equals(expandedId)) {
				currentAdapter.notifyDataSetChanged();//通知刷新
			}
			// Example: expanding row 3 sets both indexes to 3 and continues. Collapsing row 3 sets
			// the adapter's index to -1 while this one stays 3, so it returns here.
			if (currentAdapter.expandedPosition != expandedPosition) {
				return;
			}
			
			// Posted 10 ms later so the redraw from notifyDataSetChanged runs before the expanded
			// row is handled.
			listView.postDelayed(new OilListSelectionRunnable(this), 10);//延迟处理展开的行
		}
	}	
	
	/**
	 * 检查是否已定位，如果未定位则先定位，否则直接加载列表
	 */
	private void checkLocationThenLoad() {
		// Without a fix this method starts locating and does not set an adapter itself.
		if (!AppGlobals.taskScheduler.hasFix()) {//未定位
			AppGlobals.taskScheduler.startLocating();//开始定位
		} else {
			applySortMode();//已定位，直接加载
		}
	}
	
	/**
	 * 按当前排序方式设置列表适配器
	 */
	final void applySortMode() {//加载数据
		// Both branches clear the pending detail targets, so a detail arriving after a mode switch
		// neither opens a dialog nor redraws. Each mode's adapter is built on first use and reused
		// afterwards.
		if (autoSortToggle.isChecked()) {//综合排序
			priceDetailId = null;
			expandedId = null;
			
			sortType = "9";
			if(null==autoSortAdapter)
				autoSortAdapter = new OilStationAdapter(this, sortType);
			listView.setAdapter(autoSortAdapter); 
			currentAdapter = autoSortAdapter;
		}else {
			priceDetailId = null;
			expandedId = null;
			
			sortType = "3";//价格排序
			if(null==priceSortAdapter)
				priceSortAdapter = new OilStationAdapter(this, sortType);
			listView.setAdapter(priceSortAdapter);	
			currentAdapter = priceSortAdapter;
		}
	}	
	
	/**
	 * 丢弃现有适配器并重新加载列表
	 */
	@Override
	public final void dismiss() {
		// Nulling all three forces applySortMode to build a fresh adapter for the selected mode.
		currentAdapter =null;
		autoSortAdapter= null;
		priceSortAdapter = null;
		applySortMode(); //根据排序按钮重新加载
	}
	
	/**
	 * 创建对话框：提示下载完整版应用<br/>
	 * 以及下载事件
	 */
	public final void showDownloadDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(this.getResources().getString(R.string.TISHI));
		builder.setMessage("更多功能请下载使用驾途助手,是否下载？");
		// Confirm and cancel are handled by helper listeners bound to this activity.
		builder.setPositiveButton(this.getResources().getString(R.string.SHI), new DownloadConfirmListener(this));//确定下载
		builder.setNegativeButton(this.getResources().getString(R.string.FO), new OilListNoopDialogListener(this));//下次再说
		
		Dialog infoDialog = builder.create();
		infoDialog.show();
	}

	/**
	 * 初始化查询内容<br/>
	 * 
	 */
	@Override
	public final void initViews() {//初始化查询内容
		// applySortMode reads listView and autoSortToggle, so they must be assigned here before
		// any load.
		listView = (ListView) this.findViewById(R.id.lsv_datas);//items数据
		listView.setOnItemClickListener(this);
		
		//错误警告
		View txv_fail = this.findViewById(R.id.txv_gas_fail);
		// Clicking the failure text goes to a listener that holds this activity.
		txv_fail.setOnClickListener(new OilListResetClickListener(this));
		
		locationView = (VwLocation) this.findViewById(R.id.vw_location);//当前位置
		locationView.setVisibility(View.GONE);
		locationView.setCallback(this);
		
		autoSortToggle = (ToggleButton)this.findViewById(R.id.btn_auto_sort);//综合排序
		autoSortToggle.setOnClickListener(this);
		// Starts in auto-sort mode, which is why sortType defaults to "9".
		autoSortToggle.setChecked(true);
		
		priceSortToggle = (ToggleButton)this.findViewById(R.id.btn_price_sort);//价格排序
		priceSortToggle.setOnClickListener(this);
		priceSortToggle.setChecked(false);
	}
	
	/**
	 * 创建对话框：完整版应用已安装，是否启动
	 */
	public final void showUpgradeDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(this.getResources().getString(R.string.TISHI));
		builder.setMessage("更多功能请使用驾途助手,您已安装功能更强大的驾途助手，是否启动驾途助手？");
		builder.setPositiveButton(this.getResources().getString(R.string.SHI), new OilListLaunchMainListener(this));
		builder.setNegativeButton(this.getResources().getString(R.string.FO), new OilListEmptyClickListener(this));

		Dialog infoDialog = builder.create();
		infoDialog.show();
	}

	/**
	 * 判断完整版应用是否已安装
	 * @return 已安装返回true，默认false
	 */
	public final boolean isFullAppInstalled(){
		/* 取得PackageManager物件 */
		PackageManager pm = this.getPackageManager();  
		/* 取得所有的packages */ 
		List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);  
		
		/* 扫描所有的packages */
		boolean found = false;
		// Scans every installed package for the full app's package name and stops at the first
		// match. An empty list returns false.
		for (int i = 0; i < packages.size(); i++) {
			if (packages.get(i).applicationInfo.packageName.equals("com.autonavi.cvc.app.aac"))  {
				found = true;
				break;
			}
		}
		
		return found;
	}
	
	/**
	 * 有父Activity时交给父Activity处理返回键
	 */
	@Override
	public void onBackPressed() {
		// When hosted inside a parent activity, back is handled by the parent.
		if (getParent() != null)
			getParent().onBackPressed();
		else {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onClick(View v) {//按钮点击事件 排序或详情
		// The base class gets the click first, then the ids below are handled.
		super.onClick(v);
		InputMethodManager imm = null;		
		int id = v.getId();
		switch(id) {
		case R.id.btn_auto_sort: //综合排序
			imm = inputMethodManager;//输入法
			// Hides the soft keyboard only when an input manager exists and some view has focus.
			if (imm != null) {
				if (getCurrentFocus() != null)//焦点在当前控件
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			}
			
			// Clicking an already checked toggle unchecks it. Re-checking it and stopping keeps
			// exactly one sort mode selected.
			if (!((ToggleButton)v).isChecked()) {//不允许取消选中
				((ToggleButton)v).setChecked(true);
				break;
			}
			
			priceSortToggle.setChecked(false);
			listView.setVisibility(View.VISIBLE);
			applySortMode();//综合排序
			break;
		case R.id.btn_price_sort: //价格排序
			imm = inputMethodManager;
			if (imm != null) {
				if (getCurrentFocus() != null)
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			}
			
			if (!((ToggleButton)v).isChecked()) {		
				((ToggleButton)v).setChecked(true);
				break;
			}
			
			autoSortToggle.setChecked(false);
			
			//需要重新发起查询
			listView.setVisibility(View.VISIBLE);
			applySortMode();//价格排序
			break;
		case R.id.img_state_expand: //加油站详情
		case R.id.txv_price:
		{
			// index of currently expanded row in listView			
			int pos = ((View)v.getParent().getParent()).getId();
			
			// Collapse the currently expanded row if necessary
			if (currentAdapter.expandedPosition == pos) {
				currentAdapter.expandedPosition = -1;
			}
			else {
				currentAdapter.expandedPosition = pos; 				
			}			
		
			// gasId
			String gasId = ((TRet_Gas_Query_List.Gas)currentAdapter.getItem(pos)).f_id;
			
			priceDetailId = null;
			expandedId = gasId;
			// Loads only uncached ids. A cached detail is handed straight to handleDetailLoaded.
			if (!detailCache.containsKey(gasId)) {
				startLoad(new OilDetailLoader(this, gasId));
			}		
			else {
				if (detailCache.get(gasId)==null) { //服务器没有返回数据，不处理

				}
				else {
					handleDetailLoaded((TRet_Gas_Query_Detail)detailCache.get(gasId));
				}
			}
		}
		break;		
		case R.id.llv_ctitle://加油站详情
		{
			// index of currently expanded row in listView
			int pos = ((View)v.getParent()).getId();
			
			// Collapse the currently expanded row if necessary
			if (currentAdapter.expandedPosition == pos) {
				currentAdapter.expandedPosition = -1;
			}
			else {
				currentAdapter.expandedPosition = pos; 				
			}			
		
			// gasId
			String gasId = ((TRet_Gas_Query_List.Gas)currentAdapter.getItem(pos)).f_id;
			
			priceDetailId = null;
			expandedId = gasId;
			
			// Only an expansion records the activity's index. A collapse leaves it unchanged, so
			// handleDetailLoaded returns before posting the runnable.
			if (currentAdapter.expandedPosition == pos) {
				expandedPosition = pos;
			}
			if (!detailCache.containsKey(gasId)) {
				startLoad(new OilDetailLoader(this, gasId));
			}		
			else {
				if (detailCache.get(gasId)==null) { //服务器没有返回数据，不处理
				}
				else {
					// Records whether this click left the row expanded.
					expandedFlag = currentAdapter.expandedPosition == pos;//更新展开标志符
					handleDetailLoaded((TRet_Gas_Query_Detail)detailCache.get(gasId));//加载数据
				}
			}
		}
		break;

		case R.id.img_logo://加油站图片
		{
			// The logo sits three levels below the row view, so the row index is three parents up.
			int pos = ((View)v.getParent().getParent().getParent()).getId();
			String gasId = ((TRet_Gas_Query_List.Gas)currentAdapter.getItem(pos)).f_id;
			TShare_Picture image = ((TRet_Gas_Query_Detail)detailCache.get(gasId)).f_image;
			// An empty URL, after trimming, shows the no-image toast instead of opening the
			// viewer.
			if (image.f_url.trim().equals("")) {
				Toast.makeText(this, AppGlobals.application.getResources().getString(R.string.MYTPZY), Toast.LENGTH_SHORT).show();
				break;
			}
			Intent i = new Intent(this, ActvyImageView.class);
			// Tells ActvyImageView how to show the passed TShare_Picture.
			i.putExtra("display_type", 1);
			i.putExtra("display_picutre", image);
			startActivity(i);
		}
		break;

		case R.id.llv_more://发起新的查询
			// The "more" footer makes the current adapter run its refresh.
			currentAdapter.refresh();//更新
			break;

		// Message, correction, share and both rating buttons all go to the same launch-or-download
		// prompt.
		case R.id.btn_message://留言  统一提示完整版应用
			if (this.isFullAppInstalled()) {//完整版应用已安装
				showUpgradeDialog();
			}else {
				showDownloadDialog();
			}	
			break;

		case R.id.btn_correction://勘误 统一提示完整版应用
			if (this.isFullAppInstalled()) {//完整版应用已安装
				showUpgradeDialog();
			}else {
				showDownloadDialog();
			}	
			break;

		case R.id.btn_share://分享	统一提示完整版应用
			if (this.isFullAppInstalled()) {//完整版应用已安装
				showUpgradeDialog();
			}else {
				showDownloadDialog();
			}	
			break;			
		case R.id.btn_price://计量 
		{
			int pos = ((View)v.getParent().getParent().getParent()).getId();
			String gasId = ((TRet_Gas_Query_List.Gas)currentAdapter.getItem(pos)).f_id;
			// Setting priceDetailId and clearing expandedId routes the loaded detail to the price
			// dialog instead of a list redraw.
			priceDetailId = gasId;
			expandedId = null;
			
			if (!detailCache.containsKey(gasId)) {
				startLoad(new OilDetailLoader(this, gasId));//没有详情则新建一个详情 请求
			}	
			else {
				if (detailCache.get(gasId)==null) {  
				}
				else {
					showPriceDialog((TRet_Gas_Query_Detail)detailCache.get(gasId));//加载数据
				}
			}
		}
			break;

		case R.id.btn_backmap://显示路线
		{
			// The route button is three levels below the row view, whose id is the position.
			View view = (View) v.getParent().getParent().getParent();//父窗口3
			TRet_Gas_Query_List.Gas gas = (TRet_Gas_Query_List.Gas)currentAdapter.getItem(view.getId());

			Intent i = new Intent(this, ActvyPOIDetail.class);
			i.putExtra("fromActvyPOICategory", fromPoiCategory);
			i.putExtra("poi_type", 2);//查询加油站的数据
			i.putExtra("poi_data", gas);//选中加油站的信息
			// The detail extra is added only when the station is already in the cache.
			if (detailCache.containsKey(gas.f_id)) {
				i.putExtra("poi_detail_data", (TRet_Gas_Query_Detail)detailCache.get(gas.f_id)) ;//加油站计量
			}
			// The start point is the last location held by locationView.
			i.putExtra("cur_start_pos", locationView.getLocationData().getLastLocation().point);//当前位置		
			startActivity(i);//显示详情
		}
			break;
		case R.id.btn_good:			
			if (this.isFullAppInstalled()) {//完整版应用已安装
				showUpgradeDialog();
			}else {
				showDownloadDialog();
			}	
			break;
		case R.id.btn_bad:			
			//查看完整版应用是否安装
			//未安装则显示下载窗口提示
			if (this.isFullAppInstalled()) {//完整版应用已安装
				showUpgradeDialog();
			}else {
				showDownloadDialog();
			}		
			break;
		case R.id.btn_favorit://收藏
			// Ignored unless logged in and no load is running, so the shared favoriteAction is
			// never reused while it runs.
			if (AppGlobals.profileStore.isLogined()) {
				if (!isLoading()) {
					//切换收藏
					int pos = ((View)v.getParent().getParent().getParent().getParent().getParent()).getId();
					TRet_Gas_Query_List.Gas gas = (TRet_Gas_Query_List.Gas)currentAdapter.getItem(pos);//选中的加油站
					favoriteAction.gas = gas;//选中的加油站
					// Adds the favorite when the id is absent from favorites and removes it when
					// present.
					favoriteAction.favorite = !favorites.containsKey(gas.f_id);//是否收藏
					startLoad(favoriteAction);//执行收藏请求
				}
			}	
			break;
		
		//差评理由选择
		case R.id.txt_item0:
		case R.id.txt_item1:
		case R.id.txt_item2:
		case R.id.txt_item3:
		{
			dialog.dismiss();
			
			GasStarUploadTask uploadTask = 
				new GasStarUploadTask(this);
			uploadTask.onRatingClick(findViewById(R.id.btn_bad));			
			TextView textView = 
				(TextView) dialogView.findViewById(v.getId());			
			uploadTask.comment = textView.getText().toString();
			startLoad(uploadTask);
			
		}
		break;
		// The last option only reveals the free-text area. Sending waits for btn_ok.
		case R.id.txt_item4:
		{
			reasonLayout.setVisibility(View.VISIBLE);
		}
		break;
		case R.id.btn_ok:
		{
			// Acts only when the free-text area is visible. A blank entry after trimming shows a
			// toast and keeps the dialog open.
			if (reasonLayout.getVisibility() == View.VISIBLE) {
				EditText editView = 
					(EditText) dialogView.findViewById(R.id.edt_reason);
				String comment = editView.getText().toString().trim();
				if (!comment.equals("")) {
					dialog.dismiss();
					GasStarUploadTask uploadTask = 
						new GasStarUploadTask(this);
					uploadTask.onRatingClick(findViewById(R.id.btn_bad));
					uploadTask.comment = comment;
					startLoad(uploadTask);
				} else {
					Toast.makeText(getBaseContext(), 
						"请填写其他理由!", Toast.LENGTH_SHORT).show();
				}
			}
		}
		break;
		}
	}

	/** The query the intent asks for; onCreate and onNewIntent both read it. */
	private void readExtras(Intent intent) {
		// Missing extras default to no locating, a current-location query, coordinates 0 and not
		// coming from the category screen.
		needLocate = intent.getBooleanExtra("isNeedLocate", false);
		this.poi = (TShare_Poi)intent.getSerializableExtra("poi_data");
		this.currentLocationQuery = intent.getBooleanExtra("isCurrLocationQuery", true);
		latitude = intent.getDoubleExtra("poi_data_latitude", 0);
		longitude = intent.getDoubleExtra("poi_data_longitude", 0);
		this.fromPoiCategory = intent.getBooleanExtra("fromActvyPOICategory", false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {//活动 加油站活动
		super.onCreate(savedInstanceState);
		
		// Used by the sort toggles to hide the keyboard. A null value just skips hiding.
		inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		
		readExtras(getIntent());
		
		// Paired with removeListener in onDestroy so the store stops calling this activity
		// afterwards.
		AppGlobals.favoriteStore.addListener(gasDataListener);//注册收藏监听
		// Read once here and used to decide add or remove on each favorite click.
		favorites = AppGlobals.favoriteStore.getFavoritesByType(4);//收藏对象	

		setContentView(R.layout.actvy_oilstation_list);//加载布局
		
		// Slot 1 gets both the back text and a background with its own listener. Slot 2 opens the
		// map view.
		getNaviBar().setNaviButtonText(1,AppGlobals.application.getResources().getString(R.string.FANHUI), new OilListFinishClickListener(this));//返回
		getNaviBar().setNaviButton(1,R.drawable.bg_button_reported, new OilListToggleClickListener(this));
		getNaviBar().setNaviButton(2,R.drawable.bg_button_mapshow, new OilListShowMapClickListener(this));//地图按钮
			
		// Decoded once and kept for the life of the activity.
		logoBitmap = BitmapFactory.decodeResource(AppGlobals.application.getResources(), R.drawable.img_gas_logo);//加油站logo
		
		// Either locate first or go straight to setting the adapter for the selected mode.
		if (needLocate) { 
			checkLocationThenLoad();
		} else {
			applySortMode();//已定位，直接发起查询
		}
	}

	
	@Override
	protected void onDestroy() {//活动销毁
		// Unregistering the listener here pairs with the addListener call in onCreate.
		needLocate = false;
		stationList = null;
		pendingList = null;
		AppGlobals.favoriteStore.removeListener(gasDataListener);
		super.onDestroy();
	}

	
	@Override
	/**
	 * 显示加油站详情<br/>
	 * 加载加油站详情
	 */
	public void onItemClick(AdapterView parent, View itemView, int position, long rowId) {
		//获取选中加油站信息
		if(null==currentAdapter.getItem(position)) {
			// A position with no item makes the adapter refresh instead of expanding.
			currentAdapter.refresh();//刷新
		}
		else {
			// index of currently expanded row in listView
			int pos = position;//选中位置
			
			// Collapse the currently expanded row if necessary
			if (currentAdapter.expandedPosition == pos) {
				currentAdapter.expandedPosition = -1;
			}
			else {
				currentAdapter.expandedPosition = pos; 				
			}			
		
			// gasId
			String gasId = ((TRet_Gas_Query_List.Gas)currentAdapter.getItem(pos)).f_id;//加油站id
			
			priceDetailId = null;
			expandedId = gasId;
			if (!detailCache.containsKey(gasId)) {
				//没有详情 显示正在加载
				startLoad(new OilDetailLoader(this, gasId));//加载加油站详情
			}
			else {
				if (detailCache.get(gasId)==null) { //服务器未返回加油站详情数据					
				}
				else {
					//已有详情  直接使用
					expandedFlag = currentAdapter.expandedPosition == pos;
					handleDetailLoaded((TRet_Gas_Query_Detail)detailCache.get(gasId));
				}
			}	
		}
	}
	
    @Override
  /**
   * 收到新的Intent时重新加载数据<br/>
   */
  protected void onNewIntent(Intent intent) {
    // The new intent is stored and its extras are read again, as in onCreate.
    this.setIntent(intent);    
    readExtras(intent);
    // Old adapters hold the previous query, so they are dropped and rebuilt on load.
    autoSortAdapter = null;
    priceSortAdapter = null;
    
    // Same locate-or-load choice as onCreate, now with the new extras.
    if (needLocate) //需要定位
    {
      checkLocationThenLoad();//发起查询
    }
    else
      applySortMode();//更新排序方式
  }	
  
	@Override
	protected void onRestart() {
		super.onRestart();
	}	  
  
	@Override
	protected void onResume() {//活动继续
		// Redraws the current adapter on return so the rows show current state.
		resumed2 = true;
		
		if (currentAdapter!=null) {
			currentAdapter.notifyDataSetChanged();
		}
		
		super.onResume();		
	}
		
	@Override
	protected void onStop() {
		// Cleared here and set again in onResume.
		resumed2 = false;
		super.onStop();
	}	
}
