/*
 * Told how exit went: channel exit done, or no channel exit view.
 */
package com.bririrex.game.interf;

public interface SGExitCallbackInf {
	void onExit();

	void onNo3rdExiterProvide();
}
