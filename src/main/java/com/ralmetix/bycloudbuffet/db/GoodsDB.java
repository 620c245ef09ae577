/*
 * Keeps a local SQLite table of menu products and maps its rows to and from GoodsBean objects. The
 * constructor hands the table name, create statement and schema version to the SqliteDB base.
 * Every method then fetches a connection into the shared db field before touching the table.
 * Writes go through an upsert keyed on id, a plain insert that reports the new rowid, deletes, or
 * small updates to suitflag and appupdateflag. Reads filter by the spid store id and, in most
 * cases, by status=1, then turn each cursor row into a bean with getDishes, which reads columns by
 * position. Most methods are synchronized on the instance, which serializes their reuse of the db
 * field.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.GoodsBean;
import com.ralmetix.bycloudbuffet.bean.ProductPresentMasterBean;
import com.ralmetix.bycloudbuffet.util.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsDB extends SqliteDB {
	static final String tableName = "t_product_info";
	public static final int version = 4;
	/**
	 * Holds one statement that creates the table. id is an autoincrement key, but saveGoods and
	 * UpdateAppFlag also write it explicitly. updatetime fills from local time whenever a row is
	 * inserted without it.
	 */
	public static final String[] createSql = { "CREATE TABLE t_product_info ("
			+ "id  INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "spid INTEGER  NOT NULL,"
			+ "code VARCHAR(10)  NULL," + "tm VARCHAR(20)  NULL,"
			+ "name NVARCHAR(50)  NULL," + "ename VARCHAR(100)  NULL,"
			+ "spell VARCHAR(20)  NULL," + "typeid INTEGER  NULL,"
			+ "unitname VARCHAR(10)  NULL," + "price1 DECIMAL(10, 4)  NULL,"
			+ "sourprice DECIMAL(10, 4)  NULL,"
			+ "mprice1 DECIMAL(10, 4)  NULL," + "lowflag INTEGER  NULL,"
			+ "printflag INTEGER  NULL,"// 打印标志(0:不打印1:打印）
			+ "serviceflag INTEGER  NULL," // 是否收服务费 0：不收 1：收
			+ "stopflag INTEGER  DEFAULT 0," // 是否沽清，[0]在售，[1]停售
			+ "dscflag INTEGER  NULL," // 是否优惠
			+ "editnumflag INTEGER  NULL," // 是否允许改价 0：允许 1：不允许
			+ "suitflag INTEGER  NULL," // 是否套餐  默认 0, 套餐时1
			+ "zfflag INTEGER  NULL," // 是否哲学点餐  0：否，1：是
			+ "curflag INTEGER  NULL," // 是否时价，0:定价，1：时价
			+ "cost DECIMAL(10, 4)  NULL,"
			+ "saleducttype INTEGER  NULL,"
			+ "saleductamt DECIMAL(10, 4)  NULL,"// 优惠价
			+ "togoducttype INTEGER  NULL,"
			+ "togoductamt DECIMAL(10, 4)  NULL,"
			+ "operid INTEGER  NULL,"
			+ "updatetime TIMESTAMP DEFAULT (datetime('now', 'localtime')) NULL,"
			+ "imageurl VARCHAR(100)  NULL,status INTEGER  DEFAULT 1,"// 是否已经删除,1,0
			+ "appupdateflag INTEGER DEFAULT 0," // 0:没有更新，1:更新,2:操作了
			+ "salenum INTEGER  DEFAULT 0" // 销售量
			+ ");" };

	/**
	 * Upsert used by both saveGoods overloads. SQLite REPLACE removes any row with the same id
	 * before inserting, so updatetime, the only column left out here, is reset to the time of the
	 * replace. The 31 placeholders follow this column list, which differs in order from
	 * queryColums, so bound arrays must follow this list and not the read order.
	 */
	static final String sql = "replace into " + tableName + " (" + "id"
			+ "," + "spid" + "," + "code" + "," + "tm" + "," + "name" + ","
			+ "ename" + "," + "spell" + "," + "typeid" + "," + "unitname"
			+ "," + "price1" + "," + "mprice1" + "," + "lowflag" + ","
			+ "serviceflag" + "," + "stopflag" + "," + "dscflag" + ","
			+ "editnumflag" + "," + "suitflag" + "," + "zfflag" + ","
			+ "curflag" + "," + "cost" + "," + "saleducttype" + ","
			+ "saleductamt" + "," + "togoducttype" + "," + "togoductamt" + ","
			+ "operid" + "," + "imageurl" + "," + "status" + ","
			+ "appupdateflag" + "," + "sourprice" + "," + "printflag" + ","
			+ "salenum)" + " values (?,?,?,?,?,?,?,?,?,?,"
			+ "?,?,?,?,?,?,?,?,?,?," + "?,?,?,?,?,?,?,?,?,?,"
			+ "?)";

	/**
	 * Read order for every query that returns beans. getDishes reads by index (id is 0, updatetime
	 * 25, salenum 31), so adding or moving an entry here means shifting every index there.
	 */
	static final String[] queryColums = { "id", "spid", "code", "tm",
			"name", "ename", "spell", "typeid", "unitname", "price1",
			"mprice1", "lowflag", "serviceflag", "stopflag", "dscflag",
			"editnumflag", "suitflag", "zfflag", "curflag", "cost",
			"saleducttype", "saleductamt", "togoducttype", "togoductamt",
			"operid", "updatetime", "imageurl", "status", "appupdateflag",
			"sourprice", "printflag", "salenum" };

	/**
	 * Shared connection handle, reassigned at the start of each method.
	 */
	private SQLiteDatabase db;

	public GoodsDB(Context context) {
		super(context, tableName, tableName, createSql, version);
	}

	/**
	 * Builds a bean from the cursor's current row without moving it. The caller must have
	 * positioned the cursor and selected queryColums, since column 9 is taken as price1, 27 as
	 * status read as text, and so on.
	 */
	public static GoodsBean getDishes(Cursor cursor) {
		GoodsBean bean = new GoodsBean();
		bean.id = cursor.getInt(0);
		bean.spid = cursor.getInt(1);
		bean.code = cursor.getString(2);
		bean.tm = cursor.getString(3);
		bean.name = cursor.getString(4);
		bean.ename = cursor.getString(5);
		bean.spell = cursor.getString(6);
		bean.typeid = cursor.getInt(7);
		bean.unitname = cursor.getString(8);
		bean.price1 = cursor.getDouble(9);
		bean.mprice1 = cursor.getDouble(10);
		bean.lowflag = cursor.getInt(11);
		bean.serviceflag = cursor.getInt(12);
		bean.stopflag = cursor.getInt(13);
		bean.dscflag = cursor.getInt(14);
		bean.editnumflag = cursor.getInt(15);
		bean.suitflag = cursor.getInt(16);
		bean.zfflag = cursor.getInt(17);
		bean.curflag = cursor.getInt(18);
		bean.cost = cursor.getDouble(19);
		bean.saleducttype = cursor.getInt(20);
		bean.saleductamt = cursor.getDouble(21);
		bean.togoducttype = cursor.getInt(22);
		bean.togoductamt = cursor.getDouble(23);
		bean.operid = cursor.getInt(24);
		bean.updatetime = cursor.getString(25);
		bean.imageurl = cursor.getString(26);
		bean.status = cursor.getString(27);
		bean.appupdateflag = cursor.getInt(28);
		bean.sourprice = cursor.getDouble(29);
		bean.printflag = cursor.getInt(30);
		bean.saleNum = cursor.getInt(31);
		return bean;
	}

	// 按同步标志查询菜品
	public synchronized ArrayList<GoodsBean> getAddGoods(String spid,
			String appUpdateFlag) {
		db = getConnection();
		ArrayList<GoodsBean> goodsArrayList = new ArrayList<>();

		// Both arguments bind as text, and SQLite applies the integer columns' numeric affinity to
		// them, so "1" matches appupdateflag 1. There is no status filter, so rows with status 0
		// are returned too.
		Cursor cursor = db.query(tableName, queryColums, "spid = ? and appupdateflag  = ?",
				new String[] { spid, appUpdateFlag }, null, null, "code asc");
		int no = cursor.getCount();
		// Walks the result by index; a failed move ends the loop with the rows gathered so far.
		// The same getCount/moveToPosition pattern recurs in every list query below.
		for (int c = 0; c < no; c++) {
			if (!cursor.moveToPosition(c))
				break;
			goodsArrayList.add(getDishes(cursor));
		}
		cursor.close();

		return goodsArrayList;
	}

	// 按编码更新菜品id并重置同步标志
	public synchronized void UpdateAppFlag(int id, String code) {
		db = getConnection();
		// Matches by code because the id is what changes, e.g. a row with local id 57 and code
		// "A01" becomes id 1203 with flag 0. The new id is concatenated as an int, so only code is
		// bound. If several rows share the code, each is given the same id and the update fails on
		// the primary key.
		db.execSQL("update " + tableName + " set id=" + id
				+ ",appupdateflag=0 where code=?;", new String[] { code });
		db.close();
	}

	public synchronized void updateflag(String id) {
		db = getConnection();
		// Marks the row with flag 2; getAllGoods(spid) and getAllGoodsExceptSuitAndPromotion skip
		// rows with this value.
		db.execSQL("update " + tableName
				+ " set appupdateflag = 2 where id = ?", new Object[] { id });
	}

	// 开通套餐功能
	public synchronized void updateSuitFlag(String id) {
		db = getConnection();
		// Changes only the row with this id; an unknown id updates nothing and raises no error.
		db.execSQL("update " + tableName
				+ " set suitflag = 1 where id = ?", new Object[] { id });
	}

	// 关闭套餐功能
	public synchronized void updateNotSuitFlag(String id) {
		db = getConnection();
		db.execSQL("update " + tableName
				+ " set suitflag = 0 where id = ?", new Object[] { id });
	}

	// 添加一条菜品到本地数据库，返回新行的id
	public synchronized String saceLocalGoods(GoodsBean goodsBean) {
		db = getConnection();
		// Inserts without id so that AUTOINCREMENT assigns one. The 30 bound values follow the
		// column list in this statement.
		db.execSQL("insert into " + tableName + " (spid,code,tm, name, ename, spell, typeid,unitname,price1,mprice1,"
				+ " lowflag, serviceflag,stopflag,dscflag,editnumflag, suitflag, zfflag,curflag,cost,saleducttype,"
				+ " saleductamt, togoducttype, togoductamt,operid, imageurl, status,appupdateflag,sourprice,printflag,salenum)"
				+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { goodsBean.spid, goodsBean.code,
				goodsBean.tm, goodsBean.name, goodsBean.ename,
				goodsBean.spell, goodsBean.typeid, goodsBean.unitname,
				goodsBean.price1, goodsBean.mprice1, goodsBean.lowflag,
				goodsBean.serviceflag, goodsBean.stopflag, goodsBean.dscflag,
				goodsBean.editnumflag, goodsBean.suitflag, goodsBean.zfflag,
				goodsBean.curflag, goodsBean.cost, goodsBean.saleducttype,
				goodsBean.saleductamt, goodsBean.togoducttype,
				goodsBean.togoductamt, goodsBean.operid, goodsBean.imageurl,
				goodsBean.status, goodsBean.appupdateflag, goodsBean.price1,
				goodsBean.printflag, goodsBean.saleNum });
		String id = "0";
		// last_insert_rowid() is per connection, and selecting it from the table yields one
		// identical row per table row, so reading the first row is enough. The insert just made
		// guarantees at least one row. The id is returned as text and defaults to "0" if nothing
		// is read.
		Cursor cursor = db.rawQuery(
				"select last_insert_rowid() from " + tableName, null);
		if (cursor.moveToFirst()) {
			id = cursor.getInt(0) + "";
		}
		cursor.close();
		return id;
	}

	// 根据编码或者快捷码模糊查询
	public synchronized ArrayList<GoodsBean> queryLikeGoods(String spid,
			String key) {
		db = getConnection();
		ArrayList<GoodsBean> list = new ArrayList<GoodsBean>();
		// The column list is joined from queryColums so that the getDishes indexes still line up
		// with this raw SQL.
		String fieldStr = ArrayUtils.join(queryColums, ",");
		String sql = "select " + fieldStr
				+ " from " + tableName + " where spid = ? and status=1 and (code"
				+ " like ? or spell like ?) order by code asc limit 30 offset 0";
		// The key is wrapped for a substring match on either code or spell, e.g. "12" finds code
		// "A123" or spell "x12x". A % or _ inside the key acts as a wildcard, and an empty key
		// matches every active row. Results are capped at 30 and ordered by code.
		String likeKey = "%" + key + "%";
		Cursor cursor = db.rawQuery(sql, new String[] { spid, likeKey, likeKey });
		int no = cursor.getCount();
		for (int c = 0; c < no; c++) {
			if (!cursor.moveToPosition(c))
				break;
			list.add(getDishes(cursor));
		}
		cursor.close();
		return list;
	}

	public synchronized void saveGoods(List<GoodsBean> goodsBeans) {
		db = getConnection();
		// The whole batch runs in one transaction, so it commits once and only after every row has
		// been written.
		db.beginTransaction();
		for (GoodsBean goodsBean : goodsBeans) {
			db.execSQL(
					sql,
					new Object[] { goodsBean.id, goodsBean.spid,
							goodsBean.code, goodsBean.tm, goodsBean.name,
							goodsBean.ename, goodsBean.spell, goodsBean.typeid,
							goodsBean.unitname, goodsBean.price1,
							goodsBean.mprice1, goodsBean.lowflag,
							goodsBean.serviceflag, goodsBean.stopflag,
							goodsBean.dscflag, goodsBean.editnumflag,
							goodsBean.suitflag, goodsBean.zfflag,
							goodsBean.curflag, goodsBean.cost,
							goodsBean.saleducttype, goodsBean.saleductamt,
							goodsBean.togoducttype, goodsBean.togoductamt,
							goodsBean.operid, goodsBean.imageurl,
							goodsBean.status, goodsBean.appupdateflag,
							goodsBean.price1, goodsBean.printflag, goodsBean.saleNum });
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public synchronized ArrayList<GoodsBean> getSuitGoods(String spid,
			String suitcode) {
		db = getConnection();
		ArrayList<GoodsBean> goodsArrayList = new ArrayList<GoodsBean>();
		// Exact code match among active rows. The schema does not make code unique, so a list is
		// returned.
		Cursor cursor = db.query(tableName, queryColums, "spid = ? and code  = ? and "
				+ "status=1", new String[] { spid, suitcode }, null, null,
				"code asc");
		int no = cursor.getCount();
		for (int c = 0; c < no; c++) {
			if (!cursor.moveToPosition(c))
				break;
			goodsArrayList.add(getDishes(cursor));
		}
		cursor.close();
		return goodsArrayList;
	}

	public synchronized ArrayList<GoodsBean> getSuitGoodsByName(String spid,
																String suitName) {
		db = getConnection();
		ArrayList<GoodsBean> goodsArrayList = new ArrayList<GoodsBean>();
		// Exact name match among active rows, ordered by code; several products may share a name.
		Cursor cursor = db.query(tableName, queryColums, "spid = ? and name  = ? and "
				+ "status=1", new String[] { spid, suitName }, null, null,
				"code asc");
		int no = cursor.getCount();
		for (int c = 0; c < no; c++) {
			if (!cursor.moveToPosition(c))
				break;
			goodsArrayList.add(getDishes(cursor));
		}
		cursor.close();
		return goodsArrayList;
	}

	// 根据产品编号查询套餐名称
	public synchronized String getSuitGoodsName(String spid, String thisProId) {
		db = getConnection();
		// Looks up by id without the status filter, so a product with status 0 still yields its
		// name. "" means no row matched.
		Cursor cursor = db.rawQuery(
				"select name from " + tableName + " where spid = ? and id = ? ",
				new String[] { spid, thisProId });
		String name = "";
		if (cursor != null && cursor.moveToNext()) {
			name = cursor.getString(0);
		}
		if (cursor != null) {
			cursor.close();
		}
		return name;
	}

	// 组合菜品 根据产品编号查询套餐信息
	public synchronized ArrayList<GoodsBean> getSuitGoodsByProductId(
			String spid, String proid) {
		db = getConnection();
		ArrayList<GoodsBean> goodsArrayList = new ArrayList<GoodsBean>();
		// id is the primary key, so at most one bean comes back, wrapped in a list.
		Cursor cursor = db.query(tableName, queryColums, "spid = ? and id = ?"
				+ " and status=1",
				new String[] { spid, proid }, null, null, "code asc");
		int no = cursor.getCount();
		for (int c = 0; c < no; c++) {
			if (!cursor.moveToPosition(c))
				break;
			goodsArrayList.add(getDishes(cursor));
		}
		cursor.close();
		return goodsArrayList;
	}

	// 根据产品编号查询套餐价格
	public synchronized String getSuitGoodsPrice(String spid, String thisProId) {
		db = getConnection();
		// sourprice is read as text, so SQLite renders a stored 12.5 as "12.5". "" means no row
		// matched.
		Cursor cursor = db.rawQuery("select sourprice from " + tableName
				+ " where spid = ? and id = ? ", new String[] { spid, thisProId });
		String sourprice = "";
		if (cursor != null && cursor.moveToNext()) {
			sourprice = cursor.getString(0);
		}
		if (cursor != null) {
			cursor.close();
		}
		return sourprice;
	}

	public synchronized ArrayList<GoodsBean> getAllGoods(String spid) {
		db = getConnection();
		ArrayList<GoodsBean> dishesArrayList = new ArrayList<GoodsBean>();
		// Returns active rows for the store except those flagged 2 by updateflag; rows with
		// appupdateflag 0 and 1 both pass.
		Cursor cursor = db.query(tableName, queryColums, "spid = ? and appupdateflag != 2"
				+ " and status=1",
				new String[] { spid }, null, null, " code asc ");
		int no = cursor.getCount();
		for (int i = 0; i < no; i++) {
			if (!cursor.moveToPosition(i))
				break;
			dishesArrayList.add(getDishes(cursor));
		}
		cursor.close();
		return dishesArrayList;
	}

    // 查询所有启用的菜品除开特价菜品和套餐
	public synchronized ArrayList<GoodsBean> getAllGoodsExceptSuitAndPromotion(String spid) {
		db = getConnection();
		ArrayList<GoodsBean> dishesArrayList = new ArrayList<GoodsBean>();

		// Promotion records for the store are loaded first through a second DB helper, built with
		// the inherited context.
		ProductPromotionMasterDB productPromotionMasterDB = new ProductPromotionMasterDB(context);
		ArrayList<ProductPresentMasterBean> productPromotionMasters = productPromotionMasterDB.getProductPromotionMaster(spid);

		// The SQL narrows the result to active, stopflag 0, suitflag 0 rows; promotion products
		// are then removed in Java.
		Cursor cursor = db.query(tableName, queryColums, "spid = ? and appupdateflag != 2"
				+ " and status=1 and stopflag=0 and suitflag=0",
				new String[] { spid } , null, null, " code asc ");

		int no = cursor.getCount();
		boolean notOnPromotion = true;
		for (int i = 0; i < no; i++) {
			notOnPromotion = true;
			if (!cursor.moveToPosition(i))
				break;

            GoodsBean goodsBean = getDishes(cursor);

            // Scans every promotion for each row and drops a product if any entry's productid
            // equals its id, e.g. promotions for ids 3 and 8 remove those two. notOnPromotion is
            // reset on every row, so one match does not affect later rows.
            for (ProductPresentMasterBean productPromotionMaster : productPromotionMasters){
                if (productPromotionMaster.productid == goodsBean.id){
                    notOnPromotion = false;
                }
            }

            if (notOnPromotion){
                dishesArrayList.add(goodsBean);
            }
		}
		cursor.close();
		return dishesArrayList;
	}

	/**
	 * Single-row form of the upsert, with the same bind order as the batch; each call commits on
	 * its own.
	 */
	public void saveGoods(GoodsBean goodsBean) {
		db = getConnection();
		db.execSQL(sql, new Object[] { goodsBean.id, goodsBean.spid,
				goodsBean.code, goodsBean.tm, goodsBean.name, goodsBean.ename,
				goodsBean.spell, goodsBean.typeid, goodsBean.unitname,
				goodsBean.price1, goodsBean.mprice1, goodsBean.lowflag,
				goodsBean.serviceflag, goodsBean.stopflag, goodsBean.dscflag,
				goodsBean.editnumflag, goodsBean.suitflag, goodsBean.zfflag,
				goodsBean.curflag, goodsBean.cost, goodsBean.saleducttype,
				goodsBean.saleductamt, goodsBean.togoducttype,
				goodsBean.togoductamt, goodsBean.operid,
				goodsBean.imageurl, goodsBean.status, goodsBean.appupdateflag,
				goodsBean.price1, goodsBean.printflag, goodsBean.saleNum });
	}

	public synchronized ArrayList<GoodsBean> getAllGoods(String spid, String typeid) {
		db = getConnection();
		ArrayList<GoodsBean> dishesArrayList = new ArrayList<GoodsBean>();
		// Adds editnumflag=0 and curflag=0 to the type filter, so rows with either flag set are
		// left out.
		Cursor cursor = db.query(tableName, queryColums, "spid = ? and typeid = ? and "
				+ "status=1 and editnumflag=0 and curflag=0", new String[] { spid, typeid }, null,
				null, "code asc");
		int no = cursor.getCount();
		for (int i = 0; i < no; i++) {
			if (!cursor.moveToPosition(i))
				break;
			dishesArrayList.add(getDishes(cursor));
		}
		cursor.close();
		return dishesArrayList;
	}

	public synchronized ArrayList<GoodsBean> getStopGoods(String spid, String stopflag) {
		db = getConnection();
		ArrayList<GoodsBean> dishesArrayList = new ArrayList<GoodsBean>();
		// stopflag is bound as text and matched by affinity, e.g. "1" selects the active rows
		// whose stopflag is 1.
		Cursor cursor = db.query(tableName, queryColums, "spid = ? and stopflag = ? and "
				+ "status=1", new String[] { spid, stopflag }, null,
				null, "code asc");
		int no = cursor.getCount();
		for (int i = 0; i < no; i++) {
			if (!cursor.moveToPosition(i))
				break;
			dishesArrayList.add(getDishes(cursor));

		}
		cursor.close();
		return dishesArrayList;
	}

	public synchronized ArrayList<GoodsBean> getAllGoodsLimit(String spid, String typeid,
			int limit) {
		db = getConnection();
		ArrayList<GoodsBean> dishesArrayList = new ArrayList<GoodsBean>();
		// The limit is appended to the order clause, so a limit of 5 gives "code asc limit 0,5",
		// the first five rows by code. SQLite treats a negative limit as no cap.
		Cursor cursor = db.query(tableName, queryColums, "spid = ? and typeid = ? and "
				+ "status=1",
				new String[] { spid, typeid }, null, null, "code asc limit 0,"
						+ limit);
		int no = cursor.getCount();
		for (int i = 0; i < no; i++) {
			if (!cursor.moveToPosition(i))
				break;
			dishesArrayList.add(getDishes(cursor));

		}
		cursor.close();
		return dishesArrayList;
	}

	public synchronized ArrayList<GoodsBean> getAllGoodsLimit(String spid,
											 String typeid,int limit,String orderBy,boolean isDesc) {
		db = getConnection();
		ArrayList<GoodsBean> dishesArrayList = new ArrayList<GoodsBean>();
		String type = isDesc ? "desc" : "asc";

		Cursor cursor = db.query(tableName, queryColums, "spid = ? and typeid = ? and "
						+ "status=1",
				new String[] { spid, typeid }, null, null, " "+orderBy+" "+type+" limit 0,"
						+ limit);
		int no = cursor.getCount();
		for (int i = 0; i < no; i++) {
			if (!cursor.moveToPosition(i))
				break;
			dishesArrayList.add(getDishes(cursor));

		}
		cursor.close();
		return dishesArrayList;
	}
	public synchronized ArrayList<GoodsBean> getAllGoodsLimit(String spid, int limit) {
		ArrayList<GoodsBean> dishesArrayList = new ArrayList<GoodsBean>();
		try {
			db = getConnection();

			// Applies the editnumflag and curflag filters plus suitflag=0, across all types. Any
			// exception is printed and the rows collected so far are returned, so an error shows
			// up as a shorter or empty list.
			Cursor cursor = db.query(tableName, queryColums, "spid = ? and "
					+ "status=1 and editnumflag=0 and curflag=0 and suitflag=0",
					new String[]{spid}, null, null, " code asc limit 0,"
							+ limit);
			int no = cursor.getCount();
			for (int i = 0; i < no; i++) {
				if (!cursor.moveToPosition(i))
					break;
				dishesArrayList.add(getDishes(cursor));

			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dishesArrayList;
	}
	public synchronized ArrayList<GoodsBean> getAllGoodsLimitSaleNumDesc(String spid, int limit) {
		db = getConnection();
		ArrayList<GoodsBean> dishesArrayList = new ArrayList<GoodsBean>();
		Cursor cursor = db.query(tableName, queryColums, "spid = ? and "
						+ "status=1",
				new String[]{spid}, null, null, "salenum desc , code asc limit 0,"
						+ limit);
		int no = cursor.getCount();
		for (int i = 0; i < no; i++) {
			if (!cursor.moveToPosition(i))
				break;
			dishesArrayList.add(getDishes(cursor));

		}
		cursor.close();
		return dishesArrayList;
	}


	public synchronized ArrayList<GoodsBean> getAllGoodsInTerm(String spid, int limit,String orderBy ,boolean isDesc) {
		db = getConnection();
		ArrayList<GoodsBean> dishesArrayList = new ArrayList<GoodsBean>();
		String type = isDesc ? "desc" : "asc";

		// Builds its order clause the same way as the typed overload above, but without a type
		// filter, so it ranks across the whole store.
		Cursor cursor = db.query(tableName, queryColums, "spid = ? and "
						+ "status=1",
				new String[]{spid}, null, null, " "+orderBy+" "+type+" limit 0,"
						+ limit);
		int no = cursor.getCount();
		for (int i = 0; i < no; i++) {
			if (!cursor.moveToPosition(i))
				break;
			dishesArrayList.add(getDishes(cursor));

		}
		cursor.close();
		return dishesArrayList;
	}

	public void delete(String id) {
		db = getConnection();
		// Removes the row outright rather than setting status to 0.
		db.execSQL("delete from " + tableName + " where id = ?",
				new Object[] { id });
	}

	// 清空菜品表
	public void deleteDish() {
		db = getConnection();
		// There is no spid filter, so rows for every store are removed.
		db.execSQL("delete from " + tableName);
	}

	public void delete(List<String> productIds) {
		db = getConnection();
		// A null list is ignored. Each id is deleted in its own statement, so a failure part way
		// leaves the earlier deletions in place.
		if (productIds != null) {
			for (int i = 0; i < productIds.size(); i++) {
				db.execSQL("delete from " + tableName + " where id =?",
						new Object[] { productIds.get(i) });
			}
		}
	}

	// 取出套餐状态为开通且未删除的菜品
	public ArrayList<GoodsBean> getSuitArrayList() {
		db = getConnection();
		ArrayList<GoodsBean> goodsArrayList = new ArrayList<GoodsBean>();
		// There is no spid filter and no ordering, so active combos from every store come back in
		// table order.
		Cursor cursor = db.query(tableName, queryColums, "suitflag = ? and "
				+ "status=1", new String[] { "1" }, null, null, null);
		int no = cursor.getCount();
		for (int i = 0; i < no; i++) {
			if (!cursor.moveToPosition(i))
				break;
			goodsArrayList.add(getDishes(cursor));
		}
		cursor.close();
		return goodsArrayList;
	}

	// 查询菜品的详情
	public GoodsBean getDishInfo(String id, String spid) {
		db = getConnection();
		GoodsBean goodsBean = null;
		Cursor cursor = db.query(tableName, queryColums, "id=? and spid=?",
				new String[] { id, spid }, null, null, null);
		int no = cursor.getCount();
		// Returns null when no row matches; otherwise the row keyed by id.
		if (no > 0 && cursor.moveToPosition(0)) {
			goodsBean = getDishes(cursor);
		}
		if(cursor != null) {
			cursor.close();
		}
		return goodsBean;
	}

	// 根据产品编码查询id
	public String getId(String spid, String code) {
		db = getConnection();
		String id = "";
		// Takes the first match by code and returns "" when there is none.
		Cursor cursor = db.rawQuery("select id from " + tableName
				+ " where spid = ? and code = ?", new String[] { spid, code });
		if (cursor != null && cursor.moveToNext()) {
			id = cursor.getString(0);
		}
		if (cursor != null) {
			cursor.close();
		}
		return id;
	}

	public GoodsBean getGoodsBean(String code, String spid) {
		db = getConnection();
		GoodsBean bean = null;
		// No order is given, so if several rows share the code, the one returned is whichever
		// SQLite yields first; null when none match.
		Cursor cursor = db.query(tableName, queryColums, "code=? and spid=?",
				new String[] { code, spid }, null, null, null);
		int no = cursor.getCount();
		if (no > 0 && cursor.moveToPosition(0)) {
			bean = getDishes(cursor);
		}
		cursor.close();
		return bean;
	}
}
