/*
 * Runs pay and exit requests from the engine side on a fully initialised app, through JniInterface
 * and the platform to the Downjoy channel. Pay results are read from FG log lines and from the
 * order the platform server kept. Exit paths are steered with Downjoy.setNextStatus or by calling
 * CallBackListenerManager results directly. exitOf installs a SecurityManager that turns
 * System.exit into an exception carrying the status, so app termination can be observed without
 * ending the JVM.
 */
package com.ralnorix.jz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.downjoy.Downjoy;
import com.mellerel.framework.CallBackListenerManager;

import java.security.Permission;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import standin.PlatformServer;
import testsupport.App;
import testsupport.Wait;

/** Pay and exit from the engine, through the platform and the Downjoy channel. */
@RunWith(RobolectricTestRunner.class)
public class PayAndExitTest {
	private AppActivity game;

	@Before
	public void startGame() {
		// Each test starts with the platform init finished, so pay and exit reach the plugin at
		// once.
		game = App.startAndInit().get();
	}

	/**
	 * Returns only the messages, in log order, for the equality and prefix checks.
	 */
	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
	}

	@Test
	public void payOrdersTheOperatorProductAndPayResultCallbackIsToldItStaysUnpaid() throws Exception {
		// Set before pay so the order carries role r1.
		JniInterface.setGameDataRoleId("r1");
		// The price 6.9 ends up as amount 6 in the kept order, as asserted below.
		JniInterface.pay(6.9f, "jz_gem_60", "60 gems", "gems", "60 gems", "cp-data");
		Wait.until(() -> logs("FG").stream().anyMatch(m -> m.startsWith("pay failed")));

		String orderLog = logs("FG").stream().filter(m -> m.startsWith("pay orderId = ")).findFirst().get();
		// The message splits as "pay", "orderId", "=", id, so index 3 is the order id.
		JSONObject order = PlatformServer.keptOrder(orderLog.split(" ")[3]);
		assertEquals("jz_op_gem_60", order.getString("product_id")); // EXT2 maps the game's product
		assertEquals(6, order.getInt("amount"));
		assertEquals("r1", order.getString("role_id"));
		assertEquals("cp-data", order.getString("custom_data"));
		assertTrue(logs("FG").contains("pay failed , code = 5 , msg = gardatro pay failed"));
	}

	@Test
	public void exitAsksTheChannelAndA105ShowsTheGamesQuitDialog() {
		Downjoy.setNextStatus(2001); // the player stays
		// The back key asks the channel for exit; status 2001 leaves the game running.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logs("gardatro").contains("exit"));
		assertFalse(game.isFinishing());

		Downjoy.setNextStatus(2001);
		JniInterface.showQuitConfirmDialog();
		shadowOf(Looper.getMainLooper()).idle();
		// Delivering result 105 directly is expected to show the game's own quit dialog, built
		// from its string resources.
		CallBackListenerManager.getInstance().callExitGameResult("", 105);
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.quit_title), shadowOf(quit).getTitle().toString());
		assertEquals(game.getString(R.string.quit_desc_content), shadowOf(quit).getMessage().toString());
		assertEquals(game.getString(R.string.quit_confirm), quit.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

		// The negative button closes the dialog and keeps the game running.
		quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(quit.isShowing());
		assertFalse(game.isFinishing());
	}

	@Test
	public void aConfirmedExitAndQuitAppReportTheExitAndEndTheApp() {
		// the back key, exit confirmed in the channel's dialog (103)
		assertEquals("exit 0", exitOf(() -> game.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
		// The confirmed exit reports onExitGame once and finishes the activity.
		assertEquals(1, logs("gardatro").stream().filter(m -> m.equals("onExitGame")).count());
		assertTrue(game.isFinishing());

		// quitApp also exits with status 0 and reports a second onExitGame.
		assertEquals("exit 0", exitOf(() -> JniInterface.quitApp()));
		assertEquals(2, logs("gardatro").stream().filter(m -> m.equals("onExitGame")).count());
	}

	/** Runs the action and the main looper; System.exit is stopped there and its status told. */
	private static String exitOf(Runnable action) {
		// Kept so the finally block can restore it and later code runs under the usual manager.
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				// Throwing stops the exit, and the message carries the status, for example "exit
				// 0".
				throw new SecurityException("exit " + status);
			}
		});
		try {
			action.run();
			// Posted exit work runs inside the try, so its exception is caught here too.
			shadowOf(Looper.getMainLooper()).idle();
			// Reached only when nothing called System.exit.
			return "no exit";
		} catch (SecurityException e) {
			return e.getMessage();
		} finally {
			System.setSecurityManager(previous);
		}
	}
}
