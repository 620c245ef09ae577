/*
 * Generic click callback taking any number of untyped arguments.
 */
package com.ralmetix.bycloudbuffet.interf;

public interface OnClickInterface {
    void onClick(Object ... objects);
}
