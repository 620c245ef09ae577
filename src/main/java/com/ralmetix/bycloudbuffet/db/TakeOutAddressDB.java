/*
 * Keeps a customer's (sid) take-out addresses in a local SQLite table and returns them as
 * TakeOutAddressBean objects. Writes use REPLACE, so a row that clashes on id or on the unique
 * address is deleted and written anew. Reads filter on sid, appupdateflag and status, and map
 * columns by position, so queryColums and getTakeOutAddress(Cursor) must keep one order.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.TakeOutAddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access object for the take-out address table.
 */
public class TakeOutAddressDB extends SqliteDB {

   public static final int version = 1;
   
   static final String tableName     = "t_togo_address";
   
   public static final String[] createSql = {
      "CREATE TABLE t_togo_address ("+
         "id INTEGER PRIMARY KEY AUTOINCREMENT,"+
         "sid INTEGER NOT NULL,"+//客户ID
		 "itype INTEGER NULL,"+//类型 0 外卖 ，1 门店
		 "status BIGINT NULL,"+//状态 0 不启用 1 启用
		 "usecount BIGINT NULL,"+//地址使用数量
         "appupdateflag INTEGER DEFAULT '''''''0''''''' NULL,"+//上传后,更新服务器标识 0新增，1修改，2删除
         "updatetime TIMESTAMP default (datetime('now', 'localtime')) NOT NULL,"+//更新时间
         "address VARCHAR(100) UNIQUE"+//地址
         ");"
   };

   
   
   
   
   
   /**
    * Binds id too, so a bean with an existing id or address replaces that row instead of adding
    * one.
    */
   static final String sql =
		  "replace into "+tableName+" (id,sid,itype,address,appupdateflag,updatetime,status,usecount) "+
		  "" +
	      "values (?,?,?,?,?,?,?,?);";
   
   static final String[] queryColums = {
	   "id",
	   "sid",
	   "itype",
	   "address",
	   "appupdateflag",
	   "updatetime",
	   "status",
	   "usecount"
   };
   
	public TakeOutAddressDB(Context ctx) {
		super(ctx, tableName, tableName, createSql, version);
	}
	
	/**
	 * 按地址更新地址标记和编号
	 * @param flag
	 * @param id
	 * @param address
	 */
	public void UpdateAddrFlag(String flag, String id , String address ) {
		try {
			// address is UNIQUE, so at most one row changes; an id already used by another row
			// throws, and the exception is only printed.
			this.getConnection().execSQL("update "+tableName+" set appupdateflag=?,id=? where address=?",new String[]{flag,id,address});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 更新本地标记，并将状态置为0
	 * @param flag
	 * @param id
	 */
	public void UpdateAppFlag(String flag, String id) {
		SQLiteDatabase db = this.getConnection();
		// status is forced to 0, which drops the row from getTakeOutAddress, since that query
		// needs status=1.
		db.execSQL("update "+tableName+" set appupdateflag=?,status=0 where id=?;",new String[]{ flag, id});
	    db.close();
	}
	
	public void saveTakeOutAddress(List<TakeOutAddressBean> list) {
		SQLiteDatabase db = this.getConnection();
		for (TakeOutAddressBean tb : list) {
			db.execSQL(sql,new Object[] { 
					tb.id, 
					tb.sid, 
					tb.itype,
					tb.address,
					tb.appupdateflag, 
					tb.updatetime,
					tb.status, 
					tb.usecount});
		}
	}
	
    public String saveTakeOutAddress(TakeOutAddressBean tb) {
    	SQLiteDatabase db = this.getConnection();
    	// id is omitted so AUTOINCREMENT assigns it; an address already stored is replaced by a
    	// row with a new id.
    	db.execSQL("replace into "+tableName+" (sid,itype,address,appupdateflag,status) "+
    			  "" +
    		      "values (?,?,?,?,?);",new Object[]{tb.sid,tb.itype, tb.address, tb.appupdateflag,tb.status	});
    	// last_insert_rowid() is the rowid just written on this connection, so a rowid of 12
    	// returns "12"; an empty cursor returns "0".
    	Cursor cur = db.rawQuery("select last_insert_rowid() ", null);
    	int i=0;
    	if (cur.moveToFirst()) {
    		i = cur.getInt(0);
    	}
    	cur.close();
    	return ""+i;
    	
    }
    
    public ArrayList<TakeOutAddressBean> getTakeOutAddress(String sid){
    	SQLiteDatabase db = getConnection();
    	ArrayList<TakeOutAddressBean> list = new ArrayList<TakeOutAddressBean>();
    	//定义游标
    	Cursor cur = db.query(tableName,queryColums,"sid = ? and appupdateflag!=2 and status=1",new String[]{sid}, null, null, null);
    	// The query also leaves out rows whose appupdateflag or status is NULL, because
    	// comparisons with NULL are never true.
    	int count = cur.getCount();
    	for (int n = 0; n < count && cur.moveToPosition(n); n++) {
    		list.add(getTakeOutAddress(cur));
    	}
    	cur.close();
        return list ;
    }
    public static TakeOutAddressBean getTakeOutAddress(Cursor cur){
    	TakeOutAddressBean tab = new TakeOutAddressBean();
    	// Indexes 0 to 7 follow queryColums.
    	tab.id = cur.getInt(0);
    	tab.sid = cur.getInt(1);
    	tab.itype = cur.getString(2);
    	tab.address = cur.getString(3);
    	tab.appupdateflag = cur.getInt(4);
    	tab.updatetime = cur.getString(5);
    	tab.status = cur.getInt(6);
    	tab.usecount = cur.getInt(7);
		return tab;
        
    }

    
    	 
}
