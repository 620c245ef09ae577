// Stand-in for android_serialport_api.SerialPort from the outside serial-port library, which opens and
// configures a tty through a native library (not served by any registry). Here the device path is
// opened as a plain file: output appends to it, so a run can point the serialPort setting at a temp
// file and read the bytes back. Input reads from a device file, and is empty for a regular file (so
// the written bytes are not echoed back as received data). The baud rate and flags are ignored.
package android_serialport_api;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {
    private final InputStream mFileInputStream;
    private final OutputStream mFileOutputStream;

    /**
     * Unlike the library, this stub makes no read/write permission check on the device.
     */
    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        mFileOutputStream = new FileOutputStream(device, true);
        mFileInputStream = device.isFile() ? new ByteArrayInputStream(new byte[0]) : new FileInputStream(device);
    }

    public InputStream getInputStream() {
        return mFileInputStream;
    }

    public OutputStream getOutputStream() {
        return mFileOutputStream;
    }

    public void close() {
        try {
            mFileInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            mFileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
