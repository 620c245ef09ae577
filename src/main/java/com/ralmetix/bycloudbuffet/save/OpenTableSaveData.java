/*
 * Stores the given Context and does nothing else.
 */
package com.ralmetix.bycloudbuffet.save;

import android.content.Context;

public class OpenTableSaveData {
    Context context;

    public OpenTableSaveData(Context context) {
        this.context = context;
    }
}
