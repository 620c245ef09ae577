/*
 * Base dialog tied to a BaseActivity. The one-argument constructor removes the title, sets full
 * opacity, keeps the window from taking the input method and hides the system bars in sticky
 * immersive mode. show and showToastMsg do nothing once the owning activity is finishing.
 * Databases registered with addDataBase are closed whenever the dialog is dismissed.
 */
package com.ralmetix.bycloudbuffet.base;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.db.SqliteDB;

import java.util.ArrayList;

/**
 * 
 * 基础对话框 1添加数据库便于自动回收 2弹吐司 3判断activity显示对话框
 */
public class BaseDialog extends Dialog {
	private ArrayList<SqliteDB> dbs = new ArrayList<SqliteDB>();
	public BaseActivity context;

	public BaseDialog(@NonNull BaseActivity context) {
		super(context);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();

		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.alpha = 1.0f;
		window.setAttributes(layoutParams);
		window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		hideBottomUIMenu();
	}
	/**
	 * The themed constructor skips all of the window setup that the other constructor does.
	 */
	public BaseDialog(@NonNull BaseActivity context, int themeResId) {
		super(context,themeResId);
		this.context = context;
	}
	protected void hideBottomUIMenu() {
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	/**
	 * The passed context, not the owning activity, is used to inflate and show the toast; the
	 * activity is only used for the finishing check.
	 */
	public void showToastMsg(Context context, final String text) {
		if (!this.context.isFinishing()) {
			LayoutInflater inflate = LayoutInflater.from(context);
			View view = inflate.inflate(R.layout.common_toast, null);
			TextView toast_tv = (TextView) view.findViewById(R.id.toast_tv);
			toast_tv.setText(text);
			Toast toast = new Toast(context);
			toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, -10);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(view);
			toast.show();
		}
	}

	@Override
	public void show() {
		// Refuses to show on a finishing activity, and a second call while the dialog is already
		// visible is ignored.
		if (!context.isFinishing() && !isShowing()) {
			super.show();
		}
	}

	public void addDataBase(SqliteDB... datas) {
		for (SqliteDB data : datas) {
			if (data != null) {
				dbs.add(data);
			}
		}
	}

	@Override
	public void dismiss() {
		// Databases are closed on the calling thread right after dismissing. The list is kept, so
		// a later dismiss closes them again.
		super.dismiss();
		for (SqliteDB db : dbs) {
			if (db != null) {
				db.closeDb();
			}
		}
	}
}
