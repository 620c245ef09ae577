/*
 * Keeps the table categories in t_table_type of its own database. A single new category is
 * inserted with an id assigned by SQLite. UpdateParams and the list save use replace into with an
 * explicit id, which replaces any row with the same id or the same unique name. Reads query
 * queryColumns and turn each row into a TableTypeBean through getTableTypes by column position.
 * The read methods catch exceptions and return null, an empty string or a partial list instead of
 * throwing.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.TableTypeBean;
import com.ralmetix.bycloudbuffet.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 台位类别存储表
 */
public class TableTypeDB extends SqliteDB {
    static final String tableName = "t_table_type";
    public static final int version = 3;
    /**
     * name is UNIQUE, so an insert with an existing name fails, while a replace removes the older
     * row with that name.
     */
    public static final String[] createSql = new String[]{

            "CREATE TABLE t_table_type ("
                    + "id INTEGER PRIMARY KEY NOT NULL,"
                    + "spid BIGINT NOT NULL,"
                    + "sid BIGINT  NULL,"
                    + "code VARCHAR(20) DEFAULT '' ,"
                    + "name VARCHAR(20)    UNIQUE ,"
                    + "lowtype INTEGER DEFAULT '''''''0''''''' NULL,"
                    + "lowamt decimal(10,4)  NULL,"
                    + "servicetype INTEGER DEFAULT '''''''0''''''' NULL,"
                    + "serviceamt decimal(10,4)  NULL,"
                    + "updatetime TIMESTAMP DEFAULT 'datetime(''now'', ''localtime'')' NULL,"
                    + "operid INTEGER NULL,"
                    + "isort INTEGER DEFAULT '''''''0''''''' NULL"
                    + ");"

    };

    static final String sql = "replace into t_table_type (id,spid,sid,code,name,lowtype,lowamt,servicetype,serviceamt,operid,updatetime,isort) values (?,?,?,?,?,?,?,?,?,?,?,?);";
    /**
     * This order fixes the indexes read in getTableTypes: updatetime comes before operid here,
     * unlike in the write statements.
     */
    static final String[] queryColumns = new String[]{"id", "spid", "sid", "code", "name", "lowtype", "lowamt",
            "servicetype", "serviceamt", "updatetime", "operid", "isort"};

    public TableTypeDB(Context context) {
        super(context, "t_table_type", "t_table_type", createSql,
                version);
    }

    /**
     * 存储台位类别
     * @param tt
     */
    public void saveTableType(TableTypeBean tt) {
        SQLiteDatabase db = getConnection();
        // The id is left out so SQLite assigns it. updatetime is set to the current local time.
        db.execSQL("insert into t_table_type (spid,sid,code,name,lowtype,lowamt,servicetype,serviceamt,operid,isort,updatetime) values (?,?,?,?,?,?,?,?,?,?,datetime('now', 'localtime'));",
                new Object[]{tt.spid, tt.sid, tt.code, tt.name, tt.lowtype, tt.lowamt, tt.servicetype, tt.serviceamt, tt.operid, tt.isort});
    }

    /**
     * 修改类别
     * @param item
     */
    public void UpdateParams(TableTypeBean item) {
        SQLiteDatabase db = getConnection();
        // Overwrites the whole row for item.id, taking updatetime from the bean; an id not yet
        // stored inserts a new row.
        db.execSQL("replace into t_table_type (id,spid,sid,code,name,lowtype,lowamt,servicetype,serviceamt,operid,updatetime,isort) values (?,?,?,?,?,?,?,?,?,?,?,?);",
                new Object[]{item.id, item.spid, item.sid, item.code, item.name, item.lowtype, item.lowamt, item.servicetype, item.serviceamt, item.operid, item.updatetime, item.isort});
    }

