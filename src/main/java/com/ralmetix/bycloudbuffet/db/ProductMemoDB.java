/*
 * Keeps product-to-memo links in t_product_memo, writing batches with REPLACE and reading the
 * active links of one product back as ProductMemoBean objects through a positional mapper.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.ProductMemoBean;

import java.util.ArrayList;
import java.util.List;

public class ProductMemoDB extends SqliteDB {
    static final String TABLENAME = "t_product_memo";
    public static final int version = 1;
    public static final String[] createSql = new String[]{"CREATE TABLE "+TABLENAME+" (id  INTEGER PRIMARY KEY AUTOINCREMENT,spid BIGINT NOT NULL," +
            "productid BIGINT  NULL,memoid BIGINT  NULL,appupdateflag INTEGER DEFAULT 0,updatetime TIMESTAMP default (datetime('now', 'localtime')) NOT NULL" +//多条数据生成时间,可能一样，可能不一样
            ",status BIGINT NULL);"};


    /**
     * REPLACE with an explicit id overwrites any existing row with that primary key, so saving the
     * same bean again updates it instead of adding a duplicate; the placeholder order must match
     * the array built in saveCategory.
     */
    static final String Sql = "replace into "+TABLENAME+" (id,spid,productid,memoid,status,updatetime,appupdateflag) values (?,?,?,?,?,?,?);";

    static final String[] queryColumns = new String[]{"id", "spid", "productid", "memoid", "status","updatetime","appupdateflag"};

    public ProductMemoDB(Context context) {
        super(context, TABLENAME, TABLENAME, createSql, version);
    }

    public void saveCategory(List<ProductMemoBean> datas) {
        SQLiteDatabase conn = getConnection();
        // Each bean is written with its own statement; an empty list writes nothing.
        for (ProductMemoBean data : datas) {
            conn.execSQL(Sql, new Object[]{data.id, data.spid,data.productid,data.memoid, data.status,data.updatetime,data.appupdateflag});
        }
    }


    public ArrayList<ProductMemoBean> getMemoList(String spid,String productid) {
        SQLiteDatabase conn = getConnection();
        ArrayList<ProductMemoBean> memoList = new ArrayList<>();
        // Only rows with status 1 are returned for the given spid and productid.
        Cursor cursor = conn.query(TABLENAME, queryColumns, "spid=? and productid=? and status=1", new String[]{spid, productid}, null, null, null);
        int count = cursor.getCount();
        for (int i = 0; i < count && cursor.moveToPosition(i); i++) {
            memoList.add(getProductMemo(cursor));
        }
        cursor.close();
        return memoList;
    }

    /**
     * Indices follow queryColumns, so updatetime is read at 5 and appupdateflag at 6; reordering
     * that array requires changing these reads.
     */
    public static ProductMemoBean getProductMemo(Cursor cursor) {
        ProductMemoBean data = new ProductMemoBean();
        data.id = cursor.getInt(0);
        data.spid = cursor.getInt(1);
        data.productid = cursor.getInt(2);
        data.memoid = cursor.getInt(3);
        data.status = cursor.getInt(4);
        data.updatetime=cursor.getString(5);
        data.appupdateflag=cursor.getInt(6);
        return data;
    }
}
