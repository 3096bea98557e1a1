package com.autonavi.cvc.as;

import android.content.Context;
import android.provider.Settings;

import com.autonavi.cvc.lib.task.Md5Digest;

/**
 * Stand-in for the native bridge to the vendor's library AsAppCore, which can't be had: the device
 * code is the device's ANDROID_ID, the request signature a digest of it, and DecryptData hands the
 * reply on as it came, since the stand-in server sends plain documents.
 */
public class AsJni {

	private static String deviceCode = null;

	public static boolean Init(Context context) {
		deviceCode = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return deviceCode != null;
	}

	public static String GetDeviceCode() {
		return deviceCode;
	}

	public static String TServerGetSigniture(int type) {
		return deviceCode == null ? null : Md5Digest.digest(deviceCode + type);
	}

	public static byte[] DecryptData(byte[] data) {
		return data;
	}
}
