package com.ralmetix.bycloudbuffet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import com.ralmetix.bycloudbuffet.activity.IndexActivity;
import com.ralmetix.bycloudbuffet.activity.SelloutActivity;
import com.ralmetix.bycloudbuffet.application.ByCloundApplication;
import com.ralmetix.bycloudbuffet.bean.BillOrder;
import com.ralmetix.bycloudbuffet.bean.GoodsBean;
import com.ralmetix.bycloudbuffet.bean.PrintLogBean;
import com.ralmetix.bycloudbuffet.db.GoodsDB;
import com.ralmetix.bycloudbuffet.db.PrintLogDB;
import com.ralmetix.bycloudbuffet.db.SaleDetailDB;
import com.ralmetix.bycloudbuffet.dialog.MemberPayCheckDialog;
import com.ralmetix.bycloudbuffet.dialog.PrintTicketFailDialog;
import com.ralmetix.bycloudbuffet.dialog.ScanModeDialog;
import com.ralmetix.bycloudbuffet.dialog.ScanPayDialog;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;
import com.alibaba.fastjson.JSONObject;
import com.caysn.printerlibs.printerlibs_caysnpos.printerlibs_caysnpos;
import com.sunmi.printerhelper.utils.AidlUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import stub.print.KitchenPrinter;
import stub.print.PrintService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Receipts by printer type, kitchen slips and their reprint, labels, printer settings, scan mode. */
@Config(shadows = PrintTest.KeptUsbConnection.class)
public class PrintTest extends CheckoutBase {
    static final Charset GBK = Charset.forName("GBK");

    /** Robolectric's USB connection, keeping what is bulk-written instead of piping it. */
    @Implements(UsbDeviceConnection.class)
    public static class KeptUsbConnection extends ShadowUsbDeviceConnection {
        static final ByteArrayOutputStream WRITTEN = new ByteArrayOutputStream();

