/*
 * Bridges the native game engine and Android. Static methods called from native code forward SDK
 * actions (login, pay, lifecycle events, game-data setters) to YZJniInterface when the channel
 * given to setChannel matches FG_CHANNEL_MELLEREL. Other methods read device identifiers, the
 * local version and network state, or open URLs, a share sheet and an input dialog. Results go
 * back through mHandler, which turns messages into NativeInterface calls queued on the GL thread
 * with Cocos2dxGLSurfaceView.queueEvent. Most methods read the shared static m_CrtActivity, so
 * setActivityContext must run before them, and UI work is posted to the main looper.
 */
package com.ralnorix.jz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.testin.agent.TestinAgent;
import com.ui.FGEditTextDialog;
import com.utils.FGCodeContent;
import com.utils.MobileSignUtil;
import com.utils.UpdateVersionUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.commons.codec.digest.DigestUtils;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Static bridge the native engine calls; each action forwards to YZJniInterface only when
 * mRalnorixChannel is 1 and is a no-op otherwise.
 */
public class JniInterface {
	private static String FG_SPSDK_TAG = "fg_melleRel";
	/**
	 * Starts as FG_CHANNEL_NONE, so until setChannel is called every channel-gated method below
	 * does nothing or returns its fallback value.
	 */
	public static int mRalnorixChannel = FGCodeContent.FG_CHANNEL_NONE;  
	
	/**
	 * Filled only by getPhoneId on the matching channel; otherwise keeps whatever it held, which
	 * starts empty.
	 */
	public static String mAndroidAdId = "";  
	public static String mAppPackageNameString = "";
	/**
	 * Set by setActivityContext; isWifiNetwork, getLocalVersion, openURL, showShare and the
	 * device-id helpers use it directly, so it must be set before they are called.
	 */
	public static Activity m_CrtActivity = null;
	
	//-----for elvano------
	public static boolean isMellerelInitFinished = false; 
	
	/**
	 * Only setFGDebugFlag and getFGDebugFlag touch it.
	 */
	private static boolean isJumpByFGLauncher = false;
	
	/**
	 * Cached on first use by getDeviceId so the system service is looked up once.
	 */
	private static TelephonyManager tm = null;
	
	/**
	 * Call this before setActivityContext, which checks the channel at the moment it runs.
	 */
	public static void setChannel(int channelId)
	{
		mRalnorixChannel = channelId;
	}
	
		private static boolean bSwitchUserFlag = false;
		
