package com.autonavi.aps.api;

/**
 * Stand-in for the vendor positioning SDK's client (APS), which can't be had. See APSFactory.
 */
public interface IAPS {
	void setProductName(String productName);

	void setLicence(String licence);

	void setOpenGps(boolean open);

	Location getCurrentLocation(android.location.Location lastLocation);

	void onDestroy();
}
