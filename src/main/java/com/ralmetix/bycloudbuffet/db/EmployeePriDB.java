/*
 * Defines the t_user_prvi table, with no key or index, and maps one cursor row to an
 * EmployeePriBean. No queries are issued here.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;

import com.ralmetix.bycloudbuffet.bean.EmployeePriBean;

public class EmployeePriDB extends SqliteDB {

	public static final int version=1;
	static final String tableName="t_user_prvi";
	
	public static final String[] createSql={
		"CREATE TABLE t_user_prvi (id INTEGER  NULL ,userid BIGINT  NULL,"
		+"menuid VARCHAR(20)   NULL ," + "qx INTEGER DEFAULT '''''''0''''''' NULL,"
		+"operid BIGINT  NULL,"+"updatetime TIMESTAMP DEFAULT 'datetime(''now'', ''localtime'')' NULL" + ");"};
	
	public EmployeePriDB(Context context) {
		super(context, tableName, tableName, createSql, version);
	}
	
	/**
	 * Reads by position 0 to 5, so the caller's query must return id, userid, menuid, qx, operid
	 * and updatetime in that order. The table's own column order, as from select *, fits this.
	 */
	public static EmployeePriBean getEmployeePri(Cursor cursor){
		EmployeePriBean info=new EmployeePriBean();
		info.id=cursor.getInt(0);
		info.userid=cursor.getInt(1);
		info.menuid=cursor.getString(2);
		info.qx=cursor.getInt(3);
		info.operid=cursor.getInt(4);
		info.updatetime=cursor.getString(5);
		return info;
	}
	
	
}
