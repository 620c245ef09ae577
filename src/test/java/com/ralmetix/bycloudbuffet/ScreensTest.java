/*
 * Robolectric checks of the screens. One test inflates every XML file under src/main/res/layout
 * through the R.layout field of the same name. The other switches the shadow ConnectivityManager's
 * networks off and on, broadcasting each change, and watches CheckNetDialog show and then close.
 */
package com.ralmetix.bycloudbuffet;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ralmetix.bycloudbuffet.activity.IndexActivity;
import com.ralmetix.bycloudbuffet.dialog.CheckNetDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Every layout inflates with the views its classes bind; the network watch. */
public class ScreensTest extends KioskTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(index);
        // The path is relative to the working directory, so the test must run from the module
        // folder; if the folder is missing, list returns null and the loop throws.
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            // Field names equal file names without .xml, and a file with no matching field fails
            // the test with NoSuchFieldException.
            Field f = R.layout.class.getField(name);
            // With attachToRoot false, inflate returns the layout's own root view, and the
            // FrameLayout only supplies layout parameters.
            assertNotNull(name, inflater.inflate(f.getInt(null), new FrameLayout(index), false));
        }
    }

    @Test
    public void lostNetworkShowsCheckNetDialogUntilItIsBack() throws Exception {
        IndexActivity index = startLoggedIn();
        ConnectivityManager cm = (ConnectivityManager) index.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // All three transport types go down, so no type the receiver might check still counts as
        // connected.
        setNetwork(cm, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
        setNetwork(cm, ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
        setNetwork(cm, ConnectivityManager.TYPE_ETHERNET, NetworkInfo.State.DISCONNECTED);
        // Nothing calls the receiver directly; the broadcast imitates the system's change, and
        // idle lets it run on the main looper.
        index.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        Dialog dialog = lastDialog();
        assertTrue(dialog instanceof CheckNetDialog);
        assertTrue(dialog.isShowing());

        setNetwork(cm, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        index.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // The same dialog instance is checked, which shows it was dismissed rather than replaced.
        assertFalse(dialog.isShowing());
    }

    private static void setNetwork(ConnectivityManager cm, int type, NetworkInfo.State state) {
        // The detailed state follows the plain state, so getState and getDetailedState agree, and
        // the info is marked available.
        NetworkInfo info = ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, state);
        shadowOf(cm).setNetworkInfo(type, info);
    }
}
