/*
 * Fills a map bubble on the UI thread from a reverse-geocode result sent as message 1, which is
 * the code ReverseGeoThread posts. A null result, or one with an empty list, hides the buttons and
 * the address and shows one of two messages. Otherwise the first entry fills the bubble: its name
 * and address are shown, it becomes the bubble's tag, and the buttons get tag 5 for
 * BubbleTagClickListener. The listener's onShow then fires, and a MapScrollRunnable is scheduled
 * to pan the map.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Geo_Reverse;

import java.util.List;

final class GeoReverseHandler extends Handler {
	final VwMapBubbleView bubble;

	GeoReverseHandler(VwMapBubbleView v) {
		this.bubble = v;
	}

	public final void handleMessage(Message msg) {
		// Messages with any other code are ignored.
		if (msg.what == 1) {
			TRet_Mapapi_Geo_Reverse obj = (TRet_Mapapi_Geo_Reverse)msg.obj;
			if (obj == null) {
				this.bubble.searchButton.setVisibility(View.GONE);
				this.bubble.detailButton.setVisibility(View.GONE);
				this.bubble.addressText.setVisibility(View.GONE);
				this.bubble.contentText.setText(AppGlobals.application.getResources().getString(R.string.WLCXSB));
			} else {
				List poi_list;
				if (obj.poi_list != null && obj.poi_list.size() > 0) {
						poi_list = obj.poi_list;
						TRet_Mapapi_Geo_Reverse.Poi_list poi = (TRet_Mapapi_Geo_Reverse.Poi_list)poi_list.get(0);
						this.bubble.searchButton.setVisibility(View.VISIBLE);
						this.bubble.searchButton.setTag(5);
						this.bubble.detailButton.setVisibility(View.VISIBLE);
						this.bubble.detailButton.setTag(5);
						this.bubble.detailLayout.setTag(5);
						// A blank name such as "  " trims to empty, so the fallback string is
						// shown instead.
						this.bubble.contentText.setText(poi.f_name.trim().equals("") ? AppGlobals.application.getResources().getString(R.string.WMMPOI) : poi.f_name);
						if (poi.f_address.trim().equals("")) {
							this.bubble.addressText.setVisibility(View.GONE);
						} else {
							this.bubble.addressText.setVisibility(View.VISIBLE);
							this.bubble.addressText.setText(poi.f_address);
						}
						// The tag is set before onShow fires, so the listener can read the entry
						// through getTag.
						this.bubble.setTag(poi);
						if (this.bubble.listener != null) {
							this.bubble.listener.onShow(this.bubble, this.bubble.state);
						}
						// MapScrollRunnable measures the bubble's bounds, so it runs 100 ms later
						// rather than at once.
						this.postDelayed(new MapScrollRunnable(this), 100L);
				} else {
					this.bubble.searchButton.setVisibility(View.GONE);
					this.bubble.detailButton.setVisibility(View.GONE);
					this.bubble.addressText.setVisibility(View.GONE);
					this.bubble.contentText.setText(AppGlobals.application.getResources().getString(R.string.CXJGWK));
				}
			}
		}
	}
}
