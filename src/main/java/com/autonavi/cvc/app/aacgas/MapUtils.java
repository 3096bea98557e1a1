/*
 * Static helpers shared across the app: map geometry, distance text, server and config lookups,
 * error-code messages and phone dialing. dialCall parses a number string into the static
 * callNumbers array and either dials at once or shows a choice dialog whose two listeners share
 * one call intent. CallChoiceListener reads callNumbers by the chosen index at click time, so the
 * array must stay as dialCall left it while the dialog is open.
 */
package com.autonavi.cvc.app.aacgas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.type.TRet_Abstract_Base;
import com.autonavi.cvc.lib.tservice.type.TRet_Config_Base;
import com.autonavi.minimap.map.DoublePoint;
import com.autonavi.minimap.map.GeoPoint;
import com.autonavi.minimap.map.vmap.GeoProjector;

public final class MapUtils {
	/**
	 * Returns the direction from fromPosition to toPosition in radians from the positive x axis.
	 * It takes atan of |dy|/|dx|, mirrors it into its quadrant and shifts it into [0, 2π). E.g.
	 * dx=-1, dy=-1 gives π/4, then 3π/4, then -3π/4, then 5π/4 (225°).
	 */
	public static double calcAngle(DoublePoint fromPosition, DoublePoint toPosition) {
		double angle = 0;
		double dy = toPosition.y - fromPosition.y;
		double dx = toPosition.x - fromPosition.x;
		// A vertical step returns before the normalization: straight up gives π/2, straight down
		// gives -π/2, and identical points (dy=0) also give -π/2.
		if (dx == 0) {
			if (dy > 0) {
				angle = Math.PI / 2;
			} else {
				angle = -(Math.PI / 2);
			}
		} else {
			angle = Math.atan(Math.abs(dy) / Math.abs(dx));
			// 先计算出与正X轴之间的夹角
			if (dx < 0) {
				// 第二、第三象限，关于Y轴对称
				angle = Math.PI - angle;
			}
			if (dy < 0) {
				// 第三、第四象限，关于X轴对称
				angle = -angle;
			}
			if (angle > 2 * Math.PI) {
				angle -= 2 * Math.PI;
			}
			if (angle < 0) {
				angle += 2 * Math.PI;
			}
			Log.d("angel",
					String.format("dx=%.1f dy=%.1f d=%.1f", dx, dy, 180 * angle
							/ Math.PI));
		}
		return angle;
	}

	/**
	 * Zoom 20 is scale 1. Each level above doubles value, and each level below halves it by
	 * arithmetic shift, rounding toward negative infinity: 100 at zoom 18 gives 25, at zoom 22
	 * gives 400. Java masks int shift distances to five bits, so only |zoom-20| below 32 scales
	 * this way.
	 */
	public static int scaleByZoom(int value, int zoom) {
		int n = zoom - 20;
		if (n > 0) {
			value = value << n;
		} else if (n < 0) {
			value = value >> (-n);
		}
		return value;
	}

	/**
	 * Longitude first, as the projector takes it.
	 */
	public static GeoPoint toGeoPoint(double longitude, double latitude) {
		GeoPoint point = new GeoPoint();
		Point p=GeoProjector.project(longitude,latitude);
		point.x = p.x;
		point.y = p.y;
		return point;
	}

	/**
	 * Under 1 m returns the XYYM string, under 1000 m whole metres, otherwise kilometres rounded
	 * half up by %.0f. E.g. 999.6 gives 1000m, 1499 gives 1km and 1500 gives 2km.
	 */
	public static String formatDistance(double distanceMeters) {
		if (distanceMeters < 1) {
			return AppGlobals.application.getResources().getString(
					R.string.XYYM);
		}
		if (distanceMeters < 1000) {
			return String.format("%.0f%s", distanceMeters, "m");
		}
		return String.format("%.0f%s", distanceMeters / 1000, "km");
	}

	/**
	 * Has an empty body; AsApp calls it only when the OpenCalling preference is true.
	 */
	public static void init() {
	}

	/**
	 * Numbers from the last dialCall, reset to null at each call's start and indexed by
	 * CallChoiceListener with the dialog position.
	 */
	public static String[] callNumbers = null;

