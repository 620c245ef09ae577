/*
 * Load callback with pre-load, success and failure hooks, all taking untyped arguments.
 */
package com.ralmetix.bycloudbuffet.interf;

public interface LoadDataCallBack {
    void onSuccess(Object...objects);
    void onPreLoad(Object...objects);
    void onFail(Object...objects);
}