		/**
		 * Created on the first openAndroidEditText and reused afterwards, so later calls only
		 * replace its text.
		 */
		static FGEditTextDialog mEditDialog = null;
		/**
		 * Relays results from other Java code to native code by message code; each NativeInterface
		 * call is wrapped in queueEvent so it runs on the GL render thread, not the thread
		 * handling the message. The no-argument Handler binds to the looper of the thread that
		 * initializes this class.
		 */
		public static Handler mHandler = new Handler(){
			   public void handleMessage(Message msg) {
					if(msg.what == FGCodeContent.INPUT_DONE_MSG)
					{
						// The cast needs obj to be a String; copied into a final local so the
						// Runnable can capture it.
						final String inputStr = (String)msg.obj;
				        // 注意，这里不要忘记 queue，执行一个 runnable 就好了，不要误写成 post 语句
				        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
				            @Override
				            public void run() {
				                NativeInterface.InputDone(inputStr);
				            }
				        });
					}
					else if(msg.what == FGCodeContent.LOGIN_END_MSG)
					{
						// Only arg1 equal to 1 counts as success; any other value, including 0,
						// takes the failure branch.
						if(msg.arg1 == 1)
						{
							Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					            @Override
					            public void run() {
					                NativeInterface.LoginSuccess();
					            }
					        });
						}
						else //login failed
						{
							Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					            @Override
					            public void run() {
					                NativeInterface.LoginFailed();
					            }
					        });
						}
						
					}
					else if(msg.what == FGCodeContent.LOGOUT_SUCCESS)
					{
						 Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					            @Override
					            public void run() {
					                NativeInterface.UnbindFailed();
					            }
					        }); 
					}
					else if(msg.what == FGCodeContent.LOGOUT_FAILED)
					{
						Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
				            @Override
				            public void run() {
				                NativeInterface.UnbindSuccess();
				            }
				        });
					}
					else if(msg.what == FGCodeContent.WECHAT_CALLBACK)
					{
						Log.i("FG","handler wechat_callback");
						// Reset on the handler thread before the native callback is queued.
						FGCodeContent.WECHAT_SEND_FLAG =false;
						// arg1 carries the share result code, passed to native code unchanged.
						final int errCode = msg.arg1;
						Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
				            @Override
				            public void run() {
				                NativeInterface.WechatSendCallback(errCode);
				            }
				        });
					}
					else if(msg.what == FGCodeContent.QUICK_GAME)
					{
						//从游戏中跳转，那么还要跳转会游戏
						Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
				            @Override
				            public void run() {
				                NativeInterface.QuickGame();
				            }
				        });
						
					}
					else if(msg.what == FGCodeContent.SET_IS_LOGIN_MSG)
					{
						// arg1 of 1 sets the logging-in flag true; any other value sets it false.
						if(msg.arg1 == 1)
						{
							Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					            @Override
					            public void run() {
					                NativeInterface.SetIsLogining(true);
					            }
					        });
						}
						else
						{
							Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					            @Override
					            public void run() {
					                NativeInterface.SetIsLogining(false);
					            }
					        });
						}
					}
			   }
		};
	
	public static void setActivityContext(Activity activity)
	{
		m_CrtActivity = activity;
		// Compares against the channel current at call time, so YZJniInterface receives the
		// activity only if setChannel already ran.
		if(mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		{
			YZJniInterface.m_CrtActivity = activity;
		}
	}
	
	public static void Login()
	{
		Log.i("JniInterface","Login");
		if(mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		{
			// Before init finishes the request is only logged and dropped; native code gets no
			// login callback for it.
			if (!(isMellerelInitFinished))
    		{
    			Log.i("FG","Mellerel has not init finished");
    		}
			else
			{
				YZJniInterface.Login();
			}
		}
	}
	public static void pay(float price,String goodsNumStr,String goodsName,String serverID,String roleID,String callbackInfo)
	{
		Log.i("FG", "coming into Jniinterface pay..");
		if(mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		{
			// All six arguments pass through unchanged; on other channels nothing is charged and
			// nothing is reported back.
			YZJniInterface.pay(price, goodsNumStr, goodsName, serverID, roleID, callbackInfo);
		}
	}	
	
	public static void Init()
	{
		// On other channels no init runs, so isMellerelInitFinished is never affected here.
		if(mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		{
			YZJniInterface.Init();
		}
	}
	

	
	public static void FGLog(String msg)
	{
		Log.i("FG", msg);
	}
	
	public static void logout()
	{
		if(mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		{
			YZJniInterface.logout();
		}
	}
	
	public static void switchAccount()
	{
		if(mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		{
			YZJniInterface.switchAccount();
		}
	}
	
	

	
	public static void onGameCheckVersionBegin()
	{
		Log.i("JniInterface","onGameCheckVersionBegin");
		if(mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		{
			YZJniInterface.onGameCheckVersionBegin();
		}
	}
	
	public static void onGameCheckVersionEnd(boolean isSuccess)
	{
		Log.i("JniInterface","onGameCheckVersionEnd" + isSuccess);
		if(mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		{
			YZJniInterface.onGameCheckVersionEnd(isSuccess);
		}
	}
	
	public static void onEnterLoginView()
	{
		Log.i("JniInterface","onEnterLoginView");
		if(mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		{
			YZJniInterface.onEnterLoginView();
		}
	}
	
	public static void onFirstRecharge()
	{
		if(mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		{
			YZJniInterface.onFirstRecharge();
		}
	}
	
	public static void onEnterGame()
	{
		Log.i("JniInterface","onEnterGame");
		if(mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		{
			YZJniInterface.onEnterGame();
		}
	}
	
	public static void onCreatRole()
	{
		Log.i("JniInterface","onCreatRole");
		if(mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		{
			YZJniInterface.onCreatRole();
		}
	}
	
	public static void onOpenMainPage()
	{
		Log.i("JniInterface","onOpenMainPage");
		if(mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		{
			YZJniInterface.onOpenMainPage();
		}
	}
	public static void onLevelUp()
	{
		Log.i("JniInterface","onLevelUp");
		if(mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		{
			YZJniInterface.onLevelUp();
		}
	}
	public static void onExitGame()
	{
		Log.i("JniInterface","onExitGame");
		if(mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		{
			YZJniInterface.onExitGame();
		}
	}
		


	public static String getUid()
	{
		if(mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		{
			return YZJniInterface.getUid();
		}
		// Returns null on other channels, so native callers must handle a null string; the getters
		// below follow the same pattern.
		return null;
	}
	public static String getExt1Config()
	{
		if (mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL) 
		{
			return YZJniInterface.getExt1Config();
		}
		else
		{
			return null;
		}
	}
	public static String getLoginData()//only for elvano
	{
		if(mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		{
			return YZJniInterface.getLoginData();
		}
		else
		{
			return null;
		}
		
	}	
	
    public static String getOsdkTicket()
    {
		if(mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		{
			return YZJniInterface.getOsdkTicket();
		}
		else
		{
			return null;
		}	
    }
    
	public static void setGameDataAccountId(String accountId)
	{
		if(mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		{
			YZJniInterface.setGameDataAccountId(accountId);
		}
	}
	/**
	 * The account id YZJniInterface holds on channel 1; null on every other channel.
	 */
	public static String getGameDataAccountId()  
	{
		if(mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		{
			return YZJniInterface.getGameDataAccountId();
		}
		return null;
	}
	public static void setGameDataServerId(String serverId) 
	{
		if (mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)  
		{
			YZJniInterface.setGameDataServerId(serverId);
		}
													
	}
	public static void setGameDataServerName(String serverName) 
	{
		if(mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		{
			YZJniInterface.setGameDataServerName(serverName);
		}
	}
	public static void setGameDataRoleId(String roleId)
	{
		if(mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		{
			YZJniInterface.setGameDataRoleId(roleId);
		}
	}
	public static void setGameDataRoleName(String roleName) 
	{
		if (mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)  
		{
			YZJniInterface.setGameDataRoleName(roleName);
		}
	}
	public static void setGameDataRoleCreateTime(String time)
	{
		if(mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		{
			YZJniInterface.setGameDataRoleCreateTime(time);
		}
	}
	public static void setGameDataRoleLevel(String roleLevel) 
	{
		if(mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		{
			YZJniInterface.setGameDataRoleLevel(roleLevel);
		}
	}
	
	public static void openFloatWindow()//only for elvano
	{
		if(mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		{
			YZJniInterface.openFloatWindow();
		}
	}
	
	/**
	 * Does nothing on every channel.
	 */
	public static void closeFloatWindow()
	{
	
	}
	
	public static boolean getLogoutWithLoginFlag()
	{
		if(mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		{
			return YZJniInterface.getLogoutWithLoginFlag();
		}
		else
		{
			// false on every other channel.
			return false;
		}
	}
	

	public static void setMultiTouchesFlagEnable(boolean bEnable)
	{
		// The engine flag is inverted: passing true clears disableMultiTouchesFlag, so multi-touch
		// is allowed.
		Cocos2dxGLSurfaceView.disableMultiTouchesFlag = !bEnable;
	}
	
	/**
	 * Needs m_CrtActivity set; false where the device reports no Wi-Fi NetworkInfo.
	 */
	public static boolean isWifiNetwork()
    {
    	ConnectivityManager manager = (ConnectivityManager) m_CrtActivity.getSystemService(Context.CONNECTIVITY_SERVICE); 
  	  	NetworkInfo wifiNetInfo  = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
  	  	// Must be connected, not just present: a Wi-Fi interface that exists but is not connected
  	  	// also gives false.
  	  	return wifiNetInfo != null && wifiNetInfo.isConnected(); 
	   
    }

	public static void quitApp()
	{
		if(mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		{
			YZJniInterface.quitApp();
		}
	}
	 
	public static void showQuitConfirmDialog()
	{
		if(mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		{
			YZJniInterface.showQuitConfirmDialog();
		}
	}
	
	public static void openAndroidEditText(final String valueStr,final String hintStr){  
    			// Posted to the main looper because the dialog must be built and shown on the UI
    			// thread, while native code calls from its own thread.
    			new Handler(Looper.getMainLooper()).post(new Runnable() {
            	    @Override
            	    public void run() {
	            		if (mEditDialog == null)
	            		{
	            			mEditDialog = new FGEditTextDialog(m_CrtActivity);
	            			// requestWindowFeature has to come before the first show, which is why
	            			// it sits inside the creation branch.
	            			mEditDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	            		}	
	            		Log.i("FG","valueStr = "+ valueStr);
	            		mEditDialog.setValueStr(valueStr);
	            		mEditDialog.show();
    		    	}
            	});
           
    }
	
    public static String getLocalVersion()
    {
    	Log.i("FG","coming into JniInterface getLocalVersion..");
    	String strVersion = "";
    	try {  
            // Reads the private app file FGCodeContent.VERSION_FILE into memory in 512-byte
            // chunks.
            FileInputStream inStream = m_CrtActivity.openFileInput(FGCodeContent.VERSION_FILE);  
            byte[] buffer = new byte[512];  
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();  
            int length;
            while ((length = inStream.read(buffer)) != -1) 
            {  
            	outStream.write(buffer, 0, length);  
            }  
            inStream.close();  
            outStream.close();  
            // Decoded with the platform default charset and trimmed, so a file holding "1.2.3\n"
            // yields "1.2.3".
            strVersion = new String(outStream.toByteArray()).trim();
        } 
    	catch (FileNotFoundException e) {  
            // A missing file goes straight to the installed package's versionName.
            Log.e("FG", "version file not found. maybe the version is the latest.");  
            return getAppVersionName();
        } catch (IOException e) {  
            // Any other read error leaves strVersion empty, and the check below then maps it to
            // the package version as well.
            e.printStackTrace();  
        } 
    	
    	// An empty or whitespace-only file also falls back to the package version.
    	if (strVersion.equals(""))
    	{
    		Log.i("FG", "JniInterface getLocalVersion..strVersion.equals null , return appversion");
    		strVersion = getAppVersionName();
    	}
    	else
    	{
    		Log.i("FG", "JniInterface . localVersion = " + strVersion);
    	}
    	return strVersion;

    }
    private static String getAppVersionName() {  
        // Stays null if the package lookup fails, so getLocalVersion can return null.
        String versionName = null;  
        try {  
            PackageInfo pInfo = m_CrtActivity.getPackageManager().getPackageInfo(m_CrtActivity.getPackageName(), 0);  
            versionName = pInfo.versionName;  
        } 
        catch (PackageManager.NameNotFoundException e) {  
            e.printStackTrace();  
        }  
        return versionName;  
    }  
    
    public static void openURL(final String url)
    {
		// Implicit ACTION_VIEW intent: the system picks a handler by the URL's scheme, and
		// startActivity throws ActivityNotFoundException if none matches.
		final Intent intent = new Intent();    
		intent.setAction("android.intent.action.VIEW");    
		intent.setData(Uri.parse(url));
		m_CrtActivity.startActivity(intent);
    }
    
    public static void setTestinUserInfo(String userInfoString)
    {
           // An empty string is skipped, so the user info set earlier is kept.
           if(userInfoString.length()>0){
                  TestinAgent.setUserInfo(userInfoString);
            }
    }
    
    public static void OnNativeProcessCrashed()
    {
    	Log.v("JniInterface", "OnNativeProcessCrashed");
    }
    
    public static void JumpToGameActivity()
    {
    	
    }
    
    public static String getAppPackageName()
    {
    	Log.i("FG", "getAppPackageName = " + mAppPackageNameString);
    	return mAppPackageNameString;
    }
    
    public static void initAppPackageName()
    {
    	// With no activity set, the name keeps its previous value, which starts empty.
    	if (m_CrtActivity != null)
    	{
    		mAppPackageNameString = m_CrtActivity.getPackageName();
    	}
    	
    }
    
    /*友族sdk自定义接口*/
    public static void initAndroidAdId()
    {
    	Log.i("FGDebug", "initAndroidAdId");
    	if (mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
    	{
    		ApplicationInfo ai = null;
			try {
				// GET_META_DATA is needed for ai.metaData to be filled in.
				ai = m_CrtActivity.getPackageManager().getApplicationInfo(m_CrtActivity.getPackageName(), PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
			if (ai != null)
			{
				// Bundle.getInt returns 0 when the key is absent, so the stored channel id becomes
				// "0".
				int channelId_Elvano = ai.metaData.getInt(FGCodeContent.META_DATA_CHANNEL_ID);
				// Stored through setElvaNoChannelId; getPhoneId reads it back through
				// YZJniInterface.getElvaNoChannelId.
				setElvaNoChannelId(String.valueOf(channelId_Elvano));
			}  	
    	}
    }
    public static boolean CheckNetworkEnabled()
    {
    	// Forwarded on every channel, unlike the other forwarding methods.
    	return YZJniInterface.CheckNetworkEnabled();
    }
    
	public static String  getDeviceUniqueId()
	{

    	// The three values are joined with no separator; getDeviceId and getSerialNum turn null
    	// into "", so a missing value adds nothing.
    	byte[] contentBytes = MobileSignUtil.getContentBytes(getDeviceId() + getAndroidId()
				+ getSerialNum(), "UTF-8");
    	 
		// MD5 hex digest of device id, android id and serial number
		String uniqueId = DigestUtils.md5Hex(contentBytes);
		Log.i("FG", "uniqueId = " + uniqueId);
        return uniqueId;
	}
    
	//格式为 设备ID_网卡地址_渠道ID，缺失项用0代替
	public static String getPhoneId()
	{
			// Example: device id 358240051111110, MAC 02:00:00:00:00:00 and channel id 12 give
			// "358240051111110_02:00:00:00:00:00_12"; with no MAC and no channel id it becomes
			// "358240051111110_0_0".
			StringBuffer phoneId = new StringBuffer();
			phoneId.append(getDeviceId());
			String addressString = getMacAddress();
			if (addressString == null || addressString.isEmpty())
			{
				phoneId.append("_0");
			}
			else
			{
				phoneId.append("_" + addressString);
			}
			
			if(mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
			{
				// Overwrites the shared mAndroidAdId on each call on this channel.
				mAndroidAdId = YZJniInterface.getElvaNoChannelId();
			}
			
			if (mAndroidAdId == null || mAndroidAdId.isEmpty())
			{
				phoneId.append("_0");
			}
			else
			{
				phoneId.append("_" + mAndroidAdId);
			}
		
		return phoneId.toString();
	}

	private static String getDeviceId() {
				if (tm == null)
				{
					tm = (TelephonyManager) m_CrtActivity
							.getSystemService(Context.TELEPHONY_SERVICE); 
				}
				
				// TelephonyManager.getDeviceId returns null where no id is available; that case
				// becomes "" below.
				String deviceId = tm.getDeviceId();
	
				if (deviceId == null) {
						deviceId = "";
				}
				return deviceId ;
	}
	
	private static String getAndroidId() {
		String androidId = "";
		if (m_CrtActivity != null) {
			androidId = Settings.Secure.getString(m_CrtActivity.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		return androidId;
	}
	private static String getMacAddress() {  
        WifiManager wifi = (WifiManager) m_CrtActivity.getSystemService(Context.WIFI_SERVICE);  
        WifiInfo info = wifi.getConnectionInfo();  
        // getConnectionInfo can return null; that case gives "", which getPhoneId writes as "_0".
        return (info != null) ? info.getMacAddress() : ""; 
    }
    private static String getSerialNum() {
		String serialNum = Build.SERIAL;
		// The null guard keeps the concatenation in getDeviceUniqueId from adding the text "null".
		if (serialNum == null) {
			serialNum = "";
		}
		return serialNum;
	}

    
    public static void setFGDebugFlag(boolean flag)
    {
    	isJumpByFGLauncher = flag;
    }
    
    public static boolean getFGDebugFlag()
    {
    	return isJumpByFGLauncher;
    }
    
    public static void setElvaNoChannelId(String uzChannelId)
    {
    	if(mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
    	{
    		Log.i("FG","setElvaNoChannelId = " + uzChannelId);
    		YZJniInterface.setElvaNoChannelId(uzChannelId);
    	}
    }
    
    public static String getElvaNoChannelId()
    {
    	if(mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
    	{
    		return YZJniInterface.getElvaNoChannelId();
    	}
    	else
    	{
    		// Returns an empty string here, unlike the null fallbacks of the other getters.
    		return "";
    	}
    }
  //微信分享回调，不论成功或失败都通知引擎
    private void Callback(int errCode)
    {
    
		Log.i("FG","coming into WXcallback");
		FGCodeContent.WECHAT_SEND_FLAG = false;
		NativeInterface.WechatSendCallback(errCode);
		
    }
    
    public static void JumpToCheckVersionFromGame()
    {
    	new Handler(Looper.getMainLooper()).post(new Runnable() {
		    @Override
		    public void run() {
		    	// FLAG_ACTIVITY_CLEAR_TOP reuses an existing CheckVersionActivity in the task and
		    	// finishes the activities above it.
		    	Intent intent = new Intent(m_CrtActivity,CheckVersionActivity.class);
		    	intent.putExtra("nologo", true);
		    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	m_CrtActivity.startActivity(intent);
				// Sent after startActivity in the same main-thread run, so the handler's
				// QUICK_GAME branch queues NativeInterface.QuickGame only after the activity has
				// been launched.
				mHandler.sendEmptyMessage(FGCodeContent.QUICK_GAME);
		    }
		});
    }
    
    
    public static void BeforeCheckVersion()
    {
    	Log.i("FG","BeforeCheckVersion");
    	new Handler(Looper.getMainLooper()).post(new Runnable() {
		    @Override
		    public void run() {
		    	// The activity is handed over before beforeCheckVersion in the same main-thread
		    	// run, which keeps that order.
		    	UpdateVersionUtils.GetInstance().setCrtActivity(m_CrtActivity);
		    	UpdateVersionUtils.GetInstance().beforeCheckVersion();
		    }
		});
    }
    
    public static String GetCheckVersionUrlSuffix()
    {
    	Log.i("FG","GetCheckVersionUrlSuffix");
    	// Runs on the calling thread; it is not posted like the methods around it.
    	return UpdateVersionUtils.GetInstance().GetCheckVersionSuffixUrl();
    }
    
    public static void HandleCheckVersionResult(final String result)
    {
    	// Posted, so the native caller returns before the result is handled; GetUpdateFinished
    	// reports whether checking is done.
    	new Handler(Looper.getMainLooper()).post(new Runnable() {
		    @Override
		    public void run() {
		    	Log.i("FG","HandleCheckVersionResult = " + result);
			    UpdateVersionUtils.GetInstance().HandleCheckVersionResult(result);
		    }
		});
    }
    
    public static boolean GetUpdateFinished()
    {
    	Log.i("FG","GetUpdateFinished");
    	return UpdateVersionUtils.GetInstance().isCheckVersionFinished();
    }
    
    public static boolean CompareVersionCode(String versionCode)
    {
    	// Set first so the singleton holds the current activity before getLocalVersion.
    	UpdateVersionUtils.GetInstance().setCrtActivity(m_CrtActivity);
    	String localVer = UpdateVersionUtils.GetInstance().getLocalVersion();
    	if (localVer == null || localVer.equals(""))
    	{
    		// A missing local version counts as a match.
    		return true;
    	}
    	// Exact string comparison: local "1.0.3" against "1.0.4" gives false, equal strings give
    	// true.
    	return versionCode.equals(localVer);
    }
    
    public static void showShare(String title,String content,String url,String imgPath,String titleUrl,String site,String siteUrl,String comment)  
    {    
        // The SDK is initialized with the current activity on every share call, before the
        // OnekeyShare is built and shown.
        ShareSDK.initSDK(m_CrtActivity);  
        OnekeyShare oks = new OnekeyShare();             
        //关闭sso授权  
        oks.disableSSOWhenAuthorize();   
          
        // title标题  
        oks.setTitle(title);  
        // titleUrl标题跳转链接  
        oks.setTitleUrl(titleUrl);     
        // text是分享文本  
        oks.setText("");      
        // imagePath是图片的本地路径  
        oks.setImagePath(imgPath);
        // url是分享链接  
       oks.setUrl(url);   
          
       // comment是对这条分享的评论  
         oks.setComment(comment);      
       // site是分享此内容的网站名称  
        oks.setSite(site);      
        // siteUrl是分享此内容的网站地址  
         oks.setSiteUrl(siteUrl);  
   
       // 启动分享GUI  
        oks.show(m_CrtActivity);   
    }  
}
