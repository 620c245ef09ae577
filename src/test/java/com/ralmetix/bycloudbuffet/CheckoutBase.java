package com.ralmetix.bycloudbuffet;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralmetix.bycloudbuffet.activity.DingingModeActivity;
import com.ralmetix.bycloudbuffet.activity.IndexActivity;
import com.ralmetix.bycloudbuffet.activity.MainActivity;
import com.ralmetix.bycloudbuffet.activity.SelloutActivity;
import com.ralmetix.bycloudbuffet.db.PayDB;
import com.ralmetix.bycloudbuffet.db.SaleDB;
import com.ralmetix.bycloudbuffet.db.SaleDetailDB;
import com.ralmetix.bycloudbuffet.db.SalePracticeDB;
import com.ralmetix.bycloudbuffet.dialog.PaySuccessDialog;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import stub.pay.GatewayA;
import stub.pay.GatewayB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checkout: the gateway stand-ins, the way from the start to SelloutActivity, and what a payment leaves. */
@Config(qualifiers = "w1080dp-h1920dp")
public abstract class CheckoutBase extends KioskTest {
    /** The order: this dish with a cooking option (28.00, member price 25.00) and a plain one (12.00, member price 10.00). */
    static final String DISH = "宫保鸡丁", PLAIN_DISH = "拍黄瓜";
    /**
     * Static: started by the first test and kept for the later ones in the same run.
     */
    protected static GatewayA gatewayA;
    protected static GatewayB gatewayB;

    /** The checkout screen of the test, destroyed after it as a device would. */
    static ActivityController<SelloutActivity> sellout;

    /**
     * Destroys the checkout screen so the next test starts without one.
     */
    @After
    public void closeCheckout() {
        if (sellout != null) {
            sellout.pause().stop().destroy();
            sellout = null;
        }
    }

    @Before
    public void startGateways() throws Exception {
        if (gatewayA == null) {
            gatewayA = GatewayA.start();
            gatewayB = GatewayB.start();
        }
    }

    /**
     * From the start: log in, set the given preferences (key, value, ...), touch the banner, order
     * DISH with its first cooking option and PLAIN_DISH, press payButton, choose eat-in.
     */
    static SelloutActivity checkout(int payButton, String... prefs) throws Exception {
        return checkout(payButton, java.util.Collections.singletonList(PLAIN_DISH), prefs);
    }

    /** As checkout(payButton, prefs), with one of each of plainDishes (dishes without options) in place of PLAIN_DISH. */
    static SelloutActivity checkout(int payButton, java.util.List<String> plainDishes, String... prefs) throws Exception {
        IndexActivity index = startLoggedIn();
        // Set before the caller's preferences, so a pair in prefs can override a gateway URL.
        SharedPreferencesUtil.putString("PAY_GATEWAY_A_URL", gatewayA.baseUrl());
        SharedPreferencesUtil.putString("PAY_GATEWAY_B_URL", gatewayB.url());
        // prefs holds key, value pairs; an odd count throws on the missing value.
        for (int i = 0; i < prefs.length; i += 2) {
            SharedPreferencesUtil.putString(prefs[i], prefs[i + 1]);
        }
        touch(index);
        MainActivity main = next(index, MainActivity.class);
        final RecyclerView dishes = (RecyclerView) find(main, R.id.dishRecyclerView);
        // Dishes load asynchronously; ordering waits until the first row is laid out.
        waitFor("dishes", new Callable<Boolean>() {
            public Boolean call() {
                return dishes.getChildCount() > 0;
            }
        });
        dish(dishes, DISH);
        Dialog options = lastDialog();
        // Fails with the last dialog and toast shown, since either tells why no options dialog
        // opened.
        if (options == null || options.findViewById(R.id.dishRelaPracRecyclerView) == null) {
            throw new AssertionError("no options dialog; last: " + options + " toast: " + lastToast());
        }
        // Picks the first cooking option.
        click(((RecyclerView) find(options, R.id.dishRelaPracRecyclerView)).getChildAt(0), R.id.relaPracLinearLayout);
        click(options, R.id.sureButton);
        // dish() sees only rows that are laid out; the large-screen qualifier on the class leaves
        // room for more of them.
        for (String name : plainDishes) {
            dish(dishes, name);
        }
        click(main, payButton);
        DingingModeActivity mode = next(main, DingingModeActivity.class);
        click(mode, R.id.eatInImageView);
        // The eat-in click only records the intent, so the checkout screen is built here from that
        // intent.
        Intent i = shadowOf(mode).getNextStartedActivity();
        assertEquals(SelloutActivity.class.getName(), i.getComponent().getClassName());
        // Kept in sellout so closeCheckout() destroys it after the test.
        sellout = Robolectric.buildActivity(SelloutActivity.class, i).setup();
        return sellout.get();
    }

    /** Types the member card and password into the checkout screen and confirms them. */
    static void enterCard(SelloutActivity s, String card, String password) {
        type(s, R.id.phoneEditText, card);
        type(s, R.id.pswEditText, password);
        click(s, R.id.sureButton);
    }

    private static void dish(RecyclerView dishes, String name) {
        for (int i = 0; i < dishes.getChildCount(); i++) {
            if (name.equals(((TextView) dishes.getChildAt(i).findViewById(R.id.dishNameTextView)).getText().toString())) {
                click(dishes.getChildAt(i), R.id.card_view);
                return;
            }
        }
        throw new AssertionError("no dish " + name);
    }

