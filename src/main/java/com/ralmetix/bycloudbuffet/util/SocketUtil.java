package com.ralmetix.bycloudbuffet.util;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.ralmetix.bycloudbuffet.base.BaseActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

public class SocketUtil {

	private int port = 9999;

		/**
		 * These are the what codes of sendMessage's empty messages: 1 for success, -2 for a
		 * rejected reply, -1 for an unknown host and 0 for an I/O failure.
		 */
		private  int SUCCESS = 1;
		private  int INTERNET_ERROR = 0;
		private  int SERVER_ERROR = -1;
		private  int CODE_ERROR = -2;

		/**
		 * parseInt throws NumberFormatException out of the constructor when the stored port is not
		 * an integer.
		 */
		public  SocketUtil() {
			// The print service listens on 9999 unless a setting gives another port.
			port = Integer.parseInt(SharedPreferencesUtil.getString("PRINT_SERVICE_PORT", "9999"));
		}

		public  SocketUtil(int port) {
			this.port=port;
		}

		/**
		 * 发送新的Socket消息
		 */
		public synchronized void send(final String message, final int requestCode, final int WhatCode, final Handler handler) {


				// Unlike the other two methods, send runs on the calling thread and blocks it
				// through both round trips.
				try {
					String host = SharedPreferencesUtil.getString("LOCAL_CONNECT_IP", "1");

					Socket socket = new Socket(host, port);
					LogUtils.i("IP地址："+host+" ,port:"+port);
					DLLog.i("IP和端口","IP地址："+host+" ,port:"+port);
					// A read waits up to 1000 * 60 * 10 = 600000 ms before timing out. setSoLinger
					// makes close wait up to 30 seconds for unsent data.
					socket.setSoTimeout(1000 * 60 * 10);
					socket.setSoLinger(true, 30);
					socket.setSendBufferSize(1024 * 80);
					socket.setReceiveBufferSize(1024 * 80);
					socket.setKeepAlive(true);

					OutputStream os = socket.getOutputStream();
					InputStream input = socket.getInputStream();
					DataInputStream in = new DataInputStream(input);
					PrintWriter writer = new PrintWriter(new OutputStreamWriter(
							socket.getOutputStream(),"GB2312"), true);
					// PrintWriter's autoflush acts only on println, so each write is flushed by
					// hand.
					writer.write("Clear"); // 写一个字符串到服务器
					writer.flush(); // 刷新数据流,便于接受服务器传来的信息
					String line = null;
					// new String never returns null, so this loop runs once. The read blocks until
					// bytes arrive, and only the bytes of that single read, up to 16392, form the
					// reply. The reply to Clear is only logged.
					while (line == null) {
						byte[] buf = new byte[16392];
						int len;
						len = in.read(buf);
						line = new String(buf,0,len, "GB2312");
						Thread.sleep(100);
					}
					LogUtils.i("收回Socket消息："+line);
					LogUtils.i("发送消息："+message+"End");
					DLLog.i("发送消息",message+"End");
					writer.write(message+"End"); // 写一个字符串到服务器
					writer.flush(); // 刷新数据流,便于接受服务器传来的信息
					LogUtils.i("Socket长度:"+(message.length()));
					DLLog.i("Socket长度",message.length()+"");
                    String line_new = null;
                    while (line_new == null) {
                        byte[] buf = new byte[16392];
                        int len;
						len = in.read(buf);
                        line_new = new String(buf,0,len, "GB2312");
                        Thread.sleep(100);
                    }
									LogUtils.i("收回Socket消息："+line_new);
					DLLog.i("收回Socket消息",line_new);
                    // The reply goes back with what = requestCode and arg1 = WhatCode. Each
                    // failure path sends those same codes with an empty string, so an empty obj
                    // marks failure.
                    Message msg = new Message();
					msg.obj = line_new;
					msg.what = requestCode;
					msg.arg1 = WhatCode;
					handler.sendMessage(msg);
					if (input!=null){
						input.close();
					}
					if(writer!=null){
						writer.close();
					}
					if(os!=null){
						os.close();
					}
					if(socket!=null){
						socket.close();
					}



				} catch (IOException e) {
					e.printStackTrace();
					handler.sendMessage(handler.obtainMessage(requestCode, WhatCode, 0, ""));

				} catch (InterruptedException e) {
					e.printStackTrace();
					handler.sendMessage(handler.obtainMessage(requestCode, WhatCode, 0, ""));
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendMessage(handler.obtainMessage(requestCode, WhatCode, 0, ""));

				}
		}



