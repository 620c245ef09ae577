/*
 * Keeps sale line items in two places: a local SQLite table named t_sale_detail and a table of the
 * same name on a remote SQL server, reached through JDBC connections from ServerSqlUtil. Local
 * reads and writes go through getConnection, which lazily reopens one writable SQLiteDatabase.
 * Every local read projects queryColumns so that getSaleDetail can map cursor columns by position.
 * Remote inserts, updates and deletes run on the inherited threadPool, except
 * insertIntoSQLServerReturnBean, which blocks the caller; only the insert and full-row update
 * methods report through ResultInterface. Remote reads turn each row into a JSON object of column
 * label to string value, and fastjson then parses that array into SaleDetailBean objects.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.bean.ItemBean;
import com.ralmetix.bycloudbuffet.bean.SaleDetailBean;
import com.ralmetix.bycloudbuffet.interf.ResultInterface;
import com.ralmetix.bycloudbuffet.util.ServerSqlUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends SqliteDB, which supplies the db field reused by getConnection and the threadPool that
 * runs the asynchronous server calls.
 */
public class SaleDetailDB extends SqliteDB {
    /**
     * Serves as both the local and the remote table name, so every statement here addresses a
     * table called t_sale_detail on whichever connection runs it.
     */
    static final String tableName = "t_sale_detail";
    /**
     * Schema version handed to SqliteDB together with createSql through the constructor.
     */
    public static final int version = 9;
    /**
     * Projection used by every local query here. Its order is the contract with getSaleDetail,
     * which reads column i by position, so reordering or inserting a name shifts every later
     * field. hangdishflag and printcount exist in the table but are not listed, so they are never
     * read into a bean.
     */
    static final String[] queryColumns = new String[]{"id", "sid", "spid", "masterid", "productid",
            "unit", "specid", "qty", "subqty", "priceorg", "price", "discount", "disoperid", "amt", "dscamt", "otheramt", "rramt",
            "suitflag", "suitid", "suitgroupid", "presentoperid", "presenttime", "presentflag", "machno", "operid", "saleductamt",
            "togoductamt", "createtime", "cancelid", "canceltime", "curflag", "editnumflag", "favourid", "favourflag", "specpriceflag", "packflag",
            "productname", "typeid", "flowflag", "presentamt", "addamt", "memberid", "dscflag", "deliveramt", "packageamt", "saleDetailFalg",
            "decamt"
    };
    /**
     * 表创建SQL,多张表用;号隔开
     */
    public static final String[] createSql = new String[]{"CREATE TABLE t_sale_detail (" +
            "  [id] integer PRIMARY KEY AUTOINCREMENT," +
            "  [sid] integer ," +
            "  [spid] integer ," +
            "  [masterid] integer ," +
            "  [productid] integer ," +
            "  [typeid] integer ," +
            "  [flowflag] integer ," +
            "  [unit] VARCHAR(24)," +
            "  [productname] VARCHAR(30)," +
            "  [specid] integer default 0," +
            "  [qty] DECIMAL(10, 2)," +
            "  [subqty] DECIMAL(10, 2)," +
            "  [priceorg] DECIMAL(10, 2)," +
            "  [price] DECIMAL(10, 2)," +
            "  [discount] DECIMAL(10, 2)," +
            "  [disoperid] integer ," +
            "  [amt] DECIMAL(10, 2)," +
            "  [presentamt] DECIMAL(10, 2)," +
            "  [dscamt] DECIMAL(10, 2)," +
            "  [otheramt] DECIMAL(10, 2)," +
            "  [rramt] DECIMAL(10, 2)," +
            "  [addamt] DECIMAL(10, 2)," +
            "  [decamt] DECIMAL(10, 2)," +
            "  [deliveramt] DECIMAL(10, 2)," +
            "  [packageamt] DECIMAL(10, 2)," +
            "  [suitflag] integer ," +
            "  [suitid] integer ," +
            "  [suitgroupid] integer ," +
            "  [presentoperid] integer ," +
            "  [presenttime] VARCHAR(60)," +
            "  [saleDetailFalg] integer ," +
            "  [presentflag] integer ," +
            "  [machno] VARCHAR(60)," +
            "  [operid] integer ," +
            "  [memberid] integer ," +
            "  [saleductamt] DECIMAL(10, 2)," +
            "  [togoductamt] DECIMAL(10, 2)," +
            "  [createtime] TIMESTAMP default (datetime('now', 'localtime')) NOT NULL," +
            "  [cancelid] integer ," +
            "  [canceltime] VARCHAR(60)," +
            "  [curflag] integer," +
            "  [editnumflag] integer," +
            "  [favourid] integer," +
            "  [favourflag] integer," +
            "  [specpriceflag] integer," +
            "  [dscflag] integer," +
            "  [hangdishflag] integer," +
            "  [printcount] integer," +
            "  [packflag] integer" +
            ");",
            "CREATE INDEX t_sale_detail_spid_creatime_operid_qty_flowflag ON t_sale_detail (spid, createtime,operid,qty,flowflag);"
    };

    /**
     * Local write statement. id is not listed, and the table has no unique constraint besides that
     * autoincrement key, so each REPLACE gets a fresh id and acts as a plain insert. packflag is
     * not listed either, so rows saved here keep packflag unset. Both savePaymentDetail overloads
     * bind values in exactly this column order. Because createtime is bound explicitly, its column
     * default does not apply, and a null createtime breaks the NOT NULL constraint and fails the
     * statement.
     */
    final static String sql = "replace into t_sale_detail (sid,  spid, masterid, productid, unit, specid,  qty,subqty,  priceorg,price,discount,disoperid,amt,dscamt,otheramt,rramt,suitflag,suitid,suitgroupid,presentoperid,presenttime,presentflag,machno,operid,saleductamt,togoductamt,createtime,cancelid,canceltime,curflag,editnumflag,favourid,favourflag,specpriceflag,productname,typeid,flowflag,presentamt,addamt,memberid,dscflag,deliveramt,packageamt,saleDetailFalg,decamt) values ( ?,?, ?, ?, ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";

