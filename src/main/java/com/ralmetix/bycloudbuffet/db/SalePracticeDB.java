/*
 * Keeps the cooking-practice memo rows attached to order lines (masterid, detailid, productid,
 * memoid, memoname, itype, price) in a local SQLite table, and mirrors them to a remote SQL
 * database over JDBC. Local calls go through getConnection, which reopens the writable database
 * when it is missing or closed, and turn each row into a bean by column position in
 * getSalePractice(Cursor). Remote inserts and deletes run on threadPool and return at once, and
 * only inserts report back through ResultInterface. Remote reads run on the calling thread and
 * rebuild beans by turning each row into JSON and parsing that JSON.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.bean.SalePracticeBean;
import com.ralmetix.bycloudbuffet.interf.ResultInterface;
import com.ralmetix.bycloudbuffet.util.ServerSqlUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 菜品做法
 *
 */
public class SalePracticeDB extends SqliteDB {


	/**
	 * Passed with createSql to the SqliteDB constructor as this table's schema version.
	 */
	public final static int version = 3;

	
	static final String tableName = "t_sale_memo";
	public static final String[] createSql = new String[]{
			"CREATE TABLE t_sale_memo (" +
					"id integer PRIMARY KEY AUTOINCREMENT," +
					"masterid bigint NULL," +
					"detailid bigint NULL," +
					"productid bigint NULL," +
					"memoid bigint NULL," +
					"memoname VARCHAR(20) NULL," +
					"itype bigint NULL," +
					"price DECIMAL(10, 2)" +
					");"
	};
	

	/**
	 * The order here is the contract with getSalePractice(Cursor), which reads by index: 0 is id,
	 * 5 is memoname, 7 is price.
	 */
	static final String[] queryColumns = new String[]{
			"id","masterid","detailid","productid","memoid","memoname","itype","price"
	};
	/**
	 * Remote insert with six parameters and no productid column, so rows sent by
	 * insertIntoSQLServer never carry a product id for getGoodsPracticeFromSql to match.
	 */
	static final String insert_sql = "insert into t_sale_memo (masterid,detailid,memoid,memoname,itype,price) values (?,?,?,?,?,?);" ;


	/**
	 * Local insert with seven parameters, bound in this column order by saveSalePractice.
	 */
	static final String local_insert_Sql = "insert into t_sale_memo (masterid,detailid,productid,memoid,memoname,itype,price) values (?,?,?,?,?,?,?);" ;


	public SalePracticeDB(Context context) {
		super(context, tableName, tableName, createSql, version);
	}

	@Override
	public SQLiteDatabase getConnection() {
		// A cached handle can be null on first use or closed by other code, and either case gets a
		// fresh writable database.
		if(null == db){
			db = this.getWritableDatabase();
		}
		
		if(!db.isOpen()){
			db = this.getWritableDatabase();
		}
		
		return db;
	}


	/**
	 * 保存菜品做法
	 * @param salePracticeBeanList
	 */
	public void saveSalePractice(List<SalePracticeBean> salePracticeBeanList){
		SQLiteDatabase db = getConnection();
		// Runs one insert per bean with no enclosing transaction, so a failure partway keeps the
		// rows already written. An empty list writes nothing.
		for(SalePracticeBean sale_memo:salePracticeBeanList){
			db.execSQL(local_insert_Sql, new Object[]{sale_memo.masterid,sale_memo.detailid,sale_memo.productid,
					sale_memo.memoid,sale_memo.memoname,sale_memo.itype,sale_memo.price});
		}
	}

