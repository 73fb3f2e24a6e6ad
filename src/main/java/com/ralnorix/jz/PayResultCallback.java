package com.ralnorix.jz;

import android.util.Log;

import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.callbacklistener.IPayCallBack;

/**
 * The IPayCallBack YZJniInterface.pay gives the platform: it is told the order id, then the
 * payment's result. Delivery is the game server's job, so the client only logs both.
 */
class PayResultCallback implements IPayCallBack
{
	@Override
	public void onGetOrderIdSuccess(String msg, int code, String orderId)
	{
		// Arrives before onFinished; the order id is only logged.
		Log.i("FG", "pay orderId = " + orderId + " , code = " + code + " , msg = " + msg);
	}

	@Override
	public void onFinished(String msg, int code)
	{
		// Every code other than ErrorCode.SUCCESS is logged as a failure together with its code.
		if (code == ErrorCode.SUCCESS)
		{
			Log.i("FG", "pay success , msg = " + msg);
		}
		else
		{
			Log.i("FG", "pay failed , code = " + code + " , msg = " + msg);
		}
	}
}
