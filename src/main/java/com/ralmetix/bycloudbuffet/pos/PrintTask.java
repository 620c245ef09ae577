/*
 * Holds the settings of one print job (address, plate, bill, dishes, copies, extra feeds, header
 * and cut flag) as public fields set by the constructor. run only calls Thread.run, which does
 * nothing here because no Runnable is given to super().
 */
package com.ralmetix.bycloudbuffet.pos;

import com.ralmetix.bycloudbuffet.bean.BillOrder;

import java.util.ArrayList;

public class PrintTask extends Thread {
	public String ip = null;//socket的ip
	public int port = 0;//端口号
	public String tableno = null;//牌号
	public int pagetype = 0;
	public String billno = null;//单号
	public ArrayList<BillOrder> order = null;//订单结合
	public int printcount = 0;//打印份数
	public int freecount = 0;//打包份数
	public String printhead;//打印表头
	public int cut = 0;//切纸类型0:无1:切纸
	
	public PrintTask(String ip, int port, String tableno, int pagetype, String billno,ArrayList<BillOrder> order,
			int printcount, int freecount, String printhead, int cut) {
		super();
		this.ip = ip;
		this.port = port;
		this.tableno = tableno;
		this.pagetype = pagetype;
		this.billno = billno;
		this.order = order;
		this.printcount = printcount;
		this.freecount = freecount;
		this.printhead = printhead;
		this.cut = cut;
	}
	
	@Override
	public void run() {
		super.run();
	}
}
