/*
 * Holds one static switch the game sets; setting it only stores the value and logs it through
 * MelleRelLog.
 */
package com.mellerel.framework.util;

/**
 * The FlyCode switch the game sets.
 */
public class FlyCodeUtil {
    private static boolean isOpenFlycode = false;

    public static void setOpenFlycode(boolean openFlycode) {
        isOpenFlycode = openFlycode;
        MelleRelLog.d("FlyCodeUtil", "setOpenFlycode : " + isOpenFlycode);
    }
}
