/*
 * Stand-in for the Downjoy channel SDK (com.downjoy): sign-in, payment, exit dialog and member
 * centre. No UI is shown but the member centre's: each dialog answers at once through its listener
 * on the main thread. Test control: setNextStatus(status) sets what the next dialog (login, logout,
 * payment or exit) answers; otherwise login signs in account 10001 (token with a '+'), logout and
 * exit succeed (2000), and a payment stays unpaid (2001).
 */
package com.downjoy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class Downjoy {
	private static final int SUCCESS = 2000;
	private static final int FAILURE = 2001;

	private static Downjoy instance;
	private static Integer nextStatus;

	private LogoutListener logoutListener;

	/** The status the next dialog answers with, instead of its default. */
	public static void setNextStatus(int status) {
		nextStatus = status;
	}

	public static Downjoy getInstance() {
		if (instance == null) {
			instance = new Downjoy();
		}
		return instance;
	}

	public void showDownjoyIconAfterLogined(boolean show) {
	}

	public void setInitLocation(int location) {
	}

	public void setLogoutListener(LogoutListener listener) {
		logoutListener = listener;
	}

	public void resume(Context context) {
	}

	public void pause() {
	}

	/** Ends this SDK instance; getInstance makes a new one. */
	public void destroy() {
		if (instance == this) {
			instance = null;
		}
	}

	public void openLoginDialog(Activity activity, final CallbackListener<LoginInfo> listener) {
		final int status = status(SUCCESS);
		final LoginInfo info = status == SUCCESS ? new LoginInfo("10001", "10001+" + UUID.randomUUID()) : new LoginInfo(null, null);
		answer(new Runnable() {
			@Override
			public void run() {
				listener.callback(status, info);
			}
		});
	}

	public void logout(Activity activity) {
		final int status = status(SUCCESS);
		answer(new Runnable() {
			@Override
			public void run() {
				if (status == SUCCESS) {
					logoutListener.onLogoutSuccess();
				} else {
					logoutListener.onLogoutError("logout failed: " + status);
				}
			}
		});
	}

	public void openPaymentDialog(Activity activity, float money, String tradeName, String tradeDesc, String tradeSN,
			String serverName, String username, final CallbackListener<String> listener) {
		final int status = status(FAILURE);
		final String data = "order=" + tradeSN + "&money=" + money;
		answer(new Runnable() {
			@Override
			public void run() {
				listener.callback(status, data);
			}
		});
	}

	public void openExitDialog(Activity activity, final CallbackListener<String> listener) {
		final int status = status(SUCCESS);
		answer(new Runnable() {
			@Override
			public void run() {
				listener.callback(status, null);
			}
		});
	}

	public void openMemberCenterDialog(Activity activity) {
		new AlertDialog.Builder(activity).setTitle("Downjoy member centre").setPositiveButton("close", null).show();
	}

	private static int status(int byDefault) {
		int status = nextStatus != null ? nextStatus : byDefault;
		nextStatus = null;
		return status;
	}

	private static void answer(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}
}
