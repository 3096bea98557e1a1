package com.autonavi.cvc.app.aacgas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest and the resources that aapt builds load under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void manifestStringsAndLayoutsLoad() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("com.autonavi.cvc.app.aacgas", context.getPackageName());
		// The weather screen finds its fallback icon under exactly this text.
		assertEquals("未知", context.getString(R.string.WEIZHI));
		View prices = LayoutInflater.from(context).inflate(R.layout.vw_gas_price_list, null);
		assertNotNull(prices.findViewById(R.id.txv_price_0));
	}
}
