package com.mellerel.framework.platform;

/**
 * The platform server's answer to an order request: ret is ErrorCode.SUCCESS with the new order
 * id, otherwise ErrorCode.PAY_FAILED with the failure's message.
 */
public interface IGetOrderIdCallBack {
    /**
     * Always delivered on the main thread, by MelleRelComImpl.post.
     */
    void callBack(int ret, String msg, String orderId);
}
