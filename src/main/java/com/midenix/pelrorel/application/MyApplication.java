/*
 * Publishes the running Application as a static singleton and hands it to UIUtils during onCreate,
 * so both are set before any screen is created.
 */
package com.midenix.pelrorel.application;

import android.app.Application;

import com.flyup.common.utils.UIUtils;

public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        UIUtils.init(this);
    }
}
