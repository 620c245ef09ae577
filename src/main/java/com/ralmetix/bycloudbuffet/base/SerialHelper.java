/*
 * Gives subclasses a serial link. open() builds a SerialPort for the stored device path and baud
 * rate, takes its two streams, marks the helper open and starts a ReadThread. That thread loops on
 * blocking reads into one 512-byte buffer and hands each non-empty chunk to onDataReceived on the
 * reader thread. It stops on end of input, on an IOException, on interruption, or once close()
 * clears the open flag. send() writes on the caller's thread. setPort and setBaudRate are refused
 * while open, so they must be called before open().
 */
package com.ralmetix.bycloudbuffet.base;

import android_serialport_api.SerialPort;

import com.ralmetix.bycloudbuffet.bean.ComBean;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidParameterException;

/**
 * 串口辅助类: opens the set port at the set baud rate, delivers what it reads to onDataReceived on a
 * reader thread, and sends bytes. The loop data is the status-poll payload.
 */
public abstract class SerialHelper {
    private SerialPort mSerialPort;
    private OutputStream mOutputStream;
    private InputStream mInputStream;
    private ReadThread mReadThread;
    private String sPort = "/dev/ttyS1";
    private int iBaudRate = 9600;
    /**
     * Volatile because the caller's thread sets it in open/close and the reader thread both tests
     * it in its loop and clears it on a read error.
     */
    private volatile boolean _isOpen = false;
    private byte[] _bLoopData = new byte[]{0x30};

    public SerialHelper() {
    }

    public void open() throws SecurityException, IOException, InvalidParameterException {
        // If this throws, _isOpen is not set and no thread starts, so send() keeps returning 0.
        mSerialPort = new SerialPort(new File(sPort), iBaudRate, 0);
        mOutputStream = mSerialPort.getOutputStream();
        mInputStream = mSerialPort.getInputStream();
        // Set before the thread starts, because the read loop exits at once when the flag is
        // false.
        _isOpen = true;
        mReadThread = new ReadThread();
        mReadThread.start();
    }

    public void close() {
        // The reference is dropped before the port closes, so a read error caused by the close
        // fails the mReadThread == this test and cannot clear the flag of a later open().
        if (mReadThread != null) {
            mReadThread.interrupt();
            mReadThread = null;
        }
        if (mSerialPort != null) {
            mSerialPort.close();
            mSerialPort = null;
        }
        // From here send() returns 0, and the reader leaves its loop at its next condition check.
        _isOpen = false;
    }

    /**
     * @return the number of bytes written, 0 when the port is not open or the write failed
     */
    public int send(byte[] bOutArray) {
        // Example: before open() or after close(), send(new byte[]{1, 2}) writes nothing and
        // returns 0.
        if (!_isOpen || mOutputStream == null) {
            return 0;
        }
        try {
            mOutputStream.write(bOutArray);
            mOutputStream.flush();
            // write(byte[]) either writes every byte or throws, so the full array length is
            // reported.
            return bOutArray.length;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** The port cannot change while it is open. */
    public boolean setPort(String sPort) {
        if (_isOpen) {
            return false;
        }
        this.sPort = sPort;
        return true;
    }

    public boolean setBaudRate(String sBaud) {
        if (_isOpen) {
            return false;
        }
        try {
            // Only parseability is checked: "9600" gives 9600, while "abc" returns false and
            // leaves the rate unchanged.
            iBaudRate = Integer.parseInt(sBaud);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public void setbLoopData(byte[] bLoopData) {
        _bLoopData = bLoopData;
    }

    protected abstract void onDataReceived(ComBean ComRecData);

    private class ReadThread extends Thread {
        @Override
        public void run() {
            // One buffer serves every read; each ComBean gets that buffer plus the count of valid
            // bytes in it.
            byte[] buffer = new byte[512];
            while (!isInterrupted() && _isOpen) {
                try {
                    int size = mInputStream.read(buffer);
                    if (size < 0) {
                        // end of input: nothing more will arrive
                        return;
                    }
                    // A zero-byte read produces no callback.
                    if (size > 0) {
                        // The callback runs on the reader thread, so a subclass that touches views
                        // has to switch threads itself.
                        onDataReceived(new ComBean(sPort, buffer, size));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Only the current reader may mark the helper closed; a stale thread left over
                    // from before close() and a reopen must not affect the new port.
                    if (mReadThread == this) {
                        _isOpen = false;
                    }
                    return;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
