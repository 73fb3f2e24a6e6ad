/*
 * Holds the single Downjoy SDK handle and turns its login, logout and payment callbacks into
 * SGResult objects for the game proxy. initDownjoy builds the handle, installs a logout listener
 * and reports init success; login rebuilds the handle if destroy has cleared it. Login and logout
 * results go to the static userListener, payment results to the callback carried in each
 * SGPayParam, with status 2000 mapped to code 1000 and failures to -990000.
 */
package com.bririrex.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.downjoy.LoginInfo;
import com.downjoy.LogoutListener;
import com.bririrex.game.interf.SGPayCallBackInf;
import com.bririrex.game.interf.SGUserListenerInf;
import com.bririrex.game.model.SGPayParam;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.model.SGVar;

public class DANGLEWrapper {
	
	/**
	 * Public so DANGLEExiter can destroy and clear it; null before init and after destroy, which
	 * resume, pause and destroy check.
	 */
	public Downjoy downjoy;
	
	public static SGUserListenerInf userListener;
	public static void setUserListener(SGUserListenerInf listener) {
		userListener = listener;
	}

	private static DANGLEWrapper uniqueInstance = null;

	/**
	 * Taken from the proxy properties during init and added to every successful login bundle.
	 */
	private String sdkVersion=null;
	
	public static DANGLEWrapper instance() {
		if (uniqueInstance == null) {
			uniqueInstance = new DANGLEWrapper();
		}
		return uniqueInstance;
	}

	void init(Activity act) {
		this.initDownjoy(act);
	}
	
	private void initDownjoy(final Activity context) {
		SGGameProxy.instance().mProperties.getProperty("appid");
		SGGameProxy.instance().mProperties.getProperty("appkey");
		SGGameProxy.instance().mProperties.getProperty("mid");
		SGGameProxy.instance().mProperties.getProperty("snum");
		sdkVersion = SGGameProxy.instance().mProperties.getProperty("sdkVersion");
		downjoy = Downjoy.getInstance();
		downjoy.showDownjoyIconAfterLogined(true);
		downjoy.setInitLocation(4);
		// The listener keeps this activity, so a later successful logout leaves through the
		// activity that ran init.
		downjoy.setLogoutListener(new LogoutListener() {
			
			@Override
			public void onLogoutSuccess() {
				Log.e("xxx", "logout succ");
				userListener.onLogout(SGResult.succ);
				// Only for the product id lwsd does a successful logout also go to the home screen
				// and end the process.
				if (SGVar.productId.equalsIgnoreCase("lwsd")) {
					exit(context);
				}
			}
			
			@Override
			public void onLogoutError(String msg) {
				Log.e("xxx", "logout succ error");
				Bundle bd = new Bundle();
				bd.putString("msg", msg);
				String data = SGGameProxy.instance().getLoginSuccString(bd);
				SGResult logoutResult = new SGResult();
				// The error message is put in a bundle, formatted by the proxy and sent as both
				// text fields of a -990000 result.
				logoutResult.setCodeMsg(-990000, data, data);
				userListener.onLogout(logoutResult);
			}
		});
		// Init success is reported straight after the setup calls, without waiting for any SDK
		// callback.
		SGGameProxy.instance().initCallBack(SGResult.succ);
	}
	
	private void exit(Activity context){
		if (Build.VERSION.SDK_INT > 7) {
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.addCategory(Intent.CATEGORY_HOME);
			home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			context.startActivity(home);
			System.exit(0);
		}
	}
	
	public void resume(Activity context) {
		if (downjoy!=null) {
			downjoy.resume(context);
		}
	}
	public void pause(Activity context) {
		if (downjoy!=null) {
			downjoy.pause();
		}
	}
	public void destroy(Activity context) {
		if (downjoy!=null) {			
			downjoy.destroy();
			// Clearing the handle makes the next login run initDownjoy again.
			downjoy = null;
		}
	}
	
