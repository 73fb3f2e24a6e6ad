package com.mellerel.framework.util;

import android.content.Context;

/**
 * An outside service that the platform config names by class, reached through its static
 * getInstance() and by reflection, so that the framework builds without it. Until init has
 * loaded it, calls are skipped.
 */
public class ConfiguredService {
    private final String mLogTag;
    private final String mLabel; // 服务名称，用于log

    private Object mService = null;
    /**
     * Remembered so that init can apply it to a service loaded later.
     */
    private boolean mOpenLog = false; // 服务log开关

    public ConfiguredService(String logTag, String label) {
        mLogTag = logTag;
        mLabel = label;
    }

    /** Loads the named service once, then sets its debug log and inits it on every call. */
    public void init(String name, Context context) throws Exception {
        if (mService == null) {
            // A failure here leaves mService null, so the next init tries to load the service
            // again.
            mService = Class.forName(name).getMethod("getInstance").invoke(null);
        }
        // If setDebugLog or init throws, the service stays loaded, and later calls still reach it.
        mService.getClass().getMethod("setDebugLog", boolean.class).invoke(mService, mOpenLog);
        mService.getClass().getMethod("init", Context.class).invoke(mService, context);
    }

    public void setDebugLog(boolean openLog) {
        mOpenLog = openLog;
        call("setDebugLog", new Class<?>[]{boolean.class}, openLog);
    }

    public void call(String method, Class<?>[] types, Object... args) {
        if (mService == null) {
            MelleRelLog.d(mLogTag, method + " : " + mLabel + "未初始化");
            return;
        }
        try {
            // getMethod finds only public methods, and the parameter types must match exactly. A
            // mismatch is logged as an error, not thrown.
            mService.getClass().getMethod(method, types).invoke(mService, args);
        } catch (Exception e) {
            MelleRelLog.e(mLogTag, method + " : 调用" + mLabel + "出错 " + e);
        }
    }
}
