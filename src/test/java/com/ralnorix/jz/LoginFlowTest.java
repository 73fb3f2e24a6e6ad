package com.ralnorix.jz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.downjoy.Downjoy;

import standin.PlatformServer;

import testsupport.App;
import testsupport.Engine;
import testsupport.Wait;

/** The engine's login, from JniInterface.Login through LoginTask to NativeInterface. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

	@Test
	public void loginWaitsForThePlatformInitThenSignsInAndSwitchesAccount() throws Exception {
		App.start();
		JniInterface.Login(); // the platform init ends 5 s after the start: dropped
		shadowOf(Looper.getMainLooper()).idle();
		// loginMode stays 0 while a login is dropped and is 2 after a successful one.
		assertEquals(0, YZJniInterface.loginMode);

		// Advancing the main looper clock by 5 s lets the delayed init run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Wait.until(() -> JniInterface.isMellerelInitFinished);
		JniInterface.Login();
		Engine.await("LoginSuccess");
		assertEquals(2, YZJniInterface.loginMode);
		assertEquals("10001", JniInterface.getUid());
		assertEquals("10001", JniInterface.getGameDataAccountId());
		// The uid, the account id and the login data all come from the signed-in user.
		assertEquals("10001", new JSONObject(JniInterface.getLoginData()).getString("user_id"));
		assertTrue(ShadowLog.getLogsForTag("TestinAgent").stream().anyMatch(l -> l.msg.equals("setUserInfo 10001")));

		Thread.sleep(2100); // the platform takes one login call per 2 s
		JniInterface.switchAccount();
		// The switch signs in again, which gives a second LoginSuccess.
		Wait.until(() -> Collections.frequency(Engine.calls(), "LoginSuccess") == 2);
		Engine.await("UnbindFailed"); // message 3: the logout of the account switched from

		// the platform server refuses the account: its answer's status is not 1
		PlatformServer.refuse("10001");
		// Each login call here needs 2 s after the one before it.
		Thread.sleep(2100);
		JniInterface.Login();
		Engine.await("LoginFailed");

		// the channel's own sign-in fails: the engine hears of it too
		Thread.sleep(2100);
		// Status 2001 makes the channel report failure for this sign-in.
		Downjoy.setNextStatus(2001);
		JniInterface.Login();
		Wait.until(() -> Collections.frequency(Engine.calls(), "LoginFailed") == 2);
	}
}
