/*
 * Caches one station row's child views, filled once when OilStationAdapter inflates the row and
 * kept in its tag, so recycled rows skip the view lookups.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.autonavi.cvc.app.aacgas.ui.view.VwImageItem;

final class OilStationViewHolder {
    TextView nameText;
    TextView priceText;
    View titleLayout;
    TextView addressText;
    TextView distanceText;
    TextView typeText;
    View contentLayout;
    ImageView logoImage;
    Button goodButton;
    Button badButton;
    VwImageItem priceButton;
    ImageView openStateImage;
}