	public static void dialCall(Activity act, String phoneNumber) {
		callNumbers = null;
		if (phoneNumber == null || phoneNumber.trim().equals("")) {
			Toast.makeText(
					act,
					AppGlobals.application.getResources().getString(
							R.string.WYXHM),
					Toast.LENGTH_SHORT).show();
			return;
		}
		phoneNumber = phoneNumber.trim();
		// Only one trailing semicolon is dropped, so "123;" takes the single-number path as
		// ["123"].
		if (phoneNumber.endsWith(";")) {
			phoneNumber = phoneNumber.substring(0, phoneNumber.length() - 1);
		}
		// Only one separator kind is used, checked in the order semicolon, comma, 或. "11,22;33"
		// splits into ["11,22", "33"]. Pieces are not trimmed, so "1; 2" yields " 2".
		if (phoneNumber.contains(";")) {
			callNumbers = phoneNumber.split(";");
		} else if (phoneNumber.contains(",")) {
			callNumbers = phoneNumber.split(",");
		} else if (phoneNumber.contains("或")) {
			callNumbers = phoneNumber.split("或");
		} else {
			callNumbers = new String[1];
			callNumbers[0] = phoneNumber.trim();
		}
		// split drops trailing empty strings, so input such as ";;" (stripped to ";") gives an
		// empty array and the WYXHM toast.
		if (callNumbers == null || callNumbers.length == 0) {
			Toast.makeText(
					act,
					AppGlobals.application.getResources().getString(
							R.string.WYXHM),
					Toast.LENGTH_SHORT).show();
			return;

		}
		// The intent starts on the first number, matching the dialog's preselected index 0, so
		// confirming without picking calls that number.
		final Intent intent = new Intent();
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:" + callNumbers[0]));
		if (callNumbers.length == 1) {
			try {
				act.startActivity(intent);
			} catch (SecurityException ex) {
				ex.printStackTrace();
				Toast.makeText(
						act,
						AppGlobals.application.getResources().getString(
								R.string.QINGNIKAIQICIGONGNENG),
						Toast.LENGTH_SHORT).show();
			}
			return;
		}

		// Selecting an item only rewrites the intent's data. The QUEDING-labelled negative button,
		// through CallClickListener, starts the call, so closing the dialog any other way dials
		// nothing.
		new AlertDialog.Builder(act)
				.setSingleChoiceItems(callNumbers, 0,
						new CallChoiceListener(intent))
				.setNegativeButton(
						AppGlobals.application.getResources().getString(
								R.string.QUEDING),
						new CallClickListener(act, intent))
				.setTitle(
						AppGlobals.application.getResources().getString(
								R.string.DHHMLB)).show();
	}

	public static void showToast(final String format, final Object... args) {
		Toast.makeText(AppGlobals.application, String.format(format, args),
				Toast.LENGTH_LONG).show();
	}

	/**
	 * A null result counts as failure; otherwise TErrCode.IsFail decides from f_code.
	 */
	public static boolean isSuccess(TRet_Abstract_Base ret) {
		if (ret == null) {
			return false;
		}
		return !TErrCode.IsFail(ret.f_code);
	}

	/**
	 * Returns true if name contains any listed character, including the full-width question mark.
	 * The dot is listed, so "photo.jpg" is rejected while "my photo" passes. name must not be
	 * null.
	 */
	public static boolean isInvalidFileName(String name) {
		if (name.contains(".") || name.contains("/") || name.contains("\\")
				|| name.contains(":") || name.contains("?") || name.contains("？")
				|| name.contains("<") || name.contains(">")
				|| name.contains("\"") || name.contains("\t")
				|| name.contains("|") || name.contains("*")
				|| name.contains("\n") || name.contains("\r")
				|| name.contains("'") || name.contains("#")
				|| name.contains("%") || name.contains("@")) {
			return true;
		}
		return false;
	}

	/**
	 * Linear search of parking_price_type that parses each f_id as an int; e.g. type 2 over ids
	 * "1","2" returns the second title. A null config, an empty list or no match gives 未知, and a
	 * non-numeric f_id throws NumberFormatException.
	 */
	public static String getParkingPriceName(int type) {
		if (AppGlobals.config != null
				&& AppGlobals.config.parking_price_type.size() != 0) {
			for (int i = 0; i < AppGlobals.config.parking_price_type.size(); i++) {
				TRet_Config_Base.TDicItem item = (TRet_Config_Base.TDicItem) AppGlobals.config.parking_price_type
						.get(i);
				if (type == Integer.parseInt(item.f_id)) {
					return item.f_title;
				}
			}
		}
		return "未知";
	}

	/**
	 * Same lookup and fallback as getParkingPriceName, over gas_gas_type.
	 */
	public static String getGasTypeName(int type) {
		if (AppGlobals.config != null
				&& AppGlobals.config.gas_gas_type.size() != 0) {
			for (int i = 0; i < AppGlobals.config.gas_gas_type.size(); i++) {
				TRet_Config_Base.TDicItem item = (TRet_Config_Base.TDicItem) AppGlobals.config.gas_gas_type
						.get(i);
				if (type == Integer.parseInt(item.f_id)) {
					return item.f_title;
				}
			}
		}
		return "未知";
	}

