/*
 * Stores promotion master rows in a local SQLite table and reads them back as
 * ProductPresentMasterBean objects. Writes use "replace into", either one bean with the id left to
 * the database or a list keeping each bean's own id. Reads filter on spid and turn each row into a
 * bean through the private mapper, which reads columns by position. So the table definition, the
 * insert column lists, queryColumns and the mapper's indexes must keep the same column order.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.ProductPresentMasterBean;

import java.util.ArrayList;
import java.util.List;

public class ProductPromotionMasterDB extends SqliteDB {
    static final String tableName = "t_product_promotion_master";
    public static final int version = 3;
    /**
     * updatetime's default only applies when the column is left out of an insert; both save
     * methods list it, so the bean's value is what gets stored.
     */
    public static final String[] createSql = new String[]{"CREATE TABLE " + tableName + " (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
            "spid BIGINT NOT NULL," +
            "sid BIGINT NOT NULL," +
            "scopesid INTEGER DEFAULT 0 ," +
            "customer VARCHAR(20)  NULL," +
            "membertypeid INTEGER DEFAULT 0 ," +
            "productid BIGINT NULL," +
            "specid BIGINT NULL," +
            "price DECIMAL(10, 4) NULL," +
            "qty DECIMAL(10, 4) NULL," +
            "addprice DECIMAL(10, 4) NULL," +
            "type INTEGER NULL," +
            "limitqty DECIMAL(10, 4) NULL," +
            "limittype INTEGER NULL," +
            "startdate  VARCHAR(20) NULL ," +
            "enddate VARCHAR(20) NULL ," +
            "starttime  VARCHAR(20) NULL ," +
            "endtime VARCHAR(20) NULL ," +
            "operid INTEGER NULL ," +
            "status BIGINT NULL," +
            "updatetime TIMESTAMP default (datetime('now', 'localtime')) NOT NULL);"
    };

    /**
     * Twenty-one placeholders, bound in this column order. Because id is included, a bean whose id
     * already exists replaces that row instead of adding one.
     */
    static final String Sql = "replace into " + tableName + " (id,spid,sid,scopesid,customer,membertypeid," +
            "productid,specid,price,qty,addprice,type,limitqty,limittype,startdate,enddate,starttime,endtime,operid" +
            " ,status,updatetime) values " + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";

    /**
     * Positions here match the mapper's indexes 0 to 20, from id to updatetime.
     */
    static final String[] queryColumns = new String[]{"id", "spid", "sid", "scopesid", "customer", "membertypeid", "productid",
            "specid", "price", "qty", "addprice", "type", "limitqty", "limittype", "startdate", "enddate", "starttime", "endtime",
            "operid", "status", "updatetime"};


    public ProductPromotionMasterDB(Context context) {
        super(context, tableName, tableName, createSql, version);
    }


    /**
     * id is the table's only unique key and is left for AUTOINCREMENT to assign, so the replace
     * never conflicts and each call adds a new row.
     */
    public void saveProductPromotionMaster(ProductPresentMasterBean data) {
        SQLiteDatabase conn = getConnection();
        // 不带id，由数据库自增生成
        conn.execSQL("replace into " + tableName + " (spid,sid,scopesid,customer,membertypeid," +
                "productid,specid,price,qty,addprice,type,limitqty,limittype,startdate,enddate,starttime,endtime,operid" +
                " ,status,updatetime) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);",
                new Object[]{data.spid, data.sid, data.scopesid, data.customer, data.membertypeid,
                data.productid, data.specid, data.price, data.qty, data.addprice, data.type, data.limitqty, (double) data.limittype,
                data.startdate, data.enddate, data.starttime, data.endtime, data.operid, data.status, data.updatetime});
    }

    /**
     * Each bean runs as its own statement, with no transaction around the loop. An empty list
     * writes nothing, and a repeated id means the last bean with that id wins.
     */
    public void saveProductPromotionMaster(List<ProductPresentMasterBean> branchs) {
        SQLiteDatabase conn = getConnection();
        for (ProductPresentMasterBean data : branchs) {
            conn.execSQL(Sql, new Object[]{data.id, data.spid, data.sid, data.scopesid, data.customer, data.membertypeid,
                    data.productid, data.specid, data.price, data.qty, data.addprice, data.type, data.limitqty, (double) data.limittype,
                    data.startdate, data.enddate, data.starttime, data.endtime, data.operid, data.status, data.updatetime});
        }
    }

    public ArrayList<ProductPresentMasterBean> getProductPromotionMaster(String spid) {
        SQLiteDatabase conn = getConnection();
        ArrayList<ProductPresentMasterBean> result = new ArrayList<>();
        // Only rows with status 1 are returned, so other statuses are hidden from this lookup.
        Cursor cursor = conn.query(tableName, queryColumns, "spid = ? and status=1", new String[]{spid}, null, null, null);

        int count = cursor.getCount();
        // The loop stops early if the cursor cannot reach a position, so the result may hold fewer
        // than count beans.
        for (int i = 0; i < count && cursor.moveToPosition(i); i++) {
            result.add(getProductPromotionMaster(cursor));
        }
        cursor.close();
        return result;
    }


    /**
     * Uses only the first matching row; with no ORDER BY, which row comes first among several is
     * not fixed. Returns an empty string when no row matches.
     */
    public String getSpecName(String spid, String productId) {
        SQLiteDatabase conn = getConnection();
        // The table holds only the spec id; the name is in the spec table
        Cursor cursor = conn.rawQuery("select specid from t_product_promotion_master where spid = ? and productid = ?",
                new String[]{spid, productId});
        String name = "";
        if (cursor != null && cursor.moveToNext()) {
            name = new SpecInfoDB(context).getSpecName(spid, cursor.getString(0));
        }

        if (cursor != null) {
            cursor.close();
        }
        return name;
    }

    /**
     * "select *" returns the columns in table order, which is the order the mapper expects. Unlike
     * the list query, status is not checked. Returns null when nothing matches.
     */
    public ProductPresentMasterBean getMasterBean(String spid, String productId) {
        SQLiteDatabase conn = getConnection();
        Cursor cursor = conn.rawQuery("select * from t_product_promotion_master where spid = ? and productid = ?",
                new String[]{spid, productId});
        ProductPresentMasterBean bean = null;
        if (cursor != null && cursor.moveToNext()) {
            bean = getProductPromotionMaster(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        return bean;
    }

    /**
     * Expects the cursor already positioned on a row with the 21 columns in table order, for
     * example index 8 is price and index 20 is updatetime.
     */
    private static ProductPresentMasterBean getProductPromotionMaster(Cursor cursor) {
        ProductPresentMasterBean data = new ProductPresentMasterBean();
        data.id = cursor.getInt(0);
        data.spid = cursor.getInt(1);
        data.sid = cursor.getInt(2);
        data.scopesid = cursor.getInt(3);
        data.customer = cursor.getInt(4);
        data.membertypeid = cursor.getInt(5);
        data.productid = cursor.getInt(6);
        data.specid = cursor.getInt(7);
        data.price = cursor.getDouble(8);
        data.qty = cursor.getDouble(9);
        data.addprice = cursor.getDouble(10);
        data.type = cursor.getInt(11);
        data.limitqty = cursor.getDouble(12);
        data.limittype = cursor.getInt(13);
        data.startdate = cursor.getString(14);
        data.enddate = cursor.getString(15);
        data.starttime = cursor.getString(16);
        data.endtime = cursor.getString(17);
        data.operid = cursor.getInt(18);
        data.status = cursor.getInt(19);
        data.updatetime = cursor.getString(20);
        return data;
    }
}
