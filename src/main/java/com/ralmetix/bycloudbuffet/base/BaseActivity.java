/*
 * Base screen that subclasses extend: onCreate switches the window to full screen with no title
 * bar, keeps the soft keyboard hidden, registers the activity with AppManager, creates the loading
 * dialog and binds the shared toast handler to itself. The static members (display metrics, a
 * cached thread pool and the toast handler) are shared by all instances, and the most recently
 * created activity overwrites the metrics and the handler. Databases passed to addDataBase are
 * closed on a background thread when another activity is started and again when this one is
 * destroyed. The connectivity receiver is registered only between onResume and onPause.
 */
package com.ralmetix.bycloudbuffet.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.application.ByCloundApplication;
import com.ralmetix.bycloudbuffet.db.SqliteDB;
import com.ralmetix.bycloudbuffet.dialog.FlippingLoadingDialog;
import com.ralmetix.bycloudbuffet.receiver.CheckNetBrocastReceiver;
import com.ralmetix.bycloudbuffet.util.AppManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * 基础页面 activity
 *  1添加线程池ExecutorService
 *  2弹吐司
 *  3加载框
 */
public class BaseActivity extends FragmentActivity {
	/**
	 * Filled with the current display's metrics each time any subclass runs onCreate, so it
	 * reflects the latest created activity.
	 */
	public static DisplayMetrics dm = new DisplayMetrics();
	/**
	 * Created lazily on the first onCreate and then reused by every activity; nothing in this
	 * class shuts it down.
	 */
	public static ExecutorService threadPool = null;
	/**
	 * 全局handler，用于弹吐司消息
	 */
	static Handler handler = null;

