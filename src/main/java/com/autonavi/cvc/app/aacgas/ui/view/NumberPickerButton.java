/*
 * Image button for a NumberPicker that ends the owner's long-click repeat when the press ends. A
 * touch or trackball up or cancel, a centre or enter key release, or loss of window focus clears
 * the incrementing or decrementing flag, chosen by the button's id. setOwner must be called before
 * any of these events.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageButton;

import com.autonavi.cvc.app.aacgas.R;

class NumberPickerButton extends ImageButton {
	private NumberPicker owner;

	public NumberPickerButton (Context context) {
		super(context);
	}

	public NumberPickerButton (Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public NumberPickerButton (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void stepValue () {
		// A button with neither id does nothing here.
		if (R.id.increment == this.getId()) {
			this.owner.stopIncrementing();
		}
		else if (R.id.decrement == this.getId()) {
			this.owner.stopDecrementing();
		}
	}

	private void stopRepeat (MotionEvent event) {
		// 1 is ACTION_UP and 3 is ACTION_CANCEL, so only the end of a press stops the repeat.
		if (event.getAction() == 3 || event.getAction() == 1) {
			this.stepValue();
		}
	}

	public final void setOwner (NumberPicker picker) {
		this.owner = picker;
	}

	@Override
	public boolean onKeyUp (int keyCode, KeyEvent event) {
		// 23 is KEYCODE_DPAD_CENTER and 66 is KEYCODE_ENTER.
		if (keyCode == 23 || keyCode == 66) {
			this.stepValue();
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent (MotionEvent event) {
		this.stopRepeat(event);
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onTrackballEvent (MotionEvent event) {
		this.stopRepeat(event);
		return super.onTrackballEvent(event);
	}

	@Override
	public void onWindowFocusChanged (boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (!hasWindowFocus) {
			this.stepValue();
		}
	}
}
