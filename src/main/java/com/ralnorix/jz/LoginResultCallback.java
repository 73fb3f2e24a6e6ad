/*
 * Handles the SDK's login result. On SDK success it opens the float window, clears the
 * switch-account flag and copies user id, ticket and data from the JSON reply into
 * YZJniInterface's shared statics. It then posts a LOGIN_END_MSG to JniInterface.mHandler, marked
 * as success only when the reply's status is 1.
 */
package com.ralnorix.jz;

import android.os.Message;

import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.callbacklistener.ILoginCallBack;
import com.testin.agent.TestinAgent;
import com.utils.FGCodeContent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Handles the SDK login result and posts message 1 to JniInterface.mHandler, with arg1 1 for
 * success and 0 for failure (a failed SDK login included).
 */
class LoginResultCallback implements ILoginCallBack
{
	final LoginTask loginTask;

	LoginResultCallback(LoginTask task)
	{
		loginTask = task;
	}

	@Override
	public void onFinished(String ret, int code)
	{

		// A non-success SDK code skips all parsing and posts the failure message through
		// obtainMessage.
		if (code == ErrorCode.SUCCESS)
		{
			// The float window opens on any SDK success, before the reply's status is checked.
			YZJniInterface.openFloatWindow();


			/**
			 * bSwitchUserFlag:登录成功后，切换账号登出与重新申请登录的逻辑处理标识。
			 * 如果是切换账号登出申请重新登录的话，
			 * 需要处理成功后，该标识重新置回默认,
			 */
			YZJniInterface.bSwitchUserFlag = false;

			// Starting at -1 means a reply that fails to parse before "status" is read goes to the
			// failure branch.
			int status = -1;
			try
			{
				// Fields are read in order, so an exception stops the later assignments and leaves
				// the earlier statics set.
				JSONObject jsonObj = new JSONObject(ret);
				status = jsonObj.getInt("status");
				YZJniInterface.uid = jsonObj.getJSONObject("userinfo").getString("user_id");
				YZJniInterface.gameData.setAccountId(YZJniInterface.uid);
				YZJniInterface.osdkTicket = jsonObj.getString("osdk_ticket");
				YZJniInterface.loginData  = jsonObj.getJSONObject("data").toString();

				
			} catch (Exception e)
			{
				e.printStackTrace();
			}

			try {
				URLEncoder.encode(ret, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			if(status == 1)
			{
				if(YZJniInterface.uid.length() > 0)
				{
					TestinAgent.setUserInfo(YZJniInterface.uid);
				}

				//给SDK设置登录信息
				YZJniInterface.gameData.setLoginData(YZJniInterface.loginData);
				Message message = new Message();
				message.arg1 = 1;
				message.what = FGCodeContent.LOGIN_END_MSG;
				JniInterface.mHandler.sendMessage(message);
				
			}
			else
			{
				Message message = new Message();
				message.arg1 = 0;
				message.what = FGCodeContent.LOGIN_END_MSG;
				JniInterface.mHandler.sendMessage(message);
			}

		}
		else
		{
			JniInterface.mHandler.obtainMessage(FGCodeContent.LOGIN_END_MSG, 0, 0).sendToTarget();
		}
	}
}
