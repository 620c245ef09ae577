/*
 * Keeps the dining table records in t_table_info. Every save path writes the same 13 columns with
 * replace into. That statement deletes any row clashing on the id key or the unique name and
 * inserts a new one, so a column it leaves out, uniontableno, goes back to NULL. Only
 * UpdateUnionTableNo sets uniontableno, through an in-place update. Reads query queryColumns and
 * map rows through getTableInfos by column position. Every list query keeps only rows with
 * stopflag 0, ordered numerically by code, and all access goes through the overridden
 * getConnection.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.TableInfoBean;
import com.ralmetix.bycloudbuffet.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地存储台位信息的数据库
 */
public class TableInfoDB extends SqliteDB {
    /**
     * The version is 5 (uniontableno added), so bumping it again drops every stored table row
     * through onUpgrade.
     */
    static final String tableName = "t_table_info";
    public static final int version = 5;
    /**
     * The defaults are numbers or the current local time, so a column left out of an insert gets
     * that value as its stored value.
     */
    public static final String[] createSql = new String[]{

            "CREATE TABLE t_table_info ("
                    + "id INTEGER PRIMARY KEY NOT NULL ,"
                    + "spid BIGINT NOT NULL,"
                    + "sid BIGINT  NULL,"
                    + "code VARCHAR(20) DEFAULT '' ,"
                    + "name VARCHAR(20)  UNIQUE ,"
                    + "typeid INTEGER DEFAULT 0 NULL,"
                    + "person decimal(10,4)  NULL,"
                    + "stopflag INTEGER DEFAULT 0 NULL,"
                    + "operid INTEGER NULL,"
                    + "updatetime TIMESTAMP DEFAULT (datetime('now', 'localtime')) NULL,"
                    + "tableStatus INTEGER DEFAULT 0 NULL,"
                    + "amt decimal(10,4)  NULL,"
                    + "saleid INTEGER DEFAULT 0 NULL,"
                    + "uniontableno VARCHAR(20) NULL"
                    + ");"

    };
    /**
     * Matches the statement each write method passes inline; its column list and their Object
     * arrays must stay in the same order.
     */
    static final String sql = "replace into t_table_info (id,spid,sid,code,name,typeid,person,stopflag,operid,updatetime,saleid,tableStatus,amt) values (?,?,?,?,?,?,?,?,?,?,?,?,?);";
    /**
     * This order fixes the indexes read in getTableInfos: saleid and tableStatus come before amt,
     * unlike the CREATE order.
     */
    static final String[] queryColumns = new String[]{"id", "spid", "sid", "code", "name", "typeid", "person", "stopflag", "operid", "updatetime", "saleid", "tableStatus", "amt"};

    /**
     * Passes the table name as the database name too, so these rows live in their own database
     * file.
     */
    public TableInfoDB(Context context) {
        super(context, "t_table_info", "t_table_info", createSql,
                version);
    }

    /**
     * 台位信息
     * @param cursor
     * @return
     */
    private static TableInfoBean getTableInfos(Cursor cursor) {
        TableInfoBean tb = new TableInfoBean();
        // Indexes are positions in queryColumns, so reordering that array requires changing these
        // reads.
        tb.id = cursor.getInt(0);
        tb.spid = cursor.getInt(1);
        tb.sid = cursor.getInt(2);
        tb.code = cursor.getString(3);
        tb.name = cursor.getString(4);
        tb.typeid = cursor.getInt(5);
        tb.person = cursor.getInt(6);
        tb.stopflag = cursor.getInt(7);
        tb.operid = cursor.getInt(8);
        tb.updatetime = cursor.getString(9);
        tb.saleid = cursor.getInt(10);
        tb.tableStatus = cursor.getInt(11);
        tb.amt = cursor.getInt(12);
        return tb;
    }
    @Override
    public SQLiteDatabase getConnection() {
        // Unlike the base version this is not synchronized and does not enable write-ahead
        // logging. It reopens a closed handle, then blocks in checkSQLiteIsLock until no thread
        // holds the lock.
        if (db == null) {
            db = getWritableDatabase();
        }
        if (!db.isOpen()) {
            db = getWritableDatabase();
        }
        checkSQLiteIsLock();
        return db;
    }

