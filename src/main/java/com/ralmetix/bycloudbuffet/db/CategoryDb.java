/*
 * Stores product categories in one SQLite table and maps each row to a CategoryBean. Writes go
 * through insert, REPLACE or flag updates, and reads run filtered queries. Every read builds its
 * bean with getCategory(Cursor), which relies on the column order in queryColumns. All methods run
 * their statements on the connection returned by getConnection().
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.CategoryBean;
import com.ralmetix.bycloudbuffet.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 类别
 */
public class CategoryDb extends SqliteDB {

	static final String tableName = "t_type_info";
	/**
	 * The name column is UNIQUE, so two categories with the same name cannot both be stored.
	 */
	public static final String[] createSql = new String[] {
		"CREATE TABLE "+tableName+" (id INTEGER PRIMARY KEY NOT NULL ," +
				"spid BIGINT NOT NULL," +
				"pid BIGINT  NULL," +
				"code VARCHAR(20) DEFAULT '' ," +
				"name VARCHAR(20)    UNIQUE ," +
				"appupdateflag INTEGER DEFAULT '''''''0''''''' NULL," +
				"updatetime TIMESTAMP DEFAULT (datetime('now', 'localtime')) NULL," +
				"status BIGINT NULL," +
				"sort INTEGER DEFAULT '''''''0''''''' NULL" +  
				");"
	};
	public static final int version = 3;
	public CategoryDb(Context context)
	{
		// The table name is passed twice, along with the create statements and the schema version.
		super(context,tableName, tableName,createSql, version);
	}
	/**
	 * The order matters: getCategory(Cursor) reads by index, so index 4 is name and index 8 is
	 * sort.
	 */
	static final String[] queryColumns = new String[] {"id","spid","pid","code","name","status","appupdateflag","updatetime","sort"};
	private static CategoryBean getCategory(Cursor cursor){
		CategoryBean category = new CategoryBean();
		category.id = cursor.getInt(0);
		category.spid = cursor.getInt(1);
		category.pid = cursor.getInt(2);
		category.code = cursor.getString(3);
		category.name = cursor.getString(4);
		category.status =cursor.getInt(5);
		category.appupdateflag=cursor.getInt(6);
		category.updatetime=cursor.getString(7);
		category.sort=cursor.getInt(8);
		return category;
	}
	
	/**
	 * Sets appupdateflag to 2 for the row whose id matches, and does nothing if no row matches.
	 */
	public void updateflag(String category_id){
		SQLiteDatabase conn = getConnection();
		String sql = "update "+tableName+" set appupdateflag = 2 where id = ?;";
		conn.execSQL(sql, new Object[]{category_id});
	}
	
	/**
	 * REPLACE deletes any row with the same id or the same unique name before inserting, so a row
	 * can vanish; updatetime is set to the current local time.
	 */
	static final String sql = "replace into "+tableName+" (id,spid,pid,code,name,status,appupdateflag,sort,updatetime) values (?,?,?,?,?,?,?,?,datetime('now','localtime'));";
	public void saveCategory(CategoryBean category){
		SQLiteDatabase conn = getConnection();
		// This local insert hides the class-level REPLACE statement. It leaves id and sort out, so
		// the table assigns the id and sort takes its column default.
		String sql = "insert into "+tableName+" (spid,pid,code,name,status,appupdateflag,updatetime) values (?,?,?,?,?,?,datetime('now','localtime'));";
		conn.execSQL(sql, new Object[]{category.spid,category.pid, category.code,category.name,category.status,category.appupdateflag});
	}
	
	/**
	 * Uses the class-level REPLACE statement, so it writes the full row including id and sort, and
	 * inserts the row if it is missing.
	 */
	public void UpdateParams(CategoryBean bean){
		SQLiteDatabase conn = getConnection();
		conn.execSQL(sql, new Object[]{bean.id,bean.spid,bean.pid, bean.code,bean.name,bean.status,bean.appupdateflag,bean.sort});
	}
	
	/**
	 * Replaces each bean in turn, so a later bean with the same id or name overwrites an earlier
	 * one.
	 */
	public void saveCategory(List<CategoryBean> category_list){
		SQLiteDatabase conn = getConnection();
		for(CategoryBean bean:category_list){
			conn.execSQL(sql, new Object[]{bean.id,bean.spid,bean.pid, bean.code,bean.name,bean.status,bean.appupdateflag,bean.sort});
		}
	}
	public synchronized void delCategory(){
		SQLiteDatabase conn = getConnection();
		conn.execSQL("delete from "+tableName);
	}
	
	/**
	 * Returns null when no row has this id, and an empty string if the query throws.
	 */
	public String getCategoryName(String category_id){
		SQLiteDatabase conn = getConnection();
		String category_name = null;
		Cursor cursor = null;
		try {
			cursor = conn.query(tableName, queryColumns, "id = ?", new String[]{category_id}, null,null, null);
			if(cursor.getCount() > 0){
				if(cursor.moveToPosition(0)){
					category_name = getCategory(cursor).name;
				}
			}		
			cursor.close();
			LogUtils.i("CategoryDb菜品类别："+category_name+",菜品id:"+category_id);
		} catch (Exception e) {
			e.printStackTrace();
			if(cursor!=null){
			   cursor.close();	
			}
			return "";
		}
		return category_name;
	}

	/**
	 * Returns only rows with status 1 for this spid, and returns an empty list when none match.
	 */
	public ArrayList<CategoryBean> getAllCategory(String spid){
		SQLiteDatabase conn = getConnection();
		ArrayList<CategoryBean> category_list = new ArrayList<CategoryBean>();
		Cursor cursor = conn.query(tableName, queryColumns, "spid = ? and status=1", new String[]{spid}, null,null, null);
		int count = cursor.getCount();
		for(int i = 0; i < count && cursor.moveToPosition(i); i++){
			category_list.add(getCategory(cursor));
		}		
		cursor.close();
		return category_list;
	}
	public CategoryBean getCategory(String id,String spid){
		SQLiteDatabase conn = getConnection();
		ArrayList<CategoryBean> category_list = new ArrayList<CategoryBean>();
		// Requires both spid and id to match and status to be 1; otherwise the method returns
		// null.
		Cursor cursor = conn.query(tableName, queryColumns, "spid = ? and id = ?and status=1", new String[]{spid,id}, null,null, null);
		if(cursor.getCount() > 0){
			if(cursor.moveToPosition(0)){
				CategoryBean category = getCategory(cursor);
				cursor.close();
				return category;
			}
		}		
		cursor.close();
		return null;
	}
}
