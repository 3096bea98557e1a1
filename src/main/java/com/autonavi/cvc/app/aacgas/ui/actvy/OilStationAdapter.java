/*
 * Backs the station list: each loaded station record becomes one row, and while fewer records are
 * held than the server's total, an extra last row offers loading more. The constructor creates one
 * GasQueryListTask bound to this adapter and starts it through the owner. That task calls setItems
 * for a first page and appendItems for later ones, and refresh restarts the same task to get the
 * next page. Rows read station details from the owner's detailCache, and only the row at
 * expandedPosition shows its detail section. The owner handles all row clicks.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.location.AppEvent;
import com.autonavi.cvc.app.aacgas.ui.view.VwImageItem;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_Detail;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List;

import java.util.ArrayList;
import java.util.List;

/**
 * 油站列表
 */
final class OilStationAdapter extends BaseAdapter {
    final ActvyOilStationList owner;
    /**
     * Raw station records from the server in display order; getItem returns these same objects.
     */
    List items;
    /**
     * Total reported by the server for the query; when it exceeds items.size(), the load-more row
     * is added.
     */
    int totalCount;
    /**
     * Row whose detail section is open, or -1 before the first page arrives.
     */
    int expandedPosition;
    /**
     * Kept so that refresh reuses the same task and its advancing page index.
     */
    GasQueryListTask queryTask;

    public OilStationAdapter(ActvyOilStationList activity, String currentQueryFlag) {
        this.items = null;
        this.totalCount = 0;
        this.expandedPosition = -1;
        this.owner = activity;
        this.items = new ArrayList();
        this.queryTask = new GasQueryListTask(activity, currentQueryFlag, this);
        this.owner.startLoad(this.queryTask);
    }

    public final void refresh() {
        this.owner.startLoad(this.queryTask);
    }

    /**
     * Leaves totalCount as the first page set it, so the load-more row disappears once the
     * appended items reach that total.
     */
    public final void appendItems(List<?> gas) {
        this.items.addAll(gas);
    }

    /**
     * 设置首页数据，并加载或显示第一个油站的详情
     */
    public final void setItems(List<?> list, int count) {
        this.items.clear();
        this.items.addAll(list);
        this.totalCount = count;
        String stationId = ((TRet_Gas_Query_List.Gas) this.items.get(0)).f_id;
        if (!this.owner.detailCache.containsKey(stationId)) {
            this.owner.expandedId = stationId;
            this.expandedPosition = 0;
            final OilDetailLoader detailLoader = new OilDetailLoader(
                    this.owner, stationId);
            this.owner.startLoad(detailLoader);
        } else if (this.owner.detailCache.get(stationId) != null) {
            this.owner
                    .handleDetailLoaded((TRet_Gas_Query_Detail) this.owner.detailCache
                            .get(stationId));
        }
        this.expandedPosition = 0;
    }

    @Override
    public final int getCount() {
        // Example: 10 records held and a total of 25 give 11 rows, the last being the load-more
        // row; with 25 of 25 held there are 25 rows.
        int v0 = this.items.size();
        if (this.totalCount > v0) {
            ++v0;
        }
        return v0;
    }

    @Override
    public final Object getItem(int position) {
        Object obj = null;
        int v0 = this.items.size();
        // The load-more position yields null, as it has no record behind it.
        if (this.totalCount > v0) {
            if (v0 != position) {
                obj = this.items.get(position);
            }
        } else {
            obj = this.items.get(position);
        }
        return obj;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        int type = 1;
        int v0 = this.items.size();
        // Type 0 is the load-more row and 1 is a station row. getViewTypeCount returns 2, so the
        // list only recycles a view into a row of the same type, which lets the holder tag be
        // trusted.
        if (this.totalCount > v0 && v0 == position) {
            type = 0;
        }
        return type;
    }

