package com.mellerel.framework.callbacklistener;

/**
 * 注销回调: type tells how the platform logged out (for example 109).
 */
public interface ILogoutCallBack {
    /**
     * Compare type with MelleRelPlatformManager.getLogoutType, which is 0 without a plug-in.
     */
    void onFinished(String msg, int code, int type);
}
