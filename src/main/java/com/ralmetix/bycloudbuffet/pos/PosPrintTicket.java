/*
 * Builds kitchen tickets as a list of printer command byte arrays and sends them to a network
 * printer over a socket. printCookText drops dishes flagged not to print. For each copy it then
 * appends a header (printBillNoInfo), dish lines (printDishInfo, padded by addDetStr), a footer
 * (printTotal) and a beep command, either as one combined ticket or as one ticket per dish. Every
 * helper appends to the same printData list, so the order of calls is the order on paper. Once
 * built, the bytes are written in one pass, the printer state is read and compared with the
 * expected value, and the connection is closed.
 */
package com.ralmetix.bycloudbuffet.pos;

import android.app.Activity;
import android.widget.Toast;

import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.application.ByCloundApplication;
import com.ralmetix.bycloudbuffet.bean.BillOrder;
import com.ralmetix.bycloudbuffet.bean.PackageDishDetailBean;
import com.ralmetix.bycloudbuffet.bean.SalePracticeBean;
import com.ralmetix.bycloudbuffet.util.DLLog;
import com.ralmetix.bycloudbuffet.util.DateUtils;
import com.ralmetix.bycloudbuffet.util.GetNorNum;
import com.ralmetix.bycloudbuffet.util.LogUtils;
import com.ralmetix.bycloudbuffet.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * pos打印小票
 */
public class PosPrintTicket {
    /**
     * GBK both encodes every text line and measures text width in addDetStr, so changing it also
     * shifts the column alignment.
     */
    private static String encoding = "GBK";//编码
    /**
     * These command arrays are built once when the class loads and are shared by every ticket;
     * printData holds references to them, not copies.
     */
    private static byte[] fontSize0Set = PrinterCmdUtils.fontSizeSetBig(0);// 正常大小
    private static byte[] fontSize2Set = PrinterCmdUtils.fontSizeSetBig(2);// 2倍大小
    private static byte[] fontSize3Set = PrinterCmdUtils.fontSizeSetBig(3);// 3倍大小
    private static byte[] printCenter = PrinterCmdUtils.alignCenter();
    private static byte[] printLeft = PrinterCmdUtils.alignLeft();
    private static byte[] printRight = PrinterCmdUtils.alignRight();
    private static byte[] line_1_wrap = PrinterCmdUtils.nextLine(1);
    private static byte[] line_2_wrap = PrinterCmdUtils.nextLine(2);
    private static byte[] line_3_wrap = PrinterCmdUtils.nextLine(3);
    private static byte[] line_4_wrap = PrinterCmdUtils.nextLine(4);
    private static byte[] CUT_PAPER = PrinterCmdUtils.cutPaper();// 切纸
    private static byte[] PRINTER_INIT = PrinterCmdUtils.init_printer();//初始化
    private static byte[] PRINTER_STATE = PrinterCmdUtils.getPrinterState(1);//查询状态

