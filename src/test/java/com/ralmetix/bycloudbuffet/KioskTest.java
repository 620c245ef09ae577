package com.ralmetix.bycloudbuffet;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ralmetix.bycloudbuffet.activity.IndexActivity;
import com.ralmetix.bycloudbuffet.dialog.TipsDialog;
import com.ralmetix.bycloudbuffet.net.Net;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stub.cloud.CloudServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the stand-ins of stubs/ run once per test JVM sandbox, and Net.URL points at
 * the cloud stand-in before Constant builds its URLs. The screen is a portrait kiosk.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w600dp-h1024dp")
public abstract class KioskTest {
    /**
     * The login that the cloud server accepts.
     */
    public static final String ACCOUNT = "1001";
    public static final String PASSWORD = "888888";
    /**
     * Static so one cloud server serves every test in the JVM; it is started only once.
     */
    protected static CloudServer cloud;

    @Before
    public void startStandIns() throws Exception {
        // ButterKnife ignores clicks until a posted runnable re-enables them; a test that ended
        // before the looper ran it must not leave the next test's clicks ignored.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        if (cloud == null) {
            cloud = CloudServer.start();
            // Set before any request so Constant's URLs point at the test cloud, never at the real
            // one.
            Net.URL = cloud.baseUrl();
            Net.PIC_URL = cloud.picUrl();
        }
    }

    /** Runs the main looper until the condition holds (background tasks run on real threads). */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Give up after 20 seconds with the name of what was awaited.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Run posted main-thread work before each check, or callbacks from background threads
            // would never arrive.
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
        // performClick returns false when no click listener is set, so a wrong id fails here.
        assertTrue(find(parent, id).performClick());
        // Run what the click posted before the caller checks the result.
        idle();
    }

    /** A short touch (down, then up) on the activity's window. */
    public static void touch(Activity a) {
        // Both events share the down time; the up comes 50 ms later, short enough to count as a
        // tap, not a long press.
        long t = android.os.SystemClock.uptimeMillis();
        a.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        a.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** The next activity prev started, of this type, built and set up. */
    public static <T extends Activity> T next(Activity prev, Class<T> type) {
        android.content.Intent i = shadowOf(prev).getNextStartedActivity();
        org.junit.Assert.assertNotNull("nothing started from " + prev, i);
        org.junit.Assert.assertEquals(type.getName(), i.getComponent().getClassName());
        // Build the started activity from the same intent, so its extras reach it.
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** Long press on the banner's page: the service menu (ExitDialog). */
    public static Dialog serviceMenu(IndexActivity index) {
        com.jude.rollviewpager.RollPagerView banner = (com.jude.rollviewpager.RollPagerView) find(index, R.id.indexRollPagerView);
        // The long press goes to the banner page currently shown, not to the pager itself.
        assertTrue(banner.getViewPager().getChildAt(banner.getViewPager().getCurrentItem()).performLongClick());
        idle();
        return lastDialog();
    }

    /** The last of what a stand-in kept. */
    public static <T> T last(java.util.List<T> kept) {
        return kept.get(kept.size() - 1);
    }

    /** The dialog shown last. */
    public static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The text of the last toast (BaseActivity's toasts carry a common_toast view). */
    public static String lastToast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            // Null when no toast has been shown.
            return null;
        }
        // A toast with a custom view takes its text from toast_tv; a plain toast uses its own
        // text.
        return t.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((android.widget.TextView) t.getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    /**
     * Writes the texts that the screen shows (visible TextViews, buttons and fields, in layout
     * order, dialogs on top included) to target/screens/NAME.txt, and returns them.
     */
    public static String dumpScreen(Activity activity, String name) throws java.io.IOException {
        StringBuilder out = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), out);
        Dialog d = lastDialog();
        // A dialog is included only while showing and only if it belongs to this activity, not one
        // left from an earlier screen.
        if (d != null && d.isShowing() && ownerOf(d) == activity) {
            out.append("--- dialog ---\n");
            collectTexts(d.getWindow().getDecorView(), out);
        }
        java.io.File dir = new java.io.File("target/screens");
        dir.mkdirs();
        java.nio.file.Files.write(new java.io.File(dir, name + ".txt").toPath(), out.toString().getBytes("UTF-8"));
        return out.toString();
    }

    private static Activity ownerOf(Dialog d) {
        android.content.Context c = d.getContext();
        // Unwrap context wrappers until an Activity is reached; gives null if none is found.
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    private static void collectTexts(View v, StringBuilder out) {
        // An invisible view hides its whole subtree as well.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof android.widget.TextView) {
            android.widget.TextView t = (android.widget.TextView) v;
            // An empty field shows its hint, so the hint is written instead.
            CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (text != null && text.length() > 0) {
                // Newlines become spaces so each text stays on one line of the dump.
                out.append(text.toString().replace('\n', ' ')).append('\n');
            }
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectTexts(g.getChildAt(i), out);
            }
        }
    }

    /** Starts the kiosk from IndexActivity and logs in with the stand-in's account. */
    public static IndexActivity startAndLogin(String account, String password) throws Exception {
        // setup() runs the activity through create, start and resume.
        ActivityController<IndexActivity> c = Robolectric.buildActivity(IndexActivity.class).setup();
        final IndexActivity index = c.get();
        type(index, R.id.accountEditText, account);
        type(index, R.id.passwordEditText, password);
        click(index, R.id.loginButton);
        return index;
    }

    /** Logs in and waits for the catalogue download to end (its result shows, then the banner). */
    public static IndexActivity startLoggedIn() throws Exception {
        // Only dialogs shown after this point count, so a TipsDialog left over from an earlier
        // login is ignored.
        final int shown = ShadowDialog.getShownDialogs().size();
        final IndexActivity index = startAndLogin(ACCOUNT, PASSWORD);
        waitFor("download", new Callable<Boolean>() {
            public Boolean call() {
                java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
                for (int i = shown; i < dialogs.size(); i++) {
                    if (dialogs.get(i) instanceof TipsDialog) {
                        // Once the download's tips dialog has appeared, also wait for the banner
                        // to show.
                        return index.findViewById(R.id.indexRollPagerView).getVisibility() == View.VISIBLE;
                    }
                }
                return false;
            }
        });
        return index;
    }
}
