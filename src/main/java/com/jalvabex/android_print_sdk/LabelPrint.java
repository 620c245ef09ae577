/*
 * Builds label-printer command strings, each ending in CRLF and logged under tag "zmg", and holds
 * one static byte buffer that every caller shares. label_set_page emits the page header and
 * label_print the closing PR/PRINT lines, so drawing command strings go between them.
 */
package com.jalvabex.android_print_sdk;

import android.util.Log;

public class LabelPrint {
    /**
     * Shared by all callers. LabelDataSize counts the valid bytes from index 0.
     */
    public static byte[] LabelBuf = new byte[8192];
    public static int LabelDataSize = 0;

    public LabelPrint() {
    }

    public static void buf_write(byte[] buf, int len, int Id) {
        // only append when the whole chunk still fits into the buffer
        if (LabelDataSize + len <= 8192) {
            for (int i = 0; i < len; ++i) {
                LabelBuf[LabelDataSize + i] = buf[i];
            }

            LabelDataSize = LabelDataSize + len;
        }

    }

    public static String label_set_page(int width, int height) {//1页面

        String temp = null;

        // For example, width 576 and height 400 give "! 0 200 200 400 1\r\nPAGE-WIDTH 576\r\n".
        temp = "! 0 200 200 " + height +
                " 1" + "\r\n" + "PAGE-WIDTH " + width + "\r\n";

        Log.i("zmg", temp);

        return temp;
    }

    public static String label_put_box(int x, int y, int x_size, int y_size, int thickness) {//2画框

        String temp = null;

        // The output order is y, x_size, y_size, thickness, x, which differs from the parameter
        // order.
        temp = "BOX " + y +
                " " + x_size + " " + y_size +
                " " + thickness + " " + x + "\r\n";

        Log.i("zmg", temp);

        return temp;
    }


    public static String label_print(int space, int type) {
        int n = 0;
        // Only 1 and 2 change n; 0 and any other value leave it at 0.
        switch (space) {
            case 0:
                break;
            case 1:
                n = 1;
                break;
            case 2:
                n = 2;
        }
        String temp = null;

        // For example, space 2 with type 1 gives "PR 2\r\nFORM\r\nPRINT\r\n"; any other type omits
        // FORM.
        if (type == 1) {
            temp = "PR " + n +
                    "\r\n" + "FORM\r\n" + "PRINT\r\n";
        } else {
            temp = "PR " + n +
                    "\r\n" + "PRINT\r\n";
        }
        Log.i("zmg", temp);

        return temp;
    }

    public static String label_put_lines(int thickness, int x, int y, int x_size, int y_size) {//3画线

        String temp = null;

        // Fields are written in parameter order, except thickness, which moves to the end.
        temp = "LINE " + x +
                " " + y + " " + x_size +
                " " + y_size + " " + thickness + "\r\n";
        Log.i("zmg", temp);

        return temp;
    }

    public static String label_put_text(int size, int x_size, String arial, int block, int ang, int rotation, int bold, int underline, int italic) {//4文本

        String temp = null;

        String textCommand = "TEXT";

        // Values of rotation other than 1 to 3 keep the plain TEXT keyword.
        if (rotation == 1) {
            textCommand = "T90";
        } else if (rotation == 2) {
            textCommand = "T180";
        } else if (rotation == 3) {
            textCommand = "T270";
        }

        // These three setting lines are emitted before every text line.
        String Underline, Bold, Italic;
        Underline = "UT " + underline + "\r\n";
        Bold = "SETBOLD " + bold + "\r\n";
        Italic = "IT " + italic + "\r\n";

        // For example, rotation 1, block 4, ang 0, size 10, x_size 20 and arial "A" give "UT
        // 0\r\nSETBOLD 0\r\nIT 0\r\nT90 4 0 10 20 A\r\n".
        temp = Underline + Bold + Italic + textCommand + " " + block +
                " " + ang + " " + size + " " + x_size +
                " " + arial + "\r\n";

        Log.i("zmg", temp);

        return temp;
    }


    public static String label_put_barcode(int readable, int space, String code, int block, int ang, int texth, int textw) {//5一维条码
        String CODE_Str = null;

        // Any nonzero ang selects the vertical VB form.
        if (ang != 0) {
            CODE_Str = "VB";
        } else {
            CODE_Str = "B";
        }

        String temp = null;

        // Symbology 128 and the "1 2" fields are fixed. Only textw, readable, space and code vary.
        temp = CODE_Str + " 128 1 2 " + textw + " " + readable +
                " " + space + " " + code + "\r\n";

        Log.i("zmg", temp);

        return temp;
    }

    public static String label_put_drawBarCode(int type, int subcode, int textheight, int x, int y, String data) {
        String temp = null;

        // This overload always emits the horizontal B form.
        temp = "B 128 " + type + " " + subcode + " " + textheight + " " + x + " " + y + " " + data + "\r\n";
        Log.i("zmg", temp);

        return temp;
    }

    public static String label_put_drawBarCode(int readable, int pagespace, String code, int error, int llarge, int textw, int ang) {//5一维条码
        String CODE_Str = null;

        if (ang != 0) {
            CODE_Str = "VB";
        } else {
            CODE_Str = "B";
        }

        String temp = null;
        // This matches label_put_barcode but writes readable, pagespace, textw in that order.
        temp = CODE_Str + " 128 1 2 " + readable + " " + pagespace + " " + textw + " " + code + "\r\n";

        Log.i("zmg", temp);
        return temp;
    }

    public static String label_put_drawQrCode(int pagespace, int readable, int qrsize, int pqsize, String code, int ang) {//1二维条码
        String temp = null;

        String barcodeCommand = "";
        if (ang != 0) {
            barcodeCommand = "VB";
        } else {
            barcodeCommand = "B";
        }

        // Produces three lines: the QR header with fixed M and U tokens, an "MA," data line
        // carrying code, and the ENDQR terminator.
        temp = barcodeCommand + " QR " + pagespace + " " + readable + "  M  " + qrsize + " U " + pqsize + " " + "\r\n" + "MA," + code + "\r\n" + "ENDQR\r\n";

        Log.i("zmg", temp);
        return temp;
    }


    public static String prn_text(int font, int abnormal, int rotation, int texth, int textw, String name) {

        String temp = null;

        // font goes into SETBOLD, and the TEXT line starts with a leading space.
        temp = "SETBOLD " + font + "\r\n"
                + " TEXT " + abnormal + " "
                + rotation + " " + texth + " "
                + textw + " " + name + "\r\n";

        Log.i("zmg", temp);

        return temp;
    }


    public static String inverse(int height, int width, int start_x, int start_y, int thickness) {//7反白

        String temp = null;

        temp = "IL " + height + " " + width + " " + start_x + " " + start_y + " " + thickness + "\r\n";

        Log.i("zmg", temp);

        return temp;
    }


    public static String setWaterMark(int mark) {

        String temp = null;

        // Two spaces follow the keyword.
        temp = "WATER-MARK  " + mark + "\r\n";

        Log.i("zmg", temp);

        return temp;
    }

}
