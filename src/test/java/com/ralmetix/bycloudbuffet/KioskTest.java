package com.ralmetix.bycloudbuffet;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ralmetix.bycloudbuffet.activity.IndexActivity;
import com.ralmetix.bycloudbuffet.net.Net;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stub.cloud.CloudServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the stand-ins of stubs/ run once per test JVM sandbox, and Net.URL points at
 * the cloud stand-in before Constant builds its URLs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class KioskTest {
    public static final String ACCOUNT = "1001";
    public static final String PASSWORD = "888888";
    protected static CloudServer cloud;

    @Before
    public void startStandIns() throws Exception {
        if (cloud == null) {
            cloud = CloudServer.start();
            Net.URL = cloud.baseUrl();
        }
    }

    /** Runs the main looper until the condition holds (background tasks run on real threads). */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Object parent, int id, String text) {
        EditText edit = (EditText) find(parent, id);
        edit.setText(text);
    }

    public static View find(Object parent, int id) {
        View v = parent instanceof Activity ? ((Activity) parent).findViewById(id)
                : parent instanceof Dialog ? ((Dialog) parent).findViewById(id) : ((View) parent).findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + id);
        }
        return v;
    }

    public static void click(Object parent, int id) {
        assertTrue(find(parent, id).performClick());
        idle();
    }

    /** The dialog shown last. */
    public static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The text of the last toast (BaseActivity's toasts carry a common_toast view). */
    public static String lastToast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        return t.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((android.widget.TextView) t.getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    /** Starts the kiosk from IndexActivity and logs in with the stand-in's account. */
    public static IndexActivity startAndLogin(String account, String password) throws Exception {
        ActivityController<IndexActivity> c = Robolectric.buildActivity(IndexActivity.class).setup();
        final IndexActivity index = c.get();
        type(index, R.id.accountEditText, account);
        type(index, R.id.passwordEditText, password);
        click(index, R.id.loginButton);
        return index;
    }

    /** Logs in and waits for the catalogue download to end (the banner shows). */
    public static IndexActivity startLoggedIn() throws Exception {
        final IndexActivity index = startAndLogin(ACCOUNT, PASSWORD);
        waitFor("download", new Callable<Boolean>() {
            public Boolean call() {
                return index.findViewById(R.id.indexRollPagerView).getVisibility() == View.VISIBLE;
            }
        });
        return index;
    }
}
