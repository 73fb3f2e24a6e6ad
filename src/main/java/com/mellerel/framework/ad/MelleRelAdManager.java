/*
 * Forwards the game's ad calls to an ad service named in the platform config, through one shared
 * ConfiguredService. initAdModule loads and starts the service and reports the result to the ad
 * init callback. Later calls go through ConfiguredService.call, which logs and skips while nothing
 * is loaded, and logs a failed call instead of throwing.
 */
package com.mellerel.framework.ad;

import android.app.Activity;

import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.util.ConfiguredService;
import com.mellerel.framework.util.MelleRelLog;

import java.util.Map;

/**
 * Hands the game's ad calls to the ad service the platform config names (its static
 * getInstance(), then init(Context), onEvent(String, Map), onPause(), onResume(), onStop(),
 * onStart(), setDebugLog(boolean)). Until initAdModule has loaded it, the calls are skipped.
 */
public class MelleRelAdManager {
    private static String sLogTag = MelleRelAdManager.class.getSimpleName();
    private static MelleRelAdManager _instance = null;

    private final ConfiguredService mService = new ConfiguredService(sLogTag, "广告服务");

    public static MelleRelAdManager getInstance() {
        if (_instance == null) {
            _instance = new MelleRelAdManager();
        }
        return _instance;
    }

    public void initAdModule(Activity act) {
        // A missing key gives the default empty name, so loading fails and the catch below reports
        // INIT_FAILED.
        String name = PlatformConfig.getInstance().getData(MelleRelPublicVariables.AD_SERVICE, "");
        try {
            mService.init(name, act.getApplicationContext());
            // Reached only if loading, setDebugLog and init all returned without throwing.
            CallBackListenerManager.getInstance().callAdInitResult("ad init success", ErrorCode.SUCCESS);
        } catch (Exception e) {
            MelleRelLog.e(sLogTag, "initAdModule : 广告服务初始化失败 " + name + " " + e);
            CallBackListenerManager.getInstance().callAdInitResult("ad init failed", ErrorCode.INIT_FAILED);
        }
    }

    public void adEvent(String eventId, Map<String, String> eventInfo) {
        // The method is found by these exact parameter types, so the service must declare
        // onEvent(String, Map).
        mService.call("onEvent", new Class<?>[]{String.class, Map.class}, eventId, eventInfo);
    }

    public void onPauseAd() {
        mService.call("onPause", new Class<?>[0]);
    }

    public void onResumeAd() {
        mService.call("onResume", new Class<?>[0]);
    }

    public void onStopAd() {
        mService.call("onStop", new Class<?>[0]);
    }

    public void onStartAd() {
        mService.call("onStart", new Class<?>[0]);
    }

    /**
     * The flag is kept and applied again at each init, so it may be set before initAdModule.
     */
    public void isOpenAdModuleLog(boolean openAdModuleLog) {
        mService.setDebugLog(openAdModuleLog);
    }
}
