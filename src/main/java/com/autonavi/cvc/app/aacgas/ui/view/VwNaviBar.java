/*
 * Title bar with a left Button, a center title and a right VwNavibarButton composite. Each setter
 * makes its target visible before configuring it, and hide removes the whole bar from the layout.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.lib.task.JsonHelper2;

/**
 * 标题栏
 */
public class VwNaviBar extends RelativeLayout {
	/** 左按钮 */
	Button leftButton = null;
	/** 標題 */
	TextView titleText = null;
	/** 右按鈕 */
	VwNavibarButton rightButton = null;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            Context
	 */
	public VwNaviBar(Context context) {
		super(context);
		initViews();
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            Context
	 * @param attrSet
	 *            AttributeSet
	 */
	public VwNaviBar(Context context, AttributeSet attrSet) {
		super(context, attrSet);
		initViews();
	}

	/** 设置view */
	private void initViews() {
		// The findViewById calls below search inside this view, so they rely on this call having
		// added the layout's children to it.
		JsonHelper2.inflateLayout(super.getContext(), this,
				R.layout.vw_navi_bar);
		this.leftButton = (Button) this.findViewById(R.id.btn_Title_Left);
		this.leftButton.setBackgroundResource(R.drawable.bg_button_title_left);
		this.rightButton = (VwNavibarButton) this
				.findViewById(R.id.btn_Title_Right);
		this.titleText = (TextView) this.findViewById(R.id.txt_Title_Mid);
	}

	public final void showRightButton() {
		this.rightButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置右侧按钮
	 * 
	 * @param type
	 *            左侧还是右侧
	 * @param resId
	 *            资源id
	 * @param listener
	 *            响应
	 */
	public final void setNaviButton(int type, int resId,
			View.OnClickListener listener) {
		// The type is passed on to the composite, so 1 and 2 pick the composite's own inner left
		// and right buttons, never this bar's leftButton.
		if (this.rightButton.getVisibility() != View.VISIBLE)
			this.rightButton.setVisibility(View.VISIBLE);
		this.rightButton.setButton(type, resId, listener);
	}

	/**
	 * 设置按钮文字和响应
	 * 
	 * @param type
	 *            1 左按钮, 2 右按钮
	 * @param text
	 *            String
	 */
	public final void setNaviButtonText(int type, String text,
			View.OnClickListener listener) {
		// Type 1 targets this bar's leftButton, type 2 writes into the right composite's inner
		// left button, and any other type does nothing.
		if (type == 1) {
			if (this.leftButton.getVisibility() != View.VISIBLE)
				this.leftButton.setVisibility(View.VISIBLE);
			if (text != null)
				this.leftButton.setText(text);
			// The listener is set even when text is null, and a null listener clears the click
			// handler.
			this.leftButton.setOnClickListener(listener);
		} else if (type == 2) {
			if (this.rightButton.getVisibility() != View.VISIBLE)
				this.rightButton.setVisibility(View.VISIBLE);
			// For type 2, a null text skips setLeftText entirely, so the listener is not attached
			// either.
			if (text != null)
				this.rightButton.setLeftText(text, listener);
		}
	}

	/**
	 * 
	 * @param title
	 *            String
	 */
	public final void setTitle(String title) {
		// A null title keeps whatever text is already shown.
		if (title != null)
			this.titleText.setText(title);
	}

	/** 隐藏当前标题栏 */
	public final void hide() {
		// GONE also frees the bar's layout space, and no method in this class makes it visible
		// again.
		this.setVisibility(GONE);
	}
}
