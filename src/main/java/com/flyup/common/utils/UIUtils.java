/*
 * Keeps one app-wide Context in a static field set by init, and resolves strings and shows short
 * toasts through it, so init must run before any other call.
 */
package com.flyup.common.utils;

import android.content.Context;
import android.widget.Toast;

public class UIUtils {
    private static Context context;

    public static void init(Context context) {
        UIUtils.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public static String getString(int resId) {
        // Throws NullPointerException if init has not run yet, because context is still null.
        return context.getString(resId);
    }

    public static void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
