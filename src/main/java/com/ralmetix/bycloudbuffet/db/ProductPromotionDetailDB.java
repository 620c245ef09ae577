/*
 * Stores promotion detail rows (product, spec and quantity under a master id) in
 * t_product_promotion_detail and reads them back as ProductPromotionDetailBean objects. Single
 * saves let the database assign the id, batch saves keep the caller's ids, and both reads map
 * cursor rows through the same positional helper.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.ProductPromotionDetailBean;

import java.util.ArrayList;
import java.util.List;

public class ProductPromotionDetailDB extends SqliteDB {
    static final String tableName = "t_product_promotion_detail";
    public static final int version = 1;
    public static final String[] createSql = new String[]{"CREATE TABLE " + tableName + " (id INTEGER NOT NULL PRIMARY KEY" +
            " AUTOINCREMENT,masterid BIGINT NOT NULL,productid BIGINT NULL,specid BIGINT NULL,qty DECIMAL(10, 4) NULL);"};

    /**
     * Used only by the batch save; carrying id makes REPLACE overwrite an existing row with that
     * primary key instead of adding one.
     */
    static final String Sql = "replace into " + tableName + " (id,masterid,productid,specid,qty)" +
            " values " + "(?,?,?,?,?);";

    static final String[] queryColumns = new String[]{"id", "masterid", "productid", "specid", "qty"};


    public ProductPromotionDetailDB(Context context) {
        super(context, tableName, tableName, createSql, version);
    }


    public void saveProductPromotionDetail(ProductPromotionDetailBean data) {
        // Since id is left out and the schema has no other unique column, REPLACE never finds a
        // conflict here and always inserts a new row.
        SQLiteDatabase conn = getConnection();
        // 不带id，由数据库自增生成
        conn.execSQL("replace into " + tableName + " (masterid,productid,specid,qty) values (?,?,?,?);",
                new Object[]{data.masterid, data.productid, data.specid, data.qty});
    }

    public void saveProductPromotionDetail(List<ProductPromotionDetailBean> branchs) {
        SQLiteDatabase conn = getConnection();
        for (ProductPromotionDetailBean data : branchs) {
            // Beans are written one at a time in list order; a later bean with the same id
            // replaces an earlier one.
            conn.execSQL(Sql, new Object[]{data.id, data.masterid, data.productid, data.specid, data.qty});
        }
    }

    public ArrayList<ProductPromotionDetailBean> getProductPromotionDetail() {
        SQLiteDatabase conn = getConnection();
        ArrayList<ProductPromotionDetailBean> result = new ArrayList<>();
        Cursor cursor = conn.query(tableName, queryColumns, "", null, null, null, null);

        int count = cursor.getCount();
        for (int i = 0; i < count && cursor.moveToPosition(i); i++) {
            result.add(getProductPromotionDetail(cursor));
        }
        cursor.close();
        return result;
    }

    /**
     * Returns the details belonging to one promotion master, in no set order since the query has
     * no ORDER BY.
     */
    public ArrayList<ProductPromotionDetailBean> getProductPromotionDetailByMasterId(String masterid) {
        SQLiteDatabase conn = getConnection();
        ArrayList<ProductPromotionDetailBean> result = new ArrayList<>();
        Cursor cursor = conn.query(tableName, queryColumns, "masterid = ?", new String[]{masterid}, null, null, null);
        int count = cursor.getCount();
        for (int i = 0; i < count && cursor.moveToPosition(i); i++) {
            result.add(getProductPromotionDetail(cursor));
        }
        cursor.close();
        return result;
    }
    /**
     * Column indices follow queryColumns; qty is read as a double while the id columns use getInt.
     */
    private static ProductPromotionDetailBean getProductPromotionDetail(Cursor cursor) {
        ProductPromotionDetailBean data = new ProductPromotionDetailBean();
        data.id = cursor.getInt(0);
        data.masterid = cursor.getInt(1);
        data.productid = cursor.getInt(2);
        data.specid = cursor.getInt(3);
        data.qty = cursor.getDouble(4);
        return data;
    }
}
