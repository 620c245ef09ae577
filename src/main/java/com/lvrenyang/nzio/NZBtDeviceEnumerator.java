/*
 * Runs classic Bluetooth discovery and passes each found device to NZNative.OnBluetoothDeviceScan,
 * along with the two long values stored by StartScan. initBroadcast must run first so the receiver
 * is registered for the found, started and finished actions, and uninitBroadcast unregisters it.
 * StartScan turns the adapter on if needed and starts discovery. IsScanning reports whether
 * discovery is running, and StopScan cancels it. Each uses the default adapter and waits by
 * polling in 10 ms steps.
 */
package com.lvrenyang.nzio;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import java.util.List;

public class NZBtDeviceEnumerator {
	private static final String TAG = "NZBtDeviceEnumerator";

	private long function_ptr = 0, private_data = 0;

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				// Only a non-null device is reported. Appending an empty string to the name and
				// address turns a null value into the text "null".
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				if (device != null) {
					String name = device.getName();
					String addr = device.getAddress();
					Log.i(TAG, "onBtScan " + name + " " + addr);

					NZNative.OnBluetoothDeviceScan(function_ptr, private_data, name + "", addr + "");
				}
			} else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
				Log.i(TAG, "BluetoothAdapter.ACTION_DISCOVERY_STARTED");
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				Log.i(TAG, "BluetoothAdapter.ACTION_DISCOVERY_FINISHED");
			}

		}
	};

	private IntentFilter intentFilter = new IntentFilter();

	public void initBroadcast(Context context) {
		// The hasAction checks stop the filter from gaining the same action twice when
		// initBroadcast is called again, since the filter field lives as long as the object.
		if (!intentFilter.hasAction(BluetoothDevice.ACTION_FOUND))
			intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
		if (!intentFilter.hasAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED))
			intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
		if (!intentFilter.hasAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED))
			intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

		context.registerReceiver(broadcastReceiver, intentFilter);

		// The returned location is discarded; this call only reads the last known position.
		getLocation(context);
	}

	public void uninitBroadcast(Context context) {
		context.unregisterReceiver(broadcastReceiver);
	}

	public boolean StartScan(long _function_ptr, long _private_data) {
		function_ptr = _function_ptr;
		private_data = _private_data;

		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null) {

			if (!adapter.isEnabled()) {
				boolean ret = adapter.enable();

				if (ret) {
					long start = System.currentTimeMillis();

					// Waits up to 10000 ms, checking every 10 ms, for the adapter to report
					// enabled.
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
				boolean ret = adapter.startDiscovery();
				if (ret) {
					long start = System.currentTimeMillis();
					// Waits up to 2000 ms for discovery to show as running, and leaves early if it
					// already is or the adapter turns off. The result of startDiscovery is
					// returned either way.
					for (; System.currentTimeMillis() - start < 2000;) {
						if (!adapter.isDiscovering() && adapter.isEnabled()) {
							try {
								Thread.sleep(10);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						} else
							break;
					}
				}
				return ret;
			}
		}

		return false;
	}

	public boolean IsScanning() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		boolean ret = false;
		if (adapter != null) {
			ret = adapter.isDiscovering();
		}
		return ret;
	}

	public void StopScan() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null) {
			if (!adapter.isEnabled())
				return;// just return
			adapter.cancelDiscovery();

			long start = System.currentTimeMillis();
			// Blocks for up to 2000 ms, in 10 ms steps, until isDiscovering turns false.
			for (; System.currentTimeMillis() - start < 2000;) {
				if (adapter.isDiscovering()) {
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

	/**
	 * 获取当前用户的地理位置
	 */
	private Location getLocation(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Among the enabled providers, GPS is preferred over network. The result is null when
		// neither is enabled or the chosen one has no last known fix.
		List<String> providers = locationManager.getProviders(true);
		Location location = null;
		if (providers.contains(LocationManager.GPS_PROVIDER)) {
			// 如果是GPS
			location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		} else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
			// 如果是Network
			location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}

		return location;
	}
}
