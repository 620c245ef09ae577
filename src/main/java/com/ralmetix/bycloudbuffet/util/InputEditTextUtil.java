/*
 * Edits an EditText the way a keypad would: it appends a key's text or deletes the last character,
 * then moves the cursor to the end. Any exception leaves the field unchanged.
 */
package com.ralmetix.bycloudbuffet.util;

import android.widget.EditText;

public class InputEditTextUtil {

	public static void inputMethod(String number,EditText editText){
		try{
			String s2 = editText.getText().toString()+number;

			// Parsing drops leading zeros, so "0" then "5" shows 5. Non-digits and values beyond
			// Long.MAX_VALUE throw, and the text then stays as it was.
			long d1 = Long.parseLong(s2);
			editText.setText(d1 + "");
			editText.setSelection(editText.getText().toString().length());
		}catch(Exception e){

		}
	}

	public static void inputMethodByString(String number,EditText editText){
		try{
			String s2 = editText.getText().toString()+number;
			editText.setText(s2);
			editText.setSelection(editText.getText().toString().length());
		}catch(Exception e){

		}
	}

	/**
	 * 后退方法
	 */
	public static void backMethod(EditText editText) {
		try {
			if (editText.getText().length() > 0) {
				editText.setText(editText.getText().subSequence(0, editText.getText().length() - 1));
				editText.setSelection(editText.getText().toString().length());
			}
		}catch(Exception e){

		}
	}
}