    /**
     * 存储台位类别
     * @param ttList
     */
    public void saveTableType(List<TableTypeBean> ttList) {
        SQLiteDatabase db = getConnection();
        // Each replace commits on its own, so an exception midway leaves the earlier items saved
        // and propagates to the caller.
        for (TableTypeBean item : ttList) {
            db.execSQL("replace into t_table_type (id,spid,sid,code,name,lowtype,lowamt,servicetype,serviceamt,operid,updatetime,isort) values (?,?,?,?,?,?,?,?,?,?,?,?);",
                    new Object[]{item.id, item.spid, item.sid, item.code, item.name, item.lowtype, item.lowamt, item.servicetype, item.serviceamt, item.operid, item.updatetime, item.isort});
        }
    }

    /**
     * 获取台位类别名称
     * @param typeid  类别id
     * @return  类别名称
     */
    public String getTableTypeName(String typeid) {
        Cursor cursor = null;
        String tb = null;
        try {
            cursor = getConnection().query(tableName,
                    queryColumns, "id = ?", new String[]{typeid}, null, null,
                    null);
            // The cursor is closed on the success path and when an exception occurs.
            if (cursor.getCount() > 0) {
                // Returns null when no row matches and an empty string when the query throws.
                if (cursor.moveToPosition(0)) {
                    tb = getTableTypes(cursor).name;
                }
            }
            LogUtils.i("TableTypeDb菜品类别：" + tb + ",菜品id:" + typeid);
            cursor.close();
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
     * 获取台位类别
     * @param typeid  类别id
     * @return 台位类别bean
     */
    public TableTypeBean getTableType(String typeid) {
        Cursor cursor = null;
        TableTypeBean tb = null;
        try {
            cursor = getConnection().query(tableName,
                    queryColumns, "id = ?", new String[]{typeid}, null, null,
                    null);
            if (cursor.getCount() > 0) {
                if (cursor.moveToPosition(0)) {
                    // The cursor is closed before returning the found row.
                    tb = getTableTypes(cursor);
                    cursor.close();
                    return tb;
                }
            }
            // Reached only when no row matched, so this log always shows null for the category.
            LogUtils.i("TableTypeDb菜品类别：" + tb + ",菜品id:" + typeid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closes the cursor on the no-row and exception paths; the method returns null on both.
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * 获取所有台位类别
     * @param storeid  分店ID
     * @return 台位类别队列
     */
    public ArrayList<TableTypeBean> getAllTableType(String storeid) {
        SQLiteDatabase db = getConnection();
        ArrayList<TableTypeBean> tbts = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Filters only on sid with no order clause, so the rows come back in whatever order
            // SQLite returns them.
            cursor = db.query(tableName, queryColumns, "sid = ? ", new String[]{storeid}, null, null, null);

            // An exception ends the loop silently, leaving the list with the rows read so far.
            for (int i = 0, len = cursor.getCount(); i < len; i++) {
                if (cursor.moveToPosition(i)) {
                    tbts.add(getTableTypes(cursor));
                }
            }
        } catch (Exception e) {

        }

        if (cursor != null) {
            cursor.close();
        }
        return tbts;
    }

    /**
     * 将cursor 转换为bean类
     * @param cursor
     * @return 台位类别bean
     */
    private static TableTypeBean getTableTypes(Cursor cursor) {
        // Indexes follow queryColumns, so updatetime is read from 9 and operid from 10.
        TableTypeBean bt = new TableTypeBean();
        bt.id = cursor.getInt(0);
        bt.spid = cursor.getInt(1);
        bt.sid = cursor.getInt(2);
        bt.code = cursor.getString(3);
        bt.name = cursor.getString(4);
        // lowtype, lowamt, servicetype and serviceamt are all read as doubles.
        bt.lowtype = cursor.getDouble(5);
        bt.lowamt = cursor.getDouble(6);
        bt.servicetype = cursor.getDouble(7);
        bt.serviceamt = cursor.getDouble(8);
        bt.updatetime = cursor.getString(9);
        bt.operid = cursor.getInt(10);
        bt.isort = cursor.getInt(11);
        return bt;
    }
}
