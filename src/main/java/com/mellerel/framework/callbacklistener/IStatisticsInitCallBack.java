/*
 * Receives the statistics module's init result, SUCCESS or INIT_FAILED, with a message.
 */
package com.mellerel.framework.callbacklistener;

/**
 * 数据统计初始化回调.
 */
public interface IStatisticsInitCallBack {
    void onFinished(String msg, int code);
}
