/*
 * Exit handler that shows the Downjoy exit dialog and, once the player confirms, releases the
 * wrapper's SDK handle, finishes the activity and reports the exit.
 */
package com.bririrex.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.bririrex.game.interf.SGExitCallbackInf;
import com.bririrex.game.interf.SGExiterInf;

public class DANGLEExiter implements SGExiterInf {
	
	private boolean isExit=false;
	
	@Override
	public void exit(final Activity activity, final SGExitCallbackInf callBack) {		
		Downjoy.getInstance().openExitDialog(activity, new CallbackListener<String>() {
			
			@Override
			public void callback(int status, String data) {
				// 2000: exit confirmed
				if (status==2000) {
					// With a null callBack a confirmed exit does nothing: the SDK handle is kept
					// and the activity stays open.
					if (callBack!=null) {
						if (DANGLEWrapper.instance().downjoy!=null) {
							 DANGLEWrapper.instance().downjoy.destroy();
							 // Clearing the field makes a later login run initDownjoy again rather
							 // than use a destroyed handle.
							 DANGLEWrapper.instance().downjoy=null;
						}
						activity.finish();
						callBack.onExit();
					}
				}
			}
		});
	}

	@Override
	public boolean has3rdExitView(Activity activity) {
		return true;
	}
	
	private void exit(Activity activity) {
		// Sends the user to the home screen and then ends the process; on API level 7 and below it
		// does nothing.
		if (Build.VERSION.SDK_INT > 7) {
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.addCategory(Intent.CATEGORY_HOME);
			home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			activity.startActivity(home);

			System.exit(0);

		}

	}

}
