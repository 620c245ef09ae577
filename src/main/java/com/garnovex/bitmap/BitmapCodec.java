/*
 * Converts Windows BMP images into a monochrome output format. A 1-bit BMP becomes either an
 * 8-byte header followed by its rows top-down (as bytes or as hex text), or a column layout in
 * which each byte covers eight vertically stacked pixels. Several column layouts can be packed
 * into one buffer behind a 3-byte header. A 24-bit BMP can also be thresholded into a new 1-bit
 * BMP file, which the readers accept. Each reader parses the same 14-byte file header and 40-byte
 * info header and checks the pixel area against the available bytes with fitsInData. Most failures
 * are printed and reported as an empty string, false or null rather than thrown. Every method is
 * static and no state is kept between calls.
 */
package com.garnovex.bitmap;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Declared final with only static methods and no fields, so it is used without creating instances.
 */
public final class BitmapCodec {
    /**
     * Image bitmap data conversion
     * 位图文件转码
     *
     * @param fileName Image file with full path
     * @return Failure returned empty data, success returned converted data
     */
    public static String readHexFromBmp(String fileName) {
        // Stays empty on every failure path, including exceptions caught below, so callers test
        // for an empty string rather than null.
        String hexData = "";
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(fileName);
            // The first 14 bytes form the file header; only its first two bytes, the "BM"
            // signature, are checked here.
            byte[] header = new byte[14];
            inputStream.read(header, 0, 14);
            if ("BM".equals(new String(new byte[]{header[0], header[1]}))) {
                // The next 40 bytes are the info header; width, height and bit count below are
                // assembled little-endian from fixed offsets in it (4-7, 8-11 and 14-15).
                byte[] bmpHead = new byte[40];
                inputStream.read(bmpHead, 0, 40);
                int imgWidth = (((bmpHead[7] & 0xff) << 24) | ((bmpHead[6] & 0xff) << 16) | ((bmpHead[5] & 0xff) << 8) | (bmpHead[4] & 0xff));
                int imgHeight = (((bmpHead[11] & 0xff) << 24) | ((bmpHead[10] & 0xff) << 16) | ((bmpHead[9] & 0xff) << 8) | (bmpHead[8] & 0xff));
                int bitCount = ((((bmpHead[15] & 0xff) << 8) | ((bmpHead[14] & 0xff)) & 0xff));
                // Palette size is 2^bitCount, e.g. 2 entries (8 bytes) for a 1-bit image; for 24
                // bits it is 16777216 entries, so dataSize goes negative for any file smaller than
                // about 64 MiB and the method stops before allocating that palette.
                int palettenum = (int) StrictMath.pow(2.0, bitCount);
                // Bytes left for pixel data after the fixed 54 header bytes and the palette, taken
                // from the size of the open file's channel rather than from the header's own size
                // fields.
                long dataSize = inputStream.getChannel().size() - 54 - 4L * palettenum;
                if (dataSize < 0) {
                    System.out.println("Image format is not correct...");
                    return hexData;
                }
                byte[] itemData = new byte[4 * palettenum];
                inputStream.read(itemData, 0, 4 * palettenum);
                // Tests only the first byte of palette entry 0 (its blue component): zero means
                // every pixel byte is padded and inverted below, nonzero means the bytes are
                // copied unchanged.
                boolean revalue = (itemData[0] == 0 ? false : true);

                if (bitCount == 1) {
                    // Bytes per row, padded to a multiple of 4
                    int rowStride = ((imgWidth * bitCount + 31) & ~31) >> 3;
                    // Count of bytes in a row that are completely filled with pixels. Example:
                    // width 20 gives rowStride ((20+31)&~31)>>3 = 4 and wholeRowBytes 2, so byte 2
                    // of each row is part pixels, part padding, and byte 3 is pure padding.
                    int wholeRowBytes = (imgWidth * bitCount / 8);
                    // Rejects negative dimensions and images whose padded rows need more bytes
                    // than the file holds, before any array is sized from them.
                    if (!fitsInData(rowStride, imgHeight, dataSize)) {
                        System.out.println("Image format is not correct...");
                        return hexData;
                    }
                    // Number of unused low bits in the row's partial byte; width 20 gives 4. When
                    // the width is a multiple of 8 this is 8, which turns the first padding byte
                    // fully on.
                    int powerByte = 8 - imgWidth % 8;
                    int colorhigh = imgHeight - 1;
                    // Slots 0-7 hold an 8-byte header as hex strings, the rest one hex string per
                    // pixel byte in file order, bottom row first.
                    String[] pColorVolue = new String[rowStride * imgHeight + 8];
                    String[] thColorString = new String[pColorVolue.length];
                    //Output the description information of the image
                    //输出图像的描述信息
                    pColorVolue[0] = String.format("%x", 29);
                    pColorVolue[1] = String.format("%x", 118);
                    pColorVolue[2] = String.format("%x", 48);
                    pColorVolue[3] = String.format("%x", 0);
                    // Row stride and height follow the four constant bytes, each written as low
                    // byte then high byte.
                    pColorVolue[4] = Integer.toHexString(rowStride);
                    pColorVolue[5] = Integer.toHexString(rowStride >> 8);
                    pColorVolue[6] = Integer.toHexString(imgHeight % 256);
                    pColorVolue[7] = Integer.toHexString((imgHeight >> 8));

                    byte[] pColor = new byte[pColorVolue.length];
                    // Reads the rowStride*imgHeight pixel bytes that follow the palette directly;
                    // a short read leaves the remaining buffer bytes at zero.
                    inputStream.read(pColor, 0, pColorVolue.length - 8);
                    int k2 = 0;
                    for (int i = 8; i < pColorVolue.length; i++) {
                        byte pcolor = pColor[k2];
                        if (!revalue) {
                            // (i - 8) * 8 % (8 * rowStride) is the bit offset of this byte within
                            // its row, so this test holds for byte positions at or after
                            // wholeRowBytes.
                            if (((i - 8) * 8 % (8 * rowStride)) >= 8 * wholeRowBytes - 1) {
                                // True only for the byte at index wholeRowBytes, the one that
                                // mixes pixels and padding; its low powerByte bits are added,
                                // while later bytes are pure padding and become 0xff. With width
                                // 20, byte 2 gets 0x0F added and byte 3 becomes 0xff.
                                if (((i - 8) * 8 % (8 * rowStride) - (8 * wholeRowBytes - 1)) < 8) {
                                    for (int j = 0; j < powerByte; j++) {
                                        pcolor += (0x01 << j);
                                    }
                                } else {
                                    pcolor = (byte) 0xff;
                                }

                            }
                            // Inverting flips every pixel bit and turns the padding bits set above
                            // into 0.
                            pcolor = (byte) (255 - pcolor);
                        }
                        // Masking to 0-255 keeps negative bytes from producing long "ffffff.."
                        // strings; single-digit values are zero-padded later by joinHexBytes.
                        pColorVolue[i] = Integer.toHexString(pcolor & 0xFF);
                        k2++;
                    }
                    // The 8 header slots keep their place ahead of the reordered rows.
                    for (int i2 = 0; i2 < 8; i2++) {
                        thColorString[i2] = pColorVolue[i2];
                    }
                    // Rows are stored bottom-up, so copy them in reverse order
                    int j = 8;
                    int i = colorhigh;
                    while (i >= 0) {
                        for (int k1 = 0; k1 < rowStride; k1++) {
                            // Source row i starts at slot i*rowStride + 8, and the last row stored
                            // in the file is copied first.
                            thColorString[j] = pColorVolue[i * rowStride + k1 + 8];
                            j++;
                        }
                        i--;
                    }
                    // Produces text such as "1d 76 30 00 04 00 14 00 ..." for a 20x20 image:
                    // two-digit lowercase hex bytes separated by single spaces.
                    hexData = joinHexBytes(thColorString);
                } else {
                    System.out.println("Resource is not monochromatic image...");
                    return hexData;// Failed to read the data
                }
            } else {
                System.out.println("Image format is not correct...");
                return hexData;
            }
        } catch (Exception e) {
            // Any exception from opening or reading the file is printed, and the method returns
            // the still-empty hexData.
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early returns inside the try block, so the file is
            // closed once it was opened.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return hexData;
    }

