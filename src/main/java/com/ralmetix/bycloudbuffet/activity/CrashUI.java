/*
 * Shows the crash message passed in the intent extra "errorinfo", logs it, and posts it in the
 * background to the error-log URL. onCreate calls initParams before initView because initView
 * reads the errorinfo field that initParams sets.
 */
package com.ralmetix.bycloudbuffet.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.base.BaseActivity;
import com.ralmetix.bycloudbuffet.base.MyAsyncTask;
import com.ralmetix.bycloudbuffet.constant.Constant;
import com.ralmetix.bycloudbuffet.constant.EncryptKey;
import com.ralmetix.bycloudbuffet.interf.IUi;
import com.ralmetix.bycloudbuffet.net.HttpPostClient;
import com.ralmetix.bycloudbuffet.util.StringUtils;
import com.ralmetix.bycloudbuffet.util.LogUtils;

import java.util.HashMap;

/**
 * 应用程序崩溃用于提示的界面
 */
public class CrashUI extends BaseActivity implements IUi {

    // 程序奔溃后的提示信息
    String errorinfo = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_crash);
        initParams();
        initView();
        initEvents();
    }

    @Override
    public void initParams() {
        // This is null when the launching intent has no "errorinfo" extra.
        errorinfo = getIntent().getStringExtra("errorinfo");
    }

    @Override
    public void initView() {
        TextView error_tv = (TextView) findViewById(R.id.error_tv);
        // With a null or blank message the TextView keeps its layout text and nothing is logged,
        // but the upload below still runs.
        if (StringUtils.isNotBlank(errorinfo)) {
            error_tv.setText(errorinfo);
            LogUtils.e(errorinfo);
        }
        // Started every time the screen is built; uploads the error text.
        new PushCrashLog().execute();
    }

    @Override
    public void initEvents() {
    }


    /**
     * This is a non-static inner class, so it reads the enclosing activity's current errorinfo
     * value when it runs.
     */
    class PushCrashLog extends MyAsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("errorinfo", errorinfo);
            // The map is encrypted by StrEncrypt before it is posted, and the call's result is not
            // used.
            HttpPostClient.sendReqJson(Constant.UpLoadErrorLogURL, EncryptKey.StrEncrypt(map));
            return null;
        }

    }

}
