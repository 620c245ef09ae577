/*
 * Stores t_fullcut_info rows, each holding fullamt and cutamt amounts plus scope, pay-way text and
 * flag columns, and reads back the active ones as FullCutInfoBean objects. A single save inserts
 * the row with a new id. A list save replaces rows by their own ids. Both read methods keep only
 * rows with status 1 and stopflag 0 and map each row by position through getFullCutInfo.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.FullCutInfoBean;

import java.util.ArrayList;
import java.util.List;

public class FullCutInfoDB extends SqliteDB {

	public static final int version = 1;
	static final String tableName = "t_fullcut_info";

	/**
	 * createSql is declared below, but it is a static final field, so it is set when the class
	 * initializes, before any constructor runs.
	 */
	public FullCutInfoDB(Context context) {
		super(context, tableName, tableName, createSql, version);
	}

	/**
	 * Both save statements list createtime and updatetime explicitly, so the column defaults never
	 * apply. A null bean value for either column breaks NOT NULL and makes execSQL throw.
	 */
	public static final String[] createSql = {

	"CREATE TABLE t_fullcut_info ("
			+ "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
			+ "sid INTEGER NOT NULL,"
			+ "spid INTEGER NULL,"
			+ "scopesid INTEGER NULL,"
			+ "fullamt DECIMAL(10, 4) NULL,"
			+ "cutamt DECIMAL(10, 4) NULL,"
			+ "promnotjoin TINYINT DEFAULT 1,"
			+ "stopflag TINYINT DEFAULT 0,"
			+ "paywayjoin VARCHAR(60),status TINYINT DEFAULT 1,"
			+ "createtime TIMESTAMP default (datetime('now', 'localtime')) NOT NULL,"
			+ "updatetime TIMESTAMP default (datetime('now', 'localtime')) NOT NULL,"
			+ "updateid INTEGER NULL" + ");", };
	/**
	 * id is the only unique column, so this replace overwrites exactly the row that has bean.id,
	 * or adds a new row.
	 */
	static final String Sql = "replace into t_fullcut_info (id,sid,spid,scopesid,fullamt,cutamt,promnotjoin,stopflag,paywayjoin,status,createtime,updatetime,updateid) values (?,?,?,?,?,?,?,?,?,?,?,?,?);";

	/**
	 * bean.id is ignored, and SQLite assigns the next autoincrement id.
	 */
	public void saveFullCutInfo(FullCutInfoBean bean) {
		SQLiteDatabase connection = getConnection();
		connection.execSQL(
				"insert into t_fullcut_info (sid,spid,scopesid,fullamt,cutamt,promnotjoin,stopflag,paywayjoin,status,createtime,updatetime,updateid) values (?,?,?,?,?,?,?,?,?,?,?,?);",
				new Object[] { bean.sid, bean.spid, bean.scopesid,
						bean.fullamt, bean.cutamt, bean.promnotjoin,
						bean.stopflag, bean.paywayjoin, bean.status,
						bean.createtime, bean.updatetime, bean.updateid });
	}

	public void saveFullCutInfo(List<FullCutInfoBean> list) {
		SQLiteDatabase connection = getConnection();
		for (FullCutInfoBean bean : list) {
			connection.execSQL(Sql, new Object[] { bean.id, bean.sid,
					bean.spid, bean.scopesid, bean.fullamt, bean.cutamt,
					bean.promnotjoin, bean.stopflag, bean.paywayjoin,bean.status,
					bean.createtime, bean.updatetime, bean.updateid });
		}
	}

	/**
	 * The positions here are the indexes 0 to 12 that getFullCutInfo reads.
	 */
	static final String[] queryColumns = new String[] { "id", "sid",
			"spid", "scopesid", "fullamt", "cutamt", "promnotjoin", "stopflag",
			"paywayjoin", "status", "createtime", "updatetime", "updateid" };

	/**
	 * No orderBy is passed, so the row order is whatever SQLite returns.
	 */
	public ArrayList<FullCutInfoBean> getFullCutInfo() {
		SQLiteDatabase connection = getConnection();
		ArrayList<FullCutInfoBean> list = new ArrayList<FullCutInfoBean>();

		Cursor cursor = connection.query(tableName, queryColumns,
				"status = 1 and stopflag = 0", null, null, null, null);

		int size = cursor.getCount();

		for (int i = 0; i < size; i++) {
			if (cursor.moveToPosition(i)) {
				list.add(getFullCutInfo(cursor));
			}
		}
		cursor.close();
		return list;
	}
	
	/**
	 * id is the primary key, so the list has at most one element. It is empty if that row is
	 * missing, stopped, or its status is not 1.
	 */
	public ArrayList<FullCutInfoBean> getFullCutInfoById(String promid) {
		SQLiteDatabase connection = getConnection();
		ArrayList<FullCutInfoBean> list = new ArrayList<FullCutInfoBean>();

		Cursor cursor = connection.query(tableName, queryColumns,
				"id = ? and status = 1 and stopflag = 0", new String[] {promid}, null, null, null);

		int size = cursor.getCount();

		for (int i = 0; i < size; i++) {
			if (cursor.moveToPosition(i)) {
				list.add(getFullCutInfo(cursor));
			}
		}
		cursor.close();
		return list;
	}

	/**
	 * The DECIMAL amounts are read with getDouble, and a NULL amount becomes 0.0.
	 */
	private static FullCutInfoBean getFullCutInfo(Cursor cursor) {
		FullCutInfoBean detail = new FullCutInfoBean();
		detail.id = cursor.getInt(0);
		detail.sid = cursor.getInt(1);
		detail.spid = cursor.getInt(2);
		detail.scopesid = cursor.getInt(3);
		detail.fullamt = cursor.getDouble(4);
		detail.cutamt = cursor.getDouble(5);
		detail.promnotjoin = cursor.getInt(6);
		detail.stopflag = cursor.getInt(7);
		detail.paywayjoin = cursor.getString(8);
		detail.status = cursor.getInt(9);
		detail.createtime = cursor.getString(10);
		detail.updatetime = cursor.getString(11);
		detail.updateid = cursor.getInt(12);
		return detail;
	}

}