    /** The order the gateway was asked about under this number, once it was asked. */
    static JSONObject order(final stub.pay.PayGateway gateway, final String no) throws Exception {
        // The gateway records an order only once it has been asked about it.
        waitFor("gateway order " + no, new Callable<Boolean>() {
            public Boolean call() {
                return gateway.orders().containsKey(no);
            }
        });
        return gateway.orders().get(no);
    }

    /** The screen asks the gateway, gets "unpaid", and goes on waiting. */
    static void waitUnpaidQuery(final JSONObject order) throws Exception {
        waitFor("a query", new Callable<Boolean>() {
            public Boolean call() {
                return order.getIntValue("queries") > 0;
            }
        });
        // Lets the "unpaid" reply be handled before checking that no success dialog appeared.
        idle();
        assertNull(paySuccess());
    }

    /** The text of the QR code the screen shows. */
    static String shownQrCode(SelloutActivity s) throws Exception {
        final ImageView qr = (ImageView) find(s, R.id.qrImageView);
        waitFor("QR code", new Callable<Boolean>() {
            public Boolean call() {
                return qr.getDrawable() instanceof BitmapDrawable;
            }
        });
        Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // The shown bitmap is decoded with ZXing, so the test checks the QR code's real content.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    /** The PaySuccessDialog shown, or null. */
    static PaySuccessDialog paySuccess() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof PaySuccessDialog && d.isShowing()) {
                return (PaySuccessDialog) d;
            }
        }
        return null;
    }

    /**
     * After a payment of amount paid by payName with the gateway's trade number (or null): PaySuccessDialog
     * shows; the sale is in the local tables (master, 2 lines, the cooking option, the payment) and
     * reached the cloud with its flow number; OK returns to IndexActivity, and the next pickup
     * number follows that flow number.
     */
    static void assertSaleDoneAndBackToStart(final SelloutActivity s, final String billno, final double amount, String payName, String trade) throws Exception {
        waitFor("pay success", new Callable<Boolean>() {
            public Boolean call() {
                return paySuccess() != null;
            }
        });
        waitFor("upload", new Callable<Boolean>() {
            public Boolean call() {
                return uploaded(billno) != null;
            }
        });
        assertTrue(uploaded(billno).getIntValue("flowno") > 0);
        final SaleDB sales = new SaleDB(s);
        // The upload flag is set after the cloud has the sale, so this needs its own wait.
        waitFor("the sale marked uploaded", new Callable<Boolean>() {
            public Boolean call() {
                Cursor c = sales.getReadableDatabase().rawQuery("select 1 from t_sale_master where billno = ? and upflag = 1", new String[]{billno});
                try {
                    return c.moveToFirst();
                } finally {
                    c.close();
                }
            }
        });
        // The amount is matched through String.valueOf, e.g. 36.0 gives "36.0".
        String id = one(new SaleDB(s).getReadableDatabase(), "select id from t_sale_master where billno = ? and upflag = 1 and rramt = ?", billno, String.valueOf(amount));
        // Two lines assume the default order: DISH and one plain dish.
        assertEquals("2", one(new SaleDetailDB(s).getReadableDatabase(), "select count(*) from t_sale_detail where masterid = ?", id));
        assertEquals("1", one(new SalePracticeDB(s).getReadableDatabase(), "select count(*) from t_sale_memo where masterid = ?", id));
        // A null trade number is compared as the text "null", which is why member pay passes
        // "null".
        assertEquals(payName + " " + trade, one(new PayDB(s).getReadableDatabase(), "select payname || ' ' || ifnull(wx_trade, 'null') from t_sale_payway where masterid = ? and payamt = ?", id, String.valueOf(amount)));
        // OK is pressed inside the wait and retried until IndexActivity has been started and the
        // screen is finishing.
        waitFor("back to the start", new Callable<Boolean>() {
            public Boolean call() {
                PaySuccessDialog d = paySuccess();
                if (d != null) {
                    click(d, R.id.sureButton);
                }
                Intent i = shadowOf(s).getNextStartedActivity();
                return i != null && IndexActivity.class.getName().equals(i.getComponent().getClassName()) && s.isFinishing();
            }
        });
        // The next pickup number is the uploaded flow number plus one, e.g. 57 gives "58".
        assertEquals("" + (uploaded(billno).getIntValue("flowno") + 1), SharedPreferencesUtil.getString("TABLE_NO_CURRENT_NUM", ""));
    }

    /**
     * Null until the sale reaches the cloud; only the first master row's billno is compared.
     */
    static JSONObject uploaded(String billno) {
        for (JSONObject sale : cloud.sales()) {
            if (billno.equals(sale.getJSONArray("master").getJSONObject(0).getString("billno"))) {
                return sale;
            }
        }
        return null;
    }

    /**
     * Returns the first column of the first row as text; with no row it fails, showing the SQL and
     * its arguments.
     */
    static String one(SQLiteDatabase db, String sql, String... args) {
        Cursor c = db.rawQuery(sql, args);
        try {
            assertTrue(sql + " " + java.util.Arrays.toString(args), c.moveToFirst());
            return c.getString(0);
        } finally {
            c.close();
        }
    }
}