    /**
     * Remote delete prefix; the callers append their own where clause.
     */
    static final String delete_sql = "delete from " + tableName;
    /**
     * Remote insert, used only on the JDBC connection. It lists sqlflag, printflag, originalflag
     * and datatype, which the local table lacks. It omits memberid, flowflag, saleDetailFalg,
     * decamt and packflag. Both insert methods bind 45 values in exactly this column order.
     */
    static final String insert_sql = "insert into " + tableName + " (sid,  spid, masterid, productid, unit, specid,  qty,subqty,  priceorg,price,discount,disoperid,amt,dscamt,otheramt,rramt,suitflag,suitid,suitgroupid,presentoperid,presenttime,presentflag,machno,operid,saleductamt,togoductamt,createtime,cancelid,canceltime,curflag,editnumflag,favourid,favourflag,specpriceflag,typeid,presentamt,addamt,deliveramt,packageamt,sqlflag,printflag,originalflag,productname,dscflag,datatype) values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
    /**
     * Remote full-row update keyed by id, which is the last parameter. It sets the same columns as
     * insert_sql except dscflag, so a changed dscflag is not pushed by updateIntoSQLServer.
     */
    static final String update_sql = "update " + tableName + " set sid=?,  spid=?, masterid=?, productid=?, unit=?, specid=?,  qty=?,subqty=?,  priceorg=?,price=?,discount=?,disoperid=?,amt=?,dscamt=?,otheramt=?,rramt=?,suitflag=?,suitid=?,suitgroupid=?,presentoperid=?,presenttime=?,presentflag=?,machno=?,operid=?,saleductamt=?,togoductamt=?,createtime=?,cancelid=?,canceltime=?,curflag=?,editnumflag=?,favourid=?,favourflag=?,specpriceflag=?,typeid=?,presentamt=?,addamt=?,deliveramt=?,packageamt=?,sqlflag=?,printflag=?,originalflag=?,productname=?,datatype=? where id=?";

    public SaleDetailDB(Context context) {
        // Hands SqliteDB the table name, both create statements (the table and its index on spid,
        // createtime, operid, qty and flowflag) and version 9.
        super(context, tableName, tableName, createSql, version);
    }

    /**
     * 从游标当前行读取一条明细数据
     */
    public static SaleDetailBean getSaleDetail(Cursor mCursor) {
        // Expects a cursor built with the queryColumns projection and already positioned on a row.
        // A select * cursor would misread fields because the table's physical column order
        // differs: typeid is the sixth table column but is read from index 37 here. Numeric
        // columns are read with getInt or getDouble, and text columns with getString.
        SaleDetailBean detail = new SaleDetailBean();
        //索引第0位自增
        detail.id = mCursor.getInt(0);
        detail.sid = mCursor.getInt(1);
        detail.spid = mCursor.getInt(2);
        detail.masterid = mCursor.getInt(3);
        detail.productid = mCursor.getInt(4);
        detail.unit = mCursor.getString(5);
        detail.specid = mCursor.getInt(6);
        detail.qty = mCursor.getDouble(7);
        detail.subqty = mCursor.getDouble(8);
        detail.priceorg = mCursor.getDouble(9);
        detail.price = mCursor.getDouble(10);
        detail.discount = mCursor.getDouble(11);
        detail.disoperid = mCursor.getInt(12);
        detail.amt = mCursor.getDouble(13);
        detail.dscamt = mCursor.getDouble(14);
        detail.otheramt = mCursor.getDouble(15);
        detail.rramt = mCursor.getDouble(16);
        detail.suitflag = mCursor.getInt(17);
        detail.suitid = mCursor.getInt(18);
        detail.suitgroupid = mCursor.getInt(19);
        detail.presentoperid = mCursor.getInt(20);
        detail.presenttime = mCursor.getString(21);
        detail.presentflag = mCursor.getInt(22);
        detail.machno = mCursor.getString(23);
        detail.operid = mCursor.getInt(24);
        detail.saleductamt = mCursor.getDouble(25);
        detail.togoductamt = mCursor.getDouble(26);
        detail.createtime = mCursor.getString(27);
        detail.cancelid = mCursor.getInt(28);
        detail.canceltime = mCursor.getString(29);
        detail.curflag = mCursor.getInt(30);
        detail.editnumflag = mCursor.getInt(31);
        detail.favourid = mCursor.getInt(32);
        detail.favourflag = mCursor.getInt(33);
        detail.specpriceflag = mCursor.getInt(34);
        detail.packflag = mCursor.getInt(35);
        detail.productname = mCursor.getString(36);

        detail.typeid = mCursor.getInt(37);
        detail.flowflag = mCursor.getInt(38);
        detail.presentamt = mCursor.getDouble(39);
        detail.addamt = mCursor.getDouble(40);
        detail.memberid = mCursor.getInt(41);
        detail.dscflag = mCursor.getInt(42);
        detail.deliveramt = mCursor.getDouble(43);
        detail.packageamt = mCursor.getDouble(44);
        detail.saleDetailFalg = mCursor.getInt(45);
        detail.decamt = mCursor.getDouble(46);
        return detail;
    }

    /**
     * Returns the shared db field and opens a writable database when it was never opened or has
     * since been closed, so callers can keep using this helper after a close.
     */
    @Override
    public SQLiteDatabase getConnection() {
        if (db == null) {
            db = this.getWritableDatabase();
        }
        if (!db.isOpen()) {
            db = this.getWritableDatabase();
        }
        return db;
    }

