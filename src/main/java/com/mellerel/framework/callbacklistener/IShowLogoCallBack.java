package com.mellerel.framework.callbacklistener;

/**
 * 闪屏回调: the splash screen has ended.
 */
public interface IShowLogoCallBack {
    void onFinished(String msg, int code);
}