    /**
     * Joins hex strings with single spaces, left-padding one-character entries with "0"; k counts
     * the entries so no space follows the last. A null entry throws, so every slot must be filled
     * first, and an empty array gives an empty string.
     */
    private static String joinHexBytes(String[] hexArray) {
        StringBuilder buffer = new StringBuilder();
        int k = 0;
        String tmpString = null;
        String hexString = null;
        for (String s : hexArray) {
            tmpString = s;
            k++;

            if (tmpString.length() == 1) {
                tmpString = "0" + tmpString;
            }
            buffer.append(tmpString);
            if ((k < hexArray.length)) {
                buffer.append(" ");
            }
        }
        hexString = buffer.toString();
        buffer.delete(0, hexString.length());
        return hexString;
    }

    /**
     * Checks that rows of rowBytes bytes fit into the available count, multiplying in long so a
     * huge width times height cannot wrap around. The Integer.MAX_VALUE - 8 cap also keeps
     * rowBytes*rows + 8 a valid int array length. Example: rowBytes 4 and 20 rows need 80 bytes.
     */
    private static boolean fitsInData(int rowBytes, int rows, long available) {
        return rowBytes >= 0 && rows >= 0
                && (long) rowBytes * rows <= Math.min(available, Integer.MAX_VALUE - 8);
    }

