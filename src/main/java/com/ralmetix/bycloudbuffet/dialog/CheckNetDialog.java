package com.ralmetix.bycloudbuffet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.ralmetix.bycloudbuffet.R;

/**
 * 网络断开提示，网络恢复后由 CheckNetBrocastReceiver 关闭
 */
public class CheckNetDialog extends Dialog {

	public CheckNetDialog(Context context) {
		super(context);
		// Must come before setContentView; Android throws if a window feature is requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_check_net);
		// Only the receiver closes it, once the network is back.
		setCancelable(false);
	}
}
