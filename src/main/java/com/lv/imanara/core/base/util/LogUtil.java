/*
 * Wraps android.util.Log so that each call first checks isOutputFlag, and because that returns
 * false, none of these methods writes anything. The one-argument overloads log under the fixed
 * TAG, and the two-argument ones under the caller's tag. Changing the flag turns on every trace
 * that uses this class at once, including those in GoogleAnalyticsUtil.
 */
package com.lv.imanara.core.base.util;

import android.util.Log;

public class LogUtil {
    /**
     * Tag used by the overloads that take only a message, and by log.
     */
    private static final String TAG = "yori";
    public static void e(String Tag, String msg) {
        if (isOutputFlag()) {
            Log.e(Tag, msg);
        }
    }

    public static void w(String Tag, String msg) {
        if (isOutputFlag()) {
            Log.w(Tag, msg);
        }
    }
    public static void d(String Tag, String msg) {
        if (isOutputFlag()) {
            Log.d(Tag, msg);
        }
    }
    public static void i(String Tag, String msg) {
        if (isOutputFlag()) {
            Log.i(Tag, msg);
        }
    }
    public static void v(String Tag, String msg) {
        if (isOutputFlag()) {
            Log.v(Tag, msg);
        }
    }

    public static void e(String msg) {
        if (isOutputFlag()) {
            Log.e(TAG, msg);
        }
    }
    public static void w(String msg) {
        if (isOutputFlag()) {
            Log.w(TAG, msg);
        }
    }
    public static void d(String msg) {
        if (isOutputFlag()) {
            Log.d(TAG, msg);
        }
    }
    public static void i(String msg) {
        if (isOutputFlag()) {
            Log.i(TAG, msg);
        }
    }
    public static void v(String msg) {
        if (isOutputFlag()) {
            Log.v(TAG, msg);
        }
    }
    public static void log(String msg) {
        if (isOutputFlag()) { Log.v(TAG, msg); }
    }
    /**
     * Writes the exception's toString, then one error line per stack frame in the form "at
     * Class.method(File:line)", all under the given tag; the parameter named TAG hides the field.
     */
    public static void logStack(String TAG, Exception e) {
        if (isOutputFlag()) {
            Log.e(TAG, e.toString());
            final StackTraceElement[] stackElements = e.getStackTrace();
            for (StackTraceElement stackElement : stackElements) {
                Log.e(TAG, "at " + stackElement.getClassName() + "."
                        + stackElement.getMethodName()
                        + "(" + stackElement.getFileName()
                        + ":" + stackElement.getLineNumber()
                        + ")");
            }
        }
    }

    /**
     * ログ出力の可否。常にfalse（ログを出力しない）。
     *
     * @return ログを出力する場合はtrue
     */
    public static boolean isOutputFlag() {
        // The single switch for every method above: returning true here would enable all of their
        // output together.
        return false;
    }
}
