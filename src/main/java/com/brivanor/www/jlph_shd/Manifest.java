/*
 * Defines the app's custom push-message permission name as a string constant.
 */
package com.brivanor.www.jlph_shd;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.brivanor.www.jlph_shd.permission.JPUSH_MESSAGE";
    }
}
