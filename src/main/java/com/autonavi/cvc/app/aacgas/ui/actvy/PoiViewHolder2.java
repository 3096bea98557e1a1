/*
 * Holds the name, address and distance views of one vw_poi_listitem row; it is stored as the row's
 * tag so that recycled rows skip findViewById.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.widget.TextView;

final class PoiViewHolder2 {

    final ActvyPOIList activity;
    TextView addressView;
    TextView distanceView;
    TextView nameView;

    PoiViewHolder2(ActvyPOIList actvypoilist)
    {
        super();
        activity = actvypoilist;
    }
}
