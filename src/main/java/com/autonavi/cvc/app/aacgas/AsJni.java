/*
 * Declares native JNI methods: init with a Context, a device code, and a typed signature.
 */
package com.autonavi.cvc.app.aacgas;

import android.content.Context;

public class AsJni {
	public static native boolean Init(Context context);

	public static native String GetDeviceCode();
	

	public static native String TServerGetSigniture(int type);
	

}
