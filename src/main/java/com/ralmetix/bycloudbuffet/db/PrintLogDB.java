/*
 * Stores print-log rows in t_print_log and reads them back as PrintLogBean objects. The status and
 * upflag columns form a two-step queue: getLogNotPrint returns rows at status 0, updateflag type 2
 * sets status to 1, getAllPrintLog then returns printed rows whose upflag is still 0, and
 * updateflag type 1 marks them uploaded. Every query selects queryColumns and maps rows with
 * getPrintLog, so that array and the mapper's indices must change together.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.PrintLogBean;

import java.util.ArrayList;
import java.util.List;

public class PrintLogDB extends SqliteDB {
    static final String tableName = "t_print_log";
    public static final int version = 2;
    /**
     * Columns left out of insert_Sql take these defaults: the three timestamps get the local time
     * of insertion, and upflag and appupdateflag start at 0.
     */
    public static final String[] createSql = new String[]{"CREATE TABLE t_print_log (id  INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "sid BIGINT NOT NULL," +
            "spid BIGINT NOT NULL," +
            "billno VARCHAR(21)   NULL ," +
            "masterid BIGINT NOT NULL," +
            "detailid BIGINT NULL," +
            "qty DECIMAL(10, 4)  NOT NULL," +
            "printmsg VARCHAR(50)   NULL ," +
            "machno VARCHAR(20)  NOT NULL ," +
            "printerid BIGINT NOT NULL," +
            "createtime TIMESTAMP default (datetime('now', 'localtime')) NOT NULL," +//多条数据生成时间,可能一样，可能不一样
            "printtime TIMESTAMP default (datetime('now', 'localtime')) NOT NULL," +//多条数据生成时间,可能一样，可能不一样
            "status INTEGER DEFAULT 0," +//状态
            "appupdateflag INTEGER DEFAULT 0 ," +
            "updatetime TIMESTAMP default (datetime('now', 'localtime')) NOT NULL," +//多条数据生成时间,可能一样，可能不一样
            "upflag INTEGER DEFAULT 0);"//是否上传
    };


    /**
     * Leaves id, the timestamps, upflag and appupdateflag to the database; its ten placeholders
     * must stay in step with the Object arrays in both savePrintLog overloads.
     */
    static final String insert_Sql = "insert into t_print_log (sid,spid,billno,masterid,detailid,qty,printmsg,machno,printerid,status) values (?,?,?,?,?,?,?,?,?,?);";

    /**
     * Read by position in getPrintLog: index 12 is status, 13 upflag and 14 appupdateflag, which
     * differs from the table's column order, so adding or moving an entry means updating the
     * cursor indices there.
     */
    static final String[] queryColumns = new String[]{"id", "sid", "spid", "billno", "masterid", "detailid", "qty", "printmsg",
            "machno", "printerid", "createtime", "printtime", "status", "upflag", "appupdateflag"};

    public PrintLogDB(Context context) {
        super(context, tableName, tableName, createSql, version);
    }

    /**
     * 修改打印日志状态
     * type=1 代表已上传
     * type=2 代表已打印
     *
     * @param type type 如果需要更改其他标志位，请在此函数添加
     * @param id   对应表id
     */
    public void updateflag(int type, String id) {
        SQLiteDatabase conn = getConnection();
        String sql = "";
        // Type 1 sets upflag and type 2 sets status; either way only the row with the given id is
        // changed.
        if (type == 1) {
            sql = "update t_print_log set upflag = 1 where id = ?";
        } else if (type == 2) {
            sql = "update t_print_log set status = 1 where id = ?";
        }

        conn.execSQL(sql, new Object[]{id});
    }

    public void savePrintLog(PrintLogBean data) {
        SQLiteDatabase conn = getConnection();
        conn.execSQL(insert_Sql, new Object[]{data.sid, data.spid, data.billno, data.masterid, data.detailid, data.qty, data.printmsg, data.machno,
                data.printerid, data.status});
    }

    public void savePrintLog(ArrayList<PrintLogBean> datas) {
        // A null list is ignored; each bean is inserted separately, so each gets its own id and
        // default timestamps.
        if (datas != null) {
            SQLiteDatabase conn = getConnection();
            for (PrintLogBean data : datas) {
                conn.execSQL(insert_Sql, new Object[]{data.sid, data.spid, data.billno, data.masterid, data.detailid, data.qty, data.printmsg, data.machno,
                        data.printerid, data.status});
            }
        }
    }


    /**
     * 查询未打印的记录
     *
     * @param sid  sid
     * @param spid spid
     * @return 打印日志
     */
    public ArrayList<PrintLogBean> getLogNotPrint(String sid, String spid) {
        SQLiteDatabase conn = getConnection();
        ArrayList<PrintLogBean> result = new ArrayList<>();
        Cursor cursor = null;

        // status=0 selects rows not yet marked printed by updateflag(2, id); sid and spid are
        // bound as text arguments.
        cursor = conn.query(tableName, queryColumns, "sid=? and spid=? and status=0", new String[]{sid, spid}, null, null, null);
        int count = cursor.getCount();
        // Walks positions 0 to count-1 and stops early if moveToPosition fails; the same loop is
        // used by each query below.
        for (int i = 0; i < count && cursor.moveToPosition(i); i++) {
            result.add(getPrintLog(cursor));
        }
        cursor.close();
        return result;
    }

    /**
     * 查询所有已经打印，但是未上传的记录记录
     *
     * @param sid  sid
     * @param spid spid
     * @return 打印日志
     */
    public ArrayList<PrintLogBean> getAllPrintLog(String sid, String spid) {
        SQLiteDatabase conn = getConnection();
        ArrayList<PrintLogBean> result = new ArrayList<>();
        Cursor cursor = null;

        // Printed (status 1) but not uploaded (upflag 0); once updateflag(1, id) runs, the row
        // drops out of this result.
        cursor = conn.query(tableName, queryColumns, "sid=? and spid=? and status=1 and upflag=0", new String[]{sid, spid}, null, null, null);
        int count = cursor.getCount();
        for (int i = 0; i < count && cursor.moveToPosition(i); i++) {
            result.add(getPrintLog(cursor));
        }
        cursor.close();
        return result;
    }

    /**
     * 查询某段时间内的打印记录
     */
    public ArrayList<PrintLogBean> getLimitTimeData(String sid, String spid, String start, String end) {
        SQLiteDatabase conn = getConnection();
        ArrayList<PrintLogBean> result = new ArrayList<>();
        Cursor cursor = null;
        // Bounds are inclusive and compared with createtime as text, so start and end need the
        // layout that datetime('now', 'localtime') produces; an end holding only the day sorts
        // before every time on that day and drops those rows.
        cursor = conn.query(tableName, queryColumns, "sid=? and spid=? and createtime>=? and createtime<=? ", new String[]{sid, spid, start, end},
                null, null, null);
        int count = cursor.getCount();
        for (int i = 0; i < count && cursor.moveToPosition(i); i++) {
            result.add(getPrintLog(cursor));
        }
        cursor.close();
        return result;
    }


    /**
     * 查询打印机某段时间的打印情况
     */
    public ArrayList<PrintLogBean> getPrinterStatusData(String sid, String spid, String printerid, String stats, String start, String end) {
        SQLiteDatabase conn = getConnection();
        ArrayList<PrintLogBean> result = new ArrayList<>();
        Cursor cursor = null;
        // stats is matched against the status column as text, so pass "0" for unprinted or "1" for
        // printed rows; the createtime bounds behave as in getLimitTimeData.
        cursor = conn.query(tableName, queryColumns, "sid=? and spid=? and printerid=? and status=? and createtime>=? and createtime<=?",
                new String[]{sid, spid, printerid, stats, start, end}, null, null, null);
        int count = cursor.getCount();
        for (int i = 0; i < count && cursor.moveToPosition(i); i++) {
            result.add(getPrintLog(cursor));
        }
        cursor.close();
        return result;
    }

    /**
     * 查询某个单打印情况
     */
    public ArrayList<PrintLogBean> getPrinterStatusData(String sid, String spid, String billno) {
        SQLiteDatabase conn = getConnection();
        ArrayList<PrintLogBean> result = new ArrayList<>();
        Cursor cursor = null;
        cursor = conn.query(tableName, queryColumns, "sid=? and spid=? and billno=?", new String[]{sid, spid, billno}, null, null, null);
        int count = cursor.getCount();
        for (int i = 0; i < count && cursor.moveToPosition(i); i++) {
            result.add(getPrintLog(cursor));
        }
        cursor.close();
        return result;

    }

    /**
     * 删除某条打印内容
     *
     * @param bean 打印日志
     */
    public void deleteData(PrintLogBean bean) {
        SQLiteDatabase conn = getConnection();
        conn.delete(tableName, "id = ?", new String[]{bean.getId() + ""});
    }

    /**
     * 同删除某条打印内容类似，只不过一次可以删除多个打印日志
     *
     * @param beans 打印日志集合
     */
    public void deleteData(List<PrintLogBean> beans) {
        SQLiteDatabase conn = getConnection();
        // One delete per bean, matched on its id turned into a string; ids already gone delete
        // nothing.
        for (PrintLogBean bean : beans){
            conn.delete(tableName, "id = ?", new String[]{bean.getId() + ""});
        }
    }

    /**
     * Columns are read by position in queryColumns order; qty uses getDouble, and billno,
     * printmsg, machno and the two times are read as strings.
     */
    public static PrintLogBean getPrintLog(Cursor cursor) {
        PrintLogBean data = new PrintLogBean();
        data.id = cursor.getInt(0);
        data.sid = cursor.getInt(1);
        data.spid = cursor.getInt(2);
        data.billno = cursor.getString(3);
        data.masterid = cursor.getInt(4);
        data.detailid = cursor.getInt(5);
        data.qty = cursor.getDouble(6);
        data.printmsg = cursor.getString(7);
        data.machno = cursor.getString(8);
        data.printerid = cursor.getInt(9);
        data.createtime = cursor.getString(10);
        data.printtime = cursor.getString(11);
        data.status = cursor.getInt(12);
        data.upflag = cursor.getInt(13);
        data.appupdateflag = cursor.getInt(14);
        return data;
    }
}
