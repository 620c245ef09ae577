/*
 * Stores the goods lines of held bills in hangbillgoods, grouped by billno. saveGoods writes each
 * BillOrder's quantity together with a flat copy of its GoodsBean. getBillOrder rebuilds BillOrder
 * objects for one billno through getGoods, and deleteByBillno drops all lines of a bill. id is
 * never supplied, so saving only appends, and a bill saved again without calling deleteByBillno
 * first holds its lines twice.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.BillOrder;
import com.ralmetix.bycloudbuffet.bean.GoodsBean;

import java.util.ArrayList;
import java.util.List;

public class HangBillGoodsDB extends SqliteDB {
    public static final int version = 1;
    /**
     * billno, number, code, tm and name are NOT NULL, so a null billno, or a null code, tm or name
     * on the goods, makes the insert throw. The column is spelled editnumflage and is filled from
     * the editnumflag field.
     */
    public static final String[] createSql = {"CREATE TABLE hangbillgoods (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,billno VARCHAR(60)  NOT NULL,number NUMERIC(10,2)  NOT NULL,spid bigint  NULL,code VARCHAR(60)  NOT NULL,tm VARCHAR(60)  NOT NULL,name VARCHAR(255)  NOT NULL,ename VARCHAR(400)   NULL,spell VARCHAR(60)   NULL,typeid INTEGER  NULL,unitname VARCHAR(10)  NULL,price1 NUMERIC(10,2)  NULL,mprice1 NUMERIC(10,2)  NULL,lowflag INTEGER  NULL,serviceflag INTEGER  NULL,stopflag INTEGER  NULL,dscflag INTEGER  NULL,editnumflage INTEGER  NULL,suitflag INTEGER  NULL,zfflag INTEGER  NULL,curflag INTEGER  NULL,cost NUMERIC(10,2)  NULL,saleducttype INTEGER  NULL,saleductamt NUMERIC(10,2)  NULL,togoducttype INTEGER  NULL,togoductamt NUMERIC(10,2)  NULL,operid INTEGER  NULL,updatetime VARCHAR(60)  NULL,status VARCHAR(60)  NULL,imageurl VARCHAR(60)  NULL);"};
    static final String tableName = "hangbillgoods";

    public HangBillGoodsDB(Context context) {
        super(context, tableName, tableName, createSql, version);
    }

    public void deleteByBillno(String billno) {
        // Removes every line of the bill at once. An unknown billno removes nothing.
        getConnection().execSQL("delete from hangbillgoods where billno = ?", new Object[]{billno});
    }

    /**
     * Each line is its own statement with no surrounding transaction, so if one throws, the lines
     * already written stay in the table. An empty list writes nothing.
     */
    public void saveGoods(List<BillOrder> list) {
        SQLiteDatabase db = getConnection();
        for (BillOrder billOrder : list) {
            GoodsBean goods = billOrder.goods;
            // Twenty-nine placeholders. The Object array must follow the column list in the same
            // order, with billno and num taken from the BillOrder and the rest from its goods.
            db.execSQL("replace into hangbillgoods (billno ,number ,spid ,code ,tm ,name ,ename ,spell ,typeid ,unitname, price1 ,mprice1 ,lowflag ,serviceflag, stopflag ,dscflag ,editnumflage, suitflag ,zfflag ,curflag ,	cost        ,saleducttype, saleductamt ,togoducttype ,togoductamt   ,operid ,updatetime ,status ,imageurl )" +
                    " values ("
                    + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{billOrder.billno, billOrder.num, goods.spid, goods.code, goods.tm, goods.name, goods.ename, goods.spell, goods.typeid, goods.unitname, goods.price1, goods.mprice1, goods.lowflag, goods.serviceflag, goods.stopflag, goods.dscflag, goods.editnumflag, goods.suitflag, goods.zfflag, goods.curflag, goods.cost, goods.saleducttype, goods.saleductamt, goods.togoducttype, goods.togoductamt, goods.operid, goods.updatetime, goods.status, goods.imageurl});
        }
    }

    public ArrayList<BillOrder> getBillOrder(String billno) {
        SQLiteDatabase db = getConnection();
        ArrayList<BillOrder> list = new ArrayList<BillOrder>();

        // Columns are listed in the order getGoods reads them: the row id at 0, billno at 1,
        // number at 2, then the goods fields from spid at 3 to imageurl at 29. No ordering is
        // requested.
        Cursor c = db.query(tableName, new String[]{"id","billno","number","spid","code","tm","name","ename","spell","typeid","unitname","price1","mprice1","lowflag","serviceflag","stopflag","dscflag","editnumflage","suitflag","zfflag","curflag","cost","saleducttype","saleductamt","togoducttype","togoductamt","operid","updatetime","status","imageurl"}, "billno = ?", new String[]{billno}, null, null, null);
        int size = c.getCount();
        for (int i = 0; i < size; i++) {
            boolean ok = c.moveToPosition(i);
            if (ok) {
                list.add(getGoods(c));
            }
        }
        c.close();
        return list;
    }

    /**
     * Fills the GoodsBean that item.goods already holds rather than a new one, so the returned
     * BillOrder carries the values read here. goods.id receives this table's row id, which
     * saveGoods never writes from the goods. Reads are by position, so the cursor must use the
     * column order of getBillOrder.
     */
    public static BillOrder getGoods(Cursor c) {
        BillOrder item = new BillOrder();
        new GoodsBean();
        GoodsBean goods = item.goods;
        goods.id = c.getInt(0);
        item.billno = c.getString(1);
        item.num = c.getDouble(2);
        goods.spid = c.getInt(3);
        goods.code = c.getString(4);
        goods.tm = c.getString(5);
        goods.name = c.getString(6);
        goods.ename = c.getString(7);
        goods.spell = c.getString(8);
        goods.typeid = c.getInt(9);
        goods.unitname = c.getString(10);

        goods.price1 = c.getDouble(11);
        goods.mprice1 = c.getDouble(12);
        goods.lowflag = c.getInt(13);
        goods.serviceflag = c.getInt(14);
        goods.stopflag = c.getInt(15);
        goods.dscflag = c.getInt(16);
        goods.editnumflag = c.getInt(17);
        goods.suitflag = c.getInt(18);
        goods.zfflag = c.getInt(19);
        goods.curflag = c.getInt(20);

        goods.cost = c.getDouble(21);
        goods.saleducttype = c.getInt(22);
        goods.saleductamt = c.getDouble(23);
        goods.togoducttype = c.getInt(24);
        goods.togoductamt = c.getDouble(25);
        goods.operid = c.getInt(26);
        goods.updatetime = c.getString(27);
        goods.status = c.getString(28);
        goods.imageurl = c.getString(29);

        return item;
    }

}
