/*
 * Forwards error logs to Log.e only when the build's LOG_DEBUG flag is true.
 */
package com.midenix.pelrorel.util;

import android.util.Log;

import com.midenix.pelrorel.BuildConfig;

public class LogUtil {
    public static void e(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.e(tag, msg);
        }
    }
}
