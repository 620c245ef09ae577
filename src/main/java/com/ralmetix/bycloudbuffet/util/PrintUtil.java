/*
 * Builds receipt printer commands for a self-service ordering till and sends them to whichever
 * printer type the TYPE_MACH preference selects. A caller first gets an instance through
 * getInstance, which opens either the static serial port ComA or a USB handle kept in the static
 * pointer. getPrintPage or getCheckPrint then fill a list of byte chunks through getHead, the
 * text-layout helpers and PrintFeedCutpaper. getDataList writes that list chunk by chunk to the
 * chosen transport. The layout helpers read PRINT_PAPER_SIZE ("58", "76" or "80") from preferences
 * on each call and pad columns by counting character widths.
 */
package com.ralmetix.bycloudbuffet.util;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.text.TextUtils;

import android_serialport_api.SerialPortFinder;

import com.ralmetix.bycloudbuffet.constant.ConstantKey;
import com.ralmetix.bycloudbuffet.PrintSetActivity;
import com.ralmetix.bycloudbuffet.application.ByCloundApplication;
import com.ralmetix.bycloudbuffet.base.BaseActivity;
import com.ralmetix.bycloudbuffet.base.SerialHelper;
import com.ralmetix.bycloudbuffet.bean.BillOrder;
import com.ralmetix.bycloudbuffet.bean.ComBean;
import com.ralmetix.bycloudbuffet.bean.MemberInfoBean;
import com.ralmetix.bycloudbuffet.bean.MemberTypeBean;
import com.ralmetix.bycloudbuffet.bean.PaymentBean;
import com.ralmetix.bycloudbuffet.bean.PaymentDetail;
import com.ralmetix.bycloudbuffet.bean.SaleDetailBean;
import com.ralmetix.bycloudbuffet.bean.SalePracticeBean;
import com.ralmetix.bycloudbuffet.db.MemberTypeDB;
import com.ralmetix.bycloudbuffet.pos.PrinterCmdUtils;
import com.caysn.printerlibs.printerlibs_caysnpos.printerlibs_caysnpos;
import com.jalvabex.android_print_sdk.PrinterType;
import com.jalvabex.android_print_sdk.usb.USBPrinter;
import com.lvrenyang.io.Pos;
import com.lvrenyang.io.base.IO;
import com.garnovex.cmd.PrintCmd;
import com.sun.jna.Pointer;
import com.sunmi.printerhelper.utils.AidlUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class PrintUtil {
    public static final String PAPER58 = "58";
    public static final String PAPER80 = "80";

    public static final String PAPER76 = "76";
    /**
     * Column widths for formatPrintLine, one style per paper size, given as name, price, quantity
     * and total widths in GB2312 bytes.
     */
    static PrintStyle PS80 = new PrintStyle(22, 6, 6, 6);
    static PrintStyle PS76 = new PrintStyle(18, 6, 6, 6);
    static PrintStyle PS58 = new PrintStyle(4, 4, 4, 4);
    /**
     * Handle returned by CaysnPos_OpenUsbVidPidStringA in getInstance. It is static, so the
     * USB_MACH branch of getDataList writes through whichever handle was opened last.
     */
    private static Pointer pointer;
    BaseActivity mContext;
    int m_iRecValue = -1;
    int m_iStatusCount = 0;
    boolean m_blnStatus = false;
    private final SerialPortFinder mSerialPortFinder;
    private String parentstoreid;
    static SerialControl ComA;
    static DispQueueThread DispQueue;
    private static final int LINE_BYTE_SIZE = 48;
    private USBPrinter mPrinter;


    /**
     * Serial port wrapper shared by all instances through ComA. The empty constructor leaves setup
     * to PrintUtil, which sets the loop data, port and baud rate before opening it.
     */
    private static class SerialControl extends SerialHelper {

        public SerialControl() {

        }

        @Override
        protected void onDataReceived(ComBean ComRecData) {
            //显示消息
            BaseActivity.showToastMsg("ComBean：" + new String(ComRecData.bRec));
            // DispQueue is never created here, so the reply is queued only when it has been set
            // elsewhere.
            if (DispQueue != null) {
                DispQueue.AddQueue(ComRecData);
            }
        }
    }


    /**
     * Consumer of received serial replies: it polls QueueList until the thread is interrupted and
     * pauses 200 ms after each reply it takes.
     */
    private class DispQueueThread extends Thread {
        private Queue<ComBean> QueueList = new LinkedList<ComBean>();

        @Override
        public void run() {
            super.run();
            while (!isInterrupted()) {
                final ComBean ComData;
                if ((ComData = QueueList.poll()) != null) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                    try {
                        Thread.sleep(200);
                    } catch (Exception eInfo) {
                        eInfo.printStackTrace();
                    }
                }
            }
        }

        /**
         * Synchronized so that replies added from the serial receive callback do not interleave
         * with one another.
         */
        public synchronized void AddQueue(ComBean ComData) {
            QueueList.add(ComData);
        }
    }

    public PrintUtil(BaseActivity context) {
        mContext = context;
        // ComA is static, so each new instance replaces the port shared by all instances; the
        // older port is closed first so the device can be opened again.
        if (ComA != null) {
            ComA.close();
        }
        ComA = new SerialControl();
        ComA.setbLoopData(PrintCmd.GetStatus4());
        mSerialPortFinder = new SerialPortFinder();
        mSerialPortFinder.getAllDevicesPath();
        // Read once here and used later only by getPrintPage to look up the member type, so a
        // change to PARENTSTOREID takes effect only for instances created afterwards.
        parentstoreid = SharedPreferencesUtil.getString("PARENTSTOREID", "");
    }

    /**
     * 调用打印机功能前，先调用过此方法
     */
    public static PrintUtil getInstance(BaseActivity context)
            throws Exception, Error {

        // The default "0" sends any machine type other than NORMAL_MACH and ZBC_MACH down the USB
        // branch. For a VT, Sunmi or GAOHUI type that branch still builds an instance, and it also
        // opens the caysn USB handle when usb_port is set.
        String tpeMach = SharedPreferencesUtil.getString("TYPE_MACH", "0");
        if (!ConstantKey.NORMAL_MACH.equals(tpeMach) && !ConstantKey.ZBC_MACH.equals(tpeMach)) {

            PrintUtil printUtil = new PrintUtil(context);
            String usb_port = SharedPreferencesUtil.getString("usb_port", "");
            if (!"".equals(usb_port)) {
                // An empty usb_port leaves pointer as it was, so a USB_MACH job then writes
                // through the handle from an earlier call, or through null if none was ever
                // opened.
                pointer = printerlibs_caysnpos.INSTANCE.CaysnPos_OpenUsbVidPidStringA(usb_port);
            }
            return printUtil;
        } else {
            // Serial machines fall back to /dev/ttyUSB0 at 38400 baud when no port or rate has
            // been saved.
            String device = SharedPreferencesUtil.getString("serialPort", "/dev/ttyUSB0");
            String rate = SharedPreferencesUtil.getString("baudrate", "38400");
            PrintUtil printUtil = new PrintUtil(context);
            ComA.setPort(device);
            ComA.setBaudRate(rate);
            // The boolean from OpenComPort is not checked here. A port that failed to open shows
            // up only later, when getDataList gets 0 or an exception from ComA.send.
            OpenComPort(ComA);
            return printUtil;
        }

    }

    /**
     * 调用打印机功能前，先调用过此方法，指定串口和波特率
     */
    public static PrintUtil getInstance(BaseActivity context, String device, String rate) throws Exception, Error {
        // Always uses the serial port with the given device and rate, whatever TYPE_MACH says.
        // printCheck relies on this to probe each combination.
        PrintUtil printUtil = new PrintUtil(context);
        ComA.setPort(device);
        ComA.setBaudRate(rate);
        OpenComPort(ComA);
        return printUtil;
    }

    /**
     * Turns the three exceptions that a failed open can raise into false. Any other exception or
     * Error reaches the caller, which is why the getInstance methods declare throws Exception,
     * Error.
     */
    private static boolean OpenComPort(SerialHelper ComPort) throws Error {
        try {
            ComPort.open();
            return true;
        } catch (SecurityException e) {
            return false;
        } catch (IOException e) {
            return false;
        } catch (InvalidParameterException e) {
            return false;
        }
    }

    /**
     * Tries every device and rate pair in turn. Each try builds a new instance, so the port from
     * the previous pair is closed before the next one is opened. getDataList still picks its
     * transport from TYPE_MACH, so the test ticket goes out through ComA only when TYPE_MACH is
     * NORMAL_MACH or ZBC_MACH.
     */
    public static void printCheck(final BaseActivity context, final ArrayList<String> devices, final ArrayList<String> rates) {
        Map<String, String> resultMap = new HashMap<>();
        for (String device : devices) {
            for (String rate : rates) {
                try {
                    PrintUtil printUtil = PrintUtil.getInstance(context, device, rate);
                    List<byte[]> datas = printUtil.getCheckPrint(device, rate);
                    DLLog.i("print record：", device + "," + rate + ",\n");
                    // A failure in one pair is logged by the catch blocks and the loop moves on.
                    // After a success the loop does not stop either, so later successful pairs
                    // overwrite the device and baudrate entries in resultMap.
                    boolean result = printUtil.getDataList(datas);
                    if (result) {
                        DLLog.i("print success!：", device + "," + rate + ",\n");
                        resultMap.put("device", device);
                        resultMap.put("baudrate", rate);
                        context.dismissCustomDialog();
                    }
                    // Short pause between attempts before the next pair reopens the port.
                    Thread.sleep(20);
                } catch (Exception e1) {
                    DLLog.i("print error!：", e1.getMessage() + "\n");
                    e1.printStackTrace();
                } catch (Error error) {
                    DLLog.i("print error!：", error.getMessage() + "\n");
                    error.printStackTrace();
                }
            }
        }

    }


    @SuppressLint("NewApi")
    private static int getBytesLength(String msg) {
        int length = 0;
        int len = msg.length();
        for (int i = 0; i < len; i += 1) {
            String s1 = msg.substring(i, i + 1);
            final int ln = s1.getBytes(Charset.forName("utf-8")).length;
            if (ln == 3) {
                length += 2;
            } else {
                length += 1;
            }
        }
        return length;
    }

    /**
     * Default widths for printProductData on 80 and 76 mm paper. They are static and the 58 branch
     * overwrites them in place, while the 80/76 branch assigns nothing, so they keep whatever
     * values were last set in this process.
     */
    private static int LEFT_LENGTH = 24;
    private static int RIGHT_LENGTH = 12;
    private static int CENTER_LENGTH = 12;
    /**
     * Charset used by getSpaceInfo and subChineseString. Widths there count one byte per ASCII
     * char and two per Chinese char.
     */
    private static String encoding = "gb2312";

    /**
     * 格式化一行的打印数据
     */
    @SuppressLint("NewApi")
    public static String printProductData(String leftText, String unitPrice
            , String num, String total) {
        // The setting is read on every call, and any value other than 58 leaves the widths
        // untouched.
        String paper = SharedPreferencesUtil.getString("PRINT_PAPER_SIZE", "80");
        if (PAPER80.equals(paper) || PAPER76.equals(paper)) {

        } else if (PAPER58.equals(paper)) {
            LEFT_LENGTH = 16;
            RIGHT_LENGTH = 8;
            CENTER_LENGTH = 8;
        }
        StringBuilder sb = new StringBuilder();
        //商品过长的折行打印
        if (leftText.length() > 8) {
            leftText = leftText + "\n";
            sb.append(leftText);
            leftText = " ";
        }
        // On 80 paper with default widths, the header row "商品名", "价格", "数量", "小计\n" has widths 6,
        // 4, 4 and 5. That gives 24-6-2 = 16 spaces before the price, 12-2-4 = 6 before the
        // quantity, and 12-2-5 = 5 before the total.
        int leftTextLength = getBytesLength(leftText);
        int unitPriceLength = getBytesLength(unitPrice);
        int numLength = getBytesLength(num);
        int totalLength = getBytesLength(total);
        sb.append(leftText);
        // Half of the next column's width is taken from each gap, so values sit roughly centred on
        // column marks. A negative count adds no spaces, so an overlong value pushes later columns
        // to the right instead of being cut.
        for (int i = 0; i < LEFT_LENGTH - leftTextLength - unitPriceLength / 2; i++) {
            sb.append(" ");
        }

        sb.append(unitPrice);
        for (int i = 0; i < CENTER_LENGTH - unitPriceLength / 2 - numLength; i++) {
            sb.append(" ");
        }

        sb.append(num);
        for (int i = 0; i < RIGHT_LENGTH - numLength / 2 - totalLength; i++) {
            sb.append(" ");
        }
        sb.append(total);
        return sb.toString();
    }


    /**
     * Lays out up to four values as name, price, quantity and total. The name is cut to fit and
     * left-aligned; the other three are right-aligned by leading spaces. Entries past the fourth
     * are ignored, and a null array gives "".
     */
    public static String formatPrintLine(String... lineDetails) {
        String paper = SharedPreferencesUtil.getString("PRINT_PAPER_SIZE", "80");
        if (lineDetails != null) {
            String lineStr = "";
            // Unknown paper sizes keep the 80 mm style and the two-space separator. On 80 paper a
            // row is 22+2+6+2+6+2+6 = 46 bytes wide; on 58 paper it is 4+1+4+1+4+1+4 = 19.
            PrintStyle ps = PS80;
            String sep = "  ";
            if (PAPER80.equals(paper)) {
                ps = PS80;
            } else if (PAPER76.equals(paper)) {
                ps = PS76;
            } else if (PAPER58.equals(paper)) {
                sep = " ";
                ps = PS58;
            }

            for (int i = 0; i < lineDetails.length; i++) {

                String strToAdd = lineDetails[i];

                if (i == 0) {
                    // The padding is measured on the cut name, so the name column always fills
                    // exactly nameWidth bytes unless the cut text is shorter.
                    strToAdd = subChineseString(strToAdd, ps.nameWidth);
                    lineStr += strToAdd;
                    lineStr += getSpaceInfo(strToAdd, ps.nameWidth);
                    lineStr += sep;
                } else if (i == 1) {
                    lineStr += getSpaceInfo(strToAdd, ps.priceWidth);
                    lineStr += strToAdd;
                    lineStr += sep;
                } else if (i == 2) {
                    lineStr += getSpaceInfo(strToAdd, ps.numWidth);
                    lineStr += strToAdd;
                    lineStr += sep;
                } else if (i == 3) {
                    lineStr += getSpaceInfo(strToAdd, ps.totalWidth);
                    lineStr += strToAdd;
                }

            }
            return lineStr;
        } else

        {
            return "";
        }

    }

    /**
     * Returns width minus the GB2312 byte length as spaces, and "" when the text is already that
     * wide or wider. For example "12.5" in a width of 6 gets 2 spaces, and "宫保" in 6 gets 2. A
     * null value counts as empty, so it gets width spaces.
     */
    public static String getSpaceInfo(String cotent, int width) {
        byte[] bts = null;
        try {
            if (cotent == null) {
                cotent = "";
            }
            bts = cotent.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int spaceLenght = 0;
        if (bts != null) {
            // If encoding fails, bts stays null and no padding is added.
            spaceLenght = width - bts.length;
        }
        String rs = "";
        for (int i = 0; i < spaceLenght; i++) {
            rs += " ";
        }
        return rs;
    }

    /**
     * Cuts text to length GB2312 bytes by blanking every byte from that index on. It counts the
     * bytes with the high bit set, which come in pairs for Chinese characters. An odd count means
     * a character was split at the cut, so the byte just before the cut is blanked as well. The
     * result is trimmed, so trailing and leading spaces are dropped.
     */
    public static String subChineseString(String str, int length) {
        String result = "";
        int num = 0;
        try {
            byte[] bts = str.getBytes(encoding);

            // For length 4, "宫保鸡丁" (8 bytes, 4 high bytes left) becomes "宫保". "a宫保" (5 bytes)
            // keeps the high bytes at indices 1, 2 and 3, an odd count, so index 3 is blanked too
            // and the result is "a宫".
            for (int i = 0; i < bts.length; i++) {
                if (i >= length) {
                    bts[i] = ' ';
                }
                if (bts[i] < 0) {
                    num++;
                }
            }
            if (num % 2 != 0) {
                if (num >= 0) {
                    bts[length - 1] = ' ';
                }
            }
            result = new String(bts, encoding);
            result = result.trim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * The dash line is longest for 80 mm (also the default), shorter for 76 mm and shortest for 58
     * mm, and always ends with a newline.
     */
    public static String formatPrintSplitLine() {
        String paper = SharedPreferencesUtil.getString("PRINT_PAPER_SIZE", "80");
        String splitLine = "------------------------------------------------\n";
        if (PAPER80.equals(paper)) {
            splitLine = "------------------------------------------------\n";
        } else if (PAPER76.equals(paper)) {
            splitLine = "--------------------------------------------\n";
        } else if (PAPER58.equals(paper)) {
            splitLine = "--------------------------------\n";
        }

        return splitLine;
    }

    /**
     * 打印特定内容
     */
    public void printString(String content) {
        // Writes straight to the serial port, bypassing the TYPE_MACH dispatch in getDataList.
        ComA.send(PrintCmd.PrintString(content, 0));
    }

    /**
     * 检查打印机功能获取打印列表
     */
    public List<byte[]> getCheckPrint(String device, String rate) throws IOException {
        // Test ticket: a blank heading line, a centred-title heading, the port and rate, blank
        // lines to push the text past the cutter, and a cut.
        List<byte[]> dataList = new ArrayList<>();
        getHead("", 1, dataList);
        getHead("***测试小票***", 1, dataList);
        dataList.add(PrintCmd.PrintString("串口:" + device + "\n", 1));
        dataList.add(PrintCmd.PrintString("波特率:" + rate + "\n\n\n\n\n", 1));
        PrintFeedCutpaper(dataList);
        return dataList;
    }

    /**
     * 小票方法打印   不打印菜品图片
     */
    public boolean priSettleTicket(String cash_no, String discount, String amount, String paid,
                                   String change, MemberInfoBean member, String contact, String phone,
                                   String address, String remark, String[] memoArray, ArrayList<BillOrder> billOrders,
                                   ArrayList<PaymentDetail> detailList, List<SaleDetailBean> saleDetailBeans,
                                   String mcashtime, ArrayList<PaymentBean> paymentBeens,
                                   boolean previewFlag, boolean firstLine, String tableNo) {

        // Any exception while building or sending is logged and reported as false, the same result
        // as a failed write.
        try {
            List<byte[]> datas = getPrintPage(cash_no, discount, amount, paid, change, member, contact, phone, address, remark, memoArray, billOrders, detailList, saleDetailBeans, mcashtime, paymentBeens, previewFlag, firstLine, tableNo);
            return getDataList(datas);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 执行打印功能
     */
    public boolean getDataList(List<byte[]> datas) {
        // Picks the transport from TYPE_MACH on every call. For every type a null or empty list
        // returns false, and an unknown type falls through the switch to false. Each branch sends
        // the chunks in list order, one chunk per write.
        try {
            String tpeMach = SharedPreferencesUtil.getString("TYPE_MACH", "0");
            switch (tpeMach) {
                case ConstantKey.VT_MACH:
                    DLLog.i("printer type", "VT_MACH");
                    if (datas != null && datas.size() > 0) {
                        // Each chunk is written while holding the IO main lock, so writes from
                        // other threads cannot interleave inside a chunk. An exception from Write
                        // is only logged, so this branch returns true for any non-empty list.
                        IO io = new Pos().GetIO();
                        for (int i = 0; i < datas.size(); i++) {
                            byte[] data = datas.get(i);
                            io.mMainLocker.lock();
                            try {
                                io.Write(data, 0, data.length);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                io.mMainLocker.unlock();
                            }
                        }
                        return true;
                    } else {
                        return false;
                    }

                case ConstantKey.NORMAL_MACH:
                    DLLog.i("printer type", "NORMAL_MACH");
                    if (datas != null && datas.size() > 0) {
                        for (int i = 0; i < datas.size(); i++) {
                            byte[] data = datas.get(i);
                            try {
                                // A return value of 0 from send is treated as failure and stops
                                // the job at that chunk, so the printer may already have received
                                // part of the ticket.
                                int ret = ComA.send(data);
                                if (ret == 0) {
                                    DLLog.w("print result", "false");
                                    return false;
                                }
                            } catch (Exception e) {
                                DLLog.w("print error", e.getMessage());
                                e.printStackTrace();
                                return false;
                            }
                        }
                    } else {
                        DLLog.w("print result", "true");
                        return false;
                    }
                    return true;
                case ConstantKey.USB_MACH:
                    DLLog.i("printer type", "USB_MACH");
                    if (datas != null && datas.size() > 0) {
                        for (int i = 0; i < datas.size(); i++) {
                            byte[] data = datas.get(i);
                            int ret = 0;
                            try {
                                // Writes through the static handle opened in getInstance with a
                                // 3000 timeout. Only a return of -1 counts as failure; other
                                // values continue.
                                ret = printerlibs_caysnpos.INSTANCE.CaysnPos_Write(pointer, data, data.length, 3000);
                            } catch (Exception e) {
                                e.printStackTrace();
                                BaseActivity.showToastMsg("usb打印由于错误打印失败：" + e.getMessage());
                                return false;
                            }
                            if (ret == -1) {
                                return false;
                            }

                        }
                    } else {
                        return false;
                    }
                    return true;
                case ConstantKey.ZBC_MACH:
                    DLLog.i("printer type", "ZBC_MACH");
                    // 公用串口版本打印
                    if (datas != null && datas.size() > 0) {
                        for (int i = 0; i < datas.size(); i++) {
                            byte[] data = datas.get(i);
                            try {
                                int ret = ComA.send(data);
                                if (ret == 0) {
                                    DLLog.w("print result", "false");
                                    return false;
                                }
                            } catch (Exception e) {
                                DLLog.w("print error", e.getMessage());
                                e.printStackTrace();
                                return false;
                            }
                        }
                    } else {
                        DLLog.w("print result", "true");
                        return false;
                    }
                    return true;
                case ConstantKey.SUMMI_MACH:
                    DLLog.i("printer type", "SUMMI_MACH");
                    if (datas != null && datas.size() > 0) {
                        for (int i = 0; i < datas.size(); i++) {
                            byte[] data = datas.get(i);
                            // The result of sendRawData is not checked, so this branch reports
                            // true for any non-empty list.
                            AidlUtil.getInstance().sendRawData(data);
                        }
                    } else {
                        return false;
                    }
                    return true;
                case ConstantKey.GAOHUI_MACH:
                    DLLog.i("printer type", "SUMMI_MACH");
                    // Needs the device map from PrintSetActivity. The device is looked up by the
                    // GAOHUI_PORT preference.
                    if (datas != null && datas.size() > 0 && PrintSetActivity.usbPrinterMap != null) {
                        // Opens the connection (or only asks for USB permission) before every job
                        // and closes it afterwards. If permission is missing, mPrinter is null and
                        // the job fails.
                        initPrinter(PrintSetActivity.usbPrinterMap.get(SharedPreferencesUtil.getString("GAOHUI_PORT", "")));
                        if (mPrinter == null) {
                            return false;
                        }
                        for (int i = 0; i < datas.size(); i++) {
                            byte[] data = datas.get(i);
                            mPrinter.printByteData(data);
                        }
                        mPrinter.closeConnection();
                    } else {
                        return false;
                    }
                    return true;
            }
        } catch (Exception e) {
            DLLog.i("print error!：", e.getMessage() + "\n");
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Plain holder of the four column widths read by formatPrintLine. The fields are public and
     * mutable, so a change to PS80, PS76 or PS58 affects every later line.
     */
    public static class PrintStyle {

        public PrintStyle(int nameWidth, int priceWidth, int numWidth, int totalWidth) {
            super();
            this.nameWidth = nameWidth;
            this.priceWidth = priceWidth;
            this.numWidth = numWidth;
            this.totalWidth = totalWidth;
        }

        public int nameWidth;

        public int priceWidth;

        public int numWidth;

        public int totalWidth;
    }

    private static final int LEFT_TEXT_MAX_LENGTH = 8;

    /**
     * 获取数据列表
     */
    public List<byte[]> getPrintPage(String cash_no, String discount, String amount,
                                     String paid, String change,
                                     MemberInfoBean member, String contact, String phone,
                                     String address, String remark, String[] memoArray, ArrayList<BillOrder> billOrders,
                                     ArrayList<PaymentDetail> detailList,
                                     List<SaleDetailBean> saleDetailBeans, String mcashtime,
                                     ArrayList<PaymentBean> paymentBeens, boolean previewFlag,
                                     boolean firstLine, String tableNo) throws IOException {
        // Builds one receipt as a list of byte chunks in print order: heading, ticket info, item
        // rows, totals, payment, member block, memo lines, closing text and cut. Nothing is sent
        // here.
        List<byte[]> dataList = new ArrayList<>();
        //打印版头
        getHead("", 1, dataList);
        // A preview ticket gets only its own heading. Otherwise a null contact marks a
        // self-service order and a non-null one a delivery order.
        if (previewFlag) {
            getHead("***预打小票***", 1, dataList);
        } else {
            if (contact == null) {
                getHead("***自助点餐***", 1, dataList);
                if (firstLine) {
                    getHead("【打包】", 1, dataList);
                } else if (billOrders.size() > 0 && billOrders.get(0).num > 0) {
                    getHead("【堂食】", 1, dataList);
                }
                String storeName = ByCloundApplication.getInstance().getStoreName();
                getHead(storeName, 1, dataList);
            } else {
                getHead("***外送单***", 1, dataList);
            }
        }
        // Uses the stored cashier time when given, otherwise the current time.
        String printTime = mcashtime != null ? mcashtime : DateUtils.getTimeStamp("yyyy-MM-dd HH:mm:ss");
        String nowTableNum = SharedPreferencesUtil.getString("TABLE_NO_CURRENT_NUM", "0");
        // The ticket number is tableNo when it is non-empty, otherwise the counter stored under
        // TABLE_NO_CURRENT_NUM. It is printed with alignment 0 instead of 1.
        getHead("牌号:" + (TextUtils.isEmpty(tableNo) ? nowTableNum : tableNo) + "号", 0, dataList);
        dataList.add(PrintCmd.PrintString("收银时间:" + printTime + "\n", 1));
        dataList.add(PrintCmd.PrintString("单号:" + cash_no + "\n", 1));
        if (contact != null) {
            dataList.add(PrintCmd.PrintString("联系人:" + contact + "\n", 1));
            dataList.add(PrintCmd.PrintString("电话:" + phone + "\n", 1));
            dataList.add(PrintCmd.PrintString("地址:" + address + "\n", 1));
            dataList.add(PrintCmd.PrintString("备注:" + remark + "\n", 1));
        }
        dataList.add(PrintCmd.PrintString(formatPrintSplitLine(), 1));
        boolean codePrint = "0".equals(SharedPreferencesUtil.getString("SYS_PRINT_NUM_IMG", ""));
        boolean namePrint = "0".equals(SharedPreferencesUtil.getString("SYS_PRINT_PRICE_IMG", ""));
        boolean numPrint = "0".equals(SharedPreferencesUtil.getString("SYS_PRINT_TOTAL_IMG", ""));
        boolean pricePrint = "0".equals(SharedPreferencesUtil.getString("SYS_PRINT_CODE_IMG", ""));
        // The header goes through the same printProductData layout as the item rows, so its
        // columns line up with the values below.
        String productTitle = printProductData("商品名", "价格", "数量", "小计\n");
        LogUtils.i(productTitle);
        dataList.add(PrintCmd.PrintString(productTitle, 1));
        dataList.add(PrintCmd.PrintString(formatPrintSplitLine(), 1));
        if (billOrders != null) {
            for (int i = 0; i < billOrders.size(); i++) {
                BillOrder billOrder = billOrders.get(i);
                String goodsName = billOrder.goods.name;
                // Set items (suitflag 1) are marked with a prefix, which makes the name longer and
                // so more likely to exceed the 8-char limit and wrap.
                if (billOrder.goods.suitflag == 1) {
                    goodsName = "[套]" + goodsName;
                }
                String lineInfo = printProductData(goodsName, "" + billOrder.goods.price1, "" + billOrder.num, billOrder.totalprice + "\n");

                LogUtils.i("line:" + lineInfo);
                dataList.add(PrintCmd.PrintString(lineInfo, 1));

                //打印做法
                StringBuilder memo = new StringBuilder();
                // The item's preparation options go on one indented line after the item, each as
                // name(price) followed by two spaces.
                ArrayList<SalePracticeBean> pracList = billOrder.getSalePracList();
                if (pracList.size() > 0) {
                    memo.append("  ");
                    for (SalePracticeBean prac : pracList) {
                        memo.append(prac.getMemoname());
                        memo.append("(");
                        memo.append(prac.getPrice());
                        memo.append(")")
                                .append("  ");
                    }
                    dataList.add(PrintCmd.PrintString(memo.append("\n").toString(), 1));
                }
            }
        }

        dataList.add(PrintCmd.PrintString(formatPrintSplitLine(), 1));

        // With a member card and a non-blank amount, amount is printed as the total and discount
        // on its own line. Otherwise the value passed as discount is printed as the total.
        if (member != null && StringUtils.isNotBlank(member.getCardno()) && StringUtils.isNotBlank(amount)) {
            dataList.add(PrintCmd.PrintString("总金额:" + amount + "\n", 1));
            dataList.add(PrintCmd.PrintString("优惠金额:" + discount + "\n", 1));
        } else {
            dataList.add(PrintCmd.PrintString("总金额:" + discount + "\n", 1));
        }
        if (paymentBeens != null) {
            // getPayDetail always returns a string (empty for a list with no usable entries), so
            // with a non-null list the payment line shows its per-payment lines instead of paid.
            String payDetail = getPayDetail(paymentBeens);
            if (payDetail != null) {
                dataList.add(PrintCmd.PrintString("收  款:" + payDetail + "\n", 1));
            } else {
                dataList.add(PrintCmd.PrintString("收  款:" + paid + "\n", 1));
            }
        } else {
            if (StringUtils.isNotBlank(paid)) {
                dataList.add(PrintCmd.PrintString("收  款:" + paid + "\n", 1));
            }
        }
        if (StringUtils.isNotBlank(change)) {
            dataList.add(PrintCmd.PrintString("找  零:" + change + "\n", 1));
        }
        if (member != null && StringUtils.isNotBlank(member.getCardno())) {

            // The member type is looked up by the parentstoreid read at construction plus the
            // member's type id. The type line is skipped when no row is found.
            MemberTypeBean memberTypeBean = new MemberTypeDB(mContext).getMemberTypeBean(parentstoreid, member.getTypeid() + "");
            dataList.add(PrintCmd.PrintString(formatPrintSplitLine(), 1));
            dataList.add(PrintCmd.PrintString("会员卡号:" + member.getCardno() + "\n", 1));
            dataList.add(PrintCmd.PrintString("会员姓名:" + member.getCardname() + "\n", 1));
            if (memberTypeBean != null) {
                dataList.add(PrintCmd.PrintString("会员类别:" + memberTypeBean.getName() + "\n", 1));
            }
            // The balance line depends on paid being non-null, not on the balance itself.
            if (paid != null) {
                dataList.add(PrintCmd.PrintString("会员余额:" + member.getNowmoney() + "\n", 1));
            }
            dataList.add(PrintCmd.PrintString("累计积分:" + member.getNowzf() + "\n", 1));
        }

        dataList.add(PrintCmd.PrintString(formatPrintSplitLine(), 1));
        if (memoArray != null) {
            for (String line : memoArray) {
                // Memo lines are printed exactly as given, so callers must include their own
                // newlines.
                dataList.add(PrintCmd.PrintString(line, 1));
            }
        }
        // The trailing blank lines stand in for a paper feed, because the overload of
        // PrintFeedCutpaper used below adds no feed command.
        dataList.add(PrintCmd.PrintString("谢谢惠顾" + "\n\n\n\n", 1));

        //切纸并清除缓存
        PrintFeedCutpaper(dataList);
        return dataList;
    }

    /**
     * 获取支付详情
     */
    private String getPayDetail(ArrayList<PaymentBean> paymentBeens) {
        // Each payment goes on its own line, indented by two spaces, with padding that depends on
        // the name's char count. A 3-char name gets 4 spaces and a 2-char name 6, so "微信" with 20
        // becomes "\n  微信      20". Names longer than 3 chars get 2 spaces, and names of 0 or 1
        // char, like null entries, are skipped.
        String detail = "";
        for (PaymentBean paymentBean : paymentBeens) {
            if (paymentBean != null && paymentBean.getPayname() != null) {
                if (paymentBean.getPayname().length() == 3)
                    detail += "\n" + "  " + paymentBean.getPayname() + "    " + paymentBean.getPayamt();
                else if (paymentBean.getPayname().length() == 2)
                    detail += "\n" + "  " + paymentBean.getPayname() + "      " + paymentBean.getPayamt();
                else if (paymentBean.getPayname().length() > 3)
                    detail += "\n" + "  " + paymentBean.getPayname() + "  " + paymentBean.getPayamt();
            }
        }
        return detail;
    }

    /**
     * 把头部标题写入到发送指令中去
     */
    private void getHead(String info, int arrange, List<byte[]> dataList) {
        // Sets the given alignment and text size (1,1) for one line, then resets both to 0 so the
        // lines that follow print with the defaults.
        dataList.add(PrintCmd.SetAlignment(arrange));
        dataList.add(PrintCmd.SetSizetext(1, 1));
        dataList.add(PrintCmd.PrintString(info + "\n", 0));
        dataList.add(PrintCmd.SetAlignment(0));
        dataList.add(PrintCmd.SetSizetext(0, 0));
    }

    /**
     * 走纸  和  切纸  和  清除缓存
     */
    private void PrintFeedCutpaper(int mNum, List<byte[]> dataList) {
        // Feeds mNum lines, partially cuts, then sends the clean command, in that order so the cut
        // happens after the fed paper.
        dataList.add(PrintCmd.PrintFeedline(mNum));
        dataList.add(PrinterCmdUtils.feedPaperCutPartial());
        dataList.add(PrintCmd.SetClean());
    }

    /**
     * Same as the other overload without the feed, so the paper past the last text comes only from
     * newlines already in the data.
     */
    private void PrintFeedCutpaper(List<byte[]> dataList) {
        dataList.add(PrinterCmdUtils.feedPaperCutPartial());
        dataList.add(PrintCmd.SetClean());
    }

    /**
     * 清除缓存
     */
    private void CleanPrinter() {
        // Sends the clean command straight to the serial port, outside getDataList.
        ComA.send(PrintCmd.SetClean());
    }


    /**
     * Sets up a fresh USB printer for one GAOHUI job. 58 mm paper maps to type M21 and any other
     * size to M31, with text encoded as GBK. The connection opens only if permission for the
     * device is already granted.
     */
    private void initPrinter(UsbDevice usbDevice) {
        String paperSize = SharedPreferencesUtil.getString("PRINT_PAPER_SIZE", "80");
        mPrinter = new USBPrinter(mContext);
        mPrinter.setCurrentPrintType(paperSize.equals(PAPER58) ? PrinterType.M21 : PrinterType.M31);
        mPrinter.setEncoding("GBK");
        UsbManager manager = (UsbManager) mContext.getSystemService("usb");
        boolean hasPermission = manager.hasPermission(usbDevice);
        if (hasPermission) {
            mPrinter.openConnection(usbDevice);
        } else {
            // Only asks for permission and clears mPrinter so this job fails, and the broadcast
            // reply is not handled here.
            manager.requestPermission(usbDevice, PendingIntent.getBroadcast(mContext, 0, new Intent("com.android.usb.USB_PERMISSION"), 0));
            mPrinter = null;
        }
    }
}
