/*
 * Connects the framework's platform template to the SGGameProxy SDK. Lifecycle, login, payment and
 * role hooks are forwarded to SGGameProxy, and the SDK's outcomes are reported back through the
 * shared CallBackListenerManager. init sets up the SDK five seconds later and registers
 * userListener. The framework gets the init result and then, at once, a version-check result.
 * Login runs through the SDK, and userListener.onLogin turns the SDK message into a token: mode 1
 * reports it directly, mode 2 verifies it first. Payment gets an order id from the framework
 * before opening the SDK's fixed-price payment, and the isSubmit and isOnOpenMainPage flags decide
 * when role data is submitted during one login.
 */
package com.mellerel.forlinyou;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.bririrex.game.SGGameProxy;
import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGExitCallbackInf;
import com.bririrex.game.interf.SGPayCallBackInf;
import com.bririrex.game.interf.SGReportDataBackInf;
import com.bririrex.game.interf.SGRoleOptCallBackInf;
import com.bririrex.game.interf.SGUserListenerInf;
import com.bririrex.game.model.SGGameConfig;
import com.bririrex.game.model.SGResult;
import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.platform.IGetOrderIdCallBack;
import com.mellerel.framework.platform.IVerifyCallBack;
import com.mellerel.framework.platform.MelleRelComImpl;
import com.mellerel.framework.platform.MelleRelPlatformTemplate;
import com.mellerel.framework.util.DeviceUtil;
import com.mellerel.framework.util.StringUtil;
import com.mellerel.framework.util.MelleRelLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginImpl extends MelleRelPlatformTemplate{
	
	/**
	 * Shared instance, created on the first getInstance call and reused afterwards.
	 */
	private static PluginImpl sInstance = null;
	
	/**
	 * Set by onExitGame, which calls the SDK's onDestroy itself; onDestroy() reads it so that it
	 * does not make that call a second time.
	 */
	private static boolean isExit = false;
	
	/**
	 * This plugin's settings from SdkConfig, found by jarName. The keys read are productid,
	 * signkey, orientation, isdebug and isdirect.
	 */
	private Map<String, String> mSdkconfig = null;
	
	private CallBackListenerManager mCallbackManager = null;
	
	/**
	 * Must equal the name under which SdkConfig stores this plugin's settings and sdk id; the
	 * constructor and pay both look it up.
	 */
	private String jarName = "com.mellerel.forlinyou.PluginImpl";
	
	private String tag = "gardatro";
	
	private Activity mAct = null;
	
	/**
	 * login sets 1 and loginMode2 sets 2. While it is still -1, a successful SDK login reports no
	 * result, because onLogin handles only 1 and 2.
	 */
	private int loginMode = -1;
	/**
	 * Filled from the verified ticket in login mode 2 and passed to the SDK with setUid.
	 */
	private String mLyUid = "";
	
	/**
	 * True once role data has been submitted for the current login; each successful login resets
	 * it to false.
	 */
	private boolean isSubmit = false;
	/**
	 * Set by onOpenMainPage; together with isdirect it lets onCreatRole submit role data.
	 */
	private boolean isOnOpenMainPage = false;
	private boolean isCreateRole = false;
	
	/**
	 * callOtherFunction acts only on a function name equal to this value.
	 */
	private String mFunctionName = "onRestart";
	
	private static final int BASE_CODE = 10000;
	
	public static final int PAY_TIMEOUT = 9997;
	
	public static final String PRODUCTID  = "productId";
	public static final String AMOUNT     = "amount";
	public static final String ORDERID    = "orderId";
	public static final String PRODUCTNAME = "productName";
	
	/**
	 * Lets localInit hand the SDK's asynchronous init outcome back to init.
	 */
	private interface LocalInitCallback {
		public void onSuccess();
		
		public void onFailed(int ret, String msg);
	}

	private interface LocalLoginCallback {
		public void onSuccess(String result);
		
		public void onFailed(int code, String msg);
	}

	/**
	 * Reads the settings when the instance is created, so SdkConfig must already hold this
	 * plugin's map before the first getInstance call.
	 */
	private PluginImpl() {
		mSdkconfig = SdkConfig.getInstance().getMapByName(jarName);
		mCallbackManager = CallBackListenerManager.getInstance();
	}
	
	public static PluginImpl getInstance() {
		if (sInstance == null) {
			sInstance = new PluginImpl();
		}
		return sInstance;
	}
	
	@Override
	public void attachBaseContext(Context context) {
	}

	@Override
	public void applicationOnCreate(Context context) {
	}
	@Override
	public void init(final Activity act) {
		MelleRelLog.e(tag, "init");
		mAct = act;
		
		// Posting to the decor view runs localInit on the UI thread 5000 ms later. On success the
		// framework gets the init result and then a version-check result; on failure it gets only
		// the init failure.
		mAct.getWindow().getDecorView().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				localInit(mAct, new LocalInitCallback() {
					
					@Override
					public void onSuccess() {
						mCallbackManager.callPlatformInitResult("gardatro init success", ErrorCode.SUCCESS);
						MelleRelLog.e("test", "gardatro init success");
						checkVersion();
					}
					
					@Override
					public void onFailed(int ret,String msg) {
						mCallbackManager.callPlatformInitResult(msg, ret);
					}
				});
			}
		},5000L);
	}
	
	private void localInit(final Activity act, final LocalInitCallback callback) {
		SGGameConfig gameConfig = new SGGameConfig();
		String productId = mSdkconfig.get("productid");
		String signKey = mSdkconfig.get("signkey");
		// The orientation setting must parse as an integer, or Integer.valueOf throws. Its value
		// maps inversely: "1" gives SDK orientation 2, and any other number, for example "0",
		// gives 1.
		int orientation = Integer.valueOf(mSdkconfig.get("orientation")    );
		// Boolean.valueOf is true only for "true" in any letter case; a missing key gives false.
		boolean isDebug = Boolean.valueOf(mSdkconfig.get("isdebug"));
		
		
		gameConfig.setProductId(productId);
		gameConfig.setSignKey(signKey);
		gameConfig.setDebugState(isDebug);
		if (isDebug) {
			gameConfig.setLocation("test");
		}else {
			gameConfig.setLocation("cn");
		}
		MelleRelLog.e("test", "local "+gameConfig.getLocation());
		MelleRelLog.e("test", "isDebug "+isDebug);
		if (orientation == 1) {
			gameConfig.setorientation(2);
		}else {
			gameConfig.setorientation(1);
		}
		
		MelleRelLog.e("test", "");
		// The result comes back asynchronously. The listener registration and lifecycle calls
		// below run as soon as initWithConfig returns, not after its callback.
		SGGameProxy.instance().initWithConfig(mAct.getApplicationContext(), gameConfig, 
				new SGCommonResult(){
			@Override
			public void onComplete(SGResult result, Bundle bundle) {
				MelleRelLog.e("test", "gardatro init result = "+(result != null ? result.getMsg() : null));
				if (result != null && result.isOK()) {	
					callback.onSuccess();
					
					MelleRelLog.e("test", "init success");
					
				} else {
					callback.onFailed(ErrorCode.INIT_FAILED,"gardatro init falied");
					MelleRelLog.e("test", "init failed");
				}
			}
		});
		// Sends SDK login and logout results to userListener, which passes them on to the
		// framework.
		SGGameProxy.instance().setUserListener(act, userListener);
		SGGameProxy.instance().applicationInit(act);
		SGGameProxy.instance().onCreate(act);
		
	}
	
	@Override
	public void checkVersion() {
		MelleRelLog.e(tag, "checkVersion");
		// Reports that the version check has finished without asking the SDK.
		mCallbackManager.callCheckVersionResult("gardatro checkverion finished ", ErrorCode.SUCCESS, 102);
	}

	@Override
	public boolean hasFastLogin() {
		return false;
	}
	
	@Override
	public void login(GameData gameData) {
		MelleRelLog.e(tag, "login");
		// Records which path userListener.onLogin takes when the SDK's asynchronous login result
		// arrives.
		loginMode = 1;
		localLogin();
	}

	@Override
	public void loginMode2(GameData gameData) {
		MelleRelLog.e(tag, "loginMode2");
		loginMode = 2;
		localLogin();
	}
	
	/**
	 *执行本地登陆 
	 */
	private void localLogin() {
		// Only starts the SDK login on the UI thread. The result arrives later through
		// userListener, not here.
		mAct.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				SGGameProxy.instance().login(mAct, null);
			}
		});
	}
	
	@Override
	public void fastLogin(GameData gameData) {
		
	}

	@Override
	public void fastLoginMode2(GameData gameData) {
		
	}

	@Override
	public int getLogoutType() {
		return 114;
	}

	@Override
	public void logout(GameData gameData) {
		MelleRelLog.e(tag, "logout");
		// The outcome arrives through userListener.onLogout, which reports it with logout type
		// 109.
		mAct.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				SGGameProxy.instance().logout(mAct, null);
			}
		});
	}
	
	@Override
	public void pay(int amount, final String productId, final String productName, String productDesc, 
			String pointRate, String pointName, String orderTitle, 
			String customData, int channelId, GameData gameData) {
		MelleRelLog.e(tag, "pay");
		// The SDK takes the price in hundredths of the unit passed in, for example an amount of 6
		// becomes 600.
		final int payAmount = amount*100;
		final String serverId = gameData.getServerId();
		final String roleId = gameData.getRoleId();
		// A Unix timestamp in seconds, for example 1700000000123 ms becomes "1700000000".
		final String ts = String.valueOf(System.currentTimeMillis() / 1000);
		final String deviceId = DeviceUtil.getDeviceID(mAct);
		final String paySdkUid = gameData.getAccountId();
		final String paymentSdkId = SdkConfig.getInstance().getSdkIdByName(jarName);
		
		/*获取订单号，然后再调用支付*/
		MelleRelComImpl.getOrderId(amount,
				paySdkUid,paymentSdkId,serverId,channelId,deviceId,productId,productName,roleId,ts,customData,new IGetOrderIdCallBack() {
					
					@Override
					public void callBack(int ret, String msg, final String orderId) {
						// On success the order id is reported to the game first and then handed to
						// payFixed; on failure no SDK payment is opened.
						if (ret == ErrorCode.SUCCESS) {
							mCallbackManager.callGetOrderIdSuccessResult("gardatro get order success", ErrorCode.SUCCESS, orderId);
							SGGameProxy.instance().payFixed(
									mAct, 
									productName, 
									productId, 
									payAmount, 
									1, 
									orderId, new SGPayCallBackInf() {
										
								@Override
								public void onPay(SGResult payResult) {
									// Only isOK is checked, so every non-OK payment result is
									// reported as PAY_FAILED.
									if (payResult.isOK()) {
										
										Log.e("test", "gardatro orderId = "+payResult.toString()
												+ "===== " +payResult.getMsg()
												+ "======="+ payResult.getMsgLocal()
												+ "======="+ payResult.getCode() );
										mCallbackManager.callPayResult("gardatro pay success", ErrorCode.SUCCESS);
										
									}else {
										mCallbackManager.callPayResult("gardatro pay failed", ErrorCode.PAY_FAILED);
									}
								}
							});
						} else {
							mCallbackManager.callPayResult("gardatro get order failed", ErrorCode.PAY_FAILED);
						}
					}
				});
		
	}
	
	@Override
	public boolean hasForum() {
		MelleRelLog.e(tag, "hasForum");
		return false;
	}

	@Override
	public void openForum(GameData gameData) {
		MelleRelLog.e(tag, "openForum");
	}

	@Override
	public boolean hasPlatformCenter() {
		MelleRelLog.e(tag, "hasPlatformCenter");
		// Unlike the other has* methods, the answer comes from the SDK and is not a constant.
		return SGGameProxy.instance().isHasUserCenter();
	}

	@Override
	public void enterPlatformCenter(GameData gameData) {
		MelleRelLog.e(tag, "enterPlatformCenter");
		mAct.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				SGGameProxy.instance().userCenter(mAct);
			}
		});
	}

	@Override
	public boolean hasCustomerService() {
		MelleRelLog.e(tag, "hasCustomerService");
		return false;
	}

	@Override
	public void enterCustomerService(GameData gameData) {
		MelleRelLog.e(tag, "enterCustomerService");
	}

	@Override
	public boolean hasFloatWindow() {
		MelleRelLog.e(tag, "hasFloatWindow");
		return true;
	}

	@Override
	public void openFloatWindow(int x, int y, GameData gameData) {
		// The x, y and gameData arguments are not passed on; only the activity goes to
		// showFloatMenu.
		MelleRelLog.e(tag, "openFloatWindow");
		mAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SGGameProxy.instance().showFloatMenu(mAct);
			}
		});
	}

	@Override
	public void closeFloatWindow() {
		MelleRelLog.e(tag, "closeFloatWindow");
		mAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SGGameProxy.instance().hideFloatMenu(mAct);
			}
		});
	}

	@Override
	public void exit(GameData gameData) {
		MelleRelLog.e(tag, "exit");

		// The two SDK outcomes are reported with different codes, 105 and 103, and an empty
		// message.
		SGGameProxy.instance().exit(mAct, new SGExitCallbackInf() {
			@Override
			public void onNo3rdExiterProvide() {
				mCallbackManager.callExitGameResult("", 105);
			}
			@Override
			public void onExit() {
				mCallbackManager.callExitGameResult("", 103);
			}
		});
	}

	@Override
	public void setActivity(Activity activity) {
		MelleRelLog.e(tag, "setActivity");
		// Every later SDK call that takes mAct uses this activity from now on.
		mAct = activity;
	}

	@Override
	public void onEnterGame(GameData gameData) {
		// Only logs; role data is submitted in onCreatRole and onOpenMainPage.
		MelleRelLog.e(tag, "onEnterGame");
		final String uid = gameData.getAccountId();
		MelleRelLog.e("test", "onEnterGame uid = "+uid);
		MelleRelLog.e("test", "onEnterGame isSubmit = "+isSubmit);
		MelleRelLog.e("test", "onEnterGame isCreatRole = "+isCreateRole);
		MelleRelLog.e("test", "onEnterGame isOnOpenMainPage = "+isOnOpenMainPage);
	}

	@Override
	public void onCreatRole(GameData gameData) {
		MelleRelLog.e(tag, "onCreatRole");
		isCreateRole = true;
		MelleRelLog.e("test", "onCreatRole isSubmit = "+isSubmit);
		MelleRelLog.e("test", "onCreatRole isCreatRole = "+isCreateRole);
		MelleRelLog.e("test", "onCreatRole isOnOpenMainPage = "+isOnOpenMainPage);
		// The SDK callbacks are only logged; role submission below does not wait for them.
		SGGameProxy.instance().createRole(mAct, gameData.getRoleName(), "", "", new SGRoleOptCallBackInf() {
			@Override
			public void onUpgrade(SGResult optResult) {
				MelleRelLog.e(tag, "gardatro create role upgrade result = "+optResult.getMsg());
			}
			@Override
			public void onCreate(SGResult optResult) {
				MelleRelLog.e(tag, "gardatro create role onCreate result = "+optResult.getMsg());
				
			}
		});
		
		// A missing isdirect key counts as true. When the key is present, only the exact string
		// "true" counts, so "TRUE" gives false.
		boolean isdirect = mSdkconfig.get("isdirect") != null ? mSdkconfig.get("isdirect").equals("true") : true;
		
		MelleRelLog.e(tag, "isdirect "+isdirect+ " ,Submit"+(!isSubmit && (isOnOpenMainPage || isdirect)));
		// Submits only once per login, and only when the main page has opened or isdirect is true.
		// For example, with isdirect "false" and no main page yet, nothing is sent here and
		// onOpenMainPage submits later.
		if (!isSubmit && (isOnOpenMainPage || isdirect)) {
			//上传角色信息
			final String roleName = gameData.getRoleName();
			final String roleId = gameData.getRoleId();
			final String roleLevel = gameData.getRoleLevel();
			final String serverName = gameData.getServerName(); 
			final String serverId = gameData.getServerId();
			HashMap<String,String> extendData = new HashMap<String,String>();
			extendData.put("roleId", roleId);
			extendData.put("roleName", roleName);
			extendData.put("roleLevel", roleLevel);
			extendData.put("zoneId", serverId);
			extendData.put("zoneName", serverName);
			MelleRelLog.e(tag, "onCreatRole roleId = " + roleId);
			MelleRelLog.e(tag, "onCreatRole roleName = " + roleName);
			MelleRelLog.e(tag, "onCreatRole roleId = " + roleId);
			SGGameProxy.instance().submitExtendData(mAct, extendData);
			MelleRelLog.e("test", "onCreatRole submitExtendData");
			SGGameProxy.instance().setUName(roleName);
			// Stops onOpenMainPage or a later onCreatRole from submitting again until the next
			// successful login.
			isSubmit = true;
		}
		
		// Reports this event with type "4". The other hooks use "1" in onStartGame, "2" in
		// onExitGame and "3" in onLevelUp.
		SGGameProxy.instance().reportOptData(mAct, gameData.getRoleName(), gameData.getRoleId(), gameData.getRoleLevel(), "4", "", "", new SGReportDataBackInf() {
			@Override
			public void onCallBack(SGResult reportResult) {
				MelleRelLog.e(tag, reportResult.getMsg());
			}
		});	
		
	}

	@Override
	public void onPauseGame(GameData gameData) {
		MelleRelLog.e(tag, "onPauseGame");
		SGGameProxy.instance().onPause(mAct);
	}

	@Override
	public void onResumeGame(GameData gameData) {
		// The only lifecycle hook that checks for a missing activity before calling the SDK.
		if (mAct != null) {
			SGGameProxy.instance().onResume(mAct);
			MelleRelLog.e(tag, "onResumeGame");
		}
	}

	@Override
	public void onLevelUp(GameData gameData) {
		MelleRelLog.e(tag, "onLevelUp"+gameData.getRoleLevel()
				+ ",Name:"+gameData.getRoleName()
				+ ",id:"+gameData.getRoleId());
		
		final String roleName = gameData.getRoleName();
		final String roleLevel = gameData.getRoleLevel();
		// Sends the level-up report with type "3" and then informs the SDK through upgradeRole;
		// both callbacks are only logged.
		SGGameProxy.instance().reportOptData(mAct, gameData.getRoleName(), gameData.getRoleId(), gameData.getRoleLevel(), 
				"3", "", "", new SGReportDataBackInf() {
					@Override
					public void onCallBack(SGResult reportResult) {
						MelleRelLog.e(tag, reportResult.getMsg());
					}
				});
		SGGameProxy.instance().upgradeRole(mAct, roleName, roleLevel, "", "",new SGRoleOptCallBackInf() {
			@Override
			public void onUpgrade(SGResult optResult) {
				MelleRelLog.e(tag, "gardatro create role upgrade result = "+optResult.getMsg());
			}
			@Override
			public void onCreate(SGResult optResult) {
				MelleRelLog.e(tag, "gardatro create role onCreate result = "+optResult.getMsg());
			}
		});
		
	}

	@Override
	public void onExitGame(GameData gameData) {
		MelleRelLog.e(tag, "onExitGame");
		// Set before the SDK's onDestroy is called here, so the framework's later onDestroy() hook
		// skips that call.
		isExit  = true;
		SGGameProxy.instance().reportOptData(mAct, gameData.getRoleName(), gameData.getRoleId(), gameData.getRoleLevel(), "2", "", "", new SGReportDataBackInf() {
			@Override
			public void onCallBack(SGResult reportResult) {
				MelleRelLog.e(tag, reportResult.getMsg());
			}
		});
		// The float menu is hidden before the SDK is destroyed.
		SGGameProxy.instance().hideFloatMenu(mAct);
		if (isExit) {
			SGGameProxy.instance().onDestroy(mAct);
			MelleRelLog.e(tag, "onDestroy");
		}
	}

	@Override
	public void onStopGame(GameData gameData) {
		MelleRelLog.e(tag, "onStopGame");
		SGGameProxy.instance().onStop(mAct);
	}
	@Override
	public void onRestartGame() {
		MelleRelLog.e(tag, "onRestart");
		SGGameProxy.instance().onRestart(mAct);
	}
	@Override
	public void onStartGame(GameData gameData) {
		MelleRelLog.e(tag, "onStartGame");
		SGGameProxy.instance().onStart(mAct);
		SGGameProxy.instance().reportOptData(mAct, gameData.getRoleName(), gameData.getRoleId(), gameData.getRoleLevel(), "1", "", "", new SGReportDataBackInf(){

			@Override
			public void onCallBack(SGResult reportResult) {
				MelleRelLog.e(tag, reportResult.getMsg());
			}
			
		});
	}

	@Override	
	public void onNewIntent(Intent intent) {
		MelleRelLog.e(tag, "onNewIntent");
		SGGameProxy.instance().onNewIntent(intent);
	}

	@Override	
	public void onActivityResult(int requestCode, int resultCode, Intent data,GameData gameData) {
		MelleRelLog.e(tag, "onActivityResult");
		SGGameProxy.instance().onActivityResult(mAct, requestCode, resultCode, data);
	}
	

	@Override
	public void onSaveInstanceState(Bundle outState) {
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
	}

	@Override
	public void onDestroy() {
		MelleRelLog.e(tag, "onDestroy1");
		// Calls the SDK's onDestroy only if onExitGame has not already done it.
		if (!isExit) {
			SGGameProxy.instance().onDestroy(mAct);
			MelleRelLog.e(tag, "onDestroy2");
		}else {
			MelleRelLog.e(tag, "onDestroy3");
		}
	}
	
	@Override
	public Boolean isGuest() {
		MelleRelLog.e(tag, "isGuest");
		return false;
	}

	@Override
	public void upGradeGuest() {

	}
	
	@Override
	public void callOtherFunction(String functionName, String functionParam) {
		MelleRelLog.e("test", "call other functionName = "+functionName);
		// The only name acted on is "onRestart": it restarts the SDK and reports success. Any
		// other name gets no result callback.
		if (functionName.equals(mFunctionName)) {
			SGGameProxy.instance().onRestart(mAct);
			CallBackListenerManager.getInstance().callOtherFunctionResult(functionName, functionParam, ErrorCode.SUCCESS);
		}
		}

	@Override
	public void onGameInitEnd() {
	}

	@Override
	public void onGameCheckVersionBegin() {
	}

	@Override
	public void onGameCheckVersionEnd(boolean isSuccess) {
	}
	
	@Override
	public void onEnterLoginView() {
	}

	@Override
	public void onOpenMainPage(GameData gameData) {
		// Lets a later onCreatRole submit role data even when isdirect is false.
		isOnOpenMainPage = true;
		MelleRelLog.e("test", "onOpenMainPage isSubmit = "+isSubmit);
		MelleRelLog.e("test", "onOpenMainPage isCreatRole = "+isCreateRole);
		MelleRelLog.e("test", "onOpenMainPage isOnOpenMainPage = "+isOnOpenMainPage);
		if (!isSubmit) {
			//上传角色信息
			final String roleName = gameData.getRoleName();
			final String roleId = gameData.getRoleId();
			final String roleLevel = gameData.getRoleLevel();
			final String serverName = gameData.getServerName(); 
			final String serverId = gameData.getServerId();
			HashMap<String,String> extendData = new HashMap<String,String>();
			extendData.put("roleId", roleId);
			extendData.put("roleName", roleName);
			extendData.put("roleLevel", roleLevel);
			extendData.put("zoneId", serverId);
			extendData.put("zoneName", serverName);
			MelleRelLog.e(tag, "onOpenMainPage roleId = " + roleId);
			MelleRelLog.e(tag, "onOpenMainPage roleName = " + roleName);
			MelleRelLog.e(tag, "onOpenMainPage roleId = " + roleId);
			// Submits only if the role id or name is non-empty. Otherwise isSubmit stays false, so
			// a later onOpenMainPage or onCreatRole can still submit.
			if (!TextUtils.isEmpty(roleId)||!TextUtils.isEmpty(roleName)) {
				SGGameProxy.instance().submitExtendData(mAct, extendData);
				SGGameProxy.instance().setUName(roleName);
				isSubmit = true;
			}
			MelleRelLog.e("test", "onOpenMainPage submitExtendData");
		}
	}
	
	/**
	 * Created with the instance and registered with the SDK in localInit; it receives both login
	 * and logout results.
	 */
	private SGUserListenerInf userListener = new SGUserListenerInf() {
		
		@Override
		public void onLogout(SGResult logoutResult) {
			if (logoutResult.isOK()) {
				//注销成功
				mCallbackManager.callLogoutResult("gardatro logout success", ErrorCode.SUCCESS, 109);
			}else {
				//注销失败
				mCallbackManager.callLogoutResult("gardatro logout failed", ErrorCode.LOGOUT_FAILED, 109);
			}
		}
		
		@Override
		public void onLogin(SGResult loginResult) {
			if (loginResult.isOK()) {//判断是否登陆成功
				// Clearing these flags makes role data be submitted again for the newly logged-in
				// account.
				isSubmit = false;
				isOnOpenMainPage = false;
				String data = loginResult.getMsg();
				System.err.println("login data received");
				MelleRelLog.e("test", "login data received");
				// The isdebug setting must be present here. The exact string "true" becomes "1",
				// and anything else becomes "0".
				final String isDebug = mSdkconfig.get("isdebug").equals("true")?"1":"0";
				// The token wraps the JSON built by assembleLoginPlatformParam from the debug flag
				// and the SDK's login message.
				final String token = MelleRelComImpl.generateTokenEx(assembleLoginPlatformParam(isDebug, data));
				if (loginMode == 1) {
					mCallbackManager.callLoginResult(token,ErrorCode.SUCCESS);
					
				} else if (loginMode == 2) {
					// Mode 2 verifies the token through the framework before reporting, and the
					// game receives the verification result instead of the raw token.
					MelleRelComImpl.loginVerify("", token, new IVerifyCallBack() {
						
						@Override
						public void callBack(int ret, String result) {
							if (ret == ErrorCode.SUCCESS) {
								// The result is reported before it is parsed, so a parse failure
								// below is only printed and the game still sees a successful
								// login.
								mCallbackManager.callLoginResult(result,ret);
								try {
									JSONObject json = new JSONObject(result);
									// The osdk_ticket field holds Base64 of a second JSON object
									// that carries user_id. The decoded bytes become a String in
									// the platform's default charset.
									String osTicket = new String(Base64.decode(json.getString("osdk_ticket"), Base64.DEFAULT));
									JSONObject jsonTicket = new JSONObject(osTicket);
									mLyUid = jsonTicket.getString("user_id");
									MelleRelLog.e("test", "login user_id = "+mLyUid);
									SGGameProxy.instance().setUid(mLyUid);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
							} else {
								mCallbackManager.callLoginResult(result, ret);
							}
						}
					});
				}
				
			}else {
				mCallbackManager.callLoginResult("gardatro login failed"+loginResult.getMsg() +","+ loginResult, ErrorCode.LOGIN_FAILED);
			}
		}
	};//登陆回调监听
	
	
	/**
	 * Builds {"isdebug": flag, "data": Base64 of data}, with null values written as "". For
	 * example, ("1", msg) gives {"isdebug":"1","data":"<Base64 of msg>"}. A JSONException is only
	 * printed, and whatever fields were already set are returned.
	 */
	public static String assembleLoginPlatformParam(String strIsDebug, String data){
		JSONObject loginParam = new JSONObject();
		try {
			String base64 = StringUtil.toBase64fromString(data);
			loginParam.put("isdebug", strIsDebug == null ? "" : strIsDebug);
			loginParam.put("data", base64 != null ? base64 : "");
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return loginParam.toString();
	}
	
}