    /**
     * Saves each bean with the REPLACE statement and collects, in input order, an ItemBean holding
     * the new row id, the product id and the quantity. For example, if the highest id ever used is
     * 7, saving two beans yields item_id 8 and 9, each with that bean's productid and qty. An
     * empty list writes nothing and returns an empty result.
     */
    public ArrayList<ItemBean> savePaymentDetail(List<SaleDetailBean> mList) {
        final SQLiteDatabase connection = getConnection();
        ArrayList<ItemBean> arrayList = new ArrayList<>();
        Cursor cursor = null;
        for (SaleDetailBean saleDetailBean : mList) {
            ItemBean itemBean = new ItemBean();
            connection.execSQL(sql, new Object[]{saleDetailBean.sid, saleDetailBean.spid, saleDetailBean.masterid, saleDetailBean.productid, saleDetailBean.unit, saleDetailBean.specid,
                    saleDetailBean.qty, saleDetailBean.subqty, saleDetailBean.priceorg, saleDetailBean.price, saleDetailBean.discount, saleDetailBean.disoperid, saleDetailBean.amt, saleDetailBean.dscamt,
                    saleDetailBean.otheramt, saleDetailBean.rramt, saleDetailBean.suitflag, saleDetailBean.suitid, saleDetailBean.suitgroupid, saleDetailBean.presentoperid, saleDetailBean.presenttime,
                    saleDetailBean.presentflag, saleDetailBean.machno, saleDetailBean.operid, saleDetailBean.saleductamt, saleDetailBean.togoductamt, saleDetailBean.createtime, saleDetailBean.cancelid,
                    saleDetailBean.canceltime, saleDetailBean.curflag, saleDetailBean.editnumflag, saleDetailBean.favourid, saleDetailBean.favourflag, saleDetailBean.specpriceflag, saleDetailBean.productname,
                    saleDetailBean.typeid, saleDetailBean.flowflag, saleDetailBean.presentamt, saleDetailBean.addamt, saleDetailBean.memberid, saleDetailBean.dscflag, saleDetailBean.deliveramt, saleDetailBean.packageamt,
                    saleDetailBean.saleDetailFalg, saleDetailBean.decamt
            });
            // Reads the row id of the REPLACE just run. last_insert_rowid() is kept per database
            // connection, so this query must use the same connection as the write. Selecting it
            // from the table yields one identical row per table row, and only the first is read.
            cursor = connection.query(tableName, new String[]{"last_insert_rowid()"}, null, null, null, null, null);
            String insert_id = "";
            boolean res = cursor.moveToPosition(0);
            if (res) {
                insert_id = cursor.getString(0);
            }
            // The table holds at least the row just written, so the query above has a first row
            // and insert_id is numeric by this point.
            itemBean.item_id = Integer.valueOf(insert_id);
            itemBean.productid = saleDetailBean.productid;
            itemBean.item_number = saleDetailBean.qty;
            arrayList.add(itemBean);
        }
        if (cursor != null) {
            cursor.close();
        }
        return arrayList;
    }

    /**
     * Single-bean variant with the same REPLACE and bind order as the list version. It returns the
     * new row id as a string, or an empty string if the id query yields no row.
     */
    public String savePaymentDetail(SaleDetailBean saleDetailBean) {
        final SQLiteDatabase connection = getConnection();
        connection.execSQL(sql, new Object[]{saleDetailBean.sid, saleDetailBean.spid, saleDetailBean.masterid, saleDetailBean.productid, saleDetailBean.unit, saleDetailBean.specid,
                saleDetailBean.qty, saleDetailBean.subqty, saleDetailBean.priceorg, saleDetailBean.price, saleDetailBean.discount, saleDetailBean.disoperid, saleDetailBean.amt, saleDetailBean.dscamt,
                saleDetailBean.otheramt, saleDetailBean.rramt, saleDetailBean.suitflag, saleDetailBean.suitid, saleDetailBean.suitgroupid, saleDetailBean.presentoperid, saleDetailBean.presenttime,
                saleDetailBean.presentflag, saleDetailBean.machno, saleDetailBean.operid, saleDetailBean.saleductamt, saleDetailBean.togoductamt, saleDetailBean.createtime, saleDetailBean.cancelid,
                saleDetailBean.canceltime, saleDetailBean.curflag, saleDetailBean.editnumflag, saleDetailBean.favourid, saleDetailBean.favourflag, saleDetailBean.specpriceflag, saleDetailBean.productname,
                saleDetailBean.typeid, saleDetailBean.flowflag, saleDetailBean.presentamt, saleDetailBean.addamt, saleDetailBean.memberid, saleDetailBean.dscflag, saleDetailBean.deliveramt, saleDetailBean.packageamt,
                saleDetailBean.saleDetailFalg, saleDetailBean.decamt
        });

        String insert_id = "";
        Cursor cursor = connection.query(tableName, new String[]{"last_insert_rowid()"}, null, null, null, null, null);
        boolean res = cursor.moveToPosition(0);
        if (res) {
            insert_id = cursor.getString(0);
        }
        cursor.close();
        return insert_id;
    }

