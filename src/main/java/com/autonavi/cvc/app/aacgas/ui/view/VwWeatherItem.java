/*
 * Shows one weather entry made of an icon, week text, temperature and date. Each setter writes
 * into its child view and skips the write if that child was not found in the inflated layout.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.autonavi.cvc.app.aacgas.R;

public class VwWeatherItem extends LinearLayout {
	BubbleMarker callback = null;

	ImageView logoView = null;
	TextView weekText = null;
	TextView temperatureText = null;
	TextView dateText = null;

	public VwWeatherItem(Context context) {
		super(context);
		initView(context);
	}

	public VwWeatherItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.vw_weather_item, this);
		// The whole item is clickable, and it uses WRAP_CONTENT in both directions from
		// construction on.
		this.setClickable(true);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(layoutParams);
		logoView = (ImageView) findViewById(R.id.img_detail_logo);
		weekText = (TextView) findViewById(R.id.txv_week);
		temperatureText = (TextView) findViewById(R.id.txv_temperature);
		dateText = (TextView) findViewById(R.id.txv_date);
	}

	public final void setLogo(int resId) {
		// findViewById returns null when an id is missing from the layout, so each setter guards
		// its own child.
		if (this.logoView != null)
			this.logoView.setImageResource(resId);
	}

	public final void setWeek(String week) {
		if (this.weekText != null)
			this.weekText.setText(week);
	}

	public final void setTemperature(String temperature) {
		if (this.temperatureText != null)
			this.temperatureText.setText(temperature);
	}

	public final void setDate(String date) {
		if (this.dateText != null)
			this.dateText.setText(date + "日");
	}
}
