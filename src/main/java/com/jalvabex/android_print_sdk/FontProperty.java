/*
 * Plain holder of bold, italic, underline, strikeout, size and typeface settings; every field is
 * public and starts at Java defaults.
 */
package com.jalvabex.android_print_sdk;

import android.graphics.Typeface;

/**
 * 字体属性, read by PrintGraphics.setFontProperty.
 */
public class FontProperty {
    public boolean bBold;
    public boolean bItalic;
    public boolean bUnderLine;
    public boolean bStrikeout;
    public int iSize;
    public Typeface sFace;
}
