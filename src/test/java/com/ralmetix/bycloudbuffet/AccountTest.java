/*
 * Robolectric tests that run the app's cloud calls against the server state exposed by cloud:
 * store activation, logging out through the service menu, password change, parameter upload,
 * heartbeats, crash reporting, version and notice fetches, and reporting the LAN server address.
 * Each request task is given a Reply, and the test blocks on await() for its error or values.
 * Tests that change shared server state put it back in a finally block, so later tests start from
 * the same values.
 */
package com.ralmetix.bycloudbuffet;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralmetix.bycloudbuffet.activity.CrashUI;
import com.ralmetix.bycloudbuffet.activity.IndexActivity;
import com.ralmetix.bycloudbuffet.application.ByCloundApplication;
import com.ralmetix.bycloudbuffet.bean.AppVersion;
import com.ralmetix.bycloudbuffet.bean.HeartBeat2Bean;
import com.ralmetix.bycloudbuffet.db.ParameterDB;
import com.ralmetix.bycloudbuffet.net.requestTask.ChangeUserPswTask;
import com.ralmetix.bycloudbuffet.net.requestTask.CheckNewMsgTask;
import com.ralmetix.bycloudbuffet.net.requestTask.GetVersionTask;
import com.ralmetix.bycloudbuffet.net.requestTask.HeartBeat2Task;
import com.ralmetix.bycloudbuffet.net.requestTask.HeartBeatRequestTask;
import com.ralmetix.bycloudbuffet.net.requestTask.StoreActiveTask;
import com.ralmetix.bycloudbuffet.net.requestTask.UpLoadLocalIpAndPortTask;
import com.ralmetix.bycloudbuffet.util.DeviceUtil;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cloud server's account, machine, upload, heartbeat and crash calls. */
public class AccountTest extends KioskTest {

    @Test
    public void activationSwitchesTheMachineOn() throws Exception {
        JSONObject mach = cloud.state().getJSONObject("mach");
        // Status "0" marks the machine inactive first, so the check below shows that activation
        // set it to "1".
        mach.put("status", "0");
        Reply r = new Reply();
        new StoreActiveTask(RuntimeEnvironment.getApplication(), "13900000001", PASSWORD, "自助机", "101", "100", r).execute();
        // A null error means the task reported success.
        assertNull(r.await().error);
        assertEquals("1", mach.getString("status"));
        // The server keeps each activation request; the newest one carries the machine name that
        // was sent.
        assertEquals("自助机", last(cloud.kept("active")).getString("name"));
    }

