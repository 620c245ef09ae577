/*
 * Stores handover records in t_handover_master and reads them back as HandworkBean objects.
 * saveHandWork writes a row and returns its generated id. getHandList with two arguments returns
 * the rows for a sid and spid that still have upflag=0. updateflag later sets upflag to 1 on one
 * row, which drops it from that list. Every method goes through getConnection, which reuses the
 * inherited db handle and reopens it when it is missing or closed.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.HandworkBean;

import java.util.ArrayList;

public class HandworkDB extends SqliteDB {
    /**
     * Fifteen placeholders, bound by saveHandWork in exactly this column order. id is never
     * supplied and is the table's only key, so replace cannot hit a conflict and each call adds a
     * new row. identid gets no value and stays NULL, and updatetime takes its column default.
     */
    static final String Sql = "replace into t_handover_master (sid,spid,starttime,endtime,operid,dbamt,amt,rramt,mamt,mrramt,createtime,machid,upflag,appupdateflag,cashier) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";

    public static final int version = 2;
    public static final String[] createSql = {"CREATE TABLE t_handover_master (id  INTEGER PRIMARY KEY AUTOINCREMENT,sid BIGINT  NULL,spid BIGINT  NULL,starttime VARCHAR(20)   NULL ,endtime VARCHAR(20)    NULL ,operid VARCHAR(10)    NULL ,cashier VARCHAR(10)    NULL ,dbamt DECIMAL(10, 4)  NULL,amt DECIMAL(10, 4)  NULL,rramt DECIMAL(10, 4)  NULL,mamt DECIMAL(10, 4)  NULL,mrramt DECIMAL(10, 4)  NULL,createtime VARCHAR(20) NULL ,machid VARCHAR(20) NULL ,appupdateflag INTEGER  NULL,updatetime TIMESTAMP default (datetime('now', 'localtime')) NOT NULL,identid BIGINT NULL,upflag BIGINT NULL);"};
    static final String tableName = "t_handover_master";
    /**
     * The order fixes the cursor indices read by getHandwork: id is 0, identid 13 and cashier 16.
     */
    static final String[] queryColumns = {"id", "sid", "spid", "starttime", "endtime", "operid", "dbamt", "amt", "rramt", "mamt", "mrramt", "createtime", "machid", "identid", "upflag", "appupdateflag", "cashier"};

    public HandworkDB(Context context) {
        super(context, tableName, "t_handover_master", createSql, version);
    }

    @Override
    public SQLiteDatabase getConnection() {
        // Both checks call getWritableDatabase again, so a handle that was closed elsewhere is
        // replaced rather than used, and the result is stored back in the shared db field for
        // later calls.
        if (db == null) {
            db = this.getWritableDatabase();
        }
        if (!db.isOpen()) {
            db = this.getWritableDatabase();
        }
        return db;
    }
    /**
     * The id parameter is matched against the id column. The row is also marked uploaded
     * (upflag=1).
     */
    public void updateflag(String id,String appupdateflag){
        // Both values are bound as text. The INTEGER affinity of the id column converts a numeric
        // string such as "7" before the comparison, so it still matches row 7.
        getConnection().execSQL("update t_handover_master set upflag=1,appupdateflag=? where id = ?", new Object[]{appupdateflag, id});
    }
    public String saveHandWork(HandworkBean handworkBean){
        SQLiteDatabase db = getConnection();
        db.execSQL(Sql, new Object[]{handworkBean.sid, handworkBean.spid, handworkBean.starttime,
                handworkBean.endtime, handworkBean.operid, handworkBean.dbamt, handworkBean.amt, handworkBean.rramt, handworkBean.mamt, handworkBean.mrramt, handworkBean.createtime, handworkBean.machid, handworkBean.upflag, handworkBean.appupdateflag, handworkBean.cashier});
        // Stays empty when the rowid query yields no row.
        String identid = "";
        // Selecting last_insert_rowid() from the table returns one row per stored row, and each
        // holds the id of the row just written on this connection. Position 0 is enough, and the
        // insert above ensures at least one row exists. Example: if the table held 4 rows with ids
        // 1 to 4, five rows come back, each with 5.
        Cursor c = db.query(tableName, new String[]{"last_insert_rowid()"}, null, null, null, null, null);
        if (c.moveToPosition(0)) {
            identid = c.getString(0);
        }
        c.close();
        return identid;

    }
    public ArrayList<HandworkBean> getHandList(String spid){
        SQLiteDatabase db = getConnection();
        ArrayList<HandworkBean> list = new ArrayList<>();

        // Returns all rows with this spid whatever their upflag. No sort order is requested, so
        // rows come in whatever order SQLite returns.
        Cursor c = db.query(tableName, queryColumns, "spid=?", new String[] { spid }, null, null, null);
        int size = c.getCount();
        for (int i = 0; i < size; i++) {
            boolean ok = c.moveToPosition(i);
            if (ok) {
                list.add(getHandwork(c));
            }
        }
        c.close();

        return list;
    }
    public ArrayList<HandworkBean> getHandList(String sid,String spid){
        SQLiteDatabase db = getConnection();
        ArrayList<HandworkBean> list = new ArrayList<>();

        // Returns only rows still waiting for upload. A NULL upflag does not satisfy upflag=0, so
        // such a row never appears here.
        Cursor c = db.query(tableName, queryColumns, "sid = ? and spid=? and upflag=0", new String[] { sid,spid }, null, null, null);
        int size = c.getCount();
        for (int i = 0; i < size; i++) {
            boolean ok = c.moveToPosition(i);
            if (ok) {
                list.add(getHandwork(c));
            }
        }
        c.close();
        return list;
    }
	/**
	 * Reads by position, not by name, so it only fits cursors built with queryColumns.
	 */
	public static HandworkBean getHandwork(Cursor c){
		HandworkBean item = new HandworkBean();
		item.id = c.getInt(0);
		item.sid = c.getInt(1);
        item.spid = c.getInt(2);
        item.starttime = c.getString(3);
        item.endtime = c.getString(4);
        item.operid = c.getString(5);
        item.dbamt = c.getDouble(6);
        item.amt = c.getDouble(7);
        item.rramt = c.getDouble(8);
        item.mamt = c.getDouble(9);
        item.mrramt = c.getDouble(10);
        item.createtime = c.getString(11);
        item.machid = c.getString(12);
        item.identid = c.getInt(13);
        item.upflag = c.getInt(14);
        item.appupdateflag = c.getInt(15);
        item.cashier = c.getString(16);

		return item;
	}
}
