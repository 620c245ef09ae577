/*
 * Opens a named file as a CodeDocument and releases backend resources on recycle.
 */
package com.jalvabex.android_print_sdk.pdfdocument;

import android.content.ContentResolver;

public interface CodeContext {
    public CodeDocument openDocument(String fileName);

    public void recycle();

    public void setContentResolver(ContentResolver contentResolver);
}
