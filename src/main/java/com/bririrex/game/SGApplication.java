/*
 * Application subclass that only logs its creation and otherwise keeps the default onCreate and
 * attachBaseContext behavior.
 */
package com.bririrex.game;

import android.app.Application;
import android.content.Context;

import com.bririrex.game.utils.SGLog;

public class SGApplication extends Application {

	@Override
	public void onCreate() {
		SGLog.i("============SGApplication Dangle onCreate==================");
		super.onCreate();
		
	}
	
	 @Override
	    protected void attachBaseContext(Context base) {
		 super.attachBaseContext(base);
		 
	    }   
	 
	
}
