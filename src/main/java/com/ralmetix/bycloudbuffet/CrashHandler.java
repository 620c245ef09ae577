/*
 * Process-wide handler for uncaught exceptions: init stores a Context and installs the singleton
 * as the default handler. On a crash it renders the stack trace to text, starts CrashUI with that
 * text as extra errorinfo, then kills this process.
 */
package com.ralmetix.bycloudbuffet;

import android.content.Context;
import android.content.Intent;

import com.ralmetix.bycloudbuffet.activity.CrashUI;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 未捕获异常处理：打开崩溃提示界面 CrashUI（附带 errorinfo）
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler instance = new CrashHandler();
    private Context context;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        Intent intent = new Intent(context, CrashUI.class);
        intent.putExtra("errorinfo", writer.toString());
        // NEW_TASK lets a non-Activity Context start the screen; CLEAR_TASK removes the task's
        // existing activities.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
