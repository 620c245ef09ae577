/*
 * Tests bills kept on the shared SQL server. open() books a bill number and master row through
 * SaveBarCodeDishData, and save() writes dishes and options through saveBoiteBill; both block in
 * waitFor until their callback fires. The tests then read the server tables directly or through
 * the app's readers. The server is started once and keeps rows from earlier tests, so the tests
 * stay apart by using different table ids. The last test pushes an opened bill to the cloud stub
 * and checks what it kept.
 */
package com.ralmetix.bycloudbuffet;

import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.activity.IndexActivity;
import com.ralmetix.bycloudbuffet.application.ByCloundApplication;
import com.ralmetix.bycloudbuffet.base.MyAsyncTask;
import com.ralmetix.bycloudbuffet.bean.BillOrder;
import com.ralmetix.bycloudbuffet.bean.SaleDetailBean;
import com.ralmetix.bycloudbuffet.bean.SaleMasterBean;
import com.ralmetix.bycloudbuffet.bean.SalePracticeBean;
import com.ralmetix.bycloudbuffet.db.GoodsDB;
import com.ralmetix.bycloudbuffet.db.SaleDB;
import com.ralmetix.bycloudbuffet.db.SaleDetailDB;
import com.ralmetix.bycloudbuffet.db.SalePracticeDB;
import com.ralmetix.bycloudbuffet.interf.ResultInterface;
import com.ralmetix.bycloudbuffet.net.requestTask.SaveTableNotUseSvrIdTask;
import com.ralmetix.bycloudbuffet.net.requestTask.UpSaleTempTask;
import com.ralmetix.bycloudbuffet.save.SaveBarCodeDishData;
import com.ralmetix.bycloudbuffet.save.getBoiteDataFromSql;
import com.ralmetix.bycloudbuffet.save.saveBoiteBill;
import com.ralmetix.bycloudbuffet.util.DateUtils;
import com.ralmetix.bycloudbuffet.util.ServerSqlUtil;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stub.sql.SqlServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Table-service and suspended bills on the LAN SQL server, and their upload to the cloud. */
public class TableBillTest extends KioskTest {
    /**
     * Static because JUnit builds a new instance for every test method; an instance field would
     * start a new server for each test.
     */
    static SqlServer sql;
    IndexActivity index;
    SaleDB saleDB;

    @Before
    public void login() throws Exception {
        // Started on the first test only; later tests reuse this server and see its earlier rows.
        if (sql == null) {
            sql = SqlServer.start("store");
        }
        index = startLoggedIn();
        // Points the app's SQL setting at this server, so SaleDB and the save helpers below reach
        // it.
        SharedPreferencesUtil.putString(ServerSqlUtil.SQL_URL, sql.url());
        saleDB = new SaleDB(index);
    }

    /** Opens a table-service bill as the QR-order code does: a bill number, then the master row. */
    SaleMasterBean open(int tableid) throws Exception {
        // sid 101 and spid 100 match the store ids passed as strings to saveSqlsaleMasterBean
        // below.
        SaleMasterBean m = new SaleMasterBean();
        m.sid = 101;
        m.spid = 100;
        m.tableid = tableid;
        m.personnum = 2;
        m.createtime = DateUtils.getTimeStamp("yyyy-MM-dd HH:mm:ss");
        // Holds what the first callback passes: the saved master on success or the error text on
        // failure. On failure the cast at the return throws, which fails the test.
        final List<Object> got = new ArrayList<Object>();
        new SaveBarCodeDishData(index).saveSqlsaleMasterBean("101", "100", ByCloundApplication.getInstance().getMachID(),
                m, saleDB, new ResultInterface() {
                    public void success(Object... objs) { got.add(objs[0]); }
                    public void fail(String errStr) { got.add(errStr); }
                });
        waitFor("bill opened", new Callable<Boolean>() {
            public Boolean call() { return !got.isEmpty(); }
        });
        return (SaleMasterBean) got.get(0);
    }

    /**
     * If the save callback reports a failure, its error text is what the assertion shows.
     */
    void save(SaleMasterBean table, double total, ArrayList<BillOrder> orders) throws Exception {
        final List<String> done = new ArrayList<String>();
        new saveBoiteBill(index, index).saveData(table, table.billno, total, 1, "101", "100", 0, orders, saleDB,
                new SalePracticeDB(index), new SaleDetailDB(index), new ResultInterface() {
                    public void success(Object... objs) { done.add("ok"); }
                    public void fail(String errStr) { done.add(errStr); }
                });
        waitFor("bill saved", new Callable<Boolean>() {
            public Boolean call() { return !done.isEmpty(); }
        });
        assertEquals("ok", done.get(0));
    }

    static SalePracticeBean option(int memoid, String name, double price) {
        SalePracticeBean p = new SalePracticeBean();
        p.memoid = memoid;
        p.memoname = name;
        p.price = price;
        return p;
    }

