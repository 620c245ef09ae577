package com.ralmetix.bycloudbuffet.dialog;

import android.os.Bundle;
import android.widget.TextView;

import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.base.BaseActivity;
import com.ralmetix.bycloudbuffet.base.BaseDialog;
import com.ralmetix.bycloudbuffet.view.FlippingImageView;

/**
 * 加载框：翻转图标 + 文字
 */
public class FlippingLoadingDialog extends BaseDialog {
	private FlippingImageView mFivIcon;
	private TextView mHtvText;
	private String text;

	public FlippingLoadingDialog(BaseActivity context, String text) {
		super(context);
		this.text = text;
		// Touches outside do not close it, but the back key still can, because the dialog stays
		// cancellable.
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window background is transparent, so only the icon and text of the layout show,
		// without the default dialog frame.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.dialog_flipping_loading);
		mFivIcon = (FlippingImageView) findViewById(R.id.loadingdialog_fiv_icon);
		mHtvText = (TextView) findViewById(R.id.loadingdialog_htv_text);
		mHtvText.setText(text);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every show, so a reused dialog turns again after it was dismissed.
		mFivIcon.startAnimation();
	}

	/**
	 * May be called before the first show; the text is kept and set when the view is built.
	 */
	public void setText(String text) {
		this.text = text;
		if (mHtvText != null) {
			mHtvText.setText(text);
		}
	}
}