    /**
     * Image conversion
     *
     * @param oriFilePath bmp file with full path
     * @param target      File name saved after conversion
     * @return true success,false failed
     * 转换成功时返回true,否则返回false
     */
    public static boolean convertBmpFile(String oriFilePath, String target) {
        // Becomes false on a missing signature or an exception; the 24-bit check below returns
        // false directly.
        boolean flag = true;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(oriFilePath);
            // The target file is created or truncated before the source is checked, so a rejected
            // source still leaves an empty target file.
            FileOutputStream outputStream = new FileOutputStream(target);
            byte[] header = new byte[14];
            inputStream.read(header, 0, header.length);// Read the file header data
            if ("BM".equals(new String(new byte[]{header[0], header[1]}))) {
                byte[] bmpHead = new byte[40];
                inputStream.read(bmpHead, 0, bmpHead.length);// Read the header information
                int image_width = (((bmpHead[7] & 0xff) << 24) | ((bmpHead[6] & 0xff) << 16) | ((bmpHead[5] & 0xff) << 8) | (bmpHead[4] & 0xff));
                int image_height = (((bmpHead[11] & 0xff) << 24) | ((bmpHead[10] & 0xff) << 16) | ((bmpHead[9] & 0xff) << 8) | (bmpHead[8] & 0xff));
                int image_bitcount = ((((bmpHead[15] & 0xff) << 8) | ((bmpHead[14] & 0xff)) & 0xff));
                // The pixels are read as 3-byte BGR, so only a 24-bit file converts
                if (image_bitcount != 24) {
                    System.out.println("Image format is not correct...");
                    outputStream.close();
                    return false;
                }

                byte temp = 0;
                // Output file size: padded 1-bit row bytes times height, plus 14 + 40 header bytes
                // and an 8-byte palette. Example 20x10: ((20+31)&~31)/8 = 4 bytes per row, so 40 +
                // 62 = 102.
                int sizeBmp = (((image_width + 31) & (~31)) / 8) * image_height + 14 + 40 + 8;
                // The pixel data offset becomes 62, right after the two headers and the 2-entry
                // palette.
                header[10] = 14 + 40 + 8;
                // File size stored little-endian in header bytes 2-5.
                header[2] = (byte) (sizeBmp >> 0x00);
                header[3] = (byte) (sizeBmp >> 0x08);
                header[4] = (byte) (sizeBmp >> 0x10);
                header[5] = (byte) (sizeBmp >> 0x18);
                outputStream.write(header);// Writing document header information to a file

                // Only the low byte of the bit count changes from 24 to 1; all other info-header
                // fields, width and height included, are copied unchanged.
                bmpHead[14] = 0x01;// Modify the header information to set the number of bits
                outputStream.write(bmpHead);// Write the file header to the file

                temp = 0;
                // Palette entry 0 is black (0,0,0) and entry 1 white (255,255,255), each stored
                // blue, green, red and then a zero byte.
                byte[] executeByte = new byte[8];
                executeByte[0] = temp;
                executeByte[1] = temp;
                executeByte[2] = temp;
                executeByte[3] = temp;
                executeByte[4] = (byte) 0xff;
                executeByte[5] = (byte) 0xff;
                executeByte[6] = (byte) 0xff;
                executeByte[7] = temp;
                outputStream.write(executeByte);// Write the two-color palette

                byte[] bitData = new byte[3];
                // Rows are processed in file order, so the source's row order carries over to the
                // output.
                for (int i = 0; i < image_height; i++) {
                    temp = 0;
                    int cnt = 0;
                    int lineBytes = 0;

                    for (int j = 0; j < image_width; j++) {
                        try {
                            // Reads one pixel as blue, green, red, matching the indexes used
                            // below.
                            inputStream.read(bitData, 0, bitData.length);
                        } catch (Exception e) {
                            break;
                        }
                        int red = bitData[2] & 0xff;
                        int green = bitData[1] & 0xff;
                        // Light dots take palette index 1 (white), dark ones stay 0 (black)
                        if ((red * 77 + green * 151 + (bitData[0] & 0xff) * 28 >> 8) >= 0x80) {
                            // The weights 77 + 151 + 28 sum to 256, so the shifted sum is a 0-255
                            // luminance. Pure red gives 255*77 >> 8 = 76, below 0x80, and stays
                            // black; a grey of 128 becomes white.
                            temp |= 0x01;
                        }
                        cnt++;
                        // After the eighth pixel the byte is complete: the first pixel of the
                        // group has been shifted up to bit 7 and the last one sits in bit 0.
                        if (cnt == 8) {
                            lineBytes++;
                            outputStream.write(temp);
                            cnt = 0;
                            temp = 0;
                        }
                        // Shifting after every pixel, also after a flush when temp is 0, makes
                        // room in bit 0 for the next one.
                        temp <<= 1;
                    }
                    // Each source row is padded to a multiple of 4 bytes
                    inputStream.skip((4 - image_width * 3 % 4) % 4);
                    // A partial group has its pixels in bits cnt down to 1, so shifting by 7 - cnt
                    // aligns the first one to bit 7; e.g. cnt 3 moves bits 3,2,1 to 7,6,5 and
                    // leaves the low bits 0.
                    if (cnt != 0) {
                        temp <<= (7 - cnt);
                        outputStream.write(temp);
                        lineBytes++;
                    }
                    // Pad each row to a multiple of 4 bytes
                    if ((lineBytes % 4) != 0) {
                        // Width 20 writes 3 bytes per row, so one zero byte is added to reach 4,
                        // matching the row size used for sizeBmp.
                        for (int j = 0; j < 4 - lineBytes % 4; j++) {
                            outputStream.write(0x00);
                        }
                    }
                }
                // Closes both streams on success; the finally block closes the input again.
                outputStream.close();
                inputStream.close();
            } else {
                System.out.println("Image format is not correct...");
                flag = false;
            }
        } catch (Exception e) {
            // Any I/O failure while reading or writing is printed and reported as false.
            e.printStackTrace();
            flag = false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    /**
     * Builds the merged data of several bmp files, whose paths are separated by ';'
     */
    public static byte[] buildBmpFromHex(int bmsNum, String bmpPaths) {
        // Returns null at once for a non-positive count or an empty path list; a null path list
        // throws here, outside the try block.
        if (bmsNum <= 0) return null;
        if (bmpPaths.length() <= 0) return null;
        try {
            // Working buffer slightly larger than the 192 KiB result limit checked after the loop;
            // writing past its end throws, and the catch below turns that into null.
            int maxSize = 192 * 1024 + 1024;            //Maximum capacity
            byte[] bmpData = new byte[maxSize];
            int i = 0;
            int k = 0;
            int l = 0;
            int count = 0;
            String tempString = bmpPaths;
            //Make sure the string ends with a separator
            String lastChar = tempString.substring(tempString.length() - 1);
            if (!lastChar.equals(";")) {
                tempString = tempString + ";";
            }
            //Writing identification information
            bmpData[0] = (byte) 0x1c;
            bmpData[1] = (byte) 0x71;
            // The count is stored in one byte, so only its low 8 bits are kept.
            bmpData[2] = (byte) bmsNum;
            l = 3;

            for (k = 0; k < bmsNum; k++) {
                //Cut tempString
                i = tempString.indexOf(";", 0);
                if (i > 0) {
                    String bmpPath = tempString.substring(0, i);
                    tempString = tempString.substring(i + 1);
                    //Get the data of the single BMP file
                    byte[] bmsData = readBmpPayload(bmpPath);
                    if (bmsData == null) {
                        return null;
                    }
                    int bmsLen = bmsData.length;
                    // Each record is written with those 4 size bytes first (column-group count
                    // low/high, then height in 8-row blocks low/high), followed by the column data
                    // without them.
                    int j = bmsLen - 4;
                    for (int m = 4; m > 0; m--) {
                        bmpData[l++] = bmsData[bmsLen - m];
                    }
                    for (int n = 0; n < j; n++) {
                        bmpData[l++] = bmsData[n];
                    }
                    count++;
                }
            }
            // The 192 KiB limit is checked only after all records are copied.
            if (l > 192 * 1024) return null;
            if (count != bmsNum) return null;
            // Copies just the l bytes used, e.g. 3 + 100 = 103 for one 20x20 image (calcW 4, calcH
            // 3, record 4*3*8 + 4 = 100 bytes).
            byte[] returnData = new byte[l];
            for (i = 0; i < l; i++) returnData[i] = bmpData[i];
            return returnData;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Performs the same conversion as readBmpPayload on a BMP already held in memory, reading
     * offsets from the array and the available size from its length. An array shorter than the 54
     * header bytes makes arraycopy throw, which is printed and gives null.
     */
    private static byte[] convertBmpBytes(byte[] sourceData) {
        try {
            int image_width;
            int image_height;
            int image_bitcount;
            byte[] header = new byte[14];
            System.arraycopy(sourceData, 0, header, 0, header.length);
            if ("BM".equals(new String(new byte[]{header[0], header[1]}))) {
                byte[] bmpHead = new byte[40];
                System.arraycopy(sourceData, 14, bmpHead, 0, bmpHead.length);         // Read the header information
                image_width = (((bmpHead[7] & 0xff) << 24) | ((bmpHead[6] & 0xff) << 16) | ((bmpHead[5] & 0xff) << 8) | (bmpHead[4] & 0xff));
                image_height = (((bmpHead[11] & 0xff) << 24) | ((bmpHead[10] & 0xff) << 16) | ((bmpHead[9] & 0xff) << 8) | (bmpHead[8] & 0xff));
                image_bitcount = ((((bmpHead[15] & 0xff) << 8) | ((bmpHead[14] & 0xff)) & 0xff));

            } else {
                System.out.println("Image format is not correct...");
                return null;
            }
            int i = 0, j = 0, k = 0, l = 0;
            int m = 0;
            int palettenum = (int) StrictMath.pow(2.0, image_bitcount);
            // Unlike the file readers, the available size here is the array length.
            long dataSize = sourceData.length - 54 - 4L * palettenum;
            if (dataSize < 0) {
                System.out.println("Image format is not correct...");
                return null;
            }
            byte[] itemData = new byte[4 * palettenum];
            System.arraycopy(sourceData, 54, itemData, 0, itemData.length);
            // l now points at the first pixel byte, directly after the palette.
            l = 54 + itemData.length;
            boolean revalue = (itemData[0] == 0 ? false : true);
            if (image_bitcount == 1) {
                // Bytes per row, padded to a multiple of 4
                int rowStride = ((image_width * image_bitcount + 31) & ~31) >> 3;
                int wholeRowBytes = (image_width * image_bitcount / 8);
                if (!fitsInData(rowStride, image_height, dataSize)) {
                    return null;
                }
                int imageBufferReadSize = rowStride * image_height + 8;
                // Caps the pixel area at 64 KiB; with rowStride 4 that allows at most 16384 rows.
                if (imageBufferReadSize > (64 * 1024 + 8)) {
                    return null;
                }
                String[] pColorVolue = new String[imageBufferReadSize];        //Total read
                byte[] sendbyte = new byte[imageBufferReadSize - 8];
                int powerByte = 8 - image_width % 8;
                pColorVolue[0] = String.format("%x", 29);
                pColorVolue[1] = String.format("%x", 118);
                pColorVolue[2] = String.format("%x", 48);
                pColorVolue[3] = String.format("%x", 0);
                pColorVolue[4] = Integer.toHexString(rowStride);
                m = rowStride >> 8;
                pColorVolue[5] = Integer.toHexString(m);
                pColorVolue[6] = Integer.toHexString(image_height % 256);
                pColorVolue[7] = Integer.toHexString((image_height >> 8));
                byte[] pColor = new byte[pColorVolue.length - 8];
                System.arraycopy(sourceData, l, pColor, 0, pColor.length);
                // The bytes of each row are stored in reverse order
                int offset = rowStride;
                for (i = 8; i < pColorVolue.length; i++) {
                    byte pcolor = pColor[i - 8];
                    // Same padding and inversion rule as in readHexFromBmp, keyed on the first
                    // palette byte.
                    if (!revalue) {
                        if (((i - 8) * 8 % (8 * rowStride)) >= 8 * wholeRowBytes - 1) {
                            if (((i - 8) * 8 % (8 * rowStride) - (8 * wholeRowBytes - 1)) < 8) {
                                for (j = 0; j < powerByte; j++)        //Image alignment
                                {
                                    pcolor += (0x01 << j);
                                }
                            } else {
                                pcolor = (byte) 0xff;
                            }

                        }
                        pcolor = (byte) (255 - pcolor);
                    }
                    // Byte b of a row lands at row slot rowStride-1-b: offset starts at rowStride
                    // and drops by 2 per byte, and reaching -rowStride marks the end of a row.
                    // With rowStride 4, bytes b0 b1 b2 b3 are stored as b3 b2 b1 b0.
                    pColorVolue[i + offset - 1] = Integer.toHexString(pcolor & 0xFF);
                    offset -= 2;
                    if (offset == -rowStride) {
                        offset = rowStride;
                    }
                }

                m = 0;
                // 原始数据右侧为高位，对应显示为左侧为高位，
                while (m < (imageBufferReadSize - 8)) {
                    // Reading the pixel slots backwards undoes the per-row reversal and reverses
                    // the row order, so sendbyte holds the file's last row first, each row's bytes
                    // in their original left-to-right order.
                    sendbyte[m] = (byte) Integer.valueOf(pColorVolue[imageBufferReadSize - 1 - m], 16).intValue();
                    m++;
                }
                // 新算法
                char[] bitTest = {0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01};
                int calcW = 0, calcH = 0, calcLen = 0;
                // calcW equals rowStride: the number of 8-pixel column groups, padding bytes
                // included.
                calcW = (rowStride * 8) >> 3;        // /8
                int blockRows = image_height >> 3;                            // /8
                int remainder = (image_height) % 8;
                // calcH is the height in 8-row blocks, rounded up; 20 rows give blockRows 2,
                // remainder 4, calcH 3.
                calcH = blockRows;
                if (remainder != 0) calcH++;
                // 8 output bytes per column group and block, plus 4 trailing size bytes; a 20x20
                // image gives 4*3*8 + 4 = 100.
                calcLen = calcW * calcH * 8;
                calcLen += 4;
                byte[] picData = new byte[calcLen];
                for (i = 0; i < calcLen; i++) picData[i] = (byte) 0xff;

                // Transposes 8x8 bit blocks: for pixel column l*8+j and row block i, bit k of the
                // output byte (counted from the MSB) is that column's pixel in row i*8+k.
                for (l = 0; l < calcW; l++) {
                    for (i = 0; i < blockRows; i++) {
                        //Take 8 times of bit data
                        for (j = 0; j < 8; j++) {
                            char temp = bitTest[j];
                            char btemp = 0;
                            for (k = 0; k < 8; k++) {
                                if ((temp & sendbyte[(i * 8 + k) * calcW + l]) != 0) {
                                    btemp += bitTest[k];
                                }
                            }
                            // Each pixel column gets calcH consecutive bytes, top block first;
                            // column x, block i goes to index x*calcH + i.
                            picData[(l * 8 + j) * calcH + i] = (byte) btemp;
                        }

                    }
                    // Remaining rows of the last, incomplete block
                    if (remainder != 0) {
                        for (j = 0; j < 8; j++) {
                            char temp = bitTest[j];
                            char btemp = 0;
                            // Only the remainder rows exist here, so the low 8 - remainder bits
                            // stay 0; i equals blockRows, left over from the loop above.
                            for (k = 0; k < remainder; k++) {
                                if ((temp & sendbyte[(i * 8 + k) * calcW + l]) != 0) {
                                    btemp += bitTest[k];
                                }
                            }
                            picData[(l * 8 + j) * calcH + i] = (byte) btemp;
                        }
                    }
                }
                // Size trailer: calcW, then calcH, each low byte first; the merging methods move
                // these 4 bytes to the front of each record.
                picData[calcLen - 4] = (byte) calcW;
                picData[calcLen - 3] = (byte) (calcW >> 8);
                picData[calcLen - 2] = (byte) calcH;
                picData[calcLen - 1] = (byte) (calcH >> 8);
                return picData;
            } else {
                System.out.println("Resource is not monochromatic image...");
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Splice the interface called by BMS
     *
     * @param sourceData Multiple bitmap streams
     * @return Byte strings after stitching
     */
    public static byte[] mergeBmpStreams(InputStream[] sourceData) {
        // A null array throws here before the try; an empty array yields only the 3-byte header
        // with count 0.
        int bmsNum = sourceData.length;
        byte[] resultData = null;
        try {
            int maxSize = 192 * 1024 + 1024;            //Maximum capacity
            byte[] bmpData = new byte[maxSize];
            int i = 0;
            int k = 0;
            int l = 0;
            //Writing identification information
            bmpData[0] = (byte) 0x1c;
            bmpData[1] = (byte) 0x71;
            bmpData[2] = (byte) bmsNum;
            l = 3;
            for (k = 0; k < bmsNum; k++) {
                //Get the data of the single BMP file
                byte[] bmsData = new byte[sourceData[k].available()];
                sourceData[k].read(bmsData);
                // A null from the converter aborts the whole merge.
                bmsData = convertBmpBytes(bmsData);
                if (bmsData == null) {
                    return null;
                }
                int bmsLen = bmsData.length;
                int j = bmsLen - 4;
                // Same record layout as buildBmpFromHex: 4 size bytes first, then the column data.
                for (int m = 4; m > 0; m--) {
                    bmpData[l++] = bmsData[bmsLen - m];
                }
                for (int n = 0; n < j; n++) {
                    bmpData[l++] = bmsData[n];
                }
            }
            // The 192 KiB limit applies to the merged result, header included.
            if (l > 192 * 1024) return null;
            resultData = new byte[l];
            for (i = 0; i < l; i++) resultData[i] = bmpData[i];
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return resultData;
    }

    /**
     * 读取某个bitmap文件的字节流数据
     *
     * @param fileName bmp file full name
     * @return bitmap byte stream
     */
    public static byte[] readBmpBytes(String fileName) {
        // Returns the same content as readHexFromBmp as raw bytes: 8 header bytes, then the padded
        // rows with the file's last row first, each byte inverted when the first palette byte is
        // zero.
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(fileName);
            byte[] header = new byte[14];
            inputStream.read(header, 0, header.length);// Read the file header data
            if ("BM".equals(new String(new byte[]{header[0], header[1]}))) {
                byte[] bmpHead = new byte[40];
                inputStream.read(bmpHead, 0, bmpHead.length);// Read the header information
                int image_width = (((bmpHead[7] & 0xff) << 24) | ((bmpHead[6] & 0xff) << 16) | ((bmpHead[5] & 0xff) << 8) | (bmpHead[4] & 0xff));
                int image_height = (((bmpHead[11] & 0xff) << 24) | ((bmpHead[10] & 0xff) << 16) | ((bmpHead[9] & 0xff) << 8) | (bmpHead[8] & 0xff));
                int image_bitcount = ((((bmpHead[15] & 0xff) << 8) | ((bmpHead[14] & 0xff)) & 0xff));
                int i = 0, j = 0;
                int m = 0;
                int palettenum = (int) StrictMath.pow(2.0, image_bitcount);
                long dataSize = inputStream.getChannel().size() - 54 - 4L * palettenum;
                if (dataSize < 0) {
                    System.out.println("Image format is not correct...");
                    return null;
                }
                byte[] itemData = new byte[4 * palettenum];
                inputStream.read(itemData, 0, 4 * palettenum);
                boolean revalue = (itemData[0] == 0 ? false : true);
                if (image_bitcount == 1) {
                    // Bytes per row, padded to a multiple of 4
                    int rowStride = ((image_width * image_bitcount + 31) & ~31) >> 3;
                    int wholeRowBytes = (image_width * image_bitcount / 8);
                    int powerByte = 8 - image_width % 8;
                    int colorhigh = image_height - 1;
                    if (!fitsInData(rowStride, image_height, dataSize)) {
                        System.out.println("Image format is not correct...");
                        return null;
                    }
                    int k2 = 0;

                    String[] pColorVolue = new String[rowStride * image_height + 8];        //Total read
                    byte[] imageBytes = new byte[pColorVolue.length];
                    //Output the description information of the image
                    pColorVolue[0] = String.format("%x", 29);
                    pColorVolue[1] = String.format("%x", 118);
                    pColorVolue[2] = String.format("%x", 48);
                    pColorVolue[3] = String.format("%x", 0);
                    pColorVolue[4] = Integer.toHexString(rowStride);
                    m = rowStride >> 8;
                    pColorVolue[5] = Integer.toHexString(m);
                    pColorVolue[6] = Integer.toHexString(image_height % 256);
                    pColorVolue[7] = Integer.toHexString((image_height >> 8));
                    byte[] pColor = new byte[pColorVolue.length];
                    // Pixel bytes follow the palette directly; a short read leaves zeros in the
                    // rest of the buffer.
                    inputStream.read(pColor, 0, pColorVolue.length - 8);
                    for (i = 8; i < pColorVolue.length; i++) {
                        byte pcolor = pColor[k2];
                        if (!revalue) {
                            if (((i - 8) * 8 % (8 * rowStride)) >= 8 * wholeRowBytes - 1) {
                                if (((i - 8) * 8 % (8 * rowStride) - (8 * wholeRowBytes - 1)) < 8) {
                                    for (j = 0; j < powerByte; j++)        //Image alignment
                                    {
                                        pcolor += (0x01 << j);
                                    }
                                } else {
                                    pcolor = (byte) 0xff;
                                }

                            }
                            pcolor = (byte) (255 - pcolor);
                        }
                        pColorVolue[i] = Integer.toHexString(pcolor & 0xFF);
                        k2++;
                    }
                    for (int i2 = 0; i2 < 8; i2++)      //The header is transferred
                    {
                        // Parsing back from hex and casting keeps the low 8 bits, so slot 4 ends
                        // as the low byte of rowStride even when its hex text has three digits.
                        imageBytes[i2] = (byte) Integer.valueOf(pColorVolue[i2], 16).intValue();
                    }
                    //Save the image information, rows from bottom to top
                    j = 8;
                    for (i = colorhigh; i >= 0; i--) {
                        for (int k1 = 0; k1 < rowStride; k1++) {
                            // File row i begins at slot i*rowStride + 8; with height 20 the file's
                            // row 19 is written first, at imageBytes[8].
                            imageBytes[j++] = (byte) Integer.valueOf(pColorVolue[i * rowStride + k1 + 8], 16).intValue();
                        }
                    }
                    return imageBytes;
                } else {
                    System.out.println("Resource is not monochromatic image...");
                    return null;
                }
            } else {
                System.out.println("Image format is not correct...");
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Reads a 1-bit BMP file and returns its pixels as column-oriented vertical bytes followed by
     * 4 size bytes, the record format that buildBmpFromHex packs. It repeats convertBmpBytes step
     * for step but reads from the file, and any failure is printed and gives null.
     */
    private static byte[] readBmpPayload(String fileName) {
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(fileName);
            byte[] header = new byte[14];
            inputStream.read(header, 0, header.length);// Read the file header data
            if ("BM".equals(new String(new byte[]{header[0], header[1]}))) {
                byte[] bmpHead = new byte[40];
                inputStream.read(bmpHead, 0, bmpHead.length);// Read the header information
                int image_width = (((bmpHead[7] & 0xff) << 24) | ((bmpHead[6] & 0xff) << 16) | ((bmpHead[5] & 0xff) << 8) | (bmpHead[4] & 0xff));
                int image_height = (((bmpHead[11] & 0xff) << 24) | ((bmpHead[10] & 0xff) << 16) | ((bmpHead[9] & 0xff) << 8) | (bmpHead[8] & 0xff));
                int image_bitcount = ((((bmpHead[15] & 0xff) << 8) | ((bmpHead[14] & 0xff)) & 0xff));
                int i = 0, j = 0, k = 0, l = 0;
                int m = 0;
                int palettenum = (int) StrictMath.pow(2.0, image_bitcount);
                // Available pixel bytes come from the file's channel size, minus the headers and
                // palette.
                long dataSize = inputStream.getChannel().size() - 54 - 4L * palettenum;
                if (dataSize < 0) {
                    System.out.println("Image format is not correct...");
                    return null;
                }
                byte[] itemData = new byte[4 * palettenum];

                inputStream.read(itemData, 0, 4 * palettenum);
                boolean revalue = (itemData[0] == 0 ? false : true);
                if (image_bitcount == 1) {
                    // Bytes per row, padded to a multiple of 4
                    int rowStride = ((image_width * image_bitcount + 31) & ~31) >> 3;
                    int wholeRowBytes = (image_width * image_bitcount / 8);
                    if (!fitsInData(rowStride, image_height, dataSize)) {
                        return null;
                    }
                    int imageBufferReadSize = rowStride * image_height + 8;
                    // Caps the pixel area at 64 KiB, as in convertBmpBytes.
                    if (imageBufferReadSize > (64 * 1024 + 8)) {
                        return null;
                    }
                    String[] pColorVolue = new String[imageBufferReadSize];        //Total read
                    byte[] sendbyte = new byte[imageBufferReadSize - 8];
                    int powerByte = 8 - image_width % 8;
                    //Output the description information of the image
                    pColorVolue[0] = String.format("%x", 29);
                    pColorVolue[1] = String.format("%x", 118);
                    pColorVolue[2] = String.format("%x", 48);
                    pColorVolue[3] = String.format("%x", 0);
                    pColorVolue[4] = Integer.toHexString(rowStride);
                    m = rowStride >> 8;
                    pColorVolue[5] = Integer.toHexString(m);
                    pColorVolue[6] = Integer.toHexString(image_height % 256);
                    pColorVolue[7] = Integer.toHexString((image_height >> 8));
                    byte[] pColor = new byte[pColorVolue.length - 8];
                    inputStream.read(pColor, 0, pColorVolue.length - 8);
                    // The bytes of each row are stored in reverse order
                    int offset = rowStride;
                    for (i = 8; i < pColorVolue.length; i++) {
                        byte pcolor = pColor[i - 8];
                        if (!revalue) {
                            if (((i - 8) * 8 % (8 * rowStride)) >= 8 * wholeRowBytes - 1) {
                                if (((i - 8) * 8 % (8 * rowStride) - (8 * wholeRowBytes - 1)) < 8) {
                                    for (j = 0; j < powerByte; j++)        //Image alignment
                                    {
                                        pcolor += (0x01 << j);
                                    }
                                } else {
                                    pcolor = (byte) 0xff;
                                }

                            }
                            pcolor = (byte) (255 - pcolor);
                        }
                        // Byte b of each row goes to row slot rowStride-1-b; offset resets to
                        // rowStride once it reaches -rowStride at the end of a row.
                        pColorVolue[i + offset - 1] = Integer.toHexString(pcolor & 0xFF);
                        offset -= 2;
                        if (offset == -rowStride) {
                            offset = rowStride;
                        }
                    }

                    m = 0;
                    // Algorithm for data recombination
                    while (m < (imageBufferReadSize - 8)) {
                        // Reading backwards restores each row's byte order and puts the file's
                        // last row first.
                        sendbyte[m] = (byte) Integer.valueOf(pColorVolue[imageBufferReadSize - 1 - m], 16).intValue();
                        m++;
                    }
                    // New algorithms
                    char[] bitTest = {0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01};
                    int calcW = 0, calcH = 0, calcLen = 0;
                    calcW = (rowStride * 8) >> 3;        // /8
                    int blockRows = image_height >> 3;                            // /8
                    int remainder = (image_height) % 8;
                    calcH = blockRows;
                    if (remainder != 0) calcH++;
                    calcLen = calcW * calcH * 8;
                    calcLen += 4;
                    byte[] picData = new byte[calcLen];
                    for (i = 0; i < calcLen; i++) picData[i] = (byte) 0xff;

                    // Builds, for each pixel column, one byte per 8-row block with the topmost row
                    // of the block in the MSB.
                    for (l = 0; l < calcW; l++) {
                        for (i = 0; i < blockRows; i++) {
                            //Traverse the 8 bytes of data
                            for (j = 0; j < 8; j++) {
                                char temp = bitTest[j];
                                char btemp = 0;
                                for (k = 0; k < 8; k++) {
                                    if ((temp & sendbyte[(i * 8 + k) * calcW + l]) != 0) {
                                        btemp += bitTest[k];
                                    }
                                }
                                picData[(l * 8 + j) * calcH + i] = (byte) btemp;
                            }
                        }
                        // Remaining rows of the last, incomplete block
                        if (remainder != 0) {
                            for (j = 0; j < 8; j++) {
                                char temp = bitTest[j];
                                char btemp = 0;
                                // The last block has only remainder rows, so its low 8 - remainder
                                // bits stay 0.
                                for (k = 0; k < remainder; k++) {
                                    if ((temp & sendbyte[(i * 8 + k) * calcW + l]) != 0) {
                                        btemp += bitTest[k];
                                    }
                                }
                                picData[(l * 8 + j) * calcH + i] = (byte) btemp;
                            }
                        }
                    }
                    // Appends calcW and calcH low byte first; buildBmpFromHex moves these 4 bytes
                    // to the front of the record.
                    picData[calcLen - 4] = (byte) calcW;
                    picData[calcLen - 3] = (byte) (calcW >> 8);
                    picData[calcLen - 2] = (byte) calcH;
                    picData[calcLen - 1] = (byte) (calcH >> 8);
                    return picData;
                } else {
                    System.out.println("Resource is not monochromatic image...");
                    return null;
                }
            } else {
                System.out.println("Image format is not correct...");
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