    /**
     * 油站列表项视图，展开项显示详情
     */
    @Override
    public final View getView(int position, View contentView, ViewGroup parent) {
        OilStationViewHolder view = null;
        // The load-more row needs no data binding, only its click listener, which is wired once at
        // inflation.
        if (this.getItemViewType(position) == 0) {
            if (contentView == null) {
                contentView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.vw_car_expand_more, null);
                contentView.findViewById(R.id.llv_more)
                        .setOnClickListener(this.owner);
            }
        } else {
            if (contentView == null) {
                contentView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.vm_car_expand_item, null);
                // A new station row finds all its child views once and stores them in a holder on
                // its tag; recycled rows skip this and read the tag instead.
                OilStationViewHolder holder = new OilStationViewHolder();
                ((OilStationViewHolder) holder).nameText = ((TextView) contentView
                        .findViewById(R.id.tl_txv_name));
                ((OilStationViewHolder) holder).priceText = ((TextView) contentView
                        .findViewById(R.id.tl_txv_price));
                ((OilStationViewHolder) holder).titleLayout = contentView
                        .findViewById(R.id.llv_ctitle);
                ((OilStationViewHolder) holder).addressText = ((TextView) contentView
                        .findViewById(R.id.txv_address_name));
                ((OilStationViewHolder) holder).distanceText = ((TextView) contentView
                        .findViewById(R.id.txv_distance_));
                ((OilStationViewHolder) holder).typeText = ((TextView) contentView
                        .findViewById(R.id.txv_parking_type));
                ((OilStationViewHolder) holder).contentLayout = contentView
                        .findViewById(R.id.llv_content);
                ((OilStationViewHolder) holder).goodButton = ((Button) contentView
                        .findViewById(R.id.btn_good));
                ((OilStationViewHolder) holder).badButton = ((Button) contentView
                        .findViewById(R.id.btn_bad));
                ((OilStationViewHolder) holder).logoImage = ((ImageView) contentView
                        .findViewById(R.id.img_logo));
                ((OilStationViewHolder) holder).logoImage
                        .setOnClickListener(this.owner);
                ((VwImageItem) contentView.findViewById(R.id.btn_backmap))
                        .setOnClickListener(this.owner);
                ((VwImageItem) contentView.findViewById(R.id.btn_backmap)).setItem(
                            R.drawable.bg_imageitem_mapshow, AppGlobals.application.getResources().getString(
                                R.string.CHAKANDITU));
                ((VwImageItem) contentView.findViewById(R.id.btn_correction))
                        .setOnClickListener(this.owner);
                ((VwImageItem) contentView.findViewById(R.id.btn_correction)).setItem(
                            R.drawable.bg_imageitem_correction, AppGlobals.application.getResources().getString(
                                R.string.WOYAOJIUCUO));
                ((VwImageItem) contentView.findViewById(R.id.btn_share))
                        .setOnClickListener(this.owner);
                ((VwImageItem) contentView.findViewById(R.id.btn_share)).setItem(
                            R.drawable.bg_imageitem_share,
                            AppGlobals.application.getResources().getString(
                                R.string.FENXIANGWEIZHI));
                ((VwImageItem) contentView.findViewById(R.id.btn_message))
                        .setOnClickListener(this.owner);
                ((VwImageItem) contentView.findViewById(R.id.btn_message)).setItem(
                            R.drawable.bg_imageitem_message,
                            AppGlobals.application.getResources().getString(
                                R.string.YONGHUMESSAGE));
                ((OilStationViewHolder) holder).priceButton = ((VwImageItem) contentView
                        .findViewById(R.id.btn_price));
                ((OilStationViewHolder) holder).priceButton.setItem(
                            R.drawable.bg_imageitem_price, AppGlobals.application.getResources().getString(
                                R.string.JIAGEXIANGQING));
                // Every action button and the title bar send their clicks to the owner.
                contentView.findViewById(R.id.btn_price)
                        .setOnClickListener(this.owner);
                contentView.findViewById(R.id.btn_good)
                        .setOnClickListener(this.owner);
                contentView.findViewById(R.id.btn_bad)
                        .setOnClickListener(this.owner);
                contentView.findViewById(R.id.btn_favorit)
                        .setOnClickListener(this.owner);
                ((OilStationViewHolder) holder).goodButton
                        .setOnClickListener(this.owner);
                ((OilStationViewHolder) holder).badButton
                        .setOnClickListener(this.owner);
                contentView.findViewById(R.id.llv_ctitle)
                        .setOnClickListener(this.owner);
                // The txv_car_count text is hidden in every station row.
                contentView.findViewById(R.id.txv_car_count)
                        .setVisibility(View.GONE);
                ((OilStationViewHolder) holder).openStateImage = ((ImageView) contentView
                        .findViewById(R.id.img_open_state_logo));
                contentView.setTag(holder);
                view = holder;
            } else {
                view = (OilStationViewHolder) contentView.getTag();
            }
            TRet_Gas_Query_Detail detail;
            // The row's id is set to its position so click handlers can map a view back to its
            // adapter item, as GasStarUploadTask.onRatingClick does.
            contentView.setId(position);
            TRet_Gas_Query_List.Gas gas = (TRet_Gas_Query_List.Gas) this.items.get(position);
            // detail is null while the station's detail is not cached; only the expanded branch
            // below uses it.
            detail = (TRet_Gas_Query_Detail) this.owner.detailCache
                    .get(gas.f_id);
            view.typeText
                    .setText(MapUtils.getGasTypeName(Integer.parseInt(gas.f_type)));
            // The owner's logoBitmap goes along with the thumbnail address and bytes, for the
            // request queue to show in logoImage.
            AppGlobals.requestQueue.display(
                    ((OilStationViewHolder) view).logoImage, gas.f_picture.f_thumb,
                    gas.f_picture.f_thumbbytes, this.owner.logoBitmap);
            // Example: a trimmed name "ABC" with the address "North Rd" is shown as "North RdABC".
            // A blank name shows the WUMINGCHEN string, and names of four or more characters are
            // shown unchanged.
            String name = gas.f_name.trim();
            if (name.equals("")) {
                name = AppGlobals.application.getResources().getString(
                        R.string.WUMINGCHEN);
            } else if (name.length() <= 3) {
                name = gas.f_address.trim() + name;
            }
            view.nameText.setText(name);
            // Distance is measured from the last located position when currentLocationQuery is
            // set, else from the poi, else from the owner's coordinates if latitude is non-zero.
            if (this.owner.currentLocationQuery) {
                AppEvent event = this.owner.locationView.getLocationData().getLastLocation();
                double distance = (double) AppGlobals.helper.getDistance(
                        event.point.latitude, event.point.longitude, gas.f_latitude,
                        gas.f_longitude);
                view.distanceText.setText(MapUtils
                        .formatDistance(distance));
            } else if (this.owner.poi != null) {
                double distance = (double) AppGlobals.helper.getDistance(
                        this.owner.poi.f_latitude,
                        this.owner.poi.f_longitude, gas.f_latitude,
                        gas.f_longitude);
                view.distanceText.setText(MapUtils
                        .formatDistance(distance));
            } else if (this.owner.latitude.doubleValue() != 0) {
                double distance = (double) AppGlobals.helper.getDistance(
                        this.owner.latitude.doubleValue(),
                        this.owner.longitude.doubleValue(), gas.f_latitude,
                        gas.f_longitude);
                view.distanceText.setText(MapUtils
                        .formatDistance(distance));
            }
            // An empty f_price93 shows the SHENHEZHONG string. Otherwise the prefix is "92#" when
            // f_adcode starts with "11" and "93#" when it does not, and the value gets two
            // decimals. For example, "7.5" becomes "93# 7.50" followed by the YUAN string and
            // "/升".
            String price = gas.f_price93.trim();
            String prefix;
            if (price.equals("")) {
                view.priceText.setText(AppGlobals.application.getResources().getString(R.string.SHENHEZHONG));
            }else{
            	if (gas.f_adcode.startsWith("11")) {
            		prefix = "92#";
            	} else {
            		prefix = "93#";
            	}
            	view.priceText.setText(String.format(prefix + " %.2f"
            			+ AppGlobals.application.getResources().getString(R.string.YUAN) + "/升",
            			Double.valueOf(Double.parseDouble(gas.f_price93))));
            }
            
