package com.autonavi.aps.api;

import android.content.Context;

/**
 * Stand-in for the vendor positioning SDK (APS), which can't be had. Its licence can't be checked
 * here, so the client gives no fix: getCurrentLocation always returns null. A position is given
 * through the app's own setting sim_mylocation instead.
 */
public class APSFactory {
	public static IAPS getInstance(Context context) {
		return new IAPS() {
			public void setProductName(String productName) {
			}

			public void setLicence(String licence) {
			}

			public void setOpenGps(boolean open) {
			}

			public Location getCurrentLocation(android.location.Location lastLocation) {
				return null;
			}

			public void onDestroy() {
			}
		};
	}
}