	/**
	 * Created in onCreate and set to null in onDestroy, so code running after destroy sees null
	 * here.
	 */
	FlippingLoadingDialog mLoadingDialog;
	LayoutInflater layoutInflater = null;
	public static ByCloundApplication getByCloundApplication(){
		return ByCloundApplication.getInstance();
	}
	public static String getCashier(){
		return getByCloundApplication().getCashier();
	}
    //线程消息通知机制：封装了一个静态show方法
    public static void showToastMsg(String msg){
    	// Precondition: some BaseActivity has already run onCreate, otherwise handler is null and
    	// this throws. The message is handled on the thread that built the handler, which is the
    	// main thread in onCreate, so worker threads may call this.
    	Message message = handler.obtainMessage();
		message.obj = msg;
		handler.sendMessage(message);
    }
    /**
     * Inflates the shared common_toast layout and shows it for a short time, centered horizontally
     * and moved up 10 pixels; it must run on a thread with a Looper, normally the main thread.
     */
    public static void showToastMsg(Context applicationContext,String string) {
		LayoutInflater inflate = LayoutInflater.from(applicationContext);
		View view = inflate.inflate(R.layout.common_toast, null);
		TextView toast_tv = (TextView) view.findViewById(R.id.toast_tv);
		toast_tv.setText(string);
		Toast toast = new Toast(applicationContext);
		toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, -10);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The null check keeps one pool for the whole process instead of one per activity.
		if (threadPool == null) {
			threadPool = Executors.newCachedThreadPool();
		}
		super.onCreate(savedInstanceState);
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Must run before the subclass calls setContentView, which is why it sits in the base
		// onCreate ahead of any subclass code.
		requestWindowFeature(getWindow().FEATURE_NO_TITLE);                 
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    // 键盘输入法
	    getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	    
	    try {
			AppManager.getAppManager().addActivity(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mLoadingDialog = new FlippingLoadingDialog(this,"加载中...");  
		// Replaces the static handler on every onCreate, so toasts sent with showToastMsg(String)
		// use the context of the most recently created activity.
		handler = new ToastHandler(this);
	}
	private ArrayList<SqliteDB> dbs = new ArrayList<SqliteDB>();
	/**
	 * Null arguments are skipped. A database added twice gets two entries and is closed once for
	 * each.
	 */
	public void addDataBase(SqliteDB  ...datas){
		for(SqliteDB data: datas){
			if(data!=null){
				dbs.add(data);
			}
		}
	}
	// Shows CheckNetDialog over this activity while the network is down.
	private CheckNetBrocastReceiver netReceiver = new CheckNetBrocastReceiver(new CheckNetBrocastReceiver.EventInter() {
		public void onNet() {}
		public void noNet() {}
	});
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registration in onResume, so the receiver only receives broadcasts while
		// the activity is in the foreground.
		unregisterReceiver(netReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//隐藏加载框
		mLoadingDialog.dismiss();
		mLoadingDialog = null;
		
		if(handler!=null){
			// Removes every pending toast message on the shared handler. After a newer onCreate,
			// that handler belongs to the newer activity, not to this one.
			handler.removeCallbacksAndMessages(null);
		}
		try {
			AppManager.getAppManager().finishActivity(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		closeDbs();
	}
	public void closeDbs() {
		// Closing runs off the main thread after a 100 ms pause. The list is only ever added to,
		// so each call (from startActivity and again from onDestroy) calls closeDb on every
		// registered database again.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				//稍等片刻再关闭数据库
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				for(SqliteDB db: dbs){
					if(db!=null){
						db.closeDb();
					}
				}
			}
		}).start();
	}
	@Override
	public LayoutInflater getLayoutInflater() {
		// Builds an inflater for this activity on each call instead of returning the window's
		// inflater.
		return LayoutInflater.from(this);
	}
    public String getMachID(){
		return getByCloundApplication().getMachID();
	}
	public String getstoreId(){
		return getByCloundApplication().getStoreId();
	}
	public String getParentStoreId(){
		return getByCloundApplication().getParentStoreid();
	}
	public String getOperid(){
		return getByCloundApplication().getOperid();
	}
	public String getStoreName(){
		return getByCloundApplication().getStoreName();
	}
	/**
	 * Shows a dialog with only a positive button; pressing it closes the dialog and finishes this
	 * activity.
	 */
	public void show_sure_cancel(String title,String message){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                BaseActivity.this.finish();
            }
        });
        
        builder.create().show();
    }
    
	public void showCustomDialog() {
		showCustomDialog("请求中...");
	}

	public void showCustomDialog(final String text) {
		// Does nothing once the activity is finishing. The work is posted to the UI thread, so
		// worker threads may call this.
		if(!isFinishing()){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mLoadingDialog.setText(text);
					mLoadingDialog.show();
				}
			});
		}
	}

	public void dismissCustomDialog() {
		if(!isFinishing()){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The null check covers a runnable that runs after onDestroy has already
					// cleared mLoadingDialog.
					if(mLoadingDialog!=null && mLoadingDialog.isShowing()){
						mLoadingDialog.dismiss();
					}
				}
			});
		}
	}
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Starting any activity also schedules closing of the registered databases, even though
		// this activity stays alive.
		closeDbs();
	}
	static class ToastHandler extends Handler{  
	  
	    //持有弱引用BaseActivity,GC回收时会被回收掉.  
	    private WeakReference<BaseActivity> weakReference;

	    public ToastHandler(BaseActivity activity){  
	    	// A weak reference, so a queued message does not keep a destroyed activity in memory.
	    	weakReference = new WeakReference<BaseActivity>(activity);  
	    }  
	  
	    @Override  
	    public void dispatchMessage(Message msg){  
	        BaseActivity activity=weakReference.get();  
	        // Once the activity has been collected, the message is dropped without showing a
	        // toast.
	        if (activity == null) {  
	            return; 
	        }  
	        super.dispatchMessage(msg);  
	        // msg.obj must be a String, as showToastMsg(String) puts it; any other type fails this
	        // cast.
	        showToastMsg(activity,(String) msg.obj);
	    }  
	}  
}
