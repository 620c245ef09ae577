/*
 * Draws receipt content (text, lines, rectangles, ovals and images) onto an off-screen white
 * bitmap whose width depends on the printer type, then returns the drawn part as a bitmap, a file
 * or printer bytes. init, or initCanvas followed by initPaint, must run first, because every
 * drawing and setter call uses the canvas and the one shared paint. Each draw call raises length
 * to the largest y coordinate it reaches. getCanvasImage crops the bitmap to that height. Font
 * settings made on the paint apply to every later text call until they are changed.
 */
package com.jalvabex.android_print_sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.jalvabex.android_print_sdk.util.Utils;

import java.util.Locale;

public class PrintGraphics {
    /**
     * Canvas width in pixels, set by initCanvas; wrapping and right alignment measure the
     * available space against it.
     */
    private int width; // 文档宽度
    private Canvas canvas = null;
    /**
     * Shared by every drawing call; because it is public, callers can change its settings
     * directly.
     */
    public Paint paint = null;
    private Bitmap bm = null;
    /**
     * Largest y coordinate reached so far. Drawing above earlier content does not lower it, and it
     * sets the height of the exported image.
     */
    private float length = 0f; // 文档长度, 打印长度
    public int getLength() {
        return (int) length;
    }
    public int getWidth() {
        return width;
    }
    /**
     * Width of the bitmap most recently drawn by any drawImage overload.
     */
    int intPicWidth = 0;
    // 处理中文字符串拆分空格（英文长字符串）掉行重叠
    // 默认换行以避免字符重叠
    private boolean textExceedNewLine = true;
    private boolean textAlignRight;
    private boolean useSplit;
    private String splitStr = " ";
    /**
     * Text position used by the wrapping drawText. It grows by one font height per call and, after
     * wrapping, is reset from the last drawn baseline.
     */
    private float currentY;

    /**
     * 初始化画布
     * @param width 设置宽度
     */
    public void initCanvas(int width) {

        // Height is fixed at five times the width, so a width of 384 gives 1920 rows; nothing
        // drawn below that appears in the output.
        bm = Bitmap.createBitmap(width, width * 5, Bitmap.Config.ARGB_4444);
        canvas = new Canvas(bm);
        // A new ARGB bitmap starts transparent, so it is filled white to act as paper.
        canvas.drawColor(Color.WHITE);
        this.width = width;

    }
    public void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        // STROKE makes lines, rectangles and ovals draw as outlines, not filled shapes.
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 初始化
     * @param printerType 打印机型号
     */
    public void init(PrinterType printerType) {
        // M31 and ML31 get 576 pixels, T5 gets 240, and every other type gets 384.
        if (printerType != PrinterType.M31 && printerType != PrinterType.ML31) {
            if (printerType == PrinterType.T5) {
                initCanvas(240);
            } else {
                initCanvas(384);
            }
        } else {
            initCanvas(576);
        }
        initPaint();
    }

    /**
     * 设置字体属性
     * @param fontProperty 字体属性描述
     *
     */
    public void setFontProperty(FontProperty fontProperty) {
        // A null typeface, or a setTypeface call that throws, falls back to the default face.
        if (fontProperty.sFace != null) {
            try {
                paint.setTypeface(fontProperty.sFace);
            } catch (Exception e) {
                paint.setTypeface(Typeface.DEFAULT);
            }
        } else {
            paint.setTypeface(Typeface.DEFAULT);
        }
        // Each style flag is written in both states, so settings left by an earlier call do not
        // carry over.
        if (fontProperty.bBold) {
            paint.setFakeBoldText(true);
        } else {
            paint.setFakeBoldText(false);
        }

        if (fontProperty.bItalic) {
            // A negative skew slants glyph tops to the right to fake italics.
            paint.setTextSkewX(-0.5f);
        } else {
            paint.setTextSkewX(0);
        }

        if (fontProperty.bUnderLine) {
            paint.setUnderlineText(true);
        } else {
            paint.setUnderlineText(false);
        }

        if (fontProperty.bStrikeout) {
            paint.setStrikeThruText(true);
        } else {
            paint.setStrikeThruText(false);
        }
        paint.setTextSize(fontProperty.iSize);
    }

    /**
     * 线宽
     * @param width 线宽度
     */
    public void setLineWidth(float width) {
        paint.setStrokeWidth(width);
    }

    /**
     * 设置文字大小
     * @param size 大小
     */
    public void setTextSize(int size) {
        paint.setTextSize(size);
    }

    /**
     *
     * @param bItalic true为倾斜
     */
    public void setItalic(boolean bItalic) {
        if (bItalic) {
            paint.setTextSkewX(-0.5f);
        } else {
            paint.setTextSkewX(0);
        }
    }

    //设置删除线
    public void setStrikeThruText(boolean bStrikeout) {
        paint.setStrikeThruText(bStrikeout);
    }

    // 设置下划线
    public void setUnderlineText(boolean bUnderLine) {
        paint.setUnderlineText(bUnderLine);
    }

