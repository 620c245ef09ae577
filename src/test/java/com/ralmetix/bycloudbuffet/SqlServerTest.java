/*
 * Runs the app's SQL Server code against the SqlServer from stub.sql, which is started once and
 * shared by the class. One test points the store IP and port at a closed local port and collects
 * the failure texts of two saves. The other sets a whole JDBC URL, inserts one stock-warning row,
 * reads it through WarnProductDb, writes a new sale quantity back, and polls the table for it.
 */
package com.ralmetix.bycloudbuffet;

import com.ralmetix.bycloudbuffet.bean.SaleDetailBean;
import com.ralmetix.bycloudbuffet.bean.TsaleBillnoBean;
import com.ralmetix.bycloudbuffet.bean.WarnProductBean;
import com.ralmetix.bycloudbuffet.db.SaleDetailDB;
import com.ralmetix.bycloudbuffet.db.WarnProductDb;
import com.ralmetix.bycloudbuffet.interf.ResultInterface;
import com.ralmetix.bycloudbuffet.save.SaveSaleBillnoData;
import com.ralmetix.bycloudbuffet.util.ServerSqlUtil;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stub.sql.SqlServer;

import static org.junit.Assert.assertEquals;

/** The LAN SQL server connection (jTDS at the login's store address, or a whole JDBC URL), and the stock warnings kept on it. */
public class SqlServerTest extends KioskTest {
    /**
     * The field is static and started lazily, so every test of the class shares one server, and
     * nothing here stops it.
     */
    static SqlServer sql;

    @Before
    public void startSql() throws Exception {
        if (sql == null) {
            sql = SqlServer.start("store");
        }
    }

    /**
     * Turns the callback into list entries: success adds "ok" and fail adds its message, so
     * outcomes are counted by their text.
     */
    static ResultInterface into(final List<String> out) {
        return new ResultInterface() {
            public void success(Object... objs) { out.add("ok"); }
            public void fail(String errStr) { out.add(errStr); }
        };
    }

    @Test
    public void unreachableSqlServerGivesTheCallersFailureMessage() throws Exception {
        // Port 0 yields a free port, and closing it leaves nothing listening there, so the
        // connection is refused instead of reaching a server.
        ServerSocket s = new ServerSocket(0);
        int closed = s.getLocalPort();
        s.close();
        SharedPreferencesUtil.putString("LOCAL_CONNECT_IP", "127.0.0.1");
        SharedPreferencesUtil.putString("LOCAL_CONNECT_PORT", "" + closed);
        final List<String> got = new ArrayList<String>();
        new SaveSaleBillnoData(RuntimeEnvironment.getApplication()).saveBillno(new TsaleBillnoBean(), into(got));
        new SaleDetailDB(RuntimeEnvironment.getApplication()).insertIntoSQLServer(new ArrayList<SaleDetailBean>(), into(got));
        waitFor("failures", new Callable<Boolean>() {
            public Boolean call() { return got.size() == 2; }
        });
        // Counting by frequency rather than position allows the two asynchronous failures to
        // arrive in either order.
        assertEquals(1, java.util.Collections.frequency(got, "开台失败！可能网络连接异常或输入IP地址有误！"));
        assertEquals(1, java.util.Collections.frequency(got, "保存菜品失败！可能网络连接异常或输入IP地址有误！"));
    }

    @Test
    public void stockWarningsAreReadAndUpdatedOnTheSqlServer() throws Exception {
        // Sets the JDBC URL of the test server, which both WarnProductDb calls below use.
        SharedPreferencesUtil.putString(ServerSqlUtil.SQL_URL, sql.url());
        // Placeholders bind in order: sid 101, spid 100, productid 3, specid 0, warnqty 10,
        // saleqty 4, updateid 1 and the time.
        sql.update("insert into t_product_warn (sid, spid, productid, specid, warnqty, saleqty, updateid, updatetime)"
                + " values (?, ?, ?, ?, ?, ?, ?, ?)", 101, 100, 3, 0, 10, 4, 1, "2024-01-01 08:00:00");
        WarnProductDb db = new WarnProductDb(RuntimeEnvironment.getApplication());
        // The read uses the same 101/100 ids as the inserted row, so exactly that row is expected
        // back.
        ArrayList<WarnProductBean> warn = db.getWarnProductFromSql("101", "100");
        assertEquals(1, warn.size());
        assertEquals(3, warn.get(0).productid);
        assertEquals(4.0, warn.get(0).saleqty, 0.001);
        warn.get(0).saleqty = 10;
        db.updateWarnProductsFromSql(warn);
        // The update is polled for, because the new value may reach the table only after
        // updateWarnProductsFromSql returns.
        waitFor("stock updated", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // The driver's numeric type for the column is not fixed, so the value is read as a
                // Number and compared as a double.
                return ((Number) sql.rows("select saleqty from t_product_warn where productid = 3").get(0).get("saleqty"))
                        .doubleValue() == 10.0;
            }
        });
    }
}
