/*
 * Two int constants name a cash payment code and a reject code.
 */
package com.ralmetix.bycloudbuffet.enu;

public class ByPayMethod {
    public static final int CASH = 1;
    public static final int REJECT = 2;
}
