/*
 * Forwards the activity lifecycle to the DANGLEWrapper singleton after the base class has handled
 * each event, so the Downjoy SDK is set up on create, paused and resumed with the activity and
 * released on destroy.
 */
package com.bririrex.game;

import android.app.Activity;

import com.bririrex.game.utils.SGLog;

public class DANGLEActivityStubImpl extends SGActivityStubBase{
	private static DANGLEActivityStubImpl uniqueInstance = null;
	public static DANGLEActivityStubImpl instance() {
		if (uniqueInstance == null) {
			uniqueInstance = new DANGLEActivityStubImpl();
		}
		return uniqueInstance;
	}

	@Override
	public void onCreate(final Activity context) {
		super.onCreate(context);
		SGLog.i("onCreate");
		// Init goes through runOnUiThread, so when onCreate is called off the UI thread it is
		// queued; until it runs the wrapper's handle is null, which resume and pause check for.
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {				
				DANGLEWrapper.instance().init(context);
			}
		});
		
	}


	@Override
	public void onResume(final Activity context) {
		super.onResume(context);
		DANGLEWrapper.instance().resume(context);
	}


	@Override
	public void onPause(final Activity context) {
		super.onPause(context);
		DANGLEWrapper.instance().pause(context);
	}

   
	@Override
    public void onDestroy(Activity context){
    	super.onDestroy(context);
    	DANGLEWrapper.instance().destroy(context);
    }

}
