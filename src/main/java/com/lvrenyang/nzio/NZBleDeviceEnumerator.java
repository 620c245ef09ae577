/*
 * Runs a Bluetooth Low Energy scan and passes each device it reports to
 * NZNative.OnBluetoothDeviceScan, along with the two long values given to StartScan. StartScan
 * stores those values, turns the default adapter on if needed and starts the scan with one shared
 * callback, which StopScan passes back to stop it.
 */
package com.lvrenyang.nzio;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

@TargetApi(18)
public class NZBleDeviceEnumerator {
	private static final String TAG = "NZBleDeviceEnumerator";

	private long function_ptr = 0, private_data = 0;

	private BluetoothAdapter.LeScanCallback callback = new BluetoothAdapter.LeScanCallback() {

		@Override
		public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
			String name = device.getName();
			String addr = device.getAddress();
			Log.i(TAG, "onLeScan " + name + " " + addr);

			// Appending an empty string turns a null name or address into the text "null", so the
			// callee never gets a null string.
			NZNative.OnBluetoothDeviceScan(function_ptr, private_data, name + "", addr + "");
		}
	};

	public boolean StartScan(long _function_ptr, long _private_data) {
		function_ptr = _function_ptr;
		private_data = _private_data;

		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null) {

			if (!adapter.isEnabled()) {
				boolean ret = adapter.enable();

				if (ret) {
					long start = System.currentTimeMillis();

					// Checks every 10 ms for up to 10000 ms and stops waiting as soon as the
					// adapter reports enabled. If enable() returned false, there is no wait.
					for (; System.currentTimeMillis() - start < 10000;) {
						if (!adapter.isEnabled()) {
							try {
								Thread.sleep(10);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						} else
							break;
					}
				}
			}

			if (adapter.isEnabled()) {
				return adapter.startLeScan(callback);

			}
		}

		return false;
	}

	public void StopScan() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null) {
			if (!adapter.isEnabled())
				return;// just return
			adapter.stopLeScan(callback);
		}
	}
}
