/*
 * Uploads one local file over FTP into the YunPosDB/CY/ directory and reports the outcome as a
 * status string. ftpUpload stores a new client in the static ftpClient field on every call and
 * always disconnects it at the end. createMultiDirectory works with whatever client that field
 * holds at the time it runs.
 */
package com.ralmetix.bycloudbuffet.util;

import java.io.FileInputStream;
import java.io.IOException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class FTPUploadUtil {
    private static FTPClient ftpClient;

    /**
     * 上传文件到服务器
     * @param ip   		ip地址
     * @param port		端口号
     * @param user		用户名
     * @param pwd		密码
     * @param path		本地地址
     * @param filename 	文件名称
     * @return	1 成功    0  失败 -1   异常
     */
    public static String ftpUpload(String ip, String port, String user, String pwd, String path, String filename){
        String upload = "";
        ftpClient = new FTPClient();
        try {
            // A non-numeric port throws NumberFormatException, which the IOException handler does
            // not catch; the finally block still runs.
            ftpClient.connect(ip, Integer.parseInt(port));  // 连接FTP服务器
            boolean loginResult = ftpClient.login(user, pwd);  // 登陆FTP服务器
            int returnCode = ftpClient.getReplyCode();  // 是否成功登录服务器
            // Requires both a true login result and a 2xx reply code; otherwise the method returns
            // "0" without uploading.
            if (loginResult && FTPReply.isPositiveCompletion(returnCode)) {
                    // The path is relative to the directory the server starts the session in.
                    ftpClient.changeWorkingDirectory("YunPosDB/CY/");
                    ftpClient.setBufferSize(1024);
                    ftpClient.setControlEncoding("UTF-8");
                    ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
                    ftpClient.enterLocalPassiveMode();
                    // The input stream is never closed here.
                    FileInputStream fileInputStream = new FileInputStream(path + filename);
                    boolean stored = ftpClient.storeFile(filename, fileInputStream);
                    upload = stored ? "1" : "0";
            }else{
                upload = "0";
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Any I/O failure, including a missing local file, yields "-1".
            upload ="-1";
        }finally {
            try {
                ftpClient.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed disconnect becomes a RuntimeException, so the caller gets an exception
                // instead of the status string.
                throw new RuntimeException("关闭FTP连接发生异常！", e);
            }
        }
        return upload;
    }

    /**
     * 从根目录逐级进入指定目录，不存在的目录会被创建。
     */
    private boolean createMultiDirectory(String filePath) {
        if (ftpClient == null) {
            return false;
        }

        try {
            // Expects a path that starts with '/'. The loop starts at index 1, so "/a/b" visits a
            // and then b, while for "a/b" the first segment is skipped.
            String pathArray[] = filePath.split("/");
            ftpClient.changeWorkingDirectory("/");
            for (int i = 1; pathArray != null &&i < pathArray.length; i++) {
                if(!ftpClient.changeWorkingDirectory(pathArray[i])){
                    // 目录不存在则创建后再进入
                    if (!ftpClient.makeDirectory(pathArray[i]) || !ftpClient.changeWorkingDirectory(pathArray[i])) {
                        return false;
                    }
                }
            }
            return true;
        } catch (IOException e1) {
            e1.printStackTrace();
            return false;
        } catch (Throwable e) {
            return false;
        }
    }
}
