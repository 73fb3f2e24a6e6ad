package com.mellerel.framework.callbacklistener;

/**
 * 其它接口回调: the result of callOtherFunction, with the name and parameter it was called with.
 */
public interface IOtherFunctionCallBack {
    /**
     * Echoing the arguments lets one callback serve every function name.
     */
    void onFinished(String functionName, String functionParam, int code);
}
