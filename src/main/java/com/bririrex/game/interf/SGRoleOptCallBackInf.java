/*
 * Told of role creation and upgrade; SGGameProxy reports both as success.
 */
package com.bririrex.game.interf;

import com.bririrex.game.model.SGResult;

public interface SGRoleOptCallBackInf {
	void onUpgrade(SGResult result);

	void onCreate(SGResult result);
}
