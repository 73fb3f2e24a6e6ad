/*
 * Routes each call of the game's platform plug-in to one of four channel objects fixed when the
 * proxy is built: a user manager, a charger, an exiter and an activity stub. Account, role, report
 * and float-menu calls go to the user manager, payments are wrapped in an SGPayParam for the
 * charger, and lifecycle callbacks go unchanged to the activity stub. submitExtendData, setUName
 * and setUid also write the shared SGVar state. The role and report methods answer their callbacks
 * with SGResult.succ as soon as the user manager call returns.
 */
package com.bririrex.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bririrex.game.interf.SGExitCallbackInf;
import com.bririrex.game.interf.SGExiterInf;
import com.bririrex.game.interf.SGPayCallBackInf;
import com.bririrex.game.interf.SGReportDataBackInf;
import com.bririrex.game.interf.SGRoleOptCallBackInf;
import com.bririrex.game.interf.SGUserListenerInf;
import com.bririrex.game.interf.SGUserManagerInf;
import com.bririrex.game.model.SGPayParam;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.model.SGRoleParam;
import com.bririrex.game.model.SGVar;

import java.util.HashMap;
import java.util.Map;

/**
 * The channel SDK layer the platform plug-in drives; this build's channel is Downjoy, through the
 * DANGLE classes, and each call goes to the matching one.
 */
public class SGGameProxy extends SGGameProxyCommon {
	/**
	 * Set on the first instance() call and returned by every later one.
	 */
	private static SGGameProxy uniqueInstance = null;
	/**
	 * The channel objects are taken once, as the proxy is constructed; three come from the DANGLE
	 * classes' instance() methods and the exiter is a new object made here.
	 */
	private final SGUserManagerInf userManager = DANGLEUserManagerImpl.instance();
	private final SGChargerCommon charger = DANGLECharger.instance();
	private final SGExiterInf exiter = new DANGLEExiter();
	private final SGActivityStubBase activityStub = DANGLEActivityStubImpl.instance();

	/**
	 * The first call builds the proxy, which also fetches the channel objects; later calls return
	 * that same proxy.
	 */
	public static SGGameProxy instance() {
		if (uniqueInstance == null) {
			uniqueInstance = new SGGameProxy();
		}
		return uniqueInstance;
	}

	public void setUserListener(Activity activity, SGUserListenerInf listener) {
		userManager.setUserListener(activity, listener);
	}

	public void login(Activity activity, Bundle param) {
		userManager.login(activity, param);
	}

	public void logout(Activity activity, Bundle param) {
		userManager.logout(activity, param);
	}

	public boolean isHasUserCenter() {
		return userManager.isHasUserCenter();
	}

	public void userCenter(Activity activity) {
		userManager.userCenter(activity);
	}

	public void showFloatMenu(Activity activity) {
		userManager.showFloatMenu(activity);
	}

	public void hideFloatMenu(Activity activity) {
		userManager.hideFloatMenu(activity);
	}

	/**
	 * The role's data; its zoneName is the server name payments carry.
	 */
	public void submitExtendData(Activity activity, HashMap<String, String> data) {
		// Read before the copy; a map without zoneName sets serverName to null, since HashMap.get
		// returns null for a missing key.
		SGVar.serverName = data.get("zoneName");
		// Each entry is copied as a string into a Bundle, the form the user manager takes:
		// {zoneName=S1, roleName=Ann} becomes a Bundle with those two keys.
		Bundle bundle = new Bundle();
		for (Map.Entry<String, String> entry : data.entrySet()) {
			bundle.putString(entry.getKey(), entry.getValue());
		}
		userManager.submitExtendData(activity, bundle);
	}

	/** The role name, given as the user name with payments. */
	public void setUName(String name) {
		// Writes into the shared SGVar.meUser, so the name holds for every later reader until set
		// again.
		SGVar.meUser.name = name;
	}

	public void setUid(String uid) {
		SGVar.meUser.uid = uid;
	}

	public void createRole(Activity activity, String roleName, String zoneId, String zoneName, SGRoleOptCallBackInf callBack) {
		// Only name and zone are known here, so role id, level and type go as empty strings.
		userManager.roleCreate(activity, new SGRoleParam(roleName, "", "", "", zoneId, zoneName));
		// Success is reported once roleCreate returns; roleCreate gives no result back to check.
		callBack.onCreate(SGResult.succ);
	}

	public void upgradeRole(Activity activity, String roleName, String roleLevel, String zoneId, String zoneName, SGRoleOptCallBackInf callBack) {
		// Role id and type are empty; the level is passed as the given string.
		userManager.roleUpgrade(activity, new SGRoleParam(roleName, "", roleLevel, "", zoneId, zoneName));
		callBack.onUpgrade(SGResult.succ);
	}

	public void reportOptData(Activity activity, String roleName, String roleId, String roleLevel, String type,
			String zoneId, String zoneName, SGReportDataBackInf callBack) {
		userManager.reportOptData(activity, new SGRoleParam(roleName, roleId, roleLevel, type, zoneId, zoneName));
		callBack.onCallBack(SGResult.succ);
	}

	public void payFixed(Activity activity, String productName, String productId, int amountInFen, int count,
			String orderId, SGPayCallBackInf callBack) {
		// The product name is the item name and, with the count, the description: "Gem" and 10
		// give "Gem x10"; 600 fen becomes a Money of 6.00 yuan, and the callback rides inside the
		// SGPayParam to the charger.
		charger.payFixed(activity, new SGPayParam(productName, productName + " x" + count, amountInFen, orderId, callBack));
	}

	/**
	 * The channel's exit view when it has one; otherwise the game is told to show its own.
	 */
	public void exit(Activity activity, SGExitCallbackInf callBack) {
		// Exactly one of the exiter and the callback's onNo3rdExiterProvide runs.
		if (exiter.has3rdExitView(activity)) {
			exiter.exit(activity, callBack);
		} else {
			callBack.onNo3rdExiterProvide();
		}
	}

	/**
	 * Each lifecycle method below hands its arguments unchanged to the activity stub; the host
	 * activity has to call them from its matching callbacks for the channel to see them.
	 */
	public void onCreate(Activity activity) {
		activityStub.onCreate(activity);
	}

	public void onStart(Activity activity) {
		activityStub.onStart(activity);
	}

	public void onResume(Activity activity) {
		activityStub.onResume(activity);
	}

	public void onPause(Activity activity) {
		activityStub.onPause(activity);
	}

	public void onStop(Activity activity) {
		activityStub.onStop(activity);
	}

	public void onRestart(Activity activity) {
		activityStub.onRestart(activity);
	}

	public void onDestroy(Activity activity) {
		activityStub.onDestroy(activity);
	}

	public void onNewIntent(Intent intent) {
		activityStub.onNewIntent(intent);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		activityStub.onActivityResult(activity, requestCode, resultCode, data);
	}
}
