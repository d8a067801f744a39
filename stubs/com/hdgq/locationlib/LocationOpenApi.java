/* Stand-in for com.hdgq.locationlib (a freight-platform location reporting SDK), which is not served: called members only. */
package com.hdgq.locationlib;

import android.app.Application;

public class LocationOpenApi {
    public static void init(Application app) {
    }
}
