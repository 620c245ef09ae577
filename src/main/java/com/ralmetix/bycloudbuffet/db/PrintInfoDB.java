/*
 * Holds printer settings per sid in t_print_info, one bean per row, with network address, paper,
 * beep and status-check options. Rows are written either by deleting the id and then running a
 * REPLACE, or by a plain insert in AddPrintInfo. Reads select by id, by sid with status and
 * stopflag filters, or by sid and print type, and every read maps rows through the private
 * getPrintInfo. Setting stopflag to 1 with updateStatus keeps a printer stored but drops it from
 * getAllPrintInfo and getAllPrintType, while getPrintInfoList still returns it.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.PrintInfoBean;

import java.util.ArrayList;
import java.util.List;

public class PrintInfoDB extends SqliteDB {
	 static final String tableName = "t_print_info";
  public static final int version =9;
  /**
   * id has no primary key or unique constraint here, so the table itself accepts several rows with
   * the same id. savePrintInfo deletes by id before writing so that each id keeps one row.
   */
  public static final String[] createSql= new String[]{"CREATE TABLE " + tableName + " (id  INTEGER NOT NULL," 
	  + "sid BIGINT NOT NULL,"
	  +"name VARCHAR(20)    NULL ,"
	  +"printtitle VARCHAR(20)   NULL ,"
	  +"ip VARCHAR(20) NULL ,"
	  +"port VARCHAR(20)  DEFAULT 9100 ,"
	  +"cut INTEGER DEFAULT 1,"
	  +"freecount INTEGER DEFAULT 0,"
	  +"printcount INTEGER DEFAULT 1,"
	  +"pagetype INTEGER DEFAULT 80,"
	  +"printtype INTEGER DEFAULT 3,"
	  +"printway INTEGER DEFAULT 1,"		//from left to right
	  +"beeptimes INTEGER DEFAULT 3,"
	  +"beeptimelen INTEGER DEFAULT 1,"
	  +"chkstatus INTEGER DEFAULT 1,"
	  +"pagecharnum INTEGER DEFAULT 42,"
	  +"printertype INTEGER DEFAULT 1,"			//print type(check out/order cook)
	  +"stopflag INTEGER DEFAULT 0,"
	  +"updateid INTEGER NULL,"
	  +"PrinterPortType INTEGER DEFAULT 1,"			//port type net port or usb
	  +"sPrinterName VARCHAR(20) NULL,"
	  +"sPrnRepName VARCHAR(20) NULL,"
	  +"statuscmd VARCHAR(5) DEFAULT 22,"
	  +"printtimes INTEGER DEFAULT 1,"
	  + "updatetime TIMESTAMP default (datetime('now', 'localtime')) NOT NULL,"
	  + "status INTEGER DEFAULT 1"
	  + ");"};
  /**
   * The order of this array sets the index used for each column in getPrintInfo: updatetime is 18
   * and status is 19, ahead of the beep and status-check fields.
   */
  static final String[] queryColumns =new String[]{"id","sid","name","printtitle","ip","port",
	  "cut","freecount","printcount","pagetype",
	  "printtype","printway",
	 "printertype","stopflag","updateid",
	  "PrinterPortType","sPrinterName","sPrnRepName","updatetime",
	  "status","beeptimes","beeptimelen","chkstatus","pagecharnum","statuscmd","printtimes"};
  
  
  /**
   * With no unique key on the table, REPLACE has nothing to clash with and acts as a plain insert,
   * which is why the save methods delete the id first.
   */
  static final String Sql="replace into "+tableName 
		  +" (id,sid,name,printtitle,ip,port,cut,freecount,printcount,pagetype,printtype,printway,printertype,stopflag,updateid," +
		  		          "PrinterPortType,sPrinterName,sPrnRepName,status,beeptimes,beeptimelen,chkstatus,pagecharnum,statuscmd,printtimes) " +
		  		          "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
 static final String insert_Sql="insert into "+tableName 
		  +" (id,sid,name,printtitle,ip,port,cut,freecount,printcount,pagetype,printtype,printway,printertype,stopflag,updateid," +
		          "PrinterPortType,sPrinterName,sPrnRepName,status,beeptimes,beeptimelen,chkstatus,pagecharnum,statuscmd,printtimes) " +
		          "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
  
  public PrintInfoDB(Context context) {
      super(context, tableName, tableName, createSql, version);
  }
  
  public PrintInfoBean getPrinterInfo(String id)
  {
  	 SQLiteDatabase db=getConnection();
 	 // If several rows share the id, only the first row the query returns is mapped; the result is
 	 // null when none match.
 	 Cursor cursor=db.query(tableName, queryColumns, "id=? ", new String[]{id}, null, null, null);
 	 PrintInfoBean item=null;
 	 if(cursor.moveToPosition(0))
 		item=getPrintInfo(cursor);
 	 cursor.close();
 	 return item;
  }
  
  /**
   * The argument is matched against the id column.
   */
  public String getPrinterName(String id)
  {
	  SQLiteDatabase db=getConnection();
	 	 Cursor cursor=db.query(tableName, queryColumns, "id = ?", new String[]{id}, null, null, null);
	 	 // Stays null when no row has the id, so callers get null rather than an empty name.
	 	 String name = null;
	 	 if(cursor.getCount()>0 && cursor.moveToPosition(0))
	 	 {
	 		PrintInfoBean printinfo = getPrintInfo(cursor);
	 		name = printinfo.name;
	 	 }
	 	 cursor.close();
		return name;
  }
  
  /**
   * The other settings stay stored; writing a bean with stopflag 0 through savePrintInfo brings
   * the printer back into the filtered lists.
   */
  public void updateStatus(String id)
  {
	  SQLiteDatabase db=getConnection();
	  db.execSQL("update "+tableName+" set stopflag= 1 where id = ?",
		        		new Object[]{id});
  }
  
  public void delPrinterInfo(String id)
  {
   	SQLiteDatabase db=getConnection();
   	// Removes every row with this id, whereas updateStatus only hides the printer.
   	db.execSQL("delete from "+tableName+" where id=?",
          		new Object[]{id});
  }
  
  public void savePrintInfo(PrintInfoBean printinfo)//update
  {
   	SQLiteDatabase db=getConnection();
   	// Deleting first turns this into an update. The old settings for the id are dropped and the
   	// whole bean is written back, including the port type and both names. updatetime is not bound,
   	// so it takes the current local time from its default.
   	db.execSQL("delete from "+tableName+" where id=?", new Object[]{printinfo.id});
   	db.execSQL(Sql,
           		new Object[]{printinfo.id,printinfo.sid,printinfo.name,printinfo.printtitle,printinfo.ip,printinfo.port,
   				printinfo.cut,printinfo.freecount,printinfo.printcount,printinfo.pagetype,
   				printinfo.printtype,printinfo.printway,printinfo.printertype,printinfo.stopflag,
   				printinfo.updateid,printinfo.PrinterPortType,printinfo.sPrinterName,printinfo.sPrnRepName,
   				printinfo.status,printinfo.beeptimes,printinfo.beeptimelen,printinfo.chkstatus,printinfo.pagecharnum,printinfo.statuscmd,printinfo.printtimes});
  }
  
  
  /**
   * Each element first deletes the rows with its id, then inserts; an empty list does nothing.
   */
  public void savePrintInfo(List<PrintInfoBean> list)//update
  {
   	SQLiteDatabase db=getConnection();
   	// Within one element the delete must come before the write. Elements are written in list
   	// order, so a later element whose id already appeared earlier in the list removes and replaces
   	// that earlier row.
   	for(PrintInfoBean printinfo:list) {
       	db.execSQL("delete from "+tableName+" where id=?", new Object[]{printinfo.id});
       	db.execSQL(Sql,
               		new Object[]{printinfo.id,printinfo.sid,printinfo.name,printinfo.printtitle,printinfo.ip,printinfo.port,
       				printinfo.cut,printinfo.freecount,printinfo.printcount,printinfo.pagetype,
       				printinfo.printtype,printinfo.printway,printinfo.printertype,printinfo.stopflag,
       				printinfo.updateid,printinfo.PrinterPortType,printinfo.sPrinterName,printinfo.sPrnRepName,
       				printinfo.status,printinfo.beeptimes,printinfo.beeptimelen,printinfo.chkstatus,printinfo.pagecharnum,printinfo.statuscmd,printinfo.printtimes});
   	}
  }
  
  /**
   * id is taken from the bean, and PrinterPortType, sPrinterName and sPrnRepName are left to their column
   * defaults.
   */
  public void AddPrintInfo(PrintInfoBean printinfo)
  {
  	// Unlike savePrintInfo, no delete runs first, so an id that is already stored gains a second
  	// row.
  	SQLiteDatabase db=getConnection();
  	// 22 placeholders, matched one to one with the array below.
  	db.execSQL("insert into t_print_info (id,sid,name,printtitle,ip,port,cut,freecount,printcount,pagetype,printtype,printway,printertype,stopflag,updateid,status ,beeptimes,beeptimelen,chkstatus,pagecharnum,statuscmd,printtimes) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? ,?,?,?,?,?,?);",
          		new Object[]{printinfo.id,printinfo.sid,printinfo.name,printinfo.printtitle,printinfo.ip,printinfo.port,
  				printinfo.cut,printinfo.freecount,printinfo.printcount,printinfo.pagetype,
  				printinfo.printtype,printinfo.printway,printinfo.printertype,printinfo.stopflag,
  				printinfo.updateid,printinfo.status,printinfo.beeptimes,printinfo.beeptimelen,printinfo.chkstatus,printinfo.pagecharnum,printinfo.statuscmd,printinfo.printtimes});
  }
	
  public ArrayList<PrintInfoBean> getAllPrintInfo(String sid)//have real printer
  {
    	SQLiteDatabase db=getConnection();
    	ArrayList<PrintInfoBean> arraylist=new ArrayList<PrintInfoBean>();
    	// Both stopflag 0 and status 1 are required here, so stopped printers are left out even
    	// though getPrintInfoList still returns them.
    	Cursor cursor=db.query(tableName, queryColumns, "sid=? and stopflag=0 and status=1", new String[]{sid}, null, null, null);
    	int i=0,count=cursor.getCount();
    	while(i<count && cursor.moveToPosition(i++))
    	{
    		arraylist.add(getPrintInfo(cursor));
    	}
    	cursor.close();
    	return(arraylist);
  }
  
  public ArrayList<PrintInfoBean> getPrintInfoList(String sid)
  {
    	SQLiteDatabase db=getConnection();
    	ArrayList<PrintInfoBean> arraylist=new ArrayList<PrintInfoBean>();
    	Cursor cursor=db.query(tableName, queryColumns, "sid=? and status=1", new String[]{sid}, null, null, null);
    	int i=0,count=cursor.getCount();
    	while(i<count && cursor.moveToPosition(i++))
    	{
    		arraylist.add(getPrintInfo(cursor));
    	}
    	cursor.close();
    	return(arraylist);
  }
  
  public ArrayList<PrintInfoBean> getAllPrintType(String sid,String printtype)//void printer,monitor
  {
	    SQLiteDatabase db=getConnection();
	    ArrayList<PrintInfoBean> arraylist=new ArrayList<PrintInfoBean>();
	 	// Unlike the other list queries, status is not checked here, so a row with any status
	 	// comes back if it is not stopped. printtype is bound as text, and the INTEGER affinity of
	 	// the column converts it, so "3" matches 3.
	 	Cursor cursor=db.query(tableName, queryColumns, "sid=? and printtype=? and stopflag=0", new String[]{sid,printtype}, null, null, null);
	 	int i=0,count=cursor.getCount();
	 	while(i<count && cursor.moveToPosition(i++))
	 	{
	 		arraylist.add(getPrintInfo(cursor));
	 	}
	 	cursor.close();
	 	return(arraylist);
  }
  
  public PrintInfoBean getPrintInfo(String sid,String id)
  {
  	SQLiteDatabase db=getConnection();
	// Both sid and id must match, so an id stored under another sid gives null.
	Cursor cursor=db.query(tableName, queryColumns, "sid=? and id=?", new String[]{sid,id}, null, null, null);
	PrintInfoBean item=null;
	if(cursor.getCount()>0)
	 {
		 if(cursor.moveToPosition(0))
		 	item=getPrintInfo(cursor);
	 }
	 cursor.close();
	 return item;
  }
  
  /**
   * Each getInt or getString follows a position in queryColumns, so this mapping must stay in step
   * with that array; for example, position 24 is statuscmd and is read as text.
   */
  private static PrintInfoBean getPrintInfo(Cursor cursor)
  {
	  PrintInfoBean item = new PrintInfoBean();
	    item.id=cursor.getInt(0);
	    item.sid = cursor.getInt(1);
	    item.name=cursor.getString(2);
	    item.printtitle=cursor.getString(3);
	    item.ip=cursor.getString(4);
	    item.port=cursor.getString(5);
	    item.cut = cursor.getInt(6);		//paper cut
	    item.freecount = cursor.getInt(7);
	    item.printcount = cursor.getInt(8);
	    item.pagetype = cursor.getInt(9);	//print page width
	    item.printtype = cursor.getInt(10);
	    item.printway = cursor.getInt(11);	//from left to right or right to left
	    item.printertype = cursor.getInt(12);
	    item.stopflag = cursor.getInt(13);
	    item.updateid = cursor.getInt(14);
	    item.PrinterPortType = cursor.getInt(15);
	    item.sPrinterName = cursor.getString(16);
	    item.sPrnRepName = cursor.getString(17);
	    item.updatetime = cursor.getString(18);
	    item.status = cursor.getInt(19);
	    item.beeptimes = cursor.getInt(20);		//beep count
	    item.beeptimelen = cursor.getInt(21);	//beep time length
	    item.chkstatus = cursor.getInt(22);		//check printer status
	    item.pagecharnum = cursor.getInt(23);	//characters per line
	    item.statuscmd = cursor.getString(24);	//printer status command
	    item.printtimes = cursor.getInt(25);	//print times
	    return(item);
  }

}
