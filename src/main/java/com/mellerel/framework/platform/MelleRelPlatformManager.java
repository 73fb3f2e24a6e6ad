/*
 * Loads one platform plug-in by reflection from the class named in the platform config, keeps it
 * in a lazily created singleton, and forwards each game call to it. The plug-in is loaded only by
 * initPlatformModuleInApplication or initPlatformModule, through loadPlatform; every other method
 * only checks for it. Those methods therefore do nothing, and the has* and query methods give
 * their defaults, until one of those two calls has loaded it. The activity is kept apart from the
 * plug-in, so one set before loading is handed over once the plug-in exists.
 */
package com.mellerel.framework.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.util.MelleRelLog;

/**
 * Loads the platform plug-in the platform config names (through its static getInstance()) and
 * hands every call to it. Until a plug-in is loaded, calls are skipped and has* answer false.
 */
public class MelleRelPlatformManager {
    private static String sLogTag = MelleRelPlatformManager.class.getSimpleName();
    private static MelleRelPlatformManager _instance = null;

    /**
     * Null until loadPlatform succeeds; each forwarding method tests it and skips the call while
     * it is null.
     */
    private MelleRelPlatformTemplate mPlatform = null; // 平台插件
    /**
     * Kept so that an activity set before the plug-in is loaded can still reach it.
     */
    private Activity mActivity = null; // 插件加载前设置的activity

    /**
     * Created on first use; all callers then share one manager and one plug-in.
     */
    public static MelleRelPlatformManager getInstance() {
        if (_instance == null) {
            _instance = new MelleRelPlatformManager();
        }
        return _instance;
    }

    /**
     * Loads the plug-in once; needs the config read first. A plug-in that can't be loaded leaves
     * the manager without one (logged) and a later call tries again.
     */
    private MelleRelPlatformTemplate loadPlatform() {
        // A loaded plug-in is returned at once, so the class is looked up only once per successful
        // load.
        if (mPlatform == null) {
            String name = PlatformConfig.getInstance().getData(MelleRelPublicVariables.PLATFORM_PLUGIN, "");
            try {
                // getInstance is static, hence the null receiver; a missing class or one that is
                // not a MelleRelPlatformTemplate throws and lands in the catch, leaving mPlatform
                // null.
                mPlatform = (MelleRelPlatformTemplate) Class.forName(name).getMethod("getInstance").invoke(null);
                MelleRelLog.d(sLogTag, "loadPlatform : 加载平台插件 " + name);
                // Hands over an activity stored earlier by setActivity or initPlatformModule.
                if (mActivity != null) {
                    mPlatform.setActivity(mActivity);
                }
            } catch (Exception e) {
                MelleRelLog.e(sLogTag, "loadPlatform : 加载平台插件失败 " + name + " " + e);
            }
        }
        return mPlatform;
    }

    public void initPlatformModuleInApplication(Context context) {
        // Application phase: the first place that can load the plug-in, before any activity
        // exists.
        if (loadPlatform() != null) {
            mPlatform.attachBaseContext(context);
        }
    }

    /**
     * Does not load the plug-in, so it is skipped unless initPlatformModuleInApplication loaded it
     * earlier.
     */
    public void applicationOnCreate(Context context) {
        if (mPlatform != null) {
            mPlatform.applicationOnCreate(context);
        }
    }

    public void initPlatformModule(Activity act) {
        // Stored before loading so that a plug-in loaded here gets the activity inside
        // loadPlatform.
        mActivity = act;
        if (loadPlatform() != null) {
            // Still needed when the plug-in was loaded earlier, because loadPlatform then skips
            // its own setActivity; on a first load here the plug-in receives the activity twice.
            mPlatform.setActivity(act);
            mPlatform.init(act);
        }
    }

    public void setActivity(Activity act) {
        // Stored even without a plug-in, so a later load picks it up.
        mActivity = act;
        if (mPlatform != null) {
            mPlatform.setActivity(act);
        }
    }

    public boolean hasFastLogin() {
        // False while no plug-in is loaded, whatever the plug-in would answer.
        return mPlatform != null && mPlatform.hasFastLogin();
    }

    public void login(GameData data) {
        if (mPlatform != null) {
            mPlatform.login(data);
        }
    }

    public void loginMode2(GameData data) {
        if (mPlatform != null) {
            mPlatform.loginMode2(data);
        }
    }

    public void fastLogin(GameData data) {
        if (mPlatform != null) {
            mPlatform.fastLogin(data);
        }
    }

    public void fastLoginMode2(GameData data) {
        if (mPlatform != null) {
            mPlatform.fastLoginMode2(data);
        }
    }

    /**
     * 0 while no plug-in is loaded.
     */
    public int getLogoutType() {
        return mPlatform != null ? mPlatform.getLogoutType() : 0;
    }

