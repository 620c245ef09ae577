/*
 * Keeps t_product_spec rows that link a productid and a specid to two prices, and reads back rows
 * with status 1 for one product, optionally narrowed to one spec. Every public method is
 * synchronized on the instance, so calls through the same GoodsSpecInfoDB object run one at a
 * time. Rows are mapped by position in getGoodSpec.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.GoodSpecInfoBean;

import java.util.ArrayList;

public class GoodsSpecInfoDB extends SqliteDB {

	public static final int version = 1;
	static final String tableName = "t_product_spec";

	public static final String[] createSql = {

	"CREATE TABLE t_product_spec (" + "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
			+ "productid BIGINT NOT NULL," + "specid BIGINT NOT NULL,"
			+ "price1 DECIMAL(10, 4)  NULL," + "mprice1 DECIMAL(10, 4)  NULL,"
			+ "isort BIGINT NULL," + "status BIGINT NULL,"
			+ "appupdateflag INTEGER DEFAULT '''''''0''''''' NULL,"
			+ "updatetime TIMESTAMP DEFAULT (datetime('now', 'localtime')) NULL" + ");", };
	
	public GoodsSpecInfoDB(Context context) {
		super(context, tableName, tableName, createSql, version);
	}

	/**
	 * There is no unique index on productid and specid, so this replace only conflicts on id.
	 * updatetime is omitted, so a replaced row takes the current local time.
	 */
	static final String Sql = "replace into t_product_spec (id,productid,specid,price1,mprice1,"
			+ "isort,appupdateflag,status) values (?,?,?,?,?,?,?,?);";

	/**
	 * Deletes every row. AUTOINCREMENT keeps its counter, so ids after this continue from the
	 * highest id ever used.
	 */
	public synchronized void deleteAllData() {
		SQLiteDatabase connection = getConnection();
		connection.execSQL("delete from t_product_spec");
	}
	
	/**
	 * Always adds a new row with a new id, even when the same productid and specid pair is already
	 * stored.
	 */
	public synchronized void saveGoodsSpec(GoodSpecInfoBean bean) {
		SQLiteDatabase connection = getConnection();
		String sql="insert into t_product_spec (productid,specid,price1,mprice1,"
				+ "isort,appupdateflag,status) values (?,?,?,?,?,?,?);";
		connection.execSQL(sql, new Object[] { bean.productid, bean.specid, bean.price1,
				bean.mprice1, bean.isort,bean.appupdateflag,bean.status});
	}

	public synchronized void saveGoodsSpec(ArrayList<GoodSpecInfoBean> list) {
		SQLiteDatabase connection = getConnection();
		for (GoodSpecInfoBean bean : list) {
			connection.execSQL(Sql, new Object[] { bean.id, bean.productid, bean.specid,
					bean.price1, bean.mprice1, bean.isort,bean.appupdateflag,bean.status });
		}
	}
	
	
	/**
	 * updatetime sits at index 6 here, not in table order, and getGoodSpec relies on exactly this
	 * order.
	 */
	static final String[] queryColumns = new String[] { "id", "productid",
		"specid", "price1", "mprice1", "isort","updatetime","appupdateflag","status"};
	
	public synchronized ArrayList<GoodSpecInfoBean> getGoodSpecList(String productid){
		SQLiteDatabase connection = getConnection();
		ArrayList<GoodSpecInfoBean> list = new ArrayList<GoodSpecInfoBean>();
		Cursor cursor = connection.query(tableName, queryColumns,
				"productid = ? and status=1", new String[]{productid}, null, null, null);
		int size = cursor.getCount();
		for (int i = 0; i < size; i++) {
			if (cursor.moveToPosition(i)) {
				list.add(getGoodSpec(cursor));
			}
		}
		cursor.close();
		return list; 
	}
	
	/**
	 * Same as the one-argument version, but also requires a matching specid. Duplicate productid
	 * and specid rows can exist, so the list may hold several rows.
	 */
	public synchronized ArrayList<GoodSpecInfoBean> getGoodSpecList(String productid,String specid){
		SQLiteDatabase connection = getConnection();
		ArrayList<GoodSpecInfoBean> list = new ArrayList<GoodSpecInfoBean>();
		Cursor cursor = connection.query(tableName, queryColumns,
				"productid = ? and specid = ? and status=1", new String[]{productid,specid}, null, null, null);
		int size = cursor.getCount();
		for (int i = 0; i < size; i++) {
			if (cursor.moveToPosition(i)) {
				list.add(getGoodSpec(cursor));
			}
		}
		cursor.close();
		return list; 
	}
	
	/**
	 * NULL prices read as 0.0, and NULL integer columns read as 0.
	 */
	public static GoodSpecInfoBean getGoodSpec(Cursor cursor){
		GoodSpecInfoBean bean=new GoodSpecInfoBean();
		bean.id=cursor.getInt(0);
		bean.productid=cursor.getInt(1);
		bean.specid=cursor.getInt(2);
		bean.price1=cursor.getDouble(3);
		bean.mprice1=cursor.getDouble(4);
		bean.isort=cursor.getInt(5);
		bean.updatetime=cursor.getString(6);
		bean.appupdateflag=cursor.getInt(7);
		bean.status=cursor.getInt(8);
		return bean;
	}
}
