package com.talritix.assistant.utility;

import android.app.Activity;
import android.os.Vibrator;

public class VibrateUtils {

    /**
    *   按给定时长震动一次
    */
    public static void vibrate (Activity activity, long duration){
        Vibrator vibrator = (Vibrator) activity.getSystemService(activity.VIBRATOR_SERVICE); // 获取系统震动服务
        vibrator.vibrate(duration); //震动时长
    }

    /**
     *   按给定的时间数组震动，isRepeat 为 true 时从数组第1位开始循环震动
     */
    public static void vibrateWithPattern (Activity activity, long [] pattern, boolean isRepeat){
        // When repeating, the loop restarts at index 1. The leading delay in pattern[0] is
        // applied only once, and the pattern loops until the vibrator is cancelled.
        Vibrator vibrator = (Vibrator) activity.getSystemService(activity.VIBRATOR_SERVICE);  // 获取系统震动服务

        //vibrate的-第一个参数， 定义震动时间数组，偶数位是间隔，奇数位是震动时间
        //第二个参数，  -1   ==>  表示不重复震动，
        //                 其他值 ==>   从pattern数组的该位开始，不断循环震动
        vibrator.vibrate(pattern , isRepeat? 1:-1);
    }

}
