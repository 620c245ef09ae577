/*
 * Information dialog that shows the title and message given at construction and closes when its
 * single sure button is pressed.
 */
package com.ralmetix.bycloudbuffet.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.base.BaseActivity;
import com.ralmetix.bycloudbuffet.base.BaseDialog;

/**
 * 提示框：标题 + 信息 + 确定
 */
public class TipsDialog extends BaseDialog {
	private final String title;
	private final String message;

	/**
	 * x is always -1 at the callers (no icon, no auto-close) and is not used.
	 */
	public TipsDialog(BaseActivity context, String title, String message, int x) {
		super(context);
		this.title = title;
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_tips);
		((TextView) findViewById(R.id.tipsTitleTextView)).setText(title);
		((TextView) findViewById(R.id.tipsMessageTextView)).setText(message);
		// The button only dismisses the dialog; no result is passed back to the caller.
		findViewById(R.id.tipsSureButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
