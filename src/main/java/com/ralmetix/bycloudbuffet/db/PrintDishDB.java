/*
 * Keeps links between a printer and a product for each sid in the t_print_product table. Single
 * beans, PrintDishBean lists and ItemBean lists are all written with the same four-value
 * statement. Rows are read back per sid through getPrintDish, and single rows are deleted by id.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.ItemBean;
import com.ralmetix.bycloudbuffet.bean.PrintDishBean;

import java.util.ArrayList;

public class PrintDishDB extends SqliteDB {
	 static final String tableName = "t_print_product";
   public static final int version =2;
   public static final String[] createSql= new String[]{"CREATE TABLE t_print_product (" 
	   + "id  INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
	   + "sid BIGINT NOT NULL,"
	   +"printerid BIGINT  NOT NULL,"
	   +"itype INTEGER DEFAULT 1,"
	   +"productid BIGINT  NOT NULL"
	   + ");"};
   static final String[] queryColumns =new String[]{"id","sid","printerid","itype","productid"};
   
   public PrintDishDB(Context context) {
       super(context, tableName, tableName, createSql, version);
   }
   
   
   /**
    * id is not bound, and the table has no unique key other than id. Each call therefore adds a
    * new row with a fresh id, even when the same sid, printer and product are already stored.
    */
   static final String Sql="replace into t_print_product (sid,printerid,itype,productid) values (?,?,?,?);";
   public void savePrintDish(PrintDishBean dison)
   {
	   SQLiteDatabase db=getConnection();
	   db.execSQL(Sql,
       		new Object[]{dison.sid,dison.printerid, dison.itype, dison.productid});
	  
   }
   
   public void savePrintDish(ArrayList<PrintDishBean> dishlist)
   {
	   SQLiteDatabase db=getConnection();
    	for(PrintDishBean member:dishlist) 
        {  
    		db.execSQL(Sql,
               		new Object[]{member.sid,member.printerid, member.itype, member.productid});
        }  
   }
   
   /**
    * Takes the same four fields from ItemBean, so items can be stored directly without first
    * building PrintDishBean objects.
    */
   public void savePrintDishList(ArrayList<ItemBean> dishlist)
   {
	   SQLiteDatabase db=getConnection();
    	for(ItemBean member:dishlist) 
        {  
    		db.execSQL(Sql,
               		new Object[]{member.sid,member.printerid, member.itype, member.productid});
        }  
   }
   
   public ArrayList<PrintDishBean> getAllPrintDish(String merchantId)
   {
	  	SQLiteDatabase db=getConnection();
	  	ArrayList<PrintDishBean> arraylist=new ArrayList<PrintDishBean>();
	  	// merchantId is matched against sid, and each matching row is mapped by getPrintDish; no
	  	// matches give an empty list.
	  	Cursor cursor=db.query(tableName, queryColumns, "sid =?", new String[]{merchantId}, null, null, null);
	  	int i=0,count=cursor.getCount();
	  	while(i<count && cursor.moveToPosition(i++))
	  	{
	  		arraylist.add(getPrintDish(cursor));
	  	}
	  	cursor.close();
	  	return(arraylist);
  }
  
  public void delPrintDish(String id) 
  {
	SQLiteDatabase db=getConnection();
	db.execSQL("delete from t_print_product where id=?", 
       		new Object[]{id});
  } 
  
   /**
    * Reads by position, so indices 0 to 4 must follow the order of queryColumns.
    */
   public static PrintDishBean getPrintDish(Cursor cursor)
   {
	   PrintDishBean obj=new PrintDishBean();
	   obj.id=cursor.getInt(0);
	   obj.sid=cursor.getInt(1);
	   obj.printerid=cursor.getInt(2);
	   obj.itype=cursor.getInt(3);
	   obj.productid=cursor.getInt(4);
	   return(obj);
   }

}