		/**
		 * 发送Socket消息
		 */
		public synchronized void inquire(final String message, final Handler handler) {
			// synchronized covers only starting the thread, so exchanges from several calls can
			// run at the same time.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Socket socket = new Socket("127.0.0.1", port);
						//向服务器发送信息
						OutputStream os = socket.getOutputStream();
						BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(os, "utf-8"));

						//接受服务器响应
						InputStream is = socket.getInputStream();
						BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
						bw.write(new String(message.getBytes("utf-8")));
						bw.flush();
						StringBuilder sb=new StringBuilder();
						String line;
						// readLine returns null only at end of stream, so the reply is complete
						// only once the server closes its side. Line breaks are dropped when the
						// lines are joined.
						while ((line=reader.readLine())!=null){
							sb.append(line);
						}

						Message msg_new = new Message();
						msg_new.obj = sb.toString();
						// The Message keeps the default what of 0, which is also the what sent on
						// failure, with an empty obj.
						handler.sendMessage(msg_new);
						if (reader!=null){
							reader.close();
						}
						if(is!=null){
							is.close();
						}
						if (bw!=null){
							bw.close();
						}
						if(os!=null){
							os.close();
						}
						if(socket!=null){
							socket.close();
						}


					} catch (UnknownHostException e) {
						e.printStackTrace();
						System.out.println("UnknownHostException e");
						handler.sendMessage(handler.obtainMessage(0, ""));
					} catch (IOException e) {
						e.printStackTrace();
						System.out.println("IOException e");
						handler.sendMessage(handler.obtainMessage(0, ""));
					}
				}
			}).start();
		}

		/**
		 * 发送Socket消息,登录时的验证
		 */
		public synchronized void sendMessage(final String message, final BaseActivity login, final Handler handler) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Socket socket = new Socket("127.0.0.1", port);
						OutputStream os = socket.getOutputStream();
						BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(os, "utf-8"));

						InputStream is = socket.getInputStream();
						BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
						bw.write(new String(message.getBytes("utf-8")));
						bw.flush();
						String line;
						String msg = "";
						while ((line=reader.readLine())!=null){
							msg = msg +line+"\n";
						}
						// Success requires the first line to equal 操作成功. If a second line exists,
						// it is saved as "name" in the private "user" SharedPreferences, after
						// SUCCESS has already been sent to the handler.
						String[] data = msg.split("\n");
						if(data[0].equals("操作成功")){
							handler.sendEmptyMessage(SUCCESS);
							if(data.length>1){
								SharedPreferences sharedPreferences = login.getSharedPreferences("user", login.MODE_PRIVATE);
								SharedPreferences.Editor editor = sharedPreferences.edit();
								editor.putString("name", data[1]);
								editor.commit();
							}
						}else{
							handler.sendEmptyMessage(CODE_ERROR);
						}
						if (reader!=null){
							reader.close();
						}
						if(is!=null){
							is.close();
						}
						if(bw!=null){
							bw.close();
						}
						if(os!=null){
							os.close();
						}
						if(socket!=null){
							socket.close();
						}
					} catch (UnknownHostException e) {
						e.printStackTrace();
						System.out.println("UnknownHostException e");
						handler.sendEmptyMessage(SERVER_ERROR);
					} catch (IOException e) {
						e.printStackTrace();
						System.out.println("IOException e");
						handler.sendEmptyMessage(INTERNET_ERROR);
					}
				}
			}).start();
		}

}
