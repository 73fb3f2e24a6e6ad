package com.mellerel.framework.platform;

/**
 * The platform server's answer to a login verify: ret is ErrorCode.SUCCESS when the server
 * accepted the token, result is its answer (JSON) or the failure's message.
 */
public interface IVerifyCallBack {
    /**
     * Delivered on the main thread; the status field in result holds the server's verdict.
     */
    void callBack(int ret, String result);
}
