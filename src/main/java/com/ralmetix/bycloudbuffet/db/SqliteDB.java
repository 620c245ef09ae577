/*
 * Base SQLiteOpenHelper for the local tables: each subclass passes its own database file name, one
 * table name and its CREATE statements, and inherits connection handling plus small SQL string
 * helpers. onCreate and onUpgrade replay the same createSql array, so a version increase rebuilds
 * the table empty. getConnection opens one writable handle and caches it in db, and closeDb drops
 * it so the next call reopens it.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地dbhelper类，所有表方法均继承于此
 */
public class SqliteDB extends SQLiteOpenHelper {
    /**
     * Static, so one cached pool is shared by every subclass instance; it creates threads on
     * demand and reuses idle ones.
     */
    public static ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * Cached handle, null until the first getConnection and again after closeDb.
     */
    protected SQLiteDatabase db;
    protected String[] createSql = null;
    protected String tableName = null;
    public Context context;

    public SqliteDB(Context context, String dbName, String tbName,
                    String[] createSql, int version) {
        super(context, dbName, null, version);
        if (this.db == null) {
            this.context = context;
            this.tableName = tbName;
            this.createSql = createSql;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs every statement in createSql in order; a null array creates nothing.
        if (createSql != null) {
            for (String sql : createSql) { // 你不需要只创建一个表
                db.execSQL(sql);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (createSql != null) {
            Log.w("DBHelper", tableName + ":Upgrading database from version "
                    + oldVersion + " to " + newVersion
                    + ", which will destroy all old data");
            // Drops only the table named tableName, then replays createSql, so all of its rows are
            // lost on each version increase.
            if (newVersion > oldVersion) {
                db.execSQL("DROP TABLE IF EXISTS " + tableName); // 修改表格结构将覆盖数据库，以后要改进
                if (createSql != null) {
                    for (String sql : createSql) { // 你不需要只创建一个表
                        db.execSQL(sql);
                    }
                }
            }

        }
    }

    //获取数据库链接
    public synchronized SQLiteDatabase getConnection() {
        // Synchronized so two threads that both find db null end up sharing one handle.
        if (db == null) {
            db = getWritableDatabase();
            db.enableWriteAheadLogging();        //提高高并发性能
        }
        // A handle closed elsewhere is replaced rather than returned.
        if (!db.isOpen()) {
            db = getWritableDatabase();
            db.enableWriteAheadLogging();
        }
        return db;
    }

    /**
     * 返回表占位∶<br>
     * 例如传入参数为2, 返回 ?, ?
     *
     * @param len
     * @return
     */
    public String getInsertParams(int len) {
        // Expects len of at least 1: for len 3 the loop builds "?, ?, ?, " and the delete trims
        // the last two characters to give "?, ?, ?".
        StringBuffer temp = new StringBuffer();
        for (int i = 0; i < len; i++) {
            temp.append("?, ");
        }
        temp.delete(temp.length() - 2, temp.length());
        return temp.toString();

    }

    /**
     * 用指定分隔符连接
     *
     * @param values
     * @param s
     * @return
     */
    public String joinWith(String[] values, String s) {
        StringBuffer buffer = new StringBuffer();
        // The separator goes only between items: {"a","b"} with "," gives "a,b", and an empty
        // array gives an empty string.
        for (int i = 0; i < values.length; i++) {
            buffer.append(values[i]);
            if (i + 1 < values.length)
                buffer.append(s);
        }
        return buffer.toString();
    }

    /**
     * 通用删除表
     */
    public synchronized void clearDb() {
        try {

            // Waits out any lock on an already open handle, then deletes every row but keeps the
            // table; failures are only printed.
            checkSQLiteIsLock();
            getConnection().delete(tableName, null, null);
        } catch (Exception e) {
            //删除也不要去抛错了
            e.printStackTrace();
        }
    }

    /**
     * 关闭数据库链接
     */
    public void closeDb() {
        if (db != null) {
            db.close();
            db = null;
        }
    }


    public void checkSQLiteIsLock() {
        if (db != null) {
            // Polls every 10 ms until no thread holds the lock; an interrupt is printed and the
            // wait goes on. Nothing happens if no handle has been opened yet.
            while (db.isDbLockedByOtherThreads() || db.isDbLockedByCurrentThread()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
