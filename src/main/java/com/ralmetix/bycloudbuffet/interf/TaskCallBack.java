/*
 * Task callback with before, after, success and failure hooks; success and failure take untyped
 * arguments.
 */
package com.ralmetix.bycloudbuffet.interf;

public interface TaskCallBack {
    void onSuccess(Object...objects);
    void onPreExcute();
    void onPostExcute();
    void onFail(Object...objects);
}
