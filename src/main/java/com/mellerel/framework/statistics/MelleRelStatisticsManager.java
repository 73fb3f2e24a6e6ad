package com.mellerel.framework.statistics;

import android.app.Activity;
import android.content.Context;

import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.util.MelleRelLog;

import java.util.Map;

/**
 * Hands the game's statistics calls to the statistics service the platform config names (its
 * static getInstance(), then init(Context), onResume(Context), onPause(Context),
 * setAccount(Map), onEvent(Context, String, Map), reportError(Context, String, Map),
 * setDebugLog(boolean)). Until initStatisticsModule has loaded it, the calls are skipped.
 */
public class MelleRelStatisticsManager {
    private static String sLogTag = MelleRelStatisticsManager.class.getSimpleName();
    private static MelleRelStatisticsManager _instance = null;

    private Object mService = null; // 数据统计服务
    private boolean mOpenLog = false; // 数据统计模块log开关

    public static MelleRelStatisticsManager getInstance() {
        if (_instance == null) {
            _instance = new MelleRelStatisticsManager();
        }
        return _instance;
    }

    /**
     * Reports SUCCESS, or INIT_FAILED when the service can't be loaded or started, to the
     * statistics init callback.
     */
    public void initStatisticsModule(Activity act) {
        String name = PlatformConfig.getInstance().getData(MelleRelPublicVariables.STAT_SERVICE, "");
        try {
            if (mService == null) {
                mService = Class.forName(name).getMethod("getInstance").invoke(null);
            }
            mService.getClass().getMethod("setDebugLog", boolean.class).invoke(mService, mOpenLog);
            mService.getClass().getMethod("init", Context.class).invoke(mService, act.getApplicationContext());
            CallBackListenerManager.getInstance().callStatisticsInitResult("statistics init success", ErrorCode.SUCCESS);
        } catch (Exception e) {
            MelleRelLog.e(sLogTag, "initStatisticsModule : 数据统计服务初始化失败 " + name + " " + e);
            CallBackListenerManager.getInstance().callStatisticsInitResult("statistics init failed", ErrorCode.INIT_FAILED);
        }
    }

    public void statisticsOnResume(Activity act) {
        call("onResume", new Class<?>[]{Context.class}, act);
    }

    public void statisticsOnPause(Activity act) {
        call("onPause", new Class<?>[]{Context.class}, act);
    }

    public void statisticsSetAccountInfo(Map<String, String> userInfo) {
        call("setAccount", new Class<?>[]{Map.class}, userInfo);
    }

    public void statisticsOnCustomEvent(Activity act, String event, Map<String, String> eventMap) {
        call("onEvent", new Class<?>[]{Context.class, String.class, Map.class}, act, event, eventMap);
    }

    public void statisticsError(Activity act, String event, Map<String, String> eventMap) {
        call("reportError", new Class<?>[]{Context.class, String.class, Map.class}, act, event, eventMap);
    }

    public void isOpenStatModuleLog(boolean openStatModuleLog) {
        mOpenLog = openStatModuleLog;
        call("setDebugLog", new Class<?>[]{boolean.class}, openStatModuleLog);
    }

    private void call(String method, Class<?>[] types, Object... args) {
        if (mService == null) {
            MelleRelLog.d(sLogTag, method + " : 数据统计服务未初始化");
            return;
        }
        try {
            mService.getClass().getMethod(method, types).invoke(mService, args);
        } catch (Exception e) {
            MelleRelLog.e(sLogTag, method + " : 调用数据统计服务出错 " + e);
        }
    }
}
