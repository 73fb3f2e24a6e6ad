package com.bririrex.game.interf;

import android.app.Activity;

public interface SGExiterInf {
	/**
	 * SGGameProxy calls this only after has3rdExitView returned true.
	 */
	void exit(Activity activity, SGExitCallbackInf callBack);

	/**
	 * Whether the channel shows its own exit view; when not, the game shows its own.
	 */
	boolean has3rdExitView(Activity activity);
}
