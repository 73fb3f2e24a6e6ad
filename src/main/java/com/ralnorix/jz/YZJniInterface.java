/*
 * Static bridge between the game and the MelleRel SDK. All calls share one GameData record and the
 * m_CrtActivity reference, which must be set before Init, pay or the exit dialog run. Login posts
 * a LoginTask to the main looper, and results come back as messages on JniInterface.mHandler.
 * Switching accounts runs in steps: switchAccount sets bSwitchUserFlag and logs out, the logout
 * callback sets bLogoutWithLoginFlag from the logout type and loginMode, and a false value
 * triggers Login again. LoginResultCallback clears bSwitchUserFlag after a successful login.
 */
package com.ralnorix.jz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.callbacklistener.IExitCallBack;
import com.mellerel.framework.callbacklistener.ILogoutCallBack;
import com.mellerel.framework.callbacklistener.IPlatformInitCallBack;
import com.mellerel.framework.data.GameData;
import com.mellerel.openapi.MelleRelOpenApi;
import com.utils.FGCodeContent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class YZJniInterface {

	/**
	 * In the logout callback, types 108 and 109 act only when this equals 2.
	 */
	static int loginMode = 0;						//用户登录模式

	/**
	 * Shared record passed to every SDK report; the login callback fills in its account id.
	 */
	public static GameData gameData = new GameData();		//发送给SDK的通用数据
	public static Activity m_CrtActivity = null;
	/**
	 * Stays true from switchAccount until a successful login clears it, so each logout in between
	 * may trigger a new login.
	 */
	static boolean bSwitchUserFlag = false;						//是否为切换账号触发的登出
	/**
	 * Starts true, so a switch logout whose branch never sets it does not log in again.
	 */
	private static boolean bLogoutWithLoginFlag = true;			//切换账号登出通知里面的处理逻辑判断用的变量
	private static String FG_SPSDK_TAG = "YZJniInterface";
	static String uid = "";						//用户ID
	private static String access_token="";

	static String loginData = "";//登录返回的data数据
	static String osdkTicket = "";				//登录返回的osdk_ticket
	private static String uzChannelId = "";				//渠道ID

	/**
	 * Matched as exact strings, so "06" would not count as level 6.
	 */
	private static String[] effectLevel = { "6", "12", "20", "30" };

	public static void Login()
	{ 
		// Runs the login on the main thread whatever thread calls this method.
		new Handler(Looper.getMainLooper()).post(new LoginTask());

	}


	public static void pay(final float amount,final String productId,final String productName,final String productDesc,final String orderTitle,final String extraData)
	{
		String extStr = getExt1Config();
		Log.i("FG","extStr = " + extStr.toString());
		// Keeps only the text before the first '|', e.g. "5|abc" gives "5"; an empty first part is
		// replaced by "0".
		String extConfigStr = extStr.split("\\|")[0];
		Log.i("FG","extConfigStr = " + extConfigStr);
		if (extConfigStr.isEmpty() || extConfigStr.equals(""))
		{
			extConfigStr = "0";
		}

		Integer.parseInt(extConfigStr);

		boolean opProductFlag = false;//是否运营参数
		// EXT2 is read as a JSON object that maps the game's product id to another id, e.g.
		// {"p1":"op1"} turns "p1" into "op1". A missing key or non-JSON text such as "0" throws
		// JSONException, which is logged here.
		String extra2 = MelleRelOpenApi.getInstance().getPlatformConfig(MelleRelPublicVariables.EXT2, "0");
		String opProductId = "";
		if (extra2 != null && !extra2.equals("")) {
			try {
				JSONObject jsonObj = new JSONObject(extra2);
				opProductId = jsonObj.getString(productId);
				if(opProductId != null && !opProductId.equals("")){
					opProductFlag = true;
				}
			} catch (JSONException e) {
				Log.e("FG","extra2 json resolve failed.");
				e.printStackTrace();
			}
		}

		// With no usable mapping, the caller's product id is used unchanged.
		if(!opProductFlag){
			opProductId = productId;
		}

		Log.i("FG","opProductId == " + opProductId);

		final String f_opProductId = opProductId;

		m_CrtActivity.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				// The cast drops the fraction of amount, e.g. 6.99 becomes 6.
				MelleRelOpenApi.getInstance().pay((int)amount, f_opProductId, productName, productDesc, "10", "钻石", orderTitle, extraData, 0, new PayResultCallback(), gameData);
			}
		});
	}


	public static boolean CheckNetworkEnabled(){
		boolean bReturn = false;
		ConnectivityManager manager = (ConnectivityManager) m_CrtActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo mobNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Only mobile and Wi-Fi links are checked; any other connection type reports false.
		if((mobNetInfo != null && mobNetInfo.isConnected()) ||
				(wifiNetInfo != null && wifiNetInfo.isConnected()))
		{
			bReturn = true;
		}

		return bReturn;

	}

	public static void Init() {
		// Registers both the init and the logout callbacks; adInit below runs right after this
		// call and does not wait for the init result.
		MelleRelOpenApi.getInstance().init(m_CrtActivity, MelleRelPublicVariables.SP_URL_TYPE_CHINA,new IPlatformInitCallBack() {
			@Override
			public void OnInitedCallback(int code, String msg) {
				// Only SUCCESS marks the SDK as ready and reports game-init end; every other code
				// closes the activity.
				if (code == ErrorCode.READ_MELLEREL_PLATFORM_CONFIG_FAILED) {
					m_CrtActivity.finish();
				} else if (code == ErrorCode.SUCCESS) {
					JniInterface.isMellerelInitFinished = true;			//本地设置sdk已经初始化
					
					//SDK初始化完成后，通知SDK游戏初始化完毕
					MelleRelOpenApi.getInstance().onGameInitEnd();
				} else {
					m_CrtActivity.finish();
				}
				// Logged on every init result, failures included.
				Log.e("test",MelleRelOpenApi.getInstance().getDeviceUUID());
			}

			@Override
			public void OnCheckVersionCallback(int code, String msg,
					int updateType) {
			}
		}, new ILogoutCallBack() {

			@Override
			public void onFinished(String msg, int code, int type) {
				Log.i("FG", "logout callback onfinished.");
				if (code == ErrorCode.SUCCESS) {
					Log.i("FG", "logout callback onfinished.success");
					// Cleared on any successful logout, before the type-specific handling.
					uid = "";

					// Type 108 sets the flag and reports logout success only when loginMode is 2.
					// For any other mode, nothing is sent and the flag keeps its earlier value.
					if (type == 108) {
						Log.i("FG", "LOGOUT_WITH_OPEN_OR_NOT_OPEN_LOGIN");
						if (loginMode != 1) {
							if(loginMode == 2) {
								/* bLogoutWithLoginFlag 用于切换账号的时候，在处理登出的时候 的逻辑处理情况
								 * 为true 表明在切换账号的时候登出成功后，不需要重新申请登录
								 * 为false表明在切换账号的时候登出成功后，需要重新申请登录
								 */
								bLogoutWithLoginFlag = false;
								Log.i("FG", "logout success LOGOUT_WITH_OPEN_OR_NOT_OPEN_LOGIN");
								// 回调 登出成功
								JniInterface.mHandler.sendEmptyMessage(FGCodeContent.LOGOUT_SUCCESS);
							}
						}
					} else if (type == 109) {
						Log.i("FG", "LOGOUT_WITH_NOT_OPEN_LOGIN");
						if (loginMode != 1) {
							if (loginMode == 2) {
								Log.i("FG", "logout success LOGOUT_WITH_NOT_OPEN_LOGIN");
								bLogoutWithLoginFlag = false;
								/* 延迟登出成功响应 */
								JniInterface.mHandler.sendEmptyMessageDelayed(FGCodeContent.LOGOUT_SUCCESS, 500);
							}
						}
					} else if (type == 110) {
						Log.i("FG", "LOGOUT_WITH_OPEN_LOGIN");
						// Type 110 keeps the player from being logged in again, reports success
						// after 500 ms and sends SET_IS_LOGIN_MSG with arg1 1.
						bLogoutWithLoginFlag = true;
						JniInterface.mHandler.sendEmptyMessageDelayed(FGCodeContent.LOGOUT_SUCCESS, 500);
						Message loginStateMsg = new Message();
						loginStateMsg.arg1 = 1;
						loginStateMsg.what = FGCodeContent.SET_IS_LOGIN_MSG;
						JniInterface.mHandler.sendMessage(loginStateMsg);
					} else {
						// Unknown types report success at once and request a new login when a
						// switch is in progress.
						bLogoutWithLoginFlag = false;
						JniInterface.mHandler.sendEmptyMessage(FGCodeContent.LOGOUT_SUCCESS);
					}

				} else {
					Log.i("FG", "LOGOUT_FAILED");
					// A failed logout leaves bLogoutWithLoginFlag unchanged, so the switch block
					// below uses its earlier value.
					JniInterface.mHandler.sendEmptyMessage(FGCodeContent.LOGOUT_FAILED);
				}

				/* 当前为切换账号的时候，才执行以下逻辑 */
				if(bSwitchUserFlag)
				{
					Log.i("FG", "switch account logout success..");
					if(!bLogoutWithLoginFlag)
					{
						Log.i("FG", "switch account logout success..and do login");
						YZJniInterface.Login();
					}
				}
			}
		});
		MelleRelOpenApi.getInstance().adInit(m_CrtActivity, MelleRelPublicVariables.SP_URL_TYPE_CHINA);

	}


	public static void logout()
	{
		Log.i("FG","coming into logout..");
		// uid is cleared here before the SDK confirms; the callback clears it again.
		uid = "";
		MelleRelOpenApi.getInstance().logout(YZJniInterface.gameData);
	}

	/**
	 * Same as logout except that it marks the logout as part of an account switch.
	 */
	public static void switchAccount()
	{
		uid = "";
		bSwitchUserFlag = true;
		MelleRelOpenApi.getInstance().logout(YZJniInterface.gameData);
	}

	

	//////////////////////////////////////游戏牌照方前置接口///////////////////////////////////////
	//游戏版本检测更新前，通知sdk游戏开始检测版本
	public static void onGameCheckVersionBegin(){
		MelleRelOpenApi.getInstance().onGameCheckVersionBegin();
	}

	//游戏版本检测更新完成
	//在游戏检测版本完成时调用，参数为true表示更新成功，false表示更新失败
	public static void onGameCheckVersionEnd(boolean result){		
		MelleRelOpenApi.getInstance().onGameCheckVersionEnd(result);
	}

	//进入游戏登录界面
	//CP在游戏进入登录界面时调用此接口
	public static void onEnterLoginView(){				
		MelleRelOpenApi.getInstance().onEnterLoginView();
	}

	public static void onEnterGame(){
		MelleRelOpenApi.getInstance().onEnterGame(gameData);
		MelleRelOpenApi.getInstance().adEvent("ad_login", null);
	}

	public static void onCreatRole(){
		MelleRelOpenApi.getInstance().onCreatRole(gameData);
		// CP创建角色上报事件
		HashMap<String, String> params = new HashMap<String, String>();
		// The account id set at login is reported as the event value.
		params.put("event_value", gameData.getAccountId());
		MelleRelOpenApi.getInstance().adEvent("ad_createrole", params);						
	}

	public static void onOpenMainPage() {					
		MelleRelOpenApi.getInstance().onOpenMainPage(gameData);		
	}

	public static void onLevelUp() {
		MelleRelOpenApi.getInstance().onLevelUp(gameData);
		// CP角色等级上报事件
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("event_value", gameData.getRoleLevel());
		MelleRelOpenApi.getInstance().adEvent("ad_levelup", params);

		// 有效等级上报  (有效等级上报的等级为 6 12 20 30 四个等级点)
		reportEffectiveLevel(gameData.getRoleLevel());
	}

	/**
	 * Stops at the first match, so at most one event is sent per call; a null level throws
	 * NullPointerException.
	 */
	private static void reportEffectiveLevel(String curLevel) {
		for(int i = 0; i < effectLevel.length; i++) {
			if (curLevel.equals(effectLevel[i])) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("event_value", curLevel);
				MelleRelOpenApi.getInstance().adEvent("ad_effectivelevel", params);
				break;
			}
		}
	}

	public static void  onFirstRecharge(){
					
		MelleRelOpenApi.getInstance().adEvent("ad_firstpay",null);						
	}

	public static void onExitGame(){
		MelleRelOpenApi.getInstance().onExitGame(gameData);
	}

	/////////////////////////////////////////获得平台ext等信息接口////////////////////////////
	public static String getUid()
	{
		Log.i("FG","getUid == " + uid);
		return uid;
	}

	//获得ext
	public static String getExt1Config()
	{
		return MelleRelOpenApi.getInstance().getPlatformConfig(
				MelleRelPublicVariables.EXT, "0");
	}

	//获得登录返回的data数据
	public static String getLoginData()
	{			
		return loginData;
	}	

	//登录返回的ticket
	public static String getOsdkTicket(){
		return osdkTicket;
	}	

	
	
	//游戏通用信息接口
	public static void setGameDataAccountId(String accountId){
		gameData.setAccountId(accountId);
		Log.i("FG", "accountId = " + accountId);
	}

	public static String getGameDataAccountId(){
		return gameData.getAccountId();
	}

	public static void setGameDataServerId(String serverId){
		gameData.setServerId(serverId);
		Log.i("FG", "serverId = " + serverId);
	}

	public static void setGameDataServerName(String serverName){
		gameData.setServerName(serverName)		;
	}

	public static void setGameDataRoleId(String roleId){
		gameData.setRoleId(roleId);
	}

	public static void setGameDataRoleName(String roleName){
		gameData.setRoleName(roleName);
	}

	public static void setGameDataRoleCreateTime(String time){
		Log.i("FG", "setGameDataRoleCreateTime = " + time);
		gameData.setData("roleCreateTime", time);
	}

	//角色等级升级时需要传入最新的角色等级
	public static void setGameDataRoleLevel(String roleLevel){
		gameData.setRoleLevel(roleLevel);
	}	

	////////////////////////////////////浮标相关接口///////////////////////////////////////
	
	//需要开浮标的地方调用此方法
	public static void openFloatWindow() {

		Log.i("FG", "openFloatWindow");
		if (MelleRelOpenApi.getInstance().hasFloatWindow()) {

			// Opens the window only when the SDK reports one, placing it at position 10, 10.
			MelleRelOpenApi.getInstance().openFloatWindow(10, 10,gameData);
		}	
	}
	
	//关闭浮标
	public static void closeFloatWindow() {

		Log.i("FG", "closeFloatWindow");
		if (MelleRelOpenApi.getInstance().hasFloatWindow()) {
		
			MelleRelOpenApi.getInstance().closeFloatWindow();
		}
	}
	

	//设置渠道ID
	public static void setElvaNoChannelId(String channelId) {
		uzChannelId = channelId;
	}
	
	//获取渠道ID
	public static String getElvaNoChannelId() {
		Log.i("FG","getElvaNoChannelId = " + uzChannelId);
		return uzChannelId;
	}

	//需要游戏在完全退出游戏的地方调用此接口
	public static void quitApp() {
		MelleRelOpenApi.getInstance().onExitGame(gameData);
		m_CrtActivity.finish();
		// Exit is reported before the activity finishes, and System.exit then ends the whole
		// process.
		System.exit(0);
	}

	public static void showQuitConfirmDialog() {
		MelleRelOpenApi.getInstance().exit(new IExitCallBack() {
			
			@Override
			public void onFinished(String msg, int code) {
				// Code 103 exits at once, 105 asks the player to confirm first, and other codes
				// are ignored.
				if (code == 103) {	
					MelleRelOpenApi.getInstance().onExitGame(gameData);
					m_CrtActivity.finish();
					System.exit(0);
				
				} else if (code == 105) {									
					
					// The dialog is built on m_CrtActivity; its cancel button only closes it.
					AlertDialog alert= new AlertDialog.Builder(m_CrtActivity).setTitle(R.string.quit_title).setMessage(R.string.quit_desc_content)
							.setPositiveButton(R.string.quit_confirm, new DialogInterface.OnClickListener() {	
								public void onClick(DialogInterface dialog, int which)
								{
									MelleRelOpenApi.getInstance().onExitGame(gameData);
									m_CrtActivity.finish();
									System.exit(0);
								}
								
							}).setNegativeButton(R.string.quit_cancel, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which)
								{
								}
							}).create();
					alert.show();
				}
				
			}
		},gameData);
	}
	
	/**
	 * Reports whether the last switch logout skipped the new login.
	 */
	public static boolean getLogoutWithLoginFlag()
	{
		return bLogoutWithLoginFlag;
	}
}
