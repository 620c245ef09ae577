/*
 * Records take-out orders in a local SQLite table, one or more rows per master order number
 * (masterid). They are read back as TakeOutFlowBean lists, filtered by outlet, delivery person,
 * upload flag, master id or mobile. Every reader runs the same query-then-map loop through
 * getTakeOutFlow(Cursor), which reads columns by position, so queryCoums and that method must stay
 * in the same order. The bean field sid is written to and read from the spid column.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.TakeOutFlowBean;

import java.util.ArrayList;

public class TakeOutFlowRecordDB extends SqliteDB {
	/**
	 * Data access object for the take-out flow record table.
	 */

	public static final int version = 1;

	static final String tableName = "t_togo_address_flow";

	public static final String[] createSql = {
			"CREATE TABLE t_togo_address_flow (" + 
			"id INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL," +// 编号
			"masterid INTEGER NULL,"+//主单流水号
					"spid BIGINT  NULL,"+//所属网点
					"name VARCHAR(20) NULL," + // 姓名
					"sendperson VARCHAR(20) NULL," + // 送餐员
					"billno VARCHAR(20) NULL,"+//单据号
					"amount decimal(10,4)  NULL,"+//订单总额
					"createtime TIMESTAMP default (datetime('now', 'localtime')) NOT NULL,"+//生成本地订单时间
					"mobile VARCHAR(15) NULL," + // 手机号码
					"flag INTEGER NULL," + // 上传标志 0-未上传， 1已上传
					"address VARCHAR(100) NULL,"+ // 送货地址
					"memo VARCHAR(100) NULL"+ // 备注
					");" };
	
	
	/**
	 * The table's only unique key is the autoincrement id, which is not bound here, so this
	 * REPLACE never clashes and always adds a new row.
	 */
	static final String sql =
			"replace into "+ tableName +" (masterid,name,mobile,flag,address," +
		   "billno,amount,sendperson,memo,spid) values (?,?,?,?,?,?,?,?,?,?);";
	
	static final String[] queryCoums = {
		"id" ,
		"masterid" ,
		"name" ,
		"mobile" ,
		"flag" ,
		"address" ,
		"billno" ,
		"amount" ,
		"createtime",
		"sendperson",
		"memo",
		"spid"
	};
	
	public TakeOutFlowRecordDB(Context ctx) {
		super(ctx,tableName, tableName, createSql, version);
	}
	
	public void updateFlag(int flag,String masterid){
		// flag is an int, so concatenating it puts only digits into the SQL. masterid is bound as
		// text and compared against the INTEGER column, where SQLite converts numeric text, so "5"
		// matches 5 and every row with that masterid is updated.
		this.getConnection().execSQL("update "+ tableName +" set flag="+ flag +" where masterid = ?", 
				new Object[]{
				   masterid});
	}
	
	public void saveTakeOutFlow(TakeOutFlowBean tf) {
		// Values follow the column list in sql, with tf.sid filling spid last; createtime takes
		// its default of the local time at insert.
		this.getConnection().execSQL(sql, 
				new Object[]{
			tf.masterid,
			tf.name,
			tf.mobile,
			tf.flag,
			tf.address,
			tf.billno,
			tf.amount,
			tf.sendperson,
			tf.memo,
			tf.sid
				});
	}
	
	public ArrayList<TakeOutFlowBean> getTakeOutList(String spid){
		SQLiteDatabase db = getConnection();
    	ArrayList<TakeOutFlowBean> list = new ArrayList<TakeOutFlowBean>();
    	//定义游标
    	Cursor cur = db.query(tableName,queryCoums,"spid = ?",new String[]{spid}, null, null, null);
    	int count = cur.getCount();
    	// getCount() is read once, and the loop stops early if moveToPosition fails, so no
    	// half-read row is added.
    	for (int n = 0; n < count && cur.moveToPosition(n); n++) {
    		list.add(getTakeOutFlow(cur));
    	}
    	cur.close();
        return list ;
	}
	
	/**
	 * Unlike getTakeOutList, this also requires flag to equal the given value, such as "0" for
	 * rows the schema marks as not uploaded.
	 */
	public ArrayList<TakeOutFlowBean> getTakeOutAll(String spid,String flag){
		SQLiteDatabase db = getConnection();
    	ArrayList<TakeOutFlowBean> list = new ArrayList<TakeOutFlowBean>();
    	//定义游标
    	Cursor cur = db.query(tableName,queryCoums,"spid=? and flag = ?",new String[]{spid,flag}, null, null, null);
    	int count = cur.getCount();
    	for (int n = 0; n < count && cur.moveToPosition(n); n++) {
    		list.add(getTakeOutFlow(cur));
    	}
    	cur.close();
        return list ;
	}
	
	public ArrayList<TakeOutFlowBean> getTakeOutFlow(String sendperson, String flag){
		SQLiteDatabase db = getConnection();
    	ArrayList<TakeOutFlowBean> list = new ArrayList<TakeOutFlowBean>();
    	//定义游标
    	Cursor cur = db.query(tableName,queryCoums,"sendperson = ? and flag=?",new String[]{sendperson,flag}, null, null, null);
    	int count = cur.getCount();
    	for (int n = 0; n < count && cur.moveToPosition(n); n++) {
    		list.add(getTakeOutFlow(cur));
    	}
    	cur.close();
        return list ;
	}
	
	public ArrayList<TakeOutFlowBean> getPersonFlow(String sendperson){
		SQLiteDatabase db = getConnection();
    	ArrayList<TakeOutFlowBean> list = new ArrayList<TakeOutFlowBean>();
    	//定义游标
    	Cursor cur = db.query(tableName,queryCoums,"sendperson = ?",new String[]{sendperson}, null, null, null);
    	int count = cur.getCount();
    	for (int n = 0; n < count && cur.moveToPosition(n); n++) {
    		list.add(getTakeOutFlow(cur));
    	}
    	cur.close();
        return list ;
	}
	
	public ArrayList<TakeOutFlowBean> getTakeOutData(String masterId){
		SQLiteDatabase db = getConnection();
    	ArrayList<TakeOutFlowBean> list = new ArrayList<TakeOutFlowBean>();
    	//定义游标
    	Cursor cur = db.query(tableName,queryCoums,"masterid = ?",new String[]{masterId}, null, null, null);
    	int count = cur.getCount();
    	for (int n = 0; n < count && cur.moveToPosition(n); n++) {
    		list.add(getTakeOutFlow(cur));
    	}
    	cur.close();
        return list ;
	}
	
	/**
	 * Only rows with flag 0 are returned, newest createtime first, so the first element is the
	 * latest order for that mobile.
	 */
	public ArrayList<TakeOutFlowBean> getTakeOutAddr(String mobile){
		SQLiteDatabase db = getConnection();
    	ArrayList<TakeOutFlowBean> list = new ArrayList<TakeOutFlowBean>();
    	//定义游标
    	Cursor cur = db.query(tableName,queryCoums,"mobile = ? and flag=0",new String[]{mobile}, null, null, "createtime DESC");
    	int count = cur.getCount();
    	for (int n = 0; n < count && cur.moveToPosition(n); n++) {
    		list.add(getTakeOutFlow(cur));
    	}
    	cur.close();
        return list ;
	}	
	
	/**
	 * Removes every row whose masterid equals the argument, not the row id; synchronized only
	 * serialises calls on this instance.
	 */
	public synchronized void delete (String id) {
		SQLiteDatabase db = getConnection();
		db.execSQL("delete from "+tableName+" where masterid = ?",new Object[]{ id});
	}
	
	public static TakeOutFlowBean getTakeOutFlow(Cursor cur){
		TakeOutFlowBean tab = new TakeOutFlowBean();
    	tab.id = cur.getInt(0);
    	tab.masterid  = cur.getInt(1);
    	tab.name = cur.getString(2);
    	tab.mobile = cur.getString(3);
    	tab.flag = cur.getInt(4);
    	tab.address = cur.getString(5);
    	tab.billno = cur.getString(6);
    	// amount is decimal(10,4) in the table and is read as a double.
    	tab.amount = cur.getDouble(7);
    	tab.createtime = cur.getString(8);
    	tab.sendperson = cur.getString(9);
    	tab.memo = cur.getString(10);
    	// The spid column, index 11, lands in the bean's sid field.
    	tab.sid = cur.getInt(11);
		return tab;
		
	}
	
	
}
