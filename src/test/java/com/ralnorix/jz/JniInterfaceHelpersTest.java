/*
 * Tests JniInterface's static helpers on a started AppActivity without waiting for the platform
 * init. The helpers cover device and app identity, network state read from ConnectivityManager,
 * the local version, opening a URL and a share chooser, and two flags. Inputs are planted through
 * Robolectric shadows, secure settings or app files before each call, so each result can be traced
 * back to what the helper reads.
 */
package com.ralnorix.jz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.digest.DigestUtils;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class JniInterfaceHelpersTest {
	private AppActivity activity;

	@Before
	public void startGame() {
		// App.start, not startAndInit: these helpers are expected to work before the platform init
		// ends.
		activity = App.start().get();
	}

	@Test
	public void deviceAndAppIdentity() {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// The device id and ANDROID_ID planted here feed both the phone id and the unique id
		// below.
		shadowOf(tm).setDeviceId("860001");
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");

		assertEquals("1001", JniInterface.getElvaNoChannelId());
		// The phone id is the device id, a middle part and the channel id joined by underscores;
		// the middle part need only be non-empty and free of underscores.
		assertTrue(JniInterface.getPhoneId(), JniInterface.getPhoneId().matches("860001_[^_]+_1001"));
		// Build.SERIAL may be null here, so the expected hash input is "860001a1b2" followed by
		// the serial or nothing.
		String serial = Build.SERIAL == null ? "" : Build.SERIAL;
		assertEquals(DigestUtils.md5Hex("860001a1b2" + serial), JniInterface.getDeviceUniqueId());
		assertEquals("com.ralnorix.jz", JniInterface.getAppPackageName());
	}

	@Test
	public void networkState() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With Wi-Fi connected and mobile disconnected, both isWifiNetwork and CheckNetworkEnabled
		// are true.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		assertTrue(JniInterface.isWifiNetwork());
		assertTrue(JniInterface.CheckNetworkEnabled());

		// With Wi-Fi now disconnected and mobile already disconnected, no network counts as
		// enabled.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(JniInterface.isWifiNetwork());
		assertFalse(JniInterface.CheckNetworkEnabled());

		// A missing Wi-Fi entry must give false rather than throw.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null); // no Wi-Fi on the device
		assertFalse(JniInterface.isWifiNetwork());
	}

	@Test
	public void localVersionFromVersionFileElseVersionName() throws Exception {
		// version_file in the app's files directory takes precedence over the package's version
		// name.
		FileOutputStream out = activity.openFileOutput("version_file", Context.MODE_PRIVATE);
		out.write("1.0.7".getBytes("UTF-8"));
		out.close();
		assertEquals("1.0.7", JniInterface.getLocalVersion());

		activity.deleteFile(activity.getFileStreamPath("version_file").getAbsolutePath());
		// With the file gone, the package's version name 1.0.0 is used.
		assertEquals("1.0.0", JniInterface.getLocalVersion());
	}

	@Test
	public void urlAndShareOpenOtherApps() {
		shadowOf(activity).clearNextStartedActivities();
		JniInterface.openURL("http://127.0.0.1/page");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1/page", view.getDataString());

		// The share is a chooser wrapping ACTION_SEND; its text is the last argument, a newline
		// and the third argument, and the second argument does not appear.
		JniInterface.showShare("t", "ignored", "http://127.0.0.1/u", "", "", "", "", "nice");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("nice\nhttp://127.0.0.1/u", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void testinUserInfoAndTouchFlag() {
		// An empty user info must log nothing; only "player7" produces a setUserInfo line.
		JniInterface.setTestinUserInfo("");
		JniInterface.setTestinUserInfo("player7");
		List<String> infos = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TestinAgent")) {
			if (item.msg.startsWith("setUserInfo ")) {
				infos.add(item.msg);
			}
		}
		assertEquals("setUserInfo player7", infos.get(infos.size() - 1));
		assertFalse(infos.contains("setUserInfo "));

		// Passing false to the enable flag sets the view's disable flag to true.
		JniInterface.setMultiTouchesFlagEnable(false);
		assertTrue(Cocos2dxGLSurfaceView.disableMultiTouchesFlag);
	}
}
