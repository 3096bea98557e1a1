/*
 * Supplies a grid of nine fixed place categories, each an icon with a label, for ActvyPOICategory.
 * The constructor builds every POICategoryItem up front, pairing a label string and a drawable
 * with a string of category codes. Long runs of consecutive codes come from buildCodeRange rather
 * than being written out by hand. getView shows only the icon and label, while getItem returns the
 * whole item so a caller can read its codes.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.R;

public final class POICategoryAdapter extends BaseAdapter {
    private POICategoryItem[] items;
    final ActvyPOICategory activity;

    public POICategoryAdapter(ActvyPOICategory activity) {
        this.activity = activity;
        // Codes within an entry are mostly separated by "|", and entries built with buildCodeRange
        // end with a trailing "|". Example: the CANYINFUWU entry joins two literals with runs of
        // 24, 18, 11 and 5 codes, giving 60 codes in all.
        this.items = new POICategoryItem[] {
        		new POICategoryItem(this, AppGlobals.application.getResources().
                        getString(R.string.TINGCHECHANG), 
                        R.drawable.bg_poicat_park, "180200 +150900"),
                new POICategoryItem(this, AppGlobals.application.getResources().
                        getString(R.string.JIAYOUZHAN), 
                        R.drawable.bg_poicat_gas, "010100"),
                new POICategoryItem(this, AppGlobals.application.getResources().
                        getString(R.string.BINGUAN), 
                        R.drawable.bg_poicat_hotel, "100000|100200|100201|"+buildCodeRange(100101, 100105, false)),
                new POICategoryItem(this, AppGlobals.application.getResources().
                        getString(R.string.CHAOSHI), 
                        R.drawable.bg_poicat_shop, "060400"),
                new POICategoryItem(this, AppGlobals.application.getResources().
                        getString(R.string.XISHOUJIAN), 
                        R.drawable.bg_poicat_toilet, "200300"),
                new POICategoryItem(this, AppGlobals.application.getResources().
                        getString(R.string.CANYINFUWU), 
                        R.drawable.bg_poicat_food, "050000|050400|" +
                        buildCodeRange(50100,50123,true) + 
                        buildCodeRange(50200,50217,true) +
                        buildCodeRange(50300,50310,true) +
                        buildCodeRange(50500,50504,true)),
                new POICategoryItem(this, AppGlobals.application.getResources().
                        getString(R.string.QICHEJIUYUAN), 
                        R.drawable.bg_poicat_4s, "010700"),
                new POICategoryItem(this, AppGlobals.application.getResources().
                        getString(R.string.ATMJI), 
                        R.drawable.bg_poicat_atm, buildCodeRange(160300,160345,false)),
                new POICategoryItem(this, AppGlobals.application.getResources().
                        getString(R.string.DAOLUCHURUKOU), 
                        R.drawable.bg_poicat_entrance, "190304|190305|190308|190309"),
        };
    }
    
    /**
     * Joins every code from startCode to endCode inclusive, each followed by "|". For example,
     * (100101, 100103, false) gives "100101|100102|100103|". With includeZero, "0" is put before
     * each code, so 50100 gives "050100|". If start is greater than end the result is empty.
     */
    private static String buildCodeRange(int startCode, int endCode, boolean includeZero) {
        StringBuffer result = new StringBuffer();
        String suffix = "";
        // Prefixing "0" restores the leading zero an int cannot hold, matching six-digit literals
        // such as "050000" in the same entry. An int literal written with a leading 0 would be
        // read as octal instead.
        if (includeZero) {
            suffix = "0";
        }
        for (int i = startCode; i <= endCode; ++i) {
            result.append(suffix + i + "|");
        }
        return result.toString();
    }

    @Override
    public final int getCount() {
        return this.items.length;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the POICategoryItem itself, whose codes a caller can read; an index outside 0 to
        // 8 throws.
        return this.items[position];
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewgroup) {
        View contentView = convertView;
        // Rows are inflated from the application context and reused when the grid passes a view
        // back; only the icon and label are rebound.
        if (contentView == null) {
            contentView = LayoutInflater.from( 
                    AppGlobals.application).inflate(
                    R.layout.grid_icon_text, null);
        }
        POICategoryItem source = (POICategoryItem) this.getItem(position);
        ((ImageView) contentView.findViewById(android.R.id.icon))
                .setImageResource(source.iconRes);
        ((TextView) contentView.findViewById(android.R.id.text1))
                .setText(source.label);
        return contentView;
    }
}
