/*
 * Non-cancellable dialog that reads a table number from a field fed by ChangePriceNumDialog's
 * keypad. On confirm it passes the number to the caller as an Integer through success; on cancel
 * it reports fail("取消").
 */
package com.ralmetix.bycloudbuffet.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.base.BaseActivity;
import com.ralmetix.bycloudbuffet.base.BaseDialog;
import com.ralmetix.bycloudbuffet.interf.ResultInterface;

/**
 * 桌号输入框：确定 -> success(Integer 桌号)，取消 -> fail
 */
public class TableNoInputDialog extends BaseDialog implements View.OnClickListener {
	private final ResultInterface inter;
	private EditText tableNoEditText;

	public TableNoInputDialog(BaseActivity context, ResultInterface inter) {
		super(context);
		setCancelable(false);
		this.inter = inter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_table_no);
		tableNoEditText = (EditText) findViewById(R.id.tableNoEditText);
		ChangePriceNumDialog.bindKeypad(this, tableNoEditText);
		findViewById(R.id.sureButton).setOnClickListener(this);
		findViewById(R.id.cancelButton).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.sureButton) {
			// trim drops surrounding spaces, so " 12 " is passed on as 12.
			String text = tableNoEditText.getText().toString().trim();
			// An empty or all-space entry keeps the dialog open with a toast, and nothing is
			// reported to the caller.
			if (text.length() == 0) {
				showToastMsg(context, "请输入桌号");
				return;
			}
			dismiss();
			// Digits only (at most 4), so the number is never -1, the caller's "no table" mark.
			inter.success(Integer.valueOf(text));
		} else {
			dismiss();
			inter.fail("取消");
		}
	}
}
