/*
 * Finds attached USB devices and streams raw bytes to one of them. getDeviceList reports the
 * devices to a caller's Handler as messages; openConnection opens the chosen UsbDevice, claims
 * interface 0 and keeps its first bulk OUT endpoint in mConnection, mInterface and mEndpointOut.
 * printByteData writes through those fields in chunks, and closeConnection releases and clears
 * them. Calls must follow that order: printByteData returns -1 until openConnection has succeeded,
 * and each openConnection first closes any earlier connection.
 */
package com.jalvabex.android_print_sdk.usb;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.util.Log;

import com.jalvabex.android_print_sdk.PrinterType;

import java.util.HashMap;

/**
 * USB printer over Android's USB host API: lists the attached devices, opens one (first interface,
 * its bulk OUT endpoint) and writes raw printer bytes to it.
 */
public class USBPrinter {
    /** getDeviceList messages: one DEVICE per attached device (obj = UsbDevice), then DONE; NONE or ERROR otherwise. */
    private static final int DEVICE = 100;
    private static final int DONE = 101;
    private static final int NONE = 102;
    private static final int ERROR = 103;
    private static final String TAG = "USBPrinter";
    /**
     * Milliseconds each bulkTransfer may wait before it fails.
     */
    private static final int TIMEOUT = 3000;
    /**
     * Largest slice handed to one bulkTransfer: a 40000-byte job goes out as 16384, 16384 and 7232
     * bytes.
     */
    private static final int CHUNK = 16384;

    private final UsbManager mUsbManager;
    private UsbDeviceConnection mConnection;
    private UsbInterface mInterface;
    private UsbEndpoint mEndpointOut;
    private PrinterType mPrinterType = PrinterType.M31;
    private String mEncoding = "GBK";

    /**
     * Only fetches the UsbManager; no device is touched until openConnection.
     */
    public USBPrinter(Context context) {
        mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    public void getDeviceList(Handler handler) {
        try {
            // The listing runs on the calling thread; only the results pass through the Handler,
            // as messages whose what codes are the constants above.
            HashMap<String, UsbDevice> devices = mUsbManager.getDeviceList();
            // A null or empty map sends NONE and no DONE, so a receiver waiting for DONE must also
            // handle NONE.
            if (devices == null || devices.isEmpty()) {
                handler.obtainMessage(NONE).sendToTarget();
                return;
            }
            for (UsbDevice device : devices.values()) {
                handler.obtainMessage(DEVICE, device).sendToTarget();
            }
            handler.obtainMessage(DONE).sendToTarget();
        } catch (Exception e) {
            // An exception part way through the loop can follow some DEVICE messages with ERROR
            // instead of DONE.
            Log.w(TAG, "getDeviceList", e);
            handler.obtainMessage(ERROR).sendToTarget();
        }
    }

    public void setCurrentPrintType(PrinterType type) {
        mPrinterType = type;
    }

    public void setEncoding(String encoding) {
        mEncoding = encoding;
    }

    /**
     * Opens the device, claims its first interface and finds the bulk OUT endpoint.
     * @return true when the printer can be written to
     */
    public boolean openConnection(UsbDevice device) {
        // Closing first drops any earlier device's claim and resets mEndpointOut to null, which
        // the endpoint search below relies on.
        closeConnection();
        if (device == null || device.getInterfaceCount() == 0) {
            return false;
        }
        UsbDeviceConnection connection = mUsbManager.openDevice(device);
        if (connection == null) {
            return false;
        }
        UsbInterface usbInterface = device.getInterface(0);
        // Forced claim (true) detaches a kernel driver holding the interface; on failure the
        // connection is closed here because no field holds it yet.
        if (!connection.claimInterface(usbInterface, true)) {
            connection.close();
            return false;
        }
        // Only the first bulk OUT endpoint is kept; interrupt, control and IN endpoints are
        // skipped.
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint endpoint = usbInterface.getEndpoint(i);
            if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
                    && endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                mEndpointOut = endpoint;
                break;
            }
        }
        // Fields are set before the endpoint check so that closeConnection can release the
        // interface and close the connection when no endpoint was found.
        mConnection = connection;
        mInterface = usbInterface;
        if (mEndpointOut == null) {
            closeConnection();
            return false;
        }
        return true;
    }

    /**
     * @return the number of bytes written, or -1 when not open or a transfer failed
     */
    public int printByteData(byte[] data) {
        // An empty array skips the loop and returns 0.
        if (mConnection == null || mEndpointOut == null || data == null) {
            return -1;
        }
        int sent = 0;
        while (sent < data.length) {
            // The offset form reads data from index sent onward; a zero or negative result, such
            // as a timeout, aborts the whole write with -1 even if earlier chunks already reached
            // the printer.
            int ret = mConnection.bulkTransfer(mEndpointOut, data, sent, Math.min(CHUNK, data.length - sent), TIMEOUT);
            if (ret <= 0) {
                return -1;
            }
            // A short transfer just advances the offset, so the next pass resends from where the
            // device stopped.
            sent += ret;
        }
        return sent;
    }

    /**
     * With nothing open it only nulls the fields, which lets openConnection call it
     * unconditionally.
     */
    public void closeConnection() {
        if (mConnection != null) {
            if (mInterface != null) {
                mConnection.releaseInterface(mInterface);
            }
            mConnection.close();
        }
        mConnection = null;
        mInterface = null;
        mEndpointOut = null;
    }
}
