/*
 * Renders a string as a black-and-white QR code Bitmap, using ZXing for the module matrix. The
 * image is a 360 dp square, converted to pixels through the application instance.
 */
package com.ralmetix.bycloudbuffet.util;

import android.graphics.Bitmap;

import com.ralmetix.bycloudbuffet.application.ByCloundApplication;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class GetQRCodeUtil {
	
	public static Bitmap createQRImage(String url) {
		int QR_WIDTH = Dp_PxUtils.dip2px(ByCloundApplication.getInstance(), 360);
		int QR_HEIGHT = Dp_PxUtils.dip2px(ByCloundApplication.getInstance(),360);
		try {
			// 判断URL合法性
			if (url == null || "".equals(url) || url.length() < 1) {
				// Callers must handle a null Bitmap, which comes back for null or empty input and
				// also when the encoder throws WriterException.
				return null;
			}
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			// UTF-8 lets text beyond ASCII, such as Chinese, be encoded.
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// 图像数据转换，使用了矩阵转换
			BitMatrix bitMatrix = new QRCodeWriter().encode(url,
					BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
			// Pixels are stored row by row, so module (x, y) goes to index y * QR_WIDTH + x; with
			// a width of 3, (1, 2) lands at 7.
			int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
			// 下面这里按照二维码的算法，逐个生成二维码的图片，
			// 两个for循环是图片横列扫描的结果
			for (int y = 0; y < QR_HEIGHT; y++) {
				for (int x = 0; x < QR_WIDTH; x++) {
					if (bitMatrix.get(x, y)) {
						// Set modules become opaque black and clear ones opaque white, with alpha
						// 0xff in both.
						pixels[y * QR_WIDTH + x] = 0xff000000;
					} else {
						pixels[y * QR_WIDTH + x] = 0xffffffff;
					}
				}
			}
			// 生成二维码图片的格式，使用ARGB_8888
			Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return null;
	}
}
