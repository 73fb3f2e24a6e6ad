package com.mellerel.framework.callbacklistener;

/**
 * 登录回调: ret is the login result (the token, or the platform's verified JSON).
 */
public interface ILoginCallBack {
    /**
     * Called by the platform plug-in; read code before trusting ret.
     */
    void onFinished(String ret, int code);
}
