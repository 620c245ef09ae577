/*
 * Stores cancel and return reasons per outlet (spid) in a local SQLite table, keyed uniquely by
 * reason text, and returns the texts of a given type.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.ToReasonBean;

import java.util.ArrayList;

public class ToReasonDB extends SqliteDB {
	/**
	 * Data access object for the reason table.
	 */

	public static final int version = 3;

	static final String tableName = "to_reason_db";

	public static final String[] createSql = {
		"CREATE TABLE to_reason_db ("+
            "id INTEGER PRIMARY KEY AUTOINCREMENT,"+//编号
            "type BIGINT  NULL,"+//0 取消  1退菜
			"reason VARCHAR(100)    UNIQUE ,"+//原因
            "spid INTEGER  NOT NULL,"+//所属网点ID
            "createtime TIMESTAMP default (datetime('now', 'localtime')) NOT NULL"+//生成时间
        ");"
	};
	
	/**
	 * reason is UNIQUE, so saving an existing text replaces that row with the new type, spid and a
	 * new id; the text is never stored twice.
	 */
	static final String sql =
			"replace into "+tableName+" (type,reason,spid) values (?,?,?)";
	
	static final String[] queryColumns = {
		    "id",
		    "type",
		    "reason",
		    "spid",
		    "createtime"
	};
    
	public ToReasonDB(Context ctx) {
		super(ctx,tableName, tableName, createSql, version);
	}
	
	/**
	 * Although type and spid are bound as text, they still match the integer columns because
	 * SQLite converts numeric text for the comparison.
	 */
	public ArrayList<String> getReason(String type,String spid){
		SQLiteDatabase db = getConnection();
    	ArrayList<String> list = new ArrayList<String>();
    	//定义游标
    	Cursor cur = db.query(tableName,queryColumns,"type=? and spid=?",new String[]{type,spid}, null, null, null);
    	int count = cur.getCount();
    	for (int n = 0; n < count && cur.moveToPosition(n); n++) {
    		// Only the reason text is kept; the rest of the mapped bean is discarded.
    		list.add(getReasonBean(cur).reason);
    	}
    	cur.close();
        return list ;
	}
	
	public void saveReason(ToReasonBean rb) {
		getConnection().execSQL(sql,new Object[]{rb.type,rb.reason,rb.spid});
	}
	
	public static ToReasonBean getReasonBean(Cursor cur){
		ToReasonBean tab = new ToReasonBean();
    	tab.id = cur.getInt(0);
    	tab.type = cur.getInt(1);
    	tab.reason = cur.getString(2);
    	// spid is read as a string while type is read as an int.
    	tab.spid = cur.getString(3);
    	tab.createtime = cur.getString(4);
		return tab;
        
    }
}