    /**
     * 存储一个台位信息
     * @param bean
     */
    public void saveTableInfo(TableInfoBean bean){
        // Overwrites the whole row for bean.id; an existing uniontableno is cleared because it is
        // not among the written columns.
        SQLiteDatabase db = getConnection();
        db.execSQL("replace into t_table_info (id,spid,sid,code,name,typeid,person,stopflag,operid,updatetime,saleid,tableStatus,amt) values (?,?,?,?,?,?,?,?,?,?,?,?,?);",
                new Object[]{bean.id,bean.spid,bean.sid,bean.code,bean.name,bean.typeid,bean.person,
                bean.stopflag,bean.operid,bean.updatetime,bean.saleid,bean.tableStatus,bean.amt});
    }

    /***
     * 更新台位信息
     * @param bean
     */
    public void UpdateParams(TableInfoBean bean) {
        // Writes exactly as the single-bean saveTableInfo does, so it also resets uniontableno.
        SQLiteDatabase db = getConnection();
        // The statement has 13 placeholders, and all 13 values are bound here.
        db.execSQL("replace into t_table_info (id,spid,sid,code,name,typeid,person,stopflag,operid,updatetime,saleid,tableStatus,amt) values (?,?,?,?,?,?,?,?,?,?,?,?,?);",
                new Object[]{bean.id, bean.spid, bean.sid, bean.code, bean.name, bean.typeid, bean.person,
                        bean.stopflag, bean.operid, bean.updatetime, bean.saleid, bean.tableStatus, bean.amt});
    }

    /**
     * 更新联合台号
     * @param uniontableno
     * @param saleid
     * @param  id
     */
    public void UpdateUnionTableNo(String uniontableno,int saleid, String id){
        SQLiteDatabase db=getConnection();
        // Changes only uniontableno and saleid of the row with that id and leaves the other
        // columns as stored. saleid is bound as text, e.g. 7 becomes "7", which the INTEGER column
        // stores as a number.
        db.execSQL("update t_table_info set uniontableno=?,saleid=? where id=?;", new String[]{uniontableno, "" + saleid, id});
    }


