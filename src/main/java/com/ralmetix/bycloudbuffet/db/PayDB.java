/*
 * Stores the payment lines of sales in the SQLite table t_sale_payway, one row for each payment
 * used on a bill, linked to that bill by masterid. Writers insert rows from PaymentBean objects,
 * later rewrite their flag or tender fields by masterid, or delete them. Readers fetch rows by
 * bill or by time window, store and cashier, and every row read goes through getPayDetail, whose
 * column positions depend on the order of queryColumns. Four helpers return the earliest or latest
 * createtime within a date range as text. The table name, create statements and version are handed
 * to SqliteDB in the constructor.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.PaymentBean;
import com.ralmetix.bycloudbuffet.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class PayDB extends SqliteDB {
    static final String tableName = "t_sale_payway";
    public static final int version = 10;
    /**
     * SQLite fills createtime with local time as "YYYY-MM-DD HH:MM:SS" text, and every date filter
     * below compares it as a string; the index covers the sid, createtime and cashier columns that
     * getUseridData filters on.
     */
    public static final String[] createSql = new String[]{"CREATE TABLE [t_sale_payway] (" +
            "  [id] integer PRIMARY KEY AUTOINCREMENT, " +
            "  [payid] INTEGER DEFAULT 0, " +
            "  [masterid] integer , " +
            "  [sid] integer , " +
            "  [cashier] VARCHAR(10) , " +
            "  [payname] VARCHAR(24), " +
            "  [wx_trade] VARCHAR(60), " +
            "  [wx_refund] VARCHAR(60), " +
            "  [wx_clinet_sn] VARCHAR(30), " +
            "  [cpoint] integer , " +
            "  [paytype] INTEGER  NULL , " +
            " [payamt] DECIMAL(10, 2), " +
            "  [rate] DECIMAL(10, 2), " +
            "  [rramt] DECIMAL(10, 2), " +
            "  [changeamt] DECIMAL(10, 2), " +
            "  [voucher] VARCHAR(40), " +
            "  [flag] bigint NULL," +
            "  [createtime] TIMESTAMP default (datetime('now', 'localtime')) NOT NULL, " +
            "  [memberid] INTEGER NULL," +
            "  [face] DECIMAL(10, 2));",
            " CREATE INDEX t_sale_payway_spid_createtime_cashier ON t_sale_payway (sid, createtime,cashier);"
    };
    // 列顺序与 getPayDetail 中的下标一一对应
    String[] queryColumns = new String[]{"id",
            "payid",
            "payname",
            "paytype",
            "payamt",
            "rate",
            "rramt",
            "changeamt",
            "voucher",
            "memberid",
            "face",
            "flag",
            "masterid",
            "createtime",
            "cashier",
            "sid",
            "wx_trade",
            "wx_refund",
            "wx_clinet_sn",
            "cpoint"
    };

    public PayDB(Context context) {
        super(context, tableName, tableName, createSql, version);
    }

    /**
     * 更改支付信息的状态
     *
     * @param state
     * @param masterid
     */
    public void updatePaymentState(int state, String masterid) {
        // state is an int joined into the SQL text while masterid is bound, and every payment row
        // of the bill gets the same flag.
        getConnection().execSQL("update t_sale_payway set flag =" + state + " where masterid = ?", new Object[]{masterid});
    }

    /**
     * Rewrites flag and the tender fields of every row with this masterid in one statement; the
     * array order must follow the placeholders, with masterid last.
     */
    public void updateToState(int state, String masterid, String payid, String payname, String type) {
        Object[] objects = new Object[]{state, payid, payname, type, masterid};
        getConnection().execSQL("update t_sale_payway set flag=?,payid=?,payname=?,paytype=? where masterid = ?", objects);
    }


    public String getFristBillToday() {
        SQLiteDatabase db = getConnection();
        // Today's date as yyyy-MM-dd, matched against the date part that strftime takes from
        // createtime.
        String today = DateUtils.getTimeStamp("yyyy-MM-dd");
        // min() over zero matching rows still returns one row holding NULL, so when nothing was
        // paid today the loop runs once and the method returns null, not the initial "".
        Cursor cursor = db.rawQuery(" select min(createtime)" +
                " from t_sale_payway where strftime('%Y-%m-%d',createtime) = ? ", new String[]{today});
        cursor.getCount();
        String s = "";
        while (cursor.moveToNext()) {
            s = cursor.getString(0);
        }
        cursor.close();
        return s;
    }

    /**
     * Returns the earliest createtime whose date is on or after startDate; the match is a text
     * comparison, so startDate must be zero-padded yyyy-MM-dd to order like a date.
     */
    public String getFirstBill(String startDate) {
        SQLiteDatabase db = getConnection();
        Cursor cursor = db.rawQuery(" select min(createtime)" +
                " from t_sale_payway where strftime('%Y-%m-%d',createtime) >= ? ", new String[]{startDate});
        cursor.getCount();
        String s = "";
        while (cursor.moveToNext()) {
            s = cursor.getString(0);
        }
        cursor.close();
        return s;
    }

    public String getLastBillToday() {
        SQLiteDatabase db = getConnection();
        // Same as getFristBillToday but with max(); it also returns null when today has no rows.
        String today = DateUtils.getTimeStamp("yyyy-MM-dd");
        Cursor cursor = db.rawQuery(" select max(createtime) " +
                "from t_sale_payway " +
                "where strftime('%Y-%m-%d',createtime) = ?  ", new String[]{today});
        cursor.getCount();
        String s = "";
        while (cursor.moveToNext()) {
            s = cursor.getString(0);
        }
        cursor.close();
        return s;
    }

    /**
     * Latest createtime whose date is on or before endDate, or null when no row qualifies.
     */
    public String getLastBill(String endDate) {
        SQLiteDatabase db = getConnection();
        Cursor cursor = db.rawQuery(" select max(createtime) " +
                "from t_sale_payway " +
                "where strftime('%Y-%m-%d',createtime) <= ? ", new String[]{endDate});
        cursor.getCount();
        String s = "";
        while (cursor.moveToNext()) {
            s = cursor.getString(0);
        }
        cursor.close();
        return s;
    }

    /**
     * 按时间段、门店和收银员查询支付流水
     *
     * @param queryTime 查询时间 >=
     * @param queryTime2 查询时间 <=
     * @return
     */
    public ArrayList<PaymentBean> getUseridData(String queryTime, String queryTime2, String sid, String user) {
        SQLiteDatabase db = getConnection();
        ArrayList<PaymentBean> items = new ArrayList<>();
        // The bounds are compared with createtime as text, so they need the full timestamp form: a
        // bare date as upper bound sorts before every time of that day (e.g. "D" < "D 08:00:00")
        // and drops that day's rows. Only rows with flag 0 come back, oldest first.
        Cursor cursor = db.query(tableName, queryColumns, "createtime >= ? and createtime <=? and sid = ? and cashier = ? and flag=0", new String[]{queryTime, queryTime2, sid, user}, null, null, "createtime asc");
        int count = cursor.getCount();
        // The loop also stops if moveToPosition fails; an empty result gives an empty list, never
        // null.
        for (int i = 0; i < count && cursor.moveToPosition(i); i++) {
            PaymentBean item = getPayDetail(cursor);
            items.add(item);
        }
        cursor.close();
        return items;
    }


    /**
     * 保存支付明细
     */
    public void savePayDetail(List<PaymentBean> list) {
        // Each bean is written by its own statement with no transaction, so a failure part way
        // leaves the earlier beans saved.
        SQLiteDatabase db = getConnection();
        for (PaymentBean bean : list) {
            Object[] objects = new Object[]{
                    bean.payid,
                    bean.payname,
                    bean.paytype,
                    bean.payamt,
                    bean.rate,
                    bean.rramt,
                    bean.changeamt,
                    bean.voucher,
                    bean.memberid,
                    bean.face,
                    bean.flag,
                    bean.masterid,
                    bean.cashier,
                    bean.sid,
                    bean.wx_trade,
                    bean.wx_refund,
                    bean.wx_clinet_sn,
                    bean.cpoint
            };
            // id is not supplied and no other column is unique, so REPLACE never meets a conflict
            // and always inserts a new row; saving the same bean twice gives two rows, each with
            // createtime set by default.
            String sql1 = "replace into t_sale_payway (" +
                    "payid, " +
                    "payname," +
                    "paytype, " +
                    "payamt, " +
                    "rate, " +
                    "rramt, " +
                    "changeamt," +
                    "voucher, " +
                    "memberid," +
                    "face,flag," +
                    "masterid," +
                    "cashier," +
                    "sid," +
                    " wx_trade," +
                    "wx_refund," +
                    "wx_clinet_sn," +
                    "cpoint" +
                    ") values ( " +
                    "?, ?, ?, ?, ?, ?,?,?,?,?,?,?,? ,?,?,?,?,?)";
            db.execSQL(sql1, objects);

        }
    }

    /**
     * 保存支付明细
     */
    public void savePayDetail(PaymentBean bean) {
        SQLiteDatabase db = getConnection();
        // Same columns and value order as the list version; a change to one statement has to be
        // made in the other too.
        Object[] objects = new Object[]{
                bean.payid,
                bean.payname,
                bean.paytype,
                bean.payamt,
                bean.rate,
                bean.rramt,
                bean.changeamt,
                bean.voucher,
                bean.memberid,
                bean.face,
                bean.flag,
                bean.masterid,
                bean.cashier,
                bean.sid,
                bean.wx_trade,
                bean.wx_refund,
                bean.wx_clinet_sn,
                bean.cpoint
        };
        String sql1 = "replace into t_sale_payway (" +
                "payid, " +
                "payname," +
                "paytype, " +
                "payamt, " +
                "rate, " +
                "rramt, " +
                "changeamt," +
                "voucher," +
                "memberid," +
                "face,flag," +
                "masterid," +
                "cashier," +
                "sid," +
                " wx_trade," +
                "wx_refund," +
                "wx_clinet_sn," +
                "cpoint" +
                ") values ( " +
                "?, ?, ?, ?, ?, ?, ?,?,?,?,?,?,?,?  ,?,?,?,?)";
        db.execSQL(sql1, objects);
    }


    /**
     * 返回masterid对应的支付流水
     *
     * @param masterid
     * @return
     */
    public ArrayList<PaymentBean> getTypePayDetail(String masterid) {
        SQLiteDatabase db = getConnection();
        ArrayList<PaymentBean> items = new ArrayList<>();
        Cursor cursor = db.query(tableName, queryColumns, "masterid = ? ", new String[]{masterid}, null, null, null);
        int count = cursor.getCount();
        for (int i = 0; i < count && cursor.moveToPosition(i); i++) {
            PaymentBean item = getPayDetail(cursor);
            items.add(item);
        }
        cursor.close();
        return items;
    }

    /**
     * 根据masterid删除支付流水
     *
     * @param masterid
     */
    public synchronized void delete(String masterid) {
        // Removes every payment row of the bill; synchronized guards only against other calls on
        // the same PayDB instance.
        getConnection().execSQL("delete from t_sale_payway where masterid = ?", new Object[]{masterid});
    }

    /**
     * 将Cursor 转成PaymentBean对象并返回
     *
     * @param cursor
     * @return
     */
    public static PaymentBean getPayDetail(Cursor cursor) {
        // Reads by position, so the cursor must come from a query that uses queryColumns.
        PaymentBean item = new PaymentBean();
        item.id = cursor.getInt(0);
        item.payid = cursor.getInt(1);
        item.payname = cursor.getString(2);
        item.paytype = cursor.getInt(3);
        item.payamt = cursor.getDouble(4);
        item.rate = cursor.getDouble(5);
        item.rramt = cursor.getDouble(6);
        item.changeamt = cursor.getDouble(7);
        item.voucher = cursor.getString(8);
        item.memberid = cursor.getInt(9);
        item.face = cursor.getDouble(10);
        item.flag = cursor.getInt(11);
        item.masterid = cursor.getInt(12);
        item.createtime = cursor.getString(13);
        item.cashier = cursor.getString(14);
        item.sid = cursor.getInt(15);
        item.wx_trade = cursor.getString(16);
        item.wx_refund = cursor.getString(17);
        item.wx_clinet_sn = cursor.getString(18);
        item.cpoint = cursor.getInt(19);
        return item;
    }


}
