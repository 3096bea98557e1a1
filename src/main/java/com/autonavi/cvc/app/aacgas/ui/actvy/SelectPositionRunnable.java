/*
 * Scrolls the adapter owner's list to one position; OilStationAdapter.getView posts it 10 ms later
 * instead of selecting during binding.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

final class SelectPositionRunnable implements Runnable {
    final OilStationAdapter adapter;
    final int position;

    SelectPositionRunnable(OilStationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void run() {
        this.adapter.owner.listView.setSelection(this.position);
    }

}