        @Implementation
        @Override
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
            synchronized (WRITTEN) {
                WRITTEN.write(buffer, offset, length);
            }
            return length;
        }
    }

    @After
    public void clearSerialDir() {
        System.clearProperty("serialport.dir");
    }

    /** A temp file that the serial stand-in opens as the port. */
    static File serialFile() throws Exception {
        File dir = Files.createTempDirectory("serial").toFile();
        File f = new File(dir, "ttyS0");
        assertTrue(f.createNewFile());
        return f;
    }

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), GBK);
    }

    /**
     * Starts SelloutActivity with the extras DingingModeActivity passes, for one of each named
     * dish.
     */
    static SelloutActivity sellout(Context ctx, int payType, String... dishes) {
        ArrayList<BillOrder> orders = new ArrayList<>();
        double amount = 0;
        for (String name : dishes) {
            for (GoodsBean g : new GoodsDB(ctx).getAllGoods(SharedPreferencesUtil.getString("PARENTSTOREID", ""))) {
                if (name.equals(g.name)) {
                    BillOrder o = new BillOrder(g);
                    o.num = 1;
                    o.totalprice = g.price1;
                    amount += g.price1;
                    orders.add(o);
                }
            }
        }
        assertEquals(dishes.length, orders.size());
        Intent i = new Intent(ctx, SelloutActivity.class);
        i.putParcelableArrayListExtra("billOrders", orders);
        i.putExtra("billno", ByCloundApplication.getInstance().genNextTicket().showTicket);
        i.putExtra("isPackage", false);
        i.putExtra("amount", amount);
        i.putExtra("discount", 0.0);
        i.putExtra("payType", payType);
        return Robolectric.buildActivity(SelloutActivity.class, i).setup().get();
    }

    /**
     * A paid order from the start (DISH and plainDishes, paid by member card 880001) with the given
     * preferences; its bill number. The previous checkout screen of the test is closed first.
     */
    String paidOrder(List<String> plainDishes, String... prefs) throws Exception {
        closeCheckout();
        SelloutActivity s = checkout(R.id.memCardLinearLayout, plainDishes, prefs);
        enterCard(s, "880001", "123456");
        waitFor("member confirm", () -> lastDialog() instanceof MemberPayCheckDialog && lastDialog().isShowing());
        click(lastDialog(), R.id.sureTextView);
        return s.getIntent().getStringExtra("billno");
    }

    String paidOrder(String... prefs) throws Exception {
        return paidOrder(Collections.singletonList(PLAIN_DISH), prefs);
    }

    /** The receipt holds the bill number, checkout's two dishes and the total (member price, 90 % of 40.00). */
    static void assertReceipt(String receipt, String billno) {
        assertTrue(receipt, receipt.contains("单号:" + billno));
        assertTrue(receipt, receipt.contains(DISH) && receipt.contains(PLAIN_DISH));
        assertTrue(receipt, receipt.contains("总金额:36.00"));
        assertTrue(receipt, receipt.contains("谢谢惠顾"));
    }

    /** What was sent after the first from bytes. */
    static String tail(byte[] all, int from) {
        return new String(Arrays.copyOfRange(all, from, all.length), GBK);
    }

    static PrintSetActivity openPrintSet(IndexActivity index) {
        click(serviceMenu(index), R.id.printSetButton);
        Intent i = shadowOf(index).getNextStartedActivity();
        assertEquals(PrintSetActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(PrintSetActivity.class, i).setup().get();
    }

    /** Clicks a row of the print settings and picks item position of the list it pops up. */
    static void pick(PrintSetActivity set, int row, int position) {
        click(set, row);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(position);
        idle();
    }

    /** A USB printer (one interface with a bulk OUT endpoint) attached with permission. */
    static UsbDevice attachUsbPrinter(Context ctx) {
        UsbInterface intf = new UsbInterface(0, 0, "printer", 7, 1, 2);
        intf.setEndpoints(new UsbEndpoint[]{new UsbEndpoint(0x01 | UsbConstants.USB_DIR_OUT, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration conf = new UsbConfiguration(1, "c", 0, 50);
        conf.setInterfaces(new UsbInterface[]{intf});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0483, 0x5720, 0, 0, 0, "m", "p", "1",
                new UsbConfiguration[]{conf}, "1", false, false, false, false, false).build(new IUsbSerialReader.Default());
        shadowOf((UsbManager) ctx.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
        return device;
    }

    @Test
    public void serialPrinterGetsTheReceiptAndThePrintServiceTheLabel() throws Exception {
        PrintService service = PrintService.start();
        cloud.state().getJSONObject("store").put("storeip", "127.0.0.1");
        File port = serialFile();
        String billno = paidOrder("serialPort", port.getPath(), "PRINT_SERVICE_PORT", "" + service.port());
        waitFor("receipt", () -> read(port).contains("谢谢惠顾"));
        String receipt = read(port);
        assertReceipt(receipt, billno);
        // PrintCmd: a centred double-size title, then the cut and the printer's reset at the end
        assertTrue(receipt.contains("\u001ba\u0001\u001d!\u0011***自助点餐***\n"));
        assertTrue(receipt.endsWith("谢谢惠顾\n\n\n\n\u001dVB\u0000\u001b@"));
        assertFalse(lastDialog() instanceof PrintTicketFailDialog);

        waitFor("label", () -> service.jobs().size() > 0);
        JSONObject job = service.jobs().get(0);
        assertEquals("PrintLabelSocekt", job.getString("MethodName"));
        JSONObject data = job.getJSONArray("Data").getJSONObject(0);
        assertEquals(billno, data.getString("BillNo"));
        assertEquals(2, data.getJSONArray("SaleDetailList").size());
        service.stop();
    }

    @Test
    public void aPrinterThatCannotBeOpenedShowsThePrintFailure() throws Exception {
        String billno = paidOrder("serialPort", new File(serialFile().getParentFile(), "none/ttyS9").getPath());
        waitFor("failure", () -> lastDialog() instanceof PrintTicketFailDialog);
        assertEquals(billno, ((android.widget.TextView) find(lastDialog(), R.id.billnoTextView)).getText().toString());
    }

    @Test
    public void builtInAndUsbPrintersChosenInTheSettingsGetTheReceipt() throws Exception {
        IndexActivity index = startLoggedIn();
        attachUsbPrinter(index);
        PrintSetActivity set = openPrintSet(index);

        click(set, R.id.sunmMachImageView);
        int before = AidlUtil.getInstance().getSentData().length;
        String billno = paidOrder();
        waitFor("built-in", () -> tail(AidlUtil.getInstance().getSentData(), before).contains("谢谢惠顾"));
        assertReceipt(tail(AidlUtil.getInstance().getSentData(), before), billno);

        click(set, R.id.usbMachImageView);
        pick(set, R.id.usbPortLinearLayout, 0);
        int jnaBefore = printerlibs_caysnpos.getWritten().length;
        String billno2 = paidOrder();
        waitFor("usb library", () -> tail(printerlibs_caysnpos.getWritten(), jnaBefore).contains("谢谢惠顾"));
        assertReceipt(tail(printerlibs_caysnpos.getWritten(), jnaBefore), billno2);

        click(set, R.id.gaohuiImageView);
        pick(set, R.id.gaohuiPortLinearLayout, 0);
        KeptUsbConnection.WRITTEN.reset();
        String billno3 = paidOrder();
        waitFor("usb", () -> new String(KeptUsbConnection.WRITTEN.toByteArray(), GBK).contains("谢谢惠顾"));
        assertReceipt(new String(KeptUsbConnection.WRITTEN.toByteArray(), GBK), billno3);
    }

    /** The bill's print-log rows marked printed. */
    static int printedLogs(PrintLogDB log, String billno) {
        int n = 0;
        for (PrintLogBean l : log.getPrinterStatusData(SharedPreferencesUtil.getString("STOREID", ""),
                SharedPreferencesUtil.getString("PARENTSTOREID", ""), billno)) {
            n += l.status;
        }
        return n;
    }

    static int count(String text, String part) {
        int n = 0;
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) {
            n++;
        }
        return n;
    }

    @Test
    public void kitchenPrinterGetsOneCombinedSlipOrOnePerDishAndTheLogMarksThemPrinted() throws Exception {
        KitchenPrinter printer = KitchenPrinter.start();
        cloud.setPrinterPort(printer.port());
        PrintLogDB log = new PrintLogDB(RuntimeEnvironment.getApplication());

        // printway 2 (the data's): one slip with both dishes; the drink is not a kitchen dish
        String billno = paidOrder(Arrays.asList(PLAIN_DISH, "可乐"));
        waitFor("combined slip", () -> printedLogs(log, billno) == 2);
        String slip = printer.text();
        assertEquals(1, count(slip, "厨房单"));
        assertTrue(slip.contains(DISH) && slip.contains(PLAIN_DISH) && slip.contains(billno));
        assertFalse(slip.contains("可乐"));

        // printway 1, set in the back office and downloaded at the next start: a slip per dish
        cloud.table("t_print_info").getJSONObject(0).put("printway", 1);
        cloud.touch("t_print_info");
        try {
            int from = slip.length();
            String billno2 = paidOrder();
            waitFor("slip per dish", () -> printedLogs(log, billno2) == 2 && count(printer.text().substring(from), "厨房单") == 2);
            String slips = printer.text().substring(from);
            assertEquals(2, count(slips, "厨房单"));
            assertTrue(slips.contains(DISH) && slips.contains(PLAIN_DISH));
            assertTrue(log.getLogNotPrint(SharedPreferencesUtil.getString("STOREID", ""), SharedPreferencesUtil.getString("PARENTSTOREID", "")).isEmpty());
        } finally {
            cloud.table("t_print_info").getJSONObject(0).put("printway", 2);
            cloud.touch("t_print_info");
            printer.stop();
        }
    }

    /**
     * Printer 2 ("凉菜间", at port2, expecting the status reply status2) joins printer 1 (at port1)
     * for the cold dishes (category 2), which printer 1 keeps too if shared. Returns what puts the
     * data back.
     */
    static Runnable secondKitchenPrinter(int port1, int port2, String status2, boolean shared) {
        cloud.setPrinterPort(port1);
        com.alibaba.fastjson.JSONArray printers = cloud.table("t_print_info"), dishes = cloud.table("t_print_product");
        JSONObject second = new JSONObject(new java.util.LinkedHashMap<>(printers.getJSONObject(0)));
        second.put("id", 2);
        second.put("name", "凉菜间");
        second.put("port", "" + port2);
        second.put("statuscmd", status2);
        printers.add(second);
        JSONObject cold = shared ? new JSONObject(new java.util.LinkedHashMap<>(dishes.getJSONObject(1))) : dishes.getJSONObject(1);
        cold.put("printerid", 2);
        if (shared) {
            cold.put("id", 3);
            dishes.add(cold);
        }
        cloud.touch("t_print_product");
        return () -> {
            printers.remove(second);
            if (shared) {
                dishes.remove(cold);
            } else {
                cold.put("printerid", 1);
            }
            cloud.touch("t_print_info");
            cloud.touch("t_print_product");
        };
    }

    /** The print-log rows of the bill, as printerid:productid, sorted. */
    static List<String> logRows(PrintLogDB log, String billno) {
        List<String> rows = new ArrayList<>();
        SaleDetailDB details = new SaleDetailDB(RuntimeEnvironment.getApplication());
        for (PrintLogBean l : log.getPrinterStatusData(SharedPreferencesUtil.getString("STOREID", ""),
                SharedPreferencesUtil.getString("PARENTSTOREID", ""), billno)) {
            rows.add(l.printerid + ":" + details.getPrintDetailList("" + l.detailid).getProductid());
        }
        Collections.sort(rows);
        return rows;
    }

    @Test
    public void theReceiptKeepsTheDishesAWholeBillKitchenPrinterLeavesOut() throws Exception {
        KitchenPrinter printer = KitchenPrinter.start();
        cloud.setPrinterPort(printer.port());
        cloud.table("t_print_info").getJSONObject(0).put("printtype", 1);
        try {
            File port = serialFile();
            paidOrder(Arrays.asList(PLAIN_DISH, "可乐"), "serialPort", port.getPath());
            waitFor("receipt", () -> read(port).contains("谢谢惠顾"));
            String receipt = read(port);
            assertTrue(receipt, receipt.contains(DISH) && receipt.contains(PLAIN_DISH) && receipt.contains("可乐"));
            waitFor("kitchen slip", () -> printer.text().contains(DISH));
            assertFalse(printer.text().contains("可乐"));
        } finally {
            cloud.table("t_print_info").getJSONObject(0).put("printtype", 3);
            printer.stop();
        }
    }

    @Test
    public void twoKitchenPrintersLogEachItsOwnDishesUnderItsOwnId() throws Exception {
        KitchenPrinter hot = KitchenPrinter.start(), cold = KitchenPrinter.start();
        Runnable undo = secondKitchenPrinter(hot.port(), cold.port(), "22", true);
        try {
            PrintLogDB log = new PrintLogDB(RuntimeEnvironment.getApplication());
            String billno = paidOrder();
            List<String> expected = Arrays.asList("1:1", "1:4", "2:4");
            waitFor("print log", () -> logRows(log, billno).equals(expected));
            Thread.sleep(300);
            assertEquals(expected, logRows(log, billno));
            assertEquals(3, printedLogs(log, billno));
            assertTrue(cold.text().contains(PLAIN_DISH) && !cold.text().contains(DISH));
        } finally {
            undo.run();
            hot.stop();
            cold.stop();
        }
    }

    @Test
    public void failedSlipsAreReprintedOnceEachWhenThePrinterIsBackAndOneThatFailsAgainStays() throws Exception {
        KitchenPrinter hot = KitchenPrinter.start(), cold = KitchenPrinter.start();
        int hotPort = hot.port(), coldPort = cold.port();
        hot.stop();
        cold.stop();
        // printer 2 expects another status than the stand-in's reply: its slip keeps failing
        Runnable undo = secondKitchenPrinter(hotPort, coldPort, "18", false);
        try {
            PrintLogDB log = new PrintLogDB(RuntimeEnvironment.getApplication());
            String billno = paidOrder(Arrays.asList("鱼香肉丝", PLAIN_DISH));
            String sid = SharedPreferencesUtil.getString("STOREID", ""), spid = SharedPreferencesUtil.getString("PARENTSTOREID", "");
            waitFor("three unprinted slips", () -> log.getLogNotPrint(sid, spid).size() == 3);
            assertEquals(Arrays.asList("1:1", "1:2", "2:4"), logRows(log, billno));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Thread.sleep(500);
            assertEquals(3, log.getLogNotPrint(sid, spid).size());

            KitchenPrinter hotBack = KitchenPrinter.start(hotPort), coldBack = KitchenPrinter.start(coldPort);
            hot = hotBack;
            cold = coldBack;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            waitFor("reprint", () -> hotBack.text().contains(DISH) && hotBack.text().contains("鱼香肉丝")
                    && coldBack.text().contains(PLAIN_DISH) && logRows(log, billno).equals(Collections.singletonList("2:4")));
            Thread.sleep(500);
            assertEquals(1, count(hotBack.text(), DISH));
            assertEquals(1, count(hotBack.text(), "鱼香肉丝"));
            assertFalse(hotBack.text().contains(PLAIN_DISH));
            assertEquals(Collections.singletonList("2:4"), logRows(log, billno));
            assertEquals(1, log.getLogNotPrint(sid, spid).size());
        } finally {
            undo.run();
            hot.stop();
            cold.stop();
        }
    }

    @Test
    public void printSettingsSaveEachOptionAndTheAdaptPrintReachesTheSerialPort() throws Exception {
        File port = serialFile();
        System.setProperty("serialport.dir", port.getParent());
        IndexActivity index = startLoggedIn();
        UsbDevice usb = attachUsbPrinter(index);
        PrintSetActivity set = openPrintSet(index);

        int[] types = {R.id.normalMachImageView, R.id.vtMachImageView, R.id.usbMachImageView, R.id.zbcMachImageView,
                R.id.sunmMachImageView, R.id.gaohuiImageView};
        for (int t = 0; t < types.length; t++) {
            click(set, types[t]);
            assertEquals("" + t, SharedPreferencesUtil.getString("TYPE_MACH", ""));
        }
        assertEquals("/dev/ttyUSB0", SharedPreferencesUtil.getString("serialPort", ""));
        assertEquals("38400", SharedPreferencesUtil.getString("baudrate", ""));
        pick(set, R.id.gaohuiPortLinearLayout, 0);
        assertTrue(SharedPreferencesUtil.getString("GAOHUI_PORT", "").startsWith(usb.getDeviceName()));
        assertTrue(PrintSetActivity.usbPrinterMap.containsValue(usb));
        click(set, R.id.usbMachImageView);
        pick(set, R.id.usbPortLinearLayout, 0);
        assertEquals(printerlibs_caysnpos.PRINTER, SharedPreferencesUtil.getString("usb_port", ""));
        pick(set, R.id.paperSizeLinearLayout, 1);
        assertEquals("58", SharedPreferencesUtil.getString("PRINT_PAPER_SIZE", ""));
        click(set, R.id.normalMachImageView);
        pick(set, R.id.serialPortLinearLayout, 0);
        assertEquals(port.getPath(), SharedPreferencesUtil.getString("serialPort", ""));
        pick(set, R.id.baudrateLinearLayout, 4);
        assertEquals("115200", SharedPreferencesUtil.getString("baudrate", ""));

        click(set, R.id.adapteLinearLayout);
        List<String> rates = Arrays.asList(set.getResources().getStringArray(R.array.baudrates_value));
        waitFor("test tickets", () -> read(port).contains("波特率:" + rates.get(rates.size() - 1)));
        String tickets = read(port);
        assertEquals(rates.size(), count(tickets, "测试小票"));
        for (String rate : rates) {
            assertTrue(tickets.contains("串口:" + port.getPath() + "\n波特率:" + rate));
        }
        // each rate's port was closed before the next one opened
        Path real = port.toPath().toRealPath();
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            assertTrue(fds.filter(fd -> {
                try {
                    return Files.readSymbolicLink(fd).equals(real);
                } catch (Exception e) {
                    return false;
                }
            }).count() <= 1);
        }
    }

    @Test
    public void scanModeDecidesWhetherSelloutScansTheCustomersCodeOrShowsAQrCode() throws Exception {
        IndexActivity index = startLoggedIn();
        SharedPreferencesUtil.putString("PAYINTERFLAG", "");
        click(serviceMenu(index), R.id.scanModeButton);
        Dialog mode = lastDialog();
        assertTrue(mode instanceof ScanModeDialog);
        click(mode, R.id.mode1RadioButton);
        click(mode, R.id.bindTextView);
        assertEquals("1", SharedPreferencesUtil.getString("FAST_PAY_SET", ""));
        SelloutActivity qr = sellout(index, 1, "宫保鸡丁");
        waitFor("QR code asked of the gateway", () -> "请去后台配置支付参数...".equals(lastToast()));
        assertFalse(lastDialog() instanceof ScanPayDialog);
        qr.finish();

        click(serviceMenu(index), R.id.scanModeButton);
        click(lastDialog(), R.id.mode2RadioButton);
        click(lastDialog(), R.id.bindTextView);
        assertEquals("0", SharedPreferencesUtil.getString("FAST_PAY_SET", ""));
        sellout(index, 1, "宫保鸡丁");
        assertTrue(lastDialog() instanceof ScanPayDialog);
    }
}
