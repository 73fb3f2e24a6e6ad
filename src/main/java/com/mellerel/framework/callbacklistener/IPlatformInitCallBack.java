package com.mellerel.framework.callbacklistener;

/**
 * 初始化回调: the platform init result, then the platform's version check result.
 */
public interface IPlatformInitCallBack {
    void OnInitedCallback(int code, String msg);

    /**
     * updateType comes from the platform's check and is passed through unchanged.
     */
    void OnCheckVersionCallback(int code, String msg, int updateType);
}
