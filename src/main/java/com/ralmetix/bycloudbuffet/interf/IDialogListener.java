/*
 * Receives a dialog choice: the context, the dialog event and any untyped extra arguments.
 */
package com.ralmetix.bycloudbuffet.interf;

import android.content.Context;

import com.ralmetix.bycloudbuffet.enu.IDialogEvent;

public interface IDialogListener {
	public void onSelect(Context context, IDialogEvent event, Object...objects);
}
