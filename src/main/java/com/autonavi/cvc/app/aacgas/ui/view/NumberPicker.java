/*
 * Vertical number picker made of an increment button, a decrement button and a text field inflated
 * from number_picker. The value stays within minValue..maxValue: setValue wraps at the ends, and
 * typed text is matched against displayedValues or parsed as an integer, then accepted only when
 * in range. Long clicks set repeat flags that NumberPickerButton clears on release, and updateView
 * rewrites the text after each change. Static helpers give the listener classes access to private
 * members.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.autonavi.cvc.app.aacgas.R;

import java.text.DecimalFormat;

public class NumberPicker extends LinearLayout {
	public static final IntFormatter FORMATTER = new TwoDigitFormatter();
	static final char[] DIGITS = new char[] {
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'
	};
	private ViewEventListener changeListener;
	final InputFilter inputFilter;
	private IntFormatter formatter;
	/**
	 * Optional labels; updateView indexes them with value - minValue, so entry i stands for
	 * minValue + i.
	 */
	String[] displayedValues;
	int minValue, maxValue;
	int value, previousValue;
	final EditText textInput;
	private NumberPickerButton incrementButton;
	private NumberPickerButton decrementButton;
	final Handler handler;
	final Runnable repeater;
	boolean decrementing, incrementing;
	long repeatDelay;

	public NumberPicker (Context context) {
		this(context, null);
	}

	public NumberPicker (Context context, AttributeSet attrs) {
		super(context, attrs);

		this.repeater = new RepeatRunnable(this);
		this.repeatDelay = 300L;
		// 1 is vertical orientation. The layout is inflated into this view so the findViewById
		// calls below can reach the buttons and text field.
		this.setOrientation(1);
		((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.number_picker, this, true);
		this.handler = new Handler();
		ButtonClickListener clickListener = new ButtonClickListener(this);
		FocusChangeListener focusListener = new FocusChangeListener(this);
		LongClickListener longClickListener = new LongClickListener(this);
		NumberInputFilter numberFilter = new NumberInputFilter(this, (byte)0);
		inputFilter = new PickerKeyListener(this, (byte)0);
		incrementButton = ((NumberPickerButton)this.findViewById(R.id.increment));
		incrementButton.setOnClickListener(clickListener);
		incrementButton.setOnLongClickListener(longClickListener);
		incrementButton.setOwner(this);
		decrementButton = ((NumberPickerButton)this.findViewById(R.id.decrement));
		decrementButton.setOnClickListener(clickListener);
		decrementButton.setOnLongClickListener(longClickListener);
		decrementButton.setOwner(this);
		textInput = ((EditText)this.findViewById(R.id.timepicker_input));
		textInput.setOnFocusChangeListener(focusListener);
		textInput.setFilters(new InputFilter[] {
			numberFilter
		});
		// 2 is the number input class, so the soft keyboard offers digits.
		textInput.setRawInputType(2);
		textInput.addTextChangedListener(new NoopTextWatcher(this));
		// Passes a disabled state from XML on to the buttons and text field through the override
		// below.
		if (!isEnabled()) {
			this.setEnabled(false);
		}
	}

	static int parseText (NumberPicker picker, String str) {
		return picker.parseValue(str);
	}

	private int parseValue (String str) {
		// Labels are tried first with a case-insensitive prefix match, and the first hit wins. For
		// example, labels {"Jan","Feb","Mar"} with minValue 1 turn "f" into 2. Text matching no
		// label falls back to an integer, and anything unparsable yields minValue.
		if (this.displayedValues != null) {
			for (int i = 0; i < this.displayedValues.length; ++i) {
				str = str.toLowerCase();
				if (this.displayedValues[i].toLowerCase().startsWith(str)) {
					return this.minValue + i;
				}
			}
			try {
				return Integer.parseInt(str);
			}
			catch (NumberFormatException e) {
				;
			}
		}
		else {
			try {
				return Integer.parseInt(str);
			}
			catch (NumberFormatException e) {
				;
			}			
		}
		return this.minValue;
	}

	// Takes the typed text as the new value when it lies within range, then refreshes the text.
	static void validateInput (NumberPicker picker, View view) {
		String str = String.valueOf(((TextView)view).getText());
		// Empty text just restores the text for the current value.
		if ("".equals(str)) {
			picker.updateView();
		}
		else {
			int parsed = picker.parseValue(str.toString());
			// Out-of-range or unchanged values are dropped. For example, with range 0..59, typing
			// 75 keeps the old value and updateView puts its text back.
			if (parsed >= picker.minValue && parsed <= picker.maxValue && picker.value != parsed) {
				picker.previousValue = picker.value;
				picker.value = parsed;
				picker.notifyChange();
			}
			picker.updateView();
		}
	}

	final void notifyChange () {
		if (this.changeListener != null) {
			ViewEventListener listener = this.changeListener;
			int firstArg = this.previousValue;
			int value = this.value;
		}
	}

	final void updateView () {
		DecimalFormat format = new DecimalFormat("00");
		if (this.displayedValues == null) {
			EditText input = this.textInput;
			int value = this.value;
			// The text is reparsed as an integer and zero-padded, e.g. 5 shows as 05; a
			// non-numeric formatter value makes valueOf throw.
			input.setText(format.format(Integer.valueOf(this.formatter != null ? this.formatter.format(value) : String.valueOf(value))));
		}
		else {
			// Indexes the labels by the offset from minValue, so value must lie within range here.
			this.textInput.setText(this.displayedValues[this.value - this.minValue]);
		}
		// Keeps the cursor at the end of the rewritten text.
		this.textInput.setSelection(this.textInput.getText().length());
	}

	static boolean startIncrementing (NumberPicker picker) {
		picker.incrementing = true;
		// Returning true marks the long click as consumed.
		return true;
	}

	static boolean startDecrementing (NumberPicker picker) {
		picker.decrementing = true;
		return true;
	}

	public final void stopIncrementing () {
		this.incrementing = false;
	}

	protected final void setValue (int value) {
		// Wraps instead of clamping: with range 0..23, 24 becomes 0 and -1 becomes 23.
		// notifyChange and updateView run even when the value is unchanged.
		if (value > this.maxValue) {
			value = this.minValue;
		}
		else if (value < this.minValue) {
			value = this.maxValue;
		}
		this.previousValue = this.value;
		this.value = value;
		this.notifyChange();
		this.updateView();
	}

	public final void stopDecrementing () {
		this.decrementing = false;
	}

	@Override
	public void setEnabled (boolean enabled) {
		// Keeps the buttons and text field in step with the picker's enabled state.
		super.setEnabled(enabled);
		this.incrementButton.setEnabled(enabled);
		this.decrementButton.setEnabled(enabled);
		this.textInput.setEnabled(enabled);
	}
}
