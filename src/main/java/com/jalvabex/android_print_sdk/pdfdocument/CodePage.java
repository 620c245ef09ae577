/*
 * Describes one page by its size, renders a slice of it into a bitmap of a given size, and reports
 * or waits for decoding.
 */
package com.jalvabex.android_print_sdk.pdfdocument;

import android.graphics.Bitmap;
import android.graphics.RectF;

public interface CodePage {
    public int getWidth();

    public int getHeight();

    public void recycle();

    public Bitmap renderBitmap(int width, int height, RectF pageSliceBounds);

    public boolean isDecoding();

    public void waitForDecode();
}
