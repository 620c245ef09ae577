/*
 * Gives a page count and indexed page access, and releases resources on recycle.
 */
package com.jalvabex.android_print_sdk.pdfdocument;

public interface CodeDocument {
    public int getPageCount();

    public CodePage getPage(int pageIndex);

    public void recycle();
}
