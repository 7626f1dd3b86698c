/*
 * Holds the single public APP_ID string constant and no behaviour.
 */
package com.midenix.pelrorel.one.payment;

public class OnePayConstant {
    // This build's WeChat app id; like BuildConfig.QQ_ID, it has none.
    public static final String APP_ID = "";
}
