/*
 * Held bills are written one row each with storeid, billno and amt, listed back per store, and
 * removed by row id. Each call goes through the inherited getConnection. getHangBill(String)
 * builds its results with the static getHangBill(Cursor).
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.HangBillBean;

import java.util.ArrayList;

/**
 * Keeps held bills per store. The create script builds the table named hangbillinfo that saving and
 * querying use.
 */
public class HangBillDB extends SqliteDB {
    public static final int version = 1;
    /**
     * createtime defaults to local time at insert, and saveHandBill never sets it, so it records
     * when the bill was held.
     */
    public static final String[] createSql = {"CREATE TABLE hangbillinfo (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, storeid bigint,   billno VARCHAR(60),  amt NUMERIC(15,2),  createtime TIMESTAMP DEFAULT (datetime('now', 'localtime')));"};
    static final String tableName = "hangbillinfo";

	public HangBillDB(Context context) {
		super(context, tableName, tableName, createSql, version);
	}

    /**
     * Deletes from hangbillinfo, which is the table saveHandBill writes.
     */
    public void delete(String id) {
        // The id is bound as text and compared with the INTEGER id column. A value that matches no
        // row deletes nothing and raises no error.
        getConnection().execSQL("delete from hangbillinfo where id =?", new Object[]{id});
    }

    public void saveHandBill(HangBillBean hangBillBean) {
        // id is not supplied and is the only key, so replace never conflicts and each call adds a
        // row, even for a billno already held.
        getConnection().execSQL("replace into hangbillinfo (storeid,billno,amt) values (?,?,?);", new Object[]{hangBillBean.storeid, hangBillBean.billno, hangBillBean.amt});
    }

    public ArrayList<HangBillBean> getHangBill(String storeid) {
        SQLiteDatabase db = getConnection();
        ArrayList<HangBillBean> list = new ArrayList<HangBillBean>();

        // No ordering is requested. The column order here matches the indices read by
        // getHangBill(Cursor).
        Cursor c = db.query(tableName, new String[]{"id","storeid","billno","amt","createtime"}, "storeid = ?", new String[]{storeid}, null, null, null);
        int size = c.getCount();
        for (int i = 0; i < size; i++) {
            boolean ok = c.moveToPosition(i);
            if (ok) {
                list.add(getHangBill(c));
            }
        }
        c.close();
        return list;
    }

    /**
     * Positional reads: id 0, storeid 1, billno 2, amt 3, createtime 4.
     */
    public static HangBillBean getHangBill(Cursor c) {
        HangBillBean item = new HangBillBean();
        item.id = c.getInt(0);
        item.storeid = c.getInt(1);
        item.billno = c.getString(2);
        item.amt = c.getDouble(3);
        item.createtime = c.getString(4);
        return item;
    }
}