    // 设置加粗
    public void setFakeBoldText(boolean bBold) {
        paint.setFakeBoldText(bBold);
    }

    /**
     * 开始绘制
     */
    public void drawText(float startX, float startY, String str) {
        canvas.drawText(str, startX, startY, paint);
        // length is raised to the baseline y given here, not to the bottom of the text.
        if (length < startY) {
            length = startY;
        }
    }

    /**
     * 开始绘制, 默认换行以避免字符重叠
     */
    public void drawText(int x, int y, String text) {
        // Advances one line before drawing; the wrapping branch overwrites this value below.
        currentY += getFontHeight();
        float fPaintedWidth = 0;
        // Available width runs from x to the right edge of the canvas.
        int totalWidth = width - x;
        int validStringPos = 0;

        float fTextWidth = getTextWidth(text);

        if (textExceedNewLine) {
            // Each pass draws the longest prefix that fits and then drops it. The loop ends when
            // the returned position is 0 or fTextWidth is no longer positive. For example, 500 px
            // of text in 384 px draws two lines while fTextWidth goes 116, then -268.
            while ((validStringPos = getValidStringPos(text, totalWidth)) > 0
                    && fTextWidth > 0) {
                String line = text.substring(0, validStringPos);

                if (textAlignRight) {
                    fPaintedWidth = getTextWidth(line);
                    // Puts the right end of the line at the canvas edge: x + (width - x -
                    // lineWidth) equals width - lineWidth.
                    canvas.drawText(line, x + (totalWidth - fPaintedWidth), y,
                            paint);
                } else {
                    canvas.drawText(line, x, y, paint);
                }
                text = text.substring(validStringPos, text.length());

                fTextWidth -= totalWidth;

                // y moves down one font height for each drawn line, and currentY tracks the
                // position below that line.
                currentY = y + getFontHeight();
                y += getFontHeight();
            }
            // Steps back one line so currentY ends on the last baseline. With y 100, height 30 and
            // two lines, the baselines are 100 and 130, and currentY goes from 160 to 130.
            currentY -= getFontHeight();
        } else {
            if (textAlignRight) {
                canvas.drawText(text, x + (totalWidth - fTextWidth), y, paint);
            } else {
                canvas.drawText(text, x, y, paint);
            }
        }

        if (length < currentY) {
            length = currentY;
        }
    }

    private float getFontHeight() {

        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full line height, rounded up; ascent
        // -22.3 and descent 5.9 give 29.
        return (float) Math.ceil(fm.descent - fm.ascent);
    }

    private float getTextWidth(String text) {
        return paint.measureText(text);
    }

    /**
     * 获取的文字宽度最大不能超过totalWidth, 根据拆分或换行，用于获取点阵字符串
     * @param text 总文字
     * @param totalWidth 当前最大宽度
     */
    private int getValidStringPos(String text, int totalWidth) {
        // Returns the length of a prefix that fits totalWidth. Text that already fits returns its
        // full length, and empty text returns 0, which ends the caller's loop.
        float paintedWidth = getTextWidth(text);

        while (paintedWidth > 0 && paintedWidth > totalWidth) {
            // Cuts in proportion to the overflow: 40 chars measuring 480 px with 384 px available
            // keep 40*384/480 = 32 chars. If those still overflow, the loop cuts again from the
            // shorter text.
            int tmpLen = (int) (text.length() * totalWidth / paintedWidth);

            text = text.substring(0, tmpLen);
            paintedWidth = getTextWidth(text);

            if (paintedWidth <= totalWidth) {
                if (useSplit && text.contains(splitStr)) {
                    tmpLen = text.lastIndexOf(splitStr);
                }

                return tmpLen;
            }
        }

        return text.length();
    }

    /**
     * 设置文字右对齐
     * @param textAlignRight 是否应用右对齐
     */
    public void setTextAlignRight(boolean textAlignRight) {
        this.textAlignRight = textAlignRight;
    }

    /**
     * 画直线
     * @param startX 起点x轴坐标
     * @param startY 起点y轴坐标
     * @param stopX 终点x轴坐标
     * @param stopY 终点y轴坐标
     */
    public void drawLine(float startX, float startY, float stopX, float stopY) {
        canvas.drawLine(startX, startY, stopX, stopY, paint);
        // length follows whichever end of the line has the larger y.
        if (length < (startY > stopY ? startY : stopY)) {
            length = (startY > stopY ? startY : stopY);
        }
    }

    /**
     * 画矩形
     * @param leftX 矩形起点x轴坐标
     * @param topY 矩形起点y轴坐标
     * @param rightX 矩形终点x轴坐标
     * @param bottomY 矩形终点y轴坐标
     */
    public void drawRectangle(float leftX, float topY, float rightX,
                              float bottomY) {
        canvas.drawRect(leftX, topY, rightX, bottomY, paint);
        // Uses the same rule as drawLine: the larger of the two y values.
        if (length < (topY > bottomY ? topY : bottomY)) {
            length = (topY > bottomY ? topY : bottomY);
        }
    }

