/*
 * Opens ActvyMapShow from the parking list, passing show_sign 0, the list that matches the current
 * sort type and, when an adapter exists, the index of the expanded row.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

final class MapShowClickListener
    implements android.view.View.OnClickListener {

    final ActvyParkingList activity;

    MapShowClickListener(ActvyParkingList actvyparkinglist)
    {
        super();
        activity = actvyparkinglist;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, ActvyMapShow.class);
        intent.putExtra("show_sign", 0);
        // Sort type "9" sends parkingItems and "2" sends pendingItems; any other sort type sends
        // no list.
        if(activity.sortType.equals("9"))
            intent.putExtra("parking_list_data", (Serializable)activity.parkingItems);
        else
        if(activity.sortType.equals("2"))
            intent.putExtra("parking_list_data", (Serializable)activity.pendingItems);
        // When no adapter has been built, expand_id is left out, so the map screen gets no
        // expanded index.
        if(activity.adapter != null)
            intent.putExtra("expand_id", activity.adapter.expandedIndex);
        activity.startActivity(intent);
    }
}
