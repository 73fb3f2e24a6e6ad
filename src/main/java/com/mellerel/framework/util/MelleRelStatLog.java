package com.mellerel.framework.util;

import android.content.Context;
import android.util.Log;

/**
 * The framework's statistics log: each event after init is written, while switched on, to the
 * Android log under the tag "MelleRelStat" as "<type> <region> <eventId> <name> <desc>", where
 * region is cn or foreign.
 */
public class MelleRelStatLog {
    private static final String TAG = "MelleRelStat";

    public enum StatType {
        CUSTOM
    }

    private static boolean isOpenStatLog = false;
    private static Context sContext = null;
    private static boolean sIsForeign = false;

    /**
     * The context is only checked for null, so log writes nothing before init with a non-null
     * context.
     */
    public static void init(Context context, boolean isForeign) {
        sContext = context;
        sIsForeign = isForeign;
    }

    /**
     * Both this switch and init are needed before anything is written.
     */
    public static void setopenStatLog(boolean openStatLog) {
        isOpenStatLog = openStatLog;
    }

    public static void log(StatType type, String eventId, String eventName, String eventDesc) {
        if (isOpenStatLog && sContext != null) {
            // For example "CUSTOM cn e1 login ok"; a null field prints as "null".
            Log.i(TAG, type + " " + (sIsForeign ? "foreign" : "cn") + " " + eventId + " " + eventName + " " + eventDesc);
        }
    }
}