    /**
     * 画椭圆
     * @param leftX 矩形框起点x坐标, 框为椭圆的外矩形
     * @param topY 矩形框起点y坐标, 框为椭圆的外矩形
     * @param rightX 矩形框终点x坐标, 框为椭圆的外矩形
     * @param bottomY 矩形框终点y坐标, 框为椭圆的外矩形
     */
    public void drawEllips(float leftX, float topY, float rightX,
                           float bottomY) {
        RectF rectf = new RectF(leftX, topY, rightX, bottomY);
        canvas.drawOval(rectf, paint);
        if (length < (topY > bottomY ? topY : bottomY)) {
            length = (topY > bottomY ? topY : bottomY);
        }
    }

    /**
     * 绘制指定图片文件
     * @param startx 图片左边x轴参考坐标
     * @param starty 图片顶边y轴参考坐标
     * @param imagesrc 图片路径
     */
    public void drawImage(float startx, float starty, String imagesrc) {
        try {
            // Any exception from decoding or drawing is caught and printed, and the method returns
            // before length or intPicWidth change.
            Bitmap mbitmap = BitmapFactory.decodeFile(imagesrc);
            canvas.drawBitmap(mbitmap, startx, starty, null);
            // length counts the full height of the image below its top edge.
            if (length < (starty + mbitmap.getHeight()))
                length = starty + mbitmap.getHeight();
            intPicWidth = mbitmap.getWidth();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绘制指定资源图片
     */
    public void drawImage(float startx, float starty, Context context, int imageId) {
        try {
            Bitmap mbitmap = BitmapFactory.decodeResource(context.getResources(), imageId);
            canvas.drawBitmap(mbitmap, startx, starty, null);
            if (length < (starty + mbitmap.getHeight()))
                length = starty + mbitmap.getHeight();
            intPicWidth = mbitmap.getWidth();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 绘制指定图片
     */
    public void drawImage(float startx, float starty, Bitmap mbitmap) {
        try {
            canvas.drawBitmap(mbitmap, startx, starty, null);
            if (length < (starty + mbitmap.getHeight()))
                length = starty + mbitmap.getHeight();
            intPicWidth = mbitmap.getWidth();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存绘图区域的图片为文件
     * @param path 绘图区域保存的文件位置
     */
    public int saveCanvasImage(String path) {
        // Returns the result of Utils.printBitmap2File for the cropped canvas image.
        return Utils.printBitmap2File(getCanvasImage(), path);
    }

    /**
     * 获取绘图区域的图片
     * @return 绘图区域的图片
     */
    public Bitmap getCanvasImage() {
        // Crops to the drawn height, capped at the canvas height. With nothing drawn, length is 0,
        // and Bitmap.createBitmap rejects a zero height.
        return Bitmap.createBitmap(bm, 0, 0, width, Math.min(getLength(), bm.getHeight()));
    }

    /**
     * 生成的 png 图片保存到本地，图片路径为:/sdcard/0.png
     * @deprecated
     */
    @Deprecated
    public void printPng() {
        saveCanvasImage("/sdcard/0.png");
    }

    /**
     * 获得绘制到吐纸区域的图片。当打印m21等宽度不够用时，吐纸区域可能小于图片画布宽，导致错位
     * @deprecated 该接口易混淆，建议使用 getCanvasImage() 接口
     * @return 用于打印的图片bitmap字節
     */
    @Deprecated
    public byte[] printDraw() {
        return Utils.bitmap2PrinterBytes(getCanvasImage(), 0);
    }

    /**
     * 获得绘制的点阵消息。当打印m21等宽度不够用时，吐纸区域可能小于图片画布宽，导致错位
     * @deprecated 该接口易混淆，建議使用 getCanvasImage() 接口
     * @return 点阵消息
     */
    @Deprecated
    public byte[] printDrawDot() {
        return Utils.bitmap2PrinterBytesDot(getCanvasImage(), 1, 0);
    }

    /**
     * 获得指定字号下字符的宽度，中日韩语言环境下为字体间距，其他语言环境下为字体间距的一半
     * @param fontSize 指定字体大小
     * @return 字符大小
     */
    public float getCharacterWidth(int fontSize) {
        // The text size is swapped only to read the font spacing and is then restored, so the
        // shared paint ends unchanged.
        float size = paint.getTextSize();
        paint.setTextSize(fontSize);
        float fontSpacing = paint.getFontSpacing();
        paint.setTextSize(size);

        String language = Locale.getDefault().getLanguage();
        // Chinese, Japanese and Korean locales return the full spacing and other locales return
        // half; a spacing of 28 gives 28 or 14.
        if(language.equals("ja") || language.equals("ko") || language.equals("zh")){
            return fontSpacing;
        }

        return  fontSpacing / 2;
    }

}
