/*
 * Service menu shown over an activity: each button first closes the menu, then exits the app's
 * task, opens printer setup, opens the scan-mode or data-sync dialog, or logs the machine out.
 * Logging out runs LogOutTask for the activity's machine id behind the activity's progress dialog.
 * On success it blanks the stored user code, goes back to IndexActivity and reports success to the
 * caller's ResultInterface. On error it shows the server's message and reports fail with it.
 */
package com.ralmetix.bycloudbuffet.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralmetix.bycloudbuffet.PrintSetActivity;
import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.activity.IndexActivity;
import com.ralmetix.bycloudbuffet.base.BaseActivity;
import com.ralmetix.bycloudbuffet.base.BaseDialog;
import com.ralmetix.bycloudbuffet.interf.ResultInterface;
import com.ralmetix.bycloudbuffet.net.requestTask.LogOutTask;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;

/**
 * 服务菜单：退出程序、打印机设置、扫码模式、数据下载、注销登录
 */
public class ExitDialog extends BaseDialog implements View.OnClickListener {
	private final ResultInterface inter;

	public ExitDialog(BaseActivity context, ResultInterface inter) {
		super(context);
		this.inter = inter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_exit);
		int[] ids = {R.id.exitAppButton, R.id.printSetButton, R.id.scanModeButton, R.id.synDataButton,
				R.id.logOutButton, R.id.cancelButton};
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View view) {
		// The menu is dismissed before any branch runs, so cancelButton, which has no case of its
		// own, just closes it.
		dismiss();
		switch (view.getId()) {
			case R.id.exitAppButton:
				// finishAffinity finishes this activity and the ones below it in the current task
				// that share its affinity.
				context.finishAffinity();
				break;
			case R.id.printSetButton:
				context.startActivity(new Intent(context, PrintSetActivity.class));
				break;
			case R.id.scanModeButton:
				new ScanModeDialog(context).show();
				break;
			case R.id.synDataButton:
				// A blank update time asks for the full catalogue.
				new SynDataDialog(context, "", null).show();
				break;
			case R.id.logOutButton:
				logOut();
				break;
		}
	}

	private void logOut() {
		// The progress dialog stays up until one of the two callbacks below dismisses it.
		context.showCustomDialog();
		new LogOutTask(context.getMachID(), new LogOutTask.LogOutTaskInter() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				context.dismissCustomDialog();
				// IndexActivity shows its login form while USERCODE is blank.
				SharedPreferencesUtil.putString("USERCODE", "");
				Intent intent = new Intent(context, IndexActivity.class);
				// CLEAR_TOP removes any activities stacked above an existing IndexActivity in the
				// task.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				inter.success();
			}

			@Override
			public void onError(String retmsg) {
				context.dismissCustomDialog();
				showToastMsg(context, retmsg);
				inter.fail(retmsg);
			}
		}).execute();
	}
}
