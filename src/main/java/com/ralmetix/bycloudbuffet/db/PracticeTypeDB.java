/*
 * Stores typed entries in the t_memo_type SQLite table, keyed by an autoincrement id and unique
 * per pair of spid and code, through the connection returned by the inherited getConnection. The
 * table definition and version go to the superclass constructor. Writes use plain or replace-style
 * SQL, while reads filter by spid and rebuild beans column by column with getPracticeType. A row
 * is hidden from reads by setting appupdateflag to 2 rather than by deleting it.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.PracticeTypeBean;

import java.util.ArrayList;
import java.util.List;

public class PracticeTypeDB extends SqliteDB {
    static final String tableName = "t_memo_type";
    public static final int version =1;
    public static final String[] createSql= new String[]{"CREATE TABLE t_memo_type ("
    												   + "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
			     									   +"spid BIGINT NOT NULL,"
											           +"code VARCHAR(20) NULL,"
											           +"name VARCHAR(20) NULL,"
											           +"pid BIGINT NULL,"
											           +"appupdateflag INTEGER DEFAULT '''''''0''''''' NULL,"
											           +"updatetime TIMESTAMP DEFAULT (datetime('now', 'localtime')) NULL,"
											           +"status BIGINT NULL"
											           +");"
    		                                           , "CREATE UNIQUE INDEX " +
    		                                           		  "Index_practice_type " +
    		                                           		  "on t_memo_type " +
    		                                           		  "(" +
    		                                           	 "spid ASC," +
    		                                           	 "code ASC);"};
    static final String[] queryColumns =new String[]{"id","spid","code","name","pid","status","appupdateflag","updatetime"};
    /**
     * REPLACE deletes any row that clashes on id or on the unique (spid, code) index before it
     * inserts. So a bean with a new id but an existing spid and code still takes the old row's
     * place.
     */
    static final String sql="replace into t_memo_type (id,spid,code,name,pid,status,appupdateflag) values (?,?,?,?,?,?,?);";

    public PracticeTypeDB(Context context) {
        super(context, tableName, tableName, createSql, version);
    }

    public void updateflag(String id)
    {
    	SQLiteDatabase db=getConnection();
    	db.execSQL("update t_memo_type set appupdateflag =2 where id = ?",
        		new Object[]{id});
    }
    public void UpdateParams(PracticeTypeBean item)
    {
    	SQLiteDatabase db=getConnection();
    	db.execSQL(sql,
        		new Object[]{item.id,item.spid, item.code, item.name, item.pid,item.status,item.appupdateflag});
    }

    public void saveCategory(PracticeTypeBean item)
    {
    	SQLiteDatabase db=getConnection();
    	// No id is bound, so SQLite assigns the next one. A second row with an existing spid and
    	// code breaks the unique index, and the statement fails.
    	db.execSQL("insert into t_memo_type (spid,code,name,pid,status,appupdateflag) values (?,?,?,?,?,?);",
        		new Object[]{item.spid, item.code, item.name, item.pid,item.status,item.appupdateflag});
    }

	public void savePracticeType(List<PracticeTypeBean> list) {
		SQLiteDatabase db=getConnection();
		// Each element is written by its own statement in list order, so a later element with the
		// same id or the same spid and code replaces an earlier one.
		for(PracticeTypeBean e:list) 
        {  
			db.execSQL(sql,
	        		new Object[]{e.id,e.spid, e.code, e.name, e.pid,e.status,e.appupdateflag});
        }
	}
	
	public ArrayList<PracticeTypeBean> getAllPracticeType(String spid)
    {
    	SQLiteDatabase db=getConnection();
    	ArrayList<PracticeTypeBean> arraylist=new ArrayList<PracticeTypeBean>();
    	// appupdateflag 2 marks a deleted entry
    	Cursor cursor=db.query(tableName, queryColumns, "spid = ? and appupdateflag!=2 and status=1", new String[]{spid}, null, null, null);
    	int i=0,count=cursor.getCount();
    	// moveToPosition is tried for positions 0 to count-1; a query with no matches leaves the
    	// list empty.
    	while(i<count && cursor.moveToPosition(i++))
    	{
    		arraylist.add(getPracticeType(cursor));
    	}
    	cursor.close();
    	return(arraylist);
    }
	
	/**
	 * Columns are read by position in queryColumns order, not table order, so index 5 is status
	 * and 6 is appupdateflag. Changing that array means changing these indices.
	 */
	public static PracticeTypeBean getPracticeType(Cursor cursor)
    {
    	PracticeTypeBean obj=new PracticeTypeBean();
    	obj.id=cursor.getInt(0);
    	obj.spid = cursor.getInt(1);
    	obj.code=cursor.getString(2);
    	obj.name = cursor.getString(3);
    	obj.pid = cursor.getInt(4);
    	obj.status = cursor.getInt(5);
    	obj.appupdateflag = cursor.getInt(6);
    	obj.updatetime = cursor.getString(7);
    	return(obj);
    }
	
}
