/*
 * Bubble listener bound to the map activity; it adds nothing beyond storing that activity.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

final class MapOverlayListener implements com.autonavi.cvc.app.aacgas.ui.view.BubbleListener {
    final ActvyMap mapActivity;

    MapOverlayListener(ActvyMap activity) {
        super();
        mapActivity = activity;
    }
}
