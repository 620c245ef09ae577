/*
 * Keeps the delivery people of each outlet (spid) in a local SQLite table with a unique name, and
 * marks removals by setting appupdateflag to 2 rather than deleting rows. getTakeOutPerson hides
 * those marked rows, and getTakeOutPerson(Cursor) maps columns in the position order of
 * queryCoums.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.TakeOutPersonBean;

import java.util.ArrayList;
import java.util.List;

public class TakeOutPersonDB extends SqliteDB {
	/**
	 * Data access object for the take-out delivery person table.
	 */

	public static final int version = 1;

	static final String tableName = "t_togo_person";
	
	public static final String[] createSql = {
		"CREATE TABLE t_togo_person (" + 
		"id INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL," + // 送餐员编号
		"spid BIGINT NOT NULL,"+//所属网点
		"appupdateflag INTEGER DEFAULT '''''''0''''''' NULL,"+//上传后,更新服务器标识 0新增，1修改，2删除
        "updatetime TIMESTAMP default (datetime('now', 'localtime')) NOT NULL,"+//更新时间
		"sendperson VARCHAR(20) UNIQUE" +// 送餐员
		");" };
	
	
	static final String sql =
			"replace into "+tableName+" (sendperson,appupdateflag,spid)" +
			" values (?,?,?)";
	
	static final String[] queryCoums = {
		 "id",
		 "sendperson",
		 "appupdateflag",
		 "updatetime",
		 "spid"
	};
	
	public TakeOutPersonDB(Context ctx) {
		super(ctx,tableName, tableName, createSql, version);
	}
	
	public void updateflag(String personname){
		// A name that is not stored updates nothing; since sendperson is UNIQUE, at most one row
		// changes.
		this.getConnection().execSQL("update t_togo_person set appupdateflag = 2 where sendperson = ?",
				new Object[]{personname});
	}
	
	public void saveTakeOutPerson(TakeOutPersonBean tb){
		// A plain INSERT, so a name already stored throws an SQLException from execSQL, unlike the
		// list version.
		this.getConnection().execSQL("insert into t_togo_person (sendperson,appupdateflag,spid)" +
				" values (?,?,?)", 
				new Object[]{
				   tb.personname,
				   tb.appupdateflag,
				   tb.spid
				});
	}
	
	public void saveTakeOutPerson(List<TakeOutPersonBean> list) {
		SQLiteDatabase db = this.getConnection();
		for (TakeOutPersonBean tb : list) {
			// REPLACE deletes a row with the same name and inserts a new one with a new id, so a
			// name marked 2 becomes visible again if the bean's flag is not 2.
			db.execSQL(sql,new Object[] { 
					tb.personname, 
					tb.appupdateflag, 
					tb.spid});
		}
	}
	
	/**
	 * Rows whose appupdateflag is NULL are excluded too, since NULL != 2 is not true.
	 */
	public ArrayList<TakeOutPersonBean> getTakeOutPerson(String spid){
		SQLiteDatabase db = getConnection();
    	ArrayList<TakeOutPersonBean> list = new ArrayList<TakeOutPersonBean>();
    	//定义游标
    	Cursor cur = db.query(tableName,queryCoums,"spid = ? and appupdateflag!=2",new String[]{spid}, null, null, null);
    	int count = cur.getCount();
    	for (int n = 0; n < count && cur.moveToPosition(n); n++) {
    		list.add(getTakeOutPerson(cur));
    	}
    	cur.close();
        return list ;
	}
	
	public static TakeOutPersonBean getTakeOutPerson(Cursor cur){
		TakeOutPersonBean tab = new TakeOutPersonBean();
    	tab.id = cur.getInt(0);
    	// The sendperson column fills the bean's personname field.
    	tab.personname = cur.getString(1);
    	tab.appupdateflag = cur.getInt(2);
    	tab.updatetime = cur.getString(3);
    	tab.spid = cur.getInt(4);
		return tab;
        
    }
	 
}
