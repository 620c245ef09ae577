/*
 * Builds the raw byte sequences that drive a receipt printer, in the ESC/POS command style: status
 * queries, reset, drawer kick, line feeds, text styling, alignment, tab stops, character size,
 * paper cutting and beeps, plus a bitmap encoder. Every method is static, and the byte builders
 * allocate a new result on each call. Callers build a print job by concatenating these results
 * with the byteMerger overloads, in the order the printer should act on them. The only shared
 * state is the public, non-final control-byte fields, which some builders read.
 */
package com.ralmetix.bycloudbuffet.pos;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

/*
 * 本类包含一些打印机的常用指令
 */

public class PrinterCmdUtils {
    /**
     * These fields are not final, so reassigning ESC or GS changes what the builders that read
     * them emit. Builders that write the literal 27 or 29 are not affected.
     */
    public static byte ESC = 27;// 换码
    public static byte FS = 28;// 文本分隔符
    public static byte GS = 29;// 组分隔符
    public static byte DLE = 16;// 数据连接换码
    public static byte EOT = 4;// 传输结束
    public static byte ENQ = 5;// 查询
    public static byte SP = 32;// 空格
    public static byte HT = 9;// 横向列表
    public static byte LF = 10;// 打印并换行（水平定位）
    public static byte CR = 13;// 归位键
    public static byte FF = 12;// 走纸控制（打印并回到标准模式（在页模式下） ）
    public static byte CAN = 24;// 作废（页模式下取消打印数据 ）
    Context context;

    public PrinterCmdUtils(Context context) {
        this.context = context;
    }

    /**
     * 获取打印机状态
     */
    public static byte[] GetStatusCmd() {
        // Same bytes as getPrinterState(1).
        byte[] cmd = {16, 4, (byte) 1};
        return cmd;
    }

    /***
     * 获取打印机详细状态
     */
    public static byte[] GetDetailStatusCmd() {
        byte[] cmd = {27, (byte) 118};
        return cmd;
    }

    //initialize printer
    public static byte[] init_printer() {
        byte[] result = new byte[2];
        result[0] = 27;
        result[1] = 64;
        return result;
    }

    /**
     * 开钱箱
     */
    public static byte[] open_money() {
        byte[] result = new byte[5];
        result[0] = ESC;
        result[1] = 0x70;
        result[2] = 0x30;
        result[3] = 0x40;
        result[4] = 0x0;
        return result;
    }


    /**
     * @Description:打印并走纸n行
     */
    public static byte[] nextLine(int lineNum) {
        // Writes one LF per requested line, so 3 gives three LF bytes and 0 gives an empty array;
        // a negative count throws NegativeArraySizeException.
        byte[] result = new byte[lineNum];
        for (int i = 0; i < lineNum; i++) {
            result[i] = LF;
        }
        return result;
    }

    /**
     * 下划线1点宽打印
     */
    public static byte[] underlineWithOneDotWidthOn() {
        byte[] result = new byte[3];
        result[0] = ESC;
        result[1] = 0x2D;
        result[2] = 0x1;
        return result;
    }

    /**
     * 下划线2点宽打印
     */
    public static byte[] underlineWithTwoDotWidthOn() {
        byte[] result = new byte[3];
        result[0] = ESC;
        result[1] = 0x2D;
        result[2] = 0x2;
        return result;
    }

    /**
     * 关闭下划线打印
     */
    public static byte[] underlineOff() {
        byte[] result = new byte[3];
        result[0] = ESC;
        result[1] = 0x2D;
        result[2] = 0x0;
        return result;
    }

    /**
     * 加粗打印
     */
    public static byte[] boldOn() {
        byte[] result = new byte[3];
        result[0] = ESC;
        result[1] = 69;
        result[2] = 15;
        return result;
    }

    /**
     * 取消加粗打印
     */
    public static byte[] boldOff() {
        byte[] result = new byte[3];
        result[0] = ESC;
        result[1] = 69;
        result[2] = 0;
        return result;
    }

    /**
     * 左对齐
     */
    public static byte[] alignLeft() {
        byte[] result = new byte[3];
        result[0] = ESC;
        result[1] = 0x61;
        result[2] = 0;
        return result;
    }

    /**
     * 中间对齐
     */
    public static byte[] alignCenter() {
        byte[] result = new byte[3];
        result[0] = ESC;
        result[1] = 0x61;
        result[2] = 0x1;
        return result;
    }

    /**
     * 右对齐
     */
    public static byte[] alignRight() {
        byte[] result = new byte[3];
        result[0] = ESC;
        result[1] = 0x61;
        result[2] = 0x2;
        return result;
    }

    /**
     * 设置水平制表位置（ESC D n 0）
     *
     * @param whereHT 制表位置
     */
    public static byte[] set_HT_position(byte whereHT) {
        // The trailing 0 ends the tab-stop list, so only one stop is set, at whereHT.
        byte[] result = new byte[4];
        result[0] = ESC;
        result[1] = 0x44;
        result[2] = whereHT;
        result[3] = 0;
        return result;
    }

