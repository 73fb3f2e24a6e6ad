/*
 * The operations a channel's user side implements; SGGameProxy passes its account, role and
 * float-menu calls here, adding only the SGRoleParam objects and the Bundle it builds from role
 * data.
 */
package com.bririrex.game.interf;

import android.app.Activity;
import android.os.Bundle;

import com.bririrex.game.model.SGRoleParam;

/**
 * A channel's user side: sign-in, user centre, float menu and role data.
 */
public interface SGUserManagerInf {
	void login(Activity activity, Bundle param);

	void logout(Activity activity, Bundle param);

	boolean isHasUserCenter();

	void submitExtendData(Activity activity, Bundle param);

	void userCenter(Activity activity);

	void changeAccount(Activity activity, Bundle param);

	boolean isSupportChangeAccount();

	/**
	 * The listener given here receives the login and logout results.
	 */
	void setUserListener(Activity activity, SGUserListenerInf listener);

	void roleUpgrade(Activity activity, SGRoleParam param);

	void roleCreate(Activity activity, SGRoleParam param);

	void reportOptData(Activity activity, SGRoleParam param);

	void showFloatMenu(Activity activity);

	void hideFloatMenu(Activity activity);
}
