/*
 * Rounds to nearest: 3 dip at density 1.5 gives 4.5 + 0.5, so 5 px.
 */
package com.autonavi.minimap.util;

import android.content.Context;

public final class DisplayUtil {
	public static int dipToPx(Context context, int dip) {
		return (int)(dip * context.getResources().getDisplayMetrics().density + 0.5F);
	}
}
