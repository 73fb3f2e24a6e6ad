package com.bririrex.game.interf;

import android.os.Bundle;

import com.bririrex.game.model.SGResult;

/**
 * The result of the proxy's init, given to SGGameProxy.initWithConfig.
 */
public interface SGCommonResult {
	void onComplete(SGResult result, Bundle bundle);

	/**
	 * The proxy reports its init without extra data.
	 */
	default void onComplete(SGResult result) {
		// The bundle is null here, so implementations must accept a null bundle.
		onComplete(result, null);
	}
}