    @Test
    public void logOutFromTheBannersServiceMenu() throws Exception {
        IndexActivity index = startLoggedIn();
        // Presses the log-out button of the service menu, which is ExitDialog.
        click(serviceMenu(index), R.id.logOutButton);
        // ExitDialog blanks USERCODE only in LogOutTask's success callback, so this waits for the
        // whole log-out.
        waitFor("log out", () -> SharedPreferencesUtil.getString("USERCODE", "").isEmpty());
        assertEquals("0", cloud.state().getJSONObject("mach").getString("status"));
        // ExitDialog's success path starts IndexActivity from the index screen.
        assertEquals(IndexActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changedPasswordWorksAtTheNextLoginAndTheOldOneNoLonger() throws Exception {
        Reply wrong = new Reply();
        // With a wrong old password the change is refused with the server's message and nothing
        // changes.
        new ChangeUserPswTask("1009", "000000", "777777", wrong).execute();
        assertEquals("原密码错误", wrong.await().error);
        Reply r = new Reply();
        new ChangeUserPswTask("1009", "999999", "777777", r).execute();
        assertNull(r.await().error);

        // The old password now fails: a toast about the password appears and no user code is
        // stored.
        startAndLogin("1009", "999999");
        waitFor("refusal", () -> lastToast() != null);
        assertTrue(lastToast().contains("密码"));
        assertEquals("", SharedPreferencesUtil.getString("USERCODE", ""));
        final IndexActivity index = startAndLogin("1009", "777777");
        // The banner pager becomes visible once the login's data download has finished.
        waitFor("download", () -> index.findViewById(R.id.indexRollPagerView).getVisibility() == View.VISIBLE);
        assertEquals("1009", SharedPreferencesUtil.getString("USERCODE", ""));
    }

    @Test
    public void editedParameterIsUploadedAndKeptByTheServer() throws Exception {
        IndexActivity index = startLoggedIn();
        final ParameterDB db = new ParameterDB(index);
        // The value travels in the row's name field, as the checks below read it.
        db.updateParamsValue("95", "FullDisPercent");
        try {
            ByCloundApplication.getInstance().AddGoodsUpload(index);
            // The wait ends when this local query returns no rows, which the test takes as the
            // edited row having been sent.
            waitFor("upload", () -> db.getSysParams("101", "100", "3").isEmpty());
            assertEquals("95", last(cloud.tableUploads("t_parameter")).getString("name"));
            assertEquals("95", serverParameter("FullDisPercent").getString("name"));
            // After the upload, the local row carries the server's id for the parameter.
            assertEquals(serverParameter("FullDisPercent").getIntValue("id"), db.getSysParamsBean("101", "100", "FullDisPercent").getId());
        } finally {
            // Resets the server row to 100 even when a check failed, for the tests that follow.
            serverParameter("FullDisPercent").put("name", "100");
        }
    }

    /**
     * The server's t_parameter row with this code, or null if there is none.
     */
    private static JSONObject serverParameter(String code) {
        for (Object o : cloud.table("t_parameter")) {
            if (code.equals(((JSONObject) o).getString("code"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    @Test
    public void heartbeatsCarryTheServersFlags() throws Exception {
        JSONObject mach = cloud.state().getJSONObject("mach");
        String old = mach.getString("updbflag");
        // Both heartbeat replies should carry updbflag "1"; the old value is put back afterwards.
        mach.put("updbflag", "1");
        try {
            final Reply one = new Reply(), two = new Reply();
            // doInBackground runs the two requests one after the other on a worker thread, so
            // two.await() returns only after the first has also run.
            new Thread(() -> {
                new HeartBeatRequestTask("101", "100", one).doInBackground();
                new HeartBeat2Task(two).doInBackground();
            }).start();
            two.await();
            // The first heartbeat's value is raw JSON text, parsed here for its updbflag.
            assertEquals("1", JSON.parseObject((String) one.values[0]).getString("updbflag"));
            HeartBeat2Bean flags = (HeartBeat2Bean) two.values[0];
            assertEquals(1, flags.getUpdbflag());
            // The second reply has one appjzflag entry for each item in the server's tablepays.
            assertEquals(cloud.state().getJSONArray("tablepays").size(), flags.getAppjzflag().size());
        } finally {
            mach.put("updbflag", old);
        }
    }

    @Test
    public void uncaughtExceptionOpensTheCrashScreenWhichUploadsTheError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final int before = cloud.kept("crash").size();
        // Calls the installed default handler directly, as an uncaught exception on this thread
        // would.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom-10"));
        Intent crash = shadowOf(app).getNextStartedActivity();
        assertEquals(CrashUI.class.getName(), crash.getComponent().getClassName());
        assertTrue(crash.getStringExtra("errorinfo").contains("boom-10"));

        // Building the crash screen from that intent shows the error text and uploads it to the
        // server.
        CrashUI ui = Robolectric.buildActivity(CrashUI.class, crash).setup().get();
        assertTrue(((TextView) ui.findViewById(R.id.error_tv)).getText().toString().contains("boom-10"));
        waitFor("crash upload", () -> cloud.kept("crash").size() > before);
        assertTrue(last(cloud.kept("crash")).getString("errorinfo").contains("boom-10"));
    }

    @Test
    public void newerVersionIsOffered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject v = cloud.state().getJSONObject("version");
        int old = v.getIntValue("vcode");
        // The server offers a version code one above the installed one, so GetVersionTask has a
        // newer version to return.
        v.put("vcode", DeviceUtil.getAppVersionCode(app) + 1);
        try {
            Reply r = new Reply();
            new GetVersionTask(app, r).execute();
            assertEquals(v.getIntValue("vcode"), ((AppVersion) r.await().values[0]).getVcode());
        } finally {
            v.put("vcode", old);
        }
    }

    @Test
    public void noticeTextComesFromTheServer() throws Exception {
        Reply r = new Reply();
        new CheckNewMsgTask(r).execute();
        // The notice text arrives unchanged as the reply's first value.
        assertEquals(cloud.state().getString("notice"), r.await().values[0]);
    }

    @Test
    public void lanServerAddressIsReported() throws Exception {
        JSONObject store = cloud.state().getJSONObject("store");
        String ip = store.getString("storeip"), port = store.getString("storeport");
        try {
            Reply r = new Reply();
            new UpLoadLocalIpAndPortTask("192.168.1.50", "1533", r).execute();
            assertNull(r.await().error);
            // The reported address and port replace the store's stored ones on the server; the
            // originals are restored in finally.
            assertEquals("192.168.1.50", store.getString("storeip"));
            assertEquals("1533", store.getString("storeport"));
        } finally {
            store.put("storeip", ip);
            store.put("storeport", port);
        }
    }
}
