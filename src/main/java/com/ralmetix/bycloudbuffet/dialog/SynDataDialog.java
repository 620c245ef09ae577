/*
 * Shows a full-screen, non-cancelable progress dialog while ByCloundApplication.downloadRecord
 * syncs data for updatetime. The constructor builds the view and starts the spinning icon;
 * onCreate, which runs on first show, starts the download. Progress and end callbacks are posted
 * through a Handler so the text and dialog changes run on the handler's thread. The end callback
 * shows a result TipsDialog, dismisses this dialog and passes the Boolean outcome to listener.
 */
package com.ralmetix.bycloudbuffet.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.application.ByCloundApplication;
import com.ralmetix.bycloudbuffet.base.BaseActivity;
import com.ralmetix.bycloudbuffet.base.BaseDialog;
import com.ralmetix.bycloudbuffet.enu.SynDataEnum;
import com.ralmetix.bycloudbuffet.interf.ICallback;
import com.ralmetix.bycloudbuffet.view.FlippingImageView;

public class SynDataDialog extends BaseDialog{
	/**
	 * Created with the dialog, so it posts to the looper of the thread that constructed it.
	 */
	Handler handler =new Handler();
	String updatetime;
	private TextView mHtvText;
	/**
	 * Numbers the status lines. The first line uses 1, and each progress message takes the next
	 * number, for example "2.TYPE [x]" and then "3.TYPE [y]".
	 */
	int  step=1;

	ICallback listener;
	public SynDataDialog(BaseActivity activity,String updatetime,ICallback listener) {
		super(activity , R.style.Theme_Light_FullScreenDialogAct);
		setCancelable(false);
		this.listener=listener;
		this.updatetime=updatetime;
		// The content is set in the constructor, so the views exist before onCreate starts
		// loading.
		initView();
		setCanceledOnTouchOutside(false);
	}
	
	private void initView(){
		setContentView(R.layout.dialog_syndata);
		FlippingImageView fivIcon = (FlippingImageView) findViewById(R.id.loadingdialog_fiv_icon);
		mHtvText = (TextView) findViewById(R.id.loadingdialog_htv_text);
		fivIcon.startAnimation();
		mHtvText.setText((step++) + ".数据请求中...");
		
		
		Window window = getWindow();  
		WindowManager.LayoutParams wl = window.getAttributes();
		window.setGravity(Gravity.NO_GRAVITY);
		wl.x = 0;
		wl.y = -100; 
		
	}




	@Override
	public void dismiss() {
		// Dismisses only while showing, so a dismiss after the dialog has already closed does
		// nothing.
		if (isShowing()){
			super.dismiss();
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The download starts when the dialog is first created, that is, on its first show.
		this.loadData();
	}

	public void loadData(){
		ByCloundApplication.getInstance().downloadRecord(updatetime, new ICallback() {
			@Override
			public void onEnd(Object... objs) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A missing or empty result goes to the failure branch and reports false.
						if ((objs != null) && (objs.length > 0)) {
							Boolean isUpdate= (Boolean) objs[0];
							if (isUpdate){
								// Success and failure differ only in the tip text; both then
								// dismiss and pass isUpdate on.
								new TipsDialog(context,"提示","同步成功",-1).show();
								SynDataDialog.this.dismiss();
								if (listener != null) {
									listener.onCallback(isUpdate);
								}
							}else{
								new TipsDialog(context,"提示","同步失败",-1).show();
								SynDataDialog.this.dismiss();
								if (listener != null) {
									listener.onCallback(isUpdate);
								}
							}
						}else{
							new TipsDialog(context,"提示","同步失败",-1).show();
							SynDataDialog.this.dismiss();
							if (listener != null) {
								listener.onCallback(false);
							}
						}


					}
				});

			}

			@Override
			public void onCallback(Object... values) {

			}

			@Override
			public void onProcess(final SynDataEnum type, final Object... objs) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if ((objs != null) && (objs.length > 0)) {
							// Shows the step number, the enum constant's name and the first value,
							// for example "4.TYPE [12]". Without values it adds a generic syncing
							// message instead.
							mHtvText.setText((step++) + "." + type.name() + " [" + objs[0].toString() + "]");
						} else {
							mHtvText.setText((step++) + "." + type.name()+"数据同步中...");
						}
					}
				});
			}
		});



	}

}
