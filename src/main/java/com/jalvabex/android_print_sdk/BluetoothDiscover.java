/*
 * Looks up Bluetooth devices through the default adapter. It can return the bonded set, the first
 * bonded device whose name starts with a prefix (ignoring case), or a device by its hardware
 * address. No state is kept between calls.
 */
package com.jalvabex.android_print_sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.Set;

public class BluetoothDiscover {

	/**
	 * Returns the first match in the set's iteration order, or null if none matches. Devices with
	 * no name are skipped.
	 */
	public static BluetoothDevice getBondedPrinterByName(String name_prefix) {
		Set<BluetoothDevice> pairedDevices = getBondedPrinters();
		BluetoothDevice searchedDevice = null;
		if (pairedDevices.size() > 0) {
			for (BluetoothDevice device : pairedDevices) {
				String deviceName = device.getName();
				if(deviceName != null &&
						deviceName.toLowerCase().startsWith(name_prefix.toLowerCase())){
					searchedDevice = device;
					break;
				}
			}
		}
		return searchedDevice;
	}

	public static Set<BluetoothDevice> getBondedPrinters(){
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
		return pairedDevices;
	}

	public static BluetoothDevice getPrinter(String address){
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// getRemoteDevice throws IllegalArgumentException for a malformed address.
		BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
		return device;
	}
}
