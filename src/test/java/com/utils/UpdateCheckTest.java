/*
 * Exercises the version check that the engine drives through JniInterface. BeforeCheckVersion
 * clears the finished flag and builds the request suffix from the version stored in the private
 * file version_file. HandleCheckVersionResult takes the server's JSON answer, after which the flag
 * is set. JumpToCheckVersionFromGame starts CheckVersionActivity over the game. The main looper is
 * idled after each call so that work posted to the main thread has run before the asserts.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralnorix.jz.AppActivity;
import com.ralnorix.jz.CheckVersionActivity;
import com.ralnorix.jz.JniInterface;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.App;
import testsupport.Engine;

/** The engine's version check through JniInterface and UpdateVersionUtils. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	@Test
	public void checkAsksWithTheLocalVersionAndAnAnswerWithoutUpdateStartsNothing() throws Exception {
		AppActivity game = App.start().get();
		// the first start clears the cache folders and keeps them
		for (String folder : new String[] { "package", "library", "download" }) {
			assertTrue(folder, new File(game.getFilesDir(), folder).isDirectory());
		}
		// Drops the activities the start itself launched, so the final assertNull sees only those
		// the check started.
		shadowOf(game).clearNextStartedActivities();
		// The version is written here because the expected suffix below takes ver=1.0.3 from this
		// file.
		FileOutputStream out = game.openFileOutput("version_file", Context.MODE_PRIVATE);
		out.write("1.0.3".getBytes("UTF-8"));
		out.close();

		JniInterface.BeforeCheckVersion();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(JniInterface.GetUpdateFinished());
		assertEquals("/json.php?_c=patch&_f=android&ver=1.0.3&opid=1001&device=" + JniInterface.getPhoneId(),
				JniInterface.GetCheckVersionUrlSuffix());

		JniInterface.HandleCheckVersionResult("{\"ret\":0,\"up\":0}");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(JniInterface.GetUpdateFinished());

		JniInterface.BeforeCheckVersion();
		// The test expects that this answer also ends the check without starting any activity.
		JniInterface.HandleCheckVersionResult("{\"ret\":3,\"up\":2}");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(JniInterface.GetUpdateFinished());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void jumpFromGameOpensTheUpdateScreenWithoutLogoAndReturnsToTheGame() {
		AppActivity game = App.start().get();
		shadowOf(game).clearNextStartedActivities();

		JniInterface.JumpToCheckVersionFromGame();
		Engine.await("QuickGame");

		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(CheckVersionActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("nologo", false));
		// The mask tests only this flag, so other flags may also be set on the intent.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}
}
