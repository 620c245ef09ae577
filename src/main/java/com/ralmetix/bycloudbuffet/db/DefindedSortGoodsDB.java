/*
 * Keeps a local SQLite copy of goods records in the table t_product_info_defined and maps rows to
 * and from GoodsBean. Writes go through one of three paths: a REPLACE statement keyed on id
 * (saveGoods), a plain INSERT that lets SQLite choose the id (saceLocalGoods), or targeted UPDATE
 * and DELETE statements on flags and ids. Readers select the queryColums list, filter by spid and
 * usually by status=1, and turn each row into a bean through getDishes, which reads columns by
 * position. The appupdateflag column carries a per-row marker: updateflag sets it to 2,
 * UpdateAppFlag resets it to 0, and getAllGoods(userId) hides rows marked 2.
 */
package com.ralmetix.bycloudbuffet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmetix.bycloudbuffet.bean.GoodsBean;
import com.ralmetix.bycloudbuffet.util.ArrayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DefindedSortGoodsDB extends SqliteDB {
    /**
     * Used as the SQL table name in every statement, and passed by the constructor as both name
     * arguments to SqliteDB.
     */
    static final String tableName = "t_product_info_defined";

    /**
     * Schema version handed to SqliteDB alongside createSql.
     */
    public static final int version = 4;

    /**
     * REPLACE statement with 31 named columns and 31 placeholders. The bind arrays in both
     * saveGoods methods must list their values in exactly this column order. When the id already
     * exists, SQLite deletes the old row and inserts the new one, so columns not named here are
     * refilled from their defaults. That means updatetime is reset to the current local time on
     * every save.
     */
    static final String sql = "replace into " + tableName
            + " (id,spid,code,tm, name, ename, spell, typeid,unitname,price1,mprice1, lowflag, "
            + "serviceflag,stopflag,dscflag,editnumflag, suitflag, zfflag,curflag,cost,"
            + "saleducttype, saleductamt, togoducttype, togoductamt,operid, imageurl, "
            + "status,appupdateflag,sourprice,printflag,ordernum"
            + ") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * The column order here differs from the insert and query lists, which does no harm because
     * every statement names its columns. DECIMAL columns get NUMERIC affinity in SQLite, so a
     * price of 12.0 is stored as the integer 12 and 12.5 as a real.
     */
    public static final String[] createSql = {
            "CREATE TABLE "
            + tableName
            + " ("
            + "id  INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "spid INTEGER  NOT NULL,"
            + "code VARCHAR(10)  NULL,"
            + "tm VARCHAR(20)  NULL,"
            + "name NVARCHAR(50)  NULL,"
            + "ename VARCHAR(100)  NULL,"
            + "spell VARCHAR(20)  NULL,"
            + "typeid INTEGER  NULL,"
            + "unitname VARCHAR(10)  NULL,"
            + "price1 DECIMAL(10, 4)  NULL,"
            + "sourprice DECIMAL(10, 4)  NULL,"
            + "mprice1 DECIMAL(10, 4)  NULL,"
            + "lowflag INTEGER  NULL,"
            + "printflag INTEGER  NULL,"
            + "serviceflag INTEGER  NULL,"
            + "stopflag INTEGER  DEFAULT 0," // 0 未停售 1停售
            + "dscflag INTEGER  NULL,"
            + "editnumflag INTEGER  NULL,"
            + "suitflag INTEGER  NULL," // 0 非套餐 1为套餐
            + "zfflag INTEGER  NULL,"
            + "curflag INTEGER  NULL,"
            + "cost DECIMAL(10, 4)  NULL,"
            + "saleducttype INTEGER  NULL,"
            + "saleductamt DECIMAL(10, 4)  NULL,"
            + "togoducttype INTEGER  NULL,"
            + "togoductamt DECIMAL(10, 4)  NULL,"
            + "operid INTEGER  NULL,"
            + "updatetime TIMESTAMP DEFAULT (datetime('now', 'localtime')) NULL,"
            + "imageurl VARCHAR(100)  NULL,"
            + "status INTEGER  DEFAULT 1,"
            + "appupdateflag INTEGER DEFAULT 0,"
            + "ordernum INTEGER  DEFAULT 0"
            + ");"
    };

    /**
     * Positions in this array are the indexes getDishes reads: id is 0, updatetime 25, sourprice
     * 29 and ordernum 31. Adding, removing or reordering an entry must be mirrored there.
     */
    static final String[] queryColums = {"id", "spid", "code", "tm", "name",
            "ename", "spell", "typeid", "unitname", "price1", "mprice1","lowflag",
            "serviceflag", "stopflag", "dscflag","editnumflag", "suitflag", "zfflag",
            "curflag", "cost", "saleducttype","saleductamt", "togoducttype", "togoductamt",
            "operid", "updatetime","imageurl", "status","appupdateflag","sourprice",
            "printflag","ordernum"};

    /**
     * Hands the table name, its create statements and the version to SqliteDB; every method below
     * obtains its database through getConnection.
     */
    public DefindedSortGoodsDB(Context ctx) {
        super(ctx, tableName, tableName, createSql, version);
    }

    /**
     * 获取本地指定appupdateflag的菜品
     */
    public ArrayList<GoodsBean> getAddGoods(String userId,String flag) {
        SQLiteDatabase sqLiteDatabase = getConnection();
        ArrayList<GoodsBean> list = new ArrayList<>();
        // Both arguments are bound as text. Because spid and appupdateflag have INTEGER affinity,
        // SQLite converts a numeric string such as "1" before comparing, so flag "1" matches rows
        // holding 1. The loop below copies every matching row in code order and yields an empty
        // list when nothing matches.
        Cursor cursor = sqLiteDatabase.query(tableName, queryColums, "spid = ? and appupdateflag  = ?", new String[]{userId, flag}, null, null, "code asc");
        int sum = cursor.getCount();
        for (int i = 0; i < sum; i++) {
            if (cursor.moveToPosition(i))
                list.add(getDishes(cursor));
        }
        cursor.close();
        return list;
    }

    // 修改菜品更新本地数据信息
    public void UpdateAppFlag(int id, String barCode) {
        SQLiteDatabase sqLiteDatabase = getConnection();
        // Finds rows by code, moves them to the given id and clears appupdateflag to 0; the id is
        // spliced into the SQL as an int and only the code is bound. If more than one row has this
        // code, or another row already owns the id, the primary key on id makes execSQL throw a
        // constraint exception.
        sqLiteDatabase.execSQL("update " + tableName
                + " set id=" + id + ",appupdateflag=" + 0
                + " where code=?;", new String[]{barCode});
        sqLiteDatabase.close();
    }

    //修改菜品状态
    public void updateflag(String id) {
        SQLiteDatabase sqLiteDatabase = getConnection();
        // Marks a row by id with appupdateflag 2. getAllGoods(userId) then leaves it out, while
        // the other readers, which do not test appupdateflag, still return it.
        sqLiteDatabase.execSQL(" update " + tableName + " set appupdateflag = 2 where id = ?", new Object[]{id});
    }


    // 标记为套餐
    public void updateSuitFlag(String barCode) {
        SQLiteDatabase sqLiteDatabase = getConnection();
        // The barCode argument is matched against the id column, not code; suitflag 1 is what
        // getSuitArrayList selects on.
        sqLiteDatabase.execSQL("update " + tableName
                + " set suitflag =1"
                + " where id = ?", new Object[]{barCode});
    }

    // 取消套餐标记
    public void updateNotSuitFlag(String barCode) {
        SQLiteDatabase sqLiteDatabase = getConnection();
        // Reverses updateSuitFlag for the row whose id equals barCode, so getSuitArrayList no
        // longer returns it.
        sqLiteDatabase.execSQL("update " + tableName
                + " set suitflag =0"
                + " where id = ?", new Object[]{barCode});
    }

    /**
     * Inserts one bean without an id so that AUTOINCREMENT assigns a new one, then returns that id
     * as a string. Its bind list follows the sql field's order minus id. The sourprice slot is
     * filled from price1, so a new row starts with sourprice equal to price1.
     */
    public String saceLocalGoods(GoodsBean goodsBean) {
        SQLiteDatabase sqLiteDatabase = getConnection();


        sqLiteDatabase.execSQL("insert into " + tableName
                + " (spid,code,tm, name, ename, spell, typeid,unitname,price1,mprice1, lowflag, "
                + "serviceflag,stopflag,dscflag,editnumflag, suitflag, zfflag,curflag,cost,"
                + "saleducttype, saleductamt, togoducttype, togoductamt,operid, imageurl, "
                + "status,appupdateflag,sourprice,printflag,ordernum"
                + ") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
                goodsBean.spid,
                goodsBean.code,
                goodsBean.tm,
                goodsBean.name,
                goodsBean.ename,
                goodsBean.spell,
                goodsBean.typeid,
                goodsBean.unitname,
                goodsBean.price1,
                goodsBean.mprice1,
                goodsBean.lowflag,
                goodsBean.serviceflag,
                goodsBean.stopflag,
                goodsBean.dscflag,
                goodsBean.editnumflag,
                goodsBean.suitflag,
                goodsBean.zfflag,
                goodsBean.curflag,
                goodsBean.cost,
                goodsBean.saleducttype,
                goodsBean.saleductamt,
                goodsBean.togoducttype,
                goodsBean.togoductamt,
                goodsBean.operid,
                goodsBean.imageurl,
                goodsBean.status,
                goodsBean.appupdateflag,
                goodsBean.price1,//原价
                goodsBean.printflag,
                goodsBean.orderNum
        });

        int id = 0;
        // last_insert_rowid() is tracked per connection, so this must run on the same connection
        // right after the insert. Selecting it from the table yields one identical value per row,
        // and only the first is read.
        Cursor cursor = sqLiteDatabase.rawQuery("select last_insert_rowid() from t_product_info_defined", null);
        if (cursor.moveToFirst()) {
            id = cursor.getInt(0);
        }
        cursor.close();

        // Falls back to "0" if the cursor returns no row; for a new row with id 17 the result is
        // "17".
        return id + "";
    }

    /**
     * Finds up to 30 active rows for the spid whose code or spell contains name anywhere, ordered
     * by code; the name column itself is not searched.
     */
    public ArrayList<GoodsBean> queryLikeGoods(String spid, String name) {
        SQLiteDatabase sqLiteDatabase = getConnection();
        ArrayList<GoodsBean> goodses = new ArrayList<GoodsBean>();


        String sql = "select " + ArrayUtils.join(queryColums, ",")
                + " from " + tableName
                + " where spid = ? and status=1 and " + "(code like ? or spell like ?) order by code asc limit " + 30 + " offset " + 0;
        // Wrapping with % gives a substring match, so name "ab" becomes "%ab%". An empty name
        // gives "%%", which matches every row up to the limit. A % or _ inside name acts as a
        // wildcard, and a null name becomes the text "%null%".
        String likeName = "%" + name + "%";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{spid, likeName, likeName});
        int sum = cursor.getCount();
        for (int i = 0; i < sum; i++) {
            if (cursor.moveToPosition(i))
                goodses.add(getDishes(cursor));
        }
        cursor.close();
        return goodses;
    }

    //保存商品
    public void saveGoods(List<GoodsBean> goodsBeens) {
        SQLiteDatabase sqLiteDatabase = getConnection();
        // Runs all REPLACE statements in one transaction, so the batch commits together at
        // endTransaction; an empty list commits nothing.
        sqLiteDatabase.beginTransaction();
        for (GoodsBean goodsBean : goodsBeens) {
            sqLiteDatabase.execSQL(sql,
                    new Object[]{
                            goodsBean.id,
                            goodsBean.spid,
                            goodsBean.code,
                            goodsBean.tm,
                            goodsBean.name,
                            goodsBean.ename,
                            goodsBean.spell,
                            goodsBean.typeid,
                            goodsBean.unitname,
                            goodsBean.price1,
                            goodsBean.mprice1,
                            goodsBean.lowflag,
                            goodsBean.serviceflag,
                            goodsBean.stopflag,
                            goodsBean.dscflag,
                            goodsBean.editnumflag,
                            goodsBean.suitflag,
                            goodsBean.zfflag,
                            goodsBean.curflag,
                            goodsBean.cost,
                            goodsBean.saleducttype,
                            goodsBean.saleductamt,
                            goodsBean.togoducttype,
                            goodsBean.togoductamt,
                            goodsBean.operid,
                            goodsBean.imageurl,
                            goodsBean.status,
                            goodsBean.appupdateflag,
                            goodsBean.price1,
                            goodsBean.printflag,
                            goodsBean.orderNum
                    });
        }
        // Marking success before endTransaction is what makes endTransaction commit rather than
        // roll back.
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }
    /**
     * Returns active rows for the spid whose code equals barCode exactly, unlike the substring
     * match in queryLikeGoods.
     */
    public ArrayList<GoodsBean> getSuitGoods(String userId,String barCode) {
        SQLiteDatabase sqLiteDatabase = getConnection();
        ArrayList<GoodsBean> list = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.query(tableName, queryColums, "spid = ? and code  = ? and status=1", new String[]{userId, barCode}, null, null, "code asc");
        int sum = cursor.getCount();
        for (int i = 0; i < sum; i++) {
            if (cursor.moveToPosition(i))
                list.add(getDishes(cursor));
        }
        cursor.close();
        return list;
    }

    /**
     * Looks up by row id and spid without checking status. Returns "" when no row matches, and
     * null when the row exists but its name is NULL, since getString returns null for NULL.
     */
    public  String getSuitGoodsName(String userId,String foodId) {
        SQLiteDatabase sqLiteDatabase = getConnection();
        Cursor cursor = sqLiteDatabase.rawQuery("select name from t_product_info_defined where spid = ? and id = ?", new String[]{userId,foodId});
        String name = "";
        if (cursor != null && cursor.moveToNext()) {
            name = cursor.getString(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        return name;
    }

    /**
     * Reads sourprice as text, so the string mirrors how SQLite stored the value: 12.5 gives
     * "12.5", while 12.0, stored as the integer 12, gives "12". Like getSuitGoodsName, it returns
     * "" when no row matches and null for a NULL price.
     */
    public  String getSuitGoodsPrice(String userId,String foodId) {
        SQLiteDatabase sqLiteDatabase = getConnection();
        Cursor cursor = sqLiteDatabase.rawQuery("select sourprice from t_product_info_defined where spid = ? and id = ?", new String[]{userId,foodId});
        String price = "";
        if (cursor != null && cursor.moveToNext()) {
            price = cursor.getString(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        return price;
    }

    /**
     * 获取本地数据库中的所有菜品
     */
    public ArrayList<GoodsBean> getAllGoods(String userId) {
        SQLiteDatabase sqLiteDatabase = getConnection();
        ArrayList<GoodsBean> list = new ArrayList<>();
        // The only reader that excludes appupdateflag 2, the marker set by updateflag; rows must
        // also be active (status=1).
        Cursor cursor = sqLiteDatabase.query(tableName, queryColums, "spid = ? and appupdateflag != 2 and status=1", new String[]{userId}, null, null, " code asc ");
        int sum = cursor.getCount();
        for (int i = 0; i < sum; i++) {
            if (cursor.moveToPosition(i))
                list.add(getDishes(cursor));
        }
        cursor.close();
        return list;
    }


    /**
     * 增加和修改单个商品
     */
    public void saveGoods(GoodsBean goodsBean) {
        SQLiteDatabase sqLiteDatabase = getConnection();
        // Same REPLACE as the batch saveGoods, but outside a transaction. A bean whose id matches
        // an existing row overwrites all of that row's named columns; otherwise a new row is added
        // with the bean's id.
        sqLiteDatabase.execSQL(sql,
                new Object[]{
                        goodsBean.id,
                        goodsBean.spid,
                        goodsBean.code,
                        goodsBean.tm,
                        goodsBean.name,
                        goodsBean.ename,
                        goodsBean.spell,
                        goodsBean.typeid,
                        goodsBean.unitname,
                        goodsBean.price1,
                        goodsBean.mprice1,
                        goodsBean.lowflag,
                        goodsBean.serviceflag,
                        goodsBean.stopflag,
                        goodsBean.dscflag,
                        goodsBean.editnumflag,
                        goodsBean.suitflag,
                        goodsBean.zfflag,
                        goodsBean.curflag,
                        goodsBean.cost,
                        goodsBean.saleducttype,
                        goodsBean.saleductamt,
                        goodsBean.togoducttype,
                        goodsBean.togoductamt,
                        goodsBean.operid,
                        goodsBean.imageurl,
                        goodsBean.status,
                        goodsBean.appupdateflag,
                        goodsBean.price1,
                        goodsBean.printflag,
                        goodsBean.orderNum
                });
    }



    /**
     * 获取指定类型的菜品
     */
    public ArrayList<GoodsBean> getAllGoods(String userId, String typeId) {
        SQLiteDatabase sqLiteDatabase = getConnection();
        ArrayList<GoodsBean> list = new ArrayList<>();
        // Filters by spid and typeid among active rows; typeId is bound as text and converted for
        // the INTEGER column, as in getAddGoods.
        Cursor cursor = sqLiteDatabase.query(tableName, queryColums,
                "spid = ? and typeid = ? and status=1", new String[]{userId,
                typeId}, null, null, "code asc");
        int sum = cursor.getCount();
        for (int i = 0; i < sum; i++) {
            if (cursor.moveToPosition(i))
                list.add(getDishes(cursor));
        }
        cursor.close();
        return list;
    }

    /**
     * 按停售状态获取菜品
     */
    public ArrayList<GoodsBean> getStopGoods(String userId,String stopFlag) {
        SQLiteDatabase sqLiteDatabase = getConnection();
        ArrayList<GoodsBean> list = new ArrayList<>();
        // Per the schema comment, stopflag is 0 for goods on sale and 1 for stopped goods; a
        // string argument such as "1" is compared after numeric conversion.
        Cursor cursor = sqLiteDatabase.query(tableName, queryColums,
                "spid = ? and stopflag = ? and status=1", new String[]{userId,
                stopFlag}, null, null, "code asc");
        int sum = cursor.getCount();
        for (int i = 0; i < sum; i++) {
            if (cursor.moveToPosition(i))
                list.add(getDishes(cursor));
        }
        cursor.close();
        return list;
    }

    /**
     * 获取指定菜品类型指定数量的菜品
     *
     * @param limit 要查询的数量
     */
    public synchronized ArrayList<GoodsBean> getAllGoodsLimit(String userId,
                                                              String typeId, int limit) {
        SQLiteDatabase sqLiteDatabase = getConnection();
        ArrayList<GoodsBean> list = new ArrayList<GoodsBean>();
        // "limit 0,N" is SQLite's offset,count form, so this fetches the first limit rows by code;
        // a negative limit means no limit in SQLite.
        Cursor cursor = sqLiteDatabase.query(tableName, queryColums,
                "spid = ? and typeid = ? and status=1", new String[]{userId,
                typeId}, null, null, "code asc limit 0," + limit);
        int sum = cursor.getCount();
        for (int i = 0; i < sum; i++) {
            if (cursor.moveToPosition(i))
                list.add(getDishes(cursor));
        }
        // Reorders only the rows already fetched, using GoodsBean.GoodsComparator; which rows are
        // included is still decided by code order in the query above.
        Collections.sort(list, new GoodsBean.GoodsComparator());
        cursor.close();
        return list;
    }

    /**
     * 获取菜品
     *
     * @param limit 要查询的数量
     */
    public synchronized ArrayList<GoodsBean> getAllGoodsLimit(String userId,
                                                              String typeId, int limit, String orderType, boolean sortType) {
        SQLiteDatabase sqLiteDatabase = getConnection();
        ArrayList<GoodsBean> list = new ArrayList<GoodsBean>();

        //升序降序
        String order = "asc";
        // sortType true selects descending order and false ascending. For orderType "price1",
        // sortType true and limit 20, the order clause becomes " price1 desc limit 0,20", so
        // orderType must be a column name or expression valid in ORDER BY.
        if (sortType == true) {
            order = "desc";
        }
        Cursor cursor = sqLiteDatabase.query(tableName, queryColums,
                "spid = ? and typeid = ? and status=1",
                new String[]{userId, typeId}, null, null,
                " " + orderType + " " + order + " limit 0," + limit);
        int sum = cursor.getCount();
        for (int i = 0; i < sum; i++) {
            if (cursor.moveToPosition(i))
                list.add(getDishes(cursor));
        }
        cursor.close();
        return list;
    }

    public ArrayList<GoodsBean> getAllGoodsLimit(String userId, int limit) {
        SQLiteDatabase sqLiteDatabase = getConnection();
        ArrayList<GoodsBean> list = new ArrayList<GoodsBean>();
        // Like the typed variant, but across all types for the spid: the first limit active rows
        // by code.
        Cursor cursor = sqLiteDatabase.query(tableName, queryColums,
                "spid = ? and status=1", new String[]{userId}, null, null,
                " code asc limit 0," + limit);
        int sum = cursor.getCount();
        for (int i = 0; i < sum; i++) {
            if (cursor.moveToPosition(i))
                list.add(getDishes(cursor));
        }
        cursor.close();
        return list;
    }

    //按ordernum降序、code升序排序
    public ArrayList<GoodsBean> getAllGoodsLimitOrderNumDesc(String userId, int limit) {
        SQLiteDatabase sqLiteDatabase = getConnection();
        ArrayList<GoodsBean> list = new ArrayList<GoodsBean>();
        // Higher ordernum comes first, and rows with the same ordernum fall back to code order.
        // For example, rows 5/B, 5/A and 0/A (ordernum/code) come out as 5/A, 5/B, 0/A.
        Cursor cursor = sqLiteDatabase.query(tableName, queryColums,
                "spid = ? and status=1", new String[]{userId}, null, null,
                "ordernum desc , code asc limit 0," + limit);
        int sum = cursor.getCount();
        for (int i = 0; i < sum; i++) {
            if (cursor.moveToPosition(i))
                list.add(getDishes(cursor));
        }
        cursor.close();
        return list;
    }

    //按指定字段排序获取菜品
    public ArrayList<GoodsBean> getAllGoodsInTerm(String userId,int limit,String orderType,boolean sortType){
        SQLiteDatabase sqLiteDatabase = getConnection();
        ArrayList<GoodsBean> list = new ArrayList<GoodsBean>();

        //升序降序
        String order="asc";
        if (sortType==true){
            order="desc";
        }
        // Same ordering rules as the five-argument getAllGoodsLimit, without the typeid filter.
        Cursor cursor = sqLiteDatabase.query(tableName, queryColums,
                "spid = ? and status=1", new String[]{userId}, null, null,
                " "+orderType + " " +order+" limit 0," + limit);
        int sum = cursor.getCount();
        for (int i = 0; i < sum; i++) {
            if (cursor.moveToPosition(i))
                list.add(getDishes(cursor));
        }
        cursor.close();
        return list;
    }
    /**
     * 根据id删除本地数据表中该商品信息
     */
    public void delete(String goodsId) {
        SQLiteDatabase sqLiteDatabase = getConnection();
        // Deletes the row by id outright, whereas updateflag only hides it from
        // getAllGoods(userId).
        sqLiteDatabase.execSQL("delete from " + tableName + " where id = ?", new Object[]{goodsId});
    }


    /**
     * 根据列表的goodsId删除本地信息
     */
    public void delete(List<String> removeList) {
        SQLiteDatabase sqLiteDatabase = getConnection();
        // A null list is ignored. Each id runs its own DELETE outside any transaction, and an id
        // with no matching row simply deletes nothing.
        if (removeList != null) {
            for (int i = 0; i < removeList.size(); i++) {
                sqLiteDatabase.execSQL("delete from " + tableName + " where id =?", new Object[]{removeList.get(i)});
            }
        }
    }


    /**
     * 获取本地套餐商品
     */
    public ArrayList<GoodsBean> getSuitArrayList() {
        SQLiteDatabase sqLiteDatabase = getConnection();
        ArrayList<GoodsBean> list = new ArrayList<>();
        // Unlike the other readers, this one is not filtered by spid and has no ORDER BY, so rows
        // come back in whatever order SQLite yields.
        Cursor cursor = sqLiteDatabase.query(tableName, queryColums, "suitflag = ? and status=1", new String[]{"1"}, null, null, null);
        int sum = cursor.getCount();
        for (int i = 0; i < sum; i++) {
            if (cursor.moveToPosition(i))
                list.add(getDishes(cursor));
        }
        cursor.close();
        return list;
    }

    /**
     * 获取指定id的菜品
     *
     * @param id 菜品id
     */
    public GoodsBean getDishInfo(String id, String spid) {
        SQLiteDatabase sqLiteDatabase = getConnection();
        Cursor cursor = sqLiteDatabase.query(tableName, queryColums, "id=? and spid=?",
                new String[]{id, spid}, null,
                null, null);

        GoodsBean bean = null;
        // Returns null when no row has this id and spid; status is not checked, so inactive rows
        // are returned too.
        if (cursor.getCount() > 0 && cursor.moveToPosition(0)) {
            bean = getDishes(cursor);
        }
        cursor.close();
        return bean;
    }


    /**
     * Reads columns by position, so the cursor must have been built from queryColums in that
     * order. getInt and getDouble give 0 for NULL columns, and getString gives null.
     */
    public static GoodsBean getDishes(Cursor cursor) {
        GoodsBean dishes = new GoodsBean();
        dishes.id = cursor.getInt(0);
        dishes.spid = cursor.getInt(1);
        dishes.code = cursor.getString(2);
        dishes.tm = cursor.getString(3);
        dishes.name = cursor.getString(4);
        dishes.ename = cursor.getString(5);
        dishes.spell = cursor.getString(6);
        dishes.typeid = cursor.getInt(7);
        dishes.unitname = cursor.getString(8);
        dishes.price1 = cursor.getDouble(9);
        dishes.mprice1 = cursor.getDouble(10);
        dishes.lowflag = cursor.getInt(11);
        dishes.serviceflag = cursor.getInt(12);
        dishes.stopflag = cursor.getInt(13);
        dishes.dscflag = cursor.getInt(14);
        dishes.editnumflag = cursor.getInt(15);
        dishes.suitflag = cursor.getInt(16);
        dishes.zfflag = cursor.getInt(17);
        dishes.curflag = cursor.getInt(18);
        dishes.cost = cursor.getDouble(19);
        dishes.saleducttype = cursor.getInt(20);
        dishes.saleductamt = cursor.getDouble(21);
        dishes.togoducttype = cursor.getInt(22);
        dishes.togoductamt = cursor.getDouble(23);
        dishes.operid = cursor.getInt(24);
        dishes.updatetime = cursor.getString(25);
        dishes.imageurl = cursor.getString(26);
        // status is read as text even though the column is INTEGER, so an active row yields "1".
        dishes.status = cursor.getString(27);
        dishes.appupdateflag = cursor.getInt(28);
        dishes.sourprice = cursor.getDouble(29);
        dishes.printflag=cursor.getInt(30);
        dishes.orderNum=cursor.getInt(31);
        return dishes;
    }

}