    /**
     * 设置大字体
     */
    public static byte[] fontSizeSetBig(int num) {
        // Each step above 1 adds 0x11 to the third byte, so 2 gives 0x11 and 5 gives 0x44; any
        // number outside 2..8 leaves it 0.
        byte realSize = 0;
        switch (num) {
            case 2:
                realSize = 0x11;
                break;
            case 3:
                realSize = 0x22;
                break;
            case 4:
                realSize = 0x33;
                break;
            case 5:
                realSize = 0x44;
                break;
            case 6:
                realSize = 0x55;
                break;
            case 7:
                realSize = 0x66;
                break;
            case 8:
                realSize = 0x77;
                break;
            default:
                break;
        }
        byte[] result = new byte[3];
        result[0] = 0x1d;
        result[1] = 33;
        result[2] = realSize;

        return result;
    }

    /**
     * 设置字体放大倍数（GS ! n）
     * 参数 0～3 对应不同的 n 值，其他参数返回全 0 的指令
     */
    public static byte[] fontSetTimes(int num) {
        byte[] result = new byte[3];
        switch (num) {
            case 0:
                result[0] = 29;
                result[1] = 33;
                result[2] = 1;
                break;
            case 1:
                result[0] = 29;
                result[1] = 33;
                result[2] = 0;
                break;
            case 2:
                result[0] = 29;
                result[1] = 33;
                result[2] = 17;
                break;
            case 3:
                result[0] = 29;
                result[1] = 33;
                result[2] = 34;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 取消大字体
     */
    public static byte[] fontSizeSetSmall() {
        // Resets with ESC ! 0, which is a different command from the GS ! that fontSizeSetBig and
        // fontSetTimes send.
        byte[] result = new byte[3];
        result[0] = ESC;
        result[1] = 33;
        result[2] = (byte) 0;
        return result;
    }

    /**
     * 走纸到切刀位置后全切纸指令
     */
    public static byte[] feedPaperCutAll() {
        byte[] result = new byte[4];
        result[0] = GS;
        result[1] = 0x56;
        result[2] = 0x41;
        result[3] = 0;
        return result;
    }

    /**
     * 走纸到切刀位置后半切纸
     */
    public static byte[] feedPaperCutPartial() {
        byte[] result = new byte[4];
        result[0] = GS;
        result[1] = 0x56;
        result[2] = 0x42;
        result[3] = 0;
        return result;
    }

    /***
     * function write RasterBitmap bit by bit to the Command
     */
    public static byte[] bmpToByte(Bitmap mBitmap) {
        /*
         * 1、3Bytes to set line spacing (ESC + 3 + 0) 2、Each line begin with
         * ESC * 33 (nL) (nH) [nL+nH*256 = width of the picture] 3、followed by
         * {n*m} bytes of data for printing 4、LF
         */
        int lineCount = mBitmap.getHeight() / 24 + 1;
        int width = mBitmap.getWidth();
        // The image is cut into 24-row bands, and lineCount is height/24 + 1, so 30 rows give 2
        // bands and 48 rows give 3, the last of them blank. Slots are one for line spacing, then
        // per band a begin command, width columns and an LF, then one closing slot: width 3 and
        // height 30 give 2*2+2+2*3 = 12, and every slot is filled, so byteMerger never meets a
        // null.
        byte[][] mBmpBytes = new byte[lineCount * 2 + 2 + lineCount * width][];

        //linespaceCmd
        mBmpBytes[0] = new byte[]{
                0x1B, 0x33, 0x00
        };

        //lineBeginCmd
        byte[] lineBeginCmd = new byte[]{
                0x1B, 0x2A, 0x21, (byte) (width % 256), (byte) (width / 256)
        };

        // lineBeginCmd carries the width as a low byte then a high byte, so 300 columns give 44
        // and 1; every band reuses that one array, since merging only reads it.
        int j = 0;
        while (j < lineCount) {
            // each line: lineBeginCmd + width columns + line feed
            int lineLength = width + 2;
            // Band j fills slots j*(width+2)+1 through (j+1)*(width+2): the begin command, then
            // the columns, then the LF written after j++. With width 3, band 0 uses slots 1..5 and
            // band 1 uses slots 6..10.
            int offset = j * lineLength;
            mBmpBytes[offset + 1] = lineBeginCmd;
            for (int i = 0; i < width; i++) {
                // Each column packs its 24 rows into 3 bytes, top row in the high bit: row m goes
                // to byte m/8 at bit 128>>(m%8), so m=10 sets 0x20 in byte 1. Only pixels whose
                // ARGB value is exactly 0 set a bit, and rows past the image height stay 0.
                byte[] eachByte = new byte[3];
                for (int m = 0; m < 24; m++) {
                    int w = j * 24 + m;
                    if (w < mBitmap.getHeight()
                            && mBitmap.getPixel(i, w) == 0) {
                        eachByte[m / 8] += (byte) (128 >> m % 8);
                    }
                }
                mBmpBytes[offset + i + 2] = eachByte;
            }
            j++;
            mBmpBytes[lineLength * j] = nextLine(1);
        }
        // Slot lineCount*(width+2)+1 is the last one (11 in the example above) and receives two
        // closing LFs.
        mBmpBytes[lineCount * (width + 2) + 1] = nextLine(2);
        return byteMerger(mBmpBytes);
    }

    public static byte[] byteMerger(byte[] byte_1, byte[] byte_2) {
        // The result is byte_1 followed by byte_2.
        byte[] byte_3 = new byte[byte_1.length + byte_2.length];
        System.arraycopy(byte_1, 0, byte_3, 0, byte_1.length);
        System.arraycopy(byte_2, 0, byte_3, byte_1.length, byte_2.length);
        return byte_3;
    }

    public static byte[] cutPaper() {
        byte[] result = new byte[3];
        result[0] = 29;
        result[1] = 0x56;
        result[2] = 0;
        return result;
    }

    public static byte[] byteMerger(byte[][] byteList) {
        // The first pass sizes the output and the second copies each array in order. An empty
        // outer array gives an empty result, and a null entry throws NullPointerException.
        int len = 0;
        for (int i = 0; i < byteList.length; i++) {
            len += byteList[i].length;
        }
        byte[] dataByte = new byte[len];
        int k = 0;
        for (int i = 0; i < byteList.length; i++) {
            byte[] currByte = byteList[i];
            for (int j = 0; j < byteList[i].length; j++) {

                dataByte[k] = currByte[j];
                k++;
            }
        }
        return dataByte;
    }

    public static byte[] byteMerger(List<byte[]> byteList) {
        // Same two-pass concatenation as the array overload, in list order.
        int len = 0;
        for (int i = 0; i < byteList.size(); i++) {
            len += byteList.get(i).length;
        }
        byte[] dataByte = new byte[len];
        int k = 0;
        for (int i = 0; i < byteList.size(); i++) {
            byte[] currByte = byteList.get(i);
            for (int j = 0; j < byteList.get(i).length; j++) {

                dataByte[k] = currByte[j];
                k++;
            }
        }
        return dataByte;
    }

    public static byte[][] byte20Merger(byte[] mBytes) {
        // Splits into chunks of 10 bytes, with length/10+1 chunks. For example, 25 bytes give 10,
        // 10 and 5, and 20 bytes give 10, 10 plus an empty last chunk; an empty input yields one
        // empty chunk.
        byte[][] re = new byte[mBytes.length / 10 + 1][];
        for (int i = 0; i < re.length; i++) {
            byte[] temp = new byte[Math.min(10 * (i + 1), mBytes.length) - i * 10];
            System.arraycopy(mBytes, i * 10, temp, 0, temp.length);
            re[i] = temp;
        }
        return re;
    }

    public static byte[] GetBeepCmd() {
        byte[] beepCmd = new byte[(2)];
        beepCmd[0] = 27;
        beepCmd[1] = 66;
        return beepCmd;
    }

    /**
     * Only the low 8 bits of i and j are kept, so 256 becomes 0.
     */
    public static byte[] BeepTimes(int i, int j) {
        byte[] beepCmd = new byte[(4)];
        beepCmd[0] = 27;
        beepCmd[1] = 66;
        beepCmd[2] = (byte) i;
        beepCmd[3] = (byte) j;
        return beepCmd;
    }

    public static byte[] toBytes(String s) {
        byte[] bytes;
        // Null, empty or whitespace-only input gives an empty array.
        if (s == null || s.trim().equals("")) {
            bytes = new byte[]{};
        } else {
            // Reads two hex digits per byte and drops a trailing odd digit, so "1A2" gives the
            // single byte 0x1A. "FF" gives -1 as a signed byte, and a non-hex pair throws
            // NumberFormatException.
            bytes = new byte[s.length() / 2];
            for (int i = 0; i < s.length() / 2; i++) {
                String subStr = s.substring(2 * i, 2 * i + 2);
                bytes[i] = (byte) Integer.parseInt(subStr, 16);
            }
        }
        return bytes;
    }

    public static String getTableSpace(int num) {
        // Returns num spaces; a zero or negative num gives an empty string.
        String space = "";
        if (num > 0) {
            for (int j = 0; j < num; j++) {
                space += " ";
            }
        } else {
            space = "";
        }
        return space;
    }

    public static byte[] IntToByteArray2(int n) {
        // Big-endian order, so 258 gives 0, 0, 1, 2.
        byte[] b = new byte[4];
        b[0] = (byte) (n >> 24 & 0xff);
        b[1] = (byte) (n >> 16 & 0xff);
        b[2] = (byte) (n >> 8 & 0xff);
        b[3] = (byte) (n & 0xff);
        return b;
    }

    public static byte[] getPrinterState(int n) {
        // n fills the third byte; GetStatusCmd is this command with n = 1.
        byte[] b = new byte[3];
        b[0] = 16;
        b[1] = 4;
        b[2] = (byte) n;
        return b;
    }
}
