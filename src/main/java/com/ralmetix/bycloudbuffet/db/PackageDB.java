/*
 * Stores set-meal headers in t_suit_info, one row per package, with an autoincrement id and the
 * productid the package belongs to. Packages arrive through savePackage, which REPLACEs by id, or
 * through saveLocalPackage, which lets SQLite pick the id. getSuitID returns the active packages
 * of one product, and getPackage builds each one from a cursor row.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.PackageBean;

import java.util.ArrayList;
import java.util.List;

public class PackageDB extends SqliteDB {

	public static final int version = 1;
	static final String tableName = "t_suit_info";
	public static final String[] createSql = {
			"CREATE TABLE " + tableName
					+ "("
					+ "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
					+ "productid INTEGER NOT NULL,"
					+ "name VARCHAR(60),"
					+ "maxselect BIGINT,"
					+ "isort BIGINT," + "operid BIGINT,"
					+ "status BIGINT,"
					+"updatetime TIMESTAMP default (datetime('now', 'localtime')) NOT NULL,"
					+ "appupdateflag INTEGER DEFAULT '''''''0''''''' NULL"
					+ ");",

	};

	/**
	 * This order is the index order getPackage reads: operid is 5, updatetime 6, appupdateflag 7
	 * and status 8.
	 */
	static final String[] queryColums = { "id", "productid", "name", "maxselect", "isort", "operid", "updatetime", "appupdateflag" , "status"};

	public PackageDB(Context context) {
		super(context, tableName, tableName, createSql, version);
	}

	/**
	 * delete all data
	 */
	public void deleteAllData() {
		getConnection().execSQL("delete from " + tableName);
	}
	/**
	 * 根据id删除数据
	 * @param id
	 */
	public void delete(String id) {
		// Deletes at most one row, since id is the primary key.
		getConnection().execSQL("delete from " + tableName + " where id = ?",
				new Object[] { id });
	}

	public ArrayList<PackageBean> getSuitID(String productid) {
		ArrayList<PackageBean> list = new ArrayList<PackageBean>();
		SQLiteDatabase db = getConnection();
		// Filters on status 1, so inactive packages of the product are left out; no match yields
		// an empty list.
		Cursor cursor = db.query(tableName, queryColums, "productid = ? and status=1",
				new String[] {productid}, null, null, null);
		int count = cursor.getCount();
		for (int position = 0; position < count && cursor.moveToPosition(position); position++) {
			PackageBean p = getPackage(cursor);
			list.add(p);
		}
		cursor.close();
		return list;
	}

	/**
	 * 保存到本地的套餐信息
	 * @param package1
	 */
	public void saveLocalPackage(PackageBean package1) {
		SQLiteDatabase db = getConnection();
		// The id is left out and the table has no other unique key, so this REPLACE never meets a
		// conflict and always adds a new row with a fresh id.
		db.execSQL(
				"replace into "
						+ tableName
						+ " (productid, name, maxselect, isort, operid, updatetime,appupdateflag,status) values (?,?,?,?,?,?,?,?);",
				new Object[] { package1.productid, package1.name,
						package1.maxselect, package1.isort, package1.operid,
						package1.updatetime, package1.appupdateflag,package1.status});
	}

	public void savePackage(PackageBean package1) {
		SQLiteDatabase db = getConnection();
		// When the id already exists, the old row is deleted and this one inserted in its place.
		// Under REPLACE, a null updatetime in the NOT NULL column is filled from the column
		// default, the current local time.
		db.execSQL(
				"replace into "
						+ tableName
						+ " (id, productid, name, maxselect, isort, operid, updatetime,appupdateflag,status) values (?,?,?,?,?,?,?,?,?);",
				new Object[] { package1.id, package1.productid, package1.name,
						package1.maxselect, package1.isort, package1.operid,
						package1.updatetime, package1.appupdateflag,package1.status });

	}

	/**
	 * Runs one statement per bean with no transaction here, so a failure midway keeps the packages
	 * saved before it.
	 */
	public void savePackage(List<PackageBean> packages) {
		SQLiteDatabase db = getConnection();
		for (PackageBean t : packages) {
			db.execSQL(
					"replace into "
							+ tableName
							+ " (id, productid, name, maxselect, isort, operid, updatetime,appupdateflag,status) values (?,?,?,?,?,?,?,?,?);",
					new Object[] { t.id, t.productid, t.name, t.maxselect,
							t.isort, t.operid, t.updatetime, t.appupdateflag, t.status });
		}
	}

	public static PackageBean getPackage(Cursor cursor) {
		PackageBean packageBean = new PackageBean();
		packageBean.id = cursor.getInt(0);
		packageBean.productid = cursor.getInt(1);
		packageBean.name = cursor.getString(2);
		packageBean.maxselect = cursor.getInt(3);
		packageBean.isort = cursor.getInt(4);
		packageBean.operid = cursor.getInt(5);
		packageBean.updatetime = cursor.getString(6);
		packageBean.appupdateflag = cursor.getInt(7);
		packageBean.status = cursor.getInt(8);
		return packageBean;
	}
}
