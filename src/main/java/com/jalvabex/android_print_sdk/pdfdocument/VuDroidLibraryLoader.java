/*
 * Loads the native vudroid library, skipping the load once a call has succeeded.
 */
package com.jalvabex.android_print_sdk.pdfdocument;

public class VuDroidLibraryLoader {

    static private boolean alreadyLoaded = false;

    static public void load() {
        if (!alreadyLoaded) {
            System.loadLibrary("vudroid");
            // Set only after loadLibrary returns, so a failed load is tried again on the next
            // call.
            alreadyLoaded = true;
        }
    }
}
