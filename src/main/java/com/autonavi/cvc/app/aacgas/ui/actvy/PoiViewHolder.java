/*
 * Holds the name and address TextViews of one POI row. PoiResultAdapter.getView stores it as the
 * row's tag and reuses it when the row is recycled.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.widget.TextView;

final class PoiViewHolder {
    TextView addressView;
    final ActvyKeywordSearch activity;
    TextView nameView;

    PoiViewHolder(ActvyKeywordSearch activity) {
        super();
        this.activity = activity;
    }
}
