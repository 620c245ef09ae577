/*
 * Stores dishes entered at the terminal in t_original_product, keyed by an autoincrement id.
 * saveOriginalProduct inserts without an id, so SQLite assigns one. saveOriginalProducts and
 * UpdateParams REPLACE by id to overwrite an existing row. getAllOriginalProduct reads back the
 * active rows of one sid through getOriginalProduct.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.OriginalProductBean;

import java.util.ArrayList;

/**
 * 终端录入的原始菜品类
 */
public class OriginalProductDB extends SqliteDB {
	public static final int version = 3;
    static final String tableName = "t_original_product";
    public static final String[] createSql = {
    	"CREATE TABLE "+tableName+" ("
    	+"id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
    	+"sid BIGINT NOT NULL,"
    	+"tabletypeid BIGINT  NULL,"
    	+"productid BIGINT  NULL,"
    	+"accmethod INTEGER NULL,"
    	+"presentflag INTEGER NULL,"
    	+"status INTEGER NULL,"
    	+"specid INTEGER NULL,"
    	+"qty INTEGER DEFAULT '''''''0''''''' NULL);"
    };
    
    static final String sql = "replace into " + tableName + " (id, sid,tabletypeid,productid,accmethod,presentflag,status,specid,qty) values (?,?,?,?,?,?,?,?,?);";
                                    
    static final String[] queryColumns = {"id", "sid", "tabletypeid", "productid", "accmethod", "presentflag", "status", "specid", "qty"};
	
    /**
     * Lets a caller pass another database name, table name, schema or version; the SQL built from
     * fields in this class still names t_original_product.
     */
    public OriginalProductDB(Context context, String dbName, String table, String[] createSql, int version) {
        super(context, dbName, table, createSql, version);
	}
    public OriginalProductDB(Context context) {
        super(context, tableName, tableName, createSql, version);
	}
    //保存单个菜品
    public void saveOriginalProduct(OriginalProductBean category){
    	// No id is sent, so each call adds a new row even for a bean that was already saved, and
    	// the generated id is not written back to the bean.
    	SQLiteDatabase db = getConnection();
    	db.execSQL("insert into "+tableName+" (sid,tabletypeid,productid,accmethod,presentflag,status,specid,qty) values (?,?,?,?,?,?,?,?);", 
    			new Object[]{category.sid, category.tabletypeid, category.productid, category.accmethod,category.presentflag, category.status, category.specid,category.qty});
    }
    
    public void saveOriginalProducts(ArrayList<OriginalProductBean> categorys) {
        SQLiteDatabase db = getConnection();
        for (OriginalProductBean c : categorys) {
            // REPLACE works by primary key, so a bean whose id matches a stored row overwrites it.
            // Example: id 12 saved with qty 3 and then with qty 5 leaves one row with qty 5.
            db.execSQL(sql, new Object[]{c.id, c.sid, c.tabletypeid,c.productid,c.accmethod,c.presentflag,c.status,c.specid,c.qty});
        }
    }
 
	public void UpdateParams(OriginalProductBean product){
		// Same statement as the sql field, applied to a single bean; it replaces the row whose id
		// equals product.id.
		getConnection().execSQL("replace into " + tableName + " (id, sid,tabletypeid,productid,accmethod,presentflag,status,specid,qty) values (?,?,?,?,?,?,?,?,?);", 
	    			new Object[]{product.id,product.sid, product.tabletypeid, product.productid,product.accmethod,product.presentflag,product.status,product.specid,product.qty});
	}
	
    public ArrayList<OriginalProductBean> getAllOriginalProduct(String sid) {
        SQLiteDatabase db = getConnection();
        ArrayList<OriginalProductBean> products = new ArrayList<OriginalProductBean>();
        // Only status 1 rows of the given sid are returned, in no set order; no match gives an
        // empty list.
        Cursor cursor = db.query(tableName, queryColumns, "sid = ? and status=1", new String[]{sid}, null, null, null);
        int count = cursor.getCount();
        for (int position = 0; position < count && cursor.moveToPosition(position); position++) {
            OriginalProductBean product = getOriginalProduct(cursor);
            products.add(product);
        }
        cursor.close();
        return products;
    }
    
    private static OriginalProductBean getOriginalProduct(Cursor cursor) {
    	OriginalProductBean productBean = new OriginalProductBean();
    	// Column indexes follow queryColumns, so index 7 is specid and index 8 is qty.
    	productBean.id = cursor.getInt(0);
    	productBean.sid = cursor.getInt(1);
    	productBean.tabletypeid = cursor.getInt(2);
    	productBean.productid = cursor.getInt(3);
    	productBean.accmethod = cursor.getInt(4);
    	productBean.presentflag = cursor.getInt(5);
    	productBean.status = cursor.getInt(6);
    	productBean.specid = cursor.getInt(7);
    	productBean.qty  = cursor.getInt(8);
        return productBean;
    }
}
