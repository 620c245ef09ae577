/*
 * Saves payment-type rows (type, name, count, amt, face) in t_handover_details, keyed by masterid,
 * and reads them back by masterid as HandworkDetailsBean objects.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.HandworkDetailsBean;

import java.util.ArrayList;

/**
 * 日结明细表
 */
public class HandDetailsDB extends SqliteDB {

	public static final int version = 1;
	static final String tableName = "t_handover_details";

	/**
	 * masterid is UNIQUE, so at most one row exists for each non-null masterid.
	 */
	public static final String[] createSql = { "CREATE TABLE t_handover_details "
			+ "(" + "id  INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "masterid BIGINT  UNIQUE,"
			+ "paytype INTEGER DEFAULT 1,"
			+ "payname VARCHAR(20)   NULL ,"
			+ "count BIGINT NULL," + "amt DECIMAL(10, 4)  NULL,"
			+ "face DECIMAL(10, 4)  NULL" + ");" };

	public HandDetailsDB(Context context) {
		super(context, tableName, tableName, createSql, version);
	}

	/**
	 * id is not bound, so the replace conflicts only on masterid. Saving the same masterid twice
	 * deletes the first row, and the new row gets a fresh id.
	 */
	static final String Sql = "replace into t_handover_details (masterid,paytype,payname,count,amt,face) values (?,?,?,?,?,?);";

	public void saveHandWorkDetail(HandworkDetailsBean bean) {
		SQLiteDatabase connection = getConnection();
		connection.execSQL(Sql, new Object[] { bean.masterid, bean.paytype, bean.payname,
				bean.count, bean.amt, bean.face });
	}

	static final String[] queryColumns = new String[] { "id",
			"masterid", "paytype", "payname", "count", "amt", "face" };

	/**
	 * Because of the unique masterid, this list holds zero or one element.
	 */
	public ArrayList<HandworkDetailsBean> getHandList(String masterid) {
		SQLiteDatabase connection = getConnection();
		ArrayList<HandworkDetailsBean> list = new ArrayList<HandworkDetailsBean>();
		Cursor cursor = connection.query(tableName, queryColumns,
				"masterid=?", new String[] { masterid }, null, null, null);
		int size = cursor.getCount();

		for (int i = 0; i < size; i++) {
			if (cursor.moveToPosition(i)) {
				list.add(getHandWorkDetails(cursor));
			}
		}
		cursor.close();
		return list;
	}

	/**
	 * Reads columns by the queryColumns positions, with amt and face read as doubles.
	 */
	public static HandworkDetailsBean getHandWorkDetails(Cursor cursor) {
		HandworkDetailsBean bean = new HandworkDetailsBean();
		bean.id = cursor.getInt(0);
		bean.masterid = cursor.getInt(1);
		bean.paytype = cursor.getInt(2);
		bean.payname = cursor.getString(3);
		bean.count = cursor.getInt(4);
		bean.amt = cursor.getDouble(5);
		bean.face = cursor.getDouble(6);
		return bean;
	}
}
