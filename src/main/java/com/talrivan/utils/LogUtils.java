/*
 * Thin static wrappers over android.util.Log. makeLogTag uses the class's simple name, so an
 * anonymous class gives an empty tag.
 */
package com.talrivan.utils;

import android.util.Log;

/**
 * Log helpers that tag each line with the class it comes from.
 */
public class LogUtils {

    /**
     * For LoginTest this yields "LoginTest"; the package name is left out.
     */
    public static String makeLogTag(Class cls) {
        return cls.getSimpleName();
    }

    public static void LOGD(String tag, String message) {
        Log.d(tag, message);
    }

    public static void LOGW(String tag, String message, Throwable cause) {
        Log.w(tag, message, cause);
    }

    public static void LOGE(String tag, String message) {
        Log.e(tag, message);
    }

    public static void LOGE(String tag, String message, Throwable cause) {
        Log.e(tag, message, cause);
    }
}
