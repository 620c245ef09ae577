/*
 * Drives the app from launch. It checks the application class and default crash handler, a refused
 * login, and a login that fills the goods and table types before a touch opens the menu. It also
 * covers a full sync that fails while the cloud server is stopped and leaves the goods as they
 * were, and the service menu whose exit button finishes IndexActivity.
 */
package com.ralmetix.bycloudbuffet;

import android.database.Cursor;
import android.view.View;

import com.ralmetix.bycloudbuffet.activity.IndexActivity;
import com.ralmetix.bycloudbuffet.activity.MainActivity;
import com.ralmetix.bycloudbuffet.application.ByCloundApplication;
import com.ralmetix.bycloudbuffet.db.GoodsDB;
import com.ralmetix.bycloudbuffet.db.TableTypeDB;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;

import android.support.v7.widget.RecyclerView;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.ralmetix.bycloudbuffet.dialog.ExitDialog;
import com.ralmetix.bycloudbuffet.dialog.TipsDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start, login and catalogue download. */
public class StartTest extends KioskTest {

    @Test
    public void applicationStartsAsTheManifestNamesIt() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ByCloundApplication);
        assertEquals(0, ByCloundApplication.MACH_TYPE);
        // The default handler for uncaught exceptions must already be a CrashHandler once the
        // application exists.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        // Login is answered asynchronously, so the test waits for any toast and then checks that
        // it concerns the password.
        final IndexActivity index = startAndLogin(ACCOUNT, "000000");
        waitFor("refusal", new Callable<Boolean>() {
            public Boolean call() {
                return lastToast() != null;
            }
        });
        assertTrue(lastToast().contains("密码"));
        // A refused login stores no user code and leaves the login panel visible.
        assertEquals("", SharedPreferencesUtil.getString("USERCODE", ""));
        assertEquals(View.VISIBLE, index.findViewById(R.id.loginLinearLayout).getVisibility());
    }

    @Test
    public void loginDownloadsTheCatalogueAndATouchOpensTheMenu() throws Exception {
        // This controller only captures the login screen and is then taken through pause, stop and
        // destroy before startLoggedIn builds a new IndexActivity.
        ActivityController<IndexActivity> start = Robolectric.buildActivity(IndexActivity.class).setup();
        dumpScreen(start.get(), "1-login");
        start.pause().stop().destroy();
        IndexActivity index = startLoggedIn();
        dumpScreen(index, "2-index");
        assertEquals(ACCOUNT, SharedPreferencesUtil.getString("USERCODE", ""));
        assertEquals("101", SharedPreferencesUtil.getString("STOREID", ""));
        // Goods are looked up under the parent store id 100, while STOREID holds 101.
        assertTrue(new GoodsDB(index).getAllGoods("100").size() > 0);
        // The raw query checks that the downloaded table-type row carries operid 1 and isort 2,
        // and the cursor is closed afterwards.
        Cursor tableType = new TableTypeDB(index).getConnection().rawQuery("select operid, isort from t_table_type", null);
        assertTrue(tableType.moveToFirst());
        assertEquals(1, tableType.getInt(0));
        assertEquals(2, tableType.getInt(1));
        tableType.close();

        touch(index);
        MainActivity main = next(index, MainActivity.class);
        // The dish list fills asynchronously, so the test waits until the adapter exists and has
        // items before dumping the screen.
        waitFor("menu", new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView dishes = (RecyclerView) main.findViewById(R.id.dishRecyclerView);
                return dishes.getAdapter() != null && dishes.getAdapter().getItemCount() > 0;
            }
        });
        String screen = dumpScreen(main, "3-menu");
        assertTrue(screen, screen.contains("热菜") && screen.contains("宫保鸡丁"));
    }

    @Test
    public void aSyncThatCannotReachTheCloudKeepsTheCatalogueAndSaysItFailed() throws Exception {
        final IndexActivity index = startLoggedIn();
        // The goods count is taken before the server stops, so it can be compared after the failed
        // sync.
        int goods = new GoodsDB(index).getAllGoods("100").size();
        int port = cloud.port();
        cloud.stop();
        try {
            click(serviceMenu(index), R.id.synDataButton);      // the service menu's full sync
            waitFor("the sync's result", new Callable<Boolean>() {
                public Boolean call() {
                    return lastDialog() instanceof TipsDialog;
                }
            });
        } finally {
            // The server is restarted on the same port in finally, so the address the app already
            // uses works again even if the wait fails.
            cloud = stub.cloud.CloudServer.start(port);
        }
        assertEquals("同步失败", ((TextView) lastDialog().findViewById(R.id.tipsMessageTextView)).getText().toString());
        // A failed sync must not clear or shrink the local catalogue.
        assertEquals(goods, new GoodsDB(index).getAllGoods("100").size());
    }

    @Test
    public void longPressOpensTheServiceMenuAndExitEndsTheApp() throws Exception {
        IndexActivity index = startLoggedIn();
        RollPagerView banner = (RollPagerView) index.findViewById(R.id.indexRollPagerView);
        final ImageView page = (ImageView) banner.getViewPager().getChildAt(0);
        // The banner picture loads asynchronously, and a BitmapDrawable on the first page shows it
        // arrived.
        waitFor("the banner picture from the picture host", new Callable<Boolean>() {
            public Boolean call() {
                return page.getDrawable() instanceof BitmapDrawable;
            }
        });
        Dialog menu = serviceMenu(index);
        assertTrue(menu instanceof ExitDialog);
        click(menu, R.id.exitAppButton);
        // After the exit button, isFinishing being true shows it called finish on IndexActivity.
        assertTrue(index.isFinishing());
    }
}
