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
 * reader thread, and sends bytes. startSend() repeats the loop data every iDelay ms until stopSend()
 * or close().
 */
public abstract class SerialHelper {
    private SerialPort mSerialPort;
    private OutputStream mOutputStream;
    private InputStream mInputStream;
    private ReadThread mReadThread;
    private SendThread mSendThread;
    private String sPort = "/dev/ttyS1";
    private int iBaudRate = 9600;
    private volatile boolean _isOpen = false;
    private byte[] _bLoopData = new byte[]{0x30};
    private int iDelay = 500;

    public SerialHelper() {
    }

    public void open() throws SecurityException, IOException, InvalidParameterException {
        if (sPort == null || sPort.length() == 0 || iBaudRate <= 0) {
            throw new InvalidParameterException("port or baud rate");
        }
        mSerialPort = new SerialPort(new File(sPort), iBaudRate, 0);
        mOutputStream = mSerialPort.getOutputStream();
        mInputStream = mSerialPort.getInputStream();
        _isOpen = true;
        mReadThread = new ReadThread();
        mReadThread.start();
    }

    public void close() {
        stopSend();
        if (mReadThread != null) {
            mReadThread.interrupt();
            mReadThread = null;
        }
        if (mSerialPort != null) {
            mSerialPort.close();
            mSerialPort = null;
        }
        _isOpen = false;
    }

    /**
     * @return the number of bytes written, 0 when the port is not open or the write failed
     */
    public int send(byte[] bOutArray) {
        if (!_isOpen || mOutputStream == null || bOutArray == null) {
            return 0;
        }
        try {
            mOutputStream.write(bOutArray);
            mOutputStream.flush();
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
            iBaudRate = Integer.parseInt(sBaud);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public void setbLoopData(byte[] bLoopData) {
        _bLoopData = bLoopData;
    }

    /** Starts sending the loop data every iDelay ms while the port is open. */
    public void startSend() {
        if (mSendThread == null && _isOpen) {
            mSendThread = new SendThread();
            mSendThread.start();
        }
    }

    public void stopSend() {
        if (mSendThread != null) {
            mSendThread.interrupt();
            mSendThread = null;
        }
    }

    protected abstract void onDataReceived(ComBean ComRecData);

    private class ReadThread extends Thread {
        @Override
        public void run() {
            byte[] buffer = new byte[512];
            while (!isInterrupted() && _isOpen) {
                try {
                    int size = mInputStream.read(buffer);
                    if (size < 0) {
                        // end of input: nothing more will arrive
                        return;
                    }
                    if (size > 0) {
                        onDataReceived(new ComBean(sPort, buffer, size));
                    }
                } catch (Exception e) {
                    return;
                }
            }
        }
    }

    private class SendThread extends Thread {
        @Override
        public void run() {
            while (!isInterrupted() && _isOpen) {
                send(_bLoopData);
                try {
                    Thread.sleep(iDelay);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
