/*
 * Runs FTPUploadUtil.ftpUpload against an in-process FTP server whose account "pos" has home /home
 * and the folder /home/YunPosDB/CY. Setup writes a 256-byte sale.db into a temp folder. The upload
 * must land in the CY folder byte for byte and return "1". A refused login must return "0", and a
 * stopped server "-1".
 */
package com.ralmetix.bycloudbuffet;

import com.ralmetix.bycloudbuffet.util.FTPUploadUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** FTPUploadUtil.ftpUpload against a real FTP server (MockFtpServer's FakeFtpServer). */
public class FtpUploadTest extends KioskTest {
    private FakeFtpServer ftp;
    private String dir;
    private final byte[] data = new byte[256];

    @Before
    public void startFtp() throws Exception {
        ftp = new FakeFtpServer();
        // Port 0 lets the system pick a free port, which the tests read back with
        // getServerControlPort.
        ftp.setServerControlPort(0);
        ftp.addUserAccount(new UserAccount("pos", "secret", "/home"));
        UnixFakeFileSystem fs = new UnixFakeFileSystem();
        fs.add(new DirectoryEntry("/home/YunPosDB/CY"));
        ftp.setFileSystem(fs);
        ftp.start();
        // The file holds bytes 0 to 255 in order, so any dropped, reordered or altered byte fails
        // the array compare.
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        File d = Files.createTempDirectory("ftpup").toFile();
        Files.write(new File(d, "sale.db").toPath(), data);
        // The folder is passed with a trailing slash, and the file name is passed separately.
        dir = d.getPath() + "/";
    }

    @After
    public void stopFtp() {
        ftp.stop();
    }

    @Test
    public void fileIsUploadedIntoTheStoresFolder() throws Exception {
        assertEquals("1", FTPUploadUtil.ftpUpload("127.0.0.1", "" + ftp.getServerControlPort(), "pos", "secret", dir, "sale.db"));
        FileEntry f = (FileEntry) ftp.getFileSystem().getEntry("/home/YunPosDB/CY/sale.db");
        InputStream in = f.createInputStream();
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0; ) {
            got.write(b);
        }
        assertArrayEquals(data, got.toByteArray());
    }

    @Test
    public void refusedLoginGivesZeroAndNoServerMinusOne() throws Exception {
        String port = "" + ftp.getServerControlPort();
        assertEquals("0", FTPUploadUtil.ftpUpload("127.0.0.1", port, "pos", "wrong", dir, "sale.db"));
        // Stopping the server first makes the connection itself fail, which is the case expected
        // to return "-1".
        ftp.stop();
        assertEquals("-1", FTPUploadUtil.ftpUpload("127.0.0.1", port, "pos", "secret", dir, "sale.db"));
    }
}