    /**
     * Inserts every bean into the server table on a pool thread, reusing one prepared statement
     * across the batch. success() fires only after all rows have executed. A null connection fails
     * with a network or IP message, and any SQLException fails with a generic message. Callbacks
     * run on the pool thread, not on the caller's thread.
     */
    public void insertIntoSQLServer(final List<SaleDetailBean> items, final ResultInterface resultInterface) {
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Connection connection = ServerSqlUtil.getSQLConnection();
                    if (connection != null) {
                        /**
                         * 如果IP地址有误，或服务器网络连接失败，返回空
                         */
                        PreparedStatement preparedStatement = connection.prepareStatement(insert_sql);//创建预编译语句
                        // Parameter indexes restart at 1 for each row, so every binding from the
                        // previous row is overwritten before the next execute.
                        for (SaleDetailBean item : items) {
                            int _index_ = 1;
                            //工作台数据——插入菜品数据
                            Object[] sqlAry = new Object[]{item.sid, item.spid, item.masterid, item.productid, item.unit, item.specid,
                                    item.qty, item.subqty, item.priceorg, item.price, item.discount, item.disoperid, item.amt, item.dscamt,
                                    item.otheramt, item.rramt, item.suitflag, item.suitid, item.suitgroupid, item.presentoperid,
                                    item.presenttime, item.presentflag, item.machno, item.operid, item.saleductamt, item.togoductamt,
                                    item.createtime, item.cancelid, item.canceltime, item.curflag, item.editnumflag, item.favourid,
                                    item.favourflag, item.specpriceflag, item.typeid, item.presentamt, item.addamt, item.deliveramt,
                                    item.packageamt, item.sqlflag, item.printflag, item.originalflag, item.productname, item.dscflag,item.datatype};
                            // Binds each value in insert_sql column order; a null value is bound
                            // as an empty string rather than as SQL NULL.
                            for (Object obj : sqlAry) {
                                if (obj != null) {
                                    preparedStatement.setObject(_index_, obj);
                                    _index_++;
                                } else {
                                    preparedStatement.setObject(_index_, "");
                                    _index_++;
                                }
                            }
                            // Each row is executed on its own, and the returned update count is
                            // not checked.
                            preparedStatement.executeUpdate(); //执行预编译语句
                        }
                        preparedStatement.close(); //关闭资源
                        connection.close(); //关闭资源
                        resultInterface.success();//返回成功
                    } else {
                        resultInterface.fail("保存菜品失败！可能网络连接异常或输入IP地址有误！");
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                    resultInterface.fail("保存菜品失败！");
                }
            }
        });
    }

    /**
     * 保存Detail表中数据，成功后回调返回服务器上最新一条数据
     *
     * @param item           SaleDetailBean数据Bean类，一条菜品数据
     * @param resultInterface 回调以通知任务是否完成
     */
    public void insertIntoSQLServerReturnBean(SaleDetailBean item, final ResultInterface resultInterface) {
        // Synchronous, unlike the other server writes: the insert and the follow-up read both
        // block the calling thread. Null-to-empty-string binding and failure messages match
        // insertIntoSQLServer.
        try {
            Connection connection = ServerSqlUtil.getSQLConnection();
            if (connection != null) {
                /**
                 * 如果IP地址有误，或服务器网络连接失败，返回空
                 */
                PreparedStatement preparedStatement = connection.prepareStatement(insert_sql);//创建预编译语句
                int _index_ = 1;
                //工作台数据——插入菜品数据
                Object[] sqlAry = new Object[]{item.sid, item.spid, item.masterid, item.productid, item.unit, item.specid,
                        item.qty, item.subqty, item.priceorg, item.price, item.discount, item.disoperid, item.amt, item.dscamt,
                        item.otheramt, item.rramt, item.suitflag, item.suitid, item.suitgroupid, item.presentoperid,
                        item.presenttime, item.presentflag, item.machno, item.operid, item.saleductamt, item.togoductamt,
                        item.createtime, item.cancelid, item.canceltime, item.curflag, item.editnumflag, item.favourid,
                        item.favourflag, item.specpriceflag, item.typeid, item.presentamt, item.addamt, item.deliveramt,
                        item.packageamt, item.sqlflag, item.printflag, item.originalflag, item.productname, item.dscflag,item.datatype};
                for (Object obj : sqlAry) {
                    if (obj != null) {
                        preparedStatement.setObject(_index_, obj);
                        _index_++;
                    } else {
                        preparedStatement.setObject(_index_, "");
                        _index_++;
                    }
                }
                preparedStatement.executeUpdate(); //执行预编译语句
                preparedStatement.close(); //关闭资源
                connection.close(); //关闭资源
                // Runs after this connection is closed. getLastDataFromSql opens its own
                // connection and passes on whichever server row has the highest id when it runs,
                // or an empty bean if that read fails.
                resultInterface.success(getLastDataFromSql());
            } else {
                resultInterface.fail("保存菜品失败！可能网络连接异常或输入IP地址有误！");
            }
        } catch (SQLException e) {
            e.printStackTrace();
            resultInterface.fail("保存菜品失败！");
        }
    }

    /**
     * 异步子线程更新Detail表中数据
     *
     * @param items           SaleDetailBean数据Bean类列表，多条菜品数据
     * @param resultInterface 回调以通知任务是否完成
     */
    public void updateIntoSQLServer(final List<SaleDetailBean> items, final ResultInterface resultInterface) {
        // Pushes a full-row update for each bean, matching server rows by the bean's id. A bean
        // whose id has no server row changes nothing and is not reported. Callbacks follow
        // insertIntoSQLServer and run on the pool thread. resultInterface must not be null here,
        // unlike in the single-bean overload.
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Connection connection = ServerSqlUtil.getSQLConnection();
                    if (connection != null) {
                        /**
                         * 如果IP地址有误，或服务器网络连接失败，返回空
                         */
                        PreparedStatement preparedStatement = connection.prepareStatement(update_sql);//创建预编译语句
                        for (SaleDetailBean item : items) {
                            int _index_ = 1;
                            //工作台数据——更新菜品数据
                            Object[] sqlAry = new Object[]{item.sid, item.spid, item.masterid, item.productid, item.unit, item.specid,
                                    item.qty, item.subqty, item.priceorg, item.price, item.discount, item.disoperid, item.amt, item.dscamt,
                                    item.otheramt, item.rramt, item.suitflag, item.suitid, item.suitgroupid, item.presentoperid,
                                    item.presenttime, item.presentflag, item.machno, item.operid, item.saleductamt, item.togoductamt,
                                    item.createtime, item.cancelid, item.canceltime, item.curflag, item.editnumflag, item.favourid,
                                    item.favourflag, item.specpriceflag, item.typeid, item.presentamt, item.addamt, item.deliveramt,
                                    item.packageamt, item.sqlflag, item.printflag, item.originalflag, item.productname,item.datatype,item.id};
                            // Same null-to-empty-string binding as the insert; the final value,
                            // item.id, fills the where clause.
                            for (Object obj : sqlAry) {
                                if (obj != null) {
                                    preparedStatement.setObject(_index_, obj);
                                    _index_++;
                                } else {
                                    preparedStatement.setObject(_index_, "");
                                    _index_++;
                                }
                            }
                            preparedStatement.executeUpdate(); //执行预编译语句
                        }
                        preparedStatement.close(); //关闭资源
                        connection.close(); //关闭资源
                        resultInterface.success(); //返回成功
                    } else {
                        resultInterface.fail("更新菜品失败！可能网络连接异常或输入IP地址有误！");
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                    resultInterface.fail("更新菜品失败！");
                }
            }
        });
    }

    /**
     * 异步子线程更新Detail表中数据
     *
     * @param item          SaleDetailBean数据Bean类，一条菜品数据
     * @param resultInterface 回调以通知任务是否完成
     */
    public void updateIntoSQLServer(final SaleDetailBean item, final ResultInterface resultInterface) {
        // Single-bean update. resultInterface may be null, in which case the update runs without
        // reporting success or failure.
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Connection connection = ServerSqlUtil.getSQLConnection();
                    if (connection != null) {
                        /**
                         * 如果IP地址有误，或服务器网络连接失败，返回空
                         */
                        PreparedStatement preparedStatement = connection.prepareStatement(update_sql);//创建预编译语句
                        int _index_ = 1;
                        //工作台数据——更新菜品数据
                        Object[] sqlAry = new Object[]{item.sid, item.spid, item.masterid, item.productid, item.unit, item.specid,
                                item.qty, item.subqty, item.priceorg, item.price, item.discount, item.disoperid, item.amt, item.dscamt,
                                item.otheramt, item.rramt, item.suitflag, item.suitid, item.suitgroupid, item.presentoperid,
                                item.presenttime, item.presentflag, item.machno, item.operid, item.saleductamt, item.togoductamt,
                                item.createtime, item.cancelid, item.canceltime, item.curflag, item.editnumflag, item.favourid,
                                item.favourflag, item.specpriceflag, item.typeid, item.presentamt, item.addamt, item.deliveramt,
                                item.packageamt, item.sqlflag, item.printflag, item.originalflag, item.productname,item.datatype,item.id};
                        for (Object obj : sqlAry) {
                            if (obj != null) {
                                preparedStatement.setObject(_index_, obj);
                                _index_++;
                            } else {
                                preparedStatement.setObject(_index_, "");
                                _index_++;
                            }
                        }
                        preparedStatement.executeUpdate(); //执行预编译语句
                        preparedStatement.close(); //关闭资源
                        connection.close(); //关闭资源
                        if (resultInterface != null) {
                            // The success payload comes from the local SQLite table, not from the
                            // server. It is the last non-suit local row with the same masterid, in
                            // SQLite's default order. If none exists, the updated item itself is
                            // passed.
                            ArrayList<SaleDetailBean> saleDetailBeans = getallDetailsData(item.masterid + "");
                            resultInterface.success(saleDetailBeans.isEmpty() ? item : saleDetailBeans.get(saleDetailBeans.size() - 1));
                        }
                    } else {
                        if (resultInterface != null) {
                            resultInterface.fail("更新菜品失败！可能网络连接异常或输入IP地址有误！");
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                    if (resultInterface != null) {
                        resultInterface.fail("更新菜品失败！");
                    }
                }
            }
        });
    }

    /**
     * 异步子线程更新Detail表中数据数量
     *
     * @param id  菜品ID
     * @param qty 数量
     */
    public void updateIntoSQLServerQty(final int id, final double qty) {
        // Sets only qty on the server row with the given id and writes both numbers into the SQL
        // text. For example, qty 2.5 and id 15 produce "update t_sale_detail set  qty = 2.5 where
        // id = 15". There is no callback, so a missing connection or a SQLException shows only in
        // the printed stack trace.
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Connection connection = ServerSqlUtil.getSQLConnection();
                    if (connection != null) {
                        /**
                         * 如果IP地址有误，或服务器网络连接失败，返回空
                         */
                        PreparedStatement preparedStatement = connection.prepareStatement("update " + tableName + " set " +
                                " qty = " + qty + " where id = " + id);//创建预编译语句
                        // The update count is ignored, so an id with no server row passes
                        // unnoticed.
                        preparedStatement.executeUpdate(); //执行预编译语句
                        preparedStatement.close(); //关闭资源
                        connection.close(); //关闭资源
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 异步子线程更新Detail表中数据subqty
     *
     * @param id     菜品ID
     * @param subqty subqty字段值
     */
    public void updateIntoSQLServerSubqty(final int id, final double subqty) {
        // Same pattern as updateIntoSQLServerQty, but for subqty. A whole number still prints with
        // a decimal part, so subqty 3 becomes "subqty = 3.0" in the statement.
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Connection connection = ServerSqlUtil.getSQLConnection();
                    if (connection != null) {
                        /**
                         * 如果IP地址有误，或服务器网络连接失败，返回空
                         */
                        PreparedStatement preparedStatement = connection.prepareStatement("update " + tableName + " set " +
                                " subqty = " + subqty + " where id = " + id);//创建预编译语句
                        preparedStatement.executeUpdate(); //执行预编译语句
                        preparedStatement.close(); //关闭资源
                        connection.close(); //关闭资源
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 异步子线程删除Detail表中masterid相应数据
     *
     * @param masterid 菜品总记录ID
     */
    public void deleteDetailFromDql(final int masterid) {
        // Removes every server row with the given masterid, suit rows included, on a pool thread
        // and reports nothing. Local rows are left alone; delete(String) removes those.
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Connection connection = ServerSqlUtil.getSQLConnection();
                    if (connection != null) {
                        /**
                         * 如果IP地址有误，或服务器网络连接失败，返回空
                         */
                        PreparedStatement preparedStatement = connection.prepareStatement(delete_sql +
                                " where masterid = " + masterid);//创建预编译语句
                        preparedStatement.executeUpdate(); //执行预编译语句
                        preparedStatement.close(); //关闭资源
                        connection.close(); //关闭资源
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 异步子线程删除Detail表中id相应数据
     *
     * @param id 菜品记录ID
     */
    public void deleteDetailFromDqlById(final int id) {
        // Removes the server rows whose id matches, on a pool thread. Failures are only printed,
        // and no callback is given.
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Connection connection = ServerSqlUtil.getSQLConnection();
                    if (connection != null) {
                        /**
                         * 如果IP地址有误，或服务器网络连接失败，返回空
                         */
                        PreparedStatement preparedStatement = connection.prepareStatement(delete_sql +
                                " where id = " + id);//创建预编译语句
                        preparedStatement.executeUpdate(); //执行预编译语句
                        preparedStatement.close(); //关闭资源
                        connection.close(); //关闭资源
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 从Detail表中查询相应数据列表
     *
     * @param masterid 菜品总记录ID
     */
    public List<SaleDetailBean> getAllPaymentDetailFromSqlServer(int masterid) {
        // Blocking read of all server rows for one masterid, in whatever order the server returns
        // them. Returns an empty list, never null, when the query matches nothing, there is no
        // connection, or a SQLException occurs.
        List<SaleDetailBean> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray();
            Connection connection = ServerSqlUtil.getSQLConnection();
            if (connection != null) {
                /**
                 * 如果IP地址有误，或服务器网络连接失败，返回空
                 */
                PreparedStatement preparedStatement = connection.prepareStatement("select * from " + tableName +
                        " where masterid = " + masterid);//创建预编译语句
                ResultSet resultSet = preparedStatement.executeQuery();//获取问询数据
                ResultSetMetaData metaData = resultSet.getMetaData();
                // Every column is read as a string keyed by its label, so numbers and times reach
                // fastjson as text and are converted to the bean's field types during parsing.
                while (resultSet.next()) {
                    JSONObject jsonObject = new JSONObject();
                    // 遍历每一列
                    for (int i = 0; i < metaData.getColumnCount(); i++) {
                        String columnName = metaData.getColumnLabel(i + 1);
                        // getString returns null for SQL NULL. With fastjson's default settings,
                        // null entries are left out when serialized, so those fields keep the
                        // bean's default values.
                        String value = resultSet.getString(columnName);
                        jsonObject.put(columnName, value);
                    }
                    jsonArray.add(jsonObject);
                }
                // The round trip through a JSON string lets fastjson match column labels to
                // SaleDetailBean properties; labels with no matching property are ignored.
                list = JSON.parseArray(JSON.toJSONString(jsonArray), SaleDetailBean.class);
                preparedStatement.close(); //关闭资源
                connection.close(); //关闭资源
                return list;
            } else {
                return list;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return list;
        }
    }

    /**
     * 从Detail表中查询相应数据
     *
     * @param masterid 菜品总记录ID
     */
    public SaleDetailBean getPaymentDetailFromSqlServer(int masterid) {
        // Same query as getAllPaymentDetailFromSqlServer but keeps only the first row. With no
        // order by, the server decides which row comes first. Returns null when nothing matches,
        // there is no connection, or a SQLException occurs.
        List<SaleDetailBean> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray();
            Connection connection = ServerSqlUtil.getSQLConnection();
            if (connection != null) {
                /**
                 * 如果IP地址有误，或服务器网络连接失败，返回空
                 */
                PreparedStatement preparedStatement = connection.prepareStatement("select * from " + tableName +
                        " where masterid = " + masterid);//创建预编译语句
                ResultSet resultSet = preparedStatement.executeQuery();//获取问询数据
                ResultSetMetaData metaData = resultSet.getMetaData();
                while (resultSet.next()) {
                    JSONObject jsonObject = new JSONObject();
                    // 遍历每一列
                    for (int i = 0; i < metaData.getColumnCount(); i++) {
                        String columnName = metaData.getColumnLabel(i + 1);
                        String value = resultSet.getString(columnName);
                        jsonObject.put(columnName, value);
                    }
                    jsonArray.add(jsonObject);
                }
                list = JSON.parseArray(JSON.toJSONString(jsonArray), SaleDetailBean.class);
                preparedStatement.close(); //关闭资源
                connection.close(); //关闭资源
                if (list != null && !list.isEmpty()) {
                    return list.get(0);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 从Detail表中查询相应数据列表
     *
     * @param suitid 套餐ID
     */
    public ArrayList<SaleDetailBean> getAllSuitPaymenyDetailFromSql(String suitid) {
        // Server rows for one suitid, bound as a string parameter. The parsed List is copied into
        // an ArrayList to match the return type. Returns an empty list when there is no connection
        // or on error.
        ArrayList<SaleDetailBean> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray();
            Connection connection = ServerSqlUtil.getSQLConnection();
            if (connection != null) {
                /**
                 * 如果IP地址有误，或服务器网络连接失败，返回空
                 */
                PreparedStatement preparedStatement = connection.prepareStatement("select * from " + tableName +
                        " where suitid = ?");//创建预编译语句
                preparedStatement.setString(1, suitid);
                ResultSet resultSet = preparedStatement.executeQuery();//获取问询数据
                ResultSetMetaData metaData = resultSet.getMetaData();
                while (resultSet.next()) {
                    JSONObject jsonObject = new JSONObject();
                    // 遍历每一列
                    for (int i = 0; i < metaData.getColumnCount(); i++) {
                        String columnName = metaData.getColumnLabel(i + 1);
                        String value = resultSet.getString(columnName);
                        jsonObject.put(columnName, value);
                    }
                    jsonArray.add(jsonObject);
                }
                String str = JSON.toJSONString(jsonArray);
                list = new ArrayList(JSON.parseArray(str, SaleDetailBean.class));
                preparedStatement.close(); //关闭资源
                connection.close(); //关闭资源
                return list;
            } else {
                return list;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return list;
        }
    }

    /**
     * 从Detail表中查询相应数据列表
     *
     * @param id 菜品记录ID
     */
    public ArrayList<SaleDetailBean> getPrintDetailListFromSql(String id) {
        // Server rows whose id equals the given string. This is the list form of
        // getPrintDetailFromSql and returns an empty list, rather than an empty bean, when nothing
        // matches.
        ArrayList<SaleDetailBean> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray();
            Connection connection = ServerSqlUtil.getSQLConnection();
            if (connection != null) {
                /**
                 * 如果IP地址有误，或服务器网络连接失败，返回空
                 */
                PreparedStatement preparedStatement = connection.prepareStatement("select * from " + tableName +
                        " where id = ?");//创建预编译语句
                preparedStatement.setString(1, id);
                ResultSet resultSet = preparedStatement.executeQuery();//获取问询数据
                ResultSetMetaData metaData = resultSet.getMetaData();
                while (resultSet.next()) {
                    JSONObject jsonObject = new JSONObject();
                    // 遍历每一列
                    for (int i = 0; i < metaData.getColumnCount(); i++) {
                        String columnName = metaData.getColumnLabel(i + 1);
                        String value = resultSet.getString(columnName);
                        jsonObject.put(columnName, value);
                    }
                    jsonArray.add(jsonObject);
                }
                String str = JSON.toJSONString(jsonArray);
                list = new ArrayList(JSON.parseArray(str, SaleDetailBean.class));
                preparedStatement.close(); //关闭资源
                connection.close(); //关闭资源
                return list;
            } else {
                return list;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return list;
        }
    }

    /**
     * 从Detail表中查询最新一条数据
     */
    public SaleDetailBean getLastDataFromSql() {
        // Returns the server row with the highest id, using SQL Server's top 1 syntax. When there
        // is no row, no connection or a SQLException, it returns a new empty SaleDetailBean
        // instead of null, so a null check cannot tell these cases apart from success.
        ArrayList<SaleDetailBean> list = new ArrayList<>();
        SaleDetailBean saleDetailBean = new SaleDetailBean();
        try {
            JSONArray jsonArray = new JSONArray();
            Connection connection = ServerSqlUtil.getSQLConnection();
            if (connection != null) {
                /**
                 * 如果IP地址有误，或服务器网络连接失败，返回空
                 */
                PreparedStatement preparedStatement = connection.prepareStatement("select top 1 * from " + tableName + " order by id desc");//创建预编译语句
                ResultSet resultSet = preparedStatement.executeQuery();//获取问询数据
                ResultSetMetaData metaData = resultSet.getMetaData();
                while (resultSet.next()) {
                    JSONObject jsonObject = new JSONObject();
                    // 遍历每一列
                    for (int i = 0; i < metaData.getColumnCount(); i++) {
                        String columnName = metaData.getColumnLabel(i + 1);
                        String value = resultSet.getString(columnName);
                        jsonObject.put(columnName, value);
                    }
                    jsonArray.add(jsonObject);
                }
                String str = JSON.toJSONString(jsonArray);
                list = new ArrayList(JSON.parseArray(str, SaleDetailBean.class));
                preparedStatement.close(); //关闭资源
                connection.close(); //关闭资源
                // Only the first parsed row is returned, and top 1 limits the result to a single
                // row anyway.
                return (list.size() != 0) ? list.get(0) : saleDetailBean;
            } else {
                return saleDetailBean;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return saleDetailBean;
        }
    }

    /**
     * 从Detail表中查询相应数据
     *
     * @param id 菜品记录ID
     */
    public SaleDetailBean getPrintDetailFromSql(String id) {
        // Returns the first server row whose id equals the given string, or a new empty bean when
        // none is found or the read fails. By contrast, getPaymentDetailFromSqlServer returns null
        // in those cases.
        ArrayList<SaleDetailBean> list = new ArrayList<>();
        SaleDetailBean saleDetailBean = new SaleDetailBean();
        try {
            JSONArray jsonArray = new JSONArray();
            Connection connection = ServerSqlUtil.getSQLConnection();
            if (connection != null) {
                /**
                 * 如果IP地址有误，或服务器网络连接失败，返回空
                 */
                PreparedStatement preparedStatement = connection.prepareStatement("select * from " + tableName +
                        " where id = ?");//创建预编译语句
                preparedStatement.setString(1, id);
                ResultSet resultSet = preparedStatement.executeQuery();//获取问询数据
                ResultSetMetaData metaData = resultSet.getMetaData();
                while (resultSet.next()) {
                    JSONObject jsonObject = new JSONObject();
                    // 遍历每一列
                    for (int i = 0; i < metaData.getColumnCount(); i++) {
                        String columnName = metaData.getColumnLabel(i + 1);
                        String value = resultSet.getString(columnName);
                        jsonObject.put(columnName, value);
                    }
                    jsonArray.add(jsonObject);
                }
                String str = JSON.toJSONString(jsonArray);
                list = new ArrayList(JSON.parseArray(str, SaleDetailBean.class));
                preparedStatement.close(); //关闭资源
                connection.close(); //关闭资源
                return (list.size() != 0) ? list.get(0) : saleDetailBean;
            } else {
                return saleDetailBean;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return saleDetailBean;
        }
    }

    /**
     * Local rows for the given spid, operid and sid within an inclusive createtime range, oldest
     * first, limited to rows with flowflag 0 and saleDetailFalg 0. createtime is compared as text,
     * so the bounds need the same layout as the stored values. An endTime holding only a date
     * sorts before every time on that day and so excludes that whole day.
     */
    public ArrayList<SaleDetailBean> getOperidData(String createTime, String endTime, String spid, String operid, String sid) {
        SQLiteDatabase db = getConnection();
        ArrayList<SaleDetailBean> list = new ArrayList<SaleDetailBean>();
        // The id-like arguments arrive as strings; the integer affinity of spid, operid and sid
        // converts a value such as '5' so that it matches 5.
        Cursor cursor = db.query(tableName, queryColumns, "createtime >= ? and createtime <=? and spid = ? and operid = ? and sid=? and flowflag=0 and saleDetailFalg=0"
                , new String[]{createTime, endTime, spid, operid, sid}, null, null, "createtime asc");
        // Walks the cursor by index up to its count. The break only guards against a failed move,
        // and every local read below uses the same loop.
        int num = cursor.getCount();
        for (int i = 0; i < num; i++) {
            if (cursor.moveToPosition(i)) {
                list.add(getSaleDetail(cursor));
            } else {
                break;
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Variant without operid and sid filters that also drops rows whose qty is zero or negative.
     * It uses the same inclusive text range and flag filters, and is ordered oldest first.
     */
    public ArrayList<SaleDetailBean> getOperidData(String createTime, String endTime, String spid) {
        SQLiteDatabase db = getConnection();
        ArrayList<SaleDetailBean> list = new ArrayList<SaleDetailBean>();
        Cursor cursor = db.query(tableName, queryColumns, "createtime >= ? and createtime <= ? and spid = ? and qty>0 and flowflag=0 and saleDetailFalg=0"
                , new String[]{createTime, endTime, spid}, null, null, "createtime asc");
        int num = cursor.getCount();
        for (int i = 0; i < num; i++) {
            if (cursor.moveToPosition(i)) {
                list.add(getSaleDetail(cursor));
            } else {
                break;
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Every local row of one masterid, suit rows included, in SQLite's default order. Unlike the
     * guarded readers below, a failure here propagates to the caller.
     */
    public ArrayList<SaleDetailBean> getAllPaymentDetail(String id) {
        SQLiteDatabase db = getConnection();
        ArrayList<SaleDetailBean> list = new ArrayList<SaleDetailBean>();
        Cursor cursor = db.query(tableName, queryColumns, "masterid = ?", new String[]{id}, null, null, null);
        int num = cursor.getCount();
        for (int i = 0; i < num; i++) {
            if (cursor.moveToPosition(i)) {
                list.add(getSaleDetail(cursor));
            } else {
                break;
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Like getAllPaymentDetail, but keeps only rows with suitid 0. A row whose suitid is NULL also
     * fails suitid=0 and is left out. The single-bean updateIntoSQLServer takes the last element
     * of this list as its success payload.
     */
    public ArrayList<SaleDetailBean> getallDetailsData(String id) {
        SQLiteDatabase db = getConnection();
        ArrayList<SaleDetailBean> list = new ArrayList<SaleDetailBean>();
        Cursor cursor = db.query(tableName, queryColumns, "masterid = ? and suitid=0", new String[]{id}, null, null, null);
        int num = cursor.getCount();
        for (int i = 0; i < num; i++) {
            if (cursor.moveToPosition(i)) {
                list.add(getSaleDetail(cursor));
            } else {
                break;
            }
        }
        cursor.close();
        return list;
    }

    /**
     * All local rows with suitid 0, across every masterid. The empty selection array matches the
     * absence of placeholders.
     */
    public ArrayList<SaleDetailBean> getallDetailsData() {
        SQLiteDatabase db = getConnection();
        ArrayList<SaleDetailBean> list = new ArrayList<SaleDetailBean>();
        Cursor cursor = db.query(tableName, queryColumns, "suitid=0", new String[]{}, null, null, null);
        int num = cursor.getCount();
        for (int i = 0; i < num; i++) {
            if (cursor.moveToPosition(i)) {
                list.add(getSaleDetail(cursor));
            } else {
                break;
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Every local row sharing the suitid, with no masterid filter. getSuitDetail runs the same
     * query but catches failures and returns null.
     */
    public ArrayList<SaleDetailBean> getAllSuitPaymenyDetail(String suitid) {
        SQLiteDatabase db = getConnection();
        ArrayList<SaleDetailBean> list = new ArrayList<SaleDetailBean>();
        Cursor cursor = db.query(tableName, queryColumns, "suitid = ? ", new String[]{suitid}, null, null, null);
        int num = cursor.getCount();
        for (int i = 0; i < num; i++) {
            if (cursor.moveToPosition(i)) {
                list.add(getSaleDetail(cursor));
            } else {
                break;
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Sets flowflag on every local row of the master and resets saleDetailFalg to 0 in the same
     * statement. With flowflag 0 those rows qualify for getOperidData again; with any other value
     * they drop out of it.
     */
    public void updateFlowflag(int flowflag, String masterid) {
        final SQLiteDatabase db = getConnection();
        db.execSQL("update " + tableName + " set flowflag=?,saleDetailFalg=0 where masterid = ?", new Object[]{flowflag, masterid});
    }

    /**
     * Removes all local rows of one masterid, suit rows included. Server rows are untouched;
     * deleteDetailFromDql handles those.
     */
    public void delete(String masterid) {
        final SQLiteDatabase db = getConnection();
        db.execSQL("delete from " + tableName + " where masterid = ?", new Object[]{masterid});
    }

    /**
     * Deletes local rows one id at a time, each in its own statement. A null list does nothing,
     * and a duplicate id is harmless because the second delete matches no row.
     */
    public void delete(List<String> idlist) {
        final SQLiteDatabase db = getConnection();
        if (idlist != null) {
            for (int i = 0; i < idlist.size(); i++) {
                db.execSQL("delete from " + tableName + " where id =?", new Object[]{idlist.get(i)});
            }
        }
    }

    /**
     * Returns the local non-suit row with the given id, or null when that id belongs to a suit
     * row, does not exist, or the read throws.
     */
    public SaleDetailBean getPrintDetailList(String id) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getConnection();
            ArrayList<SaleDetailBean> list = new ArrayList<SaleDetailBean>();
            cursor = db.query(tableName, queryColumns, "id=? and suitid=0", new String[]{id}, null, null, null);
            int num = cursor.getCount();
            for (int i = 0; i < num; i++) {
                if (cursor.moveToPosition(i)) {
                    list.add(getSaleDetail(cursor));
                } else {
                    break;
                }
            }
            cursor.close();
            if (list.size() > 0) {
                return list.get(0);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception thrown before the close inside the try leaves the cursor open, so it is
            // closed here before returning null.
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }

    /**
     * Same query as getAllSuitPaymenyDetail, but any exception is caught, the cursor is closed and
     * null is returned, so callers must check for null.
     */
    public ArrayList<SaleDetailBean> getSuitDetail(String suitid) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getConnection();
            ArrayList<SaleDetailBean> list = new ArrayList<SaleDetailBean>();
            cursor = db.query(tableName, queryColumns, "suitid = ? ", new String[]{suitid}, null, null, null);
            int num = cursor.getCount();
            for (int i = 0; i < num; i++) {
                if (cursor.moveToPosition(i)) {
                    list.add(getSaleDetail(cursor));
                } else {
                    break;
                }
            }
            cursor.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }

    /**
     * Local rows of one sid created in a Monday-to-Monday window computed by SQLite at midnight.
     * The lower bound goes back seven days from today's start, then forward to the next Monday, or
     * stays put if that day is a Monday. The upper bound is the first Monday on or after today,
     * exclusive. On a Wednesday this gives this Monday up to next Monday. On a Monday it gives
     * last Monday up to today, which is the previous full week.
     */
    public ArrayList<SaleDetailBean> getWeekData(String sid) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getConnection();
            ArrayList<SaleDetailBean> list = new ArrayList<SaleDetailBean>();
            cursor = db.query(tableName, queryColumns, "sid=? and createtime>=datetime('now','start of day','-7 day','weekday 1') and createtime<datetime('now','start of day','+0 day','weekday 1') "
                    , new String[]{sid}, null, null, null);
            int num = cursor.getCount();
            for (int i = 0; i < num; i++) {
                if (cursor.moveToPosition(i)) {
                    list.add(getSaleDetail(cursor));
                } else {
                    break;
                }
            }
            cursor.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            // Returns null on any exception, whereas the unguarded readers above let the exception
            // reach the caller.
            return null;
        }
    }
}
