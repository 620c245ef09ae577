/*
 * Stores memo entries of each store in t_memo_info, each with a code, name, price and memo type.
 * Entries that come with an id are written through REPLACE, while saveLocalPracticeinfo inserts
 * without one so SQLite assigns the id. Deleting only sets appupdateflag to 2. The list queries
 * skip those rows and rows whose status is not 1, while the single-row lookups check status alone.
 * Every query reads its columns in queryColumns order through getPracticeInfo.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.PracticeInfoBean;

import java.util.ArrayList;
import java.util.List;

public class PracticeMemoDB extends SqliteDB {
    static final String tableName = "t_memo_info";
    public static final int version = 1;
    public static final String[] createSql = new String[]{"CREATE TABLE t_memo_info (" +
            "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
            "spid BIGINT NOT NULL," +
            "code VARCHAR(20) NULL," +
            "name VARCHAR(20) NULL," +
            "itype BIGINT NULL," +
            "price DECIMAL(10, 4)  NULL," +
            "memotypeid BIGINT NULL," +
            "appupdateflag INTEGER DEFAULT 0," +// 2删除
            "updatetime TIMESTAMP default (datetime('now', 'localtime')) NOT NULL," +
            "status BIGINT NULL" +

            ");"};
    /**
     * updatetime is not listed, so a REPLACE that removes an existing row with the same id inserts
     * the new row with updatetime reset to the current local time.
     */
    static final String sql = "replace into t_memo_info (id,spid,code,name,itype,price,memotypeid,status,appupdateflag) values (?,?,?,?,?,?,?,?,?);";

    static final String[] queryColumns = new String[]{"id", "spid", "code", "name", "itype", "price", "memotypeid", "status","appupdateflag","updatetime"};

    public PracticeMemoDB(Context context) {
        // 初始化要调用父类的初始化方法
        super(context, tableName, tableName, createSql, version);
    }

    public void DelPracticeInfo(String sid, String id) {
        SQLiteDatabase db = getConnection();
        Object[] objects = {sid, id};
        // The row stays in the table, so a later savePracticeInfo with the same id and another
        // appupdateflag makes it visible again.
        db.execSQL("update t_memo_info set appupdateflag = 2 where spid = ? and id = ?", objects);
    }

    public void savePracticeInfo(List<PracticeInfoBean> list){
        SQLiteDatabase db = getConnection();
        for (PracticeInfoBean bean: list) {
            Object[] obj = {bean.id,bean.spid,bean.code,bean.name,bean.itype,bean.price,bean.memotypeid,bean.status,bean.appupdateflag};
            db.execSQL(sql, obj);
        }
    }

    public void saveLocalPracticeinfo(PracticeInfoBean bean){
        SQLiteDatabase db = getConnection();
        // No id here; the eight values must follow the order of the eight placeholders below.
        Object[] obj = {bean.spid,bean.code,bean.name,bean.itype,bean.price,bean.memotypeid,bean.status,bean.appupdateflag};
        db.execSQL("insert into t_memo_info (spid,code,name,itype,price,memotypeid,status,appupdateflag) values (?,?,?,?,?,?,?,?);", obj);
    }

    public void savePracticeInfo(PracticeInfoBean bean){
        SQLiteDatabase db = getConnection();
        Object[] obj = {bean.id,bean.spid,bean.code,bean.name,bean.itype,bean.price,bean.memotypeid,bean.status,bean.appupdateflag};
        db.execSQL(sql, obj);
    }

    public PracticeInfoBean getPracticeName(String id){
        PracticeInfoBean bean = null;
        SQLiteDatabase db = getConnection();
        // Matches on id without checking appupdateflag, so an entry marked 2 is still returned
        // while its status is 1.
        Cursor cursor = db.query(tableName, queryColumns, "id=? and status=1", new String[]{id}, null, null, null);
        if (cursor.getCount() > 0 && cursor.moveToPosition(0)) {
            bean = getPracticeInfo(cursor);
        }
        cursor.close();
        return bean;
    }

    public ArrayList<PracticeInfoBean> getAllPracticeInfo(String sid,String memoTypeid) {
        SQLiteDatabase db = getConnection();
        ArrayList<PracticeInfoBean> items = new ArrayList<PracticeInfoBean>();
        // Both ids are bound as text and only entries that are not marked deleted and have status
        // 1 are listed; no match gives an empty list.
        Cursor cursor = db.query(tableName, queryColumns, "spid = ? and memotypeid = ? and appupdateflag!=2 and status=1", new String[]{sid,memoTypeid}, null, null, null);
        int count = cursor.getCount();
        for (int i = 0; i < count && cursor.moveToPosition(i); i++) {
            PracticeInfoBean item = getPracticeInfo(cursor);
            items.add(item);
        }
        cursor.close();
        return items;
    }

    public ArrayList<PracticeInfoBean> getAllPracticeInfo(String sid) {
        SQLiteDatabase db = getConnection();
        ArrayList<PracticeInfoBean> items = new ArrayList<PracticeInfoBean>();
        Cursor cursor = db.query(tableName, queryColumns, "spid=? and appupdateflag!=2 and status=1", new String[]{sid}, null, null, null);
        int count = cursor.getCount();
        for (int i = 0; i < count && cursor.moveToPosition(i); i++) {
            PracticeInfoBean item = getPracticeInfo(cursor);
            items.add(item);
        }
        cursor.close();
        return items;
    }

    public PracticeInfoBean getPracticeBean(String sid, String name){
        PracticeInfoBean bean = null;
        SQLiteDatabase db = getConnection();
        // Only the first row is returned when several share the name, and entries marked deleted
        // are not excluded.
        Cursor cursor = db.query(tableName, queryColumns, "spid=? and name=? and status=1", new String[]{sid,name}, null, null, null);
        if (cursor.getCount() > 0 && cursor.moveToPosition(0)) {
            bean = getPracticeInfo(cursor);
        }
        cursor.close();
        return bean;
    }


    public static PracticeInfoBean getPracticeInfo(Cursor cursor) {
        // Read positions follow queryColumns, with status at 7 and appupdateflag at 8, which
        // differs from the order of the REPLACE statement.
        PracticeInfoBean item = new PracticeInfoBean();
        item.id = cursor.getInt(0);
        item.spid = cursor.getInt(1);
        item.code = cursor.getString(2);
        item.name = cursor.getString(3);
        item.itype = cursor.getInt(4);
        item.price = cursor.getDouble(5);
        item.memotypeid = cursor.getInt(6);
        item.status = cursor.getInt(7);
        item.appupdateflag = cursor.getInt(8);
        item.updatetime = cursor.getString(9);
        return item;
    }
}