    /**
     * 存储多个台位信息
     * @param tableinfo
     */
    public synchronized void saveTableInfo(List<TableInfoBean> tableinfo) {
        // Each replace runs on its own with no transaction, so an exception stops the loop, is
        // printed, and leaves the rows written before it saved.
        try {
            SQLiteDatabase db = getConnection();
            for (TableInfoBean item : tableinfo) {
                db.execSQL("replace into t_table_info (id,spid,sid,code,name,typeid,person,stopflag,operid,updatetime,saleid,tableStatus,amt) values (?,?,?,?,?,?,?,?,?,?,?,?,?);",
                        new Object[]{item.id, item.spid, item.sid, item.code, item.name, item.typeid, item.person,
                                item.stopflag, item.operid, item.updatetime, item.saleid, item.tableStatus, item.amt});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取台位名称
     * @param id 台位Id
     * @return 台位名称
     */
    public String getTableInfoName(String id) {
        String tb = null;
        Cursor cursor = null;
        try {

            // (code+0) makes SQLite compare code as a number, so "2" sorts before "10"; since id
            // is the key, at most one row matches here.
            cursor = getConnection().query(tableName, queryColumns, "id = ?", new String[]{id}, null, null, "(code+0) asc");
            // Returns null when the id has no row, but an empty string when the query throws.
            if (cursor.getCount() > 0) {
                if (cursor.moveToPosition(0)) {
                    tb = getTableInfos(cursor).name;
                }
            }
            cursor.close();
            LogUtils.i("TableInfoDb菜品类别：" + tb + ",菜品id:" + id);
            return tb;
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return "";
        }
    }

    /**
     * 获取台位Code
     * @param id 台位ID
     * @return 台位code
     */
    public String getTableInfoCode(String id) {
        try {
            // Same lookup as getTableInfoName: null for no row, empty string on an exception.
            Cursor cursor = getConnection().query(tableName, queryColumns, "id = ?", new String[]{id}, null, null, "(code+0) asc");
            String tb = null;
            if (cursor.getCount() > 0) {

                if (cursor.moveToPosition(0)) {
                    tb = getTableInfos(cursor).code;
                }
            }
            cursor.close();
            return tb;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取整个台位信息bean
     * @param id 台位id
     * @return 台位信息bean
     */
    public TableInfoBean getTableInfoBean(String id) {
        try {
            // Returns null both when no row matches and when the query throws.
            Cursor cursor = getConnection().query(tableName, queryColumns,
                    "id = ?", new String[]{id}, null, null, "(code+0) asc");
            TableInfoBean tb = null;
            if (cursor.getCount() > 0) {
                if (cursor.moveToPosition(0)) {
                    tb = getTableInfos(cursor);
                }
            }
            cursor.close();
            return tb;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据类别获取所有台位信息
     * @param typeid    类别ID
     * @param spid   分店列别
     * @return 台位信息队列
     */
    public ArrayList<TableInfoBean> getTableInfosFromTypeId(String typeid, String spid) {
        ArrayList<TableInfoBean> tables = new ArrayList<>();
        // Keeps only tables not stopped (stopflag 0) for the given type and spid; the list is
        // empty, not null, when nothing matches.
        Cursor cursor = getConnection().query(tableName, queryColumns,
                "typeid = ? and spid = ? and stopflag = 0 ", new String[]{typeid, spid}, null, null, "(code+0) asc");

        // Visits positions 0 to count-1 in turn, so the list keeps the query's numeric code order.
        for (int i = 0, len = cursor.getCount(); i < len; i++) {
            if (cursor.moveToPosition(i)) {
                tables.add(getTableInfos(cursor));
            }
        }
        cursor.close();
        return tables;
    }

    /**
     * 根据台位状态获取台位
     * @param tableStatus 台位状态
     * @param spid 店ID
     * @return 台位队列
     */
    public ArrayList<TableInfoBean> getTableInfosFromStatus(String tableStatus, String spid) {
        ArrayList<TableInfoBean> tables = new ArrayList<>();
        // Same filter and ordering as getTableInfosFromTypeId, with tableStatus in place of
        // typeid.
        Cursor cursor = getConnection().query(tableName, queryColumns,
                "tableStatus = ? and spid = ? and stopflag = 0 ", new String[]{tableStatus, spid}, null, null, "(code+0) asc");
        for (int i = 0, len = cursor.getCount(); i < len; i++) {
            if (cursor.moveToPosition(i)) {
                tables.add(getTableInfos(cursor));
            }
        }
        cursor.close();
        return tables;
    }

    /**
     * 根据台位和台位状态获取台位
     * @param typeid  类别ID
     * @param tableStatus 台位状态
     * @param spid 店ID
     * @return 台位队列
     */
    public ArrayList<TableInfoBean> getTableInfosFromTypeIdAndStatus(String typeid, String tableStatus,
                                                                     String spid) {
        ArrayList<TableInfoBean> tables = new ArrayList<>();
        // Combines the typeid and tableStatus filters for one spid.
        Cursor cursor = getConnection().query(tableName, queryColumns,
                "typeid = ? and tableStatus = ? and spid = ? and stopflag = 0 ", new String[]{typeid, tableStatus, spid}, null, null, "(code+0) asc");
        for (int i = 0, len = cursor.getCount(); i < len; i++) {
            if (cursor.moveToPosition(i)) {
                tables.add(getTableInfos(cursor));
            }
        }
        cursor.close();
        return tables;
    }

    /**
     * 获取所有台位
     * @param storeid 分店ID
     * @return 台位列表
     */
    public ArrayList<TableInfoBean> getAllTableInfo(String storeid) {
        SQLiteDatabase db = getConnection();
        ArrayList<TableInfoBean> tables = new ArrayList<TableInfoBean>();
        Cursor cursor = null;
        // Filters on sid rather than spid, unlike the other list queries.
        cursor = db.query(tableName, queryColumns, "sid = ? and stopflag = 0 ", new String[]{storeid}, null, null, "(code+0) asc");
        for (int i = 0, len = cursor.getCount(); i < len; i++) {
            if (cursor.moveToPosition(i)) {
                tables.add(getTableInfos(cursor));
            }
        }
        cursor.close();
        return tables;
    }
}
