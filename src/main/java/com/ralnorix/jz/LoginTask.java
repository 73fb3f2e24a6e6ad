package com.ralnorix.jz;

import android.util.Log;

import com.mellerel.openapi.MelleRelOpenApi;

/**
 * What YZJniInterface.Login posts to the main looper: a mode 2 login, whose verified result
 * LoginResultCallback hands to the engine.
 */
class LoginTask implements Runnable
{
	@Override
	public void run()
	{
		Log.i("FG", "LoginTask run loginMode2");
		// Set before loginMode2 starts, so it already holds 2 when a result arrives.
		YZJniInterface.loginMode = 2;
		MelleRelOpenApi.getInstance().loginMode2(new LoginResultCallback(this));
	}
}
