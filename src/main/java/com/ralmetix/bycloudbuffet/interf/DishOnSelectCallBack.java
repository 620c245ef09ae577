/*
 * Four untyped varargs hooks for the add, subtract, delete and Pra actions on a selected dish.
 */
package com.ralmetix.bycloudbuffet.interf;

public interface DishOnSelectCallBack {

    void onDishSelectAddClickListener(Object...objects);
    void onDishSelectSubClickListener(Object...objects);
    void onDishSelectDelClickListener(Object...objects);
    void onDishSelectPraClickListener(Object...objects);
}
