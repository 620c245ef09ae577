/*
 * Stores product specifications in a local SQLite table keyed by an autoincrement id under a
 * parent spid. The single-row save lets SQLite assign the id. The list save uses "replace into"
 * with the caller's id, so a row whose id already exists is deleted and written again, and its
 * updatetime is reset to the column default. Reads return only active rows, and getSpecName gives
 * a name for an (spid, id) pair, or "" when none matches.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.SpecInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 *规格
 *
 */
public class SpecInfoDB extends SqliteDB {


	public static final int version = 1;

	static final String tableName = "t_spec_info";
	public static final String[] createSql = new String[]{
		"CREATE TABLE t_spec_info (" +
				"id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
				"spid BIGINT NOT NULL," +
				"code VARCHAR(20)   NULL ," +
				"name VARCHAR(20)   NULL ," +
				"status BIGINT NULL," +
				"isort BIGINT NULL," +
				"appupdateflag INTEGER DEFAULT 0," +
				"updatetime TIMESTAMP default (datetime('now', 'localtime')) NOT NULL"+
				");"
	};



	
	/** 查询的列 */
	static final String[] queryColumns = new String[]{
			"id","spid","code","name","status","isort","appupdateflag","updatetime"
	};
	/** 执行的Sql */
	static final String Sql = "replace into t_spec_info (id,spid,code,name,status,isort,appupdateflag) values (?,?,?,?,?,?,?);" ;
	
	public SpecInfoDB(Context context) {
		super(context, tableName, tableName, createSql, version);
	}

	/**
	 * id is left out so AUTOINCREMENT assigns it, and updatetime takes its local-time default.
	 */
	public void saveSpecInfo(SpecInfoBean specInfo){
		SQLiteDatabase db = getConnection();
		db.execSQL("insert into t_spec_info (spid,code,name,status,isort,appupdateflag) values (?,?,?,?,?,?);", new Object[]{specInfo.spid,specInfo.code,specInfo.name,specInfo.status,
				specInfo.isort,specInfo.appupdateflag
		});
	}
	/**
	 * Because id is bound, a bean whose id is already stored replaces that row instead of adding
	 * one. One statement runs per item, with no transaction.
	 */
	public void saveSpecInfo(List<SpecInfoBean> specInfoList){
		SQLiteDatabase db = getConnection();
		for(SpecInfoBean specItem:specInfoList){
			db.execSQL(Sql, new Object[]{specItem.id,specItem.spid,specItem.code,specItem.name,specItem.status,
					specItem.isort,specItem.appupdateflag
			});
		}
	}

	public ArrayList<SpecInfoBean> getSpecInfo(String spid){
		SQLiteDatabase db = getConnection();
		ArrayList<SpecInfoBean> specInfoList = new ArrayList<SpecInfoBean>();
		// Skips rows whose appupdateflag is 2 and keeps only rows whose status is 1.
		Cursor csr = db.query(tableName, queryColumns, "spid = ? and appupdateflag != 2 and status=1",new String[]{spid}, null, null, null);
		int count = csr.getCount();
		for (int i = 0; i < count && csr.moveToPosition(i); i++) {
			specInfoList.add(getSpecInfo(csr));
		}
		csr.close();
		return specInfoList;
	}

	/**
	 * 获取 规格 名称
	 * @param spid
	 * @param specid
	 * @return
	 */
	public String getSpecName(String spid,String specid){
		SQLiteDatabase db = getConnection();
		Cursor csr = db.rawQuery("select name from t_spec_info where spid = ? and id = ?", new String[]{spid,specid});
		String specName = "";
		// Only the first match is used. With no match the result stays "".
		if(null != csr&&csr.moveToNext()) {
			specName = csr.getString(0);
		}
		if(null != csr){
			csr.close();
		}
		return specName;
	}


	/**
	 * Index order follows queryColumns, the same order shown in the column note below.
	 */
	private static SpecInfoBean getSpecInfo(final Cursor csr){
		SpecInfoBean specInfo = new SpecInfoBean();
		//id	spid	code	name 	status	isort	appupdateflag	updatetime
		specInfo.id = csr.getInt(0);
		specInfo.spid = csr.getInt(1);
		specInfo.code = csr.getString(2);
		specInfo.name = csr.getString(3);
		specInfo.status = csr.getInt(4);
		specInfo.isort = csr.getInt(5);
		specInfo.appupdateflag = csr.getInt(6);
		specInfo.updatetime = csr.getString(7);
		return specInfo;
	}

	
	
}
