/*
 * Tests QR-code table orders. fetchAndSave pulls open orders from the cloud stub with
 * BarCodeDishTask and loads the bills already open on the SQL server. It hands both to
 * saveBarCodeData, which writes master, detail and option rows and then calls back. The first test
 * books one order, marks it finished, adds a second order for the same table to the stub's state
 * and checks it joins the same bill. Because the stub's qrorders array is shared, that test
 * restores it in finally.
 */
package com.ralmetix.bycloudbuffet;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.activity.IndexActivity;
import com.ralmetix.bycloudbuffet.bean.BarCodeMasterBean;
import com.ralmetix.bycloudbuffet.bean.BarCodePayInfoBean;
import com.ralmetix.bycloudbuffet.bean.SaleMasterBean;
import com.ralmetix.bycloudbuffet.db.GoodsDB;
import com.ralmetix.bycloudbuffet.db.OriginalProductDB;
import com.ralmetix.bycloudbuffet.db.PracticeMemoDB;
import com.ralmetix.bycloudbuffet.db.SaleDB;
import com.ralmetix.bycloudbuffet.db.SaleDetailDB;
import com.ralmetix.bycloudbuffet.db.SalePracticeDB;
import com.ralmetix.bycloudbuffet.db.TableInfoDB;
import com.ralmetix.bycloudbuffet.interf.ResultInterface;
import com.ralmetix.bycloudbuffet.net.requestTask.BarCodeDishTask;
import com.ralmetix.bycloudbuffet.net.requestTask.BarCodeDishUpdateTask;
import com.ralmetix.bycloudbuffet.net.requestTask.GetTablePayMxTask;
import com.ralmetix.bycloudbuffet.save.SaveBarCodeDishData;
import com.ralmetix.bycloudbuffet.save.getBoiteBillNo;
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

/** Table QR-code orders from the cloud, written to the LAN SQL server; table payments. */
public class TableQrOrderTest extends KioskTest {
    /**
     * Static so the server is started once and shared by both tests of this class.
     */
    static SqlServer sql;

    @Before
    public void startSql() throws Exception {
        if (sql == null) {
            sql = SqlServer.start("store");
        }
    }

    /** Fetches the open QR orders and books them as the table-service code does; returns when the details are saved. */
    private ArrayList<BarCodeMasterBean> fetchAndSave(IndexActivity index) throws Exception {
        final List<Object> got = new ArrayList<Object>();
        // Called through doInBackground on the test thread, so got is read at once without
        // waiting.
        new BarCodeDishTask("101", "100", new ResultInterface() {
            public void success(Object... objs) { got.add(objs[0]); }
            public void fail(String errStr) { got.add(errStr); }
        }).doInBackground();
        @SuppressWarnings("unchecked")
        ArrayList<BarCodeMasterBean> orders = (ArrayList<BarCodeMasterBean>) got.get(0);
        final SaleDB saleDB = new SaleDB(index);
        // The bills already open on the server for spid 100 and sid 101; passing them lets a later
        // order join its table's bill, as the first test checks.
        List<SaleMasterBean> open = saleDB.updateFromSqlserver(quiet(), "100", "101");
        final List<String> done = new ArrayList<String>();
        new SaveBarCodeDishData(index).saveBarCodeData(orders, open, saleDB, new SaleDetailDB(index),
                new SalePracticeDB(index), new PracticeMemoDB(index), new TableInfoDB(index), "101", "100",
                new OriginalProductDB(index), new GoodsDB(index), new ResultInterface() {
                    public void success(Object... objs) { done.add("ok"); }
                    public void fail(String errStr) { done.add(errStr); }
                });
        // saveBarCodeData reports through its callback, so the helper blocks until it has fired.
        waitFor("details saved", new Callable<Boolean>() {
            public Boolean call() { return !done.isEmpty(); }
        });
        assertEquals("ok", done.get(0));
        return orders;
    }

    /**
     * A callback that ignores both outcomes, for calls whose result is a return value.
     */
    static ResultInterface quiet() {
        return new ResultInterface() {
            public void success(Object... objs) { }
            public void fail(String errStr) { }
        };
    }

