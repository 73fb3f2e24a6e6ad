package com.mellerel.framework.util;

import android.util.Log;

/**
 * The framework's log: written to the Android log only while the game has it switched on.
 */
public class MelleRelLog {
    /**
     * Off by default, so d and e write nothing until the game calls setOpenLog(true).
     */
    private static boolean isOpenLog = false;

    public static void setOpenLog(boolean openLog) {
        isOpenLog = openLog;
    }

    public static void d(String tag, String msg) {
        if (isOpenLog) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isOpenLog) {
            Log.e(tag, msg);
        }
    }
}