	public void login(final Activity activity, Bundle param) {
		// Here init runs on the caller's thread, unlike in onCreate, where it is posted to the UI
		// thread.
		if (downjoy==null) {
			initDownjoy(activity);
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				downjoy.openLoginDialog(activity, new CallbackListener<LoginInfo>() {
					@Override
					public void callback(int status, LoginInfo data) {
						// 2000: success, 2001: failed, 2002: cancelled
						if (status==2000 && data!=null) {
							// Token and umid form the uid pair that the proxy formats into one
							// string, sent as both text fields of a code 1000 result.
							Bundle bd = new Bundle();
							String token = data.getToken();
							String uid = data.getUmid();
							// Each '+' in the token becomes the marker gardaTroSPR, e.g. "a+b" turns
							// into "agardaTroSPRb", so the receiving side must turn it back.
							bd.putString("token", token.replace("+","gardaTroSPR"));
							bd.putString("uid", uid);
							bd.putString("sdkVersion", sdkVersion);
							String loginSucc = SGGameProxy.instance().getLoginSuccString(bd);
							SGResult result = SGResult.withCodeMsg(1000, loginSucc, loginSucc);
							Log.e("=======login succ========", "userlistener"+userListener);
							userListener.onLogin(result);
						}else if(status==2001 && data!=null){
							// Failure and cancel share -990000 and differ only in their message; a
							// null data object leaves the listener uncalled for every status.
							userListener.onLogin(SGResult.withCodeMsg(-990000, "登录失败"));
						}
						else if(status==2002 && data!=null){
							userListener.onLogin(SGResult.withCodeMsg(-990000, "登陆取消"));
						}
					}
				});
			}
		});
	}
	
	public void logout(final Activity activity, Bundle param) {

		// Needs init to have run; the outcome is not reported here but through the logout listener
		// set in initDownjoy.
		downjoy.logout(activity);
	}
	
	public void payUnFixed(final Context context,final SGPayParam param) {

		String tradeName = param.getItemName();
		String tradeDesc = param.getDesc();
		String tradeSN = param.getOrderId();
		String serverName=SGVar.serverName;
		String username = SGVar.meUser.getName();
		final SGPayCallBackInf callback = param.getPayCallback();
		// The context is cast to Activity, so it must be one.
		downjoy.openPaymentDialog((Activity) context, 0.0f, 
				tradeName, tradeDesc, tradeSN, serverName, username,new CallbackListener<String>() {
			@Override
			public void callback(int status, String data) {
				Bundle bd = new Bundle();
				bd.putString("data", data);
				bd.putInt("status", status);
				SGResult payResult = new SGResult();
				// The raw status and data are formatted into one string, used for both text fields
				// of the result.
				String payData = SGGameProxy.instance().getLoginSuccString(bd);
				// Any status other than 2000 or 2001 leaves the pay callback uncalled.
				if (status == 2000) {
					payResult.setCodeMsg(1000, payData, payData);
					callback.onPay(payResult);
				} else if (status == 2001) {
					payResult.setCodeMsg(-990000, payData, payData);
					callback.onPay(payResult);
				}
			}
		});
	}
	public void payFixed(final Context context,final SGPayParam param)
	{
		String tradeName = param.getItemName();
		String tradeDesc = param.getDesc();
		String tradeSN = param.getOrderId();
		String serverName=SGVar.serverName;
		String username = SGVar.meUser.getName();
		final SGPayCallBackInf callback = param.getPayCallback();
		// The yuan amount is narrowed to float for the dialog, e.g. 6 yuan becomes 6.0f.
		final float money=param.getMoney().valueOfRMBYuan().floatValue();
		downjoy.openPaymentDialog((Activity) context, money, 
				tradeName, tradeDesc, tradeSN, serverName, username,new CallbackListener<String>() {
			@Override
			public void callback(int status, String data) {
				Bundle bd = new Bundle();
				bd.putString("data", data);
				bd.putInt("status", status);
				SGResult payResult = new SGResult();
				String payData = SGGameProxy.instance().getLoginSuccString(bd);
				Log.e("payfixed", payData+"data:"+data);
				if (status == 2000) {
					payResult.setCodeMsg(1000, payData, payData);
					callback.onPay(payResult);
				} else if (status == 2001) {
					payResult.setCodeMsg(-990000, payData, payData);
					callback.onPay(payResult);
				}
			}
		});
	}

}
