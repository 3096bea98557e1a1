/*
 * A pair of Buttons used as one title-bar slot. Only the left one is visible after construction,
 * and setButton and setLeftText each style and wire one inner button at a time.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.autonavi.cvc.app.aacgas.R;

public class VwNavibarButton extends LinearLayout {
	Button leftButton;
	Button rightButton;

	public VwNavibarButton(Context context) {
		super(context);
		initView(context);
	}

	public VwNavibarButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.vw_navibar_button, this);
		this.setClickable(true);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(layoutParams);
		this.leftButton = (Button) this.findViewById(R.id.btn_navi_left);
		this.rightButton = (Button) this.findViewById(R.id.btn_navi_right);
		// The right button stays hidden until setButton is called with type 2.
		this.rightButton.setVisibility(View.GONE);
	}

	/**
	 * set两个button(左侧或者右侧)
	 * 
	 * @param type
	 *            左侧还是右侧
	 * @param resId
	 *            资源id
	 * @param listener
	 *            响应
	 */
	public final void setButton(int type, int resId,
			View.OnClickListener listener) {
		// 1 picks the left button and 2 the right; any other value changes nothing.
		switch (type) {
		case 1:
			if (this.leftButton.getVisibility() != View.VISIBLE)
				this.leftButton.setVisibility(View.VISIBLE);
			this.leftButton.setBackgroundResource(resId);
			this.leftButton.setOnClickListener(listener);
			break;
		case 2:
			if (this.rightButton.getVisibility() != View.VISIBLE)
				this.rightButton.setVisibility(View.VISIBLE);
			this.rightButton.setBackgroundResource(resId);
			this.rightButton.setOnClickListener(listener);
		// case 2 has no break and falls into default, which only breaks, so it behaves as if case
		// 2 ended with a break.
		default:

			break;

		}

	}

	/**
	 * 只针对左侧的按钮进行操作
	 * 
	 * @param text
	 *            String
	 */
	public final void setLeftText(String text, View.OnClickListener listener) {
		// Every call reapplies the listener, the text size, the color state list and the
		// background. setTextSize(float) takes scaled pixels, so 16 follows the user's font scale.
		this.leftButton.setOnClickListener(listener);
		leftButton.setTextSize(16);
		leftButton.setTextColor(this.getResources().getColorStateList(
				R.drawable.text_colors));
		if (text != null)
			this.leftButton.setText(text);
		// Uses R.drawable.bg_button_title_right, not the left-button drawable that VwNaviBar gives
		// its own leftButton.
		this.leftButton.setBackgroundResource(R.drawable.bg_button_title_right);
	}
}
