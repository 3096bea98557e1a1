/*
 * Adapter for a paged list of parking lots, with an extra "more" row at the end while entries
 * remain to be fetched. The constructor creates one ParkingListTask and starts it through the
 * owner activity. That task calls setParkingPage for page one and appendParkings for later pages,
 * and refresh starts the same task again to fetch the next page. getView builds two kinds of row,
 * the "more" row and a parking row. A parking row is filled from the list entry, plus the cached
 * detail when it is the expanded row. Clicks on both kinds of row go to the owner activity.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.location.AppEvent;
import com.autonavi.cvc.app.aacgas.ui.view.VwImageItem;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_Detail;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List;

import java.util.ArrayList;
import java.util.List;

final class ParkingListAdapter extends BaseAdapter {
    final ActvyParkingList owner;
    /**
     * Holds the parking entries loaded so far, in server order. Page one replaces them and later
     * pages are appended.
     */
    List parkings = null;
    /**
     * Holds the count the server reports for the whole query. While it is larger than the number
     * of loaded entries, one extra row is shown for loading more.
     */
    int total = 0;
    /**
     * Gives the position of the row drawn expanded. Only that row shows detail content, and only
     * once its detail is cached.
     */
    int expandedIndex = 0;
    /**
     * One task is kept for the adapter's whole life, so its page counter carries over between
     * refresh calls.
     */
    ParkingListTask listTask;

    public ParkingListAdapter(ActvyParkingList owner, String type) {
        this.owner = owner;
        // The empty view is cleared while the first page loads. ParkingListTask.dispatch sets the
        // failure text as the empty view again once a reply arrives.
        if (owner.listView != null) {
            owner.listView.setEmptyView(null);
        }
        this.parkings = new ArrayList();
        this.listTask = new ParkingListTask(owner, type, this);
        owner.startLoad(this.listTask);
    }

    /**
     * Restarts the same task. After a load that reported a positive total, the task's page has
     * moved on, so this call fetches the next page.
     */
    public final void refresh() {
        this.owner.startLoad(this.listTask);
    }

    /**
     * Changes neither total nor the expanded row. The caller must call notifyDataSetChanged
     * afterwards.
     */
    public final void appendParkings(List aData) {
        this.parkings.addAll(aData);
    }

    /**
     * aData must hold at least one entry, because the first entry is read at once. If that entry's
     * id is not a key in detailCache, it becomes the selected id and its detail is loaded. If the
     * id is cached with a detail, that detail goes straight to onDetailLoaded. If the id is
     * present but maps to null, neither happens.
     */
    public final void setParkingPage(List aData, int aCount) {
        this.parkings.clear();
        this.parkings.addAll(aData);
        this.total = aCount;
        String id = ((TRet_Parking_Query_List.Parking) this.parkings.get(0)).f_id;
        if (!this.owner.detailCache.containsKey(id)) {
            this.owner.selectedId = id;
            this.expandedIndex = 0;
            this.owner.startLoad(new ParkingDetailTask(this.owner, id));
        } else if (this.owner.detailCache.get(id) != null) {
            this.owner.onDetailLoaded((TRet_Parking_Query_Detail) this.owner.detailCache.get(id));
        }
        // The first row ends up expanded in every branch.
        this.expandedIndex = 0;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        int count = this.parkings.size();
        // For example, 10 loaded entries with a total of 25 give 11 rows, the last being the
        // "more" row; 25 loaded of 25 give 25 rows.
        return this.total > count ? count + 1 : count;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        int count = this.parkings.size();
        // The "more" row has no parking entry behind it, so null is returned for its position.
        if (this.total > count && count == position) {
            return null;
        }
        return this.parkings.get(position);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        return position;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public final int getViewTypeCount() {
        // Two layouts are used: type 0 is the "more" row and type 1 a parking row. This count must
        // match the values that getItemViewType returns, so that recycled views are only reused
        // for rows of the same type.
        return 2;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public final int getItemViewType(int position) {
        int count = this.parkings.size();
        if (this.total > count && count == position) {
            return 0;
        }
        return 1;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        ParkingViewHolder holder;
        // The "more" row carries no data. It is inflated only when no recycled view is given, and
        // its click listener is set at that point.
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vw_car_expand_more, (ViewGroup) null);
                convertView.findViewById(R.id.llv_more).setOnClickListener(this.owner);
            }
            return convertView;
        }
        // A new parking row looks up its subviews once, wires every button to the owner, and
        // stores the views in a ParkingViewHolder tag, so recycled rows skip those lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vm_car_expand_item, (ViewGroup) null);
            holder = new ParkingViewHolder();
            holder.titleLayout = convertView.findViewById(R.id.llv_ctitle);
            holder.titleLayout.setOnClickListener(this.owner);
            holder.collapsedTitle = convertView.findViewById(R.id.llv_ctitle_unexpend);
            holder.contentLayout = convertView.findViewById(R.id.llv_content);
            holder.nameView = (TextView) convertView.findViewById(R.id.tl_txv_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.tl_txv_price);
            holder.distanceView = (TextView) convertView.findViewById(R.id.txv_distance_);
            holder.logoView = (ImageView) convertView.findViewById(R.id.img_logo);
            holder.logoView.setOnClickListener(this.owner);
            holder.logoView.setImageBitmap(this.owner.logoBitmap);
            // This looks up the same view id as priceView, so both holder fields point to one
            // TextView.
            holder.detailPriceView = (TextView) convertView.findViewById(R.id.tl_txv_price);
            holder.carCountView = (TextView) convertView.findViewById(R.id.txv_car_count);
            convertView.findViewById(R.id.btn_good).setOnClickListener(this.owner);
            convertView.findViewById(R.id.btn_bad).setOnClickListener(this.owner);
            convertView.findViewById(R.id.btn_favorit).setOnClickListener(this.owner);
            holder.addressView = (TextView) convertView.findViewById(R.id.txv_address_name);
            holder.typeView = (TextView) convertView.findViewById(R.id.txv_parking_type);
            ((VwImageItem) convertView.findViewById(R.id.btn_backmap)).setOnClickListener(this.owner);
            ((VwImageItem) convertView.findViewById(R.id.btn_backmap)).setItem(R.drawable.bg_imageitem_mapshow, AppGlobals.application.getResources().getString(R.string.CHAKANDITU));
            ((VwImageItem) convertView.findViewById(R.id.btn_correction)).setOnClickListener(this.owner);
            ((VwImageItem) convertView.findViewById(R.id.btn_correction)).setItem(R.drawable.bg_imageitem_correction, AppGlobals.application.getResources().getString(R.string.WOYAOJIUCUO));
            ((VwImageItem) convertView.findViewById(R.id.btn_share)).setOnClickListener(this.owner);
            ((VwImageItem) convertView.findViewById(R.id.btn_share)).setItem(R.drawable.bg_imageitem_share, AppGlobals.application.getResources().getString(R.string.FENXIANGWEIZHI));
            ((VwImageItem) convertView.findViewById(R.id.btn_message)).setOnClickListener(this.owner);
            ((VwImageItem) convertView.findViewById(R.id.btn_message)).setItem(R.drawable.bg_imageitem_message, AppGlobals.application.getResources().getString(R.string.YONGHUMESSAGE));
            holder.priceButton = (VwImageItem) convertView.findViewById(R.id.btn_price);
            holder.priceButton.setItem(R.drawable.bg_imageitem_price, AppGlobals.application.getResources().getString(R.string.JIAGEXIANGQING));
            holder.priceButton.setOnClickListener(this.owner);
            convertView.findViewById(R.id.txv_parking_type_layout).setVisibility(View.VISIBLE);
            holder.openStateView = (ImageView) convertView.findViewById(R.id.img_open_state_logo);
            convertView.setTag(holder);
        } else {
            holder = (ParkingViewHolder) convertView.getTag();
        }
        // The view's id is set to its row position. ParkingRateTask.onRateClick reads this id back
        // to find the entry that was rated.
        convertView.setId(position);
        TRet_Parking_Query_List.Parking parking = (TRet_Parking_Query_List.Parking) this.parkings.get(position);
        // The detail comes only from the owner's detailCache. When this is the expanded row and
        // the detail is null, neither branch below runs, and the row keeps whatever visibility it
        // had from earlier binding.
        TRet_Parking_Query_Detail detail = (TRet_Parking_Query_Detail) this.owner.detailCache.get(parking.f_id);
        AppGlobals.requestQueue.display(holder.logoView, parking.f_info.f_picture.f_thumb, parking.f_info.f_picture.f_thumbbytes, this.owner.logoBitmap);
        // An empty name is replaced by a placeholder string. A name of three characters or fewer
        // gets the address appended, so "X1" with address "North Gate" shows as "X1 [North Gate]".
        String name = parking.f_info.f_name.trim();
        if (name.equals("")) {
            name = AppGlobals.application.getResources().getString(R.string.WUMINGCHEN);
        } else if (name.length() <= 3 && !parking.f_info.f_address.trim().equals("")) {
            name = name + " [" + parking.f_info.f_address.trim() + "]";
        }
        holder.nameView.setText(name);
        // Distance is measured from the first origin available: the current location when enabled
        // is set, otherwise the owner's POI, otherwise stored coordinates whose latitude is not
        // zero. When none of these applies, the distance text keeps its earlier value.
        if (this.owner.enabled) {
            AppEvent curEvent = this.owner.locationView.getLocationData().getLastLocation();
            double dis = AppGlobals.helper.getDistance(curEvent.point.latitude, curEvent.point.longitude, parking.f_info.f_latitude, parking.f_info.f_longitude);
            holder.distanceView.setText(MapUtils.formatDistance(dis));
        } else if (this.owner.poi != null) {
            double dis2 = AppGlobals.helper.getDistance(this.owner.poi.f_latitude, this.owner.poi.f_longitude, parking.f_info.f_latitude, parking.f_info.f_longitude);
            holder.distanceView.setText(MapUtils.formatDistance(dis2));
        } else if (this.owner.latitude.doubleValue() != 0.0d) {
            double dis3 = AppGlobals.helper.getDistance(this.owner.latitude.doubleValue(), this.owner.longitude.doubleValue(), parking.f_info.f_latitude, parking.f_info.f_longitude);
            holder.distanceView.setText(MapUtils.formatDistance(dis3));
        }
        // price keeps the text shown in the title, so the expanded detail can reuse it.
        String price = "";
        if (parking.f_info.f_price.trim().equals("")) {
            price = this.owner.getString(R.string.SHENHEZHONG);
            holder.priceView.setText(price);
        } else {
            // A price that is not numeric is shown as given. For example "5" shows as
            // "5.0" followed by the per-hour unit text.
            try {
                double dPrice = Double.parseDouble(parking.f_info.f_price);
                price = String.format("%.1f" + AppGlobals.application.getResources().getString(R.string.YUANMEIXIAOSHI), Double.valueOf(dPrice));
            } catch (NumberFormatException e) {
                price = parking.f_info.f_price.trim();
            }
            holder.priceView.setText(price);
        }
        // A row other than the expanded one is collapsed: the content is hidden, the collapsed
        // title is shown, and the logo cannot be clicked.
        if (this.expandedIndex != position) {
            holder.logoView.setClickable(false);
            holder.titleLayout.setBackgroundResource(R.drawable.bg_expand_item);
            holder.collapsedTitle.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            holder.openStateView.setImageResource(R.drawable.img_openup_logo);
        } else if (detail != null) {
            holder.detailPriceView.setText(price);
            // The type text changes only when sessionData has an entry for f_type; otherwise it
            // keeps its earlier text.
            if (AppGlobals.sessionData.containsKey(parking.f_info.f_type)) {
                holder.typeView.setText((CharSequence) AppGlobals.sessionData.get(parking.f_info.f_type));
            }
            // A total of zero or less shows the space label followed by a fixed literal in place
            // of a number.
            if (parking.f_info.f_total > 0) {
                holder.carCountView.setText(AppGlobals.application.getResources().getString(R.string.TCW) + ":" + parking.f_info.f_total);
            } else {
                holder.carCountView.setText(AppGlobals.application.getResources().getString(R.string.TCW) + ":未知");
            }
            holder.addressView.setText(detail.f_info.f_address);
            holder.logoView.setClickable(true);
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.openStateView.setImageResource(R.drawable.img_opendown_logo);
            return convertView;
        }
        return convertView;
    }
}
