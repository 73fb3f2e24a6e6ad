/*
 * Singleton charger that hands fixed and unfixed payments straight to DANGLEWrapper and returns
 * null for the channel pay parameters.
 */
package com.bririrex.game;

import android.content.Context;

import com.bririrex.game.model.SGPayParam;

public class DANGLECharger extends SGChargerCommon {
	private static DANGLECharger uniqueInstance = null;
	public static DANGLECharger instance() {
		if (uniqueInstance == null) {
			uniqueInstance = new DANGLECharger();
		}
		return uniqueInstance;
	}
	@Override
	public String getChannelPayParams(SGPayParam param) {
		return null;
	}

	@Override
	public void payUnFixed(Context context, SGPayParam param) {

		// The wrapper opens the payment dialog with an amount of 0.0f on this path.
		DANGLEWrapper.instance().payUnFixed(context, param);
	
	}

	@Override
	public void payFixed(Context context, SGPayParam param) {

		DANGLEWrapper.instance().payFixed(context, param);
	}

}
