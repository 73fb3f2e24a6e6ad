package com.mellerel.framework.ad;

import android.app.Activity;
import android.content.Context;

import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.PlatformConfig;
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

    private Object mService = null; // 广告服务
    private boolean mOpenLog = false; // 广告模块log开关

    public static MelleRelAdManager getInstance() {
        if (_instance == null) {
            _instance = new MelleRelAdManager();
        }
        return _instance;
    }

    public void initAdModule(Activity act) {
        String name = PlatformConfig.getInstance().getData(MelleRelPublicVariables.AD_SERVICE, "");
        try {
            if (mService == null) {
                mService = Class.forName(name).getMethod("getInstance").invoke(null);
            }
            mService.getClass().getMethod("setDebugLog", boolean.class).invoke(mService, mOpenLog);
            mService.getClass().getMethod("init", Context.class).invoke(mService, act.getApplicationContext());
            CallBackListenerManager.getInstance().callAdInitResult("ad init success", ErrorCode.SUCCESS);
        } catch (Exception e) {
            MelleRelLog.e(sLogTag, "initAdModule : 广告服务初始化失败 " + name + " " + e);
            CallBackListenerManager.getInstance().callAdInitResult("ad init failed", ErrorCode.INIT_FAILED);
        }
    }

    public void adEvent(String eventId, Map<String, String> eventInfo) {
        call("onEvent", new Class<?>[]{String.class, Map.class}, eventId, eventInfo);
    }

    public void onPauseAd() {
        call("onPause", new Class<?>[0]);
    }

    public void onResumeAd() {
        call("onResume", new Class<?>[0]);
    }

    public void onStopAd() {
        call("onStop", new Class<?>[0]);
    }

    public void onStartAd() {
        call("onStart", new Class<?>[0]);
    }

    public void isOpenAdModuleLog(boolean openAdModuleLog) {
        mOpenLog = openAdModuleLog;
        call("setDebugLog", new Class<?>[]{boolean.class}, openAdModuleLog);
    }

    private void call(String method, Class<?>[] types, Object... args) {
        if (mService == null) {
            MelleRelLog.d(sLogTag, method + " : 广告服务未初始化");
            return;
        }
        try {
            mService.getClass().getMethod(method, types).invoke(mService, args);
        } catch (Exception e) {
            MelleRelLog.e(sLogTag, method + " : 调用广告服务出错 " + e);
        }
    }
}
