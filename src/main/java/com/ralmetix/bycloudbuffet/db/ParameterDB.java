/*
 * Holds system parameters in t_parameter: code identifies a parameter, and its name column carries
 * the value. saveParamSet stores a list or a single edited bean by REPLACE. updateParamsValue
 * changes a value locally and sets appupdateflag to 3, getSysParams can select rows by that flag,
 * and updateflag sets it back to 0 and sets the id. Lookups by sid, spid and code return one row
 * through getParams.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.SysParamsBean;

import java.util.ArrayList;
import java.util.List;

public class ParameterDB extends SqliteDB {
	public static final int version = 1;
    static final String tableName = "t_parameter";
    /**
     * code is UNIQUE as well as id being the primary key, so a code maps to at most one row across
     * all sid and spid values.
     */
    public static final String[] createSql = {
    	"CREATE TABLE "+tableName+" ("
    	+"id  INTEGER PRIMARY KEY AUTOINCREMENT,"
    	+"sid BIGINT NOT NULL,"
    	+"spid BIGINT NOT NULL,"
    	+"appupdateflag INTEGER DEFAULT 0,"
    	+"typecode VARCHAR(20)   NULL ,"
    	+"code VARCHAR(20)    UNIQUE ,"
    	+"name VARCHAR(20)    NULL ,"
    	+"systemflag BIGINT NULL,"
    	+"operid BIGINT NULL,"
    	+"updatetime TIMESTAMP default (datetime('now', 'localtime')) NOT NULL"
    	+");"
    };
    
   
    /**
     * REPLACE removes any row that clashes on id or on code before inserting, so saving a bean
     * whose code is stored under another id drops that older row. A null updatetime in the NOT
     * NULL column is taken from the default, the current local time.
     */
    static final String Sql = "replace into " + tableName + " (id,sid,spid,typecode,code,name,systemflag,operid,updatetime,appupdateflag) values (?,?,?,?,?,?,?,?,?,?);";
    static final String[] queryColumns = {"id","sid","spid","typecode","code","name","systemflag","operid","updatetime","appupdateflag"};

    public ParameterDB(Context context) {
        super(context, tableName, tableName, createSql, version);
    }

   /**
    * 通过sid, spid 和code查询参数值 
    */
    
    public String getParamsValues(String sid ,String spid ,String code) {
    	  SQLiteDatabase db = getConnection();
    	  SysParamsBean paramBean = null;
    	  Cursor cursor = db.query(tableName, queryColumns, "sid=? and spid=? and code=?", new String[]{sid,spid,code}, null, null, null);
          if (cursor.getCount() > 0 && cursor.moveToPosition(0)) {
        	  paramBean = getParams(cursor);
          }
          cursor.close();
          // Returns the bean's getName() result as the value, or an empty string when no row
          // matches.
          String value = (paramBean!=null)?paramBean.getName():"";
          return value;
    }
    /**
     * 保存平台参数列表
     * @param paramSet
     */
    public void saveParamSet(List<SysParamsBean> paramSet){
    	SQLiteDatabase db = getConnection();
    	 for (SysParamsBean paramBean : paramSet) {
    		  // Runs one REPLACE per bean with no transaction here; an empty list writes nothing.
    		  db.execSQL(Sql, 
    		  new Object[]{paramBean.id,paramBean.sid,paramBean.spid,paramBean.typecode,
    				paramBean.code,paramBean.name,paramBean.systemflag,paramBean.operid,paramBean.updatetime,paramBean.appupdateflag});
		}
    }
    /**
     * 保存用户界面参数修改值
     * @param paramBean
     */
    public void saveParamSet(SysParamsBean paramBean){
    	
    	getConnection().execSQL("replace into " + tableName + " (id,sid,spid,typecode,code,name,systemflag,operid,updatetime,appupdateflag) values (?,?,?,?,?,?,?,?,?,?);", 
    			new Object[]{paramBean.id,paramBean.sid,paramBean.spid,paramBean.typecode,paramBean.code,paramBean.name,paramBean.systemflag,paramBean.operid,paramBean.updatetime,paramBean.appupdateflag});
    }
   /**
     * 通过spid,sid和code获取一条记录
     * @param sid
     * @param spid
     * @param code
     */ 
    public SysParamsBean getSysParamsBean(String sid ,String spid ,String code) {
  	  SQLiteDatabase db = getConnection();
  	  SysParamsBean paramBean = null;
  	  Cursor cursor = db.query(tableName, queryColumns, "sid=? and spid=? and code=?", new String[]{sid,spid,code}, null, null, null);
        if (cursor.getCount() > 0 && cursor.moveToPosition(0)) {
      	 paramBean = getParams(cursor);
        }
        cursor.close();
        return paramBean;
  }
    public ArrayList<SysParamsBean> getSysParams(String sid ,String spid,String appupdateflag) {
    	SQLiteDatabase db = getConnection();
    	ArrayList<SysParamsBean> paramList = new ArrayList<SysParamsBean>();
        // appupdateflag is matched as given; passing "3" returns the rows flagged 3, which include
        // those edited through updateParamsValue.
        Cursor cursor = db.query(tableName, queryColumns, "sid=? and spid=? and appupdateflag=?", new String[]{sid,spid,appupdateflag}, null, null, null);
        int count = cursor.getCount();
        for (int position = 0; position < count && cursor.moveToPosition(position); position++) {
            SysParamsBean paramBean = getParams(cursor);
            paramList.add(paramBean);
        }
        cursor.close();
        return paramList;
    }
   
	public void updateflag(String id,String params){
		// Matches by code only, ignoring sid and spid, then sets the row's id to the given value
		// and its flag back to 0. Since code is unique, at most one row changes, and if another
		// row already holds that id, the primary key makes the update fail.
		getConnection().execSQL("update " + tableName+ " set "
				+ "id=?,appupdateflag=0"
				+" where code = ?;", 
		new Object[]{id, params});
	}
	/**
	 * 更新参数 修改之后appupdateflag==3 未保存到服务器	
	 */
	public void updateParamsValue(String name,String code){	
		System.out.println("---------修改参数----------"+name);
		// Also matches by code alone across all sid and spid; a code that is not stored changes
		// nothing and adds no row.
		getConnection().execSQL("update " + tableName+ " set "
							+ "name=?,appupdateflag=3"
							+" where code=?;", 
		new Object[]{name,code});
	}
	
         /**
         * 将 Cursor 转化为 SysParamsBean
         */
        public static SysParamsBean getParams(Cursor cursor){
        	// Indexes follow queryColumns: 5 is name, which holds the parameter value, and 9 is
        	// appupdateflag.
        	SysParamsBean paramBean = new SysParamsBean();
        	paramBean.id  = cursor.getInt(0);
        	paramBean.sid = cursor.getInt(1);
        	paramBean.spid = cursor.getInt(2);
        	paramBean.typecode = cursor.getString(3);
        	paramBean.code = cursor.getString(4);
        	paramBean.name = cursor.getString(5);
        	paramBean.systemflag = cursor.getInt(6);
        	paramBean.operid = cursor.getInt(7);
        	paramBean.updatetime = cursor.getString(8);
        	paramBean.appupdateflag = cursor.getInt(9);
        	return paramBean;
        }
}
