/*
 * Keeps the payment methods of each store in t_payway_info, loaded from PayWayBean objects and
 * looked up by store, name, code or id. Saves use a single REPLACE statement that includes the
 * bean's id, so saving again overwrites the row rather than adding one. Every lookup returns only
 * rows with stopflag 0 and status 1. getPayWay(String) takes the store id from its caller, while
 * the other lookups read it from shared preferences under "PARENTSTOREID". Rows become PayWayBean
 * objects through getPayWay(Cursor), whose read positions follow queryColumns.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.PayWayBean;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class PayWayDB extends SqliteDB {
    static final String tableName = "t_payway_info";
    public static final int version = 2;
    public static final String[] createSql = new String[] {"CREATE TABLE t_payway_info (" +
            "id  INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "spid BIGINT NOT NULL," +
            "code INTEGER  NULL ," +
            "name VARCHAR(20)  UNIQUE ," +
            "rate DECIMAL(10, 4) DEFAULT 1," +
            "handoverflag BIGINT  NULL," +
            "stopflag INTEGER DEFAULT 0," +
            "voucherflag INTEGER DEFAULT 0," +
            "face BIGINT  NULL," +
            "status INTEGER DEFAULT 1" +
            ");"};
    /**
     * REPLACE deletes any row that clashes on id or on the unique name before inserting, so saving
     * a method whose name already exists under another id removes that other row.
     */
    static final String Sql = "replace into t_payway_info (id,spid,code,name,rate,handoverflag,stopflag,voucherflag,face,status) values (?,?,?,?,?,?,?,?,?,?);";

    /**
     * The order must match the indexes read in getPayWay(Cursor).
     */
    static final String[] queryColumns =new String[]{"id","spid","code","name","rate","handoverflag","stopflag","voucherflag","face","status"};

    public PayWayDB(Context context) {
        // 初始化要调用父类的初始化方法
        super(context, tableName, tableName, createSql, version);
    }

    public void savePayWay(PayWayBean payWayBean) {
        SQLiteDatabase db = getConnection();

        Object[] objs = {payWayBean.id,payWayBean.spid,payWayBean.code,payWayBean.name,payWayBean.rate,payWayBean.handoverflag,payWayBean.stopflag,payWayBean.voucherflag,payWayBean.face,payWayBean.status};
        db.execSQL(Sql, objs);
    }

    //删除t_payway_info的全部数据
    public synchronized void deleteAllData(){
        SQLiteDatabase db = getConnection();
        // Empties the table for all stores, not only the current one.
        db.execSQL("delete from t_payway_info");
    }

    public void savePayWay(List<PayWayBean> list){
        // One statement per bean with no transaction; if one bean fails, the beans before it stay
        // stored.
        SQLiteDatabase db = getConnection();

        for (PayWayBean bean: list) {
            Object[] objs = {bean.id,bean.spid,bean.code,bean.name,bean.rate,bean.handoverflag,bean.stopflag,bean.voucherflag,bean.face,bean.status};
            db.execSQL(Sql, objs);
        }
    }

    public ArrayList<PayWayBean> getPayWay(String spid) {
        SQLiteDatabase db = getConnection();
        ArrayList<PayWayBean> items = new ArrayList<PayWayBean>();
        // The store id comes from the caller here, unlike the lookups below.
        Cursor cursor = db.query(tableName, queryColumns, "spid=? and stopflag=0 and status=1", new String[]{spid}, null, null, null);
        int count = cursor.getCount();
        for (int i = 0; i < count && cursor.moveToPosition(i); i++) {
            PayWayBean item = getPayWay(cursor);
            items.add(item);
        }
        cursor.close();
        return items;
    }

    public ArrayList<PayWayBean> getPayWayByName(String name) {
        // A null name returns null rather than an empty list, so callers have to handle both.
        if(name != null){
            SQLiteDatabase db = getConnection();
            ArrayList<PayWayBean> items = new ArrayList<PayWayBean>();
            Cursor cursor = db.query(tableName, queryColumns, "spid=? and name=? and stopflag=0 and status=1", new String[]{SharedPreferencesUtil.getString("PARENTSTOREID",""),name}, null, null, null);
            int count = cursor.getCount();
            for (int i = 0; i < count && cursor.moveToPosition(i); i++) {
                PayWayBean item = getPayWay(cursor);
                items.add(item);
            }
            cursor.close();
            return items;
        }else {
            return null;
        }
    }

    public int getPayWayID(String code){
        int id = 0;
        SQLiteDatabase db = getConnection();
        Cursor cursor = db.query(tableName, queryColumns, "spid=? and code=? and stopflag=0 and status=1",
                new String[]{SharedPreferencesUtil.getString("PARENTSTOREID",""), code}, null, null, null);
        // Only the first matching row is used, and 0 is returned when no active method has this
        // code.
        if (cursor.getCount()>0 && cursor.moveToPosition(0)){
            PayWayBean item = getPayWay(cursor);
            id = item.getId();
        }
        cursor.close();
        return id;
    }

    public PayWayBean getPayWayBean(String code){
        PayWayBean payWayBean = null;
        SQLiteDatabase db = getConnection();
        Cursor cursor = db.query(tableName, queryColumns, "spid=? and code=? and stopflag=0 and status=1",
                new String[]{SharedPreferencesUtil.getString("PARENTSTOREID",""), code}, null, null, null);
        // Returns null when no active method of the stored store has this code.
        if (cursor.getCount()>0 && cursor.moveToPosition(0)){
            payWayBean = getPayWay(cursor);
        }
        cursor.close();
        return payWayBean;
    }
    public PayWayBean getPayWayBeanById(String id){
        PayWayBean payWayBean = null;
        SQLiteDatabase db = getConnection();
        // The row must also belong to the stored store and be active, so a method that exists but
        // is stopped gives null.
        Cursor cursor = db.query(tableName, queryColumns, "spid=? and id=? and stopflag=0 and status=1",
                new String[]{SharedPreferencesUtil.getString("PARENTSTOREID",""), id}, null, null, null);
        if (cursor.getCount()>0 && cursor.moveToPosition(0)){
            payWayBean = getPayWay(cursor);
        }
        cursor.close();
        return payWayBean;
    }

    public static PayWayBean getPayWay(Cursor cursor) {
        PayWayBean item = new PayWayBean();
        item.id = cursor.getInt(0);
        item.spid = cursor.getInt(1);
        item.code = cursor.getString(2);
        item.name = cursor.getString(3);
        item.rate = cursor.getDouble(4);
        item.handoverflag = cursor.getInt(5);
        item.stopflag = cursor.getInt(6);
        item.voucherflag = cursor.getInt(7);
        item.face = cursor.getInt(8);
        item.status = cursor.getInt(9);
        return item;
    }
}