	/**
	 * 保存菜品做法   到云端
	 * @param salePracticeBeanList
	 */
	public void insertIntoSQLServer(final List<SalePracticeBean> salePracticeBeanList, final ResultInterface resultInterface){
		// The work runs later on threadPool, so the method returns before any row is sent and
		// resultInterface is called on a pool thread.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					Connection con = ServerSqlUtil.getSQLConnection();
					if(null != con){
						PreparedStatement ps = con
								.prepareStatement(insert_sql);
						for(SalePracticeBean sale_memo:salePracticeBeanList){
							// JDBC parameter indexes start at 1, and k advances once per value in
							// the same order as the columns of insert_sql.
							int k = 1;
							for (Object param : new Object[]{sale_memo.masterid,sale_memo.detailid,
									sale_memo.memoid,sale_memo.memoname,sale_memo.itype,sale_memo.price}) {
								// A null field is bound as an empty string, not as SQL NULL.
								if (param != null) {
									ps.setObject(k++, param);
								} else {
									ps.setObject(k++, "");
								}
							}
							ps.executeUpdate();
						}
						//关闭连接
						ps.close();
						con.close();
						// Success is reported only after every row has run and the statement and
						// connection are closed. A SQLException at any row reports fail, and
						// earlier rows remain on the server.
						resultInterface.success();
					}else{
						// ServerSqlUtil gave no connection, so nothing is sent and the caller gets
						// the network or IP message.
						resultInterface.fail("保存菜品失败！可能网络连接异常或输入IP地址有误！");
					}
				} catch (SQLException e) {
					e.printStackTrace();
					resultInterface.fail("保存菜品失败！");
				}
			}
		};
		threadPool.execute(runnable);
	}

	/**
	 * 根据单号和菜品ID获取 做法 从云端读取
	 * @param masterid
	 * @param detailid
	 * @return
	 */
	public ArrayList<SalePracticeBean> getAllSalePracticeFromSql(String masterid, String detailid){
		// Stays empty, and is returned as is, when there is no connection or the query throws.
		ArrayList<SalePracticeBean> salePracticeList = new ArrayList<>();
		try {
			JSONArray jsonArray = new JSONArray();
			Connection con = ServerSqlUtil.getSQLConnection();
			if(null != con){
				PreparedStatement ps = con
						.prepareStatement("select * from t_sale_memo where masterid = ? and detailid = ?");
				ps.setString(1, masterid);
				ps.setString(2, detailid);
				ResultSet res = ps.executeQuery();
				//获取字段信息
				ResultSetMetaData md = res.getMetaData();
				while (res.next()) {
					// 行数据装载
					JSONObject jsonObject = new JSONObject();
					// Result-set metadata is 1-based, hence i+1. Every column is read as a string
					// under its label, and fastjson later matches labels to SalePracticeBean
					// properties.
					for (int i = 0; i < md.getColumnCount(); i++) {
						String columnLabel = md.getColumnLabel(i+1);
						jsonObject.put(columnLabel, res.getString(columnLabel));
					}
					jsonArray.add(jsonObject);
				}
				//json数据转集合类
				String json = JSON.toJSONString(jsonArray);
				// Example: two matching rows become a JSON array of two objects, which parse into
				// two beans.
				salePracticeList = new ArrayList<SalePracticeBean>(JSON.parseArray(json, SalePracticeBean.class));
				//关闭连接
				ps.close();
				con.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return salePracticeList;
	}

	/**
	 * 根据单号和菜品ID获取 做法 从云端读取
	 * @param masterid
	 * @param productid
	 * @return
	 */
	public ArrayList<SalePracticeBean> getGoodsPracticeFromSql(final String masterid, final String productid){
		// Same steps as getAllSalePracticeFromSql, filtered by productid instead of detailid.
		ArrayList<SalePracticeBean> salePracticeList = new ArrayList<>();
		try {
			JSONArray jsonArray = new JSONArray();
			Connection con = ServerSqlUtil.getSQLConnection();
			if(null != con){
				PreparedStatement ps = con
						.prepareStatement("select * from t_sale_memo where masterid = ? and productid = ?");
				ps.setString(1, masterid);
				ps.setString(2, productid);
				ResultSet res = ps.executeQuery();
				//获取字段信息
				ResultSetMetaData md = res.getMetaData();
				while (res.next()) {
					// 行数据装载
					JSONObject jsonObject = new JSONObject();
					for (int i = 0; i < md.getColumnCount(); i++) {
						String columnLabel = md.getColumnLabel(i+1);
						jsonObject.put(columnLabel, res.getString(columnLabel));
					}
					jsonArray.add(jsonObject);
				}
				//json数据转集合类
				String json = JSON.toJSONString(jsonArray);
				salePracticeList = new ArrayList<SalePracticeBean>(JSON.parseArray(json, SalePracticeBean.class));
				//关闭连接
				ps.close();
				con.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return salePracticeList;
	}

	/**
	 * 根据单号删除 做法  同步到云端服务器
	 * @param masterid
	 */
	public void deleteFromSqlserverInId(final int masterid){
		// Runs on threadPool with no result callback. A missing connection or SQL error only
		// leaves a printed stack trace.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					Connection con = ServerSqlUtil.getSQLConnection();
					if(null != con){
						PreparedStatement ps = con
								.prepareStatement("delete from t_sale_memo where masterid = "+masterid);
						ps.executeUpdate();
						//关闭连接
						ps.close();
						con.close();
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		};
		threadPool.execute(runnable);
	}


	public ArrayList<SalePracticeBean> getAllSalePractice(String masterid){
		SQLiteDatabase db = getConnection();
		ArrayList<SalePracticeBean> salePracticeList = new ArrayList<SalePracticeBean>();
		// Selects the rows of one order across all of its detail lines.
		Cursor csr = db.query(tableName, queryColumns, "masterid = ?",new String[]{masterid}, null, null, null);
		int count = csr.getCount();
		// moveToPosition returns false when a position cannot be reached, which stops the loop
		// early. With no matches, count is 0 and the list is empty.
		for (int i = 0; i < count && csr.moveToPosition(i); i++) {
			salePracticeList.add(getSalePractice(csr));
		}
		csr.close();
		return salePracticeList;
	}

	public ArrayList<SalePracticeBean> getSalePractice(String detailid){
		SQLiteDatabase db = getConnection();
		ArrayList<SalePracticeBean> salePracticeList = new ArrayList<SalePracticeBean>();
		// Matches on detailid alone, without checking masterid.
		Cursor csr = db.query(tableName, queryColumns, "detailid = ? ",new String[]{detailid}, null, null, null);
		int count = csr.getCount();
		for (int i = 0; i < count && csr.moveToPosition(i); i++) {
			salePracticeList.add(getSalePractice(csr));
		}
		csr.close();
		return salePracticeList;
	}


	/**
	 * 根据单号和菜品ID返回做法
	 * @param masterid
	 * @param detailid
	 * @return
	 */
	public ArrayList<SalePracticeBean> getAllSalePractice(String masterid,String detailid){
		SQLiteDatabase db = getConnection();
		ArrayList<SalePracticeBean> salePracticeList = new ArrayList<SalePracticeBean>();
		Cursor csr = db.query(tableName, queryColumns, "masterid = ? and detailid = ? ",new String[]{masterid,detailid}, null, null, null);
		int count = csr.getCount();
		for (int i = 0; i < count && csr.moveToPosition(i); i++) {
			salePracticeList.add(getSalePractice(csr));
		}
		csr.close();
		return salePracticeList;
	}

	/**
	 * 根据单号和菜品ID返回做法
	 * @param masterid
	 * @param productid
	 * @return
	 */
	public ArrayList<SalePracticeBean> getGoodsPractice(String masterid,String productid){
		SQLiteDatabase db = getConnection();
		ArrayList<SalePracticeBean> salePracticeList = new ArrayList<SalePracticeBean>();
		Cursor csr = db.query(tableName, queryColumns, "masterid = ? and productid = ? ",new String[]{masterid,productid}, null, null, null);
		int count = csr.getCount();
		for (int i = 0; i < count && csr.moveToPosition(i); i++) {
			salePracticeList.add(getSalePractice(csr));
		}
		csr.close();
		return salePracticeList;
	}

	/**
	 * 根据masterid删除
	 * @param masterid
	 */
	public void delete(String masterid){
		SQLiteDatabase db = getConnection();
		// Removes only local rows. The server copy is removed through deleteFromSqlserverInId.
		db.execSQL("delete from "+tableName+" where masterid = ?", new Object[]{masterid});
	}
	
	
	/**
	 * Reads by position, so the cursor must project columns in queryColumns order. The id fields
	 * are read with getInt.
	 */
	public static SalePracticeBean getSalePractice(final Cursor csr){
		SalePracticeBean salePracticeInfo = new SalePracticeBean();
		salePracticeInfo.id = csr.getInt(0);
		salePracticeInfo.masterid = csr.getInt(1);
		salePracticeInfo.detailid = csr.getInt(2);
		salePracticeInfo.productid = csr.getInt(3);
		salePracticeInfo.memoid = csr.getInt(4);
		salePracticeInfo.memoname = csr.getString(5);
		salePracticeInfo.itype = csr.getInt(6);
		salePracticeInfo.price = csr.getDouble(7);
		return salePracticeInfo;
	}




}
