/*
 * Holds a Context passed to its constructor and does nothing else.
 */
package com.ralmetix.bycloudbuffet.save;

import android.content.Context;

public class saveSaleMasterInfo {

    Context context;
    public saveSaleMasterInfo(Context context){
        this.context = context;

    }
}
