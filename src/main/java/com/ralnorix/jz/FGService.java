package com.ralnorix.jz;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

/**
 * Started by AppActivity; keeps TimeTickReceiver registered for ACTION_TIME_TICK (which only a
 * running component can receive) for as long as it runs.
 */
public class FGService extends Service {
	private TimeTickReceiver timeTickReceiver = null;

	@Override
	public IBinder onBind(Intent intent) {
		// The service is started, not bound, so no binder is offered.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("FG", "FGService onCreate");
		timeTickReceiver = new TimeTickReceiver();
		// Registered once per service instance, because onCreate runs once however often the
		// service is started.
		registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
	}

	@Override
	public void onDestroy() {
		Log.i("FG", "FGService onDestroy");
		// Clearing the field makes a second onDestroy skip unregistering, which would throw for a
		// receiver no longer registered.
		if (timeTickReceiver != null) {
			unregisterReceiver(timeTickReceiver);
			timeTickReceiver = null;
		}
		super.onDestroy();
	}
}
