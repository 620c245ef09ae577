/*
 * Moves product warning quantities (warnqty against saleqty per product and spec) between a local
 * SQLite table and a remote database reached through ServerSqlUtil. getWarnProductFromSql pulls
 * rows for a customer and outlet, saveWarnProduct and saveWarnProducts store beans locally with
 * their own ids, and getWarnProduct reads them back. updateWarnProductsFromSql pushes beans to the
 * server on the inherited threadPool. Remote reads and writes return or stop quietly when no
 * connection is available or an SQLException is raised.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.bean.WarnProductBean;
import com.ralmetix.bycloudbuffet.util.ServerSqlUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

public class WarnProductDb extends SqliteDB {
	
	public static final int version = 1;

	static final String tableName = "t_product_warn";

	public static final String[] createSql = {
		"CREATE TABLE [t_product_warn] (" +
		"[id] [int] IDENTITY (1, 1) NOT NULL ," +
		"[sid] [int] NULL ," +
		"[spid] [int] NULL ," +
		"[productid] [int] NULL ," +
		"[specid] [int] NULL ," +
		"[warnqty] [decimal](10, 2) NULL ," +
		"[saleqty] [decimal](10, 2) NULL ," +
		"[updateid] [int] NULL ," +
		"[updatetime] [datetime] NULL" +
		")"
	};

	static final String insert_sql = "insert into [t_product_warn] ( [sid],[spid],[productid],[specid],[warnqty],[saleqty],[updateid],[updatetime]) values (?,?,?,?,?,?,?,?);";
	
	/**
	 * The id placeholder is the ninth and last, in the WHERE clause, so bound values must end with
	 * the bean's id.
	 */
	static final String update_sql = "update [t_product_warn] set [sid]=?,[spid]=?,[productid]=?,[specid]=?,[warnqty]=?,[saleqty]=?,[updateid]=?,[updatetime]=? where id = ?";

	static final String[] queryColumns = {
			"id",
			"sid",
			"spid",
			"productid",
			"specid",
			"warnqty",
			"saleqty",
			"updateid",
			"updatetime"
	};
	
	public WarnProductDb(Context ctx) {
		super(ctx,tableName, tableName, createSql, version);
	}
	
	public void saveWarnProduct(WarnProductBean wb){
		// Writes the bean's id instead of leaving it to the table, so the local row keeps whatever
		// id the bean carries.
		String sql = "insert into t_product_warn (id,sid,spid,productid,specid,warnqty,saleqty,updateid,updatetime)" +
				" values (?,?,?,?,?,?,?,?,?);" ;
		getConnection().execSQL(sql, new Object[]{
		 wb.id,
		 wb.sid,
		 wb.spid,
		 wb.productid,
		 wb.specid,
		 wb.warnqty,
		 wb.saleqty,
		 wb.updateid,
		 wb.updatetime
		 });
		
	}
	public void saveWarnProducts(ArrayList<WarnProductBean> list){
		String sql = "insert into t_product_warn (id,sid,spid,productid,specid,warnqty,saleqty,updateid,updatetime)" +
				" values (?,?,?,?,?,?,?,?,?);" ;
		// One execSQL runs per bean; an exception partway leaves earlier beans inserted, as
		// nothing here wraps them in a transaction.
		SQLiteDatabase db = getConnection() ;
		for (WarnProductBean wb : list) {
			db.execSQL(sql,new Object[]{
					wb.id,
					wb.sid,
					wb.spid,
					wb.productid,
					wb.specid,
					wb.warnqty,
					wb.saleqty,
					wb.updateid,
					wb.updatetime
			});
		}
	}
	
	
    //从服务器获取指定客户和网点的预警产品
	public ArrayList<WarnProductBean> getWarnProductFromSql(String sid,String spid){
		ArrayList<WarnProductBean> list = new ArrayList<WarnProductBean>();
		try {
			JSONArray jsonArray = new JSONArray();
			Connection conn = ServerSqlUtil.getSQLConnection();
			// No server connection yields an empty list rather than null.
			if (conn==null) {
				return list;
			}
			PreparedStatement pstmt = conn.prepareStatement("select * from t_product_warn where sid = ? and spid = ?");
			pstmt.setString(1, sid);
			pstmt.setString(2, spid);
			ResultSet rs = pstmt.executeQuery();
			ResultSetMetaData data = rs.getMetaData();
			while (rs.next()) {
				 JSONObject object = new JSONObject();
				 // JDBC columns are 1-based, so ++i turns 0..n-1 into 1..n; with three columns the
				 // labels at 1, 2 and 3 are read.
				 for(int i=0;i<data.getColumnCount();){
					 String col_Name = data.getColumnLabel(++i);
					 // Every value is read as a string, and the column label becomes the JSON key.
					 Object value = rs.getString(col_Name);
					 object.put(col_Name,value);
				 }
				 jsonArray.add(object);
			}
			 String json = JSON.toJSONString(jsonArray);
			 // Serialising and re-parsing with fastjson fills WarnProductBean by matching the
			 // labels to its properties and converting the strings to their types.
			 list = new ArrayList<WarnProductBean>(JSON.parseArray(json, WarnProductBean.class));
			 pstmt.close();
			 conn.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	//在后台线程中将预警产品更新到服务器，空值以空字符串写入
	public void updateWarnProductsFromSql(final ArrayList<WarnProductBean> warnProductBeans){
		// Returns at once; the update runs later on a pool thread, so callers get no result or
		// error back.
		threadPool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					Connection conn = ServerSqlUtil.getSQLConnection();
					if (conn == null) {
						return;
					}
					PreparedStatement updatePrepareStatement = null;
					// One prepared statement is reused for every bean, and its parameters are
					// overwritten on each pass.
					updatePrepareStatement = conn.prepareStatement(update_sql);
					for (WarnProductBean bean : warnProductBeans) {
						Object[] args = new Object[] {
								                       bean.sid,
								                       bean.spid,
								                       bean.productid,
								                       bean.specid,
								                       bean.warnqty,
								                       bean.saleqty,
								                       bean.updateid,
								                       bean.updatetime,
								                       bean.id
						                             };
						
						int parameterIndex = 1;
						for (Object arg : args) {
                     		if (arg == null) {
								updatePrepareStatement.setObject(parameterIndex++, "");
							} else {
								updatePrepareStatement.setObject(parameterIndex++, arg);
							}
						}
						// An SQLException on any bean ends the loop, so the remaining beans are
						// not updated.
						updatePrepareStatement.executeUpdate();
					}
					updatePrepareStatement.close();
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public ArrayList<WarnProductBean> getWarnProduct(String sid,String spid){
		ArrayList<WarnProductBean> list = new ArrayList<WarnProductBean>();
		SQLiteDatabase db = getConnection();
		Cursor cur = db.query(tableName, queryColumns, "sid=? and spid=?", new String[]{sid , spid}, null,
				null, null);
		int count = cur.getCount();
		// Positions that cannot be reached are skipped rather than ending the loop.
		if (count>0) {
		  for(int n=0 ; n<count ;n++) {
			if (cur.moveToPosition(n)) {
				list.add(getWarnProduct(cur));
			}
		 } 
		}
		cur.close();
		return list;
	}
	
	private static WarnProductBean getWarnProduct(Cursor cur){
		WarnProductBean wb = new WarnProductBean();
		// Indexes 0 to 8 follow queryColumns.
		wb.id = cur.getInt(0);
		wb.sid = cur.getInt(1);
		wb.spid = cur.getInt(2);
		wb.productid = cur.getInt(3);
		wb.specid = cur.getInt(4);
		wb.warnqty = cur.getDouble(5);
		wb.saleqty = cur.getDouble(6);
		wb.updateid = cur.getInt(7);
		wb.updatetime = cur.getString(8);
		return wb;
	}
	
	
}
