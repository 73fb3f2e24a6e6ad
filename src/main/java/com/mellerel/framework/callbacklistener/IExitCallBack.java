package com.mellerel.framework.callbacklistener;

/**
 * 退出回调: code 103 means the platform confirmed the exit, 105 that the game asks itself.
 */
public interface IExitCallBack {
    /**
     * Called by the platform plug-in, so which other codes arrive depends on it.
     */
    void onFinished(String msg, int code);
}
