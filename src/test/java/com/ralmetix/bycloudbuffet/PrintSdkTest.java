/*
 * Calls the print SDK's helpers on Bluetooth devices, scan callbacks, bitmaps and BMP files built
 * in the test, and compares the command bytes and strings they produce. Robolectric's shadows
 * supply the bonded devices, scan broadcasts and LE callbacks, and NZNative.found collects what
 * the enumerators report. LabelPrint's command builders return strings, while buf_write fills the
 * static LabelBuf and LabelDataSize, which the test resets first. PrintGraphics draws on a canvas,
 * and its printDraw and printDrawDot give raster bytes sized to the lowest drawn row. BitmapCodec
 * is checked against BMP bytes made by bmp, with palettes and rows stored bottom-up.
 */
package com.ralmetix.bycloudbuffet;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;

import com.garnovex.bitmap.BitmapCodec;
import com.jalvabex.android_print_sdk.BluetoothDiscover;
import com.jalvabex.android_print_sdk.LabelPrint;
import com.jalvabex.android_print_sdk.PrintGraphics;
import com.jalvabex.android_print_sdk.PrinterType;
import com.lvrenyang.nzio.NZBleDeviceEnumerator;
import com.lvrenyang.nzio.NZBtDeviceEnumerator;
import com.lvrenyang.nzio.NZNative;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashSet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The print SDK's library calls on input made here; drawing needs Robolectric's native graphics. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintSdkTest extends KioskTest {

    /**
     * The device's name can be null, which is how a nameless bonded device is made.
     */
    static BluetoothDevice device(String address, String name) {
        BluetoothDevice d = ShadowBluetoothDevice.newInstance(address);
        shadowOf(d).setName(name);
        return d;
    }

    @Test
    public void bondedPrinterIsFoundByNamePrefix() {
        BluetoothDevice printer = device("00:11:22:33:44:55", "MPT-II");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new LinkedHashSet<BluetoothDevice>(Arrays.asList(
                device("00:11:22:33:44:01", null), device("00:11:22:33:44:02", "Headset"), printer)));
        // All three bonded devices are counted, including the one with no name.
        assertEquals(3, BluetoothDiscover.getBondedPrinters().size());
        // The lowercase "mpt" finds "MPT-II", so the name match ignores case; "ZJ" matches nothing
        // and gives null.
        assertSame(printer, BluetoothDiscover.getBondedPrinterByName("mpt"));
        assertNull(BluetoothDiscover.getBondedPrinterByName("ZJ"));
        assertEquals("00:11:22:33:44:55", BluetoothDiscover.getPrinter("00:11:22:33:44:55").getAddress());
    }

    @Test
    public void enumeratorsHandFoundDevicesToTheNativeSide() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter starts disabled, so StartScan has to turn it on, as the next check shows.
        shadowOf(adapter).setEnabled(false);
        // found is static, so it is cleared before the scans append to it.
        NZNative.found.clear();

        NZBtDeviceEnumerator bt = new NZBtDeviceEnumerator();
        bt.initBroadcast(app);
        assertTrue(bt.StartScan(11, 12));
        assertTrue(adapter.isEnabled());
        assertTrue(bt.IsScanning());
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device("00:11:22:33:44:66", "BT-P58")));
        // Delivers the broadcast to the receiver registered by initBroadcast.
        idle();
        bt.StopScan();
        assertFalse(bt.IsScanning());
        bt.uninitBroadcast(app);

        NZBleDeviceEnumerator ble = new NZBleDeviceEnumerator();
        assertTrue(ble.StartScan(21, 22));
        // Calls the LE callback registered by StartScan directly, with an empty scan record.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(device("00:11:22:33:44:77", null), -40, new byte[0]);
        ble.StopScan();
        // StopScan removes the LE callback it registered.
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        // Each entry begins with the two numbers given to StartScan, then the name ("null" when
        // there is none) and the address.
        assertEquals(Arrays.asList("11 12 BT-P58 00:11:22:33:44:66", "21 22 null 00:11:22:33:44:77"), NZNative.found);
    }

    @Test
    public void labelCommandsFillTheSharedBuffer() throws Exception {
        assertEquals("! 0 200 200 400 1\r\nPAGE-WIDTH 576\r\n", LabelPrint.label_set_page(576, 400));
        assertEquals("UT 0\r\nSETBOLD 1\r\nIT 0\r\nT90 4 0 30 40 宫保鸡丁\r\n",
                LabelPrint.label_put_text(30, 40, "宫保鸡丁", 4, 0, 1, 1, 0, 0));
        assertEquals("VB 128 1 2 2 1 50 6900000000011\r\n", LabelPrint.label_put_barcode(1, 50, "6900000000011", 0, 90, 0, 2));
        assertEquals("PR 1\r\nFORM\r\nPRINT\r\n", LabelPrint.label_print(1, 1));

        String label = LabelPrint.label_set_page(576, 400) + LabelPrint.label_put_box(0, 10, 560, 380, 2)
                + LabelPrint.label_put_lines(2, 0, 60, 560, 60) + LabelPrint.label_print(0, 0);
        byte[] b = label.getBytes("GBK");
        // Resets the shared size so that the buffer is filled from its start.
        LabelPrint.LabelDataSize = 0;
        LabelPrint.buf_write(b, b.length, 0);
        // After this write the size still equals the label's length, so these 8192 bytes were not
        // added to the buffer.
        LabelPrint.buf_write(new byte[8192], 8192, 0);
        assertEquals(b.length, LabelPrint.LabelDataSize);
        // The buffer holds exactly the label's GBK bytes, so decoding its filled part gives back
        // the string.
        assertEquals(label, new String(LabelPrint.LabelBuf, 0, LabelPrint.LabelDataSize, "GBK"));
    }

    @Test
    public void graphicsAreCroppedToTheDrawnLengthForPrinting() throws Exception {
        PrintGraphics g = new PrintGraphics();
        // Each init sets the width for its printer type: 576 dots for M31 and 240 for T5.
        g.init(PrinterType.M31);
        assertEquals(576, g.getWidth());
        g.init(PrinterType.T5);
        assertEquals(240, g.getWidth());
        g.drawLine(0, 5, 239, 5);
        g.drawRectangle(10, 60, 100, 20);
        g.drawImage(0, 50, Bitmap.createBitmap(16, 30, Bitmap.Config.ARGB_8888));
        // The length is the lowest drawn row: the image ends at 50 + 30 = 80, and the rectangle at
        // 60 + 20 = 80.
        assertEquals(80, g.getLength());
        Bitmap img = g.getCanvasImage();
        assertEquals(240, img.getWidth());
        assertEquals(80, img.getHeight());

        byte[] raster = g.printDraw();
        // The header gives width in bytes (240 / 8 = 30) and height (80), each low byte first.
        assertArrayEquals(new byte[]{29, 118, 48, 0, 30, 0, 80, 0}, Arrays.copyOf(raster, 8));
        // 30 bytes a row for 80 rows follow the 8-byte header.
        assertEquals(8 + 30 * 80, raster.length);
        // 80 rows make 4 bands of 24 dots: ESC 3 24, then each band ESC * 33 240 0, 720 bytes, LF, then ESC 2
        assertEquals(3 + 4 * (5 + 720 + 1) + 2, g.printDrawDot().length);
        File png = new File(Files.createTempDirectory("pg").toFile(), "0.png");
        // A return value of 0 and a non-empty PNG show that the canvas was saved.
        assertEquals(0, g.saveCanvasImage(png.getPath()));
        assertTrue(png.length() > 0);
    }

    @Test
    public void aLineDrawnWithTheDefaultPaintPrints() {
        PrintGraphics g = new PrintGraphics();
        g.init(PrinterType.T5);
        // A vertical line at x = 10.5 from row 0 to row 20.
        g.drawLine(10.5f, 0, 10.5f, 20);
        byte[] raster = g.printDraw();
        for (int y = 1; y < 19; y++) {
            // Byte 1 of each row holds dots 8 to 15 with dot 8 in the high bit, so 0x20 is dot 10.
            // The end rows 0 and 19 are not checked.
            assertEquals("row " + y, 0x20, raster[8 + y * 30 + 1] & 0xff);
        }
    }

    /** A BMP file: 14-byte file header, 40-byte info header, palette, rows bottom-up. */
    static byte[] bmp(int width, int height, int bits, byte[] palette, byte[] rows) {
        // 54 = 14 header bytes + 40 info header bytes; the palette comes next, then the pixel
        // rows.
        int offset = 54 + palette.length;
        ByteBuffer b = ByteBuffer.allocate(offset + rows.length).order(ByteOrder.LITTLE_ENDIAN);
        // The file header: "BM", file size, reserved 0, offset of the pixels.
        b.put((byte) 'B').put((byte) 'M').putInt(offset + rows.length).putInt(0).putInt(offset);
        // The info header: size 40, width, a positive height so rows go bottom-up, 1 plane, bits
        // per dot, no compression, image size, resolution, and colour counts of 0.
        b.putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) bits).putInt(0)
                .putInt(rows.length).putInt(2835).putInt(2835).putInt(0).putInt(0);
        return b.put(palette).put(rows).array();
    }

    static String write(byte[] data) throws Exception {
        File f = File.createTempFile("codec", ".bmp");
        Files.write(f.toPath(), data);
        return f.getPath();
    }

    /**
     * Keeps the low byte of each int, so 0xff and 0x89 can be written as plain numbers.
     */
    static byte[] bytes(int... v) {
        byte[] b = new byte[v.length];
        for (int i = 0; i < v.length; i++) {
            b[i] = (byte) v[i];
        }
        return b;
    }

    @Test
    public void monochromeBmpBecomesPrinterImageData() throws Exception {
        // 16 x 2 dots, palette 0 black: printed rows (1 = black) f0 0f on top, aa 55 below
        byte[] mono = bmp(16, 2, 1, bytes(0, 0, 0, 0, 0xff, 0xff, 0xff, 0),
                bytes(0x55, 0xaa, 0, 0, 0x0f, 0xf0, 0, 0));
        String path = write(mono);
        // Width 4 counts each stored row's two padding bytes. The bottom-up rows come out top
        // first, with their data bits inverted and the padding left at 00.
        assertEquals("1d 76 30 00 04 00 02 00 f0 0f 00 00 aa 55 00 00", BitmapCodec.readHexFromBmp(path));
        assertArrayEquals(bytes(0x1d, 0x76, 0x30, 0, 4, 0, 2, 0, 0xf0, 0x0f, 0, 0, 0xaa, 0x55, 0, 0),
                BitmapCodec.readBmpBytes(path));

        // FS q: one image of 4 x 1 bytes, then column by column one byte each, top dot in the high bit
        byte[] nv = bytes(0x1c, 0x71, 1, 4, 0, 1, 0,
                0xc0, 0x80, 0xc0, 0x80, 0x40, 0, 0x40, 0, 0, 0x40, 0, 0x40, 0x80, 0xc0, 0x80, 0xc0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        assertArrayEquals(nv, BitmapCodec.buildBmpFromHex(1, path));
        // Merging a single stream gives the same bytes as building from the file.
        assertArrayEquals(nv, BitmapCodec.mergeBmpStreams(new InputStream[]{new ByteArrayInputStream(mono)}));

        // 8 x 1 colour dots (blue, green, red): dark, white, dark, white x4, dark
        byte[] colour = bmp(8, 1, 24, new byte[0], bytes(0x40, 0, 0, 0xff, 0xff, 0xff, 0x40, 0, 0,
                0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0x40, 0, 0));
        // An empty temp file serves as the conversion target.
        String converted = write(new byte[0]);
        assertTrue(BitmapCodec.convertBmpFile(write(colour), converted));
        // Dark dots become 1: dark, white, dark, four white, dark gives 10100001 = 0xa1, padded to
        // 4 bytes.
        assertArrayEquals(bytes(0x1d, 0x76, 0x30, 0, 4, 0, 1, 0, 0xa1, 0, 0, 0), BitmapCodec.readBmpBytes(converted));

        String png = write(bytes(0x89, 'P', 'N', 'G', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0));
        // A file whose signature is not BMP gives "", null and false from the three readers.
        assertEquals("", BitmapCodec.readHexFromBmp(png));
        assertNull(BitmapCodec.readBmpBytes(png));
        assertFalse(BitmapCodec.convertBmpFile(png, converted));
        // 32-bit dots are not read as 3-byte ones
        assertFalse(BitmapCodec.convertBmpFile(write(bmp(2, 1, 32, new byte[0], bytes(0, 0, 0, 0, 0xff, 0xff, 0xff, 0))), converted));
    }

    @Test
    public void aBlackAndWhiteBmpWithRowPaddingConvertsPixelForPixel() throws Exception {
        int k = 0, w = 0xff;
        // 5 x 2, rows bottom-up, 15 bytes each and 1 of padding, pixels stored blue, green, red:
        // white black white black white, then black white black, orange ff8000 (light), azure 0080ff (dark)
        byte[] bw = bmp(5, 2, 24, new byte[0], bytes(w, w, w, k, k, k, w, w, w, k, k, k, w, w, w, 0,
                k, k, k, w, w, w, k, k, k, 0, 0x80, w, w, 0x80, 0, 0));
        String converted = write(new byte[0]);
        assertTrue(BitmapCodec.convertBmpFile(write(bw), converted));
        byte[] out = Files.readAllBytes(new File(converted).toPath());
        // 62 = 14 + 40 header bytes + two 4-byte palette entries; 8 = 2 rows × 4 bytes.
        assertEquals(62 + 8, out.length);
        // 1 bit a dot, palette 0 black and 1 white, each row padded to 4 bytes
        assertArrayEquals(bytes(0xa8, 0, 0, 0, 0x50, 0, 0, 0), Arrays.copyOfRange(out, 62, 70));
    }
}
