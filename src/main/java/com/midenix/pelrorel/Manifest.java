/*
 * Declares the MIPUSH_RECEIVE permission name as a string constant for code references.
 */
package com.midenix.pelrorel;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.changtai.qmjyb.permission.MIPUSH_RECEIVE";
    }
}