    public void logout(GameData data) {
        if (mPlatform != null) {
            mPlatform.logout(data);
        }
    }

    public void pay(int amount, String productId, String productName, String productDesc, String pointRate, String pointName,
                    String orderTitle, String customData, int channelId, GameData data) {
        if (mPlatform != null) {
            // All arguments pass through unchanged; the plug-in reports the order and result
            // through its own callbacks.
            mPlatform.pay(amount, productId, productName, productDesc, pointRate, pointName, orderTitle, customData, channelId, data);
        }
    }

    public boolean hasForum() {
        return mPlatform != null && mPlatform.hasForum();
    }

    public void openForum(GameData data) {
        if (mPlatform != null) {
            mPlatform.openForum(data);
        }
    }

    public boolean hasPlatformCenter() {
        return mPlatform != null && mPlatform.hasPlatformCenter();
    }

    public void enterPlatformCenter(GameData data) {
        if (mPlatform != null) {
            mPlatform.enterPlatformCenter(data);
        }
    }

    public boolean hasCustomerService() {
        return mPlatform != null && mPlatform.hasCustomerService();
    }

    public void enterCustomerService(GameData data) {
        if (mPlatform != null) {
            mPlatform.enterCustomerService(data);
        }
    }

    public boolean hasFloatWindow() {
        return mPlatform != null && mPlatform.hasFloatWindow();
    }

    public void openFloatWindow(int x, int y, GameData data) {
        if (mPlatform != null) {
            // The x and y values reach the plug-in unchanged; the manager does not check them.
            mPlatform.openFloatWindow(x, y, data);
        }
    }

    public void closeFloatWindow() {
        if (mPlatform != null) {
            mPlatform.closeFloatWindow();
        }
    }

    public void onEnterGame(GameData data) {
        if (mPlatform != null) {
            mPlatform.onEnterGame(data);
        }
    }

    public void onCreatRole(GameData data) {
        if (mPlatform != null) {
            mPlatform.onCreatRole(data);
        }
    }

    public void onPauseGame(GameData data) {
        if (mPlatform != null) {
            mPlatform.onPauseGame(data);
        }
    }

    public void onResumeGame(GameData data) {
        if (mPlatform != null) {
            mPlatform.onResumeGame(data);
        }
    }

    public void onStopGame(GameData data) {
        if (mPlatform != null) {
            mPlatform.onStopGame(data);
        }
    }

    public void onStartGame(GameData data) {
        if (mPlatform != null) {
            mPlatform.onStartGame(data);
        }
    }

    public void onRestartGame() {
        if (mPlatform != null) {
            mPlatform.onRestartGame();
        }
    }

    public void onLevelUp(GameData data) {
        if (mPlatform != null) {
            mPlatform.onLevelUp(data);
        }
    }

    public void onExitGame(GameData data) {
        if (mPlatform != null) {
            mPlatform.onExitGame(data);
        }
    }

    public void onGameInitEnd() {
        if (mPlatform != null) {
            mPlatform.onGameInitEnd();
        }
    }

    public void onGameCheckVersionBegin() {
        if (mPlatform != null) {
            mPlatform.onGameCheckVersionBegin();
        }
    }

    public void onGameCheckVersionEnd(boolean isSuccess) {
        if (mPlatform != null) {
            mPlatform.onGameCheckVersionEnd(isSuccess);
        }
    }

    public void onEnterLoginView() {
        if (mPlatform != null) {
            mPlatform.onEnterLoginView();
        }
    }

    public void onOpenMainPage(GameData data) {
        if (mPlatform != null) {
            mPlatform.onOpenMainPage(data);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent, GameData data) {
        if (mPlatform != null) {
            mPlatform.onActivityResult(requestCode, resultCode, intent, data);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (mPlatform != null) {
            mPlatform.onSaveInstanceState(outState);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (mPlatform != null) {
            mPlatform.onConfigurationChanged(newConfig);
        }
    }

    public void onNewIntent(Intent intent) {
        if (mPlatform != null) {
            mPlatform.onNewIntent(intent);
        }
    }

    public void exit(GameData data) {
        if (mPlatform != null) {
            mPlatform.exit(data);
        }
    }

    public void onDestroy() {
        if (mPlatform != null) {
            mPlatform.onDestroy();
        }
    }

    public Boolean isGuest() {
        // Boolean.FALSE while no plug-in is loaded; otherwise the plug-in's answer is returned as
        // it is.
        return mPlatform != null ? mPlatform.isGuest() : Boolean.FALSE;
    }

    public void upGradeGuest() {
        if (mPlatform != null) {
            mPlatform.upGradeGuest();
        }
    }

    public void callOtherFunction(String functionName, String functionParam) {
        if (mPlatform != null) {
            // Name and parameter pass through as free-form strings; the plug-in decides what they
            // mean.
            mPlatform.callOtherFunction(functionName, functionParam);
        }
    }
}
