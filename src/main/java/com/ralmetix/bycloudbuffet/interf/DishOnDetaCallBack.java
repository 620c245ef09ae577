/*
 * Callback for dish-detail clicks and for cancelling a package by its position.
 */
package com.ralmetix.bycloudbuffet.interf;

public interface DishOnDetaCallBack {
    void onDishDetaClickListener(Object...objects);
    void onPackageCancel(int po);
}
