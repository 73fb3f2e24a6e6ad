package com.bririrex.game;

import android.content.Context;

import com.bririrex.game.model.SGPayParam;

/**
 * A channel's payment: fixed amount, or an amount the user chooses.
 */
public abstract class SGChargerCommon {
	public abstract String getChannelPayParams(SGPayParam param);

	public abstract void payUnFixed(Context context, SGPayParam param);

	/**
	 * SGGameProxy.payFixed sends each game payment here, with the amount held in fen.
	 */
	public abstract void payFixed(Context context, SGPayParam param);
}
