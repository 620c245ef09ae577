/*
 * Keeps sale-master (bill header) rows in a local SQLite table and mirrors some of them to a
 * remote SQL server over JDBC. Local reads open the cached writable database through
 * getConnection, query with the queryColumns list, and turn each cursor row into a SaleMasterBean
 * with getSaleMaster, which depends on that list's column order. Local upload state works as a
 * cycle: getAddPayment returns rows whose upflag is 0, updatePaymentState sets it to 1, and
 * updateRefundIdAndTime resets it to 0. Most remote writes run on threadPool and report through a
 * ResultInterface, while remote reads run on the calling thread and map rows to beans through
 * fastjson. Most public methods are synchronized on the instance.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.bean.SaleMasterBean;
import com.ralmetix.bycloudbuffet.interf.ResultInterface;
import com.ralmetix.bycloudbuffet.util.ArrayUtils;
import com.ralmetix.bycloudbuffet.util.DateUtils;
import com.ralmetix.bycloudbuffet.util.LogUtils;
import com.ralmetix.bycloudbuffet.util.ServerSqlUtil;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SaleDB extends SqliteDB {

    /**
     * The local table name is also used unchanged in every remote JDBC statement, so the server
     * table must share it.
     */
    static final String tableName = "t_sale_master";

    /**
     * The schema has two statements, the table and then a composite index, and both are handed to
     * the superclass constructor. The index leads with spid, createtime, suspendflag and cashier,
     * which are the columns getTimeOrder filters on. createtime, wdate and paytime default to
     * SQLite's local 'now'. status defaults to 1, which getOrder and getTimeOrder require.
     */
    public static final String[] createSql = new String[]{
            "CREATE TABLE [t_sale_master] ([id] integer PRIMARY KEY AUTOINCREMENT,[sid] INTEGER  NOT NULL,[spid] INTEGER  NOT NULL,[billno] VARCHAR(23)  NULL,[togouser] VARCHAR(15)  NULL,[payid] INTEGER  NULL,[tableid] INTEGER  NULL,[tableno] VARCHAR(5)  NULL,[personnum] INTEGER  NULL,[operid] INTEGER  NULL,[cashier] VARCHAR(23)  NULL,[takeout] INTEGER  NULL,[takeoutorder] VARCHAR(15)  NULL,[deliveramt] decimal(10,4)  NULL,[packageamt] decimal(10,4)  NULL,[amt] decimal(10,4)  NULL,[dscamt] decimal(10,4)  NULL,[serviceamt] decimal(10,4)  NULL,[otheramt] decimal(10,4)  NULL,[rramt] decimal(10,4)  NULL,[addamt] decimal(10,4)  NULL,[decamt] decimal(10,4)  NULL,[togoflag] INTEGER  NULL,[togouserid] INTEGER  NULL,[wdate] TIMESTAMP default (datetime('now', 'localtime')) NOT NULL,[memberid] INTEGER  NULL,[createtime] TIMESTAMP default (datetime('now', 'localtime')) NOT NULL,[upflag] INTEGER  NULL,[handoverflag] INTEGER  NULL,[paymachid] INTEGER  NULL,[paymachno] VARCHAR(3) NULL,[dscid] INTEGER  NULL,[dscoperid] INTEGER  NULL,[saletype] INTEGER  DEFAULT 1,[discount] INTEGER  NULL,[status] INTEGER  DEFAULT 1 ,[pointflag] INTEGER  DEFAULT 0 ,[point] INTEGER  DEFAULT 0 ,[refflag] INTEGER  DEFAULT 0 ,[refundbillno] VARCHAR(21) NULL,[refundid] INTEGER  DEFAULT 0,[makeflag] INTEGER  DEFAULT 0,[positiontype] INTEGER  DEFAULT 0,[refundtime] TIMESTAMP NULL,[suspendflag] INTEGER DEFAULT 0 ,[billtype] INTEGER DEFAULT 5 ,[hangdishno] VARCHAR(23) NULL,[paytime] TIMESTAMP default (datetime('now', 'localtime')) NOT NULL,[presentamt] decimal(10,4)  NULL);",
            "CREATE INDEX t_sale_master_spid_createtime_suspendflag_cashier ON t_sale_master (spid, createtime,suspendflag,cashier);"
    };

    /**
     * This is the remote insert, with 33 columns and 33 placeholders. insertIntoSQLServer binds
     * values by position, and the ninth value it supplies, the bean's cashier, lands in the
     * opercode column. If a column is added or reordered here, both value arrays that use it must
     * change the same way.
     */
    static final String insert_sql = "insert into [" + tableName + "] ( [sid]," +
            "[spid],[billno],[payid],[tableid],[tableno]," +
            "[personnum],[operid],[opercode],[amt],[dscamt]," +
            "[serviceamt],[otheramt],[rramt],[togoflag],[wdate]," +
            "[memberid], [createtime] , [upflag],[handoverflag]," +
            "[dscid],[dscoperid],[discount],[suspendflag],[presentamt],[saletype]," +
            "[addamt],[togouser],[takeout],[takeoutorder]," +
            "[deliveramt],[packageamt],[refundbillno]) values " +
            "(?,?,?,?,?,?,?,?,?,?," +
            "?,?,?,?,?,?,?,?,?,?," +
            "?,?,?,?,?,?,?,?,?,?," +
            "?,?,?);";

    /**
     * This is the remote full-row update, with 34 SET columns and then id in the WHERE clause, for
     * 35 placeholders. Both updateIntoSQLServer overloads bind the bean's id last to match.
     * hangdishflag and printcount are written here but do not exist in the local schema.
     */
    static final String update_sql = "update [" + tableName + "] set [sid]=?," +
            "[spid]=?,[billno]=?,[payid]=?,[tableid]=?,[tableno]=?," +
            "[personnum]=?,[operid]=?,[amt]=?,[dscamt]=?,[serviceamt]=?," +
            "[otheramt]=?,[rramt]=?,[togoflag]=?,[wdate]=?,[memberid]=?, " +
            "[createtime]=? , [upflag]=?,[handoverflag]=?,[dscid]=?," +
            "[dscoperid]=?,[discount]=?,[suspendflag]=?,[presentamt]=?,[saletype]=?,[addamt]=?," +
            "[togouser]=?,[takeout]=?,[takeoutorder]=?,[deliveramt]=?," +
            "[packageamt]=?,[hangdishflag]=?,[printcount]=?,[refundbillno]=? where id = ?;";

    /**
     * This links every server row on one table to a union table. It is used by updateSQLServer
     * with the placeholders in the order uniontableid, uniontableno, tableid.
     */
    static final String updateSql = "update "+tableName+" set uniontableid=?,uniontableno=? where tableid=?";

    /**
     * This moves a single server row, matched by its id, to another table and table number. It is
     * used by updateSQLTableID.
     */
    static final String updateTableIdSql = "update "+tableName+" set tableid=?,tableno=? where id=?";

    /**
     * This sets localbillno on every server row that has the given tableid, not just one bill.
     */
    static final String updateBillnoSql = "update "+tableName+" set localbillno=? where tableid=?";

    /**
     * getSaleMaster reads the cursor by index, so this order is a contract: id is 0, tableno is 6,
     * suspendflag is 26, status is 30 and decamt is 48, across 49 columns. Insert any new column
     * at the end and add a matching getSaleMaster line. queryLikeSale joins this same array into
     * its select list, so it gets the same order.
     */
    static final String queryColumns[] = new String[]{"id","sid", "spid", "billno", "payid",
            "tableid", "tableno","personnum", "operid", "amt", "dscamt", "serviceamt",
            "otheramt", "rramt", "togoflag","togouserid", "wdate", "memberid", "createtime",
            "upflag", "handoverflag", "paymachid","paymachno", "dscid", "dscoperid", "discount",
            "suspendflag","paytime", "presentamt", "saletype","status","addamt", "togouser",
            "cashier", "takeout","takeoutorder", "deliveramt", "packageamt","billtype","hangdishno",
            "pointflag", "point", "refundbillno", "refundid", "makeflag","positiontype",
            "refundtime", "refflag", "decamt"
    };

    /**
     * This schema version is passed to the superclass constructor along with createSql.
     */
    public static final int version = 17;

    /**
     * This is the row cap applied by queryLikeSale. It always uses offset 0, so only the first 30
     * matches are reachable.
     */
    final int pageSize = 30;

    private ResultInterface inter;



    /**
     * The table name is passed twice, once in each of the superclass's two name parameters.
     */
    public SaleDB(Context context) {
        super(context,tableName,tableName, createSql, version);
    }

    /**
     * db is reused across calls. It is only replaced when it is absent or has been closed, so
     * callers share one writable handle.
     */
    @Override
    public SQLiteDatabase getConnection() {
        if (db == null) {
            db = getWritableDatabase();
        }
        // A handle closed elsewhere would make the next query throw, so a fresh one is fetched
        // here.
        if (!db.isOpen()) {
            db = getWritableDatabase();
        }
        return db;

    }

    /**
     * This returns active rows (status 1) for one cashier, where posid is matched against cashier,
     * within an inclusive createtime window. Results run oldest first. The bounds are bound as
     * text, so they should use the same yyyy-MM-dd HH:mm:ss form that the createtime default
     * writes. Unlike its neighbours, this method is not synchronized.
     */
    public ArrayList<SaleMasterBean> getTimeOrder(String spid, String startTime, String endTime,
                                                  String suspendflag, String posid, String sid) {
        SQLiteDatabase db = getConnection();
        ArrayList<SaleMasterBean> beans = new ArrayList<>();
        Cursor c = db.query(tableName, queryColumns,
                "spid=? and createtime>=? and createtime<=? and suspendflag=? and cashier=? and sid=? and status = 1"
                , new String[]{spid, startTime, endTime, suspendflag,posid,sid}, null, null, "createtime asc");
        // getCount runs the query. Each position is then visited in turn, and a position that
        // cannot be reached is skipped rather than added as an empty bean.
        int count = c.getCount();
        for (int i = 0; i < count; i++) {
            if (c.moveToPosition(i)) {
                SaleMasterBean bean = getSaleMaster(c);
                beans.add(bean);
            }
        }
        c.close();
        return beans;
    }

    /**
     * This searches one store's rows by a substring of either billno or tableno, sorted by billno.
     * It applies no status filter, so refunded rows with status -1 are included.
     */
    public synchronized ArrayList<SaleMasterBean> queryLikeSale(String sid,String key) {
        SQLiteDatabase db = getConnection();
        ArrayList<SaleMasterBean> beans = new ArrayList<>();
        // The columns come from queryColumns joined with commas, which keeps the positions
        // getSaleMaster expects.
        String billnoAsc = "select "+ ArrayUtils.join(queryColumns,",")+" from "+tableName+" where sid = ?"
                +" and (billno like ? or tableno like ?)"
                +" order by billno asc limit "+pageSize+" offset 0";
        // The key is wrapped in % on both sides. For example, key "08" gives "%08%", which matches
        // billno "A0815" or tableno "108". Any % or _ inside the key also acts as a LIKE wildcard.
        String pattern = "%" + key + "%";
        Cursor c =  db.rawQuery(billnoAsc,new String[]{sid, pattern, pattern});
        int count = c.getCount();
        for (int i = 0; i < count; i++) {
            if (c.moveToPosition(i)) {
                SaleMasterBean bean = getSaleMaster(c);
                beans.add(bean);
            }
        }
        c.close();
        return beans;
    }

    /**
     * This is the same window query as getTimeOrder without the cashier filter, so it returns
     * every cashier's active rows for the store. Results run oldest first.
     */
    public synchronized ArrayList<SaleMasterBean> getOrder(String spid, String startTime, String endTime,
                                                           String suspendflag, String sid) {
        SQLiteDatabase db = getConnection();
        ArrayList<SaleMasterBean> beans = new ArrayList<>();
        Cursor c = db.query(tableName, queryColumns,
                "spid=? and createtime>=? and createtime<=? and suspendflag=? and sid=? and status = 1"
                , new String[]{spid, startTime, endTime, suspendflag,sid}, null, null, "createtime asc");
        int count = c.getCount();
        for (int i = 0; i < count; i++) {
            if (c.moveToPosition(i)) {
                SaleMasterBean bean = getSaleMaster(c);
                beans.add(bean);
            }
        }
        c.close();
        return beans;
    }

    /**
     * 保存上传支付
     */
    public synchronized String savePayment(SaleMasterBean sp) {
        // REPLACE is used without an id column, so SQLite assigns a new id each time. createtime,
        // paytime and status take their column defaults, so the row is stamped with the local save
        // time and is visible to getOrder.
        SQLiteDatabase db = getConnection();

        // There are 45 named columns, 45 placeholders and 45 values, kept in the same order. Add
        // or remove entries in all three together.
        db.execSQL("replace into " + tableName + " ( sid, spid, billno," +
                        "payid,tableid, tableno, personnum, operid, amt," +
                        "dscamt, serviceamt, otheramt, rramt, togoflag," +
                        "togouserid, wdate, memberid, upflag," +
                        "handoverflag, paymachid,paymachno, dscid, dscoperid, discount," +
                        "suspendflag,presentamt,saletype,addamt,togouser,cashier," +
                        "takeout,takeoutorder,deliveramt,packageamt,billtype," +
                        "hangdishno,pointflag,point,refundbillno,refundid," +
                        "makeflag,positiontype,refundtime,refflag,decamt) values" +
                        " (?,?,?,?,?,?,?,?,?,?," +
                        "?,?,?,?,?,?,?,?,?,?," +
                        "?,?,?,?,?,?,?,?,?,?," +
                        "?,?,?,?,?,?,?,?,?,?," +
                        "?,?,?,?,?);",

                new Object[]{sp.sid, sp.spid,sp.billno,sp.payid,sp.tableid,
                        sp.tableno,sp.personnum,sp.operid,sp.amt,sp.dscamt,
                        sp.serviceamt,sp.otheramt,sp.rramt,sp.togoflag,
                        sp.togouserid,sp.wdate,sp.memberid,
                        sp.upflag,sp.handoverflag,sp.paymachid,sp.paymachno,
                        sp.dscid,sp.dscoperid,sp.discount,sp.suspendflag,
                        sp.presentamt,sp.saletype,sp.addamt,sp.togouser,
                        sp.cashier,sp.takeout,sp.takeoutorder,sp.deliveramt,
                        sp.packageamt,sp.billtype,sp.hangdishno,sp.pointflag,
                        sp.point,sp.refundbillno,sp.refundid,sp.makeflag,
                        sp.positiontype,sp.refundtime,sp.refflag,sp.decamt});

        // This selects the last_insert_rowid() expression from the table, which yields one row per
        // existing row, all holding the same value. Only the first is read. Right after the insert
        // the table has at least one row, so the new id is returned as text.
        Cursor c = db.query(tableName, new String[]{"last_insert_rowid()"},
                null, null, null, null, null);
        String lastid = "";
        // The result stays "" if the cursor has no row.
        if (c.moveToPosition(0)) {
            lastid = c.getString(0);
        }
        c.close();
        return  lastid;
    }

    /**
     * The id argument is matched against the id column. status -1 hides the row
     * from getOrder and getTimeOrder. upflag 0 makes getAddPayment pick the row up again for
     * upload.
     */
    public synchronized void updateRefundIdAndTime(String id, int refundId, String refundbillno,int refundtype){
        SQLiteDatabase connection = getConnection();
        // refundtime is taken from SQLite's local clock instead of a parameter. The refundtype
        // argument is accepted but not written.
        connection.execSQL("update "+tableName+" set refundid = ?, refundtime = " +
                        "datetime('now', 'localtime'), refundbillno = ?, upflag = 0, status = -1 " +
                        "where id = ?",
                new Object[]{refundId, refundbillno, id});
    }

    /**
     * 保存上传支付
     */
    public synchronized void savePayments(List<SaleMasterBean> list) {
        SQLiteDatabase db = getConnection();
        // Each bean runs its own REPLACE with the same 45 columns as savePayment, outside any
        // explicit transaction. A failure partway through leaves the earlier rows saved. The new
        // ids are not returned.
        for (SaleMasterBean sp : list) {
            db.execSQL("replace into " + tableName + " ( sid, spid, billno," +
                            "payid,tableid, tableno, personnum, operid, amt," +
                            "dscamt, serviceamt, otheramt, rramt, togoflag," +
                            "togouserid, wdate, memberid, upflag," +
                            "handoverflag, paymachid,paymachno, dscid, dscoperid, discount," +
                            "suspendflag,presentamt,saletype,addamt,togouser,cashier," +
                            "takeout,takeoutorder,deliveramt,packageamt,billtype," +
                            "hangdishno,pointflag,point,refundbillno,refundid," +
                            "makeflag,positiontype,refundtime,refflag,decamt" +
                            ") values (?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?);",

                    new Object[]{sp.sid, sp.spid, sp.billno, sp.payid, sp.tableid,
                            sp.tableno, sp.personnum, sp.operid, sp.amt, sp.dscamt,
                            sp.serviceamt, sp.otheramt, sp.rramt, sp.togoflag,
                            sp.togouserid, sp.wdate, sp.memberid,
                            sp.upflag, sp.handoverflag, sp.paymachid, sp.paymachno,
                            sp.dscid, sp.dscoperid, sp.discount, sp.suspendflag,
                            sp.presentamt, sp.saletype, sp.addamt, sp.togouser,
                            sp.cashier, sp.takeout, sp.takeoutorder, sp.deliveramt,
                            sp.packageamt, sp.billtype, sp.hangdishno, sp.pointflag, sp.point, sp.refundbillno,
                            sp.refundid, sp.makeflag, sp.positiontype, sp.refundtime, sp.refflag,
                            sp.decamt});
        }
    }

    /**
     * This submits the insert to threadPool and returns at once, so inter is called later on a
     * pool thread. The synchronized lock only covers the submission, not the network work.
     */
    public synchronized void insertIntoSQLServer(final SaleMasterBean sp, final ResultInterface inter){

        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Connection conn = ServerSqlUtil.getSQLConnection();
                    if (conn != null){

                        PreparedStatement pstmt = conn.prepareStatement(insert_sql);
                        int i = 1;
                        // The values bind to insert_sql's 33 placeholders in order, starting at
                        // index 1. The ninth value, cashier, fills opercode.
                        for (Object object : new Object[]{
                                sp.sid, sp.spid, sp.billno, sp.payid, sp.tableid, sp.tableno,
                                sp.personnum, sp.operid, sp.cashier, sp.amt,sp.dscamt,sp.serviceamt,sp.otheramt,
                                sp.rramt,sp.togoflag, sp.wdate, sp.memberid, sp.createtime, sp.upflag,
                                sp.handoverflag, sp.dscid,sp.dscoperid, sp.discount, sp.suspendflag,
                                sp.presentamt, sp.saletype, sp.addamt, sp.togouser,sp.takeout,
                                sp.takeoutorder, sp.deliveramt,sp.packageamt, sp.refundbillno}){
                            // A null field is sent as an empty string instead of SQL NULL, so the
                            // server must accept "" in that column.
                            if (object != null){
                                pstmt.setObject(i++,object);
                            }else {
                                pstmt.setObject(i++,"");
                            }
                        }
                        pstmt.executeUpdate();
                        pstmt.close();
                        conn.close();

                        // After inserting, the row is read back from the server by tableid and the
                        // STOREID preference, which defaults to "", and that row is passed to
                        // success. If the lookup finds nothing or fails, success receives null.
                        // The call is synchronized on this object, so the pool thread waits while
                        // any other synchronized method runs.
                        SaleMasterBean queryBean = getMasterBeanTableIdInSql(""+sp.tableid,SharedPreferencesUtil.getString("STOREID",""));
                        inter.success(queryBean);
                    }else {
                        inter.fail("开台失败！可能网络连接异常或输入IP地址有误！");
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                    inter.fail("开台失败！可能已经开台！");
                }
            }
        });
    }

    /**
     * One prepared statement is reused for every bean. JDBC connections autocommit by default, so
     * rows inserted before a failing one stay on the server while inter.fail is reported. As in
     * the single-bean overload, a null connection is reported through inter.fail.
     */
    public synchronized void insertIntoSQLServer(final List<SaleMasterBean> spBeans, final ResultInterface inter){

        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Connection conn = ServerSqlUtil.getSQLConnection();
                    if (conn == null) {
                        inter.fail("开台失败！可能网络连接异常或输入IP地址有误！");
                        return;
                    }
                    // The statement is prepared once and rebound for each bean, and every bean is
                    // sent with its own executeUpdate. An empty list still reaches success.
                    PreparedStatement pstmt = conn.prepareStatement(insert_sql);

                    for (SaleMasterBean sp:spBeans) {
                        // The index restarts at 1 for every bean. Otherwise the second bean would
                        // bind past placeholder 33 and fail.
                        int i = 1;
                        for (Object object : new Object[]{
                                sp.sid, sp.spid, sp.billno, sp.payid, sp.tableid, sp.tableno,
                                sp.personnum, sp.operid, sp.cashier, sp.amt,sp.dscamt,sp.serviceamt,sp.otheramt,
                                sp.rramt,sp.togoflag, sp.wdate, sp.memberid, sp.createtime, sp.upflag,
                                sp.handoverflag, sp.dscid,sp.dscoperid, sp.discount, sp.suspendflag,
                                sp.presentamt, sp.saletype, sp.addamt, sp.togouser,sp.takeout,
                                sp.takeoutorder, sp.deliveramt,sp.packageamt, sp.refundbillno}){
                            if (object != null){
                                pstmt.setObject(i++,object);
                            }else {
                                pstmt.setObject(i++,"");
                            }
                        }
                        pstmt.executeUpdate();

                    }

                    pstmt.close();
                    conn.close();

                    inter.success();
                } catch (SQLException e) {
                    e.printStackTrace();
                    inter.fail("开台失败！可能已经开台！");
                }
            }
        });
    }

    /**
     * This is fire-and-forget. A null connection is ignored and an SQLException is only printed,
     * so the caller cannot tell whether any rows were linked.
     */
    public synchronized void updateSQLServer(final int uniontableid,final String uniontableno,final int tableid){
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Connection con = ServerSqlUtil.getSQLConnection();
                    // Every server row on tableid gets the same union id and number.
                    if (con != null) {
                        PreparedStatement pstmt = con.prepareStatement(updateSql);

                        pstmt.setInt(1,uniontableid);
                        pstmt.setString(2,uniontableno);
                        pstmt.setInt(3,tableid);

                        pstmt.executeUpdate();

                        pstmt.close();
                        con.close();
                    }
                } catch (SQLException e) {
                    e.printStackTrace();

                }

            }
        });
    }

    /**
     * inter.success is called only when a connection was obtained. A null connection is reported
     * through inter.fail.
     */
    public synchronized void updateSQLTableID(final int tableid, final String tableno, final int id, final ResultInterface inter){
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Connection con = ServerSqlUtil.getSQLConnection();
                    if (con != null) {
                        // This moves one server row, matched by id, to a new tableid and tableno.
                        // An id that matches nothing still counts as success.
                        PreparedStatement pstmt = con.prepareStatement(updateTableIdSql);

                        pstmt.setInt(1,tableid);
                        pstmt.setString(2,tableno);
                        pstmt.setInt(3,id);

                        pstmt.executeUpdate();

                        pstmt.close();
                        con.close();

                        inter.success();
                    }else {
                        inter.fail("当前转台失败！");
                    }

                } catch (SQLException e) {
                    e.printStackTrace();
                    inter.fail("当前转台失败！");

                }

            }
        });
    }

    /**
     * locabillno is written to localbillno on all server rows with the given tableid. Success is
     * reported even when no row matches.
     */
    public synchronized void updateBillnoServer(final String locabillno,final  int tableid, final ResultInterface inter){
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Connection con = ServerSqlUtil.getSQLConnection();

                    if (con != null) {
                        PreparedStatement pstmt = con.prepareStatement(updateBillnoSql);

                        pstmt.setString(1,locabillno);
                        pstmt.setInt(2,tableid);

                        pstmt.executeUpdate();

                        pstmt.close();
                        con.close();

                        inter.success();
                    }else {
                        inter.fail("本地局域网数据库连接失败!");
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                    inter.fail("本地局域网数据库连接失败!");

                }

            }
        });
    }

    /**
     * This pushes the whole bean over the server row with the same id. inter may be null here, and
     * every callback is guarded. Any Exception, not only SQLException, is caught, printed and
     * logged.
     */
    public synchronized void updateIntoSQLServer(final SaleMasterBean sp, final ResultInterface inter){
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Connection conn = ServerSqlUtil.getSQLConnection();


                    if (conn != null){
                        PreparedStatement pstmt = conn.prepareStatement(update_sql);
                        int i = 1;
                        // There are 35 values: 34 SET columns followed by sp.id for the WHERE
                        // clause. Null fields are sent as "", as in the insert path.
                        for (Object object : new Object[]{
                                sp.sid, sp.spid, sp.billno, sp.payid, sp.tableid, sp.tableno,
                                sp.personnum, sp.operid, sp.amt, sp.dscamt, sp.serviceamt,
                                sp.otheramt, sp.rramt, sp.togoflag, sp.wdate, sp.memberid,
                                sp.createtime, sp.upflag, sp.handoverflag, sp.dscid,
                                sp.dscoperid, sp.discount,sp.suspendflag,sp.presentamt,sp.saletype,sp.addamt,
                                sp.togouser,sp.takeout,sp.takeoutorder,sp.deliveramt,sp.packageamt,
                                sp.hangdishflag,sp.printcount,sp.refundbillno,sp.id}) {
                            if (object != null){
                                pstmt.setObject(i++,object);
                            }else {
                                pstmt.setObject(i++,"");
                            }
                        }
                        pstmt.executeUpdate();

                        pstmt.close();
                        conn.close();
                        // A successful executeUpdate is reported even when it changed no row, for
                        // example when the id is absent on the server.
                        if (inter != null) {
                            inter.success();
                        }
                    }else {
                        if (inter != null) {
                            inter.fail("更新失败！可能网络连接异常或输入IP地址有误！");
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    if (inter != null) {
                        inter.fail("更新失败！");
                    }
                    LogUtils.v("-----更新失败---："+e);

                }

            }
        });
    }

    /**
     * Rows updated before a failing one stay changed under autocommit. As in the list insert,
     * a null connection is reported through inter.fail.
     */
    public synchronized void updateIntoSQLServer(final List<SaleMasterBean> spBeans, final ResultInterface inter){
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Connection conn = ServerSqlUtil.getSQLConnection();
                    if (conn == null) {
                        inter.fail("更新失败！可能网络连接异常或输入IP地址有误！");
                        return;
                    }
                    PreparedStatement pstmt = conn.prepareStatement(update_sql);

                    // The same prepared statement is rebound for each bean, with the index reset
                    // to 1. inter must not be null here, because it is called without a check.
                    for (SaleMasterBean sp:spBeans) {
                        int i = 1;
                        for (Object object : new Object[]{
                                sp.sid, sp.spid, sp.billno, sp.payid, sp.tableid, sp.tableno,
                                sp.personnum, sp.operid, sp.amt, sp.dscamt, sp.serviceamt,
                                sp.otheramt, sp.rramt, sp.togoflag, sp.wdate, sp.memberid,
                                sp.createtime, sp.upflag, sp.handoverflag, sp.dscid,
                                sp.dscoperid, sp.discount,sp.suspendflag,sp.presentamt,sp.saletype,sp.addamt,
                                sp.togouser,sp.takeout,sp.takeoutorder,sp.deliveramt,sp.packageamt,
                                sp.hangdishflag,sp.printcount,sp.refundbillno,sp.id}) {
                            if (object != null){
                                pstmt.setObject(i++,object);
                            }else {
                                pstmt.setObject(i++,"");
                            }
                        }
                        pstmt.executeUpdate();

                    }

                    pstmt.close();
                    conn.close();

                    inter.success();
                } catch (SQLException e) {
                    e.printStackTrace();
                    inter.fail("更新失败！");

                }

            }
        });
    }

    /**
     * This is fire-and-forget. Both ints are concatenated into the SQL text, there is no callback,
     * and failures are only printed.
     */
    public synchronized void updateHandFlag(final int hangdishflag,final int id){
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Connection conn = ServerSqlUtil.getSQLConnection();
                    if (conn != null){
                        PreparedStatement pstmt = conn.prepareStatement("update "+tableName + " set hangdishflag = "+hangdishflag
                                +" where id="+id);
                        pstmt.executeUpdate();

                        pstmt.close();
                        conn.close();

                    }


                } catch (SQLException e) {
                    e.printStackTrace();


                }

            }
        });
    }



    /**
     * This sets thirdorderid on the server row with the given id. There is no callback, a null
     * connection is skipped, and exceptions are only printed.
     */
    public synchronized void updateSqlThirdOrderId(final String thirdorderid,final int id){
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Connection conn = ServerSqlUtil.getSQLConnection();
                    if (conn != null){
                        PreparedStatement pstmt = conn.prepareStatement("update "+tableName + " set thirdorderid=? where id=?");

                        pstmt.setString(1,thirdorderid);
                        pstmt.setInt(2,id);
                        pstmt.executeUpdate();

                        pstmt.close();
                        conn.close();

                    }


                } catch (SQLException e) {
                    e.printStackTrace();


                }

            }
        });
    }

    /**
     * This deletes one server row by id, with the id concatenated into the SQL. The caller gets no
     * result.
     */
    public synchronized void deleteFromSqlserverInId(final int id){
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Connection conn = ServerSqlUtil.getSQLConnection();
                    if (conn != null){
                        PreparedStatement pstmt = conn.prepareStatement("delete from "+tableName + " where id= "+id);
                        pstmt.executeUpdate();

                        pstmt.close();
                        conn.close();

                    }


                } catch (SQLException e) {
                    e.printStackTrace();


                }

            }
        });
    }

    /**
     * This deletes every server row linked to the given union table. There is no callback, and
     * failures are only printed.
     */
    public synchronized void deleteFromSqlserverInUnionid(final int unionid){
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Connection conn = ServerSqlUtil.getSQLConnection();
                    if (conn != null){
                        PreparedStatement pstmt = conn.prepareStatement("delete from "+tableName + " where uniontableid= "+unionid);
                        pstmt.executeUpdate();

                        pstmt.close();
                        conn.close();

                    }


                } catch (SQLException e) {
                    e.printStackTrace();


                }

            }
        });
    }

    /**
     * Unlike the remote writes, this runs on the calling thread and blocks until the network query
     * finishes. It returns the server rows for spid with createtime between the two bounds, both
     * inclusive, and calls inter.success just before returning. A null connection or an
     * SQLException calls fail and returns null.
     */
    public synchronized List<SaleMasterBean> updateFromSqlserver(final ResultInterface inter,
                                                                 String beginTime,String endTime,String spid){
        JSONArray jarray = new JSONArray();
        try {
            Connection conn = ServerSqlUtil.getSQLConnection();
            if (conn != null){
                // spid is bound as a string, so the server must compare it to its spid column in a
                // compatible way.
                PreparedStatement pstmt = conn.prepareStatement("select  * from "+tableName +" where createtime between ?"
                        +" and ? "+"and spid = ?");
                pstmt.setString(1, beginTime);
                pstmt.setString(2, endTime);
                pstmt.setString(3, spid);
                ResultSet rs = pstmt.executeQuery();
                ResultSetMetaData md = rs.getMetaData();
                while (rs.next()) {
                    JSONObject jsonobj = new JSONObject();
                    // Every column is read with getString under its label. The labels become the
                    // JSON keys that fastjson matches to SaleMasterBean properties, so a column
                    // whose name matches no property is dropped.
                    for (int i = 0; i < md.getColumnCount(); i++) {
                        jsonobj.put(md.getColumnLabel(i + 1), rs.getString(md.getColumnLabel(i + 1)));
                    }
                    jarray.add(jsonobj);
                }
                // The JSONArray is serialised and parsed again to reuse fastjson's string-to-field
                // conversion. For example, {"amt":"12.5000"} becomes amt 12.5.
                List<SaleMasterBean> saleMasterBeen = JSON.parseArray(JSON.toJSONString(jarray),SaleMasterBean.class);
                pstmt.close();
                conn.close();
                inter.success();
                return saleMasterBeen;
            }else {
                inter.fail("开台失败！可能网络连接异常或输入IP地址有误！");
            }
        } catch (SQLException e) {
            e.printStackTrace();
            inter.fail("开台失败！可能已经开台！");
        }
        return null;
    }

    /**
     * This fetches every server row for one spid and sid with no date bound. Results, callbacks
     * and nulls follow the time-window overload.
     */
    public synchronized List<SaleMasterBean> updateFromSqlserver(final ResultInterface inter, String spid,String sid){
        JSONArray jarray = new JSONArray();
        try {
            Connection conn = ServerSqlUtil.getSQLConnection();
            if (conn != null){
                PreparedStatement pstmt = conn.prepareStatement("select  * from "+tableName +" where spid = ?"
                        +" and sid = ?");
                pstmt.setString(1, spid);
                pstmt.setString(2, sid);
                ResultSet rs = pstmt.executeQuery();
                ResultSetMetaData md = rs.getMetaData();
                while (rs.next()) {
                    JSONObject jsonobj = new JSONObject();
                    for (int i = 0; i < md.getColumnCount(); i++) {
                        jsonobj.put(md.getColumnLabel(i + 1), rs.getString(md.getColumnLabel(i + 1)));
                    }
                    jarray.add(jsonobj);
                }
                List<SaleMasterBean> saleMasterBeen = JSON.parseArray(JSON.toJSONString(jarray),SaleMasterBean.class);
                pstmt.close();
                conn.close();
                inter.success();
                return saleMasterBeen;
            }else {
                inter.fail("开台失败！可能网络连接异常或输入IP地址有误！");
            }
        } catch (SQLException e) {
            e.printStackTrace();
            inter.fail("开台失败！可能已经开台！");
        }
        return null;
    }

    /**
     * This returns the server row with the given id and sid, or null when none matches or the
     * query fails. There is no callback.
     */
    public synchronized SaleMasterBean getMasterBeanInSql(String id,String sid){
        JSONArray jarray = new JSONArray();
        try {
            Connection conn = ServerSqlUtil.getSQLConnection();
            if (conn != null){
                PreparedStatement pstmt = conn.prepareStatement("select  * from "+tableName +" where id = ?"
                        +" and sid = ?");
                pstmt.setString(1, id);
                pstmt.setString(2, sid);
                ResultSet rs = pstmt.executeQuery();
                ResultSetMetaData md = rs.getMetaData();
                while (rs.next()) {
                    JSONObject jsonobj = new JSONObject();
                    for (int i = 0; i < md.getColumnCount(); i++) {
                        jsonobj.put(md.getColumnLabel(i + 1), rs.getString(md.getColumnLabel(i + 1)));
                    }
                    jarray.add(jsonobj);
                }
                List<SaleMasterBean> saleMasterBeen = JSON.parseArray(JSON.toJSONString(jarray),SaleMasterBean.class);
                pstmt.close();
                conn.close();

                // An empty result becomes null instead of an exception from get(0).
                if (saleMasterBeen.size() == 0){
                    return null;
                }
                return saleMasterBeen.get(0);

            }
        } catch (SQLException e) {
            e.printStackTrace();


        }
        return null;
    }

    /**
     * tableid is not unique here, so with several matches the first row the server returns is
     * used, as there is no ORDER BY. This lookup is also used to read back a freshly inserted row.
     */
    public synchronized SaleMasterBean getMasterBeanTableIdInSql(String tableId,String sid){
        JSONArray jarray = new JSONArray();
        try {
            Connection conn = ServerSqlUtil.getSQLConnection();
            if (conn != null){
                PreparedStatement pstmt = conn.prepareStatement("select * from "+tableName +" where tableid = ?"
                        +" and sid = ?");
                pstmt.setString(1, tableId);
                pstmt.setString(2, sid);
                ResultSet rs = pstmt.executeQuery();
                ResultSetMetaData md = rs.getMetaData();
                while (rs.next()) {
                    JSONObject jsonobj = new JSONObject();
                    for (int i = 0; i < md.getColumnCount(); i++) {
                        jsonobj.put(md.getColumnLabel(i + 1), rs.getString(md.getColumnLabel(i + 1)));
                    }
                    jarray.add(jsonobj);
                }
                List<SaleMasterBean> saleMasterBeen = JSON.parseArray(JSON.toJSONString(jarray),SaleMasterBean.class);
                pstmt.close();
                conn.close();
                if (saleMasterBeen.size() == 0){
                    return null;
                }
                return saleMasterBeen.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();


        }
        return null;
    }

    /**
     * Unlike the single-row lookups, failures and a null connection return an empty list, not
     * null.
     */
    public synchronized List<SaleMasterBean> getMasterBeanInSql(String uniontableno,int uniontableid,String sid){
        JSONArray jarray = new JSONArray();
        List<SaleMasterBean> saleMasterBeen = new ArrayList<>();
        try {
            Connection conn = ServerSqlUtil.getSQLConnection();
            if (conn != null){
                // uniontableid is concatenated into the SQL text, while uniontableno and sid are
                // bound as placeholders 1 and 2.
                PreparedStatement pstmt = conn.prepareStatement("select  * from "+tableName +" where uniontableno = ?"
                        +" and uniontableid = "+uniontableid
                        +" and sid = ?");
                pstmt.setString(1, uniontableno);
                pstmt.setString(2, sid);
                ResultSet rs = pstmt.executeQuery();
                ResultSetMetaData md = rs.getMetaData();
                while (rs.next()) {
                    JSONObject jsonobj = new JSONObject();
                    for (int i = 0; i < md.getColumnCount(); i++) {
                        jsonobj.put(md.getColumnLabel(i + 1), rs.getString(md.getColumnLabel(i + 1)));
                    }
                    jarray.add(jsonobj);
                }
                saleMasterBeen = JSON.parseArray(JSON.toJSONString(jarray),SaleMasterBean.class);
                pstmt.close();
                conn.close();
                return saleMasterBeen;
            }
        } catch (SQLException e) {
            e.printStackTrace();


        }
        return saleMasterBeen;
    }

    /**
     * This loads the whole local row by primary key, not only its bill number, or returns null if
     * the id is absent.
     */
    public synchronized SaleMasterBean getBillno(int id) {
        SQLiteDatabase db = getConnection();
        Cursor c = db.query(tableName, queryColumns, "id =?", new String[]{id + ""}, null, null, null);
        SaleMasterBean bean = null;
        if (c.getCount() > 0) {
            if (c.moveToPosition(0)) {
                bean = getSaleMaster(c);
            }
        }
        c.close();
        return bean;
    }

    /**
     * 获取付款的记录
     */
    public synchronized ArrayList<SaleMasterBean> getAddPayment(String spid,String suspendflag) {
        SQLiteDatabase db = getConnection();
        ArrayList<SaleMasterBean> beans = new ArrayList<>();
        // Only rows with upflag 0 are returned, newest first. A row leaves this set once
        // updatePaymentState sets upflag to 1, and comes back after updateRefundIdAndTime clears
        // it.
        Cursor c = db.query(tableName, queryColumns, "spid=? and suspendflag=? and upflag=0", new String[]{spid,suspendflag}, null, null, "createtime desc");
        int count = c.getCount();
        for (int i = 0; i < count; i++) {
            if (c.moveToPosition(i)) {
                SaleMasterBean bean = getSaleMaster(c);
                beans.add(bean);
            }
        }
        c.close();
        return beans;
    }

    /**
     * 更新付款的状态
     */
    public void updatePaymentState(String id) {
        SQLiteDatabase db = getConnection();
        // Marking upflag 1 removes the row from the next getAddPayment result.
        db.execSQL("update " + tableName + " set upflag = 1 where id =?", new Object[]{id});
    }

    /**
     * Despite the name, this writes only the refflag column of the row with the given id.
     * refundbillno is left unchanged.
     */
    public void updateRefBillNO(String refflag, String id){
        SQLiteDatabase db = getConnection();
        db.execSQL("update " + tableName + " set refflag =? where id =?", new Object[]{refflag, id});
    }

    /**
     * This changes which suspendflag-filtered queries (getOrder, getTimeOrder, getAllHangBill,
     * getAddPayment) will include the row.
     */
    public synchronized void updateSuspendFlag(int suspendFlag,String id) {
        SQLiteDatabase db = getConnection();
        db.execSQL("update " + tableName + " set suspendflag =? where id = ?", new Object[]{suspendFlag,id});
    }

    /**
     * The date comes from DateUtils in yyyy-MM-dd form so that it matches strftime('%Y-%m-%d') on
     * createtime.
     */
    public synchronized String getFristBillToday() {
        String today = DateUtils.getTimeStamp("yyyy-MM-dd");
        SQLiteDatabase db = getConnection();
        // This reads from a table named payment, not from tableName.
        Cursor c = db.rawQuery(" select min(createtime) from payment " +
                "where strftime('%Y-%m-%d',createtime) = ? ", new String[]{today});
        c.getCount();
        String minTime = "";
        // An aggregate with no GROUP BY always yields one row. On a day with no rows, the value
        // read is therefore SQL NULL rather than the "" default.
        if (c.moveToNext()) {
            minTime = c.getString(0);
        }
        c.close();
        return minTime;
    }

    /**
     * This returns every row for spid whose suspendflag equals flag, with no status filter and no
     * ordering.
     */
    public synchronized ArrayList<SaleMasterBean> getAllHangBill(String spid, String flag) {
        SQLiteDatabase db = getConnection();
        ArrayList<SaleMasterBean> beans = new ArrayList<>();
        Cursor c = db.query(tableName, queryColumns, "spid = ? and suspendflag = ?", new String[]{spid, flag}, null, null, null);
        int count = c.getCount();
        for (int i = 0; i < count; i++) {
            if (c.moveToPosition(i)) {
                SaleMasterBean bean = getSaleMaster(c);
                beans.add(bean);
            }
        }
        c.close();
        return beans;
    }

    /**
     * 按 id 删除记录
     */
    public synchronized void delete(String id) {
        SQLiteDatabase db = getConnection();
        // This deletes only locally. The server copy is removed separately through
        // deleteFromSqlserverInId.
        db.execSQL("delete from " + tableName + " where id = ?", new Object[]{id});
    }

    /**
     * A null list is ignored. Each id runs its own DELETE with no enclosing transaction, and
     * duplicate or unknown ids have no effect.
     */
    public synchronized void delete(List<String> id) {
        SQLiteDatabase db = getConnection();
        if (id != null){
            for (int i =0;i<id.size();i++){
                db.execSQL("delete from "+tableName + " where id =?",new Object[]{id.get(i)});
            }
        }

    }

    /**
     * The row must match both the id and the store sid. Otherwise null is returned.
     */
    public synchronized SaleMasterBean getMasterInfo(String masterid, String sid) {
        SQLiteDatabase db = getConnection();
        SaleMasterBean bean = null;
        Cursor c = db.query(tableName, queryColumns, "id=? and sid=?", new String[]{masterid, sid}, null, null, null);
        if (c.getCount() > 0) {
            if (c.moveToPosition(0)) {
                bean = getSaleMaster(c);
            }
        }
        c.close();
        return bean;
    }

    /**
     * If billno matches several rows, the first one in cursor order is used.
     */
    public synchronized String getMasterID(String billno) {
        SQLiteDatabase db = getConnection();
        int id=0;
        Cursor c = db.query(tableName, queryColumns, "billno=?", new String[]{billno}
                , null, null, null);
        if (c.getCount() > 0) {
            if (c.moveToPosition(0)) {
                id = getSaleMaster(c).getId();
            }
        }
        c.close();
        // A billno that is not found returns "0", not null or "".
        return id + "";
    }

    /**
     * This returns the first local row with the given takeoutorder, or null.
     */
    public synchronized SaleMasterBean getMasterIdThrTakeOrder(String takeOutorder){
        SQLiteDatabase db = getConnection();
        SaleMasterBean bean=null;
        Cursor c = db.query(tableName, queryColumns, "takeoutorder=?", new String[]{takeOutorder}
                , null, null, null);
        if (c.getCount() > 0) {
            if (c.moveToPosition(0)) {
                bean = getSaleMaster(c);
            }
        }
        c.close();
        return bean;
    }

    /**
     * This removes every local row sharing the given takeoutorder, not just one.
     */
    public void deleteMasterBean(String takeOutOrder) {
        SQLiteDatabase db = getConnection();
        db.execSQL("delete from "+tableName + " where takeoutorder = ?;", new String[]{takeOutOrder});
    }

    /**
     * This reads the cursor's current row and never moves it. The cursor must have been built from
     * queryColumns, in that order, because every getter uses a fixed index from 0 (id) to 48
     * (decamt).
     */
    public static SaleMasterBean getSaleMaster(Cursor c) {
        SaleMasterBean bean = new SaleMasterBean();
        bean.setId(c.getInt(0));
        bean.setSid(c.getInt(1));
        bean.setSpid(c.getInt(2));
        bean.setBillno(c.getString(3));
        bean.setPayid(c.getInt(4));
        bean.setTableid(c.getInt(5));
        bean.setTableno(c.getInt(6));
        bean.setPersonnum(c.getInt(7));
        bean.setOperid(c.getInt(8));
        bean.setAmt(c.getDouble(9));
        bean.setDscamt(c.getDouble(10));
        bean.setServiceamt(c.getDouble(11));
        bean.setOtheramt(c.getDouble(12));
        bean.setRramt(c.getDouble(13));
        bean.setTogoflag(c.getInt(14));
        bean.setTogouserid(c.getInt(15));
        bean.setWdate(c.getString(16));
        bean.setMemberid(c.getInt(17));
        bean.setCreatetime(c.getString(18));
        bean.setUpflag(c.getInt(19));
        bean.setHandoverflag(c.getInt(20));
        bean.setPaymachid(c.getInt(21));
        bean.setPaymachno(c.getString(22));
        bean.setDscid(c.getInt(23));
        bean.setDscoperid(c.getInt(24));
        bean.setDiscount(c.getInt(25));
        bean.setSuspendflag(c.getInt(26));
        bean.setPaytime(c.getString(27));
        bean.setPresentamt(c.getDouble(28));
        bean.setSaletype(c.getInt(29));
        bean.setStatus(c.getInt(30));
        bean.setAddamt(c.getDouble(31));
        bean.setTogouser(c.getString(32));
        bean.setCashier(c.getString(33));
        bean.setTakeout(c.getInt(34));
        bean.setTakeoutorder(c.getString(35));
        bean.setDeliveramt(c.getDouble(36));
        bean.setPackageamt(c.getDouble(37));
        bean.setBilltype(c.getInt(38));
        bean.setHangdishno(c.getString(39));
        bean.setPointflag(c.getInt(40));
        bean.setPoint(c.getInt(41));
        bean.setRefundbillno(c.getString(42));
        bean.setRefundid(c.getInt(43));
        bean.setMakeflag(c.getInt(44));
        bean.setPositiontype(c.getInt(45));
        bean.setRefundtime(c.getString(46));
        bean.setRefflag(c.getInt(47));
        bean.setDecamt(c.getDouble(48));
        return bean;
    }

}
