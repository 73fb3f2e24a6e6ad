package com.mellerel.framework.statistics;

import android.app.Activity;
import android.content.Context;

import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.util.ConfiguredService;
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

    /**
     * Kept across inits: a repeated initStatisticsModule reuses the loaded service, runs its init
     * again and reports again.
     */
    private final ConfiguredService mService = new ConfiguredService(sLogTag, "数据统计服务");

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
        // The name is read at each init, but once a service is loaded, a changed name is ignored.
        String name = PlatformConfig.getInstance().getData(MelleRelPublicVariables.STAT_SERVICE, "");
        try {
            mService.init(name, act.getApplicationContext());
            CallBackListenerManager.getInstance().callStatisticsInitResult("statistics init success", ErrorCode.SUCCESS);
        } catch (Exception e) {
            MelleRelLog.e(sLogTag, "initStatisticsModule : 数据统计服务初始化失败 " + name + " " + e);
            CallBackListenerManager.getInstance().callStatisticsInitResult("statistics init failed", ErrorCode.INIT_FAILED);
        }
    }

    public void statisticsOnResume(Activity act) {
        // The method lookup uses the declared type Context, not the class of act.
        mService.call("onResume", new Class<?>[]{Context.class}, act);
    }

    public void statisticsOnPause(Activity act) {
        mService.call("onPause", new Class<?>[]{Context.class}, act);
    }

    public void statisticsSetAccountInfo(Map<String, String> userInfo) {
        // Skipped, with a debug log, until the service is loaded. Skipped calls are not replayed
        // later.
        mService.call("setAccount", new Class<?>[]{Map.class}, userInfo);
    }

    public void statisticsOnCustomEvent(Activity act, String event, Map<String, String> eventMap) {
        mService.call("onEvent", new Class<?>[]{Context.class, String.class, Map.class}, act, event, eventMap);
    }

    public void statisticsError(Activity act, String event, Map<String, String> eventMap) {
        mService.call("reportError", new Class<?>[]{Context.class, String.class, Map.class}, act, event, eventMap);
    }

    public void isOpenStatModuleLog(boolean openStatModuleLog) {
        // Can be set before init; init hands the stored value to the service first.
        mService.setDebugLog(openStatModuleLog);
    }
}
