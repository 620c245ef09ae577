package com.garnovex.cmd;

import java.io.UnsupportedEncodingException;

/**
 * ESC/POS command bytes for the serial, USB and built-in receipt printers.
 * 打印机指令
 */
public final class PrintCmd {
    private static final byte ESC = 27;
    private static final byte GS = 29;
    private static final byte DLE = 16;
    private static final byte EOT = 4;
    private static final byte LF = 10;
    /** 打印机编码 */
    private static final String ENCODING = "GBK";

    /**
     * 打印文本
     *
     * @param text text to print, encoded as GBK
     * @param noLf 0 appends a line feed, 1 does not
     */
    public static byte[] PrintString(String text, int noLf) {
        byte[] data;
        try {
            // A null text prints as an empty string, so with noLf 0 only a line feed is sent.
            data = (text == null ? "" : text).getBytes(ENCODING);
        } catch (UnsupportedEncodingException e) {
            data = (text == null ? "" : text).getBytes();
        }
        // Any non-zero value suppresses the line feed, not only 1.
        if (noLf != 0) {
            return data;
        }
        byte[] out = new byte[data.length + 1];
        System.arraycopy(data, 0, out, 0, data.length);
        out[data.length] = LF;
        return out;
    }

    /**
     * 字符放大倍数 GS ! n; 0,0 is normal size, 1,1 double height and width (0-7 each)
     */
    public static byte[] SetSizetext(int h, int w) {
        // Width goes in the high nibble and height in the low, each clamped to 0-7; h 1, w 1 gives
        // 0x11.
        int n = (Math.max(0, Math.min(7, w)) << 4) | Math.max(0, Math.min(7, h));
        return new byte[]{GS, 33, (byte) n};
    }

    /**
     * 对齐方式 ESC a n; 0 left, 1 centre, 2 right
     */
    public static byte[] SetAlignment(int align) {
        return new byte[]{ESC, 97, (byte) align};
    }

    /**
     * 初始化打印机, 清除缓存 ESC @
     */
    public static byte[] SetClean() {
        return new byte[]{ESC, 64};
    }

    /**
     * 打印并走纸 n 行 ESC d n
     */
    public static byte[] PrintFeedline(int lines) {
        // lines is cut to its low byte, so 256 feeds 0 lines.
        return new byte[]{ESC, 100, (byte) lines};
    }

    /**
     * 实时状态查询(纸传感器) DLE EOT 4
     */
    public static byte[] GetStatus4() {
        return new byte[]{DLE, EOT, 4};
    }
}
