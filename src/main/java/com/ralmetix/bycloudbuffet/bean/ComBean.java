/*
 * Captures one serial read: the port name, a separate copy of the first size bytes of the buffer,
 * and the time of construction formatted as hh:mm:ss.
 */
package com.ralmetix.bycloudbuffet.bean;

import java.text.SimpleDateFormat;
import java.util.Date;

//--------------------------------------------------------------------------------

//封装串口信息

//--------------------------------------------------------------------------------
public class ComBean
{
	public byte[] bRec=null;
	public String sRecTime="";
	public String sComPort="";
	
	public ComBean(String sPort,byte[] buffer,int size)
	{
		sComPort=sPort;
		bRec=new byte[size];
		// size must not exceed buffer.length or indexing throws; a size of 0 leaves an empty
		// array.
		for(int i=0;i<size;i++)
		{
			bRec[i]=buffer[i];
		}
		SimpleDateFormat sDateFormat=new SimpleDateFormat("hh:mm:ss");
		sRecTime=sDateFormat.format(new Date());
	}
}
