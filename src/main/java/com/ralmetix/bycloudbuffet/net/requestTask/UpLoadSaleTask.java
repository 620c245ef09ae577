/*
 * Asynchronous task whose background step returns null without sending any request.
 */
package com.ralmetix.bycloudbuffet.net.requestTask;

import com.ralmetix.bycloudbuffet.base.MyAsyncTask;

/**
 * 销售单据上传任务
 */
public class UpLoadSaleTask extends MyAsyncTask {

    @Override
    protected Object doInBackground(Object... params) {
        return null;
    }
}
