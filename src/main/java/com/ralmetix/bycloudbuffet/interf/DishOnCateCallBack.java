/*
 * Callback for a dish-category click, with arguments passed untyped as varargs.
 */
package com.ralmetix.bycloudbuffet.interf;

public interface DishOnCateCallBack {
    void onDishCateClickListener(Object...objects);
}
