package com.mellerel.framework.callbacklistener;

/**
 * 支付回调: the order id once the platform has made the order, then the payment's result.
 */
public interface IPayCallBack {
    /**
     * Comes before onFinished, so the order id can be kept first.
     */
    void onGetOrderIdSuccess(String msg, int code, String orderId);

    void onFinished(String msg, int code);
}