    /**
     * 厨打打印
     *
     * @param printMode  1  分单 2 拼单
     * @param paperWidth   每行显示的长度
     * @param beepTimes  蜂鸣 重复次数
     * @param beepInterval  蜂鸣间隔
     * @param isTakeout 是否是外卖单
     * @param pcState   打印机状态
     * @return 打印后的打印机状态是否与 pcState 一致
     */
    public static boolean printCookText(final Activity mActivity, String ip, int port, String tableno, int printType,
                                        String billno, ArrayList<BillOrder> order, int printcount, int freecount,
                                        String printhead, int cut, String remark, int printMode, int pageType,
                                        int paperWidth, int beepTimes, int beepInterval, boolean isTakeout, String pcState) {

        // 在队列中除去要隐藏的菜
        ArrayList<BillOrder> billOrders = getBillOrder(order);
        LogUtils.v("+++++++++++拿到billOrders的大小++++++++++"+billOrders.size());
        DLLog.v("厨打桌台信息", "tableno:" + tableno + ",billno:" + billno + ",printTimes:" + printcount + "\n");
        if (billOrders.size() > 0 && billOrders != null) {
            try {
                List<byte[]> printData = new ArrayList<>();
                // The connection is opened before any data is built, but whether it succeeded is
                // checked only after every copy has been assembled.
                Pos pos = new Pos(ip, port, encoding);
                printData.add(PRINTER_INIT);//初始化打印机
                // 准备打印
                for (int printTimes = 0; printTimes < printcount; printTimes++) {
                    // A printMode other than 1 or 2 adds nothing after the init command.
                    if (printMode == 2) {
                        //拼单
                        // 准备打印数据 打印单号信息
                        printBillNoInfo(billno, billOrders, printhead, remark, tableno, pageType, printData, paperWidth, isTakeout);
                        // totalQty is threaded through the calls: each printDishInfo call returns
                        // the running total with its own dish's num added.
                        double totalQty = 0;
                        for (int j = 0; j < billOrders.size(); j++) {
                            totalQty = printDishInfo(billOrders, j, totalQty, printMode, pageType, printData, paperWidth);
                        }
                        // 打印合计
                        printTotal(freecount, cut, false, totalQty, printMode, pageType, printData, paperWidth);
                        beepDetails(printData, beepTimes, beepInterval);
                    } else if (printMode == 1) {
                        //分单
                        //总共几个菜 打印几张
                        for (int j = 0; j < billOrders.size(); j++) {
                            printBillNoInfo(billno, billOrders, printhead, remark, tableno, pageType, printData, paperWidth, isTakeout);
                            // The single dish's quantity goes straight to printTotal, which prints
                            // a total line only in mode 2, so split tickets carry no sum.
                            printTotal(freecount, cut, false, printDishInfo(billOrders, j, 0, printMode, pageType, printData, paperWidth), printMode, pageType, printData, paperWidth);
                            beepDetails(printData, beepTimes, beepInterval);
                        }
                    }
                }
                if (pos.isSocketConnect()) {
                    //socket 连接
                    int length = printData.size();
                    for (int m = 0; m < length; m++) {
                        byte[] btArray = printData.get(m);
                        pos.getSocketOut().write(btArray);
                    }
                    // The state is queried only after all bytes are written, and success means the
                    // returned string equals pcState exactly.
                    String printerState = pos.getPrinterState(PRINTER_STATE);
                    boolean isSuccess = printerState.equals(pcState);
                    clolsePrintStream(pos, printData);//关闭
                    return isSuccess;
                }else{
                    // Toast is posted through runOnUiThread because Android UI calls must run on
                    // the main thread.
                    mActivity.runOnUiThread(new Runnable(){
                        @Override
                        public void run() {
                            Toast.makeText(mActivity,mActivity.getString(R.string.dis_connect_printer_tips), Toast.LENGTH_LONG).show();
                        }
                    });
                }
                // When the socket is not connected, the stream is still closed and the buffer
                // cleared before returning false.
                clolsePrintStream(pos, printData);//关闭
                return false;
            } catch (Exception e) {
                // Any exception while building or sending the data falls through to the final
                // return false.
                e.printStackTrace();
            }
        } else {
            // 不需要打印的菜
            return false;
        }
        return false;
    }