    @Test
    public void suspendedBillIsSavedAndReadBackWithItsDishesAndOptions() throws Exception {
        final SaleMasterBean table = open(902);
        GoodsDB goods = new GoodsDB(index);
        // Dish codes 1 and 4 are looked up under spid 100; the two lines total 58 + 12 = 70, the
        // amount passed to save.
        BillOrder chicken = new BillOrder(goods.getDishInfo("1", "100"));
        chicken.num = 2;
        chicken.totalprice = 58;
        chicken.salePracList.add(option(1, "微辣", 0));
        chicken.salePracList.add(option(3, "加蛋", 2));
        BillOrder cucumber = new BillOrder(goods.getDishInfo("4", "100"));
        cucumber.num = 1;
        cucumber.totalprice = 12;
        ArrayList<BillOrder> orders = new ArrayList<BillOrder>();
        orders.add(chicken);
        orders.add(cucumber);
        save(table, 70, orders);
        // Polls until both options of the first dish are on the server before reading the master
        // row.
        waitFor("options saved", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return sql.rows("select * from t_sale_memo where masterid = ?", table.id).size() == 2;
            }
        });
        Map<String, Object> m = sql.rows("select * from t_sale_master where id = ?", table.id).get(0);
        // Both suspendflag and hangdishflag are expected to be 1, and amt is the total given to
        // save.
        assertEquals(1, m.get("suspendflag"));
        assertEquals(1, m.get("hangdishflag"));
        assertEquals(70.0, ((Number) m.get("amt")).doubleValue(), 0.001);

        // Reads the lines back in saving order; each carries sqlflag 1 and keeps its options in
        // the order they were added.
        ArrayList<BillOrder> back = new getBoiteDataFromSql(index).getSqlData("100", table, null);
        assertEquals(2, back.size());
        assertEquals("宫保鸡丁", back.get(0).goods.name);
        assertEquals(2.0, back.get(0).num, 0.001);
        assertEquals(58.0, back.get(0).totalprice, 0.001);
        assertEquals(1, back.get(0).sqlflag);
        assertEquals(2, back.get(0).salePracList.size());
        assertEquals("微辣", back.get(0).salePracList.get(0).memoname);
        assertEquals("加蛋", back.get(0).salePracList.get(1).memoname);
        assertEquals("拍黄瓜", back.get(1).goods.name);
        assertEquals(0, back.get(1).salePracList.size());

        // saved again, the lines already on the server are changed in place, not added
        back.get(0).num = 3;
        // The first line's unit price is 58 / 2 = 29, so 3 × 29 = 87, and the new bill total is 87
        // + 12 = 99.
        back.get(0).totalprice = 87;
        save(table, 99, back);
        // The first detail row by id is the first dish's line; the test waits until its qty shows
        // 3.
        waitFor("line changed", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return ((Number) sql.rows("select qty from t_sale_detail where masterid = ? order by id", table.id)
                        .get(0).get("qty")).doubleValue() == 3.0;
            }
        });
        // Still two detail rows: the resave updated the existing lines and inserted none.
        assertEquals(2, sql.rows("select * from t_sale_detail where masterid = ?", table.id).size());
    }

    /**
     * Returns the number after the last dash, so a bill number ending in -007 gives 7.
     */
    static int serial(String billno) {
        return Integer.parseInt(billno.substring(billno.lastIndexOf('-') + 1));
    }

    @Test
    public void tableBillNumberAdvancesAndRestartsOnANewDay() throws Exception {
        String a = open(903).billno;
        String b = open(904).billno;
        assertTrue(a, a.startsWith("B-001-" + DateUtils.getTimeStamp("yyMMdd") + "-"));
        assertEquals(serial(a) + 1, serial(b));
        // The counter row for this sid, spid and machid 11 holds the last serial handed out, here
        // b's.
        assertEquals(serial(b), sql.rows("select billno from t_sale_billno where sid = 101 and spid = 100 and machid = 11").get(0).get("billno"));

        // Moving the counter's wdate back to a past day makes the next open start a new day's
        // count at serial 1.
        sql.update("update t_sale_billno set wdate = ? where machid = 11", "2000-01-01 09:00:00");
        assertEquals(1, serial(open(905).billno));
    }

    @Test
    public void tableBillsAreUploadedToTheCloud() throws Exception {
        SaleMasterBean table = open(906);
        // The cloud stub keeps calls from earlier tests, so the finish count is taken first and
        // compared as a difference.
        int finished = cloud.kept("updbfinish").size();
        ArrayList<SaleMasterBean> masters = new ArrayList<SaleMasterBean>();
        masters.add(saleDB.getMasterBeanInSql("" + table.id, "101"));
        // doInBackground runs on the test thread, so the stub has the upload by the time it
        // returns; no detail rows are sent.
        new UpSaleTempTask().doInBackground(true, masters, new ArrayList<SaleDetailBean>());
        List<JSONObject> temp = cloud.kept("saletemp");
        assertEquals(1, temp.size());
        assertEquals(table.billno, temp.get(0).getJSONArray("master").getJSONObject(0).getString("billno"));
        assertEquals(finished + 1, cloud.kept("updbfinish").size());

        final List<String> done = new ArrayList<String>();
        // Started with execute and reporting through its callback, so the test waits for it; it
        // names the table and the sid column.
        new SaveTableNotUseSvrIdTask("t_sale_master", "sid", masters, new MyAsyncTask.OverOperateInter() {
            public void onPostExecute(Object... objects) { done.add("ok"); }
            public void onError(String msg) { done.add(msg); }
            public void onPreExecute() { }
        }).execute();
        waitFor("table saved", new Callable<Boolean>() {
            public Boolean call() { return !done.isEmpty(); }
        });
        assertEquals("ok", done.get(0));
        // The latest savetable call is this one; its data holds the uploaded master under the same
        // id.
        JSONObject saved = last(cloud.kept("savetable"));
        assertEquals("t_sale_master", saved.getString("table"));
        assertEquals(table.id, saved.getJSONArray("data").getJSONObject(0).getIntValue("id"));
    }
}
