/*
 * Reacts to connectivity broadcasts. When Wi-Fi, mobile and Ethernet are all reported
 * disconnected, it shows a no-network dialog and calls EventInter.noNet; in the connected cases
 * checked below, it dismisses the dialog and calls onNet. The dialog is created on the first
 * broadcast and reused for later ones on the same receiver.
 */
package com.ralmetix.bycloudbuffet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralmetix.bycloudbuffet.dialog.CheckNetDialog;

public class CheckNetBrocastReceiver extends BroadcastReceiver {
	private CheckNetDialog dialog;
	/**
	 * inter is set only by the one-argument constructor, and every branch in onReceive calls it.
	 */
	private EventInter inter;

	public interface EventInter {
		void onNet();
		void noNet();
	}

	public CheckNetBrocastReceiver() {
		super();
	}

	public CheckNetBrocastReceiver(EventInter inter) {
		super();
		this.inter = inter;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if(null == dialog){
			dialog = new CheckNetDialog(context);
		}

		NetworkInfo.State wifiState = null;
		NetworkInfo.State mobileState = null;
		NetworkInfo.State ethernetState = null;
		// Any exception here is swallowed, leaving every state not yet read as null.
		try {
			// getNetworkInfo returns null for a type the device lacks, and only that state is
			// then left null.
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// 增加网络为以太网判断
			wifiState = stateOf(connectivity, ConnectivityManager.TYPE_WIFI);
			mobileState = stateOf(connectivity, ConnectivityManager.TYPE_MOBILE);
			ethernetState = stateOf(connectivity, ConnectivityManager.TYPE_ETHERNET);
		} catch (Exception e) {
		}

		// The first two branches need both the Wi-Fi and mobile states, so on a device with no
		// mobile network info, an all-disconnected state matches no branch and neither callback
		// runs.
		if (null != wifiState && null != mobileState && NetworkInfo.State.CONNECTED != wifiState
				&& NetworkInfo.State.CONNECTED == mobileState) {
			dialog.dismiss();
			inter.onNet();
		}else if (null != wifiState && null != mobileState && NetworkInfo.State.CONNECTED != wifiState
				&& NetworkInfo.State.CONNECTED != mobileState && NetworkInfo.State.CONNECTED != ethernetState) {

			if(!dialog.isShowing()){
				dialog.show();
			}
			inter.noNet();
		}else if(null != wifiState && NetworkInfo.State.CONNECTED == wifiState ){
			dialog.dismiss();
			inter.onNet();
		}else if(null != wifiState && NetworkInfo.State.CONNECTED == ethernetState ){
			dialog.dismiss();
			inter.onNet();
		}
	
	}

	private static NetworkInfo.State stateOf(ConnectivityManager connectivity, int type) {
		NetworkInfo info = connectivity.getNetworkInfo(type);
		return null == info ? null : info.getState();
	}
}
