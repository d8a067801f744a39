package com.talritix.library.utility;

import android.util.Log;

/**
 * Creates an instance of a class named at run time (package and simple name), or null when it cannot.
 */
public class ReflectUtils {

    public static Object newInstance(String packageName, String className) {
        try {
            return Class.forName(packageName + "." + className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.e("ReflectUtils", e.toString());
            return null;
        }
    }
}
