/*
 * Reads the device's total RAM once through ActivityManager, caches it in a static field, and maps
 * it to a row limit for lists.
 */
package com.talritix.assistant.utility;

import android.app.ActivityManager;
import android.content.Context;

import assistant.common.utility.AppUtils;

public class DeviceMemoryUtil {

    public static long totalMemoryMb = 0L;

    public static long getTotalMemoryMb() {
        // Zero marks the cache as empty, so a reading of zero is retried on every call.
        if (totalMemoryMb == 0L) {
            ActivityManager activityManager = (ActivityManager) AppUtils.getCurrentActivity().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // 总内存换算为 MB（按 10^6 字节）
            totalMemoryMb =  memoryInfo.totalMem > 0L ? memoryInfo.totalMem / 1000000L : 0L;
        }
        return totalMemoryMb;
    }

    public static int getMaxRowsForMemory() {
        // Example: 1500 MB gives 300 rows; 1000 or less gives 50, above 2000 gives 500.
        return getTotalMemoryMb() <= 1000L? 50: getTotalMemoryMb() <= 2000L? 300: 500;
    }
}
