/*
 * Stores the dishes that make up each set meal in t_suit_product, linked to a package by suitid.
 * Rows are written by REPLACE on the autoincrement id, one bean at a time or from a list. They are
 * read back per suitid through getPackageDetailsBean, which depends on the order of queryColums.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.PackageDishDetailBean;

import java.util.ArrayList;
import java.util.List;

public class PackageDishDetailsDB extends SqliteDB {
	public static final int version = 1;
	static final String tableName = "t_suit_product";
	public static final String[] createSql = { "CREATE TABLE "
			+ tableName
			+ "("
			+ "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
			+ "suitid BIGINT," + "productid BIGINT," + "specid BIGINT,"
			+ "qty BIGINT," + "defselect BIGINT," + "status BIGINT,"
			+ "priceadd DECIMAL(10, 4)  NULL," + "mustselect BIGINT,"
			+ "isort BIGINT" + ");", };

	/**
	 * Shared by both save methods; a bean whose id matches a stored row replaces that row, so
	 * there is one row per id.
	 */
	static final String sql = "replace into "
			+ tableName
			+ " (id, suitid, productid, specid, qty, defselect, mustselect,isort,priceadd,status)"
			+ " values (?,?,?,?,?,?,?,?,?,?)";
	static final String[] queryColums = { "id", "suitid", "productid", "specid",
			"qty", "defselect", "mustselect", "isort", "priceadd", "status" };

	public PackageDishDetailsDB(Context context) {
		super(context, tableName, tableName, createSql, version);
	}

	/**
	 * 根据id删除数据
	 * 
	 * @param id
	 * @param suitid
	 */
	public void delete(String id, String suitid) {
		// Both id and suitid must match, so an id passed with a different suitid deletes nothing.
		getConnection().execSQL(
				"delete from " + tableName + " where id = ? and suitid = ?",
				new Object[] { id, suitid });
	}

	public void savePackageDishDetails(PackageDishDetailBean dish) {
		getConnection().execSQL(sql, new Object[] { dish.id, dish.suitid,
						dish.productid, dish.specid, dish.qty, dish.defselect,
						dish.mustselect, dish.isort, dish.priceadd,
						dish.status });
	}

	public void deleteAllData() {
		// Clears every package dish, whatever its suitid or status.
		getConnection().execSQL("delete from " + tableName);
	}

	public void savePackageDishDetails(List<PackageDishDetailBean> dishs) {
		SQLiteDatabase db = getConnection();
		for (PackageDishDetailBean dish : dishs) {
			db.execSQL(sql, new Object[] { dish.id, dish.suitid,
					dish.productid, dish.specid, dish.qty, dish.defselect,
					dish.mustselect, dish.isort, dish.priceadd, dish.status });
		}
	}

	public ArrayList<PackageDishDetailBean> getPackageDetails(String suitid,
			String status) {
		ArrayList<PackageDishDetailBean> list = new ArrayList<PackageDishDetailBean>();
		SQLiteDatabase db = getConnection();
		// The status is bound as a parameter, so a caller can fetch dishes of any status, for
		// example "0"; the one-argument overload fixes it at 1.
		Cursor cursor = db.query(tableName, queryColums,
				"suitid = ? and status=?", new String[] { suitid, status },
				null, null, null);
		int count = cursor.getCount();
		// Stops at count or at a failed move; an empty result is an empty list.
		for (int position = 0; position < count && cursor.moveToPosition(position); position++) {
			PackageDishDetailBean p = getPackageDetailsBean(cursor);
			list.add(p);
		}
		cursor.close();
		return list;
	}
	public ArrayList<PackageDishDetailBean> getPackageDetails(String suitid) {
		ArrayList<PackageDishDetailBean> list = new ArrayList<PackageDishDetailBean>();
		SQLiteDatabase db = getConnection();
		Cursor cursor = db.query(tableName, queryColums, "suitid = ? and status=1", new String[] { suitid }, null, null, null);
		int count = cursor.getCount();
		for (int position = 0; position < count && cursor.moveToPosition(position); position++) {
			PackageDishDetailBean p = getPackageDetailsBean(cursor);
			list.add(p);
		}
		cursor.close();
		return list;
	}

	/**
	 * Reads by the index order of queryColums: 6 is mustselect, 7 is isort and 8 is priceadd, so
	 * the column array and this mapping must change together. qty and priceadd are read as
	 * doubles.
	 */
	public static PackageDishDetailBean getPackageDetailsBean(Cursor cursor) {
		PackageDishDetailBean pdb = new PackageDishDetailBean();
		pdb.id = cursor.getInt(0);
		pdb.suitid = cursor.getInt(1);
		pdb.productid = cursor.getInt(2);
		pdb.specid = cursor.getInt(3);
		pdb.qty = cursor.getDouble(4);
		pdb.defselect = cursor.getInt(5);
		pdb.mustselect = cursor.getInt(6);
		pdb.isort = cursor.getInt(7);
		pdb.priceadd = cursor.getDouble(8);
		pdb.status = cursor.getInt(9);
		return pdb;
	}
}
