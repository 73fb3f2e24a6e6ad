/*
 * Abstract base that every platform plug-in extends; MelleRelPlatformManager creates it through
 * the plug-in's static getInstance and calls these methods. Application-phase calls come first,
 * then setActivity and init, then game, payment and lifecycle calls carrying the current GameData.
 * Results go back to the game through callbacks, not through return values, except for the has*,
 * getLogoutType and isGuest queries.
 */
package com.mellerel.framework.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mellerel.framework.data.GameData;

/**
 * A platform plug-in: the class the platform config names, with a static getInstance(), that
 * MelleRelPlatformManager hands every call to. It reports results through CallBackListenerManager.
 */
public abstract class MelleRelPlatformTemplate {

    /**
     * Called in the application phase, right after the manager loads the plug-in, before any
     * activity is set.
     */
    public abstract void attachBaseContext(Context context);

    public abstract void applicationOnCreate(Context context);

    /**
     * Called after setActivity with the same activity.
     */
    public abstract void init(Activity act);

    public abstract void checkVersion();

    /**
     * May be called more than once, including twice with the same activity on the first
     * initPlatformModule, so setting it again must be harmless.
     */
    public abstract void setActivity(Activity activity);

    /**
     * The manager returns this answer directly, and false while no plug-in is loaded.
     */
    public abstract boolean hasFastLogin();

    public abstract void login(GameData gameData);

    public abstract void loginMode2(GameData gameData);

    public abstract void fastLogin(GameData gameData);

    public abstract void fastLoginMode2(GameData gameData);

    /**
     * The manager returns this value, or 0 while no plug-in is loaded.
     */
    public abstract int getLogoutType();

    public abstract void logout(GameData gameData);

    /**
     * Receives the manager's arguments unchanged.
     */
    public abstract void pay(int amount, String productId, String productName, String productDesc,
                             String pointRate, String pointName, String orderTitle,
                             String customData, int channelId, GameData gameData);

    public abstract boolean hasForum();

    public abstract void openForum(GameData gameData);

    public abstract boolean hasPlatformCenter();

    public abstract void enterPlatformCenter(GameData gameData);

    public abstract boolean hasCustomerService();

    public abstract void enterCustomerService(GameData gameData);

    public abstract boolean hasFloatWindow();

    public abstract void openFloatWindow(int x, int y, GameData gameData);

    public abstract void closeFloatWindow();

    public abstract void exit(GameData gameData);

    public abstract void onEnterGame(GameData gameData);

    public abstract void onCreatRole(GameData gameData);

    public abstract void onPauseGame(GameData gameData);

    public abstract void onResumeGame(GameData gameData);

    public abstract void onLevelUp(GameData gameData);

    public abstract void onExitGame(GameData gameData);

    public abstract void onStopGame(GameData gameData);

    public abstract void onRestartGame();

    public abstract void onStartGame(GameData gameData);

    public abstract void onNewIntent(Intent intent);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data, GameData gameData);

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onDestroy();

    /**
     * The manager returns this Boolean as it is, so callers see any value returned here.
     */
    public abstract Boolean isGuest();

    public abstract void upGradeGuest();

    /**
     * Receives the game's name and parameter as free-form strings.
     */
    public abstract void callOtherFunction(String functionName, String functionParam);

    public abstract void onGameInitEnd();

    public abstract void onGameCheckVersionBegin();

    public abstract void onGameCheckVersionEnd(boolean isSuccess);

    public abstract void onEnterLoginView();

    public abstract void onOpenMainPage(GameData gameData);
}