            // The expanded row opens its content section only once its detail is in the cache. The
            // price button is enabled only when that detail has a non-null f_price93.
            if (this.expandedPosition == position) {
                if (detail != null) {
                    view.addressText.setText("" + detail.f_address);
                    view.contentLayout.setVisibility(View.VISIBLE);
                    view.priceButton.setEnabled(detail.f_price93 != null);
                    // expandedFlag asks for one scroll to this row, and it is cleared right after
                    // posting so later rebinds of the row do not scroll again. The 10 ms post
                    // makes setSelection run after getView has returned.
                    if (this.owner.expandedFlag) {
                        System.out.println("Run Select");
                        this.owner.listView.postDelayed(new SelectPositionRunnable(this, position),
                                10);
                        this.owner.expandedFlag = false;
                    }
                }
                ((OilStationViewHolder) view).logoImage
                        .setClickable(true);
                ((OilStationViewHolder) view).openStateImage
                        .setImageResource(R.drawable.img_opendown_logo);
            } else {
                ((OilStationViewHolder) view).logoImage
                        .setClickable(false);
            	// Collapsed rows get the plain title background, a closed content section and a
            	// logo that ignores clicks.
            	contentView.findViewById(R.id.llv_ctitle).setBackgroundResource(
                        R.drawable.bg_expand_item);
                ((OilStationViewHolder) view).contentLayout
                        .setVisibility(View.GONE);
                ((OilStationViewHolder) view).openStateImage
                        .setImageResource(R.drawable.img_openup_logo);
            }
        }
        return contentView;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }
}
