/*
 * Holds the subviews of one parking row. They are looked up once when the row is inflated and then
 * kept as the row's tag, so a reused row can be bound again without new lookups.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.autonavi.cvc.app.aacgas.ui.view.VwImageItem;

final class ParkingViewHolder {
    View collapsedTitle;
    View contentLayout;
    TextView distanceView;
    TextView detailPriceView;
    TextView carCountView;
    ImageView logoView;
    TextView priceView;
    VwImageItem priceButton;
    TextView nameView;
    ImageView openStateView;
    TextView addressView;
    TextView typeView;
    View titleLayout;

    ParkingViewHolder() {
    }
}