    @Test
    public void qrOrderOpensTheTableOnTheSqlServerAndALaterOrderAddsToIt() throws Exception {
        IndexActivity index = startLoggedIn();
        SharedPreferencesUtil.putString(ServerSqlUtil.SQL_URL, sql.url());
        // The live array inside the cloud stub's state: editing it changes what the next fetch
        // returns.
        JSONArray qr = cloud.state().getJSONArray("qrorders");
        JSONObject first = qr.getJSONObject(0);
        try {
            ArrayList<BarCodeMasterBean> fetched = fetchAndSave(index);
            // a new bill for table 1: the QR dish (2 x 28) plus the table type's opening dish
            // (rice, 1 a guest x 2 guests x 2.00), with the QR dish's option
            List<Map<String, Object>> m = sql.rows("select * from t_sale_master where tableid = 1 and sid = 101");
            assertEquals(1, m.size());
            assertEquals(60.0, ((Number) m.get(0).get("amt")).doubleValue(), 0.001);
            assertEquals("1", m.get(0).get("tableno"));
            assertTrue(String.valueOf(m.get(0).get("billno")).startsWith("B-001-"));
            // The bill's id finds its detail and option rows and shows later that the second order
            // joined the same bill.
            Object masterid = m.get(0).get("id");
            List<Map<String, Object>> d = sql.rows("select * from t_sale_detail where masterid = ? order by id", masterid);
            assertEquals(2, d.size());
            assertEquals("宫保鸡丁", d.get(0).get("productname"));
            assertEquals("份", d.get(0).get("unit"));
            assertEquals("米饭", d.get(1).get("productname"));
            assertEquals(2.0, ((Number) d.get(1).get("qty")).doubleValue(), 0.001);
            List<Map<String, Object>> memo = sql.rows("select * from t_sale_memo where masterid = ?", masterid);
            assertEquals(1, memo.size());
            assertEquals("微辣", memo.get(0).get("memoname"));

            // the order is marked done on the cloud, so the next fetch brings only a new one
            final List<String> upd = new ArrayList<String>();
            // Reports the fetched order ids as done; the stub then sets isfinish on the order it
            // holds.
            new BarCodeDishUpdateTask(getBoiteBillNo.getBarCodeIds(fetched), new ResultInterface() {
                public void success(Object... objs) { upd.add("ok"); }
                public void fail(String errStr) { upd.add(errStr); }
            }).doInBackground();
            assertEquals("[ok]", upd.toString());
            // first is the stub's own object, so the flag set by the update is visible here.
            assertEquals(1, first.getIntValue("isfinish"));
            // A deep copy made by a JSON round trip, so changing it leaves first untouched; it
            // becomes a new open order with one dish at 28.
            JSONObject second = JSON.parseObject(JSON.toJSONString(first));
            second.put("id", 5002);
            second.put("isfinish", 0);
            second.getJSONArray("detail").getJSONObject(0).put("qty", 1);
            second.getJSONArray("detail").getJSONObject(0).put("rramt", 28);
            qr.add(second);
            fetchAndSave(index);
            m = sql.rows("select * from t_sale_master where tableid = 1 and sid = 101");
            assertEquals(1, m.size());
            // 60 + 28 = 88 on the same single master, with one more detail row and no second
            // opening dish.
            assertEquals(88.0, ((Number) m.get(0).get("amt")).doubleValue(), 0.001);
            assertEquals(3, sql.rows("select * from t_sale_detail where masterid = ?", masterid).size());
        } finally {
            // Puts the stub back to its one unfinished order, so later fetches see the original
            // data.
            first.put("isfinish", 0);
            while (qr.size() > 1) qr.remove(qr.size() - 1);
        }
    }

    @Test
    public void tablePaymentsAreFetched() throws Exception {
        startLoggedIn();
        final List<Object> got = new ArrayList<Object>();
        // Also run synchronously; the single payment expected is for table 1, 56.00, marked PAID.
        new GetTablePayMxTask(new ResultInterface() {
            public void success(Object... objs) { got.add(objs[0]); }
            public void fail(String errStr) { got.add(errStr); }
        }).doInBackground();
        @SuppressWarnings("unchecked")
        List<BarCodePayInfoBean> pays = (List<BarCodePayInfoBean>) got.get(0);
        assertEquals(1, pays.size());
        assertEquals(1, pays.get(0).tableid);
        assertEquals(56.0, pays.get(0).totalamount, 0.001);
        assertEquals("PAID", pays.get(0).orderstatus);
    }
}
