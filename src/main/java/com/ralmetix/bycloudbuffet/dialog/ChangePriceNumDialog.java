/*
 * Dialog for entering a quantity on an on-screen digit pad, capped at max. onCreate sets the
 * title, shows the cap as a hint and binds the pad through bindKeypad. On the sure button, onClick
 * keeps the dialog open with a toast when the field is empty or holds a value above max. Otherwise
 * it dismisses and passes the value to the listener with SURE. Any other button dismisses and
 * reports CANCEL.
 */
package com.ralmetix.bycloudbuffet.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.base.BaseActivity;
import com.ralmetix.bycloudbuffet.base.BaseDialog;
import com.ralmetix.bycloudbuffet.enu.IDialogEvent;
import com.ralmetix.bycloudbuffet.interf.IDialogListener;

/**
 * 数量输入框（mode 3：套餐子项数量），输入不得超过 max；确定时回传 Double 数量
 */
public class ChangePriceNumDialog extends BaseDialog implements View.OnClickListener {
	/**
	 * The array index equals the digit, so the key at KEYS[i] appends String.valueOf(i).
	 */
	private static final int[] KEYS = {R.id.keyNum0, R.id.keyNum1, R.id.keyNum2, R.id.keyNum3, R.id.keyNum4,
			R.id.keyNum5, R.id.keyNum6, R.id.keyNum7, R.id.keyNum8, R.id.keyNum9};
	private final String title;
	private final int max;
	private final IDialogListener listener;
	private EditText numEditText;

	/**
	 * mode is always 3 (quantity entry) at the callers and is not used.
	 */
	public ChangePriceNumDialog(BaseActivity context, int mode, String title, int max, IDialogListener listener) {
		super(context);
		// Back and outside taps do not close it, so it closes only through its buttons, and each
		// of them reports to the listener.
		setCancelable(false);
		this.title = title;
		this.max = max;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_change_num);
		((TextView) findViewById(R.id.changeNumTitleTextView)).setText(title);
		numEditText = (EditText) findViewById(R.id.numEditText);
		numEditText.setHint("最多" + max);
		// Must come after setContentView, because bindKeypad looks the key views up in this
		// dialog.
		bindKeypad(this, numEditText);
		findViewById(R.id.sureButton).setOnClickListener(this);
		findViewById(R.id.cancelButton).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.sureButton) {
			String text = numEditText.getText().toString().trim();
			if (text.length() == 0) {
				showToastMsg(context, "请输入数量");
				return;
			}
			// The pad enters digits only, so the text normally parses; "12" becomes 12.0.
			Double qty = Double.valueOf(text);
			// Equal to the cap is allowed: with max 5, "5" passes and "6" is refused.
			if (qty > max) {
				showToastMsg(context, "数量不能超过" + max);
				return;
			}
			// The dialog closes before the listener runs, so the listener can open another dialog
			// without stacking it on this one.
			dismiss();
			listener.onSelect(getContext(), IDialogEvent.SURE, qty);
		} else {
			dismiss();
			listener.onSelect(getContext(), IDialogEvent.CANCEL);
		}
	}

	/**
	 * Wires the digit keys and the delete key of layout dialog_num_keypad to the given field.
	 */
	static void bindKeypad(Dialog dialog, final EditText edit) {
		// Package-visible and static so other dialogs using the same keypad ids can share it; it
		// must run after setContentView, or findViewById returns null.
		for (int i = 0; i < KEYS.length; i++) {
			// A fresh final copy on each pass, so each anonymous listener keeps its own digit.
			final String digit = String.valueOf(i);
			dialog.findViewById(KEYS[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					edit.append(digit);
				}
			});
		}
		dialog.findViewById(R.id.keyDelButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Editable text = edit.getText();
				// Deleting from an empty field does nothing: "12" becomes "1", then "", and then
				// stays "".
				if (text.length() > 0) {
					text.delete(text.length() - 1, text.length());
				}
			}
		});
	}
}
