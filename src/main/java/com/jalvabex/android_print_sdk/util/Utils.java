package com.jalvabex.android_print_sdk.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

/**
 * Bitmap helpers for PrintGraphics: PNG files and ESC/POS image bytes. A pixel prints black when it
 * is mostly opaque and darker than mid grey.
 */
public class Utils {

    /**
     * 保存图片为 png 文件
     * @return 0 on success, -1 on error
     */
    public static int printBitmap2File(Bitmap bm, String path) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // The stream is closed in finally whatever the outcome of compress.
            return bm.compress(Bitmap.CompressFormat.PNG, 100, out) ? 0 : -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 光栅位图 GS v 0, the image shifted right by left dots.
     */
    public static byte[] bitmap2PrinterBytes(Bitmap bm, int left) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        // Row width in bytes, rounded up over left margin plus image; left 10 and width 380 give
        // 390 dots, 49 bytes.
        int rowBytes = (left + width + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Header: mode 0, then the row byte count and the row count, each low byte first.
        out.write(new byte[]{29, 118, 48, 0, (byte) rowBytes, (byte) (rowBytes >> 8), (byte) height, (byte) (height >> 8)}, 0, 8);
        for (int y = 0; y < height; y++) {
            byte[] row = new byte[rowBytes];
            for (int x = 0; x < width; x++) {
                if (isBlack(bm.getPixel(x, y))) {
                    int dot = left + x;
                    // The leftmost dot is the high bit; dot 10 sets 0x20 in byte 1.
                    row[dot / 8] |= (byte) (0x80 >> (dot % 8));
                }
            }
            out.write(row, 0, rowBytes);
        }
        return out.toByteArray();
    }

    /**
     * 点阵位图 ESC *, 24 dots per band: m = 33 (double density) when doubleDensity is not 0, else
     * 32. Each band is preceded by left blank columns and ends with a line feed.
     */
    public static byte[] bitmap2PrinterBytesDot(Bitmap bm, int doubleDensity, int left) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        int columns = left + width;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 行间距 24 点
        out.write(new byte[]{27, 51, 24}, 0, 3);
        for (int top = 0; top < height; top += 24) {
            // The column count includes the left blank columns.
            out.write(new byte[]{27, 42, (byte) (doubleDensity != 0 ? 33 : 32), (byte) columns, (byte) (columns >> 8)}, 0, 5);
            byte[] band = new byte[columns * 3];
            for (int x = 0; x < width; x++) {
                for (int k = 0; k < 24 && top + k < height; k++) {
                    if (isBlack(bm.getPixel(x, top + k))) {
                        // Three bytes per column, top dot in the high bit of the first; k 13 sets
                        // 0x04 in byte 1.
                        band[(left + x) * 3 + k / 8] |= (byte) (0x80 >> (k % 8));
                    }
                }
            }
            out.write(band, 0, band.length);
            out.write(10);
        }
        // 恢复默认行间距
        out.write(new byte[]{27, 50}, 0, 2);
        return out.toByteArray();
    }

    private static boolean isBlack(int pixel) {
        // Pixels under half opacity stay white whatever their colour.
        if (Color.alpha(pixel) < 128) {
            return false;
        }
        // Weights sum to 100; pure red gives 76 and prints black, pure green gives 150 and stays
        // white.
        int gray = (Color.red(pixel) * 30 + Color.green(pixel) * 59 + Color.blue(pixel) * 11) / 100;
        return gray < 128;
    }
}
