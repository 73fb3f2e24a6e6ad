package com.bririrex.game;

import android.app.Activity;
import android.content.Intent;

/**
 * The activity lifecycle as the proxy hands it to a channel; a channel overrides what it needs.
 */
public abstract class SGActivityStubBase {
	/**
	 * Every hook is empty, so each lifecycle call the proxy forwards does nothing unless the
	 * channel overrides it.
	 */
	public void onCreate(Activity context) {
	}

	public void onStart(Activity context) {
	}

	public void onResume(Activity context) {
	}

	public void onPause(Activity context) {
	}

	public void onStop(Activity context) {
	}

	public void onRestart(Activity context) {
	}

	public void onDestroy(Activity context) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
	}
}