    /**
     * 打印台号、单号信息
     *
     * @param billno
     * @param billOrders
     * @param printhead
     * @param tableno
     * @param printData
     */
    private static void printBillNoInfo(String billno, ArrayList<BillOrder> billOrders, String printhead, String remark, String tableno, int pageType, List<byte[]> printData, int paperWidth, boolean isTakeout) {
        // Appends the header: order type, then the title, then the optional remark and plate
        // number in large print. After these come the machine number, bill number, cashier and
        // current time at normal size, closed by a dash rule. Exceptions are swallowed, so only
        // the lines appended before the failure remain.
        try {
            String machNo = ByCloundApplication.getInstance().getMachNo();
            printData.add(printCenter);//居中
            printData.add(fontSize2Set);
            // Takeout takes priority. The dine-in label needs a positive quantity on the first
            // dish, so a non-takeout return ticket (negative num) gets no order-type line.
            if (isTakeout) {
                printData.add(("**自助点餐【打包】**" + "\n").getBytes(encoding));
            } else if (billOrders.size() > 0 && billOrders.get(0).num > 0) {
                printData.add(("**自助点餐【堂食】**" + "\n").getBytes(encoding));
            }
            // The title depends only on the first dish: a negative num gives the return title;
            // otherwise printhead is used, or the default title when printhead is blank.
            if (billOrders.size() > 0 && billOrders.get(0).num < 0) {
                printData.add(("厨打单（退菜单）" + "\n").getBytes(encoding));
            } else if (StringUtils.isBlank(printhead)) {
                printData.add(("厨打单" + "\n").getBytes(encoding));
            } else {
                printData.add(((printhead + "\n").getBytes(encoding)));
            }
            //是否有独立的备注
            if (StringUtils.isNotBlank(remark)) {
                printData.add(printLeft);//居左
                printData.add(fontSize2Set);
                printData.add(("备注:" + remark + "\n").getBytes(encoding));
            }
            // A tableno of "0" means no plate number line is printed.
            if (!"0".equals(tableno)) {//堂吃的话
                printData.add(printLeft);//居左
                printData.add(fontSize3Set);//三号字体
                printData.add(("牌号:" + tableno + "\n").getBytes(encoding));
            }
            printData.add(printLeft);//居左
            printData.add(fontSize0Set);//恢复成正常字体
            if (StringUtils.isNotBlank(machNo)) {
                printData.add(("机器号 ：" + machNo + "\n").getBytes(encoding));
            }
            printData.add(("单号 ：" + billno + "\n").getBytes(encoding));
            printData.add(("收银员 ：" + ByCloundApplication.getInstance().getCashier() + "\n").getBytes(encoding));
            printData.add(("时间 ：" + DateUtils.getTimeStamp("yyyy-MM-dd HH:mm:ss") + "\n").getBytes(encoding));
            RowPrintNumLine(printData, paperWidth);//打印横线
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印菜品信息
     *
     * @param billOrders 需要打印的单
     * @param j          从0开始
     * @param totalQty
     * @param printMode
     * @param pageType
     * @param printData
     */
    private static double printDishInfo(ArrayList<BillOrder> billOrders, int j, double totalQty, int printMode, int pageType, List<byte[]> printData, int paperWidth) {
        // Appends the name and quantity line for dish j and, if it has any, its add-on line, then
        // returns totalQty plus this dish's num.
        try {
            BillOrder billOrderEntity = billOrders.get(j);
            printData.add(printLeft);//居左
            printData.add(fontSize2Set);
            String goodName = billOrderEntity.goods.getName();
            String unitName = billOrderEntity.goods.getUnitname();
            if (StringUtils.isBlank(unitName)) {
                unitName = "份";
            }
            String dishStr;
            // When editnumflag is 1 the quantity is formatted by GetNorNum.getNormalAmount.
            // Otherwise it is cast to int, which drops the fraction, so 2.5 prints as "2/份".
            if (billOrderEntity.goods.editnumflag == 1) {
                //数量
                dishStr = GetNorNum.getNormalAmount(billOrderEntity.num, 1) + "/" + unitName;
            } else {//不允许修改数量的菜
                dishStr = ((int) billOrderEntity.num) + "/" + unitName;
            }
            // 标记前缀
            if (billOrderEntity.getPresentflag() == 1 && billOrderEntity.goods.getPackflag() == 1) { //赠送 + 打包
                if (printMode == 2) {
                    goodName = j + 1 + ".[赠][打包]" + goodName;
                } else {
                    goodName = "[赠][打包]" + goodName;
                }
            } else if (billOrderEntity.getPresentflag() == 1 && billOrderEntity.goods.getPackflag() == 0) {//赠送
                if (printMode == 2) {
                    goodName = j + 1 + ".[赠]" + goodName;
                } else {
                    goodName = "[赠]" + goodName;
                }
            } else if (billOrderEntity.getPresentflag() == 0 && billOrderEntity.goods.getPackflag() == 1) {///非 赠送  打包
                if (printMode == 2) {
                    goodName = j + 1 + ".[打包]" + goodName;
                } else {
                    goodName = "[打包]" + goodName;
                }
            } else if (billOrderEntity.getSuitDetailList() != null && billOrderEntity.getSuitDetailList().size() > 0) {
                goodName = j + 1 + ".[套]" + goodName;
            } else if (billOrderEntity.getPresentflag() == 0
                    && billOrderEntity.goods.getPackflag() == 0) {//非 赠送，非打包
                if (printMode == 2) { //拼单时增加序号
                    goodName = j + 1 + "." + goodName;
                }
            }
            ArrayList<SalePracticeBean> salePractices = billOrderEntity.getSalePracList();//加料
            ArrayList<PackageDishDetailBean> packageDishList = billOrderEntity.getSuitDetailList();//套餐信息
            //拼出菜品的 名字 +数量
            String dishName = addDetStr(goodName, dishStr, 3, paperWidth);
            LogUtils.v("+++++++++++厨打菜品的名字++++++++++" + goodName);
            DLLog.v("厨打菜品", goodName + ",数量：" + dishStr);
            printData.add((dishName + "\n").getBytes(encoding));//菜品名字
            totalQty = totalQty + billOrderEntity.num;
            String tableSpace = PrinterCmdUtils.getTableSpace(1);//添加一个空格
            // Add-ons print only for dishes without set details. Each is written as memo(price)
            // followed by a comma, and the substring drops the last comma.
            if ((packageDishList == null || packageDishList.size() <= 0) && salePractices != null && salePractices.size() > 0) {//如果没有套餐信息
                //如果有做法加料信息，则打印出来
                String salePracticeName = "";
                for (int i2 = 0; i2 < salePractices.size(); i2++) {
                    SalePracticeBean salePracticeBean1 = salePractices.get(i2);
                    salePracticeName = salePracticeName + salePracticeBean1.getMemoname() + "(" + salePracticeBean1.getPrice() + "),";
                }
                if (StringUtils.isNotBlank(salePracticeName)) {
                    printData.add((tableSpace + salePracticeName.substring(0, salePracticeName.length() - 1) + "\n").getBytes(encoding));
                }
            }
            return totalQty;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On an exception this returns 0, and the combined-mode caller stores that as its running
        // total.
        return 0;
    }

    /**
     * 补空格 算法
     *
     * @param str1 菜品名字
     * @param str2 数量
     * @param maxLength 名字与数量之间的最小间隔
     * @param paperWidth 每行显示的长度
     * @return 补齐空格后的一行
     */
    private static String addDetStr(String str1, String str2, int maxLength, int paperWidth) {
        // Pads between name and quantity so the quantity ends at the edge of the last of up to
        // three lines the text fills, with byte lengths doubled and the padding halved. Example:
        // paperWidth 32, "Tea" and "2/kg" give i = 6+3+8 = 17 ≤ 32, textLength 14 and spaceLength
        // 18, so getTableSpace(9) is inserted. Beyond three lines spaceLength stays 0, and an
        // exception returns "".
        try {
            String dishName = "";
            int i = str1.getBytes(encoding).length * 2 + maxLength + str2.getBytes(encoding).length * 2;
            int textLength = str1.getBytes(encoding).length * 2 + str2.getBytes(encoding).length * 2;
            // 按所占行数(最多三行)补齐到行尾
            int spaceLength = 0;
            if (i <= paperWidth) {
                spaceLength = paperWidth - textLength;
            } else if (i <= paperWidth * 2) {
                spaceLength = paperWidth * 2 - textLength;
            } else if (i <= paperWidth * 3) {
                spaceLength = paperWidth * 3 - textLength;
            }

            dishName = str1 + PrinterCmdUtils.getTableSpace(spaceLength / 2) + str2;
            return dishName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 打印合计  和放包数
     *
     * @param printData
     */
    private static boolean printTotal(int freecount, int cut,
                                      boolean isSuccess, double totalQty, int printMode, int pageType, List<byte[]> printData, int paperWidth) {
        // Resets the font to normal size. In mode 2 it then adds a dash rule and the total line.
        // It always feeds 4 lines, adds freecount extra feeds, and cuts when cut is 1. Returns
        // true unless an exception occurs, in which case the isSuccess argument comes back; the
        // callers ignore the result.
        try {
            printData.add(fontSize0Set);//恢复成正常字体
            if (printMode == 2) {
                RowPrintNumLine(printData, paperWidth);//打印横线
                printData.add(printLeft);//居左
                // With paperWidth 32, getTableSpace(24) sits between the label and the total, and
                // a totalQty of 3.5 prints as 3.
                String totalStr = "合计:" + PrinterCmdUtils.getTableSpace(paperWidth - 8) + ((int) totalQty);
                printData.add((totalStr + "\n").getBytes(encoding));
            }
            printData.add(line_4_wrap);//走4行纸
            if (freecount > 0) {//放包数
                printData.add(PrinterCmdUtils.nextLine(freecount));
            }
            if (cut == 1) {//是否切纸
                printData.add(CUT_PAPER);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Closes the socket and clears printData, so the list is empty after this call.
     */
    private static void clolsePrintStream(Pos pos, List<byte[]> printData) {
        try {
            pos.closeIOAndSocket();
            printData.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 蜂鸣 次数，间隔
     *
     * @param printData
     * @param beepTimes
     * @param beepInterval
     */
    private static void beepDetails(List<byte[]> printData, int beepTimes, int beepInterval) {
        try {
            printData.add(PrinterCmdUtils.BeepTimes(beepTimes, beepInterval));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印横线
     *
     * @param printData
     */
    private static void RowPrintNumLine(List<byte[]> printData, int paperWidth) {
        // Builds a rule of paperWidth dashes; a width of 0 or less appends nothing.
        String line = "";
        try {
            if (paperWidth > 0) {
                for (int m = 0; m < paperWidth; m++) {
                    line += "-";
                }
                printData.add((line + "\n").getBytes(encoding));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 得到打印机状态
     *
     * @param ip
     * @return
     */
    public static String getPrinterStatus(String ip) {
        return Pos.getPosStatus(ip);
    }

    /**
     * 过滤除去printFlag = 0 的菜
     *
     * @param billOrders
     * @return
     */
    public static ArrayList<BillOrder> getBillOrder(ArrayList<BillOrder> billOrders) {
        // Removal works on a copy, so the caller's list keeps every dish; i-- keeps the element
        // that slid into the removed slot from being skipped.
        billOrders = new ArrayList<BillOrder>(billOrders);
        for (int i = 0; i < billOrders.size(); i++) {
            // A dish whose goods is null throws a NullPointerException here.
            if (billOrders.get(i).goods.getPrintflag() == 0) {
                billOrders.remove(i);
                i--;
            }
        }
        // The copy is returned, without the printFlag 0 dishes.
        return billOrders;
    }

}
