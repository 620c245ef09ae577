/*
 * Yes/no confirmation dialog that shows a message and hands the choice to the caller's
 * OperateInterface. The sure button calls sure(), and any other click calls cancel().
 */
package com.ralmetix.bycloudbuffet.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.base.BaseActivity;
import com.ralmetix.bycloudbuffet.base.BaseDialog;
import com.ralmetix.bycloudbuffet.interf.OperateInterface;

/**
 * 确认框：确定 -> sure()，取消 -> cancel()
 */
public class MakeSureDialog extends BaseDialog implements View.OnClickListener {
	private final String message;
	private final OperateInterface inter;

	public MakeSureDialog(BaseActivity context, String message, OperateInterface inter) {
		super(context);
		// Not cancellable, so every close goes through a button and reaches the callback.
		setCancelable(false);
		this.message = message;
		this.inter = inter;
	}

	public MakeSureDialog(BaseActivity context, OperateInterface inter) {
		// Short form that asks the order-cancel question.
		this(context, "确定要取消订单吗？", inter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_make_sure);
		((TextView) findViewById(R.id.makeSureMessageTextView)).setText(message);
		findViewById(R.id.sureButton).setOnClickListener(this);
		findViewById(R.id.cancelButton).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Dismissed first, because the sure callback may finish the activity.
		dismiss();
		// Only sureButton maps to sure(); cancelButton, the only other button with this listener,
		// falls through to cancel().
		if (view.getId() == R.id.sureButton) {
			inter.sure();
		} else {
			inter.cancel();
		}
	}
}
