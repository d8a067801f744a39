/*
 * Exposes a single custom permission name as a nested string constant.
 */
package com.talritix.manager;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.talritix.manager.permission.JPUSH_MESSAGE";
    }
}
