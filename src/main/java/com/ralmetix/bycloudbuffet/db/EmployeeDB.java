/*
 * Stores employee rows in the SQLite table t_user_info and reads them back as EmployeeInfoBean
 * objects. Writes bind bean fields, in order, to positional parameters of replace or insert
 * statements. Reads select queryColumns and pass each cursor row to getEmployee, which maps
 * columns by index. The unique index on spid and code means a replace whose spid and code pair
 * already exists removes the old row before inserting the new one. Connections come from
 * getConnection, and each read method closes its cursor after mapping its rows.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.EmployeeInfoBean;

import java.util.ArrayList;
import java.util.List;

public class EmployeeDB extends SqliteDB {

// 员工信息

	public static final int version = 1;
	static final String tableName = "t_user_info";

	/**
	 * Besides the autoincrement id, the only uniqueness rule is the index on (spid, code).
	 * SQLite's REPLACE deletes any row that conflicts on either one, and an insert that conflicts
	 * on either one fails.
	 */
	public static final String[] createSql = {
			"CREATE TABLE t_user_info (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,spid BIGINT NOT NULL,"
					+ "sid BIGINT  NULL," + "code VARCHAR(20)   NULL ,"
					+ "name VARCHAR(20)   NULL ,"
					+ "password VARCHAR(20)   NULL ,"
					+ "mobile VARCHAR(20)   NULL ," + "tel VARCHAR(20)   NULL ,"
					+ "email VARCHAR(20)   NULL ," + "qq VARCHAR(20)   NULL ,"
					+ "mindiscount BIGINT  NULL,"
					+ "stopflag BIGINT  NULL,"
					+ "cashflag BIGINT  NULL,"
					+ "cashprvi VARCHAR(20)   NULL ,"
					+ "rfid VARCHAR(20)   NULL ,"
					+ "lastlogin VARCHAR(20)   NULL ,"
					+ "permission VARCHAR(100)   NULL ,"
					+ "createtime VARCHAR(20)   NULL ,"
					+ "appupdateflag INTEGER DEFAULT '''''''0''''''' NULL,"
					+ "updatetime TIMESTAMP DEFAULT (datetime('now', 'localtime')) NULL,"
					+ "status BIGINT NULL" + ");",
			"CREATE UNIQUE INDEX Index_categories on t_user_info (spid ASC,code ASC);" };

	public EmployeeDB(Context context) {
		super(context, tableName, tableName, createSql, version);
	}

	/**
	 * Because id is included, a bean whose id already exists overwrites that row. The values must
	 * follow the column list exactly, with status before appupdateflag and permission last.
	 * createtime and updatetime are not listed, so a replaced row gets a NULL createtime and a
	 * fresh local-time updatetime.
	 */
	static final String sql = "replace into t_user_info (id,sid,spid,code,name,password,mobile,tel,email,qq,mindiscount,stopflag,cashflag,cashprvi,rfid,lastlogin,status,appupdateflag,permission) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";

	/**
	 * Each bean is written by its own execSQL call, and an empty list writes nothing.
	 */
	public void saveEmployee(List<EmployeeInfoBean> list) {
		SQLiteDatabase connection = getConnection();
		for (EmployeeInfoBean bean : list) {
			connection.execSQL(sql, new Object[] { bean.id, bean.sid, bean.spid,
					bean.code, bean.name, bean.password, bean.mobile, bean.tel,
					bean.email, bean.qq, bean.mindiscount, bean.stopflag,
					bean.cashflag, bean.cashprvi, bean.rfid, bean.lastlogin,
					bean.status, bean.appupdateflag, bean.permission });
		}
	}

	/**
	 * id is left out, so SQLite assigns a new one. If the bean's spid and code match an existing
	 * row, that row is deleted and the new row gets a fresh id.
	 */
	public void saceEmployee(EmployeeInfoBean bean) {
		String savesql = "replace into t_user_info (sid,spid,code,name,password,mobile,tel,email,qq,mindiscount,stopflag,cashflag,cashprvi,rfid,lastlogin,status,appupdateflag,permission) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
		SQLiteDatabase connection = getConnection();
			connection.execSQL(savesql, new Object[] { bean.sid,
					bean.spid, bean.code, bean.name, bean.password, bean.mobile,
					bean.tel, bean.email, bean.qq, bean.mindiscount,
					bean.stopflag, bean.cashflag, bean.cashprvi, bean.rfid,
					bean.lastlogin, bean.status, bean.appupdateflag,
					bean.permission });
		
	}

	/**
	 * This is a plain insert, so a bean whose spid and code are already stored violates the unique
	 * index and execSQL throws.
	 */
	public void saceLocalEmployee(EmployeeInfoBean bean) {
		String locsql = "insert into t_user_info (sid,spid,code,name,password,mobile,tel,email,qq,mindiscount,stopflag,cashflag,cashprvi,rfid,lastlogin,status,appupdateflag,permission) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
		SQLiteDatabase connection = getConnection();
			connection.execSQL(locsql, new Object[] { bean.sid,
					bean.spid, bean.code, bean.name, bean.password, bean.mobile,
					bean.tel, bean.email, bean.qq, bean.mindiscount,
					bean.stopflag, bean.cashflag, bean.cashprvi, bean.rfid,
					bean.lastlogin, bean.status, bean.appupdateflag,
					bean.permission });
		
	}
	
	/**
	 * Uses the same id-bearing replace as saveEmployee, but for a single bean.
	 */
	public void UpdateParams(EmployeeInfoBean bean) {
		SQLiteDatabase connection = getConnection();
			connection.execSQL(sql, new Object[] { bean.id, bean.sid,
					bean.spid, bean.code, bean.name, bean.password, bean.mobile,
					bean.tel, bean.email, bean.qq, bean.mindiscount,
					bean.stopflag, bean.cashflag, bean.cashprvi, bean.rfid,
					bean.lastlogin, bean.status, bean.appupdateflag,
					bean.permission });
	}
	
	/**
	 * Setting appupdateflag to 2 hides the row from getAllEmployee. getpermission and getCode do
	 * not filter on this flag, so they still find the row.
	 */
	public void updateflag(String id){
		String sql="update t_user_info set appupdateflag=2 where id=?";
		SQLiteDatabase db=getConnection();
		db.execSQL(sql,new Object[]{id});
	}

	/**
	 * getEmployee reads by position, so the order here must stay in step with its indexes 0 to 20.
	 */
	static final String[] queryColumns = new String[] { "id", "sid",
			"spid", "code", "name", "password", "mobile", "tel", "email", "qq",
			"mindiscount", "stopflag", "cashflag", "cashprvi", "rfid",
			"lastlogin", "createtime", "status", "updatetime",
			"appupdateflag", "permission" };

	/**
	 * Returns rows for spid with status 1 and appupdateflag not equal to 2. A row where either
	 * column is NULL is excluded, because SQL comparisons with NULL are never true. No order is
	 * requested, and the result is an empty list when nothing matches.
	 */
	public ArrayList<EmployeeInfoBean> getAllEmployee(String spid) {
		SQLiteDatabase connection = getConnection();
		ArrayList<EmployeeInfoBean> list = new ArrayList<EmployeeInfoBean>();

		Cursor cursor = connection.query(tableName, queryColumns,
				"spid = ? and appupdateflag!=2 and status=1", new String[] { spid }, null, null,
				null);

		int size = cursor.getCount();

		for (int i = 0; i < size; i++) {
			if (cursor.moveToPosition(i)) {
				list.add(getEmployee(cursor));
			}
		}
		cursor.close();
		return list;
	}
	
	/**
	 * Takes the permission from the first row matching sid, spid and code. Returns "" when no row
	 * matches, and null when the column is NULL.
	 */
	public String getpermission(String sid,String spid,String code){
		SQLiteDatabase connection = getConnection();
		String segment="";
		Cursor cursor = connection.query(tableName, queryColumns,
				"sid=? and spid=? and code=?", new String[] { sid,spid,code }, null, null,
				null);
		
		int size = cursor.getCount();
		if (size > 0&&cursor.moveToPosition(0)) {
				segment=getEmployee(cursor).permission;
			}
		cursor.close();
		return segment;
	}
	
	
	/**
	 * Returns the code of the row with this id, "" if there is none, or null if the code is NULL.
	 */
	public String getCode(String id){
		SQLiteDatabase connection = getConnection();
		String segment="";
		Cursor cursor = connection.query(tableName, queryColumns,
				"id=?", new String[] { id }, null, null,
				null);
		
		int size = cursor.getCount();
		if (size > 0&&cursor.moveToPosition(0)) {
				segment=getEmployee(cursor).code;
			}
		cursor.close();
		return segment;
	}
	

	/**
	 * getInt yields 0 for NULL numeric columns, while getString yields null for NULL text columns.
	 */
	private static EmployeeInfoBean getEmployee(Cursor cursor) {
		EmployeeInfoBean info = new EmployeeInfoBean();
		info.id = cursor.getInt(0);
		info.sid = cursor.getInt(1);
		info.spid = cursor.getInt(2);
		info.code = cursor.getString(3);
		info.name = cursor.getString(4);
		info.password = cursor.getString(5);
		info.mobile = cursor.getString(6);
		info.tel = cursor.getString(7);
		info.email = cursor.getString(8);
		info.qq = cursor.getString(9);
		info.mindiscount = cursor.getInt(10);
		info.stopflag = cursor.getInt(11);
		info.cashflag = cursor.getInt(12);
		info.cashprvi = cursor.getString(13);
		info.rfid = cursor.getString(14);
		info.lastlogin = cursor.getString(15);
		info.createtime = cursor.getString(16);
		info.status = cursor.getInt(17);
		info.updatetime = cursor.getString(18);
		info.appupdateflag = cursor.getInt(19);
		info.permission = cursor.getString(20);
		return info;
	}

}
