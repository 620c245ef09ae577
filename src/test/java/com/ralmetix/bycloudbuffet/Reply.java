/*
 * Collects the outcome of an asynchronous request task so a test can wait on it. Each callback
 * stores its arguments in values or its message in error, and the finishing ones also set done,
 * which await polls.
 */
package com.ralmetix.bycloudbuffet;

import com.ralmetix.bycloudbuffet.base.MyAsyncTask;
import com.ralmetix.bycloudbuffet.interf.ResultInterface;
import com.ralmetix.bycloudbuffet.interf.TaskCallBack;
import com.ralmetix.bycloudbuffet.net.requestTask.ChangeUserPswTask;
import com.ralmetix.bycloudbuffet.net.requestTask.CheckNewMsgTask;
import com.ralmetix.bycloudbuffet.net.requestTask.RechargeTask;

/** Records what a request task's callback got (any of the tasks' callback kinds). */
public class Reply implements MyAsyncTask.OverOperateInter, ResultInterface, TaskCallBack,
        RechargeTask.RechargeInter, ChangeUserPswTask.ChangeUserPswInter, CheckNewMsgTask.CheckNewMsgInter {
    /**
     * These fields are volatile because callbacks write them and the polling in await reads them,
     * so writes must be visible across threads.
     */
    public volatile Object[] values;
    public volatile String error;
    public volatile boolean done;

    /** Idles the main looper until a result or an error came. */
    public Reply await() throws Exception {
        KioskTest.waitFor("reply", () -> done);
        return this;
    }

    public void onPostExecute(Object... objects) { values = objects; done = true; }
    public void onPostExecute() { values = new Object[0]; done = true; }
    public void onPostExecute(String msg) { values = new Object[]{msg}; done = true; }
    public void onError(String msg) { error = msg; done = true; }
    public void onPreExecute() { }
    public void success(Object... objs) { values = objs; done = true; }
    public void fail(String errStr) { error = errStr; done = true; }
    /**
     * onSuccess and onFail only record the outcome, while done is set by onPostExcute, so await
     * returns only after onPostExcute has run.
     */
    public void onSuccess(Object... objects) { values = objects; }
    public void onPreExcute() { }
    public void onPostExcute() { done = true; }
    /**
     * Only the first argument becomes the message, and String.valueOf turns a null first element
     * into "null".
     */
    public void onFail(Object... objects) { error = String.valueOf(objects[0]); }
}
