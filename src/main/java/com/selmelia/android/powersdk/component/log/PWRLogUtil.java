/*
 * Thin static wrappers over android.util.Log that can prefix the message with the current thread's
 * name in brackets.
 */
package com.selmelia.android.powersdk.component.log;

import android.util.Log;

/**
 * description: 日志工具，withThread 时带上当前线程名
 */
public class PWRLogUtil {

    public static void debug(String tag, String msg, boolean withThread) {
        Log.d(tag, text(msg, withThread));
    }

    public static void info(String tag, String msg) {
        // Defaults to no thread prefix.
        info(tag, msg, false);
    }

    public static void info(String tag, String msg, boolean withThread) {
        Log.i(tag, text(msg, withThread));
    }

    public static void error(String tag, String msg, boolean withThread) {
        Log.e(tag, text(msg, withThread));
    }

    private static String text(String msg, boolean withThread) {
        // For example, on the main thread with withThread true, the message hi becomes [main] hi;
        // with false the message is passed on unchanged.
        return (withThread ? "[" + Thread.currentThread().getName() + "] " : "") + msg;
    }
}
