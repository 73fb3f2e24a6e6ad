package com.ralnorix.jz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import testsupport.App;
import testsupport.Engine;

/** The engine's text input dialog, and FGService's reward reminders. */
@RunWith(RobolectricTestRunner.class)
public class TextInputAndRewardTest {
	/**
	 * JUnit makes a new instance for each test, so this holds the zone from before that test's
	 * tickAt calls replace it.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void textInputShowsTheEnginesTextAndHandsBackWhatThePlayerTyped() {
		App.start();
		JniInterface.openAndroidEditText("abc", "");
		// Runs the work that was posted to the main thread, so the dialog already exists when
		// getLatestDialog is called.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText field = dialog.findViewById(R.id.edit_text);
		assertEquals("abc", field.getText().toString());

		field.setText("hello");
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		Engine.await("InputDone hello");
		assertFalse(dialog.isShowing());
	}

	/** A TIME_TICK when the local clock shows hour:minute (half a minute in, so it stays there). */
	private static void tickAt(Context context, int hour, int minute) {
		long day = 24 * 3600 * 1000L;
		// Target time of day minus the current UTC time of day, in ms. For example, if it is now
		// 03:00 UTC (10,800,000) and the target is 12:11 (43,890,000 with the half minute), the
		// offset is 33,090,000, which is +9:11:30.
		long offset = (hour * 60 + minute) * 60000L + 30000L - System.currentTimeMillis() % day;
		// Folds the offset into [-12 h, +12 h) so that it is a plausible zone offset. For example,
		// -50,000,000 becomes 36,400,000, which shows the same clock time one day over.
		TimeZone.setDefault(new SimpleTimeZone((int) (Math.floorMod(offset + day / 2, day) - day / 2), "reward"));
		context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void rewardRemindersAtTenPastTwelveAndSixUnlessCollected() {
		AppActivity game = App.start().get();
		ServiceController<FGService> service = Robolectric.buildService(FGService.class).create();
		NotificationManager notifications = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
		// These flags are static, so they carry across tests. Here the first reward is still to
		// collect and the second is already collected.
		TimeTickReceiver.setFirstRewardGet(false);
		TimeTickReceiver.setSecondRewardGet(true);

		tickAt(game, 12, 11);
		tickAt(game, 18, 10); // the second reward is collected
		// Neither earlier tick posts a reminder: 12:11 is not 12:10, and 18:10 belongs to the
		// collected second reward.
		assertEquals(0, shadowOf(notifications).size());
		tickAt(game, 12, 10);
		assertEquals(R.drawable.icon, shadowOf(notifications).getNotification(R.string.app_name).getSmallIcon().getResId());

		notifications.cancelAll();
		service.destroy();
		// With the service destroyed, the test expects a tick at 12:10 to post nothing.
		tickAt(game, 12, 10);
		assertEquals(0, shadowOf(notifications).size());
	}
}
