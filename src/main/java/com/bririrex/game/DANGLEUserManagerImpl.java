/*
 * User manager singleton that routes login, logout and account change to DANGLEWrapper, opens the
 * Downjoy member center directly and leaves the role, extended-data and float-menu hooks empty.
 */
package com.bririrex.game;

import android.app.Activity;
import android.os.Bundle;

import com.downjoy.Downjoy;
import com.bririrex.game.interf.SGUserListenerInf;
import com.bririrex.game.interf.SGUserManagerInf;
import com.bririrex.game.model.SGRoleParam;

public class DANGLEUserManagerImpl implements SGUserManagerInf {
	private static DANGLEUserManagerImpl uniqueInstance = null;
	public static SGUserListenerInf userListener;
	public static DANGLEUserManagerImpl instance() {
		if (uniqueInstance == null) {
			uniqueInstance = new DANGLEUserManagerImpl();
		}
		return uniqueInstance;
	}
	
	/**
	 * The public constructor also replaces the singleton, so building an instance anywhere changes
	 * what instance() returns from then on.
	 */
	public DANGLEUserManagerImpl() {		
		uniqueInstance = this;
	}
	
	@Override
	public void login(Activity activity, Bundle param) {
		DANGLEWrapper.instance().login(activity, param);
	}

	@Override
	public void logout(Activity activity, Bundle param) {
		
		DANGLEWrapper.instance().logout(activity, param);
	}

	@Override
	public boolean isHasUserCenter() {
		return true;
	}

	@Override
	public void submitExtendData(Activity activity, Bundle param) {
		
	}

	@Override
	public void userCenter(Activity activity) {		
		Downjoy.getInstance().openMemberCenterDialog(activity);
		
	}

	@Override
	public void changeAccount(Activity activity, Bundle param) {

		// Account change is done as a plain logout, whose result reaches the listener through the
		// logout listener installed in DANGLEWrapper.initDownjoy.
		DANGLEWrapper.instance().logout(activity, param);		
	}

	@Override
	public boolean isSupportChangeAccount() {
		return false;
	}
	
	@Override
	public void setUserListener(Activity activity, SGUserListenerInf listener) {
		// The listener is stored in a static field of DANGLEWrapper that every login and logout
		// callback reads, so it has to be set before those results arrive.
		DANGLEWrapper.setUserListener(listener);
	}

	@Override
	public void roleUpgrade(Activity activity, SGRoleParam param) {
	}
	

	@Override
	public void roleCreate(Activity activity, SGRoleParam param) {
		
	}


	@Override
	public void reportOptData(Activity activity, SGRoleParam param) {
	}

	@Override
	public void showFloatMenu(Activity activity) {
		
	}

	@Override
	public void hideFloatMenu(Activity activity) {
	}

}
