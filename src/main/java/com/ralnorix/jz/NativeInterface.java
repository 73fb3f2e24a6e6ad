/*
 * Declares the native entry points the engine exports to Java; JniInterface's handler calls them
 * inside queueEvent so they run on the GL thread. They are static, so the instance returned by
 * getInstance is not needed to call them, and the native library must be loaded before the first
 * call.
 */
package com.ralnorix.jz;

public class NativeInterface {
	private NativeInterface mInstance = null;
	public NativeInterface getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new NativeInterface();
		}
		return mInstance;
	}
	
	public static native void OnKeyDown();
	
	
	public static native void InputDone(String content);
	
	public static native void LoginSuccess();	
	
	public static native void LoginFailed();
	
	public static native boolean IsWifiNetwork();
	
	public static native void UnbindSuccess();
	
	public static native void UnbindFailed();
	
	
	public static native  void QuickGame();
	
	public static native void NetworkChange(int newNetType);
	
	public static native void InitFinished(int channel);
	
	public static native void LogoutFailed();
	
	public static native void LogoutSuccess();
	
	public static native void SetIsLogining(boolean loginFlag);
	
	public static native void WechatSendCallback(int errcode);
}
