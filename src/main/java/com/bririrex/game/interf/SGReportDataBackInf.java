/*
 * Told the result of SGGameProxy.reportOptData, which passes SGResult.succ.
 */
package com.bririrex.game.interf;

import com.bririrex.game.model.SGResult;

public interface SGReportDataBackInf {
	void onCallBack(SGResult result);
}