	/**
	 * Maps codes in groups: 0 and 2 to 7, 100 to 108 plus 113, 200 and 201, 300, and 10001 to
	 * 10017. Any other code, e.g. 1 or 109, returns an empty string.
	 */
	public static String getErrorMessage(int errcode) {
		// 基础错误类
		String message = "";
		switch (errcode) {
		case 0:
			message = AppGlobals.application.getResources().getString(
					R.string.WZCW);
			break;
		case 2:
			message = AppGlobals.application.getResources().getString(
					R.string.CZSB);
			break;
		case 3:
			message = AppGlobals.application.getResources().getString(
					R.string.CSJSCW);
			break;
		case 4:
			message = AppGlobals.application.getResources().getString(
					R.string.FFQQ);
			break;
		case 5:
			message = AppGlobals.application.getResources().getString(
					R.string.FWQBZCGCZ);
			break;
		case 6:
			message = AppGlobals.application.getResources().getString(
					R.string.WEIZD);
			break;
		case 7:
			message = AppGlobals.application.getResources().getString(
					R.string.SJCF);
			break;
		// 用户
		case 100:
			message = AppGlobals.application.getResources().getString(
					R.string.YHWDL);
			break;
		case 101:
			message = AppGlobals.application.getResources().getString(
					R.string.YHMMMCW);
			break;
		case 102:
			message = AppGlobals.application.getResources().getString(
					R.string.YHMYCZ);
			break;
		case 103:
			message = AppGlobals.application.getResources().getString(
					R.string.YHMBCZ);
			break;
		case 104:
			message = AppGlobals.application.getResources().getString(
					R.string.YHZCXXBWZ);
			break;
		case 105:
			message = AppGlobals.application.getResources().getString(
					R.string.DLCSCW);
			break;
		case 106:
			message = AppGlobals.application.getResources().getString(
					R.string.YSMMBZQ);
			break;
		case 107:
			message = AppGlobals.application.getResources().getString(
					R.string.MMSRCW);
			break;
		case 108:
			message = AppGlobals.application.getResources().getString(
					R.string.YHMHMMCW);
			break;
		case 113:
			message = "验证码申请次数过多";
			break;
		// 图片
		case 200:
			message = AppGlobals.application.getResources().getString(
					R.string.TPGSCW);
			break;
		case 201:
			message = AppGlobals.application.getResources().getString(
					R.string.TPCCCW);
			break;
		// 评论
		case 300:
			message = AppGlobals.application.getResources().getString(
					R.string.PZXXBJR);
			break;
		// 服务器
		case 10001:
			message = AppGlobals.application.getResources().getString(
					R.string.SJWK);
			break;
		case 10002:
			message = AppGlobals.application.getResources().getString(
					R.string.YHYJDL);
			break;
		case 10003:
			message = AppGlobals.application.getResources().getString(
					R.string.YHYJTCDL);
			break;
		case 10004:
			message = AppGlobals.application.getResources().getString(
					R.string.CWDCS);
			break;
		case 10005:
			message = AppGlobals.application.getResources().getString(
					R.string.CZZZJXZ);
			break;
		case 10006:
			message = AppGlobals.application.getResources().getString(
					R.string.FWQLJCW);
			break;
		case 10007:
			message = AppGlobals.application.getResources().getString(
					R.string.WZCXCSWZD);
			break;
		case 10008:
			message = AppGlobals.application.getResources().getString(
					R.string.XYSRYZM);
			break;
		case 10009:
			message = AppGlobals.application.getResources().getString(
					R.string.ZDDCZBZC);
			break;
		case 10010:
			message = AppGlobals.application.getResources().getString(
					R.string.SRSCCW);
			break;
		case 10011:
			message = AppGlobals.application.getResources().getString(
					R.string.SJJXCW);
			break;
		case 10012:
			message = AppGlobals.application.getResources().getString(
					R.string.FWQCZCW);
			break;
		case 10013:
			message = AppGlobals.application.getResources().getString(
					R.string.FWQBBBJR);
			break;
		case 10014:
			message = AppGlobals.application.getResources().getString(
					R.string.WZDSJCLFS);
			break;
		case 10015:
			message = AppGlobals.application.getResources().getString(
					R.string.WLLJCJSB);
			break;
		case 10016:
			message = AppGlobals.application.getResources().getString(
					R.string.WLFWCW);
			break;
		case 10017:
			message = AppGlobals.application.getResources().getString(
					R.string.SJQQCW);
			break;

		}
		return message;
	}
}
